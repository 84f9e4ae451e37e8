/*
 * Checks the three reports reached from Home: the daily summary, the category tracker with its
 * ward drill-down, and the team report. The default time zone is changed for each test and
 * restored afterwards, because the dates in the rows depend on it.
 */
package ec.app.com.nirmalyamvadodara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.HashMap;
import java.util.TimeZone;

/** Job 9, the daily summary, job 10, the category tracker, and job 11, the team report. */
@RunWith(RobolectricTestRunner.class)
public class ReportsTest {
    /**
     * Saved before setUp changes the default, so tearDown can put it back for later tests in the
     * same JVM.
     */
    final TimeZone zone = TimeZone.getDefault();
    Activity home;

    @Before
    public void setUp() throws Exception {
        // The city's staff read the service's +0530 dates in India's time.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        AppRun.newInstall();
        home = AppRun.home("ravi", "ravi@123").get();
    }

    @After
    public void tearDown() {
        // Restores the zone even when a test fails, since tearDown runs after every test.
        TimeZone.setDefault(zone);
    }

    @Test
    public void theSummaryCountsEachDaysComplaints() {
        AppRun.click(home, R.id.textView_summary);
        ListView days = AppRun.next(Summary.class).get().findViewById(R.id.listViewComp);

        // Days run newest first, so the last of the three rows is the oldest day.
        assertEquals(3, days.getAdapter().getCount());
        assertEquals("12-12-2026", AppRun.rowText(days, 0, R.id.TextViewDate));
        assertEquals("10-12-2026", AppRun.rowText(days, 2, R.id.TextViewDate));
        // The oldest day has two open complaints and none closed, so its total is two.
        assertEquals("Open : 2", AppRun.rowText(days, 2, R.id.TextViewOpen));
        assertEquals("Close : 0", AppRun.rowText(days, 2, R.id.textViewClosed));
        assertEquals("Total : 2", AppRun.rowText(days, 2, R.id.TextViewTotal));
        assertEquals("Close : 1", AppRun.rowText(days, 1, R.id.textViewClosed));
    }

    @Test
    public void theTrackerCountsWardsAndListsAWardsComplaints() {
        AppRun.click(home, R.id.textView_category);
        Activity category = AppRun.next(SummaryCategory.class).get();
        // Submitting before choosing a category, a subcategory and a from-date is refused with the
        // required-fields toast.
        AppRun.click(category, R.id.btnComplete);
        assertEquals("Please select the require fields", AppRun.toast());

        // pick settles after each selection, so the subcategory list has loaded before it is
        // picked.
        assertEquals("Garbage", AppRun.pick(category, R.id.spinner_category, 1).getSelectedItem());
        assertEquals("Garbage not collected", AppRun.pick(category, R.id.spinner_subcategory, 1).getSelectedItem());
        AppRun.click(category, R.id.etFromDate);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at 0, so 11 is December. The field then shows the date as
        // yyyy-MM-dd.
        picker.updateDate(2026, 11, 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.settle();
        assertEquals("2026-12-01", AppRun.text(category, R.id.etFromDate));
        AppRun.click(category, R.id.btnComplete);

        Activity tracker = AppRun.next(Tracker.class).get();
        assertEquals("Garbage", AppRun.text(tracker, R.id.textView_Cat));
        ListView wards = tracker.findViewById(R.id.listViewComp);
        // Each ward row gives the ward number, its open count and its closed count.
        assertEquals(2, wards.getAdapter().getCount());
        assertEquals("1", AppRun.rowText(wards, 0, R.id.TextViewDate));
        assertEquals("2", AppRun.rowText(wards, 0, R.id.TextViewOpen));
        assertEquals("1", AppRun.rowText(wards, 1, R.id.textViewClosed));

        // The second ward's row leads to its single completed complaint.
        AppRun.tap(wards, 1);
        ListView complaints = AppRun.next(OpenCloseFeedList.class).get().findViewById(R.id.listViewOpen);
        assertEquals(1, complaints.getAdapter().getCount());
        TextView status = AppRun.row(complaints, 0).findViewById(R.id.textViewStatus);
        assertEquals("Completed", status.getText().toString());
        // A completed row's status text is coloured dark green.
        assertEquals(Color.parseColor("#145A32"), status.getCurrentTextColor());

        AppRun.tap(complaints, 0);
        Activity details = AppRun.next(Details.class).get();
        assertEquals("C1003", AppRun.text(details, R.id.tvComplainNumber));
        // Opened from the tracker, Details hides the panel that the user's own list shows.
        assertFalse(AppRun.shown(details, R.id.layout_logout));
    }

    @Test
    public void theCategoryScreenMadeAgainAfterASubcategoryLoadStillListsTheCategories() {
        AppRun.click(home, R.id.textView_category);
        ActivityController<Activity> screen = AppRun.next(SummaryCategory.class);
        AppRun.pick(screen.get(), R.id.spinner_category, 1);

        // recreate rebuilds the activity after a subcategory load. The category spinner must still
        // hold its items afterwards.
        screen.recreate();
        AppRun.settle();
        Spinner categories = screen.get().findViewById(R.id.spinner_category);
        assertEquals("Garbage", categories.getItemAtPosition(1));
    }

    @Test
    public void aReusedComplaintRowShowsNoFieldOfTheRowBefore() {
        HashMap<String, String> first = new HashMap<>();
        first.put("ComplainNumber", "C1001");
        first.put("MobileNumber", "9825012345");
        HashMap<String, String> second = new HashMap<>();
        second.put("ComplainNumber", "C1005");
        second.put("MobileNumber", "anyType{}");
        // The adapter is built directly with two rows. The second row's mobile value is
        // "anyType{}".
        BinderDataGridOpen rows = new BinderDataGridOpen(home, Arrays.asList(first, second));

        View row = rows.getView(0, null, null);
        // The first row's view is passed back as convertView, so the reused view must show the
        // second row's values. The contact is blanked instead of keeping the first row's number.
        rows.getView(1, row, null);
        assertEquals("C1005", ((TextView) row.findViewById(R.id.TextViewNumber)).getText().toString());
        assertEquals("", ((TextView) row.findViewById(R.id.textViewContact)).getText().toString());
    }

    @Test
    public void theTeamReportListsMembersAndTheirComplaints() {
        AppRun.click(home, R.id.textView_team);
        ListView team = AppRun.next(TeamReport.class).get().findViewById(R.id.listViewCompTeam);

        assertEquals(3, team.getAdapter().getCount());
        assertEquals("MEENA SHAH", AppRun.rowText(team, 0, R.id.txtName));
        // The count column shows each member's number of complaints.
        assertEquals("1", AppRun.rowText(team, 0, R.id.txtCount));
        assertEquals("AMIT JOSHI", AppRun.rowText(team, 2, R.id.txtName));

        AppRun.tap(team, 0);
        ListView complaints = AppRun.next(FeedList.class).get().findViewById(R.id.listViewComp);
        assertEquals(1, complaints.getAdapter().getCount());
        assertEquals("C1005", AppRun.rowText(complaints, 0, R.id.TextViewNumber));
        // Before the empty answer, the app still points at the local test service.
        assertTrue(GlobalVariables.HOST_NAME.startsWith("http://127.0.0.1:"));

        // Amit has no complaints: the empty answer moves the app to its fallback host.
        AppRun.tap(team, 2);
        assertTrue(GlobalVariables.HOST_NAME.startsWith("https://"));
    }
}
