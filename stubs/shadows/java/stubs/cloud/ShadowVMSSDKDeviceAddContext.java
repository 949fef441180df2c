/*
 * Stands in for the device-add side of the SDK's native library (libvmscloudsdk): every native
 * method of VMSSDKDeviceAddContext, answered from CloudData. It shares the session of the SDK
 * context whose handle it was built with. Binding (by QR code or by IP) puts an unbound camera into
 * the root project of the session's current enterprise; moving puts it into a project's region.
 * Wi-Fi calls answer from the data's networks: an unknown network IPC_EC_NET_ERROR, a wrong
 * password IPC_EC_REJECTED.
 */
package stubs.cloud;

import com.jaltatia.vmscloudsdk.VMSSDKCommon;
import com.jaltatia.vmscloudsdk.VMSSDKCommon.ErrorCode;
import com.jaltatia.vmscloudsdk.VMSSDKDeviceAddContext;
import com.jaltatia.vmscloudsdk.bean.CPEWifiScanResult;
import com.jaltatia.vmscloudsdk.bean.VMSSDKDeviceBeanFromOnvif;
import com.jaltatia.vmscloudsdk.bean.VMSSDKSendWifiResult;
import com.jaltatia.vmscloudsdk.cloudctx.VMSReqListener;
import com.jaltatia.vmscloudsdk.cloudctx.VMSSDKResponse;

import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import stubs.cloud.ShadowVMSSDKContext.Refusal;
import stubs.cloud.ShadowVMSSDKContext.Session;

import static stubs.cloud.ShadowVMSSDKContext.answer;
import static stubs.cloud.ShadowVMSSDKContext.post;

/**
 * Each native call runs its work through answer (a direct reply) or post (a reply to the
 * listener), both from ShadowVMSSDKContext, and a thrown Refusal becomes the reply's error code.
 * Results come only from CloudData and the per-handle state; arguments such as region, timeout,
 * useCloudBind, appid, devType and isMaster are never read. The calls depend on each other through
 * that state. onboardSetQRCode or reqSoftApInit choose the camera whose name and address scanWifi
 * and sendWifi report. A successful sendWifi or smartConfig sets connectStatus to 1.
 * getDeviceStatus stores the pair that onGetDeviceStatus later returns.
 */
@Implements(value = VMSSDKDeviceAddContext.class, isInAndroidSdk = false)
public class ShadowVMSSDKDeviceAddContext {

    private static JSONObject cameraBy(String key, String value) {
        JSONObject camera = CloudData.find("cameras", key, value);
        if (camera == null) {
            throw new Refusal(ErrorCode.IPC_EC_DEV_NOT_FOUND);
        }
        return camera;
    }

    /** Binds the camera to the current enterprise; one bound to an enterprise of another account is refused. */
    private static String bind(long nativePointer, JSONObject camera) throws Exception {
        Session session = ShadowVMSSDKContext.session(nativePointer);
        String enterprise = ShadowVMSSDKContext.currentEnterprise(session);
        String owner = CloudData.enterpriseOf(camera);
        if (owner.isEmpty()) {
            camera.put("project", CloudData.find("enterprises", enterprise).optString("rootProject")).put("region", "");
        } else if (!session.reaches(owner)) {
            throw new Refusal(ErrorCode.IPC_EC_REJECTED);
        }
        return camera.optString("id");
    }

    private static String bindByIP(long nativePointer, String ip, String userName, int port, String cypher) throws Exception {
        JSONObject camera = cameraBy("ip", ip);
        if (!camera.optBoolean("online") || camera.optInt("port") != port) {
            throw new Refusal(ErrorCode.IPC_EC_TIMEOUT);
        }
        if (!VMSSDKCommon.IPC_DEV_DEFAULT_LOGIN_USR.equals(userName) || !camera.optString("password").equals(cypher)) {
            throw new Refusal(ErrorCode.IPC_EC_REJECTED);
        }
        return bind(nativePointer, camera);
    }

