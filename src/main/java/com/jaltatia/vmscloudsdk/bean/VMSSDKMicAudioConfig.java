/*
 * Carries microphone audio settings: a sample rate as a string, plus channel count, volume and
 * mute as ints. It is a mutable Parcelable with public fields, so callers may use the fields
 * directly or the getter and setter pairs, which read and write those same fields. writeToParcel
 * writes the string and then three ints, and the Parcel constructor reads them back in that order.
 */
package com.jaltatia.vmscloudsdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class VMSSDKMicAudioConfig implements Parcelable {
    public String mSampleRate; // 采样率 "8000"/"16000" 256的倍数
    public int iChannelNum; // 声道数 1/2
    public int bVolume; // 音频音量 0-5 局域网视频播放音量配置，对于支持支持麦克风输入调节的设备生效
    public int bMute; // 静音 (0:关闭；1:开启)

    /**
     * No checks are made; values outside the ranges noted on the fields are stored as given.
     */
    public VMSSDKMicAudioConfig(String sampleRate, int iChannelNum, int bVolume, int bMute) {
        mSampleRate = sampleRate;
        this.iChannelNum = iChannelNum;
        this.bVolume = bVolume;
        this.bMute = bMute;
    }

    /**
     * Protected, so code outside this package and its subclasses rebuilds instances from a parcel
     * only through CREATOR.
     */
    protected VMSSDKMicAudioConfig(Parcel in) {
        mSampleRate = in.readString();
        iChannelNum = in.readInt();
        bVolume = in.readInt();
        bMute = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mSampleRate);
        dest.writeInt(iChannelNum);
        dest.writeInt(bVolume);
        dest.writeInt(bMute);
    }

    public String getSampleRate() {
        return mSampleRate;
    }

    /**
     * The rate stays a string; nothing here parses it or checks that it is a multiple of 256.
     */
    public void setSampleRate(String sampleRate) {
        mSampleRate = sampleRate;
    }

    // 声道数 1/2
    public int getChannelNum() {
        return iChannelNum;
    }

    public void setChannelNum(int channelNum) {
        iChannelNum = channelNum;
    }

    // [0-5]
    public int getVolume() {
        return bVolume;
    }

    public void setVolume(int volume) {
        bVolume = volume;
    }

    // 静音 (0:关闭；1:启用)
    public int getMute() {
        return bMute;
    }

    public void setMute(int mute) {
        bMute = mute;
    }

    /**
     * Android finds this field by the name CREATOR to rebuild instances and typed arrays.
     */
    public static final Creator<VMSSDKMicAudioConfig> CREATOR = new Creator<VMSSDKMicAudioConfig>() {
        @Override
        public VMSSDKMicAudioConfig createFromParcel(Parcel in) {
            return new VMSSDKMicAudioConfig(in);
        }

        @Override
        public VMSSDKMicAudioConfig[] newArray(int size) {
            return new VMSSDKMicAudioConfig[size];
        }
    };
}
