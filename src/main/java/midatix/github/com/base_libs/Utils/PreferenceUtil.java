package midatix.github.com.base_libs.Utils;

/** PrefsUtils under the name the pro screen imports. */
public class PreferenceUtil extends app.common.PrefsUtils {
}
