/*
 * Replays the way a WeChat request reaches WXEntryActivity, then checks the result. A message with
 * an extension path opens that path under the "permission" host in BaseWebViewActivity, and in
 * both cases tested the entry screen finishes. fromWeChat does the sending side with the WeChat
 * SDK and builds the activity from the intent Robolectric captured.
 */
package com.dx.cooperation.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.dx.cooperation.base.BaseWebViewActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.LaunchFromWX;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.SpUtils;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {
    /** WeChat sends the request to the app, which opens its entry screen with it. */
    static WXEntryActivity fromWeChat(Application app, BaseReq req) {
        Bundle bundle = new Bundle();
        // The request's own fields and the SDK's token entry both go into the bundle that the
        // intent carries.
        req.toBundle(bundle);
        bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.content = "weixin://sendreq";
        args.bundle = bundle;
        // send must report success. Under Robolectric the intent it starts is only recorded, so
        // the next line takes it back for buildActivity.
        assertTrue(MMessageActV2.send(app, args));
        Intent fromWeChat = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(WXEntryActivity.class, fromWeChat).setup().get();
    }

    @Test
    public void showMessageFromWeChatOpensItsPage() {
        Application app = RuntimeEnvironment.getApplication();
        SpUtils.putString(app, "permission", "https://user.backend.example");
        ShowMessageFromWX.Req req = new ShowMessageFromWX.Req();
        req.message = new WXMediaMessage();
        // messageExt holds the relative path, and the expected URL is the permission host followed
        // by it.
        req.message.messageExt = "/partner_project/notice/#/detail?id=12";
        WXEntryActivity entry = fromWeChat(app, req);
        Intent next = shadowOf(entry).getNextStartedActivity();
        assertEquals(BaseWebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://user.backend.example/partner_project/notice/#/detail?id=12", next.getStringExtra("url"));
        assertTrue(entry.isFinishing());
        // any other request closes the screen too
        entry = fromWeChat(app, new LaunchFromWX.Req());
        assertNull(shadowOf(entry).getNextStartedActivity());
        assertTrue(entry.isFinishing());
    }
}
