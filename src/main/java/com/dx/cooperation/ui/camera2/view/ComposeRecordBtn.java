/*
 * A composite record button that inflates its own layout and drives a progress ring plus two
 * icons. resetRecord clears the ring and shows the record icon, pauseRecord shows the pause icon,
 * and progress reads and writes pass straight through to the ring.
 */
package com.dx.cooperation.ui.camera2.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dx.cooperation.R;

public class ComposeRecordBtn extends RelativeLayout {
    public RecordStartView recordRing;
    public ImageView recordIcon;
    public ImageView pauseIcon;

    public ComposeRecordBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ComposeRecordBtn(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public ComposeRecordBtn(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Every constructor calls this; the three child fields stay null until it has run, so every
     * other method depends on it.
     */
    public final void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.compose_record_btn,this);
        recordRing = findViewById(R.id.iv_record_ring);
        recordIcon = findViewById(R.id.iv_record);
        pauseIcon = findViewById(R.id.iv_record_pause);
    }

    /**
     * The record and pause icons are kept mutually exclusive: each show method makes one visible
     * and removes the other from layout with GONE.
     */
    public void showRecordIcon() {
        pauseIcon.setVisibility(View.GONE);
        recordIcon.setVisibility(View.VISIBLE);
    }
    public final void showPauseIcon() {
        pauseIcon.setVisibility(View.VISIBLE);
        recordIcon.setVisibility(View.GONE);
    }
    public void resetRecord() {
        recordRing.resetProgress();
        showRecordIcon();
    }
    public void pauseRecord() {
        showPauseIcon();
    }
    public int getProcess() {
        return recordRing.getProgress();
    }
    public void setProgress(int progress) {
        recordRing.setProgress(progress);

    }
}
