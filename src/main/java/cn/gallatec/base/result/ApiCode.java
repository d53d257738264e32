/*
 * Defines the fixed set of API response codes, each as a public int constant paired with a shared
 * ApiCode instance that holds that number and a user-facing Chinese message. The int constants are
 * compile-time constants, so they can appear in switch labels and annotations, while the instances
 * are what service code hands to ApiResult.error. Instances can only be built here or in
 * subclasses because the constructor is protected. The constructor takes the message first and
 * hands both values to the parent in the reverse order.
 */
package cn.gallatec.base.result;

/**
 * api 返回码
 */
@SuppressWarnings({"squid:S1192","squid:S3879"})
public class ApiCode extends AbstractApiCode {

    // OK carries a null message, so only the number 200 marks a successful result.
    public static final int _C_OK = 200;
    public static final ApiCode OK = new ApiCode(null, _C_OK);

    public static final int _C_NOT_FOUND = 404;
    // Returned by getRecordId in the evaluation service when the resource id matches no ware.
    public static final ApiCode NOT_FOUND = new ApiCode("请求资源不存在", _C_NOT_FOUND);

    public static final int _C_UNKNOWN_ERROR = 500;
    public static final ApiCode UNKNOWN_ERROR = new ApiCode("服务端内部错误", _C_UNKNOWN_ERROR);

    public static final int _C_NO_MOBILE = 505;
    public static final ApiCode NO_MOBILE = new ApiCode("手机号不存在", _C_NO_MOBILE);

    public static final int _C_MOBILE_ERROR = 509;
    public static final ApiCode MOBILE_ERROR = new ApiCode("手机号码异常", _C_MOBILE_ERROR);

    // SERVER_ERROR reuses 500, the same number as UNKNOWN_ERROR, so a client can tell the two
    // apart only by the message text. The evaluation service returns it when init gives no record
    // id or when the fetched result has no finalResult.
    public static final int _C_SERVER_ERROR = 500;
    public static final ApiCode SERVER_ERROR = new ApiCode("网络正忙,请稍后再试......", _C_SERVER_ERROR);

    public static final int _C_PARAMETER_ERROR = 400;
    public static final ApiCode PARAMETER_ERROR = new ApiCode("参数错误", _C_PARAMETER_ERROR);

    public static final int _C_UNAUTHORIZED = 401;
    public static final ApiCode UNAUTHORIZED = new ApiCode("未认证", _C_UNAUTHORIZED);

    public static final int _C_INVALID_TOKEN = 402;
    public static final ApiCode INVALID_TOKEN = new ApiCode("无效的Token", _C_INVALID_TOKEN);

    public static final int _C_ACCESS_DENIED = 403;
    public static final ApiCode ACCESS_DENIED = new ApiCode("访问被拒绝", _C_ACCESS_DENIED);

    public static final int _C_SIGNATURE_ERROR = 510;
    public static final ApiCode SIGNATURE_ERROR = new ApiCode("签名错误", _C_SIGNATURE_ERROR);

    public static final int _C_API_UPGRADE = 520;
    public static final ApiCode API_UPGRADE = new ApiCode("接口已升级", _C_API_UPGRADE);

    public static final int _C_APPID_NOT_EXIST = 530;
    public static final ApiCode APPID_NOT_EXIST = new ApiCode("应用id不存在", _C_APPID_NOT_EXIST);

    public static final int _C_RECORD_EXIST = 531;
    public static final int _C_MOBILE_EXIST = 430;

    public static final ApiCode RECORD_EXIST = new ApiCode("记录已存在", _C_RECORD_EXIST);

    public static final int _C_PARAMETER_INVALID = 540;
    public static final ApiCode PARAMETER_INVALID = new ApiCode("参数验证不通过", _C_PARAMETER_INVALID);

    public static final int _C_OPERATION_FAIL = 550;
    public static final ApiCode OPERATION_FAIL = new ApiCode("操作失败", _C_OPERATION_FAIL);

