/*
 * Home screen shown after login: it re-checks the stored credentials against the web service, then
 * starts data fetches that open report screens. onCreate reads the first row of tblUser and starts
 * AsyncLogin if the device is online and both values are non-empty; otherwise it sends the user
 * back to LoginActivity. The category, summary and team links each reset tempCount and start an
 * AsyncTask. Each task fetches a list on a worker thread, stores it in a GlobalVariables field and
 * opens the matching activity. On failure a task flips GlobalVariables.HOST_NAME to the other host
 * and retries once.
 */
package ec.app.com.nirmalyamvadodara;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import ec.app.com.nirmalyamvadodara.WebServices.WebServices;
import ec.app.com.nirmalyamvadodara.database.NVDataStorage;

import java.util.HashMap;
import java.util.List;

/**
 * Activity whose background tasks are inner classes, so they read and write the fields below
 * directly instead of receiving them as parameters.
 */
public class Home extends Activity {
    TextView tvFeedback, tvSummaryList, tvBack;
    ImageButton img;

    TextView tvCategoryList, tvTeam;
    /**
     * Progress dialog shared by the data tasks; each task's onPreExecute replaces it with a new
     * instance, so only the most recently started task's dialog is reachable from here.
     */
    ProgressDialog Dialog;
    Button btnLogout;
    /**
     * Built with this activity as its context; it reads the saved login row at start-up and clears
     * it on logout.
     */
    private NVDataStorage nvDataStorageObject = new NVDataStorage(Home.this);

