package probuy;

/**
 * What the pro settings report about the user's plan: the product and whether it is active.
 */
public class ProDetails {
    private final String productId;
    private final boolean active;

    /**
     * Fixed once built. productId is kept as given, even when it is null or empty.
     */
    public ProDetails(String productId, boolean active) {
        this.productId = productId;
        this.active = active;
    }

    public String getProductId() {
        return productId;
    }

    public boolean isActive() {
        return active;
    }
}
