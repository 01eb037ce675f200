/*
 * Static text and parsing helpers. joinTokens drives a ParserCursor over a character buffer,
 * alternating between skipWhitespace and appendUntilStop; both advance the shared cursor, so the
 * caller's cursor ends at the stop character or the upper bound. readAll drains a reader into a
 * string and uses rethrow to pass any failure on unchanged. warnNotInitialized lazily creates the
 * shared pool and config, then logs a warning when the config is not initialized and its level
 * allows warnings.
 */
package app.analytics;

import android.net.Uri;
import android.util.Log;

import app.customview.CustomViewHelper;

import java.io.BufferedReader;
import java.io.StringWriter;
import java.util.Arrays;
import java.util.BitSet;
import java.util.Locale;

import markers.NamedMarker;

import org.apache.http.message.ParserCursor;
import org.apache.http.util.CharArrayBuffer;

public final class TextUtils2 {

    public static SearchUtils pool;
    public static final NamedMarker REMOVED_TASK = new NamedMarker("REMOVED_TASK");
    public static final NamedMarker CLOSED_EMPTY = new NamedMarker("CLOSED_EMPTY");


    /**
     * Sets each listed bit. An empty argument list gives an empty set, and a negative value makes
     * BitSet.set throw.
     */
    public static BitSet toBitSet(int... bits) {
        BitSet result = new BitSet();
        for (int bit : bits) {
            result.set(bit);
        }
        return result;
    }


    /**
     * True only for URIs with the scheme "content" and the authority "media"; a null URI, any
     * other scheme or any other authority gives false.
     */
    public static boolean isMediaUri(Uri uri) {
        return uri != null && "content".equals(uri.getScheme())
                && "media".equals(uri.getAuthority());
    }

    /**
     * Only space, tab, CR and LF count, so other Unicode whitespace is treated as token text.
     */
    public static boolean isWhitespace(char c) {
        return c == ' ' || c == '\t' || c == '\r' || c == '\n';
    }

    // Reads a token up to a stop character; runs of whitespace collapse into a single space.
    public static String joinTokens(CharArrayBuffer src, ParserCursor pos, BitSet stopCharset) {
        StringBuilder token = new StringBuilder();
        boolean appliedPending = false;
        while (true) {
            if (pos.atEnd()) {
                break;
            }

            char next = src.charAt(pos.getPos());
            // The stop character is left unconsumed at the cursor. With a null stopCharset,
            // reading continues to the upper bound.
            if (stopCharset != null && stopCharset.get(next)) {
                break;
            }
            if (isWhitespace(next)) {
                skipWhitespace(src, pos);
                appliedPending = true;
                continue;
            }
            // Whitespace before the first token adds no space, and trailing whitespace is dropped
            // because the loop ends first. Example: "  a  b;c" with ';' as the stop character
            // gives "a b" and leaves the cursor at ';'.
            if (appliedPending && token.length() > 0) {
                token.append(' ');
            }
            appliedPending = false;
            appendUntilStop(src, pos, stopCharset, token);
        }

        return token.toString();
    }

    private static void skipWhitespace(CharArrayBuffer src, ParserCursor pos) {
                int idx = pos.getPos();
        int offset = idx;

        // idx and offset advance together, so the cursor ends at the first non-whitespace
        // character or at the upper bound.
        for(int end = pos.getUpperBound(); idx < end && isWhitespace(src.charAt(idx)); ++offset) {
            ++idx;
        }

        pos.updatePos(offset);
    }

    private static void appendUntilStop(CharArrayBuffer src, ParserCursor pos, BitSet stopCharset, StringBuilder buf) {
        int idx = pos.getPos();
        int offset = idx;

        for(int end = pos.getUpperBound(); idx < end; ++offset) {
            char next = src.charAt(idx);
            // Stops before whitespace as well as before stop characters, which leaves joinTokens
            // to decide whether to insert a single space.
            if (stopCharset != null && stopCharset.get(next) || isWhitespace(next)) {
                break;
            }

            ++idx;
            buf.append(next);
        }

        pos.updatePos(offset);
    }

    public static final String readAll(BufferedReader reader) {
        try {
            StringWriter writer = new StringWriter();
            char[] buffer = new char[8192];
            // Reads up to 8192 characters at a time until read returns -1.
            int bytes = reader.read(buffer);

            while (bytes >= 0) {
                writer.write(buffer, 0, bytes);
                bytes = reader.read(buffer);
            }

            return writer.toString();
        } catch (Throwable thrown) {
            // Any failure, including IOException, propagates unwrapped even though the method
            // declares no checked exceptions.
            throw rethrow(thrown);
        }
    }


    public static void warnNotInitialized() {
        synchronized (TextUtils2.class) {
            // The pool is created once under the class lock; the config below is checked and
            // created outside that lock.
            if (pool == null) {
                pool = new SearchUtils();
            }
        }
        if (CustomViewHelper.sCache == null) {
            CustomViewHelper.sCache = new AdjustConfig();
        }
        AdjustConfig config = CustomViewHelper.sCache;
        Object[] params = {"trackAdRevenue"};
        // With a default config (not initialized, and DEBUG 3 ≤ WARN 5) the warning is logged;
        // setting initialized, or a level above WARN, suppresses it.
        if (!config.initialized && config.logLevel <= Log.WARN) {
            try {
                // loads NumberFormats before logging
                int ignored = NumberFormats.DEFAULT;
                Log.w("Adjust", String.format(Locale.US, "Adjust not initialized, can't perform %s", params));
            } catch (Exception e) {
                // If formatting fails, the raw format string and the parameters are logged as an
                // error instead, so the formatting failure does not reach the caller.
                Object[] errorParams = {"Adjust not initialized, can't perform %s", Arrays.toString(params)};
                int ignored = NumberFormats.DEFAULT;
                Log.e("Adjust", String.format(Locale.US, "Error formating log message: %s, with params: %s", errorParams));
            }
        }
    }

    // Throws a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // At the call site T is inferred as RuntimeException, and the erased cast performs no
        // check, so the original Throwable is thrown. The return type only lets callers write
        // throw rethrow(x).
        throw (T) thrown;
    }

}
