/*
 * Results screen for a search. initData takes the term from the "keyw" extra, shows it in the
 * search field and posts a request for page 1. onKSuccess parses the reply into a course list and
 * shows it in a vertical RecyclerView. A new search from the keyboard records the term in
 * HistoryManager and asks again on the same screen. Tapping a result routes to that course by its
 * id.
 */
package com.alvimex.sekt.ui.search;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.litesuits.android.log.Log;
import com.lzy.okgo.model.HttpParams;
import com.alvimex.sekt.R;
import com.alvimex.sekt.adapter.AllCourseAdapter;
import com.alvimex.sekt.base.BaseRequestActivity;
import com.alvimex.sekt.bean.AllKidInfo;
import com.alvimex.sekt.bean.CourseModel;
import com.alvimex.sekt.utils.GsonUtil;
import com.alvimex.sekt.utils.RouterUtils;
import com.alvimex.sekt.utils.StringUtil;

public class SearchLstActivity extends BaseRequestActivity {


    @BindView(R.id.img_back)
    ImageView img_back;

    @BindView(R.id.edit_search)
    EditText edit_search;

    @BindView(R.id.recyview)
    RecyclerView recyview;
    /**
     * Kept so the anonymous editor listener can pass the activity to HistoryManager.
     */
    private Context context;
    AllCourseAdapter allCourseAdapter;

    @Override
    protected void initView() {
        context=this;
        img_back.setOnClickListener(view -> finishAct());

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
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Terms searched here also go to history, so SearchActivity shows them when it
                    // resumes. A blank field adds no tag and starts no search.
                    if (StringUtil.isEmpty(edit_search.getText().toString().trim())) {
                        showToast("请输入搜索关键词");
                        return true;
                    }
                    // The term is recorded before the request, so SearchActivity shows it when the
                    // user goes back to it.
                    HistoryManager.getInstance().add(edit_search.getText().toString().trim(),context);
                    request(edit_search.getText().toString().trim());
                    hideJPan();
                    return true;
                }
                return false;
            }
        });

    }

    @Override
    protected void initData() {
        // SearchActivity.goSearch writes this extra.
        String key=getIntent().getStringExtra("keyw");
        edit_search.setText(key);
        Log.i(key);
        // The first search is not added to history here; the screen that started this one records
        // it or not.
        request(key);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_search_lst;
    }

    @Override
    public void onKSuccess(String result, int tag) {
        AllKidInfo  info= GsonUtil.GsonToBean(result,AllKidInfo.class );
        // Each reply builds a new layout manager and adapter, so a later search replaces the
        // earlier results instead of adding to them.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyview.setLayoutManager(layoutManager);
        allCourseAdapter = new AllCourseAdapter(info.data,this);
        recyview.setAdapter(allCourseAdapter);
        allCourseAdapter.setItemClickListener(new AllCourseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CourseModel courseModel, int position) {
                // The route is built by appending the course id to the course link.
                RouterUtils.route("sekt://course?id=" + courseModel.getId());
            }
        });
    }

    @Override
    public void onErrorMsg(String msg, int tag) {

    }

    private void hideJPan() {
        InputMethodManager imm = (InputMethodManager) edit_search.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the soft keyboard using the search field's window token.
        imm.hideSoftInputFromWindow(edit_search.getWindowToken(), 0);
    }

    /**
     * Always asks for page 1 under tag 5001, and onKSuccess does not check the tag.
     */
    private void request(String key){
        HttpParams params=new HttpParams();
        params.put("keyword",key);
        params.put("pageNo",1);
        request_post("https://api.example/search",5001,params);
    }
}
