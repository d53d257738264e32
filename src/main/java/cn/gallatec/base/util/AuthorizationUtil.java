/*
 * Builds the evaluation service credentials, using one timestamp text in both the timestamp field
 * and the signed string.
 */
package cn.gallatec.base.util;

import cn.gallatec.base.entity.InitRequest;

/**
 * 评测服务的应用鉴权
 */
public class AuthorizationUtil {

    /**
     * sig 为 SHA-1(APP_KEY + timestamp + APP_SECRET)
     */
    public static InitRequest.App makeAuthorizationApp(Long timestamp) {
        InitRequest.App app = new InitRequest.App();
        app.setApplicationId(CommonConstants.APP_KEY);
        app.setTimestamp(String.valueOf(timestamp));
        // With timestamp 123 the hashed text is APP_KEY, then 123, then APP_SECRET; the hex is
        // lower case.
        app.setSig(Encrypt.digest("SHA-1", CommonConstants.APP_KEY + timestamp + CommonConstants.APP_SECRET));
        return app;
    }
}
