/*
 * Lists the courses of one category in pages, filtered by a sort tab and by one chosen value per
 * attribute. initView reads the category id and a preset attribute filter from the intent, and
 * builds the four sort tabs. initData asks for the attribute list (request code 2001). On success,
 * setScreenData builds the filter rows and sends the first course request (2002) through postList.
 * Every tab or filter tap, pull-to-refresh and load-more goes back through postList, which reads
 * the current selection from the views, and onKSuccess then replaces or extends datas. pageNo,
 * dimension and datas are shared by all these paths.
 */
package com.alvimex.sekt.ui.all;

import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lzy.okgo.model.HttpParams;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.alvimex.sekt.R;
import com.alvimex.sekt.adapter.AllCourseAdapter;
import com.alvimex.sekt.base.BaseRequestActivity;
import com.alvimex.sekt.bean.AllKidInfo;
import com.alvimex.sekt.bean.AttrInfo;
import com.alvimex.sekt.bean.AttrsInfo;
import com.alvimex.sekt.bean.CourseModel;
import com.alvimex.sekt.net.ApiResultCode;
import com.alvimex.sekt.utils.CommUtil;
import com.alvimex.sekt.utils.GsonUtil;
import com.alvimex.sekt.utils.RouterUtils;

import java.util.ArrayList;
import java.util.List;

public class AllKidActivity extends BaseRequestActivity implements View.OnClickListener, AllCourseAdapter.OnItemClickListener {
    @BindView(R.id.l_topmenu)
    LinearLayout l_topmenu;
    @BindView(R.id.l_screen)
    LinearLayout l_screen;
    @BindView(R.id.lNill)
    LinearLayout lNill;
    @BindView(R.id.recyviewKid)
    RecyclerView recyviewKid;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    /**
     * Labels of the sort tabs; a tab's position in this list is the dimension value sent with each
     * course request, 0 to 3.
     */
    List<String> topClassList;
    /**
     * Index of the checked sort tab; it starts at 0 to match the first tab, which initView checks.
     */
    private int dimension = 0;
    private AttrsInfo attrsInfo;
    /**
     * JSON of the chosen attribute values. At start it holds the decoded intent preset that
     * setScreenData matches against; postList rebuilds it from the filter rows on every request.
     */
    private String postAttrs;
    /**
     * pageNo is 1-based; page 1 replaces the shown list, and any higher page appends to it.
     */
    private int pageNo = 1, pageSize = 15;
    private int categoryId;
    private AllKidInfo allKidInfo;
    /**
     * After a first page arrives, this is the same list object the adapter holds, so clearing it
     * here also empties what the adapter shows.
     */
    private List<CourseModel> datas = new ArrayList<>();
    private AllCourseAdapter allCourseAdapter;

