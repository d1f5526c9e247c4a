package midatix.github.com.base_libs.bean;

import java.io.Serializable;

/** One frame of a frame pack in the material config. */
public class NewFrameItemBean implements Serializable {

    /**
     * Stays false unless filled in from outside, since there is no setter.
     */
    private boolean showNew;

    public boolean isShowNew() {
        return showNew;
    }

    public void initFrameSample() {
    }
}
