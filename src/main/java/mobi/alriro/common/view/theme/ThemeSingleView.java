/*
 * Compound toolbar view that inflates `themesinglelayout` into itself. Every constructor runs
 * `init`, which looks up six buttons (hide, replace, adjust, crop, mirror, flip) and five text
 * labels and applies the application-wide `TextFont` to the labels; hide has no label. The buttons
 * are exposed through getters, and `resetSelection` clears their selected state.
 */
package mobi.alriro.common.view.theme;

import android.content.Context;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import mobi.alriro.common.R;
import mobi.alriro.fotocollage.application.FotoCollageApplication;

public class ThemeSingleView extends RelativeLayout {
    private View btn_hide;
    private View btn_replace;
    private View btn_adjust;
    private View btn_crop;
    private View btn_mirror;
    private View btn_flip;
    private TextView btn_replaceText;
    private TextView btn_adjustText;
    private TextView btn_cropText;
    private TextView btn_mirrorText;
    private TextView btn_flipText;

    public ThemeSingleView(Context context) {
        super(context);
        init();
    }
    public ThemeSingleView (Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public ThemeSingleView (Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Inflating with `attachToRoot` true makes the layout's views children of this
     * `RelativeLayout`, which is why `findViewById` on this view finds them immediately
     * afterwards.
     */
    private void init(){
        LayoutInflater mInflater = (LayoutInflater) this.getContext().getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        mInflater.inflate(R.layout.themesinglelayout, this,true);

        btn_hide=findViewById(R.id.btn_hide);
        btn_replace=findViewById(R.id.btn_replace);
        btn_adjust=findViewById(R.id.btn_adjust);
        btn_crop=findViewById(R.id.btn_crop);
        btn_mirror=findViewById(R.id.btn_mirror);
        btn_flip=findViewById(R.id.btn_flip);
        btn_replaceText=(TextView)findViewById(R.id.btn_replaceText);
        btn_adjustText=(TextView)findViewById(R.id.btn_adjustText);
        btn_cropText=(TextView)findViewById(R.id.btn_cropText);
        btn_mirrorText=(TextView)findViewById(R.id.btn_mirrorText);
        btn_flipText=(TextView)findViewById(R.id.btn_flipText);
        // `TextFont` is a static read once at construction, so a typeface set on the application
        // later does not reach an existing view.
        btn_replaceText.setTypeface(FotoCollageApplication.TextFont);
        btn_adjustText.setTypeface(FotoCollageApplication.TextFont);
        btn_cropText.setTypeface(FotoCollageApplication.TextFont);
        btn_mirrorText.setTypeface(FotoCollageApplication.TextFont);
        btn_flipText.setTypeface(FotoCollageApplication.TextFont);
    }

    /** Clears the selected state of every button. */
    public void resetSelection() {
        // This covers all six buttons, including hide, and only their selected flag; the text
        // labels are untouched.
        for (View button : new View[]{btn_hide, btn_replace, btn_adjust, btn_crop, btn_mirror, btn_flip}) {
            button.setSelected(false);
        }
    }

    public View getBtn_hide() {
        return btn_hide;
    }

    public View getBtn_replace() {
        return btn_replace;
    }

    public View getBtn_adjust() {
        return btn_adjust;
    }

    public View getBtn_crop() {
        return btn_crop;
    }

    public View getBtn_mirror() {
        return btn_mirror;
    }

    public View getBtn_flip() {
        return btn_flip;
    }
}
