package mobi.alriro.lib.bitmap.output.save;

/**
 * Where SaveToSD puts an image: APPDIR is a folder named after the app in the shared Pictures
 * folder, PICTURES and DCIM the shared folders themselves.
 */
public enum SaveDIR {
	/**
	 * APPDIR's folder gives way to the save path stored in settings.
	 */
	APPDIR, PICTURES, DCIM
}
