package mobi.alriro.common.utils;

/**
 * The name the adjust screens import for AnimUtil's panel animations (viewshowanim, viewhideanim,
 * viewshowanimdown, viewhideanimup).
 */
public class AnimUtils extends AnimUtil {
}
