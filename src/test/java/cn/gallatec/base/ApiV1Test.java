/*
 * Tests the channel-user API. Each test gets its own channel row, registers users with a sign
 * built the way createSHA256Sign orders parameters, and inserts wares through JDBC. It checks the
 * answers and error codes of registration, ware lookup, search and evaluation.
 */
package cn.gallatec.base;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HexFormat;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/**
 * /api/v1: UserController, WareController and EvaluationController.
 */
class ApiV1Test extends ApiTest {

    /**
     * JUnit creates a new instance for each test, so each test gets a fresh code that can't
     * collide with rows other tests leave in the shared database.
     */
    String channel = "ch" + System.nanoTime();

    @BeforeEach
    void addChannel() {
        // Secret sec signs registrations; cdn_prefix and cdn_secret shape the ware addresses
        // checked below.
        jdbc.update("insert into channel (code, secret, cdn_prefix, cdn_secret) values (?, 'sec', 'https://cdn', 'cdnsec')", channel);
    }

    static String hex(String algorithm, String text) throws Exception {
        // Lower-case hex, the same form as Encrypt.digest.
        return HexFormat.of().formatHex(MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8)));
    }

    JsonNode register(String channelCode, String userId, String sign) throws Exception {
        // The JSON is built by concatenation without escaping, so the values must not contain
        // quotes or backslashes.
        return call(json(post("/api/v1/user"), "{\"channelCode\":\"" + channelCode + "\",\"userId\":\"" + userId + "\",\"sign\":\"" + sign + "\"}"));
    }

    String registered(String userId) throws Exception {
        // Signs channelCode=<channel>&userId=<user>&key=sec, with the parameters in name order.
        assertEquals(200, register(channel, userId, hex("SHA-256", "channelCode=" + channel + "&userId=" + userId + "&key=sec")).path("code").asInt());
        return userId;
    }

    long ware(String name, int status, int sort) {
        jdbc.update("insert into ware (name, author, type, bg_url, url, lrc_url, play_time, text, status, sort)"
                + " values (?, 'au', 0, '/b.png', '/a.mp3', '/l.lrc', 30, '床前明月光', ?, ?)", name, status, sort);
        // max(id) is the row just inserted only while nothing else inserts wares at the same time.
        return jdbc.queryForObject("select max(id) from ware", Long.class);
    }

    @Test
    void registerChecksChannelAndSign() throws Exception {
        registered("u1");
        // u1's sign is reused. Registering u1 again gives 10508, u2 with u1's sign gives 510, an
        // unknown channel gives 10507, and no sign at all gives 400.
        String sign = hex("SHA-256", "channelCode=" + channel + "&userId=u1&key=sec");
        assertEquals(10508, register(channel, "u1", sign).path("code").asInt());
        assertEquals(510, register(channel, "u2", sign).path("code").asInt());
        assertEquals(10507, register("none" + channel, "u2", sign).path("code").asInt());
        assertEquals(400, call(json(post("/api/v1/user"), "{\"channelCode\":\"" + channel + "\",\"userId\":\"u2\"}")).path("code").asInt());
    }

    @Test
    void wareAddressesAreSignedForTheChannelCdn() throws Exception {
        String user = registered("w1");
        long id = ware("静夜思", 0, 1);
        JsonNode ware = ok(get("/api/v1/ware").param("resourceId", "" + id).param("userId", user).param("channelCode", channel));
        String[] parts = ware.path("url").asText().split("/");
        assertEquals("https://cdn/" + parts[3] + "/" + hex("MD5", "cdnsec" + parts[3] + "/a.mp3") + "/a.mp3", ware.path("url").asText());
        // resourceId 0 gives 404, an unregistered user 506 and a missing channelCode 400.
        assertEquals(404, call(get("/api/v1/ware").param("resourceId", "0").param("userId", user).param("channelCode", channel)).path("code").asInt());
        assertEquals(506, call(get("/api/v1/ware").param("resourceId", "" + id).param("userId", "nobody").param("channelCode", channel)).path("code").asInt());
        assertEquals(400, call(get("/api/v1/ware").param("resourceId", "" + id).param("userId", user)).path("code").asInt());
    }

    @Test
    void searchPagesListedWaresByName() throws Exception {
        String user = registered("s1");
        String word = "w" + System.nanoTime();
        // Three names contain word. The status-1 ware is left out of the total of 2. With a page
        // size of 1, the first page holds the sort-1 ware, though it was inserted later and starts
        // with x.
        ware(word + "a", 0, 2);
        long first = ware("x" + word, 0, 1);
        ware(word + "hidden", 1, 0);
        JsonNode page = ok(get("/api/v1/ware/search").param("content", word).param("userId", user).param("channelCode", channel)
                .param("pageNo", "1").param("pageSize", "1"));
        assertEquals(2, page.path("totalSize").asInt());
        assertEquals(1, page.path("list").size());
        assertEquals(first, page.path("list").get(0).path("resourceId").asLong());
        // A page size of 0 is expected to answer code 500.
        assertEquals(500, call(get("/api/v1/ware/search").param("content", word).param("userId", user).param("channelCode", channel)
                .param("pageNo", "1").param("pageSize", "0")).path("code").asInt());
    }

    JsonNode evaluate(String user, short amplitude) throws Exception {
        long id = ware("eval", 0, 1);
        // The data comes as a JSON string, which is parsed again for recordId, accessToken and
        // cookie.
        JsonNode record = new ObjectMapper().readTree(ok(get("/api/v1/evaluation").param("resourceId", "" + id)
                .param("channelCode", channel).param("userId", user)).asText());
        // 16000 little-endian 16-bit samples fill the 32000 bytes, and sin(i / 5.0) repeats about
        // every 31.4 samples.
        ByteBuffer audio = ByteBuffer.allocate(32000).order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i < 16000; i++) {
            audio.putShort((short) (amplitude * Math.sin(i / 5.0)));
        }
        // The first chunk, seqId 1 with end 0, goes unchecked; the same samples go again as seqId
        // 2 with end 1, and that answer must be ok.
        mvc.perform(feed(record, user, audio.array(), 1, 0));
        return ok(feed(record, user, audio.array(), 2, 1));
    }

    MockHttpServletRequestBuilder feed(JsonNode record, String user, byte[] audio, int seqId, int end) {
        return post("/api/v1/evaluation").content(audio).header("seqId", seqId).header("end", end)
                .header("recordId", record.path("recordId").asText()).header("accessToken", record.path("accessToken").asText())
                .header("cookie", record.path("cookie").asText()).header("channelCode", channel).header("userId", user);
    }

    @Test
    void evaluationScoresTheAudioSent() throws Exception {
        String user = registered("e1");
        JsonNode loud = evaluate(user, (short) 8000);
        JsonNode quiet = evaluate(user, (short) 1000);
        // Amplitude 8000 must score above 0, and its result must differ from the result for 1000.
        assertTrue(loud.path("score").asInt() > 0, loud.toString());
        assertNotEquals(loud, quiet);
    }
}
