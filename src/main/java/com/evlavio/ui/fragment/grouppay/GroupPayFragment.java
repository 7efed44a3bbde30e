/*
 * Multi-choice list of vouchers with a running total header, used for two flows chosen by the
 * for_tags argument. Every row tap recomputes the total from the checked positions. The action
 * button then either sends the chosen vouchers to the presenter to create a group-pay tag, or
 * passes them with the merchant argument to the navigator's merchant details screen. The
 * presenter's answer arrives in showResponse, which moves on with the tag and the current choice.
 * The static total and rows are also used by the done and tags screens.
 */
package com.evlavio.ui.fragment.grouppay;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.evlavio.R;
import com.evlavio.di.DaggerApplication;
import com.evlavio.model.ApiResponse;
import com.evlavio.model.qr.MerchantVerificationDetails;
import com.evlavio.model.voucher.Voucher;
import com.evlavio.ui.activity.INavigator;
import com.evlavio.ui.fragment.base.BaseFragment;
import com.evlavio.ui.presenter.grouppay.PayPresenter;
import com.evlavio.ui.util.CommonUtils;
import com.evlavio.ui.util.Country;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Choosing vouchers, with their total: to pay a scanned merchant (merchant details next), or for
 * tags to make one group-pay tag of them on the server.
 */
public class GroupPayFragment extends BaseFragment implements PayView {

    public static final String TAG = GroupPayFragment.class.getSimpleName();

    @Inject
    PayPresenter presenter;

    private INavigator mListener;
    /**
     * The vouchers from the arguments, in the same order as the list rows, so a checked row
     * position indexes this list.
     */
    private List<Voucher> vouchers;
    private ListView listView;
    private TextView totalText;

    public static GroupPayFragment newInstance(List<Voucher> vouchers, boolean forTags) {
        return newInstance(vouchers, forTags, null);
    }

    /**
     * merchant is null when called through the two-argument form; it is only read in the pay flow.
     */
    public static GroupPayFragment newInstance(List<Voucher> vouchers, boolean forTags, MerchantVerificationDetails merchant) {
        GroupPayFragment fragment = new GroupPayFragment();
        Bundle args = new Bundle();
        args.putSerializable("vouchers", new ArrayList<>(vouchers));
        args.putBoolean("for_tags", forTags);
        args.putSerializable("merchant", merchant);
        fragment.setArguments(args);
        return fragment;
    }

    /** "PHP 1,500": the vouchers' currency and total. */
    public static String total(List<Voucher> vouchers) {
        // A long total: vouchers of 500 and 1000 sum to 1500 before formatting.
        long total = 0;
        // The Philippines' currency is the fallback for an empty list. Otherwise the last
        // voucher's country sets the currency, so mixed countries show only that one.
        String currency = CommonUtils.getCurrency(Country.PHILIPPINES.getName());
        for (Voucher voucher : vouchers) {
            total += voucher.getAmount();
            currency = CommonUtils.getCurrency(voucher.getCountry());
        }
        return currency + " " + CommonUtils.formatCurrency(total);
    }

    /** One row per voucher: its amount and code. */
    public static List<String> rows(List<Voucher> vouchers) {
        List<String> rows = new ArrayList<>();
        for (Voucher voucher : vouchers) {
            rows.add(CommonUtils.formatAmount(voucher) + "   " + voucher.getCouponCode());
        }
        return rows;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mListener = (INavigator) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        vouchers = (List<Voucher>) getArguments().getSerializable("vouchers");
        totalText = view.findViewById(R.id.listHeader);
        totalText.setVisibility(View.VISIBLE);
        listView = view.findViewById(R.id.listView);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        // Rows use the platform multiple-choice layout so the ListView keeps each row's checked
        // state.
        listView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_multiple_choice, rows(vouchers)));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
                showTotal();
            }
        });
        Button action = view.findViewById(R.id.listAction);
        action.setVisibility(View.VISIBLE);
        action.setText(getArguments().getBoolean("for_tags") ? R.string.gp_create : R.string.gp_proceed);
        action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                proceed();
            }
        });
        // Sets the header once before any tap, showing the total with nothing chosen yet.
        showTotal();
        return view;
    }

    @Override
    protected void initializeFragment(Bundle savedInstanceState) {
        DaggerApplication.get(getActivity()).getAppComponent()
                .plus(new PayFragmentModule(this))
                .inject(this);
    }

    private List<Voucher> chosen() {
        List<Voucher> chosen = new ArrayList<>();
        SparseBooleanArray checked = listView.getCheckedItemPositions();
        // getCheckedItemPositions answers false for positions never checked. With rows 0 and 2
        // checked out of three, the result holds vouchers 0 and 2.
        for (int i = 0; i < vouchers.size(); i++) {
            if (checked.get(i)) {
                chosen.add(vouchers.get(i));
            }
        }
        return chosen;
    }

    private void showTotal() {
        totalText.setText(getString(R.string.gp_total, total(chosen())));
    }

    private void proceed() {
        List<Voucher> chosen = chosen();
        // With nothing chosen, an error is shown and the code neither calls the presenter nor
        // navigates.
        if (chosen.isEmpty()) {
            showError(getString(R.string.gp_none_chosen));
        } else if (getArguments().getBoolean("for_tags")) {
            showLoader();
            presenter.createGroupPayVoucher(chosen);
        } else {
            mListener.moveToMerchantDetailsFragment(chosen,
                    (MerchantVerificationDetails) getArguments().getSerializable("merchant"));
        }
    }

    @Override
    public void showResponse(ApiResponse response) {
        // chosen() is read again here, so it reflects the checks at the time the server answers.
        mListener.moveToGroupPayDoneFragment(response.getGroupPayVoucher(), chosen());
    }
}
