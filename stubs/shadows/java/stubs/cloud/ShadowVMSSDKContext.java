/*
 * Stands in for the context side of the SDK's native library (libvmscloudsdk): every native method
 * of VMSSDKContext, answered from CloudData and from the state kept there. Each req…Native answers
 * on a worker thread through its listener. A context handle has a session: the logged-in account,
 * its current enterprise and project. Refusals answer VMSSDKCommon.ErrorCode values: not logged in
 * or no current enterprise IPC_EC_PERMISSION, refused login IPC_EC_REJECTED, unknown or foreign
 * device IPC_EC_DEV_NOT_FOUND, unknown project, region, enterprise or preset IPC_EC_GENERAL, device
 * offline IPC_EC_NET_ERROR, hardware missing IPC_EC_NOT_SUPPORTED. Preset operations: 0 go to,
 * 1 add, 2 delete, 3 rename.
 */
package stubs.cloud;

import com.jaltatia.vmscloudsdk.VMSSDKCommon.ErrorCode;
import com.jaltatia.vmscloudsdk.VMSSDKContext;
import com.jaltatia.vmscloudsdk.VMSSDKPlayer;
import com.jaltatia.vmscloudsdk.bean.DeviceStorageInfo;
import com.jaltatia.vmscloudsdk.bean.VMSAudioCapability;
import com.jaltatia.vmscloudsdk.bean.VMSDeviceMicrophoneInfo;
import com.jaltatia.vmscloudsdk.bean.VMSDeviceModuleSpec;
import com.jaltatia.vmscloudsdk.bean.VMSDeviceSpeakerInfo;
import com.jaltatia.vmscloudsdk.bean.VMSSDKAudioConfig;
import com.jaltatia.vmscloudsdk.bean.VMSSDKDevice;
import com.jaltatia.vmscloudsdk.bean.VMSSDKDeviceInfo;
import com.jaltatia.vmscloudsdk.bean.VMSSDKEnterprise;
import com.jaltatia.vmscloudsdk.bean.VMSSDKLineCrossingDetectSetting;
import com.jaltatia.vmscloudsdk.bean.VMSSDKLineCrossingRegionInfo;
import com.jaltatia.vmscloudsdk.bean.VMSSDKLinkageCapability;
import com.jaltatia.vmscloudsdk.bean.VMSSDKMicAudioConfig;
import com.jaltatia.vmscloudsdk.bean.VMSSDKPreset;
import com.jaltatia.vmscloudsdk.bean.VMSSDKProject;
import com.jaltatia.vmscloudsdk.bean.VMSSDKRecordPlan;
import com.jaltatia.vmscloudsdk.bean.VMSSDKRegion;
import com.jaltatia.vmscloudsdk.bean.VMSSDKSearchVideoResult;
import com.jaltatia.vmscloudsdk.bean.VMSSDKSearchYearResult;
import com.jaltatia.vmscloudsdk.bean.VMSSDKSmartDetectRegionInfo;
import com.jaltatia.vmscloudsdk.bean.VMSSDKSmartDetectSetting;
import com.jaltatia.vmscloudsdk.bean.VMSSDKSmartMsgPushCapability;
import com.jaltatia.vmscloudsdk.bean.VMSSDKStorageList;
import com.jaltatia.vmscloudsdk.cloudctx.VMSReqListener;
import com.jaltatia.vmscloudsdk.cloudctx.VMSSDKResponse;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

