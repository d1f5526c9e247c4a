package filtersource;

import app.common.GpuFilterType;
import filterres.FilterItem;

/** The adjust screen's name for a filter list entry. */
public class FilterSource extends FilterItem {
    public FilterSource() {
    }

    /**
     * The name also serves as the text shown.
     */
    public FilterSource(String name, GpuFilterType filterType) {
        setName(name);
        setShowText(name);
        setFilterType(filterType);
    }
}
