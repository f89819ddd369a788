/*
 * Blocking HTTP helpers that return a response body as a UTF-8 string. Each call builds a fresh
 * client with the shared timeout config and closes both client and response through
 * try-with-resources, so no connection state is kept between calls. Network and timeout failures
 * reach the caller as exceptions.
 */
package com.galrinia.util.internet;

import org.apache.http.HttpEntity;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;

public class HttpUtil {

    /**
     * Milliseconds, so 50000 is 50 seconds, used for connecting, for leasing a pooled connection
     * and for waiting on socket data.
     */
    private static final int           TIMEOUT = 50000;
    private static final RequestConfig CONFIG  = RequestConfig.custom()
            .setConnectTimeout(TIMEOUT)
            .setConnectionRequestTimeout(TIMEOUT)
            .setSocketTimeout(TIMEOUT)
            .build();

    public static String get(String url) throws Exception {

        try (CloseableHttpClient client = HttpClients.custom().setDefaultRequestConfig(CONFIG).build()) {

            HttpGet request = new HttpGet(url);

            try (CloseableHttpResponse response = client.execute(request)) {
                HttpEntity entity = response.getEntity();
                // A response with no body yields an empty string instead of null.
                return entity == null ? "" : EntityUtils.toString(entity, "UTF-8");
            }
        }
    }

    public static String post(String url, String jsonBody) throws Exception {

        try (CloseableHttpClient client = HttpClients.custom().setDefaultRequestConfig(CONFIG).build()) {

            HttpPost httpPost = new HttpPost(url);
            httpPost.setHeader("Accept", "application/json");
            httpPost.setHeader("Content-Type", "application/json");
            // With a null body the POST is sent with no entity, though the JSON headers are still
            // set.
            if (jsonBody != null) {
                httpPost.setEntity(new StringEntity(jsonBody, "UTF-8"));
            }


            try (CloseableHttpResponse response = client.execute(httpPost)) {
                HttpEntity entity = response.getEntity();
                return EntityUtils.toString(entity, "UTF-8");
            }
        }
    }

}
