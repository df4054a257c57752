/*
 * Shows a two-column grid of effect items fetched from a remote service and sorted by one of four
 * tabs: newest, hot, random or oldest. onCreate binds the views, builds the grid and its adapter,
 * and starts the first fetch for the newest tab. Tab clicks, swipe-to-refresh, the offline
 * dialog's retry and connectivity changes all re-enter fetchEffectsList with the current listType.
 * listType and isFetching are shared between the click handlers and the async callbacks, so only
 * one request is out at a time. A callback whose type no longer matches listType fetches again
 * instead of showing the older tab's results.
 */
package com.zendaren.magicalvideomaker.videostatusmaker.Activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.a;
import android.support.v4.content.b;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.NativeAdLayout;
import com.zendaren.magicalvideomaker.videostatusmaker.Adapter.CategoryVideoListAdapter;
import com.zendaren.magicalvideomaker.videostatusmaker.Application;
import com.zendaren.magicalvideomaker.videostatusmaker.Custom.FacebookAds;
import com.zendaren.magicalvideomaker.videostatusmaker.Custom.VideoThemeItemDecoration;
import com.zendaren.magicalvideomaker.videostatusmaker.Model.EffectClass;
import com.zendaren.magicalvideomaker.videostatusmaker.R;
import com.zendaren.magicalvideomaker.videostatusmaker.Service.ResponseData;
import com.zendaren.magicalvideomaker.videostatusmaker.Service.VideoStatusClient;
import com.zendaren.magicalvideomaker.videostatusmaker.Service.VideoStatusService;
import com.zendaren.magicalvideomaker.videostatusmaker.Utils.BaseActivity;
import com.zendaren.magicalvideomaker.videostatusmaker.Utils.Utils;

import java.util.ArrayList;
import java.util.List;

import unnamed.biv;
import unnamed.biw;
import unnamed.bob;
import unnamed.bod;
import unnamed.bol;
import unnamed.ha;

