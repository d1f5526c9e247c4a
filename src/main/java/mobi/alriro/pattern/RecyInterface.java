/*
 * Callback for item clicks and long clicks, given the view and its position.
 */
package mobi.alriro.pattern;

import android.view.View;

public interface RecyInterface {
    public void onItemClick(View view,int position);
    public void onItemLongClick(View view,int position);

}
