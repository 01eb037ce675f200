package com.dranoza.evnemex.walletModels;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * A health card entry. One row of tblHealthandHygiene; every value is a String as typed.
 */
@DatabaseTable(tableName = "tblHealthandHygiene")
public class HealthandHygiene implements Serializable {
    @DatabaseField(generatedId = true, columnName = "id")
    private int id;
    @DatabaseField(columnName = "cardTitle")
    public String cardTitle;
    @DatabaseField(columnName = "idNumber")
    public String idNumber;
    @DatabaseField(columnName = "bloodGroup")
    public String bloodGroup;
    @DatabaseField(columnName = "plan")
    public String plan;
    @DatabaseField(columnName = "telephone")
    public String telephone;
    @DatabaseField(columnName = "infectionAllergy")
    public String infectionAllergy;
    @DatabaseField(columnName = "healthNumber")
    public String healthNumber;
    @DatabaseField(columnName = "emergencyNumber")
    public String emergencyNumber;
    @DatabaseField(columnName = "url")
    public String url;
    @DatabaseField(columnName = "username")
    public String username;
    @DatabaseField(columnName = "password")
    public String password;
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

    public void setCardTitle(String cardTitle) {
        this.cardTitle = cardTitle;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public void setBloodGroup(String bloodGroup) {
        this.bloodGroup = bloodGroup;
    }

    public void setPlan(String plan) {
        this.plan = plan;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setInfectionAllergy(String infectionAllergy) {
        this.infectionAllergy = infectionAllergy;
    }

    public void setHealthNumber(String healthNumber) {
        this.healthNumber = healthNumber;
    }

    public void setEmergencyNumber(String emergencyNumber) {
        this.emergencyNumber = emergencyNumber;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUsername(String username) {
        this.username = username;
    }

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
