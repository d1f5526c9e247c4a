/*
 * Declares thirty-four public int arrays, each paired with int constants that name positions
 * inside it. The static block fills the arrays once, when the class is initialized. The position
 * constants are compile-time constants, so they are copied into calling code and reading them does
 * not trigger that initialization. Every filled array lists its values in ascending order. A
 * position constant only fits its own array: reordering, inserting or removing a value shifts
 * every later position, and the matching constants must then be changed and callers recompiled.
 */
package app.resids;

// Attribute sets and the positions of single attributes within them.
public abstract class ResourceIds {
    /**
     * Filled with twenty-nine values. Named positions run from 0 to 28 with gaps (4 to 6, 8, 11
     * and others), so attrs01Index28 is the last element.
     */
    public static final int[] attrs01;
    public static final int attrs01Index00 = 0;
    public static final int attrs01Index01 = 1;
    public static final int attrs01Index02 = 2;
    public static final int attrs01Index03 = 3;
    public static final int attrs01Index07 = 7;
    public static final int attrs01Index09 = 9;
    public static final int attrs01Index10 = 10;
    public static final int attrs01Index12 = 12;
    public static final int attrs01Index13 = 13;
    public static final int attrs01Index14 = 14;
    public static final int attrs01Index15 = 15;
    public static final int attrs01Index17 = 17;
    public static final int attrs01Index20 = 20;
    public static final int attrs01Index22 = 22;
    public static final int attrs01Index25 = 25;
    public static final int attrs01Index26 = 26;
    public static final int attrs01Index27 = 27;
    public static final int attrs01Index28 = 28;

    /**
     * Holds a single value, so attrs02Index00 is its only valid position. attrs19 starts with the
     * same value.
     */
    public static final int[] attrs02;
    public static final int attrs02Index00 = 0;

    /**
     * Holds a single value, at position 0.
     */
    public static final int[] attrs03;
    public static final int attrs03Index00 = 0;

    /**
     * Filled with an empty array and given no position constants. Its length is 0, and any indexed
     * read throws ArrayIndexOutOfBoundsException.
     */
    public static final int[] attrs04;

    /**
     * Holds six values; position 1 has no name. Five of the values also appear in attrs01 at other
     * positions. For example, the value at attrs05Index03 sits at attrs01Index13, so the two sets
     * of constants cannot be swapped.
     */
    public static final int[] attrs05;
    public static final int attrs05Index00 = 0;
    public static final int attrs05Index02 = 2;
    public static final int attrs05Index03 = 3;
    public static final int attrs05Index04 = 4;
    public static final int attrs05Index05 = 5;

    /**
     * Holds two values and has no named positions.
     */
    public static final int[] attrs06;

    /**
     * Holds eight values, and attrs07Index00 through attrs07Index07 name every one.
     */
    public static final int[] attrs07;
    public static final int attrs07Index00 = 0;
    public static final int attrs07Index01 = 1;
    public static final int attrs07Index02 = 2;
    public static final int attrs07Index03 = 3;
    public static final int attrs07Index04 = 4;
    public static final int attrs07Index05 = 5;
    public static final int attrs07Index06 = 6;
    public static final int attrs07Index07 = 7;

    /**
     * Empty, like attrs04, with no named positions.
     */
    public static final int[] attrs08;

    /**
     * Holds four values; only positions 1 to 3 are named, and position 0 has no constant.
     */
    public static final int[] attrs09;
    public static final int attrs09Index01 = 1;
    public static final int attrs09Index02 = 2;
    public static final int attrs09Index03 = 3;

    /**
     * Holds four values, all named.
     */
    public static final int[] attrs10;
    public static final int attrs10Index00 = 0;
    public static final int attrs10Index01 = 1;
    public static final int attrs10Index02 = 2;
    public static final int attrs10Index03 = 3;

    /**
     * Holds seven values, all named, from 0 to 6.
     */
    public static final int[] attrs11;
    public static final int attrs11Index00 = 0;
    public static final int attrs11Index01 = 1;
    public static final int attrs11Index02 = 2;
    public static final int attrs11Index03 = 3;
    public static final int attrs11Index04 = 4;
    public static final int attrs11Index05 = 5;
    public static final int attrs11Index06 = 6;

