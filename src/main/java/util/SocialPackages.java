package util;

/**
 * Package names of the social apps that the settings links open.
 */
public class SocialPackages {
    /**
     * These are matched as package names, so they must equal the installed apps' exactly.
     */
    public static final String INSTAGRAM = "com.instagram.android";
    public static final String FACEBOOK = "com.facebook.katana";
}
