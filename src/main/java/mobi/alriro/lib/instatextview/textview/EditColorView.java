/*
 * Provides a panel for editing a text overlay's colours: two colour galleries pick text and
 * background colours from SysColors, two seek bars set their alphas, and a button toggles the
 * background on and off. setColorListener binds a TextFixedView and installs every listener,
 * pushing each change into that view and its TextDrawer. The colour indices and alphas stored in
 * the TextDrawer let iniData move the galleries and seek bars back to the view's current state.
 * The four fields backgroundAlpha, textAlpha, colorSwitchFlag and bgColorPoint are shared between
 * the listeners. setColorListener must run before iniData, which does nothing while no view is
 * bound.
 */
package mobi.alriro.lib.instatextview.textview;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import mobi.alriro.lib.instatextview.R;
import mobi.alriro.lib.instatextview.edit.TextFixedView;
import mobi.alriro.lib.instatextview.text.Imager;
import mobi.alriro.lib.instatextview.text.TextDrawer;
import mobi.alriro.lib.sysbackground.color.SysColors;
import mobi.alriro.lib.sysbackground.widget.colorgallery.ColorGalleryView;
import mobi.alriro.lib.sysbackground.widget.listener.OnColorChangedListener;
import mobi.alriro.lib.sysutillib.ScreenInfoUtil;

public class EditColorView extends FrameLayout {
    private TextFixedView textFixedView;
    private ColorGalleryView textColor;
    private ColorGalleryView bgColor;
    private SeekBar textSeekBar;
    private SeekBar bgSeekBar;
    /**
     * Background alpha from 0 to 255, kept even while no background is shown so that the next
     * applied background uses it.
     */
    private int backgroundAlpha = 128;
    private int textAlpha = 255;
    private ImageView bgButton;
    /**
     * True while a background colour is applied; it gates background-alpha updates and decides
     * which way the toggle button goes.
     */
    private boolean colorSwitchFlag = false;
    /**
     * Index into SysColors of the last chosen background colour, which the toggle button
     * reapplies.
     */
    private int bgColorPoint = 35;

    public EditColorView(Context context) {
        super(context);
        iniView();
    }

