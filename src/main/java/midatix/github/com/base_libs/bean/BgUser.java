package midatix.github.com.base_libs.bean;

/** The background the user picked last. */
public class BgUser {
}
