package midatix.github.com.base_libs.Utils;

/** The status bar helper under the name the pro screens import. */
public class StatusBarUtil extends app.common.StatusBarUtil {
}
