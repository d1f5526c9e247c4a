package midatix.github.com.base_libs.screen;

/** The base library's name for mobi.alriro.lib.sysutillib.ScreenInfoUtil. */
public class ScreenInfoUtil extends mobi.alriro.lib.sysutillib.ScreenInfoUtil {
}
