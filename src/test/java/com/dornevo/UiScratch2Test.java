package com.dornevo;

import android.Manifest;
import android.content.res.Configuration;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.facebook.react.bridge.JavaOnlyMap;
import com.jalvovan.react.R;
import com.jalvovan.react.TPVBasePlayerWrapperLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import stubs.react.ShadowCatalystInstanceImpl;

@RunWith(RobolectricTestRunner.class)
public class UiScratch2Test {
    @Test
    public void rotateKeepsFlip() {
        App app = App.start();
        Shadows.shadowOf(app.activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECORD_AUDIO);
        App.await(p -> app.module().fetchTPDeviceList(12, "demo", "demo1234", p), 5000);
        int tag = app.showView("TPVPlayer");
        app.setProp(tag, "TPVPlayer", "playerConfigData", JavaOnlyMap.of("DVRID", "1002", "deviceName", "Lobby door", "playType", "live"));
        App.idle(2000);
        View root = app.view(tag);
        TextView flip = root.findViewById(R.id.player_flip_state_tv);
        ((Spinner) root.findViewById(R.id.player_flip_spinner)).setSelection(1);
        App.idle(1500);
        System.out.println("R1 flip " + flip.getText());
        RuntimeEnvironment.setQualifiers("+land");
        app.controller.configurationChange(RuntimeEnvironment.getApplication().getResources().getConfiguration());
        App.idle(2000);
        RuntimeEnvironment.setQualifiers("+port");
        app.controller.configurationChange(RuntimeEnvironment.getApplication().getResources().getConfiguration());
        App.idle(2000);
        System.out.println("R2 flip " + flip.getText());
        // re-read from the stand-in
        int tag2 = app.showView("TPVPlayer");
        app.setProp(tag2, "TPVPlayer", "playerConfigData", JavaOnlyMap.of("DVRID", "1002", "deviceName", "Lobby door", "playType", "live2"));
        App.idle(2000);
        System.out.println("R3 flip " + ((TextView) app.view(tag2).findViewById(R.id.player_flip_state_tv)).getText());
    }

    @Test
    public void simpleInLandscape() {
        RuntimeEnvironment.setQualifiers("+land");
        App app = App.start();
        Shadows.shadowOf(app.activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECORD_AUDIO);
        App.await(p -> app.module().fetchTPDeviceList(12, "demo", "demo1234", p), 5000);
        int tag = app.showView("TPVSPlayer");
        app.setProp(tag, "TPVSPlayer", "playerConfigData", JavaOnlyMap.of("DVRID", "1001", "deviceName", "Lobby PTZ", "playType", "live"));
        App.idle(2000);
        View root = app.view(tag);
        System.out.println("S wrapper " + ((TPVBasePlayerWrapperLayout) root).wrapperFragment);
        TextView flip = root.findViewById(R.id.player_flip_state_tv);
        System.out.println("S flip " + flip.getText());
        TextView alarm = root.findViewById(R.id.player_manual_alarm_btn);
        alarm.performClick();
        App.idle(2500);
        System.out.println("S alarm " + alarm.getText());
        root.findViewById(R.id.player_record_btn).performClick();
        root.findViewById(R.id.player_play_btn).performClick();
        App.idle(500);
        Object r = App.await(p -> app.module().stopTPVSPlayer(p), 3000);
        System.out.println("S stop " + r);
        for (String c : ShadowCatalystInstanceImpl.JS_CALLS) System.out.println("S JS " + c);
    }
}
