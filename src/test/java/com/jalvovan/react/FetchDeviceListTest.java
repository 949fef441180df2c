/*
 * Checks App.fetch, which takes a region number, user and password and answers whether the device
 * list was fetched. On success the list is read from the TPVPlayer view manager registered with
 * React Native's UI manager. The TPVSPlayer manager must hold the very same list object, so one
 * fetch serves both. A wrong password, an empty user and an account without an enterprise each
 * make fetch answer false.
 */
package com.jalvovan.react;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.dornevo.App;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.ViewManagerRegistry;
import com.jaltatia.vmscloudsdk.bean.VMSSDKDevice;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FetchDeviceListTest {
    @After
    public void end() {
        App.end();
    }

    @Test
    public void rightAccountHandsTheRegionsCamerasToBothViewManagers() {
        App app = App.start();
        assertEquals(true, app.fetch(12, "demo", "demo1234"));
        ViewManagerRegistry registry = app.context.getNativeModule(UIManagerModule.class).getViewManagerRegistry_DO_NOT_USE();
        TPVPlayerViewManager player = (TPVPlayerViewManager) registry.get("TPVPlayer");
        TPVSPlayerViewManager simplePlayer = (TPVSPlayerViewManager) registry.get("TPVSPlayer");
        List<String> ids = new ArrayList<>();
        for (VMSSDKDevice device : player.tpDeviceList) {
            ids.add(device.getID());
        }
        // region 12 and its child region 13
        assertEquals(List.of("1001", "1002", "1003"), ids);
        // assertSame rather than assertEquals: both managers share one list instance.
        assertSame(player.tpDeviceList, simplePlayer.tpDeviceList);
    }

    @Test
    public void wrongPasswordEmptyUserAndAccountWithoutEnterpriseAnswerFalse() {
        App app = App.start();
        assertEquals(false, app.fetch(12, "demo", "wrong"));
        assertEquals(false, app.fetch(12, "", "demo1234"));
        assertEquals(false, app.fetch(12, "visitor", "visitor1234"));
    }
}
