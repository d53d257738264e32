/*
 * Sends one request with no body and returns the response text decoded as UTF-8.
 */
package cn.gallatec.base.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * http 请求工具
 */
public class HttpUtils {

    /**
     * 发出请求，返回响应体文本
     */
    public static String doRequest(String url, String method) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(method);
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            // getResponseCode sends the request. A status of 400 or more reads the error stream
            // instead, and when that stream is null the method returns null.
            try (InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream()) {
                return in == null ? null : new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            // I/O failures, including the 10-second connect and read timeouts, reach callers
            // unchecked.
            throw new UncheckedIOException(e);
        }
    }
}
