/*
 * ORMLite entity for a credit card, one row per card in table tblCreditcard. The database
 * generates the integer id on insert. Every other column, dates and security codes included, is a
 * String with no parsing or checking, and five custom columns hold free-form extra data. Each
 * column can be written through its public field or its setter, and toString prints them all.
 */
package com.dranoza.evnemex.walletModels;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * The table name is used exactly as spelled here, so any query or migration must match this
 * casing.
 */
@DatabaseTable(tableName = "tblCreditcard")
public class CreditCard implements Serializable {

    /**
     * Generated by ORMLite when the row is created; it stays 0 until then.
     */
    @DatabaseField(generatedId = true, columnName = "id")
    private int id;
    @DatabaseField(columnName = "cardName")
    public String cardName;
    /**
     * A String rather than a number, so long card numbers cannot overflow an int or long and any
     * leading zeros or spaces are kept.
     */
    @DatabaseField(columnName = "cardNumber")
    public String cardNumber;
    /**
     * Expiration, issuing and start dates are free text; this class applies no date format, so any
     * later comparison must parse them first.
     */
    @DatabaseField(columnName = "expirationDate")
    public String expirationDate;
    /**
     * Text type keeps a code such as "012" intact, which an int column would store as 12.
     */
    @DatabaseField(columnName = "cvc")
    public String cvc;
    @DatabaseField(columnName = "issuingDate")
    public String issuingDate;
    @DatabaseField(columnName = "pin")
    public String pin;
    @DatabaseField(columnName = "startDate")
    public String startDate;
    @DatabaseField(columnName = "phoneNumber")
    public String phoneNumber;
    @DatabaseField(columnName = "url")
    public String url;
    @DatabaseField(columnName = "username")
    public String username;
    @DatabaseField(columnName = "password")
    public String password;
    /**
     * Free-form custom columns with no meaning fixed by this class.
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
     * Lists id and each column in declaration order inside single quotes; an unset field prints as
     * 'null'.
     */
    @Override
    public final String toString() {
        return "CreditCard{" +
                "id=" + id +
                ", cardName='" + cardName + '\'' +
                ", cardNumber='" + cardNumber + '\'' +
                ", expirationDate='" + expirationDate + '\'' +
                ", cvc='" + cvc + '\'' +
                ", issuingDate='" + issuingDate + '\'' +
                ", pin='" + pin + '\'' +
                ", startDate='" + startDate + '\'' +
                ", phoneNumber='" + phoneNumber + '\'' +
                ", url='" + url + '\'' +
                ", username='" + username + '\'' +
                ", password='" + password + '\'' +
                ", custom1='" + custom1 + '\'' +
                ", custom2='" + custom2 + '\'' +
                ", custom3='" + custom3 + '\'' +
                ", custom4='" + custom4 + '\'' +
                ", custom5='" + custom5 + '\'' +
                '}';
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public void setExpirationDate(String expirationDate) {
        this.expirationDate = expirationDate;
    }

    public void setCvc(String cvc) {
        this.cvc = cvc;
    }

    public void setIssuingDate(String issuingDate) {
        this.issuingDate = issuingDate;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * Plain assignment, like every setter in this class; nothing is validated or transformed.
     */
    public void setPassword(String password) {
        this.password = password;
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
