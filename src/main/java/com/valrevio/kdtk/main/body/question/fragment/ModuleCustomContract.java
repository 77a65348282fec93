/*
 * Extends the module contract with share, order and free unlocks by id; the view is told of each
 * success, with the free unlock returning the list position.
 */
package com.valrevio.kdtk.main.body.question.fragment;

public interface ModuleCustomContract extends ModuleNewContract {
    interface View extends ModuleNewContract.View {
        void shwoShareSuss();
        void shwoOrderSuss();

        void freeUnlockSucc(int position);
    }

    interface Presenter extends ModuleNewContract.Presenter {
        void unLockShare(int id);
        void unLockOrder(int id);
        void freeUnlock(int id, int position);
    }
}
