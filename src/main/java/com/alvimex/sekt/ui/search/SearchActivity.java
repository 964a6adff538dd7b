/*
 * Entry screen for search, showing two tag clouds: hot terms fetched from the server in initData
 * and filled in by onKSuccess, and past terms read from HistoryManager on every onResume. Pressing
 * the keyboard's search action, tapping a hot tag or tapping a history tag all go through
 * goSearch, which opens SearchLstActivity with the term. The first two record the term in history
 * before opening it. Tapping a history tag does not, so the stored order is left as it was.
 */
package com.alvimex.sekt.ui.search;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.litesuits.android.log.Log;
import com.alvimex.sekt.R;
import com.alvimex.sekt.base.BaseRequestActivity;
import com.alvimex.sekt.bean.SearchHotBean;
import com.alvimex.sekt.ui.cusview.flow.FlowLayout;
import com.alvimex.sekt.ui.cusview.flow.TagAdapter;
import com.alvimex.sekt.ui.cusview.flow.TagFlowLayout;
import com.alvimex.sekt.utils.GsonUtil;
import com.alvimex.sekt.utils.ScreenUtil;
import com.alvimex.sekt.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseRequestActivity {

    @BindView(R.id.img_back)
    ImageView img_back;

    @BindView(R.id.flow_hot)
    TagFlowLayout flow_hot;

    @BindView(R.id.flow_his)
    TagFlowLayout flow_his;

    @BindView(R.id.btn_clear)
    ImageView btn_clear;


    @BindView(R.id.edit_search)
    EditText edit_search;

    /**
     * Stays null until a hot-word response with at least one entry arrives. The hot-tag click
     * listener reads its items from it.
     */
    private TagAdapter hotTagAdapter;
    private TagAdapter hisTagAdapter;
    /**
     * Starts empty for the history adapter. loadHistory later replaces this reference with a
     * freshly read list and hands that list to the adapter.
     */
    List<String> historyList=new ArrayList<>();

    private Context context;
    @Override
    protected void initView() {
        // Kept so the anonymous listener classes can pass the activity to HistoryManager.
        context=this;
        img_back.setOnClickListener(v -> {
            finishAct();
        });

        edit_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(StringUtil.isEmpty(s.toString())){
                }
            }
        });

        edit_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Other editor actions return false, so the default handling of that action still
                // runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The trimmed text is saved to history before the search starts, so it is at
                    // the front when this screen resumes. A blank field adds no tag and starts no search.
                    if (StringUtil.isEmpty(edit_search.getText().toString().trim())) {
                        showToast("请输入搜索关键词");
                        return true;
                    }
                    HistoryManager.getInstance().add(edit_search.getText().toString().trim(),context);
                    goSearch(edit_search.getText().toString().trim());
                    hideJPan();
                    return true;
                }
                return false;
            }
        });

        flow_hot.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // The tapped term is looked up by position in the adapter that drew the hot tags.
                String title=(String) hotTagAdapter.getItem(position);
                HistoryManager.getInstance().add(title,context);
                goSearch(title);
                return true;
            }
        });

        //历史搜索
        hisTagAdapter=new TagAdapter<String>(historyList) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView view=createTV();
                view.setText(s);
                return view;
            }
        };
        flow_his.setAdapter(hisTagAdapter);
        flow_his.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // The term is not added to history again, so its place in the stored list does not
                // change.
                String tag=(String) hisTagAdapter.getItem(position);
                goSearch(tag);
                return true;
            }
        });
        // Writes "[]" to preferences, empties the in-memory list and redraws the history tags, so
        // the screen matches storage without a reload.
        btn_clear.setOnClickListener(v -> {
            HistoryManager.getInstance().clearAll(this);
            historyList.clear();
            hisTagAdapter.notifyDataChanged();
        });
    }

    /**
     * The term travels under the key "keyw", which SearchLstActivity.initData reads back.
     */
    private void goSearch(String tag) {
        Bundle b=new Bundle();
        b.putString("keyw",tag);
        goNextAct(SearchLstActivity.class,b);
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadHistory();
    }


    private void loadHistory(){
        historyList=HistoryManager.getInstance().getList(this);
        // Only a non-empty stored list replaces the adapter's data; an empty one leaves the tags
        // as they are.
        if(historyList.size()>0){
            hisTagAdapter.setData(historyList);
            hisTagAdapter.notifyDataChanged();
        }

    }



    @Override
    protected void initData() {
        //热词接口
        request_post("https://api.example/hotWord",5000,null);
    }



    @Override
    public void onKSuccess(String result, int tag) {
        SearchHotBean info=GsonUtil.GsonToBean(result,SearchHotBean.class);
        Log.i(""+info.data.size());

        // An empty data list leaves flow_hot without an adapter and hotTagAdapter still null.
        if(info.data.size()>0){
            //Hot
            hotTagAdapter=new TagAdapter<String>(info.data) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    TextView view=createTV();
                    view.setText(s);
                    return view;
                }
            };
            flow_hot.setAdapter(hotTagAdapter);
        }
    }

    @Override
    public void onErrorMsg(String msg, int tag) {

    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_search;
    }

    /**
     * Builds one tag view per term with 7.5dp padding on each side and 15dp right and bottom
     * margins that space the tags apart. The text is kept to one line and cut with an ellipsis at
     * the end when a term is too long.
     */
    private TextView createTV() {
        final TextView tv = new TextView(this);
        tv.setBackgroundResource(R.drawable.text_search_tag_bg);
        tv.setPadding(ScreenUtil.dip2px(this,7.5f), ScreenUtil.dip2px(this,7.5f), ScreenUtil.dip2px(this,7.5f), ScreenUtil.dip2px(this,7.5f));
        tv.setTextAppearance(this, R.style.text_12_333);
        tv.setLines(1);
        tv.setEllipsize(TextUtils.TruncateAt.END);
        LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0,0, ScreenUtil.dip2px(this,15),ScreenUtil.dip2px(this,15));
        tv.setLayoutParams(layoutParams);
        return tv;
    }
    private void hideJPan() {
        // Any view attached to the window supplies the token needed to hide the soft keyboard;
        // here the hot-tag layout is used.
        InputMethodManager imm = (InputMethodManager) flow_hot.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(flow_hot.getWindowToken(), 0);
    }
}
