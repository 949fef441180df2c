/*
 * Drives the preview fragment's controls as a user would and checks the effects. These are read
 * from several places: the cloud stub's CloudData state for camera 1001, the stub player's
 * talk-frame counter, on-screen texts and icons, and calls sent to JavaScript. The play helper
 * starts the app, fetches region 12, mounts camera 1001, waits for onPlayerPrepareComplete and
 * stores the view and its preview fragment in fields. The click, text and icon helpers read those
 * fields, so play must run first in each test that uses them. Gestures are synthetic MotionEvents
 * dispatched on the player view or the joystick, and the motor is judged by the camera's moving
 * flag.
 */
package com.jalvovan.react;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.ActivityInfo;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dornevo.App;
import com.jalvovan.react.common.LoadingDialog;
import com.jaltatia.vmscloudsdk.VMSSDKCommon.MPStatus;
import com.jaltatia.vmscloudsdk.VMSSDKPlayer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

import stubs.cloud.CloudData;
import stubs.cloud.ShadowVMSSDKPlayer;
import stubs.react.ShadowCatalystInstanceImpl;

/** The preview's controls as a user works them, on camera 1001 (PTZ, 30 s alarm, audio). */
@RunWith(RobolectricTestRunner.class)
public class PreviewControlsTest {
    @After
    public void end() {
        App.end();
    }

    /**
     * Set by play(); the view helpers dereference it, so they throw before play has run.
     */
    private View view;
    private TPVideoPlayPreviewFragment fragment;

    /**
     * With no permissions named the app starts with App.start's defaults; otherwise the named
     * permissions are passed in, which lets the talk test leave RECORD_AUDIO out.
     */
    private App play(String... granted) {
        App app = granted.length == 0 ? App.start() : App.start(granted);
        assertEquals(true, app.fetch(12, "demo", "demo1234"));
        view = app.view(app.play("TPVPlayer", "1001", "Lobby PTZ"));
        assertTrue(App.idleUntil(10_000, () -> App.events().contains("onPlayerPrepareComplete")));
        fragment = (TPVideoPlayPreviewFragment) ((TPVPlayerWrapperLayout) view).wrapperFragment;
        return app;
    }

    private void click(int id) {
        // performClick returns true only when a click listener ran, so this also proves the
        // control is wired. The 100 ms idle then lets the posted work run.
        assertTrue(view.findViewById(id).performClick());
        App.idle(100);
    }

