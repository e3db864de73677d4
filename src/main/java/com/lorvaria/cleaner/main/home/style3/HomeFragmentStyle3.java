package com.lorvaria.cleaner.main.home.style3;

import com.lorvaria.cleaner.main.fragment.HomeFragmentEx;

/**
 * The home screen of styles 3 and 5.
 */
public class HomeFragmentStyle3 extends HomeFragmentEx {
}
