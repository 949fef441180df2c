/*
 * Wraps a native handle and forwards every public call to a private native method, passing the
 * stored handle as the last argument. Most operations come in pairs. One half is a req-prefixed
 * method that also takes a VMSReqListener and returns an int at once. The other half has no prefix
 * and returns a VMSSDKResponse carrying the result. The handle is set once by the constructor and
 * only read afterwards. No Java-side check is made on it or on any argument before the native
 * call.
 */
package com.jaltatia.vmscloudsdk;

import android.util.Log;

import com.jaltatia.vmscloudsdk.bean.CPEWifiScanResult;
import com.jaltatia.vmscloudsdk.bean.VMSSDKDeviceBeanFromOnvif;
import com.jaltatia.vmscloudsdk.bean.VMSSDKSendWifiResult;
import com.jaltatia.vmscloudsdk.cloudctx.VMSReqListener;
import com.jaltatia.vmscloudsdk.cloudctx.VMSSDKResponse;

import java.util.ArrayList;

public class VMSSDKDeviceAddContext {
    public final static String TAG = VMSSDKDeviceAddContext.class.getName();
    /**
     * Opaque value handed to every native method; only the constructor assigns it, and no method
     * here interprets it.
     */
    private long mNativePointer;

    /**
     * Stores the handle as given; a zero or stale value is not rejected here and reaches the
     * native code on the first call.
     */
    public VMSSDKDeviceAddContext(long nativePointer) {
        mNativePointer = nativePointer;
    }

    /**
     * The onboarding queries return the native int directly, with no listener and no response
     * wrapper.
     */
    public int onboardSetQRCode(String qrCode) {
        return onboardSetQRCodeNative(qrCode, mNativePointer);
    }

    public int onboardGetOnboardingType(String deviceId) {
        return onboardGetOnboardingTypeNative(deviceId, mNativePointer);
    }

    public int onboardGetLedType(String deviceId) {
        return onboardGetLedTypeNative(deviceId, mNativePointer);
    }

    /**
     * Returns the byte array produced on the native side unchanged; the five arguments are
     * forwarded in the same order.
     */
    public byte[] audioConfigGenerator(int timeout, String ssid, String passWord, String localIp, int devType) {
        return audioConfigGeneratorNative(timeout, ssid, passWord, localIp, devType, mNativePointer);
    }

    /**
     * Asynchronous form: the int comes straight from the native call and the listener is handed to
     * the native side with the arguments, while getDeviceStatus below returns the outcome in a
     * VMSSDKResponse instead.
     */
    public int reqGetDeviceStatus(String qrCode, String useCloudBind, VMSReqListener<Void> listener) {
        return reqGetDeviceStatusNative(qrCode, useCloudBind, listener, mNativePointer);
    }

    public VMSSDKResponse<Void> getDeviceStatus(String qrCode, String useCloudBind) {
        return getDeviceStatusNative(qrCode, useCloudBind, mNativePointer);
    }

    /**
     * Takes nothing beyond the handle and returns the native int array as is.
     */
    public int[] onGetDeviceStatus() {
        return onGetDeviceStatusNative(mNativePointer);
    }

    public int reqSmartConfig(String ssid, String passWord, String cypher, String region, int timeout, VMSReqListener<Void> listener) {
        return reqSmartConfigNative(ssid, passWord, cypher, region, timeout, listener, mNativePointer);
    }

    public VMSSDKResponse<Void> smartConfig(String ssid, String passWord, String cypher, String region, int timeout) {
        return smartConfigNative(ssid, passWord, cypher, region, timeout, mNativePointer);
    }

    public int reqDevBindByQRCode(String qrCode, String cpeAsdid, String useCloudBind, String region, VMSReqListener<String> listener) {
        return reqDevBindByQRCodeNative(qrCode, cpeAsdid, useCloudBind, region, listener, mNativePointer);
    }

    public VMSSDKResponse<String> devBindByQRCode(String qrCode, String cpeAsdid, String useCloudBind, String region) {
        return devBindByQRCodeNative(qrCode, cpeAsdid, useCloudBind, region, mNativePointer);
    }

