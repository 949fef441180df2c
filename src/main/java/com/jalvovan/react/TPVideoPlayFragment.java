/*
 * Base fragment that hosts one VMSSDKPlayer inside a React Native parent layout and reports events
 * to JS through parentLayout.emitJSEvnet. onCreateView inflates the subclass layout,
 * onActivityCreated creates mHandler and reads the device from the arguments, onResume calls
 * play() only when a player exists and mIsPlay is false, and onPause calls stop(). stop() takes a
 * snapshot, then posts the teardown, so mHandler and mMainHandler carry most work to the main
 * thread in order. Player callbacks format time, traffic and record duration and post them to
 * views bound by initView. resetViewHolderSize sizes the video holder from the real display
 * metrics for each orientation.
 */
package com.jalvovan.react;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.jalvovan.react.common.TPViewUtils;
import com.jaltatia.applibs.util.TPByteArrayJNI;
import com.jaltatia.foundation.TPUtils;
import com.jaltatia.vmscloudsdk.VMSSDKCommon;
import com.jaltatia.vmscloudsdk.VMSSDKPlayer;
import com.jaltatia.vmscloudsdk.bean.VMSSDKDevice;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * playerFragment
 */
public abstract class TPVideoPlayFragment extends TPVideoBaseFragment implements VMSSDKPlayer.PlayerCallback {

    /**
     * Bundle key for the Parcelable VMSSDKDevice; initData reads it and doClick writes it into the
     * playback fragment's arguments.
     */
    public static final String EXTRA_DEVICE = "EXTRA_DEVICE";
    /**
     * Full display size from getRealMetrics, refreshed in onCreateView, onResume and
     * onConfigurationChanged; resetViewHolderSize does nothing while it is null.
     */
    public DisplayMetrics mDisplayMetrics;
    public String TAG = "TPVideoPlayFragment";

    public View mPreviewFailedContainer;
    public TextView mPreviewFailedTipsTv;
    public View mPreviewLoadingContainer;
    protected ViewGroup mViewHolder;
    protected TextView mTitleLeft;
    protected TextView mTitleCenter;
    protected TextView mTitleRight;
    protected ImageView mQualityBtn;
    protected ImageView mSnapShotView;
    protected TextView mRecordDurationTv;
    /**
     * True between the startRecord and stopRecord calls made by toggleRecord; initStatus clears
     * it.
     */
    protected boolean mIsRecord;
    protected ImageView mOrientationBtn;
    /**
     * When true toggleQuality requests quality 0, otherwise 1; initStatus sets it false.
     */
    protected boolean mIsClear;
    protected ImageView mSoundBtn;
    protected TextView mTimeTv;
    protected TextView mFlowTv;
    /**
     * Path of the latest recording, built in toggleRecord and shown in a toast when recording
     * stops.
     */
    protected String mRecordUri;
    protected String mDownloadUri;
    public String mDeviceName;
    /**
     * Together with mIsPlay this picks the branch in togglePlay: pause, resume or a fresh play.
     */
    protected boolean mIsPause;

    /**
     * Layout resource inflated by onCreateView; this class returns 0, so a concrete subclass
     * supplies the real id.
     */
    protected int getContentViewId() {
        return 0;
    }

    /**
     * Implemented by each concrete subclass; this class never calls it.
     */
    public abstract void callback(int status);

    protected void updateBtnStatus(View view, boolean enable) {
    }

    protected void updateDeviceCover() {
    }

    /**
     * Called on the main thread from onPlayTimeUpdate with the raw timestamp in seconds; empty
     * here.
     */
    protected void onPlayTimeChange(long timestamp) {
    }

    /**
     * Returns false here and is not called by this class.
     */
    public boolean startTPVSPlayer() {
        return false;
    }

    /**
     * Returns false here and is not called by this class.
     */
    public boolean stopTPVSPlayer() {
        return false;
    }

    /**
     * Current player, created by initPlayer and cleared by releasePlayer only if no newer player
     * has replaced it; most player actions return early while it is null.
     */
    VMSSDKPlayer mPlayer = null;
    /**
     * SDK output folder under the external storage root; snapshots go into a per-device subfolder
     * and recordings go directly into it.
     */
    File mRootDir = Environment.getExternalStorageDirectory();
    File mSdkDir = new File(mRootDir, "VMSCloudSDK");

