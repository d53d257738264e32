// Stand-in for the WeChat mini-program API, used for local runs and tests.
// Not the real service: ids, keys and mini-program codes are derived locally from the input.
import com.sun.net.httpserver.*;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.*;
import java.util.concurrent.*;
import java.util.regex.*;
import javax.imageio.ImageIO;

public class WeChatServer {
    static final Set<String> TOKENS = ConcurrentHashMap.newKeySet();
    static String appId = "your-appid", secret = "your-secret";

    public static void main(String[] args) throws IOException {
        System.setProperty("java.awt.headless", "true");
        int port = Integer.parseInt(args[0]);
        if (args.length >= 3) {
            appId = args[1];
            secret = args[2];
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", WeChatServer::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        System.out.println("WeChatServer listening on 127.0.0.1:" + port + " (appid " + appId + ")");
    }

    static void handle(HttpExchange ex) throws IOException {
        try {
            byte[] body = ex.getRequestBody().readAllBytes();
            Map<String, String> q = new HashMap<>();
            for (String kv : Objects.toString(ex.getRequestURI().getRawQuery(), "").split("&")) {
                String[] a = kv.split("=", 2);
                q.put(URLDecoder.decode(a[0], StandardCharsets.UTF_8),
                        a.length > 1 ? URLDecoder.decode(a[1], StandardCharsets.UTF_8) : "");
            }
            boolean known = appId.equals(q.get("appid")) && secret.equals(q.get("secret"));
            switch (ex.getRequestURI().getPath()) {
                case "/sns/jscode2session": {
                    String code = q.getOrDefault("js_code", "");
                    if (!known) {
                        json(ex, 200, "{\"errcode\":40013,\"errmsg\":\"invalid appid\"}");
                    } else if (code.isEmpty()) {
                        json(ex, 200, "{\"errcode\":40029,\"errmsg\":\"invalid code\"}");
                    } else {
                        // The same js_code gives the same openid and session_key on every call,
                        // whereas WeChat accepts each code only once.
                        String openid = "o" + hex(sha256(appId + ":" + code)).substring(0, 27);
                        String key = Base64.getEncoder().encodeToString(Arrays.copyOf(sha256("session:" + code), 16));
                        json(ex, 200, "{\"openid\":\"" + openid + "\",\"session_key\":\"" + key + "\"}");
                    }
                    break;
                }
                // The grant_type parameter that WeChat's token route requires is not read in this
                // stub.
                case "/cgi-bin/token":
                    if (known) {
                        String token = UUID.randomUUID().toString().replace("-", "");
                        // Tokens here are kept for the life of the process and never expire,
                        // though the reply says 7200 seconds, unlike WeChat, where a token lapses
                        // after expires_in.
                        TOKENS.add(token);
                        json(ex, 200, "{\"access_token\":\"" + token + "\",\"expires_in\":7200}");
                    } else {
                        json(ex, 200, "{\"errcode\":40125,\"errmsg\":\"invalid appsecret\"}");
                    }
                    break;
                case "/wxa/getwxacodeunlimit": {
                    Matcher m = Pattern.compile("\"scene\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"")
                            .matcher(new String(body, StandardCharsets.UTF_8));
                    if (!TOKENS.contains(q.getOrDefault("access_token", ""))) {
                        json(ex, 200, "{\"errcode\":40001,\"errmsg\":\"invalid credential\"}");
                    } else if (!m.find()) {
                        json(ex, 200, "{\"errcode\":40169,\"errmsg\":\"invalid scene\"}");
                    } else {
                        // A scene of any length is taken here, while WeChat limits scene to 32
                        // characters.
                        String scene = m.group(1).replaceAll("\\\\(.)", "$1");
                        send(ex, 200, "image/png", code(scene));
                    }
                    break;
                }
                default:
                    json(ex, 404, "{\"errcode\":404,\"errmsg\":\"no such route\"}");
            }
        } catch (Exception e) {
            json(ex, 500, "{\"errcode\":-1,\"errmsg\":\"system error\"}");
        }
    }

    // 21x21 cells of 10 px: three fixed corner squares, the other cells from the bits of
    // SHA-256(scene) followed by SHA-256 of that hash.
    static byte[] code(String scene) throws Exception {
        byte[] h1 = sha256(scene), h2 = MessageDigest.getInstance("SHA-256").digest(h1);
        byte[] bits = Arrays.copyOf(h1, 64);
        System.arraycopy(h2, 0, bits, 32, 32);
        BufferedImage img = new BufferedImage(210, 210, BufferedImage.TYPE_BYTE_BINARY);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 210, 210);
        g.setColor(Color.BLACK);
        for (int y = 0; y < 21; y++) {
            for (int x = 0; x < 21; x++) {
                boolean black;
                if ((x < 8 || x > 12) && (y < 8 || y > 12) && !(x > 12 && y > 12)) {
                    int d = Math.max(Math.abs(x % 14 - 3), Math.abs(y % 14 - 3));
                    black = d != 2 && d < 4;
                } else {
                    int i = y * 21 + x;
                    black = (bits[i / 8] >> (i % 8) & 1) == 1;
                }
                if (black) g.fillRect(x * 10, y * 10, 10, 10);
            }
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    static byte[] sha256(String s) throws Exception {
        return MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8));
    }

    static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    static void json(HttpExchange ex, int code, String json) throws IOException {
        send(ex, code, "application/json;charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, int code, String type, byte[] out) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }
}
