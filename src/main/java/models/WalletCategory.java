package models;

/**
 * One wallet tile: the label shown under it and the drawable resource id of its icon.
 */
public class WalletCategory {
    public final String label;
    public final int icon;

    public WalletCategory(String label, int icon) {
        this.label = label;
        this.icon = icon;
    }
}
