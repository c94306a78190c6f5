/*
 * Shows three of the app's dialogs on a bare Robolectric activity, clicks their views by id and
 * records each callback as a string in the calls list. Comparing that list checks both which
 * callbacks ran and in what order. PromptDialog, NoAdsDialog and ReportDialog are each expected to
 * dismiss themselves after the click they report.
 */
package com.elsaro.musicalmemory.ui.dialogs;

import android.app.Activity;

import com.elsaro.musicalmemory.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    /**
     * A plain Activity is enough to own the dialogs' windows; JUnit makes a new test instance per
     * method, so each test gets its own activity and an empty calls list.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> calls = new ArrayList<>();

    /**
     * Idling before the click lets the just-shown dialog finish pending work. Idling after it runs
     * the callbacks and the dismissal the click posts, before any assert.
     */
    private void click(android.app.Dialog dialog, int id) {
        ShadowLooper.idleMainLooper();
        dialog.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void promptDialogReportsSureAndCancel() {
        PromptDialog.OnCallBack callBack = new PromptDialog.OnCallBack() {
            @Override
            public void onSure() {
                calls.add("sure");
            }

            @Override
            public void onCancel() {
                calls.add("cancel");
            }
        };
        // The text passed to the constructor should appear in tvDesc once the dialog is shown.
        PromptDialog dialog = new PromptDialog(activity, "Delete?", callBack);
        dialog.show();
        assertEquals("Delete?", dialog.tvDesc.getText().toString());
        click(dialog, R.id.rl_submit);
        assertFalse(dialog.isShowing());
        // A fresh dialog is built for the cancel path, so each instance sees exactly one click.
        dialog = new PromptDialog(activity, "Delete?", callBack);
        dialog.show();
        click(dialog, R.id.btn_close);
        assertFalse(dialog.isShowing());
        // The order proves that rl_submit led to onSure and btn_close led to onCancel.
        assertEquals(Arrays.asList("sure", "cancel"), calls);
    }

    @Test
    public void noAdsCloseReportsTheClose() {
        NoAdsDialog dialog = new NoAdsDialog(activity, new NoAdsDialog.OnCallBack() {
            @Override
            public void onRemoveAds() {
                calls.add("remove ads");
            }

            @Override
            public void onClose() {
                calls.add("close");
            }
        });
        dialog.show();
        click(dialog, R.id.tv_close);
        assertFalse(dialog.isShowing());
        // Only onClose should run; onRemoveAds must stay silent on tv_close.
        assertEquals(Arrays.asList("close"), calls);
    }

    @Test
    public void reportReasonsExcludeOneAnother() {
        ReportDialog dialog = new ReportDialog(activity);
        dialog.setListener(new ReportDialog.IReportListener() {
            @Override
            public void onReportListener(int reportType) {
                calls.add("report " + reportType);
            }
        });
        dialog.show();
        // The report button stays disabled until a reason is chosen.
        assertFalse(dialog.tvReport.isEnabled());
        click(dialog, R.id.ll_2);
        assertTrue(dialog.rdbt2.isChecked());
        // Choosing row 3 after row 2 should clear rdbt2 and leave rdbt1 clear, so at most one
        // reason is checked.
        click(dialog, R.id.ll_3);
        assertTrue(dialog.rdbt3.isChecked());
        assertFalse(dialog.rdbt2.isChecked());
        assertFalse(dialog.rdbt1.isChecked());
        assertTrue(dialog.tvReport.isEnabled());
        // The chosen row's number, 3, is what reaches onReportListener, and the send closes the
        // dialog.
        click(dialog, R.id.tv_report);
        assertEquals(Arrays.asList("report 3"), calls);
        assertFalse(dialog.isShowing());
    }
}
