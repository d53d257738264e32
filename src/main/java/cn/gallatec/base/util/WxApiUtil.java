/*
 * Fetches WeChat access tokens with an appid, secret and URL template. Spring injects these into
 * static fields through instance setters, so the static methods work only after this bean has been
 * created.
 */
package cn.gallatec.base.util;

import com.alibaba.fastjson.JSONObject;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * 微信接口工具，地址与凭证来自配置
 */
@Component
public class WxApiUtil {

    private static String appid;
    private static String secret;
    private static String tokenUrl;

    @Value("${wx.note.appid}")
    public void setAppid(String appid) {
        WxApiUtil.appid = appid;
    }

    @Value("${wx.note.secret}")
    public void setSecret(String secret) {
        WxApiUtil.secret = secret;
    }

    @Value("${wx.token.url}")
    public void setTokenUrl(String tokenUrl) {
        WxApiUtil.tokenUrl = tokenUrl;
    }

    /**
     * 没有 errcode，或 errcode 为 0
     */
    public static boolean isWeixinRequestSuccess(JSONObject jsonObject) {
        // A null object counts as a failure.
        return jsonObject != null && jsonObject.getIntValue("errcode") == 0;
    }

    /**
     * 获取 access_token，微信拒绝时返回 null
     */
    public static JSONObject getWXAccessInfo() {
        // The {APPID} and {SECRET} placeholders are replaced as plain text, as in the tests'
        // template /cgi-bin/token?appid={APPID}&secret={SECRET}.
        String url = tokenUrl.replace("{APPID}", appid).replace("{SECRET}", secret);
        JSONObject jsonObject = JSONObject.parseObject(HttpUtils.doRequest(url, "GET"));
        return isWeixinRequestSuccess(jsonObject) ? jsonObject : null;
    }
}
