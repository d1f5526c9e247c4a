package mobi.alriro.common.widget.newbgview;

import androidx.recyclerview.widget.RecyclerView;

/** The adapter of a panel's top tab row; the frame panel keeps one and lets it go on release. */
public abstract class TopBgAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
}
