/*
 * Holds int codes of two kinds, told apart only by name and range. The first kind is result and
 * error codes: negative values for parameter problems, 200 for success, a run from 202 to 220, and
 * blocks at 300, 400, 500 and up. The second kind is REQUEST_ and action ids, mostly multiples of
 * 1000 grouped by their leading digits. All values are distinct, so one switch can branch over any
 * mix of them. A new constant must not reuse an existing value, or such a switch stops compiling.
 */
package com.velnovel.singular.mobile.sdk.constants;

/**
 * API service返回给SDK的错误码
 */
public class CodeConstant {

    /**
     * 参数缺失
     */
    public static final int PARAM_MISSING = -200;
    /**
     * 参数校验错误
     */
    public static final int PARAM_ERROR = -201;
    /**
     * 无响应
     */
    public static final int NO_RESPONSE = 202;
    /**
     * 请求成功
     */
    public static final int SUCCESS = 200;
    /**
     * 用户名密码错误
     */
    public static final int NAME_PWD_ERROR = 203;
    /**
     * 登录失败
     */
    public static final int LOGIN_FAILURE = 204;
    /**
     * 该账号已存在
     */
    public static final int ACCOUNT_EXIST = 205;
    /**
     * 该账号不存在
     */
    public static final int ACCOUNT_NOT_EXIST = 206;
    /**
     * 该账号没有激活
     */
    public static final int ACCOUNT_NOT_ACTIVATED = 207;
    /**
     * 该帐号已冻结
     */
    public static final int ACCOUNT_FROZEN = 208;
    /**
     * 该用户没有操作权限
     */
    public static final int ERROR_NO_PERMISSION = 209;
    /**
     * Fills the slot between ERROR_NO_PERMISSION (209) and ERROR_ID_NUMBER_EXIST (211) in the
     * consecutive 2xx result codes.
     */
    public static final int ERROR_PRINT_NUMBER = 210;

    /**
     * 序列号已存在
     */
    public static final int ERROR_ID_NUMBER_EXIST = 211;
    /**
     * Sits between ERROR_ID_NUMBER_EXIST (211) and ERROR_SHARE (213).
     */
    public static final int ERROR_LIMIT_NUMBER_NULL = 212;
    /**
     * 分享错误
     */
    public static final int ERROR_SHARE = 213;
    /**
     * 虚拟账号错误
     */
    public static final int ERROR_VIRTUAL_ACCOUNT = 214;

    /**
     * These four, together with ERROR_SHARE and ERROR_VIRTUAL_ACCOUNT, extend the run without gaps
     * from 213 to 218.
     */
    public static final int ERROR_SHARE_REQUEST = 215;
    public static final int ERROR_SHARE_RELATIONSHIPS = 216;

    public static final int ERROR_CANCEL_SHARE_REQUEST = 217;
    public static final int ERROR_REMOVE_SHARE_RELATIONSHIPS = 218;
    /**
     * Codes 219 and 220 end the consecutive run that starts at NO_RESPONSE (202); SUCCESS is 200,
     * and no code here takes 201 as a positive value.
     */
    public static final int INSUFFICIENT_AUTHORITY = 219;
    public static final int ERROR_BIND_EMAIL = 220;
    /**
     * 测量次数限制
     */
    public static final int ERROR_MEASUREMENT_LIMIT = 300;
    /**
     * The value 400 differs from the request ids 401000 to 408000; only the full int identifies a
     * code.
     */
    public static final int ERROR_LOGIN_USER = 400;
    /**
     * This is the only two-digit code, so it falls outside both the 2xx result run and the
     * thousand-step request ids.
     */
    public static final int NO_DATA = 20;
    /**
     * 未知错误
     */
    public static final int ERROR_UNKNOWN = 500;
    /**
     * 测量数据丢失
     */
    public static final int ERROR_MEASUREMENT_DATA_LOST = 501;
    /**
     * 分析错误
     */
    public static final int ERROR_ANALYSIS_DATA_FAILURE = 502;
    /**
     * POST发送文件失败的错误码
     */
    public static final int ERROR_POST_FILE_FAILURE = 101201;
    /**
     * 文件不存在
     */
    public static final int ERROR_FILE_NO_EXIST = 101221;
    /**
     * 下载文件
     */
    public static final int DOWNLOAD_FILE = 501000;
    /**
     * 下载历史记录
     */
    public static final int DOWNLOAD_HISTORY_RECORD = 502000;
    /**
     * These follow the 500 to 502 error block after a gap. ERROR_INBOX_SPACE and
     * ERROR_INBOX_ATTACHMENT_SIZE continue the pattern at 520 and 521.
     */
    public static final int ERROR_CACHE_FULL = 510;
    public static final int ERROR_HISTORY_FULL = 511;
    /**
     * 收件箱空间错误
     */
    public static final int ERROR_INBOX_SPACE = 520;
    /**
     * 收件箱附件大小限制
     */
    public static final int ERROR_INBOX_ATTACHMENT_SIZE = 521;
    /**
     * Continues DOWNLOAD_FILE (501000) and DOWNLOAD_HISTORY_RECORD (502000) in steps of 1000.
     */
    public static final int EDIT_LOCATION = 503000;

