package midatix.github.com.base_libs.download;

/** Hears of a store item's ad; the banner screen keeps a field of this type and calls nothing on it. */
public interface AdListener {
}
