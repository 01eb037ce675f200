package com.dranoza.evnemex.photoMovieVault.moviePlayerHelper;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dranoza.evnemex.R;

import controls.VideoControlsListener;
import events.PlayerEventListener;

/**
 * Video view of the movie vault: a MediaPlayer drawn on a SurfaceView, with a control bar (play /
 * pause, seek bar, elapsed and remaining time). A tap on the video shows or hides the control bar.
 * Playback starts as soon as the source is prepared.
 */
public class MoviePlayer extends FrameLayout implements VideoSizeListener, SurfaceHolder.Callback {
    public MediaPlayer mediaPlayer;
    public final SurfaceView surfaceView;
    public final LinearLayout controlsLayout;
    public final ImageButton playButton;
    public final SeekBar seekBar;
    public final TextView positionText, remainingText;
    public VideoControlsListener callback;
    public PlayerEventListener eventListener;
    public boolean prepared = false;
    public boolean controlsVisible = true;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer == null || !prepared) {
                return;
            }
            int position = mediaPlayer.getCurrentPosition();
            int duration = mediaPlayer.getDuration();
            seekBar.setProgress(position);
            positionText.setText(PlayerUtils.formatTime(position, false));
            remainingText.setText(PlayerUtils.formatTime(duration - position, true));
            if (eventListener != null) {
                eventListener.onProgressChanged(position);
            }
            if (mediaPlayer.isPlaying()) {
                handler.postDelayed(this, 100);
            }
        }
    };

    public MoviePlayer(Context context) {
        this(context, null);
    }

    public MoviePlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(this);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));

        controlsLayout = new LinearLayout(context);
        controlsLayout.setOrientation(LinearLayout.HORIZONTAL);
        controlsLayout.setGravity(Gravity.CENTER_VERTICAL);
        controlsLayout.setBackgroundColor(PlayerUtils.getPrimaryColor(context));
        playButton = new ImageButton(context);
        playButton.setImageResource(R.drawable.evp_action_play);
        playButton.setBackground(PlayerUtils.getSelectableBackground(context, 0));
        positionText = new TextView(context);
        remainingText = new TextView(context);
        seekBar = new SeekBar(context);
        controlsLayout.addView(playButton);
        controlsLayout.addView(positionText);
        controlsLayout.addView(seekBar, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        controlsLayout.addView(remainingText);
        addView(controlsLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPlaying()) {
                    pause();
                } else {
                    start();
                }
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                if (fromUser && prepared) {
                    mediaPlayer.seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        surfaceView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setControlsVisible(!controlsVisible);
            }
        });
    }

    public void setCallback(VideoControlsListener callback) {
        this.callback = callback;
    }

    public void setOnEventListener(PlayerEventListener listener) {
        this.eventListener = listener;
    }

    /**
     * Opens the movie and prepares it; a Uri without a scheme (or with file:) is a plain path.
     */
    public void setSource(Uri source) {
        release();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                seekBar.setMax(mp.getDuration());
                if (eventListener != null) {
                    eventListener.onPrepared(MoviePlayer.this);
                }
                start();
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                playButton.setImageResource(R.drawable.evp_action_play);
                if (eventListener != null) {
                    eventListener.onCompletion(MoviePlayer.this);
                }
                setControlsVisible(true);
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (eventListener != null) {
                    eventListener.onError(MoviePlayer.this, new Exception("Playback error " + what + ", " + extra));
                }
                return true;
            }
        });
        mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                MoviePlayer.this.onVideoSizeChanged(width, height);
            }
        });
        try {
            String scheme = source.getScheme();
            if (scheme == null || "file".equals(scheme)) {
                mediaPlayer.setDataSource(source.getPath());
            } else {
                mediaPlayer.setDataSource(getContext(), source);
            }
            if (surfaceView.getHolder().getSurface() != null && surfaceView.getHolder().getSurface().isValid()) {
                mediaPlayer.setDisplay(surfaceView.getHolder());
            }
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            if (eventListener != null) {
                eventListener.onError(this, e);
            }
        }
    }

    public boolean isPlaying() {
        return mediaPlayer != null && prepared && mediaPlayer.isPlaying();
    }

    public void start() {
        if (mediaPlayer == null || !prepared) {
            return;
        }
        boolean resumed = mediaPlayer.getCurrentPosition() > 0;
        mediaPlayer.start();
        playButton.setImageResource(R.drawable.ic_stop);
        handler.removeCallbacks(progressTask);
        handler.post(progressTask);
        if (eventListener != null) {
            if (resumed) {
                eventListener.onResume(this);
            } else {
                eventListener.onStart(this);
            }
        }
        // Controls hide once playback runs; the host is told through setControlsVisible.
        setControlsVisible(false);
    }

    public void pause() {
        if (mediaPlayer == null || !prepared || !mediaPlayer.isPlaying()) {
            return;
        }
        mediaPlayer.pause();
        playButton.setImageResource(R.drawable.evp_action_play);
        handler.removeCallbacks(progressTask);
        if (eventListener != null) {
            eventListener.onPause(this);
        }
        setControlsVisible(true);
    }

    public void setControlsVisible(boolean visible) {
        controlsVisible = visible;
        controlsLayout.setVisibility(visible ? VISIBLE : GONE);
        if (callback != null) {
            callback.updateControlsVisibility(isPlaying(), visible);
        }
    }

    public void release() {
        handler.removeCallbacks(progressTask);
        if (mediaPlayer != null) {
            if (prepared && eventListener != null) {
                eventListener.onStop(this);
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
    }

    /**
     * Keeps the movie's aspect ratio inside this view's width.
     */
    @Override
    public void onVideoSizeChanged(int videoWidth, int videoHeight) {
        if (videoWidth == 0 || videoHeight == 0 || getWidth() == 0) {
            return;
        }
        int height = getWidth() * videoHeight / videoWidth;
        surfaceView.setLayoutParams(new LayoutParams(getWidth(), height, Gravity.CENTER));
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(null);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        release();
        super.onDetachedFromWindow();
    }
}
