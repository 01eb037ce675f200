/*
 * Static helpers for the movie player's UI: clock-style time labels, a light or dark test on a
 * color, and theme lookups. Each lookup reads one attribute and recycles the TypedArray in a
 * finally block, so it is released even if reading throws.
 */
package com.dranoza.evnemex.photoMovieVault.moviePlayerHelper;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.dranoza.evnemex.R;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

class PlayerUtils {

    public static String formatTime(long time, boolean remaining) {
        // Minutes are not capped at 60, and seconds are what is left after the whole minutes:
        // 125000 ms gives "02:05", or "-02:05" when remaining is true.
        return String.format(Locale.getDefault(), "%s%02d:%02d", remaining ? "-" : "",
                TimeUnit.MILLISECONDS.toMinutes(time),
                TimeUnit.MILLISECONDS.toSeconds(time) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(time)));
    }

    public static boolean isDarkColor(int color) {
        // Perceived luminance weights; dark when darkness is at least one half
        double darkness = 1 - (0.299 * Color.red(color) + 0.587 * Color.green(color) +
                0.114 * Color.blue(color)) / 255;
        // Pure blue gives a darkness of about 0.886, so it counts as dark, while white gives 0.
        return darkness >= 0.5;
    }

    public static int getPrimaryColor(Context context) {
        TypedArray themeArray =
                context.getTheme().obtainStyledAttributes(new int[] {R.attr.colorPrimary});
        try {
            // Yields 0 when the theme does not resolve colorPrimary.
            return themeArray.getColor(0, 0);
        } finally {
            themeArray.recycle();
        }
    }

    public static Drawable getSelectableBackground(Context context, int color) {
        return resolveSelectableBackground(context, new ColorDrawable(color));
    }

    private static Drawable resolveSelectableBackground(Context context, Drawable drawable) {
        TypedArray themeArray =
                context.getTheme().obtainStyledAttributes(new int[] {R.attr.selectableItemBackground});
        try {
            Drawable selectableBackground = themeArray.getDrawable(0);
            // The given color drawable is used only when the theme supplies no selectable
            // background.
            if (selectableBackground == null) {
                selectableBackground = drawable;
            }
            return selectableBackground;
        } finally {
            themeArray.recycle();
        }
    }
}
