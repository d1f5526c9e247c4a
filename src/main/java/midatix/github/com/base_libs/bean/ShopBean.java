package midatix.github.com.base_libs.bean;

import java.io.Serializable;

/** Base of the items that the material shop lists. */
public class ShopBean implements Serializable {
}
