package constants.event;

/** Keys of the event maps the screens post: the text editor hands its sticker back under this one. */
public final class EventKeys {
    /**
     * Sender and receiver must use this exact text, or the sticker is never picked up.
     */
    public static final String dragTextSticker = "text_sticker_view";

    private EventKeys() {
    }
}
