/*
 * Holds only public static final constants, grouped into nested static classes by the kind of
 * value they describe: error codes, player and recording states, playback options, device and
 * download types, and alarm event types. There are no methods and no changing state. Every int and
 * String here is a compile-time constant, so Java copies its value into the code that uses it, and
 * changing a value means recompiling those callers too. Many groups reuse the same small numbers,
 * so a value only has meaning together with its group; for example 0 is TYPE_IPC, ROOT_ACCOUNT,
 * QUALITY_FLUENCY and IPCMP_STATUS_INVALID at once.
 */
package com.jaltatia.vmscloudsdk;

/**
 * Constants shared across the SDK
 */
public class VMSSDKCommon {
    /**
     * TYPE_IPC and TYPE_NVR carry the same numbers as DevType.IPC_DEV_TYPE_IPC and
     * IPC_DEV_TYPE_NVR, but this pair has no member for "no type", which DevType gives as -1.
     */
    public static final int TYPE_IPC = 0;
    public static final int TYPE_NVR = 1;

    /**
     * Group name kept as a String constant; it is interned, yet any value built at run time must
     * still be compared with equals rather than ==.
     */
    public static final String IPC_DEV_ROOT_GROUP = "root";

    /**
     * Default login user name, paired with the default HTTP port below; 80 is the standard port
     * for HTTP.
     */
    public static final String IPC_DEV_DEFAULT_LOGIN_USR = "admin";
    public static final int IPC_DEV_DEFAULT_HTTP_PORT = 80;

    /**
     * Preview is 0 and playback is 1 here, while PlayMode uses 1 and 2 for the same words and
     * keeps 0 for TPPLAYER_PARAM_PLAYMODE_NONE, so the two groups are not interchangeable.
     */
    public static final int TYPE_PREVIEW = 0;
    public static final int TYPE_PLAYBACK = 1;

    /**
     * Error codes
     */
    public static class ErrorCode {
        /**
         * Success is 0 and every failure code below is negative, so a test of result < 0 catches
         * any of them.
         */
        public static final int IPC_EC_OK = 0;
        public static final int IPC_EC_GENERAL                  = -1;
        public static final int IPC_EC_TIMEOUT                  = -2;
        public static final int IPC_EC_NET_ERROR                = -3;
        public static final int IPC_EC_NOT_IMPLEMENTED          = -4;
        public static final int IPC_EC_NOT_SUPPORTED            = -5;
        public static final int IPC_EC_DEV_NOT_FOUND            = -6;
        public static final int IPC_EC_PERMISSION               = -7;
        /**
         * The failure codes cover -1 through -14 with each number used once, though -14, -9 and -8
         * are declared out of numeric order; look codes up by name, not by their position in the
         * list.
         */
        public static final int IPC_EC_INSUFFICIENT_SPACE       = -14;
        public static final int IPC_EC_CANCELED                 = -9;
        public static final int IPC_EC_REJECTED                 = -8;
        public static final int IPC_EC_RVAL                     = -10;

        public static final int IPC_EC_AGAIN                    = -11;
        public static final int IPC_EC_EXIT                     = -12;
        public static final int IPC_EC_CERTIFICATE_INVALID      = -13;
    }


    /**
     * Request account type level
     */
    public static class AccountType {
        /**
         * Root is 0 and child is 1; this group defines no invalid value.
         */
        public static final int ROOT_ACCOUNT = 0;
        public static final int CHILD_ACCOUNT = 1;
    }


    /**
     * Recording status
     */
    public static class RecordStatus {
        /**
         * Only two recording states are defined, idle at 0 and recording at 1, so any other value
         * matches neither.
         */
        public static final int TPPLAYER_STATUS_RECORD_IDLE = 0;
        public static final int TPPLAYER_STATUS_RECORDING = 1;
    }


    /**
     * Playback speed rate
     */
    public static class PlaybackSpeedRate {
        /**
         * Each value equals the last number in its constant's name and is a power of two from 1 to
         * 16; for example PLAYBACK_SPEED_1_8_RATE is 8.
         */
        public static final int PLAYBACK_SPEED_1_1_RATE = 1;
        public static final int PLAYBACK_SPEED_1_2_RATE = 2;
        public static final int PLAYBACK_SPEED_1_4_RATE = 4;
        public static final int PLAYBACK_SPEED_1_8_RATE = 8;
        public static final int PLAYBACK_SPEED_1_16_RATE = 16;
    }


