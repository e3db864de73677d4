/*
 * Drives the cleaner home screen: a junk-scan dial and clean button at the top, a two-column
 * feature grid, a horizontal tool strip, a vertical phone-tool list and a weather header.
 * onCreateView inflates the layout, wires views and adapters in initView, then initData builds
 * HomeFragmentViewModel and observes its four LiveData streams; each emission repaints the dial or
 * refills one backing list and notifies its adapter. The clean button's behaviour depends on the
 * last scan state cached in mHomeTopScanData. Weather arrives through an EventBus location event
 * registered for the fragment's whole lifetime (onCreate to onDestroy) and is fetched
 * asynchronously before the header is filled.
 */
package com.lorvaria.cleaner.main.fragment;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.abcde.something.utils.XmossDisplayUtils;
import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.caiyun.citylib.citymanager.event.LocationEvent;
import com.caiyun.citylib.database.bean.CityInfo;
import com.caiyun.citylib.location.LocationModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorvaria.base.CommonApp;
import com.lorvaria.base.net.ICommonRequestCallback;
import com.lorvaria.base.utils.PreferenceUtils;
import com.lorvaria.base.utils.ResourceUtils;
import com.lorvaria.base.utils.SharedPreferencesUtils;
import com.lorvaria.base.utils.ktx.ConfigManager;
import com.lorvaria.base.utils.systembar.StatusBarHelp;
import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.main.HomeActivity;
import com.lorvaria.cleaner.main.data.HomeMiddleFeatureItem;
import com.lorvaria.cleaner.main.data.HomeToolsItem;
import com.lorvaria.cleaner.main.data.HomeTopScanData;
import com.lorvaria.cleaner.main.home.style3.HomeFragmentStyle3;
import com.lorvaria.cleaner.main.home.style4.HomeFragmentStyle4;
import com.lorvaria.cleaner.main.model.HomeFragmentViewModel;
import com.lorvaria.cleaner.notification.NewNotificationManager;
import com.lorvaria.cleaner.permission.PermissionManagement;
import com.lorvaria.cleaner.utils.GotoUtils;
import com.lorvaria.cleaner.utils.LogUtils;
import com.lorvaria.cleaner.utils.PreferenceUtil;
import com.lorvaria.cleaner.utils.SensorDataUtils;
import com.lorvaria.cleaner.utils.date.DateUtil;
import com.lorvaria.cleaner.view.CleanRippleButtonView;
import com.lorvaria.cleaner.weather.WeatherModel;
import com.lorvaria.cleaner.weather.WeatherUtil;
import com.lorvaria.cleaner.weather.bean.GeneralWeatherBean;
import com.lorvaria.cleaner.weather.bean.RealTimeBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xmiles.sceneadsdk.adcore.ad.listener.SimpleAdListener;
import com.xmiles.sceneadsdk.adcore.core.AdWorker;
import com.xmiles.sceneadsdk.base.common.ad.SceneAdRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Home fragment for the default style; the static newInstance picks this class or one of the
 * style-specific subclasses of LazyAndroidXFragment.
 */
public class HomeFragmentEx extends LazyAndroidXFragment implements View.OnClickListener , PermissionManagement.PermissionCallBack {

    private TextView tvCleaningApp;
    private TextView tvCleanFinish;
    private LottieAnimationView scanLottieView;

    private View lottieViewBg;

    private CleanRippleButtonView tvClean;

    private LinearLayout mLLTitle;

    private RecyclerView middleFeatureRv;

    /**
     * Backing list owned by middleFeatureAdapter; the observer in initData clears and refills this
     * same instance so the adapter keeps its reference.
     */
    private List<HomeMiddleFeatureItem> middleFeatureData = new ArrayList<>();

    private BaseQuickAdapter<HomeMiddleFeatureItem, BaseViewHolder> middleFeatureAdapter;

    private RecyclerView bottomToolsRv;

    /**
     * Backing list for bottomToolsAdapter; ItemDecoration also reads its size to find the last
     * item.
     */
    private List<HomeToolsItem> bottomToolsData = new ArrayList<>();

    private BaseQuickAdapter<HomeToolsItem, BaseViewHolder> bottomToolsAdapter;

    private RecyclerView bottomPhoneToolsRv;

    private List<HomeToolsItem> bottomPhonesData = new ArrayList<>();

    private BaseQuickAdapter<HomeToolsItem, BaseViewHolder> bottomPhonesAdapter;

