/*
 * Shows a live preview of one device and adds talk, PTZ motor, image flip and manual alarm
 * controls on top of the base player fragment. startPlayerWithConfig reads a device ID and name,
 * picks the matching device, rebuilds the views, starts playback and asks the device for its flip
 * type and module spec. When the spec supports audio, the audio capability is fetched next, and
 * updateSupportedBtn runs 2300 ms later to open the PTZ page and start half-duplex talk.
 * mSecondPageType, mDuplexState and mIsDuplexConnected are shared between click handlers and the
 * talk player's callback, and mAudioRecorder is changed only through a synchronized method. Most
 * SDK replies are moved to the main thread with mMainHandler or runOnUiThread before they touch
 * any view.
 */
package com.jalvovan.react;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.jalvovan.react.common.JoyStick;
import com.jalvovan.react.common.TPCountDownTimer;
import com.jalvovan.react.common.TPUtils;
import com.jalvovan.react.common.TPViewUtils;
import com.jalvovan.react.common.TouchButton;
import com.jalvovan.react.common.VolumeSeekBar;
import com.jaltatia.applibs.util.TPByteArrayJNI;
import com.jaltatia.media.TPAudioRecorder;
import com.jaltatia.media.jni.JNITPAVFrameQueue;
import com.jaltatia.vmscloudsdk.VMSSDKCommon;
import com.jaltatia.vmscloudsdk.VMSSDKPlayer;
import com.jaltatia.vmscloudsdk.bean.VMSAudioCapability;
import com.jaltatia.vmscloudsdk.bean.VMSDeviceModuleSpec;
import com.jaltatia.vmscloudsdk.bean.VMSSDKAudioConfig;
import com.jaltatia.vmscloudsdk.bean.VMSSDKDevice;
import com.jaltatia.vmscloudsdk.cloudctx.VMSReqListener;
import com.jaltatia.vmscloudsdk.cloudctx.VMSSDKResponse;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Fields such as mCloudSDKCtx, mDevice, mPlayer, mMainHandler, parentLayout, mIsPlay and
 * mIsSoundOn are not declared here, so they come from TPVideoPlayFragment. This class overrides
 * the base click, lifecycle, play and status hooks, and calls each super method first, except in
 * stop.
 */
public class TPVideoPlayPreviewFragment extends TPVideoPlayFragment {

    /**
     * This is an instance field, not a constant, and it labels most of the log lines here. A few
     * log lines use the literal tags "TAG" or "devtag" instead.
     */
    public String TAG = "TPVideoPlayPreviewFragment";
    /**
     * Divisor applied to the screen height to size the PTZ panel. For example, a 1920 px high
     * screen gives 1920 / 3.8 ≈ 505 px for the panel height and for the square joystick pad.
     */
    public static final double joyStick_SIZE = 3.8;
    /**
     * Codes stored in mSecondPageType to tell which second-page panel is open. Zero means none is
     * open.
     */
    private static final int PAGE_TYPE_INVALID = 0;
    private static final int PAGE_TYPE_TALK = 1; // 半双工
    private static final int PAGE_TYPE_SPEAK = 2; //全双工
    private static final int PAGE_TYPE_CLOUD = 3; // 云台
    private static final int PAGE_TYPE_FLIP = 4; // 翻转

    //Feature Controller
    private ImageView mSpeakBtn;
    /**
     * The talk and speak buttons both route to doClick, which chooses half-duplex or full-duplex
     * talk for them.
     */
    private ImageView mTalkBtn;
    private ImageView mCloudBtn;

    //Second Page
    private int mSecondPageType; // 0无效；1半双工；2全双工；3云台；4翻转

    // SpeakBtn
    private VolumeSeekBar mSpeakerVolumeSeekBar;
    private VolumeSeekBar mMicrophoneVolumeSeekBar;
    /**
     * Stays null until reqGetDeviceAudioCapability succeeds. The first speaker sampling rate in it
     * sets mSpeakerSampleRate and the recorder rate. Its microphone AEC and VAD flags decide
     * whether full duplex counts as supported.
     */
    private VMSAudioCapability mAudioCapability;
    /**
     * A new talk player is created on each startMicrophonePlayer call, and its talk frame queue is
     * what the audio recorder writes into.
     */
    private VMSSDKPlayer mPlayerForMicrophone;
    /**
     * At most one recorder exists at a time, because setAudioRecorderEnable stops and drops the
     * old recorder before it makes a new one.
     */
    private TPAudioRecorder mAudioRecorder;
    /**
     * Holds the talk mode passed to the last startMicrophonePlayer call. The press-to-talk buttons
     * and the talk player callback compare it with the TalkMode constants.
     */
    private int mDuplexState; //全双工详细状态
    /**
     * Becomes true once the talk player reports playing and the recorder has started. It is
     * cleared on any other status and whenever the talk player is rebuilt.
     */
    private boolean mIsDuplexConnected;
    /**
     * Stays 0 until the audio capability arrives, and it is passed as the sample rate to each
     * startVoiceTalk call.
     */
    private int mSpeakerSampleRate;

    //Motor
    private JoyStick mJoyStick;
    /**
     * Stays null until reqGetDeviceModuleSpec succeeds. updateDeviceVolumeView, isSupportAlarm and
     * updateSupportedBtn all read it.
     */
    private VMSDeviceModuleSpec mModuleSpec;


    // flip
    private TextView mFlipStateTv;
    private Spinner mFlipSpinner;
    /**
     * Labels from R.array.flip_type_array, looked up by the flip value the device reports or the
     * one just set.
     */
    private String[] mFlipTypes;
    /**
     * Set on the first onLongPress event so that one hold sends one move request, and cleared on a
     * short press.
     */
    public boolean isLongPress;

    // manual alarm
    private TextView mManualAlaramTv;
    /**
     * Counts down the remaining alarm seconds on the alarm button text. onDestroy sets it to null.
     */
    private TPCountDownTimer mManualAlarmCountDownTimer;
    /**
     * Flipped before the request is sent and flipped back if the device refuses.
     */
    private boolean mManualAlarming = false;
    /**
     * Assigned only in portrait initView and shown whenever a second page is made visible.
     */
    private View feature_container;
    private View mTitle_bar_back;
    /**
     * The talk mode from the last talk or speak button press. onRequestPermissionsResult uses it
     * again once the microphone permission is granted.
     */
    private int mCallMode;

