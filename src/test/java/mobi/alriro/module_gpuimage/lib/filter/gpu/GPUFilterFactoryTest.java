/*
 * Checks the filters GPUFilterFactory builds for GpuFilterType and for the instafilter
 * GPUFilterType. It covers the order of the FILM_T1 chain and its converted values, the two swirl
 * directions, a vignette's bounds, which types refuse to build, and how nested groups flatten into
 * GPUImage's render group. Values inside wrapped filters are read by reflection from named float
 * fields on each wrapper's delegate.
 */
package mobi.alriro.module_gpuimage.lib.filter.gpu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;

import app.common.GpuFilterType;
import mobi.alriro.module_gpuimage.lib.filter.gpu.adjust.GPUImageContrastFilter;
import mobi.alriro.module_gpuimage.lib.filter.gpu.adjust.GPUImageHueFilter;
import mobi.alriro.module_gpuimage.lib.filter.gpu.adjust.GPUImageSaturationFilter;
import mobi.alriro.module_gpuimage.lib.filter.gpu.father.GPUImageFilter;
import mobi.alriro.module_gpuimage.lib.filter.gpu.father.GPUImageFilterGroup;
import mobi.alriro.module_gpuimage.lib.filter.gpu.normal.GPUImageColorFilter;
import mobi.alriro.module_gpuimage.lib.filter.gpu.vignette.GPUImageVignetteFilter;
import mobi.alriro.module_gpuimage.lib.filter.gpu.xin.GPUImageSwirlFilter;
import mobi.alriro.newsticker.instafilter.lib.filter.gpu.GPUFilterType;

@RunWith(RobolectricTestRunner.class)
public class GPUFilterFactoryTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * getDeclaredField sees only fields declared on the object's own class, and a wrong name
     * throws, which fails the test.
     */
    static float field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.getFloat(o);
    }

    @Test
    public void filmT1BuildsItsChainInOrderWithConvertedValues() throws Exception {
        GPUImageFilterGroup group = (GPUImageFilterGroup) GPUFilterFactory.createFilter(context, GpuFilterType.FILM_T1);
        List<GPUImageFilter> filters = group.getFilters();
        // The five members are the curve slot, saturation, contrast, hue and colour, in that
        // order.
        assertEquals(5, filters.size());
        // the curve file is not among the assets: a pass-through filter stands in its place
        assertSame(GPUImageFilter.class, filters.get(0).getClass());
        // The converted values are 0.96 saturation, 0.5 contrast and -1 hue, each checked to
        // within 1e-5.
        assertEquals(0.96f, field(((GPUImageSaturationFilter) filters.get(1)).getDelegate(), "saturation"), 1e-5);
        assertEquals(0.5f, field(((GPUImageContrastFilter) filters.get(2)).getDelegate(), "contrast"), 1e-5);
        assertEquals(-1f, field(((GPUImageHueFilter) filters.get(3)).getDelegate(), "hue"), 1e-5);
        GPUImageColorFilter color = (GPUImageColorFilter) filters.get(4);
        assertEquals(0xFF888888, color.getColor());
        assertEquals(0.45f, color.getColorAmount(), 1e-6);
        assertEquals(7, color.getMode());
        // the group hands its members to GPUImage's group, which renders them
        assertEquals(5, group.getRenderGroup().getFilters().size());
    }

    @Test
    public void vortexAndUnvortexTurnTheSwirlOppositeWays() throws Exception {
        GPUImageSwirlFilter vortex = (GPUImageSwirlFilter) GPUFilterFactory.createFilter(context, GpuFilterType.Vortex);
        GPUImageSwirlFilter unVortex = (GPUImageSwirlFilter) GPUFilterFactory.createFilter(context, GpuFilterType.unVortex);
        // Only the sign of the angle is checked, not its size.
        assertTrue(field(vortex.getDelegate(), "angle") > 0);
        assertTrue(field(unVortex.getDelegate(), "angle") < 0);
    }

    @Test
    public void instafilterTypeBuildsTheFilterOfTheSameName() {
        GPUImageFilterGroup group = (GPUImageFilterGroup) GPUFilterFactory.createFilter(context, GPUFilterType.VIGNETTE_NORMAL);
        // For this instafilter type, the vignette is the first member of the group.
        GPUImageVignetteFilter vignette = (GPUImageVignetteFilter) group.getFilters().get(0);
        assertEquals(0.53f, vignette.getVignetteStart(), 1e-6);
        assertEquals(0.86f, vignette.getVignetteEnd(), 1e-6);
    }

    /** Every type builds, missing assets included; only the four types without a case refuse. */
    @Test
    public void everyTypeBuildsAFilterWithoutItsAssets() {
        // Names of refusing types are gathered in the enum's declaration order, each followed by a
        // space.
        StringBuilder refused = new StringBuilder();
        for (GpuFilterType type : GpuFilterType.values()) {
            try {
                GPUFilterFactory.createFilter(context, type);
            } catch (IllegalStateException e) {
                refused.append(type).append(' ');
            }
        }
        // The trailing space comes from the last append; the expected string also depends on the
        // enum's order.
        assertEquals("GRAYSCALE GSBLUR LOOKUP_AMATORKA TONE_MORNING ", refused.toString());
    }

    /** GPUImage draws each pass of a group into its own frame buffer, so groups render laid out flat. */
    @Test
    public void groupsInsideGroupsRenderFlat() {
        GPUImageFilterGroup filmT1 = (GPUImageFilterGroup) GPUFilterFactory.createFilter(context, GpuFilterType.FILM_T1);
        GPUImageFilterGroup outer = new GPUImageFilterGroup();
        outer.addFilter(filmT1);
        outer.addFilter(new mobi.alriro.module_gpuimage.lib.filter.gpu.adjust.GPUImageGaussianBlurFilter(1f));
        jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup render = outer.getRenderGroup();
        // Flattening gives the five FILM_T1 members plus the blur counted once, so 5 + 1 = 6.
        assertEquals(6, render.getFilters().size());
        // Index 1 of the flat list is the very object at index 1 of FILM_T1, so flattening keeps
        // order and instances.
        assertSame(filmT1.getFilters().get(1), render.getFilters().get(1));
        // the blur is GPUImage's two-pass group, merged pass by pass
        assertEquals(7, render.getMergedFilters().size());
    }
}
