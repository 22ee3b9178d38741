/*
 * Stand-in for the map SDK (its jar is not served here): its HTTP client, handing on to Apache
 * HttpClient's DefaultHttpClient.
 */
package com.nhn.android.maps.mapcore;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;

public class MapHttpClient {
    public static HttpResponse execute(HttpUriRequest request) throws IOException {
        return new DefaultHttpClient().execute(request);
    }
}
