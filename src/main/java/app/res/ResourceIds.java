/*
 * Pairs fixed integer id arrays with int constants that give the position of an id inside one
 * array. Nothing here is computed, so every value is set at class initialisation and each constant
 * must be kept in step with its array by hand. A constant named PREFIX_SUFFIX holds the index at
 * which the id spelled by SUFFIX appears in the array named PREFIX, and each array is named after
 * its first id. In every array the ids run in ascending numeric order.
 */
package app.res;

/**
 * Attribute id arrays and, for each array, the position of every attribute within it.
 * An index constant is named after its array followed by the attribute it points at.
 */
public abstract class ResourceIds {

    /**
     * Worked case: 0x0101000e sits at index 0, and 0x7f0400ba through 0x7f0400d2 run one apart
     * from index 1. Since 0xd2 - 0xba = 24 steps past index 1, the index is 25. Being a static
     * final int with a constant initialiser, this value is inlined into classes that read it when
     * they are compiled, so changing it needs those classes recompiled too.
     */
    public static final int ATTRS_0101000E_7F0400D2 = 25;

    /**
     * Position 5 cannot be found by subtracting ids, because ATTRS_7F04008C has gaps: its entries
     * run 0x7f04008c, 0x7f04008d, 0x7f0401b3, 0x7f04029b, 0x7f04029c, 0x7f04029f. So 0x7f04029f
     * lands at index 5 although it is far more than 5 past the first id.
     */
    public static final int ATTRS_7F04008C_7F04029F = 5;

    /**
     * Check: ATTRS_7F040498 starts 0x7f040498, 0x7f040499, 0x7f04049a, so ATTRS_7F040498[2] equals
     * 0x7f04049a, which is the rule every constant here must satisfy.
     */
    public static final int ATTRS_7F040498_7F04049A = 2;

    /**
     * Index constants of different arrays are interleaved rather than grouped, so all positions
     * for one array are found only by searching for its prefix. Here ATTRS_7F04014B is 0x7f04014b
     * followed by ids one apart from 0x7f0402a1, and 0x7f0402ba is 0x19 = 25 places after index 1,
     * giving 26.
     */
    public static final int ATTRS_7F04014B_7F0402BA = 26;

    public static final int ATTRS_0101000E_7F0400D3 = 26;

    public static final int ATTRS_7F04008C_7F0402A0 = 6;

    public static final int ATTRS_7F040498_7F04049B = 3;

    public static final int ATTRS_7F04014B_7F0402BB = 27;

    public static final int ATTRS_0101000E_7F0400D4 = 27;

    public static final int ATTRS_7F04008C_7F040367 = 7;

    public static final int ATTRS_7F040498_7F04049C = 4;

    public static final int ATTRS_7F04014B_7F0402BC = 28;

    public static final int ATTRS_0101000E_7F0400D5 = 28;

    public static final int ATTRS_7F04008C_7F040368 = 8;

    public static final int ATTRS_7F040498_7F04049D = 5;

    public static final int ATTRS_7F04014B_7F0402BD = 29;

    public static final int ATTRS_0101000E_7F0400D6 = 29;

    public static final int ATTRS_7F04008C_7F040369 = 9;

    public static final int ATTRS_7F040498_7F04049E = 6;

    public static final int ATTRS_7F04014B_7F0402BE = 30;

    public static final int ATTRS_0101000E_7F0400D7 = 30;

    public static final int ATTRS_7F04008C_7F0404CD = 10;

    public static final int ATTRS_7F040498_7F04049F = 7;

    public static final int ATTRS_7F04014B_7F0402BF = 31;

    public static final int ATTRS_0101000E_7F0400D8 = 31;

    public static final int ATTRS_7F04008C_7F0404CE = 11;

    public static final int ATTRS_7F040498_7F0404A0 = 8;

    public static final int ATTRS_7F04014B_7F0402C0 = 32;

    public static final int ATTRS_0101000E_7F0400D9 = 32;

    public static final int ATTRS_7F04008C_7F0404CF = 12;

    public static final int ATTRS_7F040498_7F040529 = 9;

    public static final int ATTRS_7F04014B_7F0402C1 = 33;

    public static final int ATTRS_0101000E_7F0400DA = 33;

