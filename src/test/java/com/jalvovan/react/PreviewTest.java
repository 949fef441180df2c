package com.jalvovan.react;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dornevo.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PreviewTest {
    @Test
    public void playerConfigDataPlaysTheCameraNamedByDvrid() {
        App app = App.start();
        assertEquals(true, app.fetch(12, "demo", "demo1234"));
        int tag = app.play("TPVPlayer", "1001", "Lobby PTZ");
        View view = app.view(tag);
        ViewGroup holder = view.findViewById(R.id.player_view_holder);
        assertTrue(App.idleUntil(8000, () -> App.events().contains("onPlayerPrepareComplete")));
        assertTrue(App.idleUntil(3000, () -> App.showsVideo(holder)));
        assertEquals("Lobby PTZ", ((TextView) view.findViewById(R.id.title_bar_center_tv)).getText().toString());
    }

    @Test
    public void unknownCameraShowsTheFailedViewWithCode200() {
        App app = App.start();
        app.fetch(12, "demo", "demo1234");
        View view = app.view(app.play("TPVPlayer", "9999", "Nowhere"));
        App.idle(300);
        assertEquals(View.VISIBLE, view.findViewById(R.id.preview_fail_container).getVisibility());
        assertEquals("无法找到设备 错误码:200", ((TextView) view.findViewById(R.id.preview_fail_tips_tv)).getText().toString());
        assertTrue(App.events().contains("onPlayError"));
    }

    @Test
    public void offlineCameraShowsTheFailedViewWithItsMessage() {
        App app = App.start();
        app.fetch(12, "demo", "demo1234");
        View view = app.view(app.play("TPVPlayer", "1003", "Stairs"));
        TextView tips = view.findViewById(R.id.preview_fail_tips_tv);
        assertTrue(App.idleUntil(5000, () -> tips.getText().toString().endsWith("错误码:12")));
        assertEquals(View.VISIBLE, view.findViewById(R.id.preview_fail_container).getVisibility());
        assertTrue(App.events().contains("onPlayError"));
    }
}
