/*
 * Builds and refreshes the data for a home screen: a top scan card, a grid of middle feature items
 * and two bottom tool lists, each held in MutableLiveData and set with postValue. The no-arg
 * constructor fills all of them once. refreshData later changes the same item objects in place and
 * posts the lists again. Most states come from timestamps in PageVisitRecordCache, compared by
 * isDirty against a 10- or 30-minute window, and from unlock flags in CommonSettingConfig. The top
 * card either posts a finished state or runs generateRandomJunk, a Timer-driven count guarded by
 * the volatile isJunkScanning flag.
 */
package com.lorvaria.cleaner.main.model

import android.net.Uri
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lorvaria.base.utils.DateUtils
import com.lorvaria.cleaner.R
import com.lorvaria.cleaner.application.CleanerApplication
import com.lorvaria.cleaner.appmanager.AppManager
import com.lorvaria.cleaner.cache.PageVisitRecordCache
import com.lorvaria.cleaner.main.data.HomeMiddleFeatureItem
import com.lorvaria.cleaner.main.data.HomeToolsItem
import com.lorvaria.cleaner.main.data.HomeTopScanData
import com.lorvaria.cleaner.main.fragment.HomeFragmentEx
import com.lorvaria.cleaner.permission.PermissionManagement
import com.lorvaria.cleaner.utils.CommonSettingConfig
import com.lorvaria.cleaner.utils.FileUtil
import com.lorvaria.cleaner.utils.HomeCleanViewManager
import com.lorvaria.cleaner.utils.HomeCleanViewState
import com.lorvaria.cleaner.utils.LogUtils
import com.lorvaria.cleaner.utils.PreferenceUtil
import com.lorvaria.cleaner.utils.ShortVideoManager
import com.lorvaria.cleaner.utils.ThreadUtils
import java.text.DecimalFormat
import java.util.Random
import java.util.Timer
import java.util.TimerTask

class HomeFragmentViewModel : ViewModel {
    var current: MutableLiveData<String?> = MutableLiveData<String?>()
    /**
     * refreshMiddleData picks which items to rewrite by comparing each item's routerPath with
     * fixed strings, so those paths must stay identical to the ones built in initMiddleData.
     */
    var middleFeaturesList: MutableLiveData<MutableList<HomeMiddleFeatureItem?>?> = MutableLiveData<MutableList<HomeMiddleFeatureItem?>?>()
    /**
     * refreshBottomToolsData and postUnlockResult match items by routerUri.toString(), so these
     * Uri paths act as keys.
     */
    var bottomToolsList: MutableLiveData<MutableList<HomeToolsItem?>?> = MutableLiveData<MutableList<HomeToolsItem?>?>()
    var bottomPhoneList: MutableLiveData<MutableList<HomeToolsItem?>?> = MutableLiveData<MutableList<HomeToolsItem?>?>()
    /**
     * The state is 1 on every tick of a scan, 2 at the end of a scan when the last junk clean is
     * stale, and 3 otherwise; refreshTopData reads state 2 to decide whether to leave the card
     * alone.
     */
    var topScanData: MutableLiveData<HomeTopScanData?> = MutableLiveData<HomeTopScanData?>()
    /**
     * 30 * 60 * 1000 = 1,800,000 ms and 10 * 60 * 1000 = 600,000 ms; both are compared against
     * elapsed System.currentTimeMillis() differences.
     */
    private val MINUTE_30 = (30 * 60 * 1000).toLong()
    private val MINUTE_10 = (10 * 60 * 1000).toLong()
    private var mRandom: Random = Random()

    private var fragment: Fragment? = null
    @Volatile
    private var isJunkScanning = false

    // The fragment is only set after the initial data has been built
    constructor(fragment: HomeFragmentEx) : this() {
        // The assignment runs after this() has finished, so every fragment?.let inside the init
        // methods sees null; the video item is first looked up through refreshData.
        this.fragment = fragment
    }

