/*
 * Holds one home-screen entry's values: a name, an image address, a title and flags for pro, new,
 * theme, title and last-more. It has only getters and no constructor arguments, so whatever fills
 * it must write the private fields directly.
 */
package midatix.github.com.base_libs.bean;

/** A "try it" entry of the home screen, read from the material config. */
public class TryItBean {

    private String firbaseName;
    private String imgUrl;
    private boolean pro;
    private String titleName;
    private boolean lastMore;
    private boolean showNew;
    private boolean theme;
    private boolean title;

    public String getFirbaseName() {
        return firbaseName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public boolean getPro() {
        return pro;
    }

    public String getTitleName() {
        return titleName;
    }

    public boolean isLastMore() {
        return lastMore;
    }

    public boolean isShowNew() {
        return showNew;
    }

    public boolean isTheme() {
        return theme;
    }

    public boolean isTitle() {
        return title;
    }
}
