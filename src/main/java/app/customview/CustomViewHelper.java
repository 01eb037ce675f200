/*
 * Helpers for custom views: parse one hex digit, push interpolated float values into a view
 * through a setter found by reflection, and clamp ints to 0..255. applyInterpolatedValue turns the
 * values array into the argument type picked by the attribute's type ordinal. Colour cases pack
 * ARGB ints with clampToByte before the setter is invoked. The class also holds attribute id
 * arrays and acts as a Firebase in-app messaging click listener.
 */
package app.customview;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.media.c_2;
import android.util.Log;
import android.view.View;

import com.google.firebase.inappmessaging.FirebaseInAppMessagingClickListener;
import com.google.firebase.inappmessaging.model.Action;
import com.google.firebase.inappmessaging.model.InAppMessage;
import com.dranoza.evnemex.MyApp;
import com.dranoza.evnemex.R;
import com.dranoza.evnemex.webApi.WebApiService;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Objects;

import attributes.ViewAttribute;
import debug.ViewDebug;
import app.analytics.d_2;
import security.FingerprintSecurity;

public final class CustomViewHelper implements FirebaseInAppMessagingClickListener {

    public static d_2 sCache;
    public static final int[] CIRCLE_IMAGE_ATTRS = {R.attr.civ_border_color, R.attr.civ_border_overlay, R.attr.civ_border_width, R.attr.civ_circle_background_color};
    public static final char[] HEX_DIGITS = {48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 97, 98, 99, 100, 101, 102};
    public static final int[] FAB_ATTRS = {android.R.attr.enabled, com.applovin.sdk.R.attr.backgroundTint, com.applovin.sdk.R.attr.backgroundTintMode, R.attr.borderWidth, com.applovin.sdk.R.attr.elevation, R.attr.ensureMinTouchTargetSize, R.attr.fabCustomSize, R.attr.fabSize, R.attr.fab_colorDisabled, R.attr.fab_colorNormal, R.attr.fab_colorPressed, R.attr.fab_colorRipple, R.attr.fab_elevationCompat, R.attr.fab_hideAnimation, R.attr.fab_icon, R.attr.fab_label, R.attr.fab_progress, R.attr.fab_progress_backgroundColor, R.attr.fab_progress_color, R.attr.fab_progress_indeterminate, R.attr.fab_progress_max, R.attr.fab_progress_showBackground, R.attr.fab_shadow, R.attr.fab_shadowColor, R.attr.fab_shadowRadius, R.attr.fab_shadowXOffset, R.attr.fab_shadowYOffset, R.attr.fab_showAnimation, R.attr.fab_showShadow, R.attr.fab_size, R.attr.fab_stroke_visible, R.attr.fab_title, R.attr.fab_type, R.attr.hideMotionSpec, R.attr.hoveredFocusedTranslationZ, R.attr.maxImageSize, R.attr.pressedTranslationZ, R.attr.rippleColor, R.attr.shapeAppearance, R.attr.shapeAppearanceOverlay, R.attr.showMotionSpec, R.attr.useCompatPadding};

    /**
     * Accepts upper and lower case, so 'c' gives 12 and 'F' gives 15. Any other character throws
     * IllegalArgumentException instead of returning a sentinel.
     */
    public static final int parseHexDigit(char c) {
        int i;
        if ('0' <= c && '9' >= c) {
            i = c - '0';
        } else {
            if ('a' <= c && 'f' >= c) {
                i = c - 'a' + 10;
            } else {
                if (!('A' <= c && 'F' >= c)) {
                    throw new IllegalArgumentException("Unexpected hex digit: " + c);
                }
                i = c - 'A' + 10;
            }
        }
        return i;
    }

