/*
 * Carries an enterprise's id, code, name, root project id and name, picture URL and ownership flag
 * between Android components as a read-only Parcelable. The fields are private and have no
 * setters, so the seven-argument constructor and the Parcel constructor are the only ways to set
 * them. writeToParcel writes six strings and then one byte, and the Parcel constructor must read
 * them back in that same order, or each later value lands in the wrong field.
 */
package com.jaltatia.vmscloudsdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class VMSSDKEnterprise implements Parcelable {

    /**
     * Android finds this field by the name CREATOR when it unparcels the class; it delegates to
     * the Parcel constructor below.
     */
    public static final Creator<VMSSDKEnterprise> CREATOR = new Creator<VMSSDKEnterprise>() {
        @Override
        public VMSSDKEnterprise createFromParcel(Parcel in) {
            return new VMSSDKEnterprise(in);
        }

        @Override
        public VMSSDKEnterprise[] newArray(int size) {
            return new VMSSDKEnterprise[size];
        }
    };

    private String mEnterpriseId;
    private String mEnterpriseCode;
    private String mEnterpriseName;
    private String mRootProjectId; // 企业根项目id
    private String mRootProjectName; // 企业根站点名称
    private String mPictureUrl;
    private boolean mIsOwner;

    public VMSSDKEnterprise(String mEnterpriseId, String mEnterpriseCode, String mEnterpriseName,
                            String mRootProjectId, String mRootProjectName, String mPictureUrl,
                            boolean mIsOwner) {
        this.mEnterpriseId = mEnterpriseId;
        this.mEnterpriseCode = mEnterpriseCode;
        this.mEnterpriseName = mEnterpriseName;
        this.mRootProjectId = mRootProjectId;
        this.mRootProjectName = mRootProjectName;
        this.mPictureUrl = mPictureUrl;
        this.mIsOwner = mIsOwner;

    }

    /**
     * Reads the values in the exact order writeToParcel writes them; both methods change together
     * if a field is added.
     */
    public VMSSDKEnterprise(Parcel in) {
        this.mEnterpriseId = in.readString();
        this.mEnterpriseCode = in.readString();
        this.mEnterpriseName = in.readString();
        this.mRootProjectId = in.readString();
        this.mRootProjectName = in.readString();
        this.mPictureUrl = in.readString();
        // Only a byte equal to 1 reads as true; writeToParcel writes only 1 or 0, so a round trip
        // keeps the flag.
        this.mIsOwner = in.readByte() == 1;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(mEnterpriseId);
        parcel.writeString(mEnterpriseCode);
        parcel.writeString(mEnterpriseName);
        parcel.writeString(mRootProjectId);
        parcel.writeString(mRootProjectName);
        parcel.writeString(mPictureUrl);
        parcel.writeByte(mIsOwner ? (byte) 1 : (byte) 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getEnterpriseId() {
        return mEnterpriseId;
    }

    public String getEnterpriseCode() {
        return mEnterpriseCode;
    }

    public String getEnterpriseName() {
        return mEnterpriseName;
    }

    public String getPictureUrl() {
        return mPictureUrl;
    }

    public String getRootProjectId() {
        return mRootProjectId;
    }

    public String getRootProjectName() {
        return mRootProjectName;
    }

    public boolean isIsOwner() {
        return mIsOwner;
    }

}
