/*
 * Callback contract whose single method hands the implementer a Uri.
 */
package mobi.alriro.common.activity;

import android.net.Uri;

public interface OnSelectDelete {
    void onSelectDeletePos(Uri uri);

}
