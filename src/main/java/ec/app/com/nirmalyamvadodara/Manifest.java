/*
 * Holds the package's custom C2D_MESSAGE permission name as a string constant, in the same nested
 * layout as Android's Manifest.permission.
 */
package ec.app.com.nirmalyamvadodara;

public final class Manifest
{
    public static final class permission
    {
        public static final String C2D_MESSAGE="ec.app.com.nirmalyamvadodara.permission.C2D_MESSAGE"
                ;
    };
};
