/*
 * Outer Gson model whose "config" key holds the CustomConfig object.
 */
package com.elvetec.newcare.modle;

import com.google.gson.annotations.SerializedName;

public class config {

    @SerializedName("config")
    CustomConfig config;

    public CustomConfig getConfig() {
        return config;
    }

    public void setConfig(CustomConfig config) {
        this.config = config;
    }
}
