/*
 * Fragment that shows the drawer's labels as a plain list and reports clicks to a listener
 * registered by the host. setUp needs the fragment attached, since it looks its container up in
 * the activity. It must also run before any click, because the click handler closes the drawer
 * through the fields setUp stores. The listener must likewise be set before the first click. A
 * click closes the drawer, then calls one of three listener methods with the clicked row and its
 * index.
 */
package com.evlavio.ui.navdrawer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.evlavio.R;
import com.evlavio.ui.util.Country;

/**
 * The navigation drawer: its items in the order the listener's country method switches on.
 */
public class FragmentDrawer extends Fragment {

    private ActionBarDrawerToggle mDrawerToggle;
    private DrawerLayout mDrawerLayout;
    private View containerView;
    private FragmentDrawerListener drawerListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The drawer layout's root must be a ListView, otherwise this cast throws.
        ListView listView = (ListView) inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
        // The position later passed to the listener is the label's index in nav_drawer_labels.
        listView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.nav_drawer_labels)));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Uses the layout and container stored by setUp.
                mDrawerLayout.closeDrawer(containerView);
                if ("philippines".equalsIgnoreCase(Country.PHILIPPINES.getName())) {
                    drawerListener.onDrawerItemSelectedForPh(view, position);
                } else if ("philippines".equalsIgnoreCase(Country.INDONESIA.getName())) {
                    drawerListener.onDrawerItemSelectedForId(view, position);
                } else {
                    drawerListener.onDrawerItemSelected(view, position);
                }
            }
        });
        return listView;
    }

    public void setUp(int fragmentId, DrawerLayout drawerLayout, Toolbar toolbar) {
        // fragmentId is the view that holds this drawer in the activity's layout. closeDrawer
        // later uses it to know which drawer to close.
        containerView = getActivity().findViewById(fragmentId);
        mDrawerLayout = drawerLayout;
        mDrawerToggle = new ActionBarDrawerToggle(getActivity(), drawerLayout, toolbar,
                R.string.drawer_open, R.string.drawer_close);
        // Replaces the toggle's home-as-up icon with the AppCompat back arrow.
        mDrawerToggle.setHomeAsUpIndicator(androidx.appcompat.R.drawable.abc_ic_ab_back_material);
        // Registering the toggle as a drawer listener makes its icon follow the drawer as it opens
        // and closes. syncState then matches the icon to the drawer's current state.
        mDrawerLayout.addDrawerListener(mDrawerToggle);
        mDrawerToggle.syncState();
    }

    public void setDrawerListener(FragmentDrawerListener listener) {
        this.drawerListener = listener;
    }

    /**
     * Null until setUp has run.
     */
    public ActionBarDrawerToggle getmDrawerToggle() {
        return mDrawerToggle;
    }

    public interface FragmentDrawerListener {
        void onDrawerItemSelected(View view, int position);

        void onDrawerItemSelectedForPh(View view, int position);

        void onDrawerItemSelectedForId(View view, int position);
    }
}
