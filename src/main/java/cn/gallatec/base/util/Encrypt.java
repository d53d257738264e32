/*
 * Produces hex digests of UTF-8 text, and a SHA-256 signature of a parameter map that is built on
 * digest.
 */
package cn.gallatec.base.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HexFormat;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;

/**
 * 签名与摘要
 */
public class Encrypt {

    /**
     * 参数按名称升序排列，去掉空值与 sign，拼成 k1=v1&k2=v2，末尾加上 &key=密钥，取 SHA-256 的大写十六进制
     */
    public static String createSHA256Sign(Map<String, String> params, String key) {
        // For {b=2, a=1, sign=x, c=""} and key k, the content is a=1&b=2 and the hashed text is
        // a=1&b=2&key=k. An empty map hashes &key=k. The TreeMap copy rejects a null key.
        String content = new TreeMap<>(params).entrySet().stream()
                .filter(entry -> StringUtils.isNotBlank(entry.getValue()) && !"sign".equals(entry.getKey()))
                .map(entry -> entry.getKey() + "=" + entry.getValue())
                .collect(Collectors.joining("&"));
        return digest("SHA-256", content + "&key=" + key).toUpperCase();
    }

    /**
     * 按算法取 UTF-8 文本的摘要，小写十六进制
     */
    public static String digest(String algorithm, String text) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance(algorithm);
            return HexFormat.of().formatHex(messageDigest.digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, SHA-1 and SHA-256, the names used in this
            // code, so only other names reach this line.
            throw new IllegalStateException(e);
        }
    }
}
