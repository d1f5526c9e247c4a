/*
 * Builds a fixed catalogue of nine sticker packs and hands it out unchanged. The constructor fills
 * each pack in a loop. Item positions start at 0, while the display name and the lock test use the
 * 1-based number. A separate list of numbers for each pack decides which of its items start
 * locked. Packs are stored in id order 0 to 8, so a pack's position in getPacks equals its id, and
 * positional lookups by pack index rely on that.
 */
package app.stickers;

import midatix.github.com.diy_sticker.view.strings.ViewStrings;

import common.strings.SharedStrings;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

public final class StickerPackRepository {
    private final List packs;

    public StickerPackRepository() {
        // Boxed once and reused in most lock lists below. The contains check compares with equals,
        // so this boxed 10 matches the number 10 just as the autoboxed literals do.
        Integer ten = 10;
        ArrayList items = new ArrayList(10);

        // an item is locked when its number is in the listed numbers
        for(int i = 0; i < 10; ++i) {
            // The list is rebuilt on every pass but always holds the same numbers. Example: at i =
            // 1 the number is 2, which is listed, so aperture3_2 is locked; at i = 0 the number 1
            // is absent, so aperture3_1 stays unlocked.
            Integer[] lockedNumbers = new Integer[]{2, 3, 5, 6, 7, 9, ten};
            boolean locked = ArraysKt.contains(lockedNumbers, i + 1);
            String name = "aperture3_" + (i + 1);
            // The arguments are the 0-based position, the pack id, the name and the lock flag. The
            // 16 lets the state argument take its default in place of the null passed, the same
            // mask scheme as the copy calls in the view model.
            items.add(new StickerItem(i, 0, name, locked, null, 16, null));
        }

        StickerPack aperture3Pack = new StickerPack(0, "aperture3", items);
        // A fresh list for the next pack, since the previous one now belongs to the pack just
        // built.
        items = new ArrayList(10);

        for(int i = 0; i < 10; ++i) {
            Integer index = i;
            Integer[] lockedNumbers = new Integer[]{2, 3, 4, 6, 7, 9, ten};
            boolean locked = ArraysKt.contains(lockedNumbers, index + 1);
            String name = "aperture_" + (index + 1);
            items.add(new StickerItem(index.intValue(), 1, name, locked, null, 16, null));
        }

        StickerPack aperturePack = new StickerPack(1, "aperture", items);
        items = new ArrayList(10);

        for(int i = 0; i < 10; ++i) {
            Integer index = i;
            Integer[] lockedNumbers = new Integer[]{2, 3, 6, 7, 8, 9, ten};
            boolean locked = ArraysKt.contains(lockedNumbers, index + 1);
            String name = "aperture2_" + (index + 1);
            items.add(new StickerItem(index.intValue(), 2, name, locked, null, 16, null));
        }

        StickerPack aperture2Pack = new StickerPack(2, "aperture2", items);
        items = new ArrayList(15);

        for(int i = 0; i < 15; ++i) {
            Integer index = i;
            // Fifteen items here. Numbers 1, 2, 11, 12, 14 and 15 are not listed, so those six
            // emoji2 items start unlocked.
            Integer[] lockedNumbers = new Integer[]{3, 4, 5, 6, 7, 8, 9, ten, 13};
            boolean locked = ArraysKt.contains(lockedNumbers, index + 1);
            String name = "emoji2_" + (index + 1);
            items.add(new StickerItem(index.intValue(), 3, name, locked, null, 16, null));
        }

        StickerPack emoji2Pack = new StickerPack(3, "emoji2", items);
        items = new ArrayList(15);

        for(int i = 0; i < 15; ++i) {
            Integer index = i;
            Integer[] lockedNumbers = new Integer[]{3, 4, 6, 7, ten, 15};
            boolean locked = ArraysKt.contains(lockedNumbers, index + 1);
            String name = "neon_light_" + (index + 1);
            items.add(new StickerItem(index.intValue(), 4, name, locked, null, 16, null));
        }

        StickerPack neonLightPack = new StickerPack(4, "neon_light", items);
        items = new ArrayList(22);

        for(int i = 0; i < 22; ++i) {
            Integer index = i;
            // Number 1 is locked in this pack, which none of the earlier packs does, so frame_1
            // and frame_2 both start locked.
            Integer[] lockedNumbers = new Integer[]{1, 2, 9, ten, 11, 14, 15, 16, 17, 18, 20, 22};
            boolean locked = ArraysKt.contains(lockedNumbers, index + 1);
            String name = "frame_" + (index + 1);
            items.add(new StickerItem(index.intValue(), 5, name, locked, null, 16, null));
        }

        // The pack name comes from a shared string constant, while the item names still use the
        // frame_ prefix.
        StickerPack framePack = new StickerPack(5, SharedStrings.packFiveName, items);
        items = new ArrayList(24);

        for(int i = 0; i < 24; ++i) {
            // There is no boxed ten here, so shiny_neon_10 starts unlocked; 11 of the 24 numbers
            // are listed as locked.
            Integer[] lockedNumbers = new Integer[]{1, 2, 5, 7, 11, 12, 13, 15, 17, 18, 21};
            boolean locked = ArraysKt.contains(lockedNumbers, i + 1);
            String name = "shiny_neon_" + (i + 1);
            items.add(new StickerItem(i, 6, name, locked, null, 16, null));
        }

        StickerPack shinyNeonPack = new StickerPack(6, "shiny_neon", items);
        items = new ArrayList(15);

        for(int i = 0; i < 15; ++i) {
            Integer index = i;
            Integer[] lockedNumbers = new Integer[]{2, 5, 6, 8, ten, 12, 13};
            boolean locked = ArraysKt.contains(lockedNumbers, index + 1);
            String name = "wing2_" + (index + 1);
            items.add(new StickerItem(index.intValue(), 7, name, locked, null, 16, null));
        }

        // The name comes from a view string constant; the items keep the wing2_ prefix.
        StickerPack wing2Pack = new StickerPack(7, ViewStrings.packSevenName, items);
        items = new ArrayList(16);

        for(int i = 0; i < 16; ++i) {
            Integer[] lockedNumbers = new Integer[]{2, 5, 6, 8, 9, 11, 12, 16};
            boolean locked = ArraysKt.contains(lockedNumbers, i + 1);
            String name = "wing_" + (i + 1);
            items.add(new StickerItem(i, 8, name, locked, null, 16, null));
        }

        // The ninth pack is built inline from the last item list. The array order fixes the list
        // order, which matches ids 0 to 8.
        this.packs = CollectionsKt.listOf(new StickerPack[]{aperture3Pack, aperturePack, aperture2Pack, emoji2Pack, neonLightPack, framePack, shinyNeonPack, wing2Pack, new StickerPack(8, "wing", items)});
    }

    /**
     * Returns the list built in the constructor, the same one on every call.
     */
    public final List getPacks() {
        return this.packs;
    }
}
