/*
 * Walks to the completion screen for the first open complaint. It checks that a blank remark is
 * refused and that a full completion works, reading the result back from the service.
 */
package ec.app.com.nirmalyamvadodara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.provider.MediaStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.HashMap;

import ec.app.com.nirmalyamvadodara.WebServices.WebServices;

/** Job 7: complete a complaint with a remark, a photo and the device's place. */
@RunWith(RobolectricTestRunner.class)
public class CompleteTest {
    ActivityController<Activity> details;
    Activity complete;

    @Before
    public void setUp() throws Exception {
        AppRun.newInstall();
        AppRun.tap(AppRun.myComplaints(), 0);
        details = AppRun.next(Details.class);
        AppRun.click(details.get(), R.id.btnComplete);
        // Details is paused before the next screen opens, so that resuming it later runs its check
        // of GlobalVariables.isComplete.
        details.pause();
        complete = AppRun.next(CompleteComplaints.class).get();
    }

    @Test
    public void aBlankRemarkIsRefused() {
        // Two spaces trim to nothing, so the task never starts and the service keeps the complaint
        // pending.
        AppRun.type(complete, R.id.textViewStaffComm, "  ");
        AppRun.click(complete, R.id.btnComplete);

        assertEquals("Please select the require fields", AppRun.toast());
        assertEquals("Pending", AppRun.service.complaint("C1001").get("Status"));
    }

    @Test
    public void aRemarkWithPhotoAndPlaceCompletesTheComplaint() {
        assertEquals("C1001", AppRun.text(complete, R.id.textViewComplainNo));
        AppRun.click(complete, R.id.imageViewAttach);
        Intent camera = shadowOf(complete).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // A 4 by 3 bitmap in the "data" extra imitates the thumbnail the camera returns.
        Intent shot = new Intent().putExtra("data", Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888));
        shadowOf(complete).receiveResult(camera, Activity.RESULT_OK, shot);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(22.31);
        fix.setLongitude(73.18);
        // The fix is simulated before Submit because the activity reads the last known location
        // only when the task starts.
        shadowOf((LocationManager) complete.getSystemService(Context.LOCATION_SERVICE))
                .simulateLocation(fix);

        AppRun.type(complete, R.id.textViewStaffComm, "Garbage lifted");
        AppRun.click(complete, R.id.btnComplete);

        assertEquals("Successfully Completed -C1001", AppRun.toast());
        assertTrue(complete.isFinishing());
        // Three rows minus the completed one leaves two in the shared list.
        assertEquals(2, GlobalVariables.feedsDataCollection.size());
        // Resuming Details lets it see isComplete and finish.
        details.resume();
        assertTrue(details.get().isFinishing());

        HashMap<String, String> done = AppRun.service.complaint("C1001");
        assertEquals("Completed", done.get("Status"));
        assertEquals("Garbage lifted", done.get("StaffRemark"));
        assertEquals("22.31", done.get("CompletedLatitude"));
        assertEquals("73.18", done.get("CompletedLongitude"));
        // Only non-emptiness is checked, since the exact Base64 text depends on the JPEG encoder.
        assertFalse(done.get("CompletedImgData").isEmpty());
        // A fresh list call confirms that the service itself dropped the complaint, not just the
        // app's copy.
        List<HashMap<String, String>> open = WebServices.ComplaintsList();
        assertEquals(2, open.size());
        assertFalse(open.toString().contains("C1001"));
    }
}
