// Stand-in for the ImagePicker library's picture grid: lists the device's pictures through MediaStore and returns the chosen ones.
package com.lzy.imagepicker.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.dx.cooperation.R;
import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;
import java.util.ArrayList;

import unnamed.ImagePickerConfig;

public class ImageGridActivity extends AppCompatActivity {
    public static final String EXTRA_RESULT_ITEMS = "extra_result_items";
    /** 选好图片时的结果码，数据在 EXTRA_RESULT_ITEMS；取消时为 RESULT_CANCELED 且没有数据 */
    public static final int RESULT_CODE_ITEMS = 1004;

    public final ArrayList<ImageItem> images = new ArrayList<>();
    public final ArrayList<ImageItem> selected = new ArrayList<>();
    public final ImagePickerConfig config = ImagePickerConfig.getInstance();
    public BaseAdapter adapter;
    public Button btnOk;
    public int size;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ip_activity_image_grid);
        size = getResources().getDisplayMetrics().widthPixels / 3;
        btnOk = findViewById(R.id.ip_btn_ok);
        btnOk.setVisibility(config.multiMode ? View.VISIBLE : View.GONE);
        btnOk.setOnClickListener(v -> finishWith(selected));
        GridView grid = findViewById(R.id.ip_grid);
        grid.setEmptyView(findViewById(R.id.ip_empty));
        // The grid lists only media-store pictures, with no camera tile at its head, unlike
        // ImagePicker, which puts one first when its show-camera option is on.
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public ImageItem getItem(int position) {
                return images.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView iv = convertView != null ? (ImageView) convertView : new ImageView(ImageGridActivity.this);
                iv.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                iv.setPadding(6, 6, 6, 6);
                // 选中的图片加琥珀色边框
                iv.setBackgroundColor(selected.contains(getItem(position)) ? 0xFFFFB300 : 0);
                config.imageLoader.displayImage(ImageGridActivity.this, getItem(position).path, iv, size, size);
                return iv;
            }
        };
        grid.setAdapter(adapter);
        grid.setOnItemClickListener((parent, view, position, id) -> onPick(images.get(position)));
        String permission = Build.VERSION.SDK_INT >= 33
                ? "android.permission.READ_MEDIA_IMAGES" : Manifest.permission.READ_EXTERNAL_STORAGE;
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
            loadImages();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{permission}, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        loadImages();
    }

    /** 按添加时间倒序列出媒体库里的图片，无权限时列表为空 */
    public void loadImages() {
        images.clear();
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path != null && new File(path).isFile()) {
                    images.add(new ImageItem(path));
                }
            }
        } catch (SecurityException e) {
            Toast.makeText(this, "没有读取图片的权限", Toast.LENGTH_SHORT).show();
        }
        adapter.notifyDataSetChanged();
    }

    /** 单选直接返回；多选时切换选中，最多 selectLimit 张 */
    public void onPick(ImageItem item) {
        // Single mode returns the tapped picture at once, with no crop step, unlike ImagePicker,
        // which opens its crop screen first when cropping is on.
        if (!config.multiMode) {
            ArrayList<ImageItem> one = new ArrayList<>();
            one.add(item);
            finishWith(one);
            return;
        }
        if (!selected.remove(item)) {
            if (selected.size() >= config.selectLimit) {
                Toast.makeText(this, "最多选择" + config.selectLimit + "张图片", Toast.LENGTH_SHORT).show();
                return;
            }
            selected.add(item);
        }
        btnOk.setText("完成(" + selected.size() + "/" + config.selectLimit + ")");
        adapter.notifyDataSetChanged();
    }

    public void finishWith(ArrayList<ImageItem> items) {
        if (items.isEmpty()) {
            return;
        }
        setResult(RESULT_CODE_ITEMS, new Intent().putExtra(EXTRA_RESULT_ITEMS, new ArrayList<>(items)));
        finish();
    }
}
