/*
 * Shows a progress layout in a titleless window with a transparent background, so only the
 * layout's own shape is drawn; the private constructor leaves the Builder as the only way to make
 * one.
 */
package com.alvimex.sekt.ui.cusview.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import com.alvimex.sekt.R;

/**
 * A small progress dialog that back and outside taps cannot close; the owner dismisses it.
 */
public class LoadingDialog extends Dialog {

    private LoadingDialog(Context context) {
        super(context);
        // Requested before setContentView, as window features must be.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.widget_dialog_loading);
        // Transparent so the window's default frame does not show around the layout.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public static class Builder {
        private final Context mContext;

        public Builder(Context context) {
            mContext = context;
        }

        public LoadingDialog create() {
            return new LoadingDialog(mContext);
        }
    }
}
