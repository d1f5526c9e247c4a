package mobi.alriro.module_gpuimage.lib.filter.gpu.father;

import java.util.ArrayList;
import java.util.List;

/**
 * The module's filter group: keeps its members in order (getFilters() is the live list) and
 * renders them through GPUImage's own group, filled from the members when the group is set up.
 */
public class GPUImageFilterGroup extends GPUImageFilter {
    protected List<GPUImageFilter> filters;

    public GPUImageFilterGroup() {
        this(null);
    }

    public GPUImageFilterGroup(List<GPUImageFilter> filters) {
        super(new jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup());
        this.filters = filters == null ? new ArrayList<GPUImageFilter>() : filters;
    }

    public void addFilter(GPUImageFilter aFilter) {
        if (aFilter == null) {
            return;
        }
        filters.add(aFilter);
    }

    /** GPUImage's group that renders the members, holding them in the current order. */
    public jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup getRenderGroup() {
        jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup group =
                (jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup) delegate;
        group.getFilters().clear();
        for (GPUImageFilter f : filters) {
            if (f != null) {
                group.getFilters().add(f);
            }
        }
        group.updateMergedFilters();
        return group;
    }

    @Override
    public void onInit() {
        getRenderGroup();
        super.onInit();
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
