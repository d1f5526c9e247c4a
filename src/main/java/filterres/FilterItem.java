package filterres;

import app.common.GpuFilterType;
import resource.BitmapSource;

/** One entry of a filter list: its filter type, with the name and thumbnail of a list item. */
public class FilterItem extends BitmapSource {
    /**
     * Starts as NOFILTER, so an item with no type set applies no filter.
     */
    private GpuFilterType filterType = GpuFilterType.NOFILTER;

    public GpuFilterType getFilterType() {
        return filterType;
    }

    public void setFilterType(GpuFilterType filterType) {
        this.filterType = filterType;
    }
}
