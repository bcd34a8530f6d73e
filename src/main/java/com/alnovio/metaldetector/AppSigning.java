/*
 * Computes the SHA-1 fingerprint of this app's first signing certificate and formats it as
 * uppercase hex byte pairs joined by colons, returning null if any step throws.
 */
package com.alnovio.metaldetector;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.security.MessageDigest;

/**
 * Description:应用签名
 */
public class AppSigning {

    /**
     * 签名证书的SHA1，如 "86:A7:..."（大写，冒号分隔）；读取失败返回 null
     */
    public static String getSha1(Context context) {
        try {
            // GET_SIGNATURES fills the signatures array; only element 0 is hashed, so any further
            // signers are ignored.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            byte[] digest = MessageDigest.getInstance("SHA1").digest(info.signatures[0].toByteArray());
            StringBuilder sha1 = new StringBuilder();
            for (byte b : digest) {
                if (sha1.length() > 0) {
                    sha1.append(':');
                }
                // Masking with 0xff gives the unsigned value, so byte -1 prints as FF, not as a
                // sign-extended number.
                sha1.append(String.format("%02X", b & 0xff));
            }
            return sha1.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
