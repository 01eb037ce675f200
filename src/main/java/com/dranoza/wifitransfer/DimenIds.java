/*
 * Exposes one int identifier as a class-level constant.
 */
package com.dranoza.wifitransfer;

public final class DimenIds {
    /**
     * Callers inline this value, so changing it requires recompiling them.
     */
    public static final int dividerSize = 2131165279;
}
