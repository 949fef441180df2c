/*
 * Checks how the back key is handled around the video player in the React Native app, driven
 * through the App helper. The first test runs three stages in order. Back in landscape is consumed
 * natively and turns the screen to portrait. Back in portrait emits onBackIconPress and reaches
 * React Native's JavaScript back. Removing the player fragment right after a landscape request
 * leaves the system bars hidden. The second test holds React Native's context lock while back is
 * pressed, and the activity must finish.
 */
package com.jalvovan.react;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.pm.ActivityInfo;
import android.view.View;

import com.dornevo.App;
import com.dornevo.MainActivity;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import stubs.react.ShadowCatalystInstanceImpl;

@RunWith(RobolectricTestRunner.class)
public class BackTest {
    @After
    public void end() {
        App.end();
    }

    @Test
    public void backInLandscapeTurnsToPortraitThenLeavesThePreviewToJavaScript() {
        App app = App.start();
        // With no player shown yet, onTPBackPress answers false, so nothing native claims the key.
        assertEquals(false, App.await(app.module()::onTPBackPress, 1000));
        app.fetch(12, "demo", "demo1234");
        int tag = app.play("TPVPlayer", "1001", "Lobby PTZ");
        App.idle(300);

        app.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // The landscape qualifier is set as well, so that the running configuration matches the
        // requested orientation.
        RuntimeEnvironment.setQualifiers("+land");
        // In landscape the press is consumed (true) and turns the activity to portrait, and no
        // onBackIconPress reaches JavaScript yet.
        assertEquals(true, App.await(app.module()::onTPBackPress, 1000));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, app.activity.getRequestedOrientation());
        assertFalse(App.events().contains("onBackIconPress"));

        RuntimeEnvironment.setQualifiers("+port");
        // The next back, now in portrait, goes through the activity and emits onBackIconPress.
        app.activity.onBackPressed();
        App.idle(100);
        assertTrue(App.events().contains("onBackIconPress"));
        // the default back: React Native hands it to JavaScript
        assertTrue(ShadowCatalystInstanceImpl.JS_CALLS.stream().anyMatch(call -> call.contains("hardwareBackPress")));

        // leaving right after a turn and full screen are asked for: the bars are still hidden
        TPVideoPlayFragment fragment = ((TPVPlayerWrapperLayout) app.view(tag)).wrapperFragment;
        // The configuration changes and full screen is requested, then the fragment is removed at
        // once. After 700 ms of idling, the decor view's fullscreen flag must still be set.
        RuntimeEnvironment.setQualifiers("+land");
        app.controller.configurationChange();
        fragment.triggerLandscapeScreen(app.activity);
        app.activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        App.idle(700);
        assertTrue((app.activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0);
    }

    @Test
    public void backWhileReactNativesContextIsLoadingIsTheDefaultBack() {
        ReactInstanceManager manager = ((ReactApplication) RuntimeEnvironment.getApplication()).getReactNativeHost().getReactInstanceManager();
        // React Native makes its new context current under this lock: while it is held, none is
        ActivityController<MainActivity> controller;
        // The activity is built and back is pressed inside the lock, so back cannot reach
        // JavaScript.
        synchronized (ReflectionHelpers.getField(manager, "mReactContextLock")) {
            controller = Robolectric.buildActivity(MainActivity.class).setup();
            controller.get().onBackPressed();
        }
        // The default back finishes the activity, and the controller is then taken through the
        // rest of its lifecycle.
        assertTrue(controller.get().isFinishing());
        controller.pause().stop().destroy();
    }
}
