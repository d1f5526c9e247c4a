/*
 * Holds placement data for one image slot in a collage (a position, a size scaled by the
 * application's density factor, and a rotation) together with a static table of ready-made slot
 * layouts. The table is built once by init and read through getCollagePoint and getsize, which
 * both build it on first use if it is still null. The first index picks a row whose layouts each
 * have one more slot than the index, so row 0 holds one-slot layouts and row 14 holds fifteen-slot
 * layouts. The second index picks one layout within that row. Callers receive the stored arrays
 * and objects themselves, so a setPoint or setSize call on a returned entry changes the table for
 * every later caller.
 */
package mobi.alriro.common.utils;

import android.graphics.Point;

import mobi.alriro.fotocollage.application.FotoCollageApplication;

/**
 * Instances carry no link to their row or variant; the table's indices are the only place that
 * grouping is kept.
 */
public class CollagePoint {
    /**
     * Lazily built table indexed as [row][variant][slot]. It is null until init runs and is then
     * shared by every caller for the life of the class. Row 0 has one variant, row 1 has two, and
     * rows 2 through 14 have three.
     */
    public static CollagePoint[][][] manmager;

    /**
     * The table stores raw coordinates between 20 and 350. Unlike size, these are not multiplied
     * by the density factor.
     */
    private Point point;
    /**
     * Already multiplied by FotoCollageApplication.dpsize when set through a constructor, but
     * stored unscaled when set through setSize.
     */
    private float size;
    /**
     * Stays 0 when the three-argument constructor is used; the explicit values passed in init run
     * from -10 to 10.
     */
    private int rotate = 0;

    /**
     * Builds an unrotated slot. For example, if dpsize were 2, new CollagePoint(180, 180, 270)
     * would store the point (180, 180) and a size of 540.
     */
    public CollagePoint(int x, int y, int size) {
        this.point = new Point(x, y);
        // Scaling happens once, at construction, and the getter does not rescale. A change to
        // dpsize after init therefore leaves the table's sizes as they were.
        this.size = size * FotoCollageApplication.dpsize;
    }

    /**
     * Same as the three-argument form but also records a rotation. Init uses it for every tilted
     * slot, with both negative and positive values.
     */
    public CollagePoint(int x, int y, int size, int rotate) {
        this.point = new Point(x, y);
        this.size = size * FotoCollageApplication.dpsize;
        this.rotate = rotate;
    }

    /**
     * Returns 0 for slots built without a rotation argument.
     */
    public int getRotate() {
        return rotate;
    }

    /**
     * Returns the stored Point itself, so moving it moves this slot and, through the shared table,
     * the layout seen by later callers.
     */
    public Point getPoint() {
        return point;
    }

    /**
     * The caller's Point is kept as the slot's position, so later edits to that object move this
     * slot too.
     */
    public void setPoint(Point point) {
        this.point = point;
    }

    /**
     * Returns the scaled size when it came from a constructor, or the raw value last passed to
     * setSize.
     */
    public float getSize() {
        return size;
    }

    /**
     * Stores the value as given, without the dpsize multiplication the constructors apply. A value
     * of 100 is kept as 100, while a constructor given 100 stores 100 times dpsize.
     */
    public void setSize(int size) {
        this.size = size;
    }

