package midatix.github.com.base_libs.bean;

/** A DIY border of the material config: a nine-patch picture, in a full and a small copy. */
public class DiyBorderBean {
    private int id;
    private String name;
    private String localPath;
    private String smallLocalPath;
    private String resLocalPath;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /** The small copy when many pictures share the canvas, the full one otherwise. */
    public String getDefultLocalPath(boolean small) {
        // A missing small copy falls back to the full one. The result is null only when localPath
        // is null.
        return small && smallLocalPath != null ? smallLocalPath : localPath;
    }

    public String getResLocalPath() {
        return resLocalPath;
    }

    public void setResLocalPath(String resLocalPath) {
        this.resLocalPath = resLocalPath;
    }
}
