package probuy;

/**
 * Callbacks of the pro purchase flow.
 */
public class ProBuyManager {
    public interface Listener {
        /**
         * Receives the product and the active state that the pro settings dialog reports.
         */
        void onDetails(ProDetails details);
    }
}
