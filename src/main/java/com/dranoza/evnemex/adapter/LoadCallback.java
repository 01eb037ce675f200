package com.dranoza.evnemex.adapter;

/**
 * Callback for the loading state of an adapter
 */
public interface LoadCallback {

    void onLoadingChanged(boolean isLoading);

    void onLoadStarted();

    void onLoadFinished();
}
