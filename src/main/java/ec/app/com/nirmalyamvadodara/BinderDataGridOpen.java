/*
 * Binds a list of complaint maps to list_item_open rows showing number, citizen name, mobile
 * number and status, and colours the whole row by status. A row is inflated only when no recycled
 * view is passed, and its four text views are kept in a ViewHolder on the view's tag. Every field
 * and colour is set again on each call. Failures are logged and give an empty View.
 */
package ec.app.com.nirmalyamvadodara;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import ec.app.com.nirmalyamvadodara.database.NVDataStorage;

import java.util.HashMap;
import java.util.List;

public class BinderDataGridOpen extends BaseAdapter {

    Context con;
    ViewHolder holder;
    ProgressDialog Dialog;
    List<HashMap<String, String>> complaintColection;
    String[] imagesId;
    ImageView thumb_image;
    LayoutInflater inflater;
    View vi_grid;
    static final String KEY_ID = "id";
    int pos;
    NVDataStorage nvDataStorageObject;

    public BinderDataGridOpen() {
    }

    @SuppressWarnings("rawtypes")
    public BinderDataGridOpen(Activity act, List<HashMap<String, String>> list1) {
        // A null act makes getSystemService throw. The error is logged, inflater stays null, and
        // each getView then returns an empty View.
        try {
            complaintColection = list1;
            this.con = act;
            inflater = (LayoutInflater) con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        } catch (Exception e) {
            Log.e("--catch BinderDataGrid-1", "" + e.toString());
        }
    }

    public int getCount() {
        // A null list counts as zero rows.
        return complaintColection != null ? complaintColection.size() : 0;
    }

    public Object getItem(int position) {
        // Returns null and id 0 for every position, so row data has to be read from the caller's
        // own list.
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        try {
            this.vi_grid = convertView;
            // Without a recycled view, a fresh row is inflated and its four views, status
            // included, are looked up once and tagged. Otherwise the tagged holder is reused.
            if (convertView == null) {
                try {
                    vi_grid = inflater.inflate(R.layout.list_item_open, null);
                    holder = new ViewHolder();
                    // txtName takes TextViewNumber and txtNumber takes TextViewName, so the
                    // complaint number is written into TextViewNumber.
                    holder.txtName = ((TextView) vi_grid.findViewById(R.id.TextViewNumber));
                    holder.txtNumber = ((TextView) vi_grid.findViewById(R.id.TextViewName));
                    holder.txtContact = ((TextView) vi_grid.findViewById(R.id.textViewContact));
                    holder.txtStatus = ((TextView) vi_grid.findViewById(R.id.textViewStatus));
                    vi_grid.setTag(holder);
                } catch (Exception e) {
                    Log.e("--catch BinderDataGrid-2", "" + e.toString());
                }

            } else {
                holder = (ViewHolder) vi_grid.getTag();
            }
            // When inflation failed, vi_grid is still null and this call throws. The outer catch
            // handles it before any text is set.
            nvDataStorageObject = new NVDataStorage(vi_grid.getContext());
            // A field shows its text when that text, trimmed and with the placeholder anyType{}
            // removed, is not empty, and is cleared otherwise, so a recycled row keeps nothing of
            // the row before.
            if (String.valueOf(complaintColection.get(position).get("ComplainNumber")) != null && !String.valueOf(complaintColection.get(position).get("ComplainNumber")).trim().replace("anyType{}", "").equals("")) {
                holder.txtName.setText(String.valueOf(complaintColection.get(position).get("ComplainNumber")));
            } else {
                holder.txtName.setText("");
            }
            if (String.valueOf(complaintColection.get(position).get("CitizenName")) != null && !String.valueOf(complaintColection.get(position).get("CitizenName")).trim().replace("anyType{}", "").equals("")) {
                holder.txtNumber.setText(String.valueOf(complaintColection.get(position).get("CitizenName")));
            } else {
                holder.txtNumber.setText("");
            }
            // The contact column is filled from the MobileNumber key, where BinderDataGrid reads
            // Contact.
            if (String.valueOf(complaintColection.get(position).get("MobileNumber")) != null && !String.valueOf(complaintColection.get(position).get("MobileNumber")).trim().replace("anyType{}", "").equals("")) {
                holder.txtContact.setText(String.valueOf(complaintColection.get(position).get("MobileNumber")));
            } else {
                holder.txtContact.setText("");
            }
            if (String.valueOf(complaintColection.get(position).get("Status")) != null && !String.valueOf(complaintColection.get(position).get("Status")).trim().replace("anyType{}", "").equals("")) {
                holder.txtStatus.setText(String.valueOf(complaintColection.get(position).get("Status")));
            } else {
                holder.txtStatus.setText("");
            }
            // The colour depends on Status, compared ignoring case: "Completed" gives #145A32, "No
            // Scope" gives #935116, and every other value, empty included, gives #FF0000. All four
            // views are coloured each time, otherwise a recycled row would keep the colour of the
            // row it showed before.
            if (String.valueOf(complaintColection.get(position).get("Status")).equalsIgnoreCase("Completed")) {
                holder.txtName.setTextColor(Color.parseColor("#145A32"));
                holder.txtNumber.setTextColor(Color.parseColor("#145A32"));
                holder.txtContact.setTextColor(Color.parseColor("#145A32"));
                holder.txtStatus.setTextColor(Color.parseColor("#145A32"));
            } else if (String.valueOf(complaintColection.get(position).get("Status")).equalsIgnoreCase("No Scope")) {
                holder.txtName.setTextColor(Color.parseColor("#935116"));
                holder.txtNumber.setTextColor(Color.parseColor("#935116"));
                holder.txtContact.setTextColor(Color.parseColor("#935116"));
                holder.txtStatus.setTextColor(Color.parseColor("#935116"));
            } else {
                holder.txtName.setTextColor(Color.parseColor("#FF0000"));
                holder.txtNumber.setTextColor(Color.parseColor("#FF0000"));
                holder.txtContact.setTextColor(Color.parseColor("#FF0000"));
                holder.txtStatus.setTextColor(Color.parseColor("#FF0000"));
            }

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

    static class ViewHolder {
        TextView txtName, txtNumber, txtContact, txtStatus;

    }
}
