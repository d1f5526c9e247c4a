package midatix.github.com.base_libs.bean;

import mobi.alriro.common.widget.choosetheme.ThemeBean;

/** A theme from the material config (theme2.json): the theme the theme screens open. */
public class ThemeItemBean extends ThemeBean {
}
