/*
 * Checks that the various preference helpers are aliases of one store. A value written through one
 * name is read back through the others, and each typed read returns its default until the key is
 * written.
 */
package app.common;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import common.FlagStore;
import midatix.github.com.base_libs.Utils.PreferenceUtils;
import midatix.github.com.base_libs.Utils.SharedPreferencesUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** One setting, whichever of its names writes or reads it. */
@RunWith(RobolectricTestRunner.class)
public class SettingsNamesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void theOutputSizeAndAdRemovalAreTheSameSettingUnderEveryName() {
        // 2160 is written and 1080 is the default, so reading 2160 from both readers proves they
        // share the key.
        PreferenceUtils.putInt(context, PreferenceUtils.Key.OUTSIZE_INT, 2160);
        assertEquals(2160, ConfigReader.getInt(context, ConfigReader.ConfigKey.OUTSIZE_INT, 1080));
        assertEquals(2160, ExportSettings.getInt(context, ExportSettings.Key.OUTSIZE_INT, 1080));

        // Checked false first, so the later true can only come from this write.
        assertFalse(ConfigReader.getBoolean(context, ConfigReader.ConfigKey.ISBUY_AD, false));
        SharedPreferencesUtil.putBoolean(context, SharedPreferencesUtil.PrefKey.ISBUY_AD, true);
        assertTrue(ConfigReader.getBoolean(context, ConfigReader.ConfigKey.ISBUY_AD, false));
    }

    @Test
    public void flagsAndValuesKeepTheTypeOfTheirDefault() {
        assertFalse(PrefsUtils.get(context, "rate_pics", "hasroate", false));
        FlagStore.putBoolean(context, "rate_pics", "hasroate", true);
        assertTrue(PrefsUtils.get(context, "rate_pics", "hasroate", false));

        // A long default keeps the value a long: -1 before the write, 1800000 after it.
        assertEquals(-1L, (long) PrefsUtils.get(context, "cpuspeed2", "cpuspeed2", -1L));
        PrefsUtils.put(context, "cpuspeed2", "cpuspeed2", 1800000L);
        assertEquals(1800000L, (long) PrefsUtils.get(context, "cpuspeed2", "cpuspeed2", -1L));
        // A string key that was never written returns its empty default.
        assertEquals("", PrefsUtils.get(context, "Sort", "Sort_Bg", ""));
    }
}
