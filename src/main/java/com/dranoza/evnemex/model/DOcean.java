package com.dranoza.evnemex.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * Row of the "tblDOcean" table that DatabaseHelper creates for the cloud storage; nothing reads or
 * writes it yet.
 */
@DatabaseTable(tableName = "tblDOcean")
public class DOcean implements Serializable {

    @DatabaseField(generatedId = true, columnName = "id")
    private int id;

    public int getId() {
        return id;
    }
}
