package com.alvimex.sekt.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Shares to WeChat through its open SDK.
 */
public class WxShareUtils {
    /**
     * WeChat rejects thumbnails over 64 KB, so larger images are scaled to this edge first.
     */
    private static final int THUMB_SIZE = 150;

    private WxShareUtils() {
    }

    /**
     * Sends a web-page card to a WeChat chat; the SDK drops it when WeChat is not installed.
     */
    public static void shareWeb(Context context, String appId, String webUrl, String title,
                                   String description, Bitmap thumb) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId, true);
        api.registerApp(appId);
        WXMediaMessage msg = new WXMediaMessage(new WXWebpageObject(webUrl));
        msg.title = title;
        msg.description = description;
        if (thumb != null) {
            msg.setThumbImage(scaleThumb(thumb));
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    private static Bitmap scaleThumb(Bitmap thumb) {
        int width = thumb.getWidth();
        int height = thumb.getHeight();
        if (width <= THUMB_SIZE && height <= THUMB_SIZE) {
            return thumb;
        }
        float scale = (float) THUMB_SIZE / Math.max(width, height);
        return Bitmap.createScaledBitmap(thumb, Math.max(1, Math.round(width * scale)),
                Math.max(1, Math.round(height * scale)), true);
    }
}
