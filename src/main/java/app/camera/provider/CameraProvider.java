/*
 * Declares a single factory method that returns an android.hardware.Camera.
 */
package app.camera.provider;

import android.hardware.Camera;

public interface CameraProvider {
    Camera create();
}
