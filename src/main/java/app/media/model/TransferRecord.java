package app.media.model;

/**
 * Plain holder for a file's path, name, lastModified and size. The no-arg form leaves strings null
 * and longs 0.
 */
public final class TransferRecord {
    public String path;
    public String name;
    public long lastModified;
    public long size;

    public TransferRecord() {}

    public TransferRecord(String path, String name, long lastModified, long size) {
        this.path = path;
        this.name = name;
        this.lastModified = lastModified;
        this.size = size;
    }
}
