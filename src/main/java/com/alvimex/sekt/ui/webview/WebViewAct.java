/*
 * Hosts a web page given as the "url" extra and links it to native login data, payment and
 * sharing. initView reads type and id from that URL, registers the payment receiver and the
 * JavaScript bridge, then loads the page. initData reads the h5type set by initView and fetches
 * course detail for type "3" pages. Page calls through JavaScriptMethod start a payment (pay, then
 * order request 4000, then WeChat or Alipay) or a share (share, then mHandler message 2, then a
 * WeChat share). Results return to the page through javascript:getFromAndroid and to other screens
 * as EventBus PayEvent posts.
 */
package com.alvimex.sekt.ui.webview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;
import com.mingle.widget.LoadingView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.utils.Log;
import com.alvimex.sekt.KidApplication;
import com.alvimex.sekt.R;
import com.alvimex.sekt.base.BaseRequestActivity;
import com.alvimex.sekt.bean.AliPayInfo;
import com.alvimex.sekt.bean.KidDetailInfo;
import com.alvimex.sekt.bean.PayInfo;
import com.alvimex.sekt.bean.WXEventBean;
import com.alvimex.sekt.event.PayEvent;
import com.alvimex.sekt.utils.CommUtil;
import com.alvimex.sekt.utils.EncodingUtil;
import com.alvimex.sekt.utils.GsonUtil;
import com.alvimex.sekt.utils.RouterUtils;
import com.alvimex.sekt.utils.UserUtils;
import com.alvimex.sekt.utils.WxShareUtils;
import com.alvimex.sekt.wxapi.PayResult;

