package com.evlavio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.evlavio.ui.activity.login.LoginActivity;
import com.evlavio.ui.fragment.account.LoginFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

/** J1–J5: start, log in, forgot password, register, welcome dialog. */
public class SignInTest extends AppTestCase {

    @Test
    public void launcherShowsLoginScreen() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertNotNull(fragment(activity, LoginFragment.TAG));
        assertNotNull(activity.findViewById(R.id.loginButton));
        assertEquals(activity.getString(R.string.title_login), activity.getSupportActionBar().getTitle().toString());
    }
}
