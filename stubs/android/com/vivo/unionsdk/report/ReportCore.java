/* Stand-in for vivo's union SDK (a sign-in and billing service that the game's app brings); README.md names it. */
package com.vivo.unionsdk.report;

import android.content.Context;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** vivo's event reporting: keeps each report with the app's key, app id and source for a test to read. */
public class ReportCore {
    public static volatile Context initContext;
    public static final List<HashMap<String, String>> reports = new CopyOnWriteArrayList<HashMap<String, String>>();

    public static void init(Context context) {
        initContext = context;
    }

    /** Adds the common fields of every report. */
    public static void report(HashMap<String, String> reportData, Context context) {
        reportData.put("pkgName", context.getPackageName());
    }

    public static void report(HashMap<String, String> reportData, Context context, int source, String packageName,
                              String appKey, String appId, boolean serverSuccess) {
        HashMap<String, String> report = new HashMap<String, String>(reportData);
        report(report, context);
        report.put("source", "" + source);
        report.put("appKey", appKey);
        report.put("appId", appId);
        reports.add(report);
    }
}
