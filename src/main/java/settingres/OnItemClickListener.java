package settingres;

import android.view.View;

/**
 * Tap on a settings row; position carries the row's SettingItem id.
 */
public interface OnItemClickListener {
    /**
     * Compare position with SettingItem ids. Do not use it as a list index.
     */
    void onItemClick(View view, int position);
}
