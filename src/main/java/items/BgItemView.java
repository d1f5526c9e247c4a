package items;

/** A page of background items, as the cut-out screens of another version listen to it. */
public interface BgItemView {
}
