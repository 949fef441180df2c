package com.jalvovan.react;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.dornevo.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SimplePlayerTest {
    @Test
    public void simplePreviewPlaysAndTheModuleStopsIt() {
        App app = App.start();
        assertEquals(false, App.await(app.module()::startTPVSPlayer, 1000));
        assertEquals(false, App.await(app.module()::stopTPVSPlayer, 1000));
        app.fetch(12, "demo", "demo1234");
        ViewGroup holder = app.view(app.play("TPVSPlayer", "1002", "Lobby door")).findViewById(R.id.player_view_holder);
        assertTrue(App.idleUntil(5000, () -> App.showsVideo(holder)));

        assertEquals(true, App.await(app.module()::stopTPVSPlayer, 1000));
        assertTrue(App.idleUntil(3000, () -> !App.showsVideo(holder)));
        // after a stop the fragment counts itself as playing (initStatus), so start makes a player
        // without starting it again
        assertEquals(true, App.await(app.module()::startTPVSPlayer, 1000));
    }
}
