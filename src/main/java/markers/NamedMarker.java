package markers;

/**
 * A named marker object compared by identity (e.g. TextUtils2.REMOVED_TASK); its name is only for
 * printing.
 */
public final class NamedMarker {
    public final String symbol;

    public NamedMarker(String symbol) {
        this.symbol = symbol;
    }

    @Override
    public String toString() {
        return "<" + symbol + ">";
    }
}
