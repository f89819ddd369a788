/*
 * Asks a remote licensing service for this station's registration and returns it as a
 * RegistroSistemaDTO, or null. consultar sends a POST with the disk serial from DadosEstacao and
 * the company CNPJ from FormPrincipal in the query string. It sets FormPrincipal.VALIDADO_LICENCA
 * to false when the service returns an empty body or the connection times out.
 */
package com.galrinia.util;

import com.google.gson.Gson;
import com.galrinia.exception.NegocioException;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.Registro;
import com.galrinia.modelo.RegistroSistemaDTO;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

public class Registrador {

    public RegistroSistemaDTO consultar() {
        RegistroSistemaDTO registro = null;
        try {
            String URL_CONEXAO = "https://api.licencas.example/api/clients/activity?serial=" + DadosEstacao.NUM_SERIE_DISCO + "&cnpj=" + FormPrincipal.EMPRESA.getCnpj();
            Gson gson = new Gson();
            System.out.println(URL_CONEXAO);
            URL url = new URL(URL_CONEXAO);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("POST");
            // Only the connect timeout is set; 10000 milliseconds is 10 seconds.
            conn.setConnectTimeout(10000);//milissegundos

            conn.setRequestProperty("Accept", "application/json");

            // Any status other than 200 throws NegocioException from inside the try.
            if (conn.getResponseCode() != 200) {
                throw new NegocioException("Failed : HTTP Error code : " + conn.getResponseCode());
            }
            InputStreamReader in = new InputStreamReader(conn.getInputStream());
            BufferedReader br = new BufferedReader(in);
            String retorno = null;
            String output;
            // Only the last line read is kept, so the JSON must come on one line; an empty body
            // leaves retorno null, and Gson then returns null.
            while ((output = br.readLine()) != null) {
                retorno = output;
            }
            conn.disconnect();
            System.out.println(retorno);

            RegistroSistemaDTO registroDTO = gson.fromJson(retorno, RegistroSistemaDTO.class);
            if (registroDTO == null) {
                System.out.println("Máquina não registrada");
                FormPrincipal.VALIDADO_LICENCA = false;
            } else {
                registro = registroDTO;
            }

        } catch (SocketTimeoutException ex) {
            // SocketTimeoutException is a subclass of IOException, so it has to be caught first; a
            // timeout marks the license invalid.
            FormPrincipal.VALIDADO_LICENCA = false;
            registro = null;
        } catch (IOException e) {
            // Other I/O failures leave VALIDADO_LICENCA unchanged, call criarRegistro on a new
            // Registro and return null.
            Registro reg = new Registro();
            reg.criarRegistro();
            System.out.println("Exception in NetClientGet:- " + e);
        }
        return registro;
    }
}