    /**
     * Picture quality
     */
    public static class Quality {
        /**
         * Invalid quality is -1, so every valid quality is zero or greater: fluency is 0 and clear
         * is 1.
         */
        public static final int QUALITY_INVALID = -1;
        public static final int QUALITY_FLUENCY = 0;
        public static final int QUALITY_CLEAR = 1;
    }


    /**
     * Talk duplex mode
     */
    public static class TalkMode {
        /**
         * Half duplex is 0 and full duplex is 2; 1 is not defined here, so a mode of 1 matches
         * neither constant.
         */
        public static final int TPPLAYER_TALK_HALF_DUPLEX = 0;
        public static final int TPPLAYER_TALK_FULL_DUPLEX = 2;
    }


    /**
     * Playback event type
     */
    public static class PlayBackType {
        /**
         * Event types start at 1, so 0 matches no playback event type in this group.
         */
        public static final int TPPLAYER_PLAYBACK_EVENT_TIMING = 1;
        public static final int TPPLAYER_PLAYBACK_EVENT_MOTION = 2;
    }


    /**
     * Get device list type
     */
    public static class ListType {
        /**
         * The list types run from 0 to 4, with IPC_DEV_LIST_TYPE_ALL last, and
         * IPC_DEV_LIST_TYPE_INVALID is -1, outside that range.
         */
        public static final int IPC_DEV_LIST_TYPE_REMOTE    = 0;
        public static final int IPC_DEV_LIST_TYPE_LOCAL     = 1;
        public static final int IPC_DEV_LIST_TYPE_DIRECT    = 2;
        public static final int IPC_DEV_LIST_TYPE_ONBOARD   = 3;
        public static final int IPC_DEV_LIST_TYPE_ALL       = 4;
        public static final int IPC_DEV_LIST_TYPE_INVALID   = -1;
    }


    /**
     * Media player status type
     */
    public static class MPStatus {
        /**
         * Unlike Quality and DevState, this group marks the invalid status with 0 rather than -1;
         * the other states run from 1 to 7.
         */
        public static final int IPCMP_STATUS_INVALID = 0;
        public static final int IPCMP_STATUS_LOADING = 1;
        public static final int IPCMP_STATUS_PLAYING = 2;
        public static final int IPCMP_STATUS_PAUSED = 3;
        public static final int IPCMP_STATUS_TO_STOP = 4;
        public static final int IPCMP_STATUS_NO_STREAM = 5;
        public static final int IPCMP_STATUS_FAILURE = 6;
        public static final int IPCMP_STATUS_STOPPED = 7;
    }


