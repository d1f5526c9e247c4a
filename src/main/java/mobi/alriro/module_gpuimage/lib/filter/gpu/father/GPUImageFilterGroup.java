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
        // A list passed in is kept, not copied, so later changes to it show in the group.
        this.filters = filters == null ? new ArrayList<GPUImageFilter>() : filters;
    }

    public void addFilter(GPUImageFilter aFilter) {
        if (aFilter == null) {
            return;
        }
        filters.add(aFilter);
    }

    /**
     * GPUImage's group that renders the members, holding them in the current order. A member that
     * is itself a group is laid out flat in its place (GPUImage's group draws each pass into its
     * own frame buffer, so groups are not drawn inside groups), and a member that hands its work to
     * one of GPUImage's groups is given as that group, which GPUImage lays out flat itself.
     */
    public jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup getRenderGroup() {
        jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup group =
                (jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup) delegate;
        // The render group is rebuilt from scratch on each call. Members added after init appear
        // only after another call.
        group.getFilters().clear();
        addFlat(group.getFilters(), filters);
        group.updateMergedFilters();
        return group;
    }

    private static void addFlat(List<jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter> out, List<GPUImageFilter> members) {
        for (GPUImageFilter f : members) {
            if (f instanceof GPUImageFilterGroup) {
                // Nested groups recurse to any depth, and null members are dropped.
                addFlat(out, ((GPUImageFilterGroup) f).getFilters());
            } else if (f != null && f.getDelegate() instanceof jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup) {
                out.add(f.getDelegate());
            } else if (f != null) {
                out.add(f);
            }
        }
    }

    @Override
    public void onInit() {
        // The render group is filled before super.onInit sets up the delegate, so the delegate
        // sees the members.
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
        // Each member also writes the static strength, so all end with the same value.
        for (GPUImageFilter f : filters) {
            f.setIntensityAndMode(intensity, mode);
        }
    }
}
