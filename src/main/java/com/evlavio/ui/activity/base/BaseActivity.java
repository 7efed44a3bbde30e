/*
 * Subclasses call setUpActionBar and createFragmentLoader before loadFragment or addIdToTitleList,
 * which use the actionBar and loader those set. Each screen loaded onto the back stack pushes its
 * title through addIdToTitleList. onBackPressed pops one fragment and one title together. The
 * title stack therefore stays in step with the back stack only if each back-stacked load pushes
 * exactly one title.
 */
package com.evlavio.ui.activity.base;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.evlavio.R;
import com.evlavio.ui.fragment.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the app's activities: the toolbar, the screen loader, the stack of screen titles (top
 * at index 0) that follows the fragment back stack, and the loading indicator.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected Toolbar mToolbar;
    protected ActionBar actionBar;
    protected ActionBarDrawerToggle mActionBarDrawerToggle;
    protected BaseFragment.FragmentLoader mFragmentLoader;
    protected List<Integer> titleIdList = new ArrayList<>();
    /** The drawer item whose screen is shown; -1 when the screen is no drawer item's. */
    protected int selectedPosition;

    protected void setUpActionBar() {
        mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        actionBar = getSupportActionBar();
    }

    protected void createFragmentLoader(FragmentActivity activity, int containerId) {
        mFragmentLoader = new ActivityFragmentLoader();
        mFragmentLoader.createFragmentLoader(activity, containerId);
        // The drawer icon shows on the first screen only; deeper screens show Back.
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                if (mActionBarDrawerToggle != null) {
                    // The first screen is itself a back stack entry, as LoginActivity shows, so a
                    // count of 1 still means the first screen.
                    mActionBarDrawerToggle.setDrawerIndicatorEnabled(
                            getSupportFragmentManager().getBackStackEntryCount() <= 1);
                }
            }
        });
    }

    protected void loadFragment(BaseFragment fragment, String tag, boolean addToBackStack) {
        mFragmentLoader.loadFragment(fragment, tag, addToBackStack);
    }

    protected void addIdToTitleList(int titleId) {
        // The newest title goes to index 0, so after a pop index 0 again holds the title of the
        // screen now shown.
        titleIdList.add(0, titleId);
        actionBar.setTitle(titleId);
    }

    @Override
    public void onBackPressed() {
        // The root entry is never popped into an empty container; Back on it closes the activity.
        // Example: entries Login and Register give a count of 2, Register is popped, and titles
        // [register, login] become [login].
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            mFragmentLoader.popLastFragment();
            titleIdList.remove(0);
            actionBar.setTitle(titleIdList.get(0));
            // A single remaining title means the first screen, taken as drawer item 0. Any deeper
            // screen gets -1.
            selectedPosition = titleIdList.size() == 1 ? 0 : -1;
            // Makes the options menu build again for the screen now shown.
            invalidateOptionsMenu();
        } else {
            finish();
        }
    }

    public void showLoader() {
        // The subclass layout must contain a view with id loader, or findViewById returns null and
        // this line throws.
        findViewById(R.id.loader).setVisibility(View.VISIBLE);
    }

    public void hideLoader() {
        findViewById(R.id.loader).setVisibility(View.GONE);
    }

    public void hideKeyboard() {
        View view = getCurrentFocus();
        // With no focused view there is no window token to use, so the keyboard is left as it is.
        if (view != null) {
            InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
