/*
 * Wraps a native player object, addressed by the long in mNativePointer, behind a Java API for
 * live view, playback, speed control, recording, snapshots and two-way talk. Setup is init (player
 * type 0) or initTalkPlayer (type 1): each creates the native side first, then a RenderComponent
 * linked to it through four native message queues, and setPlayerCallback and setTalkPlayerCallback
 * pass the same types 0 and 1. Most public methods just forward to a native method with the
 * pointer and return its code. Video views from the render component arrive through
 * ProgramChangeImpl on a worker thread and are attached to the view holder on the main thread.
 * release stops the player, tears down the render component, the native player and the view, then
 * zeroes the pointer.
 */
package com.jaltatia.vmscloudsdk;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.jaltatia.applibs.util.TPByteArrayJNI;
import com.jaltatia.applibs.util.TPMessageQueueJNI;
import com.jaltatia.media.common.TPTextureVideoView;
import com.jaltatia.media.rendercomponent.RenderComponent;

public class VMSSDKPlayer {

    private static String TAG = "VMSSDKPlayer";

    private static final String URI_PREFIX_FILE = "file://";

    /**
     * Set once by the constructor and reset to 0 by release; every native call takes it, and the
     * posted view-attach task treats 0 as "already released".
     */
    private long mNativePointer; //native对象指针
    private Context mContext;
    /**
     * Created in init or initTalkPlayer and handed to the RenderComponent, so it must exist before
     * initRC runs.
     */
    private ProgramChangeImpl mProgramChangeCallback;
    private PlayerCallback mPlayerCallback;

    /**
     * Holder is chosen by the caller, while mView is the view currently attached to it; each is
     * replaced independently, so either can be null.
     */
    private ViewGroup mViewHolder;
    private View mBackgroundView;
    private TPTextureVideoView mView;
    private RenderComponent mRenderComponent; // JAVA渲染组件

    /**
     * Takes the address of an already created native player; nothing is usable until init or
     * initTalkPlayer is called.
     */
    private VMSSDKPlayer(long playerNativePointer) {
        this.mNativePointer = playerNativePointer;
    }

    public void init(Context context) {
        // Context and callback must be set before initRC, which passes both to the new
        // RenderComponent.
        mContext = context;
        mProgramChangeCallback = new ProgramChangeImpl();

        //初始化 普通播放器类型为0
        initNative(0, mNativePointer);
        // Runs after initNative because initRC reads the message queues of the native player of
        // the same type.
        initRC(0);
    }

    public void initTalkPlayer(Context context) {
        mContext = context;
        mProgramChangeCallback = new ProgramChangeImpl();

        //初始化 对讲播放器类型为1
        initNative(1, mNativePointer);
        // Same order as init, but with type 1 so the queues and render adapter belong to the talk
        // player.
        initRC(1);
    }

    public void setPlayerCallback(PlayerCallback playerCallback) {
        mPlayerCallback = playerCallback;
        // Type 0 matches the type used by init; a talk player should use setTalkPlayerCallback
        // instead.
        registerPlayerCallbackNative(mNativePointer, playerCallback, 0);
    }

    public void setTalkPlayerCallback(PlayerCallback playerCallback) {
        mPlayerCallback = playerCallback;
        registerPlayerCallbackNative(mNativePointer, playerCallback, 1);
    }

    /**
     * Returns this so calls can be chained.
     */
    public VMSSDKPlayer setViewHolder(ViewGroup viewHolder) {
        if (mViewHolder != null) {
            Log.w(TAG, "view holder is already exists, replace it!");
            // The current view is released from the old holder before mViewHolder is overwritten,
            // so it is not left in two parents.
            if (mView != null) {
                mView.release(mViewHolder);
            }
        }
        mViewHolder = viewHolder;
        if (mView != null) {
            // A view that was already attached is moved into the new holder; with no view yet, it
            // is added later by onProgramAdd.
            mViewHolder.addView(mView);
        }
        return this;
    }

    public VMSSDKPlayer setBackground(View view) {
        // Only stored here; it is read in onProgramAdd, so a change has no effect on a view that
        // is already attached.
        mBackgroundView = view;
        return this;
    }

