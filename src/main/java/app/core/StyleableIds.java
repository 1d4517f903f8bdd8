/*
 * Holds groups of integer attribute ids as int arrays, each followed by int constants giving
 * positions within that array. A constant named ...IndexN equals N, so array[IndexN] is the id at
 * position N, and it stays correct only while the array's order is unchanged. Some arrays have
 * constants for only some positions, some have none, and two arrays are empty. The last four
 * groups list their entries by android.R.attr and R.attr names instead of literal numbers.
 */
package app.core;

/**
 * Attribute id arrays and the indices of their entries.
 */
public abstract class StyleableIds {
    /**
     * Twenty-nine ids in ascending order, so valid positions run 0 to 28. styleableArrAIndex28
     * reaches the last entry, and reading position 29 would throw ArrayIndexOutOfBoundsException.
     */
    public static final int[] styleableArrA = new int[]{
            2130903115, 2130903122, 2130903123, 2130903371, 2130903372, 2130903373, 2130903374, 2130903375,
            2130903376, 2130903417, 2130903436, 2130903437, 2130903469, 2130903619, 2130903627, 2130903633,
            2130903634, 2130903638, 2130903657, 2130903681, 2130903813, 2130903985, 2130904041, 2130904048,
            2130904049, 2130904182, 2130904186, 2130904322, 2130904336
    };
    /**
     * Named positions are 0 to 3, 7, 9, 10, 12 to 15, 17, 20, 22 and 25 to 28. If an array like
     * this is passed to obtainStyledAttributes, the returned TypedArray keeps the same order, so
     * these constants are also the positions to read there. Inserting or removing an entry shifts
     * every later position, so each constant after that point would name a different id.
     */
    public static final int styleableArrAIndex0 = 0;
    public static final int styleableArrAIndex1 = 1;
    public static final int styleableArrAIndex2 = 2;
    public static final int styleableArrAIndex3 = 3;
    public static final int styleableArrAIndex7 = 7;
    public static final int styleableArrAIndex9 = 9;
    public static final int styleableArrAIndex10 = 10;
    public static final int styleableArrAIndex12 = 12;
    public static final int styleableArrAIndex13 = 13;
    public static final int styleableArrAIndex14 = 14;
    public static final int styleableArrAIndex15 = 15;
    public static final int styleableArrAIndex17 = 17;
    public static final int styleableArrAIndex20 = 20;
    public static final int styleableArrAIndex22 = 22;
    public static final int styleableArrAIndex25 = 25;
    public static final int styleableArrAIndex26 = 26;
    public static final int styleableArrAIndex27 = 27;
    public static final int styleableArrAIndex28 = 28;

    /**
     * A one-entry array with position 0 as its only valid position. Its id is also the first entry
     * of styleableArrK1, but each array is read on its own.
     */
    public static final int[] styleableArrT = new int[]{
            16842931
    };
    public static final int styleableArrTIndex0 = 0;

    /**
     * Another one-entry array, read only at position 0.
     */
    public static final int[] styleableArrV = new int[]{
            16843071
    };
    public static final int styleableArrVIndex0 = 0;

    /**
     * Empty, so it has no positions, no index constant can apply to it, and any read by position
     * throws.
     */
    public static final int[] styleableArrX = new int[0];

    /**
     * Six ascending ids. All but position 2 also appear in styleableArrA at other positions; for
     * example, styleableArrYIndex3 and styleableArrAIndex13 name the same id.
     */
    public static final int[] styleableArrY = new int[]{
            2130903115, 2130903122, 2130903286, 2130903619, 2130904186, 2130904336
    };
    /**
     * Position 1 has no constant; the named positions are 0 and 2 to 5.
     */
    public static final int styleableArrYIndex0 = 0;
    public static final int styleableArrYIndex2 = 2;
    public static final int styleableArrYIndex3 = 3;
    public static final int styleableArrYIndex4 = 4;
    public static final int styleableArrYIndex5 = 5;

    /**
     * Two ids, with no index constants declared for them.
     */
    public static final int[] styleableArrUpperE = new int[]{
            2130903496, 2130903665
    };

