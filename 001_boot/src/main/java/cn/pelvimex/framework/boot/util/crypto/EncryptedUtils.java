/*
 * Static wrappers over hutool's AES and DES ciphers. Encryption returns hex text and decryption
 * decodes the plaintext as UTF-8. The key and mode come entirely from the cipher instance the
 * caller passes in.
 */
package cn.pelvimex.framework.boot.util.crypto;

import cn.hutool.crypto.symmetric.AES;
import cn.hutool.crypto.symmetric.DES;

import java.nio.charset.StandardCharsets;

public class EncryptedUtils {

    public static String aesEncryptHex(String source,AES aes){
        return aes.encryptHex(source);
    }

    public static String aesDecryptStr(String source,AES aes){
        return aes.decryptStr(source, StandardCharsets.UTF_8);
    }

    public static String desEncryptHex(String source,DES des){
        return des.encryptHex(source);
    }

    public static String desDecryptStr(String source,DES des){
        return des.decryptStr(source, StandardCharsets.UTF_8);
    }

}
