/*
 * Shows a fixed notice screen: the back label closes the activity, five header labels scroll as
 * single-line marquees, and an HTML string is rendered into the main text view. All of this runs
 * once in onCreate.
 */
package ec.app.com.nirmalyamvadodara;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class About extends Activity {

    TextView textViewData;
    TextView tvBack;
    LinearLayout rvLay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.about);
        tvBack = (TextView) findViewById(R.id.textViewBack);
        // Tapping the back label only finishes this activity, which returns to whichever screen
        // started it.
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                About.this.finish();
            }
        });
        textViewData = (TextView) this.findViewById(R.id.textViewData);
        rvLay = (LinearLayout) this.findViewById(R.id.rv);
        LinearLayout layout = (LinearLayout) findViewById(R.id.rv1);
        // Draws the rv container above its siblings so overlapping views do not hide it. The call
        // is repeated after the labels are set up.
        rvLay.bringToFront();

        TextView tv1 = (TextView) findViewById(R.id.a1);
        TextView tv2 = (TextView) findViewById(R.id.a2);
        TextView tv5 = (TextView) findViewById(R.id.a5);
        TextView tv7 = (TextView) findViewById(R.id.a7);
        TextView tv8 = (TextView) findViewById(R.id.a8);

        // A marquee scrolls only while its TextView is selected or focused, so each label is
        // selected here.
        tv1.setSelected(true);
        tv2.setSelected(true);
        tv5.setSelected(true);
        tv7.setSelected(true);
        tv8.setSelected(true);
        // Only the last ellipsize call counts, so tv8 ends with MARQUEE from the block below, like
        // the others. Marquee also needs the single-line setting that follows.
        tv8.setEllipsize(TextUtils.TruncateAt.END);
        tv1.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        tv2.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        tv5.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        tv7.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        tv8.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        tv1.setSingleLine(true);
        tv2.setSingleLine(true);
        tv5.setSingleLine(true);
        tv7.setSingleLine(true);
        tv8.setSingleLine(true);
        rvLay.bringToFront();
        String colourDetails = "<br>" + "<b>READ BEFORE INSTALL OR STREAMING THE APP FROM THE WEBSITE</b>" + " <br><br><br>" + "This Appliction is developed for <b>Employee of Vadodara Municipal Corporation (VMC)</b>."
                + "<br>" + "This Application will Only work in <b>Online mode</b> - its require Internet Connection to use this application." + "<br><br>" + "Nirmalyam Vadodara Application work faster in <b>3G</b> and above Internet connection. Application response will be depend on your Device <b>Internet Connection</b>."
                + "  <br><br>" + "For any further Assistance please contact:" + "<br>" + "VMC TOLL FREE <b>1800 233 0265</b>";

        // Html.fromHtml turns the br and b tags into line breaks and bold spans; as plain text the
        // tags would show literally.
        textViewData.setText(Html.fromHtml(colourDetails));
    }

}
