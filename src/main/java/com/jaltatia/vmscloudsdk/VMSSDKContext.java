/*
 * Wraps one native SDK context in a Java facade. The constructor collects phone and app identity
 * strings from TPUtils, passes them to initContextNative, and keeps the returned long handle.
 * Every public method forwards its arguments plus that handle to a matching private native method.
 * Many operations come in pairs: a direct form that returns a VMSSDKResponse, and a req form that
 * takes a VMSReqListener and returns an int. Booleans often become 1 or 0, and lists are often
 * sent with their size, each exactly as the target native declaration requires. The handle is
 * shared with the VMSSDKDeviceAddContext built in the constructor, so destroySDKContext belongs
 * after all other use of both objects.
 */
package com.jaltatia.vmscloudsdk;

import android.content.Context;

import com.jaltatia.vmscloudsdk.bean.DeviceStorageInfo;
import com.jaltatia.vmscloudsdk.bean.VMSAudioCapability;
import com.jaltatia.vmscloudsdk.bean.VMSDeviceModuleSpec;
import com.jaltatia.vmscloudsdk.bean.VMSSDKAudioConfig;
import com.jaltatia.vmscloudsdk.bean.VMSSDKDevice;
import com.jaltatia.vmscloudsdk.bean.VMSSDKDeviceInfo;
import com.jaltatia.vmscloudsdk.bean.VMSSDKEnterprise;
import com.jaltatia.vmscloudsdk.bean.VMSSDKLineCrossingDetectSetting;
import com.jaltatia.vmscloudsdk.bean.VMSSDKLineCrossingRegionInfo;
import com.jaltatia.vmscloudsdk.bean.VMSSDKLinkageCapability;
import com.jaltatia.vmscloudsdk.bean.VMSSDKPreset;
import com.jaltatia.vmscloudsdk.bean.VMSSDKProject;
import com.jaltatia.vmscloudsdk.bean.VMSSDKRecordPlan;
import com.jaltatia.vmscloudsdk.bean.VMSSDKRegion;
import com.jaltatia.vmscloudsdk.bean.VMSSDKSearchVideoResult;
import com.jaltatia.vmscloudsdk.bean.VMSSDKSearchYearResult;
import com.jaltatia.vmscloudsdk.bean.VMSSDKSmartDetectRegionInfo;
import com.jaltatia.vmscloudsdk.bean.VMSSDKSmartDetectSetting;
import com.jaltatia.vmscloudsdk.bean.VMSSDKSmartMsgPushCapability;
import com.jaltatia.vmscloudsdk.bean.VMSSDKStorageList;
import com.jaltatia.vmscloudsdk.cloudctx.TPUtils;
import com.jaltatia.vmscloudsdk.cloudctx.VMSReqListener;
import com.jaltatia.vmscloudsdk.cloudctx.VMSSDKResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Each public method appends mNativeContextPointer as the last native argument. Setters such as
 * setCurrentProject and setCurrentEnterpriseID therefore act on the same native context as the
 * queries made later through this instance. The class keeps no Java-side state beyond the handle
 * and the device-add context.
 */
public class VMSSDKContext {
    /**
     * Created once in the constructor with the same handle and never replaced, so getDevAddContext
     * returns this instance for the object's whole life. It received the handle that
     * destroySDKContext tears down, so it should not be used after that call either.
     */
    private VMSSDKDeviceAddContext mDeviceAddContext;
    /**
     * Opaque value returned by initContextNative and never reassigned afterwards. Java never reads
     * it or computes with it; it only hands the value back as the contextPtr argument of each
     * native call.
     */
    private long mNativeContextPointer;

    /**
     * The Android Context is used only to read app version, UUID and IMEI values through TPUtils.
     * The constructor passes these, the system model, version and build number, the fixed app name
     * "VMSCloudSDK" and a null extra, in the order initContextNative declares. The int version
     * code is turned into text, so 120 becomes "120".
     */
    public VMSSDKContext(Context context) {
        //初始化native context对象
        mNativeContextPointer = initContextNative(
                TPUtils.getSystemModel(),
                TPUtils.getSystemVersion(),
                TPUtils.getBuildNumber(),
                "VMSCloudSDK",
                TPUtils.getAppVersionName(context),
                String.valueOf(TPUtils.getAppVersionCode(context)),
                TPUtils.getUUID(context),
                TPUtils.getIMEI(context),
                null);
        // The device-add context is built only after the native call has filled the field. It
        // takes the handle by value when constructed, so building it earlier would have given it
        // the field's default of 0.
        mDeviceAddContext = new VMSSDKDeviceAddContext(mNativeContextPointer);
    }

    /**
     * Passes the handle to native teardown but leaves mNativeContextPointer and mDeviceAddContext
     * as they are. Any later wrapper call would still forward the same value, so this must be the
     * last call made on this object.
     */
    public void destroySDKContext() {
        destroySDKContextNative(mNativeContextPointer);
    }

    /**
     * Returns the instance made in the constructor, the same object on every call, and never null
     * once construction has finished.
     */
    public VMSSDKDeviceAddContext getDevAddContext() {
        return mDeviceAddContext;
    }

    /**
     * Forwards only the handle and returns the native int unchanged. Nothing on the Java side
     * records whether this was called, and no req method checks it.
     */
    public int enableAsyncCall() {
        return enableAsyncCallNative(mNativeContextPointer);
    }

    /**
     * Java keeps no counter or cache here. Every call goes to native code and returns its int as
     * is, so the values produced depend entirely on the native side.
     */
    public int genRequestID() {
        return genRequestIDNative(mNativeContextPointer);
    }

    /**
     * Direct form of the login pair: the result comes back as the return value, so the call has
     * finished when it returns. type is passed through as an int without any check.
     */
    public VMSSDKResponse<Void> loginServer(String username, String password, int type) {
        return loginServerNative(username, password, type, mNativeContextPointer);
    }

    /**
     * Listener form of loginServer, with the same three arguments. The response type moves from
     * the return value to the listener's Void type parameter, and the method itself returns only
     * the native int.
     */
    public int reqLoginServer(String username, String password, int type, VMSReqListener<Void> listener) {
        return reqLoginServerNative(username, password, type, listener, mNativeContextPointer);
    }

    /**
     * Returns a raw VMSSDKResponse, unlike the Void-typed responses elsewhere, so callers get no
     * compile-time payload type from it.
     */
    public VMSSDKResponse setCurrentProject(String projectId) {
        return setCurrentProjectNative(projectId, mNativeContextPointer);
    }

    /**
     * The listener comes after projectId and before the handle, matching
     * reqSetCurrentProjectNative's declaration.
     */
    public int reqSetCurrentProject(String projectId, VMSReqListener<Void> listener) {
        return reqSetCurrentProjectNative(projectId, listener, mNativeContextPointer);
    }

    /**
     * Takes no id. The root projects are requested for the native context alone, so the result
     * depends on what was set up earlier on this instance.
     */
    public VMSSDKResponse<List<VMSSDKProject>> getRootProjects() {
        return getRootProjectsNative(mNativeContextPointer);
    }

    public int reqGetRootProjects(VMSReqListener<List<VMSSDKProject>> listener) {
        return reqGetRootProjectsNative(listener, mNativeContextPointer);
    }

    /**
     * Returns only the direct children of the given project. Walking a deeper tree needs one call
     * per parent id.
     */
    public VMSSDKResponse<List<VMSSDKProject>> getChildrenProjects(String parentProjectId) {
        return getChildrenProjectsNative(parentProjectId, mNativeContextPointer);
    }

