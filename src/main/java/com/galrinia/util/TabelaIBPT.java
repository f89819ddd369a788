/*
 * Asks the IBPT products API, item by item, for the approximate tax amounts on an invoice and
 * writes them as text into the observacao of the item and of the invoice. constar is the entry
 * point for a whole NotaFiscal: it zeroes the three static running totals, runs consultarSomando
 * for each item, and then writes the footer from those totals. consultarSomando adds each item's
 * national, state and imported amounts to the totals. consultar does the same lookup for a single
 * item and only sets its observacao, leaving the totals alone. Request parameters come from the
 * static company fields on FormPrincipal.
 */
package com.galrinia.util;

import com.google.gson.Gson;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.ConsultaIBPTDTO;
import com.galrinia.modelo.NotaFiscal;
import com.galrinia.modelo.NotaFiscalItem;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class TabelaIBPT {

    /**
     * Running sums shared by consultarSomando and montarFraseNotaRodape; they belong to one
     * invoice only between the reset in constar and the footer it writes, and any call to
     * consultarSomando also adds to them.
     */
    private static BigDecimal totalNacional = BigDecimal.ZERO;
    private static BigDecimal totalEstadual = BigDecimal.ZERO;
    private static BigDecimal totalImportado = BigDecimal.ZERO;

    public static void constar(NotaFiscal nota) {
        // Resetting first keeps totals from an earlier invoice out of this footer.
        totalNacional = BigDecimal.ZERO;
        totalEstadual = BigDecimal.ZERO;
        totalImportado = BigDecimal.ZERO;
        // Items are queried one after another; a failed item adds nothing, and the loop goes on
        // with the next one.
        nota.getItensNotaFiscal().forEach((item) -> {
            consultarSomando(item);
        });
        montarFraseNotaRodape(nota);
    }

    public static void consultar(NotaFiscalItem item) {
        ConsultaIBPTDTO registro = null;
        // Any failure, including a non-200 status turned into a RuntimeException, is printed and
        // swallowed, so the caller gets no signal whether the item received its observacao.
        try {
            // The description is percent-encoded as UTF-8. The value is rounded to two places
            // HALF_DOWN, e.g. 10.125 becomes 10.12 and 10.126 becomes 10.13.
            String URL_CONEXAO = "https://apidoni.ibpt.org.br/api/v1/produtos?" +
                    "token=" + FormPrincipal.EMPRESA_CONFIGURACAO.getNotaFiscalTokenApiIBPT() +
                    "&cnpj=" + FormPrincipal.EMPRESA.getCnpj() +
                    "&codigo=" + item.getItem().getNcm() +
                    "&uf=" + FormPrincipal.EMPRESA.getCidade().getEstado().getSigla() +
                    "&ex=0" +
                    "&codigoInterno=" + item.getItem().getId().toString() +
                    "&descricao=" + URLEncoder.encode(item.getDescricao(), "UTF-8").replace("+", "%20") +
                    "&unidadeMedida=" + item.getItem().getUnidadeVenda().toString() +
                    "&valor=" + item.getValorTotal().setScale(2, RoundingMode.HALF_DOWN) +
                    "&gtin=" + item.getItem().getCodigo();
            Gson gson = new Gson();
            URL url = new URL(URL_CONEXAO);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            String output, retorno = null;
            try {
                conn.setRequestMethod("GET");
                conn.setRequestProperty("Accept", "application/json");

                if (conn.getResponseCode() != 200) {
                    throw new RuntimeException("Erro de conexão : " + conn.getResponseCode());
                }

                InputStreamReader in = new InputStreamReader(conn.getInputStream());
                try (BufferedReader br = new BufferedReader(in)) {
                    // Each line read replaces retorno, so only the last line of the body is
                    // parsed; this works when the JSON arrives on a single line, and an empty body
                    // leaves retorno null.
                    while ((output = br.readLine()) != null) {
                        retorno = output;
                    }
                }
            } finally {
                // Disconnect sits in finally so the connection is released on the error path too.
                conn.disconnect();
            }
            System.out.println(retorno);
            ConsultaIBPTDTO registros = gson.fromJson(retorno, ConsultaIBPTDTO.class);

            // Gson returns null for null input, and a null result leaves the item's observacao as
            // it was.
            if (registros != null) {
                registro = registros;
                montarFraseTributo(registros, item);
            }

            System.out.println("\n" + registro.toString());

        } catch (IOException | RuntimeException e) {
            System.out.println("Erro ao criar registro:- " + e.getMessage());
        }
    }

    /**
     * Same request, reading and error handling as consultar, but the result goes to
     * montarFraseTributoRetornaTotal, which appends to the existing observacao and adds to the
     * running totals.
     */
    public static void consultarSomando(NotaFiscalItem item) {
        ConsultaIBPTDTO registro = null;
        try {
            String URL_CONEXAO = "https://apidoni.ibpt.org.br/api/v1/produtos?" +
                    "token=" + FormPrincipal.EMPRESA_CONFIGURACAO.getNotaFiscalTokenApiIBPT() +
                    "&cnpj=" + FormPrincipal.EMPRESA.getCnpj() +
                    "&codigo=" + item.getItem().getNcm() +
                    "&uf=" + FormPrincipal.EMPRESA.getCidade().getEstado().getSigla() +
                    "&ex=0" +
                    "&codigoInterno=" + item.getItem().getId().toString() +
                    "&descricao=" + URLEncoder.encode(item.getDescricao(), "UTF-8").replace("+", "%20") +
                    "&unidadeMedida=" + item.getItem().getUnidadeVenda().toString() +
                    "&valor=" + item.getValorTotal().setScale(2, RoundingMode.HALF_DOWN) +
                    "&gtin=" + item.getItem().getCodigo();
            Gson gson = new Gson();
            URL url = new URL(URL_CONEXAO);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            String output, retorno = null;
            try {
                conn.setRequestMethod("GET");
                conn.setRequestProperty("Accept", "application/json");

                if (conn.getResponseCode() != 200) {
                    throw new RuntimeException("Erro de conexão : " + conn.getResponseCode());
                }

                InputStreamReader in = new InputStreamReader(conn.getInputStream());
                try (BufferedReader br = new BufferedReader(in)) {
                    while ((output = br.readLine()) != null) {
                        retorno = output;
                    }
                }
            } finally {
                conn.disconnect();
            }
            System.out.println(retorno);
            ConsultaIBPTDTO registros = gson.fromJson(retorno, ConsultaIBPTDTO.class);

            if (registros != null) {
                registro = registros;
                montarFraseTributoRetornaTotal(registros, item);
            }

            System.out.println("\n" + registro.toString());

        } catch (IOException | RuntimeException e) {
            System.out.println("Erro ao criar registro:- " + e.getMessage());
        }
    }

    /**
     * Replaces the item's observacao with the sum of all four amounts, printed with a comma as
     * decimal mark. For example, 1.50 + 2.25 + 0 + 0.10 gives "[ ** Valor Aproximado dos Tributos:
     * R$ 3,85 Fonte: FONTE IBPT ** ]". A null amount makes add throw NullPointerException, which
     * the caller's catch swallows.
     */
    private static void montarFraseTributo(ConsultaIBPTDTO consulta, NotaFiscalItem item) {
        BigDecimal nacional = consulta.getValorTributoNacional();
        BigDecimal estadual = consulta.getValorTributoEstadual();
        BigDecimal importado = consulta.getValorTributoImportado();
        BigDecimal municipal = consulta.getValorTributoMunicipal();
        BigDecimal total = nacional.add(estadual).add(importado).add(municipal);
        StringBuilder mensagem = new StringBuilder();
        // The sum is not rescaled here, so it prints with whatever scale the additions produce,
        // e.g. 3.850 becomes 3,850.
        mensagem.append("[ ** Valor Aproximado dos Tributos: R$ ").append(total.toString().replace(".", ",")).append(" Fonte: FONTE IBPT ** ]");
        item.setObservacao(mensagem.toString());
    }

    private static void montarFraseTributoRetornaTotal(ConsultaIBPTDTO consulta, NotaFiscalItem item) {
        StringBuilder mensagem = new StringBuilder();
        // An existing observacao is kept and the phrase is appended after a space, so running this
        // twice for one item leaves two phrases.
        if (item.getObservacao() != null && item.getObservacao().length() > 0) {
            mensagem.append(item.getObservacao() + " ");
        }
        BigDecimal nacional = consulta.getValorTributoNacional();
        BigDecimal estadual = consulta.getValorTributoEstadual();
        BigDecimal importado = consulta.getValorTributoImportado();
        BigDecimal municipal = consulta.getValorTributoMunicipal();
        BigDecimal total = nacional.add(estadual).add(importado).add(municipal);
        mensagem.append("[ ** Valor Aproximado dos Tributos: R$ ").append(total.toString().replace(".", ",")).append(" Fonte: FONTE IBPT ** ]");
        item.setObservacao(mensagem.toString());
        // The municipal amount is part of the item phrase but is not carried into the footer
        // totals.
        totalNacional = totalNacional.add(nacional);
        totalEstadual = totalEstadual.add(estadual);
        totalImportado = totalImportado.add(importado);
    }

    private static void montarFraseNotaRodape(NotaFiscal nota) {
        // compareTo returns 1 only for a strictly positive value, so the footer is written only if
        // at least one total is above zero; otherwise the invoice observacao is untouched.
        if (totalNacional.compareTo(BigDecimal.ZERO) == 1
                || totalEstadual.compareTo(BigDecimal.ZERO) == 1
                || totalImportado.compareTo(BigDecimal.ZERO) == 1) {

            StringBuilder mensagem = new StringBuilder();
            // As with the item phrase, the footer is appended after any existing invoice
            // observacao.
            if (nota.getObservacao() != null && nota.getObservacao().length() > 0) {
                mensagem.append(nota.getObservacao() + " ");
            }
            mensagem.append("[ ** Valor Aproximado dos Tributos: ");
            // Each positive total is rounded to two places HALF_DOWN and printed with a comma. For
            // example, national 10.125 and state 2.5 give "Nacional R$ 10,12 Estadual R$ 2,50";
            // zero or negative totals are left out.
            if (totalNacional.compareTo(BigDecimal.ZERO) == 1) {
                mensagem.append("Nacional R$ " + totalNacional.setScale(2, RoundingMode.HALF_DOWN).toString().replace(".", ","));
            }
            if (totalEstadual.compareTo(BigDecimal.ZERO) == 1) {
                mensagem.append(" Estadual R$ " + totalEstadual.setScale(2, RoundingMode.HALF_DOWN).toString().replace(".", ","));
            }
            if (totalImportado.compareTo(BigDecimal.ZERO) == 1) {
                mensagem.append(" Importado R$ " + totalImportado.setScale(2, RoundingMode.HALF_DOWN).toString().replace(".", ","));
            }
            mensagem.append(" Fonte: FONTE IBPT ** ]");
            nota.setObservacao(mensagem.toString());
        }
    }
}
