/*
 * Binding for MainActivity's eleven view fields: the constructor finds each by ID in the given
 * view and assigns it to the matching package-visible field, failing if a view is missing or of
 * another type, and unbind sets them all back to null. Each field here must match an @BindView
 * field in MainActivity, and the same set is listed in both methods.
 */
package com.quavivex.app.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavivex.app.R;

public class MainActivity_ViewBinding implements Unbinder {

    private MainActivity activity;

    public MainActivity_ViewBinding(MainActivity activity, View view) {
        this.activity = activity;

        // content and tip are the two views that MainActivity and its IdleTimer toggle between the
        // leave details and the scan prompt.
        activity.content = Utils.findRequiredViewAsType(view, R.id.content, "field 'content'",
                ConstraintLayout.class);
        activity.tip = Utils.findRequiredViewAsType(view, R.id.tv_tip, "field 'tip'",
                TextView.class);
        activity.babyHead = Utils.findRequiredViewAsType(view, R.id.iv_baby_head, "field 'babyHead'",
                ImageView.class);
        activity.babyName = Utils.findRequiredViewAsType(view, R.id.tv_baby_name, "field 'babyName'",
                TextView.class);
        activity.babyClass = Utils.findRequiredViewAsType(view, R.id.tv_baby_class, "field 'babyClass'",
                TextView.class);
        activity.babyType = Utils.findRequiredViewAsType(view, R.id.tv_baby_type, "field 'babyType'",
                TextView.class);
        activity.babyCard = Utils.findRequiredViewAsType(view, R.id.tv_baby_card, "field 'babyCard'",
                TextView.class);
        activity.leaveDatetime = Utils.findRequiredViewAsType(view, R.id.tv_leave_datetime, "field 'leaveDatetime'",
                TextView.class);
        activity.teacherHead = Utils.findRequiredViewAsType(view, R.id.iv_teacher_head, "field 'teacherHead'",
                ImageView.class);
        activity.teacherName = Utils.findRequiredViewAsType(view, R.id.tv_teacher_name, "field 'teacherName'",
                TextView.class);
        activity.teacherMobile = Utils.findRequiredViewAsType(view, R.id.tv_teacher_mobile, "field 'teacherMobile'",
                TextView.class);
    }

    @Override
    public void unbind() {
        MainActivity activity = this.activity;
        // A second unbind throws, since the first one nulls the activity reference.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;

        // Clearing every field drops the activity's references to the views; a field added to the
        // constructor needs a matching line here.
        activity.content = null;
        activity.tip = null;
        activity.babyHead = null;
        activity.babyName = null;
        activity.babyClass = null;
        activity.babyType = null;
        activity.babyCard = null;
        activity.leaveDatetime = null;
        activity.teacherHead = null;
        activity.teacherName = null;
        activity.teacherMobile = null;
    }
}
