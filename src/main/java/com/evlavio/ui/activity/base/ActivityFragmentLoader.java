/*
 * Wraps one FragmentManager and one container id. createFragmentLoader must run before any other
 * method, since each of them uses the manager and container it stores. Loading replaces whatever
 * the container holds and can add a back stack entry named by its tag.
 * popUpToThisFragmentFromBackStack later finds entries by that name.
 */
package com.evlavio.ui.activity.base;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.evlavio.ui.fragment.base.BaseFragment;

/**
 * Loads screens into one container of an activity. Each back stack entry is named by its tag.
 */
class ActivityFragmentLoader implements BaseFragment.FragmentLoader {

    private FragmentManager fragmentManager;
    private int containerId;

    @Override
    public void createFragmentLoader(FragmentActivity activity, int containerId) {
        this.fragmentManager = activity.getSupportFragmentManager();
        this.containerId = containerId;
    }

    @Override
    public BaseFragment getCurrentFragment() {
        // Returns null for an empty container. A fragment there that is not a BaseFragment makes
        // the cast throw ClassCastException.
        return (BaseFragment) fragmentManager.findFragmentById(containerId);
    }

    @Override
    public BaseFragment getFragmentByName(String tag) {
        return (BaseFragment) fragmentManager.findFragmentByTag(tag);
    }

    @Override
    public void loadFragment(BaseFragment newFragment, String tag, boolean addToBackstack) {
        FragmentTransaction transaction = fragmentManager.beginTransaction().replace(containerId, newFragment, tag);
        if (addToBackstack) {
            transaction.addToBackStack(tag);
        }
        // commit only schedules the transaction, so getCurrentFragment called right after may
        // still return the previous fragment.
        transaction.commit();
    }

    @Override
    public void popLastFragment() {
        fragmentManager.popBackStack();
    }

    @Override
    public void popAllFragments() {
        // A null name with POP_BACK_STACK_INCLUSIVE pops every entry. Only a fragment loaded
        // without a back stack entry can remain.
        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    @Override
    public void popUpToThisFragmentFromBackStack(String fragmentTag) {
        // Flag 0 keeps the named entry and pops everything above the most recent entry with that
        // tag. If no entry has that tag, nothing is popped.
        fragmentManager.popBackStack(fragmentTag, 0);
    }
}
