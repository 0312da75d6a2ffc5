/*
 * Parses one product's JSON into fields for price, title, description, type and product id; the
 * raw JSON is kept for toString. Inventory keys these objects by productId.
 */
package com.talvenix.sportsman.billing;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails {
    String sku;
    String type;
    String price;
    String title;
    String description;
    String json;
    String productId;

    public SkuDetails(String iSKU, String detailsJson) throws JSONException {
        this.sku = iSKU;
        this.json = detailsJson;

        JSONObject o = new JSONObject(json);

        // optString yields an empty string for absent keys, so missing fields never become null;
        // unparseable JSON makes the constructor throw JSONException.
        productId = o.optString("productId");
        type = o.optString("type");
        price = o.optString("price");
        title = o.optString("title");
        description = o.optString("description");
    }

    public String getProductId() {
        return productId;
    }

    @Override
    public String toString() {
        return "SkuDetails:" + json;
    }
}
