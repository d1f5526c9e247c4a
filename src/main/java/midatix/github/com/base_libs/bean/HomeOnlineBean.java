package midatix.github.com.base_libs.bean;

/** A home screen entry read from the material config. */
public class HomeOnlineBean {

    private String type;
    private String parentName;

    public String getType() {
        return type;
    }

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }
}
