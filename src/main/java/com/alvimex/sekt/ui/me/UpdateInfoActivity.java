/*
 * Edits one profile field chosen by the "type" extra: 1 is the nickname, 2 the age and 3 the phone
 * number. initData sets the matching hint and keyboard, and the button runs check. check rejects
 * blank input and posts a one-key JSON map as request 1009. onKSuccess stores the returned user
 * and broadcasts UserInfoEvent on success, then closes the screen whatever the result.
 */
package com.alvimex.sekt.ui.me;

import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.alvimex.sekt.R;
import com.alvimex.sekt.base.BaseRequestActivity;
import com.alvimex.sekt.bean.LoginBean;
import com.alvimex.sekt.event.UserInfoEvent;
import com.alvimex.sekt.net.ApiResultCode;
import com.alvimex.sekt.utils.GsonUtil;
import com.alvimex.sekt.utils.StringUtil;
import com.alvimex.sekt.utils.UserUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 修改数据
 */
public class UpdateInfoActivity extends BaseRequestActivity {

    @BindView(R.id.bnt_ok)
    Button bnt_ok;

    @BindView(R.id.tv_tip)
    TextView tv_tip;

    @BindView(R.id.edt_info)
    EditText edt_info;

    /**
     * Set in initData; for 0 or any other unlisted value, no hint is set and check posts an empty
     * map.
     */
    private int type;

    @Override
    protected int initLayoutId() {
        return R.layout.activity_update_info;
    }

    @Override
    protected void initView() {
        bnt_ok.setOnClickListener((view) -> {
            check();
        });
    }

    @Override
    protected void initData() {
        // A missing "type" extra defaults to 0.
        type = getIntent().getIntExtra("type", 0);
        String mTitle = getIntent().getStringExtra("title");
        setMiddleTitle(mTitle);
        tv_tip.setText(mTitle + ":");
        if (type == 1) {
            edt_info.setHint("请输入昵称");
        } else if (type == 2) {
            edt_info.setHint("请输入年龄");
            // The digit keyboard only limits entry; the value is still sent as a string under
            // "birth".
            edt_info.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else if (type == 3) {
            edt_info.setHint("请输入手机号码");
            edt_info.setInputType(InputType.TYPE_CLASS_PHONE);
        }
    }

    private void check() {
        if (type == 1) {
            if (StringUtil.isEmpty(edt_info.getText().toString().trim())) {
                showToast("请输入昵称");
                return;
            }
        } else if (type == 2) {
            if (StringUtil.isEmpty(edt_info.getText().toString().trim())) {
                showToast("请输入年龄");
                return;
            }
        } else if (type == 3) {
            if (StringUtil.isEmpty(edt_info.getText().toString().trim())) {
                showToast("请输入手机号码");
                return;
            }
        }

        // The trimmed text is what gets sent, so leading or trailing spaces never reach the
        // request.
        String data = edt_info.getText().toString().trim();
        Map<String, Object> map = new HashMap<>();
        if (type == 1) {
            map.put("userName", data);
        } else if (type == 2) {
            map.put("birth", data);
        } else if (type == 3) {
            map.put("phoneNumber", data);
        }
        request_post_json("https://api.learning.example/modifyUserInfo", 1009, GsonUtil.mapToJson(map));
    }

    @Override
    public void onKSuccess(String response, int requestCode) {
        LoginBean loginBean = GsonUtil.GsonToBean(response, LoginBean.class);
        showToast(loginBean.message);
        // Only a SUCCESS reply updates the cached user and notifies listeners. The server message
        // is toasted and the screen closes either way, while onErrorMsg does nothing and leaves
        // the screen open.
        if (loginBean.code == ApiResultCode.SUCCESS) {
            UserUtils.getInstance().setCurrentUser(loginBean.data);
            EventBus.getDefault().post(new UserInfoEvent());
        }
        finishAct();
    }

    @Override
    public void onErrorMsg(String msg, int requestCode) {

    }
}
