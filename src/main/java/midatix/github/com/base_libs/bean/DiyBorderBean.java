package midatix.github.com.base_libs.bean;

/** A DIY border of the material config. */
public class DiyBorderBean {
}