    /**
     * Playback failure error code type
     */
    public static class PlayError {
        /**
         * TPPLAYER_PLAY_OK is 0 and the remaining codes run from 1 to 30 without gaps; 1 is
         * TPPLAYER_PLAY_FINISHED, a normal end, so a non-zero code does not always mean an error.
         */
        public static final int TPPLAYER_PLAY_OK = 0;
        /**
         * * Playback finished */
        public static final int TPPLAYER_PLAY_FINISHED = 1;
        /**
         * * Playback timeout */
        public static final int TPPLAYER_PLAY_TIME_OUT = 2;
        /**
         * * Authentication failed */
        public static final int TPPLAYER_PLAY_AUTH_FAILED = 3;
        /**
         * * Media format not supported */
        public static final int TPPLAYER_PLAY_UNSUPPORT_FORMAT = 4;
        /**
         * * Request failure, need to retry later */
        public static final int TPPLAYER_PLAY_TOO_MANY_REQUESTS = 5;
        /**
         * * Streaming server error */
        public static final int TPPLAYER_PLAY_SERVICE_UNAVAILABLE = 6;
        /**
         * * Number of terminals authenticated by the same account exceeds the limit */
        public static final int TPPLAYER_PLAY_TOO_MANY_CLIENT = 7;
        /**
         * * Insufficient bandwidth */
        public static final int TPPLAYER_PLAY_INSUFFICIENT_BANDWIDTH = 8;
        /**
         * * Storage error */
        public static final int TPPLAYER_PLAY_STORAGE_ERRORS = 9;
        /**
         * * Playing time range exceeds */
        public static final int TPPLAYER_PLAY_RANGE_EXCEEDED = 10;
        /**
         * * Storage error */
        public static final int TPPLAYER_PLAY_SEARCHVIDEO_STORAGEERROR = 11;
        /**
         * *  Device offline */
        public static final int TPPLAYER_PLAY_DEVICE_OFFLINE = 12;
        /**
         * * Device not bound */
        public static final int TPPLAYER_PLAY_DEVICE_UNBIND = 13;
        /**
         * * Network not connected */
        public static final int TPPLAYER_PLAY_NO_INTERNET_CONNECTION = 14;
        /**
         * * Time exceeded */
        public static final int TPPLAYER_PLAY_OVER_TIME_LIMIT = 15;
        /**
         * * System locked */
        public static final int TPPLAYER_PLAY_SYSLOCKED = 16;
        /**
         * * Invalid channel */
        public static final int TPPLAYER_PLAY_INVALID_CHANNEL = 17;
        /**
         *  * The current video encoding format does not support playback */
        public static final int TPPLAYER_PLAY_UNSUPPORT_VIDEO_CODEC_TYPE = 18;
        /**
         *  * parameter error */
        public static final int TPPLAYER_PLAY_PARAMETER_ERROR = 19;
        /**
         *  * Frequent calls */
        public static final int TPPLAYER_PLAY_FREQUENT_REQUEST = 20;
        /**
         *  * server internal error */
        public static final int TPPLAYER_PLAY_SERVER_INTERNAL_ERROR = 21;
        /**
         *  * server refuse accept */
        public static final int TPPLAYER_PLAY_SERVER_PERMISSION_DENIED = 22;
        /**
         *  * time out of request */
        public static final int TPPLAYER_PLAY_REQUEST_TIMEOUT = 23;
        /**
         * *  Insufficient device permissions*/
        public static final int TPPLAYER_PLAY_DEVICE_PERMISSION_DENIED = 24;
        /**
         * * The token expired
         */
        public static final int TPPLAYER_PLAY_TOKEN_EXPIRED = 25;
        /**
         * * Unregistered device
         */
        public static final int TPPLAYER_PLAY_DEVICE_ID_NOT_EXIST = 26;

        /**
        * * share link expired
        */
        public static final int TPPLAYER_PLAY_SHARE_EXPIRED = 27;
        /**
         * * device exception
         */
        public static final int TPPLAYER_PLAY_DEIVCE_EXCEPTION = 28;
        /**
         * * play session has reach max size
         */
        public static final int TPPLAYER_PLAY_SESSION_UNAVAILABLE = 29;
        /**
         * * Playback abnormal; video cannot be played properly
         */
        public static final int TPPLAYER_PLAY_ERROR = 30;

    }
    /**
     * Recording result codes: 0 is success, and 1 through 6 each name one distinct outcome, with
     * no gaps.
     */
    public static class RecordError {
        public static final int TPPLAYER_RECORD_OK = 0;
        public static final int TPPLAYER_RECORD_TOO_SHORT = 1;
        public static final int TPPLAYER_RECORD_FULL_DISK = 2;
        public static final int TPPLAYER_RECORD_END_WITH_FULL_DISK = 3;
        public static final int TPPLAYER_RECORD_UNSUPPORT_FORMAT = 4;
        public static final int TPPLAYER_RECORD_IO_ERROR = 5;
        /**
         * * Abnormal, no permission or insufficient user memory during recording
         */
        public static final int TPPLAYER_RECORD_ERROR = 6;
    }

