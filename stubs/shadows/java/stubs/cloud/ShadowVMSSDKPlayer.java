// Stand-in for the native player of the cloud SDK's library (libvmscloudsdk): the natives of
// VMSSDKPlayer. Each player pointer keeps a status (VMSSDKCommon.MPStatus) and a worker thread on
// which its calls run in order and its PlayerCallback is called. Playing hands a program to the
// RenderComponent through the message queue and ticks the time and data figures once a second;
// snapshots and records are small files at the paths given; the talk player takes the frames
// TPAudioRecorder pushes into its frame queue and counts those sent while speaking.
package stubs.cloud;

import android.util.Log;

import com.jaltatia.applibs.util.TPMessageQueueJNI;
import com.jaltatia.media.jni.JNITPAVFrameQueue;
import com.jaltatia.media.rendercomponent.RenderComponent;
import com.jaltatia.vmscloudsdk.VMSSDKCommon.ErrorCode;
import com.jaltatia.vmscloudsdk.VMSSDKCommon.MPStatus;
import com.jaltatia.vmscloudsdk.VMSSDKCommon.PlayError;
import com.jaltatia.vmscloudsdk.VMSSDKCommon.Quality;
import com.jaltatia.vmscloudsdk.VMSSDKCommon.RecordError;
import com.jaltatia.vmscloudsdk.VMSSDKCommon.RecordStatus;
import com.jaltatia.vmscloudsdk.VMSSDKPlayer;
import com.jaltatia.vmscloudsdk.bean.VMSSDKDevice;

import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Consumer;

@Implements(value = VMSSDKPlayer.class, isInAndroidSdk = false)
public class ShadowVMSSDKPlayer {

    private static final String TAG = "ShadowVMSSDKPlayer";

    private static final AtomicLong POINTERS = new AtomicLong(0x1000);
    private static final Map<Long, Player> PLAYERS = new ConcurrentHashMap<>();
    private static final Map<String, AtomicLong> TALK_FRAMES_SENT = new ConcurrentHashMap<>();

    /** One native player. Its fields are changed on its worker, except where noted. */
    private static class Player {
        final String deviceId;
        final long[] msgQueues = {POINTERS.incrementAndGet(), POINTERS.incrementAndGet(),
                POINTERS.incrementAndGet(), POINTERS.incrementAndGet()};
        final long frameQueue = POINTERS.incrementAndGet();
        final ScheduledThreadPoolExecutor worker = new ScheduledThreadPoolExecutor(1, r -> {
            Thread thread = new Thread(r, "VMSSDKPlayer-native");
            thread.setDaemon(true);
            return thread;
        }, new ThreadPoolExecutor.DiscardPolicy());
        volatile VMSSDKPlayer.PlayerCallback callback;
        volatile int status = MPStatus.IPCMP_STATUS_INVALID;
        volatile String recordPath;
        volatile boolean speaking; // set by the caller's thread
        final int type;
        boolean playback;
        boolean soundOn = true;
        int quality = Quality.QUALITY_CLEAR;
        int speedLevel;
        int programs;
        double time;
        long totalBytes;
        long recordSeconds;
        ScheduledFuture<?> ticker;
        ScheduledFuture<?> talkDrain;

        Player(String deviceId, int type) {
            this.deviceId = deviceId;
            this.type = type;
        }

        void call(Consumer<VMSSDKPlayer.PlayerCallback> report) {
            VMSSDKPlayer.PlayerCallback cb = callback;
            if (cb == null) {
                return;
            }
            try {
                report.accept(cb);
            } catch (RuntimeException e) {
                Log.w(TAG, "player callback failed", e);
            }
        }

        void setStatus(int newStatus, int reason) {
            status = newStatus;
            call(cb -> cb.onPlayStatusChange(newStatus, reason));
        }

        boolean isShowing() {
            return status == MPStatus.IPCMP_STATUS_PLAYING || status == MPStatus.IPCMP_STATUS_PAUSED;
        }
    }

