package app.util;

import com.dranoza.wifitransfer.utils.RandomUtils;

/**
 * Day labels for the transfer lists and the random ids/keys of transferred files.
 */
public final class DateFormatter {

    private DateFormatter() {
    }

    /** The day of a time in ms, e.g. "2024-05-01", in the device's time zone. */
    public static String format(long time) {
        return RandomUtils.formatDate(time, "yyyy-MM-dd");
    }

    public static String randomString(int length) {
        return RandomUtils.randomAlphanumeric(length);
    }

    public static String generateId(int length) {
        return RandomUtils.randomAlphanumeric(length);
    }

    public static String generateKey(int length) {
        return RandomUtils.randomAlphanumeric(length);
    }
}
