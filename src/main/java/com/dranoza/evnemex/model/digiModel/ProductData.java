package com.dranoza.evnemex.model.digiModel;

/** A cloud plan's product details, read from the store's SKU JSON. */
public class ProductData {
    private final String productId, type, title, name, description, price;
    private final Integer priceAmountMicros;
    private final String priceCurrencyCode, subscriptionPeriod, skuDetailsToken;

    public ProductData(String productId, String type, String title, String name, String description, String price,
                       Integer priceAmountMicros, String priceCurrencyCode, String subscriptionPeriod, String skuDetailsToken) {
        this.productId = productId;
        this.type = type;
        this.title = title;
        this.name = name;
        this.description = description;
        this.price = price;
        this.priceAmountMicros = priceAmountMicros;
        this.priceCurrencyCode = priceCurrencyCode;
        this.subscriptionPeriod = subscriptionPeriod;
        this.skuDetailsToken = skuDetailsToken;
    }

    public String getProductId() {
        return productId;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public Integer getPriceAmountMicros() {
        return priceAmountMicros;
    }

    public String getPriceCurrencyCode() {
        return priceCurrencyCode;
    }

    public String getSubscriptionPeriod() {
        return subscriptionPeriod;
    }

    public String getSkuDetailsToken() {
        return skuDetailsToken;
    }
}
