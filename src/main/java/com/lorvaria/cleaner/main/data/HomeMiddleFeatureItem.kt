package com.lorvaria.cleaner.main.data

/**
 * One tile of the feature grid. value keeps the number that msg is rebuilt from; chartBgId is the
 * tile's background, 0 for none.
 */
class HomeMiddleFeatureItem(
    val type: Int,
    val title: String,
    var msg: CharSequence,
    val icon: Int,
    val routerPath: String,
    val value: String = "",
    @get:JvmName("getBg") val chartBgId: Int = 0
)
