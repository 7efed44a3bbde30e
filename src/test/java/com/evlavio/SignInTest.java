/*
 * Tests the login screen and what follows from it. This covers signing in with e-mail or mobile,
 * forgotten and expired passwords, the code check for unverified accounts, registration with its
 * form errors, and the welcome dialog after registering. logIn builds a fresh LoginActivity and
 * submits the two fields without waiting. shown, message and text then wait for a fragment's view
 * and read its texts. register chains the form, the logged code and the OTP screen to return the
 * intent LoginActivity started. Stored state is checked through the sdxo_prefs preferences.
 */
package com.evlavio;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.evlavio.ui.activity.dashboard.MainActivity;
import com.evlavio.ui.activity.login.LoginActivity;
import com.evlavio.ui.dialog.*;
import com.evlavio.ui.fragment.account.*;
import com.evlavio.ui.fragment.main.MainFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Start, log in, forgot password, register, welcome dialog. */
public class SignInTest extends AppTestCase {

    @Test
    public void launcherShowsLoginScreen() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertNotNull(fragment(activity, LoginFragment.TAG));
        assertNotNull(activity.findViewById(R.id.loginButton));
        assertEquals(activity.getString(R.string.title_login), activity.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void logInWithEmailOrMobile() throws Exception {
        MainActivity main = signIn("juan@example.com", "secret1");
        assertNotNull(fragment(main, MainFragment.TAG));
        // After sign-in the preferences hold the consumer JSON and an auth token, user_id is 1,
        // and no stored value equals the password.
        assertTrue(prefs().getString("consumer", "").contains("Juan Dela Cruz") && prefs().contains("auth_token"));
        assertEquals(1, prefs().getLong("user_id", 0));
        assertFalse(prefs().getAll().containsValue("secret1"));
        main.performLogout();
        // After logout the same account signs in with its mobile number.
        assertNotNull(fragment(signIn("09171234567", "secret1"), MainFragment.TAG));
    }

    @Test
    public void forgotPassword() throws Exception {
        LoginActivity login = logIn("", "");
        // The forgot-password dialogs live in LoginFragment's child fragment manager, so they are
        // looked up there.
        FragmentManager fm = ((Fragment) fragment(login, LoginFragment.TAG)).getChildFragmentManager();
        // The first, malformed address is refused with a toast. The second, valid one reaches the
        // Mail Sent dialog and leaves a reset entry in the server log.
        for (String user : new String[]{"maria@", "maria@example.com"}) {
            click(login.findViewById(R.id.container), R.id.loginForgotPasswordTextView);
            View dialog = shown(fm, EditableDialogFragment.TAG);
            type(dialog, R.id.dialogEditText, user);
            click(dialog, R.id.dialogActionButton);
        }
        assertEquals("Please enter valid email address", ShadowToast.getTextOfLatestToast());
        assertEquals("Mail Sent", text(shown(fm, InfoDialogFragment.TAG), R.id.dialogTitle));
        assertTrue(server.log().toString().contains("password reset for maria@example.com"));
    }

    @Test
    public void registerWithCode() throws Exception {
        Intent intent = register("nina@example.com");
        // MainActivity is started with is_from_register and the full name, the name the welcome
        // dialog later greets.
        assertTrue(intent.getBooleanExtra("is_from_register", false));
        assertEquals("Nina Cruz", intent.getStringExtra("user_full_name"));
        assertTrue(prefs().getString("consumer", "").contains("nina@example.com"));
        assertFalse(prefs().getAll().containsValue("secret9"));
    }

    @Test
    public void welcomeDialogAfterRegister() throws Exception {
        Intent intent = register("nina@example.com");
        MainActivity main = open(intent);
        View welcome = shown(main, WelcomeDialogFragment.TAG);
        // Title and action button text are joined so that both are checked at once. The action
        // then opens the account screen and closes the dialog.
        assertEquals("Welcome, Nina Cruz! mobile setup", text(welcome, R.id.dialogTitle) + " " + text(welcome, R.id.dialogActionButton));
        click(welcome, R.id.dialogActionButton);
        assertNotNull(fragment(main, MyAccountFragment.TAG));
        assertNull(fragment(main, WelcomeDialogFragment.TAG));
        // Opening MainActivity again with the same intent shows the welcome dialog once more, and
        // this time it is closed with skip.
        main = open(intent);
        click(shown(main, WelcomeDialogFragment.TAG), R.id.skipButton);
        assertNull(fragment(main, WelcomeDialogFragment.TAG));
    }

    @Test
    public void emptyFieldsAndWrongPassword() throws Exception {
        LoginActivity login = logIn("", "");
        View root = login.findViewById(R.id.container);
        // Both fields report their validation messages, and the loader stays GONE.
        assertEquals(login.getString(R.string.username_validation_message) + login.getString(R.string.password_validation_message),
                error(root, R.id.loginUserNameEditText) + error(root, R.id.loginPasswordEditText));
        assertEquals(View.GONE, login.findViewById(R.id.loader).getVisibility());
        // A wrong password keeps LoginActivity open and leaves the preferences empty.
        login = logIn("juan@example.com", "wrong1");
        waitUntil(() -> "Invalid user name or password".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertTrue(prefs().getAll().isEmpty());
    }

    @Test
    public void expiredPasswordIsChanged() throws Exception {
        LoginActivity login = logIn("pedro@example.com", "secret3");
        // An expired password opens the editable dialog for a new one, and once it is changed,
        // signing in with it must succeed.
        View dialog = shown(login, EditableDialogFragment.TAG);
        assertEquals("Your password has expired", ShadowToast.getTextOfLatestToast());
        type(dialog, R.id.dialogEditText, "newpass1");
        click(dialog, R.id.dialogActionButton);
        waitUntil(() -> login.getString(R.string.password_changed_message).equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(signIn("pedro@example.com", "newpass1"));
    }

    @Test
    public void unverifiedAccountAndWrongCode() throws Exception {
        LoginActivity login = logIn("ana@example.com", "secret4");
        shown(login, OtpFragment.TAG);
        String code = lastCode("ana@example.com");
        // wrong gives a code certain to differ from the logged one, and the right code then
        // finishes LoginActivity.
        enterCode(login, wrong(code));
        assertEquals("Invalid code", message(login));
        enterCode(login, code);
        waitUntil(login::isFinishing);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void registerFormErrorAndDuplicate() throws Exception {
        LoginActivity login = logIn("", "");
        View root = login.findViewById(R.id.container);
        click(root, R.id.loginRegisterTextView);
        click(root, R.id.registerButton);
        assertEquals(login.getString(R.string.enter_name_validation_message), error(root, R.id.registerNameEditText));
        click(root, R.id.male);
        // Picking male paints its button colorAccent and female grey_400. color reads drawn
        // pixels, which is why this test runs in native graphics mode.
        assertEquals(login.getColor(R.color.colorAccent), color(root.findViewById(R.id.male)));
        assertEquals(login.getColor(R.color.grey_400), color(root.findViewById(R.id.female)));
        fillRegisterForm(root, "juan@example.com");
        assertEquals("An account with this user name already exists", message(login));
        click(shown(login, InfoDialogFragment.TAG), R.id.dialogActionButton);
        // fillRegisterForm already ticked the terms box, so this click unticks it and the next
        // submit is refused on the terms.
        click(root, R.id.registerTnCheckbox);
        click(root, R.id.registerButton);
        assertEquals("Accept the terms and conditions to register", message(login));
    }

    /** Registers Nina Cruz from the launcher with the logged code; returns MainActivity's intent. */
    private Intent register(String username) throws Exception {
        // Empty fields only serve to get a launched LoginActivity whose register link can then be
        // followed.
        LoginActivity login = logIn("", "");
        click(login.findViewById(R.id.container), R.id.loginRegisterTextView);
        fillRegisterForm(login.findViewById(R.id.container), username);
        shown(login, OtpFragment.TAG);
        enterCode(login, lastCode(username));
        waitUntil(login::isFinishing);
        // Returns the next activity intent LoginActivity started, which carries the registration
        // extras.
        return shadowOf(login).getNextStartedActivity();
    }

    private void fillRegisterForm(View root, String username) {
        type(root, R.id.registerNameEditText, "Nina Cruz");
        click(root, R.id.registerBirthdateEditText);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so 4 is May and the birthdate becomes 1 May 1990.
        picker.updateDate(1990, 4, 1);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        click(root, R.id.registerGenderEditText);
        // The gender controls sit in the latest dialog, and its root view is used so both the
        // radio button and the action button are found.
        View gender = ShadowDialog.getLatestDialog().findViewById(R.id.genderGroup).getRootView();
        click(gender, R.id.genderFemale);
        click(gender, R.id.dialogActionButton);
        // The city field opens an AlertDialog list, and its first entry is chosen.
        click(root, R.id.registerCityEditText);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        type(root, R.id.registerUsernameEditText, username);
        type(root, R.id.registerPasswordEditText, "secret9");
        type(root, R.id.registerConfirmPasswordEditText, "secret9");
        // The terms box is ticked last so the submit below sends a complete form.
        click(root, R.id.registerTnCheckbox);
        click(root, R.id.registerButton);
    }

    static void enterCode(FragmentActivity activity, String code) throws Exception {
        View otp = shown(activity, OtpFragment.TAG);
        type(otp, R.id.formInput1, code);
        click(otp, R.id.formAction);
    }

    /**
     * Each call builds a new LoginActivity and returns right after the click, so callers wait for
     * any result themselves.
     */
    private static LoginActivity logIn(String username, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View root = login.findViewById(R.id.container);
        type(root, R.id.loginUserNameEditText, username);
        type(root, R.id.loginPasswordEditText, password);
        click(root, R.id.loginButton);
        return login;
    }

    /** The view of the fragment under that tag, once it shows. */
    static View shown(FragmentManager fm, String tag) throws InterruptedException {
        // Waits for the view as well, since a dialog or fragment may be attached before its view
        // is created.
        waitUntil(() -> fm.findFragmentByTag(tag) != null && fm.findFragmentByTag(tag).getView() != null);
        return fm.findFragmentByTag(tag).getView();
    }

    static View shown(FragmentActivity activity, String tag) throws InterruptedException {
        return shown(activity.getSupportFragmentManager(), tag);
    }

    /** The message of the info dialog the activity shows. */
    static String message(FragmentActivity activity) throws InterruptedException {
        return text(shown(activity, InfoDialogFragment.TAG), R.id.dialogSubTitle);
    }

    /** The colour drawn at the view's left edge, halfway down. */
    static int color(View view) {
        // The bitmap matches the view's laid-out size, and a zero width or height would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // x = 2 samples just inside the left edge at half height, for example row 24 for a
        // 48-pixel-tall view.
        return bitmap.getPixel(2, view.getHeight() / 2);
    }

    static String wrong(String code) {
        // Always differs from code: 000000 maps to 111111, and anything else maps to 000000.
        return code.equals("000000") ? "111111" : "000000";
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("sdxo_prefs", Context.MODE_PRIVATE);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String error(View root, int id) {
        // String.valueOf turns a missing error into "null", so concatenating two fields' errors
        // never throws.
        return String.valueOf(((EditText) root.findViewById(id)).getError());
    }
}
