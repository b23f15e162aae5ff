/*
 * Turns a string into its MD5 digest written as hex.
 */
package com.ys.sdk.base.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class Md5Utils {

    /**
     * UTF-8字节的md5，32位小写十六进制；出错时返回""
     */
    public static String md5(String text) {
        StringBuilder sb = new StringBuilder();
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            for (byte b : digest) {
                // Masking with 0xff turns a signed byte into 0 to 255, so -1 prints as ff, not
                // ffffffff. %02x pads 10 to 0a, which keeps the result at 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();
    }
}