    /**
     * Retry counter shared by every task in this class: 0 means the first attempt is still allowed
     * to fall back to the other host, 1 means the retry has already been used.
     */
    int tempCount = 0;
    /**
     * Saved user name and password. They start as "" so the emptiness check in onCreate fails
     * safely when no row is read.
     */
    String  un = "", pass = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.home);

            btnLogout = (Button) findViewById(R.id.btnLogout);
            img       = (ImageButton) findViewById(R.id.im);
            tvFeedback = (TextView) findViewById(R.id.textView_Feedback);
            tvSummaryList = (TextView) findViewById(R.id.textView_summary);

            tvCategoryList = (TextView) findViewById(R.id.textView_category);

            tvTeam = (TextView)findViewById(R.id.textView_team);

            // Declared outside the try so the finally block can close it even when getAll or a
            // column lookup throws.
            Cursor c = null;
            try {
                c = nvDataStorageObject.getAll("tblUser");
                // Only the first row is read; when the table is empty moveToFirst returns false
                // and both credentials stay "".
                if(c.moveToFirst()){
                    un = c.getString(c.getColumnIndex("EmpUserName"));
                    pass = c.getString(c.getColumnIndex("EmpPassword"));
                }

            } catch (Exception e) {
                // A database error is treated like a missing login: the credentials are cleared so
                // the check below routes to LoginActivity.
                Log.e("Catch DBF2","" + e.toString());
                e.printStackTrace();
                un = "";
                pass = "";
            }finally {
                if(c != null){
                    c.close();                            }
            }

            // Validation needs the network; offline users are sent to log in again instead of
            // being let in on stale stored credentials.
            if ((GlobalVariables.isNetworkConnection(Home.this))) {
                // Both values must be non-null and non-empty; for example, a saved user name with
                // an empty password still forces a new login.
                if(un != null && un.length() > 0 && pass != null && pass.length() > 0) {
                    new AsyncLogin().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
                else{
                    Toast.makeText(Home.this, "You have to login again for security purpose", Toast.LENGTH_LONG).show();
                    Intent in = new Intent(Home.this, LoginActivity.class);
                    startActivity(in);
                    finish();
                }
            }else{
                // The listeners below are still registered after finish(); finish only schedules
                // the activity's teardown and does not stop onCreate from running to the end.
                Toast.makeText(Home.this, "You have to login again for security purpose", Toast.LENGTH_LONG).show();
                Intent in = new Intent(Home.this, LoginActivity.class);
                startActivity(in);
                finish();
            }

            // Logout asks for confirmation first; the stored login is removed only on YES.
            btnLogout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showLogoutDialog(Home.this, "Logout?", "Are you sure you want to logout?");
                }
            });

            tvFeedback.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The feedback list is opened directly and passes from = "feed" to
                        // FeedList; no data is fetched here, so it needs no retry counter.
                        if ((GlobalVariables.isNetworkConnection(Home.this))) {
                            Intent in = new Intent(Home.this, FeedList.class);
                            in.putExtra("from", "feed");
                            startActivity(in);
                        } else {
                            Toast.makeText(Home.this, "No Internet Connection", Toast.LENGTH_LONG).show();
                        }
                    }catch (Exception e)
                    {
                        Toast.makeText(Home.this, "Try Again", Toast.LENGTH_LONG).show();
                    }
                }
            });


            tvCategoryList.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if ((GlobalVariables.isNetworkConnection(Home.this))) {

                            // Resetting to 0 gives this fresh request its own single fallback
                            // retry, whatever an earlier task left in tempCount.
                            tempCount = 0;
                            new AsyncCategory().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                        } else {
                            Toast.makeText(Home.this, "No Internet Connection", Toast.LENGTH_LONG).show();
                        }
                    }catch (Exception e)
                    {
                        Toast.makeText(Home.this, "Try Again", Toast.LENGTH_LONG).show();
                    }
                }
            });

            tvSummaryList.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if ((GlobalVariables.isNetworkConnection(Home.this))) {

                            tempCount = 0;
                            new AsyncSummary().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                        } else {
                            Toast.makeText(Home.this, "No Internet Connection", Toast.LENGTH_LONG).show();
                        }
                    }catch (Exception e)
                    {
                        Toast.makeText(Home.this, "Try Again", Toast.LENGTH_LONG).show();
                    }
                }
            });

            tvTeam.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try{
                        if ((GlobalVariables.isNetworkConnection(Home.this))) {
                            tempCount = 0;
                            new AsyncTeamComplaint().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        } else {
                            Toast.makeText(Home.this, "No Internet Connection", Toast.LENGTH_LONG).show();
                        }
                    }catch (Exception e)
                    {
                        Toast.makeText(Home.this, "Try Again", Toast.LENGTH_LONG).show();
                    }
                }
            });

            // The back link finishes this activity, returning to whatever screen started it.
            tvBack = (TextView) findViewById(R.id.textViewBack);

            img.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent in = new Intent(Home.this, About.class);
                    startActivity(in);
                }
            });

            tvBack.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    finish();
                }
            });

        } catch (Exception e) {
            // Any exception while building the screen is only logged, so the activity may stay
            // open with listeners missing.
            Log.e("--catch login activity main--", "" + e.toString());
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Builds a confirmation dialog on the given activity. A null title is skipped, leaving the
     * dialog untitled; the message is always set.
     */
    public void showLogoutDialog(Activity activity, String title,
                                 CharSequence message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.Theme_AppCompat_Dialog_Alert);
        if (title != null)
            builder.setTitle(title);

        builder.setMessage(message);
        builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface arg0, int arg1) {
                // Clears every stored user row so the next launch finds no credentials and
                // AsyncLogin is not attempted.
                nvDataStorageObject.deleteAllData("tblUser");
                finish();
                Intent in = new Intent(Home.this, LoginActivity.class);
                startActivity(in);

            }
        });
        builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Checks the saved user name and password against the service. A valid reply stores the
     * employee code; an invalid reply sends the user back to login.
     */
    public class AsyncLogin extends AsyncTask<Void, Integer, String> {
        private boolean isProb = false;

        ContentValues cv;

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(Void... arg0) {
            try {

                // Runs on the worker thread. The result is kept in the field cv, and
                // doInBackground returns null, so onPostExecute reads cv rather than its result
                // parameter.
                cv = WebServices.UserValidate(un,pass);
                Log.e("kjnj",""+cv);

            } catch (Exception e) {

                // Set only when the call throws; an empty or null reply without an exception
                // leaves it false and goes straight to re-login without trying the other host.
                isProb = true;
                cv = null;
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {

            // The host change is global and stays in effect, so later requests from any screen
            // also use the switched host.
            if(isProb){
                // Switch to the alternate host and retry once
                if (GlobalVariables.HOST_NAME.contains(".net")) {
                    GlobalVariables.HOST_NAME = "https://api-in.example/AreaMgt.asmx?op=";
                } else {
                    GlobalVariables.HOST_NAME = "https://api.net.example/AreaMgt.asmx?op=";
                }

                // tempCount is never reset before this task, so the login fallback is used only
                // while it is still at its initial 0.
                if(tempCount == 0){

                    new AsyncLogin().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    // Setting this after starting the retry is fine: the retry's onPostExecute is
                    // posted to this same main thread, so it cannot run before this assignment.
                    tempCount = 1;

                }else{
                    Toast.makeText(Home.this, "You have to login again for security purpose", Toast.LENGTH_LONG).show();
                    Intent in = new Intent(Home.this, LoginActivity.class);
                    startActivity(in);
                    finish();
                }
            }
            else {

                // A non-empty ContentValues counts as a successful validation; its EmpCode becomes
                // the current employee code.
                if (cv != null && cv.size() > 0) {
                    // String concatenation turns a missing EmpCode into the text "null" rather
                    // than a null reference.
                    GlobalVariables.curentEmpCode = ""+cv.get("EmpCode");
                } else {
                    Toast.makeText(Home.this, "You have to login again for security purpose", Toast.LENGTH_LONG).show();
                    Intent in = new Intent(Home.this, LoginActivity.class);
                    startActivity(in);
                    finish();
                }
            }
        }
    }


    /**
     * Fetches complaint-tracking rows for the ward in GlobalVariables.currentSelectedWardId and
     * opens TeamReport with them.
     */
    public class AsyncTeamComplaint extends AsyncTask<Void, Integer, String> {

        List<HashMap<String, String>> summaryTeamDataCollection;

        @Override
        protected void onPreExecute() {
            Dialog = new ProgressDialog(Home.this, R.style.ProgressHUD);
            GlobalVariables.ProgressDialogStatic(Home.this, Dialog, true, "Please Wait...");

        }

        @Override
        protected String doInBackground(Void... arg0) {
            // This call has no try/catch, unlike the other fetch tasks, so an exception thrown
            // here is not caught inside this task.
            summaryTeamDataCollection = WebServices.TeamCompTrack(GlobalVariables.currentSelectedWardId);
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // A null or empty list is treated the same as a network failure and triggers the host
            // switch and single retry.
            if (summaryTeamDataCollection != null && summaryTeamDataCollection.size() > 0) {
                GlobalVariables.TeamDataCollection = summaryTeamDataCollection;
                Intent in = new Intent(Home.this, TeamReport.class);
                startActivity(in);
                // On success the progress dialog is closed only after TeamReport has been started.
                GlobalVariables.ProgressDialogStatic(Home.this, Dialog, false, "Please Wait...");

            } else {
                GlobalVariables.ProgressDialogStatic(Home.this, Dialog, false, "Please Wait...");

                // The host is switched even on the second failure, so the next user action starts
                // on the other host.
                if (GlobalVariables.HOST_NAME.contains(".net")) {
                    GlobalVariables.HOST_NAME = "https://api-in.example/AreaMgt.asmx?op=";
                } else {
                    GlobalVariables.HOST_NAME = "https://api.net.example/AreaMgt.asmx?op=";
                }

                // First failure: retry once on the switched host. Second failure (tempCount
                // already 1): show an error instead.
                if(tempCount == 0){
                    new AsyncTeamComplaint().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    tempCount = 1;
                }else {
                    Toast.makeText(Home.this, "Network Error or No data found!!", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Fetches the category summary and opens SummaryCategory. Every step is wrapped in try/catch,
     * so a failure ends as an empty result or a logged exception.
     */
    public class AsyncCategory extends AsyncTask<Void, Integer, String> {

        List<HashMap<String, String>> summaryCategoryDataCollection;

        @Override
        protected void onPreExecute() {
            try {
                Dialog = new ProgressDialog(Home.this, R.style.ProgressHUD);
                GlobalVariables.ProgressDialogStatic(Home.this, Dialog, true, "Please Wait...");
            }catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(Void... arg0) {
            try {
                // If this throws, summaryCategoryDataCollection stays null, and onPostExecute
                // takes the retry path.
                summaryCategoryDataCollection = WebServices.SummaryCategory();
            }catch (Exception e){
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                // The dialog is closed before the result is checked, so a retry shows a fresh
                // dialog from its own onPreExecute.
                GlobalVariables.ProgressDialogStatic(Home.this, Dialog, false, "Please Wait...");

                if (summaryCategoryDataCollection != null && summaryCategoryDataCollection.size() > 0) {
                    // Handed to the next screen through a static field instead of through the
                    // Intent.
                    GlobalVariables.summaryCategoryDataCollection = summaryCategoryDataCollection;
                    Intent in = new Intent(Home.this, SummaryCategory.class);
                    startActivity(in);

                } else {

                    if (GlobalVariables.HOST_NAME.contains(".net")) {
                        GlobalVariables.HOST_NAME = "https://api-in.example/AreaMgt.asmx?op=";
                    } else {
                        GlobalVariables.HOST_NAME = "https://api.net.example/AreaMgt.asmx?op=";
                    }

                    // Same one-retry rule as the other tasks; for example, two failures in a row
                    // end with the toast and leave tempCount at 1.
                    if (tempCount == 0) {

                        new AsyncCategory().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        tempCount = 1;
                    } else {
                        Toast.makeText(Home.this, "Network Error or No data found!!", Toast.LENGTH_SHORT).show();
                    }
                }
            }catch (Exception e)
            {
                e.printStackTrace();
            }

        }
    }


    /**
     * Fetches the overall summary list and opens Summary, with the same dialog, host-switch and
     * single-retry handling as AsyncCategory.
     */
    public class AsyncSummary extends AsyncTask<Void, Integer, String> {

        List<HashMap<String, String>> summaryDataCollection;

        @Override
        protected void onPreExecute() {
            try {
                Dialog = new ProgressDialog(Home.this, R.style.ProgressHUD);
                GlobalVariables.ProgressDialogStatic(Home.this, Dialog, true, "Please Wait...");
            }catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(Void... arg0) {
            try {
                summaryDataCollection = WebServices.Summary();
            }catch (Exception e){
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                GlobalVariables.ProgressDialogStatic(Home.this, Dialog, false, "Please Wait...");

                // Only a non-empty list is passed on; null from a thrown fetch and an empty reply
                // both lead to the fallback.
                if (summaryDataCollection != null && summaryDataCollection.size() > 0) {
                    GlobalVariables.summaryDataCollection = summaryDataCollection;
                    Intent in = new Intent(Home.this, Summary.class);
                    startActivity(in);

                } else {

                    if (GlobalVariables.HOST_NAME.contains(".net")) {
                        GlobalVariables.HOST_NAME = "https://api-in.example/AreaMgt.asmx?op=";
                    } else {
                        GlobalVariables.HOST_NAME = "https://api.net.example/AreaMgt.asmx?op=";
                    }

                    if (tempCount == 0) {

                        new AsyncSummary().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        tempCount = 1;
                    } else {
                        Toast.makeText(Home.this, "Network Error or No data found!!", Toast.LENGTH_SHORT).show();
                    }
                }
            }catch (Exception e)
            {
                e.printStackTrace();
            }

        }
    }

}