    /**
     * Eight ascending ids, with every position from 0 to 7 named by a constant below.
     */
    public static final int[] styleableArrUpperF = new int[]{
            16842994, 2130903193, 2130903196, 2130903801, 2130903802, 2130903981, 2130904124, 2130904132
    };
    public static final int styleableArrUpperFIndex0 = 0;
    public static final int styleableArrUpperFIndex1 = 1;
    public static final int styleableArrUpperFIndex2 = 2;
    public static final int styleableArrUpperFIndex3 = 3;
    public static final int styleableArrUpperFIndex4 = 4;
    public static final int styleableArrUpperFIndex5 = 5;
    public static final int styleableArrUpperFIndex6 = 6;
    public static final int styleableArrUpperFIndex7 = 7;

    /**
     * Empty like styleableArrX, so it has no index constants.
     */
    public static final int[] styleableArrUpperO = new int[0];

    /**
     * Four ids; only positions 1 to 3 are named, and position 0 has no constant.
     */
    public static final int[] styleableArrUpperP = new int[]{
            16843033, 2130904151, 2130904319, 2130904320
    };
    public static final int styleableArrUpperPIndex1 = 1;
    public static final int styleableArrUpperPIndex2 = 2;
    public static final int styleableArrUpperPIndex3 = 3;

    /**
     * Four ids, with constants for every position 0 to 3.
     */
    public static final int[] styleableArrUpperT = new int[]{
            16843074, 2130904313, 2130904314, 2130904315
    };
    public static final int styleableArrUpperTIndex0 = 0;
    public static final int styleableArrUpperTIndex1 = 1;
    public static final int styleableArrUpperTIndex2 = 2;
    public static final int styleableArrUpperTIndex3 = 3;

    /**
     * Seven ids, with constants for every position 0 to 6. Its first id is also position 0 of
     * styleableArrG0 and of styleableArrF2.
     */
    public static final int[] styleableArrUpperY = new int[]{
            16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667
    };
    public static final int styleableArrUpperYIndex0 = 0;
    public static final int styleableArrUpperYIndex1 = 1;
    public static final int styleableArrUpperYIndex2 = 2;
    public static final int styleableArrUpperYIndex3 = 3;
    public static final int styleableArrUpperYIndex4 = 4;
    public static final int styleableArrUpperYIndex5 = 5;
    public static final int styleableArrUpperYIndex6 = 6;

    /**
     * Twenty-two ascending ids at positions 0 to 21. Positions 16, 17, 20 and 21 hold the same ids
     * as positions 12 to 15 of styleableArrE2, yet those four positions, like position 0, have no
     * constant here.
     */
    public static final int[] styleableArrG0 = new int[]{
            16842804, 2130903107, 2130903108, 2130903109, 2130903110, 2130903111, 2130903449, 2130903450,
            2130903451, 2130903452, 2130903454, 2130903455, 2130903456, 2130903457, 2130903473, 2130903550,
            2130903586, 2130903595, 2130903711, 2130903794, 2130904228, 2130904283
    };
    /**
     * Named positions run from 1 to 15, then 18 and 19.
     */
    public static final int styleableArrG0Index1 = 1;
    public static final int styleableArrG0Index2 = 2;
    public static final int styleableArrG0Index3 = 3;
    public static final int styleableArrG0Index4 = 4;
    public static final int styleableArrG0Index5 = 5;
    public static final int styleableArrG0Index6 = 6;
    public static final int styleableArrG0Index7 = 7;
    public static final int styleableArrG0Index8 = 8;
    public static final int styleableArrG0Index9 = 9;
    public static final int styleableArrG0Index10 = 10;
    public static final int styleableArrG0Index11 = 11;
    public static final int styleableArrG0Index12 = 12;
    public static final int styleableArrG0Index13 = 13;
    public static final int styleableArrG0Index14 = 14;
    public static final int styleableArrG0Index15 = 15;
    public static final int styleableArrG0Index18 = 18;
    public static final int styleableArrG0Index19 = 19;

