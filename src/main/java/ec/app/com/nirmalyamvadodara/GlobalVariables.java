/*
 * Holds process-wide state and constants as static fields: the service URL prefix, a connectivity
 * flag, database table and column names, the current user and screen selections, and cached lists
 * of string maps. Connectivity can be checked on demand with isNetworkConnection or tracked by the
 * static receiver, which rewrites isConnected on each broadcast it gets. ProgressDialogStatic
 * turns a caller's ProgressDialog into a spinning loader, and dumpDataBase copies the database
 * file to a backup. Because every field is static, values persist for the process and any caller
 * can read or overwrite them.
 */
package ec.app.com.nirmalyamvadodara;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GlobalVariables {
	/**
	 * The prefix ends with the query key op=, so a request URL is formed by appending an operation
	 * name to it.
	 */
	public static String HOST_NAME = "https://api.example/AreaMgt.asmx?op=";

	/**
	 * Starts as true and only the receiver changes it, so it reports connected until the first
	 * broadcast arrives.
	 */
	public static boolean isConnected = true;

	/**
	 * Queries the system at each call instead of reading isConnected, so the result does not
	 * depend on the receiver having run.
	 */
	public static boolean isNetworkConnection(Context con) {
		ConnectivityManager cm = (ConnectivityManager) con
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		// A null NetworkInfo means there is no active network at all; both that and a present but
		// disconnected network give false.
		if (ni == null || !ni.isConnected()) {
			return false;
		}
		return true;
	}

	/**
	 * The dialog is always shown and animated first; when show is false it is then dismissed and
	 * its animation cleared, so passing false works as a hide call.
	 */
	public static void ProgressDialogStatic(Context con, ProgressDialog Dialog,
			Boolean show, String tvStr) {
		try {
			Dialog.setCanceledOnTouchOutside(false);
			Dialog.setIndeterminate(true);
			Dialog.show();
			// The custom layout is set after show(), since ProgressDialog builds its own content
			// when it is first shown and would replace a layout set earlier.
			Dialog.setContentView(R.layout.my_progress);
			Dialog.setCanceledOnTouchOutside(false);
			// If the layout lacks this view, img is null and the NullPointerException is caught
			// below.
			ImageView img = (ImageView) Dialog
					.findViewById(R.id.imageView_loading);
			img.setBackgroundResource(R.drawable.pb);
			// Pivots of 0.5 relative to the view make it spin about its own center; with the
			// settings below it turns 360 degrees every 3000 ms at constant speed, forever.
			RotateAnimation rAnim = new RotateAnimation(0, 360,
					Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			rAnim.setRepeatCount(Animation.INFINITE);
			rAnim.setInterpolator(new LinearInterpolator());
			rAnim.setDuration(3000);
			img.startAnimation(rAnim);
			if (!show) {
				Dialog.dismiss();
				img.clearAnimation();
			}
		} catch (Exception e) {
			// Any failure is logged and swallowed, so callers get no signal that the dialog did
			// not appear.
			Log.e("--catch global pd", "" + e.toString());
			e.printStackTrace();
		}
	}

	/**
	 * Only writes isConnected; both log lines print the value from before this broadcast is
	 * handled.
	 */
	public static BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			Log.i("BroadCast", "Is Connected =" + isConnected);
			ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo ni = cm.getActiveNetworkInfo();
			Log.i("BroadCastReceiver", "Connected =" + isConnected);
			// Same test as isNetworkConnection, stored instead of returned.
			if (ni != null && ni.isConnected()) {
				isConnected = true;
			} else {
				isConnected = false;

			}
		}
	};
	protected static final String RegisterDeviceForRLR_DeviceType = null;
	public static final String FirstProfileCreation = "FirstProfileCreation";

	public static final int FirstProfileCreation_WaitingToChangeUserCredentials = 1;
	protected static final String RegisterDeviceForRLR_INPUT_DEVICE = "a";
	public static int TIMEOUT = 9000;
	public static final String dbVersion = "2.0";
	public static final String licPref = "licPrefValue";
	/**
	 * 60 * 60 * 1000 = 3,600,000 ms, one hour; it is not final, so other code can change it, while
	 * interval stays fixed at 1000 ms.
	 */
	public static long startTime = 60 * 60 * 1000;// 3600000;
	public static final long interval = 1000;// 1 sec
	public static final String dbVersion_1 = "2.0";
	public static final int HTTP_STATUS_OK = 200;
	public static Bitmap currentBitmap = null;

	public static String ImgData;
	public static String deviceSN = "";
	public static String licenseKey = "licKey";

	/**
	 * An inner class may still declare this static field because it is a compile-time constant
	 * String.
	 */
	public class DeviceType {
		public static final String Android = "Android";
	}

	public static final String TAG = "APIDB";
	public static final int DATABASE_VERSION = 1;
	// Database Name
	public static final String DATABASE_NAME = "NVDB.db";
	// DEVICES table
	public static final String DEVICES_TABLE = "tblDevices";
	/**
	 * Column names for the devices table named above; SQL built from these must use the exact
	 * spelling.
	 */
	public static final String DEVICES_FIELD_DEVICEID = "DeviceID";
	public static final String DEVICES_FIELD_DEVICESN = "DeviceSN";
	public static final String DEVICES_FIELD_TYPE = "Type";
	public static final String DEVICES_FIELD_SERVERSN = "ServerSN";
	// INFO table
	public static final String INFO_TABLE = "tblInfo";
	// VERSION table
	public static final String VERSION_TABLE = "tblVersion";
	public static final String VERSION_NO = "VersionNo";
	public static final String PROCESSS_STATUS_TABLE = "tblProcessStatus";

	public static final String PROCESS_ID = "Processid";
	public static final String PROCESS_NAME = "Processname";
	public static final String PROCESS_STATUS = "Status";
	public static final String PROCESS_DEFERRED = "Deferred";
	/**
	 * The two values this class defines for a deferral flag, 0 for no and 1 for yes.
	 */
	public static final int Deferred_NO = 0;
	public static final int Deferred_YES = 1;
	public static final String TABLE_USER = "tblUser";
	public static final String USER_ID = "UserID";
	public static final String USER_USERNAME = "Username";
	public static final String USER_PASSWORD = "Password";
	public static final String USER_POSTID = "PostID";
	public static final String USER_POSTNAME = "PostName";
	public static final String USER_USERTYPEID = "UserTypeID";
	public static final String USER_USERTYPENAME = "UserTypeName";
	public static final String USER_EMPCODE = "EmpCode";
	public static final String USER_EMPNAME = "EmpName";
	public static final String USER_EMPID = "EmpID";
	public static final String USER_EMPUSERNAME = "EmpUserName";
	public static final String USER_EMPPASSWORD = "EmpPassword";
	public static final String USER_ROLENAME = "RoleName";
	public static final String USER_ROLENO = "RoleNo";
	public static final String USER_ANS = "Ans";
	public static final String TABLE_SUMMARY = "tblSummary";
	public static final String SUMM_USERNAME = "Username";
	public static final String SUMM_PASSWORD = "Password";
	public static final String SUMM_EMPCODE = "EmpCode";
	public static final String SUMM_TOTAL = "Total";
	/**
	 * The value keeps its mixed case "CCLosed", so it must be used through this constant rather
	 * than retyped.
	 */
	public static final String SUMM_CCLOSED = "CCLosed";
	public static final String SUMM_COPEN = "COpen";
	public static final String SUMM_DATE = "date";
	public static final String TABLE_COMPLAIN = "tblComplain";
	public static final String COMP_COMPLAINID = "ComplainID";
	public static final String COMP_IMAGEID = "ImageID";
	public static final String COMP_USERNAME = "Username";
	public static final String COMP_MOBILENUMBER = "MobileNumber";
	public static final String COMP_CITIZENNAME = "CitizenName";
	public static final String COMP_ADD = "Caddress";
	public static final String COMP_DESC = "ComplainDescription";
	public static final String COMP_CATEGORYNAME = "CategoryName";
	public static final String COMP_SUBCATEGORYNAME = "SubCategoryName";
	public static final String COMP_CENSUSNUMBER = "CensusNumber";
	public static final String COMP_CONTACT = "Contact";
	public static final String COMP_Latitude = "Latitude";
	public static final String COMP_Longitude = "Longitude";
	public static final String COMP_TELEPHONENUMBER = "TelephoneNumber";
	public static final String COMP_ZONENAME = "ZoneName";
	public static final String COMP_WARDNUMBER = "WardNumber";
	public static final String COMP_AREANAME = "AreaName";
	public static final String COMP_Image = "ImgData";
	public static final String COMP_Image1 = "ImgData1";
	public static final String COMP_Image2 = "ImgData2";
	public static final String COMP_Image3 = "ImgData3";
	public static final String COMP_Image4 = "ImgData4";
	public static final String COMP_STATUS = "Status";
	public static final String COMP_SEARCHTEXT = "SearchText";
	public static final String COMP_COMPLAINGENERATEDDATE = "ComplaingeneratedDate";
	public static final String COMP_COMPLAINNUMBER = "ComplainNumber";
	public static final String COMP_EMPCODE = "EmpCode";
	public static final String COMP_DEPTNAME = "DeptName";
	public static final String COMP_CATEGORYNAMEG = "CategoryNameG";
	public static final String COMP_SUBCATEGORYNAMEG = "SubCategoryNameG";
	public static final String COMP_PASSWORD = "Password";
	public static final String COMP_ISCOMPLETE = "isComplete";
	/**
	 * Same column string as COMP_DESC, and COMP_ADDRESS below equals COMP_ADD, so either name of
	 * each pair refers to the same column.
	 */
	public static final String COMP_COMPLAINDESCRIPTION = "ComplainDescription";
	public static final String COMP_ADDRESS = "Caddress";
	public static String currentUserID;
	public static String currentUserName;
	public static String currentUser;
	public static String currentLong;
	public static String currentLat;
	/**
	 * Latitude and longitude are kept both as Strings and as Doubles; nothing here keeps the two
	 * pairs in step.
	 */
	public static Double currentLatitude;
	public static Double currentLongitude;
	/**
	 * These package-private caches hold records as string-keyed maps; they stay null until
	 * assigned, so readers must check for null first.
	 */
	static HashMap<String, String> mapFeeds = null;
	static List<HashMap<String, String>> feedsDataCollection;
	static List<HashMap<String, String>> summaryDataCollection;
	static HashMap<String, String> mapSummary;
	static List<HashMap<String, String>> ComplaintTransferDataCollection;
	static List<HashMap<String, String>> DeptDataCollection;
	/**
	 * Public, unlike the home index below, which is protected and so reachable only from this
	 * package or subclasses.
	 */
	public static int currentIndexNo = 0;
	protected static int currentIndexNoHome = 0;
	static List<HashMap<String, String>> TeamDataCollection;
	static List<HashMap<String, String>> summaryCategoryDataCollection;
	public static String currentSelectedDeptId = "";
	public static String currentSelectedWardId = "";
	public static String currentSelectedEWardId = "";
	static List<HashMap<String, String>> WardDataCollection;
	public static String curentEmpCode;
	static List<HashMap<String, String>> TrackerDataCollection;
	public static String currentSelectedEmpId = "";
	public static String currentSelectedEmpCode = "";
	public static String complainID = "";
	public static String ComplainNumber = "";
	public static List<HashMap<String, String>> TrackerDetailDataCollectionOpen = null;
	public static HashMap<String, String> DetailsData;
	public static boolean isLocationCall = true;
	public static boolean isComplete = false;
	/**
	 * The only collection created up front, so callers can add to it without a null check.
	 */
	public static ArrayList<String> arr = new ArrayList<String>();
	static List<HashMap<String, String>> EWardDataCollection;
	public static boolean isUpgradeProcedure = false;
	static List<HashMap<String, String>> EmployeeListByWardEWardDeptDataCollection;

	/**
	 * Copies the database file at a fixed absolute path into NVDB.backup under the same package's
	 * files directory; the file name matches DATABASE_NAME.
	 */
	public static void dumpDataBase() {
		try {
			FileInputStream myInput = new FileInputStream(
					"/data/data/com.app.nv/databases/NVDB.db");
			File directory = new File("/data/data/com.app.nv/files");
			// mkdirs also creates missing parents; its result is not checked, and a failure shows
			// up as the FileNotFoundException caught below.
			if (!directory.exists()) {
				directory.mkdirs();
			}
			// Open the backup file as the output stream
			OutputStream myOutput = new FileOutputStream(
					directory.getPath() + "/NVDB.backup");

			// transfer bytes from the inputfile to the outputfile

			byte[] buffer = new byte[1024];
			int length;
			// read returns up to 1024 bytes, or -1 at end of file, so the loop stops there; only
			// the bytes read are written, so a short last chunk is copied exactly.
			while ((length = myInput.read(buffer)) > 0) {
				myOutput.write(buffer, 0, length);
			}
			// Close the streams
			myOutput.flush();
			// FileOutputStream truncates an existing file when opened, so each call replaces the
			// previous backup instead of appending.
			myOutput.close();
			myInput.close();
		} catch (FileNotFoundException e) {
			// Failures are printed and swallowed, so the caller cannot tell whether a backup was
			// written.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}
}