    /**
     * 查询备注列表
     */
    public static final int REQUEST_NOTE_LIST = 401000;
    /**
     * Along with the surrounding ids, this block runs from 401000 to 408000 in steps of 1000 with
     * no gaps.
     */
    public static final int ADD_NEW_NOTE = 402000;
    public static final int EDIT_NOTE = 403000;
    public static final int DELETE_NOTE = 404000;
    /**
     * 保存记录
     */
    public static final int SAVE_RECORD = 405000;
    /**
     * 删除测量结果的历史
     */
    public static final int DELETE_HISTORY = 406000;
    /**
     * 查询联系人列表
     */
    public static final int QUERY_CONTACT_LIST = 407000;
    /**
     * 查询检测历史的列表
     */
    public static final int QUERY_HISTORY_LIST = 408000;
    /**
     * Unlike the 401000 to 408000 block above it, this value is not a multiple of 1000.
     */
    public static final int QUERY_WEIGHT_HISTORY = 1201010;

    /**
     * 查询打印次数限制
     */
    public static final int REQUEST_PRINT_LIMIT_TIMES = 1111000;
    /**
     * One above REQUEST_PRINT_LIMIT_TIMES (1111000); this is the only pair of ids here that differ
     * by 1.
     */
    public static final int REQUEST_UPDATE_PRINT_TIMES = 1111001;
    /**
     * 检查用户是否存在
     */
    public static final int REQUEST_CHECK_ACCOUNT = 201000;
    /**
     * 注册
     */
    public static final int REQUEST_REGISTER = 202000;
    /**
     * 忘记密码
     */
    public static final int REQUEST_FORGET_PWD = 203000;
    /**
     * 用户登录
     */
    public static final int REQUEST_LOGIN = 204000;
    /**
     * 更新用户头像
     */
    public static final int REQUEST_UPDATE_ICON = 301000;
    /**
     * Declared out of numeric order. The 3xx-thousand block holds every value from 301000 to
     * 316000, with REQUEST_ALERT (313000) declared further down.
     */
    public static final int REQUEST_ADMIN = 312000;
    /**
     * 更新用户个人信息
     */
    public static final int REQUEST_SET_INFO = 302000;
    /**
     * 修改用户密码
     */
    public static final int REQUEST_CHANGE_PWD = 303000;
    /**
     * 查询语言
     */
    public static final int REQUEST_LANGUAGE = 304000;
    /**
     * 修改语言
     */
    public static final int REQUEST_EDIT_LANGUAGE = 305000;
    /**
     * 单位查询
     */
    public static final int REQUEST_UNITS = 306000;
    /**
     * 更新单位
     */
    public static final int REQUEST_EDIT_UNITS = 307000;
    /**
     * 用户个人资料查询
     */
    public static final int REQUEST_PROFILE = 308000;
    /**
     * 查询范围
     */
    public static final int REQUEST_RANGE = 309000;
    /**
     * 编辑范围
     */
    public static final int REQUEST_EDIT_RANGE = 310000;
    /**
     * 查询关联的医生
     */
    public static final int REQUEST_RELATED_DOCTORS = 311000;
    /**
     * 上传用户头像
     */
    public static final int REQUEST_UPLOAD_ICON = 314000;
    /**
     * 下载用户头像
     */
    public static final int REQUEST_DOWNLOAD_ICON = 315000;
    /**
     * 编辑绑定范围
     */
    public static final int REQUEST_EDIT_BIND_RANGE = 316000;
    /**
     * 查询绑定范围
     */
    public static final int REQUEST_BIND_RANGE = 901000;
    /**
     * REQUEST_BIND_RANGE (901000) sits apart from this block. Declaration order therefore does not
     * follow value order, and a new id needs a check against every value, not just its neighbours.
     */
    public static final int REQUEST_ALERT = 313000;
    /**
     * 查询地区列表
     */
    public static final int REQUEST_REGION_LIST = 121000;
    /**
     * Next to REQUEST_REGION_LIST (121000). With the ids below it, the block covers 121000 to
     * 127000, then REQUEST_EDIT_WEIGHT at 130000.
     */
    public static final int REQUEST_REGIONS_BY_COUNTRY = 122000;
    /**
     * 发送验证码
     */
    public static final int REQUEST_SEND_VERI_SMS = 123000;
    /**
     * 绑定邮箱
     */
    public static final int REQUEST_BIND_EMAIL = 124000;
    /**
     * 修改手机号
     */
    public static final int REQUEST_UPDATE_MOBILE = 125000;
    /**
     * 校验验证码
     */
    public static final int REQUEST_CHECK_VERI_CODE = 126000;
    /**
     * 重置密码
     */
    public static final int REQUEST_FORGET_PASSWORD_MOBILE = 127000;
    /**
     * 编辑体重
     */
    public static final int REQUEST_EDIT_WEIGHT = 130000;

