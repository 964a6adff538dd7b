/*
 * Binds the views of HomeCourseFragment's layout to its fields. The constructor looks up each id
 * in source and assigns it, and unbind sets each field back to null. Every lookup is required, so
 * a missing id or a view of the wrong type fails at bind time with a message naming the field.
 */
package com.alvimex.sekt.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.alvimex.sekt.R;
import com.youth.banner.Banner;

public class HomeCourseFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null marks the bindings as cleared.
     */
    private HomeCourseFragment target;

    @UiThread
    public HomeCourseFragment_ViewBinding(HomeCourseFragment target, View source) {
        this.target = target;

        target.view_status = Utils.findRequiredView(source, R.id.view_status, "field 'view_status'");
        target.imageIcon = Utils.findRequiredViewAsType(source, R.id.imgIcon, "field 'imageIcon'", ImageView.class);
        target.ll_search = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'll_search'", LinearLayout.class);
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
        target.rv_module = Utils.findRequiredViewAsType(source, R.id.rv_module, "field 'rv_module'", RecyclerView.class);
        target.imgCenter = Utils.findRequiredViewAsType(source, R.id.imgCenter, "field 'imgCenter'", ImageView.class);
        target.rv_course_list = Utils.findRequiredViewAsType(source, R.id.rv_course_list, "field 'rv_course_list'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeCourseFragment target = this.target;
        // A second unbind throws, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so this object no longer holds the fragment.
        this.target = null;

        target.view_status = null;
        target.imageIcon = null;
        target.ll_search = null;
        target.banner = null;
        target.rv_module = null;
        target.imgCenter = null;
        target.rv_course_list = null;
        target.refreshLayout = null;
    }
}
