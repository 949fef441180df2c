/*
 * Exercises the device-add context taken from a logged-in cloud context in three ways: binding a
 * camera by QR code, binding by IP with a device password, and sending Wi-Fi details while
 * onboarding. Each test checks the error code of a refused call and the data of an accepted one.
 * Order matters in the first test. Binding only succeeds after the current enterprise becomes
 * ent2, and the ID it returns is then moved and looked up in region 21's device list.
 */
package com.jaltatia.vmscloudsdk;

import com.jaltatia.vmscloudsdk.VMSSDKCommon.ErrorCode;
import com.jaltatia.vmscloudsdk.bean.CPEWifiScanResult;
import com.jaltatia.vmscloudsdk.bean.VMSSDKDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static com.jaltatia.vmscloudsdk.Cloud.OK;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DeviceAddTest {

    @Test
    public void cameraBoundByQRCodeJoinsTheAccountAndMoves() throws Exception {
        VMSSDKContext context = Cloud.login();
        VMSSDKDeviceAddContext add = context.getDevAddContext();
        // Before any enterprise is chosen, the same code that binds later is refused with
        // IPC_EC_PERMISSION.
        assertEquals(ErrorCode.IPC_EC_PERMISSION, add.devBindByQRCode("VMS-3001-C8A2", "", "1", "EU").getErrCode());
        assertEquals(OK, context.setCurrentEnterpriseID("ent2"));
        // An unknown QR code is reported as IPC_EC_DEV_NOT_FOUND, which is distinct from the
        // permission failure.
        assertEquals(ErrorCode.IPC_EC_DEV_NOT_FOUND, add.devBindByQRCode("VMS-0000-0000", "", "1", "EU").getErrCode());
        // The listener-taking request is run through Cloud.await, and its data is the new device
        // ID.
        String id = Cloud.<String>await(l -> add.reqDevBindByQRCode("VMS-3001-C8A2", "", "1", "EU", l)).getData();
        assertEquals("3001", id);
        // With the same project 200, region 12 gives IPC_EC_GENERAL and region 21 succeeds, so the
        // region argument decides the outcome.
        assertEquals(ErrorCode.IPC_EC_GENERAL, add.moveDeviceUnderProjectAndReigon(new String[]{id}, "200", "12", "demo").getErrCode());
        assertEquals(OK, add.moveDeviceUnderProjectAndReigon(new String[]{id}, "200", "21", "demo").getErrCode());
        List<String> ids = new ArrayList<>();
        // Collects region 21's device IDs to confirm the move took effect, rather than relying
        // only on its OK code.
        for (VMSSDKDevice device : context.getDevices("21").getData()) {
            ids.add(device.getID());
        }
        assertTrue(ids.contains("3001"));
        // The QR code read back equals the one bound with, which closes the round trip.
        assertEquals("VMS-3001-C8A2", add.getDeviceQRCode("3001", 0, "demo", "EU").getData());
    }

    @Test
    public void bindByIPChecksTheDevicePassword() {
        VMSSDKContext context = Cloud.login();
        context.setCurrentEnterpriseID("ent2");
        VMSSDKDeviceAddContext add = context.getDevAddContext();
        // admin123 is rejected and spare-pass binds; the accepted call's data is the new ID 3002.
        assertEquals(ErrorCode.IPC_EC_REJECTED, add.bindDeviceByIP("192.168.1.65", "admin", 80, "", "admin123", 0).getErrCode());
        assertEquals("3002", add.bindDeviceByIP("192.168.1.65", "admin", 80, "", "spare-pass", 0).getData());
    }

    @Test
    public void wifiIsSentToTheDeviceBeingOnboarded() throws Exception {
        VMSSDKDeviceAddContext add = Cloud.login().getDevAddContext();
        assertEquals(OK, add.onboardSetQRCode("VMS-3002-1E94"));
        assertEquals(1, add.onboardGetOnboardingType("3002"));
        ArrayList<CPEWifiScanResult> networks = Cloud.<ArrayList<CPEWifiScanResult>>await(add::reqDevReqScanWifi).getData();
        CPEWifiScanResult office = networks.get(0);
        office.setPassword("guess");
        // A wrong password gives IPC_EC_REJECTED. The same network object is then reused with the
        // right password, and that result carries the device's IP.
        assertEquals(ErrorCode.IPC_EC_REJECTED, add.sendWifiInfo(office).getErrCode());
        office.setPassword("office-pass");
        assertEquals("192.168.1.65", add.sendWifiInfo(office).getData().getIp());
        assertEquals(1, (int) add.getConnectStatus(1).getData());
    }
}
