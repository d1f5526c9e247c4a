/*
 * Turns each scroll event into at most one of four empty callbacks that subclasses override.
 */
package midatix.github.com.diy_sticker.slide;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** Tells a vertical list's scrolling apart: reached the top, reached the bottom, moving up or down. */
public class OnVerticalScrollListener extends RecyclerView.OnScrollListener {
    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        // The order matters. A list too short to scroll reports only the top. At either edge the
        // direction callbacks are not called, and dy of 0 calls nothing.
        if (!recyclerView.canScrollVertically(-1)) {
            onScrolledToTop();
        } else if (!recyclerView.canScrollVertically(1)) {
            onScrolledToBottom();
        } else if (dy < 0) {
            onScrolledUp();
        } else if (dy > 0) {
            onScrolledDown();
        }
    }

    public void onScrolledUp() {
    }

    public void onScrolledDown() {
    }

    public void onScrolledToTop() {
    }

    public void onScrolledToBottom() {
    }
}
