/*
 * Lists team members from a shared global collection; tapping one fetches that member's detail
 * feed and opens the feed list screen. onResume rebinds the list each time, and the item click
 * records the member's EmpCode and starts AsyncTeamDetail. A non-empty result is stored in a
 * global collection, and the feed list is opened with the extra from=team. An empty or failed
 * result flips the global service host between two values, so the next request goes to the other
 * host.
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
import java.util.List;

public class TeamReport extends Activity 
{
	ListView listViewCompTeam;
	private int currentPosition;
	BinderTeamDataGrid bindingTeamDataGrid; 
	TextView tvCat,tvSubCat,tvDate,tvBack; 
	String Category,SubCategory,FDate,TDate,empId;
	ProgressDialog Dialog;
	 
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		try 
		{ 
			setContentView(R.layout.team_report);
			
			tvCat=(TextView)findViewById(R.id.textView_Cat);
			tvSubCat=(TextView)findViewById(R.id.textView_subcat);
			tvDate=(TextView)findViewById(R.id.textView_date);
			tvBack=(TextView)findViewById(R.id.textViewBack);
			tvBack.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) 
				{
					finish();
					
				}
			});
			
		} catch (Exception e) { 
			Log.e("--catch Aircraft view main--", "" + e.toString());
		}	
		 
	}
	@Override
    protected void onResume() 
    {
        DisplayList();
        super.onResume();
    }

	private void DisplayList() 
	{ 
	try 
	{
		
			bindingTeamDataGrid = new BinderTeamDataGrid( TeamReport.this,GlobalVariables.TeamDataCollection);
			listViewCompTeam = (ListView) findViewById(R.id.listViewCompTeam); 
			listViewCompTeam.setAdapter(bindingTeamDataGrid);
		
            listViewCompTeam.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		    {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                        {
                        	currentPosition = position;
                        	// empId comes from the row at the clicked position in the collection
                        	// the adapter was built from. A row without EmpCode gives null, which
                        	// doInBackground skips, so the task ends in the no-data branch.
                        	empId= GlobalVariables.TeamDataCollection.get(position).get("EmpCode");
                        	if (GlobalVariables.isNetworkConnection(TeamReport.this))
       					   {
       						   new AsyncTeamDetail().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
       					   }
       					   else
       					   {
       							Toast.makeText(TeamReport.this, "No Internet Connection", Toast.LENGTH_LONG).show();
       					   }
                         
                        }
		    });
			
		
	}
	catch (Exception ex) { 
		Log.e("Catch Error-home", "Loading exception" + ex);
		}
	} 
	
	public class AsyncTeamDetail extends AsyncTask<Void, Integer, String> 
	{
		List<HashMap<String, String>> feedsDataCollection; 
		@Override
		protected void onPreExecute()
		{
			try 
			{
				
				// Dialog is an activity field that each task replaces, so onPostExecute closes
				// whichever dialog the latest task created.
				Dialog = new ProgressDialog(TeamReport.this,
						R.style.ProgressHUD);
				GlobalVariables.ProgressDialogStatic(TeamReport.this, Dialog, true,
						"Please Wait...");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected String doInBackground(Void... arg0) 
		{
			try{
				// A null or empty id makes no request and leaves feedsDataCollection null.
				if(empId!=null && !empId.equalsIgnoreCase(""))
				{
					feedsDataCollection = WebServices.TeamDetailList(empId);
				}
			}catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) 
		{
			try {
				
				 
				// The dialog is dismissed before branching, so it closes on both outcomes.
				GlobalVariables.ProgressDialogStatic(TeamReport.this, Dialog, false, "Please Wait...");
				if(feedsDataCollection!=null && feedsDataCollection.size()>0)
				{
					GlobalVariables.feedsDataCollection=feedsDataCollection;
					Intent in = new Intent(TeamReport.this, FeedList.class);
					in.putExtra("from", "team");
					startActivity(in);
				}
				else
				{
					// No data: switch to the alternate service host
					if(GlobalVariables.HOST_NAME.contains(".net")){
						GlobalVariables.HOST_NAME="https://areamgt-in.example/AreaMgt.asmx?op=";
					}
					else{
						GlobalVariables.HOST_NAME="https://areamgt.net.example/AreaMgt.asmx?op=";
					}
					Toast.makeText(TeamReport.this, "Network Error or No data found!!", Toast.LENGTH_SHORT).show();
					
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
}
