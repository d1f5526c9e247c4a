/*
 * Holds an error code and message for a failed consent request, both fixed at construction and
 * read back through getters.
 */
package gdpr;

/** Why gathering consent failed. */
public class ConsentError {

    private final int errorCode;
    private final String message;

    public ConsentError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
