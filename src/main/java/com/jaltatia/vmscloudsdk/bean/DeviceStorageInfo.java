/*
 * Holds the storage state a device reports for one disk: status codes, detect status, read/write
 * type, space figures, recording times and the loop-record and write-protect flags. The constants
 * give meaning to the int status fields, and the helper methods turn them into yes/no answers.
 * Values are set once in the constructor and have no setters. Objects travel between Android
 * components as a Parcelable, so the Parcel constructor must read fields in exactly the order
 * writeToParcel writes them.
 */
package com.jaltatia.vmscloudsdk.bean;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DeviceStorageInfo implements Parcelable {

    /**
     * Lies outside the 0 to 10 range of the storage status codes below.
     */
    public static final int STATUS_UNKNOWN = -1;

    /**
     * 扩展卡存储状态
     */
    public static final int STATUS_NONE = 0;        // 磁盘分区开始
    public static final int STATUS_UNFORMATTED = 1; // 未格式化
    public static final int STATUS_NORMAL = 2;      // 正常状态
    public static final int STATUS_INSUFFICIENT = 3; //低于8G
    public static final int STATUS_FORMATTING = 4; // 格式化中
    public static final int STATUS_OFFLINE = 5;    // 插件不存在/直播预览暂无权限
    public static final int STATUS_ABNORMAL = 6;   // 磁盘状态异常
    public static final int STATUS_FULL = 7;       // 磁盘写满
    public static final int STATUS_MISS = 8;       // 磁盘丢失 或 文件系统不可用
    public static final int STATUS_DATA_ERROR = 9;   //数据调用错误
    public static final int STATUE_HIBERNATION = 10; //序列化休眠使用，不需关注

    /**
     * 读写状态
     */
    public static final int STATUS_READ_WRITE = 0;
    /**
     * STATUS_READ_* and TYPE_RW_ATTR_* share the values 0, 1 and 2; isReadOnly compares
     * mRwAttrType against TYPE_RW_ATTR_R.
     */
    public static final int STATUS_READ_ONLY = 1;
    public static final int STATUS_WRITE_ONLY = 2;

    /**
     * 磁盘检测状态
     */
    public static final int DISK_DETECT_STATUS_NORMAL = 0;               // 正常
    public static final int DISK_DETECT_STATUS_DETECTING = 1;            // 检测中
    public static final int DISK_DETECT_STATUS_DILATANT = 2;             // 危险
    public static final int DISK_DETECT_STATUS_DILATANT_SUSPECT = 3;     //潜在危险
    public static final int DISK_DETECT_STATUS_LOW_SPEED = 4;            // 读写速度过慢
    public static final int DISK_DETECT_STATUS_FAILED = 5;               // 检测失败
    public static final int DISK_DETECT_STATUS_CID_ILLEGAL = 6;          // CID备案失败
    public static final int DISK_DETECT_STATUS_BROKEN = 7;               // 损坏的磁盘
    public static final int DISK_DETECT_STATUS_ABNORMAL = 8;             // 磁盘状态异常

    public static final int TYPE_RW_ATTR_RW = 0;
    public static final int TYPE_RW_ATTR_R = 1;
    public static final int TYPE_RW_ATTR_W = 2;

    //低可用告警阈值 单位GB
    public static final long SD_SPACE_INSUFFICIENT_THRESHOLD = 8;

    private String mDiskName;
    /**
     * Holds one of the TYPE_RW_ATTR_* values, which isReadOnly checks.
     */
    private int mRwAttrType; //读写类型标志位
    private int mStatus; // 状态
    private int mDetectStatus; // 检测状态
    private long mFreeSpace; //剩余容量，含内置存储
    private long mTotalSpace; // 总容量，含内置存储
    private long mRecordFreeDuration;
    /**
     * Seconds since the epoch, as getRecordStartTime multiplies it by 1000; 0 means not set.
     */
    private long mRecordStartTime; // 录像起始时间
    private long mRecordDuration;
    private boolean mLoopRecordStatus; //循环录像状态
    private boolean mIsWriteProtect; //写保护状态

    public DeviceStorageInfo(String name, int rwAttrType, int status, long freeSpace, long total, int detectStatus,
                             long recordDuration, long recordFreeDuration, long recordStartTime, boolean loopRecordStatus, boolean isWriteProtect) {
        this.mDiskName = name;
        this.mRwAttrType = rwAttrType;
        this.mStatus = status;
        this.mFreeSpace = freeSpace;
        this.mTotalSpace = total;
        this.mDetectStatus = detectStatus;
        this.mRecordDuration = recordDuration;
        this.mRecordFreeDuration = recordFreeDuration;
        this.mRecordStartTime = recordStartTime;
        this.mLoopRecordStatus = loopRecordStatus;
        this.mIsWriteProtect = isWriteProtect;
    }

    public String getDiskName() {
        return mDiskName;
    }

    public int getRwAttrType() {
        return mRwAttrType;
    }

    public int getStatus() {
        return mStatus;
    }

    public int getDetectStatus() {
        return mDetectStatus;
    }

    public long getFreeSpace() {
        return mFreeSpace;
    }

    public long getTotalSpace() {
        return mTotalSpace;
    }

    public boolean getLoopRecordStatus() {
        return mLoopRecordStatus;
    }

    /**
     * Returns "-" for a zero start time, or else the date in the device's default time zone and
     * locale.
     */
    public String getRecordStartTime() {
        Log.e("getRecordStartTime", "getRecordStartTime: " + mRecordStartTime);
        if (mRecordStartTime == 0) {
            return "-";
        } else {
            @SuppressLint("SimpleDateFormat") SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            // The seconds are turned into milliseconds for Date; for example 86400 becomes
            // 86400000 ms, which gives 1970-01-02 in UTC but 1970-01-01 in time zones west of UTC.
            return sf.format(new Date(mRecordStartTime * 1000));
        }
    }

    public long getRecordDurationTime() {
        return mRecordDuration;
    }

    public long getRecordFreeDurationTime() {
        return mRecordFreeDuration;
    }

    public boolean isWriteProtect() {
        return mIsWriteProtect;
    }

    /**
     * True for status 0, 5 or 8, meaning no usable disk; every other status, including -1, gives
     * false.
     */
    public boolean isStorageInvalid() {
        return mStatus == STATUS_NONE || mStatus == STATUS_OFFLINE || mStatus == STATUS_MISS;
    }

    public boolean isReadOnly() {
        // Both conditions must hold: status 2 or 7 with type 1 gives true, while status 3 with
        // type 1, or status 2 with type 0, gives false.
        return (mStatus == STATUS_NORMAL || mStatus == STATUS_FULL) && mRwAttrType == TYPE_RW_ATTR_R;
    }

    @Override
    public String toString() {
        // Includes only six fields; the recording times and the two flags are left out.
        return "DeviceStorageInfo{" +
                "mDiskName='" + mDiskName + '\'' +
                ", mRwAttrType=" + mRwAttrType +
                ", mStatus=" + mStatus +
                ", mFreeSpace='" + mFreeSpace + '\'' +
                ", mTotalSpace='" + mTotalSpace + '\'' +
                ", mDetectStatus=" + mDetectStatus +
                '}';
    }

    /////////////////////////////////// parcelable ///////////////////////////////////

    public DeviceStorageInfo(Parcel in) {
        // Reads in the same order writeToParcel writes; moving or adding a field on one side only
        // would mix up every field after it.
        mDiskName = in.readString();
        mRwAttrType = in.readInt();
        mStatus = in.readInt();
        mFreeSpace = in.readLong();
        mTotalSpace = in.readLong();
        mDetectStatus = in.readInt();
        mRecordDuration = in.readLong();
        mRecordFreeDuration = in.readLong();
        mRecordStartTime = in.readLong();
        // Booleans are stored as bytes, and any nonzero byte reads back as true.
        mLoopRecordStatus = in.readByte() != 0;
        mIsWriteProtect = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the fields holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mDiskName);
        dest.writeInt(mRwAttrType);
        dest.writeInt(mStatus);
        dest.writeLong(mFreeSpace);
        dest.writeLong(mTotalSpace);
        dest.writeInt(mDetectStatus);
        dest.writeLong(mRecordDuration);
        dest.writeLong(mRecordFreeDuration);
        dest.writeLong(mRecordStartTime);
        // Writes 1 or 0 for each flag, matching the readByte() != 0 checks in the Parcel
        // constructor.
        dest.writeByte((byte) (mLoopRecordStatus ? 1 : 0));
        dest.writeByte((byte) (mIsWriteProtect ? 1 : 0));
    }

    /**
     * Android needs this static CREATOR to rebuild single objects and arrays from a Parcel.
     */
    public static final Creator<DeviceStorageInfo> CREATOR = new Creator<DeviceStorageInfo>() {
        @Override
        public DeviceStorageInfo createFromParcel(Parcel in) {
            return new DeviceStorageInfo(in);
        }

        @Override
        public DeviceStorageInfo[] newArray(int size) {
            return new DeviceStorageInfo[size];
        }
    };
}
