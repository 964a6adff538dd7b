/*
 * Connects the detail fragment's image field to its ImageView in the inflated layout and clears it
 * on unbind.
 */
package com.alvimex.sekt.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvimex.sekt.R;

public class VideoDetailFragment_ViewBinding implements Unbinder {
  private VideoDetailFragment target;

  public VideoDetailFragment_ViewBinding(VideoDetailFragment target, View source) {
    this.target = target;

    // Fails at bind time if the view with this id is missing or is not an ImageView.
    target.ivCourseDetail = Utils.findRequiredViewAsType(source, R.id.iv_course_detail, "field 'ivCourseDetail'", ImageView.class);
  }

  @Override
  public void unbind() {
    VideoDetailFragment target = this.target;
    // unbind may run only once; a second call throws because the target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCourseDetail = null;
  }
}
