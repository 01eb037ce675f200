package app.media.model;

/**
 * Plain holder for a song's metadata. Fields stay null or 0 until the code that builds it sets
 * them.
 */
public final class FileMetadata {
    public long id;
    public String title;
    public long fileSize;
    public long duration;
    public String album;
    public long albumId;
    public String filePath;
}
