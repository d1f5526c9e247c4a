/*
 * Opens BrushBannerActivity for a brush pack type and checks its action button. For a pack whose
 * zip file exists and whose preference flag is false, the button reads "downloaded", and a click
 * finishes with result code 1006 and stores the pack's type name in ResultState. For a paid type
 * it shows the price. Static state in StickerForNew, BrushBannerActivity and BillingPurchaseSaver
 * is cleared first, so an earlier list, context or subscription cannot change what the screen
 * shows.
 */
package mobi.alriro.newsticker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import mobi.alriro.fotocollage.R;
import mobi.alriro.lib.GoogleDownloadServer.GoogleServiceUtils;
import mobi.alriro.lib.download.ResultState;
import mobi.alriro.newsticker.billing.BillingPurchaseSaver;

@RunWith(RobolectricTestRunner.class)
public class BrushBannerActivityTest {

    /**
     * Each call builds a fresh, resumed activity for the given typeEnum with isFinish set to true.
     */
    private BrushBannerActivity open(String typeEnum) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrushBannerActivity.class)
                .putExtra("typeEnum", typeEnum).putExtra("isFinish", true);
        return Robolectric.buildActivity(BrushBannerActivity.class, intent).setup().get();
    }

    /** A downloaded pack whose ad was watched is handed back for use; a paid pack stays at its price. */
    @Test
    public void downloadedPackIsUsedAndPaidPackStaysLocked() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        StickerForNew.appContext = null;
        BrushBannerActivity.bannerList = null;
        BillingPurchaseSaver.subscribed = false;
        // commit() writes synchronously, so the flag is already false when the activity reads it
        // during setup just below.
        app.getSharedPreferences("ANIMAL", Context.MODE_PRIVATE).edit().putBoolean("ANIMAL", false).commit();
        // An empty file at the pack's zip save path is enough for the test to expect the
        // "downloaded" label; createNewFile returns false if the file already exists, which would
        // fail the assert.
        File pack = new File(GoogleServiceUtils.getStickerSaveZip("brush_animalface"));
        pack.getParentFile().mkdirs();
        assertTrue(pack.createNewFile());

        BrushBannerActivity activity = open("animal");
        assertEquals("Animalface", ((TextView) activity.findViewById(R.id.title_name)).getText().toString());
        assertEquals(app.getString(R.string.downloaded), ((TextView) activity.findViewById(R.id.btn_name)).getText().toString());
        activity.findViewById(R.id.bt).performClick();
        assertTrue(activity.isFinishing());
        // The result code is read from the activity shadow, which records what setResult was given
        // before finishing.
        assertEquals(1006, shadowOf(activity).getResultCode());
        assertEquals("ANIMAL", ResultState.typeName);

        // With subscribed left false, this type is expected to show its price text instead of a
        // download state.
        BrushBannerActivity paid = open("tatoo");
        assertEquals("$ 0.99", ((TextView) paid.findViewById(R.id.btn_name)).getText().toString());
    }
}
