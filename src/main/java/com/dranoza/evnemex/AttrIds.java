/*
 * Three public constant arrays of integer ids, in fixed order, that other code can index.
 */
package com.dranoza.evnemex;

public final class AttrIds {
    /**
     * Sixteen consecutive ascending ids.
     */
    public static final int[] themeAttrs = new int[]{
            2130968946,
            2130968947,
            2130968948,
            2130968949,
            2130968950,
            2130968951,
            2130968952,
            2130968953,
            2130968954,
            2130968955,
            2130968956,
            2130968957,
            2130968958,
            2130968959,
            2130968960,
            2130968961,
    };
    /**
     * Nine ids in ascending order, not contiguous.
     */
    public static final int[] iconAttrs = new int[]{
            2130968805,
            2130969084,
            2130969289,
            2130969290,
            2130969295,
            2130969297,
            2130969494,
            2130969546,
            2130969719
    };
    /**
     * Three ids in ascending order.
     */
    public static final int[] shapeAttrs = new int[]{
            2130968866,
            2130969064,
            2130969294
    };
}