    private static Void move(long nativePointer, String[] deviceIds, String projectId, String regionId) throws Exception {
        Session session = ShadowVMSSDKContext.session(nativePointer);
        ShadowVMSSDKContext.project(session, projectId);
        if (!ShadowVMSSDKContext.region(session, regionId).optString("project").equals(projectId)) {
            throw new Refusal(ErrorCode.IPC_EC_GENERAL);
        }
        for (String id : deviceIds) {
            ShadowVMSSDKContext.device(nativePointer, id);
        }
        for (String id : deviceIds) {
            CloudData.camera(id).put("project", projectId).put("region", regionId);
        }
        return null;
    }

    /** The online cameras that are not bound yet. */
    private static ArrayList<VMSSDKDeviceBeanFromOnvif> discover() {
        ArrayList<VMSSDKDeviceBeanFromOnvif> found = new ArrayList<>();
        for (JSONObject c : CloudData.list("cameras")) {
            if (c.optBoolean("online") && CloudData.enterpriseOf(c).isEmpty()) {
                found.add(new VMSSDKDeviceBeanFromOnvif(c.optString("ip"), c.optInt("port"), c.optString("mac"),
                        c.optString("model"), c.optInt("category")));
            }
        }
        return found;
    }

    private static ArrayList<CPEWifiScanResult> scanWifi(long nativePointer) {
        JSONObject onboarding = CloudData.camera(String.valueOf(ShadowVMSSDKContext.state(nativePointer).onboardingId));
        ArrayList<CPEWifiScanResult> networks = new ArrayList<>();
        for (JSONObject w : CloudData.list("wifi")) {
            networks.add(new CPEWifiScanResult(w.optString("ssid"), w.optString("bssid"), w.optInt("rssi"), w.optInt("auth"),
                    w.optInt("encryption"), onboarding == null ? "" : onboarding.optString("name")));
        }
        return networks;
    }

    /** Checks the network and its password; the device then reports itself connected. */
    private static JSONObject joinWifi(long nativePointer, String ssid, String password) {
        JSONObject network = CloudData.find("wifi", "ssid", ssid);
        if (network == null) {
            throw new Refusal(ErrorCode.IPC_EC_NET_ERROR);
        }
        if (!network.optString("password").equals(password == null ? "" : password)) {
            throw new Refusal(ErrorCode.IPC_EC_REJECTED);
        }
        ShadowVMSSDKContext.state(nativePointer).connectStatus = 1;
        return network;
    }

    private static Void smartConfig(long nativePointer, String ssid, String password) {
        joinWifi(nativePointer, ssid, password);
        return null;
    }

    private static VMSSDKSendWifiResult sendWifi(long nativePointer, CPEWifiScanResult network) {
        joinWifi(nativePointer, network.getSsid(), network.getPassword());
        JSONObject onboarding = CloudData.camera(String.valueOf(ShadowVMSSDKContext.state(nativePointer).onboardingId));
        return new VMSSDKSendWifiResult(network.getSsid(), onboarding == null ? "" : onboarding.optString("ip"));
    }

    private static String deviceQRCode(long nativePointer, String deviceId) {
        return ShadowVMSSDKContext.device(nativePointer, deviceId).optString("qrCode");
    }

    /** Keeps {online, bound} of the camera for onGetDeviceStatus; an offline one answers IPC_EC_NET_ERROR. */
    private static Void deviceStatus(long nativePointer, String qrCode) {
        JSONObject camera = cameraBy("qrCode", qrCode);
        boolean online = camera.optBoolean("online");
        ShadowVMSSDKContext.state(nativePointer).deviceStatus =
                new int[]{online ? 1 : 0, CloudData.enterpriseOf(camera).isEmpty() ? 0 : 1};
        if (!online) {
            throw new Refusal(ErrorCode.IPC_EC_NET_ERROR);
        }
        return null;
    }