    private HomeFragmentViewModel homeFragmentViewModel;


    private TextView tvCleanTitle;
    private TextView tvCleanTitleUnit;
    private ImageView mCleanFinishView;
    private ImageView mCleanScanEndView;
    private NestedScrollView mNestedScrollView;

    private ViewGroup cleanTitleLayout;

    /**
     * Last scan state delivered by the view model; null until the first emission, and compared
     * against each new emission to detect a state change.
     */
    private HomeTopScanData mHomeTopScanData;

    private Random mRandom = new Random();

    private AdWorker mUnlockAdWorker;

    /**
     * Lets onResume skip the refresh on the first resume, which follows the view model's creation
     * in onCreateView.
     */
    private boolean isFirstVisitPage = true;


    /**
     * Set by the dial views just before they forward a click to tvClean, so onClick can record the
     * dial rather than the button as the clean source; onClick resets it.
     */
    private boolean mClickLottie = false;

    private ImageView weatherIcon;

    private TextView temperatureView;

    private TextView locationView;

    private TextView weatherTypeView;

    private View temperatureUnitView;

    /**
     * Records that the guide-finger path was taken in scan-end state, which suppresses the plain
     * finger animation afterwards.
     */
    private boolean hasShowMask = false;

    LottieAnimationView fingerLottie;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the fragment's lifetime, not the view's; the matching unregister is in
        // onDestroy, so weather events can arrive while no view exists.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_ex, container, false);
        initView(view);
        initData();
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();

        SensorDataUtils.trackEventPageView("清理");
        SensorDataUtils.trackPageViewEvent("清理TAB");
        // The first resume does not refresh, because the view model was just created; every later
        // resume, such as returning from a cleaning screen, asks it to reload.
        if (!isFirstVisitPage && homeFragmentViewModel != null) {
            homeFragmentViewModel.refreshData();
        }
        isFirstVisitPage = false;
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initView(View view) {
        lottieViewBg = view.findViewById(R.id.lottie_view_bg);
        tvClean = view.findViewById(R.id.tv_clean);
        mLLTitle = view.findViewById(R.id.llTitle2);
        mCleanFinishView = view.findViewById(R.id.clean_finish);
        mCleanScanEndView = view.findViewById(R.id.scan_end);
        mNestedScrollView = view.findViewById(R.id.scrollView);
        middleFeatureRv = view.findViewById(R.id.rv_feature);
        scanLottieView = view.findViewById(R.id.lottie_view);
        bottomToolsRv = view.findViewById(R.id.rv_bottom_feature);
        bottomPhoneToolsRv = view.findViewById(R.id.rv_bottom_feature2);
        tvCleanTitle = view.findViewById(R.id.tv_clean_title);
        tvCleanTitleUnit = view.findViewById(R.id.tv_clean_size_unit);
        cleanTitleLayout = view.findViewById(R.id.clean_title_layout);
        tvCleaningApp = view.findViewById(R.id.tv_cleaning_app);
        tvCleanFinish = view.findViewById(R.id.tv_clean_finish);
        fingerLottie = view.findViewById(R.id.lottie_view_clean);
        weatherIcon = view.findViewById(R.id.weather_iv);
        temperatureView = view.findViewById(R.id.weather_title_size);
        locationView = view.findViewById(R.id.weather_location);
        weatherTypeView = view.findViewById(R.id.weather_type);
        temperatureUnitView = view.findViewById(R.id.weather_title_size_util);

        tvClean.setOnClickListener(this::onClick);
        tvClean.startAnim();

        // Pads the title bar by the status bar height plus 10dp so its content sits below the
        // status bar.
        int paddingTop = StatusBarHelp.getStatusBarHeight(requireActivity()) + (int) ResourceUtils.getDimension(R.dimen.cpt_10dp);
        mLLTitle.setPadding(0, paddingTop, 0, XmossDisplayUtils.dp2px(10));
        // The scanning animation, finished image and scan-end image all act as the clean button:
        // they flag the click as coming from the dial, then trigger tvClean's click handler.
        scanLottieView.setOnClickListener(v -> {
            mClickLottie = true;
            tvClean.performClick();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        mCleanFinishView.setOnClickListener(v -> {
            mClickLottie = true;
            tvClean.performClick();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        mCleanScanEndView.setOnClickListener(v -> {
            mClickLottie = true;
            tvClean.performClick();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        view.findViewById(R.id.iv_setting).setOnClickListener(this::onClick);

        // A first-open time of zero or less means none is stored, and the usage-day label is left
        // as in the layout.
        long time = PreferenceUtil.getFirstOpenAppTime();
        if (time > 0) {
            long nowTime = System.currentTimeMillis();
            // Adds one to the interval, so an interval of 0 shows "1天" (day 1) and an interval of
            // 2 shows "3天".
            int days = DateUtil.getIntervalDays(nowTime, time) + 1;
            TextView dayView = view.findViewById(R.id.tv_use_days);
            dayView.setText(days + "天");
        }

        // The title bar starts fully transparent and fades to white as the content scrolls.
        mLLTitle.setBackgroundColor(Color.argb(0, 255, 255, 255));
        mNestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Scroll offset in pixels is used directly as alpha: scrollY 100 gives alpha 100
                // of 255, and anything from 255 up stays fully opaque.
                if (scrollY < 255) {
                    mLLTitle.setBackgroundColor(Color.argb(scrollY, 255, 255, 255));
                } else {
                    mLLTitle.setBackgroundColor(Color.argb(255, 255, 255, 255));
                }
            }
        });


        initMiddleFeature();

        initBottomTools();
        if (canShowGuideMask() && tvClean != null) {
            tvClean.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    HomeActivity activity = getHomeActivity();
                    if (activity != null) {
                        activity.showNewGuide(tvClean, true);
                    }
                    tvClean.getViewTreeObserver().removeOnPreDrawListener(this);
                    return true;
                }
            });
        }
    }

