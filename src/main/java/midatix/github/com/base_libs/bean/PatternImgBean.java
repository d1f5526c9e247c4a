/*
 * Builds fixed color palettes for named pattern images. PatternImgBean is a mutable holder of an
 * icon name, a color string and an image type. The static initData turns an icon name into a
 * freshly built list of these holders. It compares the name against a chain of exact,
 * case-sensitive checks in order and stops at the first match. The matching branch fills an
 * ArrayList in which every entry carries that branch's icon name and the caller's imgType, and
 * only the color changes from entry to entry. Names no branch matches, and "diy", yield null; no
 * static state is kept, so each call builds new beans and a new list.
 */
package midatix.github.com.base_libs.bean;

import common.colors.ColorConstants;

import androidx.compose.ui.platform.coreshims.vk.zJQldAS;

import com.google.firebase.firestore.LmXT.NoDnjKDI;
import com.youth.banner.constants.GlnOaFppudo;

import app.strings2.StringConstants;

import java.util.ArrayList;
import java.util.List;

import patterns.constants.PatternConstants;

import tables.colors.StringTableTwo;

/**
 * Plain mutable value object. The constructor and setters store whatever strings they receive
 * without checks, so any field may be null or in any format unless the code that built the bean
 * ensured otherwise.
 */
public class PatternImgBean {

    /**
     * Icon name the bean belongs to. Beans built by initData always get the name that selected
     * their branch, so every bean in one returned list shares this value.
     */
    private String icon;
    /**
     * Color string. In lists from initData it is usually a literal of a hash sign followed by six
     * hex digits, in upper or lower case depending on the palette, but a few entries take their
     * value from constants instead.
     */
    private String color;
    /**
     * Image type, copied unchanged from initData's imgType argument. No branch reads, checks or
     * alters it, so all entries of one list hold the same value, null included.
     */
    private String imageType;

    /**
     * Stores the arguments in the order icon, color, imageType. initData relies on that order,
     * passing the branch name first, a color second and imgType last; swapping two of them at a
     * call site would still compile, because all three are Strings.
     */
    public PatternImgBean(String icon, String color, String imageType) {
        this.icon = icon;
        this.color = color;
        this.imageType = imageType;
    }