    private String text(int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private int icon(int id) {
        // Robolectric's shadow gives the resource ID the drawable was created from, so icons can
        // be compared with R.drawable constants.
        return shadowOf(((ImageView) view.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static Object camera(String key) {
        // Reads camera 1001's state while holding CloudData's class lock, so the read does not
        // interleave with other code that synchronizes on that class.
        synchronized (CloudData.class) {
            return CloudData.camera("1001").opt(key);
        }
    }

    private static boolean moving() {
        // Boolean.TRUE.equals treats an absent or non-boolean value as not moving.
        return Boolean.TRUE.equals(camera("moving"));
    }

    private static void assertMovesThenStops(String gesture) {
        // Both waits are needed: the motor must start, and then stop by itself after the gesture
        // ends.
        assertTrue(gesture + " moves the motor", App.idleUntil(10_000, PreviewControlsTest::moving));
        assertTrue(gesture + " stops the motor", App.idleUntil(10_000, () -> !moving()));
    }

    /**
     * KB a second the flow text ("x.xxKB/<total>KB") shows, checked against how much its total grew
     * from the text before.
     */
    private int flowKbPerSecond() {
        // Two successive changes of the text are captured, so the growth of the total between them
        // can be measured.
        String[] flows = new String[2];
        for (int i = 0; i < flows.length; i++) {
            String before = text(R.id.player_flow_tv);
            assertTrue(App.idleUntil(10_000, () -> !text(R.id.player_flow_tv).equals(before)));
            flows[i] = text(R.id.player_flow_tv);
        }
        // The text is split on KB plus an optional slash. For example, 128.00KB/5120KB gives
        // [128.00, 5120]; if the previous total was 4992, the growth is 128 and the rate part must
        // read 128.00.
        String[] figures = flows[1].split("KB/?");
        long grown = Long.parseLong(figures[1]) - Long.parseLong(flows[0].split("KB/?")[1]);
        assertEquals(flows[1] + " after " + flows[0], grown + ".00", figures[0]);
        return (int) grown;
    }

    private static MotionEvent touch(int action, float... xy) {
        // Each x,y pair becomes one finger with pointer ID 0, 1 and so on. For example, (100, 100,
        // 150, 100) is two fingers at (100,100) and (150,100).
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, n, props, coords, 0, 0, 1f, 1f, 0, 0,
                InputDevice.SOURCE_TOUCHSCREEN, 0);
    }

    private void gesture(MotionEvent... events) {
        for (MotionEvent event : events) {
            view.dispatchTouchEvent(event);
        }
    }

    @Test
    public void previewControlsReachTheCameraAndShowWhatItSends() {
        App app = play();
        // flow and time of the playing camera
        assertTrue(App.idleUntil(10_000, () -> text(R.id.player_flow_tv).matches("\\d+\\.\\d\\dKB/\\d+KB")));
        assertTrue(text(R.id.player_time_tv).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));

        // play / pause
        click(R.id.player_play_btn);
        // Play state changes arrive asynchronously, so the player's status is polled rather than
        // read right after the click.
        assertTrue(App.idleUntil(10_000, () -> fragment.mPlayer.getPlayStatus() == MPStatus.IPCMP_STATUS_PAUSED));
        assertEquals(R.drawable.tabbar_play, icon(R.id.player_play_btn));
        click(R.id.player_play_btn);
        assertTrue(App.idleUntil(10_000, () -> fragment.mPlayer.getPlayStatus() == MPStatus.IPCMP_STATUS_PLAYING));
        assertEquals(R.drawable.tabbar_pause, icon(R.id.player_play_btn));

        // sound off: the camera stops sending audio (8 KB/s); quality: the video rate changes
        click(R.id.player_sound_btn);
        assertEquals(R.drawable.voice_close_b, icon(R.id.player_sound_btn));
        // With sound off only video remains, 128 KB each second here, and after the quality change
        // the rate must differ.
        assertEquals(128, flowKbPerSecond());
        click(R.id.player_quality_btn);
        assertEquals(R.drawable.biaoqing_b, icon(R.id.player_quality_btn));
        assertNotEquals(128, flowKbPerSecond());

        // record: the file grows while recording and no longer after the second press
        click(R.id.player_record_btn);
        File record = new File(fragment.mRecordUri);
        // Frames are being written once the file is longer than the line 'record of 1001\n' alone.
        assertTrue(App.idleUntil(10_000, () -> record.length() > "record of 1001\n".length()));
        click(R.id.player_record_btn);
        // Stopping shows a toast naming the file. After 200 ms to settle, the size must not change
        // over the next 1.5 s.
        assertEquals("record uri: " + record, ShadowToast.getTextOfLatestToast());
        App.idle(200);
        long recorded = record.length();
        App.idle(1500);
        assertEquals(recorded, record.length());

        // orientation, then landscape gestures on the player view
        click(R.id.player_orientation_btn);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, app.activity.getRequestedOrientation());
        // Only the qualifier plus configurationChange make the activity run in landscape; then the
        // title bar hides and the landscape orientation button shows.
        RuntimeEnvironment.setQualifiers("+land");
        app.controller.configurationChange();
        assertTrue(App.idleUntil(10_000, () -> view.findViewById(R.id.title_bar).getVisibility() == View.GONE));
        assertEquals(View.VISIBLE, view.findViewById(R.id.player_orientation_btn_land).getVisibility());

        // A 1-pixel move counts as a tap and must leave the motor still; the 300 ms idle gives any
        // command time to arrive.
        gesture(touch(MotionEvent.ACTION_DOWN, 100, 100), touch(MotionEvent.ACTION_UP, 101, 100));
        App.idle(300);
        assertFalse("a tap does not move the motor", moving());
        // A 200-pixel horizontal drag is a swipe and must drive the motor.
        gesture(touch(MotionEvent.ACTION_DOWN, 100, 100), touch(MotionEvent.ACTION_UP, 300, 110));
        assertMovesThenStops("swipe");
        // Pointer index 1 goes into the action's index bits, so these are the second finger's down
        // and up.
        int secondDown = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
        int secondUp = MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
        // The second finger goes from 50 to 150 pixels away from the first, a pinch out; the next
        // gesture reverses the distances.
        gesture(touch(MotionEvent.ACTION_DOWN, 100, 100), touch(secondDown, 100, 100, 150, 100),
                touch(secondUp, 100, 100, 250, 100), touch(MotionEvent.ACTION_UP, 100, 100));
        assertMovesThenStops("pinch out");
        gesture(touch(MotionEvent.ACTION_DOWN, 100, 100), touch(secondDown, 100, 100, 250, 100),
                touch(secondUp, 100, 100, 150, 100), touch(MotionEvent.ACTION_UP, 100, 100));
        assertMovesThenStops("pinch in");

        // leaving the screen stops the player with a snapshot reported to JavaScript
        app.controller.pause();
        String shot = null;
        for (String call : ShadowCatalystInstanceImpl.JS_CALLS) {
            if (call.contains("onScreenShot")) {
                shot = call.substring(call.indexOf("filepath=") + 9, call.lastIndexOf('}'));
            }
        }
        // The path found is also the failure message.
        assertTrue(shot, shot.endsWith(".jpg") && new File(shot).isFile());
    }

    @Test
    public void joystickMovesTheMotorWhilePressed() {
        play();
        // The second cloud layout holding the joystick is shown for this camera.
        assertEquals(View.VISIBLE, view.findViewById(R.id.player_second_cloud_layout).getVisibility());
        View joystick = view.findViewById(R.id.preview_motor_joystick);
        float cx = joystick.getWidth() / 2f;
        float cy = joystick.getHeight() / 2f;

        // short press left
        joystick.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, cx - 80, cy));
        assertTrue(App.idleUntil(10_000, PreviewControlsTest::moving));
        assertEquals(180, camera("direction"));
        joystick.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, cx - 80, cy));
        assertTrue(App.idleUntil(10_000, () -> !moving()));

        // long press up: the motor keeps moving past the short-press time until release
        joystick.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, cx, cy - 80));
        assertTrue(App.idleUntil(10_000, PreviewControlsTest::moving));
        // Still moving 700 ms later shows the held press keeps the motor going until ACTION_UP.
        App.idle(700);
        assertTrue(moving());
        assertEquals(90, camera("direction"));
        joystick.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, cx, cy - 80));
        assertTrue(App.idleUntil(10_000, () -> !moving()));
    }

    @Test
    public void talkSendsTheMicrophoneToTheCamera() {
        // RECORD_AUDIO is not among these permissions, which the first talk press below relies on.
        play(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        View talking = view.findViewById(R.id.player_second_talking_btn);
        // without RECORD_AUDIO: the failed view, no talk page, nothing sent
        click(R.id.player_talk_btn);
        assertEquals(View.VISIBLE, view.findViewById(R.id.preview_fail_container).getVisibility());
        // The failed view's text ends with code 888.
        assertTrue(text(R.id.preview_fail_tips_tv).endsWith("错误码:888"));
        assertNotEquals(View.VISIBLE, talking.getVisibility());
        App.idle(300);
        // Even 300 ms later the stub must have counted no talk frames.
        assertEquals(0, ShadowVMSSDKPlayer.talkFramesSent("1001"));

        // half duplex: frames reach the camera only while the button is held
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        click(R.id.player_talk_btn);
        assertTrue(App.idleUntil(10_000, () -> talking.getVisibility() == View.VISIBLE));
        // The result of App.pushToTalk must be positive and must still equal the stub's count 500
        // ms later, so nothing more is sent once the push ends.
        long sent = App.pushToTalk(talking, "1001");
        assertTrue(sent > 0);
        App.idle(500);
        assertEquals(sent, ShadowVMSSDKPlayer.talkFramesSent("1001"));

        // talk pressed again: the last talk player is released
        VMSSDKPlayer first = ReflectionHelpers.getField(fragment, "mPlayerForMicrophone");
        click(R.id.player_talk_btn);
        assertEquals(MPStatus.IPCMP_STATUS_INVALID, first.getPlayStatus());

        // full duplex, pressed while the talk page is open: it speaks hands-free
        click(R.id.player_speak_btn);
        // Hands-free talk keeps sending with no button held: the count passes the half-duplex
        // total, then rises again.
        assertTrue(App.idleUntil(10_000, () -> ShadowVMSSDKPlayer.talkFramesSent("1001") > sent));
        long hands = ShadowVMSSDKPlayer.talkFramesSent("1001");
        assertTrue(App.idleUntil(10_000, () -> ShadowVMSSDKPlayer.talkFramesSent("1001") > hands));
    }

    @Test
    public void cameraWithMotorButNoAudioShowsThePtzPanel() {
        App app = App.start();
        app.fetch(21, "demo", "demo1234");
        View crane = app.view(app.play("TPVPlayer", "2001", "Quay crane"));
        // Camera 2001 has a motor but no audio, and the PTZ layout must still appear.
        assertTrue(App.idleUntil(10_000, () -> crane.findViewById(R.id.player_second_cloud_layout).getVisibility() == View.VISIBLE));
    }

    @Test
    public void manualAlarmCountsDownAndFlipTypeIsSet() {
        App app = play();
        // flip: the camera's current type (3) is shown and laying out the spinner changed nothing
        assertTrue(App.idleUntil(10_000, () -> text(R.id.player_flip_state_tv).equals("关闭翻转")));
        assertEquals(3, camera("flip"));
        ((Spinner) view.findViewById(R.id.player_flip_spinner)).setSelection(1);
        assertTrue(App.idleUntil(10_000, () -> text(R.id.player_flip_state_tv).equals("上下翻转")));
        assertEquals(1, camera("flip"));

        // alarm: a countdown from the camera's 30 s; the second press ends it
        click(R.id.player_manual_alarm_btn);
        // The button text becomes a bare number of seconds; the first reading may be 26 to 30,
        // allowing for the time taken to show it.
        assertTrue(App.idleUntil(10_000, () -> text(R.id.player_manual_alarm_btn).matches("\\d+")));
        int first = Integer.parseInt(text(R.id.player_manual_alarm_btn));
        assertTrue(first + " s", first > 25 && first <= 30);
        // The camera's alarm end must lie more than 15 s ahead.
        assertTrue((Long) camera("alarmUntil") > System.currentTimeMillis() + 15_000);
        assertTrue(App.idleUntil(10_000, () -> text(R.id.player_manual_alarm_btn).matches("\\d+")
                && Integer.parseInt(text(R.id.player_manual_alarm_btn)) < first));
        click(R.id.player_manual_alarm_btn);
        // 1.5 s after the second press the button shows its idle label again and the camera's
        // alarm end is no longer in the future.
        App.idle(1500);
        assertEquals("手动报警", text(R.id.player_manual_alarm_btn));
        assertTrue((Long) camera("alarmUntil") <= System.currentTimeMillis());

        // a loading dialog the user closed: dismissing it leaves no thread polling
        fragment.showLoading("正在获取翻转类型");
        App.idle(100);
        ((LoadingDialog) app.activity.getFragmentManager().findFragmentByTag(LoadingDialog.TAG)).getDialog().cancel();
        App.idle(100);
        fragment.dismissLoading();
        assertTrue(App.idleUntil(10_000, () -> !App.dismissalsRunning()));
    }
}
