/*
 * Builds an SQL UPDATE statement for the PRODUTO table from whichever tax fields of this DTO are
 * filled in, then adds one of four WHERE filters. Each public method calls prepararSql, which
 * recounts total and writes one "column=value, " pair per filled field, or throws NegocioException
 * when none is filled. The caller then appends the WHERE clause and drops the trailing comma by
 * replacing ",  WHERE". Text values are quoted with single quotes doubled, while Boolean and
 * BigDecimal values are written through their string form.
 */
package com.galrinia.dto.util;

import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.ProdutoCategoria;

import java.math.BigDecimal;

import lombok.Data;

import org.apache.commons.lang.StringUtils;

@Data
public class ProdutoTributacaoDTO {

    // ---------------------------------
    // [ CAMPOS                        ]
    // ---------------------------------
    private String ncm;
    private String cest;
    private String cfopNFCe;
    private String cfopVenda;
    private String cfopVendaOutraUf;
    private String icmsOrigem;
    private String icmsModalidade;
    private Boolean icmsSt;
    private String icmsSaida;
    private BigDecimal alicotaIcmsSaida;
    private String cofinsSaida;
    private BigDecimal alicotaCofinsSaida;
    private String ipiSaida;
    private BigDecimal alicotaIpiSaida;
    private String pisSaida;
    private BigDecimal alicotaPisSaida;
    /**
     * Number of columns written by the latest prepararSql call.
     */
    private int total = 0;

    // ---------------------------------
    // [ MÉTODOS PRIVADOS              ]
    // ---------------------------------
    private String prepararSql() {

        // Reset first so that calling the builder again on the same DTO does not add to the
        // previous count.
        this.total = 0;

        // Iniciando o SQL
        StringBuilder SQL = new StringBuilder();
        SQL.append("UPDATE PRODUTO SET ");

        // Analisando campo por campo
        if (validar(ncm)) {
            this.total++;
            SQL.append("NCM='" + escapar(ncm) + "', ");
        }
        if (validar(cest)) {
            this.total++;
            SQL.append("CEST='" + escapar(cest) + "', ");
        }
        if (validar(cfopNFCe)) {
            this.total++;
            SQL.append("CFOP_NFCE='" + escapar(cfopNFCe) + "', ");
        }
        if (validar(cfopVenda)) {
            this.total++;
            SQL.append("CFOP_VENDA='" + escapar(cfopVenda) + "', ");
        }
        if (validar(cfopVendaOutraUf)) {
            this.total++;
            SQL.append("cfop_venda_fora='" + escapar(cfopVendaOutraUf) + "', ");
        }
        if (validar(icmsOrigem)) {
            this.total++;
            SQL.append("icms_origem_saida='" + escapar(icmsOrigem) + "', ");
        }
        if (validar(icmsModalidade)) {
            this.total++;
            SQL.append("icms_modalidade='" + escapar(icmsModalidade) + "', ");
        }
        // A non-null Boolean is written in quotes as 'true' or 'false', so false still sets the
        // column and counts toward total.
        if (icmsSt != null) {
            this.total++;
            SQL.append("icms_st='" + icmsSt + "', ");
        }
        if (validar(icmsSaida)) {
            this.total++;
            SQL.append("icms_saida='" + escapar(icmsSaida) + "', ");
        }
        // Rates go unquoted through BigDecimal.toString, so a value of 18.00 becomes
        // alicota_icms_saida=18.00.
        if (alicotaIcmsSaida != null) {
            this.total++;
            SQL.append("alicota_icms_saida=" + this.alicotaIcmsSaida + ", ");
        }
        if (validar(cofinsSaida)) {
            this.total++;
            SQL.append("cofins_saida='" + escapar(cofinsSaida) + "', ");
        }
        if (alicotaCofinsSaida != null) {
            this.total++;
            SQL.append("alicota_cofins_saida=" + this.alicotaCofinsSaida + ", ");
        }
        if (validar(ipiSaida)) {
            this.total++;
            SQL.append("ipi_saida='" + escapar(ipiSaida) + "', ");
        }
        if (alicotaIpiSaida != null) {
            this.total++;
            SQL.append("alicota_ipi_saida=" + this.alicotaIpiSaida + ", ");
        }
        if (validar(pisSaida)) {
            this.total++;
            SQL.append("pis_saida='" + escapar(pisSaida) + "', ");
        }
        if (alicotaPisSaida != null) {
            this.total++;
            SQL.append("alicota_pis_saida=" + this.alicotaPisSaida + ", ");
        }

        // Última verificação
        if (this.total > 0) {
            String SQL_FORMATADO = SQL.toString();

            if (SQL_FORMATADO.substring(SQL_FORMATADO.length() - 1, SQL_FORMATADO.length()).equals(", ")) {
                SQL_FORMATADO = SQL_FORMATADO.substring(0, SQL_FORMATADO.length() - 1);
            }

            return SQL_FORMATADO;
        } else {
            // Reached when every field is null or blank, so no statement is produced with an empty
            // SET list.
            throw new NegocioException("Informe pelo menos 1 valor para alteração");
        }

    }

    private boolean validar(String valor) {
        // Blank covers null, empty and whitespace-only text, so a string field cannot be used to
        // set a column to empty text.
        return StringUtils.isNotBlank(valor);
    }

    private String escapar(String valor) {
        // Doubles each single quote so the value stays inside its SQL literal, e.g. a'b becomes
        // a''b.
        return valor.replace("'", "''");
    }

    // ---------------------------------
    // [ MÉTODOS PUBLICOS              ]
    // ---------------------------------
    // A vírgula final do SET é removida ao juntar com o WHERE
    public String updateIDMenorIgual(String id) {
        // The id is trimmed and parsed as a long, so non-numeric input throws
        // NumberFormatException; rows with id greater than or equal to it are updated.
        String execucao = prepararSql() + " WHERE id>=" + Long.parseLong(id.trim());
        // Example: "SET NCM='x', " plus " WHERE id>=5" gives "NCM='x',  WHERE id>=5", and the
        // replace turns it into "NCM='x'  WHERE id>=5".
        return execucao.replace(",  WHERE", "  WHERE");
    }

    public String updateCategoriaIgual(ProdutoCategoria categoria) {
        // The category id is appended as returned by getId, without quotes.
        String execucao = prepararSql() + " WHERE IDPRODUTO_CATEGORIA=" + categoria.getId();
        return execucao.replace(",  WHERE", "  WHERE");
    }

    public String updateCFOPVendaIgual(String cfop) {
        // The CFOP filter goes through the same quote escaping as the SET values and is compared
        // as quoted text.
        String execucao = prepararSql() + " WHERE cfop_venda='" + escapar(cfop) + "'";
        return execucao.replace(",  WHERE", "  WHERE");
    }

    public String updateCFOPNFCeIgual(String cfop) {
        // Same filter as the previous method, applied to the cfop_nfce column instead.
        String execucao = prepararSql() + " WHERE cfop_nfce='" + escapar(cfop) + "'";
        return execucao.replace(",  WHERE", "  WHERE");
    }

}