    /**
     * Makes a player for the device as the library does: a new pointer and the Java object built
     * through its private constructor. The context's stand-in calls this for createPlayerNative.
     */
    public static VMSSDKPlayer create(VMSSDKDevice device, int type) {
        long pointer = POINTERS.incrementAndGet();
        PLAYERS.put(pointer, new Player(device.getID(), type));
        try {
            Constructor<VMSSDKPlayer> constructor = VMSSDKPlayer.class.getDeclaredConstructor(long.class);
            constructor.setAccessible(true);
            return constructor.newInstance(pointer);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Talk frames the talk players of this camera have sent to it (taken from the frame queue
     * while speaking).
     */
    public static long talkFramesSent(String deviceId) {
        AtomicLong sent = TALK_FRAMES_SENT.get(deviceId);
        return sent == null ? 0 : sent.get();
    }

    /**
     * Frees every player and forgets the talk frames sent. Robolectric calls no resetter of a shadow
     * that its settings list, so a test calls this when it ends.
     */
    public static void reset() {
        for (Long pointer : PLAYERS.keySet()) {
            free(pointer);
        }
        TALK_FRAMES_SENT.clear();
    }

    private static void free(long pointer) {
        Player p = PLAYERS.remove(pointer);
        if (p != null) {
            p.callback = null;
            p.worker.shutdownNow();
            for (long queue : p.msgQueues) {
                TPMessageQueueJNI.free(queue);
            }
            JNITPAVFrameQueue.free(p.frameQueue);
        }
    }

    /** Runs a call on the player's worker; false for a pointer that is not (or no longer) a player. */
    private static boolean run(long pointer, Consumer<Player> work) {
        Player p = PLAYERS.get(pointer);
        if (p == null) {
            return false;
        }
        p.worker.execute(() -> work.accept(p));
        return true;
    }

    private static int answer(boolean known) {
        return known ? ErrorCode.IPC_EC_OK : ErrorCode.IPC_EC_GENERAL;
    }

    /** The camera's online flag decides; an unknown camera does not exist for the cloud. */
    private static int playError(Player p) {
        JSONObject camera = CloudData.camera(p.deviceId);
        if (camera == null) {
            return PlayError.TPPLAYER_PLAY_DEVICE_ID_NOT_EXIST;
        }
        return camera.optBoolean("online") ? PlayError.TPPLAYER_PLAY_OK : PlayError.TPPLAYER_PLAY_DEVICE_OFFLINE;
    }

    private static void start(Player p, boolean playback, double from) {
        stopTicking(p);
        p.recordPath = null;
        p.setStatus(MPStatus.IPCMP_STATUS_LOADING, PlayError.TPPLAYER_PLAY_OK);
        int error = playError(p);
        if (error != PlayError.TPPLAYER_PLAY_OK) {
            p.setStatus(MPStatus.IPCMP_STATUS_FAILURE, error);
            return;
        }
        p.playback = playback;
        p.time = from;
        p.totalBytes = 0;
        new TPMessageQueueJNI(p.msgQueues[0]).send(RenderComponent.MSG_PROGRAM_ADD, ++p.programs);
        play(p);
    }

    private static void play(Player p) {
        p.setStatus(MPStatus.IPCMP_STATUS_PLAYING, PlayError.TPPLAYER_PLAY_OK);
        p.ticker = p.worker.scheduleAtFixedRate(() -> tick(p), 0, 1, TimeUnit.SECONDS);
    }

    private static void stopTicking(Player p) {
        if (p.ticker != null) {
            p.ticker.cancel(false);
            p.ticker = null;
        }
    }

    /**
     * One second of playing: live time is the clock's, playback time moves at the speed set; the
     * bytes sent in it (reported with the total) are the video's, which follow the quality, and the
     * audio's, only while the sound is on.
     */
    private static void tick(Player p) {
        long time = p.playback ? (long) p.time : System.currentTimeMillis() / 1000;
        if (p.playback) {
            p.time += Math.pow(2, p.speedLevel);
        }
        long sent = (p.quality == Quality.QUALITY_CLEAR ? 128_000 : 32_000) + (p.soundOn ? 8_000 : 0);
        p.totalBytes += sent;
        long totalBytes = p.totalBytes;
        p.call(cb -> cb.onPlayTimeUpdate(time));
        p.call(cb -> cb.onDataStatistics(totalBytes, sent));
        String recordPath = p.recordPath;
        if (recordPath != null) {
            long seconds = ++p.recordSeconds;
            write(recordPath, "frame " + time + "\n", true);
            p.call(cb -> cb.onRecordDurationUpdate(seconds));
        }
    }

    /** Writes text at the path, making its folders; false when it cannot be written. */
    private static boolean write(String path, String text, boolean append) {
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir != null) {
            dir.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file, append)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private static void drainTalkFrames(Player p, JNITPAVFrameQueue frames) {
        for (byte[] frame = frames.poll(); frame != null; frame = frames.poll()) {
            if (p.speaking) {
                TALK_FRAMES_SENT.computeIfAbsent(p.deviceId, id -> new AtomicLong()).incrementAndGet();
            }
        }
    }

    /** The player is ready from create(), which was given its type. */
    @Implementation
    protected void initNative(int playerType, long pointer) {
    }

    @Implementation
    protected void deinitNative(long pointer) {
        free(pointer);
    }

    @Implementation
    protected void registerPlayerCallbackNative(long pointer, VMSSDKPlayer.PlayerCallback playCallback, int playerType) {
        Player p = PLAYERS.get(pointer);
        if (p != null) {
            p.callback = playCallback;
        }
    }

    /** The stand-in's streams come from the camera's data, not from a URI. */
    @Implementation
    protected void setUriNative(long pointer, String uri, int playerType) {
    }

    @Implementation
    protected int startRealPlayNative(long pointer, int channelID) {
        return answer(run(pointer, p -> start(p, false, System.currentTimeMillis() / 1000)));
    }

    @Implementation
    protected int startPlaybackNative(long pointer, String uri, int[] channelIDs_from_1, long startTimestamp,
                                      long endTimestamp, int speedLevel, int setSpeedType) {
        return answer(run(pointer, p -> {
            p.speedLevel = speedLevel;
            start(p, true, startTimestamp);
        }));
    }

    @Implementation
    protected void setSpeedNative(int speedLevel, int setSpeedType, long pointer) {
        run(pointer, p -> p.speedLevel = speedLevel);
    }

    @Implementation
    protected int getPlayStatusNative(long pointer) {
        Player p = PLAYERS.get(pointer);
        return p == null ? MPStatus.IPCMP_STATUS_INVALID : p.status;
    }

    @Implementation
    protected int resumeNative(long pointer) {
        return answer(run(pointer, p -> {
            if (p.status == MPStatus.IPCMP_STATUS_PAUSED) {
                play(p);
            }
        }));
    }

    @Implementation
    protected int pauseNative(long pointer) {
        return answer(run(pointer, p -> {
            if (p.status == MPStatus.IPCMP_STATUS_PLAYING) {
                stopTicking(p);
                p.setStatus(MPStatus.IPCMP_STATUS_PAUSED, PlayError.TPPLAYER_PLAY_OK);
            }
        }));
    }

    /**
     * Stops quietly: the caller asked for it and releases the player next, so no status is
     * reported; a recording in progress ends with its file as written so far.
     */
    @Implementation
    protected int stopNative(long pointer) {
        return answer(run(pointer, p -> {
            stopTicking(p);
            p.recordPath = null;
            p.status = MPStatus.IPCMP_STATUS_STOPPED;
        }));
    }

    @Implementation
    protected int changeQualityNative(long pointer, int quality) {
        return answer(run(pointer, p -> {
            p.quality = quality;
            p.call(cb -> cb.onChangeQuality(quality));
        }));
    }

    /** Only a playback has a time line to move on. */
    @Implementation
    protected int seekNative(long pointer, long timestamp) {
        Player p = PLAYERS.get(pointer);
        if (p == null) {
            return ErrorCode.IPC_EC_GENERAL;
        }
        if (!p.playback) {
            return ErrorCode.IPC_EC_NOT_SUPPORTED;
        }
        p.worker.execute(() -> p.time = timestamp);
        return ErrorCode.IPC_EC_OK;
    }

    /** The file is written at once (the caller may release the player right after). */
    @Implementation
    protected int snapshotNative(long pointer, String path) {
        Player p = PLAYERS.get(pointer);
        if (p == null) {
            return ErrorCode.IPC_EC_GENERAL;
        }
        int result = p.isShowing() && write(path, "snapshot of " + p.deviceId + " at " + (long) p.time + "\n", false)
                ? ErrorCode.IPC_EC_OK : ErrorCode.IPC_EC_GENERAL;
        p.worker.execute(() -> p.call(cb -> cb.onSnapshot(result, path)));
        return result;
    }

    @Implementation
    protected int startRecordNative(long pointer, String path) {
        Player p = PLAYERS.get(pointer);
        if (p == null) {
            return ErrorCode.IPC_EC_GENERAL;
        }
        if (!p.isShowing()) {
            p.worker.execute(() -> p.call(cb -> cb.onRecordStatusChange(RecordStatus.TPPLAYER_STATUS_RECORD_IDLE,
                    RecordError.TPPLAYER_RECORD_ERROR, path)));
            return ErrorCode.IPC_EC_GENERAL;
        }
        boolean written = write(path, "record of " + p.deviceId + "\n", false);
        p.worker.execute(() -> {
            if (written) {
                p.recordPath = path;
                p.recordSeconds = 0;
            }
            p.call(cb -> cb.onRecordStatusChange(written ? RecordStatus.TPPLAYER_STATUS_RECORDING
                    : RecordStatus.TPPLAYER_STATUS_RECORD_IDLE, written ? RecordError.TPPLAYER_RECORD_OK
                    : RecordError.TPPLAYER_RECORD_IO_ERROR, path));
        });
        return written ? ErrorCode.IPC_EC_OK : ErrorCode.IPC_EC_GENERAL;
    }

    @Implementation
    protected int stopRecordNative(long pointer) {
        return answer(run(pointer, p -> {
            String path = p.recordPath;
            if (path != null) {
                p.recordPath = null;
                p.call(cb -> cb.onRecordStatusChange(RecordStatus.TPPLAYER_STATUS_RECORD_IDLE,
                        RecordError.TPPLAYER_RECORD_OK, path));
            }
        }));
    }

    /** Speaking needs the talk to be up; until then the microphone's frames are dropped. */
    @Implementation
    protected int startSpeakNative(long pointer) {
        Player p = PLAYERS.get(pointer);
        if (p == null || p.status != MPStatus.IPCMP_STATUS_PLAYING) {
            return ErrorCode.IPC_EC_GENERAL;
        }
        p.speaking = true;
        return ErrorCode.IPC_EC_OK;
    }

    @Implementation
    protected int stopSpeakNative(long pointer) {
        Player p = PLAYERS.get(pointer);
        if (p == null) {
            return ErrorCode.IPC_EC_GENERAL;
        }
        p.speaking = false;
        return ErrorCode.IPC_EC_OK;
    }

    @Implementation
    protected int startVoiceTalkNative(long pointer, int channelID, int totalChannelNum) {
        return answer(run(pointer, p -> {
            if (p.status == MPStatus.IPCMP_STATUS_PLAYING) {
                return;
            }
            int error = playError(p);
            if (error != PlayError.TPPLAYER_PLAY_OK) {
                p.setStatus(MPStatus.IPCMP_STATUS_FAILURE, error);
                return;
            }
            JNITPAVFrameQueue frames = new JNITPAVFrameQueue(p.frameQueue);
            p.talkDrain = p.worker.scheduleWithFixedDelay(() -> drainTalkFrames(p, frames), 0, 100, TimeUnit.MILLISECONDS);
            p.setStatus(MPStatus.IPCMP_STATUS_PLAYING, PlayError.TPPLAYER_PLAY_OK);
        }));
    }

    @Implementation
    protected int stopVoiceTalkNative(int totalChannelNum, long pointer) {
        return answer(run(pointer, p -> {
            if (p.talkDrain != null) {
                p.talkDrain.cancel(false);
                p.talkDrain = null;
            }
            p.speaking = false;
            p.setStatus(MPStatus.IPCMP_STATUS_STOPPED, PlayError.TPPLAYER_PLAY_OK);
        }));
    }

    @Implementation
    protected boolean isInStoppedStatusNative(long pointer) {
        int status = getPlayStatusNative(pointer);
        return status != MPStatus.IPCMP_STATUS_LOADING && status != MPStatus.IPCMP_STATUS_PLAYING
                && status != MPStatus.IPCMP_STATUS_PAUSED;
    }

    /** The first rate of the camera's speaker; 0 for a camera without audio. */
    @Implementation
    protected int getAudioSampleRate4TalkNative(long pointer) {
        Player p = PLAYERS.get(pointer);
        JSONObject camera = p == null ? null : CloudData.camera(p.deviceId);
        JSONObject audio = camera == null ? null : camera.optJSONObject("audio");
        return audio == null ? 0 : audio.optJSONObject("speaker").optJSONArray("rates").optInt(0);
    }

    /** Only the talk player (type 1) has a frame queue. */
    @Implementation
    protected long getFrameQueue4TalkNative(long pointer) {
        Player p = PLAYERS.get(pointer);
        return p == null || p.type != 1 ? 0 : p.frameQueue;
    }

    /** Programs reach the RenderComponent through its message queue; the adapter is not needed. */
    @Implementation
    protected void setRenderAdapterNative(long pointer, long adapterPointer, int playType) {
    }

    @Implementation
    protected long getMsgQueueToRC4RENative(int playerType, long pointer) {
        return msgQueue(pointer, 0);
    }

    @Implementation
    protected long getMsgQueueFromRC4RENative(int playerType, long pointer) {
        return msgQueue(pointer, 1);
    }

    @Implementation
    protected long getMsgQueueToRC4PENative(int playerType, long pointer) {
        return msgQueue(pointer, 2);
    }

    @Implementation
    protected long getMsgQueueFromRC4PENative(int playerType, long pointer) {
        return msgQueue(pointer, 3);
    }

    private static long msgQueue(long pointer, int index) {
        Player p = PLAYERS.get(pointer);
        return p == null ? 0 : p.msgQueues[index];
    }

    @Implementation
    protected int turnOnSoundNative(long pointer) {
        return answer(run(pointer, p -> p.soundOn = true));
    }

    @Implementation
    protected int turnOffSoundNative(long pointer) {
        return answer(run(pointer, p -> p.soundOn = false));
    }

    /** Nothing is decoded here, so either mode plays the same. */
    @Implementation
    protected void setDecodeModeNative(long pointer, int decodeMode) {
    }
}
