/*
 * Checks the two ad-hiding rules. A purchase list hides ads only if it contains this app's own
 * no-ads product id. A locally stored no-ads flag lapses once its saved date is more than thirty
 * days old.
 */
package mobi.alriro.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.android.billingclient.api.Purchase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

import mobi.alriro.fotocollage.application.FotoCollageApplication;

@RunWith(RobolectricTestRunner.class)
public class AdshowHelpTest {

    /**
     * Builds a Purchase from minimal JSON holding a product id and a token of "t-" plus the sku;
     * the throws clause covers the constructor's JSON parsing.
     */
    private static Purchase purchase(String sku) throws Exception {
        return new Purchase("{\"productId\":\"" + sku + "\",\"purchaseToken\":\"t-" + sku + "\"}", "sig");
    }

    @Test
    public void adsHideOnlyForThisAppsNoAdsPurchase() throws Exception {
        assertEquals("FotoCollage", FotoCollageApplication.getIsWhichApp());
        assertEquals("fotocollage_noads", AdshowHelp.getAdkey());
        assertFalse(AdshowHelp.ishidead(null));
        // Another app's no-ads id does not count, while the matching id counts at any position in
        // the list.
        assertFalse(AdshowHelp.ishidead(Collections.singletonList(purchase("collagemaker_noads"))));
        assertTrue(AdshowHelp.ishidead(Arrays.asList(purchase("buy_flower_sticker"), purchase("fotocollage_noads"))));
    }

    @Test
    public void localNoAdsFlagLapsesAfterThirtyDays() {
        // Fresh preferences start with the flag off.
        assertFalse(AdshowHelp.getlocalvalue());
        AdshowHelp.setlocalvalue(true);
        assertTrue(AdshowHelp.getlocalvalue());

        // The L suffix keeps the product in long: 31 days is 2,678,400,000 ms, which is above the
        // int maximum of 2,147,483,647.
        long thirtyOneDaysAgo = System.currentTimeMillis() - 31L * 24 * 60 * 60 * 1000;
        // Writes the saved date straight into the "local_showad" preferences; commit is
        // synchronous, so the next read sees the backdated value.
        FotoCollageApplication.context.getSharedPreferences("local_showad", Context.MODE_PRIVATE).edit()
                .putLong("lastdate", thirtyOneDaysAgo).commit();
        assertFalse(AdshowHelp.getlocalvalue());
        // the lapsed flag was cleared, not only ignored
        FotoCollageApplication.context.getSharedPreferences("local_showad", Context.MODE_PRIVATE).edit()
                .putLong("lastdate", System.currentTimeMillis()).commit();
        assertFalse(AdshowHelp.getlocalvalue());
    }
}
