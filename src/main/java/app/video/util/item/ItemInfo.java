/*
 * Holds five string properties of a display item: type, icon, color, count and link. Each has a
 * getter and a setter with no validation, and any field not yet set reads as null.
 */
package app.video.util.item;

/**
 * 描述: Item数据.
 */
public class ItemInfo {
    private String itemType;
    private String itemIcon;
    private String itemColor;
    /**
     * Kept as text rather than a number, and getItemCount returns it exactly as it was set.
     */
    private String itemCount;
    /**
     * Stored as given, with no check that it is a well-formed link.
     */
    private String itemLink;

    public String getItemColor() {
        return itemColor;
    }

    public String getItemCount() {
        return itemCount;
    }

    public String getItemIcon() {
        return itemIcon;
    }

    public String getItemLink() {
        return itemLink;
    }

    public String getItemType() {
        return itemType;
    }

    public void setItemColor(String itemColor) {
        this.itemColor = itemColor;
    }

    public void setItemCount(String itemCount) {
        this.itemCount = itemCount;
    }

    public void setItemIcon(String itemIcon) {
        this.itemIcon = itemIcon;
    }

    public void setItemLink(String itemLink) {
        this.itemLink = itemLink;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }
}