    /**
     * Same lookup as getChildrenProjects, with the result delivered through the listener's
     * List<VMSSDKProject> type.
     */
    public int reqGetChildrenProjects(String parentProjectId, VMSReqListener<List<VMSSDKProject>> listener) {
        return reqGetChildrenProjectsNative(parentProjectId, listener, mNativeContextPointer);
    }

    /**
     * projectId lands in the native parameter named parentProjectId. Regions start from a project
     * id here, while getChildrenRegions continues from a region id.
     */
    public VMSSDKResponse<List<VMSSDKRegion>> getRootRegions(String projectId) {
        return getRootRegionsNative(projectId, mNativeContextPointer);
    }

    /**
     * Listener form of getRootRegions; projectId comes first, then the listener, then the handle.
     */
    public int reqGetRootRegions(String projectId, VMSReqListener<List<VMSSDKRegion>> listener) {
        return reqGetRootRegionsNative(projectId, listener, mNativeContextPointer);
    }

    /**
     * parentRegionId is a String, like the other region and device lookups, unlike
     * getDeviceInRegion, which takes Integer ids.
     */
    public VMSSDKResponse<List<VMSSDKRegion>> getChildrenRegions(String parentRegionId) {
        return getChildrenRegionsNative(parentRegionId, mNativeContextPointer);
    }

    public int reqGetChildrenRegions(String parentRegionId, VMSReqListener<List<VMSSDKRegion>> listener) {
        return reqGetChildrenRegionsNative(parentRegionId, listener, mNativeContextPointer);
    }

    /**
     * permissionType fills the native parameter named status, and permission fills permission.
     * Both ints pass with no check, so their meaning is fixed only in native code.
     */
    public VMSSDKResponse<List<VMSSDKRegion>> getNotEmptyRootRegionsWithPermission(String projectId, int permissionType, int permission) {
        return getNotEmptyRootRegionsWithPermissionNative(projectId, permissionType, permission, mNativeContextPointer);
    }

    public int reqGetNotEmptyRootRegionsWithPermission(String projectId, int permissionType, int permission,
                                                       VMSReqListener<List<VMSSDKRegion>> listener) {
        // The argument order is the same as the direct form, with the listener inserted just
        // before the handle.
        return reqGetNotEmptyRootRegionsWithPermissionNative(projectId, permissionType, permission, listener, mNativeContextPointer);
    }

    /**
     * Unlike the root variant, this one takes a single permission int and no permission type.
     */
    public VMSSDKResponse<List<VMSSDKRegion>> getNotEmptyChildrenRegions(String regionId, int permission) {
        return getNotEmptyChildrenRegionsNative(regionId, permission, mNativeContextPointer);
    }

    /**
     * Listener form of getNotEmptyChildrenRegions, with the same regionId and permission order.
     */
    public int reqGetNotEmptyChildrenRegions(String regionId, int permission, VMSReqListener<List<VMSSDKRegion>> listener) {
        return reqGetNotEmptyChildrenRegionsNative(regionId, permission, listener, mNativeContextPointer);
    }

    /**
     * getDevices, getPreviewDevices and getPlaybackDevices all take a region id and return a
     * device list. They differ only in which native method they call.
     */
    public VMSSDKResponse<List<VMSSDKDevice>> getDevices(String regionId) {
        return getDevicesNative(regionId, mNativeContextPointer);
    }

    public int reqGetDevices(String regionId, VMSReqListener<List<VMSSDKDevice>> listener) {
        return reqGetDevicesNative(regionId, listener, mNativeContextPointer);
    }

    /**
     * Same shape as getDevices but forwards to getPreviewDevicesNative, so which devices appear is
     * decided natively.
     */
    public VMSSDKResponse<List<VMSSDKDevice>> getPreviewDevices(String regionId) {
        return getPreviewDevicesNative(regionId, mNativeContextPointer);
    }

    public int reqGetPreviewDevices(String regionId, VMSReqListener<List<VMSSDKDevice>> listener) {
        return reqGetPreviewDevicesNative(regionId, listener, mNativeContextPointer);
    }

    /**
     * Same shape again, routed to getPlaybackDevicesNative.
     */
    public VMSSDKResponse<List<VMSSDKDevice>> getPlaybackDevices(String regionId) {
        return getPlaybackDevicesNative(regionId, mNativeContextPointer);
    }

    public int reqGetPlaybackDevices(String regionId, VMSReqListener<List<VMSSDKDevice>> listener) {
        return reqGetPlaybackDevicesNative(regionId, listener, mNativeContextPointer);
    }

    /**
     * projectId and regionIdList fill the first two native parameters in that order, whatever
     * names those parameters carry. Java makes no copy and no null check before the call.
     */
    public VMSSDKResponse<List<VMSSDKDevice>> getDeviceInRegion(String projectId, ArrayList<Integer> regionIdList) {
        return getDeviceInRegionNative(projectId, regionIdList, mNativeContextPointer);
    }

    /**
     * The listener sits after both lists and before the handle, as reqGetDeviceInRegionNative
     * declares.
     */
    public int reqGetDeviceInRegion(String projectId, ArrayList<Integer> regionIdList, VMSReqListener<List<VMSSDKDevice>> listener) {
        return reqGetDeviceInRegionNative(projectId, regionIdList, listener, mNativeContextPointer);
    }

    /**
     * The result is a single VMSSDKDeviceInfo rather than a list, for one device id.
     */
    public VMSSDKResponse<VMSSDKDeviceInfo> getDeviceDetails(String deviceId) {
        return getDeviceDetailsNative(deviceId, mNativeContextPointer);
    }

    public int reqGetDeviceDetails(String deviceId, VMSReqListener<VMSSDKDeviceInfo> listener) {
        return reqGetDeviceDetailsNative(deviceId, listener, mNativeContextPointer);
    }

    /**
     * Sends only a nickname along with the device id. No other device field can be changed through
     * this method.
     */
    public VMSSDKResponse<Void> modifyDeviceDetails(String deviceId, String nickname) {
        return modifyDeviceDetailsNative(deviceId, nickname, mNativeContextPointer);
    }

    public int reqModifyDeviceDetails(String deviceId, String nickname, VMSReqListener<Void> listener) {
        return reqModifyDeviceDetailsNative(deviceId, nickname, listener, mNativeContextPointer);
    }

    /**
     * Device ids go in as an ArrayList<Long> here, while most other methods take one String
     * deviceId, so callers must convert their ids.
     */
    public VMSSDKResponse<List<VMSSDKStorageList>> getStorageById(ArrayList<Long> devIdList) {
        return getStorageByIdNative(devIdList, mNativeContextPointer);
    }

    /**
     * The listener receives a List<VMSSDKStorageList>, the same type the direct form wraps in its
     * response.
     */
    public int reqGetStorageById(ArrayList<Long> devIdList, VMSReqListener<List<VMSSDKStorageList>> listener) {
        return reqGetStorageByIdNative(devIdList, listener, mNativeContextPointer);
    }

    /**
     * Returns Void. Any progress from this request is read separately through syncDevInfoStatus.
     */
    public VMSSDKResponse<Void> syncDevInfo(String deviceId) {
        return syncDevInfoNative(deviceId, mNativeContextPointer);
    }

