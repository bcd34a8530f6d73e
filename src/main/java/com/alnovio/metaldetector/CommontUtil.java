/*
 * Reads this app's own PackageInfo with no extra flags, returning null instead of throwing when
 * the package manager cannot find the package name.
 */
package com.alnovio.metaldetector;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Description:通用工具
 */
public class CommontUtil {

    /**
     * 本应用的包信息；读取失败返回 null
     */
    public static PackageInfo getAppPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
