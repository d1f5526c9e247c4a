package mobi.alriro.lib.bitmap.output.save;

import android.net.Uri;

/**
 * Told, on the saving thread, where the image was written or why it was not.
 */
public interface SaveDoneListener {
	/**
	 * filePath is absolute; fileUri is a file uri of the same file.
	 */
	void onSaveDone(String filePath, Uri fileUri);

	void onSavingException(Exception e);
}
