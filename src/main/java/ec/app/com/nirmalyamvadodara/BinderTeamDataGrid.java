/*
 * Binds a list of per-employee maps to list_item_team_grid rows showing the employee name in upper
 * case and the complaint count. getView inflates a row only when no recycled view is passed, keeps
 * the text views in a ViewHolder on the view's tag, and sets both lines on each call. Failures are
 * logged and give an empty View.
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

public class BinderTeamDataGrid extends BaseAdapter {

    Context con;
    ViewHolder holder;
    ProgressDialog Dialog;
    List<HashMap<String, String>> TeamColection;
    String[] imagesId;
    ImageView thumb_image;
    LayoutInflater inflater;
    View vi_grid;
    static final String KEY_ID = "id";
    int pos;

    Date convertedDate = new Date();
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");

    public BinderTeamDataGrid() {
    }

    @SuppressWarnings("rawtypes")
    public BinderTeamDataGrid(Activity act, List<HashMap<String, String>> list1) {
        // A null act makes getSystemService throw. That is logged, inflater stays null, and every
        // row then falls back to an empty View.
        try {
            TeamColection = list1;
            this.con = act;
            inflater = (LayoutInflater) con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        } catch (Exception e) {
            Log.e("--catch BinderDataGrid-1", "" + e.toString());
        }
    }

    public int getCount() {
        // A null list counts as zero rows.
        return TeamColection != null ? TeamColection.size() : 0;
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
            // With no recycled view a row is inflated and its name and count views cached in a
            // tagged holder. Otherwise that holder is read back.
            if (convertView == null) {
                try {
                    vi_grid = inflater.inflate(R.layout.list_item_team_grid, null);
                    holder = new ViewHolder();
                    holder.txtName = ((TextView) vi_grid.findViewById(R.id.txtName));
                    holder.txtCount = ((TextView) vi_grid.findViewById(R.id.txtCount));

                    vi_grid.setTag(holder);
                } catch (Exception e) {
                    Log.e("--catch BinderDataGrid-2", "" + e.toString());
                }

            } else {
                holder = (ViewHolder) vi_grid.getTag();
            }
            // A missing EmpName shows as "NULL", so both lines are set for every row.
            holder.txtName.setText("" + String.valueOf(TeamColection.get(position).get("EmpName")).toUpperCase());
            // The count is shown as given; a TotalComplaints of 12 shows "12". toUpperCase above
            // uses the device's default locale.
            holder.txtCount.setText("" + String.valueOf(TeamColection.get(position).get("TotalComplaints")));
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
     * Parses text in the pattern held by dateFormat, keeps the Date in convertedDate and returns
     * it as dd-MM-yyyy. A java.text.ParseException from parse is not caught by this handler and
     * reaches the caller, as the throws clause allows.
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
        TextView txtName, txtCount, txtDept;

    }
}
