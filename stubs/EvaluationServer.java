// Stand-in for the outside speech evaluation server, used for local runs and tests.
// Not the real service: scores are simple signal statistics of the fed PCM audio.
import com.sun.net.httpserver.*;
import java.io.*;
import java.net.*;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.*;
import java.util.regex.*;

public class EvaluationServer {
    static final Charset L1 = StandardCharsets.ISO_8859_1, UTF8 = StandardCharsets.UTF_8;
    static final Map<String, Rec> RECORDS = new ConcurrentHashMap<>();

    static class Rec {
        final String token = id();
        final ByteArrayOutputStream audio = new ByteArrayOutputStream();
        int segments;
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", EvaluationServer::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        System.out.println("EvaluationServer listening on 127.0.0.1:" + port);
    }

    static void handle(HttpExchange ex) throws IOException {
        try {
            byte[] body = ex.getRequestBody().readAllBytes();
            String[] p = ex.getRequestURI().getPath().split("/");
            Map<String, String> q = new HashMap<>();
            for (String kv : Objects.toString(ex.getRequestURI().getRawQuery(), "").split("&")) {
                String[] a = kv.split("=", 2);
                q.put(URLDecoder.decode(a[0], UTF8), a.length > 1 ? URLDecoder.decode(a[1], UTF8) : "");
            }
            if (p.length == 3 && p[1].equals("aieval") && p[2].equals("init")) {
                Rec r = new Rec();
                String id = id();
                RECORDS.put(id, r);
                ex.getResponseHeaders().add("Set-Cookie", "aieval_session=" + id() + "; Path=/");
                send(ex, 200, "{\"recordId\":\"" + id + "\",\"accessToken\":\"" + r.token + "\"}");
                return;
            }
            if (p.length != 5 || !p[1].equals("aieval") || !p[2].equals("record")) {
                send(ex, 404, "{\"errId\":40400,\"error\":\"no such route\"}");
                return;
            }
            Rec r = RECORDS.get(p[3]);
            String head = "{\"recordId\":\"" + p[3] + "\",";
            if (r == null) {
                send(ex, 404, "{\"errId\":40401,\"error\":\"unknown recordId\"}");
            } else if (!r.token.equals(q.get("accessToken"))) {
                send(ex, 403, "{\"errId\":40301,\"error\":\"invalid accessToken\"}");
            } else if (p[4].equals("feed")) {
                Map<String, String> parts = multipart(ex.getRequestHeaders().getFirst("Content-Type"), body);
                if (!parts.containsKey("data")) {
                    send(ex, 400, "{\"errId\":40001,\"error\":\"no data part in multipart body\"}");
                    return;
                }
                Matcher m = Pattern.compile("\"seq\"\\s*:\\s*(-?\\d+)").matcher(parts.getOrDefault("feed", ""));
                int size, seg;
                synchronized (r) {
                    r.audio.write(parts.getOrDefault("data", "").getBytes(L1));
                    seg = ++r.segments;
                    size = r.audio.size();
                }
                String seq = m.find() ? m.group(1) : String.valueOf(seg);
                send(ex, 200, head + "\"seq\":" + seq + ",\"received\":" + size + "}");
            } else if (p[4].equals("fetch")) {
                byte[] audio;
                synchronized (r) { audio = r.audio.toByteArray(); }
                send(ex, 200, head + "\"finalResult\":{\"result\":" + score(audio) + "}}");
            } else if (p[4].equals("release")) {
                RECORDS.remove(p[3]);
                send(ex, 200, head + "\"released\":true}");
            } else {
                send(ex, 404, "{\"errId\":40400,\"error\":\"no such route\"}");
            }
        } catch (Exception e) {
            send(ex, 500, "{\"errId\":50000,\"error\":\"internal error\"}");
        }
    }

    // Bytes as 16-bit little-endian mono PCM at 16 kHz, in 20 ms frames of 320 samples.
    static String score(byte[] b) {
        int off = b.length >= 44 && new String(b, 0, 4, L1).equals("RIFF") ? 44 : 0;
        int samples = Math.max(0, (b.length - off) / 2), frames = (samples + 319) / 320;
        int voiced = 0, switches = 0;
        double sum = 0, sq = 0, prev = 0;
        for (int f = 0; f < frames; f++) {
            int start = f * 320, n = Math.min(320, samples - start);
            double e = 0;
            for (int i = off + 2 * start; i < off + 2 * (start + n); i += 2) {
                int s = (short) ((b[i] & 0xff) | (b[i + 1] << 8));
                e += (double) s * s;
            }
            double rms = Math.sqrt(e / n);
            sum += rms;
            sq += rms * rms;
            if (rms > 500) voiced++;
            if (f > 0 && (rms > 500) != (prev > 500)) switches++;
            prev = rms;
        }
        double mean = frames == 0 ? 0 : sum / frames;
        double sd = frames == 0 ? 0 : Math.sqrt(Math.max(0, sq / frames - mean * mean));
        int integrity = frames == 0 ? 0 : (int) Math.round(100.0 * voiced / frames);
        int accuracy = (int) Math.round(Math.min(100, 100 * mean / 3000));
        int fluency = voiced == 0 ? 0 : (int) Math.round(Math.max(0, 100 - 5 * switches / (frames * 0.02)));
        int tone = mean == 0 ? 0 : (int) Math.round(Math.min(100, 100 * sd / mean));
        int overall = (int) Math.round((integrity + accuracy + fluency + tone) / 4.0);
        return "{\"overall\":" + overall + ",\"integrity\":" + integrity + ",\"accuracy\":" + accuracy
                + ",\"fluency\":{\"overall\":" + fluency + "},\"tone\":" + tone + "}";
    }

    // Part name -> part body; the body is kept byte-for-byte as an ISO-8859-1 string.
    static Map<String, String> multipart(String contentType, byte[] body) {
        Map<String, String> parts = new HashMap<>();
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)").matcher(Objects.toString(contentType, ""));
        if (!bm.find()) return parts;
        String s = new String(body, L1), delim = "--" + bm.group(1).trim();
        int pos = s.indexOf(delim);
        while (pos >= 0 && !s.startsWith("--", pos + delim.length())) {
            int next = s.indexOf(delim, pos + delim.length());
            int headEnd = s.indexOf("\r\n\r\n", pos);
            if (next < 0) break;
            if (headEnd >= 0 && headEnd < next) {
                Matcher nm = Pattern.compile("\\bname=\"([^\"]*)\"").matcher(s.substring(pos, headEnd));
                if (nm.find()) parts.put(nm.group(1), s.substring(headEnd + 4, Math.max(headEnd + 4, next - 2)));
            }
            pos = next;
        }
        return parts;
    }

    static String id() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    static void send(HttpExchange ex, int code, String json) throws IOException {
        byte[] out = json.getBytes(UTF8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        ex.sendResponseHeaders(code, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }
}