    /**
     * 直播
     *
     * @param channelID 多镜头通道编号
     * @return err_code
     */
    public int startRealPlay(int channelID) {
        return startRealPlayNative(mNativePointer, channelID);
    }

    /**
     * 回放
     *
     * @param channelIDs_from_1 多镜头的通道Ids，除了DN和DN_Tks两种情况下必须传入，其余为可选参数。多镜头下，DN传0表示拼接码流，DN_Tks传0表示为摘要方式。传入NULL，则playback为单视角。
     * @return err_code
     */
    public int startPlayback(String uri, int[] channelIDs_from_1, long startTimestamp, long endTimestamp) {
        // Plays at speed level 0 (normal speed) with speed type 1 by default.
        return startPlaybackNative(mNativePointer, uri, channelIDs_from_1, startTimestamp, endTimestamp, 0, 1);
    }

    public int startPlaybackWithSpeedRate(String uri, int[] channelIDs_from_1, long startTimestamp, long endTimestamp, int speedRate, int setSpeedType) {
        // speedRate goes to the native call as the speed level, with the same meaning as in
        // setSpeed.
        return startPlaybackNative(mNativePointer, uri, channelIDs_from_1, startTimestamp, endTimestamp, speedRate, setSpeedType);
    }

    /**
     * speedLevel：
     * adjust_mode simple: (范围[-1,3])  [0]正常【正放】 [1]2倍速【正放】；[2]4倍速，playback逻辑时不播放I帧；[3]抽播；
     * adjust_mode complex: (范围[-63,63]) 0倍速为1x，所有倍速均为2的幂次方。  【正放】 eg -1为0.5x，1为2x，-2为0.25x 【倒放】 eg -1为-0.5x，1为-2x，-2为-0.25x，只支持simple模式
     *
     * @param speedLevel
     * @param setSpeedType
     */
    public void setSpeed(int speedLevel, int setSpeedType) {
        setSpeedNative(speedLevel, setSpeedType, mNativePointer);
    }

    public void setSpeed(int speedLevel) {
        // Defaults to speed type 1, the same type startPlayback uses.
        setSpeed(speedLevel, 1);
    }

    /**
     * Playing or paused playback can take a speed; any other status returns false.
     */
    public boolean isPlaybackCanSetSpeed() {
        // Queries the native status on each call, so the answer can change between this check and
        // a later setSpeed.
        int playStatus = getPlayStatus();
        // 2为回放播放中 3为回放暂停中
        if (playStatus == VMSSDKCommon.MPStatus.IPCMP_STATUS_PLAYING || playStatus == VMSSDKCommon.MPStatus.IPCMP_STATUS_PAUSED) {
            return true;
        }
        return false;
    }

    public int getPlayStatus() {
        return getPlayStatusNative(mNativePointer);
    }

    /**
     * 回放模式下恢复
     */
    public int resume() {
        return resumeNative(mNativePointer);
    }

    /**
     * 回放模式下暂停
     */
    public int pause() {
        return pauseNative(mNativePointer);
    }

    /**
     * 停止
     *
     * @return err_code 0成功 其他失败
     */
    public int stop() {
        return stopNative(mNativePointer);
    }

    /**
     * @param quality 0未设置 1高清 2低清 3普清
     * @return 0成功 其他失败
     */
    public int changeQuality(int quality) {
        return changeQualityNative(mNativePointer, quality);
    }

    public int seek(long timestamp) {
        return seekNative(mNativePointer, timestamp);
    }

    // 截图接口 path为截图路径 回调中获取结果以及结果路径
    public int snapshot(String path) {
        return snapshotNative(mNativePointer, path);
    }

    // 开始录像 path为录像路径 回调中获取录像状态
    public int startRecord(String path) {
        return startRecordNative(mNativePointer, path);
    }

    public int stopRecord() {
        return stopRecordNative(mNativePointer);
    }

    /**
     * 开始音频采集并以trans模式发送（包含建连）
     *
     * @return int
     */
    public int startSpeak() {
        return startSpeakNative(mNativePointer);
    }

    /**
     * 停止音频采集并以trans模式发送
     *
     * @return int
     */
    public int stopSpeak() {
        return stopSpeakNative(mNativePointer);
    }