    /**
     * No-arg Handler, so it uses the looper of the thread that constructs the fragment; player
     * callbacks post UI updates through it.
     */
    protected Handler mMainHandler = new Handler();
    /**
     * Created in onActivityCreated; doClick, stop and onBackPressed post to it, so they need that
     * step to have run.
     */
    public Handler mHandler;
    protected int mChannelId = -1;

    protected VMSSDKDevice mDevice;

    protected int mListType = 1;

    protected boolean mHasUpdateDeviceCover = false;
    protected boolean mIsPlay = false;
    /**
     * Sound state assumed at start; toggleSound flips it after each SDK call.
     */
    protected boolean mIsSoundOn = true;


    /**
     * Routes clicks by view id: either orientation button flips orientation, the back button runs
     * onBackPressed, and the right title text switches to the playback fragment.
     */
    public void doClick(View view) {
        Log.e(TAG, "doClick: ===========>");
        if (view.getId() == R.id.player_orientation_btn || view.getId() == R.id.player_orientation_btn_land) {
            reqOrientation();
        } else if (view.getId() == R.id.title_bar_back) {
            Log.e(TAG, "doClick:title_bar_back====================== ");
            onBackPressed();
        } else if (view.getId() == R.id.title_bar_right_tv) {
            // stop() posts its teardown to mHandler before the replace below is posted to the same
            // handler, so the player is released before the playback fragment takes over; this
            // fragment stays in cacheFragment.
            stop();
            TPVideoPlayBackFragment tpVideoPlayBackFragment = new TPVideoPlayBackFragment();
            tpVideoPlayBackFragment.parentLayout = parentLayout;
            parentLayout.wrapperFragment = tpVideoPlayBackFragment;
            parentLayout.cacheFragment = this;
            Bundle bundle = new Bundle();
            bundle.putParcelable(EXTRA_DEVICE, mDevice);
            tpVideoPlayBackFragment.setArguments(bundle);
            mHandler.post(() -> {
                if (getActivity() != null) {
                    // The replace is skipped if the fragment has detached by then;
                    // commitAllowingStateLoss lets it run even after the activity saved its state.
                    getActivity().getSupportFragmentManager().beginTransaction().replace(parentLayout.getId(), tpVideoPlayBackFragment, "TPVideoPlayBackFragment").commitAllowingStateLoss();
                }
            });
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Real metrics give the whole display, including areas covered by system bars.
        mDisplayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getRealMetrics(mDisplayMetrics);
        Log.e("TPVideoPlayFragment", "onCreateView: ");
        // Inflated with a null parent, so the root view's XML layout params are not applied.
        View rootView = inflater.inflate(getContentViewId(), null);

        // mkdir creates only the last folder level; a failure is only logged, and snapshot and
        // record paths still point inside it.
        if (!mSdkDir.exists()) {
            boolean isSuccess = mSdkDir.mkdir();
            if (!isSuccess) {
                Log.e("TAG", "sdk dir create fail!");
            }
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.e(TAG, "onViewCreated: ===================");
        // The holder is passed in because mViewHolder is normally still null at this point; the
        // root_container checks in resetViewHolderSize can still stop it.
        ViewGroup viewHolder = view.findViewById(R.id.player_view_holder);

        resetViewHolderSize(viewHolder);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The handler is created here, so anything posting to mHandler before this callback would
        // hit null.
        mHandler = new Handler();
        Log.e(TAG, "onActivityCreated: ===================");
        initData();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDestroyView() {
        Log.e(TAG, "onDestroyView: =======================mIsPlay==" + mIsPlay);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e(TAG, "onResume:=======================" + mIsPlay);
        // Nothing restarts until a player exists; only play() through initPlayer creates one.
        if (mPlayer == null) {
            return;
        }

        // Metrics are read again because the display may have rotated while the fragment was
        // paused.
        mDisplayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getRealMetrics(mDisplayMetrics);
        if (!mIsPlay) {
            play();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        Log.e(TAG, "onPause: =======================mIsPlay==" + mIsPlay);
        // Every pause goes through stop(), so leaving the screen takes a snapshot and releases the
        // player.
        stop();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mDisplayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getRealMetrics(mDisplayMetrics);
        Log.e(TAG, "onConfigurationChanged: ============p");
        // Waits 500 ms so the new orientation's layout is in place before the views are switched
        // between full screen and normal; initView then runs 10 ms later to re-bind views and size
        // them again. A fragment detached by then has nothing to switch.
        parentLayout.postDelayed(() -> {
            if (getActivity() == null) {
                return;
            }
            fullScreen(TPUtils.isLandscape(getActivity()));
            parentLayout.postDelayed(() -> initView(), 10);
        }, 500);
    }

    /**
     * init data
     */
    protected void initData() {
        // With no arguments mDevice keeps its earlier value, which may be null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mDevice = bundle.getParcelable(EXTRA_DEVICE);
        }
        mHasUpdateDeviceCover = false;
        // initStatus sets mIsPlay to true, so the onResume check does not call play() after this.
        initStatus();
    }

    /**
     * init the view
     */
    protected void initView() {
        Log.e(TAG, "initView: ========p");
        // Needs a live view; initView runs from onConfigurationChanged after a getActivity check.
        getView().findViewById(R.id.preview_retry_btn).setOnClickListener(this::doClick);
        mTimeTv = getView().findViewById(R.id.player_time_tv);
        mFlowTv = getView().findViewById(R.id.player_flow_tv);
        getView().findViewById(R.id.player_orientation_btn_land).setOnClickListener(v -> doClick(v));

        //init preview failed container
        mPreviewFailedContainer = getView().findViewById(R.id.preview_fail_container);
        mPreviewFailedTipsTv = getView().findViewById(R.id.preview_fail_tips_tv);

        //init preview container
        mPreviewLoadingContainer = getView().findViewById(R.id.preview_loading_container);
        // The orientation layout is applied first; 100 ms later the holder is resized from the
        // stored mViewHolder, and 10 ms after that the parent lays out again.
        flexLayou();
        Log.e(TAG, "initView: ==========================");
        parentLayout.postDelayed(() -> {
            resetViewHolderSize(null);
            parentLayout.postDelayed(() -> parentLayout.requestLayout(), 10);
        }, 100);

    }

    /**
     * In portrait it shows the title bar and hides the landscape orientation button; in landscape
     * it hides the title bar and raises that button. Preview fragments also swap the controller
     * and feature panels.
     */
    public void flexLayou() {
        if (!TPUtils.isLandscape(getActivity())) {
            initTitleBar();
            getView().findViewById(R.id.player_orientation_btn_land).setVisibility(View.INVISIBLE);
            if (this instanceof TPVideoPlayPreviewFragment) {
                getView().findViewById(R.id.player_second_talking_btn_land).setVisibility(View.INVISIBLE);
                getView().findViewById(R.id.player_controller_second_page).setVisibility(View.VISIBLE);
                getView().findViewById(R.id.feature_container).setVisibility(View.VISIBLE);
            }
            resetViewHolderSize(null);
        } else {
            getView().findViewById(R.id.title_bar).setVisibility(View.GONE);
            View orientationBtn = getView().findViewById(R.id.player_orientation_btn_land);
            orientationBtn.setVisibility(View.VISIBLE);
            orientationBtn.bringToFront();
            if (this instanceof TPVideoPlayPreviewFragment) {
                getView().findViewById(R.id.player_controller_second_page).setVisibility(View.GONE);
                getView().findViewById(R.id.feature_container).setVisibility(View.GONE);
                View talkingBtn = getView().findViewById(R.id.player_second_talking_btn);
                // The landscape talking button appears only if the portrait one is visible, and it
                // copies that button's enabled state.
                if (talkingBtn.getVisibility() == View.VISIBLE) {
                    View talkingBtnLand = getView().findViewById(R.id.player_second_talking_btn_land);
                    talkingBtnLand.setVisibility(View.VISIBLE);
                    Log.e(TAG, "initView:player_second_talking_btn========> " + talkingBtn.isEnabled());
                    talkingBtnLand.bringToFront();
                    talkingBtnLand.setEnabled(talkingBtn.isEnabled());
                }
            }
        }
    }

    /**
     * Prefers the stored mViewHolder and falls back to the argument, keeping it once the
     * root_container checks pass. A simple preview fills the parent's current size; other
     * fragments size the root to the display and then size the holder by orientation.
     */
    private void resetViewHolderSize(ViewGroup holder) {
        ViewGroup viewHolder = mViewHolder;
        if (viewHolder == null) {
            viewHolder = holder;
        }
        if (viewHolder == null || mDisplayMetrics == null) {
            return;
        }

        if (getView() == null || getView().findViewById(R.id.root_container) == null
                || getView().findViewById(R.id.root_container).getLayoutParams() == null) {
            return;
        }
        mViewHolder = viewHolder;
        View rootView = getView().findViewById(R.id.root_container);
        ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
        ViewGroup.LayoutParams holderLayoutParams = viewHolder.getLayoutParams();

        // Exact class comparison, so a subclass of TPVideoPlaySimplePreviewFragment takes the
        // general path below.
        if (getClass() == TPVideoPlaySimplePreviewFragment.class) {
            holderLayoutParams.width = parentLayout.getWidth();
            holderLayoutParams.height = parentLayout.getHeight();
            rootView.requestLayout();
            viewHolder.setLayoutParams(holderLayoutParams);
            parentLayout.invalidate();
            return;
        }

        layoutParams.height = mDisplayMetrics.heightPixels;
        layoutParams.width = mDisplayMetrics.widthPixels;
        rootView.setLayoutParams(layoutParams);
        rootView.requestLayout();
        Log.e(TAG, "resetViewHolderSize: ================1>" + mDisplayMetrics);
        if (TPUtils.isLandscape(getActivity())) {
            // The parent is set to full display size, but parentLayout.getWidth() still returns
            // the width from the last layout pass, not the params just set.
            ViewGroup.LayoutParams parentLayoutParams = parentLayout.getLayoutParams();
            parentLayoutParams.width = mDisplayMetrics.widthPixels;
            parentLayoutParams.height = mDisplayMetrics.heightPixels;
            parentLayout.setLayoutParams(parentLayoutParams);
            holderLayoutParams.width = parentLayout.getWidth();
            holderLayoutParams.height = mDisplayMetrics.heightPixels;
        } else {
            holderLayoutParams.width = mDisplayMetrics.widthPixels;
            // Portrait keeps a 16:9 box across the full width; width 1080 gives 607.
            holderLayoutParams.height = (int) (mDisplayMetrics.widthPixels * 9.0 / 16);
        }

        viewHolder.setLayoutParams(holderLayoutParams);
        parentLayout.invalidate();
        // Only logs the final sizes after 3 seconds, once layout has settled.
        viewHolder.postDelayed(() -> {
            Log.e(TAG, "resetViewHolderSize: =============" + parentLayout.getWidth() + "===" + parentLayout.getHeight() + "===" + mViewHolder.getWidth() + "===" + mViewHolder.getHeight());
        }, 3000);
    }

    public View title_bar_back;

    /**
     * Called only from the portrait branch of flexLayou; it binds the title bar views and sends
     * back and right-text clicks to doClick.
     */
    protected void initTitleBar() {
        Log.e(TAG, "initTitleBar: ===========");
        getView().findViewById(R.id.title_bar).setVisibility(View.VISIBLE);
        title_bar_back = getView().findViewById(R.id.title_bar_back);
        title_bar_back.setOnClickListener(this::doClick);
        mTitleLeft = getView().findViewById(R.id.title_bar_left_tv);
        mTitleCenter = getView().findViewById(R.id.title_bar_center_tv);
        mTitleRight = getView().findViewById(R.id.title_bar_right_tv);
        mTitleRight.setOnClickListener(this::doClick);
    }

    /**
     * toggle paly
     */
    protected void togglePlay() {
        // Playing leads to pause, paused leads to resume, and any other state calls play(), which
        // builds a new player.
        if (mPlayer == null) {
            return;
        }

        if (mIsPlay) {
            pause();
        } else if (mIsPause) {
            resume();
        } else {
            play();
        }
    }

    /**
     * toggle record
     */
    protected void toggleRecord() {
        if (mPlayer == null) {
            // With no player it only shows a toast, and the record flag is left unchanged.
            showToast("视频无法播放");
        } else if (mIsRecord) {
            mPlayer.stopRecord();
            mIsRecord = false;
            Toast.makeText(getActivity(), "record uri: " + mRecordUri, Toast.LENGTH_SHORT).show();
        } else {
            // Name is seconds since the epoch plus the mp4 suffix: 5000123 ms gives "5000"
            // followed by the suffix.
            mRecordUri = mSdkDir.toString() + File.separator + System.currentTimeMillis() / 1000 + getString(R.string.suffix_mp4);
            mPlayer.startRecord(mRecordUri);
            mIsRecord = true;
        }
    }

    @Override
    public int onRecordStatusChange(int status, int errorCode, String filePath) {
        Log.v("TAG", "onRecordStatusChange:: status = " + status + "; errorCode = " + errorCode + "; filePath = " + filePath);
        // Only a successful change to the idle status shows the file view; this callback may come
        // off the main thread, hence the post.
        if (errorCode == VMSSDKCommon.RecordError.TPPLAYER_RECORD_OK) {
            if (status == VMSSDKCommon.RecordStatus.TPPLAYER_STATUS_RECORD_IDLE) {
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        showSnapShotOrRecordView(filePath);
                    }
                });

            }
        }
        // The return value is 0 on every path.
        return 0;
    }

