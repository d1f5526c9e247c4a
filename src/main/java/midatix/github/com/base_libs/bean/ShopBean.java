package midatix.github.com.base_libs.bean;

import java.io.Serializable;

/**
 * The base of the items the shop lists (backgrounds, stickers, frames, fonts); their fields are in
 * the banner beans.
 */
public class ShopBean implements Serializable {
}