    public static final int ATTRS_7F04008C_7F0404D0 = 13;

    public static final int ATTRS_0101000E_7F0400DB = 34;

    public static final int ATTRS_7F04008C_7F040525 = 14;

    /**
     * A constant whose two halves match points at the array's first entry, so it is 0 for every
     * array here.
     */
    public static final int ATTRS_7F040038_7F040038 = 0;

    public static final int ATTRS_7F0405D6_7F0405D6 = 0;

    public static final int ATTRS_0101000E_7F0400DC = 35;

    public static final int ATTRS_7F04008C_7F04062A = 15;

    public static final int ATTRS_7F040038_7F04036E = 1;

    public static final int ATTRS_7F0405D6_7F0405D7 = 1;

    public static final int ATTRS_0101000E_7F0400DD = 36;

    public static final int ATTRS_7F04008C_7F04062F = 16;

    public static final int ATTRS_7F040038_7F040370 = 2;

    public static final int ATTRS_7F0405D6_7F0405D8 = 2;

    public static final int ATTRS_0101000E_7F0400DE = 37;

    public static final int ATTRS_7F040038_7F040371 = 3;

    public static final int ATTRS_7F0405D6_7F0405D9 = 3;

    /**
     * Last entry of ATTRS_0101000E, which has 39 ids. It breaks the one-apart run that ends at
     * 0x7f0400de (index 37), so it takes the next index, 38. An id inserted before it in ascending
     * order would push it to 39.
     */
    public static final int ATTRS_0101000E_7F0404F1 = 38;

    /**
     * ATTRS_7F040000 holds four consecutive ids, so in this array the index equals the id minus
     * 0x7f040000; for example, 0x7f040003 gives 3.
     */
    public static final int ATTRS_7F040000_7F040000 = 0;

    public static final int ATTRS_7F040038_7F040372 = 4;

    public static final int ATTRS_7F0405D6_7F0405DA = 4;

    public static final int ATTRS_7F040000_7F040001 = 1;

    public static final int ATTRS_7F040038_7F040373 = 5;

    public static final int ATTRS_7F0405D6_7F0405DB = 5;

    /**
     * ATTRS_7F040052 has 20 entries, so its constants run from 0 here up to 19 for 0x7f040632.
     * 0x7f040056 takes 3 because 0x7f040055 is absent from the array.
     */
    public static final int ATTRS_7F040052_7F040052 = 0;

    public static final int ATTRS_7F040000_7F040002 = 2;

    public static final int ATTRS_7F040038_7F040375 = 6;

    public static final int ATTRS_7F0405D6_7F0405DC = 6;

    public static final int ATTRS_7F040052_7F040053 = 1;

    public static final int ATTRS_7F040000_7F040003 = 3;

    public static final int ATTRS_7F040038_7F0403D8 = 7;

    public static final int ATTRS_7F0405D6_7F0405DD = 7;

    public static final int ATTRS_7F040052_7F040054 = 2;

    public static final int ATTRS_7F040038_7F0403E5 = 8;

    public static final int ATTRS_7F0405D6_7F0405DE = 8;

    public static final int ATTRS_7F040052_7F040056 = 3;

    /**
     * ATTRS_7F04041C is six consecutive ids, so its constants are 0 to 5 in id order.
     */
    public static final int ATTRS_7F04041C_7F04041C = 0;

    public static final int ATTRS_7F040038_7F04044E = 9;

    public static final int ATTRS_7F0405D6_7F0405DF = 9;

    public static final int ATTRS_7F040052_7F040114 = 4;

    public static final int ATTRS_7F04041C_7F04041D = 1;

    public static final int ATTRS_7F040038_7F0404A1 = 10;

    public static final int ATTRS_7F0405D6_7F0405E0 = 10;

    public static final int ATTRS_7F040052_7F0403D7 = 5;

    public static final int ATTRS_7F04041C_7F04041E = 2;

    public static final int ATTRS_7F040038_7F0404A2 = 11;

    public static final int ATTRS_7F0405D6_7F0405E1 = 11;

    public static final int ATTRS_7F040052_7F0403E2 = 6;

    public static final int ATTRS_7F04041C_7F04041F = 3;

    public static final int ATTRS_7F040038_7F0404D6 = 12;

    public static final int ATTRS_7F0405D6_7F0405E2 = 12;

