/*
 * Shows the text from the "description" intent extra and, when the update button is tapped, opens
 * the "url" extra with an ACTION_VIEW intent. Both extras are read once in onCreate, and the click
 * handler uses the url captured at that time.
 */
package com.zendaren.magicalvideomaker.videostatusmaker.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zendaren.magicalvideomaker.videostatusmaker.R;

public class UpdateActivity extends AppCompatActivity {
    TextView txtDescriptoin;
    private String description,url;
    Button btnUpdate;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update);
        // A missing extra gives null here, and setText(null) just shows an empty label.
        description = getIntent().getStringExtra("description");
        url = getIntent().getStringExtra("url");
        txtDescriptoin = findViewById(R.id.txtDescriptoin);
        txtDescriptoin.setText(description);
        btnUpdate  = findViewById(R.id.btnUpdate);
        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uri.parse accepts any string. Whichever app handles that URI receives the
                // ACTION_VIEW intent.
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(url)));
            }
        });
    }
}
