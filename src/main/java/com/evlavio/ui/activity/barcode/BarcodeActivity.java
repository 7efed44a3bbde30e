/*
 * Fills the whole screen with a DecoratedBarcodeView and decodes a single result. The camera runs
 * only while the activity is in the foreground. The first decoded text goes back to the caller as
 * a RESULT_OK result, and the activity then closes.
 */
package com.evlavio.ui.activity.barcode;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.evlavio.ui.fragment.main.MainFragment;
import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import java.util.List;

/**
 * Scans one QR code with the camera and returns its text as the extra MainFragment.BARCODE.
 */
public class BarcodeActivity extends AppCompatActivity {

    private DecoratedBarcodeView barcodeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        barcodeView = new DecoratedBarcodeView(this);
        setContentView(barcodeView);
        // decodeSingle stops after the first result, so the callback fires at most once. Leaving
        // with Back sets no result, and the caller then receives RESULT_CANCELED.
        barcodeView.decodeSingle(new BarcodeCallback() {
            @Override
            public void barcodeResult(BarcodeResult result) {
                setResult(RESULT_OK, new Intent().putExtra(MainFragment.BARCODE, result.getText()));
                finish();
            }

            // Candidate points are ignored, so no extra feedback is drawn beyond what the view
            // shows itself.
            @Override
            public void possibleResultPoints(List<ResultPoint> resultPoints) {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Scanning starts here rather than in onCreate, so it restarts each time the activity
        // returns to the foreground.
        barcodeView.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases the camera while in the background; resume() above takes it again.
        barcodeView.pause();
    }
}