    public static final int ATTRS_7F040052_7F040467 = 7;

    public static final int ATTRS_7F04041C_7F040420 = 4;

    public static final int ATTRS_7F040038_7F04058F = 13;

    public static final int ATTRS_7F0405D6_7F0405E3 = 13;

    public static final int ATTRS_7F040052_7F04046A = 8;

    public static final int ATTRS_7F04041C_7F040421 = 5;

    public static final int ATTRS_7F040038_7F04059B = 14;

    public static final int ATTRS_7F0405D6_7F0405E4 = 14;

    public static final int ATTRS_7F040052_7F04046B = 9;

    public static final int ATTRS_7F0405D6_7F0405E5 = 15;

    public static final int ATTRS_7F040052_7F04046C = 10;

    /**
     * Same shape as ATTRS_7F04041C: six consecutive ids from 0x7f04048d, indexed 0 to 5.
     */
    public static final int ATTRS_7F04048D_7F04048D = 0;

    public static final int ATTRS_7F0405D6_7F0405E6 = 16;

    public static final int ATTRS_7F040052_7F040585 = 11;

    public static final int ATTRS_7F04048D_7F04048E = 1;

    /**
     * First of 34 positions in ATTRS_7F04014B; the highest, for 0x7f0402c1, is 33. Any index
     * outside 0 to 33 throws ArrayIndexOutOfBoundsException when used on this array.
     */
    public static final int ATTRS_7F04014B_7F04014B = 0;

    public static final int ATTRS_7F0405D6_7F0405E7 = 17;

    /**
     * Entries 1 to 37 of this array are the consecutive ids 0x7f0400ba to 0x7f0400de, so each of
     * those constants equals the id minus 0x7f0400b9.
     */
    public static final int ATTRS_0101000E_0101000E = 0;

    public static final int ATTRS_7F040052_7F040586 = 12;

    public static final int ATTRS_7F04048D_7F04048F = 2;

    public static final int ATTRS_7F04014B_7F0402A1 = 1;

    public static final int ATTRS_7F0405D6_7F0405E8 = 18;

    public static final int ATTRS_0101000E_7F0400BA = 1;

    public static final int ATTRS_7F040052_7F04058C = 13;

    public static final int ATTRS_7F04048D_7F040490 = 3;

    public static final int ATTRS_7F04014B_7F0402A2 = 2;

    public static final int ATTRS_7F0405D6_7F0405E9 = 19;

    public static final int ATTRS_0101000E_7F0400BB = 2;

    public static final int ATTRS_7F040052_7F0405A0 = 14;

    public static final int ATTRS_7F04048D_7F040491 = 4;

    public static final int ATTRS_7F04014B_7F0402A3 = 3;

    public static final int ATTRS_7F0405D6_7F0405EA = 20;

    public static final int ATTRS_0101000E_7F0400BC = 3;

    public static final int ATTRS_7F040052_7F0405A8 = 15;

    public static final int ATTRS_7F04048D_7F040492 = 5;

    public static final int ATTRS_7F04014B_7F0402A4 = 4;

    public static final int ATTRS_7F0405D6_7F0405EB = 21;

    public static final int ATTRS_0101000E_7F0400BD = 4;

    public static final int ATTRS_7F040052_7F0405A9 = 16;

    public static final int ATTRS_7F04014B_7F0402A5 = 5;

    public static final int ATTRS_7F0405D6_7F0405EC = 22;

    public static final int ATTRS_0101000E_7F0400BE = 5;

    public static final int ATTRS_7F040052_7F0405B0 = 17;

    /**
     * The ATTRS_7F04014C constants fit ATTRS_7F04014C, ATTRS_7F04014C_SECOND and
     * ATTRS_7F04014C_THIRD alike, because the three arrays list the same nine ids in the same
     * order. 0x7f040527 takes 7 since 0x7f04048c and 0x7f040493 to 0x7f040497 fill indices 1 to 6.
     */
    public static final int ATTRS_7F04014C_7F04014C = 0;

    public static final int ATTRS_7F04014B_7F0402A6 = 6;

    public static final int ATTRS_7F0405D6_7F0405ED = 23;

    public static final int ATTRS_0101000E_7F0400BF = 6;

