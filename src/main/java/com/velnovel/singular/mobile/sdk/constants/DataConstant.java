/*
 * Defines the string keys and small int flags passed between the service and the SDK: file fields,
 * paging, history, sharing and record fields. Several keys share one string. FILE_CTEATE_TIME,
 * DATA_CREATE_TIME and HISTORY_CREATE_TIME are all "createTime", and DATA_END_TIME and
 * QUERY_END_TIME are both "endTime". Put into one map, these collide, and the last value written
 * wins.
 */
package com.velnovel.singular.mobile.sdk.constants;

/**
 * Service和SDK传递数据的相关常量
 */
public class DataConstant {
    public static final String FILE_PATH = "filePath";
    public static final String FILE_NAME = "fileName";
    public static final String DEVICE_TYPE = "deviceType";
    /**
     * 传递TAG的key
     */
    public static final String DEVICE_TAG = "tag";
    /**
     * 传递设备ID的key
     */
    public static final String DEVICE_ID = "deviceId";
    public static final String FILE_TYPE = "fileType";
    public static final String FILE_STATUS = "fileStatus";
    public static final String FILE_FILE = "anyFileName";
    public static final String FILE_SIZE = "fileSize";
    /**
     * Same string as DATA_CREATE_TIME and HISTORY_CREATE_TIME.
     */
    public static final String FILE_CTEATE_TIME = "createTime";
    /**
     * These int flags are 1 and 0, while BaseConstant's version markers hold the same digits as
     * Strings, so an int never equals them.
     */
    public static final int DATA_UPLOAD = 1;
    public static final int DATA_UN_UPLOAD = 0;
    public static final String FILE_URL = "url";
    public static final String HTTP_CODE = "httpCode";
    /**
     * 分享的文件类型
     */
    public static final String SHARE_IMAGE = "image/*";
    public static final String SHARE_PDF = "application/pdf";
    /**
     * The file type codes are 1, 2, 3 and 5; no constant here takes 4.
     */
    public static final int FILE_TYPE_PHOTO = 1;
    public static final int FILE_TYPE_RAW_DATA = 2;
    public static final int FILE_TYPE_INBOX = 3;
    public static final int FILE_TYPE_ZIP = 5;
    public static final String DATA_COUNT = "count";
    public static final String DATA_START_TIME = "measuredStartTime";
    public static final String DATA_CREATE_TIME = "createTime";
    public static final String DATA_MODIFY_TIME = "modifiedDateTime";
    public static final String PAGE_INDEX = "pageIndex";
    public static final String PAGE_SIZE = "pageSize";
    /**
     * 删除状态
     */
    public static final int IS_NOR = 0;
    public static final int IS_DEL = 1;
    public static final String MEASUREMENT_ID = "measureId";
    public static final String DATA_TIMESTAMP = "timestamp";
    public static final String HISTORY_CREATE_TIME = "createTime";
    public static final String HISTORY_IS_DELETE = "isDel";
    public static final String HISTORY_ID = "id";
    public static final String DATA_DURATION = "duration";
    /**
     * Same string as HistoryConstant.CAPABILITIES, and CREATOR_ID matches
     * HistoryConstant.CREATEID.
     */
    public static final String CAPABILITIES = "measureAbility";
    public static final String CREATOR_ID = "createrId";
    public static final String SOURCE_USER_ID = "sourceUserId";
    public static final String TARGET_USER_ID = "targetUserId";
    public static final String IS_PUBLIC = "isPublic";
    public static final String TARGET_FILE_NAME = "targetFileName";
    public static final String NOTE_ID = "noteId";
    public static final String NEW_NOTE_FLAG = "flag";
    /**
     * 传递IMEI的key
     */
    public static final String FILE_FOR_IMEI = "imei";
    public static final String DATA_END_TIME = "endTime";
    public static final String FILE_FOR_ACCOUNT = "account";
    public static final String FILE_INFO = "fileInfo";
    public static final String QUERY_BEGIN_TIME = "beginTime";
    /**
     * Same "endTime" string as DATA_END_TIME and HistoryConstant.END_TIME.
     */
    public static final String QUERY_END_TIME = "endTime";
    /**
     * 文件是否公开
     */
    public static final int FILE_IS_PUBLIC = 1;
    public static final int FILE_NOT_PUBLIC = 0;
    public static final String FILE_VERSION = "fileVersion";
    public static final String FILE_ID = "fileId";
    public static final String RECORD_LOCATION = "location";
    public static final String RECORD_NOTE_CONTENT = "content";
    public static final String RECORD_MODE_SWITCH = "isNew";
    public static final String RECORD_HEIGHT = "height";
    public static final String RECORD_TEMPERATURE = "temperature";
    public static final String RECORD_WEIGHT = "weight";
    public static final String RECORD_REMARK = "remark";
    public static final String RECORD_MOOD = "mood";
}