    public int reqSyncDevInfo(String deviceId, VMSReqListener<Void> listener) {
        return reqSyncDevInfoNative(deviceId, listener, mNativeContextPointer);
    }

    /**
     * Takes no device id, so it can only report on state kept in this instance's native context.
     * The status comes back as an Integer in the response.
     */
    public VMSSDKResponse<Integer> syncDevInfoStatus() {
        return syncDevInfoStatusNative(mNativeContextPointer);
    }

    /**
     * Listener form of syncDevInfoStatus; the listener and handle are its only arguments.
     */
    public int reqSyncDevInfoStatus(VMSReqListener<Integer> listener) {
        return reqSyncDevInfoStatusNative(listener, mNativeContextPointer);
    }

    /**
     * The public name says Device, but it forwards to getModuleSpecNative, with deviceId and
     * channelId in that order.
     */
    public VMSSDKResponse<VMSDeviceModuleSpec> getDeviceModuleSpec(String deviceId, String channelId) {
        return getModuleSpecNative(deviceId, channelId, mNativeContextPointer);
    }

    public int reqGetDeviceModuleSpec(String deviceId, String channelId, VMSReqListener<VMSDeviceModuleSpec> listener) {
        // Here the listener is the first native argument, not the one before the handle as in the
        // login and project calls. Each native declaration fixes its own order, so a new wrapper
        // must follow its declaration exactly.
        return reqGetModuleSpecNative(listener, deviceId, channelId, mNativeContextPointer);
    }

    /**
     * input and output stay booleans across the native boundary; this pair does no 1 or 0
     * conversion.
     */
    public VMSSDKResponse<VMSAudioCapability> getDeviceAudioCapability(String deviceId, String channelId, boolean input, boolean output) {
        return getAudioCapabilityNative(deviceId, channelId, input, output, mNativeContextPointer);
    }

    public int reqGetDeviceAudioCapability(String deviceId, String channelId, boolean input, boolean output,
                                           VMSReqListener<VMSAudioCapability> listener) {
        // The listener goes first, as in reqGetModuleSpecNative, followed by the ids, the two
        // flags and the handle.
        return reqGetAudioCapabilityNative(listener, deviceId, channelId, input, output, mNativeContextPointer);
    }

    /**
     * Both player factories call createPlayerNative and differ only in the int type: 0 here, 1 in
     * createTalkPlayer. The returned VMSSDKPlayer comes from native code, and Java keeps no
     * reference to it.
     */
    public VMSSDKPlayer createCloudSDKPlayer(VMSSDKDevice device) {
        return createPlayerNative(device, 0, mNativeContextPointer);
    }

    /**
     * Same device argument as createCloudSDKPlayer, but passes type 1.
     */
    public VMSSDKPlayer createTalkPlayer(VMSSDKDevice device) {
        return createPlayerNative(device, 1, mNativeContextPointer);
    }

    /**
     * miniStartTimeSec is a long passed as the native startTime. page and pageSize go through
     * unchanged, with no bounds check in Java.
     */
    public VMSSDKResponse<List<VMSSDKSearchVideoResult>> searchVideo(String deviceId, String channelId, long miniStartTimeSec, int page, int pageSize) {
        return searchVideoNative(deviceId, channelId, miniStartTimeSec, page, pageSize, mNativeContextPointer);
    }

    public int reqSearchVideo(String deviceId, String channelId, long miniStartTimeSec, int page, int pageSize,
                              VMSReqListener<List<VMSSDKSearchVideoResult>> listener) {
        // The listener leads the native arguments, before the ids, the time, the paging values and
        // the handle.
        return reqSearchVideoNative(listener, deviceId, channelId, miniStartTimeSec, page, pageSize, mNativeContextPointer);
    }

    /**
     * year and month pass as plain ints with no range check. The result is a list of
     * VMSSDKSearchYearResult.
     */
    public VMSSDKResponse<List<VMSSDKSearchYearResult>> searchYear(String deviceId, String channelId, int year, int month) {
        return searchYearNative(deviceId, channelId, year, month, mNativeContextPointer);
    }

    public int reqSearchYear(String deviceId, String channelId, int year, int month,
                             VMSReqListener<List<VMSSDKSearchYearResult>> listener) {
        // Listener-first order again, matching reqSearchYearNative.
        return reqSearchYearNative(listener, deviceId, channelId, year, month, mNativeContextPointer);
    }

    /**
     * step fills the native parameter named degree, while direction and speed pass unchanged. Only
     * a device id is given, with no channel id.
     */
    public VMSSDKResponse<Void> motorMove(int direction, int speed, int step, String deviceId){
        return motorMoveNative(direction, speed, step, deviceId, mNativeContextPointer);
    }

    public int reqMotorMove(int direction, int speed, int step, String deviceId, VMSReqListener<Void> listener){
        // Unlike the direct form, the native receives the listener before direction, speed and
        // step.
        return reqMotorMoveNative(listener, direction, speed, step, deviceId, mNativeContextPointer);
    }

    /**
     * Needs only the device id, mirroring motorMove's lack of a channel id.
     */
    public VMSSDKResponse<Void> motorStop(String deviceId){
        return motorStopNative(deviceId, mNativeContextPointer);
    }

    public int reqMotorStop(String deviceId, VMSReqListener<Void> listener){
        return reqMotorStopNative(listener, deviceId, mNativeContextPointer);
    }

    /**
     * direction fills the native parameter named step. Unlike motorMove, this call names a channel
     * as well as a device.
     */
    public VMSSDKResponse<Void> motorMoveStep(int direction, String deviceId, String channelID){
        return motorMoveStepNative(direction, deviceId, channelID, mNativeContextPointer);
    }

    public int reqMotorMoveStep(int direction, String deviceId, String channelID, VMSReqListener<Void> listener){
        // Here the listener comes after the ids, just before the handle, unlike reqMotorMove.
        return reqMotorMoveStepNative(direction, deviceId, channelID, listener, mNativeContextPointer);
    }


    /**
     * Listener-only: this class has no direct form for presets. type passes through unchanged.
     */
    public int reqGetAllPresets(String deviceId, String channelId, int type, VMSReqListener<List<VMSSDKPreset>> listener){
        return reqGetAllPresetsNative( listener, deviceId, channelId, type, mNativeContextPointer);
    }

    public int reqOperatePreset(String deviceId, String channelId, String presetId, int type,
                                VMSReqListener<List<VMSSDKPreset>> listener, String presetName, int preset_index){
        // The Java signature puts the listener between type and presetName, but the native call
        // takes the listener first and sends the name and index right after type.
        return reqOperatePresetNative(listener, deviceId, channelId, presetId, type, presetName, preset_index, mNativeContextPointer);
    }


    /**
     * Returns the native int directly. It has no listener form and no response wrapper, unlike the
     * enterprise list calls beside it.
     */
    public int setCurrentEnterpriseID(String enterpriseID) {
        return setCurrentEnterpriseIDNative(enterpriseID, mNativeContextPointer);
    }

    /**
     * Takes no arguments beyond the handle and returns the enterprise list in a response.
     */
    public VMSSDKResponse<List<VMSSDKEnterprise>> getEnterpriseList() {
        return getEnterpriseListNative(mNativeContextPointer);
    }

    public int reqGetEnterpriseList(VMSReqListener<List<VMSSDKEnterprise>> listener) {
        return reqGetEnterpriseListNative(listener, mNativeContextPointer);
    }

