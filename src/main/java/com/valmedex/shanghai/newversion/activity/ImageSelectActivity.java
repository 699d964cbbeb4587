/*
 * Opens the system content picker for images as soon as the activity is created, then finishes
 * with the picked image's path. getPath returns a file URI's path directly; for other URIs it
 * queries the DATA column, and if there is no row or no value it falls back to the URI string.
 */
package com.valmedex.shanghai.newversion.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

/**
 * 选择图片: 用系统图片选择器, 选中后以结果码2返回图片路径(mData), 取消则不返回
 */
public class ImageSelectActivity extends Activity {
    private static final int REQUEST_PICK = 1;
    private static final int RESULT_IMAGE = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on a first launch; after recreation the picker request is already pending, so it is
        // not sent twice.
        if (savedInstanceState == null) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(intent, REQUEST_PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Intent result = new Intent();
            result.putExtra("mData", getPath(data.getData()));
            setResult(RESULT_IMAGE, result);
        }
        // Finishes on every outcome; without a pick, the caller gets the default RESULT_CANCELED.
        finish();
    }

    private String getPath(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst() && cursor.getString(0) != null) {
                    return cursor.getString(0);
                }
            } finally {
                cursor.close();
            }
        }
        return uri.toString();
    }
}