    constructor() {
        // initTopData runs first, and its refreshTopData call may start the scan timer from inside
        // the constructor.
        initTopData()
        initMiddleData()
        initBottomToolsData()
        initBottomPhonesData()
    }


    private fun initTopData() {
        val homeTopScanData = HomeTopScanData(0, 1, "", "0", "B")
        topScanData.postValue(homeTopScanData)
        // postValue does not update value at once, so topScanData.value?.state here is not 2, and
        // the check in refreshTopData reduces to !isJunkScanning, which is false at this point: a
        // stale junk time starts a scan, and a recent one posts state 3.
        refreshTopData()
    }

    private fun initBottomToolsData() {
        val homeToolsItemList: MutableList<HomeToolsItem?> = ArrayList<HomeToolsItem?>()
        homeToolsItemList.add(
            HomeToolsItem(
                "强力省电",
                "强力省电",
                Html.fromHtml("强力省电"),
                R.drawable.superclean_banner_power_save,
                "强力省电",
                2,
                Uri.parse("/boost/PowerSaveActivity")
            )
        )
        homeToolsItemList.add(
            HomeToolsItem(
                "病毒查杀",
                "病毒查杀",
                Html.fromHtml("病毒查杀"),
                R.drawable.superclean_banner_virus,
                "病毒查杀",
                2,
                Uri.parse("/virus/VirusScanActivity")
            )
        )
        // The posted list is the same instance that refreshBottomToolsData and postUnlockResult
        // later change in place.
        bottomToolsList.postValue(homeToolsItemList)
    }

    private fun initBottomPhonesData() {
        val homeToolsItemList: MutableList<HomeToolsItem?> = ArrayList<HomeToolsItem?>()
        homeToolsItemList.add(
            HomeToolsItem(
                "相册瘦身",
                "删除无残留",
                Html.fromHtml("删除无残留"),
                R.drawable.superclean_icon_photo,
                "立即清理",
                2,
                Uri.parse("/boost/DuplicatePhotoActivity")
            )
        )
        homeToolsItemList.add(
            HomeToolsItem(
                "网络优化",
                "一键提速50%上网速度",
                Html.fromHtml("一键提速50%上网速度"),
                R.drawable.superclean_icon_wifi,
                "一键加速",
                2,
                Uri.parse("clean://cleaner.example/web/CommonWebViewActivity?htmlUrl=https://plugin.speedtest.cn/#/&title=网络测速&showTitle=true&showScreenAd=true")
            )
        )
        // 安装应用数
        val appCountText = String.format("已安装<font color=\"#2244E6\">%d</font>款应用", 36)
        // 安装应用优化
        val appOptimizeItem = HomeToolsItem(
            "文件管理",
            "不常用文件3.4GB",
            Html.fromHtml(appCountText),
            R.drawable.superclean_icon_soft,
            "批量卸载",
            2,
            Uri.parse("/boost/AppManagerActivity")
        )
        // The item already sits in the list when the worker below replaces its message, so the
        // count of 36 is only shown until that update reaches the UI.
        homeToolsItemList.add(appOptimizeItem)
        ThreadUtils.runInGlobalWorkThread(object : Runnable {
            override fun run() {
                // Reading the installed packages happens on ThreadUtils' worker thread rather than
                // in the constructor.
                val count = AppManager.getInstance(CleanerApplication.get()).installPackages.size
                // 安装应用数
                val text = String.format("已安装<font color=\"#2244E6\">%d</font>款应用", count)
                val spanned = Html.fromHtml(text)
                appOptimizeItem.setMsgSpannable(spanned)
            }
        })

        bottomPhoneList.postValue(homeToolsItemList)
    }

    /**
     * The method returns true only when DateUtils.isDaySame accepts both times and the gap is at
     * most MINUTE_30: an elapsed time of 1,800,000 ms counts, but 1,800,001 ms does not.
     */
    private fun isHadBoost(): Boolean {
        // 判断是否进行过加速
        val now = System.currentTimeMillis()
        val lastBoostTime = PreferenceUtil.getLastBoostFinishTime()
        val sameDay = DateUtils.isDaySame(
            lastBoostTime,
            now
        )
        return if (sameDay) {
            val elapsedTime = now - lastBoostTime
            (elapsedTime <= MINUTE_30)
        } else {
            false
        }
    }

