package controls;

/**
 * Told by the movie player whenever playback starts or stops or its controls are shown or hidden,
 * so the host can show or hide its own toolbar and action row to match.
 */
public interface VideoControlsListener {
    void updateControlsVisibility(boolean isPlaying, boolean isControlsVisible);
}