    /**
     * Returns a new list of beans for the given icon name, or null. iconName must not be null: the
     * first check calls iconName.equals, so a null argument throws NullPointerException before any
     * branch is tried. imgType is never examined and is stored in every bean as given.
     */
    public static List<PatternImgBean> initData(String iconName, String imgType) {
        // "diy" returns null before any list is built, which is the same result an unknown name
        // gets at the end of the method. Callers cannot tell these two cases apart from the return
        // value and must null-check before iterating.
        if (iconName.equals("diy")) {
            return null;
        } else if (iconName.equals("foto")) {
            // Each branch allocates its own ArrayList. A caller that adds, removes or recolors
            // entries changes only its own copy, and the next call starts again from the literal
            // values.
            List<PatternImgBean> arrayList = new ArrayList<>();

            // Entries are appended in display order, and list position is the only thing that
            // tells entries apart, because colors repeat. For example, #B966AE sits at index 0 and
            // index 14, and #000000 at indexes 8 and 11; inserting a line shifts every later index
            // by one.
            arrayList.add(new PatternImgBean("foto", "#B966AE", imgType));
            arrayList.add(new PatternImgBean("foto", "#69CE72", imgType));
            arrayList.add(new PatternImgBean("foto", "#E65B72", imgType));
            arrayList.add(new PatternImgBean("foto", "#A86B6C", imgType));
            arrayList.add(new PatternImgBean("foto", "#0b78a0", imgType));
            arrayList.add(new PatternImgBean("foto", "#F77B80", imgType));

            // Blank lines only group the adds visually; the result is one flat sequence with no
            // row or page boundaries.
            arrayList.add(new PatternImgBean("foto", "#4F8CD0", imgType));
            arrayList.add(new PatternImgBean("foto", "#E46187", imgType));
            arrayList.add(new PatternImgBean("foto", "#000000", imgType));
            arrayList.add(new PatternImgBean("foto", "#E6D7FC", imgType));
            arrayList.add(new PatternImgBean("foto", "#FDA4B8", imgType));
            arrayList.add(new PatternImgBean("foto", "#000000", imgType));

            // This last group has eight entries, bringing foto to twenty. Indexes 16 and 17 both
            // hold #D2E4A6, and the duplicates are kept as separate entries rather than merged.
            arrayList.add(new PatternImgBean("foto", "#FB5C65", imgType));
            arrayList.add(new PatternImgBean("foto", "#FCB7CA", imgType));
            arrayList.add(new PatternImgBean("foto", "#B966AE", imgType));
            arrayList.add(new PatternImgBean("foto", "#D9454D", imgType));
            arrayList.add(new PatternImgBean("foto", "#D2E4A6", imgType));
            arrayList.add(new PatternImgBean("foto", "#D2E4A6", imgType));
            arrayList.add(new PatternImgBean("foto", "#FF94C9", imgType));
            arrayList.add(new PatternImgBean("foto", "#FFE366", imgType));

            // Returning here ends the method, so control never reaches the later checks once a
            // name has matched.
            return arrayList;
        } else if (iconName.equals("golden")) {
            List<PatternImgBean> arrayList = new ArrayList<>();

            // golden has seventeen entries, an odd count unlike most branches. #000000 appears at
            // indexes 0, 3, 7, 9 and 15 and #FFFFFF at 2, 10, 13 and 16, so nearly half the
            // palette is black or white.
            arrayList.add(new PatternImgBean("golden", "#000000", imgType));
            arrayList.add(new PatternImgBean("golden", "#FFCAC9", imgType));
            arrayList.add(new PatternImgBean("golden", "#FFFFFF", imgType));
            arrayList.add(new PatternImgBean("golden", "#000000", imgType));
            arrayList.add(new PatternImgBean("golden", "#ACFFF8", imgType));
            arrayList.add(new PatternImgBean("golden", "#FFCECE", imgType));

            arrayList.add(new PatternImgBean("golden", "#FFEDC3", imgType));
            arrayList.add(new PatternImgBean("golden", "#000000", imgType));
            arrayList.add(new PatternImgBean("golden", "#FFDFF1", imgType));
            arrayList.add(new PatternImgBean("golden", "#000000", imgType));
            arrayList.add(new PatternImgBean("golden", "#FFFFFF", imgType));
            arrayList.add(new PatternImgBean("golden", "#390816", imgType));
            arrayList.add(new PatternImgBean("golden", "#FFECBE", imgType));
            arrayList.add(new PatternImgBean("golden", "#FFFFFF", imgType));
            arrayList.add(new PatternImgBean("golden", "#FFCECE", imgType));
            arrayList.add(new PatternImgBean("golden", "#000000", imgType));
            arrayList.add(new PatternImgBean("golden", "#FFFFFF", imgType));

            return arrayList;
        } else if (iconName.equals(PatternConstants.patternName)) {
            List<PatternImgBean> arrayList = new ArrayList<>();

            // The icon is the constant itself rather than iconName. That yields an equal string,
            // because this branch is entered only when the two compare equal.
            arrayList.add(new PatternImgBean(PatternConstants.patternName, "#E48AD9", imgType));
            arrayList.add(new PatternImgBean(PatternConstants.patternName, "#FFC3F7", imgType));
            arrayList.add(new PatternImgBean(PatternConstants.patternName, "#B0EAFF", imgType));
            arrayList.add(new PatternImgBean(PatternConstants.patternName, "#9494E2", imgType));
            arrayList.add(new PatternImgBean(PatternConstants.patternName, "#E47ABB", imgType));
            arrayList.add(new PatternImgBean(PatternConstants.patternName, "#FFA833", imgType));

            arrayList.add(new PatternImgBean(PatternConstants.patternName, "#B966AE", imgType));
            arrayList.add(new PatternImgBean(PatternConstants.patternName, "#FFA19C", imgType));
            // Index 8 takes its color from ColorConstants.colorValue instead of a literal, so this
            // entry follows that constant while the other twenty-nine stay fixed.
            arrayList.add(new PatternImgBean(PatternConstants.patternName, ColorConstants.colorValue, imgType));
            arrayList.add(new PatternImgBean(PatternConstants.patternName, "#86F0AB", imgType));
            arrayList.add(new PatternImgBean(PatternConstants.patternName, "#FFFFFF", imgType));
            arrayList.add(new PatternImgBean(PatternConstants.patternName, "#DBAC82", imgType));

            arrayList.add(new PatternImgBean(PatternConstants.patternName, "#FFBFD1", imgType));
            arrayList.add(new PatternImgBean(PatternConstants.patternName, "#F79DC7", imgType));
            arrayList.add(new PatternImgBean(PatternConstants.patternName, "#F37E84", imgType));
            arrayList.add(new PatternImgBean(PatternConstants.patternName, "#FFE5F1", imgType));
            arrayList.add(new PatternImgBean(PatternConstants.patternName, "#60E5FF", imgType));
            arrayList.add(new PatternImgBean(PatternConstants.patternName, "#D85D83", imgType));

            arrayList.add(new PatternImgBean(PatternConstants.patternName, "#FFDAE9", imgType));
            arrayList.add(new PatternImgBean(PatternConstants.patternName, "#FFC9B8", imgType));
            arrayList.add(new PatternImgBean(PatternConstants.patternName, "#9F68C5", imgType));
            arrayList.add(new PatternImgBean(PatternConstants.patternName, "#FFC3F7", imgType));
            arrayList.add(new PatternImgBean(PatternConstants.patternName, "#FFEBAF", imgType));
            arrayList.add(new PatternImgBean(PatternConstants.patternName, "#FFFFFF", imgType));

            // This final group completes thirty entries in five groups of six. #B0EAFF, #FFC3F7
            // and #FFFFFF each appear exactly twice across the palette.
            arrayList.add(new PatternImgBean(PatternConstants.patternName, "#B0EAFF", imgType));
            arrayList.add(new PatternImgBean(PatternConstants.patternName, "#FFD4D7", imgType));
            arrayList.add(new PatternImgBean(PatternConstants.patternName, "#FAEFBA", imgType));
            arrayList.add(new PatternImgBean(PatternConstants.patternName, "#CAD6FF", imgType));
            arrayList.add(new PatternImgBean(PatternConstants.patternName, "#A85417", imgType));
            arrayList.add(new PatternImgBean(PatternConstants.patternName, "#FF99D7", imgType));
            // A list of thirty is returned even when only some entries are used; nothing here
            // trims it to the caller's needs.
            return arrayList;
        } else if (iconName.equals("happybirthday")) {
            List<PatternImgBean> arrayList = new ArrayList<>();

            // happybirthday holds twenty-five entries: three groups of six followed by one group
            // of seven.
            arrayList.add(new PatternImgBean("happybirthday", "#BDF6EC", imgType));
            arrayList.add(new PatternImgBean("happybirthday", "#FFD1C8", imgType));
            arrayList.add(new PatternImgBean("happybirthday", "#FFCBDB", imgType));
            arrayList.add(new PatternImgBean("happybirthday", "#A86B6C", imgType));
            arrayList.add(new PatternImgBean("happybirthday", "#0B78A0", imgType));
            arrayList.add(new PatternImgBean("happybirthday", "#705DAF", imgType));

            // Index 6 comes from StringConstants.birthdayColor rather than a literal, the only
            // entry in this palette that does.
            arrayList.add(new PatternImgBean("happybirthday", StringConstants.birthdayColor, imgType));
            arrayList.add(new PatternImgBean("happybirthday", "#FFDC7A", imgType));
            arrayList.add(new PatternImgBean("happybirthday", "#F6BDC6", imgType));
            arrayList.add(new PatternImgBean("happybirthday", "#BD853E", imgType));
            arrayList.add(new PatternImgBean("happybirthday", "#FFCABE", imgType));
            arrayList.add(new PatternImgBean("happybirthday", "#B9FFFE", imgType));

            arrayList.add(new PatternImgBean("happybirthday", "#AF665D", imgType));
            arrayList.add(new PatternImgBean("happybirthday", "#FFD0E6", imgType));
            arrayList.add(new PatternImgBean("happybirthday", "#D0FFF6", imgType));
            arrayList.add(new PatternImgBean("happybirthday", "#FFCC85", imgType));
            arrayList.add(new PatternImgBean("happybirthday", "#FFBCE4", imgType));
            arrayList.add(new PatternImgBean("happybirthday", "#B8F2FF", imgType));

            // This seven-entry group closes the palette. Anything added after #4B94C3 becomes
            // index 25 and lengthens the list for every caller.
            arrayList.add(new PatternImgBean("happybirthday", "#8E4333", imgType));
            arrayList.add(new PatternImgBean("happybirthday", "#70CADA", imgType));
            arrayList.add(new PatternImgBean("happybirthday", "#B7659B", imgType));
            arrayList.add(new PatternImgBean("happybirthday", "#FFF2D8", imgType));
            arrayList.add(new PatternImgBean("happybirthday", "#CFEDFF", imgType));
            arrayList.add(new PatternImgBean("happybirthday", "#FFD8DF", imgType));
            arrayList.add(new PatternImgBean("happybirthday", "#4B94C3", imgType));

            return arrayList;
        } else if (iconName.equals("school")) {
            List<PatternImgBean> arrayList = new ArrayList<>();

            // school is written as one ungrouped run of twenty-five adds. Its #FFCA02 at index 0
            // is the same hex value that hometime lists in lower case, as #ffca02, at index 6.
            arrayList.add(new PatternImgBean("school", "#FFCA02", imgType));
            arrayList.add(new PatternImgBean("school", "#FFDA92", imgType));
            arrayList.add(new PatternImgBean("school", "#DBF4F0", imgType));
            arrayList.add(new PatternImgBean("school", "#FFAC9F", imgType));
            arrayList.add(new PatternImgBean("school", "#EA9A76", imgType));
            arrayList.add(new PatternImgBean("school", "#0D0D0D", imgType));
            arrayList.add(new PatternImgBean("school", "#FFCBE8", imgType));
            arrayList.add(new PatternImgBean("school", "#A6CAF6", imgType));
            arrayList.add(new PatternImgBean("school", "#FFD1E8", imgType));
            arrayList.add(new PatternImgBean("school", "#BBF8FF", imgType));
            arrayList.add(new PatternImgBean("school", "#793E0E", imgType));
            arrayList.add(new PatternImgBean("school", "#F1FFD1", imgType));
            arrayList.add(new PatternImgBean("school", "#8AE77D", imgType));
            arrayList.add(new PatternImgBean("school", "#FFE3BA", imgType));
            arrayList.add(new PatternImgBean("school", "#A771D5", imgType));
            arrayList.add(new PatternImgBean("school", "#FFD3D6", imgType));
            arrayList.add(new PatternImgBean("school", "#F49BAA", imgType));
            arrayList.add(new PatternImgBean("school", "#F3D2B5", imgType));
            // #181818 here and #0D0D0D at index 5 are the palette's two near-black entries; the
            // rest are lighter tints apart from a few mid tones such as #793E0E.
            arrayList.add(new PatternImgBean("school", "#181818", imgType));
            arrayList.add(new PatternImgBean("school", "#F8BDB7", imgType));
            arrayList.add(new PatternImgBean("school", "#FFC5FF", imgType));
            arrayList.add(new PatternImgBean("school", "#B3F7FF", imgType));
            arrayList.add(new PatternImgBean("school", "#2B9EE6", imgType));
            arrayList.add(new PatternImgBean("school", "#D1FFEA", imgType));
            arrayList.add(new PatternImgBean("school", "#FFFF71", imgType));
            return arrayList;
        } else if (iconName.equals("halloween")) {
            List<PatternImgBean> arrayList = new ArrayList<>();

            // halloween repeats a small set of colors heavily across its thirty entries. #BDA9F4
            // appears at indexes 2, 6, 14 and 15, #FA5923 at 1, 5, 16 and 25, and #231F20 at 8,
            // 22, 24 and 26.
            arrayList.add(new PatternImgBean("halloween", "#5C3E70", imgType));
            arrayList.add(new PatternImgBean("halloween", "#FA5923", imgType));
            arrayList.add(new PatternImgBean("halloween", "#BDA9F4", imgType));
            arrayList.add(new PatternImgBean("halloween", "#D4FFDD", imgType));
            arrayList.add(new PatternImgBean("halloween", "#84B647", imgType));
            arrayList.add(new PatternImgBean("halloween", "#FA5923", imgType));

            arrayList.add(new PatternImgBean("halloween", "#BDA9F4", imgType));
            arrayList.add(new PatternImgBean("halloween", "#8DC641", imgType));
            arrayList.add(new PatternImgBean("halloween", "#231F20", imgType));
            arrayList.add(new PatternImgBean("halloween", "#EDB637", imgType));
            arrayList.add(new PatternImgBean("halloween", "#5C3E70", imgType));
            arrayList.add(new PatternImgBean("halloween", "#EDB637", imgType));

            arrayList.add(new PatternImgBean("halloween", "#BEE5D2", imgType));
            arrayList.add(new PatternImgBean("halloween", "#371D49", imgType));
            arrayList.add(new PatternImgBean("halloween", "#BDA9F4", imgType));
            arrayList.add(new PatternImgBean("halloween", "#BDA9F4", imgType));
            arrayList.add(new PatternImgBean("halloween", "#FA5923", imgType));
            arrayList.add(new PatternImgBean("halloween", "#D4FFDD", imgType));

            arrayList.add(new PatternImgBean("halloween", "#EDB637", imgType));
            arrayList.add(new PatternImgBean("halloween", "#5C3E70", imgType));
            arrayList.add(new PatternImgBean("halloween", "#CDF9E4", imgType));
            arrayList.add(new PatternImgBean("halloween", "#513563", imgType));
            arrayList.add(new PatternImgBean("halloween", "#231F20", imgType));
            arrayList.add(new PatternImgBean("halloween", "#8E47B6", imgType));

            // The last group of six brings the total to thirty. Three of its six entries are
            // #231F20 or #FA5923, already used earlier in the list.
            arrayList.add(new PatternImgBean("halloween", "#231F20", imgType));
            arrayList.add(new PatternImgBean("halloween", "#FA5923", imgType));
            arrayList.add(new PatternImgBean("halloween", "#231F20", imgType));
            arrayList.add(new PatternImgBean("halloween", "#5C3E70", imgType));
            arrayList.add(new PatternImgBean("halloween", "#D32E2E", imgType));
            arrayList.add(new PatternImgBean("halloween", "#D4FFDD", imgType));
            return arrayList;
        } else if (iconName.equals("thanksgiving")) {
            List<PatternImgBean> arrayList = new ArrayList<>();

            // thanksgiving is built from six groups of six and a final group of four, forty
            // entries in all. #500A2C appears at indexes 8, 15, 18 and 37.
            arrayList.add(new PatternImgBean("thanksgiving", "#DE6025", imgType));
            arrayList.add(new PatternImgBean("thanksgiving", "#4F2B2C", imgType));
            arrayList.add(new PatternImgBean("thanksgiving", "#A59F53", imgType));
            arrayList.add(new PatternImgBean("thanksgiving", "#4A2D1F", imgType));
            arrayList.add(new PatternImgBean("thanksgiving", "#FFF1D1", imgType));
            arrayList.add(new PatternImgBean("thanksgiving", "#3A2516", imgType));

            arrayList.add(new PatternImgBean("thanksgiving", "#8D4827", imgType));
            arrayList.add(new PatternImgBean("thanksgiving", "#FFDA9F", imgType));
            arrayList.add(new PatternImgBean("thanksgiving", "#500A2C", imgType));
            arrayList.add(new PatternImgBean("thanksgiving", "#A59F53", imgType));
            arrayList.add(new PatternImgBean("thanksgiving", "#8E5602", imgType));
            arrayList.add(new PatternImgBean("thanksgiving", "#22593F", imgType));

            arrayList.add(new PatternImgBean("thanksgiving", "#F2A400", imgType));
            arrayList.add(new PatternImgBean("thanksgiving", "#EADEB8", imgType));
            arrayList.add(new PatternImgBean("thanksgiving", "#798030", imgType));
            arrayList.add(new PatternImgBean("thanksgiving", "#500A2C", imgType));
            arrayList.add(new PatternImgBean("thanksgiving", "#F6D588", imgType));
            arrayList.add(new PatternImgBean("thanksgiving", "#F04F19", imgType));

            arrayList.add(new PatternImgBean("thanksgiving", "#500A2C", imgType));
            arrayList.add(new PatternImgBean("thanksgiving", "#AD3729", imgType));
            arrayList.add(new PatternImgBean("thanksgiving", "#DD5D22", imgType));
            arrayList.add(new PatternImgBean("thanksgiving", "#BA3B2B", imgType));
            arrayList.add(new PatternImgBean("thanksgiving", "#A69F51", imgType));
            arrayList.add(new PatternImgBean("thanksgiving", "#E9D831", imgType));

            arrayList.add(new PatternImgBean("thanksgiving", "#BEC140", imgType));
            // Indexes 25 and 26 both hold #FF7D02. Like every duplicate in these palettes, both
            // are kept, so the two positions stay distinct for callers that index the list.
            arrayList.add(new PatternImgBean("thanksgiving", "#FF7D02", imgType));
            arrayList.add(new PatternImgBean("thanksgiving", "#FF7D02", imgType));
            arrayList.add(new PatternImgBean("thanksgiving", "#8D3100", imgType));
            arrayList.add(new PatternImgBean("thanksgiving", "#8E5602", imgType));
            arrayList.add(new PatternImgBean("thanksgiving", "#FFFDF1", imgType));

            arrayList.add(new PatternImgBean("thanksgiving", "#CCC364", imgType));
            arrayList.add(new PatternImgBean("thanksgiving", "#6D133E", imgType));
            arrayList.add(new PatternImgBean("thanksgiving", "#DF6127", imgType));
            arrayList.add(new PatternImgBean("thanksgiving", "#BC3D2C", imgType));
            arrayList.add(new PatternImgBean("thanksgiving", "#F2A400", imgType));
            arrayList.add(new PatternImgBean("thanksgiving", "#BA3B28", imgType));

            // The last group has only four entries, bringing the palette to forty. That ties
            // thanksgiving4 for the longest list initData returns.
            arrayList.add(new PatternImgBean("thanksgiving", "#E16329", imgType));
            arrayList.add(new PatternImgBean("thanksgiving", "#500A2C", imgType));
            arrayList.add(new PatternImgBean("thanksgiving", "#E58425", imgType));
            arrayList.add(new PatternImgBean("thanksgiving", "#BD3829", imgType));
            return arrayList;
        } else if (iconName.equals(zJQldAS.ZmLIGYEZL)) {
            List<PatternImgBean> arrayList = new ArrayList<>();

            // This branch is keyed on zJQldAS.ZmLIGYEZL and holds thirty-five entries: five groups
            // of six plus a final group of five. #2B3A41 repeats at indexes 15 and 21, and #000000
            // at 14 and 30.
            arrayList.add(new PatternImgBean(zJQldAS.ZmLIGYEZL, "#EE4F50", imgType));
            arrayList.add(new PatternImgBean(zJQldAS.ZmLIGYEZL, "#218E5F", imgType));
            arrayList.add(new PatternImgBean(zJQldAS.ZmLIGYEZL, "#B0F0E2", imgType));
            arrayList.add(new PatternImgBean(zJQldAS.ZmLIGYEZL, "#7D1527", imgType));
            arrayList.add(new PatternImgBean(zJQldAS.ZmLIGYEZL, "#22517D", imgType));
            arrayList.add(new PatternImgBean(zJQldAS.ZmLIGYEZL, "#B1F7FF", imgType));

            arrayList.add(new PatternImgBean(zJQldAS.ZmLIGYEZL, "#E8526C", imgType));
            arrayList.add(new PatternImgBean(zJQldAS.ZmLIGYEZL, "#7FD0C4", imgType));
            arrayList.add(new PatternImgBean(zJQldAS.ZmLIGYEZL, "#E7ADF5", imgType));
            arrayList.add(new PatternImgBean(zJQldAS.ZmLIGYEZL, "#851716", imgType));
            arrayList.add(new PatternImgBean(zJQldAS.ZmLIGYEZL, "#3E9DC9", imgType));
            arrayList.add(new PatternImgBean(zJQldAS.ZmLIGYEZL, "#A6CDCB", imgType));

            arrayList.add(new PatternImgBean(zJQldAS.ZmLIGYEZL, "#D5B65B", imgType));
            arrayList.add(new PatternImgBean(zJQldAS.ZmLIGYEZL, "#6B93C8", imgType));
            arrayList.add(new PatternImgBean(zJQldAS.ZmLIGYEZL, "#000000", imgType));
            arrayList.add(new PatternImgBean(zJQldAS.ZmLIGYEZL, "#2B3A41", imgType));
            arrayList.add(new PatternImgBean(zJQldAS.ZmLIGYEZL, "#209454", imgType));
            arrayList.add(new PatternImgBean(zJQldAS.ZmLIGYEZL, "#001D57", imgType));

            arrayList.add(new PatternImgBean(zJQldAS.ZmLIGYEZL, "#DCEDFF", imgType));
            arrayList.add(new PatternImgBean(zJQldAS.ZmLIGYEZL, "#FF6867", imgType));
            arrayList.add(new PatternImgBean(zJQldAS.ZmLIGYEZL, "#456194", imgType));
            arrayList.add(new PatternImgBean(zJQldAS.ZmLIGYEZL, "#2B3A41", imgType));
            arrayList.add(new PatternImgBean(zJQldAS.ZmLIGYEZL, "#763813", imgType));
            arrayList.add(new PatternImgBean(zJQldAS.ZmLIGYEZL, "#223842", imgType));

            arrayList.add(new PatternImgBean(zJQldAS.ZmLIGYEZL, "#014957", imgType));
            arrayList.add(new PatternImgBean(zJQldAS.ZmLIGYEZL, "#FF7D7C", imgType));
            arrayList.add(new PatternImgBean(zJQldAS.ZmLIGYEZL, "#542065", imgType));
            arrayList.add(new PatternImgBean(zJQldAS.ZmLIGYEZL, "#FFF6DC", imgType));
            arrayList.add(new PatternImgBean(zJQldAS.ZmLIGYEZL, "#020521", imgType));
            arrayList.add(new PatternImgBean(zJQldAS.ZmLIGYEZL, "#A6FEFF", imgType));

            // The five-entry closing group makes thirty-five, the only branch whose length is not
            // a multiple of five or of six apart from golden and happybirthday.
            arrayList.add(new PatternImgBean(zJQldAS.ZmLIGYEZL, "#000000", imgType));
            arrayList.add(new PatternImgBean(zJQldAS.ZmLIGYEZL, "#DF5151", imgType));
            arrayList.add(new PatternImgBean(zJQldAS.ZmLIGYEZL, "#274873", imgType));
            arrayList.add(new PatternImgBean(zJQldAS.ZmLIGYEZL, "#57172E", imgType));
            arrayList.add(new PatternImgBean(zJQldAS.ZmLIGYEZL, "#279266", imgType));
            return arrayList;
        }
        else if (iconName.equals("hometime")) {
            List<PatternImgBean> arrayList = new ArrayList<>();

            // hometime uses lower-case hex literals and groups its adds in threes, twenty entries
            // in total. Only case differs from upper-case literals elsewhere, and the digits still
            // denote the same values.
            arrayList.add(new PatternImgBean("hometime", "#ffebb0", imgType));
            arrayList.add(new PatternImgBean("hometime", "#b8e57e", imgType));
            arrayList.add(new PatternImgBean("hometime", "#d46262", imgType));

            arrayList.add(new PatternImgBean("hometime", "#bd7fa4", imgType));
            arrayList.add(new PatternImgBean("hometime", "#b6747e", imgType));
            arrayList.add(new PatternImgBean("hometime", "#fcb7ca", imgType));

            arrayList.add(new PatternImgBean("hometime", "#ffca02", imgType));
            arrayList.add(new PatternImgBean("hometime", "#db787b", imgType));
            arrayList.add(new PatternImgBean("hometime", "#ae5da0", imgType));

            arrayList.add(new PatternImgBean("hometime", "#b0eafe", imgType));
            arrayList.add(new PatternImgBean("hometime", "#ffffff", imgType));
            arrayList.add(new PatternImgBean("hometime", "#fff45c", imgType));

            arrayList.add(new PatternImgBean("hometime", "#ffaba1", imgType));
            arrayList.add(new PatternImgBean("hometime", "#ffcfcf", imgType));
            arrayList.add(new PatternImgBean("hometime", "#252525", imgType));

            // Index 15 takes its color from GlnOaFppudo.lhvXSSRDg instead of a literal.
            arrayList.add(new PatternImgBean("hometime", GlnOaFppudo.lhvXSSRDg, imgType));
            arrayList.add(new PatternImgBean("hometime", "#a5caf6", imgType));
            arrayList.add(new PatternImgBean("hometime", "#ffdd89", imgType));

            // The final pair brings hometime to twenty; the grouping in threes is visual only.
            arrayList.add(new PatternImgBean("hometime", "#ebb5b5", imgType));
            arrayList.add(new PatternImgBean("hometime", "#e4a325", imgType));

            return arrayList;
        }
        else if (iconName.equals("vaporwave")) {
            List<PatternImgBean> arrayList = new ArrayList<>();

            // vaporwave has twenty entries in six groups of three plus a pair. #000000 appears at
            // indexes 7 and 9, and index 4 is taken from StringTableTwo.tableColor.
            arrayList.add(new PatternImgBean("vaporwave", "#f02b8a", imgType));
            arrayList.add(new PatternImgBean("vaporwave", "#ff9000", imgType));
            arrayList.add(new PatternImgBean("vaporwave", "#9850f8", imgType));

            arrayList.add(new PatternImgBean("vaporwave", "#00ffca", imgType));
            // This is the only vaporwave entry whose color is not written inline, so changing
            // StringTableTwo.tableColor changes index 4 here.
            arrayList.add(new PatternImgBean("vaporwave", StringTableTwo.tableColor, imgType));
            arrayList.add(new PatternImgBean("vaporwave", "#ff00eb", imgType));

            arrayList.add(new PatternImgBean("vaporwave", "#00c0ff", imgType));
            arrayList.add(new PatternImgBean("vaporwave", "#000000", imgType));
            arrayList.add(new PatternImgBean("vaporwave", "#b1ff55", imgType));

            arrayList.add(new PatternImgBean("vaporwave", "#000000", imgType));
            arrayList.add(new PatternImgBean("vaporwave", "#005aff", imgType));
            arrayList.add(new PatternImgBean("vaporwave", "#ff0084", imgType));

            arrayList.add(new PatternImgBean("vaporwave", "#20d7d5", imgType));
            arrayList.add(new PatternImgBean("vaporwave", "#ffbc3a", imgType));
            arrayList.add(new PatternImgBean("vaporwave", "#00ff9c", imgType));

            arrayList.add(new PatternImgBean("vaporwave", "#ffda00", imgType));
            arrayList.add(new PatternImgBean("vaporwave", "#6e00ff", imgType));
            arrayList.add(new PatternImgBean("vaporwave", "#ff6000", imgType));

            arrayList.add(new PatternImgBean("vaporwave", "#90ff00", imgType));
            arrayList.add(new PatternImgBean("vaporwave", "#ffd200", imgType));

            return arrayList;
        }else if (iconName.equals("halloween2")) {
            List<PatternImgBean> arrayList = new ArrayList<>();

            // halloween2 holds twenty entries, with #000000 at indexes 2, 8 and 12. The extra or
            // missing spaces around some arguments are formatting only and do not change the
            // stored strings.
            arrayList.add(new PatternImgBean("halloween2", "#ff9600", imgType));
            arrayList.add(new PatternImgBean("halloween2", "#8e3ee1", imgType));
            arrayList.add(new PatternImgBean("halloween2", "#000000", imgType));

            arrayList.add(new PatternImgBean("halloween2", "#da4c00", imgType));
            arrayList.add(new PatternImgBean("halloween2", "#7d59f2", imgType));
            arrayList.add(new PatternImgBean("halloween2",  "#ffae00", imgType));

            arrayList.add(new PatternImgBean("halloween2",  "#342c96", imgType));
            arrayList.add(new PatternImgBean("halloween2",  "#a77cd8", imgType));
            arrayList.add(new PatternImgBean("halloween2", "#000000", imgType));

            arrayList.add(new PatternImgBean("halloween2", "#e38702", imgType));
            arrayList.add(new PatternImgBean("halloween2", "#ac0000", imgType));
            arrayList.add(new PatternImgBean("halloween2", "#d813d6", imgType));

            arrayList.add(new PatternImgBean("halloween2", "#000000", imgType));
            arrayList.add(new PatternImgBean("halloween2", "#00e6a2", imgType));
            arrayList.add(new PatternImgBean("halloween2", "#ff7c12", imgType));

            arrayList.add(new PatternImgBean("halloween2", "#8112de", imgType));
            arrayList.add(new PatternImgBean("halloween2", "#969494", imgType));
            arrayList.add(new PatternImgBean("halloween2", "#0a987f",imgType));

            // The closing pair makes twenty. #ffffff at index 19 is the palette's only white
            // entry.
            arrayList.add(new PatternImgBean("halloween2", "#862dff",imgType));
            arrayList.add(new PatternImgBean("halloween2", "#ffffff",imgType));

            return arrayList;
        }else if (iconName.equals("thanksgiving2")) {
            List<PatternImgBean> arrayList = new ArrayList<>();

            // thanksgiving2 holds twenty lower-case entries, with #ffffff at indexes 3 and 11.
            arrayList.add(new PatternImgBean("thanksgiving2", "#ffeedd", imgType));
            arrayList.add(new PatternImgBean("thanksgiving2", "#964300", imgType));
            arrayList.add(new PatternImgBean("thanksgiving2", "#f0c8a5", imgType));

            arrayList.add(new PatternImgBean("thanksgiving2", "#ffffff", imgType));
            arrayList.add(new PatternImgBean("thanksgiving2", "#d0c759", imgType));
            arrayList.add(new PatternImgBean("thanksgiving2",  "#ff9523", imgType));

            arrayList.add(new PatternImgBean("thanksgiving2",  "#ee5a00", imgType));
            arrayList.add(new PatternImgBean("thanksgiving2",  "#2db6b5", imgType));
            arrayList.add(new PatternImgBean("thanksgiving2", "#ffead5", imgType));

            arrayList.add(new PatternImgBean("thanksgiving2", "#febaa3", imgType));
            arrayList.add(new PatternImgBean("thanksgiving2", "#f1aa00", imgType));
            arrayList.add(new PatternImgBean("thanksgiving2", "#ffffff", imgType));

            arrayList.add(new PatternImgBean("thanksgiving2", "#cc9a7c", imgType));
            arrayList.add(new PatternImgBean("thanksgiving2", "#c0a7ff", imgType));
            arrayList.add(new PatternImgBean("thanksgiving2", "#ffdfad", imgType));

            arrayList.add(new PatternImgBean("thanksgiving2", "#ffe8c6", imgType));
            arrayList.add(new PatternImgBean("thanksgiving2", "#e7e7e7", imgType));
            arrayList.add(new PatternImgBean("thanksgiving2", "#ffd9b4",imgType));

            arrayList.add(new PatternImgBean("thanksgiving2", "#ee7600",imgType));
            arrayList.add(new PatternImgBean("thanksgiving2", "#f5ebe2",imgType));

            return arrayList;
        }else if (iconName.equals("thanksgiving3")) {
            List<PatternImgBean> arrayList = new ArrayList<>();

            // thanksgiving3 has the same twenty colors in the same order as thanksgiving2, and
            // only the icon name differs. An edit to one palette is not carried to the other
            // unless both blocks are changed.
            arrayList.add(new PatternImgBean("thanksgiving3", "#ffeedd", imgType));
            arrayList.add(new PatternImgBean("thanksgiving3", "#964300", imgType));
            arrayList.add(new PatternImgBean("thanksgiving3", "#f0c8a5", imgType));

            arrayList.add(new PatternImgBean("thanksgiving3", "#ffffff", imgType));
            arrayList.add(new PatternImgBean("thanksgiving3", "#d0c759", imgType));
            arrayList.add(new PatternImgBean("thanksgiving3",  "#ff9523", imgType));

            arrayList.add(new PatternImgBean("thanksgiving3",  "#ee5a00", imgType));
            arrayList.add(new PatternImgBean("thanksgiving3",  "#2db6b5", imgType));
            arrayList.add(new PatternImgBean("thanksgiving3", "#ffead5", imgType));

            arrayList.add(new PatternImgBean("thanksgiving3", "#febaa3", imgType));
            arrayList.add(new PatternImgBean("thanksgiving3", "#f1aa00", imgType));
            arrayList.add(new PatternImgBean("thanksgiving3", "#ffffff", imgType));

            arrayList.add(new PatternImgBean("thanksgiving3", "#cc9a7c", imgType));
            arrayList.add(new PatternImgBean("thanksgiving3", "#c0a7ff", imgType));
            arrayList.add(new PatternImgBean("thanksgiving3", "#ffdfad", imgType));

            arrayList.add(new PatternImgBean("thanksgiving3", "#ffe8c6", imgType));
            arrayList.add(new PatternImgBean("thanksgiving3", "#e7e7e7", imgType));
            arrayList.add(new PatternImgBean("thanksgiving3", "#ffd9b4",imgType));

            arrayList.add(new PatternImgBean("thanksgiving3", "#ee7600",imgType));
            arrayList.add(new PatternImgBean("thanksgiving3", "#f5ebe2",imgType));

            return arrayList;
        }else if (iconName.equals("thanksgiving4")) {
            List<PatternImgBean> arrayList = new ArrayList<>();

            // thanksgiving4 follows the forty-entry thanksgiving sequence position for position,
            // except for two entries. Index 2 comes from NoDnjKDI.jrHdyW and index 27 from
            // PatternConstants.patternColor; every other index holds the same literal as
            // thanksgiving.
            arrayList.add(new PatternImgBean("thanksgiving4", "#DE6025", imgType));
            arrayList.add(new PatternImgBean("thanksgiving4", "#4F2B2C", imgType));
            arrayList.add(new PatternImgBean("thanksgiving4", NoDnjKDI.jrHdyW, imgType));

            arrayList.add(new PatternImgBean("thanksgiving4", "#4A2D1F", imgType));
            arrayList.add(new PatternImgBean("thanksgiving4", "#FFF1D1", imgType));
            arrayList.add(new PatternImgBean("thanksgiving4",  "#3A2516", imgType));

            arrayList.add(new PatternImgBean("thanksgiving4",  "#8D4827", imgType));
            arrayList.add(new PatternImgBean("thanksgiving4", "#FFDA9F", imgType));
            arrayList.add(new PatternImgBean("thanksgiving4", "#500A2C", imgType));

            arrayList.add(new PatternImgBean("thanksgiving4", "#A59F53", imgType));
            arrayList.add(new PatternImgBean("thanksgiving4", "#8E5602", imgType));
            arrayList.add(new PatternImgBean("thanksgiving4", "#22593F", imgType));

            arrayList.add(new PatternImgBean("thanksgiving4", "#F2A400", imgType));
            arrayList.add(new PatternImgBean("thanksgiving4", "#EADEB8", imgType));
            arrayList.add(new PatternImgBean("thanksgiving4", "#798030", imgType));

            arrayList.add(new PatternImgBean("thanksgiving4", "#500A2C", imgType));
            arrayList.add(new PatternImgBean("thanksgiving4", "#F6D588", imgType));
            arrayList.add(new PatternImgBean("thanksgiving4", "#F04F19", imgType));

            arrayList.add(new PatternImgBean("thanksgiving4", "#500A2C", imgType));
            arrayList.add(new PatternImgBean("thanksgiving4", "#AD3729", imgType));
            arrayList.add(new PatternImgBean("thanksgiving4", "#DD5D22", imgType));

            arrayList.add(new PatternImgBean("thanksgiving4", "#BA3B2B", imgType));
            arrayList.add(new PatternImgBean("thanksgiving4", "#A69F51", imgType));
            arrayList.add(new PatternImgBean("thanksgiving4", "#E9D831", imgType));

            arrayList.add(new PatternImgBean("thanksgiving4", "#BEC140", imgType));
            arrayList.add(new PatternImgBean("thanksgiving4", "#FF7D02", imgType));
            arrayList.add(new PatternImgBean("thanksgiving4", "#FF7D02",imgType));

            // Index 27 here is a constant, where thanksgiving has a literal at the same index.
            // Keeping the surrounding order unchanged is what keeps the two lists aligned.
            arrayList.add(new PatternImgBean("thanksgiving4", PatternConstants.patternColor,imgType));
            arrayList.add(new PatternImgBean("thanksgiving4", "#8E5602",imgType));
            arrayList.add(new PatternImgBean("thanksgiving4", "#FFFDF1",imgType));

            arrayList.add(new PatternImgBean("thanksgiving4", "#CCC364",imgType));
            arrayList.add(new PatternImgBean("thanksgiving4", "#6D133E",imgType));
            arrayList.add(new PatternImgBean("thanksgiving4", "#DF6127",imgType));

            arrayList.add(new PatternImgBean("thanksgiving4", "#BC3D2C",imgType));
            arrayList.add(new PatternImgBean("thanksgiving4", "#F2A400",imgType));
            arrayList.add(new PatternImgBean("thanksgiving4", "#BA3B28",imgType));

            arrayList.add(new PatternImgBean("thanksgiving4", "#E16329",imgType));
            arrayList.add(new PatternImgBean("thanksgiving4", "#500A2C",imgType));
            arrayList.add(new PatternImgBean("thanksgiving4", "#E58425",imgType));

            // This lone final add makes forty entries, so thanksgiving4 and thanksgiving stay the
            // same length and can be compared index by index.
            arrayList.add(new PatternImgBean("thanksgiving4", "#BD3829",imgType));

            return arrayList;
        }

        // Reached by any name that no branch matched. It returns null rather than an empty list,
        // so a misspelled name looks the same to the caller as "diy".
        return null;
    }

