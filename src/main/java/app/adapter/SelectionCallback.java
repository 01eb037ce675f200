package app.adapter;

/**
 * What an app list tells its host while it loads its apps: started, loaded, and loaded again after a reload.
 */
public interface SelectionCallback {
    void onLoaded();

    void onLoadStarted();

    void onReloaded();
}
