/*
 * Shows up to five photos stored as Base64 text in GlobalVariables.DetailsData under the keys
 * ImgData to ImgData4. Each usable string is decoded into a Bitmap; a slot's container is shown
 * only when its bitmap exists and is hidden otherwise. Tapping a photo stores its bitmap in
 * GlobalVariables.currentBitmap and opens PhotoDisplayActivity to display it.
 */
package ec.app.com.nirmalyamvadodara;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Each ImageView iv..iv4 pairs with container l1..l5 and bitmap decodedByte..decodedByte4, in the
 * same order.
 */
public class Images extends Activity {

    ImageView iv, iv1, iv2, iv3, iv4;
    LinearLayout l1, l2, l3, l4, l5;
    TextView tvBack;

    /**
     * Decoded photos, kept as fields so the click listeners, which run later, can pass them on. A
     * slot stays null when its data is absent or does not decode.
     */
    Bitmap decodedByte = null, decodedByte1 = null, decodedByte2 = null, decodedByte3 = null, decodedByte4 = null;
    protected LocationManager locationManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.images);
        iv = (ImageView) findViewById(R.id.iv1);
        iv1 = (ImageView) findViewById(R.id.iv2);
        iv2 = (ImageView) findViewById(R.id.iv3);
        iv3 = (ImageView) findViewById(R.id.iv4);
        iv4 = (ImageView) findViewById(R.id.iv5);
        l1 = (LinearLayout) findViewById(R.id.l1);
        l2 = (LinearLayout) findViewById(R.id.l2);
        l3 = (LinearLayout) findViewById(R.id.l3);
        l4 = (LinearLayout) findViewById(R.id.l4);
        l5 = (LinearLayout) findViewById(R.id.l5);
        tvBack = (TextView) findViewById(R.id.textViewBack);

        tvBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Cleared on entry so no bitmap left over from an earlier screen is passed on before a
        // photo is tapped.
        GlobalVariables.currentBitmap = null;

        // The listener reads decodedByte when the tap happens, not when it is registered, so it
        // sees the bitmap decoded further down in onCreate.
        iv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent in = new Intent(Images.this, PhotoDisplayActivity.class);
                startActivity(in);
                // The field is set in the same click handler that calls startActivity, before the
                // new activity is created, so PhotoDisplayActivity can read it there.
                GlobalVariables.currentBitmap = decodedByte;
            }
        });
        iv1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent in = new Intent(Images.this, PhotoDisplayActivity.class);
                startActivity(in);
                GlobalVariables.currentBitmap = decodedByte1;
            }
        });
        iv2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent in = new Intent(Images.this, PhotoDisplayActivity.class);
                startActivity(in);
                GlobalVariables.currentBitmap = decodedByte2;
            }
        });
        iv3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent in = new Intent(Images.this, PhotoDisplayActivity.class);
                startActivity(in);
                GlobalVariables.currentBitmap = decodedByte3;
            }
        });
        iv4.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent in = new Intent(Images.this, PhotoDisplayActivity.class);
                startActivity(in);
                GlobalVariables.currentBitmap = decodedByte4;
            }
        });

        // A slot is decoded only when the map exists and the value is neither null nor the text
        // "anyType{}" (compared ignoring case), which is treated as no image.
        if (GlobalVariables.DetailsData != null
                && GlobalVariables.DetailsData.get("ImgData") != null
                && !GlobalVariables.DetailsData.get("ImgData").equalsIgnoreCase("anyType{}")) {
            // Base64.DEFAULT accepts the standard alphabet and ignores line breaks in the input
            // text.
            byte[] decodedString = Base64.decode(
                    GlobalVariables.DetailsData.get("ImgData"), Base64.DEFAULT);
            // BitmapFactory.decodeByteArray returns null when the bytes are not a recognised
            // image, which leaves this slot hidden below.
            decodedByte = BitmapFactory.decodeByteArray(decodedString, 0,
                    decodedString.length);
        }
        if (GlobalVariables.DetailsData != null
                && GlobalVariables.DetailsData.get("ImgData1") != null
                && !GlobalVariables.DetailsData.get("ImgData1").equalsIgnoreCase("anyType{}")) {
            byte[] decodedString1 = Base64.decode(
                    GlobalVariables.DetailsData.get("ImgData1"), Base64.DEFAULT);
            decodedByte1 = BitmapFactory.decodeByteArray(decodedString1, 0,
                    decodedString1.length);

        }
        if (GlobalVariables.DetailsData != null
                && GlobalVariables.DetailsData.get("ImgData2") != null
                && !GlobalVariables.DetailsData.get("ImgData2").equalsIgnoreCase("anyType{}")) {
            byte[] decodedString2 = Base64.decode(
                    GlobalVariables.DetailsData.get("ImgData2"), Base64.DEFAULT);
            decodedByte2 = BitmapFactory.decodeByteArray(decodedString2, 0,
                    decodedString2.length);

        }
        if (GlobalVariables.DetailsData != null
                && GlobalVariables.DetailsData.get("ImgData3") != null
                && !GlobalVariables.DetailsData.get("ImgData3").equalsIgnoreCase("anyType{}")) {
            byte[] decodedString3 = Base64.decode(
                    GlobalVariables.DetailsData.get("ImgData3"), Base64.DEFAULT);
            decodedByte3 = BitmapFactory.decodeByteArray(decodedString3, 0,
                    decodedString3.length);

        }
        if (GlobalVariables.DetailsData != null
                && GlobalVariables.DetailsData.get("ImgData4") != null
                && !GlobalVariables.DetailsData.get("ImgData4").equalsIgnoreCase("anyType{}")) {
            byte[] decodedString4 = Base64.decode(
                    GlobalVariables.DetailsData.get("ImgData4"), Base64.DEFAULT);
            decodedByte4 = BitmapFactory.decodeByteArray(decodedString4, 0,
                    decodedString4.length);

        }
        // Visibility follows the decode result, not the raw data: a present but undecodable string
        // still hides the container.
        if (decodedByte != null) {
            iv.setImageBitmap(decodedByte);
            l1.setVisibility(View.VISIBLE);
        } else
            l1.setVisibility(View.GONE);

        if (decodedByte1 != null) {
            iv1.setImageBitmap(decodedByte1);
            l2.setVisibility(View.VISIBLE);
        } else
            l2.setVisibility(View.GONE);

        if (decodedByte2 != null) {
            iv2.setImageBitmap(decodedByte2);
            l3.setVisibility(View.VISIBLE);
        } else
            l3.setVisibility(View.GONE);

        if (decodedByte3 != null) {
            iv3.setImageBitmap(decodedByte3);
            l4.setVisibility(View.VISIBLE);
        } else
            l4.setVisibility(View.GONE);

        // Same rule as the other slots; showing the container before setting the bitmap makes no
        // visible difference.
        if (decodedByte4 != null) {
            l5.setVisibility(View.VISIBLE);
            iv4.setImageBitmap(decodedByte4);
        } else
            l5.setVisibility(View.GONE);

    }

}
