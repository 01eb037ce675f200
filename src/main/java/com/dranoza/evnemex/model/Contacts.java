package com.dranoza.evnemex.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * A contact kept in the vault ("tblContacts").
 */
@DatabaseTable(tableName = "tblContacts")
public class Contacts implements Serializable {

    @DatabaseField(generatedId = true, columnName = "contactId")
    private int contactId;
    @DatabaseField
    public String contactName;
    @DatabaseField
    public String contactNumber;

    public int getContactId() {
        return contactId;
    }

    public void setContactId(int contactId) {
        this.contactId = contactId;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
    }
}
