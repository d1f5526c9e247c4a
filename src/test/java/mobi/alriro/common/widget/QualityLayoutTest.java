package mobi.alriro.common.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.RadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import midatix.github.com.base_libs.Utils.PreferenceUtils;
import mobi.alriro.common.R;
import mobi.alriro.common.activity.SysConfig;

@RunWith(RobolectricTestRunner.class)
public class QualityLayoutTest {

    @Test
    public void choosingHighIsStoredAndReadBack() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        QualityLayout quality = new QualityLayout(activity);
        // nothing stored yet: auto is checked and exports use the middle size
        assertTrue(((RadioButton) quality.findViewById(R.id.radio_auto)).isChecked());
        assertEquals(SysConfig.MIDDLE, SysConfig.EXPORT_SIZE);

        quality.findViewById(R.id.radio_large).performClick();
        assertEquals(SysConfig.MAX, PreferenceUtils.getString(activity, PreferenceUtils.Key.OUTSIZE, ""));
        assertEquals(SysConfig.MAX_SIZE, PreferenceUtils.getInt(activity, PreferenceUtils.Key.OUTSIZE_INT, 0));

        QualityLayout reopened = new QualityLayout(activity);
        assertTrue(((RadioButton) reopened.findViewById(R.id.radio_large)).isChecked());
        assertEquals(SysConfig.LARGE, SysConfig.EXPORT_SIZE);
    }
}
