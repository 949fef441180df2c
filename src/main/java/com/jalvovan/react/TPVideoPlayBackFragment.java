package com.jalvovan.react;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.facebook.react.bridge.ReadableMap;
import com.jalvovan.react.common.TPViewUtils;
import com.jaltatia.vmscloudsdk.VMSSDKCommon;
import com.jaltatia.vmscloudsdk.bean.VMSSDKDevice;
import com.jaltatia.vmscloudsdk.bean.VMSSDKSearchVideoResult;

import java.util.Calendar;
import java.util.List;

/**
 * Plays back the device's recordings of the current day. The preview swaps it in with the device
 * in its arguments (EXTRA_DEVICE) and it starts once attached; back returns to the preview
 * (TPVideoPlayFragment.onBackPressed).
 */
public class TPVideoPlayBackFragment extends TPVideoPlayFragment {

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_tp_playback;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initData has read the device from the arguments by now.
        playDevice();
    }

    @Override
    protected void initView() {
        super.initView();
        // initView runs again on each playDevice. setOnClickListener replaces the listener, so
        // listeners do not pile up.
        getView().findViewById(R.id.player_play_btn).setOnClickListener(this::doClick);
    }

    @Override
    public void doClick(View view) {
        super.doClick(view);
        if (view.getId() == R.id.player_play_btn) {
            togglePlayback();
        } else if (view.getId() == R.id.preview_retry_btn) {
            // Retry repeats the whole recording search, not only the player.
            play();
        }
    }

    /**
     * A tap on the landscape video (5) pauses or resumes like the play button.
     */
    @Override
    public void callback(int status) {
        // Every other status is ignored here.
        if (status == 5) {
            togglePlayback();
        }
    }

    /**
     * The icon is chosen after togglePlay from the updated mIsPlay: pause while playing, play
     * while paused.
     */
    private void togglePlayback() {
        togglePlay();
        ((ImageView) getView().findViewById(R.id.player_play_btn))
                .setImageResource(mIsPlay ? R.drawable.tabbar_pause : R.drawable.tabbar_play);
    }

    private void playDevice() {
        // Views are bound first, so the failed view can be shown even without a device.
        initView();
        if (mDevice == null) {
            // Without a device nothing is searched, and the failed view shows code 200.
            showPreviewFailedView(200);
            return;
        }
        play();
    }

    /**
     * Makes the player, searches the recordings from today's midnight on and plays back the span
     * of the first one; with none the failed view shows code 8 (无录像).
     */
    @Override
    protected void play() {
        super.play();
        mIsPlay = true;
        mIsPause = false;
        // Calendar.getInstance uses the phone's time zone, so "today" is the local day.
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        // The search takes seconds: a midnight of 1700000000000 ms is passed as 1700000000.
        mCloudSDKCtx.reqSearchVideo(mDevice.getID(), mDevice.getParentID(), midnight.getTimeInMillis() / 1000, 0, 20,
                response -> {
                    // The answer arrives on the SDK's thread, so mPlayer and views are touched
                    // only inside this post.
                    mMainHandler.post(() -> {
                        // The player is gone when the fragment stopped before the answer came.
                        if (mPlayer == null) {
                            return;
                        }
                        List<VMSSDKSearchVideoResult> videos = response.getData();
                        if (response.getErrCode() != VMSSDKCommon.ErrorCode.IPC_EC_OK || videos == null || videos.isEmpty()) {
                            mIsPlay = false;
                            showPreviewFailedView(8);
                            return;
                        }
                        // Only the first recording of the day plays; later ones are not chained.
                        mPlayer.startPlayback(null, null, videos.get(0).getStartTime(), videos.get(0).getEndTime());
                    });
                    return 0;
                });
    }

    @Override
    public int onPlayStatusChange(int status, int errorCode) {
        // Status changes are applied on the main thread. The parent's result is returned without
        // waiting for that.
        mMainHandler.post(() -> {
            if (status == VMSSDKCommon.MPStatus.IPCMP_STATUS_LOADING) {
                showLoadingView();
            } else if (status == VMSSDKCommon.MPStatus.IPCMP_STATUS_PLAYING) {
                TPViewUtils.setVisibile(false, mPreviewFailedContainer, mPreviewLoadingContainer);
            } else if (status == VMSSDKCommon.MPStatus.IPCMP_STATUS_FAILURE) {
                mIsPlay = false;
                showPreviewFailedView(errorCode);
            }
        });
        return super.onPlayStatusChange(status, errorCode);
    }

    /**
     * Plays back the device named by DVRID, after the current player is torn down.
     */
    @Override
    public void startPlayerWithConfig(ReadableMap map, List<VMSSDKDevice> devices) {
        stop();
        String deviceId = map.getString("DVRID");
        // Cleared first, so an unknown id ends in the no-device failure instead of replaying the
        // previous device.
        mDevice = null;
        for (VMSSDKDevice device : devices) {
            if (deviceId.equals(device.getID())) {
                mDevice = device;
                break;
            }
        }
        // stop() releases the player in a post; this one runs after it.
        mHandler.post(this::playDevice);
    }
}
