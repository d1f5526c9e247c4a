/*
 * Keeps one instance of every adjustment filter for the life of the state, so a bar change made
 * through a getter alters the very object the chain lists. getFilterList builds the order afresh
 * on each call with the selected group first, since each filter works on the output of the one
 * before. reset changes only the selected filter, the type and the strength; the adjustment
 * filters and adjust items keep their values. The nested subclasses turn integer bar values into
 * GPUImage parameters and remember the converted value.
 */
package gpufilter;

import java.util.ArrayList;
import java.util.List;

import app.common.GpuFilterType;
import mobi.alriro.module_gpuimage.lib.filter.gpu.adjust.GPUImageBrightnessFilter;
import mobi.alriro.module_gpuimage.lib.filter.gpu.adjust.GPUImageContrastFilter;
import mobi.alriro.module_gpuimage.lib.filter.gpu.adjust.GPUImageHighlightFilter;
import mobi.alriro.module_gpuimage.lib.filter.gpu.adjust.GPUImageRGBFilter;
import mobi.alriro.module_gpuimage.lib.filter.gpu.adjust.GPUImageSaturationFilter;
import mobi.alriro.module_gpuimage.lib.filter.gpu.adjust.GPUImageSharpenFilter;
import mobi.alriro.module_gpuimage.lib.filter.gpu.adjust.GPUImageWhiteBalanceFilter;
import mobi.alriro.module_gpuimage.lib.filter.gpu.father.GPUImageFilter;
import mobi.alriro.module_gpuimage.lib.filter.gpu.father.GPUImageFilterGroup;
import mobi.alriro.module_gpuimage.lib.filter.gpu.scene.GPUImageSceneLevelControlFilter;
import mobi.alriro.module_gpuimage.lib.filter.gpu.vignette.GPUImageFilter_play_Grain;
import mobi.alriro.module_gpuimage.lib.filter.gpu.vignette.GPUImageVignetteFilter;

/**
 * The adjust screen's filter chain and choices: the selected filter (always held as a group, first
 * in the chain) followed by the adjustment filters, each set from its bar value; plus the filter
 * type, its strength (0..100) and the adjustment items, kept while the screen is away.
 */
public class FilterState {
    /**
     * Never null: the constructor's reset fills it, and setSelectedFilter wraps whatever it is
     * given.
     */
    private GPUImageFilterGroup selectedFilter;
    private GpuFilterType filterType = GpuFilterType.NOFILTER;
    /**
     * Only stored here; nothing in this class applies it to a filter.
     */
    private int strength = 100;
    private ArrayList adjustItems;

    /**
     * Each filter starts neutral: brightness 0, contrast and saturation 1, and gains of 1 on the
     * RGB filter.
     */
    private final GPUImageBrightnessFilter brightnessFilter = new GPUImageBrightnessFilter(0f);
    private final GPUImageContrastFilter contrastFilter = new GPUImageContrastFilter(1f);
    private final GPUImageSaturationFilter saturationFilter = new GPUImageSaturationFilter(1f);
    private final GPUImageHighlightFilter highlightFilter = new GPUImageHighlightFilter(0f, 1f);
    private final ShadowFilter shadowFilter = new ShadowFilter();
    /**
     * toVignette(0) gives 0.75 + 100 × 0.05 = 5.75, an end well outside the picture, so no
     * darkening shows.
     */
    private final GPUImageVignetteFilter vignetteFilter = new GPUImageVignetteFilter(FilterValues.toVignette(0));
    private final GPUImageSceneLevelControlFilter fadeFilter = new GPUImageSceneLevelControlFilter();
    private final GPUImageFilter_play_Grain grainFilter = new GPUImageFilter_play_Grain();
    private final SharpenFilter sharpenFilter = new SharpenFilter();
    private final TemperatureFilter temperatureFilter = new TemperatureFilter();
    private final GPUImageRGBFilter rgbFilter = new GPUImageRGBFilter(1f, 1f, 1f);

    public FilterState() {
        reset();
        // Grain starts at 0, so a new state adds no noise.
        grainFilter.setGrain(0f);
    }

    /** Back to no selected filter, at full strength. */
    public void reset() {
        // A pass-through filter keeps the first slot filled; the previous group is dropped, not
        // emptied.
        selectedFilter = new GPUImageFilterGroup();
        selectedFilter.addFilter(new GPUImageFilter());
        filterType = GpuFilterType.NOFILTER;
        strength = 100;
    }

