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

    public static class Builder extends CommonDialog.Builder {
        public Builder(Context context) {
            super(context);
        }

        @Override
        public UserProtocolDialog2 create() {
            return new UserProtocolDialog2(mContext, mTitle, mHtml, mHtmlListener, mPositiveText,
                    mPositiveListener, mNegativeText, mNegativeListener);
        }
    }
}
