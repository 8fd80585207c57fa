/*
 * Holds one name and message pair that Android can pass between components as a Parcel.
 * writeToParcel flattens it, and CREATOR rebuilds it through the Parcel constructor.
 */
package com.elvetec.newcare.bean.DiseaseGetDetail;

import android.os.Parcel;
import android.os.Parcelable;

public class DiseaseGetDetailBean implements Parcelable {
    public String Name;
    public String Message;


    public DiseaseGetDetailBean() {
    }

    /**
     * Reads must follow the write order in writeToParcel, Name then Message. Swapping either side
     * would put each string into the other field.
     */
    protected DiseaseGetDetailBean(Parcel in) {
        Name = in.readString();
        Message = in.readString();
    }

    public static final Creator<DiseaseGetDetailBean> CREATOR = new Creator<DiseaseGetDetailBean>() {
        @Override
        public DiseaseGetDetailBean createFromParcel(Parcel in) {
            return new DiseaseGetDetailBean(in);
        }

        @Override
        public DiseaseGetDetailBean[] newArray(int size) {
            return new DiseaseGetDetailBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(Name);
        parcel.writeString(Message);
    }
}
