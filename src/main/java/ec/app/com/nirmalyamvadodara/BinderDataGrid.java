/*
 * Binds a list of complaint maps to list_item rows, each showing a complaint number, citizen name
 * and contact. getView inflates a row only when no recycled view is passed, keeps the three text
 * views in a ViewHolder stored as the view's tag, and refills them by position. The list is kept
 * by reference and read on each call, not copied. Failures are logged and the row falls back to an
 * empty View.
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

import java.util.HashMap;
import java.util.List;

public class BinderDataGrid extends BaseAdapter {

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

    public BinderDataGrid() {
    }

    @SuppressWarnings("rawtypes")
    public BinderDataGrid(Activity act, List<HashMap<String, String>> list1) {
        // If act is null, getSystemService throws, the error is logged and inflater stays null, so
        // every later getView ends in an empty View.
        try {
            complaintColection = list1;
            this.con = act;
            inflater = (LayoutInflater) con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        } catch (Exception e) {
            Log.e("--catch BinderDataGrid-1", "" + e.toString());
        }
    }

    public int getCount() {
        return complaintColection != null ? complaintColection.size() : 0;
    }

    public Object getItem(int position) {
        // Every position gives null and id 0, so callers must read row data from the list they
        // passed in.
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        try {
            this.vi_grid = convertView;
            if (convertView == null) {
                try {
                    vi_grid = inflater.inflate(R.layout.list_item, null);
                    holder = new ViewHolder();
                    // txtName is bound to TextViewNumber and txtNumber to TextViewName, so the
                    // complaint number lands in TextViewNumber.
                    holder.txtName = ((TextView) vi_grid.findViewById(R.id.TextViewNumber));
                    holder.txtNumber = ((TextView) vi_grid.findViewById(R.id.TextViewName));
                    holder.txtContact = ((TextView) vi_grid.findViewById(R.id.textViewContact));
                    vi_grid.setTag(holder);
                } catch (Exception e) {
                    Log.e("--catch BinderDataGrid-2", "" + e.toString());
                }

            } else {
                holder = (ViewHolder) vi_grid.getTag();
            }
            // If inflation failed, vi_grid is null here and this call throws. The outer catch logs
            // it and the fallback below supplies the row.
            nvDataStorageObject = new NVDataStorage(vi_grid.getContext());
            holder.txtName.setText(String.valueOf(complaintColection.get(position).get("ComplainNumber")));
            holder.txtNumber.setText(String.valueOf(complaintColection.get(position).get("CitizenName")));
            holder.txtContact.setText(String.valueOf(complaintColection.get(position).get("Contact")));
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
        TextView txtName, txtNumber, txtContact;

    }
}
