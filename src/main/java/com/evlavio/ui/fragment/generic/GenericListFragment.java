/*
 * Builds a two-line list from parallel header and item arrays passed as arguments. The public
 * static showRows does the work, and other code can call it on its own ListView.
 */
package com.evlavio.ui.fragment.generic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.evlavio.R;
import com.evlavio.ui.fragment.base.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Rows of a header over its item, such as questions and their answers.
 */
public class GenericListFragment extends BaseFragment {

    public static final String TAG = GenericListFragment.class.getSimpleName();

    public static GenericListFragment newInstance(String[] headers, String[] items) {
        GenericListFragment fragment = new GenericListFragment();
        Bundle args = new Bundle();
        args.putStringArray("headers", headers);
        args.putStringArray("items", items);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        showRows((ListView) view.findViewById(R.id.listView), getArguments().getStringArray("headers"),
                getArguments().getStringArray("items"));
        return view;
    }

    @Override
    protected void initializeFragment(Bundle savedInstanceState) {
    }

    /** Shows headers[i] over items[i] in two-line rows. */
    public static void showRows(ListView listView, String[] headers, String[] items) {
        // Each row is a map because SimpleAdapter binds values by key.
        List<Map<String, String>> rows = new ArrayList<>();
        // Runs over headers.length, so items must be at least that long or items[i] throws, and
        // extra items are not shown. Headers {"Q1","Q2"} with items {"A1","A2"} give two rows.
        for (int i = 0; i < headers.length; i++) {
            Map<String, String> row = new HashMap<>();
            row.put("header", headers[i]);
            row.put("item", items[i]);
            rows.add(row);
        }
        // The keys "header" and "item" map to text1 and text2 of the platform's two-line row, with
        // the header on the upper line.
        listView.setAdapter(new SimpleAdapter(listView.getContext(), rows, android.R.layout.simple_list_item_2,
                new String[]{"header", "item"}, new int[]{android.R.id.text1, android.R.id.text2}));
    }
}
