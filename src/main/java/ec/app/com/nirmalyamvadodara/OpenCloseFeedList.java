/*
 * Shows the entries of GlobalVariables.TrackerDetailDataCollectionOpen through a
 * BinderDataGridOpen adapter, and opens Details for the tapped row. The row's map goes over two
 * ways: as the "map" extra, and by reference in GlobalVariables.DetailsData. Its complaint ID is
 * sent as an extra and stored in GlobalVariables.complainID. The back text closes the activity.
 */
package ec.app.com.nirmalyamvadodara;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

public class OpenCloseFeedList extends Activity {
    List<HashMap<String, String>> aircraftDataCollection1;
    ProgressDialog Dialog;
    TextView tvBack;
    /**
     * Index of the last tapped row, passed on as the "currentPosition" extra.
     */
    public int currentPosition;
    String complainNumber=null,contact=null,complainID = null;
    BinderDataGridOpen bindingDataGrid;
    ListView list_grid, list_grid_close;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.open_close_feedback_list);
            tvBack=(TextView)findViewById(R.id.textViewBack);
            tvBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            list_grid = (ListView) findViewById(R.id.listViewOpen);
            // Called after list_grid is looked up, because DisplayList sets the adapter on it.
            DisplayList();
        }
            catch (Exception e)
            {
                Log.e("--catch Aircraft view main--", "" + e.toString());
            }


    }
    @Override
    protected void onResume() {
       try{super.onResume();
          }catch (Exception e){e.printStackTrace();}
     }
    private void DisplayList(){
        try {
            // The adapter and the click handler read the same shared collection, so a tapped
            // position indexes straight into it as long as the collection is not changed in
            // between.
            bindingDataGrid=new BinderDataGridOpen(this,GlobalVariables.TrackerDetailDataCollectionOpen);
            list_grid.setAdapter(bindingDataGrid);
            list_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    currentPosition = position;
                    // Rows lacking ComplainID, ComplainNumber or MobileNumber give null for that
                    // value.
                    complainID= GlobalVariables.TrackerDetailDataCollectionOpen.get(position).get("ComplainID");
                    complainNumber=GlobalVariables.TrackerDetailDataCollectionOpen.get(position).get("ComplainNumber");
                    contact=GlobalVariables.TrackerDetailDataCollectionOpen.get(position).get("MobileNumber");
                    Intent in= new Intent(OpenCloseFeedList.this,Details.class);
                    // HashMap is Serializable, so the row travels as a serializable extra, while
                    // DetailsData below holds the list's own map object.
                    in.putExtra("map",GlobalVariables.TrackerDetailDataCollectionOpen.get(position));
                    GlobalVariables.DetailsData=GlobalVariables.TrackerDetailDataCollectionOpen.get(position);
                    in.putExtra("from","Openclose");
                    in.putExtra("ComplainID", complainID);
                    in.putExtra("currentPosition",currentPosition);
                    GlobalVariables.complainID=complainID;
                    startActivity(in);
                }
            });
    }catch (Exception ex){
            Log.e("Catch Error-home", "Loading exception" + ex);}
    }
}
