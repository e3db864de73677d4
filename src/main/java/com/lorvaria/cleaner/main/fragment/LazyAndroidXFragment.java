package com.lorvaria.cleaner.main.fragment;

import androidx.fragment.app.Fragment;

/**
 * A fragment whose lazyInit runs once, when it is first resumed.
 */
public abstract class LazyAndroidXFragment extends Fragment {

    private boolean isLazyInitDone;

    @Override
    public void onResume() {
        super.onResume();
        if (!isLazyInitDone) {
            isLazyInitDone = true;
            lazyInit();
        }
    }

    public abstract void lazyInit();
}
