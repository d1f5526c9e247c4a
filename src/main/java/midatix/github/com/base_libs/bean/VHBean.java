package midatix.github.com.base_libs.bean;

/** Whether a collage picture is flipped left to right (h) and top to bottom (v). */
public class VHBean {
    private boolean h;
    private boolean v;

    /**
     * The flips are fixed once the object is made, since there are no setters.
     */
    public VHBean(boolean h, boolean v) {
        this.h = h;
        this.v = v;
    }

    public boolean isH() {
        return h;
    }

    public boolean isV() {
        return v;
    }
}
