/*
 * Builds a catalogue of puzzle layout templates once per process, grouped by how many images each
 * layout holds, and hands out the group for a given image count. The private constructor is
 * reached only through getSingletManager. It creates one PuzzleRes per template through iniItem,
 * which sets the context, name, image count and asset path and then loads the template's data, so
 * all 256 templates are loaded the first time the manager is requested. The groups sit in one list
 * of lists where index k holds the layouts for k + 1 images, and getPuzzleRess turns an image
 * count into that index. The WBManager lookups by index or name return nothing, so templates are
 * reached only through getPuzzleRess, while getCount reports the number of groups.
 */
package mobi.alriro.common.resource;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import mobi.alriro.lib.resource.WBRes;
import mobi.alriro.lib.resource.manager.WBManager;

/**
 * Holds twenty groups of templates, for image counts 1 through 20. The constructor adds them in a
 * fixed order, and that order decides both the index of each group and the order of the templates
 * inside it.
 */
public class LayoutPuzzleManage implements WBManager {
    /**
     * Shared instance. It stays null until the first getSingletManager call that completes, and
     * from then on it keeps every template loaded into it for the rest of the process.
     */
    private static LayoutPuzzleManage instance = null;

    /**
     * Context received on the first request. Each PuzzleRes also gets this same context through
     * iniItem, so all entries share it.
     */
    private Context context;

    // 每个布局模板区域数量匹配
    private List<List<PuzzleRes>> puzzles;

    /**
     * Returns the shared manager and creates it on the first call. The context passed on that call
     * is the one every template keeps, and the context argument of every later call is not used.
     * Creation does all the template loading, so the first call costs far more than the calls
     * after it.
     */
    public static LayoutPuzzleManage getSingletManager(Context context) {
        // Only reached while no instance exists. The constructor below loads all 256 templates
        // before the assignment happens.
        if (instance == null)
            instance = new LayoutPuzzleManage(context);
        // Every call after the first returns this same object with the same group lists.
        return instance;
    }

