/*
 * Drives the background and sticker shop with groups placed directly in BaseActivity's static
 * lists. One case checks the background shop's title and single row. It also checks that closing
 * the prompt makes the next background shop open with the compact alert, which leads to feedback
 * about backgrounds. The other two cases tap a sticker row: the group's card appears in the shop
 * and its close button finishes the shop. For an ad-gated group, a rewarded result of 1002 turns
 * the card's label to downloaded and clears the group's need for an ad.
 */
package com.example.module_shop.shop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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

import adbean.AdBeanUtils;
import app.common.AppConfig;
import com.example.module_setting.FeedbackActivity;
import midatix.github.com.base_libs.activity.RewardedActivity;
import midatix.github.com.base_libs.activity.base.BaseActivity;
import midatix.github.com.base_libs.bean.NewBannerBean;
import mobi.alriro.fotocollage.R;
import shopres.ShopIds;

@RunWith(RobolectricTestRunner.class)
public class BgAndStickerShopActivityTest {

    @Test
    public void theBackgroundShopListsBackgroundsAndItsDismissedPromptStaysCompact() {
        AppConfig.appContext = RuntimeEnvironment.getApplication();
        BaseActivity.initGoogleServer = true;
        NewBannerBean bg = new NewBannerBean();
        bg.setOnly("sky");
        bg.setEn("Sky");
        bg.setType(NewBannerBean.Background);
        bg.initBanner(NewBannerBean.Background);
        // The shared list is cleared before the one group is added, so leftovers from other tests
        // cannot change the expected row count of one.
        BaseActivity.bgList.clear();
        BaseActivity.bgList.add(bg);

        // The isBg extra selects the background list; without it the shop shows the sticker
        // groups, as in tapTheOnlyRow.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BgAndStickerShopActivity.class).putExtra("isBg", true);
        BgAndStickerShopActivity shop = Robolectric.buildActivity(BgAndStickerShopActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(shop.getString(R.string.backgroundShop), ((TextView) shop.findViewById(ShopIds.titleView)).getText().toString());
        assertEquals(1, shop.shopItem.getRcyBanner().getAdapter().getItemCount());
        // The compact alert is hidden on a first visit and only shown once the prompt has been
        // closed.
        assertEquals(View.GONE, shop.bottomAlert.getVisibility());

        // Closing the prompt is remembered per kind: the next background shop opens with the compact alert.
        shop.alertCloseButton.performClick();
        // A new instance is built with the same intent, so the closed state must outlive the first
        // activity.
        BgAndStickerShopActivity again = Robolectric.buildActivity(BgAndStickerShopActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, again.bottomAlert.getVisibility());
        assertEquals(View.GONE, again.bottomAlertToggle.getVisibility());

        // The alert asks for feedback on this kind.
        again.bottomAlert.performClick();
        Intent feedback = shadowOf(again).getNextStartedActivity();
        assertEquals(FeedbackActivity.class.getName(), feedback.getComponent().getClassName());
        assertEquals("Background", feedback.getStringExtra("content"));
    }

    @Test
    public void aTappedRowShowsTheGroupsCardInTheShop() {
        BgAndStickerShopActivity shop = tapTheOnlyRow(group("cats", "Cats"));

        // Tapping a row opens no new activity; the card is added as a fragment of the shop itself.
        assertNull(shadowOf(shop).getNextStartedActivity());
        // The card is the first fragment the shop's fragment manager holds after the tap.
        NewBgFragment card = (NewBgFragment) shop.getSupportFragmentManager().getFragments().get(0);
        assertEquals("Cats", ((TextView) card.getView().findViewById(ShopIds.bannerName)).getText().toString());
        card.getView().findViewById(ShopIds.bannerClose).performClick();
        assertTrue(shop.isFinishing());
    }

    @Test
    public void aRewardFromTheCardsAdUnlocksItsGroup() {
        NewBannerBean owls = group("owls", "Owls");
        owls.setAd(true);
        BgAndStickerShopActivity shop = tapTheOnlyRow(owls);
        NewBgFragment card = (NewBgFragment) shop.getSupportFragmentManager().getFragments().get(0);
        TextView state = card.getView().findViewById(ShopIds.bannerState);
        assertEquals(shop.getString(R.string.unlock), state.getText().toString());

        // The card's button opens the rewarded ad; the test's own result 1002 stands for the watched ad.
        state.performClick();
        Intent rewarded = shadowOf(shop).getNextStartedActivityForResult().intent;
        assertEquals(RewardedActivity.class.getName(), rewarded.getComponent().getClassName());
        shadowOf(shop).receiveResult(rewarded, 1002, null);
        assertEquals(shop.getString(R.string.downloaded), state.getText().toString());
        // After the reward, the group is no longer reported as needing a rewarded ad.
        assertFalse(AdBeanUtils.needsRewardAd(owls));
    }

    /**
     * Builds a sticker group with only and the English name set; initBanner is called with the
     * same type passed to setType.
     */
    static NewBannerBean group(String only, String en) {
        NewBannerBean group = new NewBannerBean();
        group.setOnly(only);
        group.setEn(en);
        group.setType(NewBannerBean.Sticker);
        group.initBanner(NewBannerBean.Sticker);
        return group;
    }

    /** The shop lists just the given sticker group; its row is tapped. */
    static BgAndStickerShopActivity tapTheOnlyRow(NewBannerBean group) {
        AppConfig.appContext = RuntimeEnvironment.getApplication();
        BaseActivity.initGoogleServer = true;
        BaseActivity.stickerList.clear();
        BaseActivity.stickerList.add(group);
        // No isBg extra, so the shop shows stickerList, which holds just this group at position 0.
        BgAndStickerShopActivity shop = Robolectric.buildActivity(BgAndStickerShopActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BgAndStickerShopActivity.class)).setup().get();
        RecyclerView list = shop.shopItem.getRcyBanner();
        // Idled once so the list is filled, and laid out so the row at position 0 has a view
        // holder. It is idled again after the click so the card's fragment is attached before the
        // caller reads it.
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shop;
    }
}
