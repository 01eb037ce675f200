/*
 * ORMLite entity for an e-commerce account in table tblEcommerce, one row per account. The
 * database assigns the integer id; name, login, contact and address details plus five custom slots
 * are all Strings. The public fields and the setters write the same columns, and toString prints
 * every one of them.
 */
package com.dranoza.evnemex.walletModels;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "tblEcommerce")
public class Ecommerce implements Serializable {

    /**
     * Set by ORMLite when the row is inserted; 0 before that.
     */
    @DatabaseField(generatedId = true, columnName = "id")
    private int id;
    @DatabaseField(columnName = "cardName")
    public String cardName;
    @DatabaseField(columnName = "firstName")
    public String firstName;
    @DatabaseField(columnName = "username")
    public String username;
    @DatabaseField(columnName = "password")
    public String password;
    @DatabaseField(columnName = "email")
    public String email;
    /**
     * Kept as text so that a leading plus sign, spaces or leading zeros in a number survive
     * unchanged.
     */
    @DatabaseField(columnName = "phoneNumber")
    public String phoneNumber;
    /**
     * Address and city are separate free-text columns; nothing here joins or checks them.
     */
    @DatabaseField(columnName = "address")
    public String address;
    @DatabaseField(columnName = "city")
    public String city;
    /**
     * Custom slots for any extra text; this class gives them no meaning.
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
     * Outputs id and each column in declaration order; fields never set show as 'null'.
     */
    @Override
    public final String toString() {
        return "Ecommerce{" +
                "id=" + id +
                ", cardName='" + cardName + '\'' +
                ", firstName='" + firstName + '\'' +
                ", username='" + username + '\'' +
                ", password='" + password + '\'' +
                ", email='" + email + '\'' +
                ", phoneNumber='" + phoneNumber + '\'' +
                ", address='" + address + '\'' +
                ", city='" + city + '\'' +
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

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * Stores the value as given; no hashing or checking happens in this class.
     */
    public void setPassword(String password) {
        this.password = password;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCity(String city) {
        this.city = city;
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
