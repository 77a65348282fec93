/*
 * Sends one Response envelope through ApiUtils.RequestTransformer and records how ApiSubscriber
 * reports it. The data from success goes to result[0], and the message from error goes to
 * result[1]. Delivery may come after subscribe returns, so deliver keeps polling the main looper
 * until one slot is set. The tests cover three envelopes: a failed one with a message, a failed
 * one with only an error code, and one with data.
 */
package com.valrevio.kdtk.core.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ralriro.entity.APICode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import rx.Observable;

@RunWith(RobolectricTestRunner.class)
public class RequestTransformerTest {

    /**
     * Slot 0 holds the data passed to success and slot 1 the message passed to error. JUnit makes
     * a new instance per test, so both start null.
     */
    private final String[] result = new String[2];

    private void deliver(Response<String> envelope) throws InterruptedException {
        Observable.just(envelope).compose(new ApiUtils.RequestTransformer<String>())
                .subscribe(new ApiSubscriber<String>() {
                    @Override
                    protected void success(String data) {
                        result[0] = data;
                    }

                    @Override
                    protected void error(String msg, Throwable e) {
                        result[1] = msg;
                    }
                });
        // Runs at most 200 rounds of 10 ms, about two seconds, idling the main looper each time so
        // work posted there runs. It stops as soon as either slot is filled; if neither is, the
        // assertions that follow fail.
        for (int i = 0; i < 200 && result[0] == null && result[1] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void failedEnvelopeReachesErrorWithTheServersMessage() throws Exception {
        Response<String> envelope = new Response<>();
        // With only a message set, the envelope counts as failed and the message reaches error
        // unchanged.
        envelope.setMsg("验证码错误");
        deliver(envelope);
        assertNull(result[0]);
        assertEquals("验证码错误", result[1]);
    }

    @Test
    public void failedEnvelopeWithoutMessageShowsItsErrorCode() throws Exception {
        Response<String> envelope = new Response<>();
        // With no message, the text error receives is the one tied to this code.
        envelope.setErrorCode(APICode.CODE_USER_SESSION_INVALID);
        deliver(envelope);
        assertEquals("登录失效,需要重新登录", result[1]);
    }

    @Test
    public void successfulEnvelopeGivesItsData() throws Exception {
        // Setting data alone is enough for the envelope to count as successful.
        deliver(new Response<String>() {{
            setData("ok");
        }});
        assertEquals("ok", result[0]);
        assertNull(result[1]);
    }
}
