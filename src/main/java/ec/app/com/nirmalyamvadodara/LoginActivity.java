/*
 * Shows a login form, prefilled from saved preferences when the remember flag is set. The button
 * checks that both fields are filled and the device is online, then runs AsyncLogin off the UI
 * thread. AsyncLogin sends the typed credentials to WebServices.UserValidate. If that call throws,
 * it swaps GlobalVariables.HOST_NAME between two service hosts and retries once, guarded by
 * tempCount. A non-empty reply is written to tblUser, the employee code and user name go into
 * GlobalVariables, and Home opens. A null or empty reply shows an incorrect-credentials toast.
 */
package ec.app.com.nirmalyamvadodara;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import ec.app.com.nirmalyamvadodara.WebServices.WebServices;
import ec.app.com.nirmalyamvadodara.database.NVDataStorage;

public class LoginActivity extends Activity {
    Button btnLogin;
    EditText editUserName, editPassword;
    int validLogin;
    TextView tvToast;
    ProgressDialog Dialog;
    /**
     * Built while the activity is being constructed, with the activity as its context; the shown
     * code uses it only in onPostExecute to rewrite tblUser.
     */
    private NVDataStorage nvDataStorageObject = new NVDataStorage(this);
    SharedPreferences pref;
    /**
     * Name of the private preferences file that onCreate reads the remembered credentials from.
     */
    public static final String PREFS_NAME = "MyPrefsFile";
    AlertDialog alert;
    int count;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.login);
            Intent in=getIntent();
            in.getStringExtra("60min");
                TextView tvDeveloped=(TextView)findViewById(R.id.tvDeveloped);
            tvDeveloped.setText(Html.fromHtml("Developed by  <b>Acme Labs</b> "));
                 btnLogin = (Button) findViewById(R.id.btnLogin);
                editUserName = (EditText) findViewById(R.id.editUserName);
                editPassword = (EditText) findViewById(R.id.editPassword);
                pref = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);

                DisplayMetrics dm = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(dm);
                // Screen diagonal in inches by Pythagoras: 1080 px at 360 dpi is 3 in wide and
                // 1920 px at 360 dpi is 5.33 in high, so sqrt(9 + 28.4) is about 6.12; the value
                // is only logged.
                double x = Math.pow(dm.widthPixels / dm.xdpi, 2);
                double y = Math.pow(dm.heightPixels / dm.ydpi, 2);
                double screenInches = Math.sqrt(x + y);// inches
                Log.e("-------debug-------", "Screen inches : " + screenInches);



                WifiManager wifiManager = (WifiManager) getApplicationContext()
                        .getSystemService(WIFI_SERVICE);
                wifiManager.getConnectionInfo();


            // Missing keys default to "", so on a fresh install the flag check fails and both
            // fields stay empty.
            if (pref.getString(PREFS_REMEMBER, "").equals("remember")) {
                editUserName.setText(pref.getString(PREFS_USERNAME, ""));
                editPassword.setText(pref.getString(PREFS_PASSWORD, ""));
            }

            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(editUserName.getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);


                btnLogin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The username is checked first, so with both fields empty only the
                        // username toast shows and focus goes there; whitespace-only input passes
                        // because nothing is trimmed.
                        if (editUserName.getText().toString().equals("")) {
                            Toast.makeText(LoginActivity.this, R.string.please_enter_username_, Toast.LENGTH_LONG).show();
                            editUserName.requestFocus();
                        } else if (editPassword.getText().toString().equals("")) {
                            Toast.makeText(LoginActivity.this, R.string.please_enter_password_, Toast.LENGTH_LONG).show();
                            editPassword.requestFocus();
                        }

                        else {

                            // The login task starts only when a network is present, and runs on
                            // the shared thread pool so it does not queue behind other tasks.
                            if (GlobalVariables.isNetworkConnection(LoginActivity.this)) {
                                new AsyncLogin().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            } else {
                                Toast.makeText(LoginActivity.this, "No Internet Connection", Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                });
        }catch (Exception e1){Log.e("--catch login activity main--",""+e1.toString());}

    }
    /**
     * Runs one validation round trip: shows a progress dialog, calls the web service on a worker
     * thread, then on the UI thread either retries against the other host, stores the user and
     * opens Home, or reports failure.
     */
    public  class AsyncLogin extends AsyncTask<Void, Integer, String>
    {
        ContentValues cv;
        /**
         * Set only when UserValidate throws, which separates a transport failure (switch host and
         * retry) from a null or empty reply (wrong credentials).
         */
        private boolean isProb= false;
        @Override
        protected void onPreExecute() {
           try {
                // Kept in the activity field Dialog so onPostExecute can close this same dialog.
                Dialog = new ProgressDialog(LoginActivity.this, R.style.ProgressHUD);
                GlobalVariables.ProgressDialogStatic(LoginActivity.this, Dialog, true, "Please Wait...");
            }catch (Exception e){e.printStackTrace();}

        }
        @Override
        protected String doInBackground(Void... arg0) {
           // The fields are read when the task runs, so a retry sends whatever the fields hold at
           // that moment.
           try{cv=WebServices.UserValidate(editUserName.getText().toString(),editPassword.getText().toString());

                Log.e("kjnj", "" + (cv == null ? null : cv.keySet()));}
            catch (Exception e)
           {
               isProb = true;
               cv=null;
           e.printStackTrace();}
            // The result is always null; the outcome travels through cv and isProb instead.
            return null;
        }
        @Override
        protected void onPostExecute(String result) {
            // The dialog is closed first, on every path.
            GlobalVariables.ProgressDialogStatic(LoginActivity.this, Dialog, false, "Please Wait...");

            if (isProb)
            {
                // Switch to the other service host and retry once
                if (GlobalVariables.HOST_NAME.contains(".net")){
                    GlobalVariables.HOST_NAME="https://service-alt.example/AreaMgt.asmx?op=";
                }else {
                    GlobalVariables.HOST_NAME="https://service.net.example/AreaMgt.asmx?op=";
                }
                // tempCount belongs to the activity, not the task, so only one retry happens per
                // activity: first failure sees 0, starts a fresh task with isProb false and sets
                // 1; a second failure shows the toast. The host toggles on both failures.
                if (tempCount==0){
                    new AsyncLogin().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    tempCount=1;
                }else {
                    Toast.makeText(LoginActivity.this, "Network Error or No data found!!", Toast.LENGTH_LONG).show();
                }


            }else {


                // A non-null, non-empty reply means the credentials were accepted.
                if (cv != null && cv.size() > 0) {
                    nvDataStorageObject.deleteAllData("tblUser");
                    nvDataStorageObject.insertData("tblUser", cv);
                    // String concatenation turns a missing EmpCode into the text "null", not a
                    // null reference.
                    GlobalVariables.curentEmpCode = "" + cv.get("EmpCode");


                    Intent in = new Intent(LoginActivity.this, Home.class);

                    GlobalVariables.currentUserName = editUserName.getText().toString();
                    startActivity(in);
                    // Finishing removes the login screen from the back stack, so Back from Home
                    // does not return here.
                    finish();
                } else {
                    Toast.makeText(LoginActivity.this, "Username / Password Incorrect", Toast.LENGTH_LONG).show();
                }
            }
            // Runs after every outcome, including the retry and failure paths.
            GlobalVariables.dumpDataBase();

        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Retry counter read and set by AsyncLogin.onPostExecute; nothing shown resets it.
     */
    int tempCount=0;
    @Override
    protected void onResume() {

        super.onResume();

    }

    /**
     * Preference keys read in onCreate to prefill the form.
     */
    public String PREFS_USERNAME="prefsUsername";
    public String PREFS_REMEMBER="remember";
    public String PREFS_PASSWORD="prefsPassword";
    String resultTemp=null;



}
