/*
 * Lists the consumer's group-pay tags fetched through the injected presenter, each row showing the
 * tag code over its total. The fetch starts in initializeFragment right after injection, with the
 * loader shown, and the answer fills the list in showResponse. The action button opens
 * GroupPayFragment in tag mode with the vouchers read from the local database.
 */
package com.evlavio.ui.fragment.grouppay;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.evlavio.R;
import com.evlavio.database.DatabaseManager;
import com.evlavio.di.DaggerApplication;
import com.evlavio.model.ApiResponse;
import com.evlavio.model.groupandpay.GroupPayVoucher;
import com.evlavio.ui.activity.INavigator;
import com.evlavio.ui.fragment.base.BaseFragment;
import com.evlavio.ui.presenter.grouppay.PayPresenter;

import java.util.List;

import javax.inject.Inject;

/**
 * The consumer's group-pay tags as the server has them; its action groups stored vouchers into a
 * new tag.
 */
public class GroupPayTagsFragment extends BaseFragment implements PayView {

    public static final String TAG = GroupPayTagsFragment.class.getSimpleName();

    @Inject
    PayPresenter presenter;

    private INavigator mListener;
    private ListView listView;

    public static GroupPayTagsFragment newInstance() {
        return new GroupPayTagsFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement INavigator, otherwise attaching throws ClassCastException.
        mListener = (INavigator) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        listView = view.findViewById(R.id.listView);
        TextView emptyText = view.findViewById(R.id.listEmpty);
        emptyText.setText(R.string.gp_no_tags);
        // The empty view shows until an adapter with rows is set, and it also shows when the
        // server returns no tags.
        listView.setEmptyView(emptyText);
        Button action = view.findViewById(R.id.listAction);
        action.setVisibility(View.VISIBLE);
        action.setText(R.string.gp_new_tag);
        action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing true puts GroupPayFragment in tag mode, so its button creates a tag
                // rather than going to merchant details.
                mListener.moveToGroupPayFragment(DatabaseManager.getInstance().getVouchers(), true);
            }
        });
        return view;
    }

    @Override
    protected void initializeFragment(Bundle savedInstanceState) {
        DaggerApplication.get(getActivity()).getAppComponent()
                .plus(new PayFragmentModule(this))
                .inject(this);
        // The request goes out only after injection, since presenter is null before it.
        showLoader();
        presenter.getGroupPayVouchers();
    }

    @Override
    public void showResponse(ApiResponse response) {
        final List<GroupPayVoucher> tags = response.getGroupPayVouchers();
        // The text1 id tells ArrayAdapter where its default toString text goes; getView then
        // overwrites both lines.
        listView.setAdapter(new ArrayAdapter<GroupPayVoucher>(getContext(), android.R.layout.simple_list_item_2,
                android.R.id.text1, tags) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // super.getView reuses convertView when given, so both lines are set again on
                // every call.
                View row = super.getView(position, convertView, parent);
                ((TextView) row.findViewById(android.R.id.text1)).setText(tags.get(position).getCode());
                ((TextView) row.findViewById(android.R.id.text2)).setText(GroupPayFragment.total(tags.get(position).getVouchers()));
                return row;
            }
        });
    }
}
