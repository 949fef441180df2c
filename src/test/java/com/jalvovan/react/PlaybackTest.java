/*
 * Checks a mounted TPVPlayer switching from live preview to playback and back. The title bar's
 * right button replaces the wrapper layout's fragment with a TPVideoPlayBackFragment. The test
 * waits until that fragment has a view showing video, then watches its time text to confirm
 * normal-speed playback. Back emits onPlackBackBackPress and restores the same preview fragment
 * without finishing the activity, while a camera with no recordings shows the failed view with
 * code 8.
 */
package com.jalvovan.react;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dornevo.App;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {
    @After
    public void end() {
        App.end();
    }

    @Test
    public void playbackButtonPlaysTheDaysRecordingsAndBackReturnsToThePreview() throws Exception {
        App app = App.start();
        app.fetch(12, "demo", "demo1234");
        TPVPlayerWrapperLayout layout = (TPVPlayerWrapperLayout) app.view(app.play("TPVPlayer", "1001", "Lobby PTZ"));
        TPVideoPlayFragment preview = layout.wrapperFragment;
        // App.idleUntil polls for up to 10 s, and the switch is only tried once the preview shows
        // video.
        assertTrue(App.idleUntil(10_000, () -> App.showsVideo(layout.findViewById(R.id.player_view_holder))));
        layout.findViewById(R.id.title_bar_right_tv).performClick();
        // The fragment swap is asynchronous, so the wait checks the type, an attached view and
        // video in that view together.
        assertTrue(App.idleUntil(10_000, () -> layout.wrapperFragment instanceof TPVideoPlayBackFragment
                && layout.wrapperFragment.getView() != null && App.showsVideo(layout.wrapperFragment.getView().findViewById(R.id.player_view_holder))));
        TextView time = layout.wrapperFragment.getView().findViewById(R.id.player_time_tv);
        assertTrue(App.idleUntil(10_000, () -> time.getText().length() > 0));
        // each time shown (the camera reports one a second) is one second on from the one before: 1x
        List<String> shown = new ArrayList<>();
        // The watcher records only texts set from here on, so the check below compares consecutive
        // values.
        time.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            public void onTextChanged(CharSequence s, int start, int before, int count) { }
            public void afterTextChanged(Editable s) {
                shown.add(s.toString());
            }
        });
        assertTrue(App.idleUntil(10_000, () -> shown.size() >= 3));
        // Times are parsed and re-formatted with the app's own date_format string, so the
        // comparison follows whatever pattern the app shows.
        SimpleDateFormat format = new SimpleDateFormat(app.activity.getString(R.string.date_format), Locale.getDefault());
        for (int i = 1; i < shown.size(); i++) {
            // Each value must equal the previous one plus 1000 ms, re-formatted, so a skipped or
            // repeated second fails.
            assertEquals(format.format(new Date(format.parse(shown.get(i - 1)).getTime() + 1000)), shown.get(i));
        }

        app.activity.onBackPressed();
        assertTrue(App.idleUntil(10_000, () -> App.events().contains("onPlackBackBackPress")));
        // Back returns to the very preview fragment instance, not a new one.
        assertSame(preview, layout.wrapperFragment);
        assertFalse(app.activity.isFinishing());
    }

    @Test
    public void cameraWithoutRecordingsShowsTheFailedViewWithCode8() {
        App app = App.start();
        app.fetch(21, "demo", "demo1234");
        // Camera 2001 in region 21 is the camera here that has no recordings.
        TPVPlayerWrapperLayout layout = (TPVPlayerWrapperLayout) app.view(app.play("TPVPlayer", "2001", "Quay crane"));
        assertTrue(App.idleUntil(10_000, () -> App.showsVideo(layout.findViewById(R.id.player_view_holder))));
        layout.findViewById(R.id.title_bar_right_tv).performClick();
        // The whole failed text is compared, including error code 8.
        assertTrue(App.idleUntil(10_000, () -> layout.wrapperFragment instanceof TPVideoPlayBackFragment
                && layout.wrapperFragment.getView() != null
                && ((TextView) layout.wrapperFragment.getView().findViewById(R.id.preview_fail_tips_tv)).getText().toString().equals("无录像 错误码:8")));
        assertEquals(View.VISIBLE, layout.wrapperFragment.getView().findViewById(R.id.preview_fail_container).getVisibility());
    }
}
