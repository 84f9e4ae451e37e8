/*
 * Sends blocking SOAP 1.1 requests to .NET-style web methods at GlobalVariables.HOST_NAME plus the
 * method name, and turns the DataSet replies into ContentValues, lists of string maps, a single
 * string or a status code. Every method follows the same path: build a SoapObject in NAMESPACE,
 * add the fixed Username and Password values and its own parameters, call HttpTransportSE with the
 * matching SOAP action, then walk diffgram, NewDataSet and its Table rows. UserValidate has to run
 * first, because it stores the user ID and employee code in GlobalVariables that most later
 * requests send. TrackerByWard writes its rows into a GlobalVariables list instead of returning
 * them.
 */
package ec.app.com.nirmalyamvadodara.WebServices;

import android.content.ContentValues;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;

import ec.app.com.nirmalyamvadodara.GlobalVariables;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * All members are static, so callers invoke the methods directly. Each call builds its own
 * request, envelope and transport, so nothing from one call carries over to the next except what
 * is written to GlobalVariables.
 */
public class WebServices {
    /**
     * Web method names on the server. Each one is appended to GlobalVariables.HOST_NAME to form
     * the endpoint URL and is also used as the SoapObject name, so the text has to match the
     * server's method exactly, including case. A constant's Java name can differ from its value,
     * as with METHOD_NAMECategoryTable holding CategoryTable_XML, and only the value reaches the
     * server.
     */
    private static final String METHOD_NAMEUserValidate1 = "UserValidate1";
    private static final String METHOD_NAMEComplaintsByEmpCode_xml = "ComplaintsByEmpCode_xml";
    private static final String METHOD_NAMEViewComplainDetails_xml = "ViewComplainDetails_xml";
    private static final String METHOD_NAMEComplaintsCompleteWithImage_xml = "ComplaintsCompleteWithImage_xml";
    private static final String METHOD_NAMETrackerComplaintSUMMARY_xml = "TrackerComplaintSUMMARY_xml";
    private static final String METHOD_NAMECategoryTable = "CategoryTable_XML";
    private static final String METHOD_NAMESubCatByCatID_XML = "SubCatByCatID_XML";
    private static final String METHOD_NAMETrackerByCatSubcatEmpcode_XML = "TrackerByCatSubcatEmpcode_XML";
    private static final String METHOD_NAMEzDeptTable_XML = "zDeptTable_XML";
    private static final String METHOD_NAMEzWardTable_XML = "zWardTable_XML";
    private static final String METHOD_NAMEzEWardTable_XML = "zEWardTable_XML";
    private static final String METHOD_zEmployeeListByWardEWardDept_XML = "zEmployeeListByWardEWardDept_XML";
    private static final String METHOD_zComplaintTransfer_XML = "zComplaintTransfer_XML";
    private static final String METHOD_TrackerByWard_XML = "TrackerByWard_XML";
    private static final String METHOD_NAMEEmployeeTeamComplaint_xml = "EmployeeTeamComplaint_xml";


    /**
     * Namespace for every request element. The SOAP actions below are this namespace followed by
     * the method name; for example, NAMESPACE plus UserValidate1 gives the action used by
     * UserValidate.
     */
    public static final String NAMESPACE = "http://tempuri.org/";
    /**
     * Each action has to equal NAMESPACE plus the matching method name. An ASP.NET web service
     * picks the web method from the SOAPAction header, so a mismatch there is answered with a
     * fault instead of data, and getResponse then throws SoapFault.
     */
    private static final String SOAP_ACTIONUserValidate1 = "http://tempuri.org/UserValidate1";
    private static final String SOAP_ACTIONComplaintsByEmpCode_xml = "http://tempuri.org/ComplaintsByEmpCode_xml";
    private static final String SOAP_ACTIONViewComplainDetails_xml = "http://tempuri.org/ViewComplainDetails_xml";
    private static final String SOAP_ACTIONComplaintsCompleteWithImage_xml = "http://tempuri.org/ComplaintsCompleteWithImage_xml";
    private static final String SOAP_ACTIONTrackerComplaintSUMMARY_xml = "http://tempuri.org/TrackerComplaintSUMMARY_xml";
    private static final String SOAP_ACTIONCategoryTable = "http://tempuri.org/CategoryTable_XML";
    private static final String SOAP_ACTIONSubCatByCatID_XML = "http://tempuri.org/SubCatByCatID_XML";
    private static final String SOAP_ACTIONTrackerByCatSubcatEmpcode_XML = "http://tempuri.org/TrackerByCatSubcatEmpcode_XML";
    private static final String SOAP_ACTIONzDeptTable_XML = "http://tempuri.org/zDeptTable_XML";
    private static final String SOAP_ACTIONzWardTable_XML = "http://tempuri.org/zWardTable_XML";
    private static final String SOAP_ACTIONzEWardTable_XML = "http://tempuri.org/zEWardTable_XML";
    private static final String SOAP_ACTIONzEmployeeListByWardEWardDept_XML = "http://tempuri.org/zEmployeeListByWardEWardDept_XML";
    private static final String SOAP_zComplaintTransfer_XML = "http://tempuri.org/zComplaintTransfer_XML";
    private static final String SOAP_TrackerByWard_XML = "http://tempuri.org/TrackerByWard_XML";
    private static final String SOAP_ACTIONEmployeeTeamComplaint_xml = "http://tempuri.org/EmployeeTeamComplaint_xml";

    /**
     * Timeout in milliseconds passed to every HttpTransportSE, so a single call can block its
     * thread for up to 70 seconds before the transport gives up.
     */
    public static final int TIMEOUT = 70000;
    static int res;
    static String response;
    static int validUserID=0;
    static String validToken=null;
    static SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HH:mm:ss");
    static String serverkey=null;
    static String clientkey;
    static String uname=null;
    static String pass=null;
    static String id;
    static String aircraftID;
    static String aircraftClientID;
    static String currentAircraft;
    static String currentDateandTime;
    static String groupId;
    static String rowId;
    static String lastUpdated;
    static String imageId=null;
    static String ImageColumn;
    static String ColumnHeaders;
    static String[] ColumnNames;

    /**
     * Logs the employee in and returns the reply row as ContentValues, together with the submitted
     * credentials. There are three outcomes: null when the server's Ans is "-1", an empty
     * ContentValues when the call failed or the reply has no Table row, and a filled one
     * otherwise. On success it also sets GlobalVariables.currentUser, currentUserID and
     * curentEmpCode, which later requests in this class read.
     */
    public static ContentValues UserValidate(String EmpUserName,String EmpPassword){

        // The URL is plain string concatenation, so HOST_NAME must already end with whatever
        // separator the server expects before the method name.
        String URLUserValidate1 = GlobalVariables.HOST_NAME + METHOD_NAMEUserValidate1;
        ContentValues values = new ContentValues();
        // create the required soap object
        SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAMEUserValidate1);

        // Uses a SOAP 1.1 envelope with the dotNet flag set, so ksoap2 formats the parameters the
        // way .NET web services expect to read them.
        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        soapEnvelope.dotNet = true;

        // Username and Password carry the same fixed values in every request of this class. The
        // employee's own login goes in EmpUserName and EmpPassword.
        Request.addProperty("Username", "1");
        Request.addProperty("Password", "1");
        Request.addProperty("EmpUserName", EmpUserName);
        Request.addProperty("EmpPassword", EmpPassword);
        // DeviceID is the Firebase instance token, sent along with the login. Appending "" turns a
        // null token into the text "null" instead of a null property.
        Request.addProperty("DeviceID", FirebaseInstanceId.getInstance().getToken() + "");
        soapEnvelope.setOutputSoapObject(Request);

        // The transport is built fresh for each call. debug is set to false just here, so the
        // requestDump and responseDump branches below are skipped.
        HttpTransportSE httpTransport = new HttpTransportSE(URLUserValidate1, TIMEOUT);
        httpTransport.debug = false;

        try {
            try {
                // Blocks until the reply arrives or TIMEOUT passes. An IOException is only
                // printed, so execution continues with whatever the envelope's bodyIn holds.
                httpTransport.call(SOAP_ACTIONUserValidate1, soapEnvelope);
                if (httpTransport.debug) {
                    Log.d("ws", httpTransport.requestDump);
                }
            } catch (IOException exp) {
                exp.printStackTrace();
            }
            // If no reply came back, bodyIn can be null and toString throws here. The outer catch
            // only prints that exception, and the parsing step below still runs.
            Log.d("ws", soapEnvelope.bodyIn.toString());
            if (httpTransport.debug) {
                Log.d("ws", httpTransport.responseDump);
            }
        } catch (Exception ex) {
            System.err.println(ex.toString());
        }

