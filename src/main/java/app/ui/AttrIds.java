/*
 * Holds three fixed tables of integer constants, with 16, 9 and 3 entries, as static arrays
 * grouped in a nested class.
 */
package app.ui;

public final class AttrIds {

    public static final class IdArrays {
        /**
         * Sixteen consecutive values in ascending order, each one greater than the last.
         */
        public static final int[] primaryIds = {2130969080, 2130969081, 2130969082, 2130969083, 2130969084, 2130969085,
                2130969086, 2130969087, 2130969088, 2130969089, 2130969090, 2130969091, 2130969092, 2130969093,
                2130969094, 2130969095};
        public static final int[] secondaryIds = {2130968903, 2130969235, 2130969466, 2130969467, 2130969472, 2130969474,
                2130969724, 2130969784, 2130970007};
        public static final int[] tertiaryIds = {2130968994, 2130969213, 2130969471};

    }
}
