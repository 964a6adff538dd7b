/*
 * Fills WebViewAct's web_view, loadView and toolbar fields by finding each id under a source view.
 * Utils.findRequiredViewAsType fails if a view is missing or of the wrong type. unbind clears the
 * same fields.
 */
package com.alvimex.sekt.ui.webview;

import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mingle.widget.LoadingView;
import com.alvimex.sekt.R;

public class WebViewAct_ViewBinding implements Unbinder {
  private WebViewAct target;

  public WebViewAct_ViewBinding(WebViewAct target) {
    // Uses the activity's decor view as the source, so ids are looked up across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public WebViewAct_ViewBinding(WebViewAct target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
    target.loadView = Utils.findRequiredViewAsType(source, R.id.loadView, "field 'loadView'", LoadingView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    WebViewAct target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.loadView = null;
    target.toolbar = null;
  }
}