    /**
     * List of download status types
     */
    public static class DownloadStatus {
        /**
         * Initial state
         */
        public static final int IPC_DOWNLOAD_STATUS_INITED = 0;
        /**
         * Waiting to download
         */
        public static final int IPC_DOWNLOAD_STATUS_QUEUED = 1;
        /**
         * Downloading
         */
        public static final int IPC_DOWNLOAD_STATUS_RUNNING = 2;
        /**
         * The task is being terminated
         */
        public static final int IPC_DOWNLOAD_STATUS_STOPPING = 3;
        /**
         * The task has been terminated
         */
        public static final int IPC_DOWNLOAD_STATUS_STOPPED = 4;
        /**
         * Download completed
         */
        public static final int IPC_DOWNLOAD_STATUS_COMPLETED = 5;
        /**
         * Download failed
         */
        public static final int IPC_DOWNLOAD_STATUS_FAILED = 6;
        /**
         * Download has been deleted
         */
        public static final int IPC_DOWNLOAD_STATUS_REMOVED = 7;
    }


    /**
     * Download type list
     */
    public static class MediaType {
        /**
         * video Recording
         */
        public static final int IPC_DOWNLOADER_MEDIA_TYPE_VIDEO = 0;
        /**
         * message image
         */
        public static final int IPC_DOWNLOADER_MEDIA_TYPE_MESSAGE_IMAGE = 1;
        /**
         * Photograph or downloaded images
         */
        public static final int IPC_DOWNLOADER_MEDIA_TYPE_NORMAL_IMAGE = 2;
        /**
         * Frame
         */
        public static final int IPC_DOWNLOADER_MEDIA_TYPE_FRAME = 3;

    }


    /**
     * Tour type
     */
    public static class TourType {
        /**
         * Tour types run from 0 to 2, and 0 means the type is undefined.
         */
        public static final int IPC_TOUR_TYPE_UNDEFINE      = 0;
        public static final int IPC_TOUR_TYPE_SCAN_TOUR     = 1;
        public static final int IPC_TOUR_TYPE_MULTI_ARMING  = 2;
    }


    /**
     * Device switch type
     */
    public static class DevSetSwitchType {
        /**
         * Switch kinds run from 0 to 2, one per switch; this group has no invalid marker.
         */
        public static final int IPC_DEV_SWITCH_LED = 0;
        public static final int IPC_DEV_SWITCH_TRACE_TARGET = 1;
        public static final int IPC_DEV_SWITCH_STORAGE_LOOP = 2;
    }


    /**
     * Recovery Configuration Method
     */
    public static class DevConfigRecoveryMode {
        /**
         * Recovery modes run from 0 to 3, one per kind of configuration that can be restored.
         */
        public static final int IPC_DEV_CONFIG_RECOVERY_VIDEO = 0;
        public static final int IPC_DEV_CONFIG_RECOVERY_IMAGE = 1;
        public static final int IPC_DEV_CONFIG_RECOVERY_OSD   = 2;
        public static final int IPC_DEV_CONFIG_RECOVERY_ROI   = 3;
    }


    /**
     * Device media resource usage type
     */
    public static class MsgResourceType {
        /**
         * Resource types start at 1, with image before video, so 0 names no resource type.
         */
        public static final int IPC_MESSAGE_RESOURCE_TYPE_IMAGE = 1;
        public static final int IPC_MESSAGE_RESOURCE_TYPE_VIDEO = 2;
    }


    /**
     * Player flip type
     */
    public static class PlayerFlipType {
        /**
         * Flip types run from 0 to 3 and FLIP_OFF is the last one at 3, so 0 means a left-right
         * flip, not no flip.
         */
        public static final int FLIP_LEFT_AND_RIGHT = 0;
        public static final int FLIP_UP_AND_DOWN = 1;
        public static final int FLIP_CENTER = 2;
        public static final int FLIP_OFF = 3;
    }


    /**
     * Video decoding method
     */
    public static class PlayerDecodeMode {
        /**
         * Hardware-prior decoding is 0, the first value, and software-only is 1.
         */
        public static final int TPPLAYER_DECODE_MODE_HARDWARE_PRIOR = 0;
        public static final int TPPLAYER_DECODE_MODE_SOFTWARE_ONLY = 1;
    }


    /**
     * Device status type
     */
    public static class DevState {
        /**
         * Offline is 0 and online is 1, so a state can be treated as a flag only after ruling out
         * IPC_DEV_STATE_INVALID at -1.
         */
        public static final int IPC_DEV_STATE_INVALID = -1;
        public static final int IPC_DEV_STATE_OFFLINE = 0;
        public static final int IPC_DEV_STATE_ONLINE = 1;
    }


