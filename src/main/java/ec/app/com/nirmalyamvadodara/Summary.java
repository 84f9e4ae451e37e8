/*
 * Shows a read-only list built from the shared summary data collection, with a back label that
 * closes the screen. The layout is set once in onCreate, and every onResume rebinds the list to
 * whatever collection is stored globally at that moment.
 */
package ec.app.com.nirmalyamvadodara;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

public class Summary extends Activity 
{
	TextView tvBack; 
	BinderSummaryDataGrid bindingSummaryDataGrid;
	ListView list_grid; 
	 
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		try 
		{ 
			setContentView(R.layout.summary_report);

			} catch (Exception e) { 
			Log.e("--catch Aircraft view main--", "" + e.toString());
		}	
		
		tvBack=(TextView)findViewById(R.id.textViewBack);
		tvBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) 
			{
				finish();
				
			}
		});
		
	}
	@Override
    protected void onResume() 
    {
        // Binding here rather than in onCreate picks up any change to the shared collection made
        // while this screen was in the background.
        DisplayList();
        super.onResume();
    }

	private void DisplayList() 
	{ 
	try 
	{
		
			bindingSummaryDataGrid = new BinderSummaryDataGrid( Summary.this,GlobalVariables.summaryDataCollection);
			list_grid = (ListView) findViewById(R.id.listViewComp); 
			list_grid.setAdapter(bindingSummaryDataGrid);
			
			
		
	}
	catch (Exception ex) { 
		Log.e("Catch Error-home", "Loading exception" + ex);
		}
	} 
}
