/*
 * Decodes standard Base64 text with the JDK decoder, which throws IllegalArgumentException on
 * malformed input.
 */
package cn.pelvimex.framework.boot.util.crypto;

import java.util.Base64;

/**
 * Base64编解码
 */
public class Base64Utils {

    private Base64Utils() {
    }

    public static byte[] decode(String source) {
        return Base64.getDecoder().decode(source);
    }
}