    /**
     * The largest table, with 127 ascending ids, so positions run 0 to 126 and
     * styleableArrY0Index126 addresses the last entry.
     */
    public static final int[] styleableArrY0 = new int[]{
            16842839, 16842926, 2130903044, 2130903045, 2130903046, 2130903047, 2130903048, 2130903049,
            2130903050, 2130903051, 2130903052, 2130903053, 2130903054, 2130903055, 2130903056, 2130903058,
            2130903059, 2130903060, 2130903061, 2130903062, 2130903063, 2130903064, 2130903065, 2130903066,
            2130903067, 2130903068, 2130903069, 2130903070, 2130903071, 2130903072, 2130903073, 2130903074,
            2130903075, 2130903076, 2130903081, 2130903083, 2130903084, 2130903085, 2130903086, 2130903105,
            2130903166, 2130903185, 2130903186, 2130903187, 2130903188, 2130903189, 2130903198, 2130903199,
            2130903233, 2130903244, 2130903299, 2130903300, 2130903301, 2130903303, 2130903304, 2130903305,
            2130903306, 2130903331, 2130903333, 2130903355, 2130903386, 2130903433, 2130903434, 2130903435,
            2130903439, 2130903444, 2130903462, 2130903463, 2130903466, 2130903467, 2130903468, 2130903633,
            2130903651, 2130903797, 2130903798, 2130903799, 2130903800, 2130903803, 2130903804, 2130903805,
            2130903806, 2130903807, 2130903808, 2130903809, 2130903810, 2130903811, 2130904018, 2130904019,
            2130904020, 2130904040, 2130904042, 2130904056, 2130904058, 2130904059, 2130904060, 2130904086,
            2130904087, 2130904088, 2130904089, 2130904142, 2130904143, 2130904193, 2130904251, 2130904253,
            2130904254, 2130904255, 2130904257, 2130904258, 2130904259, 2130904260, 2130904271, 2130904272,
            2130904339, 2130904340, 2130904342, 2130904343, 2130904398, 2130904413, 2130904414, 2130904415,
            2130904416, 2130904417, 2130904418, 2130904419, 2130904420, 2130904421, 2130904422
    };
    /**
     * Only positions 0, 1, 86 and 116 to 126 are named. An entry inserted before position 86 would
     * make styleableArrY0Index86 and every later constant read the wrong id.
     */
    public static final int styleableArrY0Index0 = 0;
    public static final int styleableArrY0Index1 = 1;
    public static final int styleableArrY0Index86 = 86;
    public static final int styleableArrY0Index116 = 116;
    public static final int styleableArrY0Index117 = 117;
    public static final int styleableArrY0Index118 = 118;
    public static final int styleableArrY0Index119 = 119;
    public static final int styleableArrY0Index120 = 120;
    public static final int styleableArrY0Index121 = 121;
    public static final int styleableArrY0Index122 = 122;
    public static final int styleableArrY0Index123 = 123;
    public static final int styleableArrY0Index124 = 124;
    public static final int styleableArrY0Index125 = 125;
    public static final int styleableArrY0Index126 = 126;

    /**
     * A single id, read at position 0.
     */
    public static final int[] styleableArrN0 = new int[]{
            2130903087
    };
    public static final int styleableArrN0Index0 = 0;

    /**
     * Four ids, with every position 0 to 3 named, the same layout as styleableArrU0 below.
     */
    public static final int[] styleableArrP0 = new int[]{
            16843016, 2130903230, 2130903231, 2130903232
    };
    public static final int styleableArrP0Index0 = 0;
    public static final int styleableArrP0Index1 = 1;
    public static final int styleableArrP0Index2 = 2;
    public static final int styleableArrP0Index3 = 3;

    public static final int[] styleableArrU0 = new int[]{
            16843015, 2130903190, 2130903200, 2130903201
    };
    public static final int styleableArrU0Index0 = 0;
    public static final int styleableArrU0Index1 = 1;
    public static final int styleableArrU0Index2 = 2;
    public static final int styleableArrU0Index3 = 3;

    /**
     * Eight ids, with no index constants declared.
     */
    public static final int[] styleableArrZ0 = new int[]{
            2130903100, 2130903101, 2130903143, 2130903298, 2130903453, 2130903601, 2130904141, 2130904294
    };

