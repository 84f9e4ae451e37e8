/*
 * Lets a user pick a department, ward, election ward and employee from chained spinners, type a
 * staff comment, and send a complaint transfer to the web service. Department and ward rows come
 * from collections already held in GlobalVariables. Election wards and employees are fetched by
 * AsyncTasks: choosing a ward starts AsyncEWard, whose result installs the election-ward spinner,
 * and choosing an election ward starts the employee fetch. Each spinner's choice is kept in a
 * selected field, null while the placeholder row is shown, and copied into GlobalVariables.
 * Submitting needs all four choices and a non-blank comment; on success the complaint is removed
 * from the shared feed list and the screen closes.
 */
package ec.app.com.nirmalyamvadodara;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import ec.app.com.nirmalyamvadodara.WebServices.WebServices;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Transfer extends Activity {

    /**
     * Each selected id stays null until a non-placeholder row is picked, and goes back to null
     * when the placeholder is picked; the submit check relies on this. The matching name and code
     * fields are only written on a real choice.
     */
    String strViewStaffComm, selectedDeptId, selectedDeptName, selectedWardId, selectedWardName, selectedEWardId, selectedEWardName, selectedEmpId, selectedEmpName, selectedEmpCode;
    /**
     * Id and name lists run in parallel: index 0 holds the placeholder and index i+1 holds row i
     * of its source collection, so one spinner position indexes both lists.
     */
    List<String> listDeptId, listDeptName, listWardId, listWardName, listEWardName, listEmpName;
    List<String> listEWardId, listEmpId, listEmpCode;
    Spinner spinner_Dept, spinner_ward, spinner_eleward, spinner_employee;
    public ArrayAdapter<String> dataAdapter, dataAdapterWard, dataAdapterEleWard, dataAdapterEmp;
    TextView tvBack, textViewComplainNo, txtSpinnerText;
    /**
     * Shared by all three tasks: each onPreExecute stores a new dialog here, and its onPostExecute
     * hides whatever dialog this field holds at that time.
     */
    ProgressDialog Dialog;
    EditText etViewStaffComm;
    Button btnSubmit;
    /**
     * Index of this complaint in GlobalVariables.feedsDataCollection, which is removed on a
     * successful transfer.
     */
    int currentPosition;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.transfer);
        Intent in = getIntent();

        // The intent must carry extras; if the key is absent, getInt yields 0.
        currentPosition = in.getExtras().getInt("currentPosition");

        spinner_Dept = (Spinner) findViewById(R.id.spinner_Dept);
        spinner_ward = (Spinner) findViewById(R.id.spinner_ward);
        spinner_employee = (Spinner) findViewById(R.id.spinner_employee);
        spinner_eleward = (Spinner) findViewById(R.id.spinner_eleward);
        listDeptId = new ArrayList<String>();
        listDeptName = new ArrayList<String>();
        listWardId = new ArrayList<String>();
        listWardName = new ArrayList<String>();
        etViewStaffComm = (EditText) findViewById(R.id.textViewStaffComm);
        textViewComplainNo = (TextView) findViewById(R.id.textViewComplainNo);
        tvBack = (TextView) findViewById(R.id.textViewBack);
        btnSubmit = (Button) findViewById(R.id.btnComplete);
        textViewComplainNo.setText(GlobalVariables.ComplainNumber + "");
        etViewStaffComm.clearFocus();
        // "-1" marks the placeholder entry at position 0
        listDeptName.add("- Select Depertment -");
        listDeptId.add("-1");
        for (int i = 0; i < GlobalVariables.DeptDataCollection.size(); i++) {
            // String concatenation turns a null map value into the text "null" rather than leaving
            // a null in the list. Example: two department rows give lists of size three, and
            // spinner position 2 maps to the second row.
            listDeptId.add(GlobalVariables.DeptDataCollection.get(i).get("DeptID") + "");
            listDeptName.add(GlobalVariables.DeptDataCollection.get(i).get("DeptName") + "");
        }

        // Only the drop-down rows are overridden, to paint their text black; the layout must
        // contain a TextView with id spinnerTarget. The closed spinner keeps the default view.
        dataAdapter = new ArrayAdapter(this, R.layout.spinner_layout_client, listDeptName) {
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                txtSpinnerText = (TextView) view.findViewById(R.id.spinnerTarget);
                txtSpinnerText.setTextColor(Color.parseColor("#000000"));
                return view;
            }
        };
        spinner_Dept.setAdapter(dataAdapter);

        spinner_Dept.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // The null and size tests always pass here because the placeholder is added above;
                // the "-1" test is what separates a real choice from the placeholder. Picking the
                // placeholder clears selectedDeptId but leaves
                // GlobalVariables.currentSelectedDeptId at its last value.
                if (listDeptId != null && listDeptId.size() > 0 && !listDeptId.get(position).equals("-1")) {
                    selectedDeptId = listDeptId.get(position);
                    selectedDeptName = listDeptName.get(position);
                    GlobalVariables.currentSelectedDeptId = selectedDeptId;
                } else {
                    selectedDeptId = null;
                }

                // Moving the dependent spinners back to row 0 makes their listeners clear the
                // ward, election-ward and employee choices when the selection changes, so a new
                // department forces those to be picked again. The election-ward and employee
                // spinners get adapters only after their fetches.
                spinner_ward.setSelection(0);
                spinner_employee.setSelection(0);
                spinner_eleward.setSelection(0);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        listWardName.add("- Select Ward No. -");
        listWardId.add("-1");
        for (int i = 0; i < GlobalVariables.WardDataCollection.size(); i++) {
            listWardId.add(GlobalVariables.WardDataCollection.get(i).get("WardID") + "");
            listWardName.add(GlobalVariables.WardDataCollection.get(i).get("WardNumber") + "");
        }

        dataAdapterWard = new ArrayAdapter(this, R.layout.spinner_layout_client, listWardName) {
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                txtSpinnerText = (TextView) view.findViewById(R.id.spinnerTarget);
                txtSpinnerText.setTextColor(Color.parseColor("#000000"));
                return view;
            }
        };
        spinner_ward.setAdapter(dataAdapterWard);

        spinner_ward.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Only a real ward choice starts the election-ward fetch. The task reads
                // selectedWardId in the background, so the field must be set before execution.
                if (listWardId != null && listWardId.size() > 0 && !listWardId.get(position).equals("-1")) {
                    selectedWardId = listWardId.get(position);
                    selectedWardName = listWardName.get(position);
                    GlobalVariables.currentSelectedWardId = selectedWardId;
                    // Without a connection the ward stays selected but its election wards are not
                    // loaded, so the election-ward spinner keeps any earlier list.
                    if (GlobalVariables.isNetworkConnection(Transfer.this)) {
                        new AsyncEWard().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    } else {
                        Toast.makeText(Transfer.this, "No Internet Connection", Toast.LENGTH_LONG).show();
                    }
                } else {
                    selectedWardId = null;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All four ids are non-null only after a real row has been picked in every
                // spinner.
                if (selectedDeptId != null && selectedWardId != null && selectedEWardId != null && selectedEmpId != null) {
                    if (GlobalVariables.isNetworkConnection(Transfer.this)) {
                        // Both tests check that the trimmed comment is non-empty. A comment of
                        // only spaces trims to empty and gets the same toast as a missing
                        // selection.
                        if (!etViewStaffComm.getText().toString().trim().equalsIgnoreCase("") && etViewStaffComm.getText().toString().trim().length() > 0) {
                            new AsyncComplaintTransfer().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        } else {
                            Toast.makeText(Transfer.this, "Please select the require fields", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(Transfer.this, "No Internet Connection", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(Transfer.this, "Please select the require fields", Toast.LENGTH_LONG).show();
                }
            }
        });

        // Keeps the keyboard hidden on opening, so the comment box does not pop it up.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * Loads the election wards for the chosen ward. The result travels through the
     * eWardDataCollection field rather than the return value: doInBackground fills it off the UI
     * thread, and onPostExecute reads it on the UI thread, where views may be touched.
     */
    public class AsyncEWard extends AsyncTask<Void, Integer, String> {
        List<HashMap<String, String>> eWardDataCollection;

        @Override
        protected void onPreExecute() {
            try {
                Dialog = new ProgressDialog(Transfer.this, R.style.ProgressHUD);
                // An exception while showing the dialog is only printed, and the fetch still runs.
                GlobalVariables.ProgressDialogStatic(Transfer.this, Dialog, true, "Please Wait...");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(Void... arg0) {
            // The ward id is read when this runs in the background, not when the task was created.
            eWardDataCollection = WebServices.zEWardTable_XML(selectedWardId);
            return null;
        }

        @Override
        protected void onPostExecute(String response) {
            try {
                if (eWardDataCollection != null && eWardDataCollection.size() > 0) {
                    // The global collection and lists are replaced only when data arrives. An
                    // empty or null result keeps the previous election-ward adapter and listener
                    // in place, but drops the chosen election ward and employee.
                    GlobalVariables.EWardDataCollection = eWardDataCollection;
                    listEWardId = new ArrayList<String>();
                    listEWardName = new ArrayList<String>();
                    listEWardName.add("- Select Elect. Ward No. -");
                    listEWardId.add("-1");

                    for (int i = 0; i < eWardDataCollection.size(); i++) {
                        // Values are added exactly as the map returns them, without the string
                        // conversion used for departments and wards.
                        listEWardName.add(eWardDataCollection.get(i).get("ElectionWardNumber"));
                        listEWardId.add(eWardDataCollection.get(i).get("ElectionWardID"));
                    }

                    dataAdapterEleWard = new ArrayAdapter(Transfer.this, R.layout.spinner_layout_client, listEWardName) {
                        public View getDropDownView(int position, View convertView, ViewGroup parent) {
                            View view = super.getDropDownView(position, convertView, parent);
                            txtSpinnerText = (TextView) view.findViewById(R.id.spinnerTarget);
                            txtSpinnerText.setTextColor(Color.parseColor("#000000"));
                            return view;
                        }
                    };
                    // Setting a new adapter puts the spinner back on its placeholder row.
                    spinner_eleward.setAdapter(dataAdapterEleWard);

                    // The listener is attached again after each successful fetch, so it reads the
                    // newly built lists.
                    spinner_eleward.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            if (listEWardId != null && listEWardId.size() > 0 && !listEWardId.get(position).equals("-1")) {
                                selectedEWardId = listEWardId.get(position);
                                selectedEWardName = listEWardName.get(position);
                                GlobalVariables.currentSelectedEWardId = selectedEWardId;
                                // Every real election-ward choice starts an employee fetch, with
                                // no connection check; that fetch is keyed only by selectedWardId.
                                new AsyncEmployeeListByWardEWardDept().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            } else {
                                selectedEWardId = null;
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {

                        }
                    });
                } else {
                    selectedEWardId = null;
                    selectedEmpId = null;
                    Toast.makeText(Transfer.this, "No data found", Toast.LENGTH_LONG).show();
                }
                // The dialog is hidden after either branch. An exception earlier in the try skips
                // this line.
                GlobalVariables.ProgressDialogStatic(Transfer.this, Dialog, false, "Please Wait...");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Loads employees and rebuilds the employee spinner in the same way as AsyncEWard. Its
     * onPostExecute keeps the id, name and code lists parallel.
     */
    public class AsyncEmployeeListByWardEWardDept extends AsyncTask<Void, Integer, String> {
        List<HashMap<String, String>> EmployeeListByWardEWardDept;

        @Override
        protected void onPreExecute() {
            try {
                Dialog = new ProgressDialog(Transfer.this, R.style.ProgressHUD);
                GlobalVariables.ProgressDialogStatic(Transfer.this, Dialog, true, "Please Wait...");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(Void... arg0) {
            EmployeeListByWardEWardDept = WebServices.zEmployeeListByWardEWardDept_XML(selectedWardId);
            return null;
        }

        @Override
        protected void onPostExecute(String response) {
            try {
                // On an empty or null result the previous employee adapter stays, and the chosen
                // employee is dropped.
                if (EmployeeListByWardEWardDept != null && EmployeeListByWardEWardDept.size() > 0) {
                    GlobalVariables.EmployeeListByWardEWardDeptDataCollection = EmployeeListByWardEWardDept;

                    listEmpId = new ArrayList<String>();
                    listEmpName = new ArrayList<String>();
                    listEmpCode = new ArrayList<String>();

                    listEmpName.add("- Selected Employee -");
                    listEmpId.add("-1");
                    // A placeholder code keeps the code list the same length as the id list, so
                    // one position indexes all three lists.
                    listEmpCode.add("-1");

                    for (int i = 0; i < EmployeeListByWardEWardDept.size(); i++) {
                        listEmpId.add(EmployeeListByWardEWardDept.get(i).get("EmpID"));
                        listEmpName.add(EmployeeListByWardEWardDept.get(i).get("EmpName"));
                        listEmpCode.add(EmployeeListByWardEWardDept.get(i).get("EmpCode"));
                    }

                    dataAdapterEmp = new ArrayAdapter(Transfer.this, R.layout.spinner_layout_client, listEmpName) {
                        public View getDropDownView(int position, View convertView, ViewGroup parent) {
                            View view = super.getDropDownView(position, convertView, parent);
                            txtSpinnerText = (TextView) view.findViewById(R.id.spinnerTarget);
                            txtSpinnerText.setTextColor(Color.parseColor("#000000"));
                            return view;
                        }
                    };
                    spinner_employee.setAdapter(dataAdapterEmp);

                    spinner_employee.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // An exception while reading the lists is printed, and the previous
                            // employee choice is kept.
                            try {
                                if (listEmpId != null && listEmpId.size() > 0 && !listEmpId.get(position).equals("-1")) {
                                    selectedEmpId = listEmpId.get(position);
                                    selectedEmpName = listEmpName.get(position);
                                    selectedEmpCode = listEmpCode.get(position);
                                    GlobalVariables.currentSelectedEmpId = selectedEmpId;
                                    GlobalVariables.currentSelectedEmpCode = selectedEmpCode;
                                } else {
                                    selectedEmpId = null;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {

                        }
                    });
                } else {
                    selectedEmpId = null;
                    Toast.makeText(Transfer.this, "No data found", Toast.LENGTH_LONG).show();
                }
                GlobalVariables.ProgressDialogStatic(Transfer.this, Dialog, false, "Please Wait...");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends the transfer. Only the comment text is passed to the web service; the spinner
     * listeners have already written the other choices into GlobalVariables.
     */
    public class AsyncComplaintTransfer extends AsyncTask<Void, Integer, String> {
        ContentValues cvTransfer;

        @Override
        protected void onPreExecute() {
            try {
                // The comment is read here on the UI thread, because doInBackground must not touch
                // views.
                strViewStaffComm = etViewStaffComm.getText().toString();
                Dialog = new ProgressDialog(Transfer.this, R.style.ProgressHUD);
                GlobalVariables.ProgressDialogStatic(Transfer.this, Dialog, true, "Please Wait...");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(Void... arg0) {
            cvTransfer = WebServices.zComplaintTransfer_XML(strViewStaffComm);
            return null;
        }

        @Override
        protected void onPostExecute(String response) {
            try {
                // The dialog is hidden before any outcome, so it is gone before finish closes the
                // activity.
                GlobalVariables.ProgressDialogStatic(Transfer.this, Dialog, false, "Please Wait...");
                if (cvTransfer != null && cvTransfer.size() > 0) {
                    // An OUTPUT of "0" counts as success. If the key is missing, get returns null
                    // and this call throws; the catch below only prints the error, so no toast
                    // appears.
                    if (cvTransfer.get("OUTPUT").equals("0")) {
                        // List.remove by index shifts later items down. With five complaints and
                        // currentPosition 2, the third is removed and the fourth and fifth move to
                        // indexes 2 and 3.
                        GlobalVariables.feedsDataCollection.remove(currentPosition);
                        Toast.makeText(Transfer.this, "Complain Transfer Successfully", Toast.LENGTH_LONG).show();
                        finish();
                    } else {
                        Toast.makeText(Transfer.this, "Complain not Transfer", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(Transfer.this, "No data found", Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
