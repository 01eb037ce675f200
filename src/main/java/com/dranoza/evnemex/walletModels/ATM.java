/*
 * ORMLite entity for an ATM card, one row per saved card in table tblAtm. The database assigns the
 * integer id on insert; every other column holds a String, and five custom columns give free-form
 * extra slots. The fields are public and also have setters, so direct assignment and the setters
 * write the same columns.
 */
package com.dranoza.evnemex.walletModels;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "tblAtm")
public class ATM implements Serializable {
    /**
     * generatedId means ORMLite fills this key when the row is created; before that it keeps the
     * int default 0. It is the only private field, reached through getId and setId.
     */
    @DatabaseField(generatedId = true, columnName = "id")
    private int id;
    /**
     * Each columnName is explicit, so renaming a Java field leaves the table schema unchanged,
     * while changing a columnName string does not.
     */
    @DatabaseField(columnName = "cardNumber")
    public String cardNumber;
    @DatabaseField(columnName = "cardName")
    public String cardName;
    @DatabaseField(columnName = "bankName")
    public String bankName;
    @DatabaseField(columnName = "accountNumber")
    public String accountNumber;
    @DatabaseField(columnName = "phoneNumber")
    public String phoneNumber;
    @DatabaseField(columnName = "holderName")
    public String holderName;
    /**
     * Stored as text, so a value such as "0123" keeps its leading zero; the class does no format
     * checks on any field.
     */
    @DatabaseField(columnName = "pin")
    public String pin;
    @DatabaseField(columnName = "url")
    public String url;
    /**
     * Custom slots have no fixed meaning in this class; whatever text is stored in them is saved
     * and read back unchanged.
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

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setHolderName(String holderName) {
        this.holderName = holderName;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public void setUrl(String url) {
        this.url = url;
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