    /**
     * 查询国家列表
     */
    public static final int REQUEST_COUNTRY_LIST = 1101000;
    /**
     * 上传文件
     */
    public static final int REQUEST_POST_FILE = 101000;
    /**
     * 发送分享
     */
    public static final int REQUEST_SEND_SHARE = 804000;
    /**
     * 查询用户分享列表
     */
    public static final int REQUEST_SHARING_LIST = 801000;
    /**
     * 查询单个分享
     */
    public static final int REQUEST_SHARING_SINGLE = 807000;
    /**
     * 查询用户被分享列表
     */
    public static final int REQUEST_SHARE_REQUESTED_LIST = 803000;
    /**
     * 查询用户被分享的用户
     */
    public static final int REQUEST_SHARE_REQUESTED_SINGLE = 808000;
    /**
     * 移除分享
     */
    public static final int REQUEST_REMOVE_SHARING = 802000;
    /**
     * 获取照片路径
     */
    public static final int REQUEST_PHOTO_PATH = 809000;
    /**
     * 取消分享
     */
    public static final int REQUEST_CANCEL_SHARE = 805000;
    /**
     * With the other sharing ids, every value from 801000 to 810000 is taken once.
     */
    public static final int REQUEST_CHECK_SHARE_EXIST = 806000;
    public static final int REQUEST_SHARE_PROFILE = 810000;
    /**
     * Inbox Module
     */
    public static final int REQUEST_ACQUIRE_CONVERSATIONS = 701000;
    /**
     * The inbox ids run from 701000 to 716000 in steps of 1000 with no gaps or repeats.
     */
    public static final int REQUEST_ACQUIRE_MESSAGES = 702000;
    public static final int REQUEST_QUERY_ATTACHMENTS = 703000;
    public static final int REQUEST_SEND_MESSAGE = 704000;
    public static final int REQUEST_REPLY_MESSAGE = 705000;
    public static final int REQUEST_MOVE_TRASH = 706000;
    public static final int REQUEST_MOVE_INBOX = 707000;
    public static final int REQUEST_DELETE_SESSION = 708000;
    public static final int REQUEST_SET_SESSION_MARK = 709000;
    public static final int REQUEST_SET_MESSAGE_MARK = 710000;
    public static final int REQUEST_SET_MESSAGE_READ = 711000;
    public static final int REQUEST_SET_MESSAGE_UNREAD = 712000;
    public static final int REQUEST_DOWNLOAD_PHOTO = 713000;
    public static final int REQUEST_DOWNLOAD_ATTACHMENT = 714000;
    public static final int REQUEST_SEARCH_INBOX = 715000;
    /**
     * This is the highest inbox id, so the next free inbox value is 717000.
     */
    public static final int REQUEST_QUERY_SPACE_INBOX = 716000;
}
