/*
 * Provides a SHA-512 hex digest and reversible AES-GCM string encryption. encrypt and decrypt
 * share a key that key() derives on every call from the application id, which ties encrypted text
 * to that id. The Base64 text holds a 12-byte IV followed by the ciphertext and tag, and decrypt
 * splits it the same way.
 */
package com.jaltetix.utils;

import android.util.Base64;

import com.jaltetix.BuildConfig;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class Encryption {

    private static final String TRANSFORMATION = "AES/GCM/NoPadding";
    private static final int IV_LENGTH = 12;

    /**
     * Lower-case hex SHA-512 of the UTF-8 bytes.
     */
    public static String encryptSha512(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-512").digest(text.getBytes(StandardCharsets.UTF_8));
            // %0128x zero-pads to the full 128 hex digits of the 64-byte digest; BigInteger alone
            // would drop leading zeros.
            return String.format("%0128x", new BigInteger(1, digest));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * AES with a key derived from the application id; the random IV leads the Base64 text.
     */
    public static String encrypt(String text) {
        try {
            byte[] iv = new byte[IV_LENGTH];
            // A fresh random IV per call makes two encryptions of the same text give different
            // outputs.
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            // 128 is the GCM tag length in bits, and doFinal appends that 16-byte tag after the
            // ciphertext.
            cipher.init(Cipher.ENCRYPT_MODE, key(), new GCMParameterSpec(128, iv));
            byte[] encrypted = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
            // copyOf puts the IV in the first 12 bytes and sizes the array for the rest, then
            // arraycopy fills in the ciphertext and tag after it.
            byte[] result = Arrays.copyOf(iv, IV_LENGTH + encrypted.length);
            System.arraycopy(encrypted, 0, result, IV_LENGTH, encrypted.length);
            return Base64.encodeToString(result, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Throws for text that encrypt did not make.
     */
    public static String decrypt(String text) throws GeneralSecurityException {
        byte[] data = Base64.decode(text, Base64.NO_WRAP);
        // Twelve bytes or fewer leave nothing after the IV, so such input fails early with its own
        // message.
        if (data.length <= IV_LENGTH) {
            throw new GeneralSecurityException("Not an encrypted value");
        }
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, key(), new GCMParameterSpec(128, data, 0, IV_LENGTH));
        // doFinal checks the tag, so a wrong key or altered bytes throw a GeneralSecurityException
        // instead of returning garbled text.
        return new String(cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH), StandardCharsets.UTF_8);
    }

    private static SecretKeySpec key() throws GeneralSecurityException {
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(BuildConfig.APPLICATION_ID.getBytes(StandardCharsets.UTF_8));
        // Only the first 16 of the 32 SHA-256 bytes are used, which gives a 128-bit AES key.
        return new SecretKeySpec(hash, 0, 16, "AES");
    }
}
