/*
 * Stores a record of a video file in the tblVideo table through ORMLite, with its old and new
 * paths, size, move time, parent directory, duration, and album and artist tags. The database
 * assigns videoId on insert, while id is a separate value supplied by the caller. The full
 * constructor fills every field and defaults the group id to 0 and album and artist to empty
 * strings. The no-arg constructor leaves them null or zero for the ORM to fill when reading rows.
 */
package com.dranoza.evnemex.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * No columnName is given, so ORMLite names each column after its field.
 */
@DatabaseTable(tableName = "tblVideo")
public class HideMovie implements Serializable {



    /**
     * Generated by the database when the row is created, so it is 0 on an object not yet inserted.
     */
    @DatabaseField(generatedId = true)
    public int videoId;
    /**
     * Kept apart from videoId, and a boxed Long, so it may be null.
     */
    @DatabaseField
    private Long id;

    /**
     * Set to 0 by the full constructor, but null after the no-arg one until assigned.
     */
    @DatabaseField
    private Integer beyondGroupId;

    @DatabaseField
    private String title;

    @DatabaseField
    private String displayName;

    @DatabaseField
    private String mimeType;

    @DatabaseField
    private String oldPathUrl;

    @DatabaseField
    private String newPathUrl;

    @DatabaseField
    private Long size;

    @DatabaseField
    private Long moveDate;

    @DatabaseField
    private String parentDir;

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    /**
     * Primitive long, so a row built with the no-arg constructor reads 0 rather than null until
     * set.
     */
    @DatabaseField
    private long duration;

    public String getAlbum() {
        return album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    @DatabaseField
    private String album;

    @DatabaseField
    private String artist;

    /**
     * ORMLite needs a no-argument constructor to create objects for the rows it reads.
     */
    public HideMovie() {
    }

    /**
     * Does not set videoId, which is left for the database to generate.
     */
    public HideMovie(Long id, String title, String displayName, String mimeType, String oldPathUrl, String newPathUrl, Long size, Long moveDate, String parentDir, long duration) {
        this.id = id;
        this.beyondGroupId = 0;
        this.title = title;
        this.displayName = displayName;
        this.mimeType = mimeType;
        this.oldPathUrl = oldPathUrl;
        this.newPathUrl = newPathUrl;
        this.size = size;
        this.moveDate = moveDate;
        this.parentDir = parentDir;
        this.duration = duration;
        this.album = "";
        this.artist ="";
    }


    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getBeyondGroupId() {
        return beyondGroupId;
    }

    public void setBeyondGroupId(Integer beyondGroupId) {
        this.beyondGroupId = beyondGroupId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public String getOldPathUrl() {
        return oldPathUrl;
    }

    public void setOldPathUrl(String oldPathUrl) {
        this.oldPathUrl = oldPathUrl;
    }

    public String getNewPathUrl() {
        return newPathUrl;
    }

    public void setNewPathUrl(String newPathUrl) {
        this.newPathUrl = newPathUrl;
    }

    public Long getSize() {
        return size;
    }

    public void setSize(Long size) {
        this.size = size;
    }

    public Long getMoveDate() {
        return moveDate;
    }

    public void setMoveDate(Long moveDate) {
        this.moveDate = moveDate;
    }

    public String getParentDir() {
        return parentDir;
    }

    public void setParentDir(String parentDir) {
        this.parentDir = parentDir;
    }

    public int getVideoId() {
        return videoId;
    }

    public void setVideoId(int videoId) {
        this.videoId = videoId;
    }

    @Override
    public String toString() {
        // Lists every persisted field, videoId included, in declaration order.
        return "HideMovie{" +
                "videoId=" + videoId +
                ", id=" + id +
                ", beyondGroupId=" + beyondGroupId +
                ", title='" + title + '\'' +
                ", displayName='" + displayName + '\'' +
                ", mimeType='" + mimeType + '\'' +
                ", oldPathUrl='" + oldPathUrl + '\'' +
                ", newPathUrl='" + newPathUrl + '\'' +
                ", size=" + size +
                ", moveDate=" + moveDate +
                ", parentDir='" + parentDir + '\'' +
                ", duration=" + duration +
                ", album='" + album + '\'' +
                ", artist='" + artist + '\'' +
                '}';
    }
}
