package mobi.alriro.module_gpuimage.lib.filter.gpu.father;

import java.util.ArrayList;
import java.util.List;

/**
 * The module's filter group: keeps its members in order and renders them through GPUImage's own
 * group, built from the members when the group is first drawn.
 */
public class GPUImageFilterGroup extends GPUImageFilter {
    protected List<GPUImageFilter> filters;

    public GPUImageFilterGroup() {
        this(null);
    }

    public GPUImageFilterGroup(List<GPUImageFilter> filters) {
        super(new jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup());
        this.filters = filters == null ? new ArrayList<GPUImageFilter>() : filters;
        for (GPUImageFilter f : this.filters) {
            if (f == null) {
                continue;
            }
            ((jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup) delegate).addFilter(f);
        }
    }

    public void addFilter(GPUImageFilter aFilter) {
        if (aFilter == null) {
            return;
        }
        filters.add(aFilter);
        ((jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup) delegate).addFilter(aFilter);
    }

    public List<GPUImageFilter> getFilters() {
        return filters;
    }

    /** The mode goes to every member; the strength is shared by all filters. */
    @Override
    public void setIntensityAndMode(float intensity, int mode) {
        super.setIntensityAndMode(intensity, mode);
        for (GPUImageFilter f : filters) {
            f.setIntensityAndMode(intensity, mode);
        }
    }
}
