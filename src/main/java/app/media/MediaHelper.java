/*
 * Bundles four stateless static helpers with three interface callbacks, and each callback forwards
 * straight to a static method of another class. Nothing is stored, so the members can be called in
 * any order.
 */
package app.media;

import android.net.Uri;

import com.applovin.exoplayer2.e.b0_2;
import com.applovin.exoplayer2.e.h_2;
import com.applovin.exoplayer2.e.l_2;
import com.google.firebase.inappmessaging.internal.InAppMessageStreamManager;

import app.function.ObjectConsumer;

import java.util.HashMap;
import java.util.Map;

public final class MediaHelper implements l_2, ObjectConsumer {
    /**
     * Puts keyA→valueA and then keyB→valueB into the raw map, and returns keyB boxed. If the two
     * keys are equal, for example both 7, the second put replaces valueA.
     */
    public static Integer putPair(HashMap map, Integer keyA, String valueA, int keyB, String valueB) {
        map.put(keyA, valueA);
        Integer boxedKeyB = keyB;
        map.put(boxedKeyB, valueB);
        return boxedKeyB;
    }

    public static String concatMixed(String prefix, int first, String middle, int second, String suffix) {
        return prefix + first + middle + second + suffix;
    }

    /**
     * Maps 1→2, 2→-2, 3→1, 4→3 and 5→4. Any other input reaches throw null, which throws
     * NullPointerException.
     */
    public static int toPriority(int priority) {
        if (priority == 1) return 2;
        if (priority == 2) return -2;
        if (priority == 3) return 1;
        if (priority == 4) return 3;
        if (priority == 5) return 4;
        throw null;
    }

    /**
     * A threadType outside 1–4 yields the four-character string "null", not a null reference.
     */
    public static String threadName(int threadType) {
        if (threadType == 1) return "PostThread";
        if (threadType == 2) return "MainThread";
        if (threadType == 3) return "BackgroundThread";
        if (threadType == 4) return "Async";
        return "null";
    }

    @Override
    public h_2[] a(Uri uri, Map map) {
        return b0_2.a(this, uri, map);
    }

    @Override
    public void accept(Object obj) {
        InAppMessageStreamManager.i((String) obj);
    }

    @Override
    public h_2[] createExtractors() {
        return com.applovin.exoplayer2.e.a.a_2.e();
    }
}
