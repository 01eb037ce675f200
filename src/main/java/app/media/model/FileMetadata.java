package app.media.model;

/**
 * Plain holder for a file's metadata. Fields stay null or 0 until the code that builds it sets
 * them.
 */
public final class FileMetadata {
    public long id;
    public String path;
    public long dateModified;
    public long dateAdded;
    public String parentPath;
    public long size;
    public String thumbnail;
}
