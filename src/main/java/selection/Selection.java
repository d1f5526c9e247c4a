package selection;

/** A selection of items; Callback hears of it. */
public class Selection {
    /**
     * It declares no methods, so it only marks its implementers.
     */
    public interface Callback {
    }
}
