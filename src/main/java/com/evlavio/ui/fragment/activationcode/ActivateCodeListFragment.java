/*
 * Shows the user's activation codes grouped into ready and not-ready sections, and lets the user
 * activate one or type in a new code. On view creation it shows codes cached in DatabaseManager,
 * or a loader if none are cached. On resume it posts a delayed presenter fetch with the stored
 * last-updated timestamp. showVouchers then stores any new codes, rebuilds the view from the
 * database and saves the response timestamp for the next fetch. getActivationCodesMap turns the
 * list into a header-to-codes map that feeds either one sectioned RecyclerView adapter or, on the
 * Philippines path, a tabbed ViewPager.
 */
package com.evlavio.ui.fragment.activationcode;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.evlavio.R;
import com.evlavio.database.DatabaseManager;
import com.evlavio.model.activatecode.ActivateCodeRequest;
import com.evlavio.model.activatecode.ActivateCodeResponse;
import com.evlavio.model.activatecode.ActivationCode;
import com.evlavio.ui.dialog.EditableDialogFragment;
import com.evlavio.ui.util.CommonUtils;
import com.evlavio.ui.util.Country;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * Implements both listeners: adapter rows call back into activateCodeClicked, and the entry dialog
 * calls back into submitData.
 */
public class ActivateCodeListFragment extends BaseActivationCodeFragment implements ActivationCodeListAdapter.OnActivateCodeClickListener, EditableDialogFragment.OnSubmitDataListener {

    public static final String TAG = ActivateCodeListFragment.class.getSimpleName();
    /**
     * Reassigned on every call to compareSortStringDates, so it carries nothing from one
     * comparison to the next.
     */
    private SimpleDateFormat simpleDateFormat;
    /**
     * Built with the fragment, so its posts run on the looper of the thread that constructed it;
     * onResume and onPause are its only users.
     */
    private final Handler handler = new Handler();

    public static ActivateCodeListFragment newInstance() {
        return new ActivateCodeListFragment();
    }

    @BindView(R.id.voucherList)
    RecyclerView voucherList;

    @BindView(R.id.tab_layout_id)
    TabLayout tabLayout;

    @BindView(R.id.viewpager_id)
    ViewPager viewPager;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_activation_code_voucher_list, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Declared final so the anonymous Runnable below can capture it. An empty value means no
        // fetch has stored a timestamp yet, and fetchCodes uses that to decide whether to show the
        // offline message.
        final String finalTimeStamp;

        if (!CommonUtils.textIsEmpty(sharedPreferenceUtil.getActivationTimestamp())) {
            finalTimeStamp = sharedPreferenceUtil.getActivationTimestamp();
        } else {
            finalTimeStamp = "";
        }

