/*
 * Exercises MainActivity's account and sharing entry points under Robolectric, with a local server
 * started on its default port before each test and stopped after. The click helper clicks a
 * main-activity view, idles the main looper and returns the next started activity intent. Tests
 * cover the login-then-profile path switched by a cached IS_LOGIN flag, the e-mail text of the
 * share dialog, the refused invite code and the rating dialog's store link.
 */
package com.elsaro.musicalmemory.ui;

import android.content.Intent;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.elsaro.musicalmemory.R;
import com.elsaro.musicalmemory.base.App;
import com.elsaro.musicalmemory.mvc.activity.LoginActivity;
import com.elsaro.musicalmemory.ui.activity.MainActivity;
import com.elsaro.musicalmemory.ui.activity.SimplePageActivity;
import com.elsaro.musicalmemory.ui.dialogs.FullScreenShareDialog;
import com.elsaro.musicalmemory.ui.dialogs.InviteActiveDialog;
import com.elsaro.musicalmemory.ui.dialogs.ProfileNickNameDialog;
import com.elsaro.musicalmemory.ui.dialogs.RateStarDialog;
import com.elsaro.musicalmemory.util.ShareUtils;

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

/** The profile page, sharing the app, the invite code and the rating prompt. */
@RunWith(RobolectricTestRunner.class)
public class AccountSharingTest {
    private StandInServer server;
    private MainActivity main;

    @Before
    public void start() throws Exception {
        server = StandInServer.start(StandInServer.DEFAULT_PORT);
        // setup runs create, start and resume, so the activity's views can be clicked right away.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private Intent click(int id) {
        main.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
        // getNextStartedActivity consumes the recorded intent and gives null when nothing was
        // started.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void meOpensLoginThenTheProfileWhoseNicknameChangesAndIsKept() {
        // Without IS_LOGIN cached, tapping Me opens LoginActivity; after storing true, the same
        // tap opens the profile page.
        assertEquals(LoginActivity.class.getName(), click(R.id.iv_mine).getComponent().getClassName());
        App.mACache.put("IS_LOGIN", true);
        Intent intent = click(R.id.iv_mine);
        SimplePageActivity page = Robolectric.buildActivity(SimplePageActivity.class, intent).setup().get();
        page.findViewById(R.id.ly_set_nickname).performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.ed_name)).setText("Ann");
        // Called directly: a click that dismisses its dialog leaves Butter Knife's debounce off.
        ((ProfileNickNameDialog) dialog).onYes();
        // Rebuilding the page from the same intent shows the nickname was stored, not just set on
        // the old view.
        page = Robolectric.buildActivity(SimplePageActivity.class, intent).setup().get();
        assertEquals("Ann", ((TextView) page.findViewById(R.id.tv_nickname)).getText().toString());
    }

    @Test
    public void shareTheAppEmailsTheBackendsText() throws Exception {
        click(R.id.iv_share);
        android.app.Dialog dialog = null;
        // Picks the share dialog from every shown dialog by type; if several match, the last one
        // wins.
        for (android.app.Dialog shown : ShadowDialog.getShownDialogs()) {
            dialog = shown instanceof FullScreenShareDialog ? shown : dialog;
        }
        String text = "";
        long end = System.currentTimeMillis() + 10000;
        // Retries e-mail sharing every 20 ms for up to 10 seconds until the text holds the share
        // path, since that text comes from the backend. Each try also checks that the chooser
        // wraps an ACTION_SENDTO intent.
        while (!text.contains("/api/share/app") && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            dialog.findViewById(R.id.ll_email).performClick();
            ShadowLooper.idleMainLooper();
            Intent send = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SENDTO, send.getAction());
            text = send.getStringExtra(Intent.EXTRA_TEXT);
        }
        // The text must be more than the bare path, with over 20 characters beyond its length, and
        // it is shown as the failure message.
        assertTrue(text, text.contains("/api/share/app") && text.length() > "/api/share/app".length() + 20);
    }

    @Test
    public void inviteCodeIsRefusedWithoutVipAndFiveStarsOpenTheStore() throws Exception {
        InviteActiveDialog invite = new InviteActiveDialog(main, null);
        invite.show();
        ((EditText) invite.findViewById(R.id.edt_code)).setText("FREE");
        invite.findViewById(R.id.tv_verify).performClick();
        long end = System.currentTimeMillis() + 10000;
        // Verifying answers with a toast, so the main looper is polled for up to 10 seconds until
        // one appears.
        while (ShadowToast.getLatestToast() == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(5);
        }
        assertEquals("This invite code is not valid.", ShadowToast.getTextOfLatestToast());
        // The refused code must leave the user without VIP.
        assertFalse(ShareUtils.isVIP());

        RateStarDialog rate = new RateStarDialog(main);
        rate.show();
        ((RatingBar) rate.findViewById(R.id.rating_bar)).setRating(5);
        rate.findViewById(R.id.btn_rate).performClick();
        ShadowLooper.idleMainLooper();
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().startsWith("https://play.google.com/store/apps/details?id="));
    }
}
