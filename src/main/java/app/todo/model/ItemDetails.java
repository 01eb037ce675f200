/*
 * Holds five text values describing an item (colour, count, icon, link and type), with a getter
 * and setter for each. Nothing is validated or converted: the count is kept as a string, and each
 * field stays null until its setter is called.
 */
package app.todo.model;

public final class ItemDetails {
    private String itemColor;

    private String itemCount;

    private String itemIcon;

    private String itemLink;

    private String itemType;

    public String getItemColor() {
        return this.itemColor;
    }

    public String getItemCount() {
        return this.itemCount;
    }

    public String getItemIcon() {
        return this.itemIcon;
    }

    public String getItemLink() {
        return this.itemLink;
    }

    public String getItemType() {
        return this.itemType;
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
