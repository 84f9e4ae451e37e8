/*
 * Starts from a fresh install, where the launcher opens the licence screen, and checks both
 * answers.
 */
package ec.app.com.nirmalyamvadodara;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ec.app.com.nirmalyamvadodara.database.DBFunctions;
import ec.app.com.nirmalyamvadodara.database.NVDataStorage;

/** Job 2: the licence agreement on the first run. */
@RunWith(RobolectricTestRunner.class)
public class LicenseTest {
    Activity licence;

    @Before
    public void setUp() throws Exception {
        AppRun.newInstall();
        AppRun.launch();
        licence = AppRun.next(License.class).get();
    }

    @Test
    public void agreeRecordsTheAgreementAndOpensLogin() {
        AppRun.click(licence, R.id.btnAgree);

        AppRun.next(LoginActivity.class);
        // 1 is the default passed to getInt, so reading 2 proves that Agree wrote the key.
        assertEquals(2, AppRun.app().getSharedPreferences(GlobalVariables.licPref, Context.MODE_PRIVATE)
                .getInt(GlobalVariables.licenseKey, 1));
        // Agree also records the first-profile step and sets the stored database version.
        assertEquals(1, AppRun.count("SELECT * FROM tblProcessStatus WHERE Processname = 'FirstProfileCreation'"));
        assertEquals("2.0", DBFunctions.getdbVersion_String_Only(new NVDataStorage(AppRun.app())));
    }

    @Test
    public void doNotProceedAsksToUninstallTheApp() {
        AppRun.click(licence, R.id.btnDoNotProceed);

        Intent uninstall = shadowOf(licence).getNextStartedActivity();
        // Do-not-proceed asks the system to delete a package, and the intent's data names the
        // app's own package.
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:ec.app.com.nirmalyamvadodara", uninstall.getDataString());
    }
}
