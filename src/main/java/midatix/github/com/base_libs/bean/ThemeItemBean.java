package midatix.github.com.base_libs.bean;

/** A theme from the material config. */
public class ThemeItemBean {
}
