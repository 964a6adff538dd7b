package com.alvimex.sekt.ui.cusview.dialog;

import android.content.Context;
import android.content.DialogInterface;

import com.alvimex.sekt.utils.HtmlUtils;

/**
 * The consent dialog: html text with tappable links and agree/disagree buttons. Back and outside
 * taps do not close it, since consent must be answered.
 */
public class UserProtocolDialog2 extends CommonDialog {

    UserProtocolDialog2(Context context, String title, String html, HtmlUtils.OnHtmlClickListener htmlListener,
                        String positiveText, DialogInterface.OnClickListener positiveListener,
                        String negativeText, DialogInterface.OnClickListener negativeListener) {
        super(context, title, html, htmlListener, positiveText, positiveListener, negativeText, negativeListener);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public static class Builder {
        private final Context mContext;
        private String mTitle;
        private String mHtml;
        private HtmlUtils.OnHtmlClickListener mHtmlListener;
        private String mPositiveText;
        private DialogInterface.OnClickListener mPositiveListener;
        private String mNegativeText;
        private DialogInterface.OnClickListener mNegativeListener;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        public Builder setHtmlText(String html, HtmlUtils.OnHtmlClickListener listener) {
            mHtml = html;
            mHtmlListener = listener;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            mPositiveText = text;
            mPositiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            mNegativeText = text;
            mNegativeListener = listener;
            return this;
        }

        public UserProtocolDialog2 create() {
            return new UserProtocolDialog2(mContext, mTitle, mHtml, mHtmlListener, mPositiveText,
                    mPositiveListener, mNegativeText, mNegativeListener);
        }
    }
}
