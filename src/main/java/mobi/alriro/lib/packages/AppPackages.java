/*
 * Holds fixed package names and launch activity class names for four related apps and two social
 * apps. getAppName maps a package name to a short app label by comparing it against the four app
 * package constants in turn, and falls back to a default label.
 */
package mobi.alriro.lib.packages;

/**
 * 应用配置
 */
public class AppPackages {
    //fotocollage中定义的包名
    public static final String FotoCollagePackage = "mobi.alriro.fotocollage";
    //sqaurequick中定义的包名
    public static final String SquareQuickPackage = "club.magicphoto.squarequick";
    //collagequick中定义的包名
    public static final String CollageQuickPackage = "mobi.alriro.collagequick";
    //bannanacam中定义的包名
    public static final String BananaCam = "club.magicphoto.bananacam";
    /**
     * System local info 应用程序入口固定配置地址
     */
    //fotocollage中的application启动页面
    public static final String FotoCollageStartPage = "mobi.alriro.fotocollage.activity.HomeActivity";
    //bannacam中的application启动页面
    public static final String BananaCamStartPage = "club.magicphoto.bananacam.activity.CameraActivity";
    //sqaurequick中定义的application启动页面
    public static final String SquareQuickStartPage = "mobi.alriro.squarequick.activity.LoadingActivity";
    //collagequick中定义的application启动页面
    public static final String CollageQuickStartPage = "mobi.alriro.collagequick.activity.HomeActivity";
    // apps that open the follow-us links
    public static final String instagram = "com.instagram.android";
    public static final String facebook = "com.facebook.katana";


    /**
     * 根据包名识别app对应的名称
     *
     * @param packageString 应用程序包名
     */
    public static String getAppName(String packageString) {
        // packageString must not be null, because equals is called on it. The checks run in order
        // and return at the first match, so "club.magicphoto.bananacam" yields "lookme".
        if (packageString.equals(CollageQuickPackage)) {
            return "quickgrid";
        }
        if (packageString.equals(SquareQuickPackage)) {
            return "squarequick";
        }
        if (packageString.equals(BananaCam)) {
            return "lookme";
        }
        if (packageString.equals(FotoCollagePackage)) {
            return "photocollage";
        }

        // Any package that matches none of the four constants gets this default label, including
        // the two social app packages.
        return "charmingapps";
    }

}
