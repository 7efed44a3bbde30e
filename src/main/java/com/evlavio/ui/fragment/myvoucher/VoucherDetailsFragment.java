package com.evlavio.ui.fragment.myvoucher;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evlavio.model.groupandpay.GroupPayVoucher;
import com.evlavio.model.groupvoucher.GroupVoucher;
import com.evlavio.model.qr.MerchantVerificationDetails;
import com.evlavio.model.voucher.Voucher;
import com.evlavio.ui.fragment.base.BaseFragment;

import java.util.List;

// SKELETON: to be written
public class VoucherDetailsFragment extends BaseFragment {

    public static final String TAG = VoucherDetailsFragment.class.getSimpleName();

    public static VoucherDetailsFragment newInstance(List<Voucher> vouchers, int position) {
        return new VoucherDetailsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new View(getContext());
    }

    @Override
    protected void initializeFragment(Bundle savedInstanceState) {
    }
}
