package app.vpn.ui;

/** What the country list hands a row click to; ActivityBridge carries the settings screen. */
public interface ConnectionHandler {
}
