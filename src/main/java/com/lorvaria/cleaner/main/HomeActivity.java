package com.lorvaria.cleaner.main;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.ToastUtils;
import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.main.fragment.HomeFragmentEx;

/**
 * The launcher activity: shows the home screen of the style that its intent names.
 */
public class HomeActivity extends FragmentActivity {

    public static final String EXTRA_STYLE = "style";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.home_container, HomeFragmentEx.newInstance(getIntent().getStringExtra(EXTRA_STYLE)))
                    .commit();
        }
    }

    /**
     * Guides a new user to a view: it is brought into sight and, when asked, the finger hint
     * follows.
     */
    public void showNewGuide(View view, boolean showFinger) {
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()));
        if (showFinger) {
            showNewGuideFinger();
        }
    }

    public void showNewGuideFinger() {
        ToastUtils.showShort(R.string.guide_clean);
    }
}
