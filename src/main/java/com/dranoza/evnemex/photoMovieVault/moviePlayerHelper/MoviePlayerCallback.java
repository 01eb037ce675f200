/*
 * Callback contract through which a movie player reports lifecycle events and errors, plus
 * progress updates that carry no player reference.
 */
package com.dranoza.evnemex.photoMovieVault.moviePlayerHelper;

public interface MoviePlayerCallback {
    void onPrepared(MoviePlayer player);
    void onError(MoviePlayer player, Exception e);
    void onCompletion(MoviePlayer player);
    void onStart(MoviePlayer player);
    void onPause(MoviePlayer player);
    void onStop(MoviePlayer player);
    void onResume(MoviePlayer player);

    void onProgressChanged(int progress);
}
