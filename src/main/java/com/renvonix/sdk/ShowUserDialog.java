/*
 * Builds the consent prompt from the user_consent string, with the two bracketed titles made
 * clickable. Each title opens ProblemActivity, with show_type 2 for the user agreement and 1 for
 * the privacy policy.
 */
package com.renvonix.sdk;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * 用户协议与隐私政策的同意提示
 */
public class ShowUserDialog {

    /**
     * 提示文字，其中《用户协议》和《隐私政策》可点击
     */
    public static SpannableString getClickableSpan(Context context) {
        String text = context.getString(R.string.user_consent);
        SpannableString span = new SpannableString(text);
        link(context, span, "《用户协议》", 2);
        link(context, span, "《隐私政策》", 1);
        return span;
    }

    private static void link(Context context, SpannableString span, String word, int showType) {
        // The user_consent text must contain the word; only its first occurrence is linked, and
        // for a missing word indexOf gives -1, which setSpan rejects.
        int start = span.toString().indexOf(word);
        span.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(context, ProblemActivity.class);
                intent.putExtra("show_type", showType);
                context.startActivity(intent);
            }
        }, start, start + word.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
