/*
 * Supplies fixed integer tables with no run-time logic: a block of named int constants whose
 * values run from 0 to 62, followed by int arrays of large values. A caller picks an array and
 * reads one entry by passing a constant as the position. A constant and an array belong together
 * only by agreement, because no field records which array a constant is meant for. Every array
 * keeps its values in rising order, and many values recur across several arrays at different
 * positions. All members are static and are read directly, and nothing here is computed at run
 * time.
 */
package app.resources;

/**
 * Styleable attribute arrays and the indices of their entries.
 */
public final class ResourceIds {

    /**
     * Each of these is a compile-time constant, so Java copies the number into every class that
     * reads it, and a changed value reaches those classes only after they are recompiled too. All
     * values lie between 0 and 62. A value can index an array only when it is smaller than that
     * array's length.
     */
    public static final int resA = 5;
    public static final int resA0 = 30;
    public static final int resA1 = 0;
    public static final int resA2 = 4;
    public static final int resA3 = 1;
    /**
     * Values of 42 or more, such as 49 here, fit only attrsC4. That array has 63 entries,
     * positions 0 to 62, while the next longest arrays, attrsV and attrsj1, have 42 entries and
     * stop at position 41.
     */
    public static final int resA5 = 49;
    public static final int resB = 6;
    public static final int resB0 = 31;
    public static final int resB2 = 5;
    public static final int resB3 = 2;
    public static final int resB4 = 0;
    public static final int resB5 = 50;
    public static final int resC = 7;
    public static final int resC0 = 32;
    public static final int resC1 = 0;
    public static final int resC2 = 6;
    public static final int resC3 = 3;
    public static final int resC5 = 51;
    public static final int resD = 8;
    public static final int resD0 = 33;
    public static final int resD1 = 1;
    public static final int resD2 = 7;
    public static final int resD3 = 4;
    public static final int resD4 = 0;
    public static final int resD5 = 52;
    public static final int resE = 9;
    public static final int resE0 = 34;
    public static final int resE2 = 8;
    public static final int resE3 = 5;
    public static final int resE4 = 1;
    /**
     * The 5-suffixed values jump from 52 to 55, and no constant in this class holds 53 or 54, so
     * positions 53 and 54 of attrsC4 have no name here.
     */
    public static final int resE5 = 55;
    public static final int resF = 10;
    public static final int resF0 = 35;
    public static final int resF1 = 0;
    public static final int resF2 = 9;
    public static final int resF3 = 6;
    public static final int resF4 = 2;
    public static final int resF5 = 56;
    public static final int resG0 = 36;
    public static final int resG1 = 1;
    public static final int resG3 = 7;
    public static final int resG4 = 3;
    public static final int resG5 = 57;
    /**
     * Many constants share a value: resH, resW, resb, resk, resn and resv are all 0, as are
     * several suffixed names. Equal values imply no shared meaning, because each one is read
     * against whichever array the caller pairs it with.
     */
    public static final int resH = 0;
    public static final int resH0 = 37;
    public static final int resH1 = 2;
    public static final int resH2 = 0;
    public static final int resH4 = 4;
    public static final int resH5 = 58;
    public static final int resI = 1;
    public static final int resI0 = 39;
    public static final int resI2 = 1;
    public static final int resI3 = 0;
    public static final int resI4 = 5;
    public static final int resI5 = 59;
    public static final int resJ = 2;
    public static final int resJ0 = 40;
    public static final int resJ1 = 0;
    public static final int resJ2 = 2;
    public static final int resJ3 = 1;
    public static final int resJ4 = 6;
    public static final int resJ5 = 60;
    public static final int resK = 3;
    public static final int resK0 = 41;
    public static final int resK1 = 1;
    public static final int resK2 = 3;
    public static final int resK3 = 2;
    public static final int resK4 = 7;
    public static final int resK5 = 61;
    public static final int resL = 4;
    public static final int resL1 = 2;
    public static final int resL2 = 4;
    public static final int resL4 = 8;
    /**
     * At 62 this is the largest value in the class and matches the final position of attrsC4
     * exactly, the only array it fits. If one entry were removed from attrsC4, this index would be
     * one past the end, and reading it would throw ArrayIndexOutOfBoundsException.
     */
    public static final int resL5 = 62;
    public static final int resM = 5;
    public static final int resM0 = 0;
    public static final int resM2 = 5;
    public static final int resM3 = 0;
    public static final int resM4 = 9;
    public static final int resN = 6;
    public static final int resN0 = 1;
    public static final int resN1 = 0;
    public static final int resN2 = 6;
    public static final int resN3 = 1;
    public static final int resN4 = 10;
    public static final int resN5 = 0;
    public static final int resO = 7;
    public static final int resO0 = 2;
    public static final int resO2 = 10;
    public static final int resO3 = 2;
    public static final int resO4 = 11;
    public static final int resO5 = 1;
    public static final int resP = 8;
    public static final int resP0 = 3;
    public static final int resP1 = 0;
    public static final int resP2 = 11;
    public static final int resP3 = 3;
    public static final int resP4 = 12;
    public static final int resP5 = 2;
    public static final int resQ = 9;
    public static final int resQ0 = 4;
    public static final int resQ1 = 1;
    public static final int resQ3 = 4;
    public static final int resQ4 = 13;
    public static final int resR = 10;
    public static final int resR0 = 5;
    public static final int resR1 = 2;
    public static final int resR2 = 0;
    public static final int resR3 = 5;
    public static final int resR4 = 14;
    public static final int resS = 11;
    public static final int resS0 = 6;
    public static final int resS1 = 3;
    public static final int resS2 = 1;
    public static final int resS3 = 6;
    public static final int resS4 = 15;
    public static final int resT1 = 4;
    public static final int resT3 = 7;
    public static final int resT4 = 16;
    public static final int resU = 3;
    public static final int resU0 = 0;
    public static final int resU1 = 5;
    public static final int resU2 = 0;
    public static final int resU3 = 8;
    public static final int resU4 = 17;
    public static final int resV0 = 1;
    public static final int resV1 = 6;
    public static final int resV2 = 1;
    public static final int resV3 = 9;
    public static final int resV4 = 18;
    public static final int resW = 0;
    public static final int resW1 = 7;
    public static final int resW3 = 10;
    public static final int resW4 = 19;
    public static final int resX = 1;
    public static final int resX0 = 0;
    public static final int resX1 = 8;
    public static final int resX2 = 0;
    public static final int resX3 = 11;
    public static final int resX4 = 20;
    public static final int resY = 2;
    public static final int resY0 = 1;
    public static final int resY1 = 9;
    public static final int resY2 = 1;
    public static final int resY3 = 12;
    public static final int resY4 = 21;
    public static final int resZ = 3;
    public static final int resZ0 = 2;
    public static final int resZ1 = 10;
    public static final int resZ3 = 13;
    public static final int resZ4 = 22;
    public static final int resa0 = 4;
    public static final int resa2 = 11;
    public static final int resa3 = 0;
    public static final int resa4 = 14;
    public static final int resa5 = 23;
    public static final int resb = 0;
    public static final int resb0 = 5;
    public static final int resb1 = 0;
    public static final int resb2 = 12;
    public static final int resb3 = 1;
    public static final int resb4 = 15;
    public static final int resb5 = 24;
    public static final int resc = 1;
    public static final int resc0 = 6;
    public static final int resc1 = 2;
    public static final int resc2 = 13;
    public static final int resc3 = 2;
    public static final int resc4 = 16;
    public static final int resc5 = 25;
    public static final int resd = 2;
    public static final int resd0 = 7;
    public static final int resd1 = 3;
    public static final int resd2 = 14;
    public static final int resd4 = 17;
    public static final int resd5 = 26;
    public static final int rese = 3;
    public static final int rese0 = 8;
    public static final int rese1 = 4;
    public static final int rese2 = 15;
    public static final int rese3 = 0;
    public static final int rese4 = 18;
    public static final int rese5 = 27;
    public static final int resf = 4;
    public static final int resf0 = 9;
    public static final int resf1 = 5;
    public static final int resf2 = 16;
    public static final int resf3 = 1;
    public static final int resf4 = 19;
    public static final int resf5 = 28;
    public static final int resg = 5;
    public static final int resg0 = 10;
    public static final int resg2 = 19;
    public static final int resg3 = 2;
    public static final int resg4 = 20;
    public static final int resg5 = 29;
    public static final int resh = 6;
    public static final int resh0 = 11;
    public static final int resh1 = 0;
    public static final int resh2 = 20;
    public static final int resh4 = 21;
    public static final int resh5 = 30;
    public static final int resi = 7;
    public static final int resi0 = 12;
    public static final int resi1 = 1;
    public static final int resi3 = 0;
    public static final int resi4 = 22;
    public static final int resi5 = 31;
    public static final int resj0 = 13;
    public static final int resj2 = 0;
    public static final int resj4 = 23;
    public static final int resj5 = 32;
    public static final int resk = 0;
    public static final int resk0 = 14;
    public static final int resk1 = 0;
    public static final int resk2 = 1;
    public static final int resk3 = 0;
    public static final int resk4 = 24;
    public static final int resk5 = 33;
    public static final int resl = 1;
    public static final int resl0 = 15;
    public static final int resl1 = 1;
    public static final int resl2 = 2;
    public static final int resl4 = 25;
    public static final int resl5 = 34;
    public static final int resm0 = 16;
    public static final int resm1 = 2;
    public static final int resm3 = 0;
    public static final int resm5 = 35;
    public static final int resn = 0;
    public static final int resn0 = 17;
    public static final int resn1 = 3;
    public static final int resn2 = 1;
    public static final int resn4 = 0;
    public static final int resn5 = 36;
    public static final int reso = 1;
    public static final int reso0 = 18;
    public static final int reso1 = 4;
    public static final int reso2 = 2;
    public static final int reso3 = 0;
    public static final int reso4 = 1;
    public static final int reso5 = 37;
    public static final int resp = 2;
    public static final int resp0 = 19;
    public static final int resp1 = 5;
    public static final int resp2 = 3;
    public static final int resp3 = 1;
    public static final int resp4 = 2;
    public static final int resp5 = 38;
    public static final int resq = 3;
    public static final int resq0 = 20;
    public static final int resq1 = 6;
    public static final int resq2 = 4;
    public static final int resq3 = 2;
    public static final int resq4 = 3;
    public static final int resq5 = 39;
    public static final int resr = 4;
    public static final int resr0 = 21;
    public static final int resr1 = 7;
    public static final int resr2 = 6;
    public static final int resr3 = 3;
    public static final int resr4 = 4;
    public static final int resr5 = 40;
    public static final int ress = 5;
    public static final int ress0 = 22;
    public static final int ress1 = 33;
    public static final int ress2 = 7;
    public static final int ress3 = 4;
    public static final int ress4 = 5;
    public static final int ress5 = 41;
    public static final int rest = 6;
    public static final int rest0 = 23;
    public static final int rest1 = 34;
    public static final int rest2 = 8;
    public static final int rest3 = 5;
    public static final int rest4 = 6;
    public static final int rest5 = 42;
    public static final int resu0 = 24;
    public static final int resu1 = 35;
    public static final int resu2 = 9;
    public static final int resu3 = 6;
    public static final int resu4 = 7;
    public static final int resu5 = 43;
    public static final int resv = 0;
    public static final int resv0 = 25;
    public static final int resv1 = 36;
    public static final int resv3 = 7;
    public static final int resv4 = 8;
    public static final int resv5 = 44;
    public static final int resw = 1;
    public static final int resw0 = 26;
    public static final int resw1 = 37;
    public static final int resw2 = 0;
    public static final int resw3 = 8;
    public static final int resw4 = 9;
    public static final int resw5 = 45;
    public static final int resx = 2;
    public static final int resx0 = 27;
    public static final int resx1 = 40;
    public static final int resx2 = 1;
    public static final int resx3 = 9;
    public static final int resx4 = 10;
    public static final int resx5 = 46;
    public static final int resy = 3;
    public static final int resy0 = 28;
    public static final int resy1 = 41;
    public static final int resy2 = 2;
    public static final int resy4 = 12;
    public static final int resy5 = 47;
    public static final int resz = 4;
    public static final int resz0 = 29;
    public static final int resz2 = 3;
    public static final int resz3 = 0;
    public static final int resz4 = 14;
    public static final int resz5 = 48;