    /**
     * 开启语音对讲
     *
     * @param channelIds_from_1    通道ID 从1开始
     * @param totalChannelAudioNum 通道总数 必须传入
     * @return 0成功 其他错误
     */
    public int startVoiceTalk(int channelIds_from_1, int totalChannelAudioNum) {
        return startVoiceTalkNative(mNativePointer, channelIds_from_1, totalChannelAudioNum);
    }

    /**
     * 停止对讲
     *
     * @param totalChannelAudioNum 通道总数 必须传入
     * @return 0成功 其他错误
     */
    public int stopVoiceTalk(int totalChannelAudioNum) {
        // The native method takes the channel count first and the pointer second, unlike most
        // other native calls here.
        return stopVoiceTalkNative(totalChannelAudioNum, mNativePointer);
    }

    /**
     * 获取采样率
     *
     * @return int值
     */
    public int getAudioSampleRate4Talk() {
        return getAudioSampleRate4TalkNative(mNativePointer);
    }

    /**
     * 获取队列指针
     *
     * @return long值
     */
    public long getFrameQueue4Talk() {
        // Returns a native address as a long; it belongs to the native player and has no use once
        // release has run.
        return getFrameQueue4TalkNative(mNativePointer);
    }

    /**
     * 打开通道音频
     *
     * @return 返回值
     */
    public int turnOnSound() {
        return turnOnSoundNative(mNativePointer);
    }

    /**
     * 关闭通道音频
     *
     * @return 返回值
     */
    public int turnOffSound() {
        return turnOffSoundNative(mNativePointer);
    }

    /**
     * 设置解码模式
     *
     * @param decodeMode 解码模式
     */
    public void setDecodeMode(int decodeMode) {
        setDecodeModeNative(mNativePointer, decodeMode);
    }

    /**
     * 销毁和释放资源
     */
    public void release() {
        // Stopping first means deinitNative is only reached with a stopped player.
        if (!isInStoppedStatusNative(mNativePointer)) {
            Log.d(TAG, "stop player");
            stopNative(mNativePointer);
        }

        //停止RC线程
        if (mRenderComponent != null) {
            // The render component's thread is stopped before deinitNative, while the native
            // queues it listens on still exist.
            mRenderComponent.release();
            mRenderComponent = null;
        }
        //销毁播放器
        deinitNative(mNativePointer);
        if (mView != null) {
            // The view is released from the holder it was attached to; mViewHolder itself is kept.
            mView.release(mViewHolder);
        }
        mView = null;
        // Zeroing the pointer makes any onProgramAdd task still queued on the main thread return
        // without attaching a view.
        mNativePointer = 0;
    }

    /// Private

    /**
     * 初始化RendererComponent
     */
    private void initRC(int playerType) {
        //初始化消息队列
        long msgQueuePointerToRC4RE = getMsgQueueToRC4RENative(playerType, mNativePointer);
        // Two queue pairs are fetched, To and From for RE and for PE, each keyed by the player
        // type so a talk player gets its own set.
        long msgQueuePointerFromRC4RE = getMsgQueueFromRC4RENative(playerType, mNativePointer);
        long msgQueuePointerToRC4PE = getMsgQueueToRC4PENative(playerType, mNativePointer);
        long msgQueuePointerFromRC4PE = getMsgQueueFromRC4PENative(playerType, mNativePointer);

        // Each raw queue address is wrapped in a TPMessageQueueJNI before it is handed to the
        // render component.
        mRenderComponent = new RenderComponent(new TPMessageQueueJNI(msgQueuePointerToRC4RE), new TPMessageQueueJNI(msgQueuePointerFromRC4RE),
                new TPMessageQueueJNI(msgQueuePointerToRC4PE), new TPMessageQueueJNI(msgQueuePointerFromRC4PE), mProgramChangeCallback, mContext);

        //RenderAdapter和RenderComponent关联
        setRenderAdapterNative(mNativePointer, mRenderComponent.getRenderAdapter(), playerType);
        //开始监听消息队列
        mRenderComponent.startThread();
    }

