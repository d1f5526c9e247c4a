/*
 * A collage-template tile with a background image, a shadow preview drawn from a LayoutPuzzle, a
 * title, a selection mask and a "new" red point. The single-view addView and removeAllViews go to
 * the inner conteneur container, so added children sit inside the tile frame instead of over it.
 * setSelected and freeset only toggle the marker views and the title color.
 */
package mobi.alriro.common.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import mobi.alriro.common.R;
import mobi.alriro.fotocollage.application.FotoCollageApplication;
import mobi.alriro.fotocollage.view.ShadowBackgroundView;
import mobi.alriro.lib.bitmap.BitmapUtil;
import mobi.alriro.lib.collage.create.LayoutPuzzle;

public class IconCollageView extends RelativeLayout {
    private RelativeLayout conteneur;
    private View selectMask;
    private ShadowBackgroundView icon_shadow_view;
    private ImageView bgImage,freesel;
    private TextView title;
    private OnClickListener listener;
    private ImageView redpoint;
    public IconCollageView(Context context) {
        super(context);
        iniView();
    }

    private void iniView(){
        LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_icon_collage, this, true);
        bgImage = (ImageView) findViewById(R.id.bg_image);
        conteneur = (RelativeLayout) findViewById(R.id.conteneur);
        selectMask = findViewById(R.id.selected_mask);
        freesel =findViewById(R.id.freesel);
        redpoint = findViewById(R.id.redpoint);
        icon_shadow_view = (ShadowBackgroundView)findViewById(R.id.icon_shadow_view);
        title =(TextView)findViewById(R.id.icon_title);
        title.setTypeface(FotoCollageApplication.TextFont);
        bgImage.setImageResource(R.color.white);

    }
    /**
     * Shows the red point for true and sets it GONE for false, so it takes no space when hidden.
     */
    public void setIsNew(Boolean isnew){
        if(isnew){
            redpoint.setVisibility(VISIBLE);
        }
        else {
            redpoint.setVisibility(GONE);
        }
    }
    /**
     * Only this one-argument overload goes to conteneur; while conteneur is null the child is not
     * added at all.
     */
    @Override
    public void addView(View child) {
        if (conteneur != null) {
            conteneur.addView(child);
        }
    }

    public void setPuzzle(LayoutPuzzle puzzle) {
        icon_shadow_view.setPuzzle(puzzle);
    }

    public void setShadowVisibility(int v) {
        // disableHardwareRendering is called on every visibility change, before the shadow view is
        // shown or hidden.
        icon_shadow_view.disableHardwareRendering(icon_shadow_view);
        icon_shadow_view.setVisibility(v);
    }

    public void setBgBitmap(Bitmap bgb) {
        bgImage.setImageBitmap(bgb);
    }
    /**
     * Glide loads the resource id and fills bgImage asynchronously, not before this returns.
     */
    public void setBgBitmap(int id) {
        Glide.with(getContext()).load(id).into(bgImage);

    }
    /**
     * super.setSelected is not called, so only the mask and title color show the selection; the
     * free marker is hidden in both cases.
     */
    @Override
    public void setSelected(boolean selected) {
        if (selected) {
            selectMask.setVisibility(VISIBLE);
            setTitleColor(Color.WHITE);
        } else {
            setTitleColor(Color.parseColor("#4dffffff"));
            selectMask.setVisibility(View.INVISIBLE);
        }
        freesel.setVisibility(View.GONE);
    }
    /**
     * Both branches hide freesel and the selection mask; only the title color differs, white when
     * selected and translucent white otherwise.
     */
    public void freeset(boolean selected) {
        if (selected) {
            freesel.setVisibility(GONE);
            setTitleColor(Color.WHITE);
        } else {
            freesel.setVisibility(View.GONE);
            setTitleColor(Color.parseColor("#4dffffff"));
        }
        selectMask.setVisibility(GONE);
    }
    public void setTitleColor(int color){
        title.setTextColor(color);
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    @Override
    public void removeAllViews() {
        if (conteneur != null)
            conteneur.removeAllViews();
    }

    /**
     * After this bgImage is null, so neither setBgBitmap overload may be called on this view
     * again.
     */
    public void recycle() {
        BitmapUtil.RecycleImageView(bgImage);
        bgImage =null;
    }
}
