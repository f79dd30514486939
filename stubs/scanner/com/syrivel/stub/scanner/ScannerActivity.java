/*
 * Stand-in for the device's camera and QR-code decoder (a barcode scanner app answering the intent
 * com.google.zxing.client.android.SCAN). Instead of a camera preview it shows a text field: the
 * text typed there, or the text given in the system property "scanner.text" (answered at once),
 * comes back as the decoded code, in the SCAN_RESULT extra of a RESULT_OK result, as the scanner
 * app answers. Back cancels the scan. Registered in AndroidManifest.xml; a source root of the build.
 */
package com.syrivel.stub.scanner;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class ScannerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String given = System.getProperty("scanner.text", "");
        if (!given.isEmpty()) {
            answer(given);
            return;
        }
        final EditText code = new EditText(this);
        code.setHint("Text of the QR code");
        Button scan = new Button(this);
        scan.setText("Scan");
        scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answer(code.getText().toString());
            }
        });
        LinearLayout screen = new LinearLayout(this);
        screen.setOrientation(LinearLayout.VERTICAL);
        screen.addView(code);
        screen.addView(scan);
        setContentView(screen);
    }

    private void answer(String text) {
        // The format is always QR_CODE, whatever the request asked for, where the scanner app
        // reports the format it decoded and adds further extras such as the raw bytes.
        setResult(RESULT_OK, new Intent("com.google.zxing.client.android.SCAN")
                .putExtra("SCAN_RESULT", text).putExtra("SCAN_RESULT_FORMAT", "QR_CODE"));
        finish();
    }
}
