package midatix.github.com.base_libs.listener;

/**
 * Told which row of a list was tapped.
 */
public interface OnItemClickListener {
    /**
     * position is the tapped row's index in its list.
     */
    void OnClickItem(int position);
}
