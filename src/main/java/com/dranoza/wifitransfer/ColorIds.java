/*
 * Exposes one int identifier as a class-level constant.
 */
package com.dranoza.wifitransfer;

public final class ColorIds {
    /**
     * Callers inline this value, so changing it requires recompiling them.
     */
    public static final int accentColor = 2131558410;
}
