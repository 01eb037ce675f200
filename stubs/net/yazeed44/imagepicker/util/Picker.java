// Stand-in for the imagepicker library's Picker (the fork that also takes the face-down settings): builds the picking
// options and starts PickerActivity, which hands the chosen entries to the PickListener.
package net.yazeed44.imagepicker.util;

import android.content.Context;
import android.content.Intent;

import net.yazeed44.imagepicker.model.ImageEntry;
import net.yazeed44.imagepicker.ui.PickerActivity;

import java.util.ArrayList;

public final class Picker {
    /** The picker that started PickerActivity last; the activity reports to its listener. */
    public static Picker current;

    public final Context context;
    public final PickListener pickListener;
    public final int themeResId;
    public final PickMode pickMode;
    public final boolean videosEnabled;
    public final boolean imagesEnabled;
    public final boolean backBtnInMainActivity;

    private Picker(Builder b) {
        context = b.mContext;
        pickListener = b.mListener;
        themeResId = b.mThemeResId;
        pickMode = b.mPickMode;
        videosEnabled = b.mVideosEnabled;
        imagesEnabled = b.mImagesEnabled;
        backBtnInMainActivity = b.mBackBtnInMainActivity;
    }

    public void startActivity() { startActivity(false, -1, null); }

    /** Starts the picker; the face-down settings make it act as the app's own screens do when laid face down. */
    public void startActivity(boolean faceDownEnabled, int faceDownType, String faceDownString) {
        current = this;
        Intent intent = new Intent(context, PickerActivity.class);
        intent.putExtra(PickerActivity.EXTRA_FACE_DOWN_ENABLED, faceDownEnabled);
        intent.putExtra(PickerActivity.EXTRA_FACE_DOWN_TYPE, faceDownType);
        intent.putExtra(PickerActivity.EXTRA_FACE_DOWN_STRING, faceDownString);
        if (!(context instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public enum PickMode { SINGLE_IMAGE, MULTIPLE_IMAGES }

    public interface PickListener {
        void onPickedSuccessfully(ArrayList<ImageEntry> images);

        void onCancel();
    }

    public static class Builder {
        private final Context mContext;
        private final PickListener mListener;
        private final int mThemeResId;
        private PickMode mPickMode = PickMode.MULTIPLE_IMAGES;
        private boolean mVideosEnabled;
        private boolean mImagesEnabled = true;
        private boolean mBackBtnInMainActivity;

        public Builder(Context context, PickListener listener, int themeResId) {
            mContext = context;
            mListener = listener;
            mThemeResId = themeResId;
        }

        public Builder setPickMode(PickMode pickMode) { mPickMode = pickMode; return this; }
        public Builder setVideosEnabled(boolean enabled) { mVideosEnabled = enabled; return this; }
        public Builder setImagesEnabled(boolean enabled) { mImagesEnabled = enabled; return this; }
        public Builder setBackBtnInMainActivity() { mBackBtnInMainActivity = true; return this; }

        public Picker build() { return new Picker(this); }
    }
}
