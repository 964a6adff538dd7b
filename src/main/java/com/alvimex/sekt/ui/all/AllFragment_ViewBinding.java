/*
 * Binds AllFragment's l_content container to its field, failing at bind time if the id is missing
 * or is not a LinearLayout. unbind clears the field and may run only once.
 */
package com.alvimex.sekt.ui.all;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvimex.sekt.R;

public class AllFragment_ViewBinding implements Unbinder {
    private AllFragment target;

    public AllFragment_ViewBinding(AllFragment target, View source) {
        this.target = target;
        target.l_content = Utils.findRequiredViewAsType(source, R.id.l_content, "field 'l_content'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        AllFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.l_content = null;
        }
    }
}
