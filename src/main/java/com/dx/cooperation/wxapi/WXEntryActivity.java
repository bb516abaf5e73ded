/*
 * Entry point for callbacks from the WeChat open SDK. onCreate builds the IWXAPI and passes the
 * launching intent to handleIntent, and onNewIntent does the same for later intents, so requests
 * arrive in onReq and responses in onResp. A request to show a message opens BaseWebViewActivity
 * at the saved permission prefix joined with the message's messageExt. Other requests and every
 * response just close the activity.
 */
package com.dx.cooperation.wxapi;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dx.cooperation.base.BaseWebViewActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import unnamed.SpUtils;
import org.apache.commons.lang3.StringUtils;

public class WXEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {

    public IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);

        api.handleIntent(getIntent(), this);

    }


    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without this, an intent delivered to an existing instance would never reach
        // handleIntent.
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {

        String permission = SpUtils.getString(this, "permission");

        switch (req.getType()) {

            case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX:
                // 打开微信消息携带的页面
                if (req instanceof ShowMessageFromWX.Req) {
                    WXMediaMessage mediaMsg = ((ShowMessageFromWX.Req) req).message;

                    Intent intent = new Intent(WXEntryActivity.this, BaseWebViewActivity.class);
                    // Joined without a separator, the same way X5WebView.reLoaderUrL builds its
                    // URL.
                    intent.putExtra("url", StringUtils.join(permission, mediaMsg.messageExt));

                    startActivity(intent);
                    // Finishing right after the launch keeps this entry screen out of the back
                    // stack.
                    finish();
                }

                break;
            default:
                finish();
                break;
        }
    }

    @Override
    public void onResp(BaseResp resp) {
        finish();
    }


}
