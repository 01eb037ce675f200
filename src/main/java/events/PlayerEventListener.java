package events;

import com.dranoza.evnemex.photoMovieVault.moviePlayerHelper.MoviePlayer;
import com.dranoza.evnemex.photoMovieVault.moviePlayerHelper.MoviePlayerCallback;

/**
 * Playback events of the movie player. Every event has an empty default, so a host overrides only
 * the ones it cares about.
 */
public interface PlayerEventListener extends MoviePlayerCallback {
    @Override
    default void onPrepared(MoviePlayer player) {
    }

    @Override
    default void onError(MoviePlayer player, Exception e) {
    }

    @Override
    default void onCompletion(MoviePlayer player) {
    }

    @Override
    default void onStart(MoviePlayer player) {
    }

    @Override
    default void onPause(MoviePlayer player) {
    }

    @Override
    default void onStop(MoviePlayer player) {
    }

    @Override
    default void onResume(MoviePlayer player) {
    }

    @Override
    default void onProgressChanged(int progress) {
    }
}
