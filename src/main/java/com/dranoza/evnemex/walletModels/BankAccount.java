/*
 * ORMLite entity for a bank account, one row per account in table tblBankAccount. The database
 * generates the integer id on insert, and all the other columns are Strings, including two
 * separate PIN columns and five custom slots. Values can be written either through the public
 * fields or through the setters, which simply assign them. toString lists every column for display
 * or logging.
 */
package com.dranoza.evnemex.walletModels;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "tblBankAccount")
public class BankAccount implements Serializable {
    /**
     * Filled by ORMLite when the row is inserted; until then it is 0, the int default.
     */
    @DatabaseField(generatedId = true, columnName = "id")
    private int id;
    @DatabaseField(columnName = "bankName")
    public String bankName;
    @DatabaseField(columnName = "accountNumber")
    public String accountNumber;
    @DatabaseField(columnName = "accountHolder")
    public String accountHolder;
    @DatabaseField(columnName = "accountType")
    public String accountType;
    /**
     * pin and pin2 are independent columns; nothing in this class links or compares them.
     */
    @DatabaseField(columnName = "pin")
    public String pin;
    @DatabaseField(columnName = "email")
    public String email;
    @DatabaseField(columnName = "motherName")
    public String motherName;
    @DatabaseField(columnName = "surname")
    public String surname;
    /**
     * Bank codes are held as text, so leading zeros and any separators are kept exactly as
     * entered.
     */
    @DatabaseField(columnName = "sortCode")
    public String sortCode;
    @DatabaseField(columnName = "swiftCode")
    public String swiftCode;
    @DatabaseField(columnName = "abaRoutingNumber")
    public String abaRoutingNumber;
    @DatabaseField(columnName = "pin2")
    public String pin2;
    @DatabaseField(columnName = "url")
    public String url;
    /**
     * Five free-form text columns with no meaning fixed by this class.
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
     * Lists id followed by each column in declaration order, each wrapped in single quotes; a
     * field that was never set prints through string concatenation as the word null, so an unset
     * bankName shows as bankName='null'.
     */
    @Override
    public final String toString() {
        return "BankAccount{" +
                "id=" + id +
                ", bankName='" + bankName + '\'' +
                ", accountNumber='" + accountNumber + '\'' +
                ", accountHolder='" + accountHolder + '\'' +
                ", accountType='" + accountType + '\'' +
                ", pin='" + pin + '\'' +
                ", email='" + email + '\'' +
                ", motherName='" + motherName + '\'' +
                ", surname='" + surname + '\'' +
                ", sortCode='" + sortCode + '\'' +
                ", swiftCode='" + swiftCode + '\'' +
                ", abaRoutingNumber='" + abaRoutingNumber + '\'' +
                ", pin2='" + pin2 + '\'' +
                ", url='" + url + '\'' +
                ", custom1='" + custom1 + '\'' +
                ", custom2='" + custom2 + '\'' +
                ", custom3='" + custom3 + '\'' +
                ", custom4='" + custom4 + '\'' +
                ", custom5='" + custom5 + '\'' +
                '}';
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public void setAccountHolder(String accountHolder) {
        this.accountHolder = accountHolder;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setMotherName(String motherName) {
        this.motherName = motherName;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    public void setSortCode(String sortCode) {
        this.sortCode = sortCode;
    }

    public void setSwiftCode(String swiftCode) {
        this.swiftCode = swiftCode;
    }

    /**
     * Like every setter here, this only assigns the value, with no trimming or validation.
     */
    public void setAbaRoutingNumber(String abaRoutingNumber) {
        this.abaRoutingNumber = abaRoutingNumber;
    }

    public void setPin2(String pin2) {
        this.pin2 = pin2;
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
