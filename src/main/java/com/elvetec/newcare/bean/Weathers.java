/*
 * Holds one weather snapshot for a city: an ID, a city name, description text, wind text, a
 * current temperature, and a high and low. All are read and written through plain accessors.
 */
package com.elvetec.newcare.bean;

public class Weathers {

    String CityName;
    String WetherInfo;
    /**
     * Temperature is a float while TmpMax and TmpMin are doubles, so comparing them widens the
     * float and can show small rounding differences.
     */
    float Temperature;
    String Wind;
    double TmpMax;
    double TmpMin;

    public String getWeatherID() {
        return WeatherID;
    }

    public void setWeatherID(String weatherID) {
        WeatherID = weatherID;
    }

    /**
     * Declared after its accessors, which Java allows because fields are visible throughout the
     * class body.
     */
    String WeatherID;
    public String getCityName() {
        return CityName;
    }

    public void setCityName(String weathers) {
        this.CityName = weathers;
    }
    public String getWetherInfo() {
        return WetherInfo;
    }

    public void setWetherInfo(String weathers) {
        this.WetherInfo = weathers;
    }
    public float getTemperature() {
        return Temperature;
    }

    public void setTemperature(float weathers) {
        this.Temperature = weathers;
    }
    public String getWind() {
        return Wind;
    }

    public void setWind(String weathers) {
        this.Wind = weathers;
    }
    public double getTmpMax() {
        return TmpMax;
    }

    public void setTmpMax(double weathers) {
        this.TmpMax = weathers;
    }

    public double getTmpMin() {
        return TmpMin;
    }

    public void setTmpMin(double weathers) {
        this.TmpMin = weathers;
    }

}
