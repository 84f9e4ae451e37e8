/*
 * Shows a splash layout with eight scrolling text lines and registers GlobalVariables.receiver for
 * connectivity changes. It then runs BackgroundSplashTask, which waits two seconds and calls
 * NVDataStorage.upgrade with mHandler. mHandler shows or closes a progress dialog, or shows a
 * failure alert, as the upgrade's messages arrive on the UI thread. If no failure cleared
 * call_main_screen, the task then routes onward. It opens License when the stored license count is
 * 1, which is also the default. Otherwise it opens Home if tblUser has a row, after loading that
 * user into GlobalVariables, or LoginActivity if it does not.
 */
package ec.app.com.nirmalyamvadodara;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ec.app.com.nirmalyamvadodara.database.NVDataStorage;

public class SplashScreenActivity extends Activity{

    /**
     * Minimum splash time in milliseconds, slept before the upgrade starts.
     */
    private static final int SPLASH_SHOW_TIME = 2000;
    /**
     * Message codes that NVDataStorage.upgrade sends to mHandler to report its progress.
     */
    public static final int UPGRADE_FD_DB_BEGIN = 0;
    public static final int UPGRADE_FD_DB_SUCCESSFUL = 1;
    public static final int UPGRADE_FD_DB_END = 2;
    public static final int UPGRADE_FD_DB_FAIL = 3;

    /**
     * Static, so it outlives this activity; nothing here sets it back to true, so after a failed
     * upgrade it stays false for the rest of the process.
     */
    public static boolean call_main_screen = true;

    public String upgrade_Msg = "";
    public String upgrade_fail_Msg = "";
    private int licCount;

