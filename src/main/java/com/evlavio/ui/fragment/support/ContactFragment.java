/*
 * Shows the support contact details in the list layout. Headers from R.array.contact_headers and
 * items from R.array.contact_items are passed as the first and second lines to
 * GenericListFragment.showRows. There are no clicks, arguments or presenter.
 */
package com.evlavio.ui.fragment.support;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.evlavio.R;
import com.evlavio.ui.fragment.base.BaseFragment;
import com.evlavio.ui.fragment.generic.GenericListFragment;

/**
 * The support phone number and e-mail.
 */
public class ContactFragment extends BaseFragment {

    public static final String TAG = ContactFragment.class.getSimpleName();

    public static ContactFragment newInstance() {
        return new ContactFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        GenericListFragment.showRows((ListView) view.findViewById(R.id.listView),
                getResources().getStringArray(R.array.contact_headers), getResources().getStringArray(R.array.contact_items));
        return view;
    }

    /**
     * Empty because onCreateView builds the whole view.
     */
    @Override
    protected void initializeFragment(Bundle savedInstanceState) {
    }
}
