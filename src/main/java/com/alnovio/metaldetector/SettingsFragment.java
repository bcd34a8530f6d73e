/*
 * Builds the settings screen from the pref_settings resource and wires two entries. Clicking
 * "site" opens an input dialog. Non-empty text is wrapped in a FeedbackInfo together with the app
 * name and saved in the background. Empty text is rejected with a toast. The "login" entry starts
 * hidden. It is shown at once when AdConfig.isConfig is false. Otherwise it is shown later, from
 * the AdConfig.isAdOpen callback, and only when that callback passes true.
 */
package com.alnovio.metaldetector;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.Preference;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;

import com.renvonix.sdk.lc.AdConfig;
import com.renvonix.sdk.lc.AdConfigInterface;
import com.renvonix.sdk.lc.FeedbackInfo;
import com.kongzue.dialog.interfaces.OnInputDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.util.DialogSettings;
import com.kongzue.dialog.v3.InputDialog;
import com.takisoft.fix.support.v7.preference.PreferenceFragmentCompat;

/**
 * Description:设置Fragment界面
 */
public class SettingsFragment extends PreferenceFragmentCompat
{

    /**
     * Both are set in onCreatePreferencesFix, and login is also read from the ad callback, so
     * login must be assigned before isAdOpen is called.
     */
    private Preference site,login;

    @Override
    public void onCreatePreferencesFix(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.pref_settings);

        // findPreference gives null when the resource has no "site" key, and the next line would
        // then throw.
        site = findPreference("site");
        //用户反馈
        site.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                //设置请输入用户反馈对话框

                //配置为MIUI的风格
                DialogSettings.style = DialogSettings.STYLE.STYLE_MIUI;
                //设置主题为浅色主题
                DialogSettings.theme = DialogSettings.THEME.LIGHT;
                //设置对话框中的Tip为深色
                DialogSettings.tipTheme = DialogSettings.THEME.DARK;

                //输入对话框
                InputDialog.show((AppCompatActivity) getActivity(), "用户反馈", "请输入用户反馈内容", "确定")
                        .setOnOkButtonClickListener(new OnInputDialogButtonClickListener() {
                            @Override
                            public boolean onClick(BaseDialog baseDialog, View v, String inputStr) {
                                // TextUtils.isEmpty treats both null and "" as empty, but
                                // whitespace-only text passes. On empty input the dialog is not
                                // dismissed here.
                                if (TextUtils.isEmpty(inputStr)) {
                                    Toast.makeText(getActivity(), "内容不能为空哦！", Toast.LENGTH_LONG).show();
                                    return true;
                                }else {
                                    Toast.makeText(getActivity(), "感谢您的反馈，我们将更加努力做到完美", Toast.LENGTH_LONG).show();
                                    // The dialog is dismissed and thanks are shown before the save
                                    // starts, and the empty done callback means the save result
                                    // never affects the UI.
                                    baseDialog.doDismiss();

                                    //提交反馈给Bmob云平台
                                    FeedbackInfo feedbackInfo = new FeedbackInfo();
                                    // Tags the feedback with the name from the app_name string
                                    // resource.
                                    feedbackInfo.setAppName(getResources().getString(R.string.app_name));
                                    feedbackInfo.setFeedbackContent(inputStr);
                                    feedbackInfo.save(new SaveListener<String>() {
                                        @Override
                                        public void done(String objectId, BmobException e) {

                                        }
                                    });
                                    return false;
                                }
                            }
                        });

                // Returning false reports the click as not consumed.
                return false;
            }
        });
        //专业版登录
        login = findPreference("login");

        // Hiding first keeps the entry out of view while the asynchronous check runs, and it stays
        // hidden if the callback never fires.
        login.setVisible(false);//先设置为不可见
        if (AdConfig.isConfig){//如果广告配置了，要再进行广告验证，验证通过之后才显示登录项
            AdConfig.isAdOpen(getActivity(), new AdConfigInterface() {
                @Override
                public void isAdConfig(boolean isAd) {
                    if (isAd){
                        login.setVisible(true);
                    }else {//如果广告配置之后返回读取失败，不显示专业版登陆项
                        login.setVisible(false);
                    }
                }
            });
        }else {//如果没有配置广告，就直接显示
            login.setVisible(true);
        }
    }

}