    private void initData() {
        homeFragmentViewModel = new HomeFragmentViewModel(this);
        // Repaints the top dial for each scan state: 1 is scanning, 2 is scan finished with junk
        // to clean, and any other value is treated as clean finished.
        homeFragmentViewModel.getTopScanData().observe(getViewLifecycleOwner(), homeTopScanData -> {
            boolean isTypeChanged = false;
            // Only counts as a change when a previous state exists, so on the very first emission
            // states 1 and 2 do not load a new Lottie animation here.
            if (mHomeTopScanData != null && homeTopScanData.getState() != mHomeTopScanData.getState()) {
                isTypeChanged = true;
            }
            if (homeTopScanData.getState() == 1) { // 扫描中
                mCleanFinishView.setVisibility(View.GONE);
                mCleanScanEndView.setVisibility(View.GONE);
                scanLottieView.setVisibility(View.VISIBLE);
                cleanTitleLayout.setVisibility(View.VISIBLE);
                tvCleanTitle.setText(homeTopScanData.getFileSizeText());
                tvCleanTitleUnit.setText(homeTopScanData.getSizeUnit());
                tvCleaningApp.setText("正在扫描中…");
                // While scanning, the dial views ignore clicks and the button is dimmed to 70%
                // alpha.
                scanLottieView.setClickable(false);
                mCleanFinishView.setClickable(false);
                mCleanScanEndView.setClickable(false);
                tvCleaningApp.setVisibility(View.VISIBLE);
                tvCleanFinish.setVisibility(View.GONE);
                lottieViewBg.setVisibility(View.INVISIBLE);
                tvClean.setBackgroundResource(R.drawable.superclean_clean_btn_normal);
                tvClean.setTvBtnText("正在扫描");
                tvClean.setAlpha(0.7f);
            } else if (homeTopScanData.getState() == 2) { // 扫描结束
                mCleanScanEndView.setVisibility(View.VISIBLE);
                cleanTitleLayout.setVisibility(View.VISIBLE);
                tvCleanTitle.setText(homeTopScanData.getFileSizeText());
                tvCleanTitleUnit.setText(homeTopScanData.getSizeUnit());
                tvCleaningApp.setText("垃圾文件可清理");
                tvClean.setBackgroundResource(R.drawable.superclean_clean_btn_warming);
                tvClean.setTvBtnText("立即清理");
                tvClean.setAlpha(1f);
                tvCleaningApp.setVisibility(View.VISIBLE);
                tvCleanFinish.setVisibility(View.GONE);
                tvClean.setVisibility(View.VISIBLE);
                // Starts the button's scale animation to draw attention now that junk can be
                // cleaned.
                tvClean.scaleAnimAndStart();

                if (canShowGuideMask()) {
                    hasShowMask = true;
                    HomeActivity activity = getHomeActivity();
                    if (activity != null) {
                        activity.showNewGuideFinger();
                    }
                } else {
                    // The finger animation plays only if the guide-finger path never ran;
                    // showFingerAnim itself also limits it to once via a stored flag.
                    if (!hasShowMask) {
                        showFingerAnim();
                    }
                }
                scanLottieView.setClickable(true);
                mCleanFinishView.setClickable(true);
                mCleanScanEndView.setClickable(true);

            } else { // 清理完成
                scanLottieView.setClickable(true);
                mCleanFinishView.setClickable(true);
                mCleanScanEndView.setClickable(true);
                // Forced to true so the scanning animation is cancelled whenever the dial enters
                // the finished state, even on the first emission.
                isTypeChanged = true;
                cleanTitleLayout.setVisibility(View.INVISIBLE);
                lottieViewBg.setVisibility(View.VISIBLE);

                mCleanScanEndView.setVisibility(View.GONE);
                tvClean.setVisibility(View.VISIBLE);
                tvClean.setTvBtnText("重新扫描");
                tvCleaningApp.setVisibility(View.GONE);
                tvCleanFinish.setVisibility(View.VISIBLE);
                tvCleanFinish.setText("清理完成");
                tvClean.setBackgroundResource(R.drawable.superclean_clean_btn_normal);
                tvClean.stopAnim();
                tvClean.setAlpha(1f);
                mCleanFinishView.setVisibility(View.VISIBLE);
                scanLottieView.setVisibility(View.GONE);
            }

            // On a state change the running animation is cancelled and the asset for the new state
            // is loaded; the finished state loads none because its image view replaces the
            // animation.
            if (isTypeChanged) {
                scanLottieView.cancelAnimation();
                if (homeTopScanData.getState() == 1) { // 扫描中
                    scanLottieView.setAnimation("lottie/home/home_ex_scanning.json");
                    scanLottieView.playAnimation();
                } else if (homeTopScanData.getState() == 2) { // 垃圾待清理
                    scanLottieView.setAnimation("lottie/home/home_ex_normal.json");
                    scanLottieView.playAnimation();
                }
            }

            // Cached after the UI update so the next emission, onClick and the finger-animation
            // listener all see the latest state.
            mHomeTopScanData = homeTopScanData;
        });

        homeFragmentViewModel.getMiddleFeaturesList().observe(getViewLifecycleOwner(), data -> {
            // Each emission replaces the entire list contents and then redraws the whole grid.
            middleFeatureData.clear();
            middleFeatureData.addAll(data);
            middleFeatureAdapter.notifyDataSetChanged();
        });

        homeFragmentViewModel.getBottomToolsList().observe(getViewLifecycleOwner(), data -> {
            bottomToolsData.clear();
            bottomToolsData.addAll(data);
            bottomToolsAdapter.notifyDataSetChanged();
        });

        homeFragmentViewModel.getBottomPhoneList().observe(getViewLifecycleOwner(), data -> {
            bottomPhonesData.clear();
            bottomPhonesData.addAll(data);
            bottomPhonesAdapter.notifyDataSetChanged();
        });

    }