public class CategoryActivity extends BaseActivity
  implements biw
{
  NativeAdLayout nativeAdll;
  RelativeLayout adRL;
  CategoryVideoListAdapter categoryVideoListAdapter;
  RecyclerView frameListRecyclerView;
  ImageView hotImageView;
  LinearLayout hotLinearLayout;
  TextView hotTextView;
  biv internetAvailabilityChecker;
  private ImageView loadingImg;
  ImageView newestImageView;
  LinearLayout newestLinearLayout;
  TextView newestTextView;
  RelativeLayout noInternetLayout;
  ImageView oldestImageView;
  LinearLayout oldestLinearLayout;
  TextView oldestTextView;
  LinearLayout progressContainer;
  ImageView randomImageView;
  LinearLayout randomLinearLayout;
  TextView randomTextView;
  private SwipeRefreshLayout swipeToRefresh;
  /**
   * Data list from the last successful non-stale response, also handed to the adapter.
   */
  List<EffectClass> effectList = new ArrayList<>();
  /**
   * True when the last successful response for the current tab held at least one item.
   */
  boolean hasMoreContents = true;
  /**
   * True while a request is out. fetchEffectsList sends nothing new while it is set.
   */
  boolean isFetching = false;
  /**
   * Value of the selected tab, starting at NEWEST (3). Each callback compares its own type with
   * this to detect a tab switch made mid-request.
   */
  int listType = CategoryActivity.VideoListType.NEWEST.getValue();

  @SuppressLint({"Range"})
  private void askForPermission() {
    // Both permissions are requested when either one is denied.
    if ((b.b(this, "android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) || (b.b(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED)) {
      // Request code 1 identifies this request in the permission-result callback.
      a.a(this, new String[] { "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE" }, 1);
    }
  }

  /**
   * A tap on the tab already selected does nothing, so no refetch happens. Otherwise the chosen
   * tab gets the full background and hover icon, the other three get the plain ones, and the new
   * type is fetched.
   */
  private void onClickHot() {
    if (listType != CategoryActivity.VideoListType.HOT.getValue()) {
      listType = CategoryActivity.VideoListType.HOT.getValue();
      randomLinearLayout.setBackground(b.a(Application.getContext(), R.drawable.category_bg));
      randomImageView.setImageDrawable(b.a(Application.getContext(), R.drawable.cat_random));
      hotLinearLayout.setBackground(b.a(Application.getContext(), R.drawable.category_bg_full));
      hotImageView.setImageDrawable(b.a(Application.getContext(), R.drawable.cat_hot_hover));
      oldestLinearLayout.setBackground(b.a(Application.getContext(), R.drawable.category_bg));
      oldestImageView.setImageDrawable(b.a(Application.getContext(), R.drawable.cat_old));
      newestLinearLayout.setBackground(b.a(Application.getContext(), R.drawable.category_bg));
      newestImageView.setImageDrawable(b.a(Application.getContext(), R.drawable.cat_new));
      fetchEffectsList(listType);
    }
  }

  /**
   * Same switch as onClickHot, for OLDEST (value 4).
   */
  private void onClickOldest() {
    if (listType != CategoryActivity.VideoListType.OLDEST.getValue()) {
      listType = CategoryActivity.VideoListType.OLDEST.getValue();
      randomLinearLayout.setBackground(b.a(Application.getContext(), R.drawable.category_bg));
      randomImageView.setImageDrawable(b.a(Application.getContext(), R.drawable.cat_random));
      hotLinearLayout.setBackground(b.a(Application.getContext(), R.drawable.category_bg));
      hotImageView.setImageDrawable(b.a(Application.getContext(), R.drawable.cat_hot));
      oldestLinearLayout.setBackground(b.a(Application.getContext(), R.drawable.category_bg_full));
      oldestImageView.setImageDrawable(b.a(Application.getContext(), R.drawable.cat_old_hover));
      newestLinearLayout.setBackground(b.a(Application.getContext(), R.drawable.category_bg));
      newestImageView.setImageDrawable(b.a(Application.getContext(), R.drawable.cat_new));
      fetchEffectsList(listType);
    }
  }

  /**
   * The tab's numeric value is sent as a string, so HOT asks for "2". When offline, no request is
   * sent. The grid is hidden instead, and the no-internet layout and a non-cancelable dialog are
   * shown.
   */
  void fetchEffectsList(int type) {
    Log.e("fetchEffectsList: ", "" + type);
    if (Utils.isConnectingToInternet(this)) {
      // A call made while a request is in flight is not sent at once. When that request ends, a
      // tab switched during it is fetched then, in place of the earlier type's results.
      if (!isFetching) {
        // The progress container replaces the grid and the ad area until a response arrives.
        setProgressView();
        isFetching = true;
        // The auth value is read from SplashActivity's static authorization_token each time a
        // request is built.
        VideoStatusClient.getClient().a(VideoStatusService.class).getEffectsList(SplashActivity.authorization_token, String.valueOf(type)).a(new bod<ResponseData<List<EffectClass>>>() {
          // Only isFetching is reset here, and a tab switched meanwhile is fetched. The progress
          // view stays shown until a later fetch gets a response.
          public void onFailure(bob<ResponseData<List<EffectClass>>> call, Throwable t) {
            isFetching = false;
            if (type != listType) {
              fetchEffectsList(listType);
              return;
            }
            Log.d("TAG", "ResponseData = " + t.toString());
          }

          public void onResponse(bob<ResponseData<List<EffectClass>>> call, bol<ResponseData<List<EffectClass>>> response) {
            try {
              // The flag is cleared before the body is read, so an exception further down does not
              // block later fetches.
              hiderProgressView();
              isFetching = false;
              // Example: the user taps Hot (2) while a Newest (3) request is out. This response
              // carries type 3 but listType is 2, so it is dropped and Hot is fetched now.
              if (type != listType) {
                fetchEffectsList(listType);
                return;
              }
              // When response.a() is false, nothing changes apart from hiding the progress view.
              if (response.a()) {
                // An earlier offline attempt may have hidden the grid, and a successful response
                // brings it back and hides the no-internet layout.
                if (frameListRecyclerView.getVisibility() == View.GONE) {
                  frameListRecyclerView.setVisibility(View.VISIBLE);
                  noInternetLayout.setVisibility(View.GONE);
                }

                // A non-empty list goes to replaceVideoList, while an empty one goes to
                // addToVideoList instead.
                boolean hasData = !response.b().getData().isEmpty();
                hasMoreContents = hasData;
                effectList = response.b().getData();
                if (hasData) {
                  categoryVideoListAdapter.replaceVideoList(effectList);
                  return;
                }

                categoryVideoListAdapter.addToVideoList(effectList);
              }
            } catch (Exception e) {
              e.printStackTrace();
            }
          }
        });
      }
    } else {
      frameListRecyclerView.setVisibility(View.GONE);
      noInternetLayout.setVisibility(View.VISIBLE);
      final Dialog nointernetDialog = new Dialog(this);
      nointernetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
      nointernetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
      nointernetDialog.setContentView(R.layout.dialog_nointernet);
      nointernetDialog.setCancelable(false);
      // Tapping the dialog body dismisses it and retries with the current tab. If the device is
      // still offline, a new dialog appears.
      nointernetDialog.findViewById(R.id.dialog_ll).setOnClickListener(new View.OnClickListener() {
        public void onClick(View view) {
          nointernetDialog.dismiss();
          fetchEffectsList(listType);
        }
      });
      nointernetDialog.show();
      // The dialog is not cancelable, so this back-key listener and the retry tap are the only
      // ways to close it. Back leaves the screen through onBackPressed.
      nointernetDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
          if (keyCode == KeyEvent.KEYCODE_BACK) {
            nointernetDialog.dismiss();
            onBackPressed();
            return true;
          }

          return false;
        }
      });
    }
  }


  /**
   * Reverses setProgressView: the loading container is hidden and the grid and ad area are shown.
   */
  void hiderProgressView() {
    progressContainer.setVisibility(View.GONE);
    frameListRecyclerView.setVisibility(View.VISIBLE);
    adRL.setVisibility(View.VISIBLE);
  }

  /**
   * MainActivity starts in a cleared new task, so back never returns to any earlier screen of this
   * stack.
   */
  public void onBackPressed() {
    Intent intent = new Intent(this, MainActivity.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    startActivity(intent);
    finish();
  }

  /**
   * Same switch as onClickHot, for NEWEST (value 3).
   */
  void onClickNewest() {
    if (listType != CategoryActivity.VideoListType.NEWEST.getValue()) {
      listType = CategoryActivity.VideoListType.NEWEST.getValue();
      randomLinearLayout.setBackground(b.a(Application.getContext(), R.drawable.category_bg));
      randomImageView.setImageDrawable(b.a(Application.getContext(), R.drawable.cat_random));
      hotLinearLayout.setBackground(b.a(Application.getContext(), R.drawable.category_bg));
      hotImageView.setImageDrawable(b.a(Application.getContext(), R.drawable.cat_hot));
      oldestLinearLayout.setBackground(b.a(Application.getContext(), R.drawable.category_bg));
      oldestImageView.setImageDrawable(b.a(Application.getContext(), R.drawable.cat_old));
      newestLinearLayout.setBackground(b.a(Application.getContext(), R.drawable.category_bg_full));
      newestImageView.setImageDrawable(b.a(Application.getContext(), R.drawable.cat_new_hover));
      fetchEffectsList(listType);
    }
  }

  /**
   * Same switch as onClickHot, for RANDOM (value 1).
   */
  void onClickRandom() {
    if (listType != CategoryActivity.VideoListType.RANDOM.getValue()) {
      listType = CategoryActivity.VideoListType.RANDOM.getValue();
      randomLinearLayout.setBackground(b.a(Application.getContext(), R.drawable.category_bg_full));
      randomImageView.setImageDrawable(b.a(Application.getContext(), R.drawable.cat_random_hover));
      hotLinearLayout.setBackground(b.a(Application.getContext(), R.drawable.category_bg));
      hotImageView.setImageDrawable(b.a(Application.getContext(), R.drawable.cat_hot));
      oldestLinearLayout.setBackground(b.a(Application.getContext(), R.drawable.category_bg));
      oldestImageView.setImageDrawable(b.a(Application.getContext(), R.drawable.cat_old));
      newestLinearLayout.setBackground(b.a(Application.getContext(), R.drawable.category_bg));
      newestImageView.setImageDrawable(b.a(Application.getContext(), R.drawable.cat_new));
      fetchEffectsList(listType);
    }
  }

  protected void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    setContentView(R.layout.activity_category);
    nativeAdll = findViewById(R.id.nativeAdll);
    FacebookAds.loadNativeFBorg(this, nativeAdll);
    adRL = findViewById(R.id.adRL);
    frameListRecyclerView = findViewById(R.id.rv_frame_list);
    progressContainer = findViewById(R.id.lv_progress_container);
    loadingImg = findViewById(R.id.loadingImg);
    noInternetLayout = findViewById(R.id.rv_no_internet);
    ha.a(this).a(R.raw.loading).a(loadingImg);
    oldestLinearLayout = findViewById(R.id.ll_oldest);
    oldestTextView = findViewById(R.id.tv_oldest);
    oldestImageView = findViewById(R.id.img_oldest);
    hotLinearLayout = findViewById(R.id.ll_hot);
    hotTextView = findViewById(R.id.tv_hot);
    hotImageView = findViewById(R.id.img_hot);
    newestLinearLayout = findViewById(R.id.ll_newest);
    newestTextView = findViewById(R.id.tv_newest);
    newestImageView = findViewById(R.id.img_newest);
    randomLinearLayout = findViewById(R.id.ll_random);
    randomTextView = findViewById(R.id.tv_random);
    randomImageView = findViewById(R.id.img_random);
    internetAvailabilityChecker = biv.a();
    internetAvailabilityChecker.a((biw) this);
    // The progress, ad, grid and no-internet views must already be bound here, because this call
    // fetches at once and may touch all four.
    setVideoListRecyclerViewAdapter();
    askForPermission();
    newestLinearLayout.setOnClickListener(new View.OnClickListener() {
      public void onClick(View view) {
        onClickNewest();
      }
    });
    randomLinearLayout.setOnClickListener(new View.OnClickListener() {
      public void onClick(View view) {
        onClickRandom();
      }
    });
    oldestLinearLayout.setOnClickListener(new View.OnClickListener() {
      public void onClick(View view) {
        onClickOldest();
      }
    });
    hotLinearLayout.setOnClickListener(new View.OnClickListener() {
      public void onClick(View view) {
        onClickHot();
      }
    });
    swipeToRefresh = findViewById(R.id.swipe_refresh_layout);
    swipeToRefresh.setColorSchemeResources(R.color.notification_color);
    // The spinner stops at once, and the progress view gives the loading feedback. If a request
    // for the same tab is already out, a refresh sends nothing new.
    swipeToRefresh.setOnRefreshListener(new SwipeRefreshLayout.b() {
      public void onRefresh() {
        fetchEffectsList(listType);
        swipeToRefresh.setRefreshing(false);
      }
    });
  }

  /**
   * When the connection returns and the grid is still empty, the current tab is fetched. When it
   * drops, only the progress view is shown and no request is made. The null check covers calls
   * made before the adapter exists.
   */
  public void onInternetConnectivityChanged(boolean isConnected) {
    if (isConnected) {
      if ((categoryVideoListAdapter != null) && (categoryVideoListAdapter.getItemCount() == 0)) {
        fetchEffectsList(listType);
      }
    } else {
      setProgressView();
    }
  }

  /**
   * Hides the grid and the ad area and shows the loading container.
   */
  void setProgressView() {
    frameListRecyclerView.setVisibility(View.GONE);
    adRL.setVisibility(View.GONE);
    progressContainer.setVisibility(View.VISIBLE);
  }

  void setVideoListRecyclerViewAdapter() {
    // Two vertical columns with staggered heights. Item animations are turned off below.
    frameListRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
    categoryVideoListAdapter = new CategoryVideoListAdapter(this);
    frameListRecyclerView.a(new VideoThemeItemDecoration(Application.getContext(), 8));
    frameListRecyclerView.setAdapter(categoryVideoListAdapter);
    frameListRecyclerView.setItemAnimator(null);
    // The first fetch uses listType's initial NEWEST value. The adapter must exist before this
    // call, because the response handler writes to it.
    fetchEffectsList(listType);
  }

  /**
   * Maps each tab to the numeric type sent to the service. The values do not follow declaration
   * order, so use getValue() rather than ordinal(): RANDOM.ordinal() is 2, but its value is 1.
   */
  public static enum VideoListType {
    NEWEST(3),
    HOT(2),
    RANDOM(1),
    OLDEST(4);


    int value;

    private VideoListType(int value) {
      this.value = value;
    }

    public int getValue() {
      return value;
    }
  }
}
