/*
 * Shows tracker rows for a chosen category and date range; tapping a row fetches that ward's
 * detail records and opens the open/close feed list. The header texts come from the intent extras
 * Category, SubCategory, FDate and TDate, while the rows come from a global collection set before
 * this screen starts. AsyncWardDetail clears a global detail collection, calls the ward service,
 * and opens the next screen only when the status is 1 and that collection has been refilled.
 */
package ec.app.com.nirmalyamvadodara;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import ec.app.com.nirmalyamvadodara.WebServices.WebServices;

import java.util.HashMap;

public class Tracker extends Activity {
	TextView tvCat, tvSubCat, tvDate, tvBack;
	String Category, SubCategory, FDate, TDate, CategoryID, SubCategoryID,
			WardNumber, FromDate, ToDate;

	BinderTrackerDataGrid bindingTrackerDataGrid;
	ListView list_grid;
	ProgressDialog Dialog;
	private int currentPosition;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		try {
			setContentView(R.layout.track_report);

			tvCat = (TextView) findViewById(R.id.textView_Cat);
			tvSubCat = (TextView) findViewById(R.id.textView_subcat);
			tvDate = (TextView) findViewById(R.id.textView_date);
			tvBack = (TextView) findViewById(R.id.textViewBack);
			tvBack.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					finish();

				}
			});

			Intent in = getIntent();
			// getExtras() returns null when the intent carries no extras, so a screen started
			// without them throws here, and the catch leaves the header texts unset.
			Category = in.getExtras().getString("Category");
			SubCategory = in.getExtras().getString("SubCategory");
			FDate = in.getExtras().getString("FDate");
			TDate = in.getExtras().getString("TDate");

			tvCat.setText(Category);
			tvSubCat.setText(SubCategory);
			tvDate.setText(FDate + "  To  " + TDate);

		} catch (Exception e) {
			Log.e("--catch Aircraft view main--", "" + e.toString());
		}

	}

	@Override
	protected void onResume() {
		// Rebinding on each resume shows the rows currently held in the global collection.
		DisplayList();
		super.onResume();
	}

	private void DisplayList() {
		try {

			bindingTrackerDataGrid = new BinderTrackerDataGrid(Tracker.this,
					GlobalVariables.TrackerDataCollection);
			list_grid = (ListView) findViewById(R.id.listViewComp);
			list_grid.setAdapter(bindingTrackerDataGrid);

			list_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					{
						currentPosition = position;
						// All five query values come from the clicked row, not from this screen's
						// extras, so each row can carry its own category, ward and dates.
						CategoryID = GlobalVariables.TrackerDataCollection
								.get(position).get("CategoryID");
						SubCategoryID = GlobalVariables.TrackerDataCollection
								.get(position).get("SubCategoryID");
						WardNumber = GlobalVariables.TrackerDataCollection
								.get(position).get("WARD");
						FromDate = GlobalVariables.TrackerDataCollection.get(
								position).get("FromDate");
						ToDate = GlobalVariables.TrackerDataCollection.get(
								position).get("ToDate");

						if (GlobalVariables.isNetworkConnection(Tracker.this)) {
							new AsyncWardDetail()
									.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
						} else {
							Toast.makeText(Tracker.this,
									"No Internet Connection", Toast.LENGTH_LONG)
									.show();
						}

					}

				}
			});

		} catch (Exception ex) {
			Log.e("Catch Error-home", "Loading exception" + ex);
		}
	}

	public class AsyncWardDetail extends AsyncTask<Void, Integer, String> {
		int trackerByWardStatus;
		HashMap<String, String> cv;

		@Override
		protected void onPreExecute() {
			Dialog = new ProgressDialog(Tracker.this, R.style.ProgressHUD);
			GlobalVariables.ProgressDialogStatic(Tracker.this, Dialog, true,
					"Please Wait...");

		}

		@Override
		protected String doInBackground(Void... arg0) {
			// Clearing this before the call means the check in onPostExecute passes only if this
			// request filled the collection, not if rows were left from an earlier one.
			GlobalVariables.TrackerDetailDataCollectionOpen = null;

			trackerByWardStatus = WebServices.TrackerByWard(CategoryID,
					SubCategoryID, WardNumber, FromDate, ToDate);

			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			GlobalVariables.ProgressDialogStatic(Tracker.this, Dialog, false,
					"Please Wait...");

			// A status other than 1, or a null or empty collection, shows the no-data message.
			if (trackerByWardStatus == 1
					&& GlobalVariables.TrackerDetailDataCollectionOpen != null
					&& GlobalVariables.TrackerDetailDataCollectionOpen.size() > 0) {
				Intent in = new Intent(Tracker.this, OpenCloseFeedList.class);

				startActivity(in);

			} else {
				Toast.makeText(Tracker.this, "No data found",
						Toast.LENGTH_LONG).show();

			}

			// This runs after both branches, once the decision to open the next screen has been
			// made.
			GlobalVariables.dumpDataBase();
		}

	}

}
