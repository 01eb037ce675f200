package app.security;

/**
 * What SystemDialogWatcher tells about the home and recent-apps keys.
 */
public interface SystemDialogListener {
}
