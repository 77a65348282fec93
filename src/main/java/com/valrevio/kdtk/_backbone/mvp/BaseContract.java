package com.valrevio.kdtk._backbone.mvp;

/**
 * MVP 契约: every screen's XContract extends this and its View and Presenter extend the ones here.
 */
public interface BaseContract {

    /**
     * What every presenter may ask of its screen.
     */
    interface View {
        void showLoadingView();

        void hideLoadingView(boolean b);

        void showErrorMessage(String msg);

        void showToast(String msg);
    }

    /**
     * The base activities and fragments attach their presenter in onCreate and detach it in
     * onDestroy. The view is taken as a plain View so raw and typed contracts share the method.
     */
    interface Presenter<V extends View> {
        void attachView(View view);

        void detachView();
    }
}
