package midatix.github.com.base_libs.res;

/** A fixed list of menu button resources, by position. */
public interface ResManager {
    int getCount();

    /**
     * position runs from 0 to getCount() - 1.
     */
    BaseRes getRes(int position);
}
