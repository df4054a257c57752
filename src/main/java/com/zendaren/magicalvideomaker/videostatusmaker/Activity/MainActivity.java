/*
 * Home screen that, on creation, asks for storage access, starts a fetch of a more-apps list that
 * can carry an update section, loads a banner ad and wires the menu tiles to other screens,
 * sharing and the store page. The fetch callback sets moreapp and moreAppList, which onBackPressed
 * reads later: once a list has arrived, back shows a grid dialog of those apps instead of leaving.
 * Otherwise back goes through a rate prompt, controlled by a flag in the Rate_As preferences, and
 * then a two-press exit that doubleBackToExitPressedOnce and a 2000 ms reset guard. The update
 * section can replace this screen with NotificationActivity or UpdateActivity, or show a dialog
 * whose dismissal is stored in the update_dialog preferences.
 */
package com.zendaren.magicalvideomaker.videostatusmaker.Activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.zendaren.magicalvideomaker.videostatusmaker.Adapter.MoreAppsAdapter;
import com.zendaren.magicalvideomaker.videostatusmaker.Custom.FacebookAds;
import com.zendaren.magicalvideomaker.videostatusmaker.Model.MoreAppClass;
import com.zendaren.magicalvideomaker.videostatusmaker.R;
import com.zendaren.magicalvideomaker.videostatusmaker.Service.MoreResponseData;
import com.zendaren.magicalvideomaker.videostatusmaker.Service.VideoStatusClient;
import com.zendaren.magicalvideomaker.videostatusmaker.Service.VideoStatusService;
import com.zendaren.magicalvideomaker.videostatusmaker.Utils.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.bdm;
import unnamed.bob;
import unnamed.bod;
import unnamed.bol;

public class MainActivity extends BaseActivity {
    LinearLayout ll_tutorial, ll_privacy, ll_share, ll_rate;
    RelativeLayout mycreation_rl, video_rl;
    /**
     * Stays false until a response brings non-null data, so a failed or empty fetch leaves back on
     * the rate and exit path.
     */
    boolean moreapp = false;
    /**
     * Replaced by the fetched list rather than appended to; the cast when it is assigned assumes
     * getData() returns an ArrayList.
     */
    ArrayList<MoreAppClass> moreAppList = new ArrayList<>();

    private AdView mAdView;

