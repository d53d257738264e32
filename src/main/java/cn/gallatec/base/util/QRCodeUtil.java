/*
 * Encodes a string as a 360×360 QR code, renders it to PNG in memory and returns the PNG bytes as
 * a Base64 string.
 */
package cn.gallatec.base.util;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.client.j2se.MatrixToImageWriter;
import com.google.zxing.common.BitMatrix;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Base64;
import java.util.Hashtable;

import javax.imageio.ImageIO;

import org.apache.log4j.Logger;

/**
 * 二维码工具类
 */
public class QRCodeUtil {

    private static final Logger log = Logger.getLogger(QRCodeUtil.class);


    /**
     * 二维码经过base64处理后的内容
     */
    public static String generateQRCode(String url) {
        // UTF-8 lets non-ASCII text be encoded, and margin 0 removes the border so the code fills
        // the whole 360-pixel image.
        Hashtable<EncodeHintType,Object> hints = new Hashtable< >();
        hints.put(EncodeHintType.CHARACTER_SET,"utf-8");
        hints.put(EncodeHintType.MARGIN,0);
        BitMatrix bitMatrix = null;
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        String QRCode="";
        try {
            bitMatrix = new MultiFormatWriter().encode(url, BarcodeFormat.QR_CODE,360,360,hints);
            ImageIO.write(MatrixToImageWriter.toBufferedImage(bitMatrix), "png", os);
            // This is plain Base64 without a data-URI prefix, so a caller must add one to use it
            // as an image source.
            QRCode = Base64.getEncoder().encodeToString(os.toByteArray());
        } catch (WriterException e) {
            log.error("WriterException:{}",e);
        } catch (IOException e) {
            log.error("IOEXCEPITON:{}",e);
        } finally {
            // The stream is closed in finally so it is released on both the success and the error
            // paths.
            try {
                os.close();
            } catch (IOException e) {
                log.error("IOEXCEPITON:{}",e);
            }
        }
        return QRCode;
    }



}
