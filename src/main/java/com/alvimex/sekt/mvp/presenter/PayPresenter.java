/*
 * Requests order info for a purchase from KidRepository and renders it in the pay view. The
 * loading indicator is switched on before the request and off in whichever callback runs. The
 * request runs on the provider's io scheduler, reports on its ui scheduler, and is tracked in a
 * CompositeDisposable that unsubscribe clears.
 */
package com.alvimex.sekt.mvp.presenter;

import com.alvimex.sekt.KidApplication;
import com.alvimex.sekt.data.KidRepository;
import com.alvimex.sekt.mvp.contract.PayContract;
import com.alvimex.sekt.net.ApiResultCode;
import com.alvimex.sekt.utils.Preconditions;
import com.alvimex.sekt.utils.schedulers.SchedulerProvider;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class PayPresenter implements PayContract.Presenter {

    private final KidRepository mRepository;
    private final PayContract.View mView;
    private final CompositeDisposable mCompositeDisposable;
    private final SchedulerProvider mSchedulerProvider;

    /**
     * The view passes Preconditions.checkNotNull, is stored, and then receives this presenter via
     * setPresenter.
     */
    public PayPresenter(PayContract.View view) {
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
        // clear disposes a pending order request while keeping the container usable for later
        // getOrderInfo calls.
        mCompositeDisposable.clear();
    }

    @Override
    public void getOrderInfo(String productionId, String money, String payType, String openid, String groupBuyOrderNo) {
        // The indicator is turned on synchronously on the calling thread, before the request is
        // even subscribed.
        mView.setLoadingView(true);
        // All five strings are forwarded unchanged and in the same order; none is checked or
        // defaulted here.
        Disposable disposable = mRepository.getOrderInfo(productionId, money, payType, openid, groupBuyOrderNo)
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(result -> {
                    // Hiding the indicator first means it goes away whether the server accepts or
                    // rejects the order.
                    mView.setLoadingView(false);
                    if (result.getCode() == ApiResultCode.SUCCESS) {
                        mView.renderOrderInfo(result.getData());
                    } else {
                        mView.showErrorMsg(result.getMessage());
                    }
                }, e -> {
                    // The error path hides the indicator too, so a thrown error does not leave it
                    // showing.
                    mView.setLoadingView(false);
                    mView.showErrorMsg(e.getMessage());
                });
        mCompositeDisposable.add(disposable);
    }
}
