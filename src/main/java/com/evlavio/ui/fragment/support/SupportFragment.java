/*
 * Lists the support_items strings and routes a tap by its position. Positions below PAGES.length
 * open a generic page whose key comes from PAGES and whose title is the tapped item. The next
 * position opens a question-and-answer list, and any later one opens the contact screen. The
 * routing therefore depends on the order of R.array.support_items.
 */
package com.evlavio.ui.fragment.support;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.evlavio.R;
import com.evlavio.ui.activity.INavigator;
import com.evlavio.ui.fragment.base.BaseFragment;

/**
 * The support items: the server's pages, the questions list and the contact details.
 */
public class SupportFragment extends BaseFragment {

    public static final String TAG = SupportFragment.class.getSimpleName();

    /** The support pages of the first items, in the order of R.array.support_items. */
    private static final String[] PAGES = {"tnc", "faq", "privacy"};

    private INavigator mListener;

    public static SupportFragment newInstance() {
        return new SupportFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mListener = (INavigator) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        // Final so the click listener can use the tapped item's text as the page title.
        final String[] items = getResources().getStringArray(R.array.support_items);
        ListView listView = view.findViewById(R.id.listView);
        listView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, items));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
                // Example with three keys: position 1 opens key "faq" titled items[1], position 3
                // opens the help list, and position 4 or higher opens the contacts.
                if (position < PAGES.length) {
                    mListener.moveToGenericFragment(PAGES[position], items[position], R.string.support);
                } else if (position == PAGES.length) {
                    // Questions and answers go as parallel arrays, with the help title for the
                    // screen.
                    mListener.moveToGenericListFragment(getResources().getStringArray(R.array.support_questions),
                            getResources().getStringArray(R.array.support_answers), R.string.support_help);
                } else {
                    mListener.moveToContactFragment();
                }
            }
        });
        return view;
    }

    @Override
    protected void initializeFragment(Bundle savedInstanceState) {
    }
}
