/*
 * Holds one health diary record as plain data: its id and date, an int type and health-data
 * subtype, text content and image paths, blood pressure, glucose, heart rate, step and weight
 * readings with their measurement times, diet, medication and diagnosis details, the recorder, a
 * long TS and a Weathers object. Each getter and setter only returns or stores its field, with no
 * checks or conversions. Measurement times therefore stay as text, and unset numbers read as 0.
 * Lists of these records are carried in the ReturnValue of HealthDiaryGetRecordResulets.
 */
package com.elvetec.newcare.bean;

/**
 * Fields have package access, so code in com.elvetec.newcare.bean can read and write them
 * directly, bypassing the accessors below.
 */
public class HealthDiaryGetRecordResulet {
    /**
     * 主键(详情)
     */
    String DiaryID;

    /**
     * 日记日期
     */
    String DiaryDate;

    /**
     * 日记类型
     */
    int DiaryType;

    /**
     * 健康数据日记子类型
     */
    int DiaryTypeHealthData;

    /**
     * 日记内容
     */
    String Content;

    /**
     * 日记图片地址
     */
    String[] ImagePaths;

    /**
     * 备注(设备名称)
     */
    String DeviceNamed;

    /**
     * 血压高压值
     */
    int BPHighPressureValue;

    /**
     * 血压低压值
     */
    int BPLowPressureValue;

    /**
     * 血压测量时间
     */
    String BPMeasureDate;

    /**
     * 血糖值
     */
    float BGValue;

    /**
     * 血糖测量时间
     */
    String BGMeasureDate;

    /**
     * 心率值
     */
    int HRValue;

    /**
     * 心率测量时间
     */
    String HRMeasureDate;

    /**
     * 步数值
     */
    int StepValue;

    /**
     * 步数测量时间
     */
    String StepMeasureDate;

    /**
     * 体重值
     */
    float WeightValue;

    /**
     * 体重测量时间
     */
    String WeigthMeasureDate;

    /**
     * 饮食种类
     */
    String EatKinds;

    /**
     * 饮食味道
     */
    String EatTastes;

    /**
     * 服药时间
     */
    String FuyaoTime;

    /**
     * 饮食记录时间
     */
    String YinshiTime;

    /**
     * 诊断医院
     */
    String DiagnosisHospital;

    /**
     * 诊断结果
     */
    String DiagnosisResult;

    /**
     * 记录人名称
     */
    String RecorderNamed;

    /**
     * 时间戳
     */
    long TS;
    /**
     * 天气
     */
    Weathers Weather;

    public String getDeviceNamed() {
        return DeviceNamed;
    }

    public void setDeviceNamed(String deviceNamed) {
        DeviceNamed = deviceNamed;
    }

    public String getDiaryID() {
        return DiaryID;
    }

    public void setDiaryID(String diaryID) {
        DiaryID = diaryID;
    }

    public String getDiaryDate() {
        return DiaryDate;
    }

    public void setDiaryDate(String diaryDate) {
        DiaryDate = diaryDate;
    }

    /**
     * Returns 0 when never set, since int fields default to 0; the meaning of each type value is
     * not defined in this class.
     */
    public int getDiaryType() {
        return DiaryType;
    }

    public void setDiaryType(int diaryType) {
        DiaryType = diaryType;
    }

    /**
     * Read together with getDiaryType; it also defaults to 0, so a stored 0 and an unset subtype
     * cannot be told apart.
     */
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

    /**
     * Returns the stored array itself, not a copy, so writing into it changes this record; null
     * when no paths were set.
     */
    public String[] getImagePaths() {
        return ImagePaths;
    }

    /**
     * Keeps the caller's array reference, so later changes made by the caller show up here as
     * well.
     */
    public void setImagePaths(String[] imagePaths) {
        ImagePaths = imagePaths;
    }

    public int getBPHighPressureValue() {
        return BPHighPressureValue;
    }

    /**
     * The parameter has the field's name, so the this. prefix is what makes the value reach the
     * field; without it the parameter would just be assigned to itself.
     */
    public void setBPHighPressureValue(int BPHighPressureValue) {
        this.BPHighPressureValue = BPHighPressureValue;
    }

    public int getBPLowPressureValue() {
        return BPLowPressureValue;
    }

    public void setBPLowPressureValue(int BPLowPressureValue) {
        this.BPLowPressureValue = BPLowPressureValue;
    }

    /**
     * Measurement times are plain strings; nothing here parses or checks their format, so any
     * parsing happens in the calling code.
     */
    public String getBPMeasureDate() {
        return BPMeasureDate;
    }

    public void setBPMeasureDate(String BPMeasureDate) {
        this.BPMeasureDate = BPMeasureDate;
    }

    /**
     * A float keeps about seven significant digits, so a reading of 5.6 is stored as the nearest
     * float, about 5.5999999.
     */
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

    /**
     * An int count, so an unset value reads as 0, the same as a counted zero.
     */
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

    /**
     * A primitive long, so 0 stands for unset; its unit is not fixed by this class.
     */
    public long getTS() {
        return TS;
    }

    public void setTS(long TS) {
        this.TS = TS;
    }

    /**
     * Returns the Weathers instance last passed to setWeather, or null if none was set.
     */
    public Weathers getWeather() {
        return Weather;
    }

    public void setWeather(Weathers weather) {
        Weather = weather;
    }

    public String getFuyaoTime() {
        return FuyaoTime;
    }

    public void setFuyaoTime(String fuyaoTime) {
        FuyaoTime = fuyaoTime;
    }

    public String getRecorderNamed() {
        return RecorderNamed;
    }

    public void setRecorderNamed(String recorderNamed) {
        RecorderNamed = recorderNamed;
    }
}
