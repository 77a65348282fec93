/*
 * Connects the chat screen's view to group and question network calls and to the app's event bus.
 * Each request method builds an Rx chain from GroupApi or QuestionsApi and subscribes with an
 * ApiSubscriber whose success and error callbacks forward to the view. It then passes the
 * subscription to BasePresenter's addSubscription. listenEvent subscribes to SignBoardEvent and
 * TestChallengeEvent on RxBus, which SignPlugin and RongTestMessageProvider post, and hands each
 * event to the view. The fields hold the latest subscription for each kind of work, so some
 * methods can cancel an earlier one before starting again.
 */
package com.valrevio.kdtk.main.body.imchat;

import com.valrevio.kdtk._backbone.bus.RxBus;
import com.valrevio.kdtk._backbone.bus.RxBusSubscriber;
import com.valrevio.kdtk._backbone.mvp.BasePresenter;
import com.valrevio.kdtk.core.network.ApiSubscriber;
import com.valrevio.kdtk.core.util.RxUtils;
import com.valrevio.kdtk.main.model.PaperModel;
import com.valrevio.kdtk.main.model.SignBoardModel;
import com.valrevio.kdtk.main.model.TestChallengeDetial;
import com.valrevio.kdtk.main.model.event.SignBoardEvent;
import com.valrevio.kdtk.main.model.event.TestChallengeEvent;
import com.valrevio.kdtk.main.network.GroupApi;
import com.valrevio.kdtk.main.network.QuestionsApi;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class ConversationPresenter extends BasePresenter<ConversationContract.View> implements ConversationContract.Presenter {

    /**
     * Latest subscription per operation. subscriptionEvent, subscriptionTest, subPape and
     * subTestDetial are checked and cancelled before they are replaced, while subsSign and
     * signBoradData are overwritten on each call.
     */
    private Subscription subsSign;
    private Subscription signBoradData;
    private Subscription subscriptionEvent;
    private Subscription subscriptionTest;
    private Subscription subPape;
    private Subscription subTestDetial;





    @Override
    public void signGroup(int groupId) {

        // On error the server message goes to updateSignFail; on success the returned string goes
        // to updataSignSucc. Every call starts a fresh request.
        subsSign = GroupApi.groupSign(groupId).subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<String>() {
                    @Override
                    protected void error(String msg, Throwable e) {
                        getView().updateSignFail(msg);

                    }

                    @Override
                    protected void success(String data) {
                        getView().updataSignSucc(data);
                    }
                });
        // Hands the subscription to BasePresenter's addSubscription, as each method here does
        // after subscribing.
        addSubscription(subsSign);
    }

    @Override
    public void signBoardData(int groupId,int month) {
        // Fetches the sign board for one group and month. Unlike signGroup, a failure only reaches
        // the view as a toast.
        signBoradData = GroupApi.getSignBoard(groupId,month).subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<SignBoardModel>() {

                    @Override
                    protected void error(String msg, Throwable e) {
                        getView().showToast(msg);
                    }

                    @Override
                    protected void success(SignBoardModel data) {
                        getView().updateSignBoradData(data);
                    }
                });
        addSubscription(signBoradData);
    }

    @Override
    public void listenEvent() {

        // When RxUtils.checkSubscribing reports the earlier listener as active, it is cancelled
        // first. Calling listenEvent twice therefore leaves one handler per event type rather than
        // two that would each update the view.
        if (RxUtils.checkSubscribing(subscriptionEvent)){
            subscriptionEvent.unsubscribe();
        }
        subscriptionEvent = RxBus.getDefault()
                .toObservable(SignBoardEvent.class)
                .subscribe(new RxBusSubscriber<SignBoardEvent>() {
                    @Override
                    protected void onEvent(SignBoardEvent signBoardEvent) {
                        getView().updateEvent(signBoardEvent);
                    }
                });
        addSubscription(subscriptionEvent);

        if (RxUtils.checkSubscribing(subscriptionTest)){
            subscriptionTest.unsubscribe();
        }
        // Same replace-then-subscribe pattern, for events posted when a test message is tapped in
        // RongTestMessageProvider.
        subscriptionTest = RxBus.getDefault()
                .toObservable(TestChallengeEvent.class)
                .subscribe(new RxBusSubscriber<TestChallengeEvent>() {
                    @Override
                    protected void onEvent(TestChallengeEvent signBoardEvent) {
                        getView().updateTestChallenge(signBoardEvent);
                    }
                });
        addSubscription(subscriptionTest);
    }

    @Override
    public void stopListenEvent() {
        // Cancels only the sign-board listener; the test-challenge listener from listenEvent keeps
        // running. It relies on listenEvent having assigned subscriptionEvent first.
        subscriptionEvent.unsubscribe();
    }

    @Override
    public void requestionPaperInfo(int id) {
        // Cancels an earlier paper request still in flight, so only the latest id's result reaches
        // the view. For example, calling with 5 and then 7 leaves only the request for 7 active.
        if (RxUtils.checkSubscribing(subPape)) {
            subPape.unsubscribe();
        }
        // doOnSubscribe shows the loading view when the request starts, and doOnTerminate hides it
        // after either completion or error.
        subPape = QuestionsApi.getPaperDetial(id)
                .doOnSubscribe(() -> getView().showLoadingView())
                .doOnTerminate(() -> getView().hideLoadingView(false))
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<PaperModel>() {
                               @Override
                               protected void error(String msg, Throwable e) {
                                   getView().showToast(msg);
                               }

                               @Override
                               protected void success(PaperModel data) {
                                   getView().updateExamInfo(data);
                               }
                           }
                );
        addSubscription(subPape);
    }

    @Override
    public void requestTestChallengeDetial(int id) {
        if (RxUtils.checkSubscribing(subTestDetial)){
            subTestDetial.unsubscribe();
        }
        // Mirrors requestionPaperInfo, but it loads a challenge detail from GroupApi and passes it
        // to updateTestChallengeDetial.
        subTestDetial = GroupApi.getChallengeDetial(id)
                .doOnSubscribe(() -> getView().showLoadingView())
                .doOnTerminate(() -> getView().hideLoadingView(false))
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<TestChallengeDetial>() {
                    @Override
                    protected void error(String msg, Throwable e) {
                        getView().showToast(msg);

                    }

                    @Override
                    protected void success(TestChallengeDetial data) {
                        getView().updateTestChallengeDetial(data);
                    }
                });
        addSubscription(subTestDetial);
    }


}
