/*
 * Holds DEFAULT, which the static block sets to 0. Because DEFAULT is not a compile-time constant,
 * reading it forces this class to load and run that block.
 */
package app.analytics;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Locale;

public final class NumberFormats {
    public static final int DEFAULT;

    static {
        DEFAULT = 0;
        Locale locale = Locale.US;
        new DecimalFormat("0.0", new DecimalFormatSymbols(locale));
        new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'Z", locale);
    }
}
