package com.lorvaria.cleaner.main.data

/**
 * The scan card: the junk size in bytes and as text with its unit, and the state (1 scanning,
 * 2 junk found, 3 cleaned).
 */
data class HomeTopScanData(
    var fileSize: Long,
    var state: Int,
    var scanningApp: String,
    var fileSizeText: String,
    var sizeUnit: String
)
