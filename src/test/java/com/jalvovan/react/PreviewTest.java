/*
 * Checks the live preview of a TPVPlayer view. The camera played is chosen by the DVRID in
 * playerConfigData, and its name goes to the title bar. A missing or offline camera shows the
 * failed view with a coded message and an onPlayError event. The main test renders the player
 * holder into a bitmap and uses luminance and lightOnDark to check that the time and flow texts
 * draw light on dark video. Setting the prop again switches cameras in place, and a failing switch
 * keeps the last good name in the title.
 */
package com.jalvovan.react;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dornevo.App;
import com.facebook.react.bridge.JavaOnlyMap;
import com.jaltatia.vmscloudsdk.VMSSDKCommon.MPStatus;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class PreviewTest {
    @After
    public void end() {
        App.end();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void playerConfigDataPlaysTheCameraNamedByDvrid() {
        App app = App.start();
        assertEquals(true, app.fetch(12, "demo", "demo1234"));
        int tag = app.play("TPVPlayer", "1001", "Lobby PTZ");
        View view = app.view(tag);
        ViewGroup holder = view.findViewById(R.id.player_view_holder);
        assertTrue(App.idleUntil(10_000, () -> App.events().contains("onPlayerPrepareComplete")));
        assertTrue(App.idleUntil(10_000, () -> App.showsVideo(holder)));
        assertEquals("Lobby PTZ", ((TextView) view.findViewById(R.id.title_bar_center_tv)).getText().toString());

        // drawn: the time and flow texts read light on the dark video
        TextView time = view.findViewById(R.id.player_time_tv);
        TextView flow = view.findViewById(R.id.player_flow_tv);
        assertTrue(App.idleUntil(10_000, () -> time.getText().length() > 0 && flow.getText().length() > 0));
        // The bitmap gets real pixels from holder.draw because the test runs in native graphics
        // mode.
        Bitmap picture = Bitmap.createBitmap(holder.getWidth(), holder.getHeight(), Bitmap.Config.ARGB_8888);
        holder.draw(new Canvas(picture));
        int middle = luminance(picture.getPixel(holder.getWidth() / 2, holder.getHeight() / 2));
        // The centre of the video must be opaque and dark, with a luminance of 0 to 59.
        assertTrue(middle >= 0 && middle < 60);
        assertTrue(lightOnDark(picture, time));
        assertTrue(lightOnDark(picture, flow));

        // another camera: it plays under its name
        TPVideoPlayFragment fragment = ((TPVPlayerWrapperLayout) view).wrapperFragment;
        // setProp replaces playerConfigData on the mounted tag, and the fragment captured above
        // must have its player reach PLAYING.
        app.setProp(tag, "TPVPlayer", "playerConfigData", JavaOnlyMap.of("DVRID", "1002", "deviceName", "Lobby door", "playType", null));
        App.idle(1000);
        assertTrue(App.idleUntil(10_000, () -> fragment.mPlayer != null && fragment.mPlayer.getPlayStatus() == MPStatus.IPCMP_STATUS_PLAYING));
        assertEquals("Lobby door", ((TextView) view.findViewById(R.id.title_bar_center_tv)).getText().toString());

        // a camera not in the list: the failed view, and the last camera keeps its own name
        app.setProp(tag, "TPVPlayer", "playerConfigData", JavaOnlyMap.of("DVRID", "9999", "deviceName", "Nowhere", "playType", null));
        assertTrue(App.idleUntil(10_000, () -> view.findViewById(R.id.preview_fail_container).getVisibility() == View.VISIBLE));
        assertEquals("无法找到设备 错误码:200", ((TextView) view.findViewById(R.id.preview_fail_tips_tv)).getText().toString());
        // The failing switch leaves the title alone, so it still reads the last camera's name.
        assertEquals("Lobby door", ((TextView) view.findViewById(R.id.title_bar_center_tv)).getText().toString());
    }

    /** 0 to 255, and -1 for a pixel that is not opaque (nothing of the video there). */
    private static int luminance(int color) {
        // Any alpha short of full opacity counts as no video, including partly transparent pixels.
        if (Color.alpha(color) != 0xFF) {
            return -1;
        }
        // The weights 299, 587 and 114 sum to 1000. For example, white gives 255, pure red gives
        // 255*299/1000 = 76, and black gives 0.
        return (Color.red(color) * 299 + Color.green(color) * 587 + Color.blue(color) * 114) / 1000;
    }

    /** Whether the view's part of the picture has text's light pixels on a dark, opaque ground. */
    private static boolean lightOnDark(Bitmap picture, View text) {
        int light = 0;
        int dark = 0;
        // Counts pixels over the view's left, top, right and bottom bounds in the bitmap.
        for (int x = text.getLeft(); x < text.getRight(); x++) {
            for (int y = text.getTop(); y < text.getBottom(); y++) {
                int luminance = luminance(picture.getPixel(x, y));
                light += luminance > 200 ? 1 : 0;
                // Non-opaque pixels (-1) count as neither light nor dark, and mid tones from 60 to
                // 200 are also ignored.
                dark += luminance >= 0 && luminance < 60 ? 1 : 0;
            }
        }
        // There must be some text and a larger dark ground. For example, 40 light and 300 dark
        // passes, while 0 light fails however dark the area is.
        return light > 0 && dark > light;
    }

    @Test
    public void unknownCameraShowsTheFailedViewWithCode200() {
        App app = App.start();
        app.fetch(12, "demo", "demo1234");
        View view = app.view(app.play("TPVPlayer", "9999", "Nowhere"));
        assertTrue(App.idleUntil(10_000, () -> view.findViewById(R.id.preview_fail_container).getVisibility() == View.VISIBLE));
        // 9999 is not in region 12's list, which gives code 200 in the failed text.
        assertEquals("无法找到设备 错误码:200", ((TextView) view.findViewById(R.id.preview_fail_tips_tv)).getText().toString());
        assertTrue(App.events().contains("onPlayError"));
    }

    @Test
    public void offlineCameraShowsTheFailedViewWithItsMessage() {
        App app = App.start();
        app.fetch(12, "demo", "demo1234");
        View view = app.view(app.play("TPVPlayer", "1003", "Stairs"));
        TextView tips = view.findViewById(R.id.preview_fail_tips_tv);
        // Camera 1003 is listed but its play fails. The message appears asynchronously, so the
        // wait is for text ending in code 12.
        assertTrue(App.idleUntil(10_000, () -> tips.getText().toString().endsWith("错误码:12")));
        assertEquals(View.VISIBLE, view.findViewById(R.id.preview_fail_container).getVisibility());
        assertTrue(App.events().contains("onPlayError"));
    }
}
