/*
 * Stands in for the cloud behind the SDK's native library (libvmscloudsdk): the accounts,
 * enterprises, projects, regions, cameras and Wi-Fi networks it answers from. They are read once
 * from cloud-data.json beside this class; what the SDK sets is kept in these objects, so it reads
 * back. Mutable keys are changed while holding the lock of this class.
 */
package stubs.cloud;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class CloudData {
    private static JSONObject sData;

    private CloudData() {
    }

    /**
     * The camera with this id, bound or not, or null. Keys: "id", "channel" (the parent id of its
     * VMSSDKDevice), "name", "online", "category" (0 IPC, 1 NVR), "region", "project" (empty while
     * unbound), "recordings" (array of {"start", "end"} in seconds from local midnight; every day
     * has them), "spec", "audio", "storage", "presets", "flip", ... The object is live.
     */
    public static synchronized JSONObject camera(String deviceId) {
        return find("cameras", deviceId);
    }

    /** The item of a top-level list whose "id" is the given one, or null. */
    static synchronized JSONObject find(String list, String id) {
        return find(list, "id", id);
    }

    static synchronized JSONObject find(String list, String key, String value) {
        for (JSONObject item : list(list)) {
            if (item.optString(key).equals(value)) {
                return item;
            }
        }
        return null;
    }

    static synchronized List<JSONObject> list(String list) {
        return items(data().optJSONArray(list));
    }

    static List<JSONObject> items(JSONArray array) {
        List<JSONObject> items = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            items.add(array.optJSONObject(i));
        }
        return items;
    }

    static boolean contains(JSONArray array, String value) {
        for (int i = 0; array != null && i < array.length(); i++) {
            if (array.optString(i).equals(value)) {
                return true;
            }
        }
        return false;
    }

    static int[] ints(JSONArray array) {
        int[] values = new int[array.length()];
        for (int i = 0; i < values.length; i++) {
            values[i] = array.optInt(i);
        }
        return values;
    }

    /** The enterprise a camera belongs to through its project; empty while it is not bound. */
    static synchronized String enterpriseOf(JSONObject camera) {
        JSONObject project = find("projects", camera.optString("project"));
        return project == null ? "" : project.optString("enterprise");
    }

    /** Next free decimal id of a list whose ids are decimal numbers. */
    static synchronized String nextId(String list) {
        long max = 0;
        for (JSONObject item : list(list)) {
            max = Math.max(max, Long.parseLong(item.optString("id")));
        }
        return String.valueOf(max + 1);
    }

    static synchronized void add(String list, JSONObject item) {
        data().optJSONArray(list).put(item);
    }

    private static JSONObject data() {
        if (sData == null) {
            sData = load();
        }
        return sData;
    }

    /**
     * Fills each camera's missing keys from "cameraDefaults" (copies, so that no two cameras share
     * a list) and gives it the project of its region.
     */
    private static JSONObject load() {
        try (InputStream in = CloudData.class.getResourceAsStream("cloud-data.json")) {
            JSONObject data = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            sData = data;
            JSONObject defaults = data.getJSONObject("cameraDefaults");
            for (JSONObject camera : items(data.getJSONArray("cameras"))) {
                for (Iterator<String> keys = defaults.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    if (!camera.has(key)) {
                        camera.put(key, copy(defaults.get(key)));
                    }
                }
                JSONObject region = find("regions", camera.getString("region"));
                camera.put("project", region == null ? "" : region.getString("project"));
            }
            return data;
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("cloud-data.json", e);
        }
    }

    private static Object copy(Object value) throws JSONException {
        if (value instanceof JSONObject) {
            return new JSONObject(value.toString());
        }
        return value instanceof JSONArray ? new JSONArray(value.toString()) : value;
    }
}
