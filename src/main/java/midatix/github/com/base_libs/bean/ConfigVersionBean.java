package midatix.github.com.base_libs.bean;

/** The version of the material config in use. */
public class ConfigVersionBean {

    /**
     * Stays 0 until setServerVersion is called.
     */
    private int serverVersion;

    public int getServerVersion() {
        return serverVersion;
    }

    public void setServerVersion(int serverVersion) {
        this.serverVersion = serverVersion;
    }
}
