/*
 * Turns a page number from the intent into a screen. Five pages are fragments placed in a shared
 * container layout, and FAQ is a bare text view. Feedback, policy and favourites hand off to a
 * dialog, another screen or another activity, and this activity closes either at once or when its
 * dialog is dismissed.
 */
package com.elsaro.musicalmemory.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.elsaro.musicalmemory.R;
import com.elsaro.musicalmemory.ui.dialogs.BackFeedbackDialog;
import com.elsaro.musicalmemory.ui.fragment.AboutFragment;
import com.elsaro.musicalmemory.ui.fragment.PlayListFavoriteFragment;
import com.elsaro.musicalmemory.ui.fragment.ProfileFragment;
import com.elsaro.musicalmemory.ui.fragment.TagFragment;
import com.elsaro.musicalmemory.ui.fragment.ProhubListFragment;
import com.elsaro.musicalmemory.util.UIHelper;

/**
 * Opens the page named by the int extra "BUNDLE_KEY_PAGE" (a SimpleBackPage value), with the
 * Bundle extra "BUNDLE_KEY_ARGS" as the page's arguments.
 */
public class SimplePageActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra reads as 0, which no page has, so the activity closes.
        SimpleBackPage page = SimpleBackPage.getPageByValue(getIntent().getIntExtra("BUNDLE_KEY_PAGE", 0));
        Bundle args = getIntent().getBundleExtra("BUNDLE_KEY_ARGS");
        if (page == null) {
            finish();
            return;
        }
        switch (page) {
            case ABOUT:
            case PLAYLIST:
            case PROFILE:
            case TAG:
            case PROHUB:
                setContentView(R.layout.activity_simple_page);
                // After the activity is created again, the fragment manager restores the fragment
                // it already holds; adding another here would stack a second copy.
                if (savedInstanceState == null) {
                    // PLAYLIST is the only listed page that reaches the last branch, so it gets
                    // PlayListFavoriteFragment.
                    Fragment fragment = page == SimpleBackPage.ABOUT ? new AboutFragment()
                            : page == SimpleBackPage.PROFILE ? new ProfileFragment()
                            : page == SimpleBackPage.TAG ? new TagFragment()
                            : page == SimpleBackPage.PROHUB ? new ProhubListFragment() : new PlayListFavoriteFragment();
                    fragment.setArguments(args);
                    getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
                }
                break;
            case FAQ:
                TextView faq = new TextView(this);
                faq.setPadding(40, 40, 40, 40);
                faq.setText(R.string.faq_text);
                setContentView(faq);
                break;
            // No content view is set; the activity only hosts the dialog and ends when the dialog
            // is dismissed.
            case FEEDBACK:
                BackFeedbackDialog dialog = new BackFeedbackDialog(this);
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        finish();
                    }
                });
                dialog.show();
                break;
            case POLICY:
                UIHelper.gotoPolicy(this);
                finish();
                break;
            // Only FAVORITE reaches this branch. KEY_type is put after the copied arguments, so it
            // is 1 even if the arguments held another value, while KEY_PLAY_LIST and any other
            // arguments pass through unchanged.
            default:
                // FAVORITE hands its song list to the favourite screen.
                Intent intent = new Intent(this, PlayListFavoriteActivity.class);
                if (args != null) {
                    intent.putExtras(args);
                }
                intent.putExtra("KEY_type", 1);
                startActivity(intent);
                finish();
                break;
        }
    }
}
