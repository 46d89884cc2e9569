/*
 * Encrypts strings with DES and returns the ciphertext as lowercase hexadecimal. A constructor
 * derives an 8-byte key from a string and prepares an encrypting and a decrypting Cipher with it.
 * encryptString passes the string's default-charset bytes through the encrypting cipher, then
 * through byteArrayToHexString. Cipher.getInstance("DES") uses the provider's default mode and
 * padding.
 */
package com.pridador.xian.benlaiapp.util;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class DesUtil {

    private static String defaultKey = "PLACEHOLDER_DES_KEY";
    /**
     * Both ciphers are created once per instance and reused by every call on it.
     */
    private Cipher encryptCipher = null;
    private Cipher decryptCipher = null;

    // 字节数组转十六进制字符串
    public static String byteArrayToHexString(byte[] b) {
        int iLen = b.length;
        // 每个字节用2个字节表示，所以表示后的字符串长度是原字节数组长度的2倍
        StringBuffer sb = new StringBuffer(iLen * 2);
        for (int i = 0; i < iLen; i++) {
            int intTmp = b[i];
            // 把负数转换为正数
            while (intTmp < 0) {
                // Java bytes range from -128 to 127; e.g. the byte 0xF0 arrives as -16, adding 256
                // gives 240, and it is written as "f0".
                intTmp = intTmp + 256;
            }
            // 小于0F的数需要在前面补0
            if (intTmp < 16) {
                // Values 0 to 15 yield one hex digit, so a leading 0 keeps every byte at two
                // characters, e.g. 10 becomes "0a".
                sb.append("0");
            }
            sb.append(Integer.toString(intTmp, 16));
        }
        return sb.toString();
    }

    public DesUtil() throws InvalidKeyException, NoSuchAlgorithmException,
            NoSuchPaddingException {
        this(defaultKey);
    }

    public DesUtil(String strKey) throws InvalidKeyException,
            NoSuchAlgorithmException, NoSuchPaddingException {
        // The key bytes come from the platform default charset.
        Key key = buildKey(strKey.getBytes());
        encryptCipher = Cipher.getInstance("DES");
        encryptCipher.init(Cipher.ENCRYPT_MODE, key);
        decryptCipher = Cipher.getInstance("DES");
        decryptCipher.init(Cipher.DECRYPT_MODE, key);
    }

    public byte[] encryptBytes(byte[] bytes) throws BadPaddingException,
            IllegalBlockSizeException {
        return encryptCipher.doFinal(bytes);
    }


    public String encryptString(String strIn) throws BadPaddingException,
            IllegalBlockSizeException {
        return byteArrayToHexString(encryptBytes(strIn.getBytes()));
    }

    private Key buildKey(byte[] byteKey) {
        byte[] byteTemp = new byte[8];

        // 取出合适长度的key
        for (int i = 0; i < byteKey.length && i < byteTemp.length; i++) {
            // At most the first 8 bytes are copied: a shorter key is padded with zero bytes, and a
            // 12-byte key keeps only bytes 0 to 7.
            byteTemp[i] = byteKey[i];
        }
        return new SecretKeySpec(byteTemp, "DES");
    }
}
