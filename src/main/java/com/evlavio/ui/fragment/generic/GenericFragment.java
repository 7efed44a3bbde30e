/*
 * Shows a server support page in a WebView built in code. The address is formed from the API base
 * URL, "support/" and the query argument. When a title argument is given, the host INavigator sets
 * it as the screen title.
 */
package com.evlavio.ui.fragment.generic;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evlavio.R;
import com.evlavio.ui.activity.INavigator;
import com.evlavio.ui.fragment.base.BaseFragment;

/**
 * A support page of the server ("support/" + query under the API base URL), under its title when
 * one is given.
 */
public class GenericFragment extends BaseFragment {

    public static final String TAG = GenericFragment.class.getSimpleName();

    private INavigator mListener;

    public static GenericFragment newInstance(String query) {
        return newInstance(query, null);
    }

    public static GenericFragment newInstance(String query, String title) {
        GenericFragment fragment = new GenericFragment();
        Bundle args = new Bundle();
        args.putString("query", query);
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement INavigator, which initializeFragment uses for the title.
        mListener = (INavigator) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = new WebView(getContext());
        // Setting a WebViewClient keeps links opening inside this WebView instead of handing them
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        // For a query of "faq" the page loaded is the base URL string followed by "support/faq";
        // the parts are joined without any added separator.
        webView.loadUrl(getString(R.string.api_base_url) + "support/" + getArguments().getString("query"));
        return webView;
    }

    @Override
    protected void initializeFragment(Bundle savedInstanceState) {
        if (getArguments().getString("title") != null) {
            mListener.setScreenTitle(getArguments().getString("title"));
        }
    }
}
