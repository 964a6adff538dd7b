/*
 * Binds the views of VipListActivity's layout onto the activity's fields, and sends clicks on the
 * open-VIP button and on the back view to the activity's onClick. The constructor looks up each
 * required view under the given root, so a missing id or a wrong view type fails when binding
 * starts rather than later. unbind may run only once, and after it the activity's view fields are
 * null.
 */
package com.alvimex.sekt.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvimex.sekt.R;

public class VipListActivity_ViewBinding implements Unbinder {
    /**
     * Held only until unbind; a null value here marks the bindings as already cleared.
     */
    private VipListActivity target;

    /**
     * Kept so unbind can detach the listeners set here; the back view has no field on the
     * activity, so this is its only reference.
     */
    private View btnOpenVipView;
    private View backView;

    public VipListActivity_ViewBinding(VipListActivity activity) {
        // Binds against the window's decor view, so every id is searched across the whole activity
        // window.
        this(activity, activity.getWindow().getDecorView());
    }

    public VipListActivity_ViewBinding(final VipListActivity target, View source) {
        this.target = target;
        target.imgHeader = Utils.findRequiredViewAsType(source, R.id.img_header, "field 'imgHeader'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvVipState = Utils.findRequiredViewAsType(source, R.id.tv_vip_state, "field 'tvVipState'", TextView.class);
        target.rvVipList = Utils.findRequiredViewAsType(source, R.id.rv_vip_list, "field 'rvVipList'", RecyclerView.class);
        target.rbAli = Utils.findRequiredViewAsType(source, R.id.rb_ali, "field 'rbAli'", RadioButton.class);
        target.rbWx = Utils.findRequiredViewAsType(source, R.id.rb_wx, "field 'rbWx'", RadioButton.class);
        target.rgPayType = Utils.findRequiredViewAsType(source, R.id.rg_pay_type, "field 'rgPayType'", RadioGroup.class);
        target.rvRightsList = Utils.findRequiredViewAsType(source, R.id.rv_rights_list, "field 'rvRightsList'", RecyclerView.class);
        View view;
        // The open-VIP button is both stored on the activity and wired for clicks, so it is looked
        // up once as a plain View and then cast.
        view = Utils.findRequiredView(source, R.id.btn_open_vip, "field 'btnOpenVip' and method 'onClick'");
        target.btnOpenVip = Utils.castView(view, R.id.btn_open_vip, "field 'btnOpenVip'", Button.class);
        this.btnOpenVipView = view;
        // Both listeners forward to the same target.onClick, which must tell the two apart by the
        // clicked view; the debouncing base class drops taps that repeat in quick succession.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
        this.backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        VipListActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.imgHeader = null;
            target.tvName = null;
            target.tvVipState = null;
            target.rvVipList = null;
            target.rbAli = null;
            target.rbWx = null;
            target.rgPayType = null;
            target.rvRightsList = null;
            target.btnOpenVip = null;
            btnOpenVipView.setOnClickListener(null);
            btnOpenVipView = null;
            backView.setOnClickListener(null);
            backView = null;
        }
    }
}
