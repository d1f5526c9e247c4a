package midatix.github.com.base_libs.Utils;

/** ClickEffectUtils under the name the pro offer screens import. */
public class ViewUtils extends ClickEffectUtils {
}
