/*
 * Callback pair for a short tap and a long tap on a list item at a given position.
 */
package mobi.alriro.common.widget.newbgview;

import android.view.View;

public interface RecyInterface  {
    void onItemClick(View view, int position);

    void onItemLongClick(View view , int position);
}
