package cn.gallatec.base.util;

/**
 * MD5 摘要
 */
public class MD5 {

    /**
     * UTF-8 文本的 MD5，32 位小写十六进制
     */
    public static String MD5Encode(String text) {
        return Encrypt.digest("MD5", text);
    }
}
