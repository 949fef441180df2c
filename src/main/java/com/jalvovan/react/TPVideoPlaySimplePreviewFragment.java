/*
 * Plays a live preview of one device chosen from a list sent over the React Native bridge, and
 * drives its controls: sound, quality, recording, a manual alarm with a countdown, voice talk and
 * motor moves. startPlayerWithConfig hands the config to playByDrviceid, which stops any running
 * preview, starts the stream and asks for the flip type and the module spec; for devices with
 * audio it then asks for the audio capability. About 2.3 s after those replies, updateSupportedBtn
 * opens the motor panel and starts half duplex talk where the device supports them. Talk runs on a
 * second talk player, and when that player reports playing it starts a TPAudioRecorder that feeds
 * microphone frames into the player's queue. SDK callbacks arrive off the main thread, so their UI
 * work is posted to the main handler, the activity or the view queue. mModuleSpec,
 * mAudioCapability, mSpeakerSampleRate, mDuplexState, mIsDuplexConnected and mSecondPageType are
 * the state these paths share.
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
 * mPlayer, mDevice, mCloudSDKCtx, mMainHandler, parentLayout, mIsPlay, mIsPause and mIsSoundOn are
 * not declared here and come from TPVideoPlayFragment, so this class reads and writes them as
 * shared state with its superclass.
 */
public class TPVideoPlaySimplePreviewFragment extends TPVideoPlayFragment {
    public String TAG = "TPVideoPlaySimplePreviewFragment";

    /**
     * Codes for which second-page panel is open in portrait, with PAGE_TYPE_INVALID meaning none.
     * Only TALK and CLOUD change a view in setSecondPageVisible; SPEAK and FLIP only change
     * mSecondPageType.
     */
    private static final int PAGE_TYPE_INVALID = 0;
    private static final int PAGE_TYPE_TALK = 1;
    private static final int PAGE_TYPE_SPEAK = 2;
    private static final int PAGE_TYPE_CLOUD = 3;
    private static final int PAGE_TYPE_FLIP = 4;
    /**
     * Divisor applied to the screen height in pixels to size the motor panel; for example 1080 /
     * 3.8 gives 284 px for the pad, and half of that, 142 px, for each arrow.
     */
    public static final double joyStick_SIZE = 3.8;

    /**
     * First speaker sampling rate from the audio capability, passed to startVoiceTalk; it stays 0
     * until reqGetDeviceAudioCapability succeeds.
     */
    private int mSpeakerSampleRate;
    //录音AudioRecord录制接口
    private TPAudioRecorder mAudioRecorder;
    private ImageView mTalkBtn;
    private ImageView mSpeakBtn;
    private ImageView mCloudBtn;
    //录音储存的播放器
    private VMSSDKPlayer mPlayerForMicrophone;
    /**
     * Set once the talk player reports playing. It is cleared on any other status and when the
     * player is released, and it gates the half duplex press-to-talk buttons.
     */
    private boolean mIsDuplexConnected;
    private VMSDeviceModuleSpec mModuleSpec;

    /**
     * Talk mode of the current talk session, set in startMicrophonePlayer before the player can
     * report playing.
     */
    private int mDuplexState;
    /**
     * Panel last shown through setSecondPageVisible; it is reset to PAGE_TYPE_INVALID on hide.
     */
    private int mSecondPageType;
    private VMSAudioCapability mAudioCapability;
    private VolumeSeekBar mSpeakerVolumeSeekBar;
    private VolumeSeekBar mMicrophoneVolumeSeekBar;
    /**
     * Mode picked by the latest talk or speak click, reused when the permission result arrives.
     */
    private int mCallMode;
    private JoyStick mJoyStick;
    /**
     * Lets a held joystick send one move only; a short press clears it so the next long press
     * moves again.
     */
    public boolean isLongPress;
    private TPCountDownTimer mManualAlarmCountDownTimer;
    private TextView mFlipStateTv;
    private Spinner mFlipSpinner;
    private String[] mFlipTypes;
    private View feature_container;
    /**
     * True from the alarm click until the countdown ends, a stop succeeds, or a start request
     * fails.
     */
    private boolean mManualAlarming = false;
    private TextView mManualAlaramTv;
    private View mTitle_bar_back;

    @Override
    public void doClick(View view) {
        // Base handling runs first, then the click is routed by view id; ids not listed here only
        // get the button refresh at the end.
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
            // A half duplex click does not stop the current talk itself; startMicrophonePlayer
            // releases any previous player before it creates a new one.
            mCallMode = VMSSDKCommon.TalkMode.TPPLAYER_TALK_HALF_DUPLEX;
            requestTalkPermission(mCallMode);
            updateDeviceVolumeView();
        } else if (id == R.id.player_speak_btn) {
            // If a talk or speak page is open, the microphone player is stopped, and
            // stopMicrophonePlayer also hides that page; otherwise whatever page is open is hidden.
            // Talk then starts in mode 2.
            mCallMode = VMSSDKCommon.TalkMode.TPPLAYER_TALK_FULL_DUPLEX;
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
        // Every click, whatever its id, re-enables the clicked view and redraws its icon for the
        // current state flags.
        updateBtnStatus(view, true);
    }

