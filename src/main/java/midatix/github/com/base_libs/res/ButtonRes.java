package midatix.github.com.base_libs.res;

/** A menu button's resource, with the text it may carry. */
public class ButtonRes extends BaseRes {
    /**
     * The button's text; null until set.
     */
    private String text;

    public void setText(String text) {
        this.text = text;
    }
}
