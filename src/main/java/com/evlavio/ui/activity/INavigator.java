/*
 * Screens do not load one another; they cast their host context to this interface, as
 * MyAccountFragment does in onAttach, and ask for the next screen here. Overloads of one move
 * differ only in the data handed on, such as the chosen vouchers, group vouchers or
 * MerchantVerificationDetails. The host decides how each move changes the back stack and the
 * title. Several moves pass lists, so a list given here is what the next screen receives.
 */
package com.evlavio.ui.activity;

import com.evlavio.model.activatecode.ActivationCode;
import com.evlavio.model.groupandpay.GroupPayVoucher;
import com.evlavio.model.groupvoucher.GroupVoucher;
import com.evlavio.model.qr.MerchantVerificationDetails;
import com.evlavio.model.voucher.Voucher;

import java.util.ArrayList;
import java.util.List;

/**
 * The moves between signed-in screens; MainActivity carries them out.
 */
public interface INavigator {

    void hidekeyboard();

    /**
     * An activity extending BaseActivity already inherits a public hideKeyboard() that satisfies
     * this method.
     */
    void hideKeyboard();

    void setScreenTitle(String title);

    void performLogout();

    void moveToDashboardFragment();

    void movetoMyVoucherGroupFragment();

    void movetoMyGroupVoucherFragment();

    void moveToMyVoucherForGroupFragment(List<Voucher> vouchers);

    void moveToVoucherDetails(List<Voucher> vouchers, int position);

    void moveToGroupVoucherDetails(List<GroupVoucher> groupVouchers, int position);

    void moveToImportVoucherIdentityFragment();

    void moveToImportVoucherValidateFragment();

    void moveToTransactionHistoryFragment();

    void moveToActivateVoucherListFragment();

    void moveToActivateVoucherValidationCodeFragment(ActivationCode activationCode);

    void moveToMyAccountFragment();

    /**
     * MyAccountFragment calls this once its one-time code request succeeds. isEmailUpdate tells
     * whether value is an e-mail or a mobile, and a mobile already carries its country code
     * prefix.
     */
    void moveToOtpFragment(boolean isEmailUpdate, String value);

    void moveToPinSetupFragment();

    void moveToPinResetFragment();

    void moveToSupportFragment();

    void moveToGenericFragment(String query, int menuResourceId);

    void moveToGenericFragment(String query, String title, int menuResourceId);

    void moveToGenericListFragment(String[] headers, String[] items, int menuResourceId);

    void moveToContactFragment();

    void moveToTransferFragment();

    void moveToTransferFragment(ArrayList<Voucher> vouchers);

    void moveToTransferGVFragment();

    void moveToTransferGVFragment(List<GroupVoucher> gVouchers);

    void moveToTransferProceedFragmentForVouchers(List<Voucher> vouchers);

    void moveToTransferProceedFragmentForGroupVouchers(List<GroupVoucher> vouchers);

    void moveToGroupPayTagsFragment();

    void moveToGroupPayFragment(List<Voucher> vouchers, boolean forTags);

    void moveToGroupPayFragment(List<Voucher> vouchers, boolean forTags, MerchantVerificationDetails merchantVerificationDetails);

    void moveToGroupPayDoneFragment(GroupPayVoucher gPVoucher, List<Voucher> vouchers);

    void moveToMerchantDetailsFragment(List<Voucher> vouchers, MerchantVerificationDetails merchantVerificationDetails);

    void moveToPinVerificationFragment(List<Voucher> vouchers, MerchantVerificationDetails merchantVerificationDetails);

    void moveToPaymentSuccessFragment(String transactionId);
}
