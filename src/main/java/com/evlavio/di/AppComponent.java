/*
 * Root Dagger graph for the app, built from AppModule and scoped @Singleton, so the ApiService and
 * Picasso it provides are one instance each for the whole process. Each fragment gets its own
 * subcomponent by calling the matching plus with a new module, and that subcomponent can use the
 * singleton bindings held here. apiService and sharedPreferenceUtil expose two bindings directly
 * for code that is not injected.
 */
package com.evlavio.di;

import com.evlavio.network.ApiService;
import com.evlavio.ui.fragment.account.LoginFragmentModule;
import com.evlavio.ui.fragment.account.MyAccountFragmentModule;
import com.evlavio.ui.fragment.account.OtpFragmentModule;
import com.evlavio.ui.fragment.account.PinFragmentModule;
import com.evlavio.ui.fragment.activationcode.ActivationCodeFragmentModule;
import com.evlavio.ui.fragment.grouppay.PayFragmentModule;
import com.evlavio.ui.fragment.account.RegisterFragmentModule;
import com.evlavio.ui.fragment.importvoucher.ImportVoucherFragmentModule;
import com.evlavio.ui.fragment.main.MainFragmentModule;
import com.evlavio.ui.fragment.transactionhistory.TransactionHistoryFragmentModule;
import com.evlavio.ui.fragment.transfer.TransferFragmentModule;
import com.evlavio.ui.util.SharedPreferenceUtil;

import javax.inject.Singleton;

import dagger.Component;

@Singleton
@Component(modules = AppModule.class)
public interface AppComponent {

    /**
     * The plus overloads differ only in their module parameter, so each module type can appear in
     * just one of them.
     */
    LoginFragmentComponent plus(LoginFragmentModule module);

    RegisterFragmentComponent plus(RegisterFragmentModule module);

    MainFragmentComponent plus(MainFragmentModule module);

    TransactionHistoryFragmentComponent plus(TransactionHistoryFragmentModule module);

    ActivationCodeFragmentComponent plus(ActivationCodeFragmentModule module);

    ImportVoucherFragmentComponent plus(ImportVoucherFragmentModule module);

    OtpFragmentComponent plus(OtpFragmentModule module);

    PinFragmentComponent plus(PinFragmentModule module);

    PayFragmentComponent plus(PayFragmentModule module);

    MyAccountFragmentComponent plus(MyAccountFragmentModule module);

    TransferFragmentComponent plus(TransferFragmentModule module);

    /**
     * Returns the one scoped client from AppModule, with its shared OkHttp client and token
     * interceptor.
     */
    ApiService apiService();

    /**
     * Unscoped here, so each call runs AppModule.sharedPreferenceUtil again.
     */
    SharedPreferenceUtil sharedPreferenceUtil();
}