        try {
            // getResponse throws SoapFault when the server answered with a fault. That is caught
            // at the end of the method, which then returns the still-empty values.
            SoapObject result1 = (SoapObject) soapEnvelope.getResponse();
            if (result1 != null) {
                // Replies follow the .NET DataSet layout: a diffgram holds NewDataSet, which holds
                // one child per table row named Table. Each level is tested, so a reply that lacks
                // any level falls through and returns the empty ContentValues.
                if (result1.hasProperty("diffgram")) {
                    SoapObject diffgram = (SoapObject) result1.getProperty("diffgram");
                    if (diffgram != null) {
                        if (diffgram.hasProperty("NewDataSet")) {
                            SoapObject newDataSet = (SoapObject) diffgram.getProperty("NewDataSet");
                            if (newDataSet != null) {
                                if (newDataSet.hasProperty("Table")) {
                                    // Only the first Table row is read, because getProperty by
                                    // name returns the first child with that name.
                                    SoapObject feedObject = (SoapObject) newDataSet.getProperty("Table");
                                    // The request values are copied into the result before the Ans
                                    // check. The rejected branch below replaces the whole object
                                    // with null, so callers only see these values on success.
                                    values.put("Username", "1");
                                    values.put("Password", "1");
                                    values.put("EmpUserName",EmpUserName);
                                    values.put("EmpPassword",EmpPassword);
                                    // An Ans of "-1", compared without regard to case, marks a
                                    // rejected login. Any other value takes the success branch,
                                    // where the remaining columns are copied only if present.
                                    if(!feedObject.getProperty("Ans").toString().equalsIgnoreCase("-1")){
                                        if (feedObject.hasProperty("Ans")) {
                                            values.put("Ans", feedObject.getProperty("Ans").toString());
                                        }
                                        if (feedObject.hasProperty("UserID")) {
                                            values.put("UserID", feedObject.getProperty("UserID").toString());
                                        }
                                        if (feedObject.hasProperty("EmpCode")) {
                                            values.put("EmpCode", feedObject.getProperty("EmpCode").toString());
                                        }
                                        if (feedObject.hasProperty("UserTypeID")) {
                                            values.put("UserTypeID", feedObject.getProperty("UserTypeID").toString());
                                        }
                                        if (feedObject.hasProperty("EmpID")) {
                                            values.put("EmpID", feedObject.getProperty("EmpID").toString());
                                        }
                                        if (feedObject.hasProperty("PostID")) {
                                            values.put("PostID", feedObject.getProperty("PostID").toString());
                                        }
                                        if (feedObject.hasProperty("EmpName")) {
                                            values.put("EmpName", feedObject.getProperty("EmpName").toString());
                                        }
                                        if (feedObject.hasProperty("RoleName")) {
                                            values.put("RoleName", feedObject.getProperty("RoleName").toString());
                                        }
                                        if (feedObject.hasProperty("RoleNo")) {
                                            values.put("RoleNo", feedObject.getProperty("RoleNo").toString());
                                        }
                                        if (feedObject.hasProperty("UserTypeName")) {
                                            values.put("UserTypeName", feedObject.getProperty("UserTypeName").toString());
                                        }
                                        if (feedObject.hasProperty("PostName")) {
                                            values.put("PostName", feedObject.getProperty("PostName").toString());
                                        }
                                        // These globals are session state for later calls.
                                        // ComplaintsList, Summary, SummaryCategory and others send
                                        // curentEmpCode, and zComplaintTransfer_XML parses
                                        // currentUserID as an integer, so both need to hold the
                                        // server's values before those methods run.
                                        GlobalVariables.currentUser = EmpUserName;
                                        GlobalVariables.currentUserID =feedObject.getProperty("UserID").toString();
                                        GlobalVariables.curentEmpCode =feedObject.getProperty("EmpCode").toString();
                                    }
                                    else{
                                        // Null, rather than an empty object, signals rejected
                                        // credentials. This keeps it distinct from the empty
                                        // result of a failed call or a reply without a Table row.
                                        values = null;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (SoapFault e) {
            e.printStackTrace();
        }

        // Example: a reply with Ans "3" and UserID "15" gives values holding Ans, UserID and the
        // echoed credentials. Ans "-1" gives null. An IOException, with no reply, gives an empty
        // ContentValues.
        return values;
    }
    /**
     * Fetches the complaint rows for the logged-in employee code and returns one map per row.
     * Unlike most methods here, every transport error and every fault yields null. A reply without
     * diffgram or NewDataSet also yields null, while a NewDataSet with no rows yields an empty
     * list.
     */
    public static List<HashMap<String, String>> ComplaintsList() {
        String URLComplaintsByEmpCode_xml = GlobalVariables.HOST_NAME + METHOD_NAMEComplaintsByEmpCode_xml;
        List<HashMap<String, String>> feedsDataCollection1 = null;
        // create the required soap object
        SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAMEComplaintsByEmpCode_xml);

        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        soapEnvelope.dotNet = true;

        Request.addProperty("Username", "1");
        Request.addProperty("Password", "1");
        // The "" + prefix makes a null employee code travel as the text "null", so UserValidate
        // has to have set the code before this runs.
        Request.addProperty("EmpCode", "" + GlobalVariables.curentEmpCode);

        soapEnvelope.setOutputSoapObject(Request);

        HttpTransportSE httpTransport = new HttpTransportSE(URLComplaintsByEmpCode_xml, TIMEOUT);
        httpTransport.debug = false;

        try {
            try {
                httpTransport.call(SOAP_ACTIONComplaintsByEmpCode_xml, soapEnvelope);
                if (httpTransport.debug) {
                    Log.d("ws", httpTransport.requestDump);
                }
            } catch (IOException exp) {
                // Returning here on an IOException, instead of only printing it, keeps the parsing
                // step from running on an envelope with no reply.
                return null;
            }
            // Logs the raw reply body. If bodyIn is null, toString throws and the catch below
            // returns null.
            Log.e("ws", soapEnvelope.bodyIn.toString());
            if (httpTransport.debug) {
                Log.d("ws", httpTransport.responseDump);
            }
        } catch (Exception ex) {
            return null;
        }

        try {
            // A fault reply makes getResponse throw SoapFault, which the catch at the end turns
            // into a null result.
            SoapObject result1 = (SoapObject) soapEnvelope.getResponse();
            if (result1 != null) {
                if (result1.hasProperty("diffgram")) {
                    SoapObject diffgram = (SoapObject) result1.getProperty("diffgram");
                    if (diffgram != null) {
                        if (diffgram.hasProperty("NewDataSet")) {
                            SoapObject newDataSet = (SoapObject) diffgram.getProperty("NewDataSet");


                            // The initial capacity is the number of children in NewDataSet, one
                            // per Table row. Rows land in the list in reply order, with index 0
                            // holding the first Table element.
                            feedsDataCollection1 = new ArrayList<HashMap<String, String>>(newDataSet.getPropertyCount());
                            HashMap<String, String> mapFirstFeeds = null;
                            // getPropertyCount is re-read on each pass, but nothing in the loop
                            // changes the dataset, so the bound stays fixed.
                            for (int index = 0; index < newDataSet.getPropertyCount(); index++) {
                                mapFirstFeeds = new HashMap<>();
                                SoapObject feedObject = (SoapObject) newDataSet.getProperty(index);
                                if (feedObject != null) {
                                    // Each row map starts with the fixed Username and Password
                                    // entries, so a map is never empty when the row exists, even
                                    // if it has none of the columns below.
                                    mapFirstFeeds.put("Username", "1");
                                    mapFirstFeeds.put("Password","1");
                                    // Columns are copied only when present. A missing column
                                    // leaves its key absent rather than mapped to null, so a get
                                    // on that key returns null and callers have to allow for it.
                                    if (feedObject.hasProperty("ComplainID")) {
                                        mapFirstFeeds.put("ComplainID", feedObject.getProperty("ComplainID").toString());
                                    }
                                    if (feedObject.hasProperty("ComplainNumber")) {
                                        mapFirstFeeds.put("ComplainNumber", feedObject.getProperty("ComplainNumber").toString());
                                    }
                                    if (feedObject.hasProperty("CitizenName")) {
                                        mapFirstFeeds.put("CitizenName", feedObject.getProperty("CitizenName").toString());
                                    }
                                    if (feedObject.hasProperty("Caddress")) {
                                        mapFirstFeeds.put("Caddress", feedObject.getProperty("Caddress").toString());
                                    }
                                    if (feedObject.hasProperty("SubCategoryName")) {
                                        mapFirstFeeds.put("SubCategoryName", feedObject.getProperty("SubCategoryName").toString());
                                    }
                                    if (feedObject.hasProperty("Contact")) {
                                        mapFirstFeeds.put("Contact", feedObject.getProperty("Contact").toString());
                                    }
                                }
                                // The map is added even when the row is null, which keeps list
                                // positions aligned with row indexes; such a map has no entries at
                                // all.
                                feedsDataCollection1.add(mapFirstFeeds);
                            }

                        }
                    }
                }
            }
        } catch (SoapFault e) {
            // A fault discards everything and returns null, matching the transport error paths
            // above.
            e.printStackTrace();
            return null;
        }
        // Example: a NewDataSet with two Table rows gives a list of two maps, each holding
        // Username, Password and whichever of ComplainID, ComplainNumber, CitizenName, Caddress,
        // SubCategoryName and Contact the row carried.
        return feedsDataCollection1;
    }

    /**
     * Looks up one complaint by SearchText and returns its first Table row as a map. The contact
     * argument is not sent; it is only stored in the result under Contact, next to SearchText.
     * Returns an empty map when the call fails or the reply lacks a Table, and null on a SOAP
     * fault or on any exception while the row is copied.
     */
    public static HashMap<String, String> ComplaintsDetails(String SearchText,String contact) {
        String URLViewComplainDetails_xml = GlobalVariables.HOST_NAME + METHOD_NAMEViewComplainDetails_xml;
        HashMap<String, String> mapFirstFeeds = new HashMap<>();
        // create the required soap object
        SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAMEViewComplainDetails_xml);

        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        soapEnvelope.dotNet = true;

        Request.addProperty("Username", "1");
        Request.addProperty("Password", "1");
        // SearchText is the only lookup value in the request; contact stays on the device.
        Request.addProperty("SearchText", SearchText);
        soapEnvelope.setOutputSoapObject(Request);

        HttpTransportSE httpTransport = new HttpTransportSE(URLViewComplainDetails_xml, TIMEOUT);
        httpTransport.debug = false;

        try {
            try {
                httpTransport.call(SOAP_ACTIONViewComplainDetails_xml, soapEnvelope);
                if (httpTransport.debug) {
                    Log.d("ws", httpTransport.requestDump);
                }
            } catch (IOException exp) {
                // Network errors are only printed here. The method goes on and, with no reply,
                // returns the still-empty map rather than null.
                exp.printStackTrace();
            }
            Log.e("ws", soapEnvelope.bodyIn.toString());
            if (httpTransport.debug) {
                Log.d("ws", httpTransport.responseDump);
            }
        } catch (Exception ex) {
            System.err.println(ex.toString());
        }

        try {
            // getResponse runs even after a failed call; any SoapFault it throws is caught at the
            // end, where the map is set to null.
            SoapObject result1 = (SoapObject) soapEnvelope.getResponse();
            if (result1 != null) {
                if (result1.hasProperty("diffgram")) {
                    SoapObject diffgram = (SoapObject) result1.getProperty("diffgram");
                    if (diffgram != null) {
                        if (diffgram.hasProperty("NewDataSet")) {
                            SoapObject newDataSet = (SoapObject) diffgram.getProperty("NewDataSet");
                            if (newDataSet != null) {
                                if (newDataSet.hasProperty("Table")) {
                                    // This inner try makes any failure while copying the row, such
                                    // as a failed cast of the Table child, end the method with
                                    // null instead of returning a partly filled map.
                                    try {
                                        SoapObject feedObject = (SoapObject) newDataSet.getProperty("Table");
                                        mapFirstFeeds.put("Username", "1");
                                        mapFirstFeeds.put("Password","1");
                                        // Contact and SearchText are stored from the arguments,
                                        // not from the reply, so callers get back the values they
                                        // passed alongside the server's fields.
                                        mapFirstFeeds.put("Contact", contact);
                                        mapFirstFeeds.put("SearchText", SearchText);
                                        if (feedObject.hasProperty("ComplainID")) {
                                            mapFirstFeeds.put("ComplainID", feedObject.getProperty("ComplainID").toString());
                                        }
                                        if (feedObject.hasProperty("ComplainNumber")) {
                                            mapFirstFeeds.put("ComplainNumber", feedObject.getProperty("ComplainNumber").toString());
                                        }
                                        if (feedObject.hasProperty("CitizenName")) {
                                            mapFirstFeeds.put("CitizenName", feedObject.getProperty("CitizenName").toString());
                                        }
                                        if (feedObject.hasProperty("SubCategoryName")) {
                                            mapFirstFeeds.put("SubCategoryName", feedObject.getProperty("SubCategoryName").toString());
                                        }
                                        if (feedObject.hasProperty("SubCategoryNameG")) {
                                            mapFirstFeeds.put("SubCategoryNameG", feedObject.getProperty("SubCategoryNameG").toString());
                                        }
                                        if (feedObject.hasProperty("Status")) {
                                            mapFirstFeeds.put("Status", feedObject.getProperty("Status").toString());
                                        }
                                        if (feedObject.hasProperty("MobileNumber")) {
                                            mapFirstFeeds.put("MobileNumber", feedObject.getProperty("MobileNumber").toString());
                                        }
                                        if (feedObject.hasProperty("TelephoneNumber")) {
                                            mapFirstFeeds.put("TelephoneNumber", feedObject.getProperty("TelephoneNumber").toString());
                                        }
                                        if (feedObject.hasProperty("Caddress")) {
                                            mapFirstFeeds.put("Caddress", feedObject.getProperty("Caddress").toString());
                                        }
                                        if (feedObject.hasProperty("ComplaingeneratedDate")) {
                                            mapFirstFeeds.put("ComplaingeneratedDate", feedObject.getProperty("ComplaingeneratedDate").toString());
                                        }
                                        if (feedObject.hasProperty("ZoneName")) {
                                            mapFirstFeeds.put("ZoneName", feedObject.getProperty("ZoneName").toString());
                                        }
                                        if (feedObject.hasProperty("WardNumber")) {
                                            mapFirstFeeds.put("WardNumber", feedObject.getProperty("WardNumber").toString());
                                        }
                                        if (feedObject.hasProperty("AreaName")) {
                                            mapFirstFeeds.put("AreaName", feedObject.getProperty("AreaName").toString());
                                        }
                                        if (feedObject.hasProperty("ComplainDescription")) {
                                            mapFirstFeeds.put("ComplainDescription", feedObject.getProperty("ComplainDescription").toString());
                                        }
                                        if (feedObject.hasProperty("EmpCode")) {
                                            mapFirstFeeds.put("EmpCode", feedObject.getProperty("EmpCode").toString());
                                        }
                                        if (feedObject.hasProperty("DeptName")) {
                                            mapFirstFeeds.put("DeptName", feedObject.getProperty("DeptName").toString());
                                        }
                                        if (feedObject.hasProperty("CategoryName")) {
                                            mapFirstFeeds.put("CategoryName", feedObject.getProperty("CategoryName").toString());
                                        }
                                        if (feedObject.hasProperty("CategoryNameG")) {
                                            mapFirstFeeds.put("CategoryNameG", feedObject.getProperty("CategoryNameG").toString());
                                        }
                                        if (feedObject.hasProperty("CensusNumber")) {
                                            mapFirstFeeds.put("CensusNumber", feedObject.getProperty("CensusNumber").toString());
                                        }
                                        // The image fields, ImageID and ImgData through ImgData4,
                                        // are copied as whatever text the reply holds. No
                                        // conversion happens here, so callers have to turn them
                                        // into images themselves.
                                        if (feedObject.hasProperty("ImageID")) {
                                            mapFirstFeeds.put("ImageID", feedObject.getProperty("ImageID").toString());
                                        }
                                        if (feedObject.hasProperty("Caddress")) {
                                            mapFirstFeeds.put("Caddress", feedObject.getProperty("Caddress").toString());
                                        }
                                        if (feedObject.hasProperty("ImgData")) {
                                            mapFirstFeeds.put("ImgData", feedObject.getProperty("ImgData").toString());
                                        }
                                        if (feedObject.hasProperty("ImgData1")) {
                                            mapFirstFeeds.put("ImgData1", feedObject.getProperty("ImgData1").toString());
                                        }
                                        if (feedObject.hasProperty("ImgData2")) {
                                            mapFirstFeeds.put("ImgData2", feedObject.getProperty("ImgData2").toString());
                                        }
                                        if (feedObject.hasProperty("ImgData3")) {
                                            mapFirstFeeds.put("ImgData3", feedObject.getProperty("ImgData3").toString());
                                        }
                                        if (feedObject.hasProperty("ImgData4")) {
                                            mapFirstFeeds.put("ImgData4", feedObject.getProperty("ImgData4").toString());
                                        }
                                        // Longitude and Latitude stay as text; they have to be
                                        // parsed wherever numbers are needed.
                                        if (feedObject.hasProperty("Longitude")) {
                                            mapFirstFeeds.put("Longitude", feedObject.getProperty("Longitude").toString());
                                        }
                                        if (feedObject.hasProperty("Latitude")) {
                                            mapFirstFeeds.put("Latitude", feedObject.getProperty("Latitude").toString());
                                        }
                                    }
                                    catch(Exception ex){
                                        ex.printStackTrace();
                                        mapFirstFeeds = null;
                                        return null;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (SoapFault e) {
            e.printStackTrace();
            // On a fault the result is set to null. Since nothing is added to the map before
            // getResponse, callers can tell a fault (null) from a missing row (empty map).
            mapFirstFeeds = null;
        }
        // Example: a reply whose Table row has Status and ZoneName gives a map with Username,
        // Password, Contact, SearchText, Status and ZoneName; a reply with no Table gives an empty
        // map.
        return mapFirstFeeds;
    }

    /**
     * Marks a complaint as done on the server, sending the staff remark, the location and one
     * image value, and returns the Result column of the first Table row. Returns null when the
     * call fails, a fault arrives, or the reply lacks diffgram, NewDataSet or Table, so callers
     * have to treat null as "not confirmed".
     */
    public static String ComplaintsComplete(String UserID, String ComplainID, String ComplainNumber, String StaffRemark, String Longitude, String Latitude, String ImgData) {
        String URLComplaintsCompleteWithImage_xml = GlobalVariables.HOST_NAME + METHOD_NAMEComplaintsCompleteWithImage_xml;
        String result = null;
        // create the required soap object
        SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAMEComplaintsCompleteWithImage_xml);
        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        soapEnvelope.dotNet = true;

        Request.addProperty("Username", "1");
        Request.addProperty("Password", "1");
        // All arguments are sent as text exactly as given. UserID and ComplainID are not parsed
        // here, unlike in zComplaintTransfer_XML, which sends integers.
        Request.addProperty("UserID", UserID);
        Request.addProperty("ComplainID", ComplainID);
        Request.addProperty("ComplainNumber", ComplainNumber);
        Request.addProperty("StaffRemark", StaffRemark);
        Request.addProperty("Longitude", Longitude);
        Request.addProperty("Latitude", Latitude);
        // ImgData travels inline in the SOAP body, so a large value enlarges the request, and its
        // upload has to finish within TIMEOUT.
        Request.addProperty("ImgData", ImgData);
        soapEnvelope.setOutputSoapObject(Request);
        HttpTransportSE httpTransport = new HttpTransportSE(URLComplaintsCompleteWithImage_xml, TIMEOUT);
        httpTransport.debug = false;
        try {
            try {
                httpTransport.call(SOAP_ACTIONComplaintsCompleteWithImage_xml, soapEnvelope);
                if (httpTransport.debug) {
                    Log.d("ws", httpTransport.requestDump);
                }
            } catch (IOException exp) {
                // The error is only printed. With no reply, the parsing step finds nothing and the
                // method returns null.
                exp.printStackTrace();
            }
            Log.e("ws", soapEnvelope.bodyIn.toString());
            if (httpTransport.debug) {
                Log.d("ws", httpTransport.responseDump);
            }
        } catch (Exception ex) {
            System.err.println(ex.toString());
        }

        try {
            // A fault thrown here is printed, and result stays null.
            SoapObject result1 = (SoapObject) soapEnvelope.getResponse();
            if (result1 != null) {
                if (result1.hasProperty("diffgram")) {
                    SoapObject diffgram = (SoapObject) result1.getProperty("diffgram");
                    if (diffgram != null) {
                        if (diffgram.hasProperty("NewDataSet")) {
                            SoapObject newDataSet = (SoapObject) diffgram.getProperty("NewDataSet");
                            if (newDataSet != null) {
                                if (newDataSet.hasProperty("Table")) {
                                    SoapObject feedObject = (SoapObject) newDataSet.getProperty("Table");
                                    // Result is read without a hasProperty check, and only its
                                    // text is returned. Interpreting its values is left to the
                                    // caller.
                                    result = feedObject.getProperty("Result").toString();
                                }
                            }
                        }
                    }
                }
            }
        } catch (SoapFault e) {
            e.printStackTrace();
        }

        return result;
    }
    /**
     * Fetches per-date complaint counts for the logged-in employee and returns one map per row,
     * holding date, CCLosed, COpen and Total plus the fixed credentials and EmpCode. Returns null
     * when no reply arrives (bodyIn.toString throws and the outer catch only prints), when a fault
     * arrives, or when diffgram or NewDataSet is missing.
     */
    public static List<HashMap<String, String>> Summary() {
        String URLTrackerComplaintSUMMARY_xml = GlobalVariables.HOST_NAME + METHOD_NAMETrackerComplaintSUMMARY_xml;
        List<HashMap<String, String>> summaryDataCollection1 = null;
        // create the required soap object
        SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAMETrackerComplaintSUMMARY_xml);

        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        soapEnvelope.dotNet = true;

        Request.addProperty("Username", "1");
        Request.addProperty("Password", "1");
        // Depends on UserValidate having set curentEmpCode; otherwise the text "null" is sent.
        Request.addProperty("EmpCode", "" + GlobalVariables.curentEmpCode);

        soapEnvelope.setOutputSoapObject(Request);

        HttpTransportSE httpTransport = new HttpTransportSE(URLTrackerComplaintSUMMARY_xml, TIMEOUT);
        httpTransport.debug = false;

        try {
            try {
                httpTransport.call(SOAP_ACTIONTrackerComplaintSUMMARY_xml, soapEnvelope);
                if (httpTransport.debug) {
                    Log.d("ws", httpTransport.requestDump);
                }
            } catch (IOException exp) {
                // Only printed; the method still tries to parse, and with no reply it returns
                // null.
                exp.printStackTrace();
            }
            Log.e("ws", soapEnvelope.bodyIn.toString());
            if (httpTransport.debug) {
                Log.d("ws", httpTransport.responseDump);
            }
        } catch (Exception ex) {
            System.err.println(ex.toString());
        }

        try {
            SoapObject result1 = (SoapObject) soapEnvelope.getResponse();
            if (result1 != null) {
                if (result1.hasProperty("diffgram")) {
                    SoapObject diffgram = (SoapObject) result1.getProperty("diffgram");
                    if (diffgram != null) {
                        if (diffgram.hasProperty("NewDataSet")) {
                            SoapObject newDataSet = (SoapObject) diffgram.getProperty("NewDataSet");

                            // One map per Table row, in reply order, with the list sized to the
                            // row count.
                            summaryDataCollection1 = new ArrayList<HashMap<String, String>>(newDataSet.getPropertyCount());
                            HashMap<String, String> summaryFeeds = null;
                            for (int index = 0; index < newDataSet.getPropertyCount(); index++) {
                                summaryFeeds = new HashMap<>();
                                SoapObject feedObject = (SoapObject) newDataSet.getProperty(index);
                                if (feedObject != null) {
                                    summaryFeeds.put("Username", "1");
                                    summaryFeeds.put("Password","1");
                                    // EmpCode is copied into each row from the global, not from
                                    // the reply, so the row records which login the counts were
                                    // fetched for.
                                    summaryFeeds.put("EmpCode", "" + GlobalVariables.curentEmpCode);
                                    // These four columns are read without hasProperty checks, so
                                    // each row has to carry all of them. A missing one makes
                                    // getProperty throw a RuntimeException, which the SoapFault
                                    // catch does not cover, so the exception reaches the caller.
                                    summaryFeeds.put("date", feedObject.getProperty("date").toString());
                                    // Example: a row with CCLosed "4", COpen "6" and Total "10" is
                                    // stored as those three strings. No arithmetic is done here,
                                    // so Total is whatever the server sent.
                                    summaryFeeds.put("CCLosed", feedObject.getProperty("CCLosed").toString());
                                    summaryFeeds.put("COpen", feedObject.getProperty("COpen").toString());
                                    summaryFeeds.put("Total", feedObject.getProperty("Total").toString());
                                }
                                summaryDataCollection1.add(summaryFeeds);
                            }

                        }
                    }
                }
            }
        } catch (SoapFault e) {
            e.printStackTrace();
        }
        // Null tells the caller that no list could be built; an empty list means the server
        // returned a dataset with no rows.
        return summaryDataCollection1;
    }
    /**
     * Fetches the category list for the logged-in employee and returns maps holding CategoryID and
     * CategoryName plus the fixed credentials and EmpCode. The CategoryID text is what
     * SummarySubCategory and SummaryTrack later parse as an integer. Returns null on a failed
     * call, a fault, or a missing diffgram or NewDataSet.
     */
    public static List<HashMap<String, String>> SummaryCategory() {
        // The endpoint uses the constant's value, CategoryTable_XML, which is also the SoapObject
        // name and the tail of the SOAP action.
        String URLCategoryTable = GlobalVariables.HOST_NAME + METHOD_NAMECategoryTable;
        List<HashMap<String, String>> summaryCategoryDataCollection1 = null;
        // create the required soap object
        SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAMECategoryTable);

        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        soapEnvelope.dotNet = true;

        Request.addProperty("Username", "1");
        Request.addProperty("Password", "1");
        Request.addProperty("EmpCode", "" + GlobalVariables.curentEmpCode);
        soapEnvelope.setOutputSoapObject(Request);

        HttpTransportSE httpTransport = new HttpTransportSE(URLCategoryTable, TIMEOUT);
        httpTransport.debug = false;

        try {
            try {
                httpTransport.call(SOAP_ACTIONCategoryTable, soapEnvelope);
                if (httpTransport.debug) {
                    Log.d("ws", httpTransport.requestDump);
                }
            } catch (IOException exp) {
                exp.printStackTrace();
            }
            Log.e("ws", soapEnvelope.bodyIn.toString());
            if (httpTransport.debug) {
                Log.d("ws", httpTransport.responseDump);
            }
        } catch (Exception ex) {
            System.err.println(ex.toString());
        }

        try {
            SoapObject result1 = (SoapObject) soapEnvelope.getResponse();
            if (result1 != null) {
                if (result1.hasProperty("diffgram")) {
                    SoapObject diffgram = (SoapObject) result1.getProperty("diffgram");
                    if (diffgram != null) {
                        if (diffgram.hasProperty("NewDataSet")) {
                            SoapObject newDataSet = (SoapObject) diffgram.getProperty("NewDataSet");

                            // The list has one entry per Table row, in the order the server sent
                            // them.
                            summaryCategoryDataCollection1 = new ArrayList<HashMap<String, String>>(newDataSet.getPropertyCount());
                            HashMap<String, String> summaryCategoryFeeds = null;
                            for (int index = 0; index < newDataSet.getPropertyCount(); index++) {
                                summaryCategoryFeeds = new HashMap<>();
                                SoapObject feedObject = (SoapObject) newDataSet.getProperty(index);
                                if (feedObject != null) {
                                    summaryCategoryFeeds.put("Username", "1");
                                    summaryCategoryFeeds.put("Password","1");
                                    summaryCategoryFeeds.put("EmpCode", "" + GlobalVariables.curentEmpCode);
                                    // CategoryID and CategoryName are required in every row. A row
                                    // lacking either throws out of the method, since only
                                    // SoapFault is caught here.
                                    summaryCategoryFeeds.put("CategoryID", feedObject.getProperty("CategoryID").toString());
                                    summaryCategoryFeeds.put("CategoryName", feedObject.getProperty("CategoryName").toString());
                                }
                                summaryCategoryDataCollection1.add(summaryCategoryFeeds);
                            }

                        }
                    }
                }
            }
        } catch (SoapFault e) {
            e.printStackTrace();
        }
        // Example: rows with CategoryID "1" and "2" give two maps; passing "2" to
        // SummarySubCategory then requests that category's subcategories.
        return summaryCategoryDataCollection1;
    }

    /**
     * Fetches the subcategories of one category and returns maps holding SubCategoryID and
     * SubCategoryName. Those ids are the ones SummaryTrack and TrackerByWard parse as integers.
     * Returns null on a failed call, a fault, or a missing diffgram or NewDataSet.
     */
    public static List<HashMap<String, String>> SummarySubCategory(String selectedCategoryId) {
        String URLSubCatByCatID_XML = GlobalVariables.HOST_NAME + METHOD_NAMESubCatByCatID_XML;
        List<HashMap<String, String>> summarySubCategoryDataCollection1 = null;
        // create the required soap object
        SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAMESubCatByCatID_XML);

        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        soapEnvelope.dotNet = true;

        Request.addProperty("Username", "1");
        Request.addProperty("Password", "1");
        // The id is parsed before any network work: "12" is sent as the integer 12, while a
        // non-numeric or null id throws NumberFormatException straight to the caller, because
        // nothing in this method catches it.
        Request.addProperty("CategoryID", Integer.parseInt(selectedCategoryId));
        Request.addProperty("EmpCode", "" + GlobalVariables.curentEmpCode);
        soapEnvelope.setOutputSoapObject(Request);

        HttpTransportSE httpTransport = new HttpTransportSE(URLSubCatByCatID_XML, TIMEOUT);
        httpTransport.debug = false;

        try {
            try {
                httpTransport.call(SOAP_ACTIONSubCatByCatID_XML, soapEnvelope);
                if (httpTransport.debug) {
                    Log.d("ws", httpTransport.requestDump);
                }
            } catch (IOException exp) {
                // Only printed; with no reply, bodyIn.toString then throws, the outer catch prints
                // that too, and parsing yields null.
                exp.printStackTrace();
            }
            Log.e("ws", soapEnvelope.bodyIn.toString());
            if (httpTransport.debug) {
                Log.d("ws", httpTransport.responseDump);
            }
        } catch (Exception ex) {
            System.err.println(ex.toString());
        }

        try {
            SoapObject result1 = (SoapObject) soapEnvelope.getResponse();
            if (result1 != null) {
                if (result1.hasProperty("diffgram")) {
                    SoapObject diffgram = (SoapObject) result1.getProperty("diffgram");
                    if (diffgram != null) {
                        if (diffgram.hasProperty("NewDataSet")) {
                            SoapObject newDataSet = (SoapObject) diffgram.getProperty("NewDataSet");

                            // The list keeps reply order, so positions match the server's row
                            // order.
                            summarySubCategoryDataCollection1 = new ArrayList<HashMap<String, String>>(newDataSet.getPropertyCount());
                            HashMap<String, String> summarySubCategoryFeeds = null;
                            for (int index = 0; index < newDataSet.getPropertyCount(); index++) {
                                summarySubCategoryFeeds = new HashMap<>();
                                SoapObject feedObject = (SoapObject) newDataSet.getProperty(index);
                                if (feedObject != null) {
                                    summarySubCategoryFeeds.put("Username", "1");
                                    summarySubCategoryFeeds.put("Password","1");
                                    summarySubCategoryFeeds.put("EmpCode", "" + GlobalVariables.curentEmpCode);
                                    // Unlike in SummaryCategory, both columns are optional here,
                                    // so a row can produce a map holding only the credentials and
                                    // EmpCode.
                                    if (feedObject.hasProperty("SubCategoryID")) {
                                        summarySubCategoryFeeds.put("SubCategoryID", feedObject.getProperty("SubCategoryID").toString());
                                    }
                                    if (feedObject.hasProperty("SubCategoryName")) {
                                        summarySubCategoryFeeds.put("SubCategoryName", feedObject.getProperty("SubCategoryName").toString());
                                    }
                                }
                                summarySubCategoryDataCollection1.add(summarySubCategoryFeeds);
                            }

                        }
                    }
                }
            }
        } catch (SoapFault e) {
            e.printStackTrace();
        }
        // The result is null or a list; an empty list means the category has no subcategories in
        // the reply.
        return summarySubCategoryDataCollection1;
    }

    /**
     * Fetches per-ward open, closed and total counts for a category, subcategory and date range.
     * In the parameter list toDate comes before fromDate, and each one is sent under its matching
     * FromDate or ToDate property. Returns null when no reply arrives, on a missing diffgram or
     * NewDataSet, or on any exception while a row is copied.
     */
    public static List<HashMap<String, String>> SummaryTrack(String selectedCategoryId, String selectedSubCategoryId, String toDate, String fromDate) {
        String URLTrackerByCatSubcatEmpcode_XML = GlobalVariables.HOST_NAME + METHOD_NAMETrackerByCatSubcatEmpcode_XML;
        List<HashMap<String, String>> summarySummaryTrackDataCollection1 = null;
        // create the required soap object
        SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAMETrackerByCatSubcatEmpcode_XML);

        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        soapEnvelope.dotNet = true;

        Request.addProperty("Username", "1");
        Request.addProperty("Password", "1");
        Request.addProperty("EmpCode", "" + GlobalVariables.curentEmpCode);
        // Both ids have to be integer text: "3" and "17" become 3 and 17, and anything else throws
        // NumberFormatException to the caller before the request is sent.
        Request.addProperty("CategoryID", Integer.parseInt(selectedCategoryId));
        Request.addProperty("SubCategoryID", Integer.parseInt(selectedSubCategoryId));
        // Dates are sent as text, unchanged. Their format has to be one the server accepts, since
        // nothing here checks it.
        Request.addProperty("FromDate", fromDate);
        Request.addProperty("ToDate", toDate);
        soapEnvelope.setOutputSoapObject(Request);

        HttpTransportSE httpTransport = new HttpTransportSE(URLTrackerByCatSubcatEmpcode_XML, TIMEOUT);
        httpTransport.debug = false;

        try {
            try {
                httpTransport.call(SOAP_ACTIONTrackerByCatSubcatEmpcode_XML, soapEnvelope);
                if (httpTransport.debug) {
                    Log.d("ws", httpTransport.requestDump);
                }
            } catch (IOException exp) {
                exp.printStackTrace();
            }
            Log.e("ws", soapEnvelope.bodyIn.toString());
            if (httpTransport.debug) {
                Log.d("ws", httpTransport.responseDump);
            }
        } catch (Exception ex) {
            System.err.println(ex.toString());
            // This returns null at once, so a missing reply never reaches the parsing step.
            return null;
        }

        try {
            SoapObject result1 = (SoapObject) soapEnvelope.getResponse();
            if (result1 != null) {
                if (result1.hasProperty("diffgram")) {
                    SoapObject diffgram = (SoapObject) result1.getProperty("diffgram");
                    if (diffgram != null) {
                        if (diffgram.hasProperty("NewDataSet")) {
                            SoapObject newDataSet = (SoapObject) diffgram.getProperty("NewDataSet");

                            // Rows are collected in reply order, one map per Table child.
                            summarySummaryTrackDataCollection1 = new ArrayList<HashMap<String, String>>(newDataSet.getPropertyCount());
                            HashMap<String, String> summarySummaryTrackFeeds = null;
                            for (int index = 0; index < newDataSet.getPropertyCount(); index++) {
                                summarySummaryTrackFeeds = new HashMap<>();
                                SoapObject feedObject = (SoapObject) newDataSet.getProperty(index);
                                if (feedObject != null) {
                                    // Any exception while filling a row discards the whole list by
                                    // returning null, so callers never get a partial set from this
                                    // method.
                                    try {
                                        summarySummaryTrackFeeds.put("Username", "1");
                                        summarySummaryTrackFeeds.put("Password","1");
                                        summarySummaryTrackFeeds.put("EmpCode", "" + GlobalVariables.curentEmpCode);
                                        if (feedObject.hasProperty("WARD")) {
                                            summarySummaryTrackFeeds.put("WARD", feedObject.getProperty("WARD").toString());
                                        }
                                        if (feedObject.hasProperty("CCLosed")) {
                                            summarySummaryTrackFeeds.put("CCLosed", feedObject.getProperty("CCLosed").toString());
                                        }
                                        if (feedObject.hasProperty("COpen")) {
                                            summarySummaryTrackFeeds.put("COpen", feedObject.getProperty("COpen").toString());
                                        }
                                        if (feedObject.hasProperty("Total")) {
                                            summarySummaryTrackFeeds.put("Total", feedObject.getProperty("Total").toString());
                                        }
                                        // The filters are copied into every row. Together with
                                        // WARD from the reply, each map holds every value
                                        // TrackerByWard takes: category, subcategory, ward and the
                                        // two dates.
                                        summarySummaryTrackFeeds.put("CategoryID", selectedCategoryId);
                                        summarySummaryTrackFeeds.put("SubCategoryID", selectedSubCategoryId);
                                        summarySummaryTrackFeeds.put("FromDate", fromDate);
                                        summarySummaryTrackFeeds.put("ToDate", toDate);

                                    }catch (Exception ex) {
                                        return null;
                                    }
                                }
                                // Rows are added even when null, which keeps list positions
                                // aligned with the dataset; such a map has no entries at all.
                                summarySummaryTrackDataCollection1.add(summarySummaryTrackFeeds);
                            }
                        }
                    }
                }
            }
        } catch (SoapFault e) {
            e.printStackTrace();
        }
        // Example: a reply with rows for two wards gives two maps, each with WARD, CCLosed, COpen
        // and Total where present, plus the same CategoryID, SubCategoryID, FromDate and ToDate.
        return summarySummaryTrackDataCollection1;
    }

    /**
     * Fetches the department table. Only the fixed credentials are sent, so the result does not
     * depend on who is logged in. Each map can hold IDeptID, DeptID, DeptName and the active,
     * deleted and audit columns, each only when present. Returns null on a failed call, a fault,
     * or a missing diffgram or NewDataSet.
     */
    public static List<HashMap<String, String>> zDeptTable_XML() {
        String URLzDeptTable_XML = GlobalVariables.HOST_NAME + METHOD_NAMEzDeptTable_XML;
        List<HashMap<String, String>> deptDataCollection1 = null;
        // create the required soap object
        SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAMEzDeptTable_XML);

        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        soapEnvelope.dotNet = true;

        // No employee code is sent, so this works even before UserValidate has stored one.
        Request.addProperty("Username", "1");
        Request.addProperty("Password", "1");
        soapEnvelope.setOutputSoapObject(Request);

        HttpTransportSE httpTransport = new HttpTransportSE(URLzDeptTable_XML, TIMEOUT);
        httpTransport.debug = false;

        try {
            try {
                httpTransport.call(SOAP_ACTIONzDeptTable_XML, soapEnvelope);
                if (httpTransport.debug) {
                    Log.d("ws", httpTransport.requestDump);
                }
            } catch (IOException exp) {
                exp.printStackTrace();
            }
            Log.e("ws", soapEnvelope.bodyIn.toString());
            if (httpTransport.debug) {
                Log.d("ws", httpTransport.responseDump);
            }
        } catch (Exception ex) {
            System.err.println(ex.toString());
        }

        try {
            SoapObject result1 = (SoapObject) soapEnvelope.getResponse();
            if (result1 != null) {
                if (result1.hasProperty("diffgram")) {
                    SoapObject diffgram = (SoapObject) result1.getProperty("diffgram");
                    if (diffgram != null) {
                        if (diffgram.hasProperty("NewDataSet")) {
                            SoapObject newDataSet = (SoapObject) diffgram.getProperty("NewDataSet");

                            // One map per Table row, in the order the server returned them.
                            deptDataCollection1 = new ArrayList<HashMap<String, String>>(newDataSet.getPropertyCount());
                            HashMap<String, String> deptFeeds = null;
                            for (int index = 0; index < newDataSet.getPropertyCount(); index++) {
                                deptFeeds = new HashMap<>();
                                SoapObject feedObject = (SoapObject) newDataSet.getProperty(index);
                                if (feedObject != null) {
                                    deptFeeds.put("Username", "1");
                                    deptFeeds.put("Password","1");
                                    // IDeptID and DeptID are both copied as text.
                                    // zComplaintTransfer_XML parses
                                    // GlobalVariables.currentSelectedDeptId as an integer, so
                                    // whichever id a caller stores there has to be numeric.
                                    if (feedObject.hasProperty("IDeptID")) {
                                        deptFeeds.put("IDeptID", feedObject.getProperty("IDeptID").toString());
                                    }
                                    if (feedObject.hasProperty("DeptID")) {
                                        deptFeeds.put("DeptID", feedObject.getProperty("DeptID").toString());
                                    }
                                    if (feedObject.hasProperty("DeptName")) {
                                        deptFeeds.put("DeptName", feedObject.getProperty("DeptName").toString());
                                    }
                                    // IsActive and IsDeleted are passed through without filtering,
                                    // so rows the server marks as inactive or deleted still appear
                                    // in the list.
                                    if (feedObject.hasProperty("IsActive")) {
                                        deptFeeds.put("IsActive", feedObject.getProperty("IsActive").toString());
                                    }
                                    if (feedObject.hasProperty("IsDeleted")) {
                                        deptFeeds.put("IsDeleted", feedObject.getProperty("IsDeleted").toString());
                                    }
                                    if (feedObject.hasProperty("CreatedBy")) {
                                        deptFeeds.put("CreatedBy", feedObject.getProperty("CreatedBy").toString());
                                    }
                                    if (feedObject.hasProperty("CreatedDate")) {
                                        deptFeeds.put("CreatedDate", feedObject.getProperty("CreatedDate").toString());
                                    }
                                    if (feedObject.hasProperty("UpdatedBy")) {
                                        deptFeeds.put("UpdatedBy", feedObject.getProperty("UpdatedBy").toString());
                                    }
                                    if (feedObject.hasProperty("UpdatedDate")) {
                                        deptFeeds.put("UpdatedDate", feedObject.getProperty("UpdatedDate").toString());
                                    }
                                }
                                // The map is added even for a null row, which keeps indexes
                                // aligned with the dataset.
                                deptDataCollection1.add(deptFeeds);
                            }

                        }
                    }
                }
            }
        } catch (SoapFault e) {
            e.printStackTrace();
        }
        // Example: three department rows give three maps in server order; a reply with NewDataSet
        // but no rows gives an empty list.
        return deptDataCollection1;
    }

    /**
     * Fetches the ward list and returns maps with WardID and WardNumber where present. A WardID
     * from here is the kind of value zEWardTable_XML parses as an integer. Returns null on a
     * failed call, a fault, or a missing diffgram or NewDataSet.
     */
    public static List<HashMap<String, String>> zWardTable_XML() {
        String URLzWardTable_XML = GlobalVariables.HOST_NAME + METHOD_NAMEzWardTable_XML;
        List<HashMap<String, String>> wardDataCollection1 = null;
        // create the required soap object
        SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAMEzWardTable_XML);

        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        soapEnvelope.dotNet = true;

        // Like zDeptTable_XML, only the fixed credentials are sent, so the list does not vary with
        // the logged-in employee.
        Request.addProperty("Username", "1");
        Request.addProperty("Password", "1");
        soapEnvelope.setOutputSoapObject(Request);

        HttpTransportSE httpTransport = new HttpTransportSE(URLzWardTable_XML, TIMEOUT);
        httpTransport.debug = false;

        try {
            try {
                httpTransport.call(SOAP_ACTIONzWardTable_XML, soapEnvelope);
                if (httpTransport.debug) {
                    Log.d("ws", httpTransport.requestDump);
                }
            } catch (IOException exp) {
                exp.printStackTrace();
            }
            Log.e("ws", soapEnvelope.bodyIn.toString());
            if (httpTransport.debug) {
                Log.d("ws", httpTransport.responseDump);
            }
        } catch (Exception ex) {
            System.err.println(ex.toString());
        }

        try {
            SoapObject result1 = (SoapObject) soapEnvelope.getResponse();
            if (result1 != null) {
                if (result1.hasProperty("diffgram")) {
                    SoapObject diffgram = (SoapObject) result1.getProperty("diffgram");
                    if (diffgram != null) {
                        if (diffgram.hasProperty("NewDataSet")) {
                            SoapObject newDataSet = (SoapObject) diffgram.getProperty("NewDataSet");

                            // Rows keep the server's order, one map each.
                            wardDataCollection1 = new ArrayList<HashMap<String, String>>(newDataSet.getPropertyCount());
                            HashMap<String, String> wardFeeds = null;
                            for (int index = 0; index < newDataSet.getPropertyCount(); index++) {
                                wardFeeds = new HashMap<>();
                                SoapObject feedObject = (SoapObject) newDataSet.getProperty(index);
                                if (feedObject != null) {
                                    wardFeeds.put("Username", "1");
                                    wardFeeds.put("Password","1");
                                    // Both columns are optional; a row lacking them gives a map
                                    // with only the credentials.
                                    if (feedObject.hasProperty("WardID")) {
                                        wardFeeds.put("WardID", feedObject.getProperty("WardID").toString());
                                    }
                                    if (feedObject.hasProperty("WardNumber")) {
                                        wardFeeds.put("WardNumber", feedObject.getProperty("WardNumber").toString());
                                    }
                                }
                                wardDataCollection1.add(wardFeeds);
                            }

                        }
                    }
                }
            }
        } catch (SoapFault e) {
            e.printStackTrace();
        }
        // Null signals a failed or unparseable reply; an empty list means there were no ward rows.
        return wardDataCollection1;
    }

    /**
     * Fetches the election wards belonging to one ward. Each map holds the election ward ids and
     * number, the parent WardID, WardNumber, ZoneName and the audit columns, each when present.
     * Returns null on a failed call, a fault, or a missing diffgram or NewDataSet.
     */
    public static List<HashMap<String, String>> zEWardTable_XML(String wardId) {
        String URLzEWardTable_XML = GlobalVariables.HOST_NAME + METHOD_NAMEzEWardTable_XML;
        List<HashMap<String, String>> eWardDataCollection1 = null;
        // create the required soap object
        SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAMEzEWardTable_XML);

        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        soapEnvelope.dotNet = true;

        Request.addProperty("Username", "1");
        Request.addProperty("Password", "1");
        // wardId has to be integer text: "5" is sent as 5, and a non-numeric or null value throws
        // NumberFormatException to the caller before any request is made.
        Request.addProperty("WardID", Integer.parseInt(wardId));
        soapEnvelope.setOutputSoapObject(Request);

        HttpTransportSE httpTransport = new HttpTransportSE(URLzEWardTable_XML, TIMEOUT);
        httpTransport.debug = false;

        try {
            try {
                httpTransport.call(SOAP_ACTIONzEWardTable_XML, soapEnvelope);
                if (httpTransport.debug) {
                    Log.d("ws", httpTransport.requestDump);
                }
            } catch (IOException exp) {
                // Only printed; with no reply the method ends up returning null.
                exp.printStackTrace();
            }
            Log.e("ws", soapEnvelope.bodyIn.toString());
            if (httpTransport.debug) {
                Log.d("ws", httpTransport.responseDump);
            }
        } catch (Exception ex) {
            System.err.println(ex.toString());
        }

        try {
            SoapObject result1 = (SoapObject) soapEnvelope.getResponse();
            if (result1 != null) {
                if (result1.hasProperty("diffgram")) {
                    SoapObject diffgram = (SoapObject) result1.getProperty("diffgram");
                    if (diffgram != null) {
                        if (diffgram.hasProperty("NewDataSet")) {
                            SoapObject newDataSet = (SoapObject) diffgram.getProperty("NewDataSet");

                            // One map per Table row, in the order the server returned them.
                            eWardDataCollection1 = new ArrayList<HashMap<String, String>>(newDataSet.getPropertyCount());
                            HashMap<String, String> eWardFeeds = null;
                            for (int index = 0; index < newDataSet.getPropertyCount(); index++) {
                                eWardFeeds = new HashMap<>();
                                SoapObject feedObject = (SoapObject) newDataSet.getProperty(index);
                                if (feedObject != null) {
                                    eWardFeeds.put("Username", "1");
                                    eWardFeeds.put("Password","1");
                                    // Both IElectionWardID and ElectionWardID are kept as text.
                                    // zComplaintTransfer_XML parses
                                    // GlobalVariables.currentSelectedEWardId as an integer, so
                                    // whichever id a caller stores there has to be numeric.
                                    if (feedObject.hasProperty("IElectionWardID")) {
                                        eWardFeeds.put("IElectionWardID", feedObject.getProperty("IElectionWardID").toString());
                                    }
                                    if (feedObject.hasProperty("ElectionWardID")) {
                                        eWardFeeds.put("ElectionWardID", feedObject.getProperty("ElectionWardID").toString());
                                    }
                                    // WardID echoes the parent ward, which lets callers check that
                                    // a row belongs to the ward they asked for.
                                    if (feedObject.hasProperty("WardID")) {
                                        eWardFeeds.put("WardID", feedObject.getProperty("WardID").toString());
                                    }
                                    if (feedObject.hasProperty("ElectionWardNumber")) {
                                        eWardFeeds.put("ElectionWardNumber", feedObject.getProperty("ElectionWardNumber").toString());
                                    }
                                    if (feedObject.hasProperty("IsActive")) {
                                        eWardFeeds.put("IsActive", feedObject.getProperty("IsActive").toString());
                                    }
                                    if (feedObject.hasProperty("IsDeleted")) {
                                        eWardFeeds.put("IsDeleted", feedObject.getProperty("IsDeleted").toString());
                                    }
                                    if (feedObject.hasProperty("CreatedBy")) {
                                        eWardFeeds.put("CreatedBy", feedObject.getProperty("CreatedBy").toString());
                                    }
                                    if (feedObject.hasProperty("CreatedDate")) {
                                        eWardFeeds.put("CreatedDate", feedObject.getProperty("CreatedDate").toString());
                                    }
                                    if (feedObject.hasProperty("UpdatedBy")) {
                                        eWardFeeds.put("UpdatedBy", feedObject.getProperty("UpdatedBy").toString());
                                    }
                                    if (feedObject.hasProperty("UpdatedDate")) {
                                        eWardFeeds.put("UpdatedDate", feedObject.getProperty("UpdatedDate").toString());
                                    }
                                    if (feedObject.hasProperty("WardNumber")) {
                                        eWardFeeds.put("WardNumber", feedObject.getProperty("WardNumber").toString());
                                    }
                                    if (feedObject.hasProperty("ZoneName")) {
                                        eWardFeeds.put("ZoneName", feedObject.getProperty("ZoneName").toString());
                                    }
                                }
                                // Added even for a null row, keeping list positions aligned with
                                // the dataset.
                                eWardDataCollection1.add(eWardFeeds);
                            }

                        }
                    }
                }
            }
        } catch (SoapFault e) {
            e.printStackTrace();
        }
        return eWardDataCollection1;
    }

    /**
     * Fetches the employees matching the ward, election ward and department currently selected in
     * GlobalVariables, plus the logged-in EmpCode. All filters come from those globals, so the
     * selections have to be stored before this is called. Each map copies the employee's contact,
     * post, ward, department and audit columns when present. Returns null on a failed call, a
     * fault, or a missing diffgram or NewDataSet.
     */
    public static List<HashMap<String, String>> zEmployeeListByWardEWardDept_XML(String wardId) {
        String URLzEmployeeListByWardEWardDept_XML = GlobalVariables.HOST_NAME + METHOD_zEmployeeListByWardEWardDept_XML;
        List<HashMap<String, String>> employeeDataCollection1 = null;
        // create the required soap object
        SoapObject Request = new SoapObject(NAMESPACE, METHOD_zEmployeeListByWardEWardDept_XML);

        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        soapEnvelope.dotNet = true;

        Request.addProperty("Username", "1");
        Request.addProperty("Password", "1");
        // EmpCode, EWardID and DeptID are added exactly as the globals hold them, while WardID is
        // first turned into text with "" +, so a null ward is sent as "null".
        Request.addProperty("EmpCode", GlobalVariables.curentEmpCode);
        Request.addProperty("WardID", "" + GlobalVariables.currentSelectedWardId);
        Request.addProperty("EWardID", GlobalVariables.currentSelectedEWardId);
        Request.addProperty("DeptID", GlobalVariables.currentSelectedDeptId);
        soapEnvelope.setOutputSoapObject(Request);

        HttpTransportSE httpTransport = new HttpTransportSE(URLzEmployeeListByWardEWardDept_XML, TIMEOUT);
        httpTransport.debug = false;

        try {
            try {
                httpTransport.call(SOAP_ACTIONzEmployeeListByWardEWardDept_XML, soapEnvelope);
                if (httpTransport.debug) {
                    Log.d("ws", httpTransport.requestDump);
                }
            } catch (IOException exp) {
                exp.printStackTrace();
            }
            Log.e("ws", soapEnvelope.bodyIn.toString());
            if (httpTransport.debug) {
                Log.d("ws", httpTransport.responseDump);
            }
        } catch (Exception ex) {
            System.err.println(ex.toString());
        }

        try {
            SoapObject result1 = (SoapObject) soapEnvelope.getResponse();
            if (result1 != null) {
                if (result1.hasProperty("diffgram")) {
                    SoapObject diffgram = (SoapObject) result1.getProperty("diffgram");
                    if (diffgram != null) {
                        if (diffgram.hasProperty("NewDataSet")) {
                            SoapObject newDataSet = (SoapObject) diffgram.getProperty("NewDataSet");

                            // One map per employee row, in reply order.
                            employeeDataCollection1 = new ArrayList<HashMap<String, String>>(newDataSet.getPropertyCount());
                            HashMap<String, String> employeeFeeds = null;
                            for (int index = 0; index < newDataSet.getPropertyCount(); index++) {
                                employeeFeeds = new HashMap<>();
                                SoapObject feedObject = (SoapObject) newDataSet.getProperty(index);
                                if (feedObject != null) {
                                    employeeFeeds.put("Username", "1");
                                    employeeFeeds.put("Password","1");
                                    // IEmpID and EmpID are copied as text; nothing is parsed here,
                                    // so a non-numeric id only fails later, where a caller parses
                                    // it.
                                    if (feedObject.hasProperty("IEmpID")) {
                                        employeeFeeds.put("IEmpID", feedObject.getProperty("IEmpID").toString());
                                    }
                                    if (feedObject.hasProperty("EmpID")) {
                                        employeeFeeds.put("EmpID", feedObject.getProperty("EmpID").toString());
                                    }
                                    if (feedObject.hasProperty("EmpName")) {
                                        employeeFeeds.put("EmpName", feedObject.getProperty("EmpName").toString());
                                    }
                                    if (feedObject.hasProperty("Telephone")) {
                                        employeeFeeds.put("Telephone", feedObject.getProperty("Telephone").toString());
                                    }
                                    if (feedObject.hasProperty("mobile")) {
                                        employeeFeeds.put("mobile", feedObject.getProperty("mobile").toString());
                                    }
                                    if (feedObject.hasProperty("EmailAddress")) {
                                        employeeFeeds.put("EmailAddress", feedObject.getProperty("EmailAddress").toString());
                                    }
                                    if (feedObject.hasProperty("EmpAddress")) {
                                        employeeFeeds.put("EmpAddress", feedObject.getProperty("EmpAddress").toString());
                                    }
                                    if (feedObject.hasProperty("MaritalStatus")) {
                                        employeeFeeds.put("MaritalStatus", feedObject.getProperty("MaritalStatus").toString());
                                    }
                                    if (feedObject.hasProperty("DOB")) {
                                        employeeFeeds.put("DOB", feedObject.getProperty("DOB").toString());
                                    }
                                    if (feedObject.hasProperty("JoiningDate")) {
                                        employeeFeeds.put("JoiningDate", feedObject.getProperty("JoiningDate").toString());
                                    }
                                    if (feedObject.hasProperty("RelievingDate")) {
                                        employeeFeeds.put("RelievingDate", feedObject.getProperty("RelievingDate").toString());
                                    }
                                    if (feedObject.hasProperty("PostID")) {
                                        employeeFeeds.put("PostID", feedObject.getProperty("PostID").toString());
                                    }
                                    // The listed employee's EmpCode is the kind of value
                                    // zComplaintTransfer_XML sends as SelectEmpCode from
                                    // GlobalVariables.currentSelectedEmpCode.
                                    if (feedObject.hasProperty("EmpCode")) {
                                        employeeFeeds.put("EmpCode", feedObject.getProperty("EmpCode").toString());
                                    }
                                    if (feedObject.hasProperty("IsActive")) {
                                        employeeFeeds.put("IsActive", feedObject.getProperty("IsActive").toString());
                                    }
                                    if (feedObject.hasProperty("IsDeleted")) {
                                        employeeFeeds.put("IsDeleted", feedObject.getProperty("IsDeleted").toString());
                                    }
                                    if (feedObject.hasProperty("CreatedBy")) {
                                        employeeFeeds.put("CreatedBy", feedObject.getProperty("CreatedBy").toString());
                                    }
                                    if (feedObject.hasProperty("CreatedDate")) {
                                        employeeFeeds.put("CreatedDate", feedObject.getProperty("CreatedDate").toString());
                                    }
                                    if (feedObject.hasProperty("UpdatedBy")) {
                                        employeeFeeds.put("UpdatedBy", feedObject.getProperty("UpdatedBy").toString());
                                    }
                                    if (feedObject.hasProperty("UpdatedDate")) {
                                        employeeFeeds.put("UpdatedDate", feedObject.getProperty("UpdatedDate").toString());
                                    }
                                    // ShiftNumber, Employee, PostName, WardNumber and DeptName are
                                    // copied only when the row carries them, so a map can lack any
                                    // of them.
                                    if (feedObject.hasProperty("ShiftNumber")) {
                                        employeeFeeds.put("ShiftNumber", feedObject.getProperty("ShiftNumber").toString());
                                    }
                                    if (feedObject.hasProperty("Employee")) {
                                        employeeFeeds.put("Employee", feedObject.getProperty("Employee").toString());
                                    }
                                    if (feedObject.hasProperty("PostName")) {
                                        employeeFeeds.put("PostName", feedObject.getProperty("PostName").toString());
                                    }
                                    if (feedObject.hasProperty("WardNumber")) {
                                        employeeFeeds.put("WardNumber", feedObject.getProperty("WardNumber").toString());
                                    }
                                    if (feedObject.hasProperty("DeptName")) {
                                        employeeFeeds.put("DeptName", feedObject.getProperty("DeptName").toString());
                                    }
                                }
                                // Added even for a null row, so list positions match the dataset.
                                employeeDataCollection1.add(employeeFeeds);
                            }

                        }
                    }
                }
            }
        } catch (SoapFault e) {
            e.printStackTrace();
        }
        // Example: two matching employees give two maps, each with Username, Password and
        // whichever employee columns the rows carried.
        return employeeDataCollection1;
    }

    /**
     * Transfers the complaint held in GlobalVariables (complainID and ComplainNumber) to the
     * selected employee, ward, election ward and department, sending StaffComment as an internal
     * message, and returns the OUTPUT column in ContentValues. Every value except the comment
     * comes from GlobalVariables, so UserValidate and the selection steps have to have filled them
     * first.
     */
    public static ContentValues zComplaintTransfer_XML(String StaffComment) {
        ContentValues values = null;
        try {
            String URLzComplaintTransfer_XML = GlobalVariables.HOST_NAME + METHOD_zComplaintTransfer_XML;
            // values is created before any parsing, so a NumberFormatException from the parses
            // below still returns an empty ContentValues rather than null.
            values = new ContentValues();
            // create the required soap object
            SoapObject Request = new SoapObject(NAMESPACE, METHOD_zComplaintTransfer_XML);

            SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            soapEnvelope.dotNet = true;

            Request.addProperty("Username", "1");
            Request.addProperty("Password", "1");
            Request.addProperty("SelectEmpCode", GlobalVariables.currentSelectedEmpCode);
            // Each parse has to succeed before anything is sent: Integer.parseInt("7") gives 7,
            // while a null or non-numeric global throws NumberFormatException. That exception is
            // caught at the end, so no request goes out and values stays empty.
            Request.addProperty("WardID", Integer.parseInt(GlobalVariables.currentSelectedWardId));
            Request.addProperty("EWardID", Integer.parseInt(GlobalVariables.currentSelectedEWardId));
            Request.addProperty("DeptID", Integer.parseInt(GlobalVariables.currentSelectedDeptId));
            // complainID is parsed the same way, so the stored complaint id has to be integer
            // text.
            Request.addProperty("ComplainID", Integer.parseInt(GlobalVariables.complainID));
            // ComplaintNumber is sent as text; "" + turns a null number into "null".
            Request.addProperty("ComplaintNumber", "" + GlobalVariables.ComplainNumber);
            // A space is appended to the comment, so an empty comment still goes out as a
            // one-character message, and a null one as "null ".
            Request.addProperty("InternalMsg", StaffComment +" ");
            // currentUserID is the value UserValidate stored from the login reply, and it too has
            // to be integer text.
            Request.addProperty("UserID", Integer.parseInt(GlobalVariables.currentUserID));
            soapEnvelope.setOutputSoapObject(Request);

            HttpTransportSE httpTransport = new HttpTransportSE(URLzComplaintTransfer_XML, TIMEOUT);
            httpTransport.debug = false;

            try {
                try {
                    httpTransport.call(SOAP_zComplaintTransfer_XML, soapEnvelope);
                    if (httpTransport.debug) {
                        Log.d("ws", httpTransport.requestDump);
                    }
                } catch (IOException exp) {
                    exp.printStackTrace();
                }
                // If no reply arrived, bodyIn is null, toString throws, and the catch below only
                // prints; the parse step then finds no Table.
                Log.e("ws", soapEnvelope.bodyIn.toString());
                if (httpTransport.debug) {
                    Log.d("ws", httpTransport.responseDump);
                }
            } catch (Exception ex) {
                System.err.println(ex.toString());
            }

            try {
                SoapObject result1 = (SoapObject) soapEnvelope.getResponse();
                if (result1 != null) {
                    if (result1.hasProperty("diffgram")) {
                        SoapObject diffgram = (SoapObject) result1.getProperty("diffgram");
                        if (diffgram != null) {
                            if (diffgram.hasProperty("NewDataSet")) {
                                SoapObject newDataSet = (SoapObject) diffgram.getProperty("NewDataSet");
                                if (newDataSet != null) {
                                    if (newDataSet.hasProperty("Table")) {
                                            // A failure while reading OUTPUT is printed. values
                                            // then keeps only the credentials put before the
                                            // failure, or stays empty if the cast of the Table
                                            // child failed.
                                            try{
                                                SoapObject feedObject = (SoapObject) newDataSet.getProperty("Table");
                                                values.put("Username", "1");
                                                values.put("Password","1");
                                                // OUTPUT is returned as text; interpreting its value
                                                // is left to the caller.
                                                values.put("OUTPUT", feedObject.getProperty("OUTPUT").toString());
                                            }
                                            catch(Exception ex){
                                                ex.printStackTrace();
                                            }
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (SoapFault e) {
                e.printStackTrace();
            }
        }
        catch(NumberFormatException ex){
            // Catches only parse failures from the request building above; other runtime
            // exceptions from the parsing step are not caught here.
            ex.printStackTrace();
        }
        // Example: success gives Username, Password and OUTPUT; a non-numeric id gives an empty
        // ContentValues, and so does a reply without a Table. Callers therefore have to test for
        // OUTPUT, not for null.
        return values;
    }

    /**
     * Fetches the complaint rows for one ward, category, subcategory and date range and stores
     * them in GlobalVariables.TrackerDetailDataCollectionOpen instead of returning them. Returns 0
     * when an id is not integer text or a row fails to copy, and 1 otherwise. That includes a
     * failed call or a reply without NewDataSet, in which case the global list keeps its earlier
     * contents.
     */
    public static int TrackerByWard(String CategoryID,String SubCategoryID,String WardNumber,String FromDate,String ToDate) {
        try {
            String URLTrackerByWard_XML = GlobalVariables.HOST_NAME + METHOD_TrackerByWard_XML;
            // create the required soap object
            SoapObject Request = new SoapObject(NAMESPACE, METHOD_TrackerByWard_XML);

            SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            soapEnvelope.dotNet = true;

            Request.addProperty("Username", "1");
            Request.addProperty("Password", "1");
            Request.addProperty("EmpCode", "" + GlobalVariables.curentEmpCode);
            // Parsing happens before the request: "3", "17" and "12" become integers, while any
            // non-numeric or null value jumps to the NumberFormatException catch, which returns 0
            // without sending anything.
            Request.addProperty("CategoryID", Integer.parseInt(CategoryID));
            Request.addProperty("SubCategoryID", Integer.parseInt(SubCategoryID));
            Request.addProperty("WardNumber", Integer.parseInt(WardNumber));
            // Here the dates arrive in FromDate, ToDate order, unlike SummaryTrack, which takes
            // toDate first.
            Request.addProperty("FromDate", FromDate);
            Request.addProperty("ToDate", ToDate);

            soapEnvelope.setOutputSoapObject(Request);

            HttpTransportSE httpTransport = new HttpTransportSE(URLTrackerByWard_XML, TIMEOUT);
            httpTransport.debug = false;

            try {
                try {
                    httpTransport.call(SOAP_TrackerByWard_XML, soapEnvelope);
                    if (httpTransport.debug) {
                        Log.d("ws", httpTransport.requestDump);
                    }
                } catch (IOException exp) {
                    // Only printed; the method goes on and, with no reply, returns 1 with the
                    // global list untouched.
                    exp.printStackTrace();
                }
                Log.e("ws", soapEnvelope.bodyIn.toString());
                if (httpTransport.debug) {
                    Log.d("ws", httpTransport.responseDump);
                }
            } catch (Exception ex) {
                System.err.println(ex.toString());
            }

            try {
                SoapObject result1 = (SoapObject) soapEnvelope.getResponse();
                if (result1 != null) {
                    if (result1.hasProperty("diffgram")) {
                        SoapObject diffgram = (SoapObject) result1.getProperty("diffgram");
                        if (diffgram != null) {
                            if (diffgram.hasProperty("NewDataSet")) {
                                SoapObject newDataSet = (SoapObject) diffgram.getProperty("NewDataSet");

                                // The global list is replaced with a new one before any rows are
                                // read. Code holding a reference to the old list keeps the old
                                // rows, while the field points at the new list.
                                GlobalVariables.TrackerDetailDataCollectionOpen = new ArrayList<HashMap<String, String>>(newDataSet.getPropertyCount());
                                HashMap<String, String> mapFirstFeeds = null;
                                for (int index = 0; index < newDataSet.getPropertyCount(); index++) {
                                    // Each row has its own try, so a failure returns 0 after
                                    // earlier rows are already stored. For example, a failure on
                                    // the third row leaves two rows in the global list.
                                    try {
                                        mapFirstFeeds = new HashMap<>();
                                        SoapObject feedObject = (SoapObject) newDataSet.getProperty(index);
                                        if (feedObject != null) {
                                            mapFirstFeeds.put("Username", "1");
                                            mapFirstFeeds.put("Password", "1");
                                            if (feedObject.hasProperty("CitizenName")) {
                                                mapFirstFeeds.put("CitizenName", feedObject.getProperty("CitizenName").toString());
                                            }
                                            if (feedObject.hasProperty("Caddress")) {
                                                mapFirstFeeds.put("Caddress", feedObject.getProperty("Caddress").toString());
                                            }
                                            if (feedObject.hasProperty("MobileNumber")) {
                                                mapFirstFeeds.put("MobileNumber", feedObject.getProperty("MobileNumber").toString());
                                            }
                                            if (feedObject.hasProperty("TelephoneNumber")) {
                                                mapFirstFeeds.put("TelephoneNumber", feedObject.getProperty("TelephoneNumber").toString());
                                            }
                                            if (feedObject.hasProperty("Status")) {
                                                mapFirstFeeds.put("Status", feedObject.getProperty("Status").toString());
                                            }
                                            if (feedObject.hasProperty("Elevel")) {
                                                mapFirstFeeds.put("Elevel", feedObject.getProperty("Elevel").toString());
                                            }
                                            if (feedObject.hasProperty("ComplainNumber")) {
                                                mapFirstFeeds.put("ComplainNumber", feedObject.getProperty("ComplainNumber").toString());
                                            }
                                            if (feedObject.hasProperty("ComplainDescription")) {
                                                mapFirstFeeds.put("ComplainDescription", feedObject.getProperty("ComplainDescription").toString());
                                            }
                                            if (feedObject.hasProperty("SubCategoryName")) {
                                                mapFirstFeeds.put("SubCategoryName", feedObject.getProperty("SubCategoryName").toString());
                                            }
                                            if (feedObject.hasProperty("DeptName")) {
                                                mapFirstFeeds.put("DeptName", feedObject.getProperty("DeptName").toString());
                                            }
                                            if (feedObject.hasProperty("CategoryName")) {
                                                mapFirstFeeds.put("CategoryName", feedObject.getProperty("CategoryName").toString());
                                            }
                                            if (feedObject.hasProperty("CategoryNameG")) {
                                                mapFirstFeeds.put("CategoryNameG", feedObject.getProperty("CategoryNameG").toString());
                                            }
                                            if (feedObject.hasProperty("WardNumber")) {
                                                mapFirstFeeds.put("WardNumber", feedObject.getProperty("WardNumber").toString());
                                            }
                                        }
                                        // Added even when the row is null, keeping positions in
                                        // the global list aligned with the dataset.
                                        GlobalVariables.TrackerDetailDataCollectionOpen.add(mapFirstFeeds);
                                    }
                                    catch (Exception ex) {
                                        // Returning here skips the remaining rows but leaves the
                                        // ones already added in the global list.
                                        return 0;
                                    }
                                }

                            }
                        }
                    }
                }
            } catch (SoapFault e) {
                // A fault is printed, and the method still returns 1 with the global list
                // unchanged.
                e.printStackTrace();
            }
        }
        catch(NumberFormatException ex){
            // 0 here means nothing was sent and the global list was not touched.
            return 0;
        }
        // A return of 1 does not by itself mean rows were stored, so callers need to check the
        // global list as well.
        return 1;
    }
    /**
     * Fetches one row per member of the logged-in employee's team, each holding EmpCode, EmpName
     * and TotalComplaints when present. The request carries only the fixed credentials, the
     * logged-in EmpCode and the Firebase token as DeviceID. Returns null when no reply arrives, on
     * any exception while a row is copied, and when diffgram or NewDataSet is missing.
     */
    public static List<HashMap<String, String>> TeamCompTrack(String wardId) {
        String URLEmployeeTeamComplaint_xml = GlobalVariables.HOST_NAME + METHOD_NAMEEmployeeTeamComplaint_xml;
        List<HashMap<String, String>> summaryTeamComplaintDataCollection1 = null;
        // create the required soap object
        SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAMEEmployeeTeamComplaint_xml);

        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        soapEnvelope.dotNet = true;

        Request.addProperty("Username", "1");
        Request.addProperty("Password", "1");
        // Relies on UserValidate having stored curentEmpCode; otherwise "null" is sent.
        Request.addProperty("EmpCode", "" + GlobalVariables.curentEmpCode);
        Request.addProperty("DeviceID", FirebaseInstanceId.getInstance().getToken() + "");
        soapEnvelope.setOutputSoapObject(Request);

        HttpTransportSE httpTransport = new HttpTransportSE(URLEmployeeTeamComplaint_xml, TIMEOUT);
        httpTransport.debug = false;

        try {
            try {
                httpTransport.call(SOAP_ACTIONEmployeeTeamComplaint_xml, soapEnvelope);
                if (httpTransport.debug) {
                    Log.d("ws", httpTransport.requestDump);
                }
            } catch (IOException exp) {
                exp.printStackTrace();
            }
            Log.e("ws", soapEnvelope.bodyIn.toString());
            if (httpTransport.debug) {
                Log.d("ws", httpTransport.responseDump);
            }
        } catch (Exception ex) {
            System.err.println(ex.toString());
            // Returning at once keeps the parse step from running on an empty envelope.
            return null;
        }

        try {
            SoapObject result1 = (SoapObject) soapEnvelope.getResponse();
            if (result1 != null) {
                if (result1.hasProperty("diffgram")) {
                    SoapObject diffgram = (SoapObject) result1.getProperty("diffgram");
                    if (diffgram != null) {
                        if (diffgram.hasProperty("NewDataSet")) {
                            SoapObject newDataSet = (SoapObject) diffgram.getProperty("NewDataSet");

                            // One map per team member row, in reply order.
                            summaryTeamComplaintDataCollection1 = new ArrayList<HashMap<String, String>>(newDataSet.getPropertyCount());
                            HashMap<String, String> summaryTeamTrackFeeds = null;
                            for (int index = 0; index < newDataSet.getPropertyCount(); index++) {
                                summaryTeamTrackFeeds = new HashMap<>();
                                SoapObject feedObject = (SoapObject) newDataSet.getProperty(index);
                                if (feedObject != null) {
                                    try {
                                        summaryTeamTrackFeeds.put("Username", "1");
                                        summaryTeamTrackFeeds.put("Password","1");
                                        // The logged-in EmpCode is put first and then replaced by
                                        // the row's own EmpCode when present. Each map therefore
                                        // names the team member, falling back to the caller's code
                                        // only when the row has none.
                                        summaryTeamTrackFeeds.put("EmpCode", "" + GlobalVariables.curentEmpCode);
                                        if (feedObject.hasProperty("EmpCode")) {
                                            summaryTeamTrackFeeds.put("EmpCode", feedObject.getProperty("EmpCode").toString());
                                        }
                                        if (feedObject.hasProperty("EmpName")) {
                                            summaryTeamTrackFeeds.put("EmpName", feedObject.getProperty("EmpName").toString());
                                        }
                                        if (feedObject.hasProperty("TotalComplaints")) {
                                            summaryTeamTrackFeeds.put("TotalComplaints", feedObject.getProperty("TotalComplaints").toString());
                                        }

                                    }catch (Exception ex) {
                                        // Any exception while copying a row drops the whole list
                                        // and returns null, so callers never get a partial team.
                                        return null;
                                    }
                                }
                                // Added even for a null row, keeping positions aligned with the
                                // dataset.
                                summaryTeamComplaintDataCollection1.add(summaryTeamTrackFeeds);
                            }
                        }
                    }
                }
            }
        } catch (SoapFault e) {
            e.printStackTrace();
        }
        // Example: a team of two gives two maps. Passing either map's EmpCode to TeamDetailList
        // lists that member's complaints.
        return summaryTeamComplaintDataCollection1;
    }


    /**
     * Uses the same web method and row handling as ComplaintsList, but for the EmpCode passed in,
     * such as a team member's code from TeamCompTrack, rather than the logged-in one. Returns null
     * on any transport error or fault, and when diffgram or NewDataSet is missing.
     */
    public static List<HashMap<String, String>> TeamDetailList(String EmpCode) {
        String URLComplaintsByEmpCode_xml = GlobalVariables.HOST_NAME + METHOD_NAMEComplaintsByEmpCode_xml;
        List<HashMap<String, String>> feedsDataCollection1 = null;
        // create the required soap object
        SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAMEComplaintsByEmpCode_xml);

        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        soapEnvelope.dotNet = true;

        Request.addProperty("Username", "1");
        Request.addProperty("Password", "1");
        // Unlike ComplaintsList, no "" + is applied here, so a null argument is added as a null
        // property rather than as the text "null".
        Request.addProperty("EmpCode", EmpCode);

        soapEnvelope.setOutputSoapObject(Request);

        HttpTransportSE httpTransport = new HttpTransportSE(URLComplaintsByEmpCode_xml, TIMEOUT);
        httpTransport.debug = false;

        try {
            try {
                httpTransport.call(SOAP_ACTIONComplaintsByEmpCode_xml, soapEnvelope);
                if (httpTransport.debug) {
                    Log.d("ws", httpTransport.requestDump);
                }
            } catch (IOException exp) {
                // Both failure paths return null straight away, so the parse step only ever sees a
                // completed call.
                return null;
            }
            Log.e("ws", soapEnvelope.bodyIn.toString());
            if (httpTransport.debug) {
                Log.d("ws", httpTransport.responseDump);
            }
        } catch (Exception ex) {
            return null;
        }

        try {
            SoapObject result1 = (SoapObject) soapEnvelope.getResponse();
            if (result1 != null) {
                if (result1.hasProperty("diffgram")) {
                    SoapObject diffgram = (SoapObject) result1.getProperty("diffgram");
                    if (diffgram != null) {
                        if (diffgram.hasProperty("NewDataSet")) {
                            SoapObject newDataSet = (SoapObject) diffgram.getProperty("NewDataSet");


                            // One map per complaint row, in the order the server sent them.
                            feedsDataCollection1 = new ArrayList<HashMap<String, String>>(newDataSet.getPropertyCount());
                            HashMap<String, String> mapFirstFeeds = null;
                            for (int index = 0; index < newDataSet.getPropertyCount(); index++) {
                                mapFirstFeeds = new HashMap<>();
                                SoapObject feedObject = (SoapObject) newDataSet.getProperty(index);
                                if (feedObject != null) {
                                    mapFirstFeeds.put("Username", "1");
                                    mapFirstFeeds.put("Password","1");
                                    if (feedObject.hasProperty("ComplainID")) {
                                        mapFirstFeeds.put("ComplainID", feedObject.getProperty("ComplainID").toString());
                                    }
                                    if (feedObject.hasProperty("ComplainNumber")) {
                                        mapFirstFeeds.put("ComplainNumber", feedObject.getProperty("ComplainNumber").toString());
                                    }
                                    if (feedObject.hasProperty("CitizenName")) {
                                        mapFirstFeeds.put("CitizenName", feedObject.getProperty("CitizenName").toString());
                                    }
                                    if (feedObject.hasProperty("Caddress")) {
                                        mapFirstFeeds.put("Caddress", feedObject.getProperty("Caddress").toString());
                                    }
                                    if (feedObject.hasProperty("SubCategoryName")) {
                                        mapFirstFeeds.put("SubCategoryName", feedObject.getProperty("SubCategoryName").toString());
                                    }
                                    if (feedObject.hasProperty("Contact")) {
                                        mapFirstFeeds.put("Contact", feedObject.getProperty("Contact").toString());
                                    }
                                }
                                // Added even when the row is null; such a map is empty, and list
                                // positions still match the dataset.
                                feedsDataCollection1.add(mapFirstFeeds);
                            }

                        }
                    }
                }
            }
        } catch (SoapFault e) {
            e.printStackTrace();
            return null;
        }
        // Example: a member with three complaints gives three maps, each with Username, Password
        // and whichever complaint columns the row carried.
        return feedsDataCollection1;
    }

}
