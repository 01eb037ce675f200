/*
 * Exposes two int identifiers as class-level constants.
 */
package com.dranoza.wifitransfer;

public final class LayoutIds {
    /**
     * Both values are inlined into callers, who must recompile after changes.
     */
    public static final int helpDescriptions = 2130903045;
    public static final int helpTitles = 2130903046;
}