    /**
     * toggle sound
     */
    protected void toggleSound() {
        if (mPlayer == null) {
            return;
        }

        // The SDK call is chosen from the current state, and the flag is flipped only afterwards.
        if (mIsSoundOn) {
            mPlayer.turnOffSound();
        } else {
            mPlayer.turnOnSound();
        }

        mIsSoundOn = !mIsSoundOn;
        Log.e(TAG, "toggleSound: ===================>" + mIsSoundOn);
    }

    /**
     * toggle quality
     */
    protected void toggleQuality() {
        if (mPlayer == null) {
            return;
        }

        // The flag is flipped before the choice, so the first call after initStatus (false)
        // requests quality 0.
        mIsClear = !mIsClear;

        if (mIsClear) {
            mPlayer.changeQuality(0);

        } else {
            mPlayer.changeQuality(1);
        }

        // The toast shows the state just requested, not one confirmed by onChangeQuality.
        showToast("正在切换码流为：" + (mIsClear ? "清晰" : "流畅"));
    }

    @Override
    public int onChangeQuality(int quality) {
        // Only logs the quality change; nothing in the UI follows it.
        Log.v("TAG", "onChangeQuality:: quality = " + quality);
        return 0;
    }


    /**
     * take a snapshot and report its path to js
     */
    protected void snapShot() {
        // Needs mDevice and mPlayer to be non-null; stop() checks mPlayer before calling this. The
        // folder is device id under mSdkDir, created one level deep.
        File dir = new File(mSdkDir.toString() + "/" + mDevice.getID());
        if (!dir.exists()) {
            dir.mkdir();
        }
        String filePath = mSdkDir.toString() + "/" + mDevice.getID() + "/" + System.currentTimeMillis() + getString(R.string.suffix_jpg);
        WritableMap map = new WritableNativeMap();
        map.putString("filepath", filePath);
        // The path goes to JS before the snapshot is requested, so the event fires whatever
        // onSnapshot later reports.
        parentLayout.emitJSEvnet("onScreenShot", map);
        mPlayer.snapshot(filePath);
        Log.e(TAG, "snapShot: " + filePath);
    }