    public static final int ATTRS_7F040052_7F0405B1 = 18;

    public static final int ATTRS_7F04014C_7F04048C = 1;

    public static final int ATTRS_7F04014B_7F0402A7 = 7;

    public static final int ATTRS_7F0405D6_7F0405EE = 24;

    public static final int ATTRS_0101000E_7F0400C0 = 7;

    public static final int ATTRS_7F040052_7F040632 = 19;

    public static final int ATTRS_7F04014C_7F040493 = 2;

    public static final int ATTRS_7F04014B_7F0402A8 = 8;

    public static final int ATTRS_0101000E_7F0400C1 = 8;

    public static final int ATTRS_7F04014C_7F040494 = 3;

    public static final int ATTRS_7F04014B_7F0402A9 = 9;

    /**
     * ATTRS_7F04011A holds eight ids with gaps between them, so its constants run 0 to 7 by order
     * alone, for example 0x7f0404f3 at 7.
     */
    public static final int ATTRS_7F04011A_7F04011A = 0;

    public static final int ATTRS_0101000E_7F0400C2 = 9;

    public static final int ATTRS_7F04014C_7F040495 = 4;

    public static final int ATTRS_7F04014B_7F0402AA = 10;

    public static final int ATTRS_7F04011A_7F040126 = 1;

    public static final int ATTRS_0101000E_7F0400C3 = 10;

    /**
     * ATTRS_7F0400A6 has a single entry, so 0 is its only valid index; the same holds for
     * ATTRS_7F0401DB.
     */
    public static final int ATTRS_7F0400A6_7F0400A6 = 0;

    public static final int ATTRS_7F04014C_7F040496 = 5;

    public static final int ATTRS_7F04014B_7F0402AB = 11;

    public static final int ATTRS_7F04011A_7F040127 = 2;

    public static final int ATTRS_0101000E_7F0400C4 = 11;

    public static final int ATTRS_7F04014C_7F040497 = 6;

    public static final int ATTRS_7F04014B_7F0402AC = 12;

    public static final int ATTRS_7F04011A_7F0402E9 = 3;

    public static final int ATTRS_0101000E_7F0400C5 = 12;

    public static final int ATTRS_7F04014C_7F040527 = 7;

    public static final int ATTRS_7F04014B_7F0402AD = 13;

    public static final int ATTRS_7F04011A_7F0402EA = 4;

    public static final int ATTRS_0101000E_7F0400C6 = 13;

    /**
     * ATTRS_7F0402DB has three entries: 0x7f0402de is at 1 and 0x7f040438 at 2, though neither
     * follows the previous id by one.
     */
    public static final int ATTRS_7F0402DB_7F0402DB = 0;

    public static final int ATTRS_7F04014C_7F040528 = 8;

    public static final int ATTRS_7F04014B_7F0402AE = 14;

    public static final int ATTRS_7F04011A_7F04042C = 5;

    public static final int ATTRS_0101000E_7F0400C7 = 14;

    public static final int ATTRS_7F0402DB_7F0402DE = 1;

    public static final int ATTRS_7F04014B_7F0402AF = 15;

    public static final int ATTRS_7F04011A_7F04042D = 6;

    public static final int ATTRS_0101000E_7F0400C8 = 15;

    public static final int ATTRS_7F0402DB_7F040438 = 2;

    public static final int ATTRS_7F04014B_7F0402B0 = 16;

    public static final int ATTRS_7F04011A_7F0404F3 = 7;

    public static final int ATTRS_0101000E_7F0400C9 = 16;

    public static final int ATTRS_7F04014B_7F0402B1 = 17;

    public static final int ATTRS_0101000E_7F0400CA = 17;

    public static final int ATTRS_7F0401DB_7F0401DB = 0;

    /**
     * ATTRS_7F04009E is five consecutive ids, indexed 0 to 4.
     */
    public static final int ATTRS_7F04009E_7F04009E = 0;

    public static final int ATTRS_7F04014B_7F0402B2 = 18;

    public static final int ATTRS_0101000E_7F0400CB = 18;

    public static final int ATTRS_7F04009E_7F04009F = 1;

    public static final int ATTRS_7F04014B_7F0402B3 = 19;

    public static final int ATTRS_0101000E_7F0400CC = 19;

