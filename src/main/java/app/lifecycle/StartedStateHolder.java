package app.lifecycle;

/**
 * Whether the observed owner is between ON_START and ON_STOP; StartStopObserver keeps it.
 */
public class StartedStateHolder {
    public boolean started;
}
