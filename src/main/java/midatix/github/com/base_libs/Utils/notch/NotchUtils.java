package midatix.github.com.base_libs.Utils.notch;

import midatix.github.com.base_libs.activity.LayoutUtils;

/** LayoutUtils' notch check under the name the pro offer screens import. */
public class NotchUtils extends LayoutUtils {
}