    /**
     * Holds twenty-two values. Named positions are 1 to 15, 18 and 19, leaving 0, 16, 17, 20 and
     * 21 unnamed. The values at 16, 17, 20 and 21 are the same as the last four values of attrs30.
     */
    public static final int[] attrs12;
    public static final int attrs12Index01 = 1;
    public static final int attrs12Index02 = 2;
    public static final int attrs12Index03 = 3;
    public static final int attrs12Index04 = 4;
    public static final int attrs12Index05 = 5;
    public static final int attrs12Index06 = 6;
    public static final int attrs12Index07 = 7;
    public static final int attrs12Index08 = 8;
    public static final int attrs12Index09 = 9;
    public static final int attrs12Index10 = 10;
    public static final int attrs12Index11 = 11;
    public static final int attrs12Index12 = 12;
    public static final int attrs12Index13 = 13;
    public static final int attrs12Index14 = 14;
    public static final int attrs12Index15 = 15;
    public static final int attrs12Index18 = 18;
    public static final int attrs12Index19 = 19;

    /**
     * The largest set, with 127 values over sixteen source lines of eight, except the last line,
     * which has seven. To check a name, count by line: position 86 is the seventh value on the
     * eleventh line, and 116 to 126 are the final eleven values.
     */
    public static final int[] attrs13;
    public static final int attrs13Index000 = 0;
    public static final int attrs13Index001 = 1;
    public static final int attrs13Index086 = 86;
    public static final int attrs13Index116 = 116;
    public static final int attrs13Index117 = 117;
    public static final int attrs13Index118 = 118;
    public static final int attrs13Index119 = 119;
    public static final int attrs13Index120 = 120;
    public static final int attrs13Index121 = 121;
    public static final int attrs13Index122 = 122;
    public static final int attrs13Index123 = 123;
    public static final int attrs13Index124 = 124;
    public static final int attrs13Index125 = 125;
    public static final int attrs13Index126 = 126;

    /**
     * Holds a single value, at position 0.
     */
    public static final int[] attrs14;
    public static final int attrs14Index00 = 0;

    /**
     * Holds four values, all named.
     */
    public static final int[] attrs15;
    public static final int attrs15Index00 = 0;
    public static final int attrs15Index01 = 1;
    public static final int attrs15Index02 = 2;
    public static final int attrs15Index03 = 3;

    /**
     * Holds four values, all named.
     */
    public static final int[] attrs16;
    public static final int attrs16Index00 = 0;
    public static final int attrs16Index01 = 1;
    public static final int attrs16Index02 = 2;
    public static final int attrs16Index03 = 3;

    /**
     * Holds eight values and has no named positions.
     */
    public static final int[] attrs17;

    /**
     * Holds nine values, all named, from 0 to 8.
     */
    public static final int[] attrs18;
    public static final int attrs18Index00 = 0;
    public static final int attrs18Index01 = 1;
    public static final int attrs18Index02 = 2;
    public static final int attrs18Index03 = 3;
    public static final int attrs18Index04 = 4;
    public static final int attrs18Index05 = 5;
    public static final int attrs18Index06 = 6;
    public static final int attrs18Index07 = 7;
    public static final int attrs18Index08 = 8;

    /**
     * Holds four values and has no named positions. Its first value matches the only value of
     * attrs02.
     */
    public static final int[] attrs19;

    /**
     * Holds two values, both named.
     */
    public static final int[] attrs20;
    public static final int attrs20Index00 = 0;
    public static final int attrs20Index01 = 1;

    /**
     * Holds six values, all named. Five of them reappear in attrs22 at shifted positions; for
     * example, the value at attrs21Index03 is at attrs22Index05.
     */
    public static final int[] attrs21;
    public static final int attrs21Index00 = 0;
    public static final int attrs21Index01 = 1;
    public static final int attrs21Index02 = 2;
    public static final int attrs21Index03 = 3;
    public static final int attrs21Index04 = 4;
    public static final int attrs21Index05 = 5;

