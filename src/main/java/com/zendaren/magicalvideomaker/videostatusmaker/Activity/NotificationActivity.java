/*
 * Shows the description passed in the intent extras, and when the download button is tapped, opens
 * the passed url with ACTION_VIEW.
 */
package com.zendaren.magicalvideomaker.videostatusmaker.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.d;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zendaren.magicalvideomaker.videostatusmaker.R;

public class NotificationActivity extends d {

    Button btnDownload;
    private String description, url;
    TextView txtDescriptoin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);

        // Both extras are read only here, in onCreate.
        description = getIntent().getStringExtra("description");
        url = getIntent().getStringExtra("url");

        txtDescriptoin = findViewById(R.id.txtDescriptoin);
        txtDescriptoin.setText(description);

        btnDownload = findViewById(R.id.btnDownload);
        btnDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // MainActivity sets url whenever it opens this screen, falling back to the app's
                // own store page when the server gives none.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
        });
    }
}
