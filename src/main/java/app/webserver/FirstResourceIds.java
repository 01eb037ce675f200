/*
 * Holds one fixed integer resource identifier as a compile-time constant.
 */
package app.webserver;

public final class FirstResourceIds {
    public static final int resourceId = 2131558412;
}