    /**
     * Returns the stored color string as is, with no parsing or normalization. Case and format are
     * whatever the constructor or setColor last received.
     */
    public String getColor() {
        return color;
    }

    /**
     * For beans from initData this equals the name that selected the branch, unless setIcon has
     * since replaced it.
     */
    public String getIcon() {
        return icon;
    }

    /**
     * Returns the value initData received as imgType, or a later setImageType value; it is the
     * same for every bean of one list until changed.
     */
    public String getImageType() {
        return imageType;
    }

    /**
     * Replaces the color on this one bean only. Because initData builds fresh beans on each call,
     * later calls still return the original palette colors.
     */
    public void setColor(String color) {
        this.color = color;
    }

    /**
     * Changing the icon after construction lets this bean differ from the other entries of its
     * list, which initData otherwise keeps uniform.
     */
    public void setIcon(String icon) {
        this.icon = icon;
    }

    /**
     * Affects only this bean; other entries of the same list keep the imgType passed to initData.
     */
    public void setImageType(String imageType) {
        this.imageType = imageType;
    }

    @Override
    public String toString() {
        // The text holds icon and color only, and imageType is not included. Two beans that differ
        // only in image type therefore print identically.
        return "PatternImgBean{" +
                "icon='" + icon + '\'' +
                ", color='" + color + '\'' +
                '}';
    }
}
