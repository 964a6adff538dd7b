/*
 * Connects page JavaScript to the hosting WebViewAct. WebViewAct registers one instance under the
 * JAVAINTERFACE name. Each annotated method can then be called from the page, and either shows a
 * toast or passes its arguments unchanged to the matching WebViewAct method.
 */
package com.alvimex.sekt.ui.webview;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

public class JavaScriptMethod {
    private Context mContext;
    private WebView mWebView;
    /**
     * Name page scripts use to reach this object, as in javaInterface.share(gid).
     */
    public static final String JAVAINTERFACE = "javaInterface";
    private WebViewAct webViewAct;

    public JavaScriptMethod(Context context, WebView webView, WebViewAct webViewAct) {
        mContext = context;
        mWebView = webView;
        this.webViewAct = webViewAct;
    }

    @JavascriptInterface
    public void showToast(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    @JavascriptInterface
    public void payWx(String mProductionId, String mMoney, int payType) {
        webViewAct.pay(mProductionId, mMoney, payType);
    }

    @JavascriptInterface
    public void share(String gid) {
        webViewAct.share(gid);
    }

    @JavascriptInterface
    public void back() {
        webViewAct.back();
    }

    @JavascriptInterface
    public void cutDetail(boolean isDetail) {
        webViewAct.cutDetail(isDetail);
    }

    @JavascriptInterface
    public void updateLoadStatus() {
        webViewAct.updateLoad();
    }
}
