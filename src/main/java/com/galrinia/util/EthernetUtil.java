/*
 * Checks internet access by opening an HTTPS connection with 10-second connect and read timeouts
 * and reading the response code. A probe reports true only for HTTP 200. Every failure is printed
 * to stderr and turned into false, so callers never see an exception.
 */
package com.galrinia.util;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class EthernetUtil {

    /**
     * Faz uma conexão com a juno e retorna verdadeiro se houve sucesso
     */
    public static boolean conexaoJuno() {
        try {
            URL mandarMail = new URL("https://"
                    + "app.juno.com.br"
            );
            URLConnection conn = mandarMail.openConnection();
            // Timeouts are in milliseconds, so each phase can block the calling thread for up to
            // 10 seconds.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            // The cast holds because an https URL yields an `HttpURLConnection` subclass.
            final HttpURLConnection httpConn = (HttpURLConnection) conn;
            httpConn.connect();
            int x = httpConn.getResponseCode();
            if (x != 200) {
                return false;
            }
            return true;
        } catch (MalformedURLException urlmal) {
            System.err.println(urlmal.getMessage());

            return false;
        } catch (IOException ioexcp) {
            System.err.println(ioexcp.getMessage());

            return false;
        }
    }

    /**
     * Faz uma conexão com o google e retorna verdadeiro se houve sucesso
     */
    public static boolean conexaoGoogle() {
        try {
            // The system property `conexao.internet.url` replaces the default URL. A malformed
            // value, or a scheme whose connection is not HTTP (which fails the cast), is absorbed
            // by the generic catch and yields false.
            URL conexao = new URL(System.getProperty("conexao.internet.url", "https://"
                    + "google.com"
            ));

            URLConnection conn = conexao.openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            final HttpURLConnection httpConn = (HttpURLConnection) conn;
            httpConn.connect();
            int x = httpConn.getResponseCode();
            if (x == 200) {
                return true;
            } else {
                return false;
            }
        } catch (Exception ex) {
            System.err.println(ex.getMessage());
            return false;
        }
    }

}
