/*
 * Holds a folder's name, its FileKey children and one selected FileKey.
 */
package app.media.model;

import java.util.ArrayList;

public final class FolderNode {
    public FileKey selected;
    public ArrayList<FileKey> children;
    public String name;
}