    /**
     * Private, so getSingletManager is the only way to build the catalogue.
     */
    private LayoutPuzzleManage(Context context) {
        // Stored before any template is built. The context parameter, not this field, is the one
        // passed on to iniItem.
        this.context = context;
        // The outer list starts empty. The puzzles.add calls below must stay in ascending
        // image-count order, because getPuzzleRess finds a group by position (imageNumber - 1) and
        // never checks the count stored in each PuzzleRes. Adding, removing or reordering a group
        // would shift every later count onto the wrong layouts.
        puzzles = new ArrayList<List<PuzzleRes>>();

        // Single-image layouts, the largest group with 33 entries. Their order is the order of the
        // add calls, not the number in the name or in the file name: T1-1 loads template30.json
        // and T1-26 loads template1.json.
        List<PuzzleRes> lay1 = new ArrayList<PuzzleRes>();

        lay1.add(iniItem(context, "T1-1", "templates/img_number_1/template30.json", 1));
        lay1.add(iniItem(context, "T1-2", "templates/img_number_1/template31.json", 1));
        lay1.add(iniItem(context, "T1-3", "templates/img_number_1/template10.json", 1));
        lay1.add(iniItem(context, "T1-4", "templates/img_number_1/template28.json", 1));
        lay1.add(iniItem(context, "T1-5", "templates/img_number_1/template42.json", 1));
        lay1.add(iniItem(context, "T1-6", "templates/img_number_1/template29.json", 1));
        lay1.add(iniItem(context, "T1-7", "templates/img_number_1/template32.json", 1));
        lay1.add(iniItem(context, "T1-8", "templates/img_number_1/template40.json", 1));
        lay1.add(iniItem(context, "T1-9", "templates/img_number_1/template33.json", 1));
        lay1.add(iniItem(context, "T1-10", "templates/img_number_1/template43.json", 1));
        lay1.add(iniItem(context, "T1-11", "templates/img_number_1/template39.json", 1));
        lay1.add(iniItem(context, "T1-12", "templates/img_number_1/template44.json", 1));
        lay1.add(iniItem(context, "T1-13", "templates/img_number_1/template35.json", 1));
        lay1.add(iniItem(context, "T1-14", "templates/img_number_1/template41.json", 1));
        lay1.add(iniItem(context, "T1-15", "templates/img_number_1/template36.json", 1));
        lay1.add(iniItem(context, "T1-16", "templates/img_number_1/template37.json", 1));
        lay1.add(iniItem(context, "T1-17", "templates/img_number_1/template38.json", 1));
        lay1.add(iniItem(context, "T1-18", "templates/img_number_1/template25.json", 1));
        lay1.add(iniItem(context, "T1-19", "templates/img_number_1/template26.json", 1));
        lay1.add(iniItem(context, "T1-20", "templates/img_number_1/template27.json", 1));
        lay1.add(iniItem(context, "T1-21", "templates/img_number_1/template12.json", 1));
        lay1.add(iniItem(context, "T1-22", "templates/img_number_1/template3.json", 1));
        lay1.add(iniItem(context, "T1-23", "templates/img_number_1/template5.json", 1));
        lay1.add(iniItem(context, "T1-24", "templates/img_number_1/template19.json", 1));
        lay1.add(iniItem(context, "T1-25", "templates/img_number_1/template20.json", 1));
        lay1.add(iniItem(context, "T1-26", "templates/img_number_1/template1.json", 1));
        lay1.add(iniItem(context, "T1-27", "templates/img_number_1/template34.json", 1));
        lay1.add(iniItem(context, "T1-28", "templates/img_number_1/template24.json", 1));
        lay1.add(iniItem(context, "T1-29", "templates/img_number_1/template6.json", 1));
        lay1.add(iniItem(context, "T1-30", "templates/img_number_1/template9.json", 1));
        lay1.add(iniItem(context, "T1-31", "templates/img_number_1/template8.json", 1));
        lay1.add(iniItem(context, "T1-32", "templates/img_number_1/template4.json", 1));
        lay1.add(iniItem(context, "T1-33", "templates/img_number_1/template2.json", 1));
        // Added first, so this group sits at index 0 and answers both getPuzzleRess(1) and
        // getPuzzleRess(0).
        puzzles.add(lay1);

        // Two-image layouts, 29 entries, at index 1 and returned by getPuzzleRess(2). Each entry
        // is tagged with image number 2, and every path points into the img_number_2 folder.
        List<PuzzleRes> lay2 = new ArrayList<PuzzleRes>();
        lay2.add(iniItem(context, "T2-1", "templates/img_number_2/template16.json", 2));
        lay2.add(iniItem(context, "T2-2", "templates/img_number_2/template34.json", 2));
        lay2.add(iniItem(context, "T2-3", "templates/img_number_2/template28.json", 2));
        lay2.add(iniItem(context, "T2-4", "templates/img_number_2/template37.json", 2));
        lay2.add(iniItem(context, "T2-5", "templates/img_number_2/template38.json", 2));
        lay2.add(iniItem(context, "T2-6", "templates/img_number_2/template35.json", 2));
        lay2.add(iniItem(context, "T2-7", "templates/img_number_2/template36.json", 2));
        lay2.add(iniItem(context, "T2-8", "templates/img_number_2/template27.json", 2));
        lay2.add(iniItem(context, "T2-9", "templates/img_number_2/template32.json", 2));
        lay2.add(iniItem(context, "T2-10", "templates/img_number_2/template3.json", 2));
        lay2.add(iniItem(context, "T2-11", "templates/img_number_2/template19.json", 2));
        lay2.add(iniItem(context, "T2-12", "templates/img_number_2/template20.json", 2));
        lay2.add(iniItem(context, "T2-13", "templates/img_number_2/template25.json", 2));
        lay2.add(iniItem(context, "T2-14", "templates/img_number_2/template18.json", 2));
        lay2.add(iniItem(context, "T2-15", "templates/img_number_2/template33.json", 2));
        lay2.add(iniItem(context, "T2-16", "templates/img_number_2/template29.json", 2));
        lay2.add(iniItem(context, "T2-17", "templates/img_number_2/template30.json", 2));
        lay2.add(iniItem(context, "T2-18", "templates/img_number_2/template31.json", 2));
        lay2.add(iniItem(context, "T2-19", "templates/img_number_2/template17.json", 2));
        lay2.add(iniItem(context, "T2-20", "templates/img_number_2/template14.json", 2));
        lay2.add(iniItem(context, "T2-21", "templates/img_number_2/template26.json", 2));
        lay2.add(iniItem(context, "T2-22", "templates/img_number_2/template1.json", 2));
        lay2.add(iniItem(context, "T2-23", "templates/img_number_2/template21.json", 2));
        lay2.add(iniItem(context, "T2-24", "templates/img_number_2/template24.json", 2));
        lay2.add(iniItem(context, "T2-25", "templates/img_number_2/template11.json", 2));
        lay2.add(iniItem(context, "T2-26", "templates/img_number_2/template6.json", 2));
        lay2.add(iniItem(context, "T2-27", "templates/img_number_2/template12.json", 2));
        lay2.add(iniItem(context, "T2-28", "templates/img_number_2/template5.json", 2));
        lay2.add(iniItem(context, "T2-29", "templates/img_number_2/template8.json", 2));
        // Second add, so this group is at index 1. Any change to the add sequence above this line
        // moves this list away from getPuzzleRess(2).
        puzzles.add(lay2);

        // Three-image layouts, 22 entries. getPuzzleRess(3) computes 3 - 1 = 2 and gets this list,
        // the third one added.
        List<PuzzleRes> lay3 = new ArrayList<PuzzleRes>();
        lay3.add(iniItem(context, "T3-1", "templates/img_number_3/template17.json", 3));
        lay3.add(iniItem(context, "T3-2", "templates/img_number_3/template24.json", 3));
        lay3.add(iniItem(context, "T3-3", "templates/img_number_3/template20.json", 3));
        lay3.add(iniItem(context, "T3-4", "templates/img_number_3/template21.json", 3));
        lay3.add(iniItem(context, "T3-5", "templates/img_number_3/template22.json", 3));
        lay3.add(iniItem(context, "T3-6", "templates/img_number_3/template23.json", 3));
        lay3.add(iniItem(context, "T3-7", "templates/img_number_3/template4.json", 3));
        lay3.add(iniItem(context, "T3-8", "templates/img_number_3/template19.json", 3));
        lay3.add(iniItem(context, "T3-9", "templates/img_number_3/template18.json", 3));
        lay3.add(iniItem(context, "T3-10", "templates/img_number_3/template10.json", 3));
        lay3.add(iniItem(context, "T3-11", "templates/img_number_3/template7.json", 3));
        lay3.add(iniItem(context, "T3-12", "templates/img_number_3/template16.json", 3));
        lay3.add(iniItem(context, "T3-13", "templates/img_number_3/template15.json", 3));
        lay3.add(iniItem(context, "T3-14", "templates/img_number_3/template9.json", 3));
        lay3.add(iniItem(context, "T3-15", "templates/img_number_3/template14.json", 3));
        lay3.add(iniItem(context, "T3-16", "templates/img_number_3/template11.json", 3));
        lay3.add(iniItem(context, "T3-17", "templates/img_number_3/template12.json", 3));
        lay3.add(iniItem(context, "T3-18", "templates/img_number_3/template3.json", 3));
        lay3.add(iniItem(context, "T3-19", "templates/img_number_3/template1.json", 3));
        lay3.add(iniItem(context, "T3-20", "templates/img_number_3/template5.json", 3));
        lay3.add(iniItem(context, "T3-21", "templates/img_number_3/template6.json", 3));
        lay3.add(iniItem(context, "T3-22", "templates/img_number_3/template2.json", 3));
        puzzles.add(lay3);

        // Four-image layouts, 27 entries, at index 3. The names are not added in numeric order:
        // T4-12 follows T4-5, and T4-27 comes before T4-16. The position in this list, not the
        // name suffix, fixes the index of each entry in the list that getPuzzleRess returns.
        List<PuzzleRes> lay4 = new ArrayList<PuzzleRes>();
        lay4.add(iniItem(context, "T4-1", "templates/img_number_4/template17.json", 4));
        lay4.add(iniItem(context, "T4-2", "templates/img_number_4/template21.json", 4));
        lay4.add(iniItem(context, "T4-3", "templates/img_number_4/template18.json", 4));
        lay4.add(iniItem(context, "T4-4", "templates/img_number_4/template22.json", 4));
        lay4.add(iniItem(context, "T4-5", "templates/img_number_4/template19.json", 4));
        lay4.add(iniItem(context, "T4-12", "templates/img_number_4/template10.json", 4));
        lay4.add(iniItem(context, "T4-13", "templates/img_number_4/template9.json", 4));
        lay4.add(iniItem(context, "T4-6", "templates/img_number_4/template20.json", 4));
        lay4.add(iniItem(context, "T4-14", "templates/img_number_4/template5.json", 4));
        lay4.add(iniItem(context, "T4-15", "templates/img_number_4/template2.json", 4));
        lay4.add(iniItem(context, "T4-22", "templates/img_number_4/template24.json", 4));
        lay4.add(iniItem(context, "T4-23", "templates/img_number_4/template25.json", 4));
        lay4.add(iniItem(context, "T4-24", "templates/img_number_4/template26.json", 4));
        lay4.add(iniItem(context, "T4-25", "templates/img_number_4/template27.json", 4));
        lay4.add(iniItem(context, "T4-7", "templates/img_number_4/template1.json", 4));
        lay4.add(iniItem(context, "T4-8", "templates/img_number_4/template12.json", 4));
        lay4.add(iniItem(context, "T4-9", "templates/img_number_4/template13.json", 4));
        lay4.add(iniItem(context, "T4-10", "templates/img_number_4/template14.json", 4));
        lay4.add(iniItem(context, "T4-11", "templates/img_number_4/template16.json", 4));
        lay4.add(iniItem(context, "T4-21", "templates/img_number_4/template23.json", 4));
        lay4.add(iniItem(context, "T4-27", "templates/img_number_4/template29.json", 4));
        lay4.add(iniItem(context, "T4-16", "templates/img_number_4/template3.json", 4));
        lay4.add(iniItem(context, "T4-17", "templates/img_number_4/template4.json", 4));
        lay4.add(iniItem(context, "T4-18", "templates/img_number_4/template6.json", 4));
        lay4.add(iniItem(context, "T4-19", "templates/img_number_4/template7.json", 4));
        lay4.add(iniItem(context, "T4-20", "templates/img_number_4/template8.json", 4));
        lay4.add(iniItem(context, "T4-26", "templates/img_number_4/template28.json", 4));
        puzzles.add(lay4);

        // Five-image layouts, 17 entries, at index 4. T5-17 and T5-16 sit among the low numbers,
        // because position in the list, not the name, sets the order.
        List<PuzzleRes> lay5 = new ArrayList<PuzzleRes>();
        lay5.add(iniItem(context, "T5-1", "templates/img_number_5/template15.json", 5));
        lay5.add(iniItem(context, "T5-2", "templates/img_number_5/template14.json", 5));
        lay5.add(iniItem(context, "T5-3", "templates/img_number_5/template1.json", 5));
        lay5.add(iniItem(context, "T5-4", "templates/img_number_5/template2.json", 5));
        lay5.add(iniItem(context, "T5-17", "templates/img_number_5/template17.json", 5));
        lay5.add(iniItem(context, "T5-5", "templates/img_number_5/template11.json", 5));
        lay5.add(iniItem(context, "T5-16", "templates/img_number_5/template16.json", 5));
        lay5.add(iniItem(context, "T5-6", "templates/img_number_5/template12.json", 5));
        lay5.add(iniItem(context, "T5-7", "templates/img_number_5/template13.json", 5));
        lay5.add(iniItem(context, "T5-8", "templates/img_number_5/template9.json", 5));
        lay5.add(iniItem(context, "T5-9", "templates/img_number_5/template10.json", 5));
        lay5.add(iniItem(context, "T5-10", "templates/img_number_5/template6.json", 5));
        lay5.add(iniItem(context, "T5-11", "templates/img_number_5/template8.json", 5));
        lay5.add(iniItem(context, "T5-12", "templates/img_number_5/template3.json", 5));
        lay5.add(iniItem(context, "T5-13", "templates/img_number_5/template4.json", 5));
        lay5.add(iniItem(context, "T5-14", "templates/img_number_5/template7.json", 5));
        lay5.add(iniItem(context, "T5-15", "templates/img_number_5/template5.json", 5));
        puzzles.add(lay5);

        // Six-image layouts, 15 entries, at index 5. T6-14 and T6-15 come third and fourth, before
        // T6-3.
        List<PuzzleRes> lay6 = new ArrayList<PuzzleRes>();
        lay6.add(iniItem(context, "T6-1", "templates/img_number_6/template11.json", 6));
        lay6.add(iniItem(context, "T6-2", "templates/img_number_6/template12.json", 6));
        lay6.add(iniItem(context, "T6-14", "templates/img_number_6/template14.json", 6));
        lay6.add(iniItem(context, "T6-15", "templates/img_number_6/template15.json", 6));
        lay6.add(iniItem(context, "T6-3", "templates/img_number_6/template13.json", 6));
        lay6.add(iniItem(context, "T6-4", "templates/img_number_6/template1.json", 6));
        lay6.add(iniItem(context, "T6-5", "templates/img_number_6/template10.json", 6));
        lay6.add(iniItem(context, "T6-6", "templates/img_number_6/template8.json", 6));
        lay6.add(iniItem(context, "T6-7", "templates/img_number_6/template3.json", 6));
        lay6.add(iniItem(context, "T6-8", "templates/img_number_6/template7.json", 6));
        lay6.add(iniItem(context, "T6-9", "templates/img_number_6/template9.json", 6));
        lay6.add(iniItem(context, "T6-10", "templates/img_number_6/template2.json", 6));
        lay6.add(iniItem(context, "T6-11", "templates/img_number_6/template4.json", 6));
        lay6.add(iniItem(context, "T6-12", "templates/img_number_6/template5.json", 6));
        lay6.add(iniItem(context, "T6-13", "templates/img_number_6/template6.json", 6));
        puzzles.add(lay6);

        // Seven-image layouts, 11 entries, at index 6. From here the groups shrink toward five
        // entries each, so the lists for larger counts offer fewer choices.
        List<PuzzleRes> lay7 = new ArrayList<PuzzleRes>();
        lay7.add(iniItem(context, "T7-1", "templates/img_number_7/template10.json", 7));
        lay7.add(iniItem(context, "T7-2", "templates/img_number_7/template7.json", 7));
        lay7.add(iniItem(context, "T7-3", "templates/img_number_7/template8.json", 7));
        lay7.add(iniItem(context, "T7-4", "templates/img_number_7/template9.json", 7));
        lay7.add(iniItem(context, "T7-5", "templates/img_number_7/template1.json", 7));
        lay7.add(iniItem(context, "T7-6", "templates/img_number_7/template2.json", 7));
        lay7.add(iniItem(context, "T7-7", "templates/img_number_7/template3.json", 7));
        lay7.add(iniItem(context, "T7-8", "templates/img_number_7/template4.json", 7));
        lay7.add(iniItem(context, "T7-9", "templates/img_number_7/template5.json", 7));
        lay7.add(iniItem(context, "T7-10", "templates/img_number_7/template6.json", 7));
        lay7.add(iniItem(context, "T7-11", "templates/img_number_7/template11.json", 7));
        puzzles.add(lay7);

        // Eight-image layouts, 9 entries, at index 7. T8-9 is second, right after T8-1.
        List<PuzzleRes> lay8 = new ArrayList<PuzzleRes>();
        lay8.add(iniItem(context, "T8-1", "templates/img_number_8/template7.json", 8));
        lay8.add(iniItem(context, "T8-9", "templates/img_number_8/template9.json", 8));
        lay8.add(iniItem(context, "T8-2", "templates/img_number_8/template1.json", 8));
        lay8.add(iniItem(context, "T8-3", "templates/img_number_8/template2.json", 8));
        lay8.add(iniItem(context, "T8-4", "templates/img_number_8/template3.json", 8));
        lay8.add(iniItem(context, "T8-5", "templates/img_number_8/template4.json", 8));
        lay8.add(iniItem(context, "T8-6", "templates/img_number_8/template5.json", 8));
        lay8.add(iniItem(context, "T8-7", "templates/img_number_8/template6.json", 8));
        lay8.add(iniItem(context, "T8-8", "templates/img_number_8/template8.json", 8));
        puzzles.add(lay8);

        // Nine-image layouts, 9 entries, at index 8. T9-1 and T9-2 load template7.json and
        // template8.json, and the last entry loads template9.json.
        List<PuzzleRes> lay9 = new ArrayList<PuzzleRes>();
        lay9.add(iniItem(context, "T9-1", "templates/img_number_9/template7.json", 9));
        lay9.add(iniItem(context, "T9-2", "templates/img_number_9/template8.json", 9));
        lay9.add(iniItem(context, "T9-3", "templates/img_number_9/template1.json", 9));
        lay9.add(iniItem(context, "T9-4", "templates/img_number_9/template2.json", 9));
        lay9.add(iniItem(context, "T9-5", "templates/img_number_9/template3.json", 9));
        lay9.add(iniItem(context, "T9-6", "templates/img_number_9/template4.json", 9));
        lay9.add(iniItem(context, "T9-7", "templates/img_number_9/template5.json", 9));
        lay9.add(iniItem(context, "T9-8", "templates/img_number_9/template6.json", 9));
        lay9.add(iniItem(context, "T9-9", "templates/img_number_9/template9.json", 9));
        puzzles.add(lay9);

        // Ten-image layouts, 10 entries, at index 9. Here the names and file numbers run in step
        // from 1 to 10.
        List<PuzzleRes> lay10 = new ArrayList<PuzzleRes>();
        lay10.add(iniItem(context, "T10-1", "templates/img_number_10/template1.json", 10));
        lay10.add(iniItem(context, "T10-2", "templates/img_number_10/template2.json", 10));
        lay10.add(iniItem(context, "T10-3", "templates/img_number_10/template3.json", 10));
        lay10.add(iniItem(context, "T10-4", "templates/img_number_10/template4.json", 10));
        lay10.add(iniItem(context, "T10-5", "templates/img_number_10/template5.json", 10));
        lay10.add(iniItem(context, "T10-6", "templates/img_number_10/template6.json", 10));
        lay10.add(iniItem(context, "T10-7", "templates/img_number_10/template7.json", 10));
        lay10.add(iniItem(context, "T10-8", "templates/img_number_10/template8.json", 10));
        lay10.add(iniItem(context, "T10-9", "templates/img_number_10/template9.json", 10));
        lay10.add(iniItem(context, "T10-10", "templates/img_number_10/template10.json", 10));
        puzzles.add(lay10);

        // Eleven-image layouts, 8 entries, at index 10.
        List<PuzzleRes> lay11 = new ArrayList<PuzzleRes>();
        lay11.add(iniItem(context, "T11-1", "templates/img_number_11/template1.json", 11));
        lay11.add(iniItem(context, "T11-2", "templates/img_number_11/template2.json", 11));
        lay11.add(iniItem(context, "T11-3", "templates/img_number_11/template3.json", 11));
        lay11.add(iniItem(context, "T11-4", "templates/img_number_11/template4.json", 11));
        lay11.add(iniItem(context, "T11-5", "templates/img_number_11/template5.json", 11));
        lay11.add(iniItem(context, "T11-6", "templates/img_number_11/template6.json", 11));
        lay11.add(iniItem(context, "T11-7", "templates/img_number_11/template7.json", 11));
        lay11.add(iniItem(context, "T11-8", "templates/img_number_11/template8.json", 11));
        puzzles.add(lay11);

        // Twelve-image layouts, 10 entries, at index 11. T12-1 loads template6.json, which shifts
        // files 1 to 5 onto names T12-2 to T12-6.
        List<PuzzleRes> lay12 = new ArrayList<PuzzleRes>();
        lay12.add(iniItem(context, "T12-1", "templates/img_number_12/template6.json", 12));
        lay12.add(iniItem(context, "T12-2", "templates/img_number_12/template1.json", 12));
        lay12.add(iniItem(context, "T12-3", "templates/img_number_12/template2.json", 12));
        lay12.add(iniItem(context, "T12-4", "templates/img_number_12/template3.json", 12));
        lay12.add(iniItem(context, "T12-5", "templates/img_number_12/template4.json", 12));
        lay12.add(iniItem(context, "T12-6", "templates/img_number_12/template5.json", 12));
        lay12.add(iniItem(context, "T12-7", "templates/img_number_12/template7.json", 12));
        lay12.add(iniItem(context, "T12-8", "templates/img_number_12/template8.json", 12));
        lay12.add(iniItem(context, "T12-9", "templates/img_number_12/template9.json", 12));
        lay12.add(iniItem(context, "T12-10", "templates/img_number_12/template10.json", 12));
        puzzles.add(lay12);

        // Thirteen-image layouts, 8 entries, at index 12.
        List<PuzzleRes> lay13 = new ArrayList<PuzzleRes>();
        lay13.add(iniItem(context, "T13-1", "templates/img_number_13/template1.json", 13));
        lay13.add(iniItem(context, "T13-2", "templates/img_number_13/template2.json", 13));
        lay13.add(iniItem(context, "T13-3", "templates/img_number_13/template3.json", 13));
        lay13.add(iniItem(context, "T13-4", "templates/img_number_13/template4.json", 13));
        lay13.add(iniItem(context, "T13-5", "templates/img_number_13/template5.json", 13));
        lay13.add(iniItem(context, "T13-6", "templates/img_number_13/template6.json", 13));
        lay13.add(iniItem(context, "T13-7", "templates/img_number_13/template7.json", 13));
        lay13.add(iniItem(context, "T13-8", "templates/img_number_13/template8.json", 13));
        puzzles.add(lay13);

        // Fourteen-image layouts, 8 entries, at index 13.
        List<PuzzleRes> lay14 = new ArrayList<PuzzleRes>();
        lay14.add(iniItem(context, "T14-1", "templates/img_number_14/template1.json", 14));
        lay14.add(iniItem(context, "T14-2", "templates/img_number_14/template2.json", 14));
        lay14.add(iniItem(context, "T14-3", "templates/img_number_14/template3.json", 14));
        lay14.add(iniItem(context, "T14-4", "templates/img_number_14/template4.json", 14));
        lay14.add(iniItem(context, "T14-5", "templates/img_number_14/template5.json", 14));
        lay14.add(iniItem(context, "T14-6", "templates/img_number_14/template6.json", 14));
        lay14.add(iniItem(context, "T14-7", "templates/img_number_14/template7.json", 14));
        lay14.add(iniItem(context, "T14-8", "templates/img_number_14/template8.json", 14));
        puzzles.add(lay14);

        // Fifteen-image layouts, 8 entries, at index 14.
        List<PuzzleRes> lay15 = new ArrayList<PuzzleRes>();
        lay15.add(iniItem(context, "T15-1", "templates/img_number_15/template1.json", 15));
        lay15.add(iniItem(context, "T15-2", "templates/img_number_15/template2.json", 15));
        lay15.add(iniItem(context, "T15-3", "templates/img_number_15/template3.json", 15));
        lay15.add(iniItem(context, "T15-4", "templates/img_number_15/template4.json", 15));
        lay15.add(iniItem(context, "T15-5", "templates/img_number_15/template5.json", 15));
        lay15.add(iniItem(context, "T15-6", "templates/img_number_15/template6.json", 15));
        lay15.add(iniItem(context, "T15-7", "templates/img_number_15/template7.json", 15));
        lay15.add(iniItem(context, "T15-8", "templates/img_number_15/template8.json", 15));
        puzzles.add(lay15);

        // Sixteen-image layouts, 8 entries, at index 15.
        List<PuzzleRes> lay16 = new ArrayList<PuzzleRes>();
        lay16.add(iniItem(context, "T16-1", "templates/img_number_16/template1.json", 16));
        lay16.add(iniItem(context, "T16-2", "templates/img_number_16/template2.json", 16));
        lay16.add(iniItem(context, "T16-3", "templates/img_number_16/template3.json", 16));
        lay16.add(iniItem(context, "T16-4", "templates/img_number_16/template4.json", 16));
        lay16.add(iniItem(context, "T16-5", "templates/img_number_16/template5.json", 16));
        lay16.add(iniItem(context, "T16-6", "templates/img_number_16/template6.json", 16));
        lay16.add(iniItem(context, "T16-7", "templates/img_number_16/template7.json", 16));
        lay16.add(iniItem(context, "T16-8", "templates/img_number_16/template8.json", 16));
        puzzles.add(lay16);

        // Seventeen-image layouts, 9 entries, at index 16.
        List<PuzzleRes> lay17 = new ArrayList<PuzzleRes>();
        lay17.add(iniItem(context, "T17-1", "templates/img_number_17/template1.json", 17));
        lay17.add(iniItem(context, "T17-2", "templates/img_number_17/template2.json", 17));
        lay17.add(iniItem(context, "T17-3", "templates/img_number_17/template3.json", 17));
        lay17.add(iniItem(context, "T17-4", "templates/img_number_17/template4.json", 17));
        lay17.add(iniItem(context, "T17-5", "templates/img_number_17/template5.json", 17));
        lay17.add(iniItem(context, "T17-6", "templates/img_number_17/template6.json", 17));
        lay17.add(iniItem(context, "T17-7", "templates/img_number_17/template7.json", 17));
        lay17.add(iniItem(context, "T17-8", "templates/img_number_17/template8.json", 17));
        lay17.add(iniItem(context, "T17-9", "templates/img_number_17/template9.json", 17));
        puzzles.add(lay17);

        // Eighteen-image layouts, 5 entries, at index 17.
        List<PuzzleRes> lay18 = new ArrayList<PuzzleRes>();
        lay18.add(iniItem(context, "T18-1", "templates/img_number_18/template1.json", 18));
        lay18.add(iniItem(context, "T18-2", "templates/img_number_18/template2.json", 18));
        lay18.add(iniItem(context, "T18-3", "templates/img_number_18/template3.json", 18));
        lay18.add(iniItem(context, "T18-4", "templates/img_number_18/template4.json", 18));
        lay18.add(iniItem(context, "T18-5", "templates/img_number_18/template5.json", 18));
        puzzles.add(lay18);

        // Nineteen-image layouts, 5 entries, at index 18.
        List<PuzzleRes> lay19 = new ArrayList<PuzzleRes>();
        lay19.add(iniItem(context, "T19-1", "templates/img_number_19/template1.json", 19));
        lay19.add(iniItem(context, "T19-2", "templates/img_number_19/template2.json", 19));
        lay19.add(iniItem(context, "T19-3", "templates/img_number_19/template3.json", 19));
        lay19.add(iniItem(context, "T19-4", "templates/img_number_19/template4.json", 19));
        lay19.add(iniItem(context, "T19-5", "templates/img_number_19/template5.json", 19));
        puzzles.add(lay19);

        // Twenty-image layouts, the last group, at index 19. Once it is added the outer list has
        // size 20, which is the largest count getPuzzleRess accepts and the value getCount
        // returns.
        List<PuzzleRes> lay20 = new ArrayList<PuzzleRes>();
        lay20.add(iniItem(context, "T20-1", "templates/img_number_20/template1.json", 20));
        lay20.add(iniItem(context, "T20-2", "templates/img_number_20/template2.json", 20));
        lay20.add(iniItem(context, "T20-3", "templates/img_number_20/template3.json", 20));
        lay20.add(iniItem(context, "T20-4", "templates/img_number_20/template4.json", 20));
        lay20.add(iniItem(context, "T20-5", "templates/img_number_20/template5.json", 20));
        puzzles.add(lay20);
    }