        // The fetch runs 300 ms after resume instead of inside onResume; onPause cancels it.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                fetchCodes(finalTimeStamp);
            }
        }, 300);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The null token clears every pending callback and message on this handler, so a fetch
        // posted by onResume cannot fire while the fragment is paused.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Cached codes appear at once; with none cached the loader stays up until showVouchers or
        // the offline branch of fetchCodes hides it.
        List<ActivationCode> actionCodes = DatabaseManager.getInstance().getActionCodes();
        if (actionCodes.size() > 0) {
            createAndSetActivationCodesMapAdapter(actionCodes);
        } else {
            showLoader();
        }
        // Uses the same check that createAndSetActivationCodesMapAdapter uses to pick the tabbed
        // ViewPager, so on that path the sectioned list stays hidden; otherwise the list gets a
        // vertical layout manager.
        if ("philippines".equalsIgnoreCase(Country.PHILIPPINES.getName())) {
            voucherList.setVisibility(View.GONE);
        } else {
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
            voucherList.setLayoutManager(mLayoutManager);
            voucherList.setItemAnimator(new DefaultItemAnimator());
        }

        // The three labels follow the order of the actions that onClick assigns to bottommenu1,
        // bottommenu2 and bottommenu3.
        setBottomMenu((LinearLayout) getView().findViewById(R.id.dashboardBottomMenu), new int[]{
                R.string.home,
                R.string.i_have_and_activation_code,
                R.string.myvouchers}, getResources().obtainTypedArray(R.array.activation_list_bottom_icons));
    }

    /**
     * Groups the codes, which sorts the passed list in place, and installs the map in the view
     * this path uses. Called from onViewCreated with cached codes and from showVouchers after a
     * refresh.
     */
    private void createAndSetActivationCodesMapAdapter(List<ActivationCode> codes) {


        HashMap<String, List<ActivationCode>> activationCodeMap = getActivationCodesMap(codes);

        if ("philippines".equalsIgnoreCase(Country.PHILIPPINES.getName())) {
            setPHTabLayoutAdapter(activationCodeMap);
        } else {
            voucherList.setAdapter(new ActivationCodeListAdapter(getContext(), activationCodeMap, this));
        }

    }

    /**
     * Adds one tab per title from activation_code_tabs and hands the same titles and the map to
     * the pager adapter, so tab i and page i share a title.
     */
    private void setPHTabLayoutAdapter(HashMap<String, List<ActivationCode>> activationCodeMap) {

        String[] tabTitle = getResources().getStringArray(R.array.activation_code_tabs);
        TypedArray icons = getResources().obtainTypedArray(R.array.activation_code_tab_icons);
        // Clears tabs from an earlier refresh so a repeated call does not add a second set.
        if (tabLayout.getChildCount() > 0) {
            tabLayout.removeAllTabs();
        }

        for (String title : tabTitle) {
            tabLayout.addTab(tabLayout.newTab());
        }

        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setText(tabTitle[i]);
            }
        }

        ActivationCodeListPageAdapter adapter = new ActivationCodeListPageAdapter(getChildFragmentManager(), activationCodeMap, tabTitle);
        viewPager.setAdapter(adapter);
        viewPager.setVisibility(View.VISIBLE);
        tabLayout.setVisibility(View.VISIBLE);
        // setupWithViewPager repopulates the tabs from the pager adapter, which is why the icons
        // are applied only after this call.
        tabLayout.setupWithViewPager(viewPager);

        if ("philippines".equalsIgnoreCase(Country.PHILIPPINES.getName())) {

            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                if (tab != null) {
                    // Icon i of activation_code_tab_icons goes to tab i, so that array must follow
                    // the order of activation_code_tabs; 0 is the fallback id for an entry that is
                    // not a resource.
                    tab.setIcon(icons.getResourceId(i, 0));
                }
            }
            icons.recycle();
        }
    }

    @Override
    public void activateCodeClicked(ActivationCode code) {
        // Drops any loader before handing the chosen code to the host for the validation screen.
        hideLoader();
        mListener.moveToActivateVoucherValidationCodeFragment(code);
    }

    @Override
    public void showVouchers(ActivateCodeResponse activateCodeResponse) {
        hideLoader();

        // A response without a codes object is handled as an empty list instead of failing.
        List<ActivationCode> activationCodes = activateCodeResponse.getCodes() != null
                ? activateCodeResponse.getCodes().getActivationCodes() : new ArrayList<ActivationCode>();
        DatabaseManager databaseManager = DatabaseManager.getInstance();
        // New codes are merged into the database, and the view is rebuilt from the full stored
        // list, not just the response. An empty response leaves the view as it is, except on the
        // Philippines path, which rebuilds the tabs from what is stored.
        if (activationCodes.size() > 0) {

            databaseManager.addActivationCodes(activationCodes);
            createAndSetActivationCodesMapAdapter(databaseManager.getActionCodes());
        } else {
            if ("philippines".equalsIgnoreCase(Country.PHILIPPINES.getName())) {
                createAndSetActivationCodesMapAdapter(databaseManager.getActionCodes());
            }
        }

        // The saved value is what the next onResume passes to getCodeList; a response without
        // codes keeps the previous timestamp.
        if (activateCodeResponse.getCodes() != null) {
            sharedPreferenceUtil.setActivationTimestamp(activateCodeResponse.getCodes().getLastUpdated());
        }
    }

    /*
     *
     * Key : Header Name
     * Value : List of ActivationCodes based on Header/Section. (Inside RecyclerView)
     *
     */
    private HashMap<String, List<ActivationCode>> getActivationCodesMap(List<ActivationCode> activationCodes) {


        // Sorts the caller's list in place by validTo, earliest first. Dates that fail to parse
        // compare as equal, and because Collections.sort is stable, such codes keep their incoming
        // order.
        Collections.sort(activationCodes, new Comparator<ActivationCode>() {
            public int compare(ActivationCode obj1, ActivationCode obj2) {
                return compareSortStringDates(obj1.getValidTo(), obj2.getValidTo());
            }
        });
        // HashMap keeps no key order, so the section order the adapter shows comes from hash
        // iteration, not from this loop.
        HashMap<String, List<ActivationCode>> activationCodeMap = new HashMap<>();
        for (ActivationCode activationCode : activationCodes) {
            // Starts as the server's state and is replaced by one of the two header strings when
            // the date checks below decide it.
            String codeState = activationCode.getState();

            // Where State is not Activated only make Header and add them in Map.
            // Where Code is Activated not show activate option.
            if (!codeState.equalsIgnoreCase("ACTIVATED")) {

                // Example: if validFrom has passed and validTo has not, the code becomes READY FOR
                // ACTIVATION with the button enabled. If validFrom is still ahead, it becomes NOT
                // READY FOR ACTIVATION, disabled. If the window is over, the code keeps its server
                // state.
                boolean currentDateIsInBetweenDates = CommonUtils.isCurrentDateInBetweenDates(activationCode.getValidFrom(), activationCode.getValidTo());
                boolean showActivateVoucherButton = false;
                if (currentDateIsInBetweenDates) {
                    showActivateVoucherButton = true;
                    codeState = "READY FOR ACTIVATION";
                } else {
                    boolean currentDateIsBeforeValidFrom = CommonUtils.isCurrentDateBeforeValidFrom(activationCode.getValidFrom());
                    if (currentDateIsBeforeValidFrom) {
                        codeState = "NOT READY FOR ACTIVATION";
                    }
                }

                // Only the two header strings, matched case-sensitively, become sections. A code
                // whose window is over is dropped unless its server state already equals one of
                // them, and then it is listed with the button disabled.
                if (codeState.equals("READY FOR ACTIVATION") || codeState.equals("NOT READY FOR ACTIVATION")) {

                    activationCode.setEnableActivated(showActivateVoucherButton);

                    // Appends to the existing section or starts a new one; the put on an existing
                    // key stores the same list again.
                    if (activationCodeMap.containsKey(codeState)) {

                        List<ActivationCode> codes = activationCodeMap.get(codeState);
                        codes.add(activationCode);
                        activationCodeMap.put(codeState, codes);
                    } else {
                        List<ActivationCode> codes = new ArrayList<>();
                        codes.add(activationCode);
                        activationCodeMap.put(codeState, codes);
                    }
                }
            }

        }
        return activationCodeMap;
    }

    /**
     * Parses both strings as dd MMM yyyy in the default locale and compares the resulting dates;
     * any parse failure is logged and gives 0. Example: a validTo one month earlier than the other
     * gives a negative value, so that code sorts first.
     */
    private int compareSortStringDates(String obj1, String obj2) {


        int returnvalue = 0;

        try {
            simpleDateFormat = new SimpleDateFormat("dd MMM yyyy");
            returnvalue = simpleDateFormat.parse(obj1).compareTo(simpleDateFormat.parse(obj2));

        } catch (Exception e) {
            Log.e("Parsing Exception: ", e.getMessage(), e);
        }

        return returnvalue;
    }

    /**
     * Here every non-activated code lands under one of two localized header strings. It does no
     * sorting.
     */
    private HashMap<String, List<ActivationCode>> getLocalizedActivationCodesMap(List<ActivationCode> activationCodes) {

        HashMap<String, List<ActivationCode>> activationCodeMap = new HashMap<>();
        for (ActivationCode activationCode : activationCodes) {

            // Where State is not Activated only make Header and add them in Map.
            // Where Code is Activated not show activate option.
            if (!activationCode.getState().equalsIgnoreCase("ACTIVATED")) {

                String header;
                // Unlike getActivationCodesMap, every outcome other than in-window, a finished
                // window included, goes under the not-ready header. Headers come from string
                // resources, so they follow the device language.
                boolean currentDateIsInBetweenDates = CommonUtils.isCurrentDateInBetweenDates(activationCode.getValidFrom(), activationCode.getValidTo());
                boolean showActivateVoucherButton = false;
                if (currentDateIsInBetweenDates) {
                    showActivateVoucherButton = true;
                    header = getString(R.string.ready_for_activation);
                } else {
                    header = getString(R.string.not_ready_for_activation);
                }

                activationCode.setEnableActivated(showActivateVoucherButton);


                if (activationCodeMap.containsKey(header)) {

                    List<ActivationCode> codes = activationCodeMap.get(header);
                    codes.add(activationCode);
                    activationCodeMap.put(header, codes);
                } else {
                    List<ActivationCode> codes = new ArrayList<>();
                    codes.add(activationCode);
                    activationCodeMap.put(header, codes);
                }

            }

        }
        return activationCodeMap;
    }

    /**
     * When online, the presenter fetches codes changed since the timestamp (empty when none is
     * stored) and answers through showVouchers. When offline with a stored timestamp, nothing
     * happens and the cached list stays on screen.
     */
    private void fetchCodes(String lastUpdatedTimeStamp) {
        if (CommonUtils.checkConnection(getContext())) {
            presenter.getCodeList(lastUpdatedTimeStamp);
        } else {
            // An empty timestamp means no fetch has ever stored one, so the loader from
            // onViewCreated gives way to the offline message.
            if (!CommonUtils.checkConnection(getContext()) && TextUtils.isEmpty(lastUpdatedTimeStamp)) {
                hideLoader();
                showNetworkNotAvailable(getString(R.string.no_internet_message));
            }
        }
    }

    @Override
    public void showDialog() {
        // The dialog takes this fragment as its submit listener and is given the entry layout,
        // plain-text input and its strings.
        EditableDialogFragment dialogFragment = EditableDialogFragment.newInstance(getString(R.string.enter_activation_code_title),
                getString(R.string.enter_activation_code_sub_title),
                getString(R.string.enter_activation_code_action_title),
                getString(R.string.enter_activation_code_hint),
                getString(R.string.activation_code_validation_error_message),
                R.layout.fragment_dialog_editable,
                InputType.TYPE_CLASS_TEXT);

        dialogFragment.setOnSubmitDataListener(this);
        dialogFragment.show(getChildFragmentManager(), EditableDialogFragment.TAG);
    }

    /**
     * bottommenu1 goes to the dashboard, bottommenu2 opens the entry dialog and bottommenu3 opens
     * the voucher groups; the last case needs no break because nothing follows it.
     */
    @OnClick({R.id.bottommenu1, R.id.bottommenu2, R.id.bottommenu3})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bottommenu1:
                mListener.moveToDashboardFragment();
                break;

            case R.id.bottommenu2:

                showDialog();
                break;

            case R.id.bottommenu3:
                mListener.movetoMyVoucherGroupFragment();
        }
    }

    @Override
    public void submitData(String... payload) {
        // The loader stays up until the presenter answers; payload[0] is the text entered in the
        // dialog, so at least one value is expected.
        showLoader();
        ActivateCodeRequest activateCodeRequest = new ActivateCodeRequest();
        activateCodeRequest.setCode(payload[0]);
        presenter.validateActivationCode(activateCodeRequest);
    }
}
