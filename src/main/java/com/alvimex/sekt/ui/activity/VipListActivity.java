/*
 * Lets the user pick a membership plan and a payment method, then opens a payment screen for it.
 * The presenter's getVipList answer fills a horizontal plan list and a vertical rights list, and
 * preselects the plans marked as checked. A preselection or a tapped plan builds mProduction, and
 * the radio group sets payMethod. The open button passes the plan to AliPayActivity or
 * WeChatPayActivity for a result, and a successful result closes this screen with RESULT_OK for
 * its own caller.
 */
package com.alvimex.sekt.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.alvimex.sekt.R;
import com.alvimex.sekt.adapter.VipListAdapter;
import com.alvimex.sekt.adapter.VipRightsAdapter;
import com.alvimex.sekt.base.BaseActivity2;
import com.alvimex.sekt.bean.ProductionBean;
import com.alvimex.sekt.bean.Right;
import com.alvimex.sekt.bean.UserModel;
import com.alvimex.sekt.bean.VipInfo;
import com.alvimex.sekt.bean.VipList;
import com.alvimex.sekt.mvp.contract.VipListContract;
import com.alvimex.sekt.mvp.presenter.VipListPresenter;
import com.alvimex.sekt.utils.ScreenUtil;
import com.alvimex.sekt.utils.StringUtil;
import com.alvimex.sekt.utils.ToastUtil;
import com.alvimex.sekt.utils.UserUtils;
import com.alvimex.sekt.view.GridSpaceItemDecoration;

import java.util.ArrayList;

public class VipListActivity extends BaseActivity2 implements VipListContract.View {
    /**
     * Request code used for both payment screens; onActivityResult handles only results that carry
     * it.
     */
    private static final int REQUEST_PAY_CODE = 1;
    private static final int PAY_METHOD_WECHAT = 0;
    private static final int PAY_METHOD_ALI = 1;