    /**
     * The response carries the created VMSSDKProject rather than Void, so the caller gets the
     * project back from the same call.
     */
    public VMSSDKResponse<VMSSDKProject> addProject(String parentProjectId, String projectName) {
        return addProjectNative(parentProjectId, projectName, mNativeContextPointer);
    }

    public int reqAddProject(String parentProjectId, String projectName, VMSReqListener<VMSSDKProject> listener) {
        return reqAddProjectNative(parentProjectId, projectName, listener, mNativeContextPointer);
    }

    /**
     * Listener form written before its direct twin. Both deliver an Integer for the same three
     * String ids.
     */
    public int reqAddRoleForProject(String projectId, String accountId, String roleId, VMSReqListener<Integer> listener){
        return reqAddRoleForProjectNative(projectId, accountId, roleId, listener, mNativeContextPointer);
    }

    public VMSSDKResponse<Integer> addRoleForProject(String projectId, String accountId, String roleId){
        return addRoleForProjectNative(projectId, accountId, roleId, mNativeContextPointer);
    }

    /**
     * projectList is an ArrayList<Integer> sent along with the user name and password. Java
     * neither copies nor validates it.
     */
    public VMSSDKResponse<Void> createAccount(String userName, String password, ArrayList<Integer> projectList){
        return createAccountNative(userName, password, projectList, mNativeContextPointer);
    }
    /**
     * The same three arguments as createAccount, with the listener before the handle.
     */
    public int reqCreateAccount(String userName, String password, ArrayList<Integer> projectList, VMSReqListener<Void> listener){
        return reqCreateAccountNative(userName, password, projectList, listener, mNativeContextPointer);
    }

    /**
     * Reads the flip setting as an Integer for one device channel.
     */
    public VMSSDKResponse<Integer> getFlipType(String deviceId, String channelId){
        return getFlipTypeNative(deviceId, channelId, mNativeContextPointer);
    }

    public int reqGetFlipType(String deviceId, String channelId, VMSReqListener<Integer> listener){
        return reqGetFlipTypeNative(deviceId, channelId, listener, mNativeContextPointer);
    }

    /**
     * flipType comes first, before the ids. This reverses the usual ids-first order seen in
     * getFlipType.
     */
    public VMSSDKResponse<Void> setFlipType(int flipType, String deviceId, String channelId){
        return setFlipTypeNative(flipType, deviceId, channelId, mNativeContextPointer);
    }
    public int reqSetFlipType(int flipType, String deviceId, String channelId, VMSReqListener<Void> listener){
        // The listener follows the ids, as reqSetFlipTypeNative declares.
        return reqSetFlipTypeNative(flipType, deviceId, channelId, listener, mNativeContextPointer);
    }

    public int reqDevGetAudioConfigVolume(String deviceId, boolean input, boolean output,
                                          VMSReqListener<VMSSDKAudioConfig> listener){
        // input and output cross as booleans. The listener receives a VMSSDKAudioConfig, the same
        // type the direct form returns.
        return reqDevGetAudioConfigVolumeNative(deviceId, input, output, listener, mNativeContextPointer);
    }

    public VMSSDKResponse<VMSSDKAudioConfig> devGetAudioConfigVolume(String deviceId, boolean input, boolean output){
        return devGetAudioConfigVolumeNative(deviceId, input, output, mNativeContextPointer);
    }

    /**
     * The volume int is forwarded with no range check in Java.
     */
    public int reqDevSetMicrophoneVolume(String deviceId, int microphoneVolume, VMSReqListener<Void> listener){
        return reqDevSetMicrophoneVolumeNative(deviceId, microphoneVolume, listener, mNativeContextPointer);
    }

    /**
     * Direct form of the microphone setter, taking the same two arguments.
     */
    public VMSSDKResponse<Void> devSetMicrophoneVolume(String deviceId, int microphoneVolume){
        return devSetMicrophoneVolumeNative(deviceId, microphoneVolume, mNativeContextPointer);
    }

    /**
     * Same shape as the microphone setter, routed to reqDevSetSpeakerVolumeNative.
     */
    public int reqDevSetSpeakerVolume(String deviceId, int speakerVolume, VMSReqListener<Void> listener){
        return reqDevSetSpeakerVolumeNative(deviceId, speakerVolume, listener, mNativeContextPointer);
    }

    public VMSSDKResponse<Void> devGetAudioConfigVolume(String deviceId, int speakerVolume){
        return devSetSpeakerVolumeNative(deviceId, speakerVolume, mNativeContextPointer);
    }

    /**
     * Listener-only: the token goes to native with the device id, and there is no direct form.
     */
    public int reqSetTokenToComm(String deviceId, String token, VMSReqListener<Void> listener){
        return reqSetTokenToCommNative(deviceId, token, listener, mNativeContextPointer);
    }

    /**
     * deviceId and token fill the native parameters hwID and VIDPID, in that order.
     */
    public int reqGetDeviceIDByQRCode(String deviceId, String token, VMSReqListener<String> listener){
        return reqGetDeviceIDByQRCodeNative(deviceId, token, listener, mNativeContextPointer);
    }

    /**
     * This public two-argument method shares its name with the private three-argument native. Java
     * picks the native by argument count, so this is not recursion.
     */
    public VMSSDKResponse<String> getDeviceIDByQRCodeNative(String deviceId, String token){
        return getDeviceIDByQRCodeNative(deviceId, token, mNativeContextPointer);
    }

    public VMSSDKResponse<Void> formatSD(String deviceId, String channelId, boolean format_all, String disk_ids, VMSReqListener<Void> listener){
        // format_all becomes 1 for true and 0 for false. disk_ids is a single String sent as is.
        return formatSDNative(deviceId, channelId, format_all ? 1 : 0, disk_ids, mNativeContextPointer);
    }

    public int reqFormatSD(String deviceId, String channelId, boolean format_all, String disk_ids, VMSReqListener<Void> listener){
        // Same conversion as formatSD, with the listener placed before the handle.
        return reqFormatSDNative(deviceId, channelId, format_all ? 1 : 0, disk_ids, listener, mNativeContextPointer);
    }

    /**
     * Start and stop share reqDoManualAlarmNative and differ only in reqType: 0 here, 1 in
     * reqStopDoManualAlarm.
     */
    public int reqStartDoManualAlarm(String deviceId, String channelId, VMSReqListener<Integer> listener){
        return reqDoManualAlarmNative(deviceId, channelId, 0, listener, mNativeContextPointer);
    }

    public int reqStopDoManualAlarm(String deviceId, String channelId, VMSReqListener<Integer> listener){
        // Sends reqType 1, the only other value this class ever passes for it.
        return reqDoManualAlarmNative(deviceId, channelId, 1, listener, mNativeContextPointer);
    }

    /**
     * Takes capability objects of the same types that getSmartMsgPushCapability and
     * getLinkageCapability return. They pass through unchanged, while isChannelLevel becomes 1 or
     * 0.
     */
    public VMSSDKResponse<VMSSDKSmartDetectSetting> getInstrusionDetectionSetting(String deviceId,
                                                                                  String channelId,
                                                                                  VMSSDKSmartMsgPushCapability pushCapability,
                                                                                  VMSSDKLinkageCapability linkageCapability,
                                                                                  boolean isChannelLevel) {
        return getInstrusionDetectionSettingNative(
                deviceId,
                channelId,
                pushCapability,
                linkageCapability,
                isChannelLevel ? 1 : 0,
                mNativeContextPointer);
    }