    @Override
    public int onSnapshot(int errorCode, String filePath) {
        // The snapshot result is only logged and is not passed on to JS.
        Log.v("TAG", "onSnapshot:: errorCode = " + errorCode + "; filePath = " + filePath);
        return 0;
    }

    /**
     * Called on the main thread when a recording goes idle without error; empty here.
     */
    protected void showSnapShotOrRecordView(String filePath) {
    }

    /**
     * play TP
     */
    protected void play() {
        // Each call builds a new player through initPlayer; this class makes no separate start
        // call on it.
        initPlayer();
    }

    /**
     * stop play and release the player
     */
    protected void stop() {
        // With no player nothing happens, not even the snapshot.
        if (mPlayer == null) {
            return;
        }
        // Uses the views bound in initView or showPreviewFailedView; stop before either has run
        // would find them null.
        mPreviewFailedContainer.setVisibility(View.GONE);
        mPreviewFailedTipsTv.setText("");
        snapShot();
        // Player teardown and the flag reset are posted, so they run after the snapshot call above
        // while the player still exists. They act on the player of this stop, not on one that a
        // play() right after it has made.
        VMSSDKPlayer player = mPlayer;
        mHandler.post(() -> {
            Log.e(TAG, "stop: ===========================" + player);
            mIsPlay = false;
            mIsPause = false;
            if (player != null) {
                player.stop();
                releasePlayer(player);
            }
            // After the flags are cleared the parent is laid out again, and initStatus resets the
            // record, quality and pause flags.
            parentLayout.requestLayout();
            initStatus();
        });
    }

