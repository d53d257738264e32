package cn.gallatec.base;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.fasterxml.jackson.databind.JsonNode;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.jupiter.api.Test;

/**
 * /app/user and /app/weixin against the WeChat stand-in.
 */
class AppUserTest extends ApiTest {

    @Test
    void openIdKeepsOneUserPerCode() throws Exception {
        JsonNode first = ok(get("/app/user/openId").param("code", "A"));
        assertEquals(first.path("userId"), ok(get("/app/user/openId").param("code", "A")).path("userId"));
        assertNotEquals(first.path("userId"), ok(get("/app/user/openId").param("code", "B")).path("userId"));
        assertFalse(ok(get("/app/user/openId").param("code", "")).has("userId"));
    }

    JsonNode loginRegist(String userJson) throws Exception {
        byte[] key = new byte[16];
        byte[] iv = new byte[16];
        new SecureRandom().nextBytes(key);
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        Base64.Encoder base64 = Base64.getEncoder();
        return call(post("/app/user/loginRegist")
                .param("encryptedData", base64.encodeToString(cipher.doFinal(userJson.getBytes(StandardCharsets.UTF_8))))
                .param("sessionKey", base64.encodeToString(key)).param("iv", base64.encodeToString(iv)));
    }

    @Test
    void loginRegistSavesThenUpdatesTheUser() throws Exception {
        JsonNode saved = loginRegist("{\"openId\":\"oT\",\"unionId\":\"uT\",\"nickName\":\"Tom\",\"gender\":1}").path("data").path("data");
        JsonNode updated = loginRegist("{\"openId\":\"oT\",\"unionId\":\"uT\",\"nickName\":\"Tom2\"}").path("data").path("data");
        assertEquals(saved.path("id"), updated.path("id"));
        assertEquals("Tom2", updated.path("wechatName").asText());
        assertEquals(1, updated.path("gender").asInt());
        assertEquals(10509, loginRegist("{\"openId\":\"oN\",\"nickName\":\"NoUnion\"}").path("code").asInt());
    }

    @Test
    void qrCodeIsAPngPerLesson() throws Exception {
        byte[] first = Base64.getDecoder().decode(ok(json(post("/app/weixin/qrCode"), "{\"type\":1,\"lessonId\":1}")).asText());
        byte[] second = Base64.getDecoder().decode(ok(json(post("/app/weixin/qrCode"), "{\"type\":1,\"lessonId\":2}")).asText());
        assertArrayEquals(new byte[] {(byte) 0x89, 'P', 'N', 'G'}, Arrays.copyOf(first, 4));
        assertFalse(Arrays.equals(first, second));
    }
}