    /**
     * Nine ids, with constants covering every position 0 to 8.
     */
    public static final int[] styleableArrA1 = new int[]{
            16842927, 16842948, 16843046, 16843047, 16843048, 2130903437, 2130903442, 2130903880, 2130904119
    };
    public static final int styleableArrA1Index0 = 0;
    public static final int styleableArrA1Index1 = 1;
    public static final int styleableArrA1Index2 = 2;
    public static final int styleableArrA1Index3 = 3;
    public static final int styleableArrA1Index4 = 4;
    public static final int styleableArrA1Index5 = 5;
    public static final int styleableArrA1Index6 = 6;
    public static final int styleableArrA1Index7 = 7;
    public static final int styleableArrA1Index8 = 8;

    /**
     * Four ids with no index constants; its first id equals the only entry of styleableArrT.
     */
    public static final int[] styleableArrK1 = new int[]{
            16842931, 16842996, 16842997, 16843137
    };

    /**
     * Two ids, both positions named.
     */
    public static final int[] styleableArrL1 = new int[]{
            16843436, 16843437
    };
    public static final int styleableArrL1Index0 = 0;
    public static final int styleableArrL1Index1 = 1;

    /**
     * Six ids, with all positions 0 to 5 named. Five of them recur in styleableArrV1 at other
     * positions; for example, 16842766 is at position 0 here and at position 1 there.
     */
    public static final int[] styleableArrO1 = new int[]{
            16842766, 16842960, 16843156, 16843230, 16843231, 16843232
    };
    public static final int styleableArrO1Index0 = 0;
    public static final int styleableArrO1Index1 = 1;
    public static final int styleableArrO1Index2 = 2;
    public static final int styleableArrO1Index3 = 3;
    public static final int styleableArrO1Index4 = 4;
    public static final int styleableArrO1Index5 = 5;

    /**
     * Twenty-three ascending ids, with constants for every position 0 to 22.
     */
    public static final int[] styleableArrV1 = new int[]{
            16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234,
            16843235, 16843236, 16843237, 16843375, 2130903057, 2130903077, 2130903079, 2130903089, 2130903370,
            2130903644, 2130903645, 2130903992, 2130904117, 2130904345
    };
    public static final int styleableArrV1Index0 = 0;
    public static final int styleableArrV1Index1 = 1;
    public static final int styleableArrV1Index2 = 2;
    public static final int styleableArrV1Index3 = 3;
    public static final int styleableArrV1Index4 = 4;
    public static final int styleableArrV1Index5 = 5;
    public static final int styleableArrV1Index6 = 6;
    public static final int styleableArrV1Index7 = 7;
    public static final int styleableArrV1Index8 = 8;
    public static final int styleableArrV1Index9 = 9;
    public static final int styleableArrV1Index10 = 10;
    public static final int styleableArrV1Index11 = 11;
    public static final int styleableArrV1Index12 = 12;
    public static final int styleableArrV1Index13 = 13;
    public static final int styleableArrV1Index14 = 14;
    public static final int styleableArrV1Index15 = 15;
    public static final int styleableArrV1Index16 = 16;
    public static final int styleableArrV1Index17 = 17;
    public static final int styleableArrV1Index18 = 18;
    public static final int styleableArrV1Index19 = 19;
    public static final int styleableArrV1Index20 = 20;
    public static final int styleableArrV1Index21 = 21;
    public static final int styleableArrV1Index22 = 22;

    /**
     * Nine ids; only positions 1, 5, 7 and 8 are named.
     */
    public static final int[] styleableArrT1 = new int[]{
            16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130904046, 2130904176
    };
    public static final int styleableArrT1Index1 = 1;
    public static final int styleableArrT1Index5 = 5;
    public static final int styleableArrT1Index7 = 7;
    public static final int styleableArrT1Index8 = 8;

    /**
     * Three ids; positions 0 and 2 are named, and position 1 is not.
     */
    public static final int[] styleableArrY1 = new int[]{
            16843126, 16843465, 2130904001
    };
    public static final int styleableArrY1Index0 = 0;
    public static final int styleableArrY1Index2 = 2;

    /**
     * One id, with no index constant.
     */
    public static final int[] styleableArrB2 = new int[]{
            2130904162
    };

    /**
     * Two ids, both positions named.
     */
    public static final int[] styleableArrC2 = new int[]{
            2130904003, 2130904010
    };
    public static final int styleableArrC2Index0 = 0;
    public static final int styleableArrC2Index1 = 1;

