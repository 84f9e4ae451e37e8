/*
 * Lets the user pick a category, a sub category and a from/to date range, then fetches tracker
 * rows and opens the tracker screen with them. Categories come from a shared global collection,
 * and choosing one starts AsyncSubCategory, which fetches sub categories and fills a second
 * spinner. The selections are held in fields that the submit handler and AsyncTrackCategory read
 * later, and submission needs both ids to be non-null. On a non-empty result the rows go into a
 * global collection, and the chosen names and dates go to the next screen as intent extras.
 */
package ec.app.com.nirmalyamvadodara;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import ec.app.com.nirmalyamvadodara.WebServices.WebServices;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class SummaryCategory extends Activity {

	Spinner spinnerCategory,spinnerSubcategoryList;
	ProgressDialog Dialog;
	TextView txtSpinnerText;
	Button btnSubmit;  
	TextView etFromDate,etToDate,tvBack;
	/**
	 * cat and catId are parallel lists, as are SubCatList and SubCatListId: index i in one matches
	 * index i in the other, and index 0 holds a prompt paired with the id -1.
	 */
	List<String> SubCatList,SubCatListId,cat,catId; 
	public ArrayAdapter<String> dataAdapter,dataAdapter1;
	/**
	 * The spinner listeners set these, and a null id means no real choice was made, which the
	 * submit handler rejects.
	 */
	String selectedCategoryId,selectedCategoryName,selectedSubCategoryId,selectedSubCategoryName;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.summary_category);

		try {
			spinnerCategory = (Spinner) findViewById(R.id.spinner_category);  
			btnSubmit=(Button)findViewById(R.id.btnComplete);
			etFromDate=(TextView) findViewById(R.id.etFromDate);
			etToDate=(TextView) findViewById(R.id.etToDate);
			tvBack=(TextView)findViewById(R.id.textViewBack);
			tvBack.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) 
				{
					finish();
					
				}
			});
			
			cat = new ArrayList<String>();
			catId=new ArrayList<String>();
			cat.add("- Select Category -");
			catId.add("-1");

			// Because the prompt sits at position 0, the positions are one ahead of the global
			// collection; for example, the third stored category appears at spinner position 3.
			// Concatenating with an empty string turns a missing key into the text null instead of
			// a null entry.
			for (int i =0; i < GlobalVariables.summaryCategoryDataCollection.size(); i++) 
			{
				cat.add("" + GlobalVariables.summaryCategoryDataCollection.get(i).get("CategoryName"));
				catId.add("" +GlobalVariables.summaryCategoryDataCollection.get(i).get("CategoryID"));
			}

			dataAdapter = new ArrayAdapter<String>(this,
					R.layout.spinner_layout_client, cat) {

				// Only the drop-down rows are recoloured black; the collapsed spinner view keeps
				// the layout's own styling.
				@Override
				public View getDropDownView(int position, View convertView,ViewGroup parent) {
					View view = super.getDropDownView(position, convertView, parent);
					txtSpinnerText = (TextView) view.findViewById(R.id.spinnerTarget); 
					txtSpinnerText.setTextColor(Color.parseColor("#000000"));
					return view;
				}
			};

			spinnerCategory.setAdapter(dataAdapter);

			spinnerCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) 
				{
					try
					{
						// The spinner reports position 0 when it is first shown, so this lands on
						// the prompt and makes no request; each later pick of a real category
						// starts a fresh sub category fetch.
						if(catId!=null && catId.size()>0 && !catId.get(arg2).equals("-1"))
						{ 							
							selectedCategoryId=catId.get(arg2);
							selectedCategoryName=cat.get(arg2);

							if (GlobalVariables.isNetworkConnection(SummaryCategory.this)) 
							{ 
								new AsyncSubCategory().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
							} else {
								Toast.makeText(SummaryCategory.this,
										"No Internet Connection", Toast.LENGTH_LONG).show();
							}
						}
						else
						{
							selectedCategoryId=null;
						}
					}

					catch (Exception e) {
						
						e.printStackTrace();
					}
				}

				@Override
				public void onNothingSelected(AdapterView<?> arg0) {

				} 
			});


			// Both fields start at today's date in yyyy-MM-dd form.
			final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

			// Both pickers and both listeners share one Calendar, so each picker opens on the date
			// last chosen in either field.
			final Calendar cal = Calendar.getInstance();
			etFromDate.setText(dateFormat.format(cal.getTime()));
			etToDate.setText(dateFormat.format(cal.getTime())); 

			final DatePickerDialog.OnDateSetListener dateF = new DatePickerDialog.OnDateSetListener() {

				@Override
				public void onDateSet(DatePicker view, int year, int monthOfYear,
						int dayOfMonth) {
					// monthOfYear is zero-based like Calendar.MONTH, so it is stored unchanged,
					// and the formatter adds one when printing; for example, 0 is written as 01.
					cal.set(Calendar.YEAR, year);
					cal.set(Calendar.MONTH, monthOfYear);
					cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
					Log.e("At Display", "Month In: " + monthOfYear);
					etFromDate.setText(dateFormat.format(cal.getTime()));
				}
			};


			final DatePickerDialog.OnDateSetListener dateT = new DatePickerDialog.OnDateSetListener() {

				@Override
				public void onDateSet(DatePicker view, int year, int monthOfYear,
						int dayOfMonth) {
					cal.set(Calendar.YEAR, year);
					cal.set(Calendar.MONTH, monthOfYear);
					cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
					Log.e("At Display", "Month In: " + monthOfYear);
					etToDate.setText(dateFormat.format(cal.getTime()));
				}
			};

			etFromDate.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					new DatePickerDialog(SummaryCategory.this, dateF, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
							cal.get(Calendar.DAY_OF_MONTH)).show();
				}
			});

			etToDate.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					new DatePickerDialog(SummaryCategory.this, dateT, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
							cal.get(Calendar.DAY_OF_MONTH)).show();
				}
			});

		} catch (Exception e) {
			Log.e("--catch Aircraft view main--", "" + e.toString());
		}

		// Submission needs both a category id and a sub category id; the dates are not checked
		// here.
		btnSubmit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view)
			{
				if(selectedSubCategoryId!=null && selectedCategoryId!=null)
				{
					if (GlobalVariables.isNetworkConnection(SummaryCategory.this)) 
					{ 
						new AsyncTrackCategory().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
					} else {
						Toast.makeText(SummaryCategory.this,
								"No Internet Connection", Toast.LENGTH_LONG).show();
					}
				}
				else
				{
					Toast.makeText(SummaryCategory.this,
							"Please select the require fields", Toast.LENGTH_LONG).show();

				}
			}
		});
	}
	
	/**
	 * Fetches tracker rows for the chosen ids and date range, then opens the tracker screen only
	 * if at least one row came back.
	 */
	public class AsyncTrackCategory extends AsyncTask<Void, Integer, String> 
	{
		List<HashMap<String, String>> summaryTrackDataCollection;  
		/**
		 * These initialisers run when the task is constructed in the click handler on the UI
		 * thread, so the dates sent are the ones shown at that moment.
		 */
		String fromDate=etFromDate.getText().toString();
		String toDate=etToDate.getText().toString();
		@Override
		protected void onPreExecute() 
		{

			Dialog = new ProgressDialog(SummaryCategory.this,
					R.style.ProgressHUD);
			GlobalVariables.ProgressDialogStatic(SummaryCategory.this, Dialog,
					true, "Please Wait...");
		}
		@Override
		protected String doInBackground(Void... arg0) 
		{
			// The result is kept only in the field and handled in onPostExecute, so the null
			// return value carries nothing.
			summaryTrackDataCollection = WebServices.SummaryTrack(selectedCategoryId, selectedSubCategoryId,toDate,fromDate);
			return null;
		}

		@Override
		protected void onPostExecute(String result) 
		{

			if (summaryTrackDataCollection != null
					&& summaryTrackDataCollection.size() > 0) 
			{
				// Tracker reads its rows from this global and not from the intent, so the global
				// must be set before startActivity.
				GlobalVariables.TrackerDataCollection = summaryTrackDataCollection;

				Intent in = new Intent(SummaryCategory.this,
						Tracker.class);
				in.putExtra("Category", selectedCategoryName);
				in.putExtra("SubCategory", selectedSubCategoryName);
				in.putExtra("FDate", fromDate);
				in.putExtra("TDate", toDate);

				startActivity(in);
			} else {
				Toast.makeText(SummaryCategory.this, "No data found",
						Toast.LENGTH_LONG).show();

			}
			// The progress dialog is dismissed after both the found and the not-found branches.
			GlobalVariables.ProgressDialogStatic(SummaryCategory.this, Dialog, false,
					"Please Wait...");

		}
	}
	
	
	/**
	 * Fetches sub categories for selectedCategoryId and, on a non-empty result, builds the second
	 * spinner's adapter and listener. On a null or empty result the spinner is left untouched.
	 */
	public class AsyncSubCategory extends AsyncTask<Void, Integer, String> {
		List<HashMap<String, String>> summarySubCategoryDataCollection;

		@Override
		protected void onPreExecute() {
			try {
				Dialog = new ProgressDialog(SummaryCategory.this,
						R.style.ProgressHUD);
				GlobalVariables.ProgressDialogStatic(SummaryCategory.this, Dialog, true,
						"Please Wait...");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected String doInBackground(Void... arg0) {
			try {
				// Any exception leaves the collection null, which onPostExecute treats the same as
				// no data.
				summarySubCategoryDataCollection = WebServices.SummarySubCategory(selectedCategoryId);

			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				if (summarySubCategoryDataCollection != null
						&& summarySubCategoryDataCollection.size() > 0) {

					// New lists are built on every successful fetch, so sub categories from an
					// earlier category are replaced rather than appended.
					SubCatList = new ArrayList<String>();
					SubCatListId = new ArrayList<String>();
					SubCatList.add("- Select Sub Category -");
					SubCatListId.add("-1");

					for (int i = 0; i <summarySubCategoryDataCollection.size(); i++) {

						SubCatList.add(summarySubCategoryDataCollection.get(i)
								.get("SubCategoryName"));

						SubCatListId.add(summarySubCategoryDataCollection.get(i)
								.get("SubCategoryID"));
					}

					// The adapter and listener are replaced on each successful fetch, and the
					// listener reads the SubCatList fields, which now point at the lists just
					// built.
					spinnerSubcategoryList = (Spinner) findViewById(R.id.spinner_subcategory);

					dataAdapter1 = new ArrayAdapter<String>(SummaryCategory.this,
							R.layout.spinner_layout_client, SubCatList) {

						@Override
						public View getDropDownView(int position, View convertView,
								ViewGroup parent) {
							View view = super.getDropDownView(position, convertView,
									parent);

							// Initialize the text view result
							txtSpinnerText = (TextView) view
									.findViewById(R.id.spinnerTarget);

							// Set the text color of spinner item
							txtSpinnerText.setTextColor(Color.parseColor("#000000"));

							return view;
						}
					};

					spinnerSubcategoryList.setAdapter(dataAdapter1);

					spinnerSubcategoryList
							.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

								@Override
								public void onItemSelected(AdapterView<?> arg0,
										View arg1, int arg2, long arg3) {
									// Position 0 is the prompt with id -1, and choosing it clears
									// the sub category id.
									if (SubCatListId != null
											&& SubCatListId.size() > 0
											&& !SubCatListId.get(arg2).equals("-1")) {
										selectedSubCategoryId = SubCatListId.get(arg2);
										
										selectedSubCategoryName=SubCatList.get(arg2);
										
									} else {
										selectedSubCategoryId = null;
									}
								}

								@Override
								public void onNothingSelected(AdapterView<?> arg0) {

								}
							});

				} else {
					Toast.makeText(SummaryCategory.this, "No data found",
							Toast.LENGTH_LONG).show();

				}

				GlobalVariables.ProgressDialogStatic(SummaryCategory.this, Dialog, false,
						"Please Wait...");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
