/*
 * Carries a user id together with phone, real-name, named and head-photo strings, and can be
 * passed between Android components as a Parcelable. writeToParcel writes the five fields in a
 * fixed order. The Parcel constructor, reached through CREATOR, reads them back in that same
 * order, so the two must stay in step.
 */
package com.elvetec.newcare.bean.GetRelationShipUsers;

import android.os.Parcel;
import android.os.Parcelable;

public class GetRelationShipUserBean implements Parcelable {
    public int CareUserID;
    public String CareUserPhone;
    public String CareUserRealName;
    public String CareUserNamed;

    public String CareUserHeadPhoto;

    public int getCareUserID() {
        return CareUserID;
    }

    public void setCareUserID(int careUserID) {
        CareUserID = careUserID;
    }

    public String getCareUserPhone() {
        return CareUserPhone;
    }

    public void setCareUserPhone(String careUserPhone) {
        CareUserPhone = careUserPhone;
    }

    public String getCareUserRealName() {
        return CareUserRealName;
    }

    public void setCareUserRealName(String careUserRealName) {
        CareUserRealName = careUserRealName;
    }

    public String getCareUserNamed() {
        return CareUserNamed;
    }

    public void setCareUserNamed(String careUserNamed) {
        CareUserNamed = careUserNamed;
    }

    public String getCareUserHeadPhoto() {
        return CareUserHeadPhoto;
    }

    public void setCareUserHeadPhoto(String careUserHeadPhoto) {
        CareUserHeadPhoto = careUserHeadPhoto;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no special objects such as file descriptors.
        return 0;
    }

    /**
     * Needed alongside the Parcel constructor; it leaves CareUserID at 0 and every string null.
     */
    public GetRelationShipUserBean() {
    }

    /**
     * The read order must mirror writeToParcel exactly: the int first, then phone, real name,
     * named and head photo. A new field must go at the same position in both places, or every
     * later field is read into the wrong slot.
     */
    protected GetRelationShipUserBean(Parcel in) {
        CareUserID = in.readInt();
        CareUserPhone = in.readString();
        CareUserRealName = in.readString();
        CareUserNamed = in.readString();
        CareUserHeadPhoto = in.readString();
    }

    /**
     * Android reads this static field to rebuild instances from a parcel; newArray returns an
     * array whose slots are all null.
     */
    public static final Creator<GetRelationShipUserBean> CREATOR = new Creator<GetRelationShipUserBean>() {
        @Override
        public GetRelationShipUserBean createFromParcel(Parcel in) {
            return new GetRelationShipUserBean(in);
        }

        @Override
        public GetRelationShipUserBean[] newArray(int size) {
            return new GetRelationShipUserBean[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(CareUserID);
        // Parcel writes a null String as null and readString returns null for it, so unset strings
        // survive the round trip.
        dest.writeString(CareUserPhone);
        dest.writeString(CareUserRealName);
        dest.writeString(CareUserNamed);
        dest.writeString(CareUserHeadPhoto);
    }
}
