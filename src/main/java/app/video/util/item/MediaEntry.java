package app.video.util.item;

/**
 * One image, movie, song or app as the PC page lists it (sent as JSON by the web server).
 */
public class MediaEntry {
    private String id;
    private String title;
    private String path;
    private String thumb;
    private String size;
    private String artist;
    private String duration;
    private String dataType;
    private int count;
    public boolean can_browse;
    public boolean can_download;
    public boolean can_delete;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getPath() { return path; }
    public void setPath(String path) { this.path = path; }
    public String getThumb() { return thumb; }
    public void setThumb(String thumb) { this.thumb = thumb; }
    public String getSize() { return size; }
    public void setSize(String size) { this.size = size; }
    public String getArtist() { return artist; }
    public void setArtist(String artist) { this.artist = artist; }
    public String getDuration() { return duration; }
    public void setDuration(String duration) { this.duration = duration; }
    public String getDataType() { return dataType; }
    public void setDataType(String dataType) { this.dataType = dataType; }
    public int getCount() { return count; }
    public void setCount(int count) { this.count = count; }
}
