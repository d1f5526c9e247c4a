package midatix.github.com.base_libs.Utils;

/** PrefsUtils under the name the holiday pro screen imports. */
public class SharedPrefsUtils extends app.common.PrefsUtils {
}