    @BindView(R.id.img_header)
    ImageView imgHeader;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_vip_state)
    TextView tvVipState;
    @BindView(R.id.rv_vip_list)
    RecyclerView rvVipList;
    @BindView(R.id.rv_rights_list)
    RecyclerView rvRightsList;
    @BindView(R.id.btn_open_vip)
    Button btnOpenVip;
    @BindView(R.id.rb_wx)
    RadioButton rbWx;
    @BindView(R.id.rb_ali)
    RadioButton rbAli;

    private VipListAdapter mVipListAdapter;
    private VipRightsAdapter mVipRightsAdapter;

    private ArrayList<VipInfo> mVipInfos;
    private ProductionBean mProduction;
    /**
     * Starts as PAY_METHOD_ALI. initView also checks rb_ali, which fires the radio listener and
     * sets the same value.
     */
    private int payMethod = PAY_METHOD_ALI;
    private Unbinder unbinder;
    @BindView(R.id.rg_pay_type)
    RadioGroup rgPayType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_list);
        // Binding needs the content view in place and must come before initView and setUserInfo
        // touch the bound views. The Unbinder is released in onDestroy.
        unbinder = ButterKnife.bind(this);
        showBar();
        initView();
        initData();
    }

    /**
     * 设置状态栏透明
     */
    public void showBar() {
        Window window = getWindow();
        //获取DecorView
        View decorView = window.getDecorView();
        //内容延伸到状态栏下方
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        //5.0及以上
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setStatusBarColor takes effect only while the window draws system bar backgrounds,
            // so this flag is added first.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //将状态栏设置成透明色
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    private void initData() {
        new VipListPresenter(this);
        // mPresenter is assigned only in setPresenter, so this call relies on the VipListPresenter
        // constructor having made that call.
        mPresenter.getVipList();
        setUserInfo();

    }

    private void setUserInfo() {
        // With no current user, the name and avatar keep their layout defaults. An empty name
        // leaves the name text unchanged.
        UserModel currentUser = UserUtils.getInstance().getCurrentUser();
        if (currentUser != null) {
            String userName = currentUser.getUserName();
            if (StringUtil.isNotEmpty(userName)) {
                tvName.setText(userName);
            }
            String headerImage = currentUser.getAvatar();
            // A missing avatar URL loads the bundled default image instead, with the same circle
            // crop.
            if (!TextUtils.isEmpty(headerImage)) {
                Glide.with(this)
                        .load(headerImage)
                        .apply(RequestOptions.circleCropTransform())
                        .into(imgHeader);
            }
            else{
                Glide.with(this)
                        .load(R.mipmap.user_default)
                        .apply(RequestOptions.circleCropTransform())
                        .into(imgHeader);
            }
        }
    }


    private void initView() {
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rvVipList.setAdapter(mVipListAdapter = new VipListAdapter());
        rvVipList.addItemDecoration(new GridSpaceItemDecoration(ScreenUtil.dip2px(this, 10), ScreenUtil.dip2px(this, 10), 0, 0));
        rvVipList.setLayoutManager(linearLayoutManager1);

        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvRightsList.setAdapter(mVipRightsAdapter = new VipRightsAdapter());
        rvRightsList.addItemDecoration(new GridSpaceItemDecoration(0, 0, ScreenUtil.dip2px(this, 35), ScreenUtil.dip2px(this, 35)));
        rvRightsList.setLayoutManager(linearLayoutManager2);

        rgPayType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_wx:
                        payMethod = PAY_METHOD_WECHAT;
                        break;

                    case R.id.rb_ali:
                        payMethod = PAY_METHOD_ALI;
                        break;
                }
            }
        });

        // Checking rb_ali runs the listener set just above, so payMethod and the checked button
        // agree from the start. The listener has to be attached before this call.
        rgPayType.check(R.id.rb_ali);

        mVipListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                VipInfo vipInfo = (VipInfo) adapter.getData().get(position);

                // Selection is matched by id across mVipInfos: plans sharing the tapped id become
                // selected, all others are cleared, and the whole list is redrawn.
                for (VipInfo info : mVipInfos) {
                    if (info.getId().equals(vipInfo.getId())) {
                        info.setSelected(true);
                    } else {
                        info.setSelected(false);
                    }
                }
                mVipListAdapter.notifyDataSetChanged();
                // A new ProductionBean replaces any earlier choice, with the price narrowed to
                // float.
                mProduction = new ProductionBean();
                mProduction.setPrice((float) vipInfo.getPrice());
                mProduction.setId(vipInfo.getId());
                mProduction.setName(vipInfo.getName());
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    private VipListContract.Presenter mPresenter;

    @Override
    public void setPresenter(VipListContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void setLoadingView(boolean isShow) {
        setLoadingDialog(isShow);
    }

    @Override
    public void showErrorMsg(String msg) {
        ToastUtil.showLongToast(msg);
    }

    @Override
    public void setVipList(VipList list) {
        // A null list, null plans or zero plans returns early and leaves mVipInfos, mProduction
        // and both adapters as they were.
        if (list == null || list.getVips() == null || list.getVips().size() == 0) {
            return;
        }
        mVipInfos = list.getVips();

        //设置默认的
        for (VipInfo info : mVipInfos) {
            if (info.isCheck()) {
                info.setSelected(true);
                mProduction = new ProductionBean();
                mProduction.setPrice((float) info.getPrice());
                mProduction.setId(info.getId());
                mProduction.setName(info.getName());
            }
        }
        mVipListAdapter.setList(mVipInfos);
        ArrayList<Right> rights = list.getRights();
        mVipRightsAdapter.setList(rights);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a REQUEST_PAY_CODE result with RESULT_OK, an Intent and the success extra true
        // closes the screen. Any other outcome leaves it open for another try.
        if (requestCode == REQUEST_PAY_CODE && resultCode == RESULT_OK && data != null) {
            boolean success = data.getBooleanExtra("com.texbtbookforme.pay.success", false);
            boolean cancel = data.getBooleanExtra("com.texbtbookforme.pay.cancel", false);
            String failMsg = data.getStringExtra("com.texbtbookforme.pay.fail");
            if (success) {
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    @OnClick({R.id.back, R.id.btn_open_vip})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_open_vip:
                // No plan chosen yet, neither preselected nor tapped, stops here with a short
                // toast.
                if (mProduction == null) {
                    ToastUtil.showShortToastDebug("还没有选择会员");
                    return;
                }
                Bundle bundle = new Bundle();
                // The plan travels under the key "production". Both payment screens start for
                // REQUEST_PAY_CODE, so their result comes back to onActivityResult.
                bundle.putSerializable("production", mProduction);
                if (payMethod == PAY_METHOD_ALI) {
                    goNext4Result(AliPayActivity.class, REQUEST_PAY_CODE, bundle);
                } else {
                    goNext4Result(WeChatPayActivity.class, REQUEST_PAY_CODE, bundle);
                }
                break;
        }
    }
}