    /**
     * Twenty-nine ascending ids at positions 0 to 28. The named positions skip 0, 3, 4, 7 to 11,
     * 16, 17, 24 and 27.
     */
    public static final int[] styleableArrF2 = new int[]{
            16842804, 16842970, 16843039, 16843087, 16843088, 16843296, 16843364, 2130903093, 2130903094,
            2130903106, 2130903114, 2130903124, 2130903279, 2130903360, 2130903427, 2130903603, 2130903618,
            2130903626, 2130903646, 2130903717, 2130904053, 2130904054, 2130904083, 2130904084, 2130904085,
            2130904181, 2130904190, 2130904392, 2130904405
    };
    public static final int styleableArrF2Index1 = 1;
    public static final int styleableArrF2Index2 = 2;
    public static final int styleableArrF2Index5 = 5;
    public static final int styleableArrF2Index6 = 6;
    public static final int styleableArrF2Index12 = 12;
    public static final int styleableArrF2Index13 = 13;
    public static final int styleableArrF2Index14 = 14;
    public static final int styleableArrF2Index15 = 15;
    public static final int styleableArrF2Index18 = 18;
    public static final int styleableArrF2Index19 = 19;
    public static final int styleableArrF2Index20 = 20;
    public static final int styleableArrF2Index21 = 21;
    public static final int styleableArrF2Index22 = 22;
    public static final int styleableArrF2Index23 = 23;
    public static final int styleableArrF2Index25 = 25;
    public static final int styleableArrF2Index26 = 26;
    public static final int styleableArrF2Index28 = 28;

    /**
     * Five ids, with positions 0 to 4 all named.
     */
    public static final int[] styleableArrX2 = new int[]{
            16842930, 16843126, 16843131, 16843362, 2130904041
    };
    public static final int styleableArrX2Index0 = 0;
    public static final int styleableArrX2Index1 = 1;
    public static final int styleableArrX2Index2 = 2;
    public static final int styleableArrX2Index3 = 3;
    public static final int styleableArrX2Index4 = 4;

    /**
     * Fourteen ascending ids, with no index constants declared.
     */
    public static final int[] styleableArrD2 = new int[]{
            16843044, 16843045, 16843074, 2130904123, 2130904144, 2130904191, 2130904192, 2130904194,
            2130904305, 2130904306, 2130904307, 2130904350, 2130904362, 2130904363
    };

    /**
     * Sixteen ascending ids; positions 0 to 2 and 10 to 15 are named. The last four ids equal four
     * entries of styleableArrG0.
     */
    public static final int[] styleableArrE2 = new int[]{
            16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107,
            16843108, 16843692, 16844165, 2130903586, 2130903595, 2130904228, 2130904283
    };
    public static final int styleableArrE2Index0 = 0;
    public static final int styleableArrE2Index1 = 1;
    public static final int styleableArrE2Index2 = 2;
    public static final int styleableArrE2Index10 = 10;
    public static final int styleableArrE2Index11 = 11;
    public static final int styleableArrE2Index12 = 12;
    public static final int styleableArrE2Index13 = 13;
    public static final int styleableArrE2Index14 = 14;
    public static final int styleableArrE2Index15 = 15;

