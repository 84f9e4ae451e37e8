/*
 * Binds a list of per-ward maps to list_item_tracker_grid rows showing the ward and its open,
 * closed and total complaint counts. getView inflates a row only when no recycled view is passed,
 * keeps the four text views in a ViewHolder on the view's tag, and sets all of them on each call.
 * Failures are logged and give an empty View.
 */
package ec.app.com.nirmalyamvadodara;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class BinderTrackerDataGrid extends BaseAdapter {

    Context con;
    ViewHolder holder;
    ProgressDialog Dialog;
    List<HashMap<String, String>> TrackerColection;
    String[] imagesId;
    ImageView thumb_image;
    LayoutInflater inflater;
    View vi_grid;
    static final String KEY_ID = "id";
    int pos;

    Date convertedDate = new Date();
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");

    public BinderTrackerDataGrid() {
    }

    @SuppressWarnings("rawtypes")
    public BinderTrackerDataGrid(Activity act, List<HashMap<String, String>> list1) {
        // A null act makes getSystemService throw. The error is logged and inflater stays null, so
        // each row comes back as an empty View.
        try {
            TrackerColection = list1;
            this.con = act;
            inflater = (LayoutInflater) con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        } catch (Exception e) {
            Log.e("--catch BinderDataGrid-1", "" + e.toString());
        }
    }

    public int getCount() {
        // A null list counts as zero rows.
        return TrackerColection != null ? TrackerColection.size() : 0;
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        try {
            this.vi_grid = convertView;
            // A new row is inflated and its four views tagged only when nothing is recycled.
            // Otherwise the tagged holder is reused.
            if (convertView == null) {
                try {
                    vi_grid = inflater.inflate(R.layout.list_item_tracker_grid, null);
                    holder = new ViewHolder();
                    holder.txtDate = ((TextView) vi_grid.findViewById(R.id.TextViewDate));
                    holder.txtOpen = ((TextView) vi_grid.findViewById(R.id.TextViewOpen));
                    holder.txtClose = ((TextView) vi_grid.findViewById(R.id.textViewClosed));
                    holder.txtTotal = ((TextView) vi_grid.findViewById(R.id.TextViewTotal));

                    vi_grid.setTag(holder);
                } catch (Exception e) {
                    Log.e("--catch BinderDataGrid-2", "" + e.toString());
                }

            } else {
                holder = (ViewHolder) vi_grid.getTag();
            }
            // txtDate shows the WARD value. The view ids are the same ones the summary rows use.
            holder.txtDate.setText("" + String.valueOf(TrackerColection.get(position).get("WARD")));
            // A missing key shows as the text "null". Counts are shown bare; a COpen of 4 shows
            // "4", and the closed count comes from the key CCLosed.
            holder.txtOpen.setText("" + String.valueOf(TrackerColection.get(position).get("COpen")));
            holder.txtClose.setText("" + String.valueOf(TrackerColection.get(position).get("CCLosed")));
            holder.txtTotal.setText("" + String.valueOf(TrackerColection.get(position).get("Total")));
        } catch (Exception e) {
            Log.e("--catch bdg--", "" + e.toString());
            e.printStackTrace();
        }
        // Fall back to an empty view when no row view could be made
        if (vi_grid == null) {
            vi_grid = new View(con);
        }
        return vi_grid;
    }

    /**
     * Parses text in dateFormat's pattern, keeps the result in convertedDate and returns it as
     * dd-MM-yyyy. A java.text.ParseException from parse is not caught by this handler and goes to
     * the caller.
     */
    private String DateFormat(String date) throws ParseException {
        String monthday = null;
        try {
            convertedDate = dateFormat.parse(date);
            SimpleDateFormat sdfmonth = new SimpleDateFormat("dd-MM-yyyy");
            monthday = sdfmonth.format(convertedDate);
        } catch (android.net.ParseException e) {
            e.printStackTrace();
        }
        return monthday;
    }

    static class ViewHolder {
        TextView txtDate, txtOpen, txtClose, txtTotal;

    }
}
