/*
 * Connects FaceSpotActivity's views to an inflated layout. It finds the back button, the progress
 * ring and the camera layout by id, stores them in the activity's fields, and sends back-button
 * clicks to onViewClicked; unbind undoes all of this once.
 */
package com.dx.cooperation.ui.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.dx.cooperation.R;
import com.dx.cooperation.widget.GradientRoundProgress;
import com.dx.cooperation.widget.capture.CircleCameraLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FaceSpotActivity_ViewBinding implements Unbinder {

    public FaceSpotActivity target;

    public View titleBackView;

    public FaceSpotActivity_ViewBinding(final FaceSpotActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent, and the quoted text names the field and
        // method in that error message.
        view = Utils.findRequiredView(source, R.id.activity_camera_title_back_view, "field 'activityCameraTitleBackView' and method 'onViewClicked'");
        target.activityCameraTitleBackView = Utils.castView(view, R.id.activity_camera_title_back_view, "field 'activityCameraTitleBackView'", ImageView.class);
        // Kept so unbind can detach the click listener after the target's fields have been
        // cleared.
        titleBackView = view;
        // DebouncingOnClickListener drops rapid repeat clicks before they reach doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked();
            }
        });
        target.grpFace = Utils.findRequiredViewAsType(source, R.id.grp_face, "field 'grpFace'", GradientRoundProgress.class);
        target.activityCameraLayout = Utils.findRequiredViewAsType(source, R.id.activity_camera_layout, "field 'activityCameraLayout'", CircleCameraLayout.class);
    }

    @Override
    public void unbind() {

        FaceSpotActivity target = this.target;
        // A second unbind finds target null and throws, so each binding can be released only once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.activityCameraTitleBackView = null;
        target.grpFace = null;
        target.activityCameraLayout = null;

        titleBackView.setOnClickListener(null);
        titleBackView = null;

    }
}
