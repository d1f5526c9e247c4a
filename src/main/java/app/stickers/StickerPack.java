package app.stickers;

import java.util.List;

/**
 * One sticker pack: its position in the catalogue, its name and its items.
 */
public final class StickerPack {
    private final int id;
    private final String name;
    private final List items;

    public StickerPack(int id, String name, List items) {
        this.id = id;
        this.name = name;
        // The list is stored as given, not copied, so later changes to it show through getItems.
        this.items = items;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List getItems() {
        return items;
    }
}
