package app.net.error;

/** The failure that makes a retry policy back off before the next try. */
public class RetryContext extends Exception {

    public RetryContext(String message, Throwable cause) {
        super(message, cause);
    }
}
