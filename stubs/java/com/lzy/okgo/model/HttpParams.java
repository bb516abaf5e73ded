// Stand-in for OkGo's request parameters.
package com.lzy.okgo.model;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HttpParams {
    public final Map<String, List<String>> urlParams = new LinkedHashMap<>();
    /**
     * No put overloads fill fileParams here; files arrive only through Request.addFileParams or
     * params(), while OkGo's HttpParams also takes File values in put.
     */
    public final Map<String, List<File>> fileParams = new LinkedHashMap<>();

    /** isReplace 为 true（默认）时覆盖同名参数，否则追加 */
    public void put(String key, String value, boolean... isReplace) {
        List<String> values = urlParams.get(key);
        if (values == null || isReplace.length == 0 || isReplace[0]) {
            values = new ArrayList<>();
            urlParams.put(key, values);
        }
        values.add(value);
    }
}
