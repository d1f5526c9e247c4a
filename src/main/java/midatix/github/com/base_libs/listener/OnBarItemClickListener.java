package midatix.github.com.base_libs.listener;

import android.view.View;

/** Told when an item of a bottom bar is tapped. */
public interface OnBarItemClickListener {
    /**
     * position is the tapped item's index in the bar.
     */
    void onItemClick(View view, int position);
}