    /**
     * super.doClick runs first, then the matching action, and then updateBtnStatus re-enables the
     * pressed view. The icon is redrawn after the toggle, so it shows the new play, sound or
     * quality state. IDs that are not listed here get only the super call and updateBtnStatus.
     */
    @Override
    public void doClick(View view) {
        super.doClick(view);
        int id = view.getId();
        if (id == R.id.preview_retry_btn) {
            play();
        } else if (id == R.id.player_play_btn) {
            togglePlay();
        } else if (id == R.id.player_sound_btn) {
            toggleSound();
        } else if (id == R.id.player_quality_btn) {
            toggleQuality();
        } else if (id == R.id.player_talk_btn) {
            // Unlike the speak button, this path does not close an open page first.
            // startMicrophonePlayer still releases any earlier talk player before it makes a new
            // one.
            mCallMode=VMSSDKCommon.TalkMode.TPPLAYER_TALK_HALF_DUPLEX;
            requestTalkPermission(mCallMode);
            // Asks for the device's speaker and microphone volume settings. It does nothing until
            // the module spec has loaded.
            updateDeviceVolumeView();
        } else if (id == R.id.player_speak_btn) {
            mCallMode=VMSSDKCommon.TalkMode.TPPLAYER_TALK_FULL_DUPLEX;
            // When a talk page is already open, this press closes that talk before the start
            // below. Otherwise it hides whichever second page is open.
            if (mSecondPageType == PAGE_TYPE_TALK || mSecondPageType == PAGE_TYPE_SPEAK) {
                stopMicrophonePlayer();
            } else {
                setSecondPageVisible(mSecondPageType, false);
            }
            requestTalkPermission(mCallMode);
            updateDeviceVolumeView();
        } else if (id == R.id.player_manual_alarm_btn) {
            onManualAlarmClicked();
        } else if (id == R.id.player_record_btn) {
            toggleRecord();
        }
        // Runs for every click, including IDs that none of the branches above match.
        updateBtnStatus(view, true);
    }


    @Override
    protected int getContentViewId() {
        return R.layout.fragment_tp_preview;
    }

    @Override
    protected void initData() {
        Log.e(TAG, "initData:=========================");
        super.initData();

    }

    @Override
    protected void initView() {
        // playByDrviceid calls this again for each device chosen, so each call finds the views and
        // sets the listeners and sizes afresh. The flip views are set up in both orientations, and
        // the rest only in portrait.
        Log.e(TAG, "initView: start=========>");
        super.initView();
        mFlipStateTv = getView().findViewById(R.id.player_flip_state_tv);
        mFlipSpinner = getView().findViewById(R.id.player_flip_spinner);
        // Settles the spinner's first selection before its listener is set, so laying it out does
        // not send a flip change.
        mFlipSpinner.setSelection(mFlipSpinner.getSelectedItemPosition(), false);
        initFlipTypeView();
        // In landscape only the flip spinner is wired. setSecondPageVisible also does nothing in
        // landscape, so the portrait-only views are never needed there.
        if (TPUtils.isLandscape(getActivity())) {
            return;
        }

        feature_container = getView().findViewById(R.id.feature_container);
        mSoundBtn = getView().findViewById(R.id.player_sound_btn);
        mSoundBtn.setOnClickListener(this::doClick);
        mQualityBtn = getView().findViewById(R.id.player_quality_btn);
        mQualityBtn.setOnClickListener(this::doClick);
        mOrientationBtn = getView().findViewById(R.id.player_orientation_btn);
        mOrientationBtn.setOnClickListener(this::doClick);
        mTimeTv = getView().findViewById(R.id.player_time_tv);
        mFlowTv = getView().findViewById(R.id.player_flow_tv);

        mTalkBtn = getView().findViewById(R.id.player_talk_btn);
        mTalkBtn.setOnClickListener(this::doClick);
        mSpeakBtn = getView().findViewById(R.id.player_speak_btn);
        mSpeakBtn.setOnClickListener(this::doClick);
        getView().findViewById(R.id.player_play_btn).setOnClickListener(this::doClick);
        getView().findViewById(R.id.player_record_btn).setOnClickListener(this::doClick);
        // This must run before the next line, because it is what assigns mManualAlaramTv.
        initManualAlarmingView();
        mManualAlaramTv.setOnClickListener(this::doClick);
        View view = getView().findViewById(R.id.title_bar);
        view.setVisibility(View.VISIBLE);
        mTitle_bar_back = getView().findViewById(R.id.title_bar_back);
        mTitle_bar_back.setVisibility(View.VISIBLE);
        // The back button also routes through doClick.
        mTitle_bar_back.setOnClickListener(this::doClick);

        View cloudLayout = getView().findViewById(R.id.player_second_cloud_layout);
        ViewGroup.LayoutParams joyStickParams = cloudLayout.getLayoutParams();
        // The panel height and the pad's width and height all use the same value, for example 1900
        // / 3.8 = 500 px.
        joyStickParams.height = (int) (mDisplayMetrics.heightPixels / joyStick_SIZE);
        View crossKey = getView().findViewById(R.id.joystick_pad);
        ViewGroup.LayoutParams crossKeyLayoutParams = crossKey.getLayoutParams();
        crossKeyLayoutParams.height = (int) (mDisplayMetrics.heightPixels / joyStick_SIZE);
        crossKeyLayoutParams.width = (int) (mDisplayMetrics.heightPixels / joyStick_SIZE);

        // Half of the pad size, computed in double and then truncated. For example, 1920 / 3.8 / 2
        // ≈ 252.6, which becomes 252 px.
        int directionSize = (int) (mDisplayMetrics.heightPixels / joyStick_SIZE / 2);

        ImageView upKey = crossKey.findViewById(R.id.joystick_up_press);
        ViewGroup.LayoutParams upKeyLayoutParams = upKey.getLayoutParams();
        // The up and down keys get this height and the left and right keys get this width, so each
        // arm of the cross covers half the pad.
        upKeyLayoutParams.height = directionSize;
        upKey.setLayoutParams(upKeyLayoutParams);

        ImageView downKey = crossKey.findViewById(R.id.joystick_down_press);
        ViewGroup.LayoutParams downKeyLayoutParams = downKey.getLayoutParams();
        downKeyLayoutParams.height = directionSize;
        downKey.setLayoutParams(downKeyLayoutParams);

        ImageView leftKey = crossKey.findViewById(R.id.joystick_left_press);
        ViewGroup.LayoutParams leftKeyLayoutParams = leftKey.getLayoutParams();
        leftKeyLayoutParams.width = directionSize;
        leftKey.setLayoutParams(leftKeyLayoutParams);

        ImageView rightKey = crossKey.findViewById(R.id.joystick_right_press);
        ViewGroup.LayoutParams rightKeyLayoutParams = rightKey.getLayoutParams();
        rightKeyLayoutParams.width = directionSize;
        rightKey.setLayoutParams(rightKeyLayoutParams);

        View joystickPadContainer = getView().findViewById(R.id.joystick_pad_container);
        // Asks for a redraw after the key and pad sizes change.
        joystickPadContainer.invalidate();

        // Reopens the page recorded before, if there is one. With PAGE_TYPE_INVALID the switch in
        // setSecondPageVisible matches nothing, so the call only resets mSecondPageType.
        setSecondPageVisible(mSecondPageType, mSecondPageType != PAGE_TYPE_INVALID);

        initVoiceTalkView();
        initMotorView();
    }


