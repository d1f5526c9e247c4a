package midatix.github.com.base_libs.bean;

/** A DIY border from the material config. */
public class BoardBean {
}
