/*
 * Covers account sessions, enterprise choice, the project and region trees, device listing by
 * region and category, and creating a project plus an account that can log in. Every test starts
 * from Cloud.login and may log in again, replacing that session. The two helpers map beans to ids
 * in list order, so assertions compare both contents and order.
 */
package com.jaltatia.vmscloudsdk;

import com.jaltatia.vmscloudsdk.VMSSDKCommon.ErrorCode;
import com.jaltatia.vmscloudsdk.bean.VMSSDKDevice;
import com.jaltatia.vmscloudsdk.bean.VMSSDKProject;
import com.jaltatia.vmscloudsdk.bean.VMSSDKRegion;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.jaltatia.vmscloudsdk.Cloud.OK;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CloudProjectsTest {

    /**
     * Keeps the list's order, so comparing with Arrays.asList also checks ordering.
     */
    private static List<String> regionIds(List<VMSSDKRegion> regions) {
        List<String> ids = new ArrayList<>();
        regions.forEach(r -> ids.add(r.getRegionId()));
        return ids;
    }

    private static List<String> deviceIds(List<VMSSDKDevice> devices) {
        List<String> ids = new ArrayList<>();
        devices.forEach(d -> ids.add(d.getID()));
        return ids;
    }

    @Test
    public void refusedLoginEndsTheSession() {
        VMSSDKContext context = Cloud.login();
        // After a refused login, calls that worked for the earlier session answer PERMISSION, so
        // the demo session does not survive.
        assertEquals(ErrorCode.IPC_EC_REJECTED, context.loginServer("demo", "wrong", 0).getErrCode());
        assertEquals(ErrorCode.IPC_EC_PERMISSION, context.getEnterpriseList().getErrCode());
        assertEquals(ErrorCode.IPC_EC_PERMISSION, context.getDeviceDetails("1001").getErrCode());
    }

    @Test
    public void accountWithoutEnterpriseCannotPickOne() {
        VMSSDKContext context = Cloud.login();
        // Logging in as another account replaces the demo session.
        assertEquals(OK, context.loginServer("visitor", "visitor1234", 0).getErrCode());
        assertTrue(context.getEnterpriseList().getData().isEmpty());
        // This setter returns a bare error code, not a response.
        assertEquals(ErrorCode.IPC_EC_PERMISSION, context.setCurrentEnterpriseID("ent1"));
        // For this account an existing device id gives DEV_NOT_FOUND rather than PERMISSION.
        assertEquals(ErrorCode.IPC_EC_DEV_NOT_FOUND, context.getDeviceDetails("1001").getErrCode());
    }

    @Test
    public void projectsAndRegionsAreTrees() {
        VMSSDKContext context = Cloud.login();
        // Root projects need a current enterprise; before one is set they answer PERMISSION.
        assertEquals(ErrorCode.IPC_EC_PERMISSION, context.getRootProjects().getErrCode());
        assertEquals(OK, context.setCurrentEnterpriseID(context.getEnterpriseList().getData().get(0).getEnterpriseId()));
        VMSSDKProject root = context.getRootProjects().getData().get(0);
        assertEquals("100", root.getProjectId());
        assertEquals("Main Building", context.getChildrenProjects("100").getData().get(0).getProjectName());
        assertEquals(Arrays.asList("12", "14"), regionIds(context.getRootRegions("101").getData()));
        // Region 14 is a root region of project 101 but is left out of this filtered list.
        assertEquals(Arrays.asList("12"), regionIds(context.getNotEmptyRootRegionsWithPermission("101", 0, 0).getData()));
        assertEquals(Arrays.asList("13"), regionIds(context.getChildrenRegions("12").getData()));
        // An unknown region id gives IPC_EC_GENERAL.
        assertEquals(ErrorCode.IPC_EC_GENERAL, context.getChildrenRegions("999").getErrCode());
    }

    @Test
    public void deviceInRegionTakesSubRegionsAndCategories() {
        VMSSDKContext context = Cloud.login();
        ArrayList<Integer> all = new ArrayList<>(Arrays.asList(VMSSDKCommon.TYPE_IPC, VMSSDKCommon.TYPE_NVR));
        // Listing by region and category also returns 1003, which getDevices("12") leaves out.
        assertEquals(Arrays.asList("1001", "1002", "1003"), deviceIds(context.getDeviceInRegion("12", all).getData()));
        assertEquals(Arrays.asList("1001", "1002"), deviceIds(context.getDevices("12").getData()));
        assertEquals(Arrays.asList("1004"), deviceIds(context.getDeviceInRegion("15", all).getData()));
        ArrayList<Integer> ipcOnly = new ArrayList<>(Arrays.asList(VMSSDKCommon.TYPE_IPC));
        // Device 1004 does not match TYPE_IPC alone, so the filtered list is empty.
        assertTrue(context.getDeviceInRegion("15", ipcOnly).getData().isEmpty());
    }

    @Test
    public void addedProjectAndAccountReadBack() throws Exception {
        VMSSDKContext context = Cloud.login();
        VMSSDKProject added = Cloud.<VMSSDKProject>await(l -> context.reqAddProject("102", "Bike shed", l)).getData();
        // The added project is expected to be the first child of project 102.
        assertEquals("Bike shed", context.getChildrenProjects("102").getData().get(0).getProjectName());
        String user = "keeper" + added.getProjectId();
        // Integer.valueOf assumes the new project id is numeric; otherwise it throws
        // NumberFormatException.
        ArrayList<Integer> projects = new ArrayList<>(Arrays.asList(Integer.valueOf(added.getProjectId())));
        assertEquals(OK, context.createAccount(user, "pw", projects).getErrCode());
        // Creating the same user name a second time is refused.
        assertEquals(ErrorCode.IPC_EC_REJECTED, context.createAccount(user, "pw", projects).getErrCode());
        assertEquals(OK, context.loginServer(user, "pw", 0).getErrCode());
        // The new account's first enterprise is expected to be "ent1".
        assertEquals("ent1", context.getEnterpriseList().getData().get(0).getEnterpriseId());
    }
}
