/*
 * Hosts a RecordVideoFragment configured from the minRecordTime, maxRecordTime and videoName
 * intent extras, tracks the latest video path the fragment reports, and can return that path to
 * the caller.
 */
package com.dx.cooperation.ui.camera2;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dx.cooperation.R;

import unnamed.RecordVideoFragment;

public class RecordVideoActivity extends AppCompatActivity implements RecordVideoFragment.OnRecordListener {
  public RecordVideoFragment recordFragment;
  public ImageView cancelButton;
  public String videoPath;

  /**
   * Keeps only the latest reported path; finishWithResult returns whatever was last set, or null
   * if nothing was.
   */
  @Override public void onPathChanged(String path) {
    videoPath = path;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_record_video);
    String min_record_time = getIntent().getStringExtra("minRecordTime");
    String max_record_time = getIntent().getStringExtra("maxRecordTime");
    String video_name = getIntent().getStringExtra("videoName");
    cancelButton = findViewById(R.id.cancel);
    cancelButton.setOnClickListener(view -> finish());
    recordFragment = RecordVideoFragment.newInstance(min_record_time, max_record_time, video_name);
    FragmentManager manager = getSupportFragmentManager();
    FragmentTransaction transaction = manager.beginTransaction();
    transaction.replace(R.id.fl_container, recordFragment, "RecordVideoFragment");
    // The fragment goes on the back stack, and onBackPressed finishes the activity directly
    // instead of popping it.
    transaction.addToBackStack(null);
    transaction.commit();
    // The listener is attached right after commit, which only schedules the transaction.
    recordFragment.setOnRecordListener(this);
  }

  @Override public void onBackPressed() {
    finish();
  }

  public void finishWithResult(){
    Intent intent = new Intent();
    intent.putExtra("intent_path", videoPath);
    // Result code 669 carries the path under "intent_path"; the cancel button and Back finish
    // without setting any result.
    setResult(669, intent);
    finish();
  }
}