    /**
     * The devices array is passed whole; the native declaration names the fourth argument
     * cloudAccount, and only position and type link the two.
     */
    public int reqMoveDeviceUnderProjectAndReigon(String[] devices, String destProjectId, String destRegion, String cpeAsdid, VMSReqListener<Void> listener) {
        return reqMoveDeviceUnderProjectAndReigonNative(devices, destProjectId, destRegion, cpeAsdid, listener, mNativePointer);
    }

    public VMSSDKResponse<Void> moveDeviceUnderProjectAndReigon(String[] devices, String destProjectId, String destRegion, String cpeAsdid) {
        return moveDeviceUnderProjectAndReigonNative(devices, destProjectId, destRegion, cpeAsdid, mNativePointer);
    }

    public int reqBindDeviceByIP(String ip, String userName, int port, String appid, String cypher, int devType, VMSReqListener<String> listener) {
        return reqBindDeviceByIPNative(ip, userName, port, appid, cypher, devType, listener, mNativePointer);
    }

    public VMSSDKResponse<String> bindDeviceByIP(String ip, String userName, int port, String appid, String cypher, int devType) {
        return bindDeviceByIPNative(ip, userName, port, appid, cypher, devType, mNativePointer);
    }

    /**
     * Despite the req prefix, this method takes no listener and has no synchronous twin; it
     * returns the native int directly.
     */
    public int reqSoftApInit(String ssid, int timeout, int status) {
        return reqSoftApInitNative(ssid, timeout, status, mNativePointer);
    }

    public int reqDevReqScanWifi(VMSReqListener<ArrayList<CPEWifiScanResult>> listener) {
        return reqDevReqScanWifiNative(listener, mNativePointer);
    }

    public VMSSDKResponse<ArrayList<CPEWifiScanResult>> devReqScanWifi(VMSReqListener<ArrayList<CPEWifiScanResult>> listener) {
        return devReqScanWifiNative(mNativePointer);
    }

    /**
     * The native method takes the listener before the scan result, the reverse of this method's
     * parameters, so keep that order if either signature changes.
     */
    public int reqSendWifiInfo(CPEWifiScanResult ssid, VMSReqListener<VMSSDKSendWifiResult> listener) {
        return reqSendWifiInfoNative(listener, ssid, mNativePointer);
    }

    public VMSSDKResponse<VMSSDKSendWifiResult> sendWifiInfo(CPEWifiScanResult ssid) {
        return sendWifiInfoNative(ssid, mNativePointer);
    }

    /**
     * isMaster is an int, not a boolean, and is forwarded unchanged.
     */
    public int reqGetConnectStatus(int isMaster, VMSReqListener<Integer> listener) {
        return reqGetConnectStatusNative(isMaster, listener, mNativePointer);
    }

    public VMSSDKResponse<Integer> getConnectStatus(int isMaster) {
        return getConnectStatusNative(isMaster, mNativePointer);
    }

    /**
     * Each discovery call writes one debug log line before the native call; the synchronous form
     * below logs its own message.
     */
    public int reqDevDiscover(String serviceAddresses, VMSReqListener<ArrayList<VMSSDKDeviceBeanFromOnvif>> listener) {
        Log.d(TAG, "discover");
        return reqDevDiscoverNative(serviceAddresses, listener, mNativePointer);
    }

    public VMSSDKResponse<ArrayList<VMSSDKDeviceBeanFromOnvif>> devDiscover(String serviceAddresses) {
        Log.d(TAG, "Sync discover");
        return devDiscoverNative(serviceAddresses, mNativePointer);
    }

    public int reqGetDeviceQRCode(String cloudDeviceId, int deviceType, String cloudAccount, String region, VMSReqListener<String> listener) {
        return reqGetDeviceQRCodeNative(cloudDeviceId, deviceType, cloudAccount, region, listener, mNativePointer);
    }

    public VMSSDKResponse<String> getDeviceQRCode(String cloudDeviceId, int deviceType, String cloudAccount, String region) {
        return getDeviceQRCodeNative(cloudDeviceId, deviceType, cloudAccount, region, mNativePointer);
    }

