package com.dranoza.evnemex.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * A secure note ("tblNotepad"): title, text and an optional voice recording (file, name, duration).
 */
@DatabaseTable(tableName = "tblNotepad")
public class Notepad implements Serializable {

    @DatabaseField(generatedId = true, columnName = "id")
    private int id;
    @DatabaseField
    private String title;
    @DatabaseField
    private String body;
    @DatabaseField
    private String mFilePath;
    @DatabaseField
    private String mName;
    @DatabaseField
    private long mTime;
    @DatabaseField
    private String mLength;
    @DatabaseField
    private String date;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getmFilePath() {
        return mFilePath;
    }

    public void setmFilePath(String mFilePath) {
        this.mFilePath = mFilePath;
    }

    public String getmName() {
        return mName;
    }

    public void setmName(String mName) {
        this.mName = mName;
    }

    public long getmTime() {
        return mTime;
    }

    public void setmTime(long mTime) {
        this.mTime = mTime;
    }

    public String getmLength() {
        return mLength;
    }

    public void setmLength(String mLength) {
        this.mLength = mLength;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
