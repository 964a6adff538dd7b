/*
 * Lists a course's chapters and turns a tap into either playback or an unlock request, reported to
 * the host through VideoCatalogFragmentListener. The chapter list and the purchased flag arrive in
 * the arguments from getInstance and are read in initData, which relies on initView having already
 * created the adapter. When the course is not purchased, paid chapters ask the host to unlock and
 * free chapters play as a trial. The host can also move the playing highlight with
 * updatePlayStatus.
 */
package com.alvimex.sekt.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.alvimex.sekt.R;
import com.alvimex.sekt.adapter.ChapterAdapter;
import com.alvimex.sekt.base.BaseFragment2;
import com.alvimex.sekt.bean.Chapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频目录
 */
public class VideoCatalogFragment extends BaseFragment2 {

    @BindView(R.id.rv_catalog)
    RecyclerView rvCatalog;

    private ChapterAdapter mAdapter;

    private boolean mPurchased;
    private ArrayList<Chapter> chapterList;

    /**
     * Taken from the host in onAttach; it stays null if the host does not implement the interface,
     * and then taps do nothing.
     */
    private VideoCatalogFragmentListener mFragmentListener;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof VideoCatalogFragmentListener) {
            mFragmentListener = (VideoCatalogFragmentListener) context;
        }
    }

    /**
     * The cast means data must really be an ArrayList of Parcelable chapters; any other List type
     * throws ClassCastException here.
     */
    public static VideoCatalogFragment getInstance(List<Chapter> data, boolean purchased) {
        VideoCatalogFragment fragment = new VideoCatalogFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("catalog_list", (ArrayList<? extends Parcelable>) data);
        bundle.putBoolean("hasPurchased", purchased);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView() {
        // Finds the list again from the fragment's root view, so this needs getView to be non-null
        // when initView runs.
        rvCatalog = getView().findViewById(R.id.rv_catalog);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        rvCatalog.setLayoutManager(layoutManager);
        mAdapter = new ChapterAdapter();
        rvCatalog.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // For example, with mPurchased false a paid chapter only calls unlock, while a
                // free chapter plays and becomes the highlighted row; with mPurchased true every
                // chapter plays.
                Chapter bean = (Chapter)adapter.getData().get(position);
                if (mFragmentListener != null) {
                    if (mPurchased) { // 购买了，播放所点的视频
                        mFragmentListener.playVideo(bean);
                        mAdapter.setPlaying(bean);
                    } else { // 未购买，就 解锁 或 试用
                        if (bean.isPaid()) {
                            mFragmentListener.unlock();
                        } else {
                            mFragmentListener.playVideo(bean);
                            mAdapter.setPlaying(bean);
                        }

                    }

                }
            }
        });
    }

    @Override
    public void initData() {
        Bundle arguments = getArguments();
        // The purchased flag is stored even when the list is missing, so click handling still
        // follows it.
        chapterList = arguments.getParcelableArrayList("catalog_list");
        boolean isPurchased = arguments.getBoolean("hasPurchased");
        mPurchased = isPurchased;
        if (chapterList==null) {
            return;
        }

        // The adapter gets the purchased flag alongside the chapters.
        mAdapter.setList(chapterList, isPurchased);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_video_catalog;
    }

    @Override
    protected void lazyInit() {

    }

    /**
     * Lets the host move the playing highlight, such as after switching chapters itself; before
     * initView creates the adapter it does nothing.
     */
    public void updatePlayStatus(Chapter bean) {
        if (mAdapter != null) {
            mAdapter.setPlaying(bean);
        }
    }

    public interface VideoCatalogFragmentListener {
        void playVideo(Chapter bean);
        void unlock();
    }

}