    /**
     * This class loads no library of its own; these natives resolve against libraries already
     * loaded, such as those in VMSCloudSDK's static block, and calling one before that throws
     * UnsatisfiedLinkError.
     */
    private native VMSSDKResponse<ArrayList<VMSSDKDeviceBeanFromOnvif>> devDiscoverNative(String serviceAddresses, long nativePointer);

    private native int reqDevDiscoverNative(String serviceAddresses, VMSReqListener<ArrayList<VMSSDKDeviceBeanFromOnvif>> listener, long nativePointer);

    private native VMSSDKResponse<String> devBindByQRCodeNative(String qrCode, String cpeAsdid, String useCloudBind, String region, long nativePointer);

    private native int reqDevBindByQRCodeNative(String qrCode, String cpeAsdid, String useCloudBind, String region, VMSReqListener<String> listener, long nativePointer);

    private native VMSSDKResponse<ArrayList<CPEWifiScanResult>> devReqScanWifiNative(long nativePointer);

    private native int reqDevReqScanWifiNative(VMSReqListener<ArrayList<CPEWifiScanResult>> listener, long nativePointer);

    private native VMSSDKResponse<VMSSDKSendWifiResult> sendWifiInfoNative(CPEWifiScanResult ssid, long nativePointer);

    private native int reqSendWifiInfoNative(VMSReqListener<VMSSDKSendWifiResult> listener, CPEWifiScanResult ssid, long nativePointer);

    private native VMSSDKResponse<String> getDeviceQRCodeNative(String cloudDeviceId, int deviceType, String cloudAccount, String region, long nativePointer);

    private native int reqGetDeviceQRCodeNative(String cloudDeviceId, int deviceType, String cloudAccount, String region, VMSReqListener<String> listener, long nativePointer);

    private native VMSSDKResponse<Void> getDeviceStatusNative(String qrCode, String useCloudBind, long nativePointer);

    private native int reqGetDeviceStatusNative(String qrCode, String useCloudBind, VMSReqListener<Void> listener, long nativePointer);

    private native int onboardSetQRCodeNative(String qrCode, long nativePointer);

    private native VMSSDKResponse<Integer> getConnectStatusNative(int isMaster, long nativePointer);

    private native int reqGetConnectStatusNative(int isMaster, VMSReqListener<Integer> listener, long nativePointer);

    private native int onboardGetOnboardingTypeNative(String deviceId, long nativePointer);

    private native int onboardGetLedTypeNative(String deviceId, long nativePointer);

    private native byte[] audioConfigGeneratorNative(int timeout, String ssid, String passWord, String localIp, int devType, long nativePointer);

    private native int[] onGetDeviceStatusNative(long nativePointer);

    private native int reqSmartConfigNative(String ssid, String passWord, String cypher, String region, int timeout, VMSReqListener<Void> listener, long nativePointer);

    private native VMSSDKResponse<Void> smartConfigNative(String ssid, String passWord, String cypher, String region, int timeout, long nativePointer);

    /**
     * Parameter names in the native declarations differ from the public wrappers. JNI links by
     * method name and parameter types, so renaming a parameter is harmless, but renaming a method
     * or changing a type breaks linking.
     */
    private native VMSSDKResponse<Void> moveDeviceUnderProjectAndReigonNative(String[] deviceids, String toProjectId, String toRegion, String cloudAccount, long nativePointer);

    private native int reqMoveDeviceUnderProjectAndReigonNative(String[] deviceids, String toProjectId, String toRegion, String cloudAccount, VMSReqListener<Void> listener, long nativePointer);

    private native VMSSDKResponse<String> bindDeviceByIPNative(String ip, String userName, int port, String appid, String cypher, int devType, long nativePointer);

    private native int reqBindDeviceByIPNative(String ip, String userName, int port, String appid, String cypher, int devType, VMSReqListener<String> listener, long nativePointer);

    /**
     * reqSoftApInitNative is the only req-prefixed native without a listener parameter.
     */
    private native int reqSoftApInitNative(String ssid, int timeout, int status, long nativePointer);

}