    @SuppressLint("Range")
    private void askForPermission() {
        // Asks for both permissions together when either one is not yet granted, using request
        // code 1; when both are already granted nothing is asked.
        if (android.support.v4.content.b.b(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || android.support.v4.content.b.b(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            android.support.v4.app.a.a(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
    }

    private void fetchMoreApp() {

        // Results come back only through the callback passed below, in onResponse or onFailure,
        // and not as a return value of this method.
        VideoStatusService service = VideoStatusClient.getClient().a(VideoStatusService.class);

        bob<MoreResponseData<List<MoreAppClass>>> call = service.getMoreApp();
        call.a(new bod<MoreResponseData<List<MoreAppClass>>>() {
            @Override
            public void onResponse(bob<MoreResponseData<List<MoreAppClass>>> call, bol<MoreResponseData<List<MoreAppClass>>> response) {
                // Update handling is nested inside this check, so it runs only when the body and
                // getData() are non-null, and only when the update section is there.
                if (response.b() != null && response.b().getData() != null) {
                    moreapp = true;
                    // Stored before the update checks, so the more-apps dialog still works when
                    // the update section is absent and the method returns early.
                    moreAppList = (ArrayList<MoreAppClass>) response.b().getData();
                    if (response.b().getUpdate() == null) {
                        return;
                    }

                    String url = "";
                    // With no URL in the update section, the URL falls back to this app's own
                    // store page built from getPackageName(), so every update path below has a
                    // page to open.
                    if (response.b().getUpdate().getUrl() == null) {
                        url = "https://play.google.com/store/apps/details?id=" + getPackageName();
                    } else {
                        url = response.b().getUpdate().getUrl();
                    }

                    // 5 is the installed version code
                    if (response.b().getUpdate().getStatus() == 1) {
                        // Status 1 forwards whatever the version code is, passing the message and
                        // URL as the description and url extras that NotificationActivity reads;
                        // finish() takes this screen off the back stack.
                        startActivity(new Intent(MainActivity.this, NotificationActivity.class).putExtra("description", response.b().getUpdate().getMessage()).putExtra("url", url));
                        finish();
                    } else if (response.b().getUpdate().getStatus() == 2) {
                        // Status 2 forwards only when the reported version_code is above 5:
                        // version_code 6 opens UpdateActivity, while 5 or lower leaves the home
                        // screen as it is.
                        if (5 < response.b().getUpdate().getVersion_code()) {
                            startActivity(new Intent(MainActivity.this, UpdateActivity.class).putExtra("description", response.b().getUpdate().getMessage()).putExtra("url", url));
                            finish();
                        }
                    } else if (5 < response.b().getUpdate().getVersion_code()) {
                        // A final copy lets the click listeners below capture the URL; url itself
                        // is assigned twice, so the listeners cannot capture it.
                        final String finalUrl = url;
                        SharedPreferences pref = getSharedPreferences("update_dialog", MODE_PRIVATE);
                        // The defaults are show true and version 0, so on first run the stored
                        // version differs from any positive version_code and the first branch
                        // shows the dialog.
                        boolean check = pref.getBoolean("show", true);
                        int previousVersionCode = pref.getInt("version", 0);
                        // A version_code other than the stored one shows the dialog whatever show
                        // holds, so a newer release prompts again after an earlier Don't Show.
                        // Example: stored 7, server 8, the dialog appears; stored 8, server 8, it
                        // appears only while show is still true.
                        if (previousVersionCode != response.b().getUpdate().getVersion_code()) {
                            final Dialog updateDialog = new Dialog(MainActivity.this);
                            updateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            // The transparent window background leaves only the layout's own
                            // drawing visible around the dialog content.
                            updateDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            updateDialog.setContentView(R.layout.dialog_update);
                            ((TextView) updateDialog.findViewById(R.id.txtDescriptoin)).setText(response.b().getUpdate().getMessage());
                            updateDialog.findViewById(R.id.txtCancel).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    updateDialog.dismiss();
                                }
                            });
                            updateDialog.findViewById(R.id.txtUpdate).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(finalUrl)));
                                    updateDialog.dismiss();
                                }
                            });

                            // Don't Show stores show=false together with the version it was
                            // pressed for, so the dialog stays hidden only until the server
                            // reports a different version_code.
                            updateDialog.findViewById(R.id.txtDontShow).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    updateDialog.dismiss();
                                    SharedPreferences.Editor editor = getSharedPreferences("update_dialog", MODE_PRIVATE).edit();
                                    editor.putBoolean("show", false);
                                    editor.putInt("version", response.b().getUpdate().getVersion_code());
                                    editor.apply();
                                }
                            });
                            updateDialog.show();

                        } else {
                            // Same dialog as above, for the version already stored; after Don't
                            // Show for this version it stays hidden.
                            if (check) {
                                final Dialog updateDialog = new Dialog(MainActivity.this);
                                updateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                updateDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                updateDialog.setContentView(R.layout.dialog_update);
                                ((TextView) updateDialog.findViewById(R.id.txtDescriptoin)).setText(response.b().getUpdate().getMessage());
                                updateDialog.findViewById(R.id.txtCancel).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        updateDialog.dismiss();
                                    }
                                });
                                updateDialog.findViewById(R.id.txtUpdate).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(finalUrl)));
                                        updateDialog.dismiss();
                                    }
                                });

                                updateDialog.findViewById(R.id.txtDontShow).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        updateDialog.dismiss();
                                        SharedPreferences.Editor editor = getSharedPreferences("update_dialog", MODE_PRIVATE).edit();
                                        editor.putBoolean("show", false);
                                        editor.putInt("version", response.b().getUpdate().getVersion_code());
                                        editor.apply();
                                    }
                                });
                                updateDialog.show();
                            }

                        }


                    }
                }
            }

            // A failure leaves moreapp false and the list empty and shows nothing to the user, so
            // back uses the rate and exit path.
            @Override
            public void onFailure(bob<MoreResponseData<List<MoreAppClass>>> call, Throwable t) {

            }
        });

    }

    /**
     * Defaults to true, so the rate prompt appears on each back press until setRateasBoolean
     * stores false.
     */
    public static Boolean getRateasBoolean(Activity context) {
        SharedPreferences getPrefs = context.getSharedPreferences("Rate_As", Context.MODE_PRIVATE);
        return getPrefs.getBoolean("checkRateas", true);
    }


    public static void setRateasBoolean(Activity context, Boolean checkRateas) {
        SharedPreferences getPrefs = context.getSharedPreferences("Rate_As", Context.MODE_PRIVATE);

        // apply() updates the in-memory preferences at once, so the next getRateasBoolean call
        // already sees the new value even if the disk write finishes later.
        getPrefs.edit().putBoolean("checkRateas", checkRateas).apply();
    }

    private void showRateusDialog() {
        final Dialog rateDialog = new Dialog(MainActivity.this);
        rateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        rateDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        rateDialog.setContentView(R.layout.dialog_main_rate);


        rateDialog.findViewById(R.id.bt_rate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                // Clearing the flag here is what moves later back presses onto the double-press
                // exit path.
                setRateasBoolean(MainActivity.this, false);
                rateDialog.dismiss();
            }
        });
        rateDialog.findViewById(R.id.bt_later).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Later leaves the flag true and closes the screen, so the prompt returns the next
                // time this screen handles back.
                rateDialog.dismiss();
                finish();
            }
        });

        rateDialog.show();

    }

    @Override
    public void onBackPressed() {
        // Each back press in this branch builds a new dialog, and the activity closes only through
        // its Exit button, never through the press itself.
        if (moreapp) {
            final Dialog moreappDialog = new Dialog(MainActivity.this);
            moreappDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            moreappDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            moreappDialog.setContentView(R.layout.dialog_moreapp);
            RecyclerView recyclerViewMoreApp = moreappDialog.findViewById(R.id.recyclerViewMoreApp);
            // Three columns; the adapter gets the list stored by the latest successful fetch.
            recyclerViewMoreApp.setLayoutManager(new GridLayoutManager(MainActivity.this, 3));
            MoreAppsAdapter adapter = new MoreAppsAdapter(MainActivity.this, moreAppList);
            recyclerViewMoreApp.setAdapter(adapter);
            moreappDialog.findViewById(R.id.btnExit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    moreappDialog.dismiss();
                    finish();
                }
            });
            moreappDialog.findViewById(R.id.btnLater).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    moreappDialog.dismiss();
                }
            });
            moreappDialog.show();
        } else {
            if (getRateasBoolean(this)) {
                showRateusDialog();
            } else {
                // A second press within the 2000 ms window set below goes to the default back
                // handling; a first press only arms the flag and shows a hint.
                if (doubleBackToExitPressedOnce) {
                    super.onBackPressed();
                    return;
                }
                this.doubleBackToExitPressedOnce = true;
                Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();

                // The reset disarms the flag after 2000 ms. Example: presses at 0 ms and 1500 ms
                // exit, while presses at 0 ms and 2500 ms only show the toast twice.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        doubleBackToExitPressedOnce = false;
                    }
                }, 2000);
            }
        }
    }

    /**
     * Shared by onBackPressed and the delayed reset Runnable; both run on the main thread, since
     * the Handler is created inside onBackPressed.
     */
    boolean doubleBackToExitPressedOnce = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        askForPermission();

        bdm.a(this);

        com.google.firebase.messaging.a.a().a("MusicallyNews");

        // Started before the views are looked up; its callback can later finish this activity and
        // open an update screen instead.
        fetchMoreApp();
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        // The layout has to contain the adView id, since the result of findViewById is used
        // without a null check.
        mAdView.loadAd(adRequest);

        video_rl = findViewById(R.id.video_rl);
        mycreation_rl = findViewById(R.id.mycreation_rl);
        ll_tutorial = findViewById(R.id.ll_tutorial);
        ll_privacy = findViewById(R.id.ll_privacy);
        ll_share = findViewById(R.id.ll_share);
        ll_rate = findViewById(R.id.ll_rate);

        FacebookAds.showAdmobInterstitial(this);

        video_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, CategoryActivity.class));
            }
        });

        mycreation_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, MyCreationActivity.class));
            }
        });

        ll_tutorial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The tutorial tile only shows a toast and opens nothing.
                Toast.makeText(MainActivity.this, "This Feture added soon.", Toast.LENGTH_SHORT).show();
            }
        });

        ll_privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the policy page in whichever app handles ACTION_VIEW for that URI.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://app.example/privacypolicy")));
            }
        });

        ll_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                String shareBody = "My application name";
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareBody);
                // The text carries the store page URL for the running package, so it follows the
                // installed application id.
                sharingIntent.putExtra(Intent.EXTRA_TEXT, "\nLet me recommend you this application\n\n" + "https://play.google.com/store/apps/details?id=" + getPackageName() + "\n\n");
                // The chooser shows the picker each time instead of a remembered default share
                // target.
                startActivity(Intent.createChooser(sharingIntent, "choose one"));

            }
        });


        ll_rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same store page as the rate dialog, but this tile leaves the Rate_As flag as it
                // is.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
            }
        });

    }

}
