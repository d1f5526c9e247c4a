/*
 * A settings panel for export image quality with three radio choices (large, middle, auto), each
 * paired with a label button. On inflation it reads the stored OUTSIZE string, checks the matching
 * radio and sets the static SysConfig.EXPORT_SIZE. When the group's selection changes it saves the
 * choice back through UtilsShared as a string and an int. setOnClickListener attaches one listener
 * to the panel and to all six buttons.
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
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import midatix.github.com.base_libs.Utils.UtilsShared;

import mobi.alriro.common.R;
import mobi.alriro.common.activity.SysConfig;
import mobi.alriro.fotocollage.application.FotoCollageApplication;
import mobi.alriro.lib.sysutillib.PreferencesUtil;

public class QualityLayout extends FrameLayout {

    private RadioButton auto,hightv,regulartv;
    private RadioButton large;
    private RadioButton middle;
    private RadioButton autotv;
    private Context mContext;
    /**
     * mContext is set only on this path, and only after initLayout has already run through the
     * chained constructors.
     */
    public QualityLayout(@NonNull Context context) {
        this(context, null);
        this.mContext = context;
    }

    public QualityLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QualityLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout();
    }


    private void initLayout() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.layout_quality, this, true);
        RadioGroup group = findViewById(R.id.group);
        middle = findViewById(R.id.radio_middle);
        large = findViewById(R.id.radio_large);
        auto = findViewById(R.id.radio_auto);
        hightv = findViewById(R.id.hightv);
        regulartv = findViewById(R.id.regulartv);
        autotv = findViewById(R.id.autotv);
        // setCompoundDrawables draws with the drawable's current bounds, so each selector first
        // gets a size18 square. Each button has its own instance, so their checked states are
        // drawn separately.
        Drawable d1 = getResources().getDrawable(R.drawable.selector_radio);
        d1.setBounds(0, 0, (int)getResources().getDimension(R.dimen.size18), (int)getResources().getDimension(R.dimen.size18));
        Drawable d2 = getResources().getDrawable(R.drawable.selector_radio);
        d2.setBounds(0, 0, (int)getResources().getDimension(R.dimen.size18), (int)getResources().getDimension(R.dimen.size18));
    large.setCompoundDrawables(d1, null,null,null);
    middle.setCompoundDrawables(d2, null,null,null);

        Drawable d3 = getResources().getDrawable(R.drawable.selector_radio);
        d3.setBounds(0, 0, (int)getResources().getDimension(R.dimen.size18), (int)getResources().getDimension(R.dimen.size18));
        auto.setCompoundDrawables(d3, null,null,null);

        // The stored OUTSIZE string picks the checked radio and EXPORT_SIZE. MIX maps to the
        // middle radio and MINI, MAX to large and LARGE. Anything else, including the empty
        // default when nothing is stored, maps to auto and MIDDLE.
        if(UtilsShared.getString(getContext(), UtilsShared.SettingField.OUTSIZE, "").equals(SysConfig.MIX)) {
            middle.setChecked(true);
            SysConfig.EXPORT_SIZE = SysConfig.MINI;
        } else if(UtilsShared.getString(getContext(), UtilsShared.SettingField.OUTSIZE, "").equals(SysConfig.MAX)) {
            large.setChecked(true);
            SysConfig.EXPORT_SIZE = SysConfig.LARGE;
        }
        else {
            auto.setChecked(true);
            SysConfig.EXPORT_SIZE = SysConfig.MIDDLE;
        }

        TextView text = (TextView) findViewById(R.id.title);
        text.setTypeface(FotoCollageApplication.TextFont);
        text.getPaint().setFakeBoldText(true);
        middle.setTypeface(FotoCollageApplication.TextFont);
        large.setTypeface(FotoCollageApplication.TextFont);
        hightv.setTypeface(FotoCollageApplication.TextFont);
        regulartv.setTypeface(FotoCollageApplication.TextFont);
        auto.setTypeface(FotoCollageApplication.TextFont);
        autotv.setTypeface(FotoCollageApplication.TextFont);


        // The change listener only saves the choice, as the OUTSIZE string and the OUTSIZE_INT
        // value; SysConfig.EXPORT_SIZE is set only in initLayout.
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                 // A label button maps to the same setting as its radio. Checking a label also
                 // checks its paired radio, which calls this listener once more with the radio's
                 // id and writes the same values again.
                 if (checkedId == large.getId()||checkedId==hightv.getId()) {
                    large.setChecked(true);
                    UtilsShared.putString(getContext(), UtilsShared.SettingField.OUTSIZE, SysConfig.MAX);
                    UtilsShared.putInt(getContext(), UtilsShared.SettingField.OUTSIZE_INT, SysConfig.MAX_SIZE);
                } else if (checkedId == middle.getId()||checkedId==regulartv.getId()) {
                    middle.setChecked(true);
                    UtilsShared.putString(getContext(), UtilsShared.SettingField.OUTSIZE, SysConfig.MIX);
                    UtilsShared.putInt(getContext(), UtilsShared.SettingField.OUTSIZE_INT, SysConfig.MIX_SIZE);
                } else if(checkedId==auto.getId()||checkedId==autotv.getId()){
                    auto.setChecked(true);
                    UtilsShared.putString(getContext(), UtilsShared.SettingField.OUTSIZE, SysConfig.AUTO);
                    UtilsShared.putInt(getContext(), UtilsShared.SettingField.OUTSIZE_INT, SysConfig.AUTO_SIZE);

                }
            }
        });


        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) ((LinearLayout) findViewById(R.id.content)).getLayoutParams();
    }


    /**
     * The same listener goes to this layout and to all six buttons, so a click on any choice
     * reaches it as well as the group's change handling.
     */
    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        super.setOnClickListener(l);
        findViewById(R.id.radio_middle).setOnClickListener(l);
        findViewById(R.id.radio_large).setOnClickListener(l);
        findViewById(R.id.hightv).setOnClickListener(l);
        findViewById(R.id.regulartv).setOnClickListener(l);
        findViewById(R.id.radio_auto).setOnClickListener(l);
        findViewById(R.id.autotv).setOnClickListener(l);
    }

    /**
     * Writes to the photo_size preference store under the key size, which is separate from the
     * UtilsShared OUTSIZE setting used above.
     */
    private void saveSize(String size){
        PreferencesUtil.save(getContext(),"photo_size","size",size);
    }

    private int getSize(){
        return 0;
    }
}