    /**
     * Eight entries, positions 0 to 7. Like every array here, its values rise from first to last.
     * Inserting a value in the middle to keep that order shifts every later entry up by one, so a
     * constant pointing past the insertion point then reads a different value unless it is raised
     * as well.
     */
    public static final int[] attrsa = {
            16842964, 16843919, 16844096, 2130968926, 2130968963, 2130969234, 2130969235, 2130969563
    };

    /**
     * Two entries, so only constants holding 0 or 1 can index it.
     */
    public static final int[] attrsj = {
            2130969227, 2130969228
    };

    public static final int[] attrsm = {
            2130968646, 2130968656, 2130968658, 2130969083, 2130969288, 2130969409, 2130969718
    };

    /**
     * Eleven entries. Its last three values are exactly the contents of attrsI1, but they sit at
     * positions 8, 9 and 10 here rather than 0, 1 and 2. A constant that reads a given value from
     * one of these arrays therefore reads something else, or runs off the end, in the other.
     */
    public static final int[] attrsu = {
            2130968654, 2130968926, 2130968974, 2130968975, 2130968976, 2130968977, 2130968978, 2130969076,
            2130969420, 2130969422, 2130969423
    };

    /**
     * Thirteen entries. The pair 2130969510 and 2130969513 sits at positions 11 and 12 here, at 37
     * and 38 in attrsV, and alone at 0 and 1 in attrsW2, so a position has meaning only together
     * with its array.
     */
    public static final int[] attrsG = {
            16843840, 2130968654, 2130968665, 2130968666, 2130968667, 2130968668, 2130968669, 2130968671,
            2130968672, 2130968673, 2130969062, 2130969510, 2130969513
    };

