package app.adapter;

/**
 * Actions a host runs on the current selection: delete, move and share.
 */
public interface SelectionCallback {
    void onDelete();

    void onMove();

    void onShare();
}
