/*
 * Opens the web screen with a local asset URL and a title in its intent extras. It checks that the
 * WebView was asked to load exactly that URL and that the close button finishes the screen.
 */
package com.example.module_setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import mobi.alriro.common.R;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Test
    public void thePassedPageIsLoadedAndCloseLeaves() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra(WebViewActivity.WEB_URL, "file:///android_asset/font_license.html")
                .putExtra(WebViewActivity.TITLE_NAME, "Font license");
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();

        WebView webView = activity.findViewById(R.id.webview);
        // The shadow records the last URL handed to the WebView, so this checks that the extra
        // reached it unchanged.
        assertEquals("file:///android_asset/font_license.html", Shadows.shadowOf(webView).getLastLoadedUrl());
        activity.findViewById(R.id.web_close).performClick();
        assertTrue(activity.isFinishing());
    }
}
