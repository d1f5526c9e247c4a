package midatix.github.com.base_libs.bean;

import java.io.Serializable;

/**
 * One frame inside a frame pack of the shop.
 */
public class NewFrameItemBean implements Serializable {
}
