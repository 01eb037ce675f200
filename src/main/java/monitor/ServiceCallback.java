package monitor;

/** A service that follows the external storage state through a MediaMountReceiver. */
public interface ServiceCallback {
}