    public static final int[] attrsT = {
            16843071, 16843072, 2130968708, 2130968709, 2130968710, 2130968712, 2130968713, 2130968714,
            2130968821, 2130968822, 2130968824, 2130968825, 2130968827
    };

    /**
     * 42 entries, positions 0 to 41. The field is final but the array's elements are not. Every
     * reader shares this one instance, so a write to an element changes what all other readers
     * see.
     */
    public static final int[] attrsV = {
            16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968720, 2130968721,
            2130968724, 2130968725, 2130968727, 2130968728, 2130968729, 2130968731, 2130968732, 2130968733,
            2130968734, 2130968735, 2130968736, 2130968737, 2130968742, 2130968743, 2130968744, 2130968746,
            2130968768, 2130968769, 2130968770, 2130968771, 2130968772, 2130968773, 2130968774, 2130968938,
            2130969074, 2130969087, 2130969091, 2130969490, 2130969510, 2130969513, 2130969525, 2130969638,
            2130969642
    };

    public static final int[] attrsL0 = {
            2130968719, 2130968738, 2130968739, 2130968740, 2130969506, 2130969531, 2130969532
    };

    public static final int[] attrsT0 = {
            2130968764, 2130968767
    };

    public static final int[] attrsW0 = {
            2130968765, 2130969280, 2130969507
    };

