/*
 * Holds one public integer constant, resourceId, exposed as a final class.
 */
package app.webserver;

public final class SecondResourceIds {
    public static final int resourceId = 2131886992;
}
