package com.dranoza.evnemex.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * One hidden song row in "tblMusic". id is the generated key; musicId is the song's media store id.
 * selected is list state only and is not stored.
 */
@DatabaseTable(tableName = "tblMusic")
public class HideMusic implements Serializable {

    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    private int musicId;
    @DatabaseField
    private String title;
    @DatabaseField
    private String displayName;
    @DatabaseField
    private String oldPathUrl;
    @DatabaseField
    private String newPathUrl;
    @DatabaseField
    private long size;
    @DatabaseField
    private long moveDate;
    @DatabaseField
    private String parentDir;
    @DatabaseField
    private long duration;
    @DatabaseField
    private String album;
    @DatabaseField
    private String artist;
    @DatabaseField
    private String albumArt;
    @DatabaseField
    private String mimeType;
    private boolean selected;

    public HideMusic() {
    }

    public HideMusic(int musicId, String title, String displayName, String oldPathUrl, String newPathUrl, long size, long moveDate, String parentDir, long duration, String album, String artist, String albumArt) {
        this.musicId = musicId;
        this.title = title;
        this.displayName = displayName;
        this.oldPathUrl = oldPathUrl;
        this.newPathUrl = newPathUrl;
        this.size = size;
        this.moveDate = moveDate;
        this.parentDir = parentDir;
        this.duration = duration;
        this.album = album;
        this.artist = artist;
        this.albumArt = albumArt;
    }

    public int getId() {
        return id;
    }

    public int getMusicId() {
        return musicId;
    }

    public void setMusicId(int musicId) {
        this.musicId = musicId;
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

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getMoveDate() {
        return moveDate;
    }

    public void setMoveDate(long moveDate) {
        this.moveDate = moveDate;
    }

    public String getParentDir() {
        return parentDir;
    }

    public void setParentDir(String parentDir) {
        this.parentDir = parentDir;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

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

    public String getAlbumArt() {
        return albumArt;
    }

    public void setAlbumArt(String albumArt) {
        this.albumArt = albumArt;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
