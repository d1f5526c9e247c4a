/*
 * Builds a framed icon cell from a background image, a container for child views, a selection mask
 * and a ShadowBackgroundView that draws a LayoutPuzzle. The single-argument addView and
 * removeAllViews act on the inner container instead of on this layout, and setSelected shows or
 * hides the mask. On small screens, as SysConfig judges them, iniView shrinks the pieces to fixed
 * dp sizes centered in the cell.
 */
package mobi.alriro.fotocollage.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import mobi.alriro.fotocollage.R;
import mobi.alriro.fotocollage.activity.SysConfig;
import mobi.alriro.fotocollage.view.ShadowBackgroundView;
import mobi.alriro.lib.bitmap.BitmapUtil;
import mobi.alriro.lib.collage.create.LayoutPuzzle;
import mobi.alriro.lib.sysutillib.ScreenInfoUtil;

/**
 * 描述：展示icon的相框
 */
public class IconCollageView extends RelativeLayout {

    private ImageView bgImage;
    private RelativeLayout conteneur;
    private OnClickListener listener;

    public IconCollageView(Context context) {
        super(context);
        iniView();
    }

    private View selectMask;
    private ShadowBackgroundView icon_shadow_view;
    private void iniView() {
        LayoutInflater mLayoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mLayoutInflater.inflate(R.layout.view_icon_collage, this, true);

        bgImage = (ImageView) findViewById(R.id.bg_image);
        conteneur = (RelativeLayout) findViewById(R.id.conteneur);
        selectMask = findViewById(R.id.selected_mask);
        icon_shadow_view = (ShadowBackgroundView) findViewById(R.id.icon_shadow_view);
        // Background and mask get 57dp squares, while the container and the shadow share the 55dp
        // params, so a 1dp band of background and mask shows on each side.
        if (SysConfig.isMinScreen()) {

            RelativeLayout.LayoutParams pp = new RelativeLayout.LayoutParams(ScreenInfoUtil.dip2px(getContext(),57),ScreenInfoUtil.dip2px(getContext(),57));
            pp.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);
            bgImage.setLayoutParams(pp);

            RelativeLayout.LayoutParams pp1 = new RelativeLayout.LayoutParams(ScreenInfoUtil.dip2px(getContext(),55),ScreenInfoUtil.dip2px(getContext(),55));
            pp1.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);
            conteneur.setLayoutParams(pp1);

            RelativeLayout.LayoutParams pp2 = new RelativeLayout.LayoutParams(ScreenInfoUtil.dip2px(getContext(),57),ScreenInfoUtil.dip2px(getContext(),57));
            pp2.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);
            selectMask.setLayoutParams(pp2);
            icon_shadow_view.setLayoutParams(pp1);
        }
    }

    @Override
    public void addView(View child) {
        // Children added before the container has been found are dropped, not added to this
        // layout.
        if (conteneur != null) {
            conteneur.addView(child);
        }
    }

    public void setPuzzle(LayoutPuzzle puzzle) {
        icon_shadow_view.setPuzzle(puzzle);
    }
    public void setShadowVisibility(int visibility) {
        icon_shadow_view.setVisibility(visibility);
    }

    public void setBgBitmap(Bitmap bitmap) {
        bgImage.setImageBitmap(bitmap);
    }


    @Override
    public void setSelected(boolean selected) {
        // Only the mask changes; super is not called, so this view's own selected state stays as
        // it was.
        if(selected){
            selectMask.setVisibility(View.VISIBLE);
        }else{
            selectMask.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void removeAllViews() {
        if (conteneur != null) {
            conteneur.removeAllViews();
        }
    }

    /**
     * After this call bgImage is null and setBgBitmap would throw, so call it only once the cell
     * is finished.
     */
    public  void recycle() {
        BitmapUtil.RecycleImageView(bgImage);
        bgImage = null;
    }
}
