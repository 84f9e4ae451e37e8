/*
 * Starts each test logged in on Home. It checks that a stored user is validated again at launch,
 * that logout works, and that the About screen opens and closes.
 */
package ec.app.com.nirmalyamvadodara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import ec.app.com.nirmalyamvadodara.database.NVDataStorage;

/** Job 4, Home, and job 12, About. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    Activity home;

    @Before
    public void setUp() throws Exception {
        AppRun.newInstall();
        home = AppRun.home("ravi", "ravi@123").get();
    }

    @Test
    public void aStoredUserThatNoLongerValidatesIsSentToLogin() {
        ContentValues changed = new ContentValues();
        changed.put("EmpPassword", "old-password");
        // Changing the stored password makes the launch-time check against the service fail.
        new NVDataStorage(AppRun.app()).updateCV("tblUser", changed, null, null);

        AppRun.launch();
        // Launch still reaches Home first, and Home then sends the user back to Login.
        AppRun.next(Home.class);
        AppRun.next(LoginActivity.class);
        assertEquals("You have to login again for security purpose", AppRun.toast());
    }

    @Test
    public void logoutAsksThenClearsTheUserAndOpensLogin() {
        AppRun.click(home, R.id.btnLogout);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Only the confirmation's positive button clears the user. settle lets that work finish
        // before the table is counted.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.settle();

        assertEquals(0, AppRun.count("SELECT * FROM tblUser"));
        assertTrue(home.isFinishing());
        AppRun.next(LoginActivity.class);
    }

    @Test
    public void theImageButtonOpensAbout() {
        AppRun.click(home, R.id.im);

        Activity about = AppRun.next(About.class).get();
        // Uses contains because the About text is longer than the line being checked.
        assertTrue(AppRun.text(about, R.id.textViewData).contains("VMC TOLL FREE 1800 233 0265"));
        AppRun.click(about, R.id.textViewBack);
        assertTrue(about.isFinishing());
    }
}
