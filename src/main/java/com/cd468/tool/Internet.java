/*
 * Reports whether the device currently has an active network, by asking the system connectivity
 * service through the given activity.
 */
package com.cd468.tool;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Internet {
	
	public static boolean checkInternet(Activity activity){

		boolean hasInternet=false;
		ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo networkInfo = manager.getActiveNetworkInfo();
	    // Only a null result means offline; the returned network's connected state is not
	    // examined.
	    if (networkInfo != null) {
	    	hasInternet= true;
	    }

	    return hasInternet;
	}

}
