package com.evlavio.ui.fragment.base;

/**
 * What every screen offers its presenter.
 */
public interface BaseView {
    void showError(String error);

    void hideLoader();
}
