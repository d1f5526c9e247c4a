/*
 * Walks the settings screen as an unpaid user. The pro banner opens the upgrade screen and the
 * language row opens LanguageActivity. The feedback row first asks for picture permission and
 * opens FeedbackActivity once it is granted. Restoring purchases ends in a toast saying none was
 * found, while the app stays unpaid.
 */
package com.example.module_setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.res.StringRes;
import mobi.alriro.fotocollage.FotoCollageProActivity;
import pro.ProChecker;
import settingres.IdResources;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /**
     * Finds a settings row by its shown name rather than by position. The list is laid out tall
     * enough (4000 px) for every row to be attached, then its children are searched for a name
     * TextView whose text equals the string resource. Only attached children are searched, so a
     * row below the laid-out height fails with an AssertionError naming it.
     */
    private static View rowNamed(SettingActivity activity, RecyclerView list, int nameRes) {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        String name = activity.getString(nameRes);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.contentEquals(((TextView) row.findViewById(IdResources.item_setting_name)).getText())) {
                return row;
            }
        }
        throw new AssertionError("no row " + name);
    }

    @Test
    public void rowsOpenTheirScreensAndRestoreFindsNothingToUnlock() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        RecyclerView list = activity.findViewById(IdResources.setting_grid);
        // Unpaid: the pro banner offers the upgrade and shows no "pro" mark.
        assertFalse(ProChecker.isPro(activity));
        assertEquals(View.GONE, activity.findViewById(IdResources.img_more).getVisibility());
        activity.findViewById(IdResources.btn_to_pro).performClick();
        assertEquals(FotoCollageProActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        rowNamed(activity, list, StringRes.language).performClick();
        Intent language = shadowOf(activity).getNextStartedActivity();
        assertEquals(LanguageActivity.class.getName(), language.getComponent().getClassName());

        // Feedback waits for the picture permission: the first tap only asks for it.
        rowNamed(activity, list, StringRes.feedback).performClick();
        // The first tap records an intent without a component, so the feedback screen was not
        // opened.
        assertEquals(null, shadowOf(activity).getNextStartedActivity().getComponent());
        // Both media permissions are granted so that the second tap gets past the permission
        // check.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED);
        rowNamed(activity, list, StringRes.feedback).performClick();
        Intent feedback = shadowOf(activity).getNextStartedActivity();
        assertEquals(FeedbackActivity.class.getName(), feedback.getComponent().getClassName());

        rowNamed(activity, list, StringRes.restore_purchase).performClick();
        // Advancing the main looper two seconds runs any work the restore posts within that time,
        // so its toast is shown before it is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(activity.getString(StringRes.no_purchase_found), ShadowToast.getTextOfLatestToast());
        assertFalse(ProChecker.isPro(activity));
    }
}
