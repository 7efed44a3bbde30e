/*
 * Base for the voucher list screens. It takes the host as INavigator on attach and inflates
 * fragment_list. showRows splits two-string rows into first- and second-line arrays for
 * GenericListFragment.showRows, and showAction reveals the button under the list. The fragment
 * listens to both row and button clicks, with empty default handlers, so a subclass overrides only
 * the one it uses.
 */
package com.evlavio.ui.fragment.myvoucher;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.evlavio.R;
import com.evlavio.ui.activity.INavigator;
import com.evlavio.ui.fragment.base.BaseFragment;
import com.evlavio.ui.fragment.generic.GenericListFragment;

import java.util.List;

/**
 * A voucher list screen on fragment_list: two-line rows, the empty message when there are none,
 * and an optional action under the list.
 */
public abstract class VoucherListFragment extends BaseFragment implements AdapterView.OnItemClickListener, View.OnClickListener {

    protected INavigator mListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mListener = (INavigator) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_list, container, false);
    }

    /** Each row is its first line over its second. */
    protected void showRows(List<String[]> rows, int emptyMessage) {
        // Uses getView(), so it cannot run before onCreateView has returned. The subclasses call
        // it from initializeFragment.
        ListView listView = getView().findViewById(R.id.listView);
        listView.setOnItemClickListener(this);
        // Each row must hold at least two strings; any beyond the second are ignored.
        String[] firstLines = new String[rows.size()];
        String[] secondLines = new String[rows.size()];
        for (int i = 0; i < rows.size(); i++) {
            firstLines[i] = rows.get(i)[0];
            secondLines[i] = rows.get(i)[1];
        }
        GenericListFragment.showRows(listView, firstLines, secondLines);
        // The empty view is set only when there are no rows. emptyMessage must then be a real
        // string resource, while a caller that always has rows may pass 0.
        if (rows.isEmpty()) {
            TextView empty = getView().findViewById(R.id.listEmpty);
            empty.setText(emptyMessage);
            listView.setEmptyView(empty);
        }
    }

    protected void showAction(int title) {
        Button action = getView().findViewById(R.id.listAction);
        action.setText(title);
        action.setVisibility(View.VISIBLE);
        action.setOnClickListener(this);
    }

    /**
     * Empty default, so screens without row navigation ignore taps.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onClick(View view) {
    }
}