    private fun initMiddleData() {
        // The range is inclusive, 32 to 50, and the number is kept as the item's value string so
        // that refreshMiddleData can rebuild the message from it later.
        val ramUsageRate = (32..50).random()
        val cpuTemperature = (32..50).random()
        val middleFeaturesList = mutableListOf<HomeMiddleFeatureItem?>()

        // The video item is built first but added last; it is kept in a local variable so
        // asyncRefreshVideoSize can change its message.
        val natureVideoItem = HomeMiddleFeatureItem(
            14,
            "短视频专清",
            Html.fromHtml(String.format("<font color=\"#FF7913\">%sG可清理</font>", "0")),
            R.drawable.superclean_icon_short_video,
            "/video/clean"
        )

        // 手机加速：使用率
        middleFeaturesList.add(
            if (isHadBoost()) {
                // Both branches store the same value; only the message differs, depending on
                // isHadBoost.
                HomeMiddleFeatureItem(
                    10,
                    "手机加速",
                    SpannableStringBuilder("已提速$ramUsageRate%"),
                    R.drawable.superclean_icon_phone_boost,
                    "/boost/QuickenActivity",
                    ramUsageRate.toString(), chartBgId = R.drawable.corners_8_fff_stroke_e9e9e9
                )
            } else {
                HomeMiddleFeatureItem(
                    10,
                    "手机加速",
                    Html.fromHtml(String.format("<font color=\"#ED9C44\">可提速%s</font>", "$ramUsageRate%")),
                    R.drawable.superclean_icon_phone_boost,
                    "/boost/QuickenActivity",
                    ramUsageRate.toString(), chartBgId = R.drawable.corners_8_fff_stroke_e9e9e9
                )
            }

        )

        // 手机降温
        middleFeaturesList.add(
            HomeMiddleFeatureItem(
                1,
                "手机降温",
                SpannableStringBuilder("缓解手机发热"),
                R.drawable.superclean_icon_temp,
                "/boost/CPUCoolerActivity"
            )
        )

        // 微信专清 ：微信缓存大小
        val wechatSize = (500..1500).random() / 1000.0
        // "0.##" drops trailing zeros: a random 1200 gives 1.2 and "1.2", 500 gives "0.5", and
        // 1234 gives "1.23".
        val decimalFormat = DecimalFormat("0.##")
        val wechatCleanItem: HomeMiddleFeatureItem
        val pageVisitRecordCache = PageVisitRecordCache.getInstance()
        // Only a clean on the same day and within 30 minutes shows the cleaned text. Any other
        // case, including a timestamp of 0, shows the size, since both size branches build the
        // same item.
        if (DateUtils.isDaySame(
                pageVisitRecordCache.getLastWechatCleanTime(),
                System.currentTimeMillis()
            )
        ) {
            if (isDirty(
                    PageVisitRecordCache.getInstance().getLastWechatCleanTime(),
                    MINUTE_30
                )
            ) {
                wechatCleanItem = HomeMiddleFeatureItem(
                    7,
                    "微信专清",
                    Html.fromHtml(String.format("<font color=\"#FF7913\">%sG可清理</font>", decimalFormat.format(wechatSize))),
                    R.drawable.superclean_icon_wechat,
                    "/boost/WechatCleanActivity",
                    decimalFormat.format(wechatSize)
                )
            } else {
                wechatCleanItem = HomeMiddleFeatureItem(
                    7,
                    "微信专清",
                    SpannableStringBuilder("已成功清理"),
                    R.drawable.superclean_icon_wechat,
                    "/boost/WechatCleanActivity",
                    decimalFormat.format(wechatSize)
                )
            }
        } else {
            wechatCleanItem = HomeMiddleFeatureItem(
                7,
                "微信专清",
                Html.fromHtml(String.format("<font color=\"#FF7913\">%sG可清理</font>", decimalFormat.format(wechatSize))),
                R.drawable.superclean_icon_wechat,
                "/boost/WechatCleanActivity",
                decimalFormat.format(wechatSize)
            )
        }


        // The grid order is boost, cooler, this item, then the video item.
        middleFeaturesList.add(wechatCleanItem)

        // 短视频专清
        middleFeaturesList.add(natureVideoItem)



        // refreshMiddleData later reads this list back through middleFeaturesList.value and
        // changes its items.
        this.middleFeaturesList.postValue(middleFeaturesList)

        fragment?.let { asyncRefreshVideoSize(natureVideoItem, it) }
    }

