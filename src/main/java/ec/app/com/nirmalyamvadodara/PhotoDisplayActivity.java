/*
 * Shows whatever bitmap GlobalVariables.currentBitmap holds, so callers set that field before
 * starting it; the back text closes it.
 */
package ec.app.com.nirmalyamvadodara;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class PhotoDisplayActivity extends Activity {

    ImageView im;
    TextView tvBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.photo_display);
        tvBack=(TextView)findViewById(R.id.textViewBack);
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        im=(ImageView)findViewById(R.id.im);
        // A null bitmap leaves the image view empty.
        im.setImageBitmap(GlobalVariables.currentBitmap);

    }
}