    public static final int _C_RESOURCE_NULL = 600;
    public static final ApiCode RESOURCE_NULL = new ApiCode("用户对应资源为空", _C_RESOURCE_NULL);

    public static final int _C_SIGN = 555;
    public static final ApiCode SIGN = new ApiCode("获取验证码过于频繁", _C_SIGN);

    public static final int _C_NOT_RESOURSE = 300;
    public static final ApiCode NOT_RESOURSE = new ApiCode("暂无数据", _C_NOT_RESOURSE);

    // Returned by pushData when the channel and user headers match no user, before any audio is
    // read.
    public static final int _C_NO_UID = 506;
    public static final ApiCode NO_UID = new ApiCode("没有找到相关用户", _C_NO_UID);


    public static final int _C_PASSWORD_ERROR = 507;
    public static final ApiCode PASSWORD_ERROR = new ApiCode("没有找到相关用户", _C_PASSWORD_ERROR);

    public static final int U_USER_ERROR = 508;
    public static final ApiCode USER_ERROR = new ApiCode("没有权限", U_USER_ERROR);

    public static final int _C_FILE_TO_BIG = 405;
    public static final ApiCode FILE_TO_BIG = new ApiCode("文件过大", _C_FILE_TO_BIG);

    // Returned by pushData when an IOException occurs while reading the uploaded audio body.
    public static final int _C_FILE_UPLOAD_ERROR = 407;
    public static final ApiCode FILE_UPLOAD_ERROR = new ApiCode("上传文件失败", _C_FILE_UPLOAD_ERROR);


    public static final int _C_DEVICE_ERROR = 700;
    public static final ApiCode DEVICE_ERROR = new ApiCode("没有相关deviceCode信息", _C_DEVICE_ERROR);

    public static final int _C_DATA_ERROR = 701;
    public static final ApiCode DATA_ERROR = new ApiCode("数据异常", _C_DATA_ERROR);


    public static final int _C_VERIFICATION_CODE_ERROR = 556;
    public static final ApiCode VERIFICATION_CODE_ERROR = new ApiCode("验证码错误", _C_VERIFICATION_CODE_ERROR);
    public static final int _C_VERIFICATION_CODE_EXPIRE = 557;
    public static final ApiCode VERIFICATION_CODE_EXPIRE = new ApiCode("验证码失效", _C_VERIFICATION_CODE_EXPIRE);



    public static final int _U_USER_MOBILE_EXIST = 560;
    public static final ApiCode USER_MOBILE_EXIST = new ApiCode("手机号码已存在", _U_USER_MOBILE_EXIST);

    public static final int _U_USER_ACCOUNT_EXIST = 570;
    public static final ApiCode USER_ACCOUNT_EXIST = new ApiCode("登录账号已存在", _U_USER_ACCOUNT_EXIST);

    public static final int _C_REPEAT_COMMIT_ERROR = 580;
    public static final ApiCode REPEAT_COMMIT_ERROR = new ApiCode("请勿重复提交", _C_REPEAT_COMMIT_ERROR);


    public static final int _U_USER_LOGIN_ERROR = 581;
    public static final ApiCode USER_LOGIN_ERROR = new ApiCode("账号或密码错误", _U_USER_LOGIN_ERROR);

    // The channel and account codes here use five-digit numbers from 10507 to 10509, apart from
    // the three-digit codes above. NO_CHANNEL is what ChannelServiceImpl returns for an unknown
    // channel code.
    public static final int _C_NO_CHANNEL = 10507;
    public static final ApiCode NO_CHANNEL = new ApiCode("没有相关渠道信息", _C_NO_CHANNEL);

    public static final int _C_USERNAME_REPEAT = 10508;
    public static final ApiCode USERNAME_REPEAT = new ApiCode("用户已存在", _C_USERNAME_REPEAT);

    public static final int _C_UNIONID_ERROR = 10509;
    public static final ApiCode UNIONID_ERROR = new ApiCode("微信账号未绑定", _C_UNIONID_ERROR);

    protected ApiCode(String message, int code) {
        super(code, message);
    }

}