    ProgressDialog mProgressDialog;
    /**
     * Created on the main thread, so it runs on the main looper and may touch dialogs even though
     * upgrade sends from the worker thread.
     */
    private final Handler mHandler = new Handler() {

        public void handleMessage(Message msg) {

            switch (msg.what) {
                case UPGRADE_FD_DB_BEGIN:
                    // The bundle key is the text of the Upgrade_Msg string resource, so the sender
                    // must use that same text as its key.
                    upgrade_Msg = msg.getData().getString(
                            getApplicationContext().getString(
                                    R.string.Upgrade_Msg));
                    showDialog(upgrade_Msg);
                    break;
                case UPGRADE_FD_DB_SUCCESSFUL:
                    disMissDialog();
                    break;
                case UPGRADE_FD_DB_END:
                    disMissDialog();
                    break;
                case UPGRADE_FD_DB_FAIL:
                    // If upgrade sends this before returning, the message reaches the main looper
                    // ahead of onPostExecute, so the flag is already false when navigation is
                    // checked.
                    call_main_screen = false;
                    upgrade_fail_Msg = msg.getData().getString(
                            getApplicationContext().getString(
                                    R.string.Upgrade_Fail_Msg));
                    showAlertDialogBox(upgrade_fail_Msg);
                    break;
            }
            super.handleMessage(msg);
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        RelativeLayout r=(RelativeLayout)findViewById(R.id.rv);
        TextView tv1=(TextView)findViewById(R.id.a1);
        TextView tv2=(TextView)findViewById(R.id.a2);
        TextView tv3=(TextView)findViewById(R.id.a3);
        TextView tv4=(TextView)findViewById(R.id.a4);
        TextView tv5=(TextView)findViewById(R.id.a5);
        TextView tv6=(TextView)findViewById(R.id.a6);
        TextView tv7=(TextView)findViewById(R.id.a7);
        TextView tv8=(TextView)findViewById(R.id.a8);
        // Selection is what lets a single-line MARQUEE TextView actually scroll.
        tv1.setSelected(true);
        tv2.setSelected(true);
        tv3.setSelected(true);
        tv4.setSelected(true);
        tv5.setSelected(true);
        tv6.setSelected(true);
        tv7.setSelected(true);
        tv8.setSelected(true);
        // The MARQUEE calls below override these two, so all eight lines end up as marquees.
        tv4.setEllipsize(TextUtils.TruncateAt.START);
        tv8.setEllipsize(TextUtils.TruncateAt.END);
        tv1.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        tv2.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        tv3.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        tv4.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        tv5.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        tv6.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        tv7.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        tv8.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        tv1.setSingleLine(true);
        tv2.setSingleLine(true);
        tv3.setSingleLine(true);
        tv4.setSingleLine(true);
        tv5.setSingleLine(true);
        tv6.setSingleLine(true);
        tv7.setSingleLine(true);
        tv8.setSingleLine(true);
        r.bringToFront();
        // Registered on the application context, so the receiver stays registered after this
        // activity finishes.
        getApplicationContext().registerReceiver(GlobalVariables.receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        new BackgroundSplashTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private class BackgroundSplashTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            try {
                // The sleep comes first so the splash shows for at least two seconds; an interrupt
                // skips the upgrade but the task still continues to onPostExecute.
                Thread.sleep(SPLASH_SHOW_TIME);
                NVDataStorage.upgrade(getApplicationContext(), mHandler);

            } catch (InterruptedException e) {
                Log.e("catch splash-1->","catch splash-1->");
                e.printStackTrace();
            }
            return null;

        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // A failed upgrade keeps its alert up; its OK closes the app.
            if (!call_main_screen) {
                return;
            }

            // Refreshes licCount from preferences just before it decides the next screen.
            getPreferenceLic();
            if (licCount == 1) {
                Intent intent = new Intent(SplashScreenActivity.this,
                        License.class);
                startActivity(intent);
                finish();
            } else {
                NVDataStorage nv = new NVDataStorage(SplashScreenActivity.this);
                Cursor curUserData = nv.generalQuery("Select * FROM tblUser");
                // No cursor or no rows means nobody is logged in, so the user goes to the login
                // screen.
                if (curUserData == null
                        || curUserData.getCount() <= 0) {
                    Intent i = new Intent(SplashScreenActivity.this,
                            LoginActivity.class);
                    startActivity(i);
                    finish();
                } else {
                    curUserData.moveToFirst();
                    // The UserID column fills both currentUser and currentUserID; getColumnIndex
                    // returns -1 for a missing column, and getString then throws.
                    GlobalVariables.currentUser=curUserData.getString(curUserData.getColumnIndex("UserID")).toString();
                    GlobalVariables.curentEmpCode=curUserData.getString(curUserData.getColumnIndex("EmpCode")).toString();
                    GlobalVariables.currentUserID=curUserData.getString(curUserData.getColumnIndex("UserID")).toString();
                    GlobalVariables.currentUserName=curUserData.getString(curUserData.getColumnIndex("Username")).toString();
                    curUserData.getString(curUserData.getColumnIndex("Password")).toString();
                    Intent intent = new Intent(SplashScreenActivity.this, Home.class);
                    startActivity(intent);
                    finish();
                }
            }

        }


    }

    private void getPreferenceLic() {
        SharedPreferences preflic = getSharedPreferences("licPrefValue", 0);
        // A missing key yields 1, so without a stored value the License screen is shown.
        licCount = preflic.getInt(GlobalVariables.licenseKey, 1);

    }
    public void showDialog(String msg) {
        mProgressDialog = ProgressDialog.show(this,
                getString(R.string.Upgrade_Title), msg, true);
        mProgressDialog.show();
    }

    public void disMissDialog() {
        try {
            // mProgressDialog is still null if no BEGIN message came, so the catch covers
            // SUCCESSFUL or END arriving first.
            if (mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
        } catch (NullPointerException np) {
            np.printStackTrace();
        }
    }
    public void showAlertDialogBox(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.Upgrade_Fail);
        builder.setMessage(msg);
        // Not cancelable, so only OK dismisses it, and OK also finishes the activity, leaving the
        // app on a failed upgrade.
        builder.setCancelable(false);
        builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.cancel();
                finish();

            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }
}
