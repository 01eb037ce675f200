/*
 * Receives a video's width and height whenever its size changes.
 */
package com.dranoza.evnemex.photoMovieVault.moviePlayerHelper;

public interface VideoSizeListener {
    void onVideoSizeChanged(int videoWidth, int videoHeight);
}
