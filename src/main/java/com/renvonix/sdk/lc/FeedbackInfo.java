/*
 * Feedback record holding an app name and feedback text, saved to Bmob cloud storage through its
 * BmobObject base class.
 */
package com.renvonix.sdk.lc;

import cn.bmob.v3.BmobObject;

/**
 * 用户反馈（保存到Bmob云平台）
 */
public class FeedbackInfo extends BmobObject {
    private String appName;
    private String feedbackContent;

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setFeedbackContent(String feedbackContent) {
        this.feedbackContent = feedbackContent;
    }
}
