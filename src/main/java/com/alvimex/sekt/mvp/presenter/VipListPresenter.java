/*
 * Requests the VIP list from KidRepository and passes it to the VIP list view, showing a loading
 * indicator for the request's duration. The request runs on the provider's io scheduler, reports
 * on its ui scheduler, and joins a CompositeDisposable that unsubscribe clears. Server rejections
 * and stream errors both reach showErrorMsg.
 */
package com.alvimex.sekt.mvp.presenter;

import com.alvimex.sekt.KidApplication;
import com.alvimex.sekt.data.KidRepository;
import com.alvimex.sekt.mvp.contract.VipListContract;
import com.alvimex.sekt.net.ApiResultCode;
import com.alvimex.sekt.utils.Preconditions;
import com.alvimex.sekt.utils.schedulers.SchedulerProvider;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class VipListPresenter implements VipListContract.Presenter {

    private final KidRepository mRepository;
    private final VipListContract.View mView;
    private final CompositeDisposable mCompositeDisposable;
    private final SchedulerProvider mSchedulerProvider;

    /**
     * The view passes Preconditions.checkNotNull, is stored, and then receives this presenter
     * through setPresenter.
     */
    public VipListPresenter(VipListContract.View view) {
        mRepository = KidRepository.getInstance(KidApplication.getInstance());
        mCompositeDisposable = new CompositeDisposable();
        mSchedulerProvider = Preconditions.checkNotNull(SchedulerProvider.getInstance(), "schedulerProvider cannot be null");
        mView = Preconditions.checkNotNull(view, "view cannot be null!");
        mView.setPresenter(this);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        // clear disposes a pending list request while keeping the container open for later
        // getVipList calls.
        mCompositeDisposable.clear();
    }

    @Override
    public void getVipList() {
        // Turned on before subscribing, on the caller's thread, so the indicator appears at once.
        mView.setLoadingView(true);
        Disposable disposable = mRepository.getVipList().subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(result -> {
                    // Both callbacks hide the indicator before anything else, so it goes away on
                    // success, on a server rejection and on a thrown error alike.
                    mView.setLoadingView(false);
                    if (result.getCode() == ApiResultCode.SUCCESS) {
                        mView.setVipList(result.getData());
                    }else {
                        mView.showErrorMsg(result.getMessage());
                    }
                }, e -> {
                    mView.setLoadingView(false);
                    mView.showErrorMsg(e.getMessage());
                });
        mCompositeDisposable.add(disposable);
    }
}
