/*
 * Turns a string into its MD5 digest, written as 32 lower-case hex characters, for signing.
 */
package cn.brivenix.services.encrpty;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 签名加密
 * <p/>
 */
public class Encrpty {
    /**
     * Lower-case hex MD5 of the string's UTF-8 bytes.
     */
    public static String encrypt(String s) {
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            // Sign 1 keeps the number non-negative, and %032x restores leading zeros that
            // BigInteger drops, so the result is always 32 characters.
            return String.format("%032x", new BigInteger(1, md5));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