    /**
     * Holds twenty-three values, all named from 0 to 22.
     */
    public static final int[] attrs22;
    public static final int attrs22Index00 = 0;
    public static final int attrs22Index01 = 1;
    public static final int attrs22Index02 = 2;
    public static final int attrs22Index03 = 3;
    public static final int attrs22Index04 = 4;
    public static final int attrs22Index05 = 5;
    public static final int attrs22Index06 = 6;
    public static final int attrs22Index07 = 7;
    public static final int attrs22Index08 = 8;
    public static final int attrs22Index09 = 9;
    public static final int attrs22Index10 = 10;
    public static final int attrs22Index11 = 11;
    public static final int attrs22Index12 = 12;
    public static final int attrs22Index13 = 13;
    public static final int attrs22Index14 = 14;
    public static final int attrs22Index15 = 15;
    public static final int attrs22Index16 = 16;
    public static final int attrs22Index17 = 17;
    public static final int attrs22Index18 = 18;
    public static final int attrs22Index19 = 19;
    public static final int attrs22Index20 = 20;
    public static final int attrs22Index21 = 21;
    public static final int attrs22Index22 = 22;

    /**
     * Holds nine values, with only positions 1, 5, 7 and 8 named.
     */
    public static final int[] attrs23;
    public static final int attrs23Index01 = 1;
    public static final int attrs23Index05 = 5;
    public static final int attrs23Index07 = 7;
    public static final int attrs23Index08 = 8;

    /**
     * Holds three values, with positions 0 and 2 named and 1 unnamed.
     */
    public static final int[] attrs24;
    public static final int attrs24Index00 = 0;
    public static final int attrs24Index02 = 2;

    /**
     * Holds a single value and has no named position.
     */
    public static final int[] attrs25;

    /**
     * Holds two values, both named.
     */
    public static final int[] attrs26;
    public static final int attrs26Index00 = 0;
    public static final int attrs26Index01 = 1;

    /**
     * Holds twenty-nine values. Named positions are 1, 2, 5, 6, 12 to 15, 18 to 23, 25, 26 and 28,
     * the last of which is the final element.
     */
    public static final int[] attrs27;
    public static final int attrs27Index01 = 1;
    public static final int attrs27Index02 = 2;
    public static final int attrs27Index05 = 5;
    public static final int attrs27Index06 = 6;
    public static final int attrs27Index12 = 12;
    public static final int attrs27Index13 = 13;
    public static final int attrs27Index14 = 14;
    public static final int attrs27Index15 = 15;
    public static final int attrs27Index18 = 18;
    public static final int attrs27Index19 = 19;
    public static final int attrs27Index20 = 20;
    public static final int attrs27Index21 = 21;
    public static final int attrs27Index22 = 22;
    public static final int attrs27Index23 = 23;
    public static final int attrs27Index25 = 25;
    public static final int attrs27Index26 = 26;
    public static final int attrs27Index28 = 28;

    /**
     * Holds five values, all named.
     */
    public static final int[] attrs28;
    public static final int attrs28Index00 = 0;
    public static final int attrs28Index01 = 1;
    public static final int attrs28Index02 = 2;
    public static final int attrs28Index03 = 3;
    public static final int attrs28Index04 = 4;

    /**
     * Holds fourteen values and has no named positions.
     */
    public static final int[] attrs29;

    /**
     * Holds sixteen values, with positions 0 to 3 and 10 to 15 named and 4 to 9 unnamed.
     */
    public static final int[] attrs30;
    public static final int attrs30Index00 = 0;
    public static final int attrs30Index01 = 1;
    public static final int attrs30Index02 = 2;
    public static final int attrs30Index03 = 3;
    public static final int attrs30Index10 = 10;
    public static final int attrs30Index11 = 11;
    public static final int attrs30Index12 = 12;
    public static final int attrs30Index13 = 13;
    public static final int attrs30Index14 = 14;
    public static final int attrs30Index15 = 15;