    /**
     * Finds a public setter by methodName with Class.getMethod, which also sees inherited public
     * methods. A missing or inaccessible setter is only logged, not rethrown. An exception thrown
     * inside the setter is printed, so a failed update never reaches the caller.
     */
    public static void applyInterpolatedValue(ViewAttribute viewAttribute, View view, float[] values) {
        Class<?> cls = view.getClass();
        String methodName = c_2.b("set").append(viewAttribute.name).toString();
        try {
            // The ordinal picks the argument type. Case 0 truncates to int, cases 1 and 6 pass a
            // float and case 5 a boolean. Cases 2 and 3 build a colour and need at least four
            // values, in the order red, green, blue, alpha.
            switch (FingerprintSecurity.ordinal(viewAttribute.type)) {
                case 0:
                    cls.getMethod(methodName, Integer.TYPE).invoke(view, (int) values[0]);
                    break;
                case 1:
                    cls.getMethod(methodName, Float.TYPE).invoke(view, values[0]);
                    break;
                case 2: {
                    Method method = cls.getMethod(methodName, Integer.TYPE);
                    // Gamma-correct the linear components (1/2.2) and pack them as ARGB
                    int red = clampToByte((int) (((float) Math.pow(values[0], 0.45454545454545453d)) * 255.0f));
                    int green = clampToByte((int) (((float) Math.pow(values[1], 0.45454545454545453d)) * 255.0f));
                    int blue = clampToByte((int) (((float) Math.pow(values[2], 0.45454545454545453d)) * 255.0f));
                    // Alpha is scaled without gamma. For example, values {1, 1, 1, 0.5} give 255
                    // for each colour and 127 for alpha (0.5*255 = 127.5, truncated), so the
                    // packed colour is 0x7FFFFFFF.
                    method.invoke(view, red << 16 | clampToByte((int) (values[3] * 255.0f)) << 24 | green << 8 | blue);
                    break;
                }
                case 3: {
                    Method method = cls.getMethod(methodName, Drawable.class);
                    int red = clampToByte((int) (((float) Math.pow(values[0], 0.45454545454545453d)) * 255.0f));
                    int green = clampToByte((int) (((float) Math.pow(values[1], 0.45454545454545453d)) * 255.0f));
                    int blue = clampToByte((int) (((float) Math.pow(values[2], 0.45454545454545453d)) * 255.0f));
                    int color = red << 16 | clampToByte((int) (values[3] * 255.0f)) << 24 | green << 8 | blue;
                    ColorDrawable colorDrawable = new ColorDrawable();
                    colorDrawable.setColor(color);
                    method.invoke(view, colorDrawable);
                    break;
                }
                case 4:
                    // Unlike the reflection failures, this RuntimeException is not caught by the
                    // handlers below and reaches the caller.
                    throw new RuntimeException("unable to interpolate strings " + viewAttribute.name);
                case 5:
                    // The threshold is strict: exactly 0.5 yields false.
                    cls.getMethod(methodName, Boolean.TYPE).invoke(view, values[0] > 0.5f);
                    break;
                case 6:
                    cls.getMethod(methodName, Float.TYPE).invoke(view, values[0]);
                    break;
                default:
                    break;
            }
        } catch (NoSuchMethodException e) {
            Log.e("CustomSupport", androidx.activity.result.d_2.d("no method ", methodName, " on View \"").append(ViewDebug.describe(view)).append("\"").toString());
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            Log.e("CustomSupport", androidx.activity.result.d_2.d("cannot access method ", methodName, " on View \"").append(ViewDebug.describe(view)).append("\"").toString());
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    @Override // com.google.firebase.inappmessaging.FirebaseInAppMessagingClickListener
    public void messageClicked(InAppMessage inAppMessage, Action action) {
        action.getActionUrl();
        WebApiService webApiService = MyApp.webApi;
        Objects.toString(inAppMessage.getCampaignMetadata());
    }

    // Branch-free clamp to the range 0..255
    public static int clampToByte(int i) {
        // i >> 31 is -1 for a negative i and 0 otherwise, so negatives become 0. Subtracting 255
        // and masking with the sign keeps values below 255, while values of 255 or more collapse
        // to 0 and become 255 after the add. For example, -7 gives 0, 100 stays 100, and 300 gives
        // 255.
        int i1 = (i & ~(i >> 31)) - 255;
        return (i1 & i1 >> 31) + 255;
    }
}
