/*
 * Checks that picking a language row stores the choice in BaseActivity and closes the screen.
 * Screens built afterwards must use that locale and mark the same row as chosen. The @After step
 * puts back the stored choice and the JVM default locale, so later tests see the system setting.
 */
package com.example.module_setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

import midatix.github.com.base_libs.activity.base.BaseActivity;
import resources.IdResources;

@RunWith(RobolectricTestRunner.class)
public class LanguageActivityTest {
    /**
     * Captured when JUnit creates the instance, before the test changes anything, so restoreLocale
     * can return to it.
     */
    private final Locale before = Locale.getDefault();

    @After
    public void restoreLocale() {
        // The chosen language is also held in BaseActivity's statics; later screens of this run
        // follow the system again.
        BaseActivity.setsplocalinfo(RuntimeEnvironment.getApplication(), BaseActivity.defaultvalue);
        Locale.setDefault(before);
    }

    private static View rowAt(RecyclerView list, int position) {
        // Runs pending main-looper work so the adapter's items are in place, then measures and
        // lays out the list so view holders exist. Without a layout,
        // findViewHolderForAdapterPosition returns null and reading itemView throws.
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void aPickedLanguageIsKeptAndTheNextScreenUsesIt() {
        LanguageActivity activity = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        RecyclerView list = activity.findViewById(IdResources.languageList);
        // "Follow system" is the stored choice at first, so its row carries the check mark.
        assertEquals(View.VISIBLE, rowAt(list, 0).findViewById(IdResources.languageItemCheck).getVisibility());
        assertEquals(View.GONE, rowAt(list, 2).findViewById(IdResources.languageItemCheck).getVisibility());

        rowAt(list, 2).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(BaseActivity.bgvalue, BaseActivity.getsplocalinfo(activity));

        // A fresh, unrelated activity is built to show that the stored choice reaches later
        // screens, here as the "bg" language of its configuration.
        FeedbackActivity next = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        assertEquals("bg", next.getResources().getConfiguration().locale.getLanguage());
        LanguageActivity again = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        RecyclerView againList = again.findViewById(IdResources.languageList);
        assertEquals(View.VISIBLE, rowAt(againList, 2).findViewById(IdResources.languageItemCheck).getVisibility());
    }
}
