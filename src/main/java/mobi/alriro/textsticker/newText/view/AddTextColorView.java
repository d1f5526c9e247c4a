/*
 * Drives a text-styling panel with fill, shadow, outline and background tabs, a font row and
 * several sliders, and reports each choice to one ColorSelectionListener. The constructor inflates
 * the layout, builds every option list and adapter in initData, then wires handlers in
 * bindListeners; the handlers reference those adapters, so this order is required. Two
 * RecyclerViews and seekBarMain are shared: each tab handler swaps in its own adapters and sets
 * currentMode, which decides where slider moves go. Each option list keeps its own selected flags,
 * and the visibility of iconOpacity, iconShadow and iconGradient doubles as a record of whether an
 * outline, background or shadow/texture value is set. The listener is called directly from the
 * handlers, so setOnColorItemClick must be called before the first tap.
 */
package mobi.alriro.textsticker.newText.view;

import app.res.ColorResIds;
import app.res.StringRes;

import resids.DrawableResIds;
import resids.LayoutIds;
import resids.ViewIds;

import common.colors.ColorConstants;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.compose.foundation.fr.aTDnwzUK;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;

import adapter.ColorAdapter;
import adapter.FontAdapter2;

import logging.Logger;

import app.fonts.model.TextStyleBean;
import app.fonts.model.StyleOption;

import manager.FontManager;

import java.util.ArrayList;
import java.util.List;

/**
 * A RelativeLayout subclass, so it can be declared in XML; the two-argument constructor is the one
 * layout inflation calls.
 */
public class AddTextColorView extends RelativeLayout {

    //编辑模式 填充颜色
    public static  int MODE_COLOR = 1;

    //编辑模式 阴影
    public static  int MODE_SHADOW = 2;
    /**
     * Mode set by the radioOpacity tab; in it seekBarMain's progress goes to onStrokeAlphaChanged
     * and is kept in strokeAlpha.
     */
    public static  int MODE_OPACITY = 3;
    /**
     * Mode set by the radioBackground tab; seekBarMain's listener has no branch for it, so slider
     * moves in this mode send nothing.
     */
    public static  int MODE_BACKGROUND = 4;

    /**
     * Chooses which callback seekBarMain's progress is routed to; it is written by
     * resetToColorMode, showDefaultMode and the shadow, outline and background tab handlers.
     */
    private int currentMode = MODE_COLOR;

    //回调接口
    private ColorSelectionListener colorSelectionListener;

    //对应颜色列表的资源id
    private int[] colorResIds = {ColorResIds.color1, ColorResIds.color2, ColorResIds.color3, ColorResIds.color4, ColorResIds.color5, ColorResIds.color6, ColorResIds.color7, ColorResIds.color8, ColorResIds.color9, ColorResIds.color10,
            ColorResIds.color11, ColorResIds.color12, ColorResIds.color13, ColorResIds.color14, ColorResIds.color15, ColorResIds.color16, ColorResIds.color17, ColorResIds.color18, ColorResIds.color19, ColorResIds.color20,
            ColorResIds.color21, ColorResIds.color22, ColorResIds.color23, ColorResIds.color24, ColorResIds.color25, ColorResIds.color26, ColorResIds.color27, ColorResIds.color28, ColorResIds.color29, ColorResIds.color30,
            ColorResIds.color31, ColorResIds.color32, ColorResIds.color33, ColorResIds.color34, ColorResIds.color35, ColorResIds.color36, ColorResIds.color37, ColorResIds.color38, ColorResIds.color39, ColorResIds.color40,
            ColorResIds.color41, ColorResIds.color42, ColorResIds.color43, ColorResIds.color44, ColorResIds.color45, ColorResIds.color46, ColorResIds.color47, ColorResIds.color48, ColorResIds.color49, ColorResIds.color50,
            ColorResIds.color51};

    //标准文字颜色
    public String[] colorHexes = {
            "#ffffff", "#bbbbbb", "#4e4e4e", "#212121", "#000000",
            "#fed8cd", "#f8aa9d", "#ed5c61", "#cb3244", "#cd181f",
            "#fe0000", "#fef0c9", "#fde372", "#f1af59", "#fb803d",
            "#ee3f10", "#fff1f1", "#fee1e5", "#fda4b8", "#ff68a3",
            "#fa2c77", "#e7d4e7", "#d2a6d7", "#b966ae", "#a43b8f",
            "#65228c", "#98d2f8", "#81adea", "#2861a8", "#0f2e89",
            "#161982", "#a5e7f7", "#7be3fe", ColorConstants.paletteHex, "#058bc0", "#08457e",
            "#deefe9", "#b2d0c4", "#4db09e", "#20897b", "#0e664e",
            "#d2e4a6", aTDnwzUK.yzGoxDjsdVbZn, "#a4af39", "#6e822b", "#366231",
            "#e4d8c0", "#d5c391", "#a3815b", "#73472c", "#3e3129"
    };

    //渐变色预设
    private String[][] gradientColors = {
            {"#724BCA", "#FFAEE8"},
            {"#FFF4C8", "#FFA8FF"},
            {"#FA709A", "#FEE140"},
            {"#A5C0EE", "#FBC5EC"},
            {"#93BCFF", "#C5FFFA"},
            {"#A6C0FE", "#F68084"},
            {"#F7CE68", "#FBAB7E"},
            {"#D1FDFF", "#FDDB92"},
            {"#FFFB92", "#93FFC4"},
            {"#C856FF", "#FF61A4"},
            {"#C7EAFD", "#E8198B"},
            {"#FFA9A9", "#3B41C5"},
            {"#EDFFEC", "#A5EAD9"},
            {"#92FE9D", "#00C9FF"},
            {"#FF4D1B", "#FFF42A"},
            {"#21D4FD", "#B721FF"},
            {"#FFF1EB", "#ACE0F9"},
            {"#F794A4", "#FDD6BD"},
            {"#24D292", "#D558C8"},
            {"#B3FFAB", "#12FFF7"},
            {"#FE4A7D", "#FFC898"},
            {"#50CC7F", "#F5D100"},
            {"#C9FFBF", "#FFAFBD"},
            {"#FFB500", "#F628CA"},
            {"#6713D2", "#CC208E"},
            {"#00DBDE", "#FC00FF"},
            {"#FBFCDB", "#E9DEFA"},
            {"#AABBC8", "#6791A0"},
            {"#FA8EAB", "#FA8EAB"},
            {"#FFA8A8", "#CA3169"}
    };

