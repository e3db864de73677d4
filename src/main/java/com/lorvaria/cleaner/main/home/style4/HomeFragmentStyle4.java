package com.lorvaria.cleaner.main.home.style4;

import com.lorvaria.cleaner.main.fragment.HomeFragmentEx;

/**
 * The home screen of style 4.
 */
public class HomeFragmentStyle4 extends HomeFragmentEx {
}