    fun generateRandomJunk() {
        // This one object grows across ticks and is posted again each tick, so observers receive
        // the same instance repeatedly.
        val randomJunkData = HomeTopScanData(0, 1, "", "0", "B")
        // The counter is captured by the TimerTask and only touched on the Timer's thread.
        var time = 0
        // Set before the first tick, so a refresh in the meantime does not start a second scan.
        isJunkScanning = true
        // This runs every 100 ms after a 100 ms delay. The first 40 ticks grow the size and post
        // it in state 1. On the 41st tick the timer cancels itself and ends its thread, so the
        // scan lasts about 4 seconds.
        val timer = Timer()
        timer.schedule(object : TimerTask() {
            override fun run() {
                // The final post uses a new HomeTopScanData object, so it differs from the
                // instance posted during the ticks. Its state is 2 if the last junk clean is more
                // than 10 minutes old or was never recorded, otherwise 3.
                if (time >= 40) {
                    cancel()
                    timer.cancel()
                    val curSize = randomJunkData.fileSize
                    val saveTime =
                        PageVisitRecordCache.getInstance().lastJunkCleanTime
                    val isDirty = isDirty(
                        saveTime,
                        MINUTE_10
                    )
                    val finalState =
                        if (isDirty) 2 else 3
                    val curSizeText = randomJunkData.fileSizeText
                    val curSizeUnit = randomJunkData.sizeUnit
                    val convertData = HomeTopScanData(
                        curSize,
                        finalState,
                        "",
                        curSizeText,
                        curSizeUnit
                    )
                    topScanData.postValue(convertData)
                    // Clearing the flag after the final post lets the next refreshTopData start a
                    // new scan.
                    isJunkScanning = false
                    return
                }
                isJunkScanning = true
                randomJunkData.state = 1
                val saveTime =
                    PageVisitRecordCache.getInstance().lastJunkCleanTime
                val isDirty = isDirty(
                    saveTime,
                    MINUTE_10
                )
                if (isDirty) {
                    // nextFloat() is in [0, 1), so each dirty tick adds between 2,000,000 and just
                    // under 6,000,000. For example, 0.5 adds 4,000,000, and 40 ticks reach roughly
                    // 80,000,000 to 240,000,000.
                    randomJunkData.fileSize = (randomJunkData.fileSize + (mRandom.nextFloat() * (6000000 - 2000000) + 2000000)).toLong()
                    // Index 0 of the result becomes the display number and index 1 the unit.
                    val compute = FileUtil.computeFileSizeAndUnit(randomJunkData.fileSize)
                    randomJunkData.fileSizeText = compute[0]
                    randomJunkData.sizeUnit = compute[1]
                } else {
                    // When the last clean is recent, every tick resets to zero, so the run ends at
                    // "0" "B" with state 3.
                    randomJunkData.fileSize = 0
                    randomJunkData.fileSizeText = "0"
                    randomJunkData.sizeUnit = "B"
                }
                time += 1
                topScanData.postValue(randomJunkData)
            }
        }, 100, 100)
    }

