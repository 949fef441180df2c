/*
 * Shared helpers for the cloud SDK tests. login fails the test unless the demo root-account login
 * answers OK. await turns a req… call with a listener into a blocking call. OK is the success code
 * every test compares against.
 */
package com.jaltatia.vmscloudsdk;

import com.jaltatia.vmscloudsdk.cloudctx.VMSReqListener;
import com.jaltatia.vmscloudsdk.cloudctx.VMSSDKResponse;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The SDK context logged in as the data's main account, and waiting for a req… answer. */
final class Cloud {
    static final int OK = VMSSDKCommon.ErrorCode.IPC_EC_OK;

    static VMSSDKContext login() {
        VMSSDKContext context = VMSCloudSDK.getInstance().getSdkContext(RuntimeEnvironment.getApplication());
        assertEquals(OK, context.loginServer("demo", "demo1234", VMSSDKCommon.AccountType.ROOT_ACCOUNT).getErrCode());
        return context;
    }

    /**
     * The listener stores the response and then counts down the latch, so the response is set
     * before await returns and the latch makes it visible to this thread. If the SDK calls back on
     * this thread, the latch is already open.
     */
    static <T> VMSSDKResponse<T> await(Consumer<VMSReqListener<T>> request) throws InterruptedException {
        AtomicReference<VMSSDKResponse<T>> answer = new AtomicReference<>();
        CountDownLatch done = new CountDownLatch(1);
        request.accept(response -> {
            answer.set(response);
            done.countDown();
            return 0;
        });
        // A missing answer fails the test after five seconds rather than returning null.
        assertTrue(done.await(5, TimeUnit.SECONDS));
        return answer.get();
    }
}
