/*
 * Key for a file made of name, kind and path. Equality compares name and path only, each allowing
 * null, and ignores kind.
 */
package app.media.model;

public final class FileKey {
    public String name;
    public int kind;
    public String path;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FileKey)) {
            return false;
        }
        FileKey fileKey = (FileKey) obj;
        String ownName = this.name;
        // A null name matches only a null name: (null, "x") equals (null, "x") but not ("a", "x").
        if (ownName != null ? !ownName.equals(fileKey.name) : fileKey.name != null) {
            return false;
        }
        String ownPath = this.path;
        String otherPath = fileKey.path;
        return ownPath != null ? ownPath.equals(otherPath) : otherPath == null;
    }
}
