package app.media.model;

/**
 * Plain holder for a file's path, name, size and lastModified. The no-arg form leaves strings null
 * and longs 0.
 */
public final class TransferRecord {
    public String path;
    public String name;
    public long size;
    public long lastModified;

    public TransferRecord() {}

    public TransferRecord(String path, String name, long size, long lastModified) {
        this.path = path;
        this.name = name;
        this.size = size;
        this.lastModified = lastModified;
    }
}
