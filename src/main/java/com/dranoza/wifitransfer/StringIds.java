/*
 * Exposes one int identifier as a class-level constant.
 */
package com.dranoza.wifitransfer;

public final class StringIds {
    /**
     * Callers inline this value, so changing it requires recompiling them.
     */
    public static final int fileActionDialogTheme = 2131886716;
}
