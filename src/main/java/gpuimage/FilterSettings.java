/*
 * Wraps each bar-driven colour filter in a ValueFilter that sends its float to the right setter,
 * and holds vignette, temperature and tint as filters set through their own types. getFilterGroup
 * places the same instances in a new group, in a fixed order, on each call, so values set later
 * reach every group already handed out. reset returns only the filter type and progress to no
 * filter and 100; the adjustment values and adjust items stay as they are.
 */
package gpuimage;

import java.util.ArrayList;
import java.util.List;

import app.common.GpuFilterType;
import mobi.alriro.module_gpuimage.lib.filter.gpu.adjust.GPUImageBrightnessFilter;
import mobi.alriro.module_gpuimage.lib.filter.gpu.adjust.GPUImageContrastFilter;
import mobi.alriro.module_gpuimage.lib.filter.gpu.adjust.GPUImageExposureFilter;
import mobi.alriro.module_gpuimage.lib.filter.gpu.adjust.GPUImageHueFilter;
import mobi.alriro.module_gpuimage.lib.filter.gpu.adjust.GPUImageRGBFilter;
import mobi.alriro.module_gpuimage.lib.filter.gpu.adjust.GPUImageSaturationFilter;
import mobi.alriro.module_gpuimage.lib.filter.gpu.adjust.GPUImageWhiteBalanceFilter;
import mobi.alriro.module_gpuimage.lib.filter.gpu.father.GPUImageFilter;
import mobi.alriro.module_gpuimage.lib.filter.gpu.father.GPUImageFilterGroup;
import mobi.alriro.module_gpuimage.lib.filter.gpu.vignette.GPUImageVignetteFilter;

/**
 * The quick adjust screen's colour adjustments, each a filter with setValue for its bar:
 * brightness, contrast, saturation, exposure, hue, vignette, temperature, tint, red, green and blue.
 */
public class FilterSettings {
    private ArrayList adjustItems;
    private GpuFilterType filterType = GpuFilterType.NOFILTER;
    /**
     * Stored beside the filters; nothing in this class applies it.
     */
    private int progress = 100;

    /**
     * The filters start neutral. Each ValueFilter's own value starts at 0, the bar reading,
     * whatever the wrapped filter's starting parameter is.
     */
    private final ValueFilter brightness = new ValueFilter(new GPUImageBrightnessFilter(0f), "brightness");
    private final ValueFilter contrast = new ValueFilter(new GPUImageContrastFilter(1f), "contrast");
    private final ValueFilter saturation = new ValueFilter(new GPUImageSaturationFilter(1f), "saturation");
    private final ValueFilter exposure = new ValueFilter(new GPUImageExposureFilter(0f), "exposure");
    private final ValueFilter hue = new ValueFilter(new GPUImageHueFilter(0f), "hue");
    private final GPUImageVignetteFilter vignette = new GPUImageVignetteFilter(FilterValues.toVignetteEnd(0));
    private final TemperatureFilter temperature = new TemperatureFilter();
    /**
     * A white-balance filter at 5000 K with tint 0, the same start as the temperature filter.
     */
    private final GPUImageWhiteBalanceFilter tint = new GPUImageWhiteBalanceFilter(5000f, 0f);
    /**
     * There are three RGB filters, one per channel: each setValue changes only its own channel,
     * and the other two channels stay at 1.
     */
    private final ValueFilter red = new ValueFilter(new GPUImageRGBFilter(1f, 1f, 1f), "red");
    private final ValueFilter green = new ValueFilter(new GPUImageRGBFilter(1f, 1f, 1f), "green");
    private final ValueFilter blue = new ValueFilter(new GPUImageRGBFilter(1f, 1f, 1f), "blue");

    public void reset() {
        filterType = GpuFilterType.NOFILTER;
        progress = 100;
    }

    public GPUImageFilterGroup getFilterGroup() {
        // The list order is the rendering order, with each filter working on the previous one's
        // output.
        List<GPUImageFilter> list = new ArrayList<>();
        list.add(brightness.filter);
        list.add(contrast.filter);
        list.add(saturation.filter);
        list.add(exposure.filter);
        list.add(hue.filter);
        list.add(vignette);
        list.add(temperature);
        list.add(tint);
        list.add(red.filter);
        list.add(green.filter);
        list.add(blue.filter);
        return new GPUImageFilterGroup(list);
    }

