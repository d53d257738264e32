/*
 * Base class for the API tests. It boots the full application with MockMvc against a test database
 * whose schema is created and dropped with the context. It starts two helper HTTP servers from the
 * Java sources in stubs/ and points the evaluation and WeChat URLs at them. Subclasses send
 * requests through call, which checks the HTTP status, or through ok, which also checks the
 * ApiResult code and returns data. token logs in as a back-office admin.
 */
package cn.gallatec.base;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.security.crypto.password.PasswordEncoder;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/**
 * The whole service against the test database, with the stand-ins of stubs/ started once for all tests.
 */
@SpringBootTest(properties = {
        "spring.datasource.url=jdbc:mariadb://127.0.0.1:3306/gallatec_base_test?createDatabaseIfNotExist=true",
        "spring.jpa.hibernate.ddl-auto=create-drop",
        "document.path=target/test-upload"})
@AutoConfigureMockMvc
public abstract class ApiTest {

    // Static fields of the abstract base are initialized once, so both servers start before the
    // first context and every subclass shares them; a start failure surfaces as an initializer
    // error.
    static final int EVALUATION_PORT = start("EvaluationServer");
    static final int WECHAT_PORT = start("WeChatServer");

    @Autowired
    protected MockMvc mvc;
    @Autowired
    protected JdbcTemplate jdbc;
    @Autowired
    PasswordEncoder passwordEncoder;

    @DynamicPropertySource
    static void stubs(DynamicPropertyRegistry registry) {
        // Runs once the ports are known and overrides the configured URLs; the {APPID}, {SECRET}
        // and {JSCODE} placeholders are left for the application to fill in.
        String weixin = "http://127.0.0.1:" + WECHAT_PORT;
        registry.add("evaluation.server.host", () -> "http://127.0.0.1:" + EVALUATION_PORT);
        registry.add("wx.login.url", () -> weixin + "/sns/jscode2session?appid={APPID}&secret={SECRET}&js_code={JSCODE}");
        registry.add("wx.token.url", () -> weixin + "/cgi-bin/token?appid={APPID}&secret={SECRET}");
        registry.add("wx.qrcode.url", () -> weixin + "/wxa/getwxacodeunlimit?access_token=");
    }

    private static int start(String stub) {
        try {
            int port;
            // Binding port 0 picks a free port, and the socket is closed again so the child
            // process can bind that port.
            try (ServerSocket socket = new ServerSocket(0)) {
                port = socket.getLocalPort();
            }
            String java = System.getProperty("java.home") + "/bin/java";
            // The JDK running the tests launches the single .java source directly with the port as
            // its argument; output goes to target/<stub>.log.
            Process process = new ProcessBuilder(java, "stubs/" + stub + ".java", String.valueOf(port))
                    .redirectErrorStream(true).redirectOutput(new File("target/" + stub + ".log")).start();
            Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
            // Tries up to 300 connections with 100 ms pauses, about 30 seconds, until one
            // succeeds.
            for (int i = 0; i < 300; i++) {
                try (Socket probe = new Socket("127.0.0.1", port)) {
                    return port;
                } catch (Exception notYet) {
                    Thread.sleep(100);
                }
            }
            // This failure, like any other, is wrapped once more by the catch below.
            throw new IllegalStateException(stub + " did not start");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The answer of a call that must succeed at the HTTP level. */
    protected JsonNode call(MockHttpServletRequestBuilder request) throws Exception {
        // Only the HTTP status is checked here; error ApiResults also come back with status 200,
        // and the caller must check their code.
        String body = mvc.perform(request).andExpect(status().isOk()).andReturn().getResponse()
                .getContentAsString(StandardCharsets.UTF_8);
        return new ObjectMapper().readTree(body);
    }

    /** The data of a call whose ApiResult code must be 200. */
    protected JsonNode ok(MockHttpServletRequestBuilder request) throws Exception {
        JsonNode answer = call(request);
        // path never returns null, so a missing code reads as 0 and fails with the whole answer as
        // the message.
        assertEquals(200, answer.path("code").asInt(), answer.toString());
        return answer.path("data");
    }

    protected static MockHttpServletRequestBuilder json(MockHttpServletRequestBuilder request, String body) {
        return request.contentType(MediaType.APPLICATION_JSON).content(body);
    }

    /** A back-office token for the account admin / admin123, added as the README says. */
    protected String token() throws Exception {
        // Inserts admin only when absent, so repeated calls keep one account. The application's
        // own PasswordEncoder encodes the password, so the login below matches.
        jdbc.update("insert into user (username, password) select 'admin', ? from dual"
                + " where not exists (select 1 from user where username = 'admin')", passwordEncoder.encode("admin123"));
        return ok(json(post("/login"), "{\"username\":\"admin\",\"password\":\"admin123\"}")).path("token").asText();
    }
}
