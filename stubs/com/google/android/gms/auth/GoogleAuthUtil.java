// Stand-in for Play services' GoogleAuthUtil (Google sign-in is not rebuilt): hands out a local OAuth token for an
// account on the device; the replacement Drive server accepts it.
package com.google.android.gms.auth;

import android.content.Context;

public final class GoogleAuthUtil {
    private GoogleAuthUtil() {
    }

    public static String getToken(Context context, String accountName, String scope) throws GoogleAuthException {
        if (accountName == null) throw new GoogleAuthException("no account");
        return "local-" + Integer.toHexString((accountName + " " + scope).hashCode());
    }

    public static void clearToken(Context context, String token) {
    }
}
