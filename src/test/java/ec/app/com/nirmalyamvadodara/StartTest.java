/*
 * Each test starts from AppRun.newInstall(), stores rows in the app's local database through
 * NVDataStorage where it needs them, launches the launcher activity with AppRun.launch() and names
 * the activity it expects next with AppRun.next. The three cases are a new install, an agreed
 * licence with a stored user, and a stored older database version.
 */
package ec.app.com.nirmalyamvadodara;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.ContentValues;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ec.app.com.nirmalyamvadodara.database.DBFunctions;
import ec.app.com.nirmalyamvadodara.database.NVDataStorage;

/** Job 1: the splash hands on to the licence, to Login, or to Home with the stored user. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() throws Exception {
        // Runs before each test, so every test begins from the state newInstall sets up rather
        // than from rows an earlier test stored.
        AppRun.newInstall();
    }

    @Test
    public void aNewInstallShowsTheSplashThenTheLicence() {
        Activity splash = AppRun.launch().get();
        assertEquals(SplashScreenActivity.class, splash.getClass());
        assertEquals("Complaints", AppRun.text(splash, R.id.a1));
        AppRun.next(License.class);
    }

    @Test
    public void withTheLicenceAgreedAndAStoredUserItOpensHome() {
        // The licence is agreed and the user row stored before launch. The EmpCode and UserID put
        // here, E100 and 11, are the values asserted in GlobalVariables once Home opens.
        AppRun.agreeLicence();
        ContentValues user = new ContentValues();
        user.put("Username", "1");
        user.put("Password", "1");
        user.put("EmpUserName", "ravi");
        user.put("EmpPassword", "ravi@123");
        user.put("UserID", "11");
        user.put("EmpCode", "E100");
        new NVDataStorage(AppRun.app()).insertData("tblUser", user);

        AppRun.launch();
        AppRun.next(Home.class);
        assertEquals("E100", GlobalVariables.curentEmpCode);
        assertEquals("11", GlobalVariables.currentUserID);
    }

    @Test
    public void anOlderDatabaseIsUpgradedAtTheStart() {
        // Only a version row of 1.0 is stored before launch. After start-up the stored version
        // reads 2.0, and the count of COMP_ISCOMPLETE values in tblComplain is 0, as asserted
        // below.
        ContentValues version = new ContentValues();
        version.put("VersionNo", "1.0");
        new NVDataStorage(AppRun.app()).insertData("tblVersion", version);

        AppRun.launch();
        AppRun.next(License.class);
        assertEquals(0, AppRun.count("SELECT " + NVDataStorage.COMP_ISCOMPLETE + " FROM tblComplain"));
        assertEquals("2.0", DBFunctions.getdbVersion_String_Only(new NVDataStorage(AppRun.app())));
    }
}
