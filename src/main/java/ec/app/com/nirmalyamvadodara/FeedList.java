/*
 * Shows the complaint list held in GlobalVariables.feedsDataCollection and opens details for a
 * tapped row. When the "from" extra is "feed", onCreate fetches the list in the background;
 * onResume rebuilds the adapter from the shared list each time the screen appears. A tap records
 * the row's position, ID, number and contact in fields, which AsyncDetail then uses to fetch full
 * details. The detailed map replaces that row and is passed to Details. A failed or empty list
 * fetch switches the host and retries once.
 */
package ec.app.com.nirmalyamvadodara;

import android.app.Activity;
import android.app.NotificationManager;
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
import java.util.List;

public class FeedList extends Activity
{
  public int currentPosition;
  String complainNumber = null;
  String contact = null;
  String complainID = null;
  ProgressDialog Dialog;
BinderDataGrid bindingDataGrid;
	TextView tvBack;
	ListView list_grid;
	/**
	 * Counts list retries: 0 means no retry yet, 1 means the single retry is used up.
	 */
	int tempCount = 0;
	List<HashMap<String, String>> aircraftDataCollection1;
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		try
		{
			setContentView(R.layout.feedback_list);
			try {
				NotificationManager nMgr = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
				// Clears all of this app's notifications when the list opens.
				nMgr.cancelAll();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// If the "from" extra is missing this throws, the catch below logs it, and the screen
			// shows whatever the shared list already holds.
			if (this.getIntent().getStringExtra("from").equalsIgnoreCase("feed")){
				new AsyncFeedback().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			}


		}
		catch (Exception e)
		{
			 Log.e("--catch Aircraft view main--", ""+e.toString());
		
		}
		// Sits outside the try, so it runs even when setup failed.
		GlobalVariables.arr.clear();
	}
	@Override
	protected void onResume() {
		try {
			// Rebuilt on every resume so that rows removed or replaced by other screens show up
			// when the user comes back.
			DisplayList();
			tvBack = (TextView) findViewById(R.id.textViewBack);
			tvBack.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			super.onResume();
		}catch (Exception e){
			e.printStackTrace();
		}

	}
	private void DisplayList(){
		try{
			bindingDataGrid = new BinderDataGrid(FeedList.this, GlobalVariables.feedsDataCollection);
			list_grid = (ListView)findViewById(R.id.listViewComp);
			list_grid.setAdapter(bindingDataGrid);

			list_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
										int position, long id) {
					try{
						// These fields carry the tapped row to AsyncDetail, which reads them on
						// its background thread.
						currentPosition = position;
						complainID = GlobalVariables.feedsDataCollection.get(position).get("ComplainID");
						complainNumber = GlobalVariables.feedsDataCollection.get(position).get("ComplainNumber");
						contact = GlobalVariables.feedsDataCollection.get(position).get("Contact");
						if(GlobalVariables.isNetworkConnection(FeedList.this)){
							new AsyncDetail().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
						}else {
							Toast.makeText(FeedList.this, "No Internet Connection", Toast.LENGTH_LONG).show();
						}

					}catch (Exception e){
						e.printStackTrace();
					}
				}
			});
		}catch (Exception ex){
			Log.e("Catch Error-home", "Loading exception" + ex);
		}
	}


	public class AsyncDetail extends AsyncTask<Void, Integer, String> {
		HashMap<String,String> cv;
		@Override
		protected void onPreExecute() {
			try {

				Dialog = new ProgressDialog(FeedList.this, R.style.ProgressHUD);
				GlobalVariables.ProgressDialogStatic(FeedList.this, Dialog, true, "Please Wait...");

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected String doInBackground(Void... params) {
			try {
				cv = WebServices.ComplaintsDetails(complainNumber,contact);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				GlobalVariables.ProgressDialogStatic(FeedList.this, Dialog, false,
						"Please Wait...");
				if(cv!=null && cv.size()>0 ){
					GlobalVariables.DetailsData=cv;
					// Removing and then re-adding at the same index keeps the list order, so
					// currentPosition still points at this complaint for Details and the screens
					// after it.
					GlobalVariables.feedsDataCollection.remove(currentPosition);
					GlobalVariables.feedsDataCollection.add(currentPosition,cv);
					Intent in = new Intent(FeedList.this, Details.class);
					in.putExtra("map",cv);
					in.putExtra("ComplainID",complainID);
					in.putExtra("currentPosition",currentPosition);
					in.putExtra("from", "Feed");
					GlobalVariables.complainID = complainID;

					startActivity(in);
				}else{
					Toast.makeText(FeedList.this, "Try Again", Toast.LENGTH_LONG).show();
				}
				// Runs after both success and failure of the detail fetch.
				GlobalVariables.dumpDataBase();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public class AsyncFeedback extends AsyncTask<Void, Integer, String> {
		List<HashMap<String,String>> feedsDataCollection;
		@Override
		protected void onPreExecute() {
			try {

				Dialog = new ProgressDialog(FeedList.this, R.style.ProgressHUD);
				GlobalVariables.ProgressDialogStatic(FeedList.this, Dialog, true, "Please Wait...");

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected String doInBackground(Void... params) {
			try {
				feedsDataCollection = WebServices.ComplaintsList();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				GlobalVariables.ProgressDialogStatic(FeedList.this, Dialog, false,
						"Please Wait...");
				// Only a non-empty result replaces the shared list and redraws it; null from an
				// exception counts as a failure.
				if(feedsDataCollection!=null && feedsDataCollection.size()>0 ){
					GlobalVariables.feedsDataCollection=feedsDataCollection;
					DisplayList();
				}else{
					// switch to the alternate host and retry once
					if(GlobalVariables.HOST_NAME.contains(".net")){
						GlobalVariables.HOST_NAME = "https://complaints-in.example/AreaMgt.asmx?op=";
					}else{
						GlobalVariables.HOST_NAME = "https://complaints.net.example/AreaMgt.asmx?op=";
					}
					// On the first failure tempCount is 0, so a new task runs against the switched
					// host and the count becomes 1. On a second failure the host is switched back
					// and only a toast appears.
					if(tempCount == 0){
						new AsyncFeedback().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
						tempCount = 1;
					}else {
						Toast.makeText(FeedList.this, "Network Error or No data found!!",Toast.LENGTH_SHORT).show();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	
}