    /**
     * Posting through the seek bar applies the progress on the main thread, so a caller on an SDK
     * callback thread can use it.
     */
    private void setDeviceVolumeProgress(VolumeSeekBar volumeSeekBar, int progress) {
        volumeSeekBar.post(new Runnable() {
            @Override
            public void run() {
                volumeSeekBar.setProgress(progress);
            }
        });
    }

    private void updateDeviceVolumeView() {
        // Until the module spec has come there is nothing to ask for.
        if (mModuleSpec == null) {
            return;
        }
        // The speaker and microphone flags come from the module spec. The reply is read only when
        // the error code is IPC_EC_OK, and the listener returns 0 in every case.
        mCloudSDKCtx.reqDevGetAudioConfigVolume(mDevice.getID(),
                mModuleSpec.isSupportSpeaker(), mModuleSpec.isSupportMicrophone(),
                new VMSReqListener<VMSSDKAudioConfig>() {
                    @Override
                    public int callBack(VMSSDKResponse<VMSSDKAudioConfig> vmssdkResponse) {
                        if (vmssdkResponse.getErrCode() == VMSSDKCommon.ErrorCode.IPC_EC_OK) {
                            VMSSDKAudioConfig config = vmssdkResponse.getData();
                        }
                        return 0;
                    }
                });
    }

    private boolean isSupportAlarm() {
        // A missing spec counts as no alarm support, and any positive bDeviceAlarm counts as
        // support.
        return mModuleSpec != null && mModuleSpec.bDeviceAlarm > 0;
    }

