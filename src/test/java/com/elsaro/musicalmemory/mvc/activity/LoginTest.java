/*
 * Takes a new user through sign-up, starting from the Me tab and moving through each account
 * screen. It then signs out and logs in again through LoginTip1Dialog. Server answers arrive off
 * the main thread, so every wait polls: it idles the main looper, sleeps 5 ms and gives up after
 * 10 seconds. Success is judged by the IS_LOGIN flag in App.mACache. A failed login is judged by
 * the toast it shows.
 */
package com.elsaro.musicalmemory.mvc.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.elsaro.musicalmemory.R;
import com.elsaro.musicalmemory.base.App;
import com.elsaro.musicalmemory.mvc.viewdialog.LoginTip1Dialog;
import com.elsaro.musicalmemory.ui.activity.MainActivity;
import com.elsaro.musicalmemory.util.SPUtil;
import com.elsaro.musicalmemory.util.UIHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sign-up from the Me page, the email check, sign-out and logging in again against the stand-in's users. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        // The server is listening before any activity is built. stopServer runs after each test,
        // even a failing one, so the port is freed for the next test.
        server = StandInServer.start(StandInServer.DEFAULT_PORT);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Removes the next intent started from the given activity, checks that it targets the expected
     * class, and builds that screen fully. Each step of the sign-up flow passes the screen it
     * returns to the next call.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Runs work posted by the click before the next step. It does not wait for network
        // answers; the polling loops do that.
        ShadowLooper.idleMainLooper();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static boolean loggedIn() {
        // The default is false, so a missing key reads as signed out.
        return App.mACache.get("IS_LOGIN", false);
    }

    /** Taps log in on the password dialog and waits for the login state or a toast. */
    private static void logIn(LoginTip1Dialog dialog, String password) throws Exception {
        // Resetting the toast first stops a toast left by an earlier attempt from ending the wait
        // at once.
        ShadowToast.reset();
        ((EditText) dialog.findViewById(R.id.et_password)).setText(password);
        dialog.findViewById(R.id.tv_login).performClick();
        // Polls until the user is logged in, a toast appears or 10 s pass. It asserts nothing, so
        // each caller checks the outcome itself.
        long end = System.currentTimeMillis() + 10000;
        while (!loggedIn() && ShadowToast.getLatestToast() == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(5);
        }
    }

    @Test
    public void signUpFromTheMePageThenLogInAgainWithTheRightPasswordOnly() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.ll_me);
        click(main, R.id.tv_login);
        LoginActivity login = next(main, LoginActivity.class);
        click(login, R.id.tv_sign_up);
        SignUpActivity chooser = next(login, SignUpActivity.class);
        click(chooser, R.id.ll_sign_up_email);
        SignUpEmailActivity signUp = next(chooser, SignUpEmailActivity.class);

        type(signUp, R.id.et_account, "new.user@example");
        type(signUp, R.id.et_create_password, "secret12");
        type(signUp, R.id.et_confirm_password, "secret12");
        click(signUp, R.id.tv_sign_up);
        // An address with no dot after the @ fails the email check, and the error text appears in
        // the account field's error line instead of a request being sent.
        assertEquals(signUp.getString(R.string.tip_info_1),
                ((TextView) signUp.findViewById(R.id.tv_account_inputErrorState)).getText().toString());

        type(signUp, R.id.et_account, "new.user@example.com");
        click(signUp, R.id.tv_sign_up);
        // The login flag is set only once the sign-up answer has been handled, so the test polls
        // for it for up to 10 s.
        long end = System.currentTimeMillis() + 10000;
        while (!loggedIn() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(5);
        }
        assertTrue(loggedIn());
        // A non-empty LOGIN_TPID shows that an id was stored for the new account, and the app then
        // moves on to MainActivity.
        assertFalse(((String) SPUtil.getData(signUp, "LOGIN_TPID", "")).isEmpty());
        assertEquals(MainActivity.class.getName(), shadowOf(signUp).getNextStartedActivity().getComponent().getClassName());

        // Clears the stored id and signs out, so both logins below start signed out.
        SPUtil.saveData(signUp, "LOGIN_TPID", "");
        UIHelper.signOut();
        // The address that failed the check was never sent, so it has no account.
        LoginTip1Dialog dialog = new LoginTip1Dialog(signUp);
        dialog.setEmailAccount("new.user@example");
        dialog.show();
        logIn(dialog, "secret12");
        // The server's refusal reaches the user as this toast text.
        assertEquals("no account with this email", ShadowToast.getTextOfLatestToast());

        // LoginEmailActivity is opened directly, with the account passed in its extra, instead of
        // through the menus.
        Intent intent = new Intent(main, LoginEmailActivity.class).putExtra(LoginEmailActivity.EMAIL_ACCOUNT, "new.user@example.com");
        LoginEmailActivity email = Robolectric.buildActivity(LoginEmailActivity.class, intent).setup().get();
        type(email, R.id.et_password, "secret12");
        click(email, R.id.tv_login);
        // The screen's login button opens a LoginTip1Dialog, which is taken as the latest dialog.
        // The same dialog is then used for both attempts.
        dialog = (LoginTip1Dialog) ShadowDialog.getLatestDialog();
        logIn(dialog, "wrong99");
        assertEquals("wrong password", ShadowToast.getTextOfLatestToast());
        // A wrong password leaves the user signed out, and the right one then logs in from the
        // same dialog.
        assertFalse(loggedIn());
        logIn(dialog, "secret12");
        assertTrue(loggedIn());
    }
}
