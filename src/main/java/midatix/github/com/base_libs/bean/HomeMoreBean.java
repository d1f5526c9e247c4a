package midatix.github.com.base_libs.bean;

/** An entry of the home screen's "more collages" lists, read from the material config. */
public class HomeMoreBean {

    /**
     * null until setParentName is called.
     */
    private String parentName;

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }
}