    /**
     * Builds one template entry from its display name, asset path and image count. Context, name,
     * image number and layout path are all set before loadDataFromFile runs, so the entry already
     * carries them when it loads. If the load throws an unchecked exception, it passes out through
     * the constructor, instance stays null, and the next getSingletManager call starts over.
     */
    private PuzzleRes iniItem(Context context, String name, String path, int imageNumber) {
        PuzzleRes puzzleRes = new PuzzleRes();
        // This is the constructor's context, so every one of the 256 entries holds the first
        // caller's context.
        puzzleRes.setContext(context);
        puzzleRes.setName(name);
        // The stored image number repeats the group's count, for example 4 for every entry in
        // lay4. Lookup does not read it, because getPuzzleRess picks the group by list position
        // alone.
        puzzleRes.setImageNumber(imageNumber);
        puzzleRes.setLayoutPath(path);
        // Runs once per template, inside the constructor, so the whole set is loaded before
        // getSingletManager returns for the first time.
        puzzleRes.loadDataFromFile();
        // Set after loading, so it replaces whatever icon location type the entry held while
        // loadDataFromFile ran.
        puzzleRes.setIconType(WBRes.LocationType.ASSERT);
        return puzzleRes;
    }

    // An image count of 0 falls back to the single-image layouts
    public List<PuzzleRes> getPuzzleRess(int imageNumber) {
        // A count of 0 is treated as 1. Any other value outside 1 to 20 makes puzzles.get throw
        // IndexOutOfBoundsException: 21 asks for index 20, and -1 asks for index -2.
        if (imageNumber == 0) {
            imageNumber = 1;
        }
        // Worked example: 5 gives index 4, the seventeen-entry lay5 list. The stored list itself
        // is returned, not a copy, so adding to or removing from it changes what every later
        // caller sees for that count.
        return puzzles.get(imageNumber - 1);
    }

    @Override
    public int getCount() {
        // Counts groups, not templates: this is 20 after construction, even though 256 templates
        // are held.
        return puzzles.size();
    }

    @Override
    public WBRes getRes(int index) {
        // Lookup by position is not backed by the groups and gives null for every index, so
        // WBManager callers get no template this way.
        return null;
    }

    @Override
    public WBRes getRes(String name) {
        // Gives null for every name, including names such as T3-5 that exist in a group. Templates
        // are found only by image count.
        return null;
    }

    @Override
    public boolean isRes(String name) {
        // Reports false for every name, so a WBManager caller that checks membership first never
        // reaches these templates. getPuzzleRess is the path that returns them.
        return false;
    }
}