    private void initManualAlarmingView() {
        // Each initView resets the flag to false and replaces the timer.
        mManualAlarming = false;
        mManualAlaramTv = getView().findViewById(R.id.player_manual_alarm_btn);
        mManualAlarmCountDownTimer = new TPCountDownTimer() {
            @Override
            public void onTick(long millisUntilFinished) {
                Log.d("devtag", millisUntilFinished + "");
                // Integer division shows whole seconds. For example, 29500 ms left shows "29".
                mManualAlaramTv.setText(String.valueOf(millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                Log.d("devtag", "finish");
                // When the countdown ends, the alarm counts as off and the button goes back to its
                // idle look and label.
                mManualAlarming = false;
                stopCountDownTimerOfManualAlarm();
                updateAlarmView();
            }
        };
    }

    private void updateAlarmView() {
        // While the alarm is on, only the colour changes here, and onTick writes the countdown
        // text.
        if (mManualAlarming) {
            mManualAlaramTv.setTextColor(ContextCompat.getColor(getContext(), R.color.red));
        } else {
            mManualAlaramTv.setTextColor(ContextCompat.getColor(getContext(), R.color.black_80));
            mManualAlaramTv.setText("手动报警");
        }

        Drawable manualAlarm = ContextCompat.getDrawable(getContext(), mManualAlarming
                ? R.drawable.feature_controller_alarming_dark_nor : R.drawable.feature_controller_alarm_light);
        // setCompoundDrawables uses the drawable's bounds as they are, so the bounds must be set
        // to the intrinsic size for the icon to show.
        manualAlarm.setBounds(0, 0, manualAlarm.getIntrinsicWidth(),
                manualAlarm.getIntrinsicHeight());
        mManualAlaramTv.setCompoundDrawables(null, manualAlarm, null, null);
    }

    private void onManualAlarmClicked() {
        // The flag flips at once for quick feedback. If the request fails, a toast is shown and
        // the flag flips back.
        mManualAlarming = !mManualAlarming;
        updateAlarmView();
        showLoading(mManualAlarming ? "正在开启设备报警" : "正在关闭设备报警");
        if (mManualAlarming) {
            // Both the device ID and the parent ID go with the request.
            mCloudSDKCtx.reqStartDoManualAlarm(mDevice.getID(),
                    mDevice.getParentID(), new VMSReqListener<Integer>() {
                        @Override
                        public int callBack(VMSSDKResponse<Integer> vmssdkResponse) {
                            // The reply is handled on the main thread because it hides the loading
                            // view and touches the alarm button.
                            mMainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    dismissLoading();
                                    if (vmssdkResponse.getErrCode() == VMSSDKCommon.ErrorCode.IPC_EC_OK) {
                                        Integer result = vmssdkResponse.getData();
                                        // The reply is treated as seconds. For example, 30 starts
                                        // a 30000 ms countdown that ticks every 1000 ms.
                                        startCountDownTimerOfManualAlarm(result * 1000L, 1000L);
                                    } else {
                                        showToast(vmssdkResponse.getErrCode());
                                        mManualAlarming = false;
                                        updateAlarmView();
                                    }
                                }
                            });
                            return 0;
                        }
                    });
        } else {
            // The flag is already false here, so a successful stop only has to cancel the
            // countdown.
            mCloudSDKCtx.reqStopDoManualAlarm(mDevice.getID(),
                    mDevice.getParentID(), new VMSReqListener<Integer>() {
                        @Override
                        public int callBack(VMSSDKResponse<Integer> vmssdkResponse) {
                            mMainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    dismissLoading();
                                    if (vmssdkResponse.getErrCode() == VMSSDKCommon.ErrorCode.IPC_EC_OK) {
                                        stopCountDownTimerOfManualAlarm();
                                    } else {
                                        showToast(vmssdkResponse.getErrCode());
                                        // On failure the alarm is taken as still on, and the red
                                        // state comes back.
                                        mManualAlarming = true;
                                        updateAlarmView();
                                    }
                                }
                            });
                            return 0;
                        }
                    });
        }
    }

    private void startCountDownTimerOfManualAlarm(long millisInFuture, long countDownInterval) {
        // Cancelling first keeps a countdown that is still running from overlapping the new one.
        mManualAlarmCountDownTimer.cancel();
        mManualAlarmCountDownTimer.setTPCountDownTimerParams(millisInFuture, countDownInterval);
        mManualAlarmCountDownTimer.start();
    }

    private void stopCountDownTimerOfManualAlarm() {
        // The timer may already be null after onDestroy when a reply or onFinish arrives.
        if (mManualAlarmCountDownTimer != null) {
            mManualAlarmCountDownTimer.cancel();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only the countdown stops. mManualAlarming stays true, so the button keeps its red state.
        if (mManualAlarming) {
            mManualAlarmCountDownTimer.cancel();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Requires stopCountDownTimerOfManualAlarm's null check for any later calls.
        mManualAlarmCountDownTimer = null;
    }

    //Voice Talk
    private void initVoiceTalkView() {
        // The portrait and landscape press-to-talk buttons each may be absent from the current
        // layout, so each one is null-checked.
        TouchButton talkingBtn = getView().findViewById(R.id.player_second_talking_btn);
        if (talkingBtn != null) {
            talkingBtn.setCallback(new TouchButton.OnUpdateButtonStatus() {
                @Override
                public void onReleaseButton(View view) {
                    // Releasing the button stops speaking in half duplex even if the link never
                    // connected. A press starts speaking only when the link is also connected.
                    if (mDuplexState == VMSSDKCommon.TalkMode.TPPLAYER_TALK_HALF_DUPLEX) {
                        mPlayerForMicrophone.stopSpeak();
                    }
                }

                @Override
                public void onTouchButton(View view) {
                    if (mDuplexState == VMSSDKCommon.TalkMode.TPPLAYER_TALK_HALF_DUPLEX && mIsDuplexConnected) {
                        mPlayerForMicrophone.startSpeak();
                        Toast.makeText(getContext(), "开始对讲。。", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
        TouchButton talkBtnLand = getView().findViewById(R.id.player_second_talking_btn_land);
        if (talkBtnLand != null) {
            talkBtnLand.setCallback(new TouchButton.OnUpdateButtonStatus() {
                @Override
                public void onReleaseButton(View view) {
                    Log.e(TAG, "onReleaseButton: ===========" + mDuplexState);
                    if (mDuplexState == VMSSDKCommon.TalkMode.TPPLAYER_TALK_HALF_DUPLEX) {
                        mPlayerForMicrophone.stopSpeak();
                    }
                }

                @Override
                public void onTouchButton(View view) {
                    Log.e(TAG, "onTouchButton_land: ===========" + mDuplexState);

                    if (mDuplexState == VMSSDKCommon.TalkMode.TPPLAYER_TALK_HALF_DUPLEX && mIsDuplexConnected) {
                        mPlayerForMicrophone.startSpeak();
                        Toast.makeText(getContext(), "开始对讲。。", Toast.LENGTH_SHORT).show();

                    }
                }
            });
        }
    }

    private void initMicrophonePlayer() {
        // Built from mDevice at call time, so it talks to whichever device was chosen last.
        mPlayerForMicrophone = mCloudSDKCtx.createTalkPlayer(mDevice);

        mPlayerForMicrophone.initTalkPlayer(getContext());
        mPlayerForMicrophone.setTalkPlayerCallback(new VMSSDKPlayer.PlayerCallback() {
            @Override
            public int onPlayStatusChange(int status, int errorCode) {
                // Any status other than playing means the talk link is down: the recorder is
                // released and the link is marked down, so press-to-talk stays off until playing
                // comes again.
                if (status != VMSSDKCommon.MPStatus.IPCMP_STATUS_PLAYING) {
                    Log.e(TAG, "mPlayerForMicrophone===============mDuplexState==> " + mDuplexState);
                    setAudioRecorderEnable(false);

                    updateDuplexButtonStatus(mDuplexState == VMSSDKCommon.TalkMode.TPPLAYER_TALK_FULL_DUPLEX, false);
                    mIsDuplexConnected = false;
                } else if (setAudioRecorderEnable(true)) {
                    // the audio recorder could not be created
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            Log.e(TAG, "run: ======initMicrophonePlayer===========>");
                        }

                    });
                } else {
                    // The first playing status in full duplex starts talk and speaking at once,
                    // with no press needed. The mIsDuplexConnected check keeps later playing
                    // statuses from starting them again.
                    if (mDuplexState == VMSSDKCommon.TalkMode.TPPLAYER_TALK_FULL_DUPLEX && !mIsDuplexConnected) {
                        updateDuplexButtonStatus(true, true);
                        mPlayerForMicrophone.startVoiceTalk(VMSSDKCommon.TalkMode.TPPLAYER_TALK_FULL_DUPLEX, mSpeakerSampleRate);
                        mPlayerForMicrophone.startSpeak();

                    } else {

                        // In half duplex, speaking waits for the press-to-talk button.
                        updateDuplexButtonStatus(false, true);
                    }
                    // Marks the link as up whether the mode is half or full duplex, which enables
                    // the press-to-talk buttons.
                    mIsDuplexConnected = true;
                }
                return 0;
            }

            // The remaining talk player callbacks ignore their data and return 0.
            @Override
            public int onDataStatistics(long size, double speed) {
                return 0;
            }

            @Override
            public int onChangeQuality(int quality) {
                return 0;
            }

            @Override
            public int onPlayTimeUpdate(long timestamp) {
                return 0;
            }

            @Override
            public int onRecordDurationUpdate(long duration) {
                return 0;
            }

            @Override
            public int onRecordStatusChange(int status, int errorCode, String filePath) {
                return 0;
            }

            @Override
            public int onSnapshot(int errorCode, String filePath) {
                return 0;
            }

            @Override
            public int onDataRecv(TPByteArrayJNI data) {
                return 0;
            }
        });

    }

    // 检查录音权限
    private void requestTalkPermission(int callMode) {
        // Check whether has permission or not
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) {
            // Without RECORD_AUDIO, talk does not start and the failed preview view is shown with
            // code 888. No permission request is raised here.
            showPreviewFailedView(888);
        } else {
            startMicrophonePlayer(callMode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Talk resumes with the last mode chosen by a button, once the context exists (phone state
        // granted) and the microphone is allowed.
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(getContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            startMicrophonePlayer(mCallMode);
        }
    }

    /**
     * A new talk player is made on every call; the old one is released first. The state is set
     * before startVoiceTalk, so callbacks that arrive during start see the new mDuplexState.
     */
    private void startMicrophonePlayer(int callMode) {
        if (mPlayerForMicrophone != null) {
            // The recorder is stopped before the player is released, so it no longer writes into
            // that player's frame queue.
            setAudioRecorderEnable(false);
            mPlayerForMicrophone.release();
            mIsDuplexConnected = false;
        }
        initMicrophonePlayer();
        Log.e(TAG, "startMicrophonePlayer: =========" + true);

        // The talk page is opened for both modes, so mSecondPageType becomes PAGE_TYPE_TALK after
        // the post even for full duplex.
        setSecondPageVisible(PAGE_TYPE_TALK, true);
        mDuplexState = callMode;
        // Before the audio capability arrives, mSpeakerSampleRate is still 0 here.
        mPlayerForMicrophone.startVoiceTalk(callMode, mSpeakerSampleRate);

    }

    private void stopMicrophonePlayer() {
        // Does nothing if no talk player has been made yet.
        if (mPlayerForMicrophone == null) {
            return;
        }
        // The player is neither released nor set to null here. The next startMicrophonePlayer call
        // releases it.
        mPlayerForMicrophone.stopVoiceTalk(mSecondPageType);
        setSecondPageVisible(mSecondPageType, false);
    }



    /**
     * Returns true only when the recorder could not be made or started. Enabling always stops and
     * drops any recorder first, so at most one records into the talk frame queue. The main thread
     * and the talk players' callback threads call it, one at a time.
     */
    private synchronized boolean setAudioRecorderEnable(boolean isEnable) {
        boolean shouldSetTalkEnable = false;
        if (isEnable) {
            Log.d("TAG", "microphone playing");
            try {
                if (mAudioRecorder != null) {
                    mAudioRecorder.stop();
                    mAudioRecorder = null;
                }
                // 16000 Hz is used when the audio capability is not known yet. Otherwise the first
                // rate listed for the speaker is used.
                int samplingRate = 16000;
                if (mAudioCapability != null) {
                    samplingRate = mAudioCapability.getSpeakerInfo().piSamplingRate[0];
                }
                // Any exception in these steps, for example from a missing talk player or an empty
                // rate array, is caught and reported through the return value.
                mAudioRecorder = TPAudioRecorder.newInstanse(new JNITPAVFrameQueue(mPlayerForMicrophone.getFrameQueue4Talk()), samplingRate);
                mAudioRecorder.start();
            } catch (Exception e) {
                Log.e("TAG", "Failed to create audio recorder");
                mAudioRecorder = null;
                // This value is what the caller sees as "recorder failed".
                shouldSetTalkEnable = true;
            }
        } else {
            Log.d("TAG", "microphone stop ");
            if (mAudioRecorder != null) {
                mAudioRecorder.stop();
                mAudioRecorder = null;
            }
        }
        return shouldSetTalkEnable;
    }

    private void updateDuplexButtonStatus(boolean isFullDuplex, boolean isSetClickable) {

        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
            }

        });

    }


    //Motor joystick
    private void initMotorView() {


        // A short press sends one move. A long press also sends one move, because isLongPress
        // blocks repeats. Both kinds of release send a motor stop.
        mJoyStick = getView().findViewById(R.id.preview_motor_joystick);
        mJoyStick.setIDirectionEventListener(new JoyStick.IDirectionEventListener() {
            @Override
            public void onShortPress(JoyStick.Direction direction) {
                isLongPress = false;
                onPressedJoyStick(direction);

            }

            @Override
            public void onLongPress(JoyStick.Direction direction) {
                if (!isLongPress) {
                    onPressedJoyStick(direction);
                    isLongPress = true;
                }
            }

            @Override
            public void onLongPressUp(JoyStick.Direction direction) {
                pressUp();
            }

            @Override
            public void onShortPressUp(JoyStick.Direction direction) {
                pressUp();

            }
        });
    }

    private void onPressedJoyStick(JoyStick.Direction direction) {
        Log.e(TAG, "onPressedJoyStick:=============> " + direction);
        // A direction that is not matched below is sent as 0, which is right.
        int nDegree = 0;

        switch (direction) {
            case UP:
                // Direction becomes an angle in degrees counter-clockwise from right, sent with
                // speed and step 0.
                nDegree = 90;
                break;
            case RIGHT:
                nDegree = 0;
                break;
            case DOWN:
                nDegree = 270;
                break;
            case LEFT:
                nDegree = 180;
                break;
        }
        // The reply to the move request is ignored.
        mCloudSDKCtx.reqMotorMove(nDegree, 0, 0, mDevice.getID(),
                new VMSReqListener<Void>() {
                    @Override
                    public int callBack(VMSSDKResponse<Void> vmssdkResponse) {
                        return 0;
                    }
                });
    }

    private void pressUp() {
        // The stop request's reply is ignored.
        mCloudSDKCtx.reqMotorStop(mDevice.getID(), vmssdkResponse -> 0);
    }

    private void initFlipTypeView() {

        // The labels must cover every flip value the device can report, because both reqFlipType
        // and the listener below use such a value as an index.
        mFlipTypes = getResources().getStringArray(R.array.flip_type_array);
        mFlipSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Spinner positions 0 to 3 map to the four SDK flip types. Any other position
                // leaves type as 0.
                int type = 0;
                switch (position) {
                    case 0:
                        type = VMSSDKCommon.PlayerFlipType.FLIP_LEFT_AND_RIGHT;
                        break;
                    case 1:
                        type = VMSSDKCommon.PlayerFlipType.FLIP_UP_AND_DOWN;
                        break;
                    case 2:
                        type = VMSSDKCommon.PlayerFlipType.FLIP_CENTER;
                        break;
                    case 3:
                        type = VMSSDKCommon.PlayerFlipType.FLIP_OFF;
                        break;
                }
                showLoading("正在切换翻转类型");
                // The anonymous listener can only capture an effectively final copy of type.
                int finalType = type;
                mCloudSDKCtx.reqSetFlipType(type, mDevice.getID(), mDevice.getParentID(),
                        new VMSReqListener<Void>() {
                            @Override
                            public int callBack(VMSSDKResponse<Void> vmssdkResponse) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        dismissLoading();
                                        // The error code is passed to showToast on success as well
                                        // as on failure.
                                        showToast(vmssdkResponse.getErrCode());
                                        if (vmssdkResponse.getErrCode() == VMSSDKCommon.ErrorCode.IPC_EC_OK) {
                                            // The label is picked by the SDK flip type value, the
                                            // same kind of index that reqFlipType gets from the
                                            // device.
                                            mFlipStateTv.setText(mFlipTypes[finalType]);
                                        }
                                    }
                                });
                                return 0;
                            }
                        });
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void reqFlipType() {
        showLoading("正在获取翻转类型");
        mCloudSDKCtx.reqGetFlipType(mDevice.getID(), mDevice.getParentID(), new VMSReqListener<Integer>() {
            @Override
            public int callBack(VMSSDKResponse<Integer> vmssdkResponse) {
                // If the fragment has been detached, the reply is dropped without touching any
                // views.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoading();
                            if (vmssdkResponse.getErrCode() == VMSSDKCommon.ErrorCode.IPC_EC_OK) {
                                Integer index = vmssdkResponse.getData();
                                // The device's reply is used directly as an index into the label
                                // array.
                                mFlipStateTv.setText(mFlipTypes[index]);
                            } else {
                                showToast(vmssdkResponse.getErrCode());
                            }
                        }
                    });
                }
                return 0;
            }
        });
    }



    @Override
    public int onPlayStatusChange(int status, int netConnectErrorCode) {
        // A status that arrives after detach is not passed to super.
        if (getActivity() == null) {
            return 0;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (status) {
                    case VMSSDKCommon.MPStatus.IPCMP_STATUS_PLAYING:
                        // If the view or the player is already gone when this runs, the playing
                        // branch skips all its work.
                        if (getView() == null || mPlayer == null) {
                            return;
                        }
                        Log.e(TAG, "onPlayStatusChange:============= IPCMP_STATUS_PLAYING");
                        // Lays the parent out again 1.5 s after playback starts.
                        parentLayout.postDelayed(() -> {
                            parentLayout.requestLayout();
                        }, 1500);


                        updateSupportFeature(true);
                        Log.e(TAG, "onPlayStatusChange===========>: " + mIsSoundOn);
                        // The saved sound choice is applied to each stream that starts playing, so
                        // the audio matches the sound button.
                        if (!mIsSoundOn) {
                            mPlayer.turnOffSound();
                        } else {
                            mPlayer.turnOnSound();
                        }
                        parentLayout.postDelayed(() -> {
                            if (getView() == null) {
                                return;
                            }
                            // Tells the JavaScript side, 4 s after playing starts, that the player
                            // is ready, unless the view is gone by then.
                            parentLayout.emitJSEvnet("onPlayerPrepareComplete", new WritableNativeMap());
                        }, 4000);
                        break;
                    case VMSSDKCommon.MPStatus.IPCMP_STATUS_LOADING:
                        Log.e(TAG, "onPlayStatusChange:============= IPCMP_STATUS_LOADING");
                        updateSupportFeature(false);
                        // updateSupportFeature hides the loading container first, so the loading
                        // view is shown after that call.
                        showLoadingView();
                        break;
                    case VMSSDKCommon.MPStatus.IPCMP_STATUS_PAUSED:
                        Log.e(TAG, "onPlayStatusChange:============= IPCMP_STATUS_PAUSED");
                        updateSupportFeature(false);
                        break;
                    default:
                        updateSupportFeature(false);
                        showPreviewFailedView(netConnectErrorCode);
                        Log.e(TAG, "onPlayStatusChange:============= Failed default " + netConnectErrorCode + "==" + status);
                        // Clearing mIsPlay lets the retry button's play() call startRealPlay
                        // again.
                        mIsPlay = false;
                        mIsPause = true;
                        break;
                }
            }
        });
        // Returns at once and does not wait for the posted UI work.
        return super.onPlayStatusChange(status, netConnectErrorCode);
    }

    private void updateSupportFeature(boolean enable) {

        // Both the failed and loading containers are hidden on every call, whether the buttons are
        // being enabled or disabled.
        TPViewUtils.setVisibile(false, mPreviewFailedContainer, mPreviewLoadingContainer);
        TPViewUtils.setItemViewListEnable(enable, mSoundBtn, mQualityBtn, mOrientationBtn);

    }


    @Override
    protected void play() {
        super.play();
        Log.e(TAG, "play:====================="+mDevice+"=="+mIsPlay);
        // startRealPlay runs only when not already playing, so a repeated play() does not restart
        // the stream.
        if (!mIsPlay) {
            mIsPlay = true;
            mIsPause = false;
            Log.e(TAG, "play: ===================startRealPlay" );
            mPlayer.startRealPlay(0);

        }

    }


    @Override
    protected void stop() {
        // Talk is stopped before the base class stops the stream.
        stopMicrophonePlayer();
        super.stop();
    }



    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        TPViewUtils.setText(mTitleCenter, mDeviceName);
        TPViewUtils.setVisible(mTitleRight, View.VISIBLE);
        // The right title slot shows the playback label.
        TPViewUtils.setText(mTitleRight, getString(R.string.playback));

    }

    @Override
    protected void updateBtnStatus(View view, boolean enable) {
        // The icon depends on both state and enabled. For example, sound on and enabled shows
        // voice_b, and sound off and disabled shows voice_close. The three IDs handled here must
        // be ImageViews.
        view.setEnabled(enable);
        int viewId = view.getId();
        if (viewId == R.id.player_play_btn) {
            if (mIsPlay) {
                ((ImageView) view).setImageResource(enable ? R.drawable.tabbar_pause : R.drawable.tabbar_pause_dis);
            } else {
                ((ImageView) view).setImageResource(enable ? R.drawable.tabbar_play : R.drawable.tabbar_play_dis);
            }
        } else if (viewId == R.id.player_sound_btn) {
            if (mIsSoundOn) {
                ((ImageView) view).setImageResource(enable ? R.drawable.voice_b : R.drawable.voice);
            } else {
                ((ImageView) view).setImageResource(enable ? R.drawable.voice_close_b : R.drawable.voice_close);
            }
        } else if (viewId == R.id.player_quality_btn) {
            if (mIsClear) {
                ((ImageView) view).setImageResource(enable ? R.drawable.biaoqing_b : R.drawable.biaoqing);
            } else {
                ((ImageView) view).setImageResource(enable ? R.drawable.gaoqing_b : R.drawable.gaoqing);
            }
        }
    }



    @Override
    public int onChangeQuality(int quality) {
        // A quality change is only logged.
        Log.v("TAG", "onChangeQuality:: quality = " + quality);
        return 0;
    }


    private void updateSupportedBtn() {

        // The delayed call may arrive after the view is gone, so it returns then.
        if (getView() == null) {
            return;
        }
        boolean supportHalfDuplex = (mModuleSpec != null) && mModuleSpec.isSupportAudio();

        // Full duplex needs echo cancellation or voice detection on the microphone. Motor support
        // accepts either bMotor or bPTZ.
        boolean supportFullDuplex = mAudioCapability != null
                && (mAudioCapability.getMicrophoneInfo().bAEC > 0
                || mAudioCapability.getMicrophoneInfo().bVad > 0);
        boolean supportMotor = mModuleSpec != null && (mModuleSpec.bMotor > 0
                || mModuleSpec.bPTZ > 0);
        boolean supportAlarm = mModuleSpec != null && mModuleSpec.bDeviceAlarm > 0;

        Log.e(TAG, "updateSupportedBtn: supportMotor ===================>" + mModuleSpec.bMotor
                + "=supportHalfDuplex+" + supportHalfDuplex
                + "=supportFullDuplex+" + supportFullDuplex
                + "=supportMotor+" + supportMotor
        );

        if (supportMotor) {
            // When both branches run, the PTZ page is posted first and the talk page second.
            // mSecondPageType then ends as PAGE_TYPE_TALK, while the cloud layout stays visible
            // because each case changes only its own views.
            setSecondPageVisible(PAGE_TYPE_CLOUD, true);
        }
        if (supportHalfDuplex) {

            // Half-duplex talk starts automatically for any device whose spec supports audio.
            requestTalkPermission(VMSSDKCommon.TalkMode.TPPLAYER_TALK_HALF_DUPLEX);
        }


    }

    private void setSecondPageVisible(int pageType, boolean isVisible) {

        // Posted so it runs after layout, and the view is checked again inside because the
        // fragment may have been detached by then; without a view nothing is posted.
        // mSecondPageType changes only inside this post, so callers that read it right after still
        // see the old value.
        if (getView() == null) {
            return;
        }
        getView().post(() -> {
            if (getView() == null) {
                return;
            }
            View secondPageContainer = getView().findViewById(R.id.player_controller_second_page);
            Log.e(TAG, "setSecondPageVisible: =============================>" + isVisible);
            // Landscape leaves everything as it was, including mSecondPageType.
            if (TPUtils.isLandscape(getContext())) {
                return;
            }
            if (isVisible) {
                // Hiding never touches the container or feature_container. Only the page's own
                // view below is hidden.
                secondPageContainer.setVisibility(View.VISIBLE);

                feature_container.setVisibility(View.VISIBLE);
                mSecondPageType = pageType;
            } else {
                // Hiding resets the page type, and the switch below hides the views for pageType.
                mSecondPageType = PAGE_TYPE_INVALID;
            }


            // Only the talk and PTZ pages have views to change. SPEAK, FLIP and INVALID change
            // nothing here.
            switch (pageType) {
                case PAGE_TYPE_TALK:
                    View touchTalkingBtn = getView().findViewById(R.id.player_second_talking_btn);
                    touchTalkingBtn.setVisibility(isVisible ? View.VISIBLE : View.GONE);

                    break;
                case PAGE_TYPE_CLOUD:
                    View cloudLayout = getView().findViewById(R.id.player_second_cloud_layout);
                    cloudLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
                    // A new layout is needed because the panel's height was set from the screen
                    // size.
                    cloudLayout.requestLayout();
                    break;
                case PAGE_TYPE_SPEAK:
                    break;
                case PAGE_TYPE_FLIP:
                    break;

            }

        });
    }


    private void initSecondPage() {
        // Hides every second-page view at once. getView() must not be null when this is called.
        View touchTalkingBtn = getView().findViewById(R.id.player_second_talking_btn);
        touchTalkingBtn.setVisibility(View.GONE);

        View joystickPad = getView().findViewById(R.id.joystick_pad);
        joystickPad.setVisibility(View.GONE);

        View cloudPanel = getView().findViewById(R.id.player_second_cloud_layout);
        cloudPanel.setVisibility(View.GONE);
    }

    @Override
    public void callback(int i) {
        Log.e(TAG, "touchCallback:====================== " + i);
        // direction stays null for unknown commands, which are then ignored
        Integer direction = null;
        int speed = 0;
        int step = 0;
        // Code 5 has no case, so like any other unknown code it returns below without a move.
        switch (i) {
            // Codes 0 to 3 map to direction angles in the same scheme as onPressedJoyStick: 0 is
            // right, 90 up, 180 left, 270 down.
            case 0:
                // For example, code 0 sends direction 180, which is left, with speed 0 and step 0.
                direction = 180;
                speed = 0;
                step = 0;
                break;
            case 1:
                direction = 90;
                speed = 0;
                step = 0;
                break;
            case 2:
                direction = 0;
                speed = 0;
                step = 0;
                break;
            case 3:
                direction = 270;
                speed = 0;
                step = 0;
                break;
            // These codes send direction 0 with no speed or step, which is the same request as
            // code 2.
            case 4:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
                direction = 0;
                speed = 0;
                step = 0;
                break;
            case 11:
                direction = 0;
                // Code 11 sends direction 0 with speed 1, and code 12 sends direction 0 with step
                // 1.
                speed = 1;
                step = 0;
                break;
            case 12:
                direction = 0;
                speed = 0;
                step = 1;
                break;
        }

        // Only an unmatched code leaves direction null, and speed and step stay 0 then, so unknown
        // codes return here before any motor request is sent.
        if (direction == null && speed + step < 1) {
            return;
        }
        Log.e(TAG, "touchCallback: =======================i=" + i + "=var2=" + direction + "==" + direction + "===" + step);
        // The move reply is only logged.
        mCloudSDKCtx.reqMotorMove(direction, speed, step, mDevice.getID(),
                response -> Log.e(TAG, "reqMotorMove: "));

        // Each matched code moves the motor for a fixed burst: a stop request follows 500 ms later
        // on a Timer thread, not the main thread, so one tap gives one short step. The thread ends
        // after it.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The stop runs 500 ms later and reads mDevice at that time, so a device switch
                // within that gap sends the stop to the new device.
                if (mCloudSDKCtx != null) {
                    mCloudSDKCtx.reqMotorStop(mDevice.getID(),
                            response -> Log.e(TAG, "reqMotorStop: "));
                }
                timer.cancel();
            }
        }, 500);

    }

    @Override
    public void startPlayerWithConfig(ReadableMap options, List<VMSSDKDevice> deviceList) {

        // Both values come from the JavaScript options map under the keys "DVRID" and
        // "deviceName".
        String deviceId = options.getString("DVRID");
        String deviceName = options.getString("deviceName");
        playByDrviceid(deviceName, deviceId, deviceList);
    }

    private void playByDrviceid(String deviceName,String deviceId, List<VMSSDKDevice> deviceList) {

        // The first device whose ID matches is used. If none matches, the failed view is shown
        // and mDevice keeps whatever was set before.
        VMSSDKDevice found = null;
        for (VMSSDKDevice device : deviceList) {
            Log.e(TAG, "playByDrviceid:============ " + device.getID() + "====" + deviceId);

            if (deviceId.equals(device.getID())) {
                found = device;
                break;
            }
        }
        // The back button is wired before the result is checked, so it works on the failure path
        // too.
        title_bar_back=    getView().findViewById(R.id.title_bar_back);
        title_bar_back.setOnClickListener(this::doClick);
        if (found == null) {
            // The ready event goes out at once on failure, while success sends it 4 s after
            // playing starts.
            parentLayout.emitJSEvnet("onPlayerPrepareComplete", new WritableNativeMap());
            showPreviewFailedView(200);
            return;
        }
        mDevice = found;

        mDeviceName=deviceName;


        Log.e(TAG, "playByDrviceid:============1 "+mIsPlay );

        if (mIsPlay) {
            // Stopping first ends the earlier device's talk and stream before mDevice is used
            // again.
            stop();

        }
        // initView runs again for the new device and reopens the page held in mSecondPageType.
        initView();
        Log.e(TAG, "playByDrviceid:============2 "+mIsPlay );
        // Clearing the flag makes play() call startRealPlay even if stop left mIsPlay set.
        mIsPlay = false;

        play();
        // Shows a loading view until the device's flip type arrives.
        reqFlipType();


        // The spec reply is handled on whatever thread the SDK uses, so the UI work inside is
        // moved to the main thread.
        mCloudSDKCtx.reqGetDeviceModuleSpec(mDevice.getID(), mDevice.getParentID(),
                response -> {
                    Log.e(TAG, "reqGetDeviceModuleSpec: "+response);

                    if (response.getErrCode() == VMSSDKCommon.ErrorCode.IPC_EC_OK) {
                        mModuleSpec = response.getData();
                        // Audio capability is fetched only for devices that support audio. Talk
                        // setup waits for it; devices without audio set up their buttons (the PTZ
                        // panel) at once, and never get the talk page from updateSupportedBtn.
                        if(response.getData().isSupportAudio()){
                            mCloudSDKCtx.reqGetDeviceAudioCapability(mDevice.getID(), mDevice.getParentID(), true, true, capabilityResponse -> {
                                Log.e(TAG, "reqGetDeviceAudioCapability: "+response);
                                // If this request fails, updateSupportedBtn is not scheduled, so
                                // neither the PTZ page nor talk is set up for an audio device.
                                if (capabilityResponse.getErrCode() == VMSSDKCommon.ErrorCode.IPC_EC_OK) {
                                    mAudioCapability = capabilityResponse.getData();
                                    // The same first speaker rate is later used for
                                    // startVoiceTalk.
                                    mSpeakerSampleRate = mAudioCapability.getSpeakerInfo().piSamplingRate[0];


                                    if(getActivity()==null){
                                        return 0;
                                    }
                                    getActivity().runOnUiThread(() -> {
                                        Log.e(TAG, "run========play");
                                        if(getView()==null){
                                            return ;
                                        }


                                        //初始化对讲和云台状态
                                        getView().postDelayed(() -> updateSupportedBtn(),2300);
                                        Log.e(TAG, "reqGetDeviceModuleSpec: ok====================");
                                    });

                                }

                                return 0;

                            });
                        } else if (getActivity() != null) {
                            // Devices without audio schedule the same 2300 ms call to
                            // updateSupportedBtn without waiting for the audio capability.
                            getActivity().runOnUiThread(() -> {
                                if (getView() != null) {
                                    getView().postDelayed(() -> updateSupportedBtn(), 2300);
                                }
                            });
                        }




                    }
                    return 0;
                });
    }

    private void initVolumeSeekBar() {
    }



}
