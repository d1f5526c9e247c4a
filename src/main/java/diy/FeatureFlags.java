/*
 * Holds on/off switches for the editor's features and maps a number from 1 to getFeatureCount() to
 * that feature's name when it is switched on. A caller can loop i over 1..13 and skip null results
 * to collect enabled names in a fixed order. pattern and customFeature are kept mutually
 * exclusive: calling either setter clears the other.
 */
package diy;

import referrer.constants.StringConstants;

public class FeatureFlags {
    private boolean template;
    private boolean framer;
    private boolean sticker;
    private boolean pattern;
    private boolean ratio;
    private boolean text;
    private boolean brush;
    private boolean filter;
    private boolean border;
    private boolean shadow;

    /**
     * Exclusive with pattern: setPattern clears this flag and setCustomFeature clears pattern.
     */
    private boolean customFeature;

    private boolean addPic;
    private boolean diySticker;

    /**
     * Matches the thirteen cases, 1 to 13, in getEnabledFeatureName; a new case there needs this
     * raised to match.
     */
    private int featureCount = 13;

    public void setTemplate(boolean template) {
        this.template = template;
    }

    /**
     * Returns null both when the flag for i is off and when i is outside 1..13, such as 0 or 14.
     * Example: with only template and text on, i=1 gives "template", i=9 gives "text", and every
     * other i gives null.
     */
    public String getEnabledFeatureName(int i) {
        switch (i) {
            case 1:{
                if (getTemplate()) {
                    return "template";
                }
                break;
            }
            case 2: {
                if (getFramer()) {
                    return "framer";
                }
                break;
            }
            case 3: {
                if (getSticker()) {
                    return "sticker";
                }
                break;
            }
            case 4: {
                if (getPattern()) {
                    return "pattern";
                }
                break;
            }
            case 5: {
                if (getRatio()) {
                    return "ratio";
                }
                break;
            }
            case 6: {
                if (getBrush()) {
                    return "brush";
                }
                break;
            }
            case 7: {
                if (getShadow()) {
                    return "shadow";
                }
                break;
            }
            case 8:
                if (getDiySticker()) {
                    return "diysticker";
                }
                break;
            case 9: {
                if (getText()) {
                    return "text";
                }
                break;
            }
            case 10: {
                if (getFilter()) {
                    return "filter";
                }
                break;
            }
            // This name comes from StringConstants rather than from a literal like the other
            // cases.
            case 11: {
                if (getCustomFeature()) {
                    return StringConstants.CUSTOM_FEATURE_NAME;
                }
                break;
            }
            case 12: {
                if (getBorder()) {
                    return "border";
                }
                break;
            }
            case 13: {
                if (getAddPic()) {
                    return "addpic";
                }
                break;
            }

        }
       return null;
    }

    public int getFeatureCount() {
        return this.featureCount;
    }

    public boolean getAddPic() {
        return this.addPic;
    }

    public boolean getCustomFeature() {
        return this.customFeature;
    }

    public boolean getBorder() {
        return this.border;
    }

    public boolean getBrush() {
        return this.brush;
    }

    public boolean getDiySticker() {
        return this.diySticker;
    }

    public boolean getFilter() {
        return this.filter;
    }

    public boolean getFramer() {
        return this.framer;
    }

    public boolean getPattern() {
        return this.pattern;
    }

    public boolean getRatio() {
        return this.ratio;
    }

    public boolean getShadow() {
        return this.shadow;
    }

    public boolean getSticker() {
        return this.sticker;
    }

    public boolean getTemplate() {
        return this.template;
    }

    public boolean getText() {
        return this.text;
    }

    public void setAddPic(boolean addPic) {
        this.addPic = addPic;
    }

    /**
     * Clears pattern even when passed false, so setCustomFeature(false) also turns pattern off.
     */
    public void setCustomFeature(boolean customFeature) {
        this.customFeature = customFeature;
        this.pattern = false;
    }

    public void setBorder(boolean border) {
        this.border = border;
    }

    public void setBrush(boolean brush) {
        this.brush = brush;
    }

    public void setDiySticker(boolean diySticker) {
        this.diySticker = diySticker;
    }

    public void setFilter(boolean filter) {
        this.filter = filter;
    }

    public void setFramer(boolean framer) {
        this.framer = framer;
    }

    /**
     * Mirrors setCustomFeature. Example: setPattern(true) and then setCustomFeature(true) leaves
     * index 4 returning null and index 11 returning the custom name.
     */
    public void setPattern(boolean pattern) {
        this.pattern = pattern;
        this.customFeature = false;
    }

    public void setRatio(boolean ratio) {
        this.ratio = ratio;
    }

    public void setShadow(boolean shadow) {
        this.shadow = shadow;
    }

    public void setSticker(boolean sticker) {
        this.sticker = sticker;
    }
}
