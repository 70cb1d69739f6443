/*
 * Launcher on top of BaseActivity. It supplies the main layout and places FragmentMedia in the
 * container once. It starts ClipboardService when the stored "checkbox" preference is true. Its
 * options menu swaps the container for the about screen and adds that change to the back stack.
 */
package com.solvelix.fdownloader.ui.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ServiceUtils;
import com.solvelix.fdownloader.R;
import com.solvelix.fdownloader.base.BaseActivity;
import com.solvelix.fdownloader.service.ClipboardService;
import com.solvelix.fdownloader.ui.fragment.FragmentMedia;

import unnamed.AboutFragment;

/**
 * The launcher: shows the downloads, opens the settings from its menu and starts the clipboard
 * watch when the settings switched it on.
 */
public class MainActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on a fresh start; after recreation the fragment manager restores the existing
        // fragment, and adding again would stack a second copy over it.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new FragmentMedia()).commit();
        }
        // getBoolean without a default yields false, so the service starts only after the
        // preference was stored as true.
        if (SPUtils.getInstance().getBoolean("checkbox")) {
            ServiceUtils.startService(ClipboardService.class);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_settings) {
            // Put on the back stack so Back brings the media list back instead of leaving the
            // activity.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, AboutFragment.newInstance())
                    .addToBackStack(null)
                    .commit();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
