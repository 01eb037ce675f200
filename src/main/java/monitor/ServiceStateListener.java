package monitor;

/** A service that follows the network state through a ConnectivityReceiver. */
public interface ServiceStateListener {
}
