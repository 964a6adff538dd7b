/*
 * Shows a two-button agreement dialog on the activity currently in front and reports the user's
 * choice to the caller. Links in its html text are passed to RouterUtils.route. Either button
 * dismisses the dialog before calling the listener with false or true.
 */
package com.alvimex.sekt.utils;

import android.app.Activity;
import android.content.DialogInterface;

import com.alvimex.sekt.ui.cusview.dialog.UserProtocolDialog2;

/**
 * Asks the user, on the current activity, to agree to the user agreement and privacy policy
 * before going on.
 */
public class ProtocolDialogManager {

    public interface DialogListener {
        void result(boolean isSure);
    }

    /**
     * Nothing is shown, and the listener is not called, when no activity is in front.
     */
    public void showProtocolDialog(final DialogListener listener) {
        Activity activity = ViewManager.getInstance().getCurActivity();
        // A finishing activity is skipped too, and the listener is then not called.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new UserProtocolDialog2.Builder(activity)
                .setTitle("用户协议与隐私政策")
                .setHtmlText("请阅读并同意<a href='https://www.schoolapp.example/app/user_protocol.html'>《用户协议》</a>"
                        + "和<a href='https://www.schoolapp.example/app/privacy.html'>《隐私政策》</a>后继续。",
                        new HtmlUtils.OnHtmlClickListener() {
                            @Override
                            public void onHtmlClick(String url) {
                                // http and https links open in WebViewAct; a link that route does
                                // not recognise is ignored.
                                RouterUtils.route(url);
                            }
                        })
                .setNegativeButton("不同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Dismissing first closes the dialog whatever the listener does; the
                        // listener must be non-null by the time a button is tapped.
                        dialog.dismiss();
                        listener.result(false);
                    }
                })
                .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        listener.result(true);
                    }
                })
                .create()
                .show();
    }
}