    public void setSelectedFilter(GPUImageFilter filter) {
        // A group is kept as the same object. Any other filter becomes the only member of a new
        // group, and null becomes a pass-through filter.
        if (filter instanceof GPUImageFilterGroup) {
            selectedFilter = (GPUImageFilterGroup) filter;
        } else {
            selectedFilter = new GPUImageFilterGroup();
            selectedFilter.addFilter(filter == null ? new GPUImageFilter() : filter);
        }
    }

    /** The selected filter's group, then brightness, contrast, saturation, highlights, shadows, fade, vignette, grain, sharpness, temperature and the red, green and blue gains. */
    public List<GPUImageFilter> getFilterList() {
        List<GPUImageFilter> list = new ArrayList<>();
        list.add(selectedFilter);
        list.add(brightnessFilter);
        list.add(contrastFilter);
        list.add(saturationFilter);
        list.add(highlightFilter);
        list.add(shadowFilter);
        list.add(fadeFilter);
        list.add(vignetteFilter);
        list.add(grainFilter);
        list.add(sharpenFilter);
        list.add(temperatureFilter);
        list.add(rgbFilter);
        return list;
    }

    /** A new group of the whole chain, for a view or an off-screen render. */
    public GPUImageFilterGroup getFilterGroup() {
        // The group is new on each call, but its members are the shared filters, so later bar
        // changes reach every group made earlier.
        return new GPUImageFilterGroup(getFilterList());
    }

    public GpuFilterType getFilterType() {
        return filterType;
    }

    public void setFilterType(GpuFilterType filterType) {
        this.filterType = filterType;
    }

    public int getStrength() {
        return strength;
    }

    public void setStrength(int strength) {
        // No clamping here; the value is kept as given.
        this.strength = strength;
    }

    public ArrayList getAdjustItems() {
        return adjustItems;
    }

    public void setAdjustItems(ArrayList adjustItems) {
        this.adjustItems = adjustItems;
    }

    public GPUImageBrightnessFilter getBrightnessFilter() {
        return brightnessFilter;
    }

    public GPUImageContrastFilter getContrastFilter() {
        return contrastFilter;
    }

    public GPUImageSaturationFilter getSaturationFilter() {
        return saturationFilter;
    }

    public GPUImageHighlightFilter getHighlightFilter() {
        return highlightFilter;
    }

    public ShadowFilter getShadowFilter() {
        return shadowFilter;
    }

    public GPUImageVignetteFilter getVignetteFilter() {
        return vignetteFilter;
    }

    public GPUImageSceneLevelControlFilter getFadeFilter() {
        return fadeFilter;
    }

    public GPUImageFilter_play_Grain getGrainFilter() {
        return grainFilter;
    }

    public SharpenFilter getSharpenFilter() {
        return sharpenFilter;
    }

    public TemperatureFilter getTemperatureFilter() {
        return temperatureFilter;
    }

    public GPUImageRGBFilter getRgbFilter() {
        return rgbFilter;
    }

    /** Shadows from the bar value (0 keeps them; the bar's full 360 lifts them all the way). */
    public static class ShadowFilter extends GPUImageHighlightFilter {
        private float shadows;

        public ShadowFilter() {
            super(0f, 1f);
        }

        public void setShadows(int value) {
            // E.g. 180 gives 0.5. The float argument selects the inherited setShadows(float), so
            // this is not a recursive call.
            shadows = value / 360f;
            setShadows(shadows);
        }

        public float getShadows() {
            return shadows;
        }
    }

    /** Sharpness from the bar value, 0..100 to GPUImage's 0..4. */
    public static class SharpenFilter extends GPUImageSharpenFilter {
        private float sharpness;

        public SharpenFilter() {
            super(0f);
        }

        public void setSharpness(int value) {
            // E.g. 50 gives 2.0. Dividing by a float keeps the fraction, and the float argument
            // selects the inherited setSharpness.
            sharpness = value / 25f;
            setSharpness(sharpness);
        }

        public float getSharpness() {
            return sharpness;
        }
    }

    /** Colour temperature from the bar value: 0 keeps daylight 5000 K, 100 warms it to 8000 K. */
    public static class TemperatureFilter extends GPUImageWhiteBalanceFilter {
        /**
         * Matches the 5000 K the constructor hands to the parent, so getTemperature is right
         * before any bar change.
         */
        private float temperature = 5000f;

        public TemperatureFilter() {
            super(5000f, 0f);
        }

        public void setTemperature(int value) {
            // 30 K per step: 50 gives 6500 K. The float argument selects the inherited setter.
            temperature = 5000f + value * 30f;
            setTemperature(temperature);
        }

        public float getTemperature() {
            return temperature;
        }
    }
}