    private boolean canShowGuideMask() {
        return false;
    }

    /**
     * Returns the host only when it is a HomeActivity, and null otherwise or when the fragment is
     * detached.
     */
    private HomeActivity getHomeActivity() {
        FragmentActivity activity = getActivity();
        if (activity instanceof HomeActivity) {
            return ((HomeActivity) activity);
        }
        return null;
    }

    private void showFingerAnim() {
        // The stored flag defaults to true and is written false at the end, so the finger hint
        // plays once unless that preference is cleared.
        if (SharedPreferencesUtils.getBoolean(getContext(), "KEY_HAS_SHOWN_HOME_FINGER_ANIMATION", true)) {
            // Stops the button's own animation so it does not compete with the finger hint.
            tvClean.stopAnim();
            fingerLottie.setVisibility(View.VISIBLE);
            fingerLottie.playAnimation();
            // Tapping the finger forwards to the clean button and dismisses the hint immediately.
            fingerLottie.setOnClickListener(v -> {
                tvClean.performClick();
                fingerLottie.cancelAnimation();
                fingerLottie.setVisibility(View.GONE);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            fingerLottie.addAnimatorListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    fingerLottie.setVisibility(View.GONE);
                    if (mHomeTopScanData != null && mHomeTopScanData.getState() == 2) {
                        tvClean.scaleAnimAndStart();
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            SharedPreferencesUtils.commitBoolean(getContext(), "KEY_HAS_SHOWN_HOME_FINGER_ANIMATION", false);
        }
    }

    private void initBottomTools() {
        // Tool strip cells show only an icon; titles are used for routing and analytics.
        bottomToolsAdapter = new BaseQuickAdapter<HomeToolsItem, BaseViewHolder>(R.layout.item_home_tools, bottomToolsData) {
            @Override
            protected void convert(BaseViewHolder helper, HomeToolsItem item) {
                helper.setImageResource(R.id.iv_icon, item.getIcon());
            }
        };

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        bottomToolsRv.setLayoutManager(layoutManager);
        // Gives every item 6dp on each side and adds 18dp more on the outer edge of the first and
        // last items.
        bottomToolsRv.addItemDecoration(new ItemDecoration((int) ResourceUtils.getDimension(R.dimen.cpt_6dp), (int) ResourceUtils.getDimension(R.dimen.cpt_18dp)));

        bottomToolsRv.setAdapter(bottomToolsAdapter);
        bottomToolsAdapter.setOnItemClickListener((adapter, view, position) -> {
            HomeToolsItem item = bottomToolsData.get(position);
            // Button state 1 marks a locked tool: instead of navigating, a reward ad is shown and
            // the unlock is reported when it closes.
            if (item.getButtonState() == 1) {
                //解锁
                showUnlockAd(item.getRouterUri().toString());
            } else {
                // The network optimization screen is matched by its display title and gets title,
                // screen-ad and title-bar extras; other tools navigate with no extras.
                if (item.getTitle().equals("网络优化")) {
                    ARouter.getInstance().build(item.getRouterUri())
                            .withString("title", "网络优化")
                            .withBoolean("showScreenAd", true)
                            .withBoolean("showTitle", true)
                            .navigation();
                } else {
                    ARouter.getInstance().build(item.getRouterUri()).navigation();
                }
                // Records the home page as the entry source for the power-saving and virus-scan
                // screens, matched by substring of the route.
                if (item.getRouterUri().toString().contains("/boost/PowerSaveActivity")) {
                    SharedPreferencesUtils.commitString(getContext(), "powersaving_from_page", "首页入口");
                } else if (item.getRouterUri().toString().contains("/virus/VirusScanActivity")) {
                    SharedPreferencesUtils.commitString(getContext(), "virus_from_page", "首页入口");
                }
            }
            // Tracked for every click, whether the tool was locked or opened.
            SensorDataUtils.trackAppClickEvent("首页", item.getTitle(), "");
        });

        // Vertical list of phone tools with title, rich message text, button label and icon;
        // clicks always navigate, with no locked state.
        bottomPhonesAdapter = new BaseQuickAdapter<HomeToolsItem, BaseViewHolder>(R.layout.item_home_phone_feature, bottomPhonesData) {
            @Override
            protected void convert(BaseViewHolder helper, HomeToolsItem item) {
                helper.setText(R.id.tv_title, item.getTitle())
                        .setText(R.id.tv_msg, item.getMsgSpannable())
                        .setText(R.id.tv_btn, item.getButtonText())
                        .setImageResource(R.id.iv_icon, item.getIcon());
            }
        };
        bottomPhoneToolsRv.setLayoutManager(new LinearLayoutManager(getContext()));
        bottomPhoneToolsRv.setAdapter(bottomPhonesAdapter);
        bottomPhonesAdapter.setOnItemClickListener((adapter, view, position) -> {
            HomeToolsItem item = bottomPhonesData.get(position);
            ARouter.getInstance().build(item.getRouterUri()).navigation();
            SensorDataUtils.trackAppClickEvent("首页", item.getTitle(), "");
        });
    }

    private void initMiddleFeature() {
        // Two-column grid for the middle feature cards.
        middleFeatureRv.setLayoutManager(new GridLayoutManager(getContext(), 2));
        middleFeatureAdapter = new BaseQuickAdapter<HomeMiddleFeatureItem, BaseViewHolder>(R.layout.item_home_middle_feature, middleFeatureData) {
            @Override
            protected void convert(BaseViewHolder helper, HomeMiddleFeatureItem item) {
                helper.setText(R.id.tv_title, item.getTitle())
                        .setText(R.id.tv_msg, item.getMsg())
                        .setImageResource(R.id.iv_icon, item.getIcon());
                // A background of 0 means none; 0 is not a valid resource id, so it is not passed
                // to setImageResource.
                if (item.getBg() != 0) {
                    helper.setImageResource(R.id.iv_icon_bg, item.getBg());
                }
            }
        };
        middleFeatureRv.setAdapter(middleFeatureAdapter);
        middleFeatureAdapter.setOnItemClickListener((adapter, view, position) -> {
            HomeMiddleFeatureItem item = middleFeatureData.get(position);

            SensorDataUtils.trackAppClickEvent("首页", item.getTitle(), "");
            String routerPath = item.getRouterPath();
            // The network speed test card is matched by title; it shows the screen ad only when
            // the app is not in review mode.
            if (item.getTitle().equals("网络测速")) {
                ARouter.getInstance().build(Uri.parse(item.getRouterPath()))
                        .withString("title", "网络测速")
                        .withBoolean("showScreenAd", !PreferenceUtil.isReview(CommonApp.get().getApplication()))
                        .withBoolean("showTitle", true)
                        .navigation();
            } else {
                ARouter.getInstance().build(item.getRouterPath()).navigation();
            }
            // Stores the home page as entry source for the boost and CPU-cooler screens, matched
            // by substring of the router path.
            if (routerPath.contains("/boost/QuickenActivity")) {
                SharedPreferencesUtils.commitString(getContext(), "quicken_from_page", "首页入口");
            } else if (routerPath.contains("/boost/CPUCoolerActivity")) {
                SharedPreferencesUtils.commitString(getContext(), "cooldown_from_page", "首页入口");
            }
        });
    }

    /**
     * Handles both the settings icon and the clean button; the dial views reach the clean branch
     * through performClick.
     */
    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_setting) {
            // Only during the new-user flow is the settings tap tracked as a new-user step.
            if (ConfigManager.isFirstProgress()) {
                SensorDataUtils.trackNewUserProcess("点击设置");
            }
            ARouter.getInstance().build("/main/SettingActivity").navigation();
        } else if (id == R.id.tv_clean) {
            // The flag is read and cleared in one step, so only the click forwarded right after a
            // dial tap is recorded as a dial click.
            if (mClickLottie) {
                mClickLottie = false;
                SharedPreferencesUtils.commitString(getContext(), "clean_from_page", "表盘");
            } else {
                SharedPreferencesUtils.commitString(getContext(), "clean_from_page", "一键清理");
            }
            trackAppClickEvent();
            // In the finished state (3) the button starts a new scan on this screen; in any other
            // state it opens the junk cleaning screen.
            if (mHomeTopScanData.getState() == 3) {
                mCleanFinishView.setVisibility(View.GONE);
                scanLottieView.setVisibility(View.VISIBLE);
                tvClean.scanAnimAndStart();
                // The view model then pushes new scan states through the top-scan observer, which
                // repaints the dial.
                homeFragmentViewModel.generateRandomJunk();
                lottieViewBg.setVisibility(View.INVISIBLE);
            } else {
                tvClean.stopScaleAnim();
                //跳转垃圾清理
                GotoUtils.gotoJunkClean(getContext(), "");
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Picks the analytics label from the button's current text; any text other than "一键清理"
     * (one-tap clean) is tracked as a rescan.
     */
    private void trackAppClickEvent() {
        String text = tvClean.getTvBtn().getText().toString();
        if ("一键清理".equals(text)) {
            SensorDataUtils.trackAppClickEvent("首页", "一键清理", "");
        } else {
            SensorDataUtils.trackAppClickEvent("首页", "重新扫描", "");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate; without it the bus would keep delivering events to
        // a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Loads a reward ad for the given tool route and shows it as soon as it loads; a new worker
     * replaces the previous one on each call.
     */
    private void showUnlockAd(String routerUri) {
        SceneAdRequest sceneAdRequest = new SceneAdRequest("1808");
        mUnlockAdWorker = new AdWorker(Objects.requireNonNull(getActivity()), sceneAdRequest);
        mUnlockAdWorker.setAdListener(new SimpleAdListener() {
            @Override
            public void onAdLoaded() {
                mUnlockAdWorker.show(getActivity());
            }

            @Override
            public void onAdFailed(String msg) {
                LogUtils.Logger("解锁视频出错" + msg);
                ToastUtils.showShort("网络出错，请稍后再试");
            }

            // Closing the ad counts as success: the route is passed to the view model so it can
            // refresh the tool as unlocked.
            @Override
            public void onAdClosed() {
                homeFragmentViewModel.postUnlockResult(routerUri);
                ToastUtils.showShort("解锁成功");
            }

            // Load failures and show failures both give the user the same network-error toast.
            @Override
            public void onAdShowFailed() {
                LogUtils.Logger("解锁视频播放出错");
                ToastUtils.showShort("网络出错，请稍后再试");
            }
        });
        mUnlockAdWorker.load();
    }

    /**
     * Runs on the main thread, so the weather request can start directly from a UI context.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void weatherEventBack(LocationEvent locationEvent) {
        //请求天气数据
        requestWeatherData(locationEvent);
    }

    /**
     * Needs both the coordinates and the city info; if either is missing, nothing is requested and
     * the header keeps its current content.
     */
    private void requestWeatherData(LocationEvent locationEvent) {
        LocationModel locationModel = locationEvent.getLocationModel();
        if (locationModel == null) {
            return;
        }
        CityInfo cityInfo = locationEvent.getInfo();
        if (cityInfo == null) {
            return;
        }
        // The request combines the city code with latitude and longitude; results come back
        // through the callback.
        WeatherModel.getInstance().
                getRealWeather
                        (cityInfo.getCityCode(), locationModel.getLatitude(), locationModel.getLongitude(), new ICommonRequestCallback<GeneralWeatherBean>() {
                            @Override
                            public void success(GeneralWeatherBean result) {
                                LogUtils.Logger("天气请求成功" + result);
                                refreshWeatherData(result, cityInfo);
                            }

                            @Override
                            public void error(String msg) {
                                LogUtils.Logger("天气请求失败" + msg);
                            }
                        });

    }

    /**
     * Fills the weather header from the real-time part of the response; a missing real-time
     * section leaves the header unchanged.
     */
    private void refreshWeatherData(GeneralWeatherBean result, CityInfo cityInfo) {
        if (result == null || cityInfo == null) {
            return;
        }
        RealTimeBean realTimeWeather = result.realTimeWeather;
        if(realTimeWeather == null){
            return;
        }
        int weatherIconResIdByType = WeatherUtil.getWeatherIconResIdByType(realTimeWeather.skyconType);
        weatherIcon.setImageResource(weatherIconResIdByType);
        temperatureUnitView.setVisibility(View.VISIBLE);
        // Concatenating with an empty string converts the temperature to text for setText.
        temperatureView.setText("" + realTimeWeather.temperature);
        Context application = CommonApp.get().getApplication();
        // The location label comes from the city saved in preferences, not from the event's city
        // info, which is only null-checked here.
        String city = PreferenceUtils.getCity(application);
        locationView.setText(city);
        weatherTypeView.setText(realTimeWeather.skycon);

        //更新通知栏
        NewNotificationManager.getInstance().notificationNotify();
    }

    @Override
    public void lazyInit() {
    }

    @Override
    public void askPermissionResult(int requestCode) {

    }

    /**
     * Horizontal spacing for the tool strip; it relies on bottomToolsData, so it fits only the
     * list it is attached to.
     */
    class ItemDecoration extends RecyclerView.ItemDecoration {
        private int space;
        private int firstSpace;

        public ItemDecoration(int space, int firstSpace) {
            this.space = space;
            this.firstSpace = firstSpace;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // With space 6dp and firstSpace 18dp: item 0 gets 24dp on the left, and with five
            // items item 4 gets 24dp on the right; all other edges get 6dp.
            outRect.left = parent.getChildPosition(view) == 0 ? space + firstSpace : space;
            outRect.right = parent.getChildPosition(view) == bottomToolsData.size() - 1 ? space + firstSpace : space;
        }

    }

    /**
     * Maps a style name to a home fragment: "style3" and "style5" share the style-3 class,
     * "style4" uses its own, and any other value, null included, yields this class. Each gets an
     * empty argument bundle.
     */
    public static LazyAndroidXFragment newInstance(String style) {
        Bundle bundle = new Bundle();
        LazyAndroidXFragment fragment;
        if ("style3".equals(style) || "style5".equals(style)) {
            fragment = new HomeFragmentStyle3();
        } else if ("style4".equals(style)) {
            fragment = new HomeFragmentStyle4();
        } else {
            fragment = new HomeFragmentEx();
        }
        fragment.setArguments(bundle);
        return fragment;
    }
}
