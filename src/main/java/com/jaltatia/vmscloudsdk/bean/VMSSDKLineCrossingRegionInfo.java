/*
 * Describes one detection line: its two end points, a width and height derived from them, a
 * sensitivity, a crossing direction, three PTZ position strings and people and vehicle switches.
 * The public constructor computes width and height from the end points, while the Parcel
 * constructor reads them as stored values. Setters change single values after creation.
 * writeToParcel and the Parcel constructor exchange thirteen values in one fixed order: eight
 * ints, three strings and two flag bytes.
 */
package com.jaltatia.vmscloudsdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class VMSSDKLineCrossingRegionInfo implements Parcelable {
    private int mId = 0;
    private int mPt1_x;//起始坐标的x
    private int mPt1_y;//起始坐标的y
    private int mPt2_x;//结束坐标的x
    private int mPt2_y;//结束坐标的y
    private int mWidth;//截取区域图片的宽
    private int mHeight;//截取区域图片的高
    /**
     * Sensitivity and direction are raw ints; no range is checked here.
     */
    private int mSensity;//识别灵敏度
    private int mDirection;//越线方向
    /**
     * The PTZ positions are kept as strings and passed through without parsing.
     */
    private String mPositionPan;//截图时云台角度Pan
    private String mPositionTilt;//截图时云台角度Tilt
    private String mPositionZoom;//截图时云台角度Zoom
    private boolean mPeopleEnabled;
    private boolean mVehicleEnabled;

    /**
     * Width and height are not parameters; they are derived below from the two end points.
     */
    public VMSSDKLineCrossingRegionInfo(int id, int pt1_x, int pt1_y,
                                        int pt2_x, int pt2_y, int sensity,
                                        int direction,
                                        String positionPan, String positionTilt, String positionZoom,
                                        boolean peopleEnabled, boolean vehicleEnabled) {
        mId = id;
        mPt1_x = pt1_x;
        mPt1_y = pt1_y;
        mPt2_x = pt2_x;
        mPt2_y = pt2_y;
        // Absolute differences make the result independent of which point comes first: (100, 50)
        // to (40, 200) gives width 60 and height 150.
        mWidth = Math.abs(mPt2_x - mPt1_x);
        mHeight = Math.abs(mPt2_y - mPt1_y);
        mSensity = sensity;
        mDirection = direction;
        mPositionPan = positionPan;
        mPositionTilt = positionTilt;
        mPositionZoom = positionZoom;
        mPeopleEnabled = peopleEnabled;
        mVehicleEnabled = vehicleEnabled;
    }

    public int getmDirection() {
        return mDirection;
    }

    public int getmSensity() {
        return mSensity;
    }

    public int getmId() {
        return mId;
    }

    public int getmPt1_x() {
        return mPt1_x;
    }

    public int getmPt1_y() {
        return mPt1_y;
    }

    public int getmPt2_x() {
        return mPt2_x;
    }

    public int getmPt2_y() {
        return mPt2_y;
    }

    public String getmPositionPan() {
        return mPositionPan;
    }

    public String getmPositionTilt() {
        return mPositionTilt;
    }

    public String getmPositionZoom() {
        return mPositionZoom;
    }

    public int getmHeight() {
        return mHeight;
    }

    public int getmWidth() {
        return mWidth;
    }

    public void setmPt1_x(int mPt1_x) {
        this.mPt1_x = mPt1_x;
    }

    public void setmPt1_y(int mPt1_y) {
        this.mPt1_y = mPt1_y;
    }

    public void setmPt2_x(int mPt2_x) {
        this.mPt2_x = mPt2_x;
    }

    public void setmPt2_y(int mPt2_y) {
        this.mPt2_y = mPt2_y;
    }

    public void setmPeopleEnabled(boolean mPeopleEnabled) {
        this.mPeopleEnabled = mPeopleEnabled;
    }

    public void setmVehicleEnabled(boolean mVehicleEnabled) {
        this.mVehicleEnabled = mVehicleEnabled;
    }

    public void setmPositionPan(String mPositionPan) {
        this.mPositionPan = mPositionPan;
    }

    public void setmPositionTilt(String mPositionTilt) {
        this.mPositionTilt = mPositionTilt;
    }

    public void setmPositionZoom(String mPositionZoom) {
        this.mPositionZoom = mPositionZoom;
    }

    public void setmSensity(int mSensity) {
        this.mSensity = mSensity;
    }

    public void setmDirection(int mDirection) {
        this.mDirection = mDirection;
    }

    public boolean ismPeopleEnabled() {
        return mPeopleEnabled;
    }

    public boolean ismVehicleEnabled() {
        return mVehicleEnabled;
    }

    /**
     * Width and height are read as stored values rather than recomputed, so they equal what the
     * writing side held. Reads must follow the exact order of writeToParcel.
     */
    public VMSSDKLineCrossingRegionInfo(Parcel in) {
        mId = 0;
        mPt1_x = in.readInt();
        mPt1_y = in.readInt();
        mPt2_x = in.readInt();
        mPt2_y = in.readInt();
        mWidth = in.readInt();
        mHeight = in.readInt();
        mSensity = in.readInt();
        mDirection = in.readInt();
        mPositionPan = in.readString();
        mPositionTilt = in.readString();
        mPositionZoom = in.readString();
        // Flags are single bytes written as 1 or 0; any nonzero byte reads back as true.
        mPeopleEnabled = in.readByte() != 0x00;
        mVehicleEnabled = in.readByte() != 0x00;
    }

    /**
     * The ints go first in the same sequence the Parcel constructor reads them, then the three
     * strings, then the two flag bytes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mPt1_x);
        dest.writeInt(mPt1_y);
        dest.writeInt(mPt2_x);
        dest.writeInt(mPt2_y);
        dest.writeInt(mWidth);
        dest.writeInt(mHeight);
        dest.writeInt(mSensity);
        dest.writeInt(mDirection);
        dest.writeString(mPositionPan);
        dest.writeString(mPositionTilt);
        dest.writeString(mPositionZoom);
        dest.writeByte((byte) (mPeopleEnabled ? 0x01 : 0x00));
        dest.writeByte((byte) (mVehicleEnabled ? 0x01 : 0x00));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this field by the name CREATOR to rebuild instances from a parcel.
     */
    public static final Creator<VMSSDKLineCrossingRegionInfo> CREATOR = new Creator<VMSSDKLineCrossingRegionInfo>(){
        @Override
        public VMSSDKLineCrossingRegionInfo createFromParcel(Parcel in) {
            return new VMSSDKLineCrossingRegionInfo(in);
        }

        @Override
        public VMSSDKLineCrossingRegionInfo[] newArray(int size) {
            return new VMSSDKLineCrossingRegionInfo[size];
        }
    };
}