    private fun refreshTopData() {
        // The method goes on only when no scan is running and either the last junk clean is recent
        // or the card is not in state 2. A stale time with state 2 is skipped, so a finished,
        // uncleaned result stays visible.
        if (!isJunkScanning && (!isDirty(
                PageVisitRecordCache.getInstance().lastJunkCleanTime,
                MINUTE_10
            ) || topScanData.value?.state != 2)
        ) {
            if (isDirty(
                    PageVisitRecordCache.getInstance().getLastJunkCleanTime(),
                    MINUTE_10
                )
            ) {
                // A stale or missing junk clean time starts a new timer scan instead of posting a
                // fixed state.
                generateRandomJunk()
                return
            }
            // A recent junk clean posts a fixed zero-size card in state 3.
            val homeTopScanData = HomeTopScanData(0, 3, "", "0", "B")
            topScanData.postValue(homeTopScanData)
        } else {
            LogUtils.Logger("扫描中或者上次扫描完成没清理,不做处理")
        }
    }

    /**
     * Result 1 asks HomeCleanViewManager for the short-video state: NORMAL gets the default text,
     * CLEAN gets ShortVideoManager's size, and other states leave msg unchanged. Result 2 gets the
     * default text, and any other code changes nothing. The method only sets msg and never posts
     * the list itself.
     */
    private fun asyncRefreshVideoSize(
        natureVideoItem: HomeMiddleFeatureItem,
        fragment: Fragment
    ) {
        PermissionManagement.checkExternalStoragePermission(
            fragment,
            object : PermissionManagement.PermissionCallBack {
                override fun askPermissionResult(permissionResult: Int) {
                    when (permissionResult) {
                        1 -> {
                            HomeCleanViewManager.checkShortVideoState {
                                when (it) {
                                    HomeCleanViewState.NORMAL -> {
                                        natureVideoItem.msg = SpannableStringBuilder("清理视频缓存")
                                    }
                                    HomeCleanViewState.CLEAN -> {
                                        val cleanSize = ShortVideoManager.getCleanSize()
                                        natureVideoItem.msg = Html.fromHtml(String.format("<font color=\"#FF7913\">%s可清理</font>", cleanSize))
                                    }
                                    else -> {}
                                }
                            }
                        }

                        2 -> {
                            natureVideoItem.msg = SpannableStringBuilder("清理视频缓存")
                        }
                    }
                }

            },
        )
    }


    /**
     * Middle, bottom tools, then top are refreshed; bottomPhoneList is not touched here.
     */
    fun refreshData() {
        refreshMiddleData()
        refreshBottomToolsData()
        refreshTopData()
    }

    /**
     * A saveTime of 0 always counts as dirty. Otherwise the window must be strictly exceeded: with
     * MINUTE_10, an elapsed time of 600,000 ms is not dirty but 600,001 ms is. A saveTime in the
     * future gives a negative elapsed time and is not dirty.
     */
    private fun isDirty(
        saveTime: Long,
        refreshMaxDuration: Long
    ): Boolean {
        val now = System.currentTimeMillis()
        val elapsedTime = now - saveTime
        return saveTime == 0L || elapsedTime > refreshMaxDuration
    }


    /**
     * 判断按钮状态
     */
    private fun refreshBottomToolsData() {
        // value holds only what has already been dispatched; if nothing has been dispatched yet,
        // nothing is changed or posted.
        val list: MutableList<HomeToolsItem?>? = bottomToolsList.value
        if (list != null) {
            for (item in list) {
                when (item!!.routerUri.toString()) {
                    "/video/clean" -> {}
                    "/boost/PowerSaveActivity" ->                         //是否解锁
                        if (CommonSettingConfig.getInstance().unlockPowerSaving) {
                            // This is reached only when the feature is unlocked; a locked item
                            // keeps whatever button state and text it already has.
                            if (isDirty(
                                    PageVisitRecordCache.getInstance().lastUserPowerSavingTime,
                                    MINUTE_30
                                )
                            ) {
                                // A stale saving time (never recorded, or more than 30 minutes
                                // ago) gives state 2 with the action text; a recent one gives
                                // state 3 with the done text.
                                item.buttonState = 2
                                item.buttonText = "快速省电"
                            } else {
                                item.buttonState = 3
                                item.buttonText = "省电完成"
                            }
                        }
                    "/virus/VirusScanActivity" -> {
                        if (CommonSettingConfig.getInstance().unlockSafe) {
                            if (isDirty(
                                    PageVisitRecordCache.getInstance().lastVirusTime,
                                    MINUTE_30
                                )
                            ) {
                                item.buttonState = 2
                                item.buttonText = "快速查杀"
                            } else {
                                item.buttonState = 3
                                item.buttonText = "已保护"
                            }
                        }
                    }
                    "/boost/WechatCleanActivity" -> {}
                }
            }
            // The same list instance is posted again so observers redraw the changed items.
            bottomToolsList.postValue(list)
        }
    }

