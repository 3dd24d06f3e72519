package com.brabenia.myphotostatus;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/**
 * The screen Back on home opens: it asks whether to leave. Leaving closes the app; staying
 * returns to home, which is still below in the stack.
 */
public class Exit extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exit);
        findViewById(R.id.btn_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishAffinity();
            }
        });
        findViewById(R.id.btn_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