    public static final int ATTRS_7F04009E_7F0400A0 = 2;

    public static final int ATTRS_7F04014B_7F0402B4 = 20;

    public static final int ATTRS_0101000E_7F0400CD = 20;

    /**
     * Start of ATTRS_7F04008C's 17 positions, 0 to 16, with 0x7f04062f at 16 as the last.
     */
    public static final int ATTRS_7F04008C_7F04008C = 0;

    public static final int ATTRS_7F04009E_7F0400A1 = 3;

    public static final int ATTRS_7F04014B_7F0402B5 = 21;

    public static final int ATTRS_0101000E_7F0400CE = 21;

    public static final int ATTRS_7F04008C_7F04008D = 1;

    public static final int ATTRS_7F04009E_7F0400A2 = 4;

    public static final int ATTRS_7F04014B_7F0402B6 = 22;

    public static final int ATTRS_0101000E_7F0400CF = 22;

    public static final int ATTRS_7F04008C_7F0401B3 = 2;

    public static final int ATTRS_7F04014B_7F0402B7 = 23;

    public static final int ATTRS_0101000E_7F0400D0 = 23;

    public static final int ATTRS_7F04008C_7F04029B = 3;

    /**
     * ATTRS_7F040498 runs 0x7f040498 to 0x7f0404a0 at indices 0 to 8, then 0x7f040529 at 9.
     */
    public static final int ATTRS_7F040498_7F040498 = 0;

    public static final int ATTRS_7F04014B_7F0402B8 = 24;

    public static final int ATTRS_0101000E_7F0400D1 = 24;

    public static final int ATTRS_7F04008C_7F04029C = 4;

    public static final int ATTRS_7F040498_7F040499 = 1;

    /**
     * ATTRS_7F04014B and ATTRS_0101000E use the same index values for different ids (25 here and
     * for 0x7f0400d2). A constant is valid only with the array its prefix names; using it with
     * another array compiles but reads the wrong entry.
     */
    public static final int ATTRS_7F04014B_7F0402B9 = 25;

    /**
     * Has an index constant for each of its 39 entries. Inserting an id in ascending order moves
     * every later entry up one place, so each constant naming a later id must rise by one to keep
     * matching its position.
     */
    public static final int[] ATTRS_0101000E = new int[] {
        0x0101000e,
        0x7f0400ba,
        0x7f0400bb,
        0x7f0400bc,
        0x7f0400bd,
        0x7f0400be,
        0x7f0400bf,
        0x7f0400c0,
        0x7f0400c1,
        0x7f0400c2,
        0x7f0400c3,
        0x7f0400c4,
        0x7f0400c5,
        0x7f0400c6,
        0x7f0400c7,
        0x7f0400c8,
        0x7f0400c9,
        0x7f0400ca,
        0x7f0400cb,
        0x7f0400cc,
        0x7f0400cd,
        0x7f0400ce,
        0x7f0400cf,
        0x7f0400d0,
        0x7f0400d1,
        0x7f0400d2,
        0x7f0400d3,
        0x7f0400d4,
        0x7f0400d5,
        0x7f0400d6,
        0x7f0400d7,
        0x7f0400d8,
        0x7f0400d9,
        0x7f0400da,
        0x7f0400db,
        0x7f0400dc,
        0x7f0400dd,
        0x7f0400de,
        0x7f0404f1
    };

    /**
     * Twenty ids with irregular gaps, each with a constant from ATTRS_7F040052_7F040052 at 0 to
     * ATTRS_7F040052_7F040632 at 19.
     */
    public static final int[] ATTRS_7F040052 = new int[] {
        0x7f040052,
        0x7f040053,
        0x7f040054,
        0x7f040056,
        0x7f040114,
        0x7f0403d7,
        0x7f0403e2,
        0x7f040467,
        0x7f04046a,
        0x7f04046b,
        0x7f04046c,
        0x7f040585,
        0x7f040586,
        0x7f04058c,
        0x7f0405a0,
        0x7f0405a8,
        0x7f0405a9,
        0x7f0405b0,
        0x7f0405b1,
        0x7f040632
    };

    /**
     * No index constant names this array, so its positions follow from order alone: 0x7f040145 at
     * 0 through 0x7f040148 at 3.
     */
    public static final int[] ATTRS_7F040145 = new int[] {
        0x7f040145,
        0x7f040146,
        0x7f040147,
        0x7f040148
    };

