package com.eldatix.clean.cleandone.util;

import com.eldatix.clean.http.BaseResponseData;
import com.eldatix.clean.http.HttpClientController;

/** Reports what users do with the ads shown as finish-page cards to the server. */
public class AdStatisticsReporter {

    /** type: 1 = click. */
    public static void adStatisticsReport(String clickInfo, int type) {
        // No listener: neither the result nor a failure is heard.
        HttpClientController.post("report/ad_statistics", HttpClientController.fields("clickInfo", clickInfo, "type", type),
                BaseResponseData.class, null);
    }
}
