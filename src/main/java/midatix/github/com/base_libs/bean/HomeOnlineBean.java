/*
 * Plain data holders with no logic of their own. The outer class keeps an entry's type and parent
 * name. The nested TryItDiyBean keeps one theme's name, picture address, ratio and three flags,
 * each read or written straight through its accessor.
 */
package midatix.github.com.base_libs.bean;

/** A home screen entry read from the material config. */
public class HomeOnlineBean {

    private String type;
    private String parentName;

    public String getType() {
        return type;
    }

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    /** A theme of the home screen's theme list: its name, cover picture, cover ratio and badges. */
    public static class TryItDiyBean {
        private String name;
        private String url;
        /**
         * Held as text, so any numeric use needs parsing by the caller.
         */
        private String ratio;
        /**
         * The three badge flags are false until set.
         */
        private boolean pro;
        private boolean showNew;
        private boolean ad;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getRatio() {
            return ratio;
        }

        public void setRatio(String ratio) {
            this.ratio = ratio;
        }

        public boolean isPro() {
            return pro;
        }

        public void setPro(boolean pro) {
            this.pro = pro;
        }

        public boolean isShowNew() {
            return showNew;
        }

        public boolean isAd() {
            return ad;
        }

        public void setAd(boolean ad) {
            this.ad = ad;
        }
    }
}
