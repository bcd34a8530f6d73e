/* Stand-in for Tencent GDT's ad SDK (an ad service that is not served here): it serves a blank placeholder ad. */
package com.qq.e.comm.managers.setting;

import java.util.Map;

/** Keeps the privacy and collection settings it is given. */
public class GlobalSetting {
    private static Map<String, Boolean> agreeReadPrivacyInfo;
    private static Map<String, String> extraUserData;
    private static boolean enableCollectAppInstallStatus = true;

    public static void setAgreeReadPrivacyInfo(Map<String, Boolean> info) {
        agreeReadPrivacyInfo = info;
    }

    public static Map<String, Boolean> getAgreeReadPrivacyInfo() {
        return agreeReadPrivacyInfo;
    }

    public static void setExtraUserData(Map<String, String> data) {
        extraUserData = data;
    }

    public static Map<String, String> getExtraUserData() {
        return extraUserData;
    }

    public static void setEnableCollectAppInstallStatus(boolean enable) {
        enableCollectAppInstallStatus = enable;
    }
}