    private static int code(ShadowVMSSDKContext.Call<?> call) {
        return answer(call).getErrCode();
    }

    @Implementation
    protected VMSSDKResponse<ArrayList<VMSSDKDeviceBeanFromOnvif>> devDiscoverNative(String serviceAddresses, long nativePointer) {
        return answer(() -> discover());
    }

    @Implementation
    protected int reqDevDiscoverNative(String serviceAddresses, VMSReqListener<ArrayList<VMSSDKDeviceBeanFromOnvif>> listener, long nativePointer) {
        return post(listener, () -> discover());
    }

    @Implementation
    protected VMSSDKResponse<String> devBindByQRCodeNative(String qrCode, String cpeAsdid, String useCloudBind, String region, long nativePointer) {
        return answer(() -> bind(nativePointer, cameraBy("qrCode", qrCode)));
    }

    @Implementation
    protected int reqDevBindByQRCodeNative(String qrCode, String cpeAsdid, String useCloudBind, String region,
                                           VMSReqListener<String> listener, long nativePointer) {
        return post(listener, () -> bind(nativePointer, cameraBy("qrCode", qrCode)));
    }

    @Implementation
    protected VMSSDKResponse<ArrayList<CPEWifiScanResult>> devReqScanWifiNative(long nativePointer) {
        return answer(() -> scanWifi(nativePointer));
    }

    @Implementation
    protected int reqDevReqScanWifiNative(VMSReqListener<ArrayList<CPEWifiScanResult>> listener, long nativePointer) {
        return post(listener, () -> scanWifi(nativePointer));
    }

    @Implementation
    protected VMSSDKResponse<VMSSDKSendWifiResult> sendWifiInfoNative(CPEWifiScanResult ssid, long nativePointer) {
        return answer(() -> sendWifi(nativePointer, ssid));
    }

    @Implementation
    protected int reqSendWifiInfoNative(VMSReqListener<VMSSDKSendWifiResult> listener, CPEWifiScanResult ssid, long nativePointer) {
        return post(listener, () -> sendWifi(nativePointer, ssid));
    }

    @Implementation
    protected VMSSDKResponse<String> getDeviceQRCodeNative(String cloudDeviceId, int deviceType, String cloudAccount, String region, long nativePointer) {
        return answer(() -> deviceQRCode(nativePointer, cloudDeviceId));
    }

    @Implementation
    protected int reqGetDeviceQRCodeNative(String cloudDeviceId, int deviceType, String cloudAccount, String region,
                                           VMSReqListener<String> listener, long nativePointer) {
        return post(listener, () -> deviceQRCode(nativePointer, cloudDeviceId));
    }

    @Implementation
    protected VMSSDKResponse<Void> getDeviceStatusNative(String qrCode, String useCloudBind, long nativePointer) {
        return answer(() -> deviceStatus(nativePointer, qrCode));
    }

    @Implementation
    protected int reqGetDeviceStatusNative(String qrCode, String useCloudBind, VMSReqListener<Void> listener, long nativePointer) {
        return post(listener, () -> deviceStatus(nativePointer, qrCode));
    }

    /** The camera of this QR code becomes the one being onboarded. */
    @Implementation
    protected int onboardSetQRCodeNative(String qrCode, long nativePointer) {
        return code(() -> ShadowVMSSDKContext.state(nativePointer).onboardingId = cameraBy("qrCode", qrCode).optString("id"));
    }

    /** 1 once a network was sent (or smart-configured) successfully, else 0. */
    @Implementation
    protected VMSSDKResponse<Integer> getConnectStatusNative(int isMaster, long nativePointer) {
        return answer(() -> ShadowVMSSDKContext.state(nativePointer).connectStatus);
    }

