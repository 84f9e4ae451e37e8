package ec.app.com.nirmalyamvadodara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 8: transfer a complaint to another employee. */
@RunWith(RobolectricTestRunner.class)
public class TransferTest {
    Activity transfer;

    @Before
    public void setUp() throws Exception {
        AppRun.newInstall();
        Activity home = AppRun.home("ravi", "ravi@123").get();
        AppRun.click(home, R.id.textView_Feedback);
        ListView list = AppRun.next(FeedList.class).get().findViewById(R.id.listViewComp);
        AppRun.tap(list, 2);
        Activity details = AppRun.next(Details.class).get();
        AppRun.click(details, R.id.btnTransfer);
        assertTrue(details.isFinishing());
        transfer = AppRun.next(Transfer.class).get();
    }

    private Spinner pick(int id, int position) {
        Spinner spinner = transfer.findViewById(id);
        spinner.setSelection(position);
        AppRun.settle();
        return spinner;
    }

    @Test
    public void allFourChoicesAndACommentMoveTheComplaint() {
        assertEquals("C1004", AppRun.text(transfer, R.id.textViewComplainNo));
        assertEquals("Solid Waste Management", pick(R.id.spinner_Dept, 1).getSelectedItem());
        assertEquals("2", pick(R.id.spinner_ward, 2).getSelectedItem());
        Spinner electionWards = transfer.findViewById(R.id.spinner_eleward);
        assertEquals(2, electionWards.getCount());
        assertEquals("21", pick(R.id.spinner_eleward, 1).getSelectedItem());
        Spinner employees = transfer.findViewById(R.id.spinner_employee);
        assertEquals(2, employees.getCount());
        assertEquals("Amit Joshi", pick(R.id.spinner_employee, 1).getSelectedItem());

        AppRun.click(transfer, R.id.btnComplete);
        assertEquals("Please select the require fields", AppRun.toast());
        assertFalse(transfer.isFinishing());

        AppRun.type(transfer, R.id.textViewStaffComm, "Ward 2 sanitation");
        AppRun.click(transfer, R.id.btnComplete);
        assertEquals("Complain Transfer Successfully", AppRun.toast());
        assertTrue(transfer.isFinishing());
        assertEquals(2, GlobalVariables.feedsDataCollection.size());
        assertEquals("E103", AppRun.service.complaint("C1004").get("EmpCode"));
        assertEquals("1", AppRun.service.complaint("C1004").get("DeptID"));
    }

    @Test
    public void aMissingChoiceIsRefused() {
        pick(R.id.spinner_Dept, 1);
        pick(R.id.spinner_ward, 2);
        AppRun.type(transfer, R.id.textViewStaffComm, "Ward 2 sanitation");
        AppRun.click(transfer, R.id.btnComplete);

        assertEquals("Please select the require fields", AppRun.toast());
        assertEquals("E100", AppRun.service.complaint("C1004").get("EmpCode"));
    }
}
