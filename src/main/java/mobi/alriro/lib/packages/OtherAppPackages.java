package mobi.alriro.lib.packages;

/**
 * Package names of the apps an image can be shared to.
 */
public class OtherAppPackages {
	/**
	 * Each must match the target app's package name exactly, or it will not be found.
	 */
	public static final String instagramPackage = "com.instagram.android";
	public static final String facebookPackage = "com.facebook.katana";
	public static final String messengerPackage = "com.facebook.orca";
	public static final String twitterPackage = "com.twitter.android";
	public static final String whatsappPackage = "com.whatsapp";
}