    /**
     * Single-entry array indexed by ATTRS_7F0400A6_7F0400A6.
     */
    public static final int[] ATTRS_7F0400A6 = new int[] {
        0x7f0400a6
    };

    /**
     * Seven ids with no matching index constants; 0x7f040057 is at 0 and 0x7f040463 to 0x7f040466
     * fill 3 to 6.
     */
    public static final int[] ATTRS_7F040057 = new int[] {
        0x7f040057,
        0x7f040112,
        0x7f0401d0,
        0x7f040463,
        0x7f040464,
        0x7f040465,
        0x7f040466
    };

    /**
     * Indexed 0 to 2 by the ATTRS_7F0402DB_ constants.
     */
    public static final int[] ATTRS_7F0402DB = new int[] {
        0x7f0402db,
        0x7f0402de,
        0x7f040438
    };

    public static final int[] ATTRS_7F0401DB = new int[] {
        0x7f0401db
    };

    /**
     * One id and no index constant, so 0 is its only position.
     */
    public static final int[] ATTRS_7F04028F = new int[] {
        0x7f04028f
    };

    /**
     * 17 ids. The gap from 0x7f04008d to 0x7f0401b3 means the constants past index 1 cannot be
     * derived by subtraction.
     */
    public static final int[] ATTRS_7F04008C = new int[] {
        0x7f04008c,
        0x7f04008d,
        0x7f0401b3,
        0x7f04029b,
        0x7f04029c,
        0x7f04029f,
        0x7f0402a0,
        0x7f040367,
        0x7f040368,
        0x7f040369,
        0x7f0404cd,
        0x7f0404ce,
        0x7f0404cf,
        0x7f0404d0,
        0x7f040525,
        0x7f04062a,
        0x7f04062f
    };

    /**
     * Four consecutive ids, matched by the four ATTRS_7F040000_ constants 0 to 3.
     */
    public static final int[] ATTRS_7F040000 = new int[] {
        0x7f040000,
        0x7f040001,
        0x7f040002,
        0x7f040003
    };

    /**
     * Six consecutive ids; ATTRS_7F04041C_7F040421 = 5 is the last.
     */
    public static final int[] ATTRS_7F04041C = new int[] {
        0x7f04041c,
        0x7f04041d,
        0x7f04041e,
        0x7f04041f,
        0x7f040420,
        0x7f040421
    };

    public static final int[] ATTRS_7F04048D = new int[] {
        0x7f04048d,
        0x7f04048e,
        0x7f04048f,
        0x7f040490,
        0x7f040491,
        0x7f040492
    };

    /**
     * Nine ids, copied exactly by the next two arrays. A change to one must be repeated in the
     * others for the shared ATTRS_7F04014C_ constants to fit all three.
     */
    public static final int[] ATTRS_7F04014C = new int[] {
        0x7f04014c,
        0x7f04048c,
        0x7f040493,
        0x7f040494,
        0x7f040495,
        0x7f040496,
        0x7f040497,
        0x7f040527,
        0x7f040528
    };

    /**
     * Same nine ids as ATTRS_7F04014C, but a separate array object, since each initialiser creates
     * a new array. It has no constants of its own and uses the ATTRS_7F04014C_ ones.
     */
    public static final int[] ATTRS_7F04014C_SECOND = new int[] {
        0x7f04014c,
        0x7f04048c,
        0x7f040493,
        0x7f040494,
        0x7f040495,
        0x7f040496,
        0x7f040497,
        0x7f040527,
        0x7f040528
    };

    /**
     * A third separate array with the same contents. Comparing it to the other two with == gives
     * false, though Arrays.equals gives true.
     */
    public static final int[] ATTRS_7F04014C_THIRD = new int[] {
        0x7f04014c,
        0x7f04048c,
        0x7f040493,
        0x7f040494,
        0x7f040495,
        0x7f040496,
        0x7f040497,
        0x7f040527,
        0x7f040528
    };

    /**
     * Five consecutive ids, matched by constants 0 to 4.
     */
    public static final int[] ATTRS_7F04009E = new int[] {
        0x7f04009e,
        0x7f04009f,
        0x7f0400a0,
        0x7f0400a1,
        0x7f0400a2
    };