    public int reqGetInstrusionDetectionSetting(String deviceId,
                                                String channelId,
                                                VMSSDKSmartMsgPushCapability pushCapability,
                                                VMSSDKLinkageCapability linkageCapability,
                                                boolean isChannelLevel,
                                                VMSReqListener<VMSSDKSmartDetectSetting> listener) {
        // The argument order matches the direct form, with the listener inserted before the
        // handle.
        return reqGetInstrusionDetectionSettingNative(
                deviceId,
                channelId,
                pushCapability,
                linkageCapability,
                isChannelLevel ? 1 : 0,
                listener,
                mNativeContextPointer);
    }

    /**
     * isEnable becomes 1 or 0 and goes first, ahead of the ids.
     */
    public int reqSetInstrusionDetectionSwitch(boolean isEnable,
                                               String deviceId,
                                               String channelId,
                                               VMSReqListener<Void> listener) {
        return reqSetInstrusionDetectionSwitchNative(
                isEnable ? 1 : 0,
                deviceId,
                channelId,
                listener,
                mNativeContextPointer);
    }

    /**
     * Each of the four flags becomes its own 1 or 0. For example, LED and voice on with light and
     * picture off sends 1, 0, 1, 0 after the ids.
     */
    public int reqSetInstrusionDetectionAlarmType(String deviceId,
                                                  String channelId,
                                                  boolean isSupportLED,
                                                  boolean isSupportLight,
                                                  boolean isSupportVoice,
                                                  boolean isSupportMessagePicture,
                                                  VMSReqListener<Void> listener) {
        return reqSetInstrusionDetectionAlarmTypeNative(
                deviceId,
                channelId,
                isSupportLED ? 1 : 0,
                isSupportLight ? 1 : 0,
                isSupportVoice ? 1 : 0,
                isSupportMessagePicture ? 1 : 0,
                listener,
                mNativeContextPointer);
    }

    /**
     * arrRegionInfo.size() is read in Java before the call, so a null list throws
     * NullPointerException and no native request is made. An empty list sends size 0 together with
     * the empty list.
     */
    public int reqSetInstrusionDetectionRegionInfos(String deviceId,
                                                    String channelId,
                                                    boolean put_arr_rule_info,
                                                    VMSDeviceModuleSpec spec,
                                                    int sensitivity,
                                                    int minPixel,
                                                    int maxPixel,
                                                    List<VMSSDKSmartDetectRegionInfo> arrRegionInfo,
                                                    VMSReqListener<Void> listener) {
        // put_arr_rule_info becomes 1 or 0. spec and the three ints pass unchanged, and the count
        // precedes the list itself.
        return reqSetInstrusionDetectionRegionInfosNative(
                deviceId,
                channelId,
                put_arr_rule_info ? 1 : 0,
                spec,
                sensitivity,
                minPixel,
                maxPixel,
                arrRegionInfo.size(),
                arrRegionInfo,
                listener,
                mNativeContextPointer);
    }

    /**
     * The schedule count comes from arrSchedule.size() and is sent first, ahead of the list. With
     * 7 plans the native gets 7 and the same list; a null list fails in Java before the call.
     */
    public int reqSetInstrusionDetectionAlarmingSchedule(List<VMSSDKRecordPlan> arrSchedule,
                                                         String deviceId,
                                                         String channelId,
                                                         VMSReqListener<Void> listener) {
        return reqSetInstrusionDetectionAlarmingScheduleNative(
                arrSchedule.size(),
                arrSchedule,
                deviceId,
                channelId,
                listener,
                mNativeContextPointer);
    }

    /**
     * The listener gets the VMSSDKSmartMsgPushCapability, as the blocking
     * getSmartMsgPushCapability returns it.
     */
    public int reqGetSmartMsgPushCapability(String deviceId, String channelId,
            VMSReqListener<VMSSDKSmartMsgPushCapability> listener){
        // Forwards ids, then listener, then handle, with no conversion, unlike the linkage call
        // beside it.
        return reqGetSmartMsgPushCapabilityNative(deviceId, channelId, listener, mNativeContextPointer);
    }

    /**
     * isA, isB and isC each become 1 or 0. The listener gets the VMSSDKLinkageCapability, as the
     * blocking getLinkageCapability returns it.
     */
    public int reqGetLinkageCapability(String deviceId, String channelId,
                                         boolean isA, boolean isB,boolean isC,
                                         VMSReqListener<VMSSDKLinkageCapability> listener){
        // The flags map position for position, so isA true, isB false, isC true sends 1, 0, 1.
        return reqGetLinkageCapabilityNative(deviceId, channelId, isA ? 1 : 0, isB ? 1 : 0, isC ? 1 : 0, listener, mNativeContextPointer);
    }

    /**
     * Direct twin of reqGetSmartMsgPushCapability, taking the same two ids and doing no
     * conversion.
     */
    public VMSSDKResponse<VMSSDKSmartMsgPushCapability> getSmartMsgPushCapability(String deviceId,
                                                                                  String channelId) {
        return getSmartMsgPushCapabilityNative(
                deviceId,
                channelId,
                mNativeContextPointer);
    }

    public VMSSDKResponse<VMSSDKLinkageCapability> getLinkageCapability(String deviceId, String channelId,
                                                                        boolean isA, boolean isB,boolean isC){
        // Uses the same 1 or 0 mapping as reqGetLinkageCapability, in the same order.
        return getLinkageCapabilityNative(deviceId,
                channelId, isA ? 1 : 0, isB ? 1 : 0, isC ? 1 : 0, mNativeContextPointer);
    }

    /**
     * The line-crossing calls put their flags and capabilities before deviceId and channelId, the
     * reverse of the intrusion-detection calls, which lead with the ids.
     */
    public int reqGetLineCrossingDetectionSetting(boolean isChannel,
                                                  VMSSDKSmartMsgPushCapability pushCap,
                                                  VMSSDKLinkageCapability linkageCap,
                                                  String deviceId,
                                                  String channelId,
                                                  VMSReqListener<VMSSDKLineCrossingDetectSetting> listener) {
        return reqGetLineCrossingDetectionSettingNative(
                isChannel ? 1 : 0,
                pushCap,
                linkageCap,
                deviceId,
                channelId,
                listener,
                mNativeContextPointer
        );
    }

    /**
     * Direct form with the same order and the same isChannel 1 or 0 conversion as
     * reqGetLineCrossingDetectionSetting.
     */
    public VMSSDKResponse<VMSSDKLineCrossingDetectSetting> getLineCrossingDetectionSetting(
            boolean isChannel,
            VMSSDKSmartMsgPushCapability pushCap,
            VMSSDKLinkageCapability linkageCap,
            String deviceId,
            String channelId) {
        return getLineCrossingDetectionSettingNative(
                isChannel ? 1 : 0,
                pushCap,
                linkageCap,
                deviceId,
                channelId,
                mNativeContextPointer
        );
    }

    /**
     * enable becomes 1 or 0 and leads, followed by the ids and the listener.
     */
    public int reqSetLineCrossingDetectionSwitch(boolean enable,
                                                 String deviceId,
                                                 String channelId,
                                                 VMSReqListener<Void> listener) {
        return reqSetLineCrossingDetectionSwitchNative(
                enable ? 1 : 0,
                deviceId,
                channelId,
                listener,
                mNativeContextPointer
        );
    }

