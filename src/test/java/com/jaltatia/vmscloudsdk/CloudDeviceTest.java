/*
 * Drives device-level SDK calls after Cloud.login: details, storage, presets, flip and volume, SD
 * card, and intrusion and line-crossing detection. Most tests set a value and then read it back.
 * They also check the error code for an unknown, offline or unsupported device. Calls named req…
 * answer through a listener and are waited on with Cloud.await; the others return their response
 * directly.
 */
package com.jaltatia.vmscloudsdk;

import com.jaltatia.vmscloudsdk.VMSSDKCommon.ErrorCode;
import com.jaltatia.vmscloudsdk.bean.DeviceStorageInfo;
import com.jaltatia.vmscloudsdk.bean.VMSSDKLinkageCapability;
import com.jaltatia.vmscloudsdk.bean.VMSSDKLineCrossingDetectSetting;
import com.jaltatia.vmscloudsdk.bean.VMSSDKLineCrossingRegionInfo;
import com.jaltatia.vmscloudsdk.bean.VMSSDKPreset;
import com.jaltatia.vmscloudsdk.bean.VMSSDKRecordPlan;
import com.jaltatia.vmscloudsdk.bean.VMSSDKSmartDetectRegionInfo;
import com.jaltatia.vmscloudsdk.bean.VMSSDKSmartDetectSetting;
import com.jaltatia.vmscloudsdk.bean.VMSSDKSmartMsgPushCapability;
import com.jaltatia.vmscloudsdk.bean.VMSSDKStorageList;
import com.jaltatia.vmscloudsdk.cloudctx.VMSSDKResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static com.jaltatia.vmscloudsdk.Cloud.OK;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CloudDeviceTest {

    @Test
    public void detailsNicknameAndStorage() {
        VMSSDKContext context = Cloud.login();
        // Device 1003 is expected offline; later checks expect NET_ERROR for calls to it.
        assertEquals(VMSSDKCommon.DevState.IPC_DEV_STATE_OFFLINE, context.getDeviceDetails("1003").getData().getDeviceStatus());
        assertEquals(OK, context.modifyDeviceDetails("2001", "Quay crane east").getErrCode());
        // The rename of device 2001 is read back through the device list of region "21", where it
        // comes first.
        assertEquals("Quay crane east", context.getDevices("21").getData().get(0).getName());
        List<VMSSDKStorageList> storage = context.getStorageById(new ArrayList<>(Arrays.asList(1004L))).getData();
        assertEquals(2, storage.get(0).getStorageList().size());
        // One unknown id fails the whole request with DEV_NOT_FOUND; no partial list is returned.
        assertEquals(ErrorCode.IPC_EC_DEV_NOT_FOUND, context.getStorageById(new ArrayList<>(Arrays.asList(1004L, 9999L))).getErrCode());
        assertEquals(ErrorCode.IPC_EC_NET_ERROR, context.syncDevInfo("1003").getErrCode());
        assertEquals(ErrorCode.IPC_EC_DEV_NOT_FOUND, context.getDeviceModuleSpec("9999", "1").getErrCode());
    }

    @Test
    public void monthSearchGivesEveryDayOfTheMonth() {
        VMSSDKContext context = Cloud.login();
        // February 2024 has 29 days, so the month search gives 29 entries; month 13 is refused
        // with IPC_EC_RVAL.
        assertEquals(29, context.searchYear("1001", "1", 2024, 2).getData().size());
        assertEquals(ErrorCode.IPC_EC_RVAL, context.searchYear("1001", "1", 2024, 13).getErrCode());
    }

    @Test
    public void presetsAreAddedRenamedAndDeleted() throws Exception {
        VMSSDKContext context = Cloud.login();
        // The number after the preset id selects the operation; this test expects 1 with a name to
        // append a preset, 3 to rename, 2 to delete and 0 to fail.
        List<VMSSDKPreset> presets = Cloud.<List<VMSSDKPreset>>await(l -> context.reqOperatePreset("1001", "1", "", 1, l, "Window", 0)).getData();
        // The added preset is taken to be the last one in the returned list.
        String id = String.valueOf(presets.get(presets.size() - 1).getPresetId());
        Cloud.<List<VMSSDKPreset>>await(l -> context.reqOperatePreset("1001", "1", id, 3, l, "Big window", 0));
        presets = Cloud.<List<VMSSDKPreset>>await(l -> context.reqGetAllPresets("1001", "1", 0, l)).getData();
        assertEquals("Big window", presets.get(presets.size() - 1).getPresetName());
        int count = Cloud.<List<VMSSDKPreset>>await(l -> context.reqOperatePreset("1001", "1", id, 2, l, null, 0)).getData().size();
        // The list returned by the delete is one shorter than the list read just before it.
        assertEquals(presets.size() - 1, count);
        assertEquals(ErrorCode.IPC_EC_GENERAL, Cloud.<List<VMSSDKPreset>>await(l -> context.reqOperatePreset("1001", "1", id, 0, l, null, 0)).getErrCode());
        // Device 1002 is expected to have no preset support.
        assertEquals(ErrorCode.IPC_EC_NOT_SUPPORTED, Cloud.<List<VMSSDKPreset>>await(l -> context.reqGetAllPresets("1002", "1", 0, l)).getErrCode());
    }

    @Test
    public void flipAndVolumesReadBack() {
        VMSSDKContext context = Cloud.login();
        assertEquals(OK, context.setFlipType(VMSSDKCommon.PlayerFlipType.FLIP_CENTER, "1002", "1").getErrCode());
        // The cast unboxes the answer; with an int and an Integer, assertEquals would be ambiguous
        // between its long and Object overloads.
        assertEquals(VMSSDKCommon.PlayerFlipType.FLIP_CENTER, (int) context.getFlipType("1002", "1").getData());
        assertEquals(OK, context.devSetMicrophoneVolume("1002", 5).getErrCode());
        assertEquals(OK, context.devGetAudioConfigVolume("1002", 1).getErrCode()); // the int overload sets the speaker
        // The boolean overload reads back: microphone volume 5 from the set above and speaker
        // volume 1 from the int overload.
        assertEquals(5, context.devGetAudioConfigVolume("1002", true, true).getData().getMicAudioConfig().getVolume());
        assertEquals(1, context.devGetAudioConfigVolume("1002", true, true).getData().getSpeakerVolume());
        assertEquals(ErrorCode.IPC_EC_NET_ERROR, context.getFlipType("1003", "1").getErrCode());
        // Device 1004 answers NOT_SUPPORTED for audio settings.
        assertEquals(ErrorCode.IPC_EC_NOT_SUPPORTED, context.devGetAudioConfigVolume("1004", 2).getErrCode());
    }

    @Test
    public void sdCardLoopAndFormat() {
        VMSSDKContext context = Cloud.login();
        assertEquals(OK, context.setStorageLoop(false, "1004", "1", false).getErrCode());
        // The loop flag reads back as 0 after being set false; the cast unboxes it for the same
        // overload reason as above.
        assertEquals(0, (int) context.getStorageLoop("1004", "1", false).getData());
        assertEquals(OK, context.formatSD("1004", "1", false, "HDD2", null).getErrCode());
        // Index 1 is expected to be the disk named "HDD2"; after formatting, its free space equals
        // its total.
        DeviceStorageInfo formatted = context.getSDInfo("1004", "1", false).getData().get(1);
        assertEquals(DeviceStorageInfo.STATUS_NORMAL, formatted.getStatus());
        assertEquals(formatted.getTotalSpace(), formatted.getFreeSpace());
        assertFalse(formatted.getLoopRecordStatus());
        // An unknown disk name gives IPC_EC_GENERAL, not DEV_NOT_FOUND.
        assertEquals(ErrorCode.IPC_EC_GENERAL, context.formatSD("1004", "1", false, "HDD9", null).getErrCode());
        assertEquals(ErrorCode.IPC_EC_NOT_SUPPORTED, context.getStorageLoop("2001", "1", false).getErrCode());
    }

    @Test
    public void intrusionDetectionReadsBack() throws Exception {
        VMSSDKContext context = Cloud.login();
        // Each of the four setters is awaited in turn, so every change is done before the single
        // synchronous read-back.
        Cloud.<Void>await(l -> context.reqSetInstrusionDetectionSwitch(true, "1002", "1", l));
        // Two of the four flags are true; the read-back expects light and sound alarms on and LED
        // and push off.
        Cloud.<Void>await(l -> context.reqSetInstrusionDetectionAlarmType("1002", "1", false, true, true, false, l));
        // The 300 in the box comes back as the region's width.
        List<VMSSDKSmartDetectRegionInfo> boxes = Collections.singletonList(new VMSSDKSmartDetectRegionInfo(1, 10, 20, 300, 200));
        Cloud.<Void>await(l -> context.reqSetInstrusionDetectionRegionInfos("1002", "1", true, null, 80, 0, 0, boxes, l));
        // The plan's 3600 comes back as its start time.
        List<VMSSDKRecordPlan> plans = Collections.singletonList(new VMSSDKRecordPlan(1, 3600, 7200));
        Cloud.<Void>await(l -> context.reqSetInstrusionDetectionAlarmingSchedule(plans, "1002", "1", l));
        VMSSDKResponse<VMSSDKSmartDetectSetting> read = context.getInstrusionDetectionSetting("1002", "1", null, null, true);
        VMSSDKSmartDetectSetting setting = read.getData();
        assertTrue(setting.isEnable() && setting.isLightAlarmEnable() && setting.isSoundAlarmEnable());
        assertFalse(setting.isLedEnable() || setting.isPushEnable());
        assertEquals(80, setting.getSensitivity());
        assertEquals(300, setting.getRegionInfoList().get(0).getWidth());
        assertEquals(3600, setting.getRecordPlanList().get(0).getStartTime());
    }

    @Test
    public void lineCrossingDetectionReadsBack() throws Exception {
        VMSSDKContext context = Cloud.login();
        Cloud.<Void>await(l -> context.reqSetLineCrossingDetectionSwitch(true, "1001", "1", l));
        List<VMSSDKLineCrossingRegionInfo> lines = Collections.singletonList(
                new VMSSDKLineCrossingRegionInfo(1, 10, 40, 70, 20, 50, 0, "0", "0", "0", true, false));
        Cloud.<Void>await(l -> context.reqSetLineCrossingDetectionRegionInfos(true, null, 50, 0, 0, lines, "1001", "1", l));
        VMSSDKLineCrossingDetectSetting setting = Cloud.<VMSSDKLineCrossingDetectSetting>await(
                l -> context.reqGetLineCrossingDetectionSetting(true, null, null, "1001", "1", l)).getData();
        assertTrue(setting.ismEnable());
        assertEquals(70, setting.getLineCrossingRegionInfoList().get(0).getmPt2_x());
        // The synchronous form of the getter on offline device 1003 gives NET_ERROR.
        assertEquals(ErrorCode.IPC_EC_NET_ERROR, context.getLineCrossingDetectionSetting(true, null, null, "1003", "1").getErrCode());
    }

    @Test
    public void pushAndLinkageCapabilitiesAnswerTheirOwnRequests() throws Exception {
        VMSSDKContext context = Cloud.login();
        VMSSDKSmartMsgPushCapability push = Cloud.<VMSSDKSmartMsgPushCapability>await(
                l -> context.reqGetSmartMsgPushCapability("1001", "1", l)).getData();
        assertEquals(20, push.getMsgPushCapability());
        // The answers 1, 0 and 1 line up with the flags true, false and true passed in.
        VMSSDKLinkageCapability linkage = Cloud.<VMSSDKLinkageCapability>await(
                l -> context.reqGetLinkageCapability("1001", "1", true, false, true, l)).getData();
        assertEquals(1, linkage.getSoundAlarmCapability());
        assertEquals(0, linkage.getLightAlarmCapability());
        assertEquals(1, linkage.getMsgPushCapability());
    }
}
