/*
 * ORMLite entity for business details in table tblBusinessInfo, one row per record. The database
 * generates the integer id; every other column, ratings and the established date included, is a
 * String. Unlike the other wallet models, the only setter is setId, so all other columns are
 * written directly through the public fields.
 */
package com.dranoza.evnemex.walletModels;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "tblBusinessInfo")
public class BusinessInfo implements Serializable {
    /**
     * Assigned by ORMLite on insert and 0 before that.
     */
    @DatabaseField(generatedId = true, columnName = "id")
    private int id;
    @DatabaseField(columnName = "companyName")
    public String companyName;
    @DatabaseField(columnName = "businessStatus")
    public String businessStatus;
    /**
     * Kept as plain text; this class never parses or checks it as a date.
     */
    @DatabaseField(columnName = "establishedDate")
    public String establishedDate;
    @DatabaseField(columnName = "mediaResponse")
    public String mediaResponse;
    /**
     * productRating and rating are separate text columns; nothing here converts them to numbers.
     */
    @DatabaseField(columnName = "productRating")
    public String productRating;
    @DatabaseField(columnName = "rating")
    public String rating;
    @DatabaseField(columnName = "rewards")
    public String rewards;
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
     * Prints id and every column in declaration order; unset fields appear as 'null' through
     * string concatenation.
     */
    @Override
    public final String toString() {
        return "BusinessInfo{" +
                "id=" + id +
                ", companyName='" + companyName + '\'' +
                ", businessStatus='" + businessStatus + '\'' +
                ", establishedDate='" + establishedDate + '\'' +
                ", mediaResponse='" + mediaResponse + '\'' +
                ", productRating='" + productRating + '\'' +
                ", rating='" + rating + '\'' +
                ", rewards='" + rewards + '\'' +
                ", custom1='" + custom1 + '\'' +
                ", custom2='" + custom2 + '\'' +
                ", custom3='" + custom3 + '\'' +
                ", custom4='" + custom4 + '\'' +
                ", custom5='" + custom5 + '\'' +
                '}';
    }
}