    /**
     * Ten ids, each matched by an ATTRS_7F040498_ constant from 0 to 9.
     */
    public static final int[] ATTRS_7F040498 = new int[] {
        0x7f040498,
        0x7f040499,
        0x7f04049a,
        0x7f04049b,
        0x7f04049c,
        0x7f04049d,
        0x7f04049e,
        0x7f04049f,
        0x7f0404a0,
        0x7f040529
    };

    /**
     * Fifteen ids with irregular gaps, indexed 0 to 14. 0x7f040375 is at 6 because 0x7f040374 is
     * absent.
     */
    public static final int[] ATTRS_7F040038 = new int[] {
        0x7f040038,
        0x7f04036e,
        0x7f040370,
        0x7f040371,
        0x7f040372,
        0x7f040373,
        0x7f040375,
        0x7f0403d8,
        0x7f0403e5,
        0x7f04044e,
        0x7f0404a1,
        0x7f0404a2,
        0x7f0404d6,
        0x7f04058f,
        0x7f04059b
    };

    /**
     * Like ATTRS_7F040145, no index constant names this array. Its four ids sit at 0 to 3 in
     * ascending order, the last being 0x7f04053d.
     */
    public static final int[] ATTRS_010100E0 = new int[] {
        0x010100e0,
        0x01010129,
        0x010103a5,
        0x7f04053d
    };

    /**
     * 34 ids: 0x7f04014b, then the consecutive run 0x7f0402a1 to 0x7f0402c1. For that run the
     * index is the id minus 0x7f0402a0.
     */
    public static final int[] ATTRS_7F04014B = new int[] {
        0x7f04014b,
        0x7f0402a1,
        0x7f0402a2,
        0x7f0402a3,
        0x7f0402a4,
        0x7f0402a5,
        0x7f0402a6,
        0x7f0402a7,
        0x7f0402a8,
        0x7f0402a9,
        0x7f0402aa,
        0x7f0402ab,
        0x7f0402ac,
        0x7f0402ad,
        0x7f0402ae,
        0x7f0402af,
        0x7f0402b0,
        0x7f0402b1,
        0x7f0402b2,
        0x7f0402b3,
        0x7f0402b4,
        0x7f0402b5,
        0x7f0402b6,
        0x7f0402b7,
        0x7f0402b8,
        0x7f0402b9,
        0x7f0402ba,
        0x7f0402bb,
        0x7f0402bc,
        0x7f0402bd,
        0x7f0402be,
        0x7f0402bf,
        0x7f0402c0,
        0x7f0402c1
    };

    /**
     * 25 consecutive ids, 0x7f0405d6 to 0x7f0405ee, so each ATTRS_7F0405D6_ constant equals its id
     * minus 0x7f0405d6; for example, 0x7f0405ee gives 0x18 = 24.
     */
    public static final int[] ATTRS_7F0405D6 = new int[] {
        0x7f0405d6,
        0x7f0405d7,
        0x7f0405d8,
        0x7f0405d9,
        0x7f0405da,
        0x7f0405db,
        0x7f0405dc,
        0x7f0405dd,
        0x7f0405de,
        0x7f0405df,
        0x7f0405e0,
        0x7f0405e1,
        0x7f0405e2,
        0x7f0405e3,
        0x7f0405e4,
        0x7f0405e5,
        0x7f0405e6,
        0x7f0405e7,
        0x7f0405e8,
        0x7f0405e9,
        0x7f0405ea,
        0x7f0405eb,
        0x7f0405ec,
        0x7f0405ed,
        0x7f0405ee
    };

    /**
     * Eight ids, indexed by the ATTRS_7F04011A_ constants 0 to 7.
     */
    public static final int[] ATTRS_7F04011A = new int[] {
        0x7f04011a,
        0x7f040126,
        0x7f040127,
        0x7f0402e9,
        0x7f0402ea,
        0x7f04042c,
        0x7f04042d,
        0x7f0404f3
    };

    /**
     * Two ids and no index constants: 0x7f0404fe at 0 and 0x7f04050e at 1.
     */
    public static final int[] ATTRS_7F0404FE = new int[] {
        0x7f0404fe,
        0x7f04050e
    };
}
