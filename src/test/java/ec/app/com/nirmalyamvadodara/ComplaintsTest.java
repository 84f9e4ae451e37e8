/*
 * Drives the complaint list reached from Home and checks its rows, the detail screen opened by a
 * tap, the directions button and the photo screens. Each test starts from a new install, so the
 * list holds the same three open complaints in the service's order.
 */
package ec.app.com.nirmalyamvadodara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 5, my complaints, and job 6, a complaint's details and photos. */
@RunWith(RobolectricTestRunner.class)
public class ComplaintsTest {
    ListView list;

    @Before
    public void setUp() throws Exception {
        AppRun.newInstall();
        // setUp logs in and opens the list, so each test begins with the adapter already filled.
        list = AppRun.myComplaints();
    }

    @Test
    public void theListShowsTheUsersOpenComplaints() {
        // Rows keep the service's order, so the third open complaint sits at index 2.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("C1001", AppRun.rowText(list, 0, R.id.TextViewNumber));
        assertEquals("Suresh Mehta", AppRun.rowText(list, 0, R.id.TextViewName));
        assertEquals("9825012345", AppRun.rowText(list, 0, R.id.textViewContact));
        assertEquals("C1002", AppRun.rowText(list, 1, R.id.TextViewNumber));
        assertEquals("C1004", AppRun.rowText(list, 2, R.id.TextViewNumber));
    }

    @Test
    public void aTapShowsTheDetailsAndTheirPhotos() {
        AppRun.tap(list, 0);
        Activity details = AppRun.next(Details.class).get();
        assertEquals("C1001", AppRun.text(details, R.id.tvComplainNumber));
        assertEquals("10-12-2026", AppRun.text(details, R.id.tvComplaingeneratedDate));
        assertEquals("0265-2412345", AppRun.text(details, R.id.tvTelephoneNumber));
        assertEquals("કચરો", AppRun.text(details, R.id.tvCategoryNameG));
        // This panel is visible for a complaint opened from the user's own list. In the tracker
        // path it is hidden.
        assertTrue(AppRun.shown(details, R.id.layout_logout));

        AppRun.click(details, R.id.btnDir);
        Intent map = shadowOf(AppRun.app()).getNextStartedActivity();
        // The directions intent carries the complaint's coordinates and its number in the data
        // string.
        assertEquals("http://maps.google.com/maps?daddr=22.307199,73.181198 (C1001)", map.getDataString());

        AppRun.click(details, R.id.imageViewAttach);
        Activity images = AppRun.next(Images.class).get();
        // The first complaint has two photos, so two frames show and the third stays hidden.
        assertTrue(AppRun.shown(images, R.id.l1));
        assertTrue(AppRun.shown(images, R.id.l2));
        assertFalse(AppRun.shown(images, R.id.l3));
        AppRun.click(images, R.id.iv2);
        ImageView photo = AppRun.next(PhotoDisplayActivity.class).get().findViewById(R.id.im);
        // A width of 12 shows that the second photo's bitmap reached the full-screen view.
        assertEquals(12, ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void emptyFieldsAreHiddenAndNoPlaceGivesNoDirection() {
        AppRun.tap(list, 1);
        Activity details = AppRun.next(Details.class).get();
        assertEquals("Nita Parikh", AppRun.text(details, R.id.tvCitizenName));
        // The second complaint has no telephone number, so that row is hidden while the mobile row
        // still shows.
        assertFalse(AppRun.shown(details, R.id.lTelephoneNumber));
        assertTrue(AppRun.shown(details, R.id.lMobileNumber));

        AppRun.click(details, R.id.btnDir);
        // With no coordinates, the button only shows a toast and opens no map.
        assertEquals("No Direction given by Complaint generator ", AppRun.toast());
    }
}
