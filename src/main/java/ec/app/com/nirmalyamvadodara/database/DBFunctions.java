/*
 * Reads the stored schema version text from tblVersion through NVDataStorage and closes the cursor
 * on every path.
 */
package ec.app.com.nirmalyamvadodara.database;

import android.database.Cursor;
import android.util.Log;

public class DBFunctions {

    public static Cursor deviceInfo;

    public static String getdbVersion_String_Only(NVDataStorage apidatastorage)
    {
        Cursor ver=null;
        String ret_ver = "";
        try{
            ver=apidatastorage.getAllData("tblVersion","VersionNo","");
            // Rows come sorted ascending by VersionNo, so if several exist the lowest-sorting text
            // is returned; no row, an exception or a null column all yield "".
            if (ver.moveToFirst()){
                ret_ver = ver.getString(ver.getColumnIndex("VersionNo"));
            }
        }catch (Exception catch_ver){
            Log.e("Catch DBF2", catch_ver.toString() + "");
            catch_ver.printStackTrace();
            ret_ver="";
        }finally{
            if(ver!=null)
                ver.close();
        }
        return ret_ver == null?"":ret_ver;
    }


}
