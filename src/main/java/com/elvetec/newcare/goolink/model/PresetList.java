/*
 * Gson model of one preset entry: the SerializedName annotations bind the JSON keys ID, PresetName
 * and PresetAngle to the fields that the accessors read and write.
 */
package com.elvetec.newcare.goolink.model;

import com.google.gson.annotations.SerializedName;

public class PresetList {
    @SerializedName("ID")
    private int ID;
    @SerializedName("PresetName")
    private String PresetName;
    @SerializedName("PresetAngle")
    private double PresetAngle;

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getPresetName() {
        return PresetName;
    }

    public void setPresetName(String presetName) {
        PresetName = presetName;
    }

    public double getPresetAngle() {
        return PresetAngle;
    }

    public void setPresetAngle(double presetAngle) {
        PresetAngle = presetAngle;
    }
}
