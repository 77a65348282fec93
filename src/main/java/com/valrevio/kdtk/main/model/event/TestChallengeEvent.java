/*
 * Wraps a TestChallengeSend reference as an EventModel; the constructor stores the argument as
 * given and getTestChallenge returns that same reference.
 */
package com.valrevio.kdtk.main.model.event;

import com.valrevio.kdtk.core.model.EventModel;
import com.valrevio.kdtk.main.model.TestChallengeSend;

public class TestChallengeEvent implements EventModel {

    private TestChallengeSend testChallenge;

    public TestChallengeSend getTestChallenge() {
        return testChallenge;
    }

    public TestChallengeEvent(TestChallengeSend testChallenge) {
        this.testChallenge = testChallenge;
    }
}
