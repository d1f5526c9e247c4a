package mobi.alriro.newsticker.resource.res;

import mobi.alriro.lib.resource.WBImageRes;
import mobi.alriro.newsticker.type.BrushTypeEnum;

/** One page of the brush sticker screen: the brush group it shows. */
public class StickerMenuItem extends WBImageRes {

    private final BrushTypeEnum typeEnum;

    public StickerMenuItem(BrushTypeEnum typeEnum) {
        this.typeEnum = typeEnum;
        // The name comes from the group, so it matches the group's own name.
        setName(typeEnum.getName());
    }

    public BrushTypeEnum getTypeEnum() {
        return typeEnum;
    }
}
