/*
 * Holds three fixed integer drawable identifiers as compile-time constants.
 */
package app.webserver;

public final class DrawableIds {
    public static final int firstDrawableId = 2131231021;
    public static final int secondDrawableId = 2131231051;
    public static final int thirdDrawableId = 2131231053;
}
