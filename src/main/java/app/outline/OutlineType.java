package app.outline;

/**
 * The outline drawn around a cut-out sticker; NONE draws none. OUT_ kinds grow outward from the
 * subject, IN_ kinds lie inside its edge.
 */
public enum OutlineType {
    /**
     * EMOJI, TEXT and RAINBOW, like NONE and SHADOW, carry neither prefix.
     */
    NONE, OUT_LINE, OUT_COLOR, OUT_DASH, IN_LINE, IN_SAMPLE, IN_LIGHT, SHADOW, EMOJI, TEXT, RAINBOW
}
