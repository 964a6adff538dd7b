/*
 * Loads the ranking list from KidRepository and shows it in the ranking view. The request is
 * subscribed on the provider's io scheduler, observed on its ui scheduler, and tracked in a
 * CompositeDisposable that unsubscribe clears. Both a non-success code and a stream error reach
 * showErrorMsg, with the server's message and the exception's message respectively.
 */
package com.alvimex.sekt.mvp.presenter;

import com.alvimex.sekt.KidApplication;
import com.alvimex.sekt.bean.RankModel;
import com.alvimex.sekt.bean.Result;
import com.alvimex.sekt.data.KidRepository;
import com.alvimex.sekt.mvp.contract.RankingListContract;
import com.alvimex.sekt.net.ApiResultCode;
import com.alvimex.sekt.utils.Preconditions;
import com.alvimex.sekt.utils.schedulers.BaseSchedulerProvider;
import com.alvimex.sekt.utils.schedulers.SchedulerProvider;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class RankingListPresenter implements RankingListContract.Presenter {

    private static final String TAG = RankingListPresenter.class.getSimpleName();

    private final KidRepository mRepository;

    private final RankingListContract.View mView;

    private final CompositeDisposable mCompositeDisposable;

    private final BaseSchedulerProvider mSchedulerProvider;

    /**
     * The view goes through Preconditions.checkNotNull, is stored, and then receives this
     * presenter via setPresenter.
     */
    public RankingListPresenter(RankingListContract.View view) {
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
        // clear cancels pending loads but leaves the container reusable, so loadRankingList can
        // run again later.
        mCompositeDisposable.clear();
    }

    @Override
    public void loadRankingList() {
        // Takes no arguments, so each call fetches the same ranking resource again.
        Disposable disposable = mRepository.loadRankingList().subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(result -> showRank(result), e -> mView.showErrorMsg(e.getMessage()));
        mCompositeDisposable.add(disposable);
    }

    /**
     * Unlike the fixed text used by some other presenters, a non-success code here forwards the
     * server's own message to the view.
     */
    private void showRank(Result<RankModel> rankModelResult) {
        if (rankModelResult.getCode() == ApiResultCode.SUCCESS) {
            mView.showRankingList(rankModelResult.getData());
        } else {
            mView.showErrorMsg(rankModelResult.getMessage());
        }
    }
}