    /**
     * Holds thirty values; every position except 1 is named, up to attrs31Index29, the last
     * element.
     */
    public static final int[] attrs31;
    public static final int attrs31Index00 = 0;
    public static final int attrs31Index02 = 2;
    public static final int attrs31Index03 = 3;
    public static final int attrs31Index04 = 4;
    public static final int attrs31Index05 = 5;
    public static final int attrs31Index06 = 6;
    public static final int attrs31Index07 = 7;
    public static final int attrs31Index08 = 8;
    public static final int attrs31Index09 = 9;
    public static final int attrs31Index10 = 10;
    public static final int attrs31Index11 = 11;
    public static final int attrs31Index12 = 12;
    public static final int attrs31Index13 = 13;
    public static final int attrs31Index14 = 14;
    public static final int attrs31Index15 = 15;
    public static final int attrs31Index16 = 16;
    public static final int attrs31Index17 = 17;
    public static final int attrs31Index18 = 18;
    public static final int attrs31Index19 = 19;
    public static final int attrs31Index20 = 20;
    public static final int attrs31Index21 = 21;
    public static final int attrs31Index22 = 22;
    public static final int attrs31Index23 = 23;
    public static final int attrs31Index24 = 24;
    public static final int attrs31Index25 = 25;
    public static final int attrs31Index26 = 26;
    public static final int attrs31Index27 = 27;
    public static final int attrs31Index28 = 28;
    public static final int attrs31Index29 = 29;

    /**
     * Holds five values, with only the first (0) and the last (4) named.
     */
    public static final int[] attrs32;
    public static final int attrs32Index00 = 0;
    public static final int attrs32Index04 = 4;

    /**
     * Holds three values, all named.
     */
    public static final int[] attrs33;
    public static final int attrs33Index00 = 0;
    public static final int attrs33Index01 = 1;
    public static final int attrs33Index02 = 2;

    /**
     * Holds three values, all named.
     */
    public static final int[] attrs34;
    public static final int attrs34Index00 = 0;
    public static final int attrs34Index01 = 1;
    public static final int attrs34Index02 = 2;

