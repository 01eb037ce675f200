package fingerprint;

/**
 * Holds the request code the unlock screen uses for its fingerprint prompt.
 */
public final class FingerprintSecurity {
    public static int requestCode;

    private FingerprintSecurity() {
    }

    public static void setRequestCode(int code) {
        requestCode = code;
    }
}
