/*
 * A checked exception whose getErrorMessage returns the constructor's message.
 */
package filedownload;

/** Why a download failed. */
public class DownloadException extends Exception {

    public DownloadException(String message) {
        super(message);
    }

    public String getErrorMessage() {
        return getMessage();
    }
}
