/*
 * Handles WeChat mini-program login in two calls that must run in order. getOpenId exchanges a
 * login code for an openid, saves the openid as a temporary user, and returns WeChat's JSON with
 * the new userId added. Before replying, it removes session_key from that JSON and stores it in an
 * in-memory map keyed by userId. saveUser then uses the stored key to AES-CBC decrypt the client's
 * encryptedData and reads the profile fields. It requires a unionId, then updates or registers the
 * user. The map lives only in this controller instance, so its keys are lost on restart.
 */
package cn.gallatec.base.controller.app;

import cn.gallatec.base.entity.User;
import cn.gallatec.base.result.ApiCode;
import cn.gallatec.base.result.ApiResult;
import cn.gallatec.base.service.UserService;
import cn.gallatec.base.util.HttpUtils;
import cn.gallatec.base.util.WxApiUtil;

import com.alibaba.fastjson.JSONObject;

import io.swagger.annotations.Api;

import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.Security;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.lang3.StringUtils;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.util.encoders.Base64;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = "app用户相关接口")
@RestController
@RequestMapping("app/user")
public class AppUserController {
    private static final Logger log = LoggerFactory.getLogger(AppUserController.class);

    @Autowired
    UserService userService;
    @Value("${wx.note.appid}")
    String appid;
    @Value("${wx.note.secret}")
    String secret;
    @Value("${wx.login.url}")
    private String url;

    /** 微信返回的 session_key 按 userId 留在服务端，不下发给小程序 */
    private final Map<Long, String> sessionKeys = new ConcurrentHashMap<>();

    /**
     * KEY_ALGORITHM names the key type for SecretKeySpec; algorithmStr is the full transformation,
     * whose PKCS7Padding is why the BC provider is requested.
     */
    final String KEY_ALGORITHM = "AES";
    final String algorithmStr = "AES/CBC/PKCS7Padding";

    /**
     * 微信登录接口
     */
    @GetMapping("/openId")
    public ApiResult getOpenId(String code) {
        // The configured URL is a template with {APPID}, {SECRET} and {JSCODE} placeholders. A
        // missing code parameter makes replace throw NullPointerException.
        String requestUrl = url
                .replace("{APPID}", appid)
                .replace("{SECRET}", secret)
                .replace("{JSCODE}", code);
        String response = HttpUtils.doRequest(requestUrl, "GET");
        // Only the arrival is logged, not the body, which still carries session_key at this point.
        log.info("get openId resp received");

        JSONObject jsonObject = JSONObject.parseObject(response);
        // On failure, WeChat's JSON is returned as-is inside an ok result, so the client has to
        // inspect it for the error.
        if (WxApiUtil.isWeixinRequestSuccess(jsonObject)) {
            String openid = jsonObject.getString("openid");
            // 保存openid 作为临时用户
            ApiResult<User> save = userService.save(openid);
            jsonObject.put("userId", save.getData().getId());
            // remove both strips session_key from the reply and returns it for storage. A later
            // login for the same userId replaces the stored key.
            sessionKeys.put(save.getData().getId(), (String) jsonObject.remove("session_key"));
        }
        return ApiResult.ok(jsonObject);
    }

    @PostMapping("/loginRegist")
    public ApiResult saveUser(@RequestHeader(name = "userId") Long userId, String encryptedData, String iv) {
        // All three inputs are Base64 text. The key is the session_key that getOpenId stored for
        // the userId in the header.
        byte[] decrypt = decrypt(Base64.decode(encryptedData), Base64.decode(sessionKeys.getOrDefault(userId, "")), Base64.decode(iv));
        // decrypt yields null on any failure (wrong key, bad IV length, bad padding), and all of
        // these map to UNKNOWN_ERROR.
        if (null == decrypt) {
            return ApiResult.error(ApiCode.UNKNOWN_ERROR);
        }
        String decrptStr = new String(decrypt, StandardCharsets.UTF_8);
        log.info("decrptStr : {}", decrptStr);

        JSONObject jobject = JSONObject.parseObject(decrptStr);
        // Fields are read by name from the decrypted JSON; any that are missing become null.
        String openId = jobject.getString("openId");
        Integer gender = jobject.getInteger("gender");
        String wechatName = jobject.getString("nickName");
        String unionId = jobject.getString("unionId");
        String avatarUrl = jobject.getString("avatarUrl");

        System.out.println("unionId : " + unionId);
        // 若unionId为空，返回未绑定错误
        if (StringUtils.isBlank(unionId)) {
            return ApiResult.error(ApiCode.UNIONID_ERROR);
        }

        User user = new User();
        user.setAvatar(avatarUrl);
        user.setGender(gender);
        user.setOpenId(openId);
        user.setUnionId(unionId);
        user.setWechatName(wechatName);
        // 直接 更新 or 保存
        ApiResult<User> userApiResult = userService.userLoginOrRegist(user);
        // The service's ApiResult is wrapped in another ok result, so the user ends up at
        // data.data in the response.
        return ApiResult.ok(userApiResult);
    }


    /**
     * AES解密
     *
     * @param encryptedData   待解密内容
     * @param decryptKeyBytes 解密使用的key（对称解密，秘钥和加密的密钥是同一个）
     * @param decryptIv       解密的向量
     * @return byte[] 返回解密之后的结果，失败时为null
     */
    public byte[] decrypt(byte[] encryptedData, byte[] decryptKeyBytes, byte[] decryptIv) {
        // Stays null if any step below throws; the catch swallows the exception and null is the
        // only failure signal.
        byte[] decrypted = null;
        try {
            // 注册BouncyCastleProvider
            Security.addProvider(new BouncyCastleProvider());
            // algorithmStr 可算法的名称 this.KEY_ALGORITHM 密钥的算法即AES
            Cipher newCipher = Cipher.getInstance(algorithmStr, "BC");//参数为PKCS7Padding使用了BC 不加的话会报错
            // AES accepts only 16-, 24- or 32-byte keys; any other length throws inside the try.
            Key newKey = new SecretKeySpec(decryptKeyBytes, KEY_ALGORITHM);
            // CBC needs a 16-byte IV; any other length makes init throw
            // InvalidAlgorithmParameterException, which is caught.
            newCipher.init(Cipher.DECRYPT_MODE, newKey, new IvParameterSpec(decryptIv));//使用CBC模式，需要一个向量iv
            decrypted = newCipher.doFinal(encryptedData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return decrypted;
    }


}