    @Override
    protected int getContentViewId() {
        Log.e(TAG, "getContentViewId:========================="+TAG );
        return R.layout.fragment_tp_simple_preview;
    }

    @Override
    protected void initData() {
        Log.e(TAG, "initData:=========================" );
        // The base data setup is kept unchanged.
        super.initData();
    }

    /**
     * Left empty so the base title bar setup does not run; in landscape initView shows the title
     * bar and its back button itself.
     */
    @Override
    protected void initTitleBar() {

    }

    @Override
    protected void initView() {
        // The base view setup runs before the lookups below.
        super.initView();
        mFlipStateTv = getView().findViewById(R.id.player_flip_state_tv);
        mFlipSpinner = getView().findViewById(R.id.player_flip_spinner);
        // Settles the spinner's first selection before its listener is set, so laying it out does
        // not send a flip change.
        mFlipSpinner.setSelection(mFlipSpinner.getSelectedItemPosition(), false);
        initFlipTypeView();
        // setSecondPageVisible shows it in portrait.
        feature_container = getView().findViewById(R.id.feature_container);

        // The lookups below are used only in landscape.
        if (!TPUtils.isLandscape(getActivity())) {
            return;
        }

        // These inherited button fields and click listeners are set only here, on the landscape
        // path.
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
        // Must run before the listener is set, because it is what assigns mManualAlaramTv.
        initManualAlarmingView();
        mManualAlaramTv.setOnClickListener(this::doClick);

        getView().findViewById(R.id.title_bar).setVisibility(View.VISIBLE);
        mTitle_bar_back = getView().findViewById(R.id.title_bar_back);
        mTitle_bar_back.setVisibility(View.VISIBLE);
        mTitle_bar_back.setOnClickListener(this::doClick);

        //上下左右云台初始化尺寸
        View cloudLayout = getView().findViewById(R.id.player_second_cloud_layout);
        // Panel height is a 3.8th of the screen height, the same as the pad below.
        cloudLayout.getLayoutParams().height = (int) (mDisplayMetrics.heightPixels / joyStick_SIZE);

        View joystickPad = getView().findViewById(R.id.joystick_pad);
        ViewGroup.LayoutParams padLayoutParams = joystickPad.getLayoutParams();
        padLayoutParams.height = (int) (mDisplayMetrics.heightPixels / joyStick_SIZE);
        padLayoutParams.width = (int) (mDisplayMetrics.heightPixels / joyStick_SIZE);
        View upPress = joystickPad.findViewById(R.id.joystick_up_press);
        // Each arrow strip is half the pad size. The up and down strips get this as their height,
        // and the left and right strips get it as their width.
        int size = (int) (mDisplayMetrics.heightPixels / joyStick_SIZE / 2);
        ViewGroup.LayoutParams upLayoutParams = upPress.getLayoutParams();
        upLayoutParams.height = size;
        upPress.setLayoutParams(upLayoutParams);
        View downPress = joystickPad.findViewById(R.id.joystick_down_press);
        ViewGroup.LayoutParams downLayoutParams = downPress.getLayoutParams();
        downLayoutParams.height = size;
        downPress.setLayoutParams(downLayoutParams);

        View leftPress = joystickPad.findViewById(R.id.joystick_left_press);
        ViewGroup.LayoutParams leftLayoutParams = leftPress.getLayoutParams();
        leftLayoutParams.width = size;
        leftPress.setLayoutParams(leftLayoutParams);

        View rightPress = joystickPad.findViewById(R.id.joystick_right_press);
        ViewGroup.LayoutParams rightLayoutParams = rightPress.getLayoutParams();
        rightLayoutParams.width = size;
        rightPress.setLayoutParams(rightLayoutParams);
        // Asks for a redraw after the sizes change.
        getView().findViewById(R.id.joystick_pad_container).invalidate();

        // Reopens the panel recorded in mSecondPageType, if any, after the views are rebuilt.
        setSecondPageVisible(mSecondPageType, mSecondPageType != PAGE_TYPE_INVALID);

        // Talk buttons and the joystick get their listeners only in landscape, since the early
        // return above skips these lines in portrait.
        initVoiceTalkView();
        initMotorView();
    }

    /**
     * Posts the update to the seek bar's own queue, so callers on SDK threads can use it.
     */
    private void setDeviceVolumeProgress(VolumeSeekBar seekBar, int volume) {
        seekBar.post(new Runnable() {
            @Override
            public void run() {
                seekBar.setProgress(volume);
            }
        });
    }
    /**
     * Asks the device for its audio volume config, telling it whether the speaker and microphone
     * are supported according to the module spec.
     */
    private void updateDeviceVolumeView() {
        // Until the module spec has come there is nothing to ask for.
        if (mModuleSpec == null) {
            return;
        }
        mCloudSDKCtx.reqDevGetAudioConfigVolume(mDevice.getID(),mModuleSpec.isSupportSpeaker(), mModuleSpec.isSupportMicrophone(), new VMSReqListener<VMSSDKAudioConfig>() {
            @Override
            public int callBack(VMSSDKResponse<VMSSDKAudioConfig> response) {
                // Only a successful reply reads the data; failures are ignored, and the listener
                // always returns 0.
                if (response.getErrCode() == VMSSDKCommon.ErrorCode.IPC_EC_OK) {
                    VMSSDKAudioConfig audioConfig = response.getData();
                }
                return 0;
            }
        });
    }