@Implements(value = VMSSDKContext.class, isInAndroidSdk = false)
public class ShadowVMSSDKContext {
    private static final Map<Long, Session> SESSIONS = new HashMap<>();
    private static final Map<String, Detection> INTRUSION = new HashMap<>();
    private static final Map<String, Detection> LINE_CROSSING = new HashMap<>();
    private static final AtomicLong HANDLES = new AtomicLong(0x5000);
    private static final AtomicInteger REQUEST_IDS = new AtomicInteger();
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "cloud-stand-in");
        thread.setDaemon(true);
        return thread;
    });

    /** What a context handle knows; the device-add context shares it. */
    static final class Session {
        JSONObject account;
        String enterpriseId;
        String projectId;
        int syncStatus;
        String onboardingId;
        int[] deviceStatus = new int[0];
        int connectStatus;

        boolean reaches(String enterpriseId) {
            return CloudData.contains(account.optJSONArray("enterprises"), enterpriseId);
        }
    }

    /** Settings of one detection kind of one camera. */
    static final class Detection {
        boolean enable;
        boolean led;
        boolean light;
        boolean sound;
        boolean push;
        int sensitivity = 50;
        List<?> regions = new ArrayList<>();
        List<VMSSDKRecordPlan> plans = new ArrayList<>();
    }

    static final class Refusal extends RuntimeException {
        final int code;

        Refusal(int code) {
            super("error " + code);
            this.code = code;
        }
    }

    interface Call<T> {
        T run() throws Exception;
    }

    /** Runs a call under the cloud's lock; a refusal becomes its error code. */
    static <T> VMSSDKResponse<T> answer(Call<T> call) {
        synchronized (CloudData.class) {
            try {
                return new VMSSDKResponse<>(ErrorCode.IPC_EC_OK, call.run());
            } catch (Refusal refusal) {
                return new VMSSDKResponse<>(refusal.code, null);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Answers on the worker thread; returns the request's id. */
    static <T> int post(VMSReqListener<T> listener, Call<T> call) {
        WORKER.execute(() -> listener.callBack(answer(call)));
        return REQUEST_IDS.incrementAndGet();
    }

    /** The handle's session, whether logged in or not. */
    static Session state(long contextPtr) {
        synchronized (SESSIONS) {
            Session session = SESSIONS.get(contextPtr);
            if (session == null) {
                throw new Refusal(ErrorCode.IPC_EC_GENERAL);
            }
            return session;
        }
    }

    /** The handle's session with a logged-in account. */
    static Session session(long contextPtr) {
        Session session = state(contextPtr);
        if (session.account == null) {
            throw new Refusal(ErrorCode.IPC_EC_PERMISSION);
        }
        return session;
    }

    static String currentEnterprise(Session session) {
        if (session.enterpriseId == null) {
            throw new Refusal(ErrorCode.IPC_EC_PERMISSION);
        }
        return session.enterpriseId;
    }

    /** A camera of the account's enterprises. */
    static JSONObject device(long contextPtr, String deviceId) {
        Session session = session(contextPtr);
        JSONObject camera = CloudData.camera(deviceId);
        if (camera == null || !session.reaches(CloudData.enterpriseOf(camera))) {
            throw new Refusal(ErrorCode.IPC_EC_DEV_NOT_FOUND);
        }
        return camera;
    }

    /** A camera of the account's enterprises that is online. */
    static JSONObject online(long contextPtr, String deviceId) {
        JSONObject camera = device(contextPtr, deviceId);
        if (!camera.optBoolean("online")) {
            throw new Refusal(ErrorCode.IPC_EC_NET_ERROR);
        }
        return camera;
    }

    /** The camera, if its module spec has one of these parts. */
    static JSONObject having(JSONObject camera, String... parts) {
        for (String part : parts) {
            if (camera.optJSONObject("spec").optInt(part) > 0) {
                return camera;
            }
        }
        throw new Refusal(ErrorCode.IPC_EC_NOT_SUPPORTED);
    }

    static JSONObject project(Session session, String projectId) {
        JSONObject project = CloudData.find("projects", projectId);
        if (project == null || !session.reaches(project.optString("enterprise"))) {
            throw new Refusal(ErrorCode.IPC_EC_GENERAL);
        }
        return project;
    }

    static JSONObject region(Session session, String regionId) {
        JSONObject region = CloudData.find("regions", regionId);
        if (region == null) {
            throw new Refusal(ErrorCode.IPC_EC_GENERAL);
        }
        project(session, region.optString("project"));
        return region;
    }

    // ---------------------------------------------------------------- rules

    private static Void login(long contextPtr, String username, String password) {
        Session session = state(contextPtr);
        JSONObject account = CloudData.find("accounts", "user", username);
        session.account = null;
        session.enterpriseId = null;
        session.projectId = null;
        if (account == null || !account.optString("password").equals(password)) {
            throw new Refusal(ErrorCode.IPC_EC_REJECTED);
        }
        session.account = account;
        return null;
    }

    private static List<VMSSDKEnterprise> enterprises(long contextPtr) {
        List<VMSSDKEnterprise> list = new ArrayList<>();
        JSONArray ids = session(contextPtr).account.optJSONArray("enterprises");
        for (int i = 0; i < ids.length(); i++) {
            JSONObject e = CloudData.find("enterprises", ids.optString(i));
            JSONObject root = CloudData.find("projects", e.optString("rootProject"));
            list.add(new VMSSDKEnterprise(e.optString("id"), e.optString("code"), e.optString("name"),
                    root.optString("id"), root.optString("name"), "", e.optBoolean("owner")));
        }
        return list;
    }

    private static Void setCurrentProject(long contextPtr, String projectId) {
        Session session = session(contextPtr);
        session.projectId = project(session, projectId).optString("id");
        return null;
    }

    private static List<VMSSDKProject> projects(Session session, String parentId) {
        List<VMSSDKProject> list = new ArrayList<>();
        for (JSONObject p : CloudData.list("projects")) {
            if (p.optString("parent").equals(parentId) && session.reaches(p.optString("enterprise"))) {
                list.add(new VMSSDKProject(p.optString("id"), p.optString("name")));
            }
        }
        return list;
    }

    private static List<VMSSDKProject> rootProjects(long contextPtr) {
        Session session = session(contextPtr);
        JSONObject root = project(session, CloudData.find("enterprises", currentEnterprise(session)).optString("rootProject"));
        return new ArrayList<>(Arrays.asList(new VMSSDKProject(root.optString("id"), root.optString("name"))));
    }

    private static List<VMSSDKProject> childrenProjects(long contextPtr, String parentId) {
        Session session = session(contextPtr);
        project(session, parentId);
        return projects(session, parentId);
    }

    private static VMSSDKProject addProject(long contextPtr, String parentId, String name) throws Exception {
        JSONObject parent = project(session(contextPtr), parentId);
        JSONObject project = new JSONObject().put("id", CloudData.nextId("projects")).put("name", name)
                .put("parent", parentId).put("enterprise", parent.optString("enterprise"));
        CloudData.add("projects", project);
        return new VMSSDKProject(project.optString("id"), name);
    }

    /** The account gains the project's enterprise; answers how many accounts have a role there. */
    private static Integer addRole(long contextPtr, String projectId, String accountId, String roleId) throws Exception {
        JSONObject project = project(session(contextPtr), projectId);
        JSONObject account = CloudData.find("accounts", "user", accountId);
        if (account == null) {
            throw new Refusal(ErrorCode.IPC_EC_GENERAL);
        }
        if (!CloudData.contains(account.optJSONArray("enterprises"), project.optString("enterprise"))) {
            account.optJSONArray("enterprises").put(project.optString("enterprise"));
        }
        if (!project.has("roles")) {
            project.put("roles", new JSONObject());
        }
        project.getJSONObject("roles").put(accountId, roleId);
        return project.getJSONObject("roles").length();
    }

    private static Void createAccount(long contextPtr, String user, String password, ArrayList<Integer> projectIds) throws Exception {
        Session session = session(contextPtr);
        if (CloudData.find("accounts", "user", user) != null) {
            throw new Refusal(ErrorCode.IPC_EC_REJECTED);
        }
        JSONArray enterprises = new JSONArray();
        for (Integer id : projectIds) {
            String enterprise = project(session, String.valueOf(id)).optString("enterprise");
            if (!CloudData.contains(enterprises, enterprise)) {
                enterprises.put(enterprise);
            }
        }
        CloudData.add("accounts", new JSONObject().put("user", user).put("password", password).put("enterprises", enterprises));
        return null;
    }

    private static boolean hasCameras(String regionId) {
        for (JSONObject camera : CloudData.list("cameras")) {
            if (camera.optString("region").equals(regionId)) {
                return true;
            }
        }
        for (JSONObject child : CloudData.list("regions")) {
            if (child.optString("parent").equals(regionId) && hasCameras(child.optString("id"))) {
                return true;
            }
        }
        return false;
    }

    private static List<VMSSDKRegion> regions(String projectId, String parentId, boolean notEmpty) {
        List<VMSSDKRegion> list = new ArrayList<>();
        for (JSONObject r : CloudData.list("regions")) {
            if ((projectId == null || r.optString("project").equals(projectId)) && r.optString("parent").equals(parentId)
                    && (!notEmpty || hasCameras(r.optString("id")))) {
                list.add(new VMSSDKRegion(r.optString("id"), r.optString("name")));
            }
        }
        return list;
    }

    private static List<VMSSDKRegion> rootRegions(long contextPtr, String projectId, boolean notEmpty) {
        project(session(contextPtr), projectId);
        return regions(projectId, "", notEmpty);
    }

    private static List<VMSSDKRegion> childrenRegions(long contextPtr, String regionId, boolean notEmpty) {
        region(session(contextPtr), regionId);
        return regions(null, regionId, notEmpty);
    }

    private static VMSSDKDevice toDevice(JSONObject camera) {
        return new VMSSDKDevice(camera.optString("id"), camera.optString("channel"), camera.optString("name"));
    }

    /** Cameras right in the region; "preview" keeps the online ones, "playback" those with disks. */
    private static List<VMSSDKDevice> devices(long contextPtr, String regionId, String use) {
        region(session(contextPtr), regionId);
        List<VMSSDKDevice> list = new ArrayList<>();
        for (JSONObject camera : CloudData.list("cameras")) {
            if (camera.optString("region").equals(regionId)
                    && (!use.equals("preview") || camera.optBoolean("online"))
                    && (!use.equals("playback") || camera.optJSONArray("storage").length() > 0)) {
                list.add(toDevice(camera));
            }
        }
        return list;
    }

    private static void subtree(String regionId, List<String> ids) {
        ids.add(regionId);
        for (JSONObject child : CloudData.list("regions")) {
            if (child.optString("parent").equals(regionId)) {
                subtree(child.optString("id"), ids);
            }
        }
    }

    /** Cameras of the region and of the regions under it, of the categories asked for. */
    private static List<VMSSDKDevice> devicesInRegion(long contextPtr, String regionId, ArrayList<Integer> categories) {
        region(session(contextPtr), regionId);
        List<String> ids = new ArrayList<>();
        subtree(regionId, ids);
        List<VMSSDKDevice> list = new ArrayList<>();
        for (JSONObject camera : CloudData.list("cameras")) {
            if (ids.contains(camera.optString("region")) && categories.contains(camera.optInt("category"))) {
                list.add(toDevice(camera));
            }
        }
        return list;
    }

    private static VMSSDKDeviceInfo details(long contextPtr, String deviceId) {
        JSONObject c = device(contextPtr, deviceId);
        return new VMSSDKDeviceInfo("device", c.optInt("category") == 0 ? "IPC" : "NVR", c.optString("model"),
                c.optString("project"), c.optString("region"), c.optString("channel"), c.optString("firmware"),
                c.optString("hardware"), c.optString("ethernet"), c.optString("ip"), c.optBoolean("online") ? 1 : 0,
                Integer.parseInt(c.optString("channel")), c.optString("protocol"), false);
    }

    private static Void rename(long contextPtr, String deviceId, String nickname) throws Exception {
        device(contextPtr, deviceId).put("name", nickname);
        return null;
    }

    private static ArrayList<DeviceStorageInfo> disks(JSONObject camera) {
        ArrayList<DeviceStorageInfo> disks = new ArrayList<>();
        for (JSONObject d : CloudData.items(camera.optJSONArray("storage"))) {
            disks.add(new DeviceStorageInfo(d.optString("name"), DeviceStorageInfo.TYPE_RW_ATTR_RW, d.optInt("status"),
                    d.optLong("free"), d.optLong("total"), DeviceStorageInfo.DISK_DETECT_STATUS_NORMAL, 0, 0, 0,
                    camera.optBoolean("loop"), false));
        }
        return disks;
    }

    private static List<VMSSDKStorageList> storageById(long contextPtr, ArrayList<Long> ids) {
        List<VMSSDKStorageList> list = new ArrayList<>();
        for (Long id : ids) {
            list.add(new VMSSDKStorageList(id, disks(device(contextPtr, String.valueOf(id)))));
        }
        return list;
    }

    /** The session's sync status: 0 never synced, 1 last sync done, 2 last sync failed. */
    private static Void sync(long contextPtr, String deviceId) {
        Session session = session(contextPtr);
        session.syncStatus = 2;
        online(contextPtr, deviceId);
        session.syncStatus = 1;
        return null;
    }

    private static VMSDeviceModuleSpec moduleSpec(long contextPtr, String deviceId) {
        JSONObject s = device(contextPtr, deviceId).optJSONObject("spec");
        return new VMSDeviceModuleSpec(s.optInt("motor"), s.optInt("ptz"), s.optInt("alarm"), s.optInt("audio"),
                s.optInt("speaker"), s.optInt("microphone"));
    }

    private static VMSAudioCapability audioCapability(long contextPtr, String deviceId, boolean input, boolean output) {
        JSONObject audio = having(device(contextPtr, deviceId), "audio").optJSONObject("audio");
        JSONObject m = audio.optJSONObject("microphone");
        VMSDeviceMicrophoneInfo microphone = input ? new VMSDeviceMicrophoneInfo(CloudData.ints(m.optJSONArray("rates")),
                m.optInt("channels"), new int[0], new int[0], m.optInt("volume"), m.optInt("mute"), m.optInt("vad"), 0, 0,
                m.optInt("aec")) : null;
        VMSDeviceSpeakerInfo speaker = output
                ? new VMSDeviceSpeakerInfo(CloudData.ints(audio.optJSONObject("speaker").optJSONArray("rates"))) : null;
        return new VMSAudioCapability(microphone, speaker);
    }

    /** Every recording of the local day holding the time given, page by page from page 0. */
    private static List<VMSSDKSearchVideoResult> searchVideo(long contextPtr, String deviceId, long startTime, int page, int pageSize) {
        JSONObject camera = online(contextPtr, deviceId);
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(startTime * 1000);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        long midnight = day.getTimeInMillis() / 1000;
        List<VMSSDKSearchVideoResult> all = new ArrayList<>();
        for (JSONObject r : CloudData.items(camera.optJSONArray("recordings"))) {
            all.add(new VMSSDKSearchVideoResult(midnight + r.optLong("start"), midnight + r.optLong("end")));
        }
        int from = Math.min(page * pageSize, all.size());
        return new ArrayList<>(all.subList(from, Math.min(from + pageSize, all.size())));
    }

    private static List<VMSSDKSearchYearResult> searchYear(long contextPtr, String deviceId, int year, int month) {
        JSONObject camera = online(contextPtr, deviceId);
        if (month < 1 || month > 12) {
            throw new Refusal(ErrorCode.IPC_EC_RVAL);
        }
        Calendar first = Calendar.getInstance();
        first.set(year, month - 1, 1);
        List<VMSSDKSearchYearResult> days = new ArrayList<>();
        for (int day = 1; camera.optJSONArray("recordings").length() > 0 && day <= first.getActualMaximum(Calendar.DAY_OF_MONTH); day++) {
            days.add(new VMSSDKSearchYearResult(year, month, day));
        }
        return days;
    }

    /** A move (direction in degrees) or, with no direction, a stop; the camera keeps the last direction. */
    private static Void motor(long contextPtr, String deviceId, Integer direction, String... parts) throws Exception {
        JSONObject camera = having(online(contextPtr, deviceId), parts).put("moving", direction != null);
        if (direction != null) {
            camera.put("direction", direction.intValue());
        }
        return null;
    }

    private static List<VMSSDKPreset> presets(JSONObject camera) {
        List<VMSSDKPreset> list = new ArrayList<>();
        for (JSONObject p : CloudData.items(camera.optJSONArray("presets"))) {
            list.add(new VMSSDKPreset(p.optInt("id"), p.optString("name")));
        }
        return list;
    }

    private static List<VMSSDKPreset> allPresets(long contextPtr, String deviceId) {
        return presets(having(online(contextPtr, deviceId), "ptz", "motor"));
    }

    /** Operation 0 goes to the preset, 1 adds one with the next id, 2 deletes, 3 renames. */
    private static List<VMSSDKPreset> operatePreset(long contextPtr, String deviceId, String presetId, int type, String name) throws Exception {
        JSONObject camera = having(online(contextPtr, deviceId), "ptz", "motor");
        JSONArray presets = camera.optJSONArray("presets");
        if (type == 1) {
            int next = 1;
            for (VMSSDKPreset p : presets(camera)) {
                next = Math.max(next, p.getPresetId() + 1);
            }
            presets.put(new JSONObject().put("id", next).put("name", name));
            return presets(camera);
        }
        for (int i = 0; i < presets.length(); i++) {
            if (String.valueOf(presets.getJSONObject(i).optInt("id")).equals(presetId)) {
                if (type == 0) {
                    camera.put("position", presetId);
                } else if (type == 2) {
                    presets.remove(i);
                } else if (type == 3) {
                    presets.getJSONObject(i).put("name", name);
                } else {
                    throw new Refusal(ErrorCode.IPC_EC_NOT_SUPPORTED);
                }
                return presets(camera);
            }
        }
        throw new Refusal(ErrorCode.IPC_EC_GENERAL);
    }

    private static int setCurrentEnterprise(long contextPtr, String enterpriseId) {
        return answer(() -> {
            Session session = session(contextPtr);
            if (!session.reaches(enterpriseId)) {
                throw new Refusal(ErrorCode.IPC_EC_PERMISSION);
            }
            session.enterpriseId = enterpriseId;
            session.projectId = CloudData.find("enterprises", enterpriseId).optString("rootProject");
            return null;
        }).getErrCode();
    }

    private static Void put(JSONObject target, String key, Object value) throws Exception {
        target.put(key, value);
        return null;
    }

    private static VMSSDKAudioConfig audioConfig(long contextPtr, String deviceId, boolean input, boolean output) {
        JSONObject audio = having(online(contextPtr, deviceId), "audio").optJSONObject("audio");
        JSONObject m = audio.optJSONObject("microphone");
        return new VMSSDKAudioConfig(input ? new VMSSDKMicAudioConfig(String.valueOf(m.optJSONArray("rates").optInt(0)),
                m.optInt("channels"), m.optInt("volume"), m.optInt("mute")) : null,
                output ? audio.optJSONObject("speaker").optInt("volume") : -1);
    }

    private static Void setVolume(long contextPtr, String deviceId, String part, int volume) throws Exception {
        return put(having(online(contextPtr, deviceId), part).optJSONObject("audio").optJSONObject(part), "volume", volume);
    }

    private static String deviceIdByQRCode(long contextPtr, String hwId, String vidPid) {
        session(contextPtr);
        for (JSONObject camera : CloudData.list("cameras")) {
            if (camera.optString("hwId").equals(hwId) && camera.optString("vidPid").equals(vidPid)) {
                return camera.optString("id");
            }
        }
        throw new Refusal(ErrorCode.IPC_EC_DEV_NOT_FOUND);
    }

    /** The camera, if it has disks. */
    private static JSONObject withDisks(long contextPtr, String deviceId) {
        JSONObject camera = online(contextPtr, deviceId);
        if (camera.optJSONArray("storage").length() == 0) {
            throw new Refusal(ErrorCode.IPC_EC_NOT_SUPPORTED);
        }
        return camera;
    }

    /** Formats every disk, or those named in the comma-separated list: all their space is free. */
    private static Void formatSD(long contextPtr, String deviceId, int formatAll, String diskIds) throws Exception {
        List<String> names = Arrays.asList(String.valueOf(diskIds).split(","));
        boolean formatted = false;
        for (JSONObject disk : CloudData.items(withDisks(contextPtr, deviceId).optJSONArray("storage"))) {
            if (formatAll != 0 || names.contains(disk.optString("name"))) {
                disk.put("free", disk.optLong("total")).put("status", DeviceStorageInfo.STATUS_NORMAL);
                formatted = true;
            }
        }
        if (!formatted) {
            throw new Refusal(ErrorCode.IPC_EC_GENERAL);
        }
        return null;
    }

    /** Start (0) answers the alarm's length in seconds; stop (1) ends it and answers 0. */
    private static Integer manualAlarm(long contextPtr, String deviceId, int reqType) throws Exception {
        JSONObject camera = having(online(contextPtr, deviceId), "alarm");
        int seconds = reqType == 0 ? camera.optInt("alarmSeconds") : 0;
        camera.put("alarmUntil", System.currentTimeMillis() + seconds * 1000L);
        return seconds;
    }

    /** The camera's settings of a detection kind, if it can push that event type. */
    private static Detection detection(long contextPtr, String deviceId, Map<String, Detection> kind) {
        JSONObject camera = online(contextPtr, deviceId);
        int eventType = kind == INTRUSION ? 2 : 4;
        if ((camera.optLong("push") >> eventType & 1) == 0) {
            throw new Refusal(ErrorCode.IPC_EC_NOT_SUPPORTED);
        }
        if (!kind.containsKey(deviceId)) {
            kind.put(deviceId, new Detection());
        }
        return kind.get(deviceId);
    }

    private static VMSSDKSmartDetectSetting intrusionSetting(long contextPtr, String deviceId) {
        Detection d = detection(contextPtr, deviceId, INTRUSION);
        @SuppressWarnings("unchecked")
        ArrayList<VMSSDKSmartDetectRegionInfo> regions = new ArrayList<>((List<VMSSDKSmartDetectRegionInfo>) d.regions);
        return new VMSSDKSmartDetectSetting(regions, d.enable, d.led, d.light, d.sound, d.push, d.sensitivity, new ArrayList<>(d.plans));
    }

    private static VMSSDKLineCrossingDetectSetting lineCrossingSetting(long contextPtr, String deviceId) {
        Detection d = detection(contextPtr, deviceId, LINE_CROSSING);
        @SuppressWarnings("unchecked")
        ArrayList<VMSSDKLineCrossingRegionInfo> regions = new ArrayList<>((List<VMSSDKLineCrossingRegionInfo>) d.regions);
        return new VMSSDKLineCrossingDetectSetting(regions, d.push, d.enable, d.sound, d.light, 0, 1, new ArrayList<>(d.plans));
    }

    private static Void detectionSwitch(long contextPtr, String deviceId, Map<String, Detection> kind, int enable) {
        detection(contextPtr, deviceId, kind).enable = enable != 0;
        return null;
    }

    private static Void alarmType(long contextPtr, String deviceId, Map<String, Detection> kind, int led, int light, int voice, int picture) {
        Detection d = detection(contextPtr, deviceId, kind);
        d.led = led != 0;
        d.light = light != 0;
        d.sound = voice != 0;
        d.push = picture != 0;
        return null;
    }

    /** The flag says whether the list replaces the kept one; the sensitivity is always kept. */
    private static Void detectionRegions(long contextPtr, String deviceId, Map<String, Detection> kind, int putList,
                                         int sensitivity, int size, List<?> regions) {
        Detection d = detection(contextPtr, deviceId, kind);
        d.sensitivity = sensitivity;
        if (putList != 0) {
            d.regions = new ArrayList<>(regions.subList(0, size));
        }
        return null;
    }

    private static Void schedule(long contextPtr, String deviceId, Map<String, Detection> kind, int size, List<VMSSDKRecordPlan> plans) {
        detection(contextPtr, deviceId, kind).plans = new ArrayList<>(plans.subList(0, size));
        return null;
    }

    private static VMSSDKSmartMsgPushCapability pushCapability(long contextPtr, String deviceId) {
        return new VMSSDKSmartMsgPushCapability(device(contextPtr, deviceId).optLong("push"));
    }

    /** Each flag asks for one capability (sound, light, push); one not asked for reads 0. */
    private static VMSSDKLinkageCapability linkageCapability(long contextPtr, String deviceId, int isA, int isB, int isC) {
        JSONObject l = device(contextPtr, deviceId).optJSONObject("linkage");
        return new VMSSDKLinkageCapability(isA != 0 ? l.optLong("sound") : 0, isB != 0 ? l.optLong("light") : 0,
                isC != 0 ? l.optLong("push") : 0);
    }

    private static Integer storageLoop(long contextPtr, String deviceId) {
        return withDisks(contextPtr, deviceId).optBoolean("loop") ? 1 : 0;
    }

    // ---------------------------------------------------------------- natives

    @Implementation
    protected long initContextNative(String phoneModel, String osVer, String osBuild, String appName,
                                     String appVer, String appVerCode, String uuid, String imei, String extra) {
        long handle = HANDLES.incrementAndGet();
        synchronized (SESSIONS) {
            SESSIONS.put(handle, new Session());
        }
        return handle;
    }

    @Implementation
    protected void destroySDKContextNative(long contextPtr) {
        synchronized (SESSIONS) {
            SESSIONS.remove(contextPtr);
        }
    }

    @Implementation
    protected int enableAsyncCallNative(long contextPtr) {
        return answer(() -> state(contextPtr)).getErrCode();
    }

    @Implementation
    protected int genRequestIDNative(long contextPtr) {
        return REQUEST_IDS.incrementAndGet();
    }

    @Implementation
    protected VMSSDKResponse<Void> loginServerNative(String username, String password, int type, long contextPtr) {
        return answer(() -> login(contextPtr, username, password));
    }

    @Implementation
    protected int reqLoginServerNative(String username, String password, int type, VMSReqListener<Void> listener, long contextPtr) {
        return post(listener, () -> login(contextPtr, username, password));
    }

    @Implementation
    protected VMSSDKResponse<Void> setCurrentProjectNative(String projectId, long contextPtr) {
        return answer(() -> setCurrentProject(contextPtr, projectId));
    }

    @Implementation
    protected int reqSetCurrentProjectNative(String projectId, VMSReqListener<Void> listener, long contextPtr) {
        return post(listener, () -> setCurrentProject(contextPtr, projectId));
    }

    @Implementation
    protected VMSSDKResponse<List<VMSSDKProject>> getRootProjectsNative(long contextPtr) {
        return answer(() -> rootProjects(contextPtr));
    }

    @Implementation
    protected int reqGetRootProjectsNative(VMSReqListener<List<VMSSDKProject>> listener, long contextPtr) {
        return post(listener, () -> rootProjects(contextPtr));
    }

    @Implementation
    protected VMSSDKResponse<List<VMSSDKProject>> getChildrenProjectsNative(String parentProjectId, long contextPtr) {
        return answer(() -> childrenProjects(contextPtr, parentProjectId));
    }

    @Implementation
    protected int reqGetChildrenProjectsNative(String parentProjectId, VMSReqListener<List<VMSSDKProject>> listener, long contextPtr) {
        return post(listener, () -> childrenProjects(contextPtr, parentProjectId));
    }

    @Implementation
    protected VMSSDKResponse<List<VMSSDKRegion>> getRootRegionsNative(String parentProjectId, long contextPtr) {
        return answer(() -> rootRegions(contextPtr, parentProjectId, false));
    }

    @Implementation
    protected int reqGetRootRegionsNative(String parentProjectId, VMSReqListener<List<VMSSDKRegion>> listener, long contextPtr) {
        return post(listener, () -> rootRegions(contextPtr, parentProjectId, false));
    }

    @Implementation
    protected VMSSDKResponse<List<VMSSDKRegion>> getChildrenRegionsNative(String parentRegionId, long contextPtr) {
        return answer(() -> childrenRegions(contextPtr, parentRegionId, false));
    }

    @Implementation
    protected int reqGetChildrenRegionsNative(String parentRegionId, VMSReqListener<List<VMSSDKRegion>> listener, long contextPtr) {
        return post(listener, () -> childrenRegions(contextPtr, parentRegionId, false));
    }

    @Implementation
    protected VMSSDKResponse<List<VMSSDKRegion>> getNotEmptyRootRegionsWithPermissionNative(
            String parentProjectId, int status, int permission, long contextPtr) {
        return answer(() -> rootRegions(contextPtr, parentProjectId, true));
    }

    @Implementation
    protected int reqGetNotEmptyRootRegionsWithPermissionNative(String parentProjectId, int status, int permission,
                                                                VMSReqListener<List<VMSSDKRegion>> listener, long contextPtr) {
        return post(listener, () -> rootRegions(contextPtr, parentProjectId, true));
    }

    @Implementation
    protected VMSSDKResponse<List<VMSSDKRegion>> getNotEmptyChildrenRegionsNative(String parentRegionId, int permission, long contextPtr) {
        return answer(() -> childrenRegions(contextPtr, parentRegionId, true));
    }

    @Implementation
    protected int reqGetNotEmptyChildrenRegionsNative(String parentRegionId, int permission,
                                                      VMSReqListener<List<VMSSDKRegion>> listener, long contextPtr) {
        return post(listener, () -> childrenRegions(contextPtr, parentRegionId, true));
    }

    @Implementation
    protected VMSSDKResponse<List<VMSSDKDevice>> getDevicesNative(String regionId, long contextPtr) {
        return answer(() -> devices(contextPtr, regionId, "all"));
    }

    @Implementation
    protected int reqGetDevicesNative(String regionId, VMSReqListener<List<VMSSDKDevice>> listener, long contextPtr) {
        return post(listener, () -> devices(contextPtr, regionId, "all"));
    }

    @Implementation
    protected VMSSDKResponse<List<VMSSDKDevice>> getPreviewDevicesNative(String regionId, long contextPtr) {
        return answer(() -> devices(contextPtr, regionId, "preview"));
    }

    @Implementation
    protected int reqGetPreviewDevicesNative(String regionId, VMSReqListener<List<VMSSDKDevice>> listener, long contextPtr) {
        return post(listener, () -> devices(contextPtr, regionId, "preview"));
    }

    @Implementation
    protected VMSSDKResponse<List<VMSSDKDevice>> getPlaybackDevicesNative(String regionId, long contextPtr) {
        return answer(() -> devices(contextPtr, regionId, "playback"));
    }

    @Implementation
    protected int reqGetPlaybackDevicesNative(String regionId, VMSReqListener<List<VMSSDKDevice>> listener, long contextPtr) {
        return post(listener, () -> devices(contextPtr, regionId, "playback"));
    }

    @Implementation
    protected VMSSDKResponse<List<VMSSDKDevice>> getDeviceInRegionNative(String regionId, ArrayList<Integer> projectDevIdList, long contextPtr) {
        return answer(() -> devicesInRegion(contextPtr, regionId, projectDevIdList));
    }

    @Implementation
    protected int reqGetDeviceInRegionNative(String regionId, ArrayList<Integer> projectDevIdList,
                                             VMSReqListener<List<VMSSDKDevice>> listener, long contextPtr) {
        return post(listener, () -> devicesInRegion(contextPtr, regionId, projectDevIdList));
    }

    @Implementation
    protected VMSSDKResponse<VMSSDKDeviceInfo> getDeviceDetailsNative(String devId, long contextPtr) {
        return answer(() -> details(contextPtr, devId));
    }

    @Implementation
    protected int reqGetDeviceDetailsNative(String devId, VMSReqListener<VMSSDKDeviceInfo> listener, long contextPtr) {
        return post(listener, () -> details(contextPtr, devId));
    }

    @Implementation
    protected VMSSDKResponse<Void> modifyDeviceDetailsNative(String devId, String nickname, long contextPtr) {
        return answer(() -> rename(contextPtr, devId, nickname));
    }

    @Implementation
    protected int reqModifyDeviceDetailsNative(String devId, String nickname, VMSReqListener<Void> listener, long contextPtr) {
        return post(listener, () -> rename(contextPtr, devId, nickname));
    }

    @Implementation
    protected VMSSDKResponse<List<VMSSDKStorageList>> getStorageByIdNative(ArrayList<Long> devIdList, long contextPtr) {
        return answer(() -> storageById(contextPtr, devIdList));
    }

    @Implementation
    protected int reqGetStorageByIdNative(ArrayList<Long> devIdList, VMSReqListener<List<VMSSDKStorageList>> listener, long contextPtr) {
        return post(listener, () -> storageById(contextPtr, devIdList));
    }

    @Implementation
    protected VMSSDKResponse<Void> syncDevInfoNative(String devId, long contextPtr) {
        return answer(() -> sync(contextPtr, devId));
    }

    @Implementation
    protected int reqSyncDevInfoNative(String devId, VMSReqListener<Void> listener, long contextPtr) {
        return post(listener, () -> sync(contextPtr, devId));
    }

    @Implementation
    protected VMSSDKResponse<Integer> syncDevInfoStatusNative(long contextPtr) {
        return answer(() -> session(contextPtr).syncStatus);
    }

    @Implementation
    protected int reqSyncDevInfoStatusNative(VMSReqListener<Integer> listener, long contextPtr) {
        return post(listener, () -> session(contextPtr).syncStatus);
    }

    @Implementation
    protected VMSSDKResponse<VMSDeviceModuleSpec> getModuleSpecNative(String devId, String chanId, long contextPtr) {
        return answer(() -> moduleSpec(contextPtr, devId));
    }

    @Implementation
    protected int reqGetModuleSpecNative(VMSReqListener<VMSDeviceModuleSpec> listener, String devId, String chanId, long contextPtr) {
        return post(listener, () -> moduleSpec(contextPtr, devId));
    }

    @Implementation
    protected VMSSDKResponse<VMSAudioCapability> getAudioCapabilityNative(String devId, String chanId, boolean input, boolean output, long contextPtr) {
        return answer(() -> audioCapability(contextPtr, devId, input, output));
    }

    @Implementation
    protected int reqGetAudioCapabilityNative(VMSReqListener<VMSAudioCapability> listener, String devId, String chanId,
                                              boolean input, boolean output, long contextPtr) {
        return post(listener, () -> audioCapability(contextPtr, devId, input, output));
    }

    @Implementation
    protected VMSSDKPlayer createPlayerNative(VMSSDKDevice vmssdkDevice, int type, long contextPtr) {
        return ShadowVMSSDKPlayer.create(vmssdkDevice, type);
    }

    @Implementation
    protected VMSSDKResponse<List<VMSSDKSearchVideoResult>> searchVideoNative(String devId, String chanId, long startTime,
                                                                              int page, int pageSize, long contextPtr) {
        return answer(() -> searchVideo(contextPtr, devId, startTime, page, pageSize));
    }

    @Implementation
    protected int reqSearchVideoNative(VMSReqListener<List<VMSSDKSearchVideoResult>> listener, String devId, String chanId,
                                       long startTime, int page, int pageSize, long contextPtr) {
        return post(listener, () -> searchVideo(contextPtr, devId, startTime, page, pageSize));
    }

    @Implementation
    protected VMSSDKResponse<List<VMSSDKSearchYearResult>> searchYearNative(String devId, String chanId, int year, int month, long contextPtr) {
        return answer(() -> searchYear(contextPtr, devId, year, month));
    }

    @Implementation
    protected int reqSearchYearNative(VMSReqListener<List<VMSSDKSearchYearResult>> listener, String devId, String chanId,
                                      int year, int month, long contextPtr) {
        return post(listener, () -> searchYear(contextPtr, devId, year, month));
    }

    @Implementation
    protected VMSSDKResponse<Void> motorMoveNative(int direction, int speed, int degree, String devId, long contextPtr) {
        return answer(() -> motor(contextPtr, devId, direction, "motor", "ptz"));
    }

    @Implementation
    protected int reqMotorMoveNative(VMSReqListener<Void> listener, int direction, int speed, int degree, String devId, long contextPtr) {
        return post(listener, () -> motor(contextPtr, devId, direction, "motor", "ptz"));
    }

    @Implementation
    protected VMSSDKResponse<Void> motorStopNative(String devId, long contextPtr) {
        return answer(() -> motor(contextPtr, devId, null, "motor", "ptz"));
    }

    @Implementation
    protected int reqMotorStopNative(VMSReqListener<Void> listener, String devId, long contextPtr) {
        return post(listener, () -> motor(contextPtr, devId, null, "motor", "ptz"));
    }

    @Implementation
    protected VMSSDKResponse<Void> motorMoveStepNative(int step, String devId, String chanId, long contextPtr) {
        return answer(() -> motor(contextPtr, devId, null, "motor"));
    }

    @Implementation
    protected int reqMotorMoveStepNative(int step, String devId, String chanId, VMSReqListener<Void> listener, long contextPtr) {
        return post(listener, () -> motor(contextPtr, devId, null, "motor"));
    }

    @Implementation
    protected int reqGetAllPresetsNative(VMSReqListener<List<VMSSDKPreset>> listener, String devId, String chanId, int type, long contextPtr) {
        return post(listener, () -> allPresets(contextPtr, devId));
    }

    @Implementation
    protected int reqOperatePresetNative(VMSReqListener<List<VMSSDKPreset>> listener, String devId, String chanId, String presetId,
                                         int type, String presetName, int preset_index, long contextPtr) {
        return post(listener, () -> operatePreset(contextPtr, devId, presetId, type, presetName));
    }

    @Implementation
    protected int setCurrentEnterpriseIDNative(String enterpriseId, long contextPtr) {
        return setCurrentEnterprise(contextPtr, enterpriseId);
    }

    @Implementation
    protected VMSSDKResponse<List<VMSSDKEnterprise>> getEnterpriseListNative(long contextPtr) {
        return answer(() -> enterprises(contextPtr));
    }

    @Implementation
    protected int reqGetEnterpriseListNative(VMSReqListener<List<VMSSDKEnterprise>> listener, long contextPtr) {
        return post(listener, () -> enterprises(contextPtr));
    }

    @Implementation
    protected VMSSDKResponse<VMSSDKProject> addProjectNative(String parentProjectId, String projectName, long contextPtr) {
        return answer(() -> addProject(contextPtr, parentProjectId, projectName));
    }

    @Implementation
    protected int reqAddProjectNative(String parentProjectId, String projectName, VMSReqListener<VMSSDKProject> listener, long contextPtr) {
        return post(listener, () -> addProject(contextPtr, parentProjectId, projectName));
    }

    @Implementation
    protected int reqAddRoleForProjectNative(String projectId, String accountId, String roleId, VMSReqListener<Integer> listener, long contextPtr) {
        return post(listener, () -> addRole(contextPtr, projectId, accountId, roleId));
    }

    @Implementation
    protected VMSSDKResponse<Integer> addRoleForProjectNative(String projectId, String accountId, String roleId, long contextPtr) {
        return answer(() -> addRole(contextPtr, projectId, accountId, roleId));
    }

    @Implementation
    protected VMSSDKResponse<Void> createAccountNative(String userName, String password, ArrayList<Integer> projectList, long contextPtr) {
        return answer(() -> createAccount(contextPtr, userName, password, projectList));
    }

    @Implementation
    protected int reqCreateAccountNative(String userName, String password, ArrayList<Integer> projectList,
                                         VMSReqListener<Void> listener, long contextPtr) {
        return post(listener, () -> createAccount(contextPtr, userName, password, projectList));
    }

    @Implementation
    protected VMSSDKResponse<Integer> getFlipTypeNative(String devId, String chanId, long contextPtr) {
        return answer(() -> online(contextPtr, devId).optInt("flip"));
    }

    @Implementation
    protected int reqGetFlipTypeNative(String devId, String chanId, VMSReqListener<Integer> listener, long contextPtr) {
        return post(listener, () -> online(contextPtr, devId).optInt("flip"));
    }

    @Implementation
    protected VMSSDKResponse<Void> setFlipTypeNative(int flipType, String devId, String chanId, long contextPtr) {
        return answer(() -> put(online(contextPtr, devId), "flip", flipType));
    }

    @Implementation
    protected int reqSetFlipTypeNative(int flipType, String devId, String chanId, VMSReqListener<Void> listener, long contextPtr) {
        return post(listener, () -> put(online(contextPtr, devId), "flip", flipType));
    }

    @Implementation
    protected int reqDevGetAudioConfigVolumeNative(String deviceID, boolean input, boolean output,
                                                   VMSReqListener<VMSSDKAudioConfig> listener, long contextPtr) {
        return post(listener, () -> audioConfig(contextPtr, deviceID, input, output));
    }

    @Implementation
    protected VMSSDKResponse<VMSSDKAudioConfig> devGetAudioConfigVolumeNative(String deviceID, boolean input, boolean output, long contextPtr) {
        return answer(() -> audioConfig(contextPtr, deviceID, input, output));
    }

    @Implementation
    protected int reqDevSetMicrophoneVolumeNative(String deviceID, int microphoneVolume, VMSReqListener<Void> listener, long contextPtr) {
        return post(listener, () -> setVolume(contextPtr, deviceID, "microphone", microphoneVolume));
    }

    @Implementation
    protected VMSSDKResponse<Void> devSetMicrophoneVolumeNative(String deviceID, int microphoneVolume, long contextPtr) {
        return answer(() -> setVolume(contextPtr, deviceID, "microphone", microphoneVolume));
    }

    @Implementation
    protected int reqDevSetSpeakerVolumeNative(String deviceID, int speakerVolume, VMSReqListener<Void> listener, long contextPtr) {
        return post(listener, () -> setVolume(contextPtr, deviceID, "speaker", speakerVolume));
    }

    @Implementation
    protected VMSSDKResponse<Void> devSetSpeakerVolumeNative(String deviceID, int speakerVolume, long contextPtr) {
        return answer(() -> setVolume(contextPtr, deviceID, "speaker", speakerVolume));
    }

    @Implementation
    protected int reqSetTokenToCommNative(String deviceID, String token, VMSReqListener<Void> listener, long contextPtr) {
        return post(listener, () -> put(device(contextPtr, deviceID), "token", token));
    }

    @Implementation
    protected int reqGetDeviceIDByQRCodeNative(String hwID, String VIDPID, VMSReqListener<String> listener, long contextPtr) {
        return post(listener, () -> deviceIdByQRCode(contextPtr, hwID, VIDPID));
    }

    @Implementation
    protected VMSSDKResponse<String> getDeviceIDByQRCodeNative(String hwID, String VIDPID, long contextPtr) {
        return answer(() -> deviceIdByQRCode(contextPtr, hwID, VIDPID));
    }

    @Implementation
    protected VMSSDKResponse<Void> formatSDNative(String devID, String chanID, int format_all, String diskIDs, long contextPtr) {
        return answer(() -> formatSD(contextPtr, devID, format_all, diskIDs));
    }

    @Implementation
    protected int reqFormatSDNative(String devID, String chanID, int format_all, String diskIDs, VMSReqListener<Void> listener, long contextPtr) {
        return post(listener, () -> formatSD(contextPtr, devID, format_all, diskIDs));
    }

    @Implementation
    protected int reqDoManualAlarmNative(String deviceID, String channelID, int reqType, VMSReqListener<Integer> listener, long contextPtr) {
        return post(listener, () -> manualAlarm(contextPtr, deviceID, reqType));
    }

    @Implementation
    protected VMSSDKResponse<VMSSDKSmartDetectSetting> getInstrusionDetectionSettingNative(String deviceId, String channelId,
            VMSSDKSmartMsgPushCapability pushCapability, VMSSDKLinkageCapability linkageCapability, int isChannelLevel, long contextPtr) {
        return answer(() -> intrusionSetting(contextPtr, deviceId));
    }

    @Implementation
    protected int reqGetInstrusionDetectionSettingNative(String deviceId, String channelId, VMSSDKSmartMsgPushCapability pushCapability,
            VMSSDKLinkageCapability linkageCapability, int isChannelLevel, VMSReqListener<VMSSDKSmartDetectSetting> listener, long contextPtr) {
        return post(listener, () -> intrusionSetting(contextPtr, deviceId));
    }

    @Implementation
    protected int reqSetInstrusionDetectionSwitchNative(int isEnable, String deviceId, String channelId,
                                                        VMSReqListener<Void> listener, long contextPtr) {
        return post(listener, () -> detectionSwitch(contextPtr, deviceId, INTRUSION, isEnable));
    }

    @Implementation
    protected int reqSetInstrusionDetectionAlarmTypeNative(String deviceId, String channelId, int isSupportLED, int isSupportLight,
            int isSupportVoice, int isSupportMessagePicture, VMSReqListener<Void> listener, long contextPtr) {
        return post(listener, () -> alarmType(contextPtr, deviceId, INTRUSION, isSupportLED, isSupportLight, isSupportVoice,
                isSupportMessagePicture));
    }

    @Implementation
    protected int reqSetInstrusionDetectionRegionInfosNative(String deviceId, String channelId, int put_arr_rule_info,
            VMSDeviceModuleSpec spec, int sensitivity, int minPixel, int maxPixel, int size,
            List<VMSSDKSmartDetectRegionInfo> regionInfos, VMSReqListener<Void> listener, long contextPtr) {
        return post(listener, () -> detectionRegions(contextPtr, deviceId, INTRUSION, put_arr_rule_info, sensitivity, size, regionInfos));
    }

    @Implementation
    protected int reqSetInstrusionDetectionAlarmingScheduleNative(int size, List<VMSSDKRecordPlan> arrSchedule, String deviceId,
                                                                  String channelId, VMSReqListener<Void> listener, long contextPtr) {
        return post(listener, () -> schedule(contextPtr, deviceId, INTRUSION, size, arrSchedule));
    }

    @Implementation
    protected int reqGetSmartMsgPushCapabilityNative(String deviceId, String channelId,
                                                     VMSReqListener<VMSSDKSmartMsgPushCapability> listener, long contextPtr) {
        return post(listener, () -> pushCapability(contextPtr, deviceId));
    }

    @Implementation
    protected int reqGetLinkageCapabilityNative(String deviceId, String channelId, int isA, int isB, int isC,
                                                VMSReqListener<VMSSDKLinkageCapability> listener, long contextPtr) {
        return post(listener, () -> linkageCapability(contextPtr, deviceId, isA, isB, isC));
    }

    @Implementation
    protected VMSSDKResponse<VMSSDKSmartMsgPushCapability> getSmartMsgPushCapabilityNative(String deviceId, String channelId, long contextPtr) {
        return answer(() -> pushCapability(contextPtr, deviceId));
    }

    @Implementation
    protected VMSSDKResponse<VMSSDKLinkageCapability> getLinkageCapabilityNative(String deviceId, String channelId,
                                                                                 int isA, int isB, int isC, long contextPtr) {
        return answer(() -> linkageCapability(contextPtr, deviceId, isA, isB, isC));
    }

    @Implementation
    protected int reqGetLineCrossingDetectionSettingNative(int isChannel, VMSSDKSmartMsgPushCapability pushCap,
            VMSSDKLinkageCapability linkageCap, String deviceId, String channelId,
            VMSReqListener<VMSSDKLineCrossingDetectSetting> listener, long contextPtr) {
        return post(listener, () -> lineCrossingSetting(contextPtr, deviceId));
    }

    @Implementation
    protected VMSSDKResponse<VMSSDKLineCrossingDetectSetting> getLineCrossingDetectionSettingNative(int isChannel,
            VMSSDKSmartMsgPushCapability pushCap, VMSSDKLinkageCapability linkageCap, String deviceId, String channelId, long contextPtr) {
        return answer(() -> lineCrossingSetting(contextPtr, deviceId));
    }

    @Implementation
    protected int reqSetLineCrossingDetectionSwitchNative(int enable, String deviceId, String channelId,
                                                          VMSReqListener<Void> listener, long contextPtr) {
        return post(listener, () -> detectionSwitch(contextPtr, deviceId, LINE_CROSSING, enable));
    }

    @Implementation
    protected int reqSetLineCrossingDetectionAlarmTypeNative(int supportLed, int supportLight, int supportVoice,
            int supportMessagePicture, String deviceId, String channelId, VMSReqListener<Void> listener, long contextPtr) {
        return post(listener, () -> alarmType(contextPtr, deviceId, LINE_CROSSING, supportLed, supportLight, supportVoice,
                supportMessagePicture));
    }

    @Implementation
    protected int reqSetLineCrossingDetectionRegionInfosNative(int putEnableInfo, VMSDeviceModuleSpec spec, int sensitivity,
            int minPixel, int maxPixel, int regionsSize, List<VMSSDKLineCrossingRegionInfo> regionsList, String deviceId,
            String channelId, VMSReqListener<Void> listener, long contextPtr) {
        return post(listener, () -> detectionRegions(contextPtr, deviceId, LINE_CROSSING, putEnableInfo, sensitivity, regionsSize,
                regionsList));
    }

    @Implementation
    protected int reqSetLineCrossingDetectionAlarmingScheduleNative(int scheduleSize, List<VMSSDKRecordPlan> recordPlansList,
            String deviceId, String channelId, VMSReqListener<Void> listener, long contextPtr) {
        return post(listener, () -> schedule(contextPtr, deviceId, LINE_CROSSING, scheduleSize, recordPlansList));
    }

    @Implementation
    protected int reqGetSDInfoNative(String deviceId, String channelId, boolean isChannelLevel,
                                     VMSReqListener<ArrayList<DeviceStorageInfo>> listener, long contextPtr) {
        return post(listener, () -> disks(online(contextPtr, deviceId)));
    }

    @Implementation
    protected VMSSDKResponse<ArrayList<DeviceStorageInfo>> getSDInfoNative(String deviceId, String channelId, boolean isChannelLevel, long contextPtr) {
        return answer(() -> disks(online(contextPtr, deviceId)));
    }

    @Implementation
    protected int reqSetStorageLoopNative(boolean isLoop, String deviceId, String channelId, boolean isChannelLevel,
                                          VMSReqListener<Void> listener, long contextPtr) {
        return post(listener, () -> put(withDisks(contextPtr, deviceId), "loop", isLoop));
    }

    @Implementation
    protected VMSSDKResponse<Void> setStorageLoopNative(boolean isLoop, String deviceId, String channelId, boolean isChannelLevel, long contextPtr) {
        return answer(() -> put(withDisks(contextPtr, deviceId), "loop", isLoop));
    }

    @Implementation
    protected int reqGetStorageLoopNative(String deviceId, String channelId, boolean isChannelLevel,
                                          VMSReqListener<Integer> listener, long contextPtr) {
        return post(listener, () -> storageLoop(contextPtr, deviceId));
    }

    @Implementation
    protected VMSSDKResponse<Integer> getStorageLoopNative(String deviceId, String channelId, boolean isChannelLevel, long contextPtr) {
        return answer(() -> storageLoop(contextPtr, deviceId));
    }
}
