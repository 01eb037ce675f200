/*
 * Passes CameraProvider.class and a new DefaultCameraProvider to the registry base, then stores
 * CameraActivity's class name under key 9 in classNames.
 */
package app.camera.provider;

import registry.ImplementationRegistry;

public final class CameraFeatureRegistration extends ImplementationRegistry<CameraProvider> {
    public CameraFeatureRegistration() {
        super(CameraProvider.class, new DefaultCameraProvider());
        super.classNames.put(9, CameraActivity.class.getName());
    }
}