    static {

        // Spread over four source lines of 8, 8, 8 and 5 values, which makes counting positions
        // for the attrs01Index names quicker.
        attrs01 = new int[]{2130968664, 2130968671, 2130968672, 2130969005, 2130969006, 2130969007, 2130969008, 2130969009,
                2130969010, 2130969053, 2130969072, 2130969073, 2130969109, 2130969232, 2130969240, 2130969282,
                2130969283, 2130969287, 2130969306, 2130969333, 2130969478, 2130969637, 2130969692, 2130969704,
                2130969705, 2130969904, 2130969908, 2130970055, 2130970069};

        attrs02 = new int[]{16842931};

        attrs03 = new int[]{16843071};

        // An empty array rather than null, so attrs04.length is 0 and loops over it do nothing.
        attrs04 = new int[0];

        // Positions 0, 1, 3, 4 and 5 here hold values that attrs01 has at positions 0, 1, 13, 25
        // and 28.
        attrs05 = new int[]{2130968664, 2130968671, 2130968920, 2130969232, 2130969908, 2130970069};

        attrs06 = new int[]{2130969136, 2130969314};

        attrs07 = new int[]{16842994, 2130968807, 2130968810, 2130969467, 2130969468, 2130969627, 2130969842, 2130969851};

        attrs08 = new int[0];

        attrs09 = new int[]{16843033, 2130969871, 2130970052, 2130970053};

        attrs10 = new int[]{16843074, 2130970045, 2130970046, 2130970047};

        attrs11 = new int[]{16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};

        attrs12 = new int[]{16842804, 2130968651, 2130968652, 2130968653, 2130968654, 2130968655, 2130969088, 2130969089,
                2130969090, 2130969091, 2130969093, 2130969094, 2130969095, 2130969096, 2130969113, 2130969169,
                2130969210, 2130969219, 2130969362, 2130969455, 2130969951, 2130970010};

        attrs13 = new int[]{16842839, 16842926, 2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587,
                2130968588, 2130968589, 2130968590, 2130968591, 2130968592, 2130968593, 2130968594, 2130968596,
                2130968597, 2130968598, 2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604,
                2130968605, 2130968606, 2130968607, 2130968608, 2130968609, 2130968610, 2130968611, 2130968612,
                2130968613, 2130968614, 2130968619, 2130968624, 2130968625, 2130968626, 2130968627, 2130968649,
                2130968743, 2130968799, 2130968800, 2130968801, 2130968802, 2130968803, 2130968812, 2130968813,
                2130968857, 2130968869, 2130968933, 2130968934, 2130968935, 2130968937, 2130968938, 2130968939,
                2130968940, 2130968965, 2130968967, 2130968989, 2130969020, 2130969069, 2130969070, 2130969071,
                2130969078, 2130969083, 2130969101, 2130969102, 2130969106, 2130969107, 2130969108, 2130969282,
                2130969300, 2130969463, 2130969464, 2130969465, 2130969466, 2130969469, 2130969470, 2130969471,
                2130969472, 2130969473, 2130969474, 2130969475, 2130969476, 2130969477, 2130969668, 2130969669,
                2130969670, 2130969691, 2130969693, 2130969715, 2130969717, 2130969718, 2130969719, 2130969802,
                2130969804, 2130969809, 2130969810, 2130969862, 2130969863, 2130969915, 2130969974, 2130969976,
                2130969977, 2130969978, 2130969980, 2130969981, 2130969982, 2130969983, 2130969997, 2130969998,
                2130970097, 2130970098, 2130970100, 2130970101, 2130970139, 2130970163, 2130970164, 2130970165,
                2130970166, 2130970167, 2130970168, 2130970169, 2130970170, 2130970171, 2130970172};

        attrs14 = new int[]{2130968630};

        attrs15 = new int[]{16843016, 2130968854, 2130968855, 2130968856};

        attrs16 = new int[]{16843015, 2130968804, 2130968814, 2130968815};

        attrs17 = new int[]{2130968644, 2130968645, 2130968715, 2130968932, 2130969092, 2130969225, 2130969861, 2130970023};

        attrs18 = new int[]{16842927, 16842948, 16843046, 16843047, 16843048, 2130969073, 2130969081, 2130969563, 2130969836};

        attrs19 = new int[]{16842931, 16842996, 16842997, 16843137};

        attrs20 = new int[]{16843436, 16843437};

        attrs21 = new int[]{16842766, 16842960, 16843156, 16843230, 16843231, 16843232};

        attrs22 = new int[]{16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234,
                16843235, 16843236, 16843237, 16843375, 2130968595, 2130968615, 2130968617, 2130968633, 2130969004,
                2130969293, 2130969294, 2130969647, 2130969831, 2130970103};

        attrs23 = new int[]{16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969697, 2130969898};

        attrs24 = new int[]{16843126, 16843465, 2130969657};

        attrs25 = new int[]{2130969881};

        attrs26 = new int[]{2130969659, 2130969666};

        attrs27 = new int[]{16842804, 16842970, 16843039, 16843087, 16843088, 16843296, 16843364, 2130968637, 2130968638,
                2130968650, 2130968661, 2130968673, 2130968913, 2130968994, 2130969063, 2130969227, 2130969230,
                2130969239, 2130969295, 2130969364, 2130969712, 2130969713, 2130969799, 2130969800, 2130969801,
                2130969903, 2130969912, 2130970134, 2130970145};

        attrs28 = new int[]{16842930, 16843126, 16843131, 16843362, 2130969692};

        attrs29 = new int[]{16843044, 16843045, 16843074, 2130969840, 2130969864, 2130969913, 2130969914, 2130969916,
                2130970037, 2130970038, 2130970039, 2130970108, 2130970120, 2130970121};

        attrs30 = new int[]{16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107,
                16843108, 16843692, 16844165, 2130969210, 2130969219, 2130969951, 2130970010};

        attrs31 = new int[]{16842927, 16843072, 2130968805, 2130968921, 2130968922, 2130969005, 2130969006, 2130969007,
                2130969008, 2130969009, 2130969010, 2130969478, 2130969480, 2130969552, 2130969564, 2130969634,
                2130969635, 2130969692, 2130969904, 2130969906, 2130969907, 2130970055, 2130970059, 2130970060,
                2130970061, 2130970062, 2130970063, 2130970064, 2130970066, 2130970067};

        attrs32 = new int[]{16842752, 16842970, 2130969661, 2130969664, 2130970022};

        attrs33 = new int[]{16842964, 2130968673, 2130968674};

        attrs34 = new int[]{16842960, 16842994, 16842995};


    }
}