    /**
     * pause play
     */
    protected void pause() {
        // The flags change even without a player, so togglePlay will next try resume.
        if (mPlayer != null)
            mPlayer.pause();
        mIsPause = true;
        mIsPlay = false;

    }

    /**
     * resume play
     */
    protected void resume() {
        // Only acts when not playing; it sets both flags so togglePlay will next pause.
        if (!mIsPlay) {
            mPlayer.resume();
            mIsPause = false;
            mIsPlay = true;
        }

    }

    /**
     * @return whether is playing
     */
    protected boolean isPlaying() {
        if (mPlayer == null)
            return false;
        // Treats only the playing status as playing.
        return mPlayer.getPlayStatus() == VMSSDKCommon.MPStatus.IPCMP_STATUS_PLAYING;
    }


    /**
     * Each subclass starts playback from a JS config map and a device list.
     */
    public abstract void startPlayerWithConfig(ReadableMap map, List<VMSSDKDevice> deviceList);

    /**
     * init status
     */
    private void initStatus() {
        // Sets mIsPlay to true and the other three flags to false; runs from initData and at the
        // end of stop's posted teardown.
        Log.e(TAG, "initStatus:================ " + mIsPlay);
        mIsPlay = true;
        mIsClear = false;
        mIsRecord = false;
        mIsPause = false;
    }

