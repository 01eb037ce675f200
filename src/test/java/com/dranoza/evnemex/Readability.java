package com.dranoza.evnemex;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.text.Layout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

/**
 * What a user sees of a dialog, drawn with real text measures (run under {@code GraphicsMode.NATIVE}): each shown text
 * is whole, breaks no word, and stands out from the opaque background that is drawn behind it; each field says what
 * goes in it.
 */
public final class Readability {
    private Readability() {
    }

    public static void assertReadable(Dialog dialog) {
        shadowOf(Looper.getMainLooper()).idle(); // lays the dialog out
        View decor = dialog.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(shot));
        check(decor, shot);
    }

    private static void check(View view, Bitmap shot) {
        if (!view.isShown()) return;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) check(((ViewGroup) view).getChildAt(i), shot);
        }
        if (!(view instanceof TextView)) return;
        TextView text = (TextView) view;
        boolean empty = text.getText().length() == 0;
        String name = "'" + (empty ? text.getHint() : text.getText()) + "'";
        if (text instanceof EditText) assertTrue("a field says what goes in it", !empty || text.getHint() != null);
        if (empty && text.getHint() == null) return;
        if (!empty) {
            Layout lines = text.getLayout();
            assertTrue(name + " shows all its lines",
                    lines.getHeight() <= text.getHeight() - text.getTotalPaddingTop() - text.getTotalPaddingBottom());
            for (int i = 0; i + 1 < lines.getLineCount(); i++) {
                int end = lines.getLineEnd(i);
                assertTrue(name + " breaks no word",
                        !Character.isLetterOrDigit(text.getText().charAt(end - 1)) || !Character.isLetterOrDigit(text.getText().charAt(end)));
            }
        }
        int[] at = new int[2];
        text.getLocationInWindow(at);
        int background = shot.getPixel(at[0] + 1, at[1] + 1);
        assertTrue(name + " stands on an opaque background", Color.alpha(background) == 255);
        int color = empty ? text.getCurrentHintTextColor() : text.getCurrentTextColor();
        float a = Color.alpha(color) / 255f;
        int shown = Color.rgb((int) (a * Color.red(color) + (1 - a) * Color.red(background)),
                (int) (a * Color.green(color) + (1 - a) * Color.green(background)), (int) (a * Color.blue(color) + (1 - a) * Color.blue(background)));
        double l1 = Color.luminance(shown), l2 = Color.luminance(background);
        double contrast = (Math.max(l1, l2) + 0.05) / (Math.min(l1, l2) + 0.05);
        assertTrue(name + " reads on its background (contrast " + contrast + ")", contrast >= 3);
    }
}
