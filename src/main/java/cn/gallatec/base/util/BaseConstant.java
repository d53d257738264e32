/*
 * Shared constants: a week in milliseconds, plus string keys and key prefixes for locks,
 * verification codes and login tokens.
 */
package cn.gallatec.base.util;

public class BaseConstant {

    /**
     * 3600*1000*24*7 = 604,800,000 is computed in int arithmetic, which stays below the int
     * maximum, and is then widened to long.
     */
    public static long WEEK_TIME = 3600 * 1000 * 24 * 7;//一周的毫秒数

    public static String ADD_USER_LOCK_KEY = "wordpad:add:user";

    public static String VERIFICATION_CODE_PREFIX = "wordpad:verify:code:mobile_";//验证码

    public static String ADD_LESSON_LOCK_KEY = "wordpad:add:lesson";

    public static String ADD_DEVICE_LOCK_KEY = "wordpad:add:device";


    public static final String TOKEN = "token";

    /**
     * 缓存用户信息-KEY
     */
    public static final String LOGIN_USER_KEY = "login_user_key";

    /**
     * 存储用户信息-KEY
     */
    public static final String LOGIN_TOKEN_KEY = "login_tokens:";
}
