/*
 * Creates ApiService, taking its base URL from the campus.api system property or a fixed default.
 */
package com.quavivex.app.api;

import com.quavivex.http.HttpClientFactory;

public final class ApiFactory {

    public static ApiService createApi() {
        // Retrofit rejects a base URL without a trailing slash, so any campus.api override must
        // end in /.
        return HttpClientFactory.create(ApiService.class, System.getProperty("campus.api", "http://server.example/api/"));
    }

}
