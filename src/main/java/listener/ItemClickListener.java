package listener;

import android.view.View;

/** Taps and long presses on the items of a list page, by position. */
public interface ItemClickListener {
    /**
     * Each call receives the touched view with its position, so one listener can serve every item.
     */
    void onItemClick(View view, int position);

    void onItemLongClick(View view, int position);
}
