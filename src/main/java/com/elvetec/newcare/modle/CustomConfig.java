/*
 * Gson model for a configuration JSON object with seven string fields: check_ver, cloud_api, the
 * per-platform SubKey and UniqueKey values, and ver_info. Each field is bound to its JSON key
 * through @SerializedName, and a key that is absent leaves its field null.
 */
package com.elvetec.newcare.modle;

import com.google.gson.annotations.SerializedName;

public class CustomConfig {
    @SerializedName("check_ver")
    private String check_ver;

    @SerializedName("cloud_api")
    private String cloud_api;

    /**
     * JSON keys with a hyphen, such as SubKey-android, are not valid Java identifiers, so only
     * this annotation binds them to the field.
     */
    @SerializedName("SubKey-android")
    private String SubKeyandroid;

    @SerializedName("SubKey-IOS")
    private String SubKeyIOS;

    @SerializedName("UniqueKey-android")
    private String UniqueKeyandroid;

    @SerializedName("UniqueKey-IOS")
    private String UniqueKeyIOS;

    /**
     * Held as a String, not as the ver_info class of this package.
     */
    @SerializedName("ver_info")
    private String ver_info;


    public String getCheck_ver() {
        return check_ver;
    }

    public void setCheck_ver(String check_ver) {
        this.check_ver = check_ver;
    }

    public String getCloud_api() {
        return cloud_api;
    }

    public void setCloud_api(String cloud_api) {
        this.cloud_api = cloud_api;
    }

    public String getSubKeyandroid() {
        return SubKeyandroid;
    }

    public void setSubKeyandroid(String subKeyandroid) {
        SubKeyandroid = subKeyandroid;
    }

    public String getSubKeyIOS() {
        return SubKeyIOS;
    }

    public void setSubKeyIOS(String subKeyIOS) {
        SubKeyIOS = subKeyIOS;
    }

    public String getUniqueKeyandroid() {
        return UniqueKeyandroid;
    }

    public void setUniqueKeyandroid(String uniqueKeyandroid) {
        UniqueKeyandroid = uniqueKeyandroid;
    }

    public String getUniqueKeyIOS() {
        return UniqueKeyIOS;
    }

    public void setUniqueKeyIOS(String uniqueKeyIOS) {
        UniqueKeyIOS = uniqueKeyIOS;
    }

    public String getVer_info() {
        return ver_info;
    }

    public void setVer_info(String ver_info) {
        this.ver_info = ver_info;
    }
}