    /**
     * The first five gradient entries, paired by index with textureResIds in initData, so
     * textureResIds needs at least as many entries as this array. Presets can hold any number of
     * stops; the last one lists nine.
     */
    public String[][] gradientPresets = {
            {"#FFE0AC", "#FFACB7", "#6886C5"},
            {"#A9EEE6", "#FEFAEC", "#F9A1BC"},
            {"#1C1D1E", "#E7D5B9"},
            {"#FF5858", "#303841"},
            {"#FD4A4A", "#4E72F4", "#78FF56", "#FF8F4A", "#65DAE9", "#F35CDC", "#F5D552", "#FD4A4A", "#4E72F4"}
    };


    public int[] textureResIds = {
            DrawableResIds.bg_texture_1,
            DrawableResIds.bg_texture_2,
            DrawableResIds.bg_texture_3,
            DrawableResIds.bg_texture_4,
            DrawableResIds.bg_texture_0
    };

    /**
     * Built from the asset folder in initData and shown in gradientRecycler while the shadow tab
     * is active; its selection is mutually exclusive with shadowColorItems.
     */
    public List textureItems;
    public ColorAdapter textureAdapter;




    //透明度列表数据
    public List opacityItems;
    public ColorAdapter opacityAdapter;
    /**
     * Position of the last tapped outline row, where 0 is the leading blank entry.
     */
    public int selectedOpacityIndex = 0;


    //关于布局控件
    public ScrollView scrollPanel;
    public LinearLayout bottomLayout;
    /**
     * Of these panels, panelBackground is the one this class changes, hiding it in
     * setFromTextBrush.
     */
    private RelativeLayout panelColor, panelShadow, panelOpacity, panelBackground;
    private RadioButton radioFill, radioShadow, radioOpacity, radioBackground;
    /**
     * Tab icons show icon_more_rectangle_close_24 on the active tab and icon_more_color_24 on the
     * others. The visibility of iconOpacity, iconShadow and iconGradient is also read back by the
     * tab handlers as a flag for whether an outline, background or shadow/texture value is set.
     */
    public ImageView iconFill;
    private ImageView iconOpacity, iconShadow, iconGradient;
    /**
     * Holds the background-related sliders; the background tab shows it and every other tab switch
     * hides it.
     */
    public LinearLayout controlsPanel;

    //RecyclerView 列表控件
    private RecyclerView colorRecycler, gradientRecycler, fontRecycler;
    /**
     * colorRecycler shows one of solidAdapter, shadowColorAdapter, opacityAdapter or
     * backgroundAdapter at a time, and gradientRecycler alternates between gradientAdapter and
     * textureAdapter, so notifying an adapter that is not attached only updates its data.
     */
    public ColorAdapter solidAdapter;
    public ColorAdapter shadowColorAdapter;
    public ColorAdapter backgroundAdapter;
    public ColorAdapter gradientAdapter;

    //seekBar
    public AddTextSeekBarView seekBarMain, seekBarTexture, seekBarSpacing, seekBarSpread, seekBarAngle, seekBarAlpha;

    //数据源
    public List solidColorItems;
    /**
     * shadowColorItems, opacityItems and backgroundItems each hold a blank entry at index 0
     * followed by the 51 colorHexes, so list position p maps to colorHexes[p - 1]; for example
     * position 5 is "#000000". hasSelection treats index 0 as "nothing chosen".
     */
    public List shadowColorItems;
    public List backgroundItems;
    /**
     * 35 entries once built: the five gradientPresets at positions 0 to 4, then the 30
     * gradientColors pairs.
     */
    public List gradientItems;
    /**
     * Supplied by FontManager and cast to TextStyleBean in the font click handler; position 0 acts
     * as a reset of all styling.
     */
    public List fontItems;

    public FontAdapter2 fontAdapter;

    //文字透明度
    public int textAlpha = 100;

    //阴影透明
    public int shadowAlpha = 255;

    //描边透明
    public int strokeAlpha = 70;

    public int bgAlpha = 255;

    /**
     * Set through setFromTextBrush; every place in this class that makes seekBarMain,
     * seekBarTexture or gradientRecycler visible checks this flag first and leaves them hidden
     * when it is true.
     */
    public boolean fromTextBrush;

    /**
     * initView also builds the data and binds the listeners; seekBarMain is then enabled so the
     * fill tab's opacity slider works before any color has been tapped.
     */
    public AddTextColorView(Context context, AttributeSet set) {
        super(context, set);
        initView(context);
        seekBarMain.setEnable(true);
    }

    /**
     * Handles a tap in gradientItems. Items flagged visible are one-shot presets sent through
     * onGradientPresetSelected. Other items carry a count that a repeated tap cycles: starting at
     * 1, taps give 2, 3, then 4 wraps to 0, then 1 again. The current count is sent with
     * onGradientSelected.
     */
    private void onGradientClick(final int position) {
        final StyleOption styleOption = (StyleOption) gradientItems.get(position);
        // Re-tapping an already selected preset does nothing, so the listener is not called twice
        // for the same preset.
        if (styleOption.visible) {
            if (styleOption.selected) {
                return;
            }
            //其他的渐变 直接选择，  计数 设置为1
            for (StyleOption option : (List<StyleOption>) gradientItems) {
                option.count = 1;
            }
            colorSelectionListener.onGradientPresetSelected( styleOption.colors,position);
        } else {
            // A second tap on the selected gradient only advances its count; the selection flags
            // are left as they are.
            if (styleOption.selected) {
                styleOption.count++;
                if (styleOption.count == 4) {
                    styleOption.count = 0;
                }
                gradientAdapter.notifyDataSetChanged();
               // Posting defers the callback until the current click handling on the UI thread has
               // returned, after the adapter refresh has been requested.
               gradientRecycler.post(new Runnable() {
                    @Override
                    public void run() {
                        colorSelectionListener.onGradientSelected( styleOption.count, styleOption.colors,styleOption.gradient, position);
                    }
                });
                // Returns early because the item is already the only selected gradient and solid
                // colors were cleared when it was first chosen.
                return;
            }
            colorSelectionListener.onGradientSelected( styleOption.count, styleOption.colors,styleOption.gradient, position);
        }
        // A gradient and a solid color cannot both be selected: each gradient is deselected, then
        // each solid color, and only the tapped item is marked.
        for (StyleOption option : (List<StyleOption>) gradientItems) {
            option.selected = false;
        }
        //点击渐变的时候，取消其他模块选中
        for (StyleOption option : (List<StyleOption>) solidColorItems) {
            option.selected = false;
        }

        styleOption.selected = true;
        gradientAdapter.notifyDataSetChanged();
        solidAdapter.notifyDataSetChanged();
    }


