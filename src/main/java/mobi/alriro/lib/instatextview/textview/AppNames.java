/*
 * Maps a package identifier string to a fixed display name, with a generic default.
 */
package mobi.alriro.lib.instatextview.textview;

public class AppNames {
    public final static String QuickGrid = "Quick Grid";
    public final static String SquickQuick = "Square Quick";
    public final static String Bananacam = "Look Me";
    public final static String FotoCollage = "Photo Collage";

    public static String getAppName(String packageString){
        // Exact string equality decides the result, so a null argument throws; any unrecognised
        // package falls through to the default literal.
        return packageString.equals("mobi.alriro.collagequick")?QuickGrid:packageString.equals("club.magicphoto.squarequick")?SquickQuick:packageString.equals("club.magicphoto.bananacam")?Bananacam:packageString.equals("mobi.alriro.fotocollage")?FotoCollage:"charmingapps";
    }
}
