/*
 * Language picker: it inflates a radio-group layout, styles each language button with a sized
 * selector drawable and the app font, and checks the button whose code equals BaseActivity.info.
 * When the checked button changes, the listener maps its id to a language code. If that code
 * differs from BaseActivity.info, it stores the code through BaseActivity.setsplocalinfo and, on
 * success, calls the Restar callback. Styling and checking finish before the listener is attached.
 */
package mobi.alriro.common.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import androidx.annotation.AttrRes;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import mobi.alriro.common.R;
import mobi.alriro.fotocollage.application.FotoCollageApplication;
import mobi.alriro.lib.GoogleDownloadServer.CrashUtils;
import midatix.github.com.base_libs.activity.base.BaseActivity;

public class ChooselanguageLayout extends FrameLayout {

    /**
     * Only the one-argument constructor assigns this, after delegating, so it stays null when the
     * view is built from XML.
     */
    private Context mContext;
    private Restar restar;
    /**
     * Pixel size of the radio drawables, read from dimen size18.
     */
    int size;

    public ChooselanguageLayout(@NonNull Context context) {
        this(context,null);
        mContext=context;
    }

    public ChooselanguageLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    /**
     * Every constructor ends here, so initLayout runs once per instance whichever one is used.
     */
    public ChooselanguageLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout();
    }

    private void initLayout(){
        LayoutInflater.from(getContext()).inflate(R.layout.choose_language,this,true);

        RadioGroup group = (RadioGroup) findViewById(R.id.group);
        // size must be set before the RadioButton calls below, which use it for drawable bounds.
        size = (int) this.getResources().getDimension(R.dimen.size18);
        // Each of these calls styles one button and checks it if it matches
        // BaseActivity.info. The checks run before the listener is attached, so they
        // do not trigger a change.
        RadioButton(R.id.radio_en);
        RadioButton(R.id.radio_cn);
        RadioButton(R.id.radio_cn2);
        RadioButton(R.id.radio_es);
        RadioButton(R.id.radio_br);
        RadioButton(R.id.radio_fr);
        RadioButton(R.id.radio_de);
        RadioButton(R.id.radio_ja);
        RadioButton(R.id.radio_it);
        RadioButton(R.id.radio_ar);
        RadioButton(R.id.radio_ko);
        RadioButton(R.id.radio_in);
        RadioButton(R.id.radio_tu);
        RadioButton(R.id.radio_ru);

        TextView textView= (TextView) findViewById(R.id.title);
        textView.setTypeface(FotoCollageApplication.TextFont);
        textView.getPaint().setFakeBoldText(true);

        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
            // Starts as the current locale's language plus country, and keeps that value when the
            // checked id matches none of the listed buttons.
            String serlect= BaseActivity.localeinfo.getLanguage()+BaseActivity.localeinfo.getCountry();
            if (checkedId==R.id.radio_en){
                serlect=BaseActivity.envalue;

            }
            if (checkedId==R.id.radio_cn){
            serlect=BaseActivity.cnvalue;
            }
            if (checkedId==R.id.radio_cn2){
                serlect=BaseActivity.twvalue;
            }
            if (checkedId==R.id.radio_es){
                serlect=BaseActivity.esvalue;
            }
            if (checkedId==R.id.radio_br){
                serlect=BaseActivity.ptvalue;
            }
            if (checkedId==R.id.radio_fr){
                serlect=BaseActivity.frvalue;
            }
            if (checkedId==R.id.radio_de){
                serlect=BaseActivity.devalue;
            }

            if (checkedId==R.id.radio_ja){
                serlect=BaseActivity.jpvalue;
            }

                if (checkedId==R.id.radio_it){
                    serlect=BaseActivity.itvalue;
                }

            if (checkedId==R.id.radio_ar){
                serlect=BaseActivity.arvalue;
            }

            if (checkedId==R.id.radio_ko){
                serlect=BaseActivity.krvalue;
            }

            if (checkedId==R.id.radio_in){
                serlect=BaseActivity.invalue;
            }
            if (checkedId==R.id.radio_tu){
                serlect=BaseActivity.trvalue;
            }
            if (checkedId==R.id.radio_ru){
                serlect=BaseActivity.ruvalue;
            }
            // Example: with info equal to envalue, checking radio_fr gives frvalue, which differs,
            // so it is stored. Checking radio_en in that state changes nothing. A restart happens
            // only when setsplocalinfo reports success and a Restar has been set.
            if (!serlect.equals( BaseActivity.info)){
                if (BaseActivity.setsplocalinfo(FotoCollageApplication.context,serlect)){

                    if (restar!=null){
                        CrashUtils.setLog("Setting - click "+serlect);
                    restar.restart();
                }}
            }}
        });
    }
    /**
     * Styles one button and checks it when both its id and BaseActivity.info match. The chain
     * returns after the first match. setCompoundDrawables draws with the drawable's own bounds, so
     * setBounds must come before it.
     */
    private void RadioButton(int id){
        RadioButton button = (RadioButton) findViewById(id);
        Drawable drawable = this.getResources().getDrawable(R.drawable.selector_radio);
        drawable.setBounds(0, 0, size, size);
        button.setCompoundDrawables(drawable, null,null, null);
        button.setTypeface(FotoCollageApplication.TextFont);
        if (id==R.id.radio_en&&BaseActivity.info.equals(BaseActivity.envalue)){
            button.setChecked(true);return;
        }
        if (id==R.id.radio_cn&&BaseActivity.info.equals(BaseActivity.cnvalue)){
            button.setChecked(true);return;
        }

        if (id==R.id.radio_cn2&&BaseActivity.info.equals(BaseActivity.twvalue)){
            button.setChecked(true);return;
        }
        if (id==R.id.radio_es&&BaseActivity.info.equals(BaseActivity.esvalue)){
            button.setChecked(true);return;
        }
        if (id==R.id.radio_br&&BaseActivity.info.equals(BaseActivity.ptvalue)){
            button.setChecked(true);return;
        }
        if (id==R.id.radio_fr&&BaseActivity.info.equals(BaseActivity.frvalue)){
            button.setChecked(true);return;
        }
        if (id==R.id.radio_de&&BaseActivity.info.equals(BaseActivity.devalue)){
            button.setChecked(true);return;
        }

        if (id==R.id.radio_ja&&BaseActivity.info.equals(BaseActivity.jpvalue)){
            button.setChecked(true);return;
        }

        if (id==R.id.radio_it&&BaseActivity.info.equals(BaseActivity.itvalue)){
            button.setChecked(true);return;
        }

        if (id==R.id.radio_ar&&BaseActivity.info.equals(BaseActivity.arvalue)){
            button.setChecked(true);return;
        }

        if (id==R.id.radio_ko&&BaseActivity.info.equals(BaseActivity.krvalue)){
            button.setChecked(true);return;
        }

        if (id==R.id.radio_in&&BaseActivity.info.equals(BaseActivity.invalue)){
            button.setChecked(true);return;
        }
        if (id==R.id.radio_tu&&BaseActivity.info.equals(BaseActivity.trvalue)){
            button.setChecked(true);return;
        }
        if (id==R.id.radio_ru&&BaseActivity.info.equals(BaseActivity.ruvalue)){
            button.setChecked(true);return;
        }
    }


    /**
     * The container and every language button get the same listener, so a tap on a button reaches
     * it as well as the checked-change listener.
     */
    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        super.setOnClickListener(l);
        findViewById(R.id.radio_en).setOnClickListener(l);
        findViewById(R.id.radio_cn).setOnClickListener(l);
        findViewById(R.id.radio_cn2).setOnClickListener(l);
        findViewById(R.id.radio_es).setOnClickListener(l);
        findViewById(R.id.radio_br).setOnClickListener(l);
        findViewById(R.id.radio_fr).setOnClickListener(l);
        findViewById(R.id.radio_de).setOnClickListener(l);
        findViewById(R.id.radio_ja).setOnClickListener(l);
        findViewById(R.id.radio_it).setOnClickListener(l);
        findViewById(R.id.radio_ar).setOnClickListener(l);
        findViewById(R.id.radio_ko).setOnClickListener(l);
        findViewById(R.id.radio_in).setOnClickListener(l);
        findViewById(R.id.radio_tu).setOnClickListener(l);
        findViewById(R.id.radio_ru).setOnClickListener(l);
    }

    /**
     * Called after a new language has been stored; with no Restar set, nothing restarts.
     */
    public interface Restar{
        public void restart();
    }
    public void setRestar(Restar restar){
        this.restar=restar;
    }
}
