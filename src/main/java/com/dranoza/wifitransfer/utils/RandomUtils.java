/*
 * Formats timestamps with a caller-given pattern and builds random lowercase alphanumeric strings
 * from one shared Random.
 */
package com.dranoza.wifitransfer.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Random;

public class RandomUtils {
    private static char[] lowerAlphabet = new char[26];
    private static char[] upperAlphabet = new char[26];
    private static char[] digits = new char[10];
    static Random random = new Random();
    static String alphanumeric = "0123456789abcdefghijklmnopqrstuvwxyz";

    static {
        // Fills the letter tables in descending order, so index 0 holds 'z' or 'Z' and index 25
        // holds 'a' or 'A'; digits run from '9' down to '0'.
        for (int i = 0, lowerChar = 'z', upperChar = 'Z'; i < 26; i++, lowerChar--, upperChar--) {
            lowerAlphabet[i] = (char) lowerChar;
            upperAlphabet[i] = (char) upperChar;
        }
        for (int i = 0, digitChar = '9'; i < 10; i++, digitChar--) {
            digits[i] = (char) digitChar;
        }
    }


    public static String formatDate(long millis, String pattern) {
        // A new formatter is built on each call, using the default locale and time zone.
        final SimpleDateFormat format = new SimpleDateFormat(pattern);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return format.format(calendar.getTime());
    }

    /**
     *  字母数字随机数
     */
    public static String randomAlphanumeric(int count) {

        StringBuilder builder = new StringBuilder(count);
        // Each character is drawn uniformly from the 36 in alphanumeric; a count of 0 gives an
        // empty string.
        for (int i = 0; i < count; i++)
            builder.append(alphanumeric.charAt(random.nextInt(alphanumeric.length())));
        return builder.toString();
    }
}
