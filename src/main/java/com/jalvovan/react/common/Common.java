/*
 * Shared constants: the default login used when adding a device, an SDK folder under external
 * storage, intent extra keys, and a helper that derives a per-device cover image path.
 */
package com.jalvovan.react.common;

import android.os.Environment;

import java.io.File;

/**
 * 用于定义一些常量
 */

public class Common {

    public static final String DEVICE_ADD_USERNAME = "admin";//添加设备默认用户名
    public static final String DEVICE_ADD_PASSWORD = "123456";//添加设备默认密码

    public static final String FILE_PATH = new File(Environment.getExternalStorageDirectory(), "VMSCloudSDK").toString();

    public class IntentCode {
        public static final String WIFI_INFO = "wifi_info";
        public static final String DEVICE_INFO = "device_info";
        public static final String REGION = "regionID";
        public static final String PROJECT="projectID";

    }

    /**
     * The name is appended to the FILE_PATH string as is; for example, deviceId "7" gives
     * FILE_PATH + "_deviceId_7.jpg".
     */
    public static String getDeviceCover(String deviceId){
        return FILE_PATH+"_deviceId_"+deviceId+".jpg";
    }
}
