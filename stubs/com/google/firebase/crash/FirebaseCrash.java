// Stand-in for Firebase Crash Reporting, which no registry here serves: a report goes to the
// Android log instead of the crash-reporting service.
package com.google.firebase.crash;

import android.util.Log;

public class FirebaseCrash {
	public static void report(Throwable throwable) {
		Log.e("FirebaseCrash", "report", throwable);
	}
}
