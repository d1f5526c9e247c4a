/*
 * Listener type that extends `Selection.Callback` and adds `onSelected`, which receives the chosen
 * `SelectedItem`.
 */
package listeners;

import model.SelectedItem;
import selection.Selection;

public interface SelectionListener extends Selection.Callback {
    void onSelected(SelectedItem item);
}
