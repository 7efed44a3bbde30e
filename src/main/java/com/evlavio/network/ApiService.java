/*
 * Retrofit turns each annotated method into an HTTP call on the base URL and the token-adding
 * client from AppModule. Each method returns an unsent Call, which the caller runs with an
 * ApiCallback or another Callback. Many methods take a loose JsonObject body, so the field names
 * sent are set by the caller and not checked here.
 */
package com.evlavio.network;

import com.evlavio.model.ApiResponse;
import com.evlavio.model.account.LoginResponse;
import com.evlavio.model.account.MyAccountResponse;
import com.evlavio.model.account.OTPResponse;
import com.evlavio.model.account.RegisterRequest;
import com.evlavio.model.account.RegisterResponse;
import com.evlavio.model.activatecode.ActivateCodeRequest;
import com.evlavio.model.activatecode.ActivateCodeResponse;
import com.evlavio.model.importvoucher.ResendOTPRequest;
import com.evlavio.model.importvoucher.VerificationRequest;
import com.evlavio.model.transactionhistory.UserTransactionLedger;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The backend's endpoints, relative to the API base URL (R.string.api_base_url). Every request
 * carries the stored auth token; the answer's status field tells success (200) from failure.
 */
public interface ApiService {

    /**
     * Paths have no leading slash, so they resolve under the base URL's own path rather than at
     * the host root; login, forgotPassword and changePassword all decode into LoginResponse.
     */
    @POST("consumer/login")
    Call<LoginResponse> login(@Body JsonObject body);

    @POST("consumer/password/forgot")
    Call<LoginResponse> forgotPassword(@Body JsonObject body);

    @POST("consumer/password/change")
    Call<LoginResponse> changePassword(@Body JsonObject body);

    /**
     * The one account call with a typed request body; its answer carries a Long status.
     */
    @POST("consumer/register")
    Call<RegisterResponse> register(@Body RegisterRequest request);

    /** Checks a one-time code sent for registration or for a new e-mail or mobile. */
    @POST("consumer/otp/verify")
    Call<LoginResponse> verifyOtp(@Body JsonObject body);

    /**
     * A GET with no body or parameters; the consumer is known only from the Authorization header,
     * when a token is stored.
     */
    @GET("consumer/profile")
    Call<MyAccountResponse> getProfile();

    /** Sends a one-time code to a new e-mail or mobile of the consumer. */
    @POST("consumer/profile/otp")
    Call<MyAccountResponse> sendProfileOtp(@Body JsonObject body);

    /**
     * Decodes into LoginResponse, so its answer is read the same way as a login.
     */
    @POST("consumer/pin")
    Call<LoginResponse> savePin(@Body JsonObject body);

    /**
     * Retrofit leaves a null timestamp out of the URL entirely.
     */
    @GET("vouchers")
    Call<ApiResponse> getVouchers(@Query("timestamp") String timestamp);

    @POST("merchant/verify")
    Call<ApiResponse> verifyMerchant(@Body JsonObject body);

    /**
     * Redeem and transfer both post a free-form body and share ApiResponse, so the caller knows
     * which fields to read.
     */
    @POST("vouchers/redeem")
    Call<ApiResponse> redeemVouchers(@Body JsonObject body);

    @POST("vouchers/transfer")
    Call<ApiResponse> transferVouchers(@Body JsonObject body);

    /**
     * Same path as createGroupPayVoucher; the two are told apart only by HTTP method.
     */
    @GET("grouppay")
    Call<ApiResponse> getGroupPayVouchers();

    @POST("grouppay")
    Call<ApiResponse> createGroupPayVoucher(@Body JsonObject body);

    /**
     * As with getVouchers, a null timestamp drops the query parameter.
     */
    @GET("activationcodes")
    Call<ActivateCodeResponse> getActivationCodes(@Query("timestamp") String timestamp);

    /**
     * Takes a typed request, unlike activateCode's JsonObject; both decode into
     * ActivateCodeResponse with its statusCode field.
     */
    @POST("activationcodes/validate")
    Call<ActivateCodeResponse> validateActivationCode(@Body ActivateCodeRequest request);

    @POST("activationcodes/activate")
    Call<ActivateCodeResponse> activateCode(@Body JsonObject body);

    /**
     * Both import code calls decode into OTPResponse.
     */
    @POST("vouchers/import/otp")
    Call<OTPResponse> sendImportOtp(@Body ResendOTPRequest request);

    @POST("vouchers/import/verify")
    Call<OTPResponse> verifyImportOtp(@Body VerificationRequest request);

    /**
     * The whole ledger comes in one answer, with no paging parameters.
     */
    @GET("transactions")
    Call<UserTransactionLedger> getTransactionHistory();
}
