/*
 * Shows an about screen under a BarActivity title bar. initView sets the title, and initData
 * writes the version label and wires the two contact rows. onClick either copies the
 * R.string.wechat text to the clipboard or opens a chooser for composing mail to R.string.email.
 */
package com.alvimex.sekt.ui.me;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.alvimex.sekt.KidApplication;
import com.alvimex.sekt.R;
import com.alvimex.sekt.base.BarActivity;
import com.alvimex.sekt.utils.ClipboardUtil;
import com.alvimex.sekt.utils.DeviceInfoUtils;

public class AboutActivity extends BarActivity implements View.OnClickListener {

    @BindView(R.id.tv_email)
    TextView tv_email;

    @BindView(R.id.tv_wechat)
    TextView tv_wechat;

    @BindView(R.id.tv_version)
    TextView tv_version;

    @Override
    protected int initLayoutId() {
        return R.layout.layout_about;
    }

    @Override
    protected void initView() {
        setMiddleTitle("关于我们");
    }

    @Override
    protected void initData() {
        // Filled once per creation, as the fixed prefix plus whatever DeviceInfoUtils returns for
        // this context.
        tv_version.setText("版本号：" + DeviceInfoUtils.getVersionName(this));

        tv_wechat.setOnClickListener(this);
        tv_email.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The toast appears only when copyTextToClipboard reports true, so a failed copy stays
        // silent.
        if (view.getId() == R.id.tv_wechat) {
            if (ClipboardUtil.copyTextToClipboard(KidApplication.getInstance().getResources().getString(R.string.wechat))) {
                showToast("已复制");
            }
        } else if (view.getId() == R.id.tv_email) {
            String email = KidApplication.getInstance().getResources().getString(R.string.email);
            // With ACTION_SENDTO, the mailto URI sets the recipient, and the same address is also
            // passed as the CC extra.
            Uri uri = Uri.parse("mailto:" + email);
            String[] email_address = {email};
            Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
            intent.putExtra(Intent.EXTRA_CC, email_address);
            // Wrapping the intent in a chooser makes the user pick the mail app each time instead
            // of using a default.
            startActivity(Intent.createChooser(intent, "请选择邮件类应用"));
        }
    }
}
