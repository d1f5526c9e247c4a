package callbacks;

/** The callback type the rate prompt's base declares; it names no members. */
public interface Callback {
}
