/*
 * Turns a Base64 string back into UTF-8 text by AES/CBC decryption with PKCS5 padding.
 * decryptBase64 decodes the Base64 text, builds a 16-byte key with toKeyBytes and passes the bytes
 * to aesDecrypt. aesDecrypt sets up a fresh Cipher on each call and decrypts everything in one
 * doFinal.
 */
package com.renrarex.myguess.game;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 單元：AesCipher <br/>
 * 說明：資料的解密 <br/>
 */
public class AesCipher {

    // 字串解碼
    public static String decryptBase64(String contentBase64)
            throws UnsupportedEncodingException,
            InvalidAlgorithmParameterException,
            InvalidKeyException,
            NoSuchAlgorithmException,
            BadPaddingException,
            IllegalBlockSizeException,
            NoSuchPaddingException {
        // Base64 to byte
        byte[] binary = Base64.decode(contentBase64, Base64.DEFAULT);
        byte[] key = toKeyBytes("ABCDEFGHIJKLMNOPQRSTUVWXYZ==");
        byte[] iv = key;
        // decrypt, String
        return new String(aesDecrypt(binary, key, iv), "UTF-8");
    }

    // AES 解碼
    public static byte[] aesDecrypt(byte[] binary, byte[] key, byte[] iv)
            throws InvalidAlgorithmParameterException,
            InvalidKeyException,
            NoSuchAlgorithmException,
            BadPaddingException,
            IllegalBlockSizeException,
            NoSuchPaddingException {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        // Throws IllegalBlockSizeException when the input length is not a multiple of 16 bytes,
        // and typically BadPaddingException when the key does not match the data.
        return cipher.doFinal(binary);
    }

    // 將字串轉為16位元組的金鑰，不足補0，過長截斷
    private static byte[] toKeyBytes(String key) throws UnsupportedEncodingException {
        byte[] buffer = new byte[16];
        byte[] bkey = key.getBytes("UTF-8");
        // Example: a 20-byte input keeps its first 16 bytes, and a 5-byte input is followed by 11
        // zero bytes, giving the 16 bytes an AES-128 key needs.
        System.arraycopy(bkey, 0, buffer, 0, Math.min(bkey.length, buffer.length));
        return buffer;
    }
}
