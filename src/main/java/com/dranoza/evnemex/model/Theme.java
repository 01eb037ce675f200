package com.dranoza.evnemex.model;

/**
 * A lock-screen theme from the raw theme list or the server. Two themes are equal when their
 * name and package match, so the selected flag does not take part.
 */
public class Theme {

    private String name;
    private String pic;
    private String packageName;
    private boolean local;
    private boolean selected;

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }

    public String getPackageName() {
        return packageName;
    }

    public boolean isLocal() {
        return local;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Theme)) {
            return false;
        }
        Theme other = (Theme) o;
        return java.util.Objects.equals(name, other.name) && java.util.Objects.equals(packageName, other.packageName);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(name, packageName);
    }
}
