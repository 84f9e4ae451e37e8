package ec.app.com.nirmalyamvadodara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 8: transfer a complaint to another employee. */
@RunWith(RobolectricTestRunner.class)
public class TransferTest {
    /**
     * The Transfer activity opened in setUp; every test works on this one instance.
     */
    Activity transfer;

    @Before
    public void setUp() throws Exception {
        AppRun.newInstall();
        // Position 2 of the My Complaints list; its complaint number is C1004, as the first test
        // checks on the Transfer screen.
        AppRun.tap(AppRun.myComplaints(), 2);
        Activity details = AppRun.next(Details.class).get();
        AppRun.click(details, R.id.btnTransfer);
        // Details closes itself when Transfer is pressed, before Transfer is taken as the next
        // activity.
        assertTrue(details.isFinishing());
        transfer = AppRun.next(Transfer.class).get();
    }

    @Test
    public void allFourChoicesAndACommentMoveTheComplaint() {
        assertEquals("C1004", AppRun.text(transfer, R.id.textViewComplainNo));
        // AppRun.pick returns the spinner, so its selected text can be checked. The election-ward
        // and employee lists depend on the department and ward chosen before them.
        assertEquals("Solid Waste Management", AppRun.pick(transfer, R.id.spinner_Dept, 1).getSelectedItem());
        assertEquals("2", AppRun.pick(transfer, R.id.spinner_ward, 2).getSelectedItem());
        Spinner electionWards = transfer.findViewById(R.id.spinner_eleward);
        // Ward 2 gives two entries here, and the one at position 1 is picked.
        assertEquals(2, electionWards.getCount());
        assertEquals("21", AppRun.pick(transfer, R.id.spinner_eleward, 1).getSelectedItem());
        Spinner employees = transfer.findViewById(R.id.spinner_employee);
        assertEquals(2, employees.getCount());
        assertEquals("Amit Joshi", AppRun.pick(transfer, R.id.spinner_employee, 1).getSelectedItem());

        // With every spinner set but no staff comment, the transfer is refused and the screen
        // stays open.
        AppRun.click(transfer, R.id.btnComplete);
        assertEquals("Please select the require fields", AppRun.toast());
        assertFalse(transfer.isFinishing());

        AppRun.type(transfer, R.id.textViewStaffComm, "Ward 2 sanitation");
        AppRun.click(transfer, R.id.btnComplete);
        assertEquals("Complain Transfer Successfully", AppRun.toast());
        assertTrue(transfer.isFinishing());
        // After the transfer, feedsDataCollection holds 2 entries, and the service's record for
        // C1004 shows E103 in department 1.
        assertEquals(2, GlobalVariables.feedsDataCollection.size());
        assertEquals("E103", AppRun.service.complaint("C1004").get("EmpCode"));
        assertEquals("1", AppRun.service.complaint("C1004").get("DeptID"));
    }

    @Test
    public void aMissingChoiceIsRefused() {
        // Only the department and ward are chosen, so the election-ward and employee spinners stay
        // unset and the service keeps C1004 under E100.
        AppRun.pick(transfer, R.id.spinner_Dept, 1);
        AppRun.pick(transfer, R.id.spinner_ward, 2);
        AppRun.type(transfer, R.id.textViewStaffComm, "Ward 2 sanitation");
        AppRun.click(transfer, R.id.btnComplete);

        assertEquals("Please select the require fields", AppRun.toast());
        assertEquals("E100", AppRun.service.complaint("C1004").get("EmpCode"));
    }

    @Test
    public void aWardWithNoElectionWardsOrStaffDropsTheEarlierChoices() {
        AppRun.pick(transfer, R.id.spinner_Dept, 1);
        AppRun.pick(transfer, R.id.spinner_ward, 2);
        AppRun.pick(transfer, R.id.spinner_eleward, 1);
        AppRun.pick(transfer, R.id.spinner_employee, 1);
        AppRun.type(transfer, R.id.textViewStaffComm, "Ward 4 sanitation");
        // Switching to ward 4 after a full set of choices shows No data found and leaves the form
        // refused.
        assertEquals("4", AppRun.pick(transfer, R.id.spinner_ward, 4).getSelectedItem());
        assertEquals("No data found", AppRun.toast());
        AppRun.click(transfer, R.id.btnComplete);
        assertEquals("Please select the require fields", AppRun.toast());

        AppRun.pick(transfer, R.id.spinner_ward, 2);
        AppRun.pick(transfer, R.id.spinner_eleward, 1);
        AppRun.pick(transfer, R.id.spinner_employee, 1);
        // Ward 3 offers election ward 31 but, judging by the toast, no staff, so the earlier
        // employee choice is dropped again and the transfer is refused.
        AppRun.pick(transfer, R.id.spinner_ward, 3);
        assertEquals("31", AppRun.pick(transfer, R.id.spinner_eleward, 1).getSelectedItem());
        assertEquals("No data found", AppRun.toast());
        AppRun.click(transfer, R.id.btnComplete);
        assertEquals("Please select the require fields", AppRun.toast());
        // After both refused attempts, the service's record still has C1004 under E100.
        assertEquals("E100", AppRun.service.complaint("C1004").get("EmpCode"));
    }
}
