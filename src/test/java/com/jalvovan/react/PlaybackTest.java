package com.jalvovan.react;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dornevo.App;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {
    @After
    public void end() {
        App.end();
    }

    @Test
    public void playbackButtonPlaysTheDaysRecordingsAndBackReturnsToThePreview() {
        App app = App.start();
        app.fetch(12, "demo", "demo1234");
        TPVPlayerWrapperLayout layout = (TPVPlayerWrapperLayout) app.view(app.play("TPVPlayer", "1001", "Lobby PTZ"));
        TPVideoPlayFragment preview = layout.wrapperFragment;
        assertTrue(App.idleUntil(10_000, () -> App.showsVideo(layout.findViewById(R.id.player_view_holder))));
        layout.findViewById(R.id.title_bar_right_tv).performClick();
        assertTrue(App.idleUntil(10_000, () -> layout.wrapperFragment instanceof TPVideoPlayBackFragment
                && layout.wrapperFragment.getView() != null && App.showsVideo(layout.wrapperFragment.getView().findViewById(R.id.player_view_holder))));
        TextView time = layout.wrapperFragment.getView().findViewById(R.id.player_time_tv);
        assertTrue(App.idleUntil(10_000, () -> time.getText().length() > 0));

        app.activity.onBackPressed();
        assertTrue(App.idleUntil(10_000, () -> App.events().contains("onPlackBackBackPress")));
        assertSame(preview, layout.wrapperFragment);
        assertFalse(app.activity.isFinishing());
    }

    @Test
    public void cameraWithoutRecordingsShowsTheFailedViewWithCode8() {
        App app = App.start();
        app.fetch(21, "demo", "demo1234");
        TPVPlayerWrapperLayout layout = (TPVPlayerWrapperLayout) app.view(app.play("TPVPlayer", "2001", "Quay crane"));
        assertTrue(App.idleUntil(10_000, () -> App.showsVideo(layout.findViewById(R.id.player_view_holder))));
        layout.findViewById(R.id.title_bar_right_tv).performClick();
        assertTrue(App.idleUntil(10_000, () -> layout.wrapperFragment instanceof TPVideoPlayBackFragment
                && layout.wrapperFragment.getView() != null
                && ((TextView) layout.wrapperFragment.getView().findViewById(R.id.preview_fail_tips_tv)).getText().toString().equals("无录像 错误码:8")));
        assertEquals(View.VISIBLE, layout.wrapperFragment.getView().findViewById(R.id.preview_fail_container).getVisibility());
    }
}
