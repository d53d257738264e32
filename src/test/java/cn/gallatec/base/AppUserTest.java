/*
 * Tests WeChat login and registration and the lesson QR code against the WeChat server started
 * from stubs/. openId maps codes to users. loginRegist sends user data encrypted with AES-CBC
 * under either the session key that server gives for the code or a key the test chose itself.
 * qrCode answers a PNG image in Base64.
 */
package cn.gallatec.base;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse.BodyHandlers;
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
        // Code A gives the same userId twice and code B a different one, and the first answer
        // carries no session_key.
        assertEquals(first.path("userId"), ok(get("/app/user/openId").param("code", "A")).path("userId"));
        assertNotEquals(first.path("userId"), ok(get("/app/user/openId").param("code", "B")).path("userId"));
        assertFalse(first.has("session_key"));
        // An empty code still answers code 200 but has no userId.
        assertFalse(ok(get("/app/user/openId").param("code", "")).has("userId"));
    }

    /** The user data encrypted with WeChat's session key of that code, or with a key the client chose itself. */
    JsonNode loginRegist(String code, String userJson, boolean ownKey) throws Exception {
        // The userId header ties the upload to the user created for this code.
        String userId = ok(get("/app/user/openId").param("code", code)).path("userId").asText();
        byte[] key = new byte[16];
        byte[] iv = new byte[16];
        new SecureRandom().nextBytes(key);
        new SecureRandom().nextBytes(iv);
        if (!ownKey) {
            // Asks the WeChat server directly for the code's session_key; with ownKey the random
            // key is kept instead.
            String session = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create("http://127.0.0.1:" + WECHAT_PORT
                    + "/sns/jscode2session?appid=your-appid&secret=your-secret&js_code=" + code)).build(), BodyHandlers.ofString()).body();
            key = Base64.getDecoder().decode(new ObjectMapper().readTree(session).path("session_key").asText());
        }
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        Base64.Encoder base64 = Base64.getEncoder();
        // All three values travel as Base64. With ownKey the data decrypts under the key that is
        // sent, but that key is not the code's session key.
        return call(post("/app/user/loginRegist").header("userId", userId)
                .param("encryptedData", base64.encodeToString(cipher.doFinal(userJson.getBytes(StandardCharsets.UTF_8))))
                .param("sessionKey", base64.encodeToString(key)).param("iv", base64.encodeToString(iv)));
    }

    @Test
    void loginRegistSavesThenUpdatesTheUser() throws Exception {
        // The user sits under data.data in the answer.
        JsonNode saved = loginRegist("T", "{\"openId\":\"oT\",\"unionId\":\"uT\",\"nickName\":\"Tom\",\"gender\":1}", false).path("data").path("data");
        JsonNode updated = loginRegist("T", "{\"openId\":\"oT\",\"unionId\":\"uT\",\"nickName\":\"Tom2\"}", false).path("data").path("data");
        assertEquals(saved.path("id"), updated.path("id"));
        assertEquals("Tom2", updated.path("wechatName").asText());
        // The second upload has no gender, yet gender stays 1, while nickName Tom2 replaces
        // wechatName.
        assertEquals(1, updated.path("gender").asInt());
        // Data without a unionId answers 10509.
        assertEquals(10509, loginRegist("N", "{\"openId\":\"oN\",\"nickName\":\"NoUnion\"}", false).path("code").asInt());
        // Data under the test's own key answers 500 and must store no user, checked by counting
        // the Forged name.
        assertEquals(500, loginRegist("F", "{\"openId\":\"oF\",\"unionId\":\"uT\",\"nickName\":\"Forged\"}", true).path("code").asInt());
        assertEquals(0, (int) jdbc.queryForObject("select count(*) from user where wechat_name = 'Forged'", Integer.class));
    }

    @Test
    void qrCodeIsAPngPerLesson() throws Exception {
        byte[] first = Base64.getDecoder().decode(ok(json(post("/app/weixin/qrCode"), "{\"type\":1,\"lessonId\":1}")).asText());
        byte[] second = Base64.getDecoder().decode(ok(json(post("/app/weixin/qrCode"), "{\"type\":1,\"lessonId\":2}")).asText());
        // The first four bytes start the PNG signature, and lessons 1 and 2 must give different
        // images.
        assertArrayEquals(new byte[] {(byte) 0x89, 'P', 'N', 'G'}, Arrays.copyOf(first, 4));
        assertFalse(Arrays.equals(first, second));
    }
}
