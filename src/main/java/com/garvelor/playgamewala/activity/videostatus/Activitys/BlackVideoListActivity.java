/*
 * Shows a paged video list that can be filtered by language and sorted by latest, popular or
 * random. Languages from AppController become a horizontal row of tags. Each request sends
 * categoryId from the intent, default_type, page and default_lang to ApiGetVideos, and results
 * come back through onGetVideoList, which appends them to dataItems. The adapter's Load hook asks
 * for the next page, and any sort or language change clears dataItems and starts again at page 1.
 * While a request runs, the visible loader also blocks new filter taps. Tapping a video passes the
 * list and position through static Utility fields to BlackFilpVideoActivity, and favorite toggles
 * are written to DatabaseHandler.
 */
package com.garvelor.playgamewala.activity.videostatus.Activitys;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvelor.playgamewala.AppController;
import com.garvelor.playgamewala.R;
import com.garvelor.playgamewala.activity.ui.Common;
import com.garvelor.playgamewala.activity.ui.HomeActivity;
import com.garvelor.playgamewala.activity.ui.MoreActivity;
import com.garvelor.playgamewala.activity.videostatus.Activitys.splah.ApiGetVideos;
import com.garvelor.playgamewala.activity.videostatus.Activitys.splah.OnGetVideo;
import com.garvelor.playgamewala.activity.videostatus.BaseActivity;
import com.garvelor.playgamewala.activity.videostatus.adapter.LanguageCategoryAdapter;
import com.garvelor.playgamewala.activity.videostatus.adapter.VideoListAdapter;
import com.garvelor.playgamewala.activity.videostatus.model.Tagitems;
import com.garvelor.playgamewala.activity.videostatus.model.videoList.ModelVideo;
import com.garvelor.playgamewala.activity.videostatus.model.videoList.VideoListModel;
import com.garvelor.playgamewala.activity.videostatus.utility.DatabaseHandler;
import com.garvelor.playgamewala.activity.videostatus.utility.Utility;
import com.garvelor.playgamewala.sdkData.SingleClickListener;
import com.google.android.material.navigation.NavigationView;
import com.sdk.ads.adsCode.AllAdsKeyPlace;
import com.sdk.ads.adsCode.AllCommonAds;
import com.sdk.ads.sdkData.AppPrefrence;

import java.util.ArrayList;

/**
 * OnGetVideo delivers the API results, and onFavoriteClick delivers favorite toggles from the list
 * adapter.
 */