    public static final int[] attrsa1 = {
            2130968778, 2130968926, 2130968972, 2130969074, 2130969525, 2130969529
    };

    public static final int[] attrsg1 = {
            2130968663, 2130968664
    };

    /**
     * The other 42-entry array besides attrsV. The value 2130968926 appears here at position 4,
     * while the same value sits at position 3 in attrsa and at position 1 in attrsu and attrsa1.
     */
    public static final int[] attrsj1 = {
            16842766, 2130968654, 2130968655, 2130968674, 2130968926, 2130968938, 2130968979, 2130968980,
            2130968986, 2130968987, 2130968988, 2130968989, 2130968990, 2130968992, 2130968993, 2130968994,
            2130968998, 2130968999, 2130969000, 2130969001, 2130969002, 2130969003, 2130969004, 2130969005,
            2130969006, 2130969007, 2130969008, 2130969009, 2130969010, 2130969011, 2130969012, 2130969013,
            2130969014, 2130969074, 2130969085, 2130969291, 2130969465, 2130969490, 2130969510, 2130969513,
            2130969525, 2130969715
    };

    /**
     * Its single value is also the first entry of attrsg1, so position 0 reads the same number
     * from either array, while position 1 exists only in attrsg1.
     */
    public static final int[] attrsz1 = {
            2130968663
    };

    public static final int[] attrsB1 = {
            2130969130, 2130969238
    };

    public static final int[] attrsE1 = {
            16843017, 16843264, 2130969059
    };

    public static final int[] attrsI1 = {
            2130969420, 2130969422, 2130969423
    };

    /**
     * A single entry, so 0 is the only valid position.
     */
    public static final int[] attrsM1 = {
            16843296
    };

    /**
     * 21 entries, positions 0 to 20. The recurring value 2130968926 sits at position 9 here.
     */
    public static final int[] attrsO1 = {
            16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968654, 2130968655, 2130968837,
            2130968926, 2130969086, 2130969088, 2130969089, 2130969090, 2130969092, 2130969093, 2130969490,
            2130969510, 2130969513, 2130969565, 2130969566
    };

    public static final int[] attrsi2 = {
            2130968718, 2130969506, 2130969532
    };

    public static final int[] attrsm2 = {
            16843277, 2130968862, 2130968863, 2130968864, 2130968865, 2130969408, 2130969473, 2130969740,
            2130969741, 2130969742
    };

    /**
     * Ten entries. They open with the same four smaller values that attrsO1 holds at positions 1
     * to 4, but here those values sit at 0 to 3.
     */
    public static final int[] attrsv2 = {
            16843191, 16843192, 16843193, 16843194, 2130969114, 2130969123, 2130969124, 2130969131,
            2130969132, 2130969136
    };