    /**
     * init the player
     */
    private void initPlayer() {
        Log.e(TAG, "initPlayer:=====  quality =");
        // The holder is looked up again each time, so a recreated view is used. mCloudSDKCtx
        // creates the player for mDevice, then init, setViewHolder and setPlayerCallback run in
        // that order.
        mViewHolder = getView().findViewById(R.id.player_view_holder);
        Log.e(TAG, "initPlayer: " + mDevice + "==" + mViewHolder);
        mPlayer = mCloudSDKCtx.createCloudSDKPlayer(mDevice);
        mPlayer.init(getActivity());
        mPlayer.setViewHolder(mViewHolder);
        mPlayer.setPlayerCallback(this);

    }

    /**
     * set PreviewFailed View
     *
     * @param errorCode
     */
    public void showPreviewFailedView(int errorCode) {
        // Looks up the failure views again so it works before initView has run. It shows the
        // overlay on top, maps the code to a tip, appends the code, and sends only the tip to JS
        // as onPlayError.
        Log.e(TAG, "showPreviewFailedView: ==========" + errorCode + "==" + mPreviewFailedContainer);
        String message = "";
        if (getView() == null) {
            return;
        }
        mPreviewFailedContainer = getView().findViewById(R.id.preview_fail_container);
        mPreviewFailedTipsTv = getView().findViewById(R.id.preview_fail_tips_tv);
        mPreviewFailedContainer.setVisibility(View.VISIBLE);
        mPreviewFailedContainer.bringToFront();
        switch (errorCode) {
            case 200:
                // Code 200 also hides the retry button; nothing here shows it again for later
                // errors.
                getView().findViewById(R.id.preview_retry_btn).setVisibility(View.GONE);
                message = "无法找到设备";
                break;
            case 2:
                message = "添加播放通道失败";
                break;
            case 3:
                message = "创建session失败";
                break;
            case 4:
                message = "获取播放URL失败";
                break;
            case 5:
                // Code 5 leaves the overlay visible with its previous text and sends no JS event.
                return;
            case 6:
                message = "URL未准备好";
                break;
            case 7:
                message = "获取URL失败";
                break;
            case 8:
                message = "无录像";
                break;
            case 9:
                message = "未发现存储设备";
                break;
            case 10:

                message = "设备离线";
                break;
            case 11:
                message = "设备已解绑";
                break;
            case 12:
                message = "设备未绑定到流媒体服务器";
                break;
            case 13:
                message = "网络连接断开";
                break;
            case 14:
                message = "不允许流量播放";
                break;
            case 15:
                message = "流量播放提示";
                break;
            case 16:
                message = "参数错误";
                break;
            case 17:
                message = "服务器繁忙，请稍后再试";
                break;
            case 18:
                message = "设备不存在";
                break;
            case 19:
                message = "token过期或不存在";
                break;
            case 20:
                message = "权限不足";
                break;
            case 21:
                message = "回放暂不支持直连接入的IPC";
                break;
            case 22:
                message = "服务器未授权";
                break;
            case 23:
                message = "无预览权限";
                break;
            case 24:
                message = "服务器离线";
                break;
            case 25:
                message = "接入服务器离线";
                break;
            case 26:
                message = "音频设备忙，无法发起对讲";
                break;
            case 27:
                message = "通话模式不支持";
                break;
            case 28:
                message = "设备不支持该操作";
                break;
            case 29:
                message = "回放客户端过多";
                break;
            case 30:
                message = "旧设备、新设备密码被其他终端修改";
                break;
            case 31:
                message = "新设备做视频加密鉴权";
                break;
            case 32:
                message = "当前观看人数过多，请切换清晰度试试";
                break;
            case 33:
                message = "服务不可用";
                break;
            case 34:
                message = "存储错误";
                break;
            case 35:
                message = "设备被锁定";
                break;
            case 36:
                message = "视频编码格式不支持";
                break;
            case 37:
                message = "请求太频繁，请稍候重试";
                break;
            case 38:
                message = "服务器内部错误";
                break;
            case 39:
                message = "请求超时";
                break;
            case 40:
                message = "设备连接异常";
                break;
            case 41:
                message = "连接数过多";
                break;
            case 42:
                message = "解密失败";
                break;
            case 43:
                message = "带宽不足";
                break;
            case 44:
                message = "通道未添加设备";
                break;
            case 45:
                message = "设备已被其他用户锁定";
                break;
            case 46:
                message = "余额不足";
                break;
            case 47:
                message = "当前观看人数过多，请稍后重试";
                break;
            default:
                // Any unlisted code, such as 1 or 48, gets this generic text.
                message = "其他错误，详情请看错误码合集";
                break;
        }
        // The visible text ends with the numeric code: code 10 gives its message plus " 错误码:10".
        mPreviewFailedTipsTv.setText(message + " 错误码:" + errorCode);
        WritableMap map = Arguments.createMap();
        map.putString("error", message);
        parentLayout.emitJSEvnet("onPlayError", map);
    }

