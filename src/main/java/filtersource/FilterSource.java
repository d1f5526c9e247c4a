package filtersource;

import app.common.GpuFilterType;
import resource.BitmapSource;

/** One entry of the filter list: its filter type, with the name and thumbnail of a list item. */
public class FilterSource extends BitmapSource {
    private GpuFilterType filterType = GpuFilterType.NOFILTER;

    public FilterSource() {
    }

    public FilterSource(String name, GpuFilterType filterType) {
        setName(name);
        setShowText(name);
        this.filterType = filterType;
    }

    public GpuFilterType getFilterType() {
        return filterType;
    }

    public void setFilterType(GpuFilterType filterType) {
        this.filterType = filterType;
    }
}
