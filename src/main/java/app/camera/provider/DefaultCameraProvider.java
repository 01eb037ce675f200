/*
 * Creates cameras through Camera.open(), which opens the first back-facing camera.
 */
package app.camera.provider;

import android.hardware.Camera;

public final class DefaultCameraProvider implements CameraProvider {
    @Override
    public final Camera create() {
        return Camera.open();
    }
}
