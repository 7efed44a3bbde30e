/*
 * Shows the user's transaction history as tabbed pages above a three-item bottom menu. When the
 * view is created it schedules a delayed fetch. The fetch checks connectivity, shows a loader and
 * asks the injected presenter for the ledger. showTransactionHistory, the TransactionHistoryView
 * callback, then hides the loader, rebuilds the tabs and hands the ledger to a pager adapter that
 * splits it into redemption and transfer pages. The host activity must implement INavigator:
 * onAttach enforces this, and the bottom-menu clicks use it to navigate. The handler is shared
 * between onCreateView, which posts the fetch, and onDestroyView, which drops it.
 */
package com.evlavio.ui.fragment.transactionhistory;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.evlavio.R;
import com.evlavio.di.DaggerApplication;
import com.evlavio.model.transactionhistory.UserTransactionLedger;
import com.evlavio.ui.activity.INavigator;
import com.evlavio.ui.fragment.base.BaseFragment;
import com.evlavio.ui.presenter.transactionhistory.TransactionHistoryPresenter;
import com.evlavio.ui.util.CommonUtils;
import com.evlavio.ui.util.Country;

import javax.inject.Inject;

public class TransactionHistoryFragment extends BaseFragment implements TransactionHistoryView {

    public final static String TAG = TransactionHistoryFragment.class.getSimpleName();
    @Inject
    TransactionHistoryPresenter presenter;
    /**
     * Set in onAttach and used only by onClick, so bottom-menu navigation goes through the host
     * activity.
     */
    protected INavigator mListener;
    /**
     * Created at field initialisation, so it posts to the looper of the thread that constructs the
     * fragment.
     */
    private final Handler handler = new Handler();
    @BindView(R.id.tabs)
    TabLayout tabLayout;
    @BindView(R.id.container)
    ViewPager viewPager;

    public static TransactionHistoryFragment newInstance() {
        return new TransactionHistoryFragment();
    }

    @Override
    protected void initializeFragment(Bundle savedInstanceState) {
        // Builds a subcomponent from a module that wraps this fragment, then fills the @Inject
        // presenter field.
        DaggerApplication.get(getActivity()).getAppComponent()
                .plus(new TransactionHistoryFragmentModule(this))
                .inject(this);
        // Looks the menu container up through getView(), so this depends on the fragment's view
        // already existing. The three labels here line up with the three click IDs handled in
        // onClick.
        setBottomMenu((LinearLayout) getView().findViewById(R.id.dashboardBottomMenu),
                new int[]{R.string.home, R.string.myvouchers, R.string.support},
                getResources().obtainTypedArray(R.array.transaction_history_bottom_icons));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement INavigator fails here at attach time rather than later on
        // the first menu click.
        if (context instanceof INavigator) {
            mListener = (INavigator) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_transaction_history, container, false);
        ButterKnife.bind(this, view);
        // The first fetch is delayed 300 ms on the main thread, so the loader and request start
        // after the view is returned. onDestroyView cancels it if the view goes first.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                fetchTransactionHistory();
            }
        }, 300);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A null token removes every callback and message queued on this handler, including the
        // pending fetch, so it cannot run after the view is gone.
        handler.removeCallbacksAndMessages(null);
    }

    private void fetchTransactionHistory() {
        // When offline, no loader is shown and the presenter is not called; only the no-internet
        // message appears.
        if (CommonUtils.checkConnection(getContext())) {
            // Shown before the request starts; showTransactionHistory hides it again when the
            // result arrives.
            showLoader();
            presenter.getTransactionHistory();
        } else {
            showNetworkNotAvailable(getString(R.string.no_internet_message));
        }
    }

    @Override
    public void showTransactionHistory(UserTransactionLedger userTransactionLedger) {
        hideLoader();
        String[] tabStrings = getResources().getStringArray(R.array.transaction_history_tabs);
        TypedArray iconResourceArrays = getResources().obtainTypedArray(R.array.transaction_history_tab_icons);
        // Clears tabs left by an earlier result, so a second delivery does not append a second
        // set.
        if (tabLayout.getChildCount() > 0) {
            tabLayout.removeAllTabs();
        }
        // Adds one tab per title, so the tab count equals tabStrings.length and the indexing in
        // the next loop stays in range.
        for (int index = 0; index < tabStrings.length; index++) {
            tabLayout.addTab(tabLayout.newTab());
        }
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            tabLayout.getTabAt(i).setText(tabStrings[i]);
        }
        // Uses the child fragment manager, so the page fragments are nested inside this fragment.
        TransactionHistoryPagerAdapter transactionHistoryPagerAdapter = new TransactionHistoryPagerAdapter(getChildFragmentManager(),
                userTransactionLedger, tabStrings);
        viewPager.setAdapter(transactionHistoryPagerAdapter);
        // TabLayout rebuilds its tabs from the adapter's page titles here, and those titles are
        // the same tabStrings.
        tabLayout.setupWithViewPager(viewPager);

        // Icons are applied only when the name of Country.PHILIPPINES equals "philippines",
        // ignoring case. They are set after setupWithViewPager, so they land on the tabs it
        // produced. getResourceId falls back to 0 for any index past the end of the icon array.
        if("philippines".equalsIgnoreCase(Country.PHILIPPINES.getName())) {
            for (int index = 0; index < tabLayout.getTabCount(); index++) {
                tabLayout.getTabAt(index).setIcon(iconResourceArrays.getResourceId(index, 0));
            }
            iconResourceArrays.recycle();
        }

    }

    /**
     * bottommenu1 opens the dashboard, bottommenu2 the voucher group screen and bottommenu3
     * support; any other ID falls through the switch with no effect.
     */
    @OnClick({R.id.bottommenu1, R.id.bottommenu2, R.id.bottommenu3})
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.bottommenu1:
                mListener.moveToDashboardFragment();
                break;
            case R.id.bottommenu2:
                mListener.movetoMyVoucherGroupFragment();
                break;
            case R.id.bottommenu3:
                mListener.moveToSupportFragment();
                break;
        }
    }
}
