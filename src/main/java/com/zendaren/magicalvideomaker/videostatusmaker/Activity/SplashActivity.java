/*
 * Waits for a network connection, then reads two values through firebaseDatabase before opening
 * MainActivity. check() calls goNext() when FacebookAds.GetNetworkStatus reports a connection.
 * Otherwise it shows a dialog that cannot be cancelled: its retry button checks again, and its
 * settings button opens system settings, after which onActivityResult runs check() again. goNext()
 * stores "baseurl" in VideoStatusClient.BASE_URL and, only when that value is non-null, reads
 * "secki" and stores its MD5 hex as authorization_token. A missing value or a cancelled read shows
 * the same toast and leaves the user on this screen.
 */
package com.zendaren.magicalvideomaker.videostatusmaker.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.zendaren.magicalvideomaker.videostatusmaker.Custom.FacebookAds;
import com.zendaren.magicalvideomaker.videostatusmaker.R;
import com.zendaren.magicalvideomaker.videostatusmaker.Service.VideoStatusClient;
import com.zendaren.magicalvideomaker.videostatusmaker.Utils.BaseActivity;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import unnamed.bds;
import unnamed.bdt;
import unnamed.bdx;
import unnamed.bee;

public class SplashActivity extends BaseActivity {
    /**
     * Public and static, so it outlives this activity. It is null until goNext's second read
     * returns a value, and each run overwrites it.
     */
    public static String authorization_token;
    TextView txtVersion;
    /**
     * Hashes the string's bytes in the platform default charset. The result is always 32 lowercase
     * hex characters, two for each of the 16 digest bytes.
     */
    public static final String md5(final String s) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(s.getBytes());
            byte[] messageDigest = digest.digest();
            StringBuilder hexString = new StringBuilder();
            for (byte b : messageDigest) {
                // Masking with 0xff makes the byte unsigned before it is formatted. For example,
                // byte -1 becomes 255, giving "ff", and byte 5 gives "5", which the loop pads to
                // "05".
                String hex = Integer.toHexString(b & 0xff);
                while (hex.length() < 2) {
                    hex = "0" + hex;
                }
                hexString.append(hex);
            }
            return hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Only reached when the MD5 algorithm is unavailable.
        return "";
    }
    public void check(){
        if (FacebookAds.GetNetworkStatus(this)) {
            goNext();
        } else {
            final Dialog nointernetDialog = new Dialog(this);
            nointernetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            nointernetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            nointernetDialog.setContentView(R.layout.dialog_internet);
            // Back cannot dismiss the dialog, so the only ways out are its two buttons.
            nointernetDialog.setCancelable(false);
            TextView txtRetry = nointernetDialog.findViewById(R.id.txtRetry);
            txtRetry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // When there is still no connection, the tap does nothing and the dialog stays
                    // open.
                    if (FacebookAds.GetNetworkStatus(SplashActivity.this)) {
                        goNext();
                        nointernetDialog.dismiss();
                    }
                }
            });

            TextView txtExit = nointernetDialog.findViewById(R.id.txtSettings);
            txtExit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    nointernetDialog.dismiss();
                    // Request code 100 is the value onActivityResult checks for.
                    startActivityForResult(new Intent(Settings.ACTION_SETTINGS),100);
                }
            });
            nointernetDialog.show();
        }
    }

    /**
     * The second read is nested inside the first callback, so it starts only after BASE_URL has
     * been set to a non-null value.
     */
    public void goNext(){
        final bdx firebaseDatabase = bdx.a();
        firebaseDatabase.a("baseurl").a(new bee() {
            @Override
            public void onDataChange(bds dataSnapshot) {
                // BASE_URL is assigned before the null check, so a missing value replaces any
                // earlier one with null.
                VideoStatusClient.BASE_URL = dataSnapshot.a(String.class);
                if (VideoStatusClient.BASE_URL != null){

                    firebaseDatabase.a("secki").a(new bee() {
                        @Override
                        public void onDataChange(bds dataSnapshot) {
                            String secki = dataSnapshot.a(String.class);
                             // The hash is taken only when a value came back; otherwise the token
                             // is reset to null and the toast below is shown.
                             authorization_token = secki != null ? md5(secki) : null;
                            if (authorization_token != null) {
                                // Waits 500 ms, then starts MainActivity and calls finish(), so
                                // Back from MainActivity does not return to this splash screen.
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        Intent mainIntent = new Intent(SplashActivity.this, MainActivity.class);
                                        startActivity(mainIntent);
                                        finish();
                                    }
                                }, 500);

                            }else {
                                Toast.makeText(SplashActivity.this, "Something went wrong please try again.!", Toast.LENGTH_SHORT).show();

                            }
                        }
                        @Override
                        public void onCancelled(bdt databaseError) {
                            Toast.makeText(SplashActivity.this, "Something went wrong please try again.!", Toast.LENGTH_SHORT).show();

                        }
                    });


                }else {
                    Toast.makeText(SplashActivity.this, "Something went wrong please try again.!", Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onCancelled(bdt databaseError) {
                Toast.makeText(SplashActivity.this, "Something went wrong please try again.!", Toast.LENGTH_SHORT).show();

            }
        });



    }
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Settings gives no result, so check() reruns on any result code.
        if (requestCode == 100) { //returned from internet settings activity
            check();
        }
    }

    /**
     * check() runs on every creation of this activity, including a recreation after a
     * configuration change.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        txtVersion = findViewById(R.id.txtVersion);
        txtVersion.setText("Version 1.4");
        check();
    }
}