    /**
     * show loading view
     */
    public void showLoadingView() {
        TPViewUtils.setVisibile(true, mPreviewLoadingContainer);
    }

    @Override
    public int onPlayStatusChange(int status, int errorCode) {
        // Play status changes are only logged here; failures reach the UI only through calls to
        // showPreviewFailedView.
        Log.v("TAG", "onPlayStatusChange:: status = " + status + "; errorCode = " + errorCode);
        return 0;
    }

    @Override
    public int onPlayTimeUpdate(final long timestamp) {
        // Returns early once detached, because getResources below needs an attached fragment.
        if (getActivity() == null) {
            return 0;
        }
        // The timestamp is in seconds and is scaled to milliseconds for Date.
        Date date = new Date(timestamp * 1000);
        // A new formatter is built for each update, using the pattern from resources and the
        // default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat(getResources().getString(R.string.date_format), Locale.getDefault());
        final String time = sdf.format(date);
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mTimeTv != null) {
                    mTimeTv.bringToFront();
                }
                TPViewUtils.setText(mTimeTv, time);
                onPlayTimeChange(timestamp);
            }
        });
        return 0;
    }

    @Override
    public int onRecordDurationUpdate(final long duration) {
        Log.v("TAG", "onRecordDurationUpdate:: duration = " + duration);

        // Duration is in seconds; "mm:ss" wraps at one hour and formats in UTC, so no zone offset
        // shifts the minutes.
        final SimpleDateFormat formatter = new SimpleDateFormat("mm:ss", Locale.getDefault());
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        // For example, 125 seconds gives 125000 ms and prints "02:05"; 3725 seconds also prints
        // "02:05" because the hour is not shown.
        final String durationStr = formatter.format(duration * 1000);

        // The text is posted through the view, so it is set on the UI thread; with no bound view
        // the update is dropped.
        if (mRecordDurationTv != null) {
            mRecordDurationTv.post(new Runnable() {
                @Override
                public void run() {
                    TPViewUtils.setText(mRecordDurationTv, durationStr);
                }
            });
        }
        return 0;
    }

    @Override
    public int onDataStatistics(final long size, final double speed) {
        // The posted runnable checks again, since the fragment or its view may be gone by the time
        // it runs.
        if (mFlowTv != null) {
            mFlowTv.post(new Runnable() {
                @Override
                public void run() {
                    if (getContext() == null || parentLayout == null || getView() == null || mFlowTv == null) {
                        return;
                    }
                    // Speed is divided by 1000 with two decimals and size by integer division:
                    // speed 2500 and size 123456 give "2.50KB/123KB".
                    TPViewUtils.setText(mFlowTv, String.format("%1$.2f", speed / 1000) + "KB" + "/" + size / 1000 + "KB");
                    mFlowTv.bringToFront();
                    parentLayout.requestLayout();
                    // In landscape preview, raising mFlowTv would cover the orientation and
                    // talking buttons and the time, so those are raised again after it.
                    if (TPUtils.isLandscape(getContext()) && (TPVideoPlayFragment.this instanceof TPVideoPlayPreviewFragment)) {
                        getView().findViewById(R.id.player_orientation_btn_land).bringToFront();
                        getView().findViewById(R.id.player_second_talking_btn_land).bringToFront();
                        mTimeTv.bringToFront();
                    }

                }
            });
        }
        return 0;
    }

    @Override
    public int onDataRecv(TPByteArrayJNI data) {
        // Received buffers are only logged and not used here.
        Log.v("TAG", "onDataRecv:: pointer = " + data.getBufferPointer() + "; size = " + data.size());
        return 0;
    }

    /**
     * release the player
     */
    private void releasePlayer(VMSSDKPlayer player) {
        Log.e(TAG, "releasePlayer: ===========================1");
        // When detached, nothing runs and the player is not released.
        if (getActivity() != null) {
            if (player != null) {
                // release and clearing the field run on the UI thread; mPlayer stays non-null
                // until that runnable runs, and is cleared only if no new player has replaced it.
                getActivity().runOnUiThread(() -> {
                    player.release();
                    if (mPlayer == player) {
                        mPlayer = null;
                    }
                    Log.e(TAG, "releasePlayer: ===========================2");
                });

            }

        }

    }


    /**
     * switch screen orientation
     */
    private void reqOrientation() {
        // Requests the opposite of the current orientation; the layout then changes in
        // onConfigurationChanged.
        if (TPUtils.isLandscape(getActivity())) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }
    private boolean backPressHandled;

    /**
     * Returns true when the press was handled here. Landscape first returns to portrait, playback
     * stops and reattaches the preview, and any other fragment tells JS and returns false.
     */
    public boolean onBackPressed() {
        Log.e(TAG, "onBackPressed:==========2 " + this);
        if (getActivity() == null) {
            return false;
        }

        if (TPUtils.isLandscape(getActivity())) {
            // Only the orientation changes; the fragment stays and the press counts as handled.
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return true;
        } else if (this instanceof TPVideoPlayBackFragment) {
            Log.e(TAG, "onBackPressed:==========3 ");
            // backPressHandled is never reset, so a playback fragment handles back only once; the 100 ms
            // delay lets the posted stop run before the preview is attached again.
            if (!backPressHandled) {
                backPressHandled = true;
                stop();
                mHandler.postDelayed(() -> {
                    parentLayout.attachPreViewFragment(true);
                    parentLayout.emitJSEvnet("onPlackBackBackPress", new WritableNativeMap());
                }, 100);
            }

            return true;
        } else {
            // JS is told about the back icon, and false lets the caller carry on with its own back
            // handling.
            parentLayout.emitJSEvnet("onBackIconPress", new WritableNativeMap());
            return false;
        }


    }
}