    /**
     * 刷新固定数据
     */
    private fun refreshMiddleData() {
        //每次切回来都需要刷新加载
        val list: MutableList<HomeMiddleFeatureItem?>? = middleFeaturesList.value
        if (list != null) {
            for (item in list) {
                // This uses the 30-minute rule without the same-day check from initMiddleData. The
                // size comes from item.value, so the number picked at construction is reused.
                if (item!!.routerPath == "/boost/WechatCleanActivity") {
                    if (isDirty(
                            PageVisitRecordCache.getInstance().lastWechatCleanTime,
                            MINUTE_30
                        )
                    ) {
                        val htmlStr =
                            String.format("<font color=\"#FF7913\">%sG可清理</font>", item.value)
                        item.msg = Html.fromHtml(htmlStr)
                    } else {
                        item.msg = SpannableStringBuilder("已成功清理")
                    }
                } else if (item.routerPath == "/video/clean") {
                    // The video size is checked again on every refresh once a fragment is set; the
                    // text it sets appears only after a later post.
                    fragment?.let { asyncRefreshVideoSize(item, it) }

                } else if (item.routerPath == "/boost/QuickenActivity") {
                    // 手机加速
                    if (isHadBoost()) {
                        // item.value holds the boost percentage picked in initMiddleData; for
                        // example, "40" gives a message ending in "40%".
                        item.msg = SpannableStringBuilder("已提速" + item.value + "%")
                    } else {
                        val source = String.format(
                            "<font color=\"#ED9C44\">可提速%s</font>",
                            item.value + "%"
                        )
                        item.msg = Html.fromHtml(source)
                    }
                } else if (item.routerPath == "/boost/PowerSaveActivity") {
                    // 手机省电
                    if (isDirty(
                            PageVisitRecordCache.getInstance()
                                .getLastUserPowerSavingTime(), MINUTE_30
                        )
                    ) {
                        val source = String.format(
                            "<font color=\"#ED9C44\">可减少%s损耗</font>",
                            item.value + "%"
                        )
                        item.msg = Html.fromHtml(source)
                    } else {
                        item.msg = SpannableStringBuilder("已减少" + item.value + "%损耗")
                    }
                }
            }
            // Posting the list again pushes the in-place message changes to observers.
            middleFeaturesList.postValue(list)
        }
    }

    /**
     * Only the first bottom tool whose routerUri matches routerPath is changed, after which the
     * loop stops. For the two known paths, the unlock flag is saved so that later
     * refreshBottomToolsData calls pass their unlock checks. The list is posted even when nothing
     * matched.
     */
    fun postUnlockResult(routerPath: String) {
        val dataList: MutableList<HomeToolsItem?>? = bottomToolsList.value
        if (dataList != null) {
            for (item in dataList) {
                if (item!!.routerUri.toString() != routerPath) {
                    continue
                }
                // A matching path outside the two cases below still gets state 2, but its text and
                // flags stay unchanged.
                item.buttonState = 2
                when (routerPath) {
                    "/virus/VirusScanActivity" -> {
                        item.buttonText = "快速查杀"
                        CommonSettingConfig.getInstance().unlockSafe = true
                    }
                    "/boost/PowerSaveActivity" -> {
                        item.buttonText = "快速省电"
                        CommonSettingConfig.getInstance().unlockPowerSaving = true
                    }
                }
                break
            }
            bottomToolsList.postValue(dataList)
        }
    }

}
