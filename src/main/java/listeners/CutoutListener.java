/*
 * Listener type that joins `BgItemView` with a single `onCutout` notification.
 */
package listeners;

import items.BgItemView;

public interface CutoutListener extends BgItemView {
    void onCutout();
}