    /**
     * True only when the spec has arrived and reports a positive bDeviceAlarm.
     */
    private boolean isSupportAlarm() {
        return (mModuleSpec != null && mModuleSpec.bDeviceAlarm > 0);
    }

    /**
     * Runs on each landscape initView. It clears the alarm flag and builds a new countdown whose
     * ticks write the remaining seconds into the alarm button.
     */
    private void initManualAlarmingView() {
        mManualAlarming = false;
        mManualAlaramTv = getView().findViewById(R.id.player_manual_alarm_btn);
        mManualAlarmCountDownTimer = new TPCountDownTimer() {
            @Override
            public void onTick(long millisUntilFinished) {
                Log.d("dev_user", millisUntilFinished + "");
                // Whole seconds left, truncated; for example 29500 ms shows as 29.
                mManualAlaramTv.setText(String.valueOf(millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                Log.d("dev_user", "finish");
                // When the countdown ends, the alarm is treated as over, and the button goes back
                // to its idle colour, label and icon.
                mManualAlarming = false;
                stopCountDownTimerOfManualAlarm();
                updateAlarmView();
            }
        };
    }

    /**
     * Colour and icon follow mManualAlarming. The label is reset only when idle, because while
     * alarming the countdown writes the seconds into it.
     */
    private void updateAlarmView() {
        if (mManualAlarming) {
            mManualAlaramTv.setTextColor(ContextCompat.getColor(getContext(), R.color.red));
        } else {
            mManualAlaramTv.setTextColor(ContextCompat.getColor(getContext(), R.color.black_80));
            mManualAlaramTv.setText("手动报警");
        }
        Drawable drawable = ContextCompat.getDrawable(getContext(), mManualAlarming ? R.drawable.feature_controller_alarming_dark_nor : R.drawable.feature_controller_alarm_light);
        // setCompoundDrawables draws using the drawable's bounds, so they are set to its intrinsic
        // size first.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        mManualAlaramTv.setCompoundDrawables(null, drawable, null, null);
    }

    /**
     * The flag is flipped and the view repainted before the request completes. A failed request
     * shows a toast and flips the flag back.
     */
    private void onManualAlarmClicked() {
        mManualAlarming = !mManualAlarming;
        updateAlarmView();
        // The loading text follows the new state, so it tells whether the alarm is being turned on
        // or off.
        showLoading(mManualAlarming ? "正在开启设备报警" : "正在关闭设备报警");
        if (mManualAlarming) {
            mCloudSDKCtx.reqStartDoManualAlarm(mDevice.getID(), mDevice.getParentID(), new VMSReqListener<Integer>() {
                @Override
                public int callBack(VMSSDKResponse<Integer> vmssdkResponse) {
                    // The SDK calls back off the main thread, so the result is handled on the main
                    // handler.
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoading();
                            if (vmssdkResponse.getErrCode() == VMSSDKCommon.ErrorCode.IPC_EC_OK) {
                                Integer time = vmssdkResponse.getData();
                                // The device returns the alarm length in seconds; for example 30
                                // becomes a 30000 ms countdown ticking every 1000 ms.
                                startCountDownTimerOfManualAlarm((long) time * 1000, 1000);
                            } else {
                                showToast(vmssdkResponse.getErrCode());
                                // On a failed start, the optimistic flip done on click is undone
                                // and the button repainted.
                                mManualAlarming = false;
                                updateAlarmView();
                            }
                        }
                    });
                    return 0;
                }
            });
        } else {
            mCloudSDKCtx.reqStopDoManualAlarm(mDevice.getID(), mDevice.getParentID(), new VMSReqListener<Integer>() {
                @Override
                public int callBack(VMSSDKResponse<Integer> vmssdkResponse) {
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoading();
                            if (vmssdkResponse.getErrCode() == VMSSDKCommon.ErrorCode.IPC_EC_OK) {
                                // On a successful stop, the countdown is ended; the flag was
                                // already cleared by the click.
                                stopCountDownTimerOfManualAlarm();
                            } else {
                                showToast(vmssdkResponse.getErrCode());
                                // On a failed stop, the alarm is still running, so the flag is set
                                // back to true and the button repainted.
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
        // Any running countdown is cancelled before the new length and interval are set, so only
        // one countdown drives the label.
        mManualAlarmCountDownTimer.cancel();
        mManualAlarmCountDownTimer.setTPCountDownTimerParams(millisInFuture, countDownInterval);
        mManualAlarmCountDownTimer.start();
    }

    private void stopCountDownTimerOfManualAlarm() {
        // onDestroy nulls the timer, and a late stop reply can still arrive after that.
        if (mManualAlarmCountDownTimer != null) {
            mManualAlarmCountDownTimer.cancel();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing cancels the countdown but leaves mManualAlarming as it was.
        if (mManualAlarming) {
            mManualAlarmCountDownTimer.cancel();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropped here, so later calls must go through the null check in
        // stopCountDownTimerOfManualAlarm.
        mManualAlarmCountDownTimer = null;
    }

    private void initVolumeSeekBar() {
    }

    /**
     * 语音对讲
     */
    private void initVoiceTalkView() {
        // The portrait and landscape buttons get the same handling. Pressing starts speaking only
        // in half duplex once connected, and releasing stops speaking in half duplex. Either
        // button may be missing from the current layout, hence the null checks.
        TouchButton voiceTalkingBtn = getView().findViewById(R.id.player_second_talking_btn);
        if (voiceTalkingBtn != null) {
            voiceTalkingBtn.setCallback(new TouchButton.OnUpdateButtonStatus() {
                @Override
                public void onReleaseButton(View view) {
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
        // Landscape twin of the button above, with extra logging of mDuplexState.
        TouchButton voiceTalkingBtn_land = getView().findViewById(R.id.player_second_talking_btn_land);
        if (voiceTalkingBtn_land != null) {
            voiceTalkingBtn_land.setCallback(new TouchButton.OnUpdateButtonStatus() {
                @Override
                public void onReleaseButton(View view) {
                    Log.e(TAG, "onReleaseButton: ==========="+mDuplexState );
                    if (mDuplexState == VMSSDKCommon.TalkMode.TPPLAYER_TALK_HALF_DUPLEX) {
                        mPlayerForMicrophone.stopSpeak();
                    }
                }

                @Override
                public void onTouchButton(View view) {
                    Log.e(TAG, "onTouchButton_land: ==========="+mDuplexState );
                    if (mDuplexState == VMSSDKCommon.TalkMode.TPPLAYER_TALK_HALF_DUPLEX && mIsDuplexConnected) {
                        mPlayerForMicrophone.startSpeak();
                        Toast.makeText(getContext(), "开始对讲。。", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    private void initMicrophonePlayer() {
        // A fresh talk player for mDevice is built, initialised with the context and given this
        // callback; startMicrophonePlayer calls this on every talk start.
        mPlayerForMicrophone = mCloudSDKCtx.createTalkPlayer(mDevice);
        mPlayerForMicrophone.initTalkPlayer(getContext());
        mPlayerForMicrophone.setTalkPlayerCallback(new VMSSDKPlayer.PlayerCallback() {
            @Override
            public int onPlayStatusChange(int status, int errorCode) {
                // Any status other than playing stops microphone capture and marks talk as
                // disconnected.
                if (status != VMSSDKCommon.MPStatus.IPCMP_STATUS_PLAYING) {
                    Log.e(TAG, "mPlayerForMicrophone===============mDuplexState==> " + mDuplexState);
                    setAudioRecorderEnable(false);
                    updateDuplexButtonStatus(mDuplexState == VMSSDKCommon.TalkMode.TPPLAYER_TALK_FULL_DUPLEX, false);
                    mIsDuplexConnected = false;
                } else {
                    // A true result means the recorder failed to start; the method then returns
                    // early and does not mark talk as connected.
                    if (setAudioRecorderEnable(true)) {
                        mMainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                Log.e(TAG, "run: ======initMicrophonePlayer===========>");
                            }
                        });

                        return 0;
                    }
                    // In full duplex, the first playing report starts full duplex talk with the
                    // speaker rate and begins speaking at once; later reports and half duplex only
                    // refresh the buttons.
                    if (mDuplexState == VMSSDKCommon.TalkMode.TPPLAYER_TALK_FULL_DUPLEX && !mIsDuplexConnected) {
                        updateDuplexButtonStatus(true, true);
                        mPlayerForMicrophone.startVoiceTalk(VMSSDKCommon.TalkMode.TPPLAYER_TALK_FULL_DUPLEX, mSpeakerSampleRate);
                        mPlayerForMicrophone.startSpeak();
                    } else {
                        updateDuplexButtonStatus(false, true);
                    }
                    // Set on every playing report that gets past a successful recorder start.
                    mIsDuplexConnected = true;
                }
                return 0;
            }

            @Override
            public int onPlayTimeUpdate(long timestamp) {
                return 0;
            }

            @Override
            public int onDataStatistics(long size, double speed) {
                return 0;
            }

            @Override
            public int onChangeQuality(int quality) {
                return 0;
            }

            @Override
            public int onRecordStatusChange(int status, int errorCode, String filePath) {
                return 0;
            }

            @Override
            public int onRecordDurationUpdate(long duration) {
                return 0;
            }

            @Override
            public int onDataRecv(TPByteArrayJNI data) {
                return 0;
            }

            @Override
            public int onSnapshot(int errorCode, String filePath) {
                Log.e(TAG, "onSnapshot: " + filePath + "==" + errorCode);
                return 0;
            }
        });
    }

    /**
     * Without RECORD_AUDIO the failed view is shown with code 888 and talk does not start.
     * onRequestPermissionsResult retries with mCallMode when requestCode 1 is granted.
     */
    private void requestTalkPermission(int mode) {
        // The permission is only checked here and not requested, so without it the user sees the
        // failed view instead of talk.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            showPreviewFailedView(888);
        } else {
            startMicrophonePlayer(mode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Talk starts only once the context exists (phone state granted) and the microphone is
        // allowed.
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(getContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            startMicrophonePlayer(mCallMode);
        }
    }

    /**
     * The player is recreated on every call, the last one released first, then the talk page is
     * shown and voice talk starts. mDuplexState records the mode before the talk can report
     * playing; the talk button callbacks act only when it is 0.
     */
    private void startMicrophonePlayer(int callMode) {
        // Only one talk player is kept: capture stops, the old player is released and the
        // connected flag cleared before a new one is made.
        if (mPlayerForMicrophone != null) {
            setAudioRecorderEnable(false);
            mPlayerForMicrophone.release();
            mIsDuplexConnected = false;
        }
        initMicrophonePlayer();
        Log.e(TAG, "startMicrophonePlayer: =========true");
        setSecondPageVisible(PAGE_TYPE_TALK, true);
        mDuplexState = callMode;
        // The SDK callback later reports playing, which starts the recorder.
        mPlayerForMicrophone.startVoiceTalk(callMode, mSpeakerSampleRate);
    }

    private void stopMicrophonePlayer() {
        // Nothing to stop before any talk has started.
        if (mPlayerForMicrophone == null) {
            return;
        }
        // Talk is stopped with the current page type as its argument, and then that page is
        // hidden. The player object itself is released only at the next startMicrophonePlayer.
        mPlayerForMicrophone.stopVoiceTalk(mSecondPageType);
        setSecondPageVisible(mSecondPageType, false);
    }

    /**
     * Starts or stops microphone capture for the talk player. The return value is true only when
     * enabling throws; disabling always returns false. The main thread and the talk players'
     * callback threads call it, one at a time.
     */
    private synchronized boolean setAudioRecorderEnable(boolean enable) {
        boolean error = false;
        if (enable) {
            Log.d("TAG", "microphone playing");
            try {
                // Any earlier recorder is stopped and dropped first, so only one capture feeds the
                // talk queue.
                if (mAudioRecorder != null) {
                    mAudioRecorder.stop();
                    mAudioRecorder = null;
                }
                // 16000 Hz is used until the audio capability arrives; after that, the first
                // speaker rate is used, so a list of 8000 and 16000 gives 8000.
                int sampleRate = 16000;
                if (mAudioCapability != null) {
                    sampleRate = mAudioCapability.getSpeakerInfo().piSamplingRate[0];
                }
                // The recorder writes captured frames into the talk player's talk frame queue,
                // which is how microphone audio reaches the device.
                mAudioRecorder = TPAudioRecorder.newInstanse(new JNITPAVFrameQueue(mPlayerForMicrophone.getFrameQueue4Talk()), sampleRate);
                mAudioRecorder.start();
            } catch (Exception e) {
                Log.e("TAG", "Failed to create audio recorder");
                mAudioRecorder = null;
                error = true;
            }
        } else {
            Log.d("TAG", "microphone stop ");
            if (mAudioRecorder != null) {
                mAudioRecorder.stop();
                mAudioRecorder = null;
            }
        }
        return error;
    }

    private void updateDuplexButtonStatus(final boolean isFullDuplex, final boolean isSetClickable) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * Wires joystick presses to motor moves and both kinds of release to a motor stop.
     */
    private void initMotorView() {
        mJoyStick = getView().findViewById(R.id.preview_motor_joystick);
        mJoyStick.setIDirectionEventListener(new JoyStick.IDirectionEventListener() {
            @Override
            public void onShortPress(JoyStick.Direction direction) {
                // A short press clears the long-press guard and sends one move.
                isLongPress = false;
                onPressedJoyStick(direction);
            }

            @Override
            public void onLongPress(JoyStick.Direction direction) {
                // A held press repeats onLongPress, but only the first call moves until a short
                // press clears the guard.
                if (!isLongPress) {
                    onPressedJoyStick(direction);
                    isLongPress = true;
                }
            }

            @Override
            public void onLongPressUp(JoyStick.Direction direction) {
                // Both release kinds send the same stop, so a move lasts while the stick is held.
                pressUp();
            }

            @Override
            public void onShortPressUp(JoyStick.Direction direction) {
                pressUp();
            }
        });
    }

    /**
     * Maps the stick to a degree: UP 90, DOWN 180, LEFT 180 is wrong order, see cases; in the
     * switch UP gives 90, DOWN 270, LEFT 180, and any other direction keeps 0. The move is sent
     * with speed and step both 0.
     */
    private void onPressedJoyStick(JoyStick.Direction direction) {
        Log.e(TAG, "onPressedJoyStick:=============> " + direction);
        int nDegree = 0;
        switch (direction) {
            case UP:
                nDegree = 90;
                break;
            case DOWN:
                nDegree = 270;
                break;
            case LEFT:
                nDegree = 180;
                break;
            default:
        }
        mCloudSDKCtx.reqMotorMove(nDegree, 0, 0, mDevice.getID(), new VMSReqListener<Void>() {
            @Override
            public int callBack(VMSSDKResponse<Void> response) {
                return 0;
            }
        });
    }

    private void pressUp() {
        // The stop reply is ignored.
        mCloudSDKCtx.reqMotorStop(mDevice.getID(), response -> 0);
    }

    private void initFlipTypeView() {
        // The label array is indexed with the SDK flip type value when showing the current type.
        mFlipTypes = getResources().getStringArray(R.array.flip_type_array);

        mFlipSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Spinner positions 0 to 3 map to left-right, up-down, center and off; any other
                // position keeps type 0.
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
                // Copied into a final local so the inner listener can read it.
                int finalType = type;
                mCloudSDKCtx.reqSetFlipType(type, mDevice.getID(), mDevice.getParentID(), new VMSReqListener<Void>() {
                    @Override
                    public int callBack(VMSSDKResponse<Void> vmssdkResponse) {
                        // The reply comes off the main thread, so the UI work runs on the UI
                        // thread.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissLoading();
                                // A toast is shown for every reply, success included.
                                showToast(vmssdkResponse.getErrCode());
                                if (vmssdkResponse.getErrCode() == VMSSDKCommon.ErrorCode.IPC_EC_OK) {
                                    // The label is changed only on success, indexed by the flip
                                    // type value.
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
                // The reply may come after the fragment is detached, and then no UI work is done.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoading();
                            if (vmssdkResponse.getErrCode() == VMSSDKCommon.ErrorCode.IPC_EC_OK) {

                                Integer flipType = vmssdkResponse.getData();
                                // The device's flip type value is used directly as the index into
                                // the label array.
                                mFlipStateTv.setText(mFlipTypes[flipType]);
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
    public int onPlayStatusChange(int status, int errCode) {
        // With no activity, nothing is posted and the base handler is not called.
        if(getActivity()==null){
            return 0;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // All status handling runs on the UI thread, since this callback comes from the
                // player's thread.
                switch (status) {
                    case VMSSDKCommon.MPStatus.IPCMP_STATUS_PAUSED:
                        Log.e(TAG, "onPlayStatusChange:============= IPCMP_STATUS_PAUSED");
                        updateSupportFeature(false);
                        break;
                    case VMSSDKCommon.MPStatus.IPCMP_STATUS_PLAYING:
                        // This return only leaves the posted runnable, so the base handler below
                        // still runs.
                        if(getView()==null){
                            return;
                        }
                        Log.e(TAG, "onPlayStatusChange:============= IPCMP_STATUS_PLAYING");
                        // A relayout is requested 1.5 s after playback starts.
                        parentLayout.postDelayed(() -> parentLayout.requestLayout(),1500);
                        updateSupportFeature(true);
                        Log.e(TAG, "onPlayStatusChange===========>: "+mIsSoundOn );
                        // On every playing report, the player's sound is set to match mIsSoundOn.
                        if(!mIsSoundOn){
                            mPlayer.turnOffSound();
                        }else{
                            mPlayer.turnOnSound();
                        }
                        // Four seconds after playing, JS is told the player is ready, unless the
                        // view is gone by then.
                        parentLayout.postDelayed(()-> {
                            if(getView()==null){
                                return;
                            }
                            parentLayout.emitJSEvnet("onPlayerPrepareComplete", new WritableNativeMap());
                        },4000);
                        break;
                    case VMSSDKCommon.MPStatus.IPCMP_STATUS_LOADING:
                        Log.e(TAG, "onPlayStatusChange:============= IPCMP_STATUS_LOADING");
                        // Hiding first and then showing the loading view leaves only the loading
                        // view visible.
                        updateSupportFeature(false);
                        showLoadingView();
                        break;
                    // Any other status counts as a failure. Clearing mIsPlay lets a later play()
                    // start the stream again.
                    default:
                        updateSupportFeature(false);
                        showPreviewFailedView(errCode);
                        Log.e(TAG, "onPlayStatusChange:============= Failed default "+errCode + "==" + status);
                        mIsPlay = false;
                        mIsPause = true;
                        break;
                }
            }
        });
        // The base handler runs right after the UI work is posted, not after it runs.
        return super.onPlayStatusChange(status, errCode);
    }

    private void updateSupportFeature(boolean isPlaying) {
        // Failed and loading views are hidden, and sound, quality and orientation are usable only
        // while playing.
        TPViewUtils.setVisibile(false, mPreviewFailedContainer, mPreviewLoadingContainer);
        TPViewUtils.setItemViewListEnable(isPlaying, mSoundBtn, mQualityBtn, mOrientationBtn);
    }

    @Override
    protected void play() {
        // The base play runs first; a real-time stream on channel 0 is started only when not
        // already playing.
        super.play();
        Log.e(TAG, "play:====================="+mDevice +"=="+mIsPlay);
        if (!mIsPlay) {
            mIsPlay = true;
            mIsPause = false;
            Log.e(TAG, "play: ===================startRealPlay" );
            mPlayer.startRealPlay(0);
        }
    }

    @Override
    protected void stop() {
        // Talk is stopped before the base stop.
        stopMicrophonePlayer();
        super.stop();
    }

    @Override
    protected void updateBtnStatus(View view, boolean play) {
        // The play argument sets enabled state and picks the bright or dim icon, and the state
        // flag picks the icon pair. For example, with sound on and play true, the sound button
        // shows voice_b.
        view.setEnabled(play);
        int id = view.getId();
        if (id == R.id.player_play_btn) {
            if (mIsPlay) {
                ((ImageView) view).setImageResource(play ? R.drawable.tabbar_pause : R.drawable.tabbar_pause_dis);
            } else {
                ((ImageView) view).setImageResource(play ? R.drawable.tabbar_play : R.drawable.tabbar_play_dis);
            }
        } else if (id == R.id.player_sound_btn) {
            if (mIsSoundOn) {
                ((ImageView) view).setImageResource(play ? R.drawable.voice_b : R.drawable.voice);
            } else {
                ((ImageView) view).setImageResource(play ? R.drawable.voice_close_b : R.drawable.voice_close);
            }
        } else if (id == R.id.player_quality_btn) {
            if (mIsClear) {
                ((ImageView) view).setImageResource(play ? R.drawable.biaoqing_b : R.drawable.biaoqing);
            } else {
                ((ImageView) view).setImageResource(play ? R.drawable.gaoqing_b : R.drawable.gaoqing);
            }
        }
    }

    @Override
    public int onChangeQuality(int quality) {
        Log.v("TAG", "onChangeQuality:: quality = " + quality);
        return 0;
    }

    /**
     * Runs some 2.3 s after the spec or capability arrives. It turns the spec and capability into
     * support flags; motor support opens the cloud panel and audio support starts half duplex talk
     * through the permission check.
     */
    private void updateSupportedBtn() {
        if(getView()==null){
            return;
        }
        // Half duplex depends only on the spec's audio support, while full duplex needs echo
        // cancellation or voice activity on the microphone.
        boolean supportHalfDuplex = mModuleSpec != null && mModuleSpec.isSupportAudio();
        boolean supportFullDuplex = (mAudioCapability != null && (mAudioCapability.getMicrophoneInfo().bAEC > 0 || mAudioCapability.getMicrophoneInfo().bVad > 0));
        boolean supportMotor = (mModuleSpec != null && (mModuleSpec.bMotor > 0 || mModuleSpec.bPTZ > 0));
        boolean supportDeviceAlarm = (mModuleSpec != null && (mModuleSpec.bDeviceAlarm > 0));
        Log.e(TAG, "updateSupportedBtn: supportMotor ===================>"+mModuleSpec.bMotor+"=supportHalfDuplex+"+supportHalfDuplex+"=supportFullDuplex+"+supportFullDuplex+"=supportMotor+"+supportMotor);

        if (supportMotor) {
            setSecondPageVisible(PAGE_TYPE_CLOUD, true);
        }
        if (supportHalfDuplex) {
            requestTalkPermission(VMSSDKCommon.TalkMode.TPPLAYER_TALK_HALF_DUPLEX);
        }
    }

    /**
     * All work is posted to the view queue and re-checks getView(), because callers include SDK
     * threads and callbacks that may run after the view is destroyed. Without a view nothing is
     * posted. In landscape it returns before any change, so mSecondPageType is not updated there.
     */
    private void setSecondPageVisible(int pageType, boolean visible) {
        if (getView() == null) {
            return;
        }
        getView().post(() -> {

            if (getView() == null) {
                return;
            }
            View pageLayout = getView().findViewById(R.id.player_controller_second_page);
            Log.e(TAG, "setSecondPageVisible: =============================>"+visible );
            if (TPUtils.isLandscape(getContext())) {
                return;
            }

            // Hiding resets mSecondPageType and hides the page's own view in the switch below; the
            // second page layout stays.
            if (visible) {
                pageLayout.setVisibility(View.VISIBLE);
                feature_container.setVisibility(View.VISIBLE);
                mSecondPageType = pageType;
            } else {
                mSecondPageType = PAGE_TYPE_INVALID;
            }

            // Only the page named by the argument is toggled, so hiding one page leaves the others
            // as they were.
            switch (pageType) {
                case PAGE_TYPE_TALK:
                    // The talking button is shown or removed from layout with the talk page.
                    getView().findViewById(R.id.player_second_talking_btn).setVisibility(visible ? View.VISIBLE : View.GONE);
                    break;
                case PAGE_TYPE_SPEAK:
                    break;
                case PAGE_TYPE_CLOUD:
                    View cloudLayout = getView().findViewById(R.id.player_second_cloud_layout);
                    // The cloud layout's visibility is set and a relayout requested so its new
                    // height applies.
                    cloudLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
                    cloudLayout.requestLayout();
                    break;
                case PAGE_TYPE_FLIP:
                    break;
            }
        });
    }

    /**
     * Hides the talking button, the joystick pad and the cloud layout.
     */
    private void initSecondPage() {
        getView().findViewById(R.id.player_second_talking_btn).setVisibility(View.GONE);
        getView().findViewById(R.id.joystick_pad).setVisibility(View.GONE);
        getView().findViewById(R.id.player_second_cloud_layout).setVisibility(View.GONE);
    }

    @Override
    public void callback(int i) {
        Log.e(TAG, "touchCallback:====================== "+i);
        Integer direction = null;
        // Cases 0 to 10 and the default clear step, case 11 sends (0, 1, 0), and case 12 keeps the
        // initial (0, 0, 1).
        Integer speed = 0;
        Integer step = 1;

        switch (i) {
            // Cases 0 to 3 send 180, 90, 0 and 270 degrees as a single move with speed 0 and step
            // 0.
            case 0:
                direction = 180;
                step = 0;
                break;
            case 1:
                direction = 90;
                step = 0;
                break;
            case 2:
                direction = 0;
                step = 0;
                break;
            case 3:
                direction = 270;
                step = 0;
                break;
            case 4:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
                direction = 0;
                step = 0;
                break;
            case 11:
                direction = 0;
                speed = 1;
                step = 0;
                break;
            case 12:
                direction = 0;
                break;
            default:
                step = 0;
                break;
        }
        // A move is sent when a direction was chosen or speed or step is set. Every listed case sets
        // a direction, so only the default branch, which leaves direction null and speed and step
        // 0, sends nothing.
        if (direction != null || speed + step >= 1) {
            Log.e(TAG, "touchCallback: =======================i="+i+"=var2="+direction+"=="+direction +"==="+step);
            // For example, i = 1 sends direction 90 with speed 0 and step 0, and the timer below
            // stops the motor 500 ms later.
            mCloudSDKCtx.reqMotorMove(direction, speed, step, mDevice.getID(), response -> Log.e(TAG, "reqMotorMove: " ));
            // Each tap is a short nudge: the stop request is scheduled 500 ms after the move on a
            // new Timer thread, which ends after it. mCloudSDKCtx is re-checked there because the
            // fragment may be torn down in between.
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (mCloudSDKCtx != null) {
                        mCloudSDKCtx.reqMotorStop(mDevice.getID(), response ->
                                Log.e(TAG, "reqMotorStop: "));
                    }
                    // Cancelling the timer after its one task ends its background thread.
                    timer.cancel();
                }
            }, 500);
        }

    }

    @Override
    public void startPlayerWithConfig(ReadableMap config, List<VMSSDKDevice> deviceList) {
        // The device name and DVRID are read from the JS config and matched against the given
        // device list.
        playByDrviceid(config.getString("deviceName"),config.getString("DVRID"),deviceList);
    }

    @Override
    public boolean startTPVSPlayer() {
        // A stop leaves mIsPlay set (initStatus), so it is cleared as playByDrviceid does.
        mIsPlay = false;
        // play() starts the stream only when mIsPlay is false.
        play();
        return true;
    }

    @Override
    public boolean stopTPVSPlayer() {
        Log.e(TAG, "stopTPVSPlayer: =================>" );
        // stop() ends talk first and then the base playback; this always reports true.
        stop();
        return true;
    }

    private void playByDrviceid(String devName,String dvrid,List<VMSSDKDevice> list){
        VMSSDKDevice found = null;
        // The whole list is scanned, so if IDs repeat the last match wins.
        for (VMSSDKDevice dev:list){
            Log.e(TAG, "playByDrviceid:============ "+dev.getID()+"="+dvrid + "==" + dev.getName());
            if(dvrid.equals(dev.getID())){
                found = dev;
            }
        }

        mDeviceName = devName;
        Log.e(TAG, "playByDrviceid:============1 "+mIsPlay );
        // A running preview is stopped before switching devices.
        if(mIsPlay) {
            stop();
        }

        // Views are looked up and listeners set again for the current layout before the new stream
        // starts.
        initView();
        Log.e(TAG, "playByDrviceid:============2 "+mIsPlay);
        mIsPlay = false;
        // With no matching device the JS side is still told preparation finished, so it does not
        // wait, and the failed view shows code 200; the stopped device stays in mDevice.
        if(found == null) {
            parentLayout.emitJSEvnet("onPlayerPrepareComplete", new WritableNativeMap());
            showPreviewFailedView(200);
            return;
        }
        mDevice = found;
        // The stream is started, then the flip type and module spec are requested; all three
        // finish on their own threads.
        play();
        reqFlipType();

        mCloudSDKCtx.reqGetDeviceModuleSpec(mDevice.getID(), mDevice.getParentID(), response -> {
            Log.e(TAG, "reqGetDeviceModuleSpec: " + response);
            if (response.getErrCode() == VMSSDKCommon.ErrorCode.IPC_EC_OK) {
                // The spec is stored before the capability request so updateSupportedBtn can read
                // it later.
                mModuleSpec = response.getData();
                // Audio capability is fetched only for devices that support audio; the others set up
                // their buttons (the PTZ panel) at once.
                if (response.getData().isSupportAudio()) {
                    mCloudSDKCtx.reqGetDeviceAudioCapability(mDevice.getID(), mDevice.getParentID(), true, true, capabilityResponse -> {
                        Log.e(TAG, "reqGetDeviceAudioCapability: " + capabilityResponse);
                        if (capabilityResponse.getErrCode() == VMSSDKCommon.ErrorCode.IPC_EC_OK) {
                            mAudioCapability = capabilityResponse.getData();
                            // The first speaker rate is kept for startVoiceTalk.
                            mSpeakerSampleRate = mAudioCapability.getSpeakerInfo().piSamplingRate[0];
                            if (getActivity() == null) {
                                return 0;
                            }
                            // The reply is off the main thread, so the delayed button setup is
                            // posted through the UI thread and the view queue.
                            getActivity().runOnUiThread(() -> {
                                if (getView() == null) {
                                    return;
                                }
                                //初始化对讲和云台状态
                                getView().postDelayed(() -> updateSupportedBtn(), 2300);
                            });
                        }
                        return 0;
                    });
                } else if (getActivity() != null) {
                    getActivity().runOnUiThread(() -> {
                        if (getView() != null) {
                            getView().postDelayed(() -> updateSupportedBtn(), 2300);
                        }
                    });
                }
            }
            // On a failed spec reply nothing is stored, so the motor panel and talk are never set
            // up for this device.
            return 0;
        });
    }

}
