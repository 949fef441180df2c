package com.dornevo;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvovan.react.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.react.ShadowCatalystInstanceImpl;

/**
 * The README's start: what the app's JavaScript would do, for the region, user, password and
 * camera given as -D options (mvn test -Dtest=PlayerExample -Dregion=.. -Duser=.. -Dpassword=..
 * -Dcamera=..). Prints the promise's answer, the calls JavaScript receives and what the player
 * view shows.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerExample {
    @Test
    public void run() {
        // The defaults apply when no -D option is given. A region that is not a number stops the
        // run here with a NumberFormatException.
        int region = Integer.parseInt(System.getProperty("region", "12"));
        String user = System.getProperty("user", "demo");
        String password = System.getProperty("password", "demo1234");
        String camera = System.getProperty("camera", "1001");

        App app = App.start();
        Object answer = app.fetch(region, user, password);
        System.out.println("fetchTPDeviceList(" + region + ", " + user + ") resolved " + answer);
        if (!Boolean.TRUE.equals(answer)) {
            // the app's JavaScript shows no player without the device list
            return;
        }
        View view = app.view(app.play("TPVPlayer", camera, camera));
        // The holder is read only after this idle, so it shows the player's state 6000 ms after
        // play was asked for, not its first frame.
        App.idle(6000);

        ViewGroup holder = view.findViewById(R.id.player_view_holder);
        System.out.println("Player view holder shows:");
        for (int i = 0; i < holder.getChildCount(); i++) {
            View child = holder.getChildAt(i);
            // Only visible children are listed, and the landscape orientation button is always
            // left out.
            if (child.getVisibility() == View.VISIBLE && child.getId() != R.id.player_orientation_btn_land) {
                String text = child instanceof TextView ? " \"" + ((TextView) child).getText() + "\"" : "";
                // The failure container is not a TextView, so its message is taken from the tips
                // text view inside it.
                if (child.getId() == R.id.preview_fail_container) {
                    text = " \"" + ((TextView) view.findViewById(R.id.preview_fail_tips_tv)).getText() + "\"";
                }
                // Children without an id print only their class name, because getResourceEntryName
                // throws for View.NO_ID.
                System.out.println("  " + child.getClass().getSimpleName()
                        + (child.getId() == View.NO_ID ? "" : " " + view.getResources().getResourceEntryName(child.getId())) + text);
            }
        }
        System.out.println("JavaScript received " + ShadowCatalystInstanceImpl.JS_CALLS.size() + " calls (listed above as [JS]).");
    }
}