    /**
     * Events from the native player, registered through setPlayerCallback or
     * setTalkPlayerCallback; each method returns an int result.
     */
    public interface PlayerCallback {

        int onPlayStatusChange(int newStatus, int reason); // reason的含义：如果是异常停止 reason为异常结果码 其他情况为0

        int onPlayTimeUpdate(long timestamp);

        int onRecordStatusChange(int newStatus, int reason, String path); // reason的含义：如果是异常停止 reason为异常错误码 其他情况为0，path为录像路径

        int onSnapshot(int err_code, String path);

        int onDataStatistics(long totalBytes, double fps);

        int onDataRecv(TPByteArrayJNI layerDataJNI);

        int onRecordDurationUpdate(long durationSec);

        int onChangeQuality(int quality);
    }

    /**
     * Inner class, so it reads and writes the player's view fields directly.
     */
    private class ProgramChangeImpl implements RenderComponent.OnProgramChangeListener {
        @Override
        public void onProgramAdd(final TPTextureVideoView videoView, int programID, RenderComponent renderComponent) {
            // With no holder, the new view is dropped and never started.
            if (mViewHolder == null) {
                Log.e(TAG, "view holder is null!");
                return;
            }
            //In the JNI side, we can not handle the add and remove operations of views. So we do it here.
            //切换到主线程处理 因为这是子线程回调
            mViewHolder.post(new Runnable() {
                @Override
                public void run() {
                    // A player released (pointer 0) before this ran attaches no more views.
                    if (mNativePointer == 0) {
                        return;
                    }
                    if (mView != null) {
                        // The previous view is released before the field is overwritten, so only
                        // one program view stays in the holder.
                        mView.release(mViewHolder);
                    }
                    mView = videoView;
                    mView.setBackgroundView(mBackgroundView);
                    // Scale mode 0 is applied to every new view; setBackground must have been
                    // called before this point for the background to appear.
                    mView.setScaleMode(0);
                    mView.start();
                    mViewHolder.addView(mView);
                    Log.d(TAG, "onProgramAdd callback");
                }
            });
        }
    }

    // native方法
    private native void initNative(int playerType, long pointer);

    private native void deinitNative(long pointer);

    private native void registerPlayerCallbackNative(long pointer, PlayerCallback playCallback, int playerType);

    private native void setUriNative(long pointer, String uri, int playerType);

    private native int startRealPlayNative(long pointer, int channelID);

    private native int startPlaybackNative(long pointer, String uri, int[] channelIDs_from_1, long startTimestamp, long endTimestamp, int speedLevel, int setSpeedType);

    private native void setSpeedNative(int speedLevel, int setSpeedType, long pointer);

    private native int getPlayStatusNative(long pointer);

    private native int resumeNative(long pointer);

    private native int pauseNative(long pointer);

    private native int stopNative(long pointer);

    private native int changeQualityNative(long pointer, int quality);

    private native int seekNative(long pointer, long timestamp);

    private native int snapshotNative(long pointer, String path);

    private native int startRecordNative(long pointer, String path);

    private native int stopRecordNative(long pointer);

    private native int startSpeakNative(long pointer);

    private native int stopSpeakNative(long pointer);

    private native int startVoiceTalkNative(long pointer, int channelID, int totalChannelNum);

    private native int stopVoiceTalkNative(int totalChannelNum, long pointer);

    private native boolean isInStoppedStatusNative(long pointer);

    private native int getAudioSampleRate4TalkNative(long pointer);

    private native long getFrameQueue4TalkNative(long pointer);

    /**
     * adapterPointer is the value returned by RenderComponent.getRenderAdapter, and playType is
     * the same 0 or 1 used in initRC.
     */
    private native void setRenderAdapterNative(long pointer, long adapterPointer, int playType);

    private native long getMsgQueueToRC4RENative(int playerType, long pointer);

    private native long getMsgQueueFromRC4RENative(int playerType, long pointer);

    private native long getMsgQueueToRC4PENative(int playerType, long pointer);

    private native long getMsgQueueFromRC4PENative(int playerType, long pointer);

    private native int turnOnSoundNative(long pointer);

    private native int turnOffSoundNative(long pointer);

    private native void setDecodeModeNative(long pointer, int decodeMode);

}
