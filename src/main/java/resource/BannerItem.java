package resource;

import java.io.Serializable;

/** The banner picture a saved background was made from. */
public class BannerItem implements Serializable {
}
