package midatix.github.com.base_libs.bean;

/** The pro page's settings from the remote config. */
public class ProOnlineBean {

    /**
     * Both stay false unless read in from the config, since there are no setters.
     */
    private boolean useOnlineProData;
    private boolean startHoildayPriceOff;

    public boolean isUseOnlineProData() {
        return useOnlineProData;
    }

    public boolean isStartHoildayPriceOff() {
        return startHoildayPriceOff;
    }
}
