/*
 * Models one adjustable entry (label, two drawable ids, a range, a current value and a saved
 * value) and builds a thirteen-entry default list from the static labels and paired DrawableIds
 * numbers. Each object exposes its fields twice: through the first getters and setters, and
 * through a second set of methods such as getName, getMax and getValue that only forward to them.
 * buildItems copies each static label into its entry when it runs, so a later change to a static
 * label does not reach entries already built.
 */
package app.res;

import java.util.ArrayList;

public class LayoutItem {
    /**
     * Public, non-final and never assigned in this class, so each label is null until set from
     * outside; buildItems reads it at call time.
     */
    public static String firstItemLabel;

    public static String secondItemLabel;

    public static String thirdItemLabel;

    public static String fourthItemLabel;

    public static String sixthItemLabel;

    public static String seventhItemLabel;

    public static String eighthItemLabel;

    public static String tenthItemLabel;

    public static String ninthItemLabel;

    /**
     * sharedLabel names the fifth entry and the last three; there is no fifth-position field.
     */
    public static String sharedLabel;

    /**
     * The construction value behind getProgressRes and getDefaultValue; nothing here changes it
     * after the constructor.
     */
    private int maxValue;
    /**
     * The saved value; it moves only through setBaseProgress or setSavedValue.
     */
    private int defaultValue;

    private String label;
    private int progress;
    private int width;
    private int resId;
    private int kind;
    private boolean enabled;

    /**
     * Argument order is enabled, kind, label, width, maxValue, progress, resId; kind and resId are
     * both int, so swapping them still compiles.
     */
    public LayoutItem(boolean enabled, int kind, String label, int width, int maxValue, int progress, int resId) {
        this.enabled = enabled;
        this.kind = kind;
        this.label = label;
        this.width = width;
        this.maxValue = maxValue;
        this.progress = progress;
        // The base progress starts out equal to the initial value
        this.defaultValue = maxValue;
        this.resId = resId;
    }

    // Default item set; every item starts disabled
    public static ArrayList buildItems() {
        // Builds new objects on every call, so edits to one list's entries never reach another
        // list.
        ArrayList<LayoutItem> arrayList = new ArrayList();
        // With maxValue and progress both 0, each entry starts with default, current and saved
        // value 0; this one has width 200, so getMax returns 200 and getValue 0.
        arrayList.add(new LayoutItem(false, DrawableIds.DRAWABLE_2131231087, firstItemLabel, 200, 0, 0, DrawableIds.DRAWABLE_2131231086));
        arrayList.add(new LayoutItem(false, DrawableIds.DRAWABLE_2131231100, secondItemLabel, 200, 0, 0, DrawableIds.DRAWABLE_2131231099));
        arrayList.add(new LayoutItem(false, DrawableIds.DRAWABLE_2131231163, thirdItemLabel, 200, 0, 0, DrawableIds.DRAWABLE_2131231162));
        arrayList.add(new LayoutItem(false, DrawableIds.DRAWABLE_2131231147, fourthItemLabel, 200, 0, 0, DrawableIds.DRAWABLE_2131231146));
        arrayList.add(new LayoutItem(false, DrawableIds.DRAWABLE_2131231078, sharedLabel, 360, 0, 0, DrawableIds.DRAWABLE_2131231077));
        arrayList.add(new LayoutItem(false, DrawableIds.DRAWABLE_2131231125, sixthItemLabel, 200, 0, 0, DrawableIds.DRAWABLE_2131231124));
        arrayList.add(new LayoutItem(false, DrawableIds.DRAWABLE_2131231154, seventhItemLabel, 100, 0, 0, DrawableIds.DRAWABLE_2131231153));
        arrayList.add(new LayoutItem(false, DrawableIds.DRAWABLE_2131231161, eighthItemLabel, 100, 0, 0, DrawableIds.DRAWABLE_2131231160));
        arrayList.add(new LayoutItem(false, DrawableIds.DRAWABLE_2131231924, ninthItemLabel, 100, 0, 0, DrawableIds.DRAWABLE_2131231925));
        arrayList.add(new LayoutItem(false, DrawableIds.DRAWABLE_2131231922, tenthItemLabel, 100, 0, 0, DrawableIds.DRAWABLE_2131231923));
        arrayList.add(new LayoutItem(false, DrawableIds.DRAWABLE_2131230922, sharedLabel, 360, 0, 0, DrawableIds.DRAWABLE_2131230923));
        arrayList.add(new LayoutItem(false, DrawableIds.DRAWABLE_2131230920, sharedLabel, 100, 0, 0, DrawableIds.DRAWABLE_2131230921));
        arrayList.add(new LayoutItem(false, DrawableIds.DRAWABLE_2131230915, sharedLabel, 100, 0, 0, DrawableIds.DRAWABLE_2131230916));
        // Returned as a raw ArrayList, so callers need a cast or an unchecked assignment to get
        // LayoutItem elements.
        return arrayList;
    }

    public int getDrawableRes() {
        return this.resId;
    }

    public int getProgressRes() {
        // Returns maxValue, the construction value, not the current progress.
        return this.maxValue;
    }

    public int getSize() {
        return this.width;
    }

    public String getLabel() {
        return this.label;
    }

    public int getBaseProgress() {
        return this.defaultValue;
    }

    public int getOffset() {
        return this.progress;
    }

    public int getIconRes() {
        return this.kind;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setBaseProgress(int defaultValue) {
        this.defaultValue = defaultValue;
    }

    public void setOffset(int progress) {
        this.progress = progress;
    }

    /*
     * The adjust screens read the same fields under their own names: the name is the label, the
     * bar's range is the size (200 for a centred bar), the default is the construction value, the
     * current value is the progress (-1 until the slider is first moved), the value Cancel returns
     * to is the base progress, and "changed" is the enabled mark.
     */
    public static ArrayList createDefaultList() {
        // Delegates to buildItems, so both names yield a fresh thirteen-entry list.
        return buildItems();
    }

    public String getName() {
        return getLabel();
    }

    public int getMax() {
        return getSize();
    }

    public int getDefaultValue() {
        // Two hops: getProgressRes, then maxValue.
        return getProgressRes();
    }

    public int getValue() {
        return getOffset();
    }

    public void setValue(int value) {
        // Writes only progress; the saved value stays until setSavedValue is called, so the two
        // can differ.
        setOffset(value);
    }

    public int getSavedValue() {
        return getBaseProgress();
    }

    public void setSavedValue(int value) {
        setBaseProgress(value);
    }

    public boolean isChanged() {
        return isEnabled();
    }

    public void setChanged(boolean changed) {
        // Shares one flag with setEnabled, so marking an entry changed also makes isEnabled true.
        setEnabled(changed);
    }

    /** Names the entry after the screen's own list of names. */
    public void setLabel(String label) {
        // Replaces only this entry's label; the static label fields stay as they were, and the
        // next buildItems call starts from them again.
        this.label = label;
    }
}
