/*
 * Provides one shared Retrofit client with a Gson converter, built on the first call. Its base URL
 * comes from the "donghubap.api.url" system property when set, and otherwise from decrypting the
 * embedded Base64 AES-CBC string. If neither gives a URL, the first call throws.
 */
package com.app.donghubap.util;

import android.util.Base64;
import android.util.Log;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitInstance {
    private static final String ENCRYPTED_URL = "xLoksgGXgkU4LbcOsKKhAxT6R1iaXlUek5azlNlIUbJ53Rn5gHeXQfzDUpvhzX3A";
    private static final String PART1 = "donghua";
    private static final String PART2 = "key999999";

    private static final String INIT_VECTOR = "DonghuaInitIV16_";
    private static final String SECRET_KEY = PART1 + PART2;  // pasti 16 karakter


    /**
     * Cached client; once built, later calls return it and ignore any change to the system
     * property.
     */
    private static Retrofit retrofit;

    /**
     * Returns null on any failure, such as bad Base64, a wrong key or IV length, or bad padding,
     * and leaves the error handling to the caller.
     */
    private static String decryptUrl(String encryptedBase64) {
        try {
            IvParameterSpec iv = new IvParameterSpec(INIT_VECTOR.getBytes("UTF-8"));
            SecretKeySpec secretKey = new SecretKeySpec(SECRET_KEY.getBytes("UTF-8"), "AES");

            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, secretKey, iv);

            byte[] original = cipher.doFinal(Base64.decode(encryptedBase64, Base64.DEFAULT));
            return new String(original);
        } catch (Exception e) {
            Log.e("DecryptError", "Gagal dekripsi URL: " + e.getMessage());
            return null;
        }
    }


    public static Retrofit getRetrofitInstance() {
        if (retrofit == null) {
            String baseUrl = System.getProperty("donghubap.api.url");
            if (baseUrl == null) baseUrl = decryptUrl(ENCRYPTED_URL);
            if (baseUrl == null) throw new RuntimeException("Base URL tidak bisa didekripsi");

            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
