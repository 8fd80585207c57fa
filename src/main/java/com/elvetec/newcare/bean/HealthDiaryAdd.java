/*
 * Gathers everything for adding one health-diary entry. That is the SC, SV and UN strings, the
 * access token and CareUserID, then the entry's date, type, text and image IDs. It also holds
 * paired value-and-date readings for BP high and low, BG, HR, steps and weight, and free-text
 * strings from EatKinds through FuyaoTime. Every accessor stores or returns its field unchanged.
 * No check links a reading to its date or ties DiaryType to which fields are filled, so the code
 * that builds the object decides that.
 */
package com.elvetec.newcare.bean;

public class HealthDiaryAdd {

    String SC;
    String SV;
    String UN;
    String AccessToken;
    int CareUserID;


    /**
     * WeatherID and DiaryDate are plain strings; nothing here parses or checks their format.
     */
    String WeatherID;
    String DiaryDate;
    /**
     * DiaryType and DiaryTypeHealthData are ints with no listed values, and both read 0 if never
     * set.
     */
    int DiaryType;
    int DiaryTypeHealthData;
    String Content;
    /**
     * The array is kept by reference: setImageID stores the caller's array and getImageID returns
     * it. Writing into it from either side therefore changes this entry's image list. It is null
     * until set.
     */
    String [] ImageID;
    /**
     * The int readings default to 0. An entry where only the weight was set still carries
     * BPHighPressureValue 0, BPLowPressureValue 0, HRValue 0 and StepValue 0, which cannot be told
     * apart from measured zeros. Nothing checks that the high value exceeds the low one.
     */
    int BPHighPressureValue;
    int BPLowPressureValue;
    /**
     * Each measure date is a String kept apart from its value, so a value can be set without its
     * date and the reverse.
     */
    String BPMeasureDate;
    /**
     * BGValue and WeightValue are float, which holds about seven significant digits. A value such
     * as 5.6 is stored as the nearest float, 5.599999904632568 when widened to double, so exact
     * decimal comparisons on it can fail.
     */
    float BGValue;
    String BGMeasureDate;
    int HRValue;
    String HRMeasureDate;
    int StepValue;
    String StepMeasureDate;
    float WeightValue;
    /**
     * The field and its accessors use the spelling Weigth, unlike WeightValue, so code that
     * reaches it by name must match that spelling.
     */
    String WeigthMeasureDate;


    /**
     * These remaining fields are free-text strings that stay null unless set.
     */
    String EatKinds;
    String EatTastes;
    String YinshiTime;
    String DiagnosisHospital;
    String DiagnosisResult;
    String FuyaoTime;


    public int getCareUserID() {
        return CareUserID;
    }

    public void setCareUserID(int careUserID) {
        CareUserID = careUserID;
    }

    public String getSc() {
        return SC;
    }

    public void setSc(String SC) {
        this.SC = SC;
    }

    public String getSv() {
        return SV;
    }

    public void setSv(String SV) {
        this.SV = SV;
    }

    public String getUN() {
        return UN;
    }

    public void setUN(String UN) {
        this.UN = UN;
    }

    public String getAccessToken() {
        return AccessToken;
    }

    public void setAccessToken(String accessToken) {
        AccessToken = accessToken;
    }

    public String getWeatherID() {
        return WeatherID;
    }

    public void setWeatherID(String weatherID) {
        WeatherID = weatherID;
    }

    public String getDiaryDate() {
        return DiaryDate;
    }

    public void setDiaryDate(String diaryDate) {
        DiaryDate = diaryDate;
    }

    public int getDiaryType() {
        return DiaryType;
    }

    public void setDiaryType(int diaryType) {
        DiaryType = diaryType;
    }

    public int getDiaryTypeHealthData() {
        return DiaryTypeHealthData;
    }

    public void setDiaryTypeHealthData(int diaryTypeHealthData) {
        DiaryTypeHealthData = diaryTypeHealthData;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String[] getImageID() {
        return ImageID;
    }

    public void setImageID(String[] imageID) {
        ImageID = imageID;
    }

    public int getBPHighPressureValue() {
        return BPHighPressureValue;
    }

    public void setBPHighPressureValue(int BPHighPressureValue) {
        this.BPHighPressureValue = BPHighPressureValue;
    }

    public int getBPLowPressureValue() {
        return BPLowPressureValue;
    }

    public void setBPLowPressureValue(int BPLowPressureValue) {
        this.BPLowPressureValue = BPLowPressureValue;
    }

    public String getBPMeasureDate() {
        return BPMeasureDate;
    }

    public void setBPMeasureDate(String BPMeasureDate) {
        this.BPMeasureDate = BPMeasureDate;
    }

    public float getBGValue() {
        return BGValue;
    }

    public void setBGValue(float BGValue) {
        this.BGValue = BGValue;
    }

    public String getBGMeasureDate() {
        return BGMeasureDate;
    }

    public void setBGMeasureDate(String BGMeasureDate) {
        this.BGMeasureDate = BGMeasureDate;
    }

    public int getHRValue() {
        return HRValue;
    }

    public void setHRValue(int HRValue) {
        this.HRValue = HRValue;
    }

    public String getHRMeasureDate() {
        return HRMeasureDate;
    }

    public void setHRMeasureDate(String HRMeasureDate) {
        this.HRMeasureDate = HRMeasureDate;
    }

    public int getStepValue() {
        return StepValue;
    }

    public void setStepValue(int stepValue) {
        StepValue = stepValue;
    }

    public String getStepMeasureDate() {
        return StepMeasureDate;
    }

    public void setStepMeasureDate(String stepMeasureDate) {
        StepMeasureDate = stepMeasureDate;
    }

    public float getWeightValue() {
        return WeightValue;
    }

    public void setWeightValue(float weightValue) {
        WeightValue = weightValue;
    }

    public String getWeigthMeasureDate() {
        return WeigthMeasureDate;
    }

    public void setWeigthMeasureDate(String weigthMeasureDate) {
        WeigthMeasureDate = weigthMeasureDate;
    }

    public String getEatKinds() {
        return EatKinds;
    }

    public void setEatKinds(String eatKinds) {
        EatKinds = eatKinds;
    }

    public String getEatTastes() {
        return EatTastes;
    }

    public void setEatTastes(String eatTastes) {
        EatTastes = eatTastes;
    }

    public String getYinshiTime() {
        return YinshiTime;
    }

    public void setYinshiTime(String yinshiTime) {
        YinshiTime = yinshiTime;
    }

    public String getDiagnosisHospital() {
        return DiagnosisHospital;
    }

    public void setDiagnosisHospital(String diagnosisHospital) {
        DiagnosisHospital = diagnosisHospital;
    }

    public String getDiagnosisResult() {
        return DiagnosisResult;
    }

    public void setDiagnosisResult(String diagnosisResult) {
        DiagnosisResult = diagnosisResult;
    }

    public String getFuyaoTime() {
        return FuyaoTime;
    }

    public void setFuyaoTime(String fuyaoTime) {
        FuyaoTime = fuyaoTime;
    }
}