    /**
     * Fills the table once. A second call returns early and keeps the existing arrays, including
     * any changes already made to their entries.
     */
    public static void init() {
        if (manmager != null) {
            return;
        }
        // The outer length is FotoCollageApplication.diynum minus one, and the code below writes
        // rows 0 through 14. Diynum must therefore be at least 16 for these writes to stay in
        // bounds. Any rows past 14 stay null.
        manmager = new CollagePoint[FotoCollageApplication.diynum - 1][][];
        // Row 0 has a single layout with one large slot at (180, 180), size 270 before scaling.
        manmager[0] = new CollagePoint[1][];
        manmager[0][0] = new CollagePoint[] { new CollagePoint(180, 180, 270) };
        // Row 1 has two two-slot layouts: the first places its slots on the main diagonal, the
        // second on the other diagonal. In each, the two slots are tilted by opposite amounts (-4
        // and 4, then -3 and 3).
        manmager[1] = new CollagePoint[2][];
        manmager[1][0] = new CollagePoint[] { new CollagePoint(120, 120, 220,
                -4), new CollagePoint(240, 240, 220, 4) };
        manmager[1][1] = new CollagePoint[] { new CollagePoint(240, 120, 220,
                -3), new CollagePoint(120, 240, 220, 3) };
        // From here on, each row holds three alternative layouts, and every layout in row n lists
        // n plus 1 slots. Keep that count when editing a row, because getCollagePoint hands back
        // the inner array as it is.
        manmager[2] = new CollagePoint[3][];
        manmager[2][0] = new CollagePoint[] { new CollagePoint(260, 260, 180,
                8), new CollagePoint(100, 200, 180, -8),
                new CollagePoint(180, 100, 180) };
        manmager[2][1] = new CollagePoint[] { new CollagePoint(150, 250, 180),
                new CollagePoint(100, 100, 180, -8), new CollagePoint(270, 160,
                        180, 8) };
        manmager[2][2] = new CollagePoint[] { new CollagePoint(260, 100, 180,
                9), new CollagePoint(100, 180, 180, -7),
                new CollagePoint(200, 260, 180) };
        // Row 3 is the first whose slot sizes differ within one layout; the first variant uses
        // 150, 160, 120 and 130.
        manmager[3] = new CollagePoint[3][];
        manmager[3][0] = new CollagePoint[] { new CollagePoint(210, 80, 150,
                -4), new CollagePoint(100, 180, 160, 5),
                new CollagePoint(160, 290, 120, -10), new CollagePoint(280, 230,
                        130, 3) };
        manmager[3][1] = new CollagePoint[] { new CollagePoint(90, 270, 130, 5),
                new CollagePoint(250, 100, 130, 5), new CollagePoint(250, 250,
                        180, -7), new CollagePoint(100, 110, 180, -3) };
        manmager[3][2] = new CollagePoint[] { new CollagePoint(80, 80, 110,
                -10), new CollagePoint(240, 100, 180, -2),
                new CollagePoint(280, 280, 130, -9), new CollagePoint(100, 250,
                        200, 6) };
        // Row 4 layouts place four slots near the corners and one further in. In the first
        // variant, the inner slot at (200, 200) is also the largest, at 180.
        manmager[4] = new CollagePoint[3][];
        manmager[4][0] = new CollagePoint[] { new CollagePoint(90, 90, 140, 9),
                new CollagePoint(280, 80, 140, -2), new CollagePoint(120, 280,
                        140, -4), new CollagePoint(280, 270, 140, 4),
                new CollagePoint(200, 200, 180, 4) };
        manmager[4][1] = new CollagePoint[] { new CollagePoint(100, 100, 160,
                -7), new CollagePoint(260, 110, 140, 4),
                new CollagePoint(70, 270, 140, 6),
                new CollagePoint(280, 260, 140, -6),
                new CollagePoint(180, 280, 110) };
        manmager[4][2] = new CollagePoint[] { new CollagePoint(70, 80, 120, 5),
                new CollagePoint(290, 80, 120, -3), new CollagePoint(100, 270,
                        150, -6), new CollagePoint(270, 280, 140, 5),
                new CollagePoint(180, 120, 160) };
        manmager[5] = new CollagePoint[3][];
        manmager[5][0] = new CollagePoint[] { new CollagePoint(110, 70, 120, 10),
                new CollagePoint(270, 80, 120, -4), new CollagePoint(90, 260,
                        120, -8), new CollagePoint(290, 270, 120, 6),
                new CollagePoint(190, 290, 120, 4), new CollagePoint(180, 160,
                        120) };
        manmager[5][1] = new CollagePoint[] { new CollagePoint(80, 100, 120, 4),
                new CollagePoint(280, 80, 120, 4), new CollagePoint(70, 280,
                        120, -5), new CollagePoint(290, 280, 120, -8),
                new CollagePoint(200, 120, 120, -8),
                new CollagePoint(180, 250, 120, 6) };
        manmager[5][2] = new CollagePoint[] { new CollagePoint(80, 80, 110, 5),
                new CollagePoint(280, 70, 110, -4), new CollagePoint(90, 280,
                        120, 3), new CollagePoint(280, 280, 120, -5),
                new CollagePoint(260, 180, 130, 5), new CollagePoint(120, 180,
                        130, 5) };
        // Sizes vary widely within this row; in its third layout they run from 80 to 160 before
        // scaling.
        manmager[6] = new CollagePoint[3][];
        manmager[6][0] = new CollagePoint[] { new CollagePoint(70, 70, 120, -7),
                new CollagePoint(230, 190, 130), new CollagePoint(190, 80, 100,
                        -2), new CollagePoint(290, 70, 120, 5),
                new CollagePoint(80, 220, 140, 4),
                new CollagePoint(150, 300, 100, -5), new CollagePoint(290, 280, 120,
                        5) };
        manmager[6][1] = new CollagePoint[] { new CollagePoint(80, 80, 140, 4),
                new CollagePoint(280, 60, 100, -4),
                new CollagePoint(200, 120, 110), new CollagePoint(70, 290, 120,
                        -2), new CollagePoint(180, 250, 150, 4),
                new CollagePoint(290, 280, 100, -6),
                new CollagePoint(310, 180, 80, 6) };
        manmager[6][2] = new CollagePoint[] { new CollagePoint(120, 100, 160,
                -6), new CollagePoint(270, 80, 120, 7),
                new CollagePoint(120, 280, 120, 3), new CollagePoint(270, 270,
                        100, -3), new CollagePoint(210, 210, 80, 6),
                new CollagePoint(60, 180, 100, 7), new CollagePoint(300, 150,
                        100, -6) };
        manmager[7] = new CollagePoint[3][];
        manmager[7][0] = new CollagePoint[] { new CollagePoint(80, 280, 120, 6),
                new CollagePoint(70, 140, 110, -10), new CollagePoint(280, 70,
                        120, 7), new CollagePoint(300, 180, 100),
                new CollagePoint(250, 280, 120, 10), new CollagePoint(150, 300,
                        100, -5), new CollagePoint(140, 70, 100, 4),
                new CollagePoint(180, 170, 100, 7) };
        manmager[7][1] = new CollagePoint[] { new CollagePoint(60, 120, 100,
                -3), new CollagePoint(80, 180, 130, 5),
                new CollagePoint(70, 300, 100, -6), new CollagePoint(280, 60,
                        100, 8), new CollagePoint(300, 180, 80),
                new CollagePoint(290, 280, 100, -6), new CollagePoint(200, 120,
                        110, 3), new CollagePoint(180, 270, 140, 4) };
        manmager[7][2] = new CollagePoint[] { new CollagePoint(80, 80, 120, -6),
                new CollagePoint(210, 70, 140, 5),
                new CollagePoint(80, 200, 100, 2), new CollagePoint(300, 150,
                        100, -3), new CollagePoint(60, 300, 110, -5),
                new CollagePoint(150, 300, 80, 5), new CollagePoint(280, 280,
                        120, 6), new CollagePoint(180, 180, 100, -6) };
        manmager[8] = new CollagePoint[3][];
        manmager[8][0] = new CollagePoint[] { new CollagePoint(100, 70, 110, 2),
                new CollagePoint(180, 60, 80, -3), new CollagePoint(280, 70,
                        110, -4), new CollagePoint(60, 160, 60, 4),
                new CollagePoint(300, 180, 60, 5), new CollagePoint(60, 250, 100,
                        -7), new CollagePoint(170, 290, 80, 4),
                new CollagePoint(290, 290, 110, 6),
                new CollagePoint(200, 180, 130) };
        manmager[8][1] = new CollagePoint[] { new CollagePoint(60, 60, 110, -5),
                new CollagePoint(200, 60, 100, 6), new CollagePoint(300, 80,
                        110, -5), new CollagePoint(100, 200, 120, 9),
                new CollagePoint(280, 200, 100, 5), new CollagePoint(60, 300, 90,
                        -6), new CollagePoint(150, 300, 90, 9),
                new CollagePoint(300, 300, 110, -7), new CollagePoint(180, 150,
                        140, -2) };
        manmager[8][2] = new CollagePoint[] { new CollagePoint(90, 60, 110, -7),
                new CollagePoint(180, 60, 90, 8), new CollagePoint(310, 60, 90,
                        -7), new CollagePoint(70, 180, 120, 3),
                new CollagePoint(300, 200, 100, -7), new CollagePoint(240, 100,
                        100, 5), new CollagePoint(90, 300, 90, -7),
                new CollagePoint(250, 290, 100, 8),
                new CollagePoint(170, 230, 120, -4) };
        manmager[9] = new CollagePoint[3][];
        manmager[9][0] = new CollagePoint[] { new CollagePoint(50, 50, 80, 6),
                new CollagePoint(300, 70, 100, 4), new CollagePoint(220, 60,
                        110, -7), new CollagePoint(80, 200, 100, 5),
                new CollagePoint(210, 190, 80, 5), new CollagePoint(130, 120,
                        120, -5), new CollagePoint(300, 290, 90, 5),
                new CollagePoint(300, 190, 100, -9),
                new CollagePoint(60, 300, 100, -9),
                new CollagePoint(160, 300, 90, -2) };
        manmager[9][1] = new CollagePoint[] { new CollagePoint(160, 60, 90, -8),
                new CollagePoint(60, 60, 110, -8), new CollagePoint(290, 90,
                        110, -6), new CollagePoint(70, 180, 80, -4),
                new CollagePoint(170, 180, 120, 5), new CollagePoint(300, 200,
                        80, -3), new CollagePoint(60, 300, 100, 5),
                new CollagePoint(310, 300, 80, 4),
                new CollagePoint(230, 300, 100, -6),
                new CollagePoint(140, 300, 100, -6) };
        manmager[9][2] = new CollagePoint[] { new CollagePoint(160, 60, 80, -8),
                new CollagePoint(270, 70, 110, -4), new CollagePoint(70, 170,
                        80, -6), new CollagePoint(60, 80, 100, 7),
                new CollagePoint(70, 280, 90, 10), new CollagePoint(150, 200,
                        120, 2), new CollagePoint(190, 310, 80, 5),
                new CollagePoint(280, 200, 100, 5),
                new CollagePoint(290, 300, 100, -6),
                new CollagePoint(310, 140, 80, 8) };
        // From row 10 through row 14, no slot size exceeds 120 before scaling, since more slots
        // share the same coordinate range.
        manmager[10] = new CollagePoint[3][];
        manmager[10][0] = new CollagePoint[] { new CollagePoint(130, 60, 100,
                -4), new CollagePoint(50, 100, 80, 6), new CollagePoint(200, 60,
                90, 7), new CollagePoint(300, 100, 100, -6),
                new CollagePoint(60, 280, 100, -9), new CollagePoint(100, 180,
                        120, 7), new CollagePoint(200, 150, 80, -2),
                new CollagePoint(290, 210, 100, 4),
                new CollagePoint(140, 300, 90, 4),
                new CollagePoint(310, 310, 90, -10),
                new CollagePoint(220, 280, 100, 7) };
        manmager[10][1] = new CollagePoint[] { new CollagePoint(50, 50, 80, 3),
                new CollagePoint(60, 160, 90, -10), new CollagePoint(110, 80, 100,
                        -7), new CollagePoint(190, 60, 90, 8),
                new CollagePoint(140, 190, 120, 5), new CollagePoint(300, 80, 100,
                        3), new CollagePoint(300, 200, 100, -3),
                new CollagePoint(220, 170, 80, -5),
                new CollagePoint(60, 280, 70, -5),
                new CollagePoint(160, 310, 90, -6),
                new CollagePoint(260, 300, 110, 6) };
        manmager[10][2] = new CollagePoint[] { new CollagePoint(60, 90, 100, -7),
                new CollagePoint(150, 80, 80, 6), new CollagePoint(230, 60, 100,
                        -5), new CollagePoint(80, 190, 100, 5),
                new CollagePoint(190, 190, 80), new CollagePoint(300, 190, 100, -6),
                new CollagePoint(290, 110, 80, 7),
                new CollagePoint(60, 310, 80, 7),
                new CollagePoint(200, 310, 90, -7),
                new CollagePoint(130, 280, 80, -3),
                new CollagePoint(280, 290, 90, 4) };
        manmager[11] = new CollagePoint[3][];
        manmager[11][0] = new CollagePoint[] { new CollagePoint(80, 50, 80, -7),
                new CollagePoint(50, 210, 80, 5),
                new CollagePoint(170, 160, 80, 5), new CollagePoint(80, 140,
                        110, 4), new CollagePoint(300, 170, 100, -6),
                new CollagePoint(220, 80, 100, 5),
                new CollagePoint(310, 60, 90, 4),
                new CollagePoint(70, 300, 100, -6),
                new CollagePoint(140, 270, 80, -8),
                new CollagePoint(310, 310, 80, 10),
                new CollagePoint(230, 290, 100, 6),
                new CollagePoint(230, 210, 80, 5) };
        manmager[11][1] = new CollagePoint[] { new CollagePoint(80, 140, 110, 4),
                new CollagePoint(200, 110, 80, 4),
                new CollagePoint(50, 50, 80, -6),
                new CollagePoint(140, 60, 100, 4),
                new CollagePoint(310, 90, 90, -5),
                new CollagePoint(60, 300, 100, 4),
                new CollagePoint(180, 300, 100, 9),
                new CollagePoint(250, 280, 80),
                new CollagePoint(310, 310, 80, 7),
                new CollagePoint(90, 230, 80, -6),
                new CollagePoint(190, 220, 80, -10),
                new CollagePoint(300, 190, 100, -2) };
        manmager[11][2] = new CollagePoint[] { new CollagePoint(90, 60, 80, -9),
                new CollagePoint(270, 80, 80, 6),
                new CollagePoint(200, 60, 100, 8),
                new CollagePoint(60, 130, 100, -5),
                new CollagePoint(60, 220, 80, -10),
                new CollagePoint(150, 170, 110, 3),
                new CollagePoint(280, 310, 90, -7),
                new CollagePoint(280, 240, 90, 4),
                new CollagePoint(310, 160, 90, -7),
                new CollagePoint(100, 300, 100, 8),
                new CollagePoint(180, 270, 80, -7),
                new CollagePoint(220, 190, 80, 4) };
        manmager[12] = new CollagePoint[3][];
        // Entries built with three arguments, like several in this layout, keep rotation 0. Sizes
        // in this layout range from 80 to 110 before scaling.
        manmager[12][0] = new CollagePoint[] { new CollagePoint(80, 40, 100, 3),
                new CollagePoint(50, 120, 80), new CollagePoint(210, 50, 110),
                new CollagePoint(310, 80, 90, 3),
                new CollagePoint(140, 110, 80), new CollagePoint(230, 140, 80),
                new CollagePoint(310, 310, 80),
                new CollagePoint(210, 220, 100, -3),
                new CollagePoint(120, 290, 80),
                new CollagePoint(210, 310, 80, 5),
                new CollagePoint(60, 330, 100, -4),
                new CollagePoint(300, 330, 110), new CollagePoint(100, 200, 100, 5) };
        manmager[12][1] = new CollagePoint[] { new CollagePoint(60, 40, 110, 5),
                new CollagePoint(120, 60, 80), new CollagePoint(210, 160, 90),
                new CollagePoint(210, 60, 80, -4),
                new CollagePoint(300, 50, 100), new CollagePoint(50, 200, 90),
                new CollagePoint(150, 200, 120, 4),
                new CollagePoint(310, 140, 80, -6),
                new CollagePoint(290, 220, 90),
                new CollagePoint(60, 320, 110, -3),
                new CollagePoint(140, 320, 80),
                new CollagePoint(200, 330, 90, 5),
                new CollagePoint(300, 310, 100, -4) };
        manmager[12][2] = new CollagePoint[] { new CollagePoint(230, 20, 80, -5),
                new CollagePoint(160, 70, 100), new CollagePoint(300, 40, 110, 3),
                new CollagePoint(220, 180, 100, 3), new CollagePoint(310, 180, 90),
                new CollagePoint(160, 220, 100),
                new CollagePoint(80, 240, 110, -5),
                new CollagePoint(300, 320, 110, -4),
                new CollagePoint(60, 40, 100, 5),
                new CollagePoint(100, 140, 90),
                new CollagePoint(50, 340, 80),
                new CollagePoint(140, 340, 100, 3), new CollagePoint(220, 300, 90) };
        manmager[13] = new CollagePoint[3][];
        manmager[13][0] = new CollagePoint[] { new CollagePoint(70, 40, 100),
                new CollagePoint(260, 20, 80), new CollagePoint(180, 50, 100, -5),
                new CollagePoint(130, 140, 80), new CollagePoint(280, 120, 100, 4),
                new CollagePoint(70, 170, 110, -5),
                new CollagePoint(190, 180, 100, 5),
                new CollagePoint(140, 260, 80), new CollagePoint(300, 200, 100),
                new CollagePoint(50, 260, 70), new CollagePoint(230, 260, 70),
                new CollagePoint(180, 320, 100), new CollagePoint(300, 330, 100, -5),
                new CollagePoint(70, 340, 100, 4) };
        manmager[13][1] = new CollagePoint[] { new CollagePoint(220, 20, 80, 4),
                new CollagePoint(300, 50, 90), new CollagePoint(230, 140, 80, -5),
                new CollagePoint(170, 120, 100), new CollagePoint(320, 140, 70),
                new CollagePoint(130, 20, 70), new CollagePoint(60, 100, 100, -4),
                new CollagePoint(60, 230, 110, 4),
                new CollagePoint(180, 230, 110, -4),
                new CollagePoint(300, 230, 90, 5),
                new CollagePoint(150, 330, 80, 5),
                new CollagePoint(300, 330, 90, -4), new CollagePoint(230, 320, 70),
                new CollagePoint(60, 340, 90) };
        manmager[13][2] = new CollagePoint[] { new CollagePoint(60, 40, 90),
                new CollagePoint(300, 30, 100),
                new CollagePoint(160, 20, 80, -4), new CollagePoint(240, 30, 80, 3),
                new CollagePoint(290, 150, 110, 5), new CollagePoint(250, 210, 80, 5),
                new CollagePoint(90, 340, 80), new CollagePoint(180, 110, 100),
                new CollagePoint(60, 130, 100, -5), new CollagePoint(170, 190, 70),
                new CollagePoint(60, 250, 110, 4),
                new CollagePoint(170, 280, 110, -4),
                new CollagePoint(280, 290, 100), new CollagePoint(230, 350, 80) };
        manmager[14] = new CollagePoint[3][];
        manmager[14][0] = new CollagePoint[] { new CollagePoint(100, 30, 100, -3),
                new CollagePoint(220, 50, 110), new CollagePoint(310, 60, 90, 4),
                new CollagePoint(120, 100, 70), new CollagePoint(60, 160, 100, 3),
                new CollagePoint(120, 210, 70), new CollagePoint(300, 180, 100, 4),
                new CollagePoint(40, 250, 70, -4), new CollagePoint(110, 290, 100),
                new CollagePoint(210, 240, 100, 5),
                new CollagePoint(300, 320, 100, -3),
                new CollagePoint(220, 330, 70), new CollagePoint(50, 340, 80, -2),
                new CollagePoint(160, 340, 80, 3), new CollagePoint(180, 150, 100) };
        manmager[14][1] = new CollagePoint[] { new CollagePoint(80, 50, 110, -4),
                new CollagePoint(200, 30, 90, 6), new CollagePoint(200, 150, 110),
                new CollagePoint(40, 140, 70), new CollagePoint(110, 140, 90, 5),
                new CollagePoint(50, 220, 60, -5),
                new CollagePoint(300, 150, 100, -7),
                new CollagePoint(120, 230, 80), new CollagePoint(220, 250, 90, 5),
                new CollagePoint(60, 300, 90, 3),
                new CollagePoint(140, 320, 100, -4),
                new CollagePoint(310, 250, 60), new CollagePoint(300, 320, 90, 5),
                new CollagePoint(300, 50, 100), new CollagePoint(220, 340, 60) };
        // Last row written. Its layouts hold fifteen slots each, the most of any row.
        manmager[14][2] = new CollagePoint[] { new CollagePoint(200, 30, 90),
                new CollagePoint(130, 30, 70, 3), new CollagePoint(50, 30, 80, -2),
                new CollagePoint(210, 130, 110, 4),
                new CollagePoint(220, 230, 70, -4), new CollagePoint(140, 230, 80),
                new CollagePoint(300, 50, 100, -5), new CollagePoint(90, 120, 90),
                new CollagePoint(60, 230, 110, 4),
                new CollagePoint(310, 130, 60), new CollagePoint(140, 320, 80, -5),
                new CollagePoint(70, 330, 90), new CollagePoint(290, 330, 90, 4),
                new CollagePoint(210, 310, 100), new CollagePoint(300, 220, 100) };
    }

    /**
     * Returns the stored layout for row templateIndex and variant photoSize, building the table
     * first if needed. For example, getCollagePoint(2, 1) returns three slots; the first is at
     * (150, 250) with size 180 times dpsize and rotation 0. A negative variant index, or one equal
     * to or above getsize(templateIndex), throws ArrayIndexOutOfBoundsException.
     */
    public static CollagePoint[] getCollagePoint(int templateIndex, int photoSize) {
        // Init also returns early when the table already exists, so this guard only saves the
        // call; it does not change the result.
        if (manmager == null) {
            init();
        }
        // No copy is made. The caller gets the table's own array, so writing into it or changing
        // its CollagePoint objects alters what later calls return.
        return manmager[templateIndex][photoSize];
    }

    /**
     * Returns how many layout variants a row has, which bounds the second index of
     * getCollagePoint: 1 for row 0, 2 for row 1, and 3 for rows 2 through 14.
     */
    public static int getsize(int templateIndex) {
        if (manmager == null) {
            init();
        }
        // For a row left null because diynum minus one is larger than 15, reading length here
        // throws NullPointerException.
        return manmager[templateIndex].length;
    }
}
