/*
 * Builds request URLs and parameter maps for the master's task and message endpoints. Values are
 * concatenated as given, with no URL encoding, so they must already be safe in a query string.
 */
package com.lorrera.master20.api;

import java.util.HashMap;
import java.util.Map;

public class MasterApi {

    /**
     * Base of every URL below. Each path is appended directly after its trailing slash.
     */
    private static final String HOST = "http://www.service.example/app/api/";

    /**
     * Parameters of servicecentre/taskAllList: the tasks published in the city, one page.
     */
    public static Map<String, String> getNewTaskFinishParams(String mId, String cityCode, int page, int pageSize) {
        Map<String, String> params = new HashMap<>();
        params.put("mId", mId);
        params.put("quyu", cityCode);
        // Numbers become decimal strings, so page 2 is stored as "2".
        params.put("page", page + "");
        params.put("pageSize", pageSize + "");
        return params;
    }

    /**
     * The master's finished tasks from startDate to endDate (yyyy-MM-dd, both included), one page.
     */
    public static String getNewTaskFinishListUrl(String mId, String startDate, String endDate, int page, int pageSize) {
        // Parameters are appended in a fixed order. For example, page 2 and pageSize 20 end the
        // URL with &page=2&pageSize=20.
        return HOST + "servicecentre/newtaskfinishlist?mId=" + mId + "&startDate=" + startDate + "&endDate=" + endDate
                + "&page=" + page + "&pageSize=" + pageSize;
    }

    /**
     * System messages for the masters of a city.
     */
    public static String getMasterInformationUrl(String cityCode) {
        return HOST + "servicecentre/masterinformation?cityCode=" + cityCode;
    }

    /**
     * Only the city code is in the URL above. The master id comes back as a separate parameter
     * map.
     */
    public static Map<String, String> getMasterInformationParams(String mId) {
        Map<String, String> params = new HashMap<>();
        params.put("mId", mId);
        return params;
    }
}