    @Implementation
    protected int reqGetConnectStatusNative(int isMaster, VMSReqListener<Integer> listener, long nativePointer) {
        return post(listener, () -> ShadowVMSSDKContext.state(nativePointer).connectStatus);
    }

    /** The camera's onboarding type from the data, or IPC_EC_DEV_NOT_FOUND. */
    @Implementation
    protected int onboardGetOnboardingTypeNative(String deviceId, long nativePointer) {
        VMSSDKResponse<Integer> type = answer(() -> cameraBy("id", deviceId).optInt("onboarding"));
        return type.getErrCode() == ErrorCode.IPC_EC_OK ? type.getData() : type.getErrCode();
    }

    @Implementation
    protected int onboardGetLedTypeNative(String deviceId, long nativePointer) {
        VMSSDKResponse<Integer> type = answer(() -> cameraBy("id", deviceId).optInt("led"));
        return type.getErrCode() == ErrorCode.IPC_EC_OK ? type.getData() : type.getErrCode();
    }

    /**
     * Sound-wave payload: length and UTF-8 bytes of the network name, then of the password, then
     * one checksum byte (sum of the bytes before it).
     */
    @Implementation
    protected byte[] audioConfigGeneratorNative(int timeout, String ssid, String passWord, String localIp, int devType, long nativePointer) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (String part : new String[]{ssid, passWord}) {
            byte[] bytes = part.getBytes(StandardCharsets.UTF_8);
            out.write(bytes.length);
            out.write(bytes, 0, bytes.length);
        }
        int sum = 0;
        for (byte b : out.toByteArray()) {
            sum += b & 0xFF;
        }
        out.write(sum);
        return out.toByteArray();
    }

    /** {online, bound} of the camera last asked about with getDeviceStatus; empty before. */
    @Implementation
    protected int[] onGetDeviceStatusNative(long nativePointer) {
        return answer(() -> ShadowVMSSDKContext.state(nativePointer).deviceStatus).getData();
    }

    @Implementation
    protected int reqSmartConfigNative(String ssid, String passWord, String cypher, String region, int timeout,
                                       VMSReqListener<Void> listener, long nativePointer) {
        return post(listener, () -> smartConfig(nativePointer, ssid, passWord));
    }

    @Implementation
    protected VMSSDKResponse<Void> smartConfigNative(String ssid, String passWord, String cypher, String region, int timeout, long nativePointer) {
        return answer(() -> smartConfig(nativePointer, ssid, passWord));
    }

    @Implementation
    protected VMSSDKResponse<Void> moveDeviceUnderProjectAndReigonNative(String[] deviceids, String toProjectId, String toRegion,
                                                                         String cloudAccount, long nativePointer) {
        return answer(() -> move(nativePointer, deviceids, toProjectId, toRegion));
    }

    @Implementation
    protected int reqMoveDeviceUnderProjectAndReigonNative(String[] deviceids, String toProjectId, String toRegion, String cloudAccount,
                                                           VMSReqListener<Void> listener, long nativePointer) {
        return post(listener, () -> move(nativePointer, deviceids, toProjectId, toRegion));
    }

    @Implementation
    protected VMSSDKResponse<String> bindDeviceByIPNative(String ip, String userName, int port, String appid, String cypher,
                                                          int devType, long nativePointer) {
        return answer(() -> bindByIP(nativePointer, ip, userName, port, cypher));
    }

    @Implementation
    protected int reqBindDeviceByIPNative(String ip, String userName, int port, String appid, String cypher, int devType,
                                          VMSReqListener<String> listener, long nativePointer) {
        return post(listener, () -> bindByIP(nativePointer, ip, userName, port, cypher));
    }

    /** The camera whose access point has this name becomes the one being onboarded. */
    @Implementation
    protected int reqSoftApInitNative(String ssid, int timeout, int status, long nativePointer) {
        return code(() -> ShadowVMSSDKContext.state(nativePointer).onboardingId = cameraBy("softAp", ssid).optString("id"));
    }
}
