/*
 * Callback that reports a clicked setting item's View and its position in the list.
 */
package mobi.alriro.common.interfaces;

import android.view.View;

public interface SettingItem {
    public void OnItemClik(View view, int position);
}
