/*
 * ORMLite entity for an e-mail account in table tblEmailAccount, one row per account. The database
 * assigns the integer id; login details, server settings and a note are all Strings, alongside
 * five custom slots. The server port and the SSL choice are stored as text, not as numbers or
 * booleans, so any code that needs them typed must convert them itself. Fields can be written
 * directly or through the matching setters, and toString prints every column.
 */
package com.dranoza.evnemex.walletModels;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "tblEmailAccount")
public class EmailAccount implements Serializable {

    /**
     * Generated by ORMLite on insert; 0 until the row exists.
     */
    @DatabaseField(generatedId = true, columnName = "id")
    private int id;
    @DatabaseField(columnName = "title")
    public String title;
    @DatabaseField(columnName = "type")
    public String type;
    @DatabaseField(columnName = "userId")
    public String userId;
    @DatabaseField(columnName = "password")
    public String password;
    @DatabaseField(columnName = "website")
    public String website;
    @DatabaseField(columnName = "server")
    public String server;
    /**
     * Text, not an int: a value such as "993" must be parsed before it is used as a port, and a
     * non-numeric entry is stored just as it is.
     */
    @DatabaseField(columnName = "port")
    public String port;
    /**
     * Holds whatever text is given rather than a boolean, so code reading it must decide which
     * strings count as true.
     */
    @DatabaseField(columnName = "usesSSL")
    public String usesSSL;
    @DatabaseField(columnName = "authenticationMethod")
    public String authenticationMethod;
    @DatabaseField(columnName = "provider")
    public String provider;
    /**
     * Free-text note with no length limit set here; ORMLite's default column width applies.
     */
    @DatabaseField(columnName = "note")
    public String note;
    /**
     * Five custom text columns with no meaning fixed by this class.
     */
    @DatabaseField(columnName = "custom1")
    public String custom1;
    @DatabaseField(columnName = "custom2")
    public String custom2;
    @DatabaseField(columnName = "custom3")
    public String custom3;
    @DatabaseField(columnName = "custom4")
    public String custom4;
    @DatabaseField(columnName = "custom5")
    public String custom5;

    public final int getId() {
        return id;
    }

    public final void setId(int id) {
        this.id = id;
    }

    /**
     * Prints id and every column in declaration order; unset fields appear as 'null'.
     */
    @Override
    public final String toString() {
        return "EmailAccount{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", type='" + type + '\'' +
                ", userId='" + userId + '\'' +
                ", password='" + password + '\'' +
                ", website='" + website + '\'' +
                ", server='" + server + '\'' +
                ", port='" + port + '\'' +
                ", usesSSL='" + usesSSL + '\'' +
                ", authenticationMethod='" + authenticationMethod + '\'' +
                ", provider='" + provider + '\'' +
                ", note='" + note + '\'' +
                ", custom1='" + custom1 + '\'' +
                ", custom2='" + custom2 + '\'' +
                ", custom3='" + custom3 + '\'' +
                ", custom4='" + custom4 + '\'' +
                ", custom5='" + custom5 + '\'' +
                '}';
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public void setPort(String port) {
        this.port = port;
    }

    /**
     * Assigns the text unchanged; nothing here turns it into a boolean.
     */
    public void setUsesSSL(String usesSSL) {
        this.usesSSL = usesSSL;
    }

    public void setAuthenticationMethod(String authenticationMethod) {
        this.authenticationMethod = authenticationMethod;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setCustom1(String custom1) {
        this.custom1 = custom1;
    }

    public void setCustom2(String custom2) {
        this.custom2 = custom2;
    }

    public void setCustom3(String custom3) {
        this.custom3 = custom3;
    }

    public void setCustom4(String custom4) {
        this.custom4 = custom4;
    }

    public void setCustom5(String custom5) {
        this.custom5 = custom5;
    }
}
