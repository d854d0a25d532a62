package com.galvorio.smessagescustom;

import android.Manifest;
import android.os.Bundle;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * The start of the settings app: its four pages in a ViewPager. The pager's adapter calls each
 * page's setUserVisibleHint, which rebuilds that page's font lists whenever it is shown.
 */
public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The fonts and the background image live on external storage.
        ActivityCompat.requestPermissions(this, new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);

        ViewPager pager = findViewById(R.id.pager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT) {
            @Override
            public int getCount() {
                return 4;
            }

            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0: return new Fragment_MainView();
                    case 1: return new Fragment_MessageView();
                    case 2: return new Fragment_Search();
                    default: return new Fragment_Bools();
                }
            }
        });

        if (!isModuleActive()) {
            Toast.makeText(this, R.string.module_inactive, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The Xposed module replaces this method in this app's own process to return true, so false
     * means that the module is not loaded.
     */
    public boolean isModuleActive() {
        return false;
    }
}