    /**
     * The four flags come first, each mapped to 1 or 0 in the same order, before the ids.
     */
    public int reqSetLineCrossingDetectionAlarmType(boolean supportLed,
                                                    boolean supportLight,
                                                    boolean supportVoice,
                                                    boolean supportMessagePicture,
                                                    String deviceId,
                                                    String channelId,
                                                    VMSReqListener<Void> listener) {
        return reqSetLineCrossingDetectionAlarmTypeNative(
                supportLed ? 1 : 0,
                supportLight ? 1 : 0,
                supportVoice ? 1 : 0,
                supportMessagePicture ? 1 : 0,
                deviceId,
                channelId,
                listener,
                mNativeContextPointer
        );
    }

    /**
     * regionsList.size() is computed in Java and sent just before the list, so a null regionsList
     * throws before native code runs. putEnableInfo maps to 1 or 0.
     */
    public int reqSetLineCrossingDetectionRegionInfos(boolean putEnableInfo,
                                                      VMSDeviceModuleSpec spec,
                                                      int sensitivity,
                                                      int minPixel,
                                                      int maxPixel,
                                                      List<VMSSDKLineCrossingRegionInfo> regionsList,
                                                      String deviceId,
                                                      String channelId,
                                                      VMSReqListener<Void> listener) {
        return reqSetLineCrossingDetectionRegionInfosNative(
                putEnableInfo ? 1 : 0,
                spec,
                sensitivity,
                minPixel,
                maxPixel,
                regionsList.size(),
                regionsList,
                deviceId,
                channelId,
                listener,
                mNativeContextPointer
        );
    }

    public int reqSetLineCrossingDetectionAlarmingSchedule(List<VMSSDKRecordPlan> recordPlansList,
                                                           String deviceId,
                                                           String channelId,
                                                           VMSReqListener<Void> listener) {
        // The count is taken from recordPlansList.size() and sent first, as in the intrusion
        // schedule call, but here the ids come after the list.
        return reqSetLineCrossingDetectionAlarmingScheduleNative(
                recordPlansList.size(),
                recordPlansList,
                deviceId,
                channelId,
                listener,
                mNativeContextPointer
        );
    }

    /**
     * isChannelLevel stays a boolean here, unlike the intrusion setting calls, which turn it into
     * 1 or 0. Each native declaration fixes which form it takes.
     */
    public int reqGetSDInfo(String deviceId, String channelId, boolean isChannelLevel, VMSReqListener<ArrayList<DeviceStorageInfo>> listener) {
        return reqGetSDInfoNative(
                deviceId,
                channelId,
                isChannelLevel,
                listener,
                mNativeContextPointer
        );
    }

    /**
     * The response wraps an ArrayList<DeviceStorageInfo>, a concrete list type, unlike the List
     * results elsewhere.
     */
    public VMSSDKResponse<ArrayList<DeviceStorageInfo>> getSDInfo(String deviceId, String channelId, boolean isChannelLevel) {
        return getSDInfoNative(deviceId, channelId, isChannelLevel, mNativeContextPointer);
    }

    public int reqSetStorageLoop(boolean isLoop,
                                 String deviceId,
                                 String channelId,
                                 boolean isChannelLevel,
                                 VMSReqListener<Void> listener) {
        // isLoop and isChannelLevel both cross as booleans, followed by the listener and the
        // handle.
        return reqSetStorageLoopNative(
                isLoop,
                deviceId,
                channelId,
                isChannelLevel,
                listener,
                mNativeContextPointer
        );
    }

    public VMSSDKResponse<Void> setStorageLoop(boolean isLoop,
                                               String deviceId,
                                               String channelId,
                                               boolean isChannelLevel) {
        // Direct form with the same boolean arguments as reqSetStorageLoop.
        return setStorageLoopNative(isLoop, deviceId, channelId, isChannelLevel, mNativeContextPointer);
    }

    /**
     * The loop setting comes back as an Integer through the listener, even though it is set with a
     * boolean.
     */
    public int reqGetStorageLoop(String deviceId, String channelId, boolean isChannelLevel, VMSReqListener<Integer> listener) {
        return reqGetStorageLoopNative(deviceId, channelId, isChannelLevel, listener, mNativeContextPointer);
    }

    /**
     * Direct read of the same Integer value, with the same ids and level flag.
     */
    public VMSSDKResponse<Integer> getStorageLoop(String deviceId, String channelId, boolean isChannelLevel) {
        return getStorageLoopNative(deviceId, channelId, isChannelLevel, mNativeContextPointer);
    }

