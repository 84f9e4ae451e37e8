/*
 * Binds a list of daily summary maps to list_item_summary rows showing a date and the open, closed
 * and total counts. getView inflates or reuses a row through a tagged ViewHolder, then sets each
 * text view. The date passes through DateFormat, which parses the text with the shared dateFormat
 * pattern and prints it as day-month-year. Failures are logged and give an empty View.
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

import ec.app.com.nirmalyamvadodara.database.NVDataStorage;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class BinderSummaryDataGrid extends BaseAdapter {

    Context con;
    ViewHolder holder;
    ProgressDialog Dialog;
    List<HashMap<String, String>> summaryColection;
    String[] imagesId;
    ImageView thumb_image;
    LayoutInflater inflater;
    View vi_grid;
    static final String KEY_ID = "id";
    int pos;
    NVDataStorage nvDataStorageObject;
    Date convertedDate = new Date();
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");

    public BinderSummaryDataGrid() {
    }

    @SuppressWarnings("rawtypes")
    public BinderSummaryDataGrid(Activity act, List<HashMap<String, String>> list1) {
        // A null act makes getSystemService throw; that is logged, inflater stays null, and later
        // rows become empty Views.
        try {
            summaryColection = list1;
            this.con = act;
            inflater = (LayoutInflater) con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        } catch (Exception e) {
            Log.e("--catch BinderDataGrid-1", "" + e.toString());
        }
    }

    public int getCount() {
        // A null list counts as zero rows.
        return summaryColection != null ? summaryColection.size() : 0;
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
            // Inflates and tags a new holder only when no recycled row is passed; otherwise it
            // reads the holder back from the tag.
            if (convertView == null) {
                try {
                    vi_grid = inflater.inflate(R.layout.list_item_summary, null);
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
            // If inflation failed, vi_grid is null and this throws. The outer catch logs it and
            // the fallback View is returned.
            nvDataStorageObject = new NVDataStorage(vi_grid.getContext());
            holder.txtDate.setText(DateFormat(String.valueOf(summaryColection.get(position).get("date"))));
            // Each count gets a fixed label; a COpen of 4 shows "Open : 4". The closed count is
            // read from the key CCLosed with exactly that casing.
            holder.txtOpen.setText("Open : " + String.valueOf(summaryColection.get(position).get("COpen")));
            holder.txtClose.setText("Close : " + String.valueOf(summaryColection.get(position).get("CCLosed")));
            holder.txtTotal.setText("Total : " + String.valueOf(summaryColection.get(position).get("Total")));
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
     * Parses a date in the pattern above and returns it as dd-MM-yyyy in the device's default time
     * zone. The day shown can differ from the day in the input when the two offsets differ. Text
     * that does not match gives null, and the row's date is left blank.
     */
    private String DateFormat(String date) throws ParseException {
        String monthday = null;
        try {
            // Each call overwrites convertedDate with the parsed date. An input at 23:30 with
            // offset +0000, shown on a device set to +0530, prints the next day.
            convertedDate = dateFormat.parse(date);
            SimpleDateFormat sdfmonth = new SimpleDateFormat("dd-MM-yyyy");
            monthday = sdfmonth.format(convertedDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return monthday;
    }

    static class ViewHolder {
        TextView txtDate, txtOpen, txtClose, txtTotal;

    }
}