    /**
     * Selects a solid fill color and clears every gradient selection; tapping the color that is
     * already selected does nothing and sends no callback.
     */
    private void onSolidColorClick(final int position) {
        final StyleOption option = (StyleOption) solidColorItems.get(position);
        if (option.selected) {
            return;
        }
        for (StyleOption option1 : (List<StyleOption>) solidColorItems) {
            option1.selected = false;
        }
        // Resetting count to 1 means a gradient picked after a solid color starts its tap cycle
        // again from the beginning.
        for (StyleOption option1 : (List<StyleOption>) gradientItems) {
            option1.selected = false;
            option1.count = 1;
        }
        option.selected = true;
        // Solid colors use seekBarMain for text opacity, so it is shown again unless the panel is
        // in text-brush mode.
        if (!fromTextBrush)
            seekBarMain.setVisibility(View.VISIBLE);
        // option.label holds the hex string the StyleOption was built with in initData, sent with
        // the tapped position.
        colorSelectionListener.onSolidColorSelected( option.label, position);
        solidAdapter.notifyDataSetChanged();
        gradientAdapter.notifyDataSetChanged();
    }

    /**
     * Builds every option list and adapter; it must run after initView has found the RecyclerViews
     * and before bindListeners, which attaches click handlers to these adapters.
     */
    private void initData() {

        solidColorItems = new ArrayList();
        // Only the first color, index 0, starts selected, so the fill list opens with a marked
        // entry.
        for (int i = 0; i < colorHexes.length; i++) {
            String hex = colorHexes[i];
            if (i == 0) {
                solidColorItems.add(new StyleOption(hex, true));
            } else {
                solidColorItems.add(new StyleOption(hex, false));
            }
        }

        // colorRecycler starts on the solid list; the tab handlers later swap other adapters into
        // the same RecyclerView.
        solidAdapter = new ColorAdapter(getContext(), solidColorItems);
        LinearLayoutManager solidLayoutManager = new LinearLayoutManager(getContext());
        solidLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        colorRecycler.setLayoutManager(solidLayoutManager);
        colorRecycler.setAdapter(solidAdapter);
        // 渐变色选择
        gradientItems = new ArrayList();
        // Each preset gets the drawable at the same index in textureResIds; with five presets and
        // five drawables the indexes line up one to one.
        for (int i = 0; i < gradientPresets.length; i++) {
            StyleOption styleOption = new StyleOption(false, true, true, gradientPresets[i],1);
            styleOption.bitmap=BitmapFactory.decodeResource(getResources(), textureResIds[i]);
            gradientItems.add(styleOption);
        }

        // Two-color gradients follow the presets, so their list positions start at 5; for example
        // the first pair is position 5.
        for (String[] colors : gradientColors) {
            gradientItems.add(new StyleOption(false, true, false, colors,1));
        }

        gradientAdapter = new ColorAdapter(getContext(), gradientItems);
        LinearLayoutManager gradientLayoutManager = new LinearLayoutManager(getContext());
        gradientLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        gradientRecycler.setLayoutManager(gradientLayoutManager);
        gradientRecycler.setAdapter(gradientAdapter);

        //阴影颜色
        shadowColorItems = new ArrayList();
        // The leading blank entry starts selected, so the shadow list opens with no shadow chosen;
        // dp2px converts 12 dp to pixels for the size argument.
        shadowColorItems.add(new StyleOption("", true,SizeUtils.dp2px(12.0F)));
        for (String hex : colorHexes) {
            shadowColorItems.add(new StyleOption(hex, false,SizeUtils.dp2px(12.0F)));
        }
        shadowColorAdapter = new ColorAdapter(getContext(), shadowColorItems);


        //纹理
        textureItems = new ArrayList();
        // Loads texture thumbnails from assets; the folder listing only supplies the count, and
        // the files are opened by number rather than by listed name.
        try {
            AssetManager am = getContext().getAssets();
            String[] files = am.list("text/bg_texture");

            for (int i = 0; i < files.length; i++) {
                // Files must be named by number from 1 upward: with three files the paths are
                // text/bg_texture/1.webp, 2.webp and 3.webp, and the path is kept on the option
                // for onTextureSelected.
                String string = "text/bg_texture/" + (i + 1) + ".webp";
                Bitmap bitmap = BitmapFactory.decodeStream(am.open(string));
                StyleOption styleOption = new StyleOption(false, bitmap, true,string,SizeUtils.dp2px(12.0F));
                textureItems.add(styleOption);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }

        textureAdapter = new ColorAdapter(getContext(), textureItems);


        //透明度列表数据
        opacityItems = new ArrayList();
        // Same shape as the shadow list: a selected blank entry at index 0, then the 51
        // colorHexes.
        opacityItems.add(new StyleOption("", true));
        for (String hex : colorHexes) {
            opacityItems.add(new StyleOption(hex, false));
        }
        opacityAdapter = new ColorAdapter(getContext(), opacityItems);

        backgroundItems = new ArrayList();
        backgroundItems.add(new StyleOption("", true));
        for (String hex : colorHexes) {
            backgroundItems.add(new StyleOption(hex, false));
        }
        backgroundAdapter = new ColorAdapter(getContext(), backgroundItems);

        LinearLayoutManager fontLayoutManager = new LinearLayoutManager(getContext());
        fontLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        fontRecycler.setLayoutManager(fontLayoutManager);
        // The font list comes from the FontManager singleton; its first entry is treated by the
        // font click handler as "reset everything".
        fontItems = FontManager.getInstance().getFontList();
        fontAdapter = new FontAdapter2(getContext(), fontItems);

        fontRecycler.setAdapter(fontAdapter);
    }

    /**
     * Wires every adapter, slider and tab. Several handlers read and change the same selection
     * lists, so a change in one handler can alter what another finds with hasSelection.
     */
    private void bindListeners() {
        solidAdapter.setItemClickListener(new ColorAdapter.ColorItemClickListener() {
            @Override
            public void itemClick(View view, int position) {
                Logger.info( " i  = "+position);
                onSolidColorClick(position);
                // Enabled after the click so the fill opacity slider responds once a solid color
                // exists.
                seekBarMain.setEnable(true);
            }
        });

        // Shadow color tap. Shadow colors and textures share one selection, so both lists are
        // cleared before the tapped item is marked.
        shadowColorAdapter.setItemClickListener(new ColorAdapter.ColorItemClickListener() {
            @Override
            public void itemClick(View view, int position) {
                for (StyleOption option : (List<StyleOption>) shadowColorItems) {
                    option.selected = false;
                }
                for (StyleOption option : (List<StyleOption>) textureItems) {
                    option.selected = false;
                }
                final StyleOption option = (StyleOption) shadowColorItems.get(position);
                option.selected = true;
                if (!fromTextBrush)
                    seekBarMain.setVisibility(View.VISIBLE);
                colorSelectionListener.onShadowColorSelected( option.label, position);
                shadowColorAdapter.notifyDataSetChanged();
                textureAdapter.notifyDataSetChanged();
                // Tapping the blank entry at index 0 leaves no real selection, which hides
                // iconGradient and both sliders and disables them; any other entry shows them.
                if (hasSelection(shadowColorItems)) {
                    iconGradient.setVisibility(View.VISIBLE);
                    if (!fromTextBrush) {
                        seekBarMain.setVisibility(View.VISIBLE);
                        seekBarTexture.setVisibility(View.VISIBLE);
                    }
                } else {
                    iconGradient.setVisibility(View.GONE);
                    seekBarMain.setVisibility(View.GONE);
                    seekBarTexture.setVisibility(View.GONE);
                }
                seekBarMain.setEnable(hasSelection(shadowColorItems));
                seekBarTexture.setEnable(hasSelection(shadowColorItems));
                seekBarTexture.setProgress(option.index);
            }
        });

        // Outline color tap; the blank entry at index 0 means no outline, which hides iconOpacity
        // and seekBarMain.
        opacityAdapter.setItemClickListener(new ColorAdapter.ColorItemClickListener() {
            @Override
            public void itemClick(View view, int position) {
                selectedOpacityIndex = position;
                for (StyleOption option : (List<StyleOption>) opacityItems) {
                    option.selected = false;
                }
                final  StyleOption option = (StyleOption) opacityItems.get(position);
                option.selected = true;
                colorSelectionListener.onOutlineColorSelected( option.label, position);
                opacityAdapter.notifyDataSetChanged();
                if (hasSelection(opacityItems)) {
                    iconOpacity.setVisibility(View.VISIBLE);
                    if (!fromTextBrush)
                    seekBarMain.setVisibility(View.VISIBLE);
                } else {
                    iconOpacity.setVisibility(View.GONE);
                    seekBarMain.setVisibility(View.GONE);
                }
                // Enables the slider only when a real outline color, one not at index 0, is
                // selected.
                seekBarMain.setEnable(hasSelection(opacityItems));
            }

        });


        // 渐变色点击
        gradientAdapter.setItemClickListener(new ColorAdapter.ColorItemClickListener() {
            @Override
            public void itemClick(View view, int position) {
                // seekBarMain is re-enabled after every gradient tap, including the count-cycling
                // ones.
                onGradientClick(position);
                seekBarMain.setEnable(true);

            }
        });

        // 纹理点击
        textureAdapter.setItemClickListener(new ColorAdapter.ColorItemClickListener() {
            // Texture tap: clears shadow colors and textures, marks the texture, and sends its
            // bitmap and asset path. Any texture counts as a choice here, so the sliders are
            // always shown and enabled.
            @Override
            public void itemClick(View view, int position) {
                for (StyleOption option : (List<StyleOption>) shadowColorItems) {
                    option.selected = false;
                }
                for (StyleOption option : (List<StyleOption>) textureItems) {
                    option.selected = false;
                }
                final StyleOption option = (StyleOption) textureItems.get(position);
                option.selected = true;
                colorSelectionListener.onTextureSelected( option.bitmap, position, option.path);
                shadowColorAdapter.notifyDataSetChanged();
                textureAdapter.notifyDataSetChanged();
                // iconGradient becomes visible, which later tells the shadow tab that a shadow or
                // texture value is set.
                iconGradient.setVisibility(View.VISIBLE);
                if (!fromTextBrush) {
                    seekBarMain.setVisibility(View.VISIBLE);
                    seekBarTexture.setVisibility(View.VISIBLE);
                }
                seekBarMain.setEnable(true);
                seekBarTexture.setEnable(true);
                seekBarTexture.setProgress(option.index);
            }
        });

        // One slider serves three modes. For example with currentMode == MODE_SHADOW a progress of
        // 60 calls onShadowAngleChanged(60) and stores 60 in shadowAlpha, which the shadow tab
        // restores the next time it opens.
        seekBarMain.setOnSeekBarChangeListener(new AddTextSeekBarView.AddTextSeekBarListener() {
            @Override
            public void onProgressChanged(final int progress) {
                // Each branch stores the progress in its own field so switching tabs restores that
                // tab's slider position.
                if (currentMode == MODE_COLOR) {
                    colorSelectionListener.onOpacityChanged( progress);
                    textAlpha = progress;
                } else if (currentMode == MODE_SHADOW) {
                    colorSelectionListener.onShadowAngleChanged( progress);
                    shadowAlpha = progress;
                } else if (currentMode == MODE_OPACITY) {
                    colorSelectionListener.onStrokeAlphaChanged( progress);
                    strokeAlpha = progress;
                }
            }
        });

        // Halves the progress with integer division before sending it: for example progress 75
        // sends 37.
        seekBarTexture.setOnSeekBarChangeListener(new AddTextSeekBarView.AddTextSeekBarListener() {
            @Override
            public void onProgressChanged(final int progress) {
                colorSelectionListener.onTextureAlphaChanged( progress / 2);
            }
        });

        // The fill tab shares its full reset with the font handler.
        radioFill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetToColorMode();
            }
        });

        // Shadow tab: shows shadow colors in colorRecycler and textures in gradientRecycler, and
        // restores seekBarMain to shadowAlpha.
        radioShadow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                radioFill.setTextColor(Color.parseColor("#5B5C5C"));
                radioBackground.setTextColor(Color.parseColor("#5B5C5C"));
                radioShadow.setTextColor(Color.WHITE);
                radioOpacity.setTextColor(Color.parseColor("#5B5C5C"));

                iconFill.setImageResource(DrawableResIds.icon_more_color_24);
                iconGradient.setImageResource(DrawableResIds.icon_more_rectangle_close_24);
                iconOpacity.setImageResource(DrawableResIds.icon_more_color_24);
                iconShadow.setImageResource(DrawableResIds.icon_more_color_24);
                colorRecycler.setVisibility(View.VISIBLE);
                seekBarMain.setIcon(DrawableResIds.icon_shadow_24);
                seekBarMain.setText(StringRes.opacity);
                currentMode = MODE_SHADOW;
                if (!fromTextBrush)
                gradientRecycler.setVisibility(View.VISIBLE);
                seekBarMain.setProgress(shadowAlpha);
                // Swapping the adapters reuses the same two RecyclerViews; their selection state
                // lives in shadowColorItems and textureItems, so it survives the swap.
                colorRecycler.setAdapter(shadowColorAdapter);
                gradientRecycler.setAdapter(textureAdapter);
                controlsPanel.setVisibility(View.GONE);
                // Sliders are shown and enabled if a real shadow color is selected, otherwise if a
                // texture other than the first is selected; failing both, iconGradient's
                // visibility decides.
                boolean b = hasSelection(shadowColorItems);
                if (b) {
                    if (!fromTextBrush) {
                        seekBarMain.setVisibility(View.VISIBLE);
                        seekBarTexture.setVisibility(View.VISIBLE);
                    }
                    seekBarMain.setEnable(true);
                    seekBarTexture.setEnable(true);
                } else {
                    b = hasSelection(textureItems);
                    if (b) {
                        if (!fromTextBrush) {
                            seekBarMain.setVisibility(View.VISIBLE);
                            seekBarTexture.setVisibility(View.VISIBLE);
                        }
                        seekBarMain.setEnable(true);
                        seekBarTexture.setEnable(true);
                    } else {
                        if (!b) {
                            seekBarMain.setVisibility(View.GONE);
                            seekBarTexture.setVisibility(View.GONE);
                            seekBarTexture.setEnable(false);
                            seekBarMain.setEnable(false);
                        }
                        // Texture position 0 is not counted by hasSelection, so iconGradient, set
                        // visible by the texture handler, is what keeps the sliders available when
                        // that texture is chosen.
                        if (iconGradient.getVisibility() == View.VISIBLE) {
                            if (!fromTextBrush) {
                                seekBarMain.setVisibility(View.VISIBLE);
                                seekBarTexture.setVisibility(View.VISIBLE);
                            }
                            seekBarMain.setEnable(true);
                            seekBarTexture.setEnable(true);
                        } else {
                            seekBarMain.setVisibility(View.GONE);
                            seekBarTexture.setVisibility(View.GONE);
                        }
                    }

                }
            }
        });
        // Background tab: only colorRecycler is used, with controlsPanel shown, and
        // updateShadowVisibility sets the four background sliders from the current selection.
        radioBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                radioFill.setTextColor(Color.parseColor("#5B5C5C"));
                radioBackground.setTextColor(Color.WHITE);
                radioShadow.setTextColor(Color.parseColor("#5B5C5C"));
                radioOpacity.setTextColor(Color.parseColor("#5B5C5C"));

                iconFill.setImageResource(DrawableResIds.icon_more_color_24);
                iconGradient.setImageResource(DrawableResIds.icon_more_color_24);
                iconOpacity.setImageResource(DrawableResIds.icon_more_color_24);
                iconShadow.setImageResource(DrawableResIds.icon_more_rectangle_close_24);
                gradientRecycler.setVisibility(View.GONE);
                colorRecycler.setVisibility(View.VISIBLE);
                colorRecycler.setAdapter(backgroundAdapter);
                currentMode = MODE_BACKGROUND;
                controlsPanel.setVisibility(View.VISIBLE);
                // seekBarMain and seekBarTexture are hidden here because this mode has no
                // seekBarMain callback.
                updateShadowVisibility();
            }

        });

        // Background color tap; the listener is called before the already-selected check, so
        // re-tapping the same entry still sends it, but the list is not refreshed.
        backgroundAdapter.setItemClickListener(new ColorAdapter.ColorItemClickListener() {
            @Override
            public void itemClick(View view, int position) {
                colorSelectionListener.onBackgroundSelected( position, ((StyleOption) backgroundItems.get(position)).label);
                StyleOption option = (StyleOption) backgroundItems.get(position);
                if (option.selected) {
                    return;
                }
                for (StyleOption option1 : (List<StyleOption>) backgroundItems) {
                    option1.selected = false;
                }
                option.selected = true;
                backgroundAdapter.notifyDataSetChanged();
                updateShadowVisibility();
            }
        });

        // Outline tab: shows the outline list, hides gradientRecycler, and restores seekBarMain to
        // strokeAlpha.
        radioOpacity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                radioFill.setTextColor(Color.parseColor("#5B5C5C"));
                radioBackground.setTextColor(Color.parseColor("#5B5C5C"));
                radioShadow.setTextColor(Color.parseColor("#5B5C5C"));
                radioOpacity.setTextColor(Color.WHITE);
                iconFill.setImageResource(DrawableResIds.icon_more_color_24);
                iconGradient.setImageResource(DrawableResIds.icon_more_color_24);
                iconOpacity.setImageResource(DrawableResIds.icon_more_rectangle_close_24);
                iconShadow.setImageResource(DrawableResIds.icon_more_color_24);
                colorRecycler.setVisibility(View.VISIBLE);
                seekBarMain.setIcon(DrawableResIds.ic_outline_circle_24px);
                seekBarMain.setText(StringRes.outline);
                currentMode = MODE_OPACITY;
                gradientRecycler.setVisibility(View.GONE);
                seekBarMain.setProgress(strokeAlpha);
                colorRecycler.setAdapter(opacityAdapter);
                controlsPanel.setVisibility(View.GONE);
                // iconOpacity stays visible while a real outline color is chosen, so it decides
                // whether the slider is usable in this tab.
                if (iconOpacity.getVisibility() == View.VISIBLE) {
                    if (!fromTextBrush)
                    seekBarMain.setVisibility(View.VISIBLE);
                    seekBarMain.setEnable(true);
                } else
                    seekBarMain.setVisibility(View.GONE);
                    // This line runs whichever branch above is taken, so seekBarTexture is always
                    // hidden in the outline tab.
                    seekBarTexture.setVisibility(View.GONE);
            }
        });
        // Forwards seekBarAngle's progress, 0 to 360 after initView, to onSpreadChanged.
        seekBarAngle.setOnSeekBarChangeListener(new AddTextSeekBarView.AddTextSeekBarListener() {
            @Override
            public void onProgressChanged(final int progress) {
                colorSelectionListener.onSpreadChanged( progress);
            }
        });
        // Forwards seekBarAlpha's progress to onBackgroundAlphaChanged.
        seekBarAlpha.setOnSeekBarChangeListener(new AddTextSeekBarView.AddTextSeekBarListener() {
            @Override
            public void onProgressChanged(final int progress) {
                colorSelectionListener.onBackgroundAlphaChanged( progress);
            }
        });
        // Forwards seekBarSpread's progress to onTextAlphaChanged.
        seekBarSpread.setOnSeekBarChangeListener(new AddTextSeekBarView.AddTextSeekBarListener() {
            @Override
            public void onProgressChanged(int progress) {
                colorSelectionListener.onTextAlphaChanged( progress);
            }
        });
        seekBarSpacing.setOnSeekBarChangeListener(new AddTextSeekBarView.AddTextSeekBarListener() {
            @Override
            public void onProgressChanged(int progress) {
                // A progress of 0 is dropped, so onLetterSpacingChanged only ever receives values
                // of 1 or more.
                if (progress < 1) {
                    return;
                }
                colorSelectionListener.onLetterSpacingChanged( progress);
            }
        });

        //字体选择  index 为0 时重置所有选中状态
        fontAdapter.setItemClickListener(new FontAdapter2.FontItemClickListener() {
            @Override
            public void itemClick(View view, final int position) {
                Logger.debug("pos===", position);
                // The listener gets the chosen style first; the panel then resets to the fill tab
                // and syncs its lists to that style.
                colorSelectionListener.onFontSelected( position,  (TextStyleBean) fontItems.get(position));

                resetToColorMode();

                // Position 0 clears all styling: background, outline and shadow lists fall back to
                // their blank entry at index 0, and textures, solid colors and gradients are all
                // deselected, with gradient counts reset to 1.
                if (position == 0) {
                    iconShadow.setVisibility(View.GONE);
                    iconOpacity.setVisibility(View.GONE);
                    iconGradient.setVisibility(View.GONE);
                    for (int i = 0; i < backgroundItems.size(); i++) {
                        StyleOption option = (StyleOption) backgroundItems.get(i);
                        if (i == 0) {
                            option.selected = true;
                        } else {
                            option.selected = false;
                        }
                    }
                    backgroundAdapter.notifyDataSetChanged();
                    for (int i = 0; i < opacityItems.size(); i++) {
                        StyleOption option = (StyleOption) opacityItems.get(i);
                        if (i == 0) {
                            option.selected = true;
                        } else {
                            option.selected = false;
                        }
                    }
                    opacityAdapter.notifyDataSetChanged();
                    for (int i = 0; i < shadowColorItems.size(); i++) {
                        StyleOption option = (StyleOption) shadowColorItems.get(i);
                        if (i == 0) {
                            option.selected = true;
                        } else {
                            option.selected = false;
                        }
                    }
                    for (StyleOption option : (List<StyleOption>) textureItems) {
                        option.selected = false;
                    }
                    shadowColorAdapter.notifyDataSetChanged();
                    for (StyleOption option : (List<StyleOption>) solidColorItems) {
                        option.selected = false;
                    }
                    for (StyleOption option : (List<StyleOption>) gradientItems) {
                        option.selected = false;
                        option.count = 1;
                    }
                    solidAdapter.notifyDataSetChanged();
                    gradientAdapter.notifyDataSetChanged();
                } else if (fontItems.get(position) != null) {
                    TextStyleBean style = (TextStyleBean) fontItems.get(position);

                    // The solid color whose label equals style.textColor is selected; if none
                    // matches, the fill list ends with no selection.
                    for (StyleOption option : (List<StyleOption>) solidColorItems) {
                        if (style.textColor.equals(option.label)) {
                            option.selected = true;
                        } else {
                            option.selected = false;
                        }
                    }
                    solidAdapter.notifyDataSetChanged();

                    // 阴影
                    if (style.hasShadow) {
                        // A style with a shadow shows iconShadow and the four background sliders.
                        iconShadow.setVisibility(View.VISIBLE);
                        seekBarSpacing.setVisibility(View.VISIBLE);
                        seekBarAlpha.setVisibility(View.VISIBLE);
                        seekBarSpread.setVisibility(View.VISIBLE);
                        seekBarAngle.setVisibility(View.VISIBLE);
                        // The background entry is matched against style.fontPath, and the rest are
                        // deselected.
                        for (StyleOption option : (List<StyleOption>) backgroundItems) {
                            if (option.label.equals(style.fontPath)) {
                                option.selected = true;
                            } else {
                                option.selected = false;
                            }
                        }
                        backgroundAdapter.notifyDataSetChanged();
                    } else {
                        // Without a shadow, no background entry is selected, not even the blank
                        // one at index 0.
                        for (StyleOption option : (List<StyleOption>) backgroundItems) {
                            option.selected = false;
                        }
                        backgroundAdapter.notifyDataSetChanged();
                        iconShadow.setVisibility(View.GONE);
                        iconShadow.setVisibility(View.GONE);
                        seekBarSpacing.setVisibility(View.GONE);
                        seekBarAlpha.setVisibility(View.GONE);
                        seekBarSpread.setVisibility(View.GONE);
                        seekBarAngle.setVisibility(View.GONE);
                    }

                    //描边
                    if (style.hasStroke) {
                        // A stroke shows iconOpacity and selects the outline entry whose label
                        // equals style.text.
                        iconOpacity.setVisibility(View.VISIBLE);
                        for (StyleOption option : (List<StyleOption>) opacityItems) {
                            if (option.label.equals(style.text)) {
                                option.selected = true;
                            } else {
                                option.selected = false;
                            }
                        }
                        opacityAdapter.notifyDataSetChanged();
                    } else {
                        iconOpacity.setVisibility(View.GONE);
                        for (StyleOption option : (List<StyleOption>) opacityItems) {
                            option.selected = false;
                        }
                        opacityAdapter.notifyDataSetChanged();
                    }

                    //纹理
                    if (!style.fontPath.equals("")) {
                        // A non-empty fontPath shows iconGradient and selects the matching shadow
                        // color.
                        iconGradient.setVisibility(View.VISIBLE);
                        for (StyleOption option : (List<StyleOption>) shadowColorItems) {
                            if (option.label.equals(style.fontPath)) {
                                option.selected = true;
                            } else {
                                option.selected = false;
                            }
                        }
                        shadowColorAdapter.notifyDataSetChanged();
                    } else {
                        // Otherwise both shadow colors and textures are cleared and iconGradient
                        // hidden, so the shadow tab will hide its sliders.
                        iconGradient.setVisibility(View.GONE);
                        for (StyleOption option : (List<StyleOption>) shadowColorItems) {
                            option.selected = false;
                        }
                        for (StyleOption option : (List<StyleOption>) textureItems) {
                            option.selected = false;
                        }
                        shadowColorAdapter.notifyDataSetChanged();
                    }
                }

            }
        });

    }

    /**
     * Inflates the layout into this view, finds every child, sets slider ranges and labels, then
     * builds data and binds listeners. The view lookups must come first because initData and
     * bindListeners use them.
     */
    private void initView(Context context) {
        // Passing this as the root attaches the inflated layout as this view's child, which is why
        // the later findViewById calls can find the child views.
        LayoutInflater.from(context).inflate(LayoutIds.layoutAddTextColor, this);
        radioFill = (RadioButton)  findViewById(ViewIds.radio_fill);
        radioShadow = (RadioButton)  findViewById(ViewIds.radio_shadow);
        radioOpacity = (RadioButton)  findViewById(ViewIds.radio_opacity);
        radioBackground = (RadioButton)  findViewById(ViewIds.radio_background);
        iconFill = (ImageView)  findViewById(ViewIds.icon_fill);
        iconOpacity = (ImageView)  findViewById(ViewIds.img_mb_point);
        iconGradient = (ImageView)  findViewById(ViewIds.icon_gradient);
        iconShadow = (ImageView)  findViewById(ViewIds.icon_shadow);
        panelColor = (RelativeLayout)  findViewById(ViewIds.panel_color);
        panelShadow = (RelativeLayout)  findViewById(ViewIds.panel_shadow);
        panelOpacity = (RelativeLayout)  findViewById(ViewIds.panel_opacity);
        panelBackground = (RelativeLayout)  findViewById(ViewIds.panel_background);
        // Only the fill icon starts visible; the others appear once a matching value is chosen.
        iconFill.setVisibility(View.VISIBLE);
        iconOpacity.setVisibility(View.GONE);
        iconGradient.setVisibility(View.GONE);
        iconShadow.setVisibility(View.GONE);
        colorRecycler = (RecyclerView)  findViewById(ViewIds.color_recycler);
        gradientRecycler = (RecyclerView)  findViewById(ViewIds.gradient_recycler);
        seekBarMain = (AddTextSeekBarView)  findViewById(ViewIds.seek_bar_main);
        seekBarTexture = (AddTextSeekBarView)  findViewById(ViewIds.seek_bar_texture);
        seekBarSpacing = (AddTextSeekBarView)  findViewById(ViewIds.seek_bar_spacing);
        seekBarAlpha = (AddTextSeekBarView)  findViewById(ViewIds.seek_bar_alpha);
        seekBarSpread = (AddTextSeekBarView)  findViewById(ViewIds.seek_bar_spread);
        seekBarAngle = (AddTextSeekBarView)  findViewById(ViewIds.seek_bar_angle);
        controlsPanel = (LinearLayout)  findViewById(ViewIds.controls_panel);
        // seekBarMain is on a 0 to 100 scale in every mode, and textAlpha's starting value of 100
        // puts it at the maximum.
        seekBarMain.setSeekbarMax(100);
        seekBarMain.setProgress(textAlpha);
        radioFill.setChecked(true);
        controlsPanel.setVisibility(View.GONE);
        seekBarMain.setIcon(DrawableResIds.icon_shadow_24);
        seekBarMain.setText(StringRes.opacity);
        seekBarTexture.setIcon(DrawableResIds.icon_shadow_24);
        seekBarTexture.setText(StringRes.texture_alpha);
        seekBarTexture.setVisibility(View.GONE);
        seekBarSpacing.setIcon(DrawableResIds.ic_spacing_24px);
        seekBarSpacing.setText(StringRes.spacing);
        seekBarSpread.setIcon(DrawableResIds.ic_spread_24px);
        seekBarSpread.setText(StringRes.spread);
        seekBarAlpha.setIcon(DrawableResIds.icon_shadow_24);
        seekBarAlpha.setText(StringRes.opacity);
        seekBarAngle.setIcon(DrawableResIds.ic_angle_24px);
        seekBarAngle.setText(StringRes.angle);
        // Initial background slider values: spacing and spread at 20 of 100, angle at 40 of 360,
        // alpha at 100 of 100.
        seekBarSpacing.setSeekbarMax(100);
        seekBarSpacing.setProgress(20);
        seekBarSpread.setSeekbarMax(100);
        seekBarSpread.setProgress(20);
        seekBarAngle.setSeekbarMax(360);
        seekBarAngle.setProgress(40);
        seekBarAlpha.setSeekbarMax(100);
        seekBarAlpha.setProgress(100);
        fontRecycler = (RecyclerView)  findViewById(ViewIds.font_recycler);
        scrollPanel = (ScrollView)  findViewById(ViewIds.scroll_panel);
        bottomLayout = (LinearLayout)  findViewById(ViewIds.bottom_layout);

        // Heights are 0 before layout, so the scroll check is posted to run after the first layout
        // pass.
        scrollPanel.post(new Runnable() {
            @Override
            public void run() {
                //等待布局完成后再检测
                boolean scrollable = scrollPanel.getChildAt(0).getHeight() > scrollPanel.getHeight();
                // 内容超出时才显示滚动条
                scrollPanel.setVerticalScrollBarEnabled(scrollable);
                // 内容超出时才作为滚动容器
                scrollPanel.setScrollContainer(scrollable);

                // When the content fits, the panel is pinned to the top so it never sits
                // part-scrolled.
                if (!scrollable) {
                    // 确保内容在顶部
                    scrollPanel.scrollTo(0, 0);
                }
            }
        });

        // initData needs the RecyclerViews found above, and bindListeners needs the adapters that
        // initData creates.
        initData();
        bindListeners();
        Logger.info( "isfromTextBrush = "+fromTextBrush);
        if(fromTextBrush){
            seekBarMain.setVisibility(View.GONE);
            seekBarTexture.setVisibility(View.GONE);
        }
    }

    /**
     * Returns true if any item not at index 0 is selected, so a list whose only selection is its
     * first entry counts as having none. For example, with position 3 selected in shadowColorItems
     * the result is true.
     */
    private boolean hasSelection(List<StyleOption> list) {
        boolean b = false;
        for (StyleOption option : list) {
            // Position comes from indexOf, which returns the first element equal to option.
            if (list.indexOf(option) != 0 && option.selected) {
                b = true;
            }
        }
        return b;
    }

    /**
     * Hides seekBarMain and seekBarTexture, then shows and enables the background sliders and
     * iconShadow only when a real background color, one not at index 0, is selected.
     */
    private void updateShadowVisibility() {
        seekBarMain.setVisibility(View.GONE);
        seekBarTexture.setVisibility(View.GONE);
        if (hasSelection(backgroundItems)) {
            iconShadow.setVisibility(View.VISIBLE);
            seekBarAlpha.setVisibility(View.VISIBLE);
            seekBarSpread.setVisibility(View.VISIBLE);
            seekBarAngle.setVisibility(View.VISIBLE);
            seekBarSpacing.setVisibility(View.VISIBLE);
        } else {
            iconShadow.setVisibility(View.GONE);
            seekBarAlpha.setVisibility(View.GONE);
            seekBarSpread.setVisibility(GONE);
            seekBarAngle.setVisibility(GONE);
            seekBarSpacing.setVisibility(GONE);
        }
        // Enabled state follows the same test as visibility, so a hidden slider is also disabled.
        seekBarAlpha.setEnable(hasSelection(backgroundItems));
        seekBarSpread.setEnable(hasSelection(backgroundItems));
        seekBarAngle.setEnable(hasSelection(backgroundItems));
        seekBarSpacing.setEnable(hasSelection(backgroundItems));
    }


    /**
     * Switches to the fill tab: highlights it, puts solid and gradient adapters back, restores
     * seekBarMain to textAlpha, and hides controlsPanel and seekBarTexture. The fill tab and the
     * font handler both call it.
     */
    private void resetToColorMode() {
        radioFill.setTextColor(Color.WHITE);
        radioBackground.setTextColor(Color.parseColor("#5B5C5C"));
        radioShadow.setTextColor(Color.parseColor("#5B5C5C"));
        radioOpacity.setTextColor(Color.parseColor("#5B5C5C"));

        iconFill.setImageResource(DrawableResIds.icon_more_rectangle_close_24);
        iconGradient.setImageResource(DrawableResIds.icon_more_color_24);
        iconOpacity.setImageResource(DrawableResIds.icon_more_color_24);
        iconShadow.setImageResource(DrawableResIds.icon_more_color_24);
        if (!fromTextBrush)
        seekBarMain.setVisibility(View.VISIBLE);
        colorRecycler.setVisibility(View.VISIBLE);
        seekBarMain.setIcon(DrawableResIds.icon_shadow_24);
        seekBarMain.setText(StringRes.opacity);
        currentMode = MODE_COLOR;
        Logger.info( "textAlpha = "+textAlpha);
        // textAlpha holds the last fill-mode slider value, so the slider returns to where it was
        // left.
        seekBarMain.setProgress(textAlpha);
        colorRecycler.setAdapter(solidAdapter);
        gradientRecycler.setAdapter(gradientAdapter);
        if (!fromTextBrush)
        gradientRecycler.setVisibility(View.VISIBLE);
        controlsPanel.setVisibility(View.GONE);

        seekBarMain.setEnable(true);
        seekBarTexture.setVisibility(View.GONE);
    }

    /**
     * Returns the outline indicator icon, which was found by ViewIds.img_mb_point.
     */
    public ImageView getImg_mb_point() {
        return iconOpacity;
    }

    /**
     * Returning false tells the framework it may apply view alpha directly to each child instead
     * of drawing into an offscreen layer first.
     */
    @Override
    public boolean hasOverlappingRendering() {
        return false;
    }

    /**
     * Can be called only after construction, so it hides the gradient list, the background tab
     * panel and both main sliders itself; later handlers then keep them hidden by checking the
     * flag.
     */
    public void setFromTextBrush(boolean fromTextBrush) {
        this.fromTextBrush = fromTextBrush;
        gradientRecycler.setVisibility(GONE);
        panelBackground.setVisibility(GONE);
        seekBarTexture.setVisibility(GONE);
        seekBarMain.setVisibility(GONE);
    }

    /**
     * Receives every choice the panel makes; index values are positions in the list that was
     * tapped, so for the shadow, outline and background lists position 0 is the blank entry.
     */
    public interface ColorSelectionListener {
        void onSolidColorSelected( String color, int index);
        void onOutlineColorSelected( String color, int index);
        void onShadowColorSelected( String color, int index);
        /**
         * Unlike the other color callbacks, the index comes before the color here.
         */
        void onBackgroundSelected( int index, String color);
        void onOpacityChanged( int progress);
        void onStrokeAlphaChanged( int alpha);
        void onShadowAngleChanged( int angle);
        void onSpreadChanged( int spread);
        void onTextAlphaChanged( int alpha);
        void onTextureSelected( Bitmap bitmap, int index, String path);
        void onTextureAlphaChanged( int alpha);
        void onGradientPresetSelected( String[] colors, int index);
        /**
         * type is the tapped gradient's count, which cycles 0 to 3.
         */
        void onGradientSelected( int type,  String[] colors, LinearGradient gradient,int index);
        void onLetterSpacingChanged( int spacing);
        void onBackgroundAlphaChanged( int alpha);
        void onFontSelected( int index, TextStyleBean textStyle);
    }

    /**
     * Must be called before any tap, since every handler calls the stored listener directly.
     */
    public void setOnColorItemClick(ColorSelectionListener colorSelectionListener){
        this.colorSelectionListener = colorSelectionListener;
    }

    /**
     * A lighter reset than resetToColorMode: it restores fill mode, the slider and both adapters,
     * but leaves tab text colors, icons, controlsPanel and seekBarMain's visibility as they are.
     */
    public void showDefaultMode(){
        radioFill.setChecked(true);
        seekBarMain.setIcon(DrawableResIds.icon_shadow_24);
        seekBarMain.setText(StringRes.opacity);
        currentMode = MODE_COLOR;
        seekBarMain.setProgress(textAlpha);
        colorRecycler.setAdapter(solidAdapter);
        gradientRecycler.setAdapter(gradientAdapter);
        if (!fromTextBrush)
            gradientRecycler.setVisibility(View.VISIBLE);
    }

}