    /**
     * Returns the handle that every other native method takes back as contextPtr. The extra
     * argument receives null from the constructor.
     */
    private native long initContextNative(String phoneModel, String osVer, String osBuild, String appName,
                                          String appVer, String appVerCode, String uuid, String imei, String extra);
    /**
     * From here on, every native method takes the long contextPtr as its last parameter. The other
     * parameters mirror one public wrapper each, though not always in the same order.
     */
    private native void destroySDKContextNative(long contextPtr);
    private native int enableAsyncCallNative(long contextPtr);
    private native int genRequestIDNative(long contextPtr);
    private native VMSSDKResponse<Void> loginServerNative(String username, String password, int type, long contextPtr);
    private native int reqLoginServerNative(String username, String password, int type, VMSReqListener<Void> listener, long contextPtr);
    private native VMSSDKResponse<Void> setCurrentProjectNative(String projectId, long contextPtr);
    private native int reqSetCurrentProjectNative(String projectId, VMSReqListener<Void> listener, long contextPtr);
    private native VMSSDKResponse<List<VMSSDKProject>> getRootProjectsNative(long contextPtr);
    private native int reqGetRootProjectsNative(VMSReqListener<List<VMSSDKProject>> listener, long contextPtr);
    private native VMSSDKResponse<List<VMSSDKProject>> getChildrenProjectsNative(String parentProjectId, long contextPtr);
    private native int reqGetChildrenProjectsNative(String parentProjectId, VMSReqListener<List<VMSSDKProject>> listener, long contextPtr);
    private native VMSSDKResponse<List<VMSSDKRegion>> getRootRegionsNative(String parentProjectId, long contextPtr);
    private native int reqGetRootRegionsNative(String parentProjectId, VMSReqListener<List<VMSSDKRegion>> listener, long contextPtr);
    private native VMSSDKResponse<List<VMSSDKRegion>> getChildrenRegionsNative(String parentRegionId, long contextPtr);
    private native int reqGetChildrenRegionsNative(String parentRegionId, VMSReqListener<List<VMSSDKRegion>> listener, long contextPtr);
    private native VMSSDKResponse<List<VMSSDKRegion>> getNotEmptyRootRegionsWithPermissionNative(
            String parentProjectId, int status, int permission, long contextPtr);
    private native int reqGetNotEmptyRootRegionsWithPermissionNative(String parentProjectId, int status, int permission, VMSReqListener<List<VMSSDKRegion>> listener, long contextPtr);
    private native VMSSDKResponse<List<VMSSDKRegion>> getNotEmptyChildrenRegionsNative(String parentRegionId, int permission, long contextPtr);
    private native int reqGetNotEmptyChildrenRegionsNative(String parentRegionId, int permission, VMSReqListener<List<VMSSDKRegion>> listener, long contextPtr);
    private native VMSSDKResponse<List<VMSSDKDevice>> getDevicesNative(String regionId, long contextPtr);
    private native int reqGetDevicesNative(String regionId, VMSReqListener<List<VMSSDKDevice>> listener, long contextPtr);
    private native VMSSDKResponse<List<VMSSDKDevice>> getPreviewDevicesNative(String regionId, long contextPtr);
    private native int reqGetPreviewDevicesNative(String regionId, VMSReqListener<List<VMSSDKDevice>> listener, long contextPtr);
    private native VMSSDKResponse<List<VMSSDKDevice>> getPlaybackDevicesNative(String regionId, long contextPtr);
    private native int reqGetPlaybackDevicesNative(String regionId, VMSReqListener<List<VMSSDKDevice>> listener, long contextPtr);
    /**
     * The first two parameters receive projectId and regionIdList from getDeviceInRegion, matched
     * by position.
     */
    private native VMSSDKResponse<List<VMSSDKDevice>> getDeviceInRegionNative(String regionId, ArrayList<Integer> projectDevIdList, long contextPtr);
    private native int reqGetDeviceInRegionNative(String regionId, ArrayList<Integer> projectDevIdList, VMSReqListener<List<VMSSDKDevice>> listener, long contextPtr);
    private native VMSSDKResponse<VMSSDKDeviceInfo> getDeviceDetailsNative(String devId, long contextPtr);
    private native int reqGetDeviceDetailsNative(String devId, VMSReqListener<VMSSDKDeviceInfo> listener, long contextPtr);
    private native VMSSDKResponse<Void> modifyDeviceDetailsNative(String devId, String nickname, long contextPtr);
    private native int reqModifyDeviceDetailsNative(String devId, String nickname, VMSReqListener<Void> listener, long contextPtr);
    private native VMSSDKResponse<List<VMSSDKStorageList>> getStorageByIdNative(ArrayList<Long> devIdList, long contextPtr);
    private native int reqGetStorageByIdNative(ArrayList<Long> devIdList, VMSReqListener<List<VMSSDKStorageList>> listener, long contextPtr);
    private native VMSSDKResponse<Void> syncDevInfoNative(String devId, long contextPtr);
    private native int reqSyncDevInfoNative(String devId, VMSReqListener<Void> listener, long contextPtr);
    private native VMSSDKResponse<Integer> syncDevInfoStatusNative(long contextPtr);
    private native int reqSyncDevInfoStatusNative(VMSReqListener<Integer> listener, long contextPtr);
    private native VMSSDKResponse<VMSDeviceModuleSpec> getModuleSpecNative(String devId, String chanId, long contextPtr);
    private native int reqGetModuleSpecNative(VMSReqListener<VMSDeviceModuleSpec> listener, String devId, String chanId, long contextPtr);
    private native VMSSDKResponse<VMSAudioCapability> getAudioCapabilityNative(String devId, String chanId, boolean input, boolean output, long contextPtr);
    private native int reqGetAudioCapabilityNative(VMSReqListener<VMSAudioCapability> listener, String devId, String chanId, boolean input, boolean output, long contextPtr);
    /**
     * Returns a VMSSDKPlayer built on the native side. type receives only 0 or 1, from the two
     * factory methods.
     */
    private native VMSSDKPlayer createPlayerNative(VMSSDKDevice vmssdkDevice, int type, long contextPtr);
    private native VMSSDKResponse<List<VMSSDKSearchVideoResult>> searchVideoNative(String devId, String chanId, long startTime, int page, int pageSize, long contextPtr);
    private native int reqSearchVideoNative(VMSReqListener<List<VMSSDKSearchVideoResult>> listener, String devId, String chanId, long startTime, int page, int pageSize, long contextPtr);
    private native VMSSDKResponse<List<VMSSDKSearchYearResult>> searchYearNative(String devId, String chanId, int year, int month, long contextPtr);
    private native int reqSearchYearNative(VMSReqListener<List<VMSSDKSearchYearResult>> listener, String devId, String chanId, int year, int month, long contextPtr);
    /**
     * degree receives the public step argument, and direction and speed are passed through
     * unchanged.
     */
    private native VMSSDKResponse<Void> motorMoveNative(int direction, int speed, int degree, String devId, long contextPtr);
    private native int reqMotorMoveNative(VMSReqListener<Void> listener,int direction, int speed, int degree, String devId, long contextPtr);
    private native VMSSDKResponse<Void> motorStopNative(String devId, long contextPtr);
    private native int reqMotorStopNative(VMSReqListener<Void> listener, String devId, long contextPtr);
    private native VMSSDKResponse<Void> motorMoveStepNative(int step, String devId, String chanId, long contextPtr);
    private native int reqMotorMoveStepNative(int step, String devId, String chanId, VMSReqListener<Void> listener, long contextPtr);
    private native int reqGetAllPresetsNative(VMSReqListener<List<VMSSDKPreset>> listener, String devId, String chanId, int type, long contextPtr);
    /**
     * presetName and preset_index follow type here, while the public wrapper lists the listener
     * before them.
     */
    private native int reqOperatePresetNative(VMSReqListener<List<VMSSDKPreset>> listener, String devId, String chanId, String presetId, int type, String presetName, int preset_index, long contextPtr);
    private native int setCurrentEnterpriseIDNative(String enterpriseId, long contextPtr);
    private native VMSSDKResponse<List<VMSSDKEnterprise>> getEnterpriseListNative(long contextPtr);
    private native int reqGetEnterpriseListNative(VMSReqListener<List<VMSSDKEnterprise>> listener, long contextPtr);
    private native VMSSDKResponse<VMSSDKProject> addProjectNative(String parentProjectId, String projectName, long contextPtr);
    private native int reqAddProjectNative(String parentProjectId, String projectName, VMSReqListener<VMSSDKProject> listener, long contextPtr);
    private native int reqAddRoleForProjectNative(String projectId, String accountId, String roleId, VMSReqListener<Integer> listener, long contextPtr);
    private native VMSSDKResponse<Integer> addRoleForProjectNative(String projectId, String accountId, String roleId, long contextPtr);
    private native VMSSDKResponse<Void> createAccountNative(String userName, String password, ArrayList<Integer> projectList, long contextPtr);
    private native int reqCreateAccountNative(String userName, String password, ArrayList<Integer> projectList, VMSReqListener<Void> listener, long contextPtr);
    private native VMSSDKResponse<Integer> getFlipTypeNative(String devId, String chanId, long contextPtr);
    private native int reqGetFlipTypeNative(String devId, String chanId, VMSReqListener<Integer> listener, long contextPtr);
    private native VMSSDKResponse<Void> setFlipTypeNative(int flipType, String devId, String chanId, long contextPtr);
    private native int reqSetFlipTypeNative(int flipType, String devId, String chanId, VMSReqListener<Void> listener, long contextPtr);
    private native int reqDevGetAudioConfigVolumeNative(String deviceID, boolean input, boolean output, VMSReqListener<VMSSDKAudioConfig> listener, long contextPtr);
    private native VMSSDKResponse<VMSSDKAudioConfig> devGetAudioConfigVolumeNative(String deviceID, boolean input, boolean output, long contextPtr);
    private native int reqDevSetMicrophoneVolumeNative(String deviceID, int microphoneVolume, VMSReqListener<Void> listener, long contextPtr);
    private native VMSSDKResponse<Void> devSetMicrophoneVolumeNative(String deviceID, int microphoneVolume, long contextPtr);
    private native int reqDevSetSpeakerVolumeNative(String deviceID, int speakerVolume, VMSReqListener<Void> listener, long contextPtr);
    private native VMSSDKResponse<Void> devSetSpeakerVolumeNative(String deviceID, int speakerVolume, long contextPtr);
    private native int reqSetTokenToCommNative(String deviceID, String token, VMSReqListener<Void> listener, long contextPtr);
    private native int reqGetDeviceIDByQRCodeNative(String hwID, String VIDPID, VMSReqListener<String> listener , long contextPtr);
    private native VMSSDKResponse<String> getDeviceIDByQRCodeNative(String hwID, String VIDPID, long contextPtr);
    private native VMSSDKResponse<Void> formatSDNative(String devID,String chanID, int format_all, String diskIDs, long contextPtr);
    private native int reqFormatSDNative(String devID,String chanID, int format_all, String diskIDs, VMSReqListener<Void> listener, long contextPtr);
    /**
     * reqType receives 0 from reqStartDoManualAlarm and 1 from reqStopDoManualAlarm; no other
     * values are sent from this class.
     */
    private native int reqDoManualAlarmNative(String deviceID,
                                              String channelID,
                                              int reqType,
                                              VMSReqListener<Integer> listener,
                                              long contextPtr);
    private native VMSSDKResponse<VMSSDKSmartDetectSetting> getInstrusionDetectionSettingNative(
            String deviceId,
            String channelId,
            VMSSDKSmartMsgPushCapability pushCapability,
            VMSSDKLinkageCapability linkageCapability,
            int isChannelLevel,
            long contextPtr);
    private native int reqGetInstrusionDetectionSettingNative(
            String deviceId,
            String channelId,
            VMSSDKSmartMsgPushCapability pushCapability,
            VMSSDKLinkageCapability linkageCapability,
            int isChannelLevel,
            VMSReqListener<VMSSDKSmartDetectSetting> listener,
            long contextPtr);
    private native int reqSetInstrusionDetectionSwitchNative(
            int isEnable,
            String deviceId,
            String channelId,
            VMSReqListener<Void> listener,
            long contextPtr);
    private native int reqSetInstrusionDetectionAlarmTypeNative(
            String deviceId,
            String channelId,
            int isSupportLED,
            int isSupportLight,
            int isSupportVoice,
            int isSupportMessagePicture,
            VMSReqListener<Void> listener,
            long contextPtr);
    /**
     * size carries regionInfos' element count as computed by the wrapper, and the three flag-like
     * ints arrive already reduced to 1 or 0.
     */
    private native int reqSetInstrusionDetectionRegionInfosNative(
            String deviceId,
            String channelId,
            int put_arr_rule_info,
            VMSDeviceModuleSpec spec,
            int sensitivity,
            int minPixel,
            int maxPixel,
            int size,
            List<VMSSDKSmartDetectRegionInfo> regionInfos,
            VMSReqListener<Void> listener,
            long contextPtr);
    /**
     * scheduleSize-style count first, then the list. The wrapper fills it from the same list's
     * size().
     */
    private native int reqSetInstrusionDetectionAlarmingScheduleNative(int size,
                                                                       List<VMSSDKRecordPlan> arrSchedule,
                                                                       String deviceId,
                                                                       String channelId,
                                                                       VMSReqListener<Void> listener,
                                                                       long contextPtr);
    private native int reqGetSmartMsgPushCapabilityNative(
            String deviceId, String channelId,
            VMSReqListener<VMSSDKSmartMsgPushCapability> listener,
            long contextPtr);
    /**
     * isA, isB and isC arrive as 1 or 0, converted by both linkage wrappers.
     */
    private native int reqGetLinkageCapabilityNative(String deviceId, String channelId, int isA, int isB,
            int isC, VMSReqListener<VMSSDKLinkageCapability> listener,
            long contextPtr);
    private native VMSSDKResponse<VMSSDKSmartMsgPushCapability> getSmartMsgPushCapabilityNative(
            String deviceId,
            String channelId,
            long contextPtr);
    private native VMSSDKResponse<VMSSDKLinkageCapability> getLinkageCapabilityNative(
            String deviceId, String channelId,
            int isA, int isB,int isC,
            long contextPtr);
    private native int reqGetLineCrossingDetectionSettingNative(int isChannel,
                                                                VMSSDKSmartMsgPushCapability pushCap,
                                                                VMSSDKLinkageCapability linkageCap,
                                                                String deviceId,
                                                                String channelId,
                                                                VMSReqListener<VMSSDKLineCrossingDetectSetting> listener,
                                                                long contextPtr
    );
    private native  VMSSDKResponse<VMSSDKLineCrossingDetectSetting> getLineCrossingDetectionSettingNative(int isChannel,
                                                           VMSSDKSmartMsgPushCapability pushCap,
                                                           VMSSDKLinkageCapability linkageCap,
                                                           String deviceId,
                                                           String channelId,
                                                           long contextPtr
    );
    private native int reqSetLineCrossingDetectionSwitchNative(int enable,
                                                               String deviceId,
                                                               String channelId,
                                                               VMSReqListener<Void> listener,
                                                               long contextPtr
    );
    private native int reqSetLineCrossingDetectionAlarmTypeNative(int supportLed,
                                                                  int supportLight,
                                                                  int supportVoice,
                                                                  int supportMessagePicture,
                                                                  String deviceId,
                                                                  String channelId,
                                                                  VMSReqListener<Void> listener,
                                                                  long contextPtr
    );
    /**
     * regionsSize is filled from regionsList.size() by the wrapper, so the two always agree when
     * sent.
     */
    private native int reqSetLineCrossingDetectionRegionInfosNative(int putEnableInfo,
                                                                    VMSDeviceModuleSpec spec,
                                                                    int sensitivity,
                                                                    int minPixel,
                                                                    int maxPixel,
                                                                    int regionsSize,
                                                                    List<VMSSDKLineCrossingRegionInfo> regionsList,
                                                                    String deviceId,
                                                                    String channelId,
                                                                    VMSReqListener<Void> listener,
                                                                    long contextPtr
    );
    /**
     * scheduleSize is likewise taken from recordPlansList.size() in the wrapper.
     */
    private native int reqSetLineCrossingDetectionAlarmingScheduleNative(int scheduleSize,
                                                                         List<VMSSDKRecordPlan> recordPlansList,
                                                                         String deviceId,
                                                                         String channelId,
                                                                         VMSReqListener<Void> listener,
                                                                         long contextPtr);
    /**
     * isChannelLevel is a boolean in these storage natives, while the detection natives take an
     * int, so the two groups need different wrapper handling.
     */
    private native int reqGetSDInfoNative(String deviceId, String channelId, boolean isChannelLevel, VMSReqListener<ArrayList<DeviceStorageInfo>> listener, long contextPtr);
    private native VMSSDKResponse<ArrayList<DeviceStorageInfo>> getSDInfoNative(String deviceId, String channelId, boolean isChannelLevel, long contextPtr);
    private native int reqSetStorageLoopNative(boolean isLoop, String deviceId, String channelId, boolean isChannelLevel, VMSReqListener<Void> listener, long contextPtr);
    private native VMSSDKResponse<Void> setStorageLoopNative(boolean isLoop, String deviceId, String channelId, boolean isChannelLevel, long contextPtr);
    private native int reqGetStorageLoopNative(String deviceId, String channelId, boolean isChannelLevel, VMSReqListener<Integer> listener, long contextPtr);
    private native VMSSDKResponse<Integer> getStorageLoopNative(String deviceId, String channelId, boolean isChannelLevel, long contextPtr);

}
