package com.evlavio.ui.fragment.base;

import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.evlavio.R;
import com.evlavio.ui.activity.dashboard.MainActivity;
import com.evlavio.ui.activity.login.LoginActivity;
import com.evlavio.ui.dialog.InfoDialogFragment;
import com.evlavio.ui.util.Country;
import com.evlavio.ui.util.SharedPreferenceUtil;
import com.squareup.picasso.Picasso;

import javax.inject.Inject;

/**
 * Base for the app's fragments. It sends loader calls to the host activity, shows errors as
 * dialogs and fills bottom menus.
 */
public abstract class BaseFragment extends Fragment implements BaseView {

    @Inject
    protected Picasso picasso;
    @Inject
    protected SharedPreferenceUtil sharedPreferenceUtil;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Only LoginActivity and MainActivity hosts get a loader. Any other host, or a detached
     * fragment, does nothing.
     */
    public void showLoader() {
        if (getActivity() instanceof LoginActivity) {
            ((LoginActivity) getActivity()).showLoader();
        } else if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).showLoader();
        }
    }

    public void hideLoader() {
        if (getActivity() instanceof LoginActivity) {
            ((LoginActivity) getActivity()).hideLoader();
        } else if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).hideLoader();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Subclasses do their setup in initializeFragment, which runs once the host activity has
        // been created.
        initializeFragment(savedInstanceState);
    }

    protected abstract void initializeFragment(Bundle savedInstanceState);

    @Override
    public void showError(String error) {
        hideLoader();
        InfoDialogFragment infoDialogFragment;
        // Under the VIETNAM condition, "Unknown error occurred" (in any case) is replaced with a
        // localized message. error must not be null on this path.
        if ("philippines".equalsIgnoreCase(Country.VIETNAM.getName())){
            if (error.equalsIgnoreCase("Unknown error occurred")){
                infoDialogFragment =
                        InfoDialogFragment.newInstance("", getString(R.string.vn_error_message),"OK");
            }else {
                infoDialogFragment =
                        InfoDialogFragment.newInstance("", error, "OK");
            }
        }else {
            infoDialogFragment =
                    InfoDialogFragment.newInstance("", error, "OK");
        }

        // The dialog is built even when detached, but it is only shown while an activity is
        // attached.
        if (getActivity() != null) {
            getActivity().getSupportFragmentManager();

            infoDialogFragment.show(getActivity().getSupportFragmentManager(), InfoDialogFragment.TAG);
        }
    }

    public void showNetworkNotAvailable(String messageString) {
        InfoDialogFragment newFragment =
                InfoDialogFragment.newInstance(
                        "",
                        messageString,
                        getContext().getString(R.string.ok));
        // This dialog goes on the child fragment manager, unlike showError. getContext() must not
        // be null here.
        newFragment.show(getChildFragmentManager(), InfoDialogFragment.TAG);
    }

    public void setBottomMenu(LinearLayout bottomLayout, int[] titles, TypedArray icons) {
        boolean isVisible = !"philippines".equalsIgnoreCase(Country.VIETNAM.getName());

        // i walks every child, but j counts only LinearLayout children, so other views do not use
        // up a title or icon. titles needs at least one entry per LinearLayout child. Each item
        // needs an ImageView at index 0 and a TextView at index 1.
        for (int i = 0, j = 0; i < bottomLayout.getChildCount(); i++) {
            LinearLayout item;
            View imageView;
            if (bottomLayout.getChildAt(i) instanceof LinearLayout) {
                item = (LinearLayout) bottomLayout.getChildAt(i);
                imageView = item.getChildAt(0);
                if ("philippines".equalsIgnoreCase(Country.PHILIPPINES.getName())) {
                    adjustTextColor(item);
                }
                // An icon is shown only when isVisible is true and its array entry resolves to a
                // non-zero resource. Otherwise the image is hidden.
                if (isVisible && icons.getResourceId(j, 0) != 0) {
                    ((ImageView) imageView).setImageResource(icons.getResourceId(j, 0));
                    imageView.setVisibility(View.VISIBLE);
                } else {
                    imageView.setVisibility(View.GONE);
                }
                Log.d("showIcon", isVisible + " - imageRes" + icons.getResourceId(j, 0));
                TextView textView = (TextView) item.getChildAt(1);
                textView.setText(getString(titles[j]));
                j++;
            }
        }
    }

    private void adjustTextColor(LinearLayout item) {
        TextView textView = (TextView) item.getChildAt(1);
        // API 23 and above resolve the colour against the activity theme. Older versions use the
        // overload that takes no theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            textView.setTextColor(getResources().getColor(R.color.grey_600, getActivity().getTheme()));
        } else {
            textView.setTextColor(getResources().getColor(R.color.grey_600));
        }
    }


    /**
     * An interface for managing fragments on an activity container.
     */
    public interface FragmentLoader {

        /**
         * Creates the backing fragment manager if needed
         *
         * @param activity the FragmentActivity
         * @param containerId the container id for this manager
         */
        void createFragmentLoader(FragmentActivity activity, int containerId);

        /**
         * Get the current showing fragment
         *
         * @return the current BaseFragment
         */
        BaseFragment getCurrentFragment();

        /**
         * Gets the fragment by tag
         *
         * @param tag the tag to filter on
         * @return returns the BaseFragment
         */
        BaseFragment getFragmentByName(String tag);


        /**
         * Replace the details container with a new active object fragment
         *
         * @param newFragment  the new fragment to add
         * @param tag          the tag associated with the fragment
         * @param addToBackstack whether or not to add it to the backstack
         */
        void loadFragment(BaseFragment newFragment, String tag, boolean addToBackstack);

        /**
         * Pop the back stack
         */
        void popLastFragment();

        /**
         * Pop all the fragments
         */
        void popAllFragments();

        /**
         * Pop up to but not including the fragment with the tag name
         *
         * @param fragmentTag the name of the current fragment
         */
        void popUpToThisFragmentFromBackStack(String fragmentTag);
    }



}