    /**
     * Thirty ascending ids; every position from 0 to 29 except 1 has a constant.
     */
    public static final int[] styleableArrO2 = new int[]{
            16842927, 16843072, 2130903191, 2130903287, 2130903288, 2130903371, 2130903372, 2130903373,
            2130903374, 2130903375, 2130903376, 2130903813, 2130903815, 2130903872, 2130903881, 2130903982,
            2130903983, 2130904041, 2130904182, 2130904184, 2130904185, 2130904322, 2130904326, 2130904327,
            2130904328, 2130904329, 2130904330, 2130904331, 2130904333, 2130904334
    };
    public static final int styleableArrO2Index0 = 0;
    public static final int styleableArrO2Index2 = 2;
    public static final int styleableArrO2Index3 = 3;
    public static final int styleableArrO2Index4 = 4;
    public static final int styleableArrO2Index5 = 5;
    public static final int styleableArrO2Index6 = 6;
    public static final int styleableArrO2Index7 = 7;
    public static final int styleableArrO2Index8 = 8;
    public static final int styleableArrO2Index9 = 9;
    public static final int styleableArrO2Index10 = 10;
    public static final int styleableArrO2Index11 = 11;
    public static final int styleableArrO2Index12 = 12;
    public static final int styleableArrO2Index13 = 13;
    public static final int styleableArrO2Index14 = 14;
    public static final int styleableArrO2Index15 = 15;
    public static final int styleableArrO2Index16 = 16;
    public static final int styleableArrO2Index17 = 17;
    public static final int styleableArrO2Index18 = 18;
    public static final int styleableArrO2Index19 = 19;
    public static final int styleableArrO2Index20 = 20;
    public static final int styleableArrO2Index21 = 21;
    public static final int styleableArrO2Index22 = 22;
    public static final int styleableArrO2Index23 = 23;
    public static final int styleableArrO2Index24 = 24;
    public static final int styleableArrO2Index25 = 25;
    public static final int styleableArrO2Index26 = 26;
    public static final int styleableArrO2Index27 = 27;
    public static final int styleableArrO2Index28 = 28;
    public static final int styleableArrO2Index29 = 29;

    /**
     * Five ids; only the first and last positions, 0 and 4, are named.
     */
    public static final int[] styleableArrS3 = new int[]{
            16842752, 16842970, 2130904005, 2130904008, 2130904293
    };
    public static final int styleableArrS3Index0 = 0;
    public static final int styleableArrS3Index4 = 4;

    /**
     * Three ids, with positions 0 to 2 all named, the same layout as styleableArrZ3 below.
     */
    public static final int[] styleableArrV3 = new int[]{
            16842964, 2130903124, 2130903125
    };
    public static final int styleableArrV3Index0 = 0;
    public static final int styleableArrV3Index1 = 1;
    public static final int styleableArrV3Index2 = 2;

    public static final int[] styleableArrZ3 = new int[]{
            16842960, 16842994, 16842995
    };
    public static final int styleableArrZ3Index0 = 0;
    public static final int styleableArrZ3Index1 = 1;
    public static final int styleableArrZ3Index2 = 2;

    /** A CheckedTextView's check mark: platform drawable, tint and tint mode, then the compat drawable. */
    public static final int[] CHECK_MARK_ATTRS = new int[]{
            android.R.attr.checkMark, android.R.attr.checkMarkTint, android.R.attr.checkMarkTintMode,
            R.attr.checkMarkCompat
    };
    /**
     * CHECK_MARK_FALLBACK_RES selects android.R.attr.checkMark at position 0, and CHECK_MARK_RES
     * selects R.attr.checkMarkCompat at position 3. The tint and tint mode sit at 1 and 2.
     */
    public static final int CHECK_MARK_FALLBACK_RES = 0;
    public static final int CHECK_MARK_TINT = 1;
    public static final int CHECK_MARK_TINT_MODE = 2;
    public static final int CHECK_MARK_RES = 3;

    /** A CompoundButton's button: platform drawable, tint and tint mode, then the compat drawable. */
    public static final int[] compoundButton = new int[]{
            android.R.attr.button, android.R.attr.buttonTint, android.R.attr.buttonTintMode,
            R.attr.buttonCompat
    };
    /**
     * Each constant equals the position of the attribute it is named after, 0 to 3, so reordering
     * the array means changing all four together.
     */
    public static final int compoundButtonButton = 0;
    public static final int compoundButtonButtonTint = 1;
    public static final int compoundButtonButtonTintMode = 2;
    public static final int compoundButtonButtonCompat = 3;

    /** A child's layout_gravity in an action bar. */
    public static final int[] layoutAttrs = new int[]{android.R.attr.layout_gravity};
    /**
     * Position 0, the array's only entry, holds android.R.attr.layout_gravity.
     */
    public static final int layoutGravity = 0;

    /** Whether a text view processes emoji (TextViewEmojiHelper). */
    public static final int[] emojiHelperAttrs = new int[]{R.attr.emojiCompatEnabled};
    /**
     * The only position in emojiHelperAttrs, holding R.attr.emojiCompatEnabled.
     */
    public static final int emojiHelperEnabled = 0;
}
