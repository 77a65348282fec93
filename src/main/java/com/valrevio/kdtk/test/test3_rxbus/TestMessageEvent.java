/*
 * Payload posted on the RxBus; it carries only the user-typed message text.
 */
package com.valrevio.kdtk.test.test3_rxbus;

class TestMessageEvent {
    public String msg;

    TestMessageEvent(String msg) {
        this.msg = msg;
    }
}
