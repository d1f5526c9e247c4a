package midatix.github.com.base_libs.Utils;

/** The screen's bar sizes under the name the holiday pro screen imports. */
public class ScreenUtils extends app.common.StatusBarUtil {
}
