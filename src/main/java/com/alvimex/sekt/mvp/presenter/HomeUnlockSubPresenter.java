/*
 * Loads the course lists for a type string from KidRepository and shows them in the unlock view.
 * The request runs on the provider's io scheduler, delivers on its ui scheduler, and is tracked in
 * a CompositeDisposable that unsubscribe clears. Non-success codes show a fixed failure text,
 * while stream errors show the exception's message.
 */
package com.alvimex.sekt.mvp.presenter;

import com.alvimex.sekt.KidApplication;
import com.alvimex.sekt.bean.CourseListModel;
import com.alvimex.sekt.bean.Result;
import com.alvimex.sekt.data.KidRepository;
import com.alvimex.sekt.mvp.contract.HomeUnlockSubContract;
import com.alvimex.sekt.net.ApiResultCode;
import com.alvimex.sekt.utils.Preconditions;
import com.alvimex.sekt.utils.schedulers.BaseSchedulerProvider;
import com.alvimex.sekt.utils.schedulers.SchedulerProvider;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class HomeUnlockSubPresenter implements HomeUnlockSubContract.Presenter {

    private static final String TAG = HomeUnlockSubPresenter.class.getSimpleName();

    private final KidRepository mRepository;

    private final HomeUnlockSubContract.View mView;

    private final CompositeDisposable mCompositeDisposable;

    private final BaseSchedulerProvider mSchedulerProvider;

    /**
     * The view passes Preconditions.checkNotNull, is stored, and then receives this presenter via
     * setPresenter.
     */
    public HomeUnlockSubPresenter(HomeUnlockSubContract.View view) {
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
        // clear cancels pending loads and leaves the container reusable, so loadUserData may be
        // called again afterwards.
        mCompositeDisposable.clear();
    }

    /**
     * Any code other than success shows the same fixed Chinese text regardless of what the server
     * sent; success passes the list to showUserData.
     */
    private void showUserData(Result<List<CourseListModel>> result) {
        if (result.getCode() != ApiResultCode.SUCCESS) {
            mView.showErrorMsg("获取数据失败");
        } else {
            mView.showUserData(result.getData());
        }
    }

    @Override
    public void loadUserData(String type) {
        // A stream error skips showUserData and goes straight to showErrorMsg with the exception's
        // message.
        Disposable disposable = mRepository.loadUserData(type).subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(result -> showUserData(result),
                        e -> mView.showErrorMsg(e.getMessage()));
        mCompositeDisposable.add(disposable);
    }
}