    public EditColorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        iniView();
    }

    private void iniView() {
        LayoutInflater li = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        li.inflate(R.layout.edit_color_view, this, true);

        textColor = (ColorGalleryView) findViewById(R.id.text_color_gallery);
        bgColor = (ColorGalleryView) findViewById(R.id.bg_color_gallery);


        textColor.setFocusable(true);
        textColor.setPointerColor(getResources().getColor(R.color.edit_color_text_color));
        bgColor.setFocusable(true);
        bgColor.setPointerColor(getResources().getColor(R.color.edit_color_text_color));

        textSeekBar = (SeekBar) findViewById(R.id.text_alpha);
        bgSeekBar = (SeekBar) findViewById(R.id.bg_alpha);

        bgButton = (ImageView) findViewById(R.id.btn_bg_color);

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Converting to integer dp and back to px rounds the gallery height to a whole number of
        // dp.
        int ehDp = ScreenInfoUtil.px2dip(getContext(), getResources().getDimension(R.dimen.basic_color_gallery_h));
        int ehPx = ScreenInfoUtil.dip2px(getContext(), ehDp);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(w, ehPx, 48.0F);
        textColor.setLayoutParams(lp);
        bgColor.setLayoutParams(lp);

        // Integer division sets item width and height; for example ehDp 52 gives 52/5 = 10, then
        // 10*4 = 40.
        textColor.setGalleryItemSize(ehDp/5, ehDp/5* 4, 0, true);
        bgColor.setGalleryItemSize(ehDp/5, ehDp/5* 4, 0, true);


        // Both old sizes are zero only on the first layout, so the initial pointers are set once
        // and later resizes keep the user's choice.
        if (oldw == 0 && oldh == 0) {
            textColor.setPointTo(33);
            bgColor.setPointTo(bgColorPoint);
        }
    }


    public void setColorListener(final TextFixedView textFixedView) {
        this.textFixedView = textFixedView;
        textColor.setListener(new OnColorChangedListener() {
            /**
             * is first load color change
             */
            private boolean iniFlag = false;

            @Override
            public void onColorChanged(int color) {
                // The loop condition includes iniFlag, so the first callback matches nothing and
                // only sets the flag. A colour absent from SysColors is ignored. On a match, index
                // i is stored so that iniData can restore the pointer.
                for (int i = 0; iniFlag && i < SysColors.length; i++) {
                    if (color == SysColors.getColor(i)) {
                        textFixedView.setTextColor(color);
                        textFixedView.setTextAlpha(textAlpha);
                        TextDrawer textDrawer = textFixedView.getTextDrawer();
                        if (textDrawer != null)
                            textDrawer.setPaintColorIndex(i);
                        break;
                    }
                }
                if (!iniFlag)
                    iniFlag = true;
            }
        });


        bgColor.setListener(new OnColorChangedListener() {
            /**
             * is first load color change
             */
            private boolean iniFlag = false;

            @Override
            public void onColorChanged(int color) {
                // Same first-call skip as the text gallery. A matched colour replaces any existing
                // background image before the new one is set.
                for (int i = 0; iniFlag && i < SysColors.length; i++) {
                    if (color == SysColors.getColor(i)) {
                        textFixedView.cleanBgImage();
                        Imager.StretchDrawable stretchDrawable = new Imager.StretchDrawable(textFixedView.getTextDrawer(), new ColorDrawable(color), new Rect(-15, -10, 15, 10));
                        textFixedView.setBgImage(stretchDrawable, null, null, null, null);
                        textFixedView.setBgAlpha(backgroundAlpha);
                        TextDrawer textDrawer = textFixedView.getTextDrawer();
                        if (textDrawer != null) {
                            textFixedView.getTextDrawer().setBgColorIndex(i);
                        }
                        textFixedView.invalidate();
                        // Marks the background active so that the alpha seek bar takes effect and
                        // the next button press removes it.
                        colorSwitchFlag = true;
                        if (!bgButton.isSelected())
                            bgButton.setSelected(true);
                        bgColorPoint = i;
                        break;
                    }

                }
                if (!iniFlag)
                    iniFlag = true;
            }
        });


        textSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                // Progress is inverted: progress 0 gives alpha 255 and progress 55 gives 200.
                textFixedView.setTextAlpha(255 - progress);
                textAlpha = 255 - progress;
                textFixedView.invalidate();
            }
        });

        bgSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                // Without an applied background only the stored value changes, with no redraw.
                backgroundAlpha = 255 - progress;
                if (colorSwitchFlag) {
                    textFixedView.setBgAlpha(backgroundAlpha);
                    textFixedView.invalidate();
                }
            }
        });


        bgButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // When on, the background is removed and the button deselected. When off, it is
                // rebuilt from bgColorPoint and backgroundAlpha, so it returns as it was.
                if (colorSwitchFlag) {
                    bgButton.setSelected(false);
                    textFixedView.cleanBgImage();
                    textFixedView.invalidate();
                    colorSwitchFlag = false;
                } else {
                    textFixedView.cleanBgImage();
                    Imager.StretchDrawable stretchDrawable = new Imager.StretchDrawable(textFixedView.getTextDrawer(), new ColorDrawable(SysColors.getColor(bgColorPoint)), new Rect(-15, -10, 15, 10));
                    textFixedView.setBgImage(stretchDrawable, null, null, null, null);
                    textFixedView.setBgAlpha(backgroundAlpha);
                    textFixedView.invalidate();
                    bgButton.setSelected(true);
                    colorSwitchFlag = true;
                }

            }
        });
    }

    /**
     * Pulls the state saved in the bound view's TextDrawer back into the controls.
     */
    public void iniData() {
        if (textFixedView != null && textFixedView.getTextDrawer() != null) {
            int pointTo = textFixedView.getTextDrawer().getPaintColorIndex();
            // A negative index means no text colour was recorded, so the gallery and text alpha
            // keep their current values.
            if (pointTo >= 0) {
                textColor.setPointTo(pointTo);
                textAlpha = textFixedView.getTextDrawer().getTextAlpha();
                // setProgress can fire onProgressChanged, which writes the same alpha back into
                // the view.
                textSeekBar.setProgress(255 - textAlpha);
            }

            int index = textFixedView.getTextDrawer().getBgColorIndex();
            // Unlike the text check, only exactly -1 counts as "no background colour" here.
            if (index != -1) {
                bgColorPoint = index;
                bgColor.setPointTo(bgColorPoint);
                backgroundAlpha = textFixedView.getTextDrawer().getBgAlpha();
                bgSeekBar.setProgress(255 - backgroundAlpha);
            }
        }
    }
}
