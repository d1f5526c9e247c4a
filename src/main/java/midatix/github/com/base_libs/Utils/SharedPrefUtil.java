package midatix.github.com.base_libs.Utils;

/** PreferenceUtils under the name the offer screen imports. */
public class SharedPrefUtil extends PreferenceUtils {
}
