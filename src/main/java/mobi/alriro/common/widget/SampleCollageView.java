/*
 * A preview tile for a sample collage whose background image and child container are centered
 * squares sized from the screen width. addView and removeAllViews go to that inner container. The
 * whole tile acts as one button: it takes every touch event and calls the stored listener on each
 * finger lift.
 */
package mobi.alriro.common.widget;

import android.content.Context;
import android.graphics.Bitmap;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import mobi.alriro.common.R;
import mobi.alriro.lib.sysutillib.ScreenInfoUtil;

public class SampleCollageView extends RelativeLayout {
    private RelativeLayout conteneur;
    private ImageView bgImage;
    private View.OnClickListener listener;

    public SampleCollageView(Context context) {
        super(context);
        iniView();
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        listener = l;
    }
    private void iniView(){
        LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_sample_collage, this, true);
        bgImage = (ImageView) findViewById(R.id.bg_image);
        conteneur = (RelativeLayout) findViewById(R.id.conteneur);

        // Both the image and conteneur are squares of 7/8 of the screen width, using integer
        // division; a 1080 px width gives 1080 - 135 = 945.
        RelativeLayout.LayoutParams p1 = new RelativeLayout.LayoutParams(ScreenInfoUtil.screenWidth(getContext())-ScreenInfoUtil.screenWidth(getContext())/8,ScreenInfoUtil.screenWidth(getContext())-ScreenInfoUtil.screenWidth(getContext())/8);
        p1.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        bgImage.setLayoutParams(p1);

        RelativeLayout.LayoutParams p2 = new RelativeLayout.LayoutParams(ScreenInfoUtil.screenWidth(getContext())-ScreenInfoUtil.screenWidth(getContext())/8, ScreenInfoUtil.screenWidth(getContext())-ScreenInfoUtil.screenWidth(getContext())/8);
        p2.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        conteneur.setLayoutParams(p2);


    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every event is consumed here and never reaches the children. Each ACTION_UP calls the
        // listener with a null view, even if the finger has moved off this view.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            if (listener != null) listener.onClick(null);
        }

        return true;
    }

    @Override
    public void addView(View child) {
        if (conteneur != null) {
            conteneur.addView(child);
        }
    }

    public void setBgBitmap(Bitmap bgb) {
        bgImage.setImageBitmap(bgb);
    }

    @Override
    public void removeAllViews() {
        if (conteneur != null)
            conteneur.removeAllViews();
    }
}