import java.io.ByteArrayOutputStream;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class WebViewAct extends BaseRequestActivity {

    @BindView(R.id.web_view)
    WebView webView;

    @BindView(R.id.loadView)
    LoadingView loadView;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    private FrameLayout mFrameLayout;
    /**
     * The URL's type parameter. "3" marks a course page, which gets session injection, a detail
     * request and no toolbar. It stays empty when no url is given, so every "3".equals check is
     * false.
     */
    private String h5type = "";

    private IntentFilter intentFilter;
    private PayReceiver payReceiver;
    private String kidId;
    /**
     * Set in pay and read when the 4000 response arrives, so it applies to whichever order
     * response comes next.
     */
    private int payType;//0微信支付，1支付宝支付

    /**
     * Set by the page through updateLoadStatus. Once true, onPageFinished stops injecting the
     * session and sets the title instead.
     */
    public boolean isLoadWeb = false;

    @Override
    protected void initView() {
        mFrameLayout = findViewById(R.id.mFrameLayout);
        String url = getIntent().getStringExtra("url");
        // Without a url nothing below runs: no receiver, no bridge, no page load, and payReceiver
        // stays null.
        if (TextUtils.isEmpty(url)) return;

        h5type = CommUtil.getQueryParameter(url, "type");
        kidId = CommUtil.getQueryParameter(url, "id");

        // Type 3 pages hide the native toolbar. The page can later change isDetail itself through
        // cutDetail.
        if ("3".equals(h5type)) {
            //课程详情，登录页面
            cutDetail(false);
            toolbar.setVisibility(View.GONE);
        } else {
            cutDetail(true);
            toolbar.setVisibility(View.VISIBLE);
        }
        /*
         * 微信支付成功，给h5传参
         * */
        intentFilter = new IntentFilter();
        intentFilter.addAction(KidApplication.RECPAY);
        payReceiver = new PayReceiver();
        // Stays registered until onDestroy, which unregisters it only when it is non-null,
        // matching this path.
        registerReceiver(payReceiver, intentFilter);
        /**
         * 给webView添加支持
         */

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);//启用js
        webSettings.setBlockNetworkImage(false);//解决图片不显示
        webSettings.setDomStorageEnabled(true);// H5的缓存打开
        webSettings.setAllowFileAccessFromFileURLs(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setDefaultTextEncodingName("utf-8");//设置编码格式
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);              //设置 缓存模式
        webSettings.setMediaPlaybackRequiresUserGesture(false); // 不使用用户手势去开始播放媒体
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and above, http resources inside https pages are blocked; the setting does
            // not exist below that level.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        /**
         * 添加js交互接口
         */
        JavaScriptMethod jsInterface = new JavaScriptMethod(WebViewAct.this, webView, this);
        // Page scripts reach the bridge as javaInterface. Its methods run on a WebView thread, so
        // share hands its work to mHandler to reach the main thread.
        webView.addJavascriptInterface(jsInterface, JavaScriptMethod.JAVAINTERFACE);
        webView.requestFocus();
        webView.setWebChromeClient(new InsideWebChromeClient());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load instead of proceeding.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // When RouterUtils.route returns true the WebView does not load the url; otherwise
                // default loading applies.
                if (RouterUtils.route(url)) return true;
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                loadView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                loadView.setVisibility(View.GONE);
                // On a type 3 page, every finished load pushes token, course id and system info to
                // the page until it reports its detail loaded. This happens only while logged in
                // with a non-empty token. Other pages, and type 3 after that report, get the page
                // title instead.
                if ("3".equals(h5type) && !isLoadWeb) {//课程详情，详情未加载
                    if (UserUtils.getInstance().isLogin() && !TextUtils.isEmpty(UserUtils.getInstance().token)) {//登录成功，给H5传token
                        Log.d("TAGA", "SETTOKE____");
                        webView.loadUrl("javascript:setToken(\"" + UserUtils.getInstance().token + "\")");
                        webView.loadUrl("javascript:setId(\"" + kidId + "\")");
                        webView.loadUrl("javascript:setSys(\"" + KidApplication.SYSINFO + "\")");
                    }
                } else {
                    setMiddleTitle(view.getTitle());
                }
            }
        });
        // Loading starts only after the bridge and both clients are installed, so the first page
        // already sees javaInterface and the loading view callbacks.
        webView.loadUrl(url);

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape, including the one onShowCustomView requests, hides the status bar; portrait
        // restores it. Other orientations leave the window flags unchanged.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE: {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
            }
            case Configuration.ORIENTATION_PORTRAIT: {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                break;
            }
        }
    }

    @Override
    protected int initLayoutId() {
        return R.layout.web_act;
    }

    @Override
    protected void initData() {
        // Depends on h5type and kidId from initView; with no url, h5type is empty and no request
        // is made.
        if ("3".equals(h5type)) {
            HttpParams httpParams = new HttpParams();
            httpParams.put("id", kidId);
            // The response comes back to onKSuccess with code 2003 and fills kidDetailInfo, which
            // sharing needs.
            request_post("https://api.kidcourse.example/courseDetail", 2003, httpParams);
        }
    }


    @Override
    public void onKSuccess(String result, int requestCode) {
        // Code 2003 is course detail. Code 4000 is the order started in pay, where payType picks
        // the WeChat (0) or Alipay (1) branch and any other value does nothing.
        if (requestCode == 2003) {
            Log.d("TAGA", "--" + result);
            kidDetailInfo = GsonUtil.GsonToBean(result, KidDetailInfo.class);
        }
        if (requestCode == 4000) {
            if (payType == 0) {
                Log.d("TAGA", "JSON----" + result);
                // Kept in payInfo because PayReceiver later reads its group-buy order number.
                payInfo = new Gson().fromJson(result, PayInfo.class);
                PayReq payReq = new PayReq();
                payReq.appId = payInfo.data.wechatOrder.appId;//微信开放平台应用ID
                payReq.partnerId = payInfo.data.wechatOrder.partnerId;//微信支付分配的商户号
                payReq.prepayId = payInfo.data.wechatOrder.prepayId;//微信返回的支付交易会话ID
                payReq.packageValue = payInfo.data.wechatOrder.packageValue;//暂填写固定值Sign=WXPay
                payReq.nonceStr = payInfo.data.wechatOrder.nonceStr;//随机字符串，不长于32位
                payReq.timeStamp = payInfo.data.wechatOrder.timeStamp;//时间戳
                payReq.sign = payInfo.data.wechatOrder.sign;//签名
                KidApplication.api.sendReq(payReq);
            }
            if (payType == 1) {//支付宝
                Log.d("TAGA", "支付宝---" + result);
                // Kept in aliPayInfo so the main-thread result handler can pass its order number
                // to the page.
                aliPayInfo = new Gson().fromJson(result, AliPayInfo.class);
                Runnable payRunnable = new Runnable() {
                    @Override
                    public void run() {
                        PayTask alipay = new PayTask(WebViewAct.this);
                        // payV2 returns only when the Alipay flow ends, so it runs on its own
                        // thread. Its result map travels to mHandler to reach the main thread.
                        Map<String, String> result = alipay.payV2(aliPayInfo.data.aliOrder, true);
                        Log.d("TAGA", "reslt---" + result);
                        Message msg = new Message();
                        msg.what = SDK_PAY_FLAG;
                        msg.obj = result;
                        mHandler.sendMessage(msg);
                    }
                };

                // 必须异步调用
                Thread payThread = new Thread(payRunnable);
                payThread.start();
            }

        }
    }

    /**
     * What value for Alipay results; share uses what 2.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Built with the no-argument constructor while the activity is being created on the main
     * thread. Messages from the Alipay thread and the JS bridge are therefore handled on the main
     * thread, where the toasts, loadUrl and Glide calls run.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    Log.d("TAGA", "支付结果----" + msg.obj);
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultStatus = payResult.getResultStatus();
                    Log.d("TAGA", "支付结果222----" + resultStatus);
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        Toast.makeText(WebViewAct.this, "支付成功", Toast.LENGTH_SHORT).show();
                        // On 9000, the group-buy order number is passed to the page's
                        // getFromAndroid and a PayEvent goes to subscribers. 8000 (pending) and
                        // every other status only show a toast.
                        Log.d("TAGA", "aliPayInfo.data.groupBuyOrderNo-------------------" + aliPayInfo.data.groupBuyOrderNo);
                        webView.loadUrl("javascript:getFromAndroid(\"" + aliPayInfo.data.groupBuyOrderNo + "\")");
                        EventBus.getDefault().post(new PayEvent());

                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        Toast.makeText(WebViewAct.this, "支付结果确认中", Toast.LENGTH_SHORT).show();

                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        Toast.makeText(WebViewAct.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
                case 2: {
                    // Only a course page whose detail has arrived has something to share.
                    if (kidDetailInfo == null) break;
                    // obj is the gid string the page gave to share.
                    String gid = (String) msg.obj;
                    Log.d("TAGA", "gid---" + gid);
                    Log.d("TAGA", "thumb--" + kidDetailInfo.data.course.getCoverUrl());
                    // The cover is loaded as a bitmap first, and the share happens only if it
                    // loads; onLoadFailed adds nothing beyond the default.
                    Glide.with(WebViewAct.this).asBitmap().load(kidDetailInfo.data.course.getCoverUrl()).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            Log.d("TAGA", "__onResourceReady___" + kidDetailInfo.data.course.getCoverUrl());
                            // A WeChat OAuth link whose encoded redirect_uri is the course page
                            // with the same type and id plus gid, so the recipient lands on this
                            // course after authorising.
                            String shareUrl = "https://open.weixin.qq.com/connect/oauth2/authorize?appid=WECHAT_OAUTH_APP_ID&redirect_uri=" + EncodingUtil.encodeURIComponent("https://www.kidcourse.example/kid/?type=" + h5type + "&id=" + kidId + "&gid=" + gid + "#/") + "&response_type=code&scope=snsapi_userinfo&state=STATE#wechat_redirect";
                            Log.d("TAGA", "loadUrl----" + shareUrl);
                            // The thumbnail is shrunk toward about 30 KB before WxShareUtils gets
                            // it.
                            Bitmap bitmap = imageZoom(resource);
                            WxShareUtils.shareWeb(WebViewAct.this, "WECHAT_SHARE_APP_ID", shareUrl, kidDetailInfo.data.course.getName(), kidDetailInfo.data.course.getShare(), bitmap);
                            WXEventBean event = new WXEventBean();
                                    /*
                                    3000:分享
                                    * */
                            event.setCode("3000");
                            // Posted sticky with code 3000 (share), so a subscriber that registers
                            // later still receives it.
                            EventBus.getDefault().postSticky(event);
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                        }
                    });

                }
                break;
            }
        }
    };

    /**
     * 图片太大，压缩
     * 压缩到约30K
     *
     * @param image
     */
    public Bitmap imageZoom(Bitmap image) {
        // Returns the input unchanged when its JPEG size at quality 100 is 30 KB or less.
        // Otherwise both sides are divided by the square root of size/30, so the pixel count, and
        // roughly the JPEG size, drop by that factor.
        Bitmap bitmap = image;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        // Integer KB: 30,999 bytes gives 30, which does not exceed 30, so that image is kept as
        // is.
        int sizeKb = baos.toByteArray().length / 1024;
        if (baos.toByteArray().length / 1024 > 30) {
            // Example: 120 KB gives proportion 4.0 and sqrt 2, so an 800x600 image becomes
            // 400x300, a quarter of the pixels.
            double proportion = sizeKb / 30.0;
            double newWidth = image.getWidth() / Math.sqrt(proportion);
            double newHeight = image.getHeight() / Math.sqrt(proportion);
            bitmap = zoomImage(image, newWidth, newHeight);

        }
        return bitmap;
    }

    /**
     * Builds a Matrix scaling by newWidth/width and newHeight/height and applies it to the whole
     * source, with filtering on. Example: 800x600 with targets 400 and 300 scales both by 0.5.
     */
    public static Bitmap zoomImage(Bitmap bgimage, double newWidth, double newHeight) {
        // 获取这个图片的宽和高
        float width = bgimage.getWidth();
        float height = bgimage.getHeight();
        // 创建操作图片用的matrix对象
        Matrix matrix = new Matrix();
        // 计算宽高缩放率
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // 缩放图片动作
        matrix.postScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(bgimage, 0, 0, (int) width, (int) height, matrix, true);
    }

    /**
     * Filled by the 2003 response. It stays null until then, and the share handler skips sharing
     * while it is null.
     */
    KidDetailInfo kidDetailInfo;

    @Override
    public void onBackPressed() {
        // Back closes the activity directly instead of stepping back through the WebView's
        // history.
        finish();
    }

    /**
     * Reached from the page through the bridge; closes the activity just like the back key.
     */
    public void back(){
        finish();
    }

    /**
     * 加载详情
     */
    public void updateLoad() {
        // Called from the page once its detail has loaded; from then on onPageFinished sets the
        // title instead of injecting the session.
        isLoadWeb = true;
    }

    /**
     * Runs on the bridge thread and posts gid as message 2 to mHandler, so Glide and the share run
     * on the main thread.
     */
    public void share(String obj) {
        Log.d("TAGA", "share------" + obj);
        Message msg = new Message();
        msg.what = 2;
        msg.obj = obj;
        mHandler.sendMessage(msg);
    }

    /**
     * Each is replaced by the next order response of its kind: payInfo for WeChat, aliPayInfo for
     * Alipay.
     */
    PayInfo payInfo;
    AliPayInfo aliPayInfo;

    /**
     * Only records the type and requests an order; the payment starts in onKSuccess when request
     * 4000 returns. Example: pay("p1", "9.90", 1) posts productionId p1, money 9.90 and payType
     * alipay.
     */
    public void pay(String productionId, String money, int payType) {
        this.payType = payType;
        Log.d("TAGA", money + "--payType-----" + productionId);
        Log.d("TAGA", this.payType == 0 ? "wechatpay" : "alipay");
        HttpParams httpParams = new HttpParams();
        httpParams.put("productionId", productionId);
        httpParams.put("money", money);
        httpParams.put("payType", this.payType == 0 ? "wechatpay" : "alipay");
        request_post("https://api.kidcourse.example/orderInfo", 4000, httpParams);

    }

    boolean isDetail = false;

    /**
     * Only stores the flag; initView sets it from the page type and the page can change it later.
     */
    public void cutDetail(boolean isDetail) {
        this.isDetail = isDetail;
    }


    /**
     * On a KidApplication.RECPAY broadcast, gives the page the group-buy order number from the
     * last WeChat order response and posts a PayEvent. It reads payInfo, so that response must
     * have arrived first.
     */
    private class PayReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Toast.makeText(WebViewAct.this, "支付成功！", Toast.LENGTH_SHORT).show();
            Log.d("TAGA", "payInfo.data.groupBuyOrderNo-------------------" + payInfo.data.groupBuyOrderNo);
            webView.loadUrl("javascript:getFromAndroid(\"" + payInfo.data.groupBuyOrderNo + "\")");
            EventBus.getDefault().post(new PayEvent());

        }
    }

    /**
     * Shows full-screen content by swapping the WebView for the supplied view inside mFrameLayout
     * and forcing landscape; hiding reverses both steps.
     */
    private class InsideWebChromeClient extends WebChromeClient {
        private View mCustomView;
        private CustomViewCallback mCustomViewCallback;

        @Override
        public void onShowCustomView(View view, CustomViewCallback customViewCallback) {
            super.onShowCustomView(view, customViewCallback);
            // Only one custom view is held at a time; a second request is dismissed at once
            // through its own callback.
            if (mCustomView != null) {
                customViewCallback.onCustomViewHidden();
                return;
            }

            mCustomView = view;
            mFrameLayout.addView(mCustomView);

            mCustomViewCallback = customViewCallback;
            webView.setVisibility(View.GONE);
            WebViewAct.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        @Override
        public void onHideCustomView() {
            // The WebView is shown again even when no custom view is held.
            webView.setVisibility(View.VISIBLE);
            if (mCustomView == null) {
                return;
            }
            mCustomView.setVisibility(View.GONE);
            mFrameLayout.removeView(mCustomView);
            // Tells WebView through the stored callback that the view is gone. Clearing
            // mCustomView lets the next onShowCustomView proceed.
            mCustomViewCallback.onCustomViewHidden();
            mCustomView = null;
            WebViewAct.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            super.onHideCustomView();

        }


    }

    /**
     * Applies the same certificate cancel and RouterUtils routing as the client set in initView,
     * without the loading view or session injection.
     */
    private static class InsideWebViewClient extends WebViewClient {

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (RouterUtils.route(url)) return true;
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    }

    /**
     * Failures of both the 2003 and 4000 requests are dropped without any change to the screen.
     */
    @Override
    public void onErrorMsg(String errorMsg, int requestCode) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Registered in initView only when a url was given.
        if (payReceiver != null) unregisterReceiver(payReceiver);
    }
}
