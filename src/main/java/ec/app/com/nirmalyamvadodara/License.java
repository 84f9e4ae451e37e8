/*
 * License screen shown before first use: it displays fixed usage terms and either accepts them or
 * starts uninstalling the app. Accepting records the acceptance in SharedPreferences and in the
 * local database, saves the version info, then moves to LoginActivity. Declining sends an
 * uninstall request for this app's own package.
 */
package ec.app.com.nirmalyamvadodara;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import ec.app.com.nirmalyamvadodara.database.NVDataStorage;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class License extends Activity {
    Button btnAgree, btnDoNotProceed;
    TextView textViewData;
    /**
     * Built at field initialisation with this activity as its context; it is closed inside the
     * accept handler once the writes are done.
     */
    NVDataStorage nvDataStorageObject = new NVDataStorage(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.licence);

            btnAgree = (Button) findViewById(R.id.btnAgree);
            btnDoNotProceed = (Button) findViewById(R.id.btnDoNotProceed);
            textViewData = (TextView) findViewById(R.id.textViewData);
            textViewData
                    .setText(Html
                            .fromHtml("<br>" + "<b>READ BEFORE INSTALLING OR STREAMING THE APP FROM THE WEBSITE</b> <br><br><br>"
                                    + "This Appliction is developed for <b>Employee of Vadodara</b>.<br>"
                                    + "This Application will Only work in <b>Online mode</b> - It requires Internet Connection to use this application."
                                    + "<br><br>"
                                    + "Nirmalyam Vadodara Application works faster in <b>3G</b> and above Internet connection. "
                                    + "Application response will depend on your Device <b>Internet Connection</b>. "));

            btnAgree.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Stores 2 under GlobalVariables.licenseKey in the licPrefValue preferences
                    // file to mark that the terms were accepted.
                    SavePreferencesLic(GlobalVariables.licenseKey, 2);

                    // Records the FirstProfileCreation process status with the values 1 and 0
                    // alongside the preference flag.
                    nvDataStorageObject.insertProcessStatusData(
                            "FirstProfileCreation", 1, 0);
                    NVDataStorage.saveVersionInfo(nvDataStorageObject, "2.0");
                    // Closed before leaving, because this activity finishes right after and does
                    // not use the database again.
                    nvDataStorageObject.close();
                    Intent in = new Intent(License.this, LoginActivity.class);
                    startActivity(in);
                    finish();
                }
            });

        } catch (Exception e) {
            Log.e("catch--license", e.toString() + "");
        }
        // Registered outside the try, after the accept setup, so it depends on findViewById having
        // succeeded there.
        btnDoNotProceed.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    // The package: URI must name this app's own package for ACTION_DELETE to offer
                    // to uninstall it.
                    Uri packageURI = Uri
                            .parse("package:ec.app.com.nirmalyamvadodara");
                    Intent uninstallIntent = new Intent(
                            Intent.ACTION_DELETE, packageURI);
                    // Any error starting the uninstaller is swallowed, so the user just stays on
                    // this screen.
                    startActivityForResult(uninstallIntent, 1);
                } catch (Exception ex) {

                }
            }
        });
    }

    /**
     * commit writes the value synchronously before returning, so the flag is on disk before the
     * next screen starts.
     */
    private void SavePreferencesLic(String key, int value) {
        SharedPreferences preflic = getSharedPreferences("licPrefValue", MODE_PRIVATE);
        SharedPreferences.Editor editor = preflic.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    /**
     * @param is InputStream to be converted into String
     * @return String value of inputstream passed as parameter
     * @throws IOException
     */
    public String convertStreamToString(InputStream is) throws IOException {
        // A null stream yields "" instead of throwing.
        if (is != null) {
            StringBuilder sb = new StringBuilder();
            String line;

            try {
                BufferedReader reader = new BufferedReader(
                        new InputStreamReader(is, "UTF-8"));
                // readLine drops the line terminator and a newline is appended after every line,
                // so "a\r\nb" becomes "a\nb\n".
                while ((line = reader.readLine()) != null) {
                    sb.append(line).append("\n");
                }
            } finally {
                // Closed in finally, so the stream is released even when reading fails; the caller
                // must not reuse it after this call.
                is.close();
            }
            return sb.toString();
        } else {
            return "";
        }
    }

}
