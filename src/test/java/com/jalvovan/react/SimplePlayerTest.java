/*
 * Drives the app's player screen through the App helper under Robolectric. A live preview appears,
 * and the module's stop and start calls hide and restore the video. An unknown camera brings up
 * the failure view, and in landscape the talk controls send audio frames that ShadowVMSSDKPlayer
 * counts. Most conditions are polled with App.idleUntil for up to 10 s rather than checked once,
 * since the player's state changes after the calls that cause it.
 */
package com.jalvovan.react;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dornevo.App;
import com.facebook.react.bridge.JavaOnlyMap;
import com.jaltatia.vmscloudsdk.VMSSDKCommon.MPStatus;
import com.jaltatia.vmscloudsdk.VMSSDKPlayer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import stubs.cloud.ShadowVMSSDKPlayer;

@RunWith(RobolectricTestRunner.class)
public class SimplePlayerTest {
    @After
    public void end() {
        // JUnit runs this after every test, passed or failed, so App.end is reached even when an
        // assertion stops a test early.
        App.end();
    }

    @Test
    public void simplePreviewPlaysAndTheModuleStopsAndStartsIt() {
        App app = App.start();
        // Before any player is shown, both module calls resolve false, and each await waits at
        // most 1000 ms.
        assertEquals(false, App.await(app.module()::startTPVSPlayer, 1000));
        assertEquals(false, App.await(app.module()::stopTPVSPlayer, 1000));
        app.fetch(12, "demo", "demo1234");
        int tag = app.play("TPVSPlayer", "1002", "Lobby door");
        // Kept as one reference, so the later checks look at the same holder while the video
        // leaves and comes back.
        ViewGroup holder = app.view(tag).findViewById(R.id.player_view_holder);
        assertTrue(App.idleUntil(10_000, () -> App.showsVideo(holder)));

        // With a player on screen, stop and start both resolve true, and the video goes and
        // returns within 10 s each time.
        assertEquals(true, App.await(app.module()::stopTPVSPlayer, 1000));
        assertTrue(App.idleUntil(10_000, () -> !App.showsVideo(holder)));
        assertEquals(true, App.await(app.module()::startTPVSPlayer, 1000));
        assertTrue(App.idleUntil(10_000, () -> App.showsVideo(holder)));

        // a camera not in the list: the failed view
        app.setProp(tag, "TPVSPlayer", "playerConfigData", JavaOnlyMap.of("DVRID", "9999", "deviceName", "Nowhere", "playType", null));
        // Polled, because the failed view turns visible only after the changed config has been
        // handled.
        assertTrue(App.idleUntil(10_000, () -> app.view(tag).findViewById(R.id.preview_fail_container).getVisibility() == View.VISIBLE));
        assertEquals("无法找到设备 错误码:200", ((TextView) app.view(tag).findViewById(R.id.preview_fail_tips_tv)).getText().toString());
    }

    @Test
    public void inLandscapeTheTalkReachesTheCameraAndNoButtonThrows() {
        App app = App.start();
        app.fetch(12, "demo", "demo1234");
        View view = app.view(app.play("TPVSPlayer", "1001", "Lobby PTZ"));
        // the camera's module spec and audio capability open its talk page
        assertTrue(App.idleUntil(10_000, () -> view.findViewById(R.id.player_second_talking_btn).getVisibility() == View.VISIBLE));
        // Setting the qualifier alone changes only the resources; configurationChange delivers the
        // new configuration to the running activity so its landscape controls are set up.
        RuntimeEnvironment.setQualifiers("+land");
        app.controller.configurationChange();
        View talk = view.findViewById(R.id.player_talk_btn);
        // The talk button is ready once it has a click listener; before that, performClick would
        // return false and do nothing.
        assertTrue(App.idleUntil(10_000, talk::hasOnClickListeners));

        // half duplex: the talk player opened before is released, and frames reach the camera
        // while the button is held, once the talk is up
        VMSSDKPlayer first = ReflectionHelpers.getField(((TPVSPlayerWrapperLayout) view).wrapperFragment, "mPlayerForMicrophone");
        assertTrue(talk.performClick());
        assertEquals(MPStatus.IPCMP_STATUS_INVALID, first.getPlayStatus());
        View talking = view.findViewById(R.id.player_second_talking_btn_land);
        long sent = App.pushToTalk(talking, "1001");
        assertTrue(sent > 0);
        // Gives the talk player 500 ms to take the pushed frames, so the shadow's count can reach
        // exactly what was sent.
        App.idle(500);
        assertEquals(sent, ShadowVMSSDKPlayer.talkFramesSent("1001"));

        // full duplex, pressed while talking: it speaks hands-free
        assertTrue(view.findViewById(R.id.player_speak_btn).performClick());
        // The count has to rise past the push-to-talk total with no button held.
        assertTrue(App.idleUntil(10_000, () -> ShadowVMSSDKPlayer.talkFramesSent("1001") > sent));

        for (int id : new int[]{R.id.player_speak_btn, R.id.player_sound_btn, R.id.player_quality_btn,
                R.id.player_record_btn, R.id.player_manual_alarm_btn, R.id.player_play_btn, R.id.player_orientation_btn}) {
            // performClick is true only when a listener ran; an exception thrown by any listener
            // fails the test.
            assertTrue(view.findViewById(id).performClick());
            // Lets each click's posted work run before the next button is pressed.
            App.idle(300);
        }
    }
}
