/*
 * Holds four fixed integer layout identifiers as compile-time constants for use elsewhere.
 */
package app.webserver;

public final class LayoutIds {
    public static final int firstLayoutId = 2131492943;
    public static final int secondLayoutId = 2131492997;
    public static final int thirdLayoutId = 2131493004;
    public static final int fourthLayoutId = 2131493040;
}
