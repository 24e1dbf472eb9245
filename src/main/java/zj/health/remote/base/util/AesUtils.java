package zj.health.remote.base.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES for values AppConfig stores (session, password), keyed by the user name: AES-128/CBC with
 * the key taken from the MD5 of the key text and a random IV stored in front of the cipher text;
 * the whole is Base64 text.
 */
public class AesUtils {
    private static final String CIPHER = "AES/CBC/PKCS5Padding";

    public static String encryptPass(String key, String plain) {
        try {
            byte[] iv = new byte[16];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance(CIPHER);
            cipher.init(Cipher.ENCRYPT_MODE, key(key), new IvParameterSpec(iv));
            byte[] enc = cipher.doFinal(plain.getBytes("UTF-8"));
            byte[] all = new byte[iv.length + enc.length];
            System.arraycopy(iv, 0, all, 0, iv.length);
            System.arraycopy(enc, 0, all, iv.length, enc.length);
            return Base64.encodeToString(all, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns null when data was not made by encryptPass with this key.
     */
    public static String decrypt(String key, String data) throws UnsupportedEncodingException {
        try {
            byte[] all = Base64.decode(data, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance(CIPHER);
            cipher.init(Cipher.DECRYPT_MODE, key(key), new IvParameterSpec(all, 0, 16));
            return new String(cipher.doFinal(all, 16, all.length - 16), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw e;
        } catch (Exception e) {
            return null;
        }
    }

    private static SecretKeySpec key(String key) throws Exception {
        byte[] md5 = MessageDigest.getInstance("MD5").digest((key == null ? "" : key).getBytes("UTF-8"));
        return new SecretKeySpec(md5, "AES");
    }
}
