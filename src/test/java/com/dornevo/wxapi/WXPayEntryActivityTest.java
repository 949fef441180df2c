/*
 * Asks the pay module for a WeChat payment with a made-up app id, then opens WXPayEntryActivity
 * with an intent carrying a serialized successful PayResp, both at creation and again as a new
 * intent. Expects the WeChat SDK to log a refusal of the intent twice, the pay callback never to
 * be called, and the activity to stay open.
 */
package com.dornevo.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.os.Bundle;

import com.dornevo.App;
import com.facebook.react.bridge.JavaOnlyMap;
import com.puti.paylib.PayModule;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {
    @After
    public void end() {
        App.end();
    }

    @Test
    public void withoutWeChatTheSdkRefusesThePayIntentAndNoPaymentIsReported() {
        App app = App.start();
        PayModule pay = (PayModule) app.context.getCatalystInstance().getNativeModule("PutiPay");
        List<Object> reported = new ArrayList<>();
        // The app id is set before wxPay, which is where it is used.
        pay.setWxId("wx0123456789abcdef");
        // The callback records its first argument, so any report at all would show up in the list.
        pay.wxPay(JavaOnlyMap.of("partnerId", "1900000109", "prepayId", "wx2014102720093955", "packageValue", "Sign=WXPay",
                "nonceStr", "5K8264ILTKCH16CQ", "timeStamp", "1412000000", "sign", "C380BEC2BFD727A4"),
                args -> reported.add(args[0]));

        // what WeChat would send back after a payment: a pay response with errCode 0 (paid)
        PayResp paid = new PayResp();
        paid.errCode = 0;
        Bundle extras = new Bundle();
        // toBundle writes only the response's fields into the extras; the log asserted below shows
        // the SDK does not take this intent as coming from WeChat.
        paid.toBundle(extras);
        Intent intent = new Intent().putExtras(extras);
        // Clearing the log first makes the count below cover only the activity's handling of the
        // intent.
        ShadowLog.clear();
        // setup runs the activity through creation with the intent, and newIntent delivers the
        // same intent a second time.
        ActivityController<WXPayEntryActivity> screen = Robolectric.buildActivity(WXPayEntryActivity.class, intent).setup();
        screen.newIntent(intent);
        // App.idle lets work posted by the activity run before the checks.
        App.idle(100);

        // Two refusals, one per delivery: at creation and through newIntent.
        assertEquals(2, ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream()
                .filter(log -> log.msg.equals("handleIntent fail, intent not from weixin msg")).count());
        assertEquals(0, reported.size());
        assertFalse(screen.get().isFinishing());
    }
}
