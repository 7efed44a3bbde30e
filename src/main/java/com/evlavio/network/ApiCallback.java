package com.evlavio.network;

import androidx.fragment.app.Fragment;

import com.evlavio.ui.fragment.base.BaseView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Hides the loader and hands a server answer to onSuccess; a failed call or an empty answer goes to the view's error
 * dialog.
 */
public abstract class ApiCallback<T> implements Callback<T> {

    static final String CONNECTION_ERROR = "Unable to connect server, please try again after some time.";

    private final BaseView view;

    protected ApiCallback(BaseView view) {
        this.view = view;
    }

    protected abstract void onSuccess(T body);

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        view.hideLoader();
        if (view instanceof Fragment && ((Fragment) view).getView() == null) {
            // The screen was left before the answer came: nothing to show it on.
            return;
        }
        if (response.isSuccessful() && response.body() != null) {
            onSuccess(response.body());
        } else {
            view.showError(CONNECTION_ERROR);
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        view.showError(CONNECTION_ERROR);
    }
}
