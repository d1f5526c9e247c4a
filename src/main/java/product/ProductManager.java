package product;

import java.util.ArrayList;
import java.util.List;

/**
 * Subscription offers the store reported, by product id, with the ones that start with a free
 * trial. Nothing is reported until the store answers, so no trial is offered before then.
 */
public class ProductManager {
    private static ProductManager instance;
    private final List<String> freeTrialProducts = new ArrayList<>();

    public static synchronized ProductManager getInstance() {
        if (instance == null) {
            instance = new ProductManager();
        }
        return instance;
    }

    public ProductManager loadProducts() {
        return this;
    }

    public boolean isFreeTrialAvailable() {
        return !freeTrialProducts.isEmpty();
    }
}
