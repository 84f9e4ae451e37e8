/*
 * Opens Login with the licence already agreed. It checks a good login, a wrong password, and the
 * guards that stop a login before any request is sent.
 */
package ec.app.com.nirmalyamvadodara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 3: log in against the service. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    Activity login;

    @Before
    public void setUp() throws Exception {
        AppRun.newInstall();
        AppRun.agreeLicence();
        AppRun.launch();
        login = AppRun.next(LoginActivity.class).get();
    }

    @Test
    public void goodCredentialsStoreTheUserAndOpenHome() {
        AppRun.type(login, R.id.editUserName, "ravi");
        AppRun.type(login, R.id.editPassword, "ravi@123");
        AppRun.click(login, R.id.btnLogin);

        AppRun.next(Home.class);
        // The stored row carries the code and id from the service's answer, not only the typed
        // name.
        assertEquals(1, AppRun.count("SELECT * FROM tblUser WHERE EmpUserName = 'ravi' AND EmpCode = 'E100' AND UserID = '11'"));
    }

    @Test
    public void aWrongPasswordIsRefused() {
        AppRun.type(login, R.id.editUserName, "ravi");
        AppRun.type(login, R.id.editPassword, "wrong");
        AppRun.click(login, R.id.btnLogin);

        assertEquals("Username / Password Incorrect", AppRun.toast());
        // A refused login opens no screen and stores no user.
        assertNull(shadowOf(AppRun.app()).getNextStartedActivity());
        assertEquals(0, AppRun.count("SELECT * FROM tblUser"));
    }

    @Test
    public void anEmptyFieldOrNoNetworkStopsTheLogin() {
        // The guards run in order: user name, then password, then network. Each step fills the
        // earlier field before the next one is tested.
        AppRun.type(login, R.id.editPassword, "ravi@123");
        AppRun.click(login, R.id.btnLogin);
        assertEquals("Please enter username.", AppRun.toast());

        AppRun.type(login, R.id.editUserName, "ravi");
        AppRun.type(login, R.id.editPassword, "");
        AppRun.click(login, R.id.btnLogin);
        assertEquals("Please enter password.", AppRun.toast());

        AppRun.type(login, R.id.editPassword, "ravi@123");
        // Removing the active network makes the connectivity check fail while both fields are
        // filled.
        shadowOf((ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        AppRun.click(login, R.id.btnLogin);
        assertEquals("No Internet Connection", AppRun.toast());
        assertNull(shadowOf(AppRun.app()).getNextStartedActivity());
    }
}
