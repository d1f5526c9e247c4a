/*
 * Drives the shop screen from the static bean lists on BaseActivity. The sticker test opens the
 * shop the way the sticker screen does, then checks the title, the row count and each row's price
 * label. It also checks that clicking a group that is not yet downloaded starts BannerActivity
 * with that group's bean. The pro test puts a "sub" row first and checks that it starts
 * BuyProV3Activity for a result, and that pressing the perpetual option there leaves the app
 * unpaid. Both tests set the static config flags and clear the shared list they use before
 * building the shop, because these statics persist across tests.
 */
package mobi.alriro.common.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import app.common.AppConfig;
import midatix.github.com.base_libs.activity.base.BaseActivity;
import midatix.github.com.base_libs.bean.NewBannerBean;
import mobi.alriro.common.CommonResources.IdRes;
import mobi.alriro.fotocollage.BuyProV3Activity;
import mobi.alriro.fotocollage.R;
import mobi.alriro.newsticker.activity.BannerActivity;
import pro.ProChecker;

@RunWith(RobolectricTestRunner.class)
public class ShopActivityTest {

    /**
     * Uses one string as both the group id and its English name; local marks the group as already
     * on the device, which shows here as the "downloaded" label.
     */
    private static NewBannerBean sticker(String only, boolean local) {
        NewBannerBean bean = new NewBannerBean();
        bean.setOnly(only);
        bean.setEn(only);
        bean.setType(NewBannerBean.Sticker);
        bean.setLocal(local);
        bean.initBanner(NewBannerBean.Sticker);
        return bean;
    }

    @Test
    public void theStickerShopListsTheGroupsAndOpensOneForDownload() {
        AppConfig.appContext = RuntimeEnvironment.getApplication();
        AppConfig.throttleReady = true;
        BaseActivity.initGoogleServer = true;
        BaseActivity.stickerList.clear();
        BaseActivity.stickerList.add(sticker("emoji", true));
        BaseActivity.stickerList.add(sticker("cats", false));
        NewBannerBean gold = sticker("gold", false);
        gold.setPro(true);
        BaseActivity.stickerList.add(gold);

        // The sticker screen opens the shop on its sticker page.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The intent started from the host is captured and replayed into a new ShopActivity, so
        // the shop receives exactly the extras that openShopActivity sets for page 1.
        midatix.github.com.base_libs.Utils.AppConfig.openShopActivity(host, 1);
        Intent open = shadowOf(host).getNextStartedActivity();
        ShopActivity shop = Robolectric.buildActivity(ShopActivity.class, open).setup().get();

        // The sticker page hides the bar and shows the sticker title.
        assertEquals(View.GONE, shop.findViewById(IdRes.bar).getVisibility());
        assertEquals(shop.getString(R.string.bottom_5sticker),
                ((TextView) shop.findViewById(IdRes.title_name)).getText().toString());
        RecyclerView list = shop.findViewById(IdRes.rcy_banner);
        shadowOf(Looper.getMainLooper()).idle();
        // measure(0, 0) passes UNSPECIFIED specs; the layout to 1080 by 1920 then creates view
        // holders for all three rows, so the position lookups below are not null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // There is one row per bean in stickerList, in the order the beans were added.
        assertEquals(3, list.getAdapter().getItemCount());
        View built = list.findViewHolderForAdapterPosition(0).itemView;
        View online = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("emoji", ((TextView) built.findViewById(R.id.name)).getText().toString());
        assertEquals(shop.getString(R.string.downloaded),
                ((TextView) built.findViewById(R.id.price)).getText().toString());
        // A group that is not yet downloaded shows the ad_messenge_top text in its price slot.
        assertEquals(shop.getString(R.string.ad_messenge_top),
                ((TextView) online.findViewById(R.id.price)).getText().toString());
        // A pro-only group stays marked PRO while the store answers unpaid.
        assertEquals("PRO", ((TextView) list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.price)).getText().toString());

        // Clicking the online row starts BannerActivity with that row's bean under the "list"
        // extra.
        online.performClick();
        Intent detail = shadowOf(shop).getNextStartedActivity();
        assertEquals(BannerActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("cats", ((NewBannerBean) detail.getSerializableExtra("list")).getOnly());
    }

    @Test
    public void theProRowOpensTheProPageWhichStaysUnpaid() {
        AppConfig.appContext = RuntimeEnvironment.getApplication();
        BaseActivity.initGoogleServer = true;
        // Without intent extras, the shop is built from allList, so this test fills that list
        // instead.
        BaseActivity.allList.clear();
        NewBannerBean sub = new NewBannerBean();
        sub.setOnly("sub");
        sub.setType("sub");
        sub.initBanner("sub");
        BaseActivity.allList.add(sub);
        BaseActivity.allList.add(sticker("cats", false));

        ShopActivity shop = Robolectric.buildActivity(ShopActivity.class).setup().get();
        RecyclerView list = shop.findViewById(IdRes.rcy_banner);
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();

        // The pro page is started for a result under proRequestCode, so the shop can react when
        // the page returns.
        ShadowActivity.IntentForResult pro = shadowOf(shop).getNextStartedActivityForResult();
        assertEquals(BuyProV3Activity.class.getName(), pro.intent.getComponent().getClassName());
        assertEquals(AppConfig.proRequestCode, pro.requestCode);
        BuyProV3Activity page = Robolectric.buildActivity(BuyProV3Activity.class, pro.intent).setup().get();
        page.findViewById(R.id.sub_perpetual).performClick();
        // Under Robolectric, pressing the perpetual option does not make the app pro.
        assertFalse(ProChecker.isPro(page));
    }
}