    @Override
    protected void initView() {
        setMiddleTitle("全部课程");
        // If the extra is absent, -1 is kept and sent as the categoryId as it is.
        categoryId = getIntent().getIntExtra("categoryId", -1);
        topClassList = new ArrayList<>();
        topClassList.add("综合");
        topClassList.add("上新");
        topClassList.add("销量");
        topClassList.add("观看");

        postAttrs = CommUtil.toUrlDecode(getIntent().getStringExtra("attr"));

        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clearing at once empties the adapter's list, because the adapter shares this
                // object, until the page 1 response replaces it.
                datas.clear();
                pageNo = 1;
                postList();
            }
        });
        // pageNo is advanced before the request is sent, and stepped back by onErrorMsg if it fails.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                pageNo++;
                postList();
            }
        });

        for (int i = 0; i < topClassList.size(); i++) {
            // The view is inflated without a parent, so its size is set in code instead: 250 by
            // 100 pixels.
            CheckedTextView tv_all = (CheckedTextView) LayoutInflater.from(this).inflate(R.layout.top_m_itme, null);
            LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(250, 100);
            tv_all.setLayoutParams(linearLayoutParams);
            tv_all.setText(topClassList.get(i));
            // The tag carries the tab's index, which setTopClick reads back as the new dimension.
            tv_all.setTag(i);
            if (i == 0) {
                tv_all.setChecked(true);
                tv_all.getPaint().setFakeBoldText(true);
            }
            l_topmenu.addView(tv_all);
            tv_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setTopClick((int) view.getTag());
                }
            });
        }
    }

    /**
     * Checks and bolds only the tapped tab and unbolds the rest, then restarts the list from page
     * 1. For example, tapping the third tab sets dimension to 2 before the request.
     */
    private void setTopClick(int tag) {
        dimension = tag;
        for (int i = 0; i < topClassList.size(); i++) {
            // This relies on l_topmenu holding exactly the tab views, in the order of
            // topClassList.
            CheckedTextView child = (CheckedTextView) l_topmenu.getChildAt(i);
            child.setChecked(false);
            TextPaint tp = child.getPaint();
            if (tag == i) {
                child.setChecked(true);
                tp.setFakeBoldText(true);
            } else {
                tp.setFakeBoldText(false);
            }
        }
        pageNo = 1;
        datas.clear();
        // The empty view stays shown until the new first page arrives.
        lNill.setVisibility(View.VISIBLE);
        recyviewKid.setVisibility(View.GONE);
        if (allCourseAdapter != null) {
            allCourseAdapter.notifyDataSetChanged();
        }
        postList();
    }

    @Override
    protected int initLayoutId() {
        return R.layout.all_kid_act;
    }

    @Override
    protected void initData() {
        // Code 2001 routes the response to setScreenData in onKSuccess.
        request_post("https://api.courses.example/attrs", 2001, new HttpParams());
    }

    /**
     * Builds one row per attribute with one checkable label per value. A row's tag holds its
     * currently chosen value, which postList collects, so attrsInfo must already be parsed.
     */
    private void setScreenData() {
        for (int i = 0; i < attrsInfo.data.size(); i++) {
            LinearLayout inflate = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.screen_item, null);
            LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams1.topMargin = 30;
            inflate.setLayoutParams(layoutParams1);
            TextView scName = inflate.findViewById(R.id.txtScName);
            LinearLayout l_content = inflate.findViewById(R.id.l_content);
            scName.setText(attrsInfo.data.get(i).name + ":");
            for (int j = 0; j < attrsInfo.data.get(i).values.size(); j++) {
                CheckedTextView tv_all = (CheckedTextView) LayoutInflater.from(this).inflate(R.layout.tv_all, null);
                LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                linearLayoutParams.leftMargin = 25;
                tv_all.setPadding(25, 10, 25, 10);
                tv_all.setLayoutParams(linearLayoutParams);
                tv_all.setText(attrsInfo.data.get(i).values.get(j).name);
                tv_all.setTag(j);
                // With a preset, a value is chosen only if both its attrId and attrValueId match a
                // preset entry; a row where nothing matches keeps no tag.
                if (postAttrs.equals("")) { // 选择第一个全部
                    if (j == 0) {
                        tv_all.setChecked(true);
                        inflate.setTag(attrsInfo.data.get(i).values.get(j));
                    }
                } else {
                    List<AttrInfo> attrInfos = GsonUtil.jsonToList(postAttrs, AttrInfo.class);
                    for (int p = 0; p < attrInfos.size(); p++) {
                        if (attrInfos.get(p).attrId.equals(attrsInfo.data.get(i).values.get(j).attrId)
                                && attrInfos.get(p).attrValueId.equals(attrsInfo.data.get(i).values.get(j).attrValueId)) {
                            tv_all.setChecked(true);
                            inflate.setTag(attrsInfo.data.get(i).values.get(j));
                        }
                    }
                }
                l_content.addView(tv_all);
                // These copies pin the loop indexes for the click listener below.
                int attrIndex = i;
                int valueIndex = j;
                tv_all.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The row's tag is updated before setScreenClick, so the request it sends
                        // already carries the new value.
                        inflate.setTag(attrsInfo.data.get(attrIndex).values.get(valueIndex));
                        setScreenClick((int) view.getTag(), l_content);
                    }
                });
            }
            l_screen.addView(inflate);
        }
        // The first course request waits until every row exists, so the preset or default filter
        // is part of it.
        postList();
    }

    /**
     * Checks only the tapped label in its row. Tag j equals the child index, because the labels
     * were added in value order.
     */
    private void setScreenClick(int tag, LinearLayout l_content) {
        for (int i = 0; i < l_content.getChildCount(); i++) {
            CheckedTextView child = (CheckedTextView) l_content.getChildAt(i);
            child.setChecked(false);
            if (tag == i) {
                child.setChecked(true);
            }
        }
        pageNo = 1;
        datas.clear();
        lNill.setVisibility(View.VISIBLE);
        recyviewKid.setVisibility(View.GONE);
        if (allCourseAdapter != null) {
            allCourseAdapter.notifyDataSetChanged();
        }
        postList();
    }

    /**
     * Collects each row's tag in row order into a list, stores it as JSON in postAttrs,
     * URL-encodes it and sends it with paging, sort and category under code 2002.
     */
    private void postList() {

        List<AttrsInfo.ValueC> valueCS = new ArrayList<>();
        for (int i = 0; i < l_screen.getChildCount(); i++) {
            LinearLayout linearLayout = (LinearLayout) l_screen.getChildAt(i);
            valueCS.add((AttrsInfo.ValueC) linearLayout.getTag());
        }
        postAttrs = GsonUtil.BeanToJson(valueCS);
        HttpParams httpParams = new HttpParams();
        httpParams.put("pageNo", pageNo);
        httpParams.put("pageSize", pageSize);
        httpParams.put("dimension", dimension);
        httpParams.put("categoryId", categoryId);
        httpParams.put("attr", CommUtil.toURLEncoded(postAttrs));

        request_post("https://api.courses.example/courses", 2002, httpParams);
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onKSuccess(String result, int requestCode) {
        if (requestCode == 2001) {
            attrsInfo = GsonUtil.GsonToBean(result, AttrsInfo.class);
            setScreenData();
        }
        if (requestCode == 2002) {
            // Both are finished so that whichever indicator is running, refresh or load-more,
            // stops.
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            allKidInfo = GsonUtil.GsonToBean(result, AllKidInfo.class);
            // On any other result code, the list and views stay as they were.
            if (allKidInfo.code == ApiResultCode.SUCCESS) {
                if (pageNo == 1) {
                    // Page 1 takes the response list object itself, and the new adapter below is
                    // built on it.
                    datas = allKidInfo.data;
                } else {
                    datas.addAll(allKidInfo.data);
                }
                lNill.setVisibility(View.GONE);
                recyviewKid.setVisibility(View.VISIBLE);
                // A later page only grows the list the adapter holds, so the list keeps its place.
                if (pageNo > 1 && allCourseAdapter != null) {
                    allCourseAdapter.notifyDataSetChanged();
                    return;
                }
                LinearLayoutManager layoutManager = new LinearLayoutManager(this);
                layoutManager.setOrientation(RecyclerView.VERTICAL);
                recyviewKid.setLayoutManager(layoutManager);
                // A new adapter and layout manager are set for each first page.
                allCourseAdapter = new AllCourseAdapter(datas, this);
                recyviewKid.setAdapter(allCourseAdapter);
                allCourseAdapter.setItemClickListener(this);
            }
        }
    }

    @Override
    public void onErrorMsg(String errorMsg, int requestCode) {
        // A failed later page is asked for again by the next load-more.
        if (requestCode == 2002 && pageNo > 1) pageNo--;
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    /**
     * Opens the course by its id; the position is not used.
     */
    @Override
    public void onItemClick(CourseModel courseModel, int p) {
        RouterUtils.route("sekt://course?id=" + courseModel.getId());
    }
}