public class BlackVideoListActivity extends BaseActivity implements OnGetVideo, VideoListAdapter.onFavoriteClick {
    /**
     * An empty string means no language filter. Otherwise it holds the selected tag id as text.
     */
    public String default_lang = "";
    /**
     * The sort key sent with every request. Only the sort buttons change it, to "latest",
     * "popular" or "random".
     */
    public String default_type = "latest";
    /**
     * Set by onGetVideoList and read by the adapter's Load hook to decide whether another page
     * should be requested.
     */
    public boolean isLastPage = false;
    LinearLayout loaderLayout;
    RecyclerView rcvList;
    DrawerLayout drawer_layout;
    TextView txtMessage, txtLatest, txtPopular, txtRandom;
    VideoListAdapter adapter;
    ArrayList<ModelVideo> dataItems = new ArrayList<>();
    int categoryId;
    String categoryName;
    /**
     * Exactly one of these three flags is true, marking the active sort button. islatest starts
     * true to match default_type.
     */
    private boolean isPopular = false;
    private boolean isRandom = false;
    private boolean islatest = true;
    /**
     * The language last applied, so that tapping the active tag again does not trigger a new
     * request.
     */
    public String last_lang = "";
    RelativeLayout gift;
    ArrayList<Tagitems> tagitems;
    LanguageCategoryAdapter languageCategoryAdapter;
    RecyclerView trendingTags;
    private DatabaseHandler db;
    @Override
    public void onBackPressed() {
        // Same drawer-first back handling as the other screens.
        if (drawer_layout.isDrawerOpen(GravityCompat.START)) {
            drawer_layout.closeDrawer(Gravity.LEFT);
        } else {
            AllAdsKeyPlace.ShowInterstitialAdsOnBack(this);
        }
    }
    /**
     * One-based page number. Load() increments it, and each sort button or language change resets it to 1.
     */
    public int page = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.black_video_list_activity);
        AllAdsKeyPlace.LoadInterstitialAds(BlackVideoListActivity.this);
        AllAdsKeyPlace.ShowInterstitialAdsOnCreate(this);
        AllCommonAds.NativeAddWithProductNative(BlackVideoListActivity.this, findViewById(R.id.nativeContainer));
        AllCommonAds.NativeBannerAds(this, findViewById(R.id.adsCard), findViewById(R.id.bannerLayout));
        AppPrefrence appPrefrence = new AppPrefrence(BlackVideoListActivity.this);
        gift = findViewById(R.id.gift);
        drawer_layout = findViewById(R.id.drawer_layout);
        if (Common.isNetworkConnected(this)) {
            gift.setVisibility(View.VISIBLE);
        } else {
            gift.setVisibility(View.GONE);
        }
        gift.setOnClickListener(new SingleClickListener() {
            @Override
            public void performClick(View v) {
                if (appPrefrence.getAds_On_Off().equalsIgnoreCase("off")) {
                    startActivity(new Intent(BlackVideoListActivity.this, MoreActivity.class));
                } else {
                    AllCommonAds. SdkDialogAds(BlackVideoListActivity.this, R.drawable.banner);
                }
            }
        });
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
                int id = menuItem.getItemId();
                if (id == R.id.home) {
                    startActivity(new Intent(BlackVideoListActivity.this, HomeActivity.class).putExtra("my_boolean_key", true));
                } else if (id == R.id.rate) {
                    Common.RateUs(BlackVideoListActivity.this);
                } else if (id == R.id.share) {
                    Common.ShareApp(BlackVideoListActivity.this);
                } else if (id == R.id.privacy) {
                    Common.privacypolicy(BlackVideoListActivity.this);
                } else if (id == R.id.more) {
                    startActivity(new Intent(BlackVideoListActivity.this, MoreActivity.class));
                }
                drawer_layout.closeDrawer(GravityCompat.START);
                return true;
            }
        });
        findViewById(R.id.icn_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer_layout.openDrawer(GravityCompat.START);
            }
        });
        // tagitems must exist before setLanguage, which adds to it. initData must run before
        // getVideoList, because the request needs categoryId from the intent.
        tagitems = new ArrayList<>();
        loaderLayout = findViewById(R.id.loader_layout);
        rcvList = findViewById(R.id.rcvList);
        trendingTags = findViewById(R.id.trending_tags);
        txtLatest = findViewById(R.id.txtLatest);
        txtMessage = findViewById(R.id.txtMessage);
        txtPopular = findViewById(R.id.txtPopular);
        txtRandom = findViewById(R.id.txtRandom);
        db = new DatabaseHandler(this);
        setLanguage();
        setLayoutManager();
        initData();
        getVideoList(default_type);
    }

    public void initData() {
        // A missing "CategoryId" extra falls back to 0.
        categoryId = getIntent().getIntExtra("CategoryId", 0);
        categoryName = getIntent().getStringExtra("CategoryName");
    }

    /**
     * Rebuilds one tag per AppController language, with only the first tag selected. For example,
     * three languages give tags 0, 1 and 2, and only tag 0 is marked selected.
     */
    public void setLanguage() {
        if (tagitems != null) {
            if (tagitems.size() > 0) {
                tagitems.clear();
            }
        }
        for (int i = 0; i < AppController.getInstance().getLanguages().size(); i++) {
            Tagitems tag = new Tagitems();
            if (i == 0) {
                tag.setSelected(true);
            } else {
                tag.setSelected(false);
            }
            tag.setmTagId(AppController.getInstance().getLanguages().get(i).getId());
            tag.setmTagName(AppController.getInstance().getLanguages().get(i).getName());
            tagitems.add(tag);
        }
        Log.d("tag", "size :: " + tagitems.size());
        languageCategoryAdapter = new LanguageCategoryAdapter(tagitems, BlackVideoListActivity.this);
        trendingTags.setLayoutManager(new LinearLayoutManager(BlackVideoListActivity.this, LinearLayoutManager.HORIZONTAL, false));
        trendingTags.setAdapter(languageCategoryAdapter);
        // Must run after the adapter above is created, because it attaches the click listener to
        // that new instance.
        setAdapterClick();
    }

    public void setAdapterClick() {
        languageCategoryAdapter.setOnItemClickListener(new LanguageCategoryAdapter.SetOnItemClickListener() {
            @Override
            public void OnItemClick(View view, int position) {
                // Taps are ignored while a request is loading, so a second request cannot start
                // alongside the first.
                if (loaderLayout != null && loaderLayout.getVisibility() == View.VISIBLE) {
                    return;
                }
                // With no filter applied, tapping the first tag changes nothing.
                if (default_lang.equals("") && position == 0) {
                } else {
                    // Tapping the language that is already applied changes nothing.
                    if (last_lang.equals(String.valueOf(tagitems.get(position).getmTagId()))) {
                    } else {
                        for (int i = 0; i < tagitems.size(); i++) {
                            // Only the tapped tag stays selected.
                            tagitems.get(i).setSelected(i == position);
                        }
                        languageCategoryAdapter.refreshData(tagitems);
                        // A tag id of 0 clears the filter. Any other id is sent as text, so id 7
                        // becomes "7".
                        if (tagitems.get(position).getmTagId() == 0) {
                            default_lang = "";
                        } else {
                            default_lang = String.valueOf(tagitems.get(position).getmTagId());
                        }
                        last_lang = default_lang;
                        // Resets paging and empties the list before the new request, so results
                        // from the old language do not stay on screen.
                        page = 1;
                        dataItems.clear();
                        setAdapter();
                        getVideoList(default_type);
                    }
                }
            }
        });
    }

    public void setLayoutManager() {
        // The list uses a fixed size, no item animations and a cache of 50 item views.
        rcvList.setHasFixedSize(true);
        rcvList.setDrawingCacheEnabled(true);
        rcvList.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_AUTO);
        rcvList.setItemAnimator(null);
        rcvList.setItemViewCacheSize(50);
        rcvList.setLayoutManager(new LinearLayoutManager(this));
    }

    public void getVideoList(String type) {
        if (isInternetOn()) {
            txtMessage.setVisibility(View.GONE);
            // The loader is shown here and hidden in onGetVideoList, which is how the other
            // handlers know a request is in progress.
            loaderLayout.setVisibility(View.VISIBLE);
            ApiGetVideos.getInstance().setListener(this, categoryId, type, "", page, default_lang);
        } else {
            showNetworkAlert();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home arrow follows the same path as the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onGetVideoList(VideoListModel model) {
        // Hiding the loader lets filter and sort taps through again.
        if (loaderLayout != null && loaderLayout.getVisibility() == View.VISIBLE) {
            loaderLayout.setVisibility(View.GONE);
        }
        // New results are appended, not swapped in. Callers that start over clear dataItems first.
        dataItems.addAll(model.getData());
        if (model.getData() != null && model.getData().size() > 0) {
            // a page with fewer than 15 videos is the last one
            isLastPage = model.getData().size() < 15;
        } else {
            // An empty page also ends paging.
            isLastPage = true;
        }
        setAdapter();
        // The "No Video Found" message is shown only when the first page comes back empty. Later
        // empty pages only end paging, and getVideoList hides the message again on the next
        // request.
        if (page == 1) {
            if (dataItems != null && dataItems.size() <= 0) {
                txtMessage.setVisibility(View.VISIBLE);
                txtMessage.setText("No Video Found !!");
            } else {
                if (dataItems == null) {
                    txtMessage.setVisibility(View.VISIBLE);
                    txtMessage.setText("No Video Found !!");
                }
            }
        }
    }

    public void setAdapter() {
        // The adapter is created once and attached to the list. Later calls only notify it that
        // dataItems changed.
        if (adapter == null) {
            adapter = new VideoListAdapter(dataItems, this, BlackVideoListActivity.this, db) {
                @Override
                public void Load() {
                    // When more pages remain, page is advanced and the next request keeps the
                    // current sort and language. For example, if page 1 returns 15 videos, page 2
                    // is requested; if page 2 returns 9, isLastPage turns true and the next Load
                    // only shows the toast.
                    Log.d("tag", "isLastpage : " + isLastPage);
                    if (!isLastPage) {
                        page++;
                        getVideoList(default_type);
                    } else {
                        // The "No More Videos" toast is skipped while still on the first page.
                        if (page > 1) {
                            showToast("No More Videos !!");
                        }
                    }
                }
            };
            rcvList.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

        // The click listener is set again on every setAdapter call, replacing the one before.
        adapter.setOnItemClickListener(new VideoListAdapter.OnItemClicked() {
            @Override
            public void onClick(int position) {
                try {
                    // The next screen is started without extras, so the list and the tapped
                    // position reach it only through these static fields.
                    Utility.dataItems = dataItems;
                    Utility.SelectedVideo = position;
                    startActivity(new Intent(BlackVideoListActivity.this,
                            BlackFilpVideoActivity.class));
                    overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
                } catch (Exception e) {
                    Toast.makeText(BlackVideoListActivity.this, "Sorry, No data Available...", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    @Override
    public void onFavClick(ModelVideo videoItem, String action) {
        // "ADD" saves the video. Any other action deletes the row in "Favorite_Video" whose
        // video_id equals the video's id.
        if (action.equals("ADD")) {
            db.Add_To_Fav_Video(videoItem);
        } else {
            db.deleteFav(String.valueOf(videoItem.getId()), "Favorite_Video", "video_id");
        }
    }

    /**
     * Handles the three sort buttons. Each tap is ignored while loading or when that sort is
     * already active. Otherwise the flags switch over, paging restarts at 1, the list is cleared
     * and fetched again, and the chosen label turns black while the other two turn white.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnLatest:
                if (loaderLayout != null && loaderLayout.getVisibility() == View.VISIBLE) {
                    return;
                }
                if (!islatest) {
                    islatest = true;
                    isPopular = false;
                    isRandom = false;
                    page = 1;
                    default_type = "latest";
                    dataItems.clear();
                    setAdapter();
                    getVideoList(default_type);
                    txtLatest.setTextColor(getResources().getColor(R.color.black));
                    txtPopular.setTextColor(getResources().getColor(R.color.white));
                    txtRandom.setTextColor(getResources().getColor(R.color.white));
                }
                break;
            case R.id.btnPopular:
                if (loaderLayout != null && loaderLayout.getVisibility() == View.VISIBLE) {
                    return;
                }
                if (!isPopular) {
                    isPopular = true;
                    islatest = false;
                    isRandom = false;
                    page = 1;
                    default_type = "popular";
                    dataItems.clear();
                    setAdapter();
                    getVideoList(default_type);
                    txtLatest.setTextColor(getResources().getColor(R.color.white));
                    txtPopular.setTextColor(getResources().getColor(R.color.black));
                    txtRandom.setTextColor(getResources().getColor(R.color.white));
                }
                break;
            case R.id.btnRandom:
                if (loaderLayout != null && loaderLayout.getVisibility() == View.VISIBLE) {
                    return;
                }
                if (!isRandom) {
                    isRandom = true;
                    islatest = false;
                    isPopular = false;
                    page = 1;
                    default_type = "random";
                    dataItems.clear();
                    setAdapter();
                    getVideoList(default_type);
                    txtLatest.setTextColor(getResources().getColor(R.color.white));
                    txtPopular.setTextColor(getResources().getColor(R.color.white));
                    txtRandom.setTextColor(getResources().getColor(R.color.black));
                }
                break;
        }
    }
}