    /**
     * Twelve entries. The shared pair 2130969510 and 2130969513 lands at positions 7 and 8 here.
     */
    public static final int[] attrsG2 = {
            16843237, 2130968711, 2130968720, 2130968722, 2130968723, 2130968724, 2130969490, 2130969510,
            2130969513, 2130969559, 2130969565, 2130969566
    };

    /**
     * attrsQ2 and attrsT2 hold the same two values in the same order but are separate array
     * objects. A change to an element of one leaves the other as it was, and == between them is
     * false.
     */
    public static final int[] attrsQ2 = {
            2130968706, 2130969716
    };

    public static final int[] attrsT2 = {
            2130968706, 2130969716
    };

    public static final int[] attrsW2 = {
            2130969510, 2130969513
    };

    /**
     * attrsZ2 and attrsd3 differ only in their first value and agree at positions 1 and 2.
     */
    public static final int[] attrsZ2 = {
            16843958, 16844159, 2130969237
    };

    public static final int[] attrsd3 = {
            16842804, 16844159, 2130969237
    };

    public static final int[] attrsh3 = {
            2130969404
    };

    public static final int[] attrsj3 = {
            2130969280
    };

    public static final int[] attrsl3 = {
            2130968670
    };

    /**
     * Ten entries. The values run from 2130968832 to 2130968842 with 2130968837 absent, so
     * position 5 holds 2130968838 rather than the first value plus 5.
     */
    public static final int[] attrsn3 = {
            2130968832, 2130968833, 2130968834, 2130968835, 2130968836, 2130968838, 2130968839, 2130968840,
            2130968841, 2130968842
    };

    /**
     * Eight entries. Its single smaller value comes first at position 0, and the seven larger ones
     * follow at 1 to 7.
     */
    public static final int[] attrsy3 = {
            16843039, 2130968613, 2130968630, 2130968651, 2130968654, 2130968655, 2130968926, 2130969286
    };

    public static final int[] attrsH3 = {
            16842754, 16842994, 16843087
    };

    /**
     * 26 entries, positions 0 to 25, whose values mostly climb by one. The step from 2130969603 to
     * 2130969605 skips a value, so from position 23 onward an entry is not the first value plus
     * its position.
     */
    public static final int[] attrsL3 = {
            2130969581, 2130969582, 2130969583, 2130969584, 2130969585, 2130969586, 2130969587, 2130969588,
            2130969589, 2130969590, 2130969591, 2130969592, 2130969593, 2130969594, 2130969595, 2130969596,
            2130969597, 2130969598, 2130969599, 2130969600, 2130969601, 2130969602, 2130969603, 2130969605,
            2130969606, 2130969607
    };

    /**
     * Sixteen entries. The twelve smaller values come first at positions 0 to 11, and the four
     * larger ones take 12 to 15.
     */
    public static final int[] attrsm4 = {
            16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107,
            16843108, 16843692, 16844165, 2130969048, 2130969057, 2130969613, 2130969641
    };

    public static final int[] attrsA4 = {
            2130969639
    };

    /**
     * The longest array, with 63 entries, and the only one that the constants from 42 to 62 can
     * index. Its first three values are the smaller ones, at positions 0 to 2.
     */
    public static final int[] attrsC4 = {
            16842766, 16842906, 16843088, 2130968682, 2130968683, 2130968684, 2130968685, 2130968686,
            2130968687, 2130968688, 2130968689, 2130968690, 2130968691, 2130968692, 2130968844, 2130968845,
            2130968846, 2130968847, 2130968848, 2130968849, 2130968930, 2130968931, 2130968932, 2130968933,
            2130968934, 2130968935, 2130968939, 2130968940, 2130968941, 2130968942, 2130968943, 2130968944,
            2130968945, 2130968964, 2130969069, 2130969070, 2130969071, 2130969072, 2130969077, 2130969078,
            2130969079, 2130969080, 2130969430, 2130969431, 2130969432, 2130969433, 2130969434, 2130969453,
            2130969454, 2130969455, 2130969461, 2130969462, 2130969463, 2130969510, 2130969513, 2130969551,
            2130969552, 2130969553, 2130969554, 2130969555, 2130969573, 2130969574, 2130969575
    };

    /**
     * Three entries, positions 0 to 2. Its first value, 16842804, also opens attrsV and attrsd3.
     */
    public static final int[] attrsM5 = {
            16842804, 2130968936, 2130968937
    };
}
