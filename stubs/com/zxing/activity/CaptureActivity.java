/*
 * 替身 (stand-in) for the QR scanner screen, which needs a camera.
 * It scans nothing and closes without a result. A scanned code comes back to the caller
 * as the real screen returns it: RESULT_OK with the text in the "result" extra.
 */
package com.zxing.activity;

import android.app.Activity;
import android.os.Bundle;

public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
