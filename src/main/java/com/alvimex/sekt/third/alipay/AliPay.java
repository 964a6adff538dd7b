/*
 * Runs an Alipay payment on a background thread and delivers the outcome to a listener on the
 * thread that created the AliPay. sendReq calls the SDK's blocking payV2 on a new thread, then
 * posts the result map through AliHandler. AliHandler's handleMessage sorts the status into
 * cancel, success or failure. The listener must be set with setOnPayListener before the result
 * arrives, or the result is dropped.
 */
package com.alvimex.sekt.third.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.alvimex.sekt.wxapi.PayResult;

import java.lang.ref.WeakReference;
import java.util.Map;

public class AliPay {

    private AliHandler mHandler;

    private OnPayListener mOnPayListener;

    private static final int SDK_PAY_FLAG = 1;

    private Activity mActivity;

    public AliPay(Activity mActivity) {
        this.mActivity = mActivity;
        // Handler's no-argument constructor binds to the current thread's Looper, so this must be
        // constructed on the main thread for handleMessage to run there.
        mHandler = new AliHandler(mActivity);
    }

    public void sendReq(final String orderInfo) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(mActivity);
                // payV2 blocks until the payment flow finishes, which is why this runs on its own
                // thread instead of the caller's.
                Map<String, String> result = alipay.payV2(orderInfo, true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    private class AliHandler extends Handler {

        private WeakReference<Activity> activityWeakReference;

        public AliHandler(Activity activity) {
            activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == SDK_PAY_FLAG) {
                @SuppressWarnings("unchecked")
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                String resultInfo = payResult.getResult();
                String resultStatus = payResult.getResultStatus();
                if (mOnPayListener != null) {
                    // Status 6001 goes to onPayCancel; any other status reaches onPayResult along
                    // with the result text, with isSuccess true only for 9000.
                    if (TextUtils.equals(resultStatus, "6001")) {
                        mOnPayListener.onPayCancel();
                    } else {
                        mOnPayListener.onPayResult(TextUtils.equals(resultStatus, "9000"), resultInfo);
                    }
                }
            }
        }
    }


    /**
     * Returns this so the call can be chained right after the constructor.
     */
    public AliPay setOnPayListener(OnPayListener listener) {
        mOnPayListener = listener;
        return this;
    }

    public interface OnPayListener {
        void onPayResult(boolean isSuccess, String msg);

        void onPayCancel();
    }

}
