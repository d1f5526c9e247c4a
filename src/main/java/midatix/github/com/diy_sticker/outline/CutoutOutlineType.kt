package midatix.github.com.diy_sticker.outline

/** The outline styles of a cut-out. */
enum class CutoutOutlineType {
    /**
     * Each constant's ordinal follows the order of declaration, so inserting or reordering
     * constants shifts the ordinals.
     */
    NONE, OUT_DASH, IN_LINE, OUT_LINE, OUT_COLOR, OUT_LIGHT, SHADOW, EMOJI, TEXT, RAINBOW
}

/** An outline style in the style list: its icon and whether it is picked. */
data class CutoutOutlineTypeBean(val index: Int, val type: CutoutOutlineType, val icon: Int, val selected: Boolean)

/** An outline colour in the colour list and whether it is picked. */
data class CutoutOutlineColorBean(val index: Int, val color: Int, val selected: Boolean)
