/*
 * Pager adapter that builds one ActivationCodePageFragment per tab from a map keyed by fixed
 * status strings. The tab count and titles come from the given array.
 */
package com.evlavio.ui.fragment.activationcode;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.evlavio.model.activatecode.ActivationCode;

import java.util.HashMap;
import java.util.List;

/**
 * The activation code tabs: the first lists the codes ready for activation, the second those not
 * ready yet.
 */
class ActivationCodeListPageAdapter extends FragmentStatePagerAdapter {

    private final HashMap<String, List<ActivationCode>> activationCodeMap;
    private final String[] titles;

    ActivationCodeListPageAdapter(FragmentManager fragmentManager, HashMap<String, List<ActivationCode>> activationCodeMap, String[] titles) {
        super(fragmentManager);
        this.activationCodeMap = activationCodeMap;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // Position 0 takes the "READY FOR ACTIVATION" list and every other position takes the
        // not-ready list, so a third title would repeat it. A missing key yields null, which the
        // page turns into an empty list.
        boolean isReadyForActivation = position == 0;
        return ActivationCodePageFragment.newInstance(
                activationCodeMap.get(isReadyForActivation ? "READY FOR ACTIVATION" : "NOT READY FOR ACTIVATION"),
                isReadyForActivation);
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