    public ArrayList getAdjustItems() {
        return adjustItems;
    }

    public void setAdjustItems(ArrayList adjustItems) {
        this.adjustItems = adjustItems;
    }

    public GpuFilterType getFilterType() {
        return filterType;
    }

    public int getProgress() {
        return progress;
    }

    public ValueFilter getBrightnessFilter() {
        return brightness;
    }

    public ValueFilter getContrastFilter() {
        return contrast;
    }

    public ValueFilter getSaturationFilter() {
        return saturation;
    }

    public ValueFilter getExposureFilter() {
        return exposure;
    }

    /** Hue turn in degrees, straight from the hue bar. */
    public ValueFilter getHueFilter() {
        return hue;
    }

    public GPUImageVignetteFilter getVignetteFilter() {
        return vignette;
    }

    public TemperatureFilter getTemperatureFilter() {
        return temperature;
    }

    public GPUImageWhiteBalanceFilter getTintFilter() {
        return tint;
    }

    /** Red gain from the bar value (0 keeps it, 100 doubles it). */
    public ValueFilter getRedFilter() {
        return red;
    }

    /** Green gain from the bar value (0 keeps it, 100 doubles it). */
    public ValueFilter getGreenFilter() {
        return green;
    }

    /** Blue gain from the bar value (0 keeps it, 100 doubles it). */
    public ValueFilter getBlueFilter() {
        return blue;
    }

    /** One adjustment filter and the parameter its bar sets. */
    public static class ValueFilter {
        /**
         * Public so getFilterGroup can put the wrapped filter straight into the chain.
         */
        public final GPUImageFilter filter;
        /**
         * Only read for RGB filters, to pick the channel; the other kinds are chosen by their
         * class.
         */
        private final String parameter;
        private float value;

        ValueFilter(GPUImageFilter filter, String parameter) {
            this.filter = filter;
            this.parameter = parameter;
        }

        public float getValue() {
            return value;
        }

        public void setValue(float value) {
            this.value = value;
            // The class checks come first and pass the value unchanged. RGB values become gains,
            // e.g. 50 gives 1.5 and -100 gives 0. The last branch takes blue and casts to
            // GPUImageRGBFilter, which the three RGB entries above satisfy.
            if (filter instanceof GPUImageBrightnessFilter) {
                ((GPUImageBrightnessFilter) filter).setBrightness(value);
            } else if (filter instanceof GPUImageContrastFilter) {
                ((GPUImageContrastFilter) filter).setContrast(value);
            } else if (filter instanceof GPUImageSaturationFilter) {
                ((GPUImageSaturationFilter) filter).setSaturation(value);
            } else if (filter instanceof GPUImageExposureFilter) {
                ((GPUImageExposureFilter) filter).setExposure(value);
            } else if (filter instanceof GPUImageHueFilter) {
                ((GPUImageHueFilter) filter).setHue(value);
            } else if ("red".equals(parameter)) {
                ((GPUImageRGBFilter) filter).setRed(1f + value / 100f);
            } else if ("green".equals(parameter)) {
                ((GPUImageRGBFilter) filter).setGreen(1f + value / 100f);
            } else {
                ((GPUImageRGBFilter) filter).setBlue(1f + value / 100f);
            }
        }

        /**
         * Bar progress arrives as an int; widening it and calling the float version records and
         * applies it the same way.
         */
        public void setValue(int value) {
            setValue((float) value);
        }
    }

    /** Colour temperature in kelvin; the mode number is kept with it. */
    public static class TemperatureFilter extends GPUImageWhiteBalanceFilter {
        private float temperature = 5000f;
        /**
         * Kept alongside the temperature; only the temperature reaches the filter.
         */
        private int mode;

        public TemperatureFilter() {
            // Starts at 5000 K and tint 0, matching the field's starting value.
            super(5000f, 0f);
        }

        public void setValue(float temperature, int mode) {
            this.temperature = temperature;
            this.mode = mode;
            setTemperature(temperature);
        }

        public float getTemperature() {
            return temperature;
        }
    }
}
