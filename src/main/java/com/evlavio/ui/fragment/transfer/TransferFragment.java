package com.evlavio.ui.fragment.transfer;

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
public class TransferFragment extends BaseFragment {

    public static final String TAG = TransferFragment.class.getSimpleName();

    public static TransferFragment newInstance(String param) {
        return new TransferFragment();
    }

    public static TransferFragment newInstance(String param, List<Voucher> vouchers) {
        return new TransferFragment();
    }

    public static TransferFragment newInstance(String param, boolean forGroupVouchers) {
        return new TransferFragment();
    }

    public static TransferFragment newInstance(String param, List<GroupVoucher> groupVouchers, boolean forGroupVouchers) {
        return new TransferFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new View(getContext());
    }

    @Override
    protected void initializeFragment(Bundle savedInstanceState) {
    }
}
