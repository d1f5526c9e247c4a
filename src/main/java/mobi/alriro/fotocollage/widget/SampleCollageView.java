/*
 * Shows a sample collage in a square frame: a background image with a container for child views on
 * top, both sized to seven eighths of the screen width. The view takes all touches itself and
 * turns each finger lift into one call to the listener saved by setOnClickListener.
 */
package mobi.alriro.fotocollage.widget;

import android.content.Context;
import android.graphics.Bitmap;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import mobi.alriro.fotocollage.R;
import mobi.alriro.lib.sysutillib.ScreenInfoUtil;

/**
 * 描述：展示示例拼图的相框
 */
public class SampleCollageView extends RelativeLayout {

    private ImageView bgImage;
    private RelativeLayout conteneur;
    private OnClickListener listener;

    public SampleCollageView(Context context) {
        super(context);
        iniView();
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        // The listener is kept here and not passed to super, because dispatchTouchEvent calls it
        // directly.
        listener = l;
    }

    private void iniView() {
        LayoutInflater mLayoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mLayoutInflater.inflate(R.layout.view_sample_collage, this, true);

        bgImage = (ImageView) findViewById(R.id.bg_image);
        conteneur = (RelativeLayout) findViewById(R.id.conteneur);

        // Example: a 1080-pixel-wide screen gives 1080 - 135 = 945 pixels per side.
        int size = ScreenInfoUtil.screenWidth(getContext()) - ScreenInfoUtil.screenWidth(getContext()) / 8;
        RelativeLayout.LayoutParams pp = new RelativeLayout.LayoutParams(size, size);
        pp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        bgImage.setLayoutParams(pp);

        RelativeLayout.LayoutParams pp1 = new RelativeLayout.LayoutParams(size, size);
        pp1.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        conteneur.setLayoutParams(pp1);

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Children never receive touches, because true is returned for every event; the listener
        // gets null as its view argument.
        if (ev.getAction() == MotionEvent.ACTION_UP && listener != null) {
            listener.onClick(null);
        }
        return true;
    }

    @Override
    public void addView(View child) {
        // Child views go into the centered square container, not beside it.
        if (conteneur != null) {
            conteneur.addView(child);
        }
    }

    public void setBgBitmap(Bitmap bitmap) {
        bgImage.setImageBitmap(bitmap);
    }

    @Override
    public void removeAllViews() {
        if (conteneur != null) {
            conteneur.removeAllViews();
        }
    }
}
