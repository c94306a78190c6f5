/*
 * Checks the permission helpers with the storage pair. PermissionsUtil starts PermissionActivity
 * when the permissions are missing, and that activity asks the system and hands the answer to a
 * listener before finishing; with the permissions already granted the listener is answered without
 * it. PermissionSDUtils asks the given activity with the caller's request code, and
 * BaseInitialActivity reports success only when every permission is granted. PermissionUtils
 * answers at once when the permissions are already held. Each callback appends to a shared list so
 * the order of answers can be checked.
 */
package com.elsaro.musicalmemory.util;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;

import com.elsaro.musicalmemory.mvc.activity.BaseInitialActivity;
import com.elsaro.musicalmemory.mvc.utils.grantor.PermissionActivity;
import com.elsaro.musicalmemory.mvc.utils.grantor.PermissionListener;
import com.elsaro.musicalmemory.mvc.utils.grantor.PermissionsUtil;
import com.elsaro.musicalmemory.permission.OnPerssiomison;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PermissionHelpersTest {
    private static final String[] STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * In call order, what each callback reported; JUnit makes a new instance per test, so it
     * starts empty.
     */
    private final List<String> answers = new ArrayList<>();

    private final PermissionListener listener = new PermissionListener() {
        @Override
        public void permissionGranted(@NonNull String[] permission) {
            answers.add("granted");
        }

        @Override
        public void permissionDenied(@NonNull String[] permission) {
            answers.add("denied");
        }
    };

    /** Requests through PermissionsUtil without the permissions and answers with result. */
    private void requestAndAnswer(int result) {
        // The app holds no storage permissions at this point, so a PermissionActivity start is
        // recorded instead of a direct answer.
        PermissionsUtil.requestPermission(app, listener, STORAGE, false, null);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(PermissionActivity.class.getName(), started.getComponent().getClassName());
        PermissionActivity activity = Robolectric.buildActivity(PermissionActivity.class, started).setup().get();
        assertArrayEquals(STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        // Request code 64 is the one the activity answers; the same result is given for both
        // permissions.
        activity.onRequestPermissionsResult(64, STORAGE, new int[]{result, result});
        assertTrue(activity.isFinishing());
    }

    @Test
    public void grantorAnswerReachesTheListener() {
        requestAndAnswer(PackageManager.PERMISSION_DENIED);
        requestAndAnswer(PackageManager.PERMISSION_GRANTED);
        shadowOf(app).grantPermissions(STORAGE);
        // With both permissions already granted, the listener hears "granted" without any activity
        // result being fed.
        PermissionsUtil.requestPermission(app, listener, STORAGE, false, null);
        assertEquals(Arrays.asList("denied", "granted", "granted"), answers);
    }

    @Test
    public void storageRequestGrantsAtOnceOrAsksTheActivity() {
        BaseInitialActivity activity = Robolectric.buildActivity(BaseInitialActivity.class).setup().get();
        activity.setOnPerssiomison(new OnPerssiomison() {
            @Override
            public void onSucceed(int requestCode) {
                answers.add("succeed " + requestCode);
            }
        });
        // Asks the activity with request code 2 and waits; nothing is reported until a result
        // comes back.
        PermissionSDUtils.requestPermission(activity, 2, new PermissionSDUtils.PermissionGrant() {
            @Override
            public void onPermissionGranted(int requestCode) {
                answers.add("sd " + requestCode);
            }
        });
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(2, request.requestCode);
        assertArrayEquals(STORAGE, request.requestedPermissions);
        assertTrue(answers.isEmpty());
        // One denied permission out of two is not enough for a success report.
        activity.onRequestPermissionsResult(2, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertTrue(answers.isEmpty());
        activity.onRequestPermissionsResult(2, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // The success goes to the activity's OnPerssiomison callback; the grant callback passed to
        // PermissionSDUtils is never called.
        assertEquals(Arrays.asList("succeed 2"), answers);
        answers.clear();

        shadowOf(app).grantPermissions(STORAGE);
        // With the permissions already granted, the grant callback runs at once with the same
        // request code.
        PermissionUtils.requestPermission(activity, 2, new PermissionUtils.PermissionGrant() {
            @Override
            public void onPermissionGranted(int requestCode) {
                answers.add("granted " + requestCode);
            }
        });
        assertTrue(PermissionUtils.checkPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE));
        assertEquals(Arrays.asList("granted 2"), answers);
    }
}
