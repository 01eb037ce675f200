package com.dranoza.evnemex.model.digiModel;

import java.io.Serializable;

/** The account's current cloud plan. */
public class CurrentPlan implements Serializable {
    private String id;
    private String name;
    private String price;
    private String status;
    private String productId;
    private String purchaseToken;
    private String expireDate;
    private String packageName;
    private String orderId;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getStatus() {
        return status;
    }

    public String getProductId() {
        return productId;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getOrderId() {
        return orderId;
    }
}
