/*
 * Builds a dialog from values collected in a Builder: create passes them to the constructor, which
 * inflates the layout, hides the title when it is null, fills the message through HtmlUtils and
 * binds each button. A button runs its listener with this dialog and the matching DialogInterface
 * button constant. The Builder's protected fields let a subclass Builder return its own dialog
 * type, as UserProtocolDialog2 does.
 */
package com.alvimex.sekt.ui.cusview.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.alvimex.sekt.R;
import com.alvimex.sekt.utils.HtmlUtils;

/**
 * A dialog with a title, an html text whose links go to a listener, and its buttons.
 */
public class CommonDialog extends Dialog {

    /**
     * A button whose listener is null stays hidden.
     */
    CommonDialog(Context context, String title, String html, HtmlUtils.OnHtmlClickListener htmlListener,
                 String positiveText, DialogInterface.OnClickListener positiveListener,
                 String negativeText, DialogInterface.OnClickListener negativeListener) {
        super(context);
        // Must come before setContentView; requesting a window feature after content is added
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.widget_dialog_common);
        // The layout draws its own rounded background.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView titleView = findViewById(R.id.widget_dialog_title);
        titleView.setText(title);
        // Only null hides the title; an empty string still leaves the row visible.
        titleView.setVisibility(title == null ? View.GONE : View.VISIBLE);
        HtmlUtils.setHtmlText(findViewById(R.id.widget_dialog_message), html, htmlListener);
        bindButton(findViewById(R.id.widget_dialog_positive), positiveText, positiveListener,
                DialogInterface.BUTTON_POSITIVE);
        bindButton(findViewById(R.id.widget_dialog_negative), negativeText, negativeListener,
                DialogInterface.BUTTON_NEGATIVE);
    }

    /**
     * which is passed back so one listener can tell the positive button from the negative.
     */
    private void bindButton(Button button, String text, final DialogInterface.OnClickListener listener, final int which) {
        if (listener == null) {
            button.setVisibility(View.GONE);
            return;
        }
        // Set both ways, so whether the button shows depends only on the listener, not on the
        // layout default.
        button.setVisibility(View.VISIBLE);
        // A null text leaves the button blank but still visible.
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike AlertDialog there is no automatic dismiss; the listener closes the dialog.
                listener.onClick(CommonDialog.this, which);
            }
        });
    }

    public static class Builder {
        /**
         * Protected so a subclass Builder can pass the same values to its own constructor.
         */
        protected final Context mContext;
        protected String mTitle;
        protected String mHtml;
        protected HtmlUtils.OnHtmlClickListener mHtmlListener;
        protected String mPositiveText;
        protected DialogInterface.OnClickListener mPositiveListener;
        protected String mNegativeText;
        protected DialogInterface.OnClickListener mNegativeListener;

        public Builder(Context context) {
            mContext = context;
        }

        /**
         * Setters return this so calls chain; any not called leave their field null, which hides
         * the title or that button.
         */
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

        /**
         * Each call makes a new dialog from the current values, so one Builder can create several.
         */
        public CommonDialog create() {
            return new CommonDialog(mContext, mTitle, mHtml, mHtmlListener, mPositiveText, mPositiveListener,
                    mNegativeText, mNegativeListener);
        }
    }
}
