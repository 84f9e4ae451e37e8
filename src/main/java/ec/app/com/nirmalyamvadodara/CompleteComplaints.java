/*
 * Takes a staff remark, an optional camera thumbnail and the last known location, and sends them
 * on a background task. When the answer is "1", the complaint's row is dropped from the shared
 * feed list. Submit checks the remark first, then the network, and only then starts the task.
 * onPreExecute reads the remark and the location on the main thread, so doInBackground only sends
 * fields that are already set. strImage stays empty and both coordinates stay "0" unless a camera
 * result or a location fix fills them in.
 */
package ec.app.com.nirmalyamvadodara;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import ec.app.com.nirmalyamvadodara.WebServices.WebServices;

import java.io.ByteArrayOutputStream;

/**
 * Completes the complaint opened in Details: a remark, an optional camera photo and the device's
 * last known location go to ComplaintsCompleteWithImage_xml. On Result "1" the complaint leaves
 * the feed list and GlobalVariables.isComplete makes Details close when it comes back.
 */
public class CompleteComplaints extends Activity {
    /**
     * Request code that onActivityResult matches, so only the camera's answer can set the photo.
     */
    private static final int CAMERA_REQUEST = 1;
    TextView tvBack, textViewComplainNo;
    EditText etStaffRemark;
    ImageView ivPhoto;
    Button btnSubmit;
    ProgressDialog Dialog;
    /**
     * With no photo and no fix, the server gets an empty image and coordinates of "0", since these
     * are the starting values.
     */
    String ComplainID, strStaffRemark, strImage = "", strLatitude = "0", strLongitude = "0";
    /**
     * Index of this complaint in GlobalVariables.feedsDataCollection, removed on success. It only
     * points at the right row while that list is unchanged since this screen opened.
     */
    int currentPosition;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.complete_complaints);
        Intent in = getIntent();
        // The extras bundle is read without a null check, so the launching intent must carry one
        // holding ComplainID. getInt gives 0 if currentPosition is absent.
        ComplainID = in.getExtras().getString("ComplainID");
        currentPosition = in.getExtras().getInt("currentPosition");

        tvBack = (TextView) findViewById(R.id.textViewBack);
        textViewComplainNo = (TextView) findViewById(R.id.textViewComplainNo);
        etStaffRemark = (EditText) findViewById(R.id.textViewStaffComm);
        ivPhoto = (ImageView) findViewById(R.id.imageViewAttach);
        btnSubmit = (Button) findViewById(R.id.btnComplete);
        // The number comes from the shared GlobalVariables.ComplainNumber, not the intent. The
        // same value is sent to the service and shown in the success toast.
        textViewComplainNo.setText(GlobalVariables.ComplainNumber + "");

        ivPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starting for a result routes the shot back through onActivityResult with
                // CAMERA_REQUEST.
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), CAMERA_REQUEST);
            }
        });

        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A remark of only spaces trims to length 0 and is refused before the network is
                // checked. For example, "  " gives the required-fields toast and no request is
                // sent.
                if (etStaffRemark.getText().toString().trim().length() > 0) {
                    if (GlobalVariables.isNetworkConnection(CompleteComplaints.this)) {
                        // Runs on the thread pool rather than the default serial executor, so this
                        // task does not queue behind the app's other AsyncTasks.
                        new AsyncComplete().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    } else {
                        Toast.makeText(CompleteComplaints.this, "No Internet Connection", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(CompleteComplaints.this, "Please select the require fields", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The camera hands back a thumbnail in the "data" extra; it is sent as Base64 text.
        if (requestCode == CAMERA_REQUEST && resultCode == RESULT_OK && data != null && data.getExtras() != null) {
            Bitmap photo = (Bitmap) data.getExtras().get("data");
            if (photo != null) {
                ivPhoto.setImageBitmap(photo);
                // Taking another photo overwrites strImage, so only the last shot is sent.
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                // JPEG at quality 90. Base64.DEFAULT wraps the text with line breaks, and these
                // are sent as part of the string.
                photo.compress(Bitmap.CompressFormat.JPEG, 90, stream);
                strImage = Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT);
            }
        }
    }

    /**
     * The last fix of GPS, else of the network provider; both stay "0" when there is none.
     */
    private void readLastLocation() {
        try {
            LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
            // GPS is tried first. Only a null from it falls through to the network provider.
            Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (location == null) {
                location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
            if (location != null) {
                // The coordinates are kept as decimal strings. For example, a fix at 22.31, 73.18
                // gives "22.31" and "73.18".
                strLatitude = "" + location.getLatitude();
                strLongitude = "" + location.getLongitude();
            }
        } catch (Exception e) {
            // If the location call throws, for example for a missing permission, the error is
            // logged and the coordinates keep whatever values they had before.
            Log.e("--catch location--", "" + e.toString());
        }
    }

    public class AsyncComplete extends AsyncTask<Void, Integer, String> {
        /**
         * The service answer is kept here instead of being returned from doInBackground. It stays
         * null when the call throws.
         */
        String res = null;

        @Override
        protected void onPreExecute() {
            try {
                // Views are read here on the main thread, before doInBackground runs on the worker
                // thread.
                strStaffRemark = etStaffRemark.getText().toString().trim();
                // The location is read again on every submit, so a retry after a failure sends a
                // newer fix if there is one.
                readLastLocation();
                // A new dialog is made for each run. onPostExecute hides this same instance
                // through the shared Dialog field.
                Dialog = new ProgressDialog(CompleteComplaints.this, R.style.ProgressHUD);
                GlobalVariables.ProgressDialogStatic(CompleteComplaints.this, Dialog, true, "Please Wait...");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                // If this call throws, res stays null, and onPostExecute treats that as a failure.
                res = WebServices.ComplaintsComplete(GlobalVariables.currentUserID, ComplainID, GlobalVariables.ComplainNumber,
                        strStaffRemark, strLongitude, strLatitude, strImage);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The returned value is not used; onPostExecute reads res instead.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                // The dialog is hidden before the answer is checked, so it goes away on both
                // success and failure.
                GlobalVariables.ProgressDialogStatic(CompleteComplaints.this, Dialog, false, "Please Wait...");
                // Only the exact text "1" counts as success. Any other answer, including null,
                // leaves the list and the screen in place so the user can retry.
                if (res != null && res.equals("1")) {
                    // remove(int) drops by index. For example, with three rows and currentPosition
                    // 0, two rows remain.
                    GlobalVariables.feedsDataCollection.remove(currentPosition);
                    // Set before finish so the flag is already true when the screen underneath
                    // resumes.
                    GlobalVariables.isComplete = true;
                    Toast.makeText(CompleteComplaints.this, "Successfully Completed -" + GlobalVariables.ComplainNumber, Toast.LENGTH_LONG).show();
                    CompleteComplaints.this.finish();
                } else {
                    Toast.makeText(CompleteComplaints.this, "Not Completed - Try again", Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