    /**
     * Device type
     */
    public static class DevType {
        /**
         * Uses the same numbering as TYPE_IPC and TYPE_NVR at the top of the class, plus
         * IPC_DEV_TYPE_NONE at -1.
         */
        public static final int IPC_DEV_TYPE_NONE = -1;
        public static final int IPC_DEV_TYPE_IPC = 0;
        public static final int IPC_DEV_TYPE_NVR = 1;
    }

    /**
     * Player mode
     */
    public static class PlayMode {
        /**
         * 0 means no mode, and preview, playback and download follow as 1, 2 and 3.
         */
        public static final int TPPLAYER_PARAM_PLAYMODE_NONE = 0;
        public static final int TPPLAYER_PARAM_PLAYMODE_PREVIEW = 1;
        public static final int TPPLAYER_PARAM_PLAYMODE_PLAYBACK = 2;
        public static final int TPPLAYER_PARAM_PLAYMODE_DOWNLOAD = 3;
    }

    /**
     * Device media file format
     */
    public static class Format {
        /**
         * 0 is undetermined and 1 to 3 name formats; TPPLAYER_FORMAT_WITH_BACKUP is 8, not 4, so
         * the values do not form one continuous range.
         */
        public static final int TPPLAYER_FORMAT_UNDET = 0;
        public static final int TPPLAYER_FORMAT_MPEGTS = 1;
        public static final int TPPLAYER_FORMAT_MP4 = 2;
        public static final int TPPLAYER_FORMAT_ES = 3;
        public static final int TPPLAYER_FORMAT_WITH_BACKUP = 8;
    }

    /**
     * Device Alarm Type
     */
    public static class DetectType {
        // move detect
        public static final int TPW_IPC_MSG_PUSH_EVENT_TYPE_MD   =   0;
        public static final int TPW_IPC_MSG_PUSH_EVENT_TYPE_OD   =   1;
        public static final int TPW_IPC_MSG_PUSH_EVENT_TYPE_ID   =   2;
        // people presence detection
        public static final int TPW_IPC_MSG_PUSH_EVENT_TYPE_PPD  =   3;
        public static final int TPW_IPC_MSG_PUSH_EVENT_TYPE_LCD  =   4;
        public static final int TPW_IPC_MSG_PUSH_EVENT_TYPE_ER   =   5;
        public static final int TPW_IPC_MSG_PUSH_EVENT_TYPE_LR   =   6;
        public static final int TPW_IPC_MSG_PUSH_EVENT_TYPE_WD   =   7;
        public static final int TPW_IPC_MSG_PUSH_EVENT_TYPE_PG   =   8;
        public static final int TPW_IPC_MSG_PUSH_EVENT_TYPE_FM   =   9;
        public static final int TPW_IPC_MSG_PUSH_EVENT_TYPE_PD   =   10;
        public static final int TPW_IPC_MSG_PUSH_EVENT_TYPE_TL   =   11;
        public static final int TPW_IPC_MSG_PUSH_EVENT_TYPE_TT   =   12;
        public static final int TPW_IPC_MSG_PUSH_EVENT_TYPE_TLT  =   13;
        public static final int TPW_IPC_MSG_PUSH_EVENT_TYPE_WFD  =   14;
        public static final int TPW_IPC_MSG_PUSH_EVENT_TYPE_SC   =   15;
        public static final int TPW_IPC_MSG_PUSH_EVENT_TYPE_AE   =   16;
        public static final int TPW_IPC_MSG_PUSH_EVENT_TYPE_FD   =   17;
        public static final int TPW_IPC_MSG_PUSH_EVENT_TYPE_CD   =   18;
        public static final int TPW_IPC_MSG_PUSH_EVENT_TYPE_CRY  =  19;
        /**
         * The event types above run from 0 to 19 without gaps, each used once, so -1 lies outside
         * them and marks a value that is not a known event.
         */
        public static final int TPW_IPC_MSG_PUSH_EVENT_TYPE_INVALID = -1;
    }
}
