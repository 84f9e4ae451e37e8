/*
 * Shows one complaint's details from the HashMap passed in the "map" extra, hiding each row whose
 * value is missing, blank or only the "anyType{}" placeholder. Along the way it writes the
 * complaint number and the coordinates into shared GlobalVariables, which the directions button
 * reads back later. The complete button hands the complaint ID and list position to
 * CompleteComplaints. The transfer button first loads the department and ward tables in the
 * background, then opens Transfer. onCreate clears GlobalVariables.isComplete and onResume checks
 * it, so this screen closes itself on return once that flag has been set true.
 */
package ec.app.com.nirmalyamvadodara;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import ec.app.com.nirmalyamvadodara.WebServices.WebServices;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class Details extends  Activity{
	ImageView ivAttached;
	ProgressDialog Dialog;
	String compID;
	TextView tvComplainNumber, tvCitizenName, tvMobileNumber;
	TextView tvTelephoneNumber, tvComplaingeneratedDate, tvZoneName;
	TextView tvWardNumber, tvAreaName, tvDeptName, tvCategoryName, tvCategoryNameG;
	TextView tvSubCategoryName, tvSubCategoryNameG, tvAdd, tvDesc,btnDir;
	/**
	 * Of these four, only ComplainNumber is assigned here; it labels the map destination.
	 */
	String Contact, CitizenName, ComplainNumber, Address;
	/**
	 * Index of this complaint in GlobalVariables.feedsDataCollection, passed on to the complete
	 * and transfer screens.
	 */
	int  currentPosition;
	String from;
	/**
	 * Parses the server timestamp shape yyyy-MM-dd'T'HH:mm:ss; DateFormat reuses it and overwrites
	 * convertedDate.
	 */
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
	Date convertedDate = new Date();
	LinearLayout lComplainNumber, lCitizenName, lMobileNumber;
	LinearLayout lTelephoneNumber, lComplaingeneratedDate, lZoneName;
	LinearLayout lWardNumber, lAreaName, lDeptName, lCategoryName, lCategoryNameG;
	LinearLayout lSubCategoryName, lSubCategoryNameG, lDesc, layout_logout;
	TextView tvBack;
	Button btnComplete,btnTransfer;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try{
		setContentView(R.layout.details);
		// Reset on every open so that a flag left set by an earlier complaint cannot make onResume
		// close this screen at once.
		GlobalVariables.isComplete = false;
		Intent in = getIntent();
		compID = in.getExtras().getString("ComplainID");
		currentPosition = in.getExtras().getInt("currentPosition");
		from = in.getExtras().getString("from");
		// Holds the detail fields for one complaint; FeedList passes the map it fetched for the
		// tapped row.
		HashMap<String, String> cv = (HashMap<String, String>) in.getSerializableExtra("map");
		ivAttached =  (ImageView)findViewById(R.id.imageViewAttach);
		ivAttached.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent in = new Intent(Details.this, Images.class);
				startActivity(in);
				
			}
		});

		btnDir = (TextView)findViewById(R.id.btnDir);
		tvComplainNumber = (TextView) findViewById(R.id.tvComplainNumber);
		tvCitizenName = (TextView) findViewById(R.id.tvCitizenName);
		tvMobileNumber = (TextView) findViewById(R.id.tvMobileNumber);
		tvTelephoneNumber = (TextView) findViewById(R.id.tvTelephoneNumber);
		tvComplaingeneratedDate = (TextView) findViewById(R.id.tvComplaingeneratedDate);
		tvZoneName = (TextView) findViewById(R.id.tvZoneName);
		tvWardNumber = (TextView) findViewById(R.id.tvWardNumber);
		tvAreaName = (TextView) findViewById(R.id.tvAreaName);
		tvDeptName = (TextView) findViewById(R.id.tvDeptName);
		tvCategoryName = (TextView) findViewById(R.id.tvCategoryName);
		tvCategoryNameG = (TextView) findViewById(R.id.tvCategoryNameG);
		tvSubCategoryName = (TextView) findViewById(R.id.tvSubCategoryName);
		tvSubCategoryNameG = (TextView) findViewById(R.id.tvSubCategoryNameG);
		tvAdd = (TextView) findViewById(R.id.tvAdd);
		tvDesc = (TextView) findViewById(R.id.tvDesc);

		lComplainNumber = (LinearLayout) findViewById(R.id.lComplainNumber);
		lCitizenName = (LinearLayout) findViewById(R.id.lCitizenName);
		lMobileNumber = (LinearLayout) findViewById(R.id.lMobileNumber);
		lTelephoneNumber = (LinearLayout) findViewById(R.id.lTelephoneNumber);
		lComplaingeneratedDate = (LinearLayout) findViewById(R.id.lComplaingeneratedDate);
		lZoneName = (LinearLayout) findViewById(R.id.lZoneName);
		lWardNumber = (LinearLayout) findViewById(R.id.lWardNumber);
		lAreaName = (LinearLayout) findViewById(R.id.lAreaName);
		lDeptName = (LinearLayout) findViewById(R.id.lDeptName);
		lCategoryName = (LinearLayout) findViewById(R.id.lCategoryName);
		lCategoryNameG = (LinearLayout) findViewById(R.id.lCategoryNameG);
		lSubCategoryName = (LinearLayout) findViewById(R.id.lSubCategoryName);
		lSubCategoryNameG = (LinearLayout) findViewById(R.id.lSubCategoryNameG);
		lDesc = (LinearLayout) findViewById(R.id.lDesc);
		layout_logout = (LinearLayout) findViewById(R.id.layout_logout);
		tvBack = (TextView) findViewById(R.id.textViewBack);
		
		ComplainNumber=cv.get("ComplainNumber");
		// Shared through GlobalVariables so that other screens can read the complaint now being
		// viewed.
		GlobalVariables.ComplainNumber = ComplainNumber;
		
		btnComplete=(Button)findViewById(R.id.btnComplete);
		btnTransfer=(Button)findViewById(R.id.btnTransfer);
		
		// "0" marks "no coordinate"; the directions check treats either value still being "0" as
		// missing, and lines further down overwrite them from the map.
		GlobalVariables.currentLat = "0";
		GlobalVariables.currentLong = "0";
		btnDir.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Both coordinates must be present; a real 0 latitude or longitude string would
				// also count as missing.
				if(!GlobalVariables.currentLong.equals("0") && !GlobalVariables.currentLat.equals("0")){
					float lng = Float.parseFloat(GlobalVariables.currentLong);
					float lat = Float.parseFloat(GlobalVariables.currentLat);
					// Locale.ENGLISH forces a dot as the decimal separator in %f, so for example a
					// latitude of 22.3 becomes "22.300000" whatever the device language is.
					String uri = String
							.format(Locale.ENGLISH,
									"http://maps.google.com/maps?daddr=%f,%f (%s)",
									lat,
									lng, ComplainNumber);
					Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
							Uri.parse(uri));
					// Names the maps app's activity explicitly, so the intent goes straight there
					// instead of showing a chooser.
					intent.setClassName("com.google.android.apps.maps",
							"com.google.android.maps.MapsActivity");
					startActivity(intent);
				}else{
					Toast.makeText(Details.this, "No Direction given by Complaint generator ", Toast.LENGTH_SHORT).show();
				}
				
			}
		});

		// The logout row is hidden only when "from" equals "OpenClose", ignoring case; a null or
		// any other value, such as FeedList's "Feed", shows it.
		if(from!=null){
			if(from.equalsIgnoreCase("OpenClose")){
				layout_logout.setVisibility(View.GONE);
			}else{
				layout_logout.setVisibility(View.VISIBLE);
			}
		}else{
			layout_logout.setVisibility(View.VISIBLE);
		}
		
		// The test trims, then strips the placeholder, then compares with empty, so "  anyType{} "
		// reduces to "" and its row is hidden; a null value is hidden as well.
		if(cv.get("ComplainNumber") != null && !cv.get("ComplainNumber").trim().replace("anyType{}", "").equals("")){
			tvComplainNumber.setText(cv.get("ComplainNumber"));
		}else{
			lComplainNumber.setVisibility(View.GONE);
		}
		if(cv.get("CitizenName") != null && !cv.get("CitizenName").trim().replace("anyType{}", "").equals("")){
			tvCitizenName.setText(cv.get("CitizenName"));
		}else{
			lCitizenName.setVisibility(View.GONE);
		}
		if(cv.get("MobileNumber") != null && !cv.get("MobileNumber").trim().replace("anyType{}", "").equals("")){
			// Unlike the name fields, the phone numbers are displayed with the placeholder text
			// removed.
			tvMobileNumber.setText(cv.get("MobileNumber").replace("anyType{}", ""));
		}else{
			lMobileNumber.setVisibility(View.GONE);
		}
		if(cv.get("TelephoneNumber") != null && !cv.get("TelephoneNumber").trim().replace("anyType{}","").equals("")){
			tvTelephoneNumber.setText(cv.get("TelephoneNumber").replace("anyType{}", ""));
		}else{
			lTelephoneNumber.setVisibility(View.GONE);
		}
		if(cv.get("Caddress") != null && !cv.get("Caddress").trim().replace("anyType{}","").equals("")){
			tvAdd.setText(cv.get("Caddress").replace("anyType{}", ""));
		}else{
			tvAdd.setVisibility(View.GONE);
		}
		if(cv.get("ComplaingeneratedDate") != null && !cv.get("ComplaingeneratedDate").trim().replace("anyType{}", "").equals("")){
			// The first 19 characters are exactly the yyyy-MM-ddTHH:mm:ss part, so any fraction or
			// zone suffix is dropped before parsing and the date is shown as dd-MM-yyyy. A value
			// shorter than 19 characters throws, and the catch at the end of onCreate then skips
			// the rest of the setup.
			tvComplaingeneratedDate.setText(DateFormat(cv.get("ComplaingeneratedDate").substring(0, 19)));
		}else{
			lComplaingeneratedDate.setVisibility(View.GONE);
		}
		if(cv.get("ZoneName") != null && !cv.get("ZoneName").trim().replace("anyType{}", "").equals("")){
			tvZoneName.setText(cv.get("ZoneName"));
		}else{
			lZoneName.setVisibility(View.GONE);
		}
		if(cv.get("WardNumber") != null && !cv.get("WardNumber").trim().replace("anyType{}", "").equals("")){
			tvWardNumber.setText(cv.get("WardNumber"));
		}else{
			lWardNumber.setVisibility(View.GONE);
		}
		if(cv.get("AreaName") != null && !cv.get("AreaName").trim().replace("anyType{}", "").equals("")){
			tvAreaName.setText(cv.get("AreaName"));
		}else{
			lAreaName.setVisibility(View.GONE);
		}
		if(cv.get("DeptName") != null && !cv.get("DeptName").trim().replace("anyType{}", "").equals("")){
			tvDeptName.setText(cv.get("DeptName"));
		}else{
			lDeptName.setVisibility(View.GONE);
		}

		if(cv.get("CategoryName") != null && !cv.get("CategoryName").trim().replace("anyType{}", "").equals("")){
			tvCategoryName.setText(cv.get("CategoryName"));
		}else{
			lCategoryName.setVisibility(View.GONE);
		}

		if(cv.get("CategoryNameG") != null && !cv.get("CategoryNameG").trim().replace("anyType{}", "").equals("")){
			tvCategoryNameG.setText(cv.get("CategoryNameG"));
		}else{
			lCategoryNameG.setVisibility(View.GONE);
		}

		if(cv.get("SubCategoryName") != null && !cv.get("SubCategoryName").trim().replace("anyType{}", "").equals("")){
			tvSubCategoryName.setText(cv.get("SubCategoryName"));
		}else{
			lSubCategoryName.setVisibility(View.GONE);
		}

		if(cv.get("SubCategoryNameG") != null && !cv.get("SubCategoryNameG").trim().replace("anyType{}", "").equals("")){
			tvSubCategoryNameG.setText(cv.get("SubCategoryNameG"));
		}else{
			lSubCategoryNameG.setVisibility(View.GONE);
		}

		if(cv.get("ComplainDescription") != null && !cv.get("ComplainDescription").trim().replace("anyType{}", "").equals("")){
			tvDesc.setText(cv.get("ComplainDescription"));
		}else{
			lDesc.setVisibility(View.GONE);
		}
		if(cv.get("Caddress") != null && !cv.get("Caddress").trim().replace("anyType{}", "").equals("")){
			tvAdd.setText(cv.get("Caddress").replace("anyType{}", ""));
		}else{
			tvAdd.setVisibility(View.GONE);
		}
		if(cv.get("Longitude") != null && !cv.get("Longitude").trim().replace("anyType{}", "").equals("")){
			// Stored as the raw string; the directions button parses it with Float.parseFloat only
			// when it is clicked.
			GlobalVariables.currentLong = cv.get("Longitude");
		}else{
			GlobalVariables.currentLong = "0";

		}
		if(cv.get("Latitude") != null && !cv.get("Latitude").trim().replace("anyType{}", "").equals("")){
			GlobalVariables.currentLat = cv.get("Latitude");
		}else{
			GlobalVariables.currentLat = "0";

		}
		btnComplete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The position is forwarded so that the completion flow can locate the same row in
				// the shared feed list.
				Intent in = new Intent(Details.this, CompleteComplaints.class);
				in.putExtra("ComplainID", compID);
				in.putExtra("currentPosition", currentPosition);
				in.putExtra("from", "Feed");
				startActivity(in);

			}
		});
		
		btnTransfer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The network check happens before the task starts; without a connection only a
				// toast appears.
				if(GlobalVariables.isNetworkConnection(Details.this)){
					new AsyncTransfer().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				}else{
					Toast.makeText(Details.this, "No Internet Connection", Toast.LENGTH_LONG).show();
				}
				
			}
		});
		
		tvBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		}catch (Exception e) {
			Log.e("--catch login activity main--", "" + e.toString());
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Set by code outside this class while this screen is in the background, this makes
		// returning here close Details as well.
		if(GlobalVariables.isComplete){
			finish();
		}
	}

	/**
	 * Returns the date reformatted as dd-MM-yyyy. On a ParseException the stack trace is printed
	 * and null is returned, so the caller's TextView receives null.
	 */
	private String DateFormat(String dateText) throws ParseException  {
		String monthday = null;
		try {
			convertedDate = dateFormat.parse(dateText);
			SimpleDateFormat sdfmonth = new SimpleDateFormat("dd-MM-yyyy");
			monthday = sdfmonth.format(convertedDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return monthday;
	}

	/**
	 * Loads the department and ward tables off the UI thread before Transfer opens, because
	 * Transfer reads them from GlobalVariables.
	 */
	public class AsyncTransfer extends AsyncTask<Void, Integer, String>{
		List<HashMap<String,String>> deptDataCollection;
		List<HashMap<String,String>> wardDataCollection;
		@Override
		protected void onPreExecute() {
			try {

				// Stored in the activity's Dialog field, so onPostExecute hides the same instance
				// that was shown here.
				Dialog = new ProgressDialog(Details.this, R.style.ProgressHUD);
				GlobalVariables.ProgressDialogStatic(Details.this, Dialog, true,"Please Wait...");

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected String doInBackground(Void... params) {
			// The two fetches run one after the other on the background thread; the return value
			// is not used, because results pass through the fields.
			deptDataCollection = WebServices.zDeptTable_XML();
			wardDataCollection = WebServices.zWardTable_XML();
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			try{
				GlobalVariables.ProgressDialogStatic(Details.this, Dialog, false, "Please Wait...");
				// An empty or null department list leaves any earlier
				// GlobalVariables.DeptDataCollection in place instead of clearing it.
				if(deptDataCollection!=null && deptDataCollection.size()>0){
					GlobalVariables.DeptDataCollection = deptDataCollection;
				}
				// Only a non-empty ward list opens Transfer and closes this screen; otherwise the
				// dialog just disappears and the user stays here with no message.
				if(wardDataCollection!=null && wardDataCollection.size()>0){
					GlobalVariables.WardDataCollection = wardDataCollection;
					Intent in = new Intent(Details.this, Transfer.class);
					in.putExtra("currentPosition", currentPosition);
					startActivity(in);
					Details.this.finish();
				}
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
	}


	public class AsyncComplete extends AsyncTask<Void, Integer, String>{
		String res = null;
		@Override
		protected void onPreExecute() {
			try {

				Dialog = new ProgressDialog(Details.this, R.style.ProgressHUD);
				GlobalVariables.ProgressDialogStatic(Details.this, Dialog, true,"Please Wait...");

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected String doInBackground(Void... params) {
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			try{
				GlobalVariables.ProgressDialogStatic(Details.this, Dialog, false, "Please Wait...");
				if(res!=null && res.equals("1")){
					GlobalVariables.feedsDataCollection.remove(currentPosition);
					Toast.makeText(Details.this, "Successfully Completed -"+ComplainNumber, Toast.LENGTH_LONG).show();
					Details.this.finish();
				}else{
					Toast.makeText(Details.this, "Not Completed - Try again", Toast.LENGTH_LONG).show();
				}
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
