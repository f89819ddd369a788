/*
 * Holds the figures for closing one cash register session: who and where, when it opened and
 * closed, sale amounts and totals per payment method, and the lists of withdrawals, supplies and
 * receipts behind them. Lombok generates the accessors. calcularTempo derives the worked hours
 * from the two dates.
 */
package com.galrinia.modelo;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.util.DataUtil;
import lombok.Data;

import java.math.BigDecimal;
import java.time.Duration;
import java.time.Instant;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Lombok generates getters, setters, equals, hashCode and toString for every field, including the
 * lists.
 */
@Data
public class CaixaFechamentoCupom {

    private Long codigo;
    private String cnpj;
    private Date dataAbertura;
    private Date dataFechamento;
    /**
     * Whole hours, written only by calcularTempo; it reads 0 until that method runs.
     */
    private long horasTrabalhada = 0L;
    private String usuario;
    private String estacaoTrabalho;

    /**
     * Every amount starts at zero rather than null, so a field never set still reads as zero.
     */
    private BigDecimal valorContasRecebidas = BigDecimal.ZERO;
    private BigDecimal valorVendasAvista = BigDecimal.ZERO;
    private BigDecimal valorVendasAprazo = BigDecimal.ZERO;
    private BigDecimal valorVendasCartaoCredito = BigDecimal.ZERO;
    private BigDecimal valorVendasCartaoDebito = BigDecimal.ZERO;
    private BigDecimal valorVendasOutros = BigDecimal.ZERO;
    private BigDecimal valorVendasCartao = BigDecimal.ZERO;
    private BigDecimal valorVendasCheque = BigDecimal.ZERO;
    private BigDecimal valorTotal = BigDecimal.ZERO;
    private BigDecimal valorTotalDinheiro = BigDecimal.ZERO;
    private BigDecimal valorTotalCartaoCredito = BigDecimal.ZERO;
    private BigDecimal valorTotalCartaoDebito = BigDecimal.ZERO;
    private BigDecimal valorTotalCheque = BigDecimal.ZERO;
    private BigDecimal valorTotalOutros = BigDecimal.ZERO;
    private BigDecimal valorVendasPix = BigDecimal.ZERO;
    private BigDecimal valorVendasBoleto = BigDecimal.ZERO;
    private BigDecimal valorVendasTransferencia = BigDecimal.ZERO;
    private BigDecimal valorTotalPix = BigDecimal.ZERO;
    private BigDecimal valorTotalTransferencia = BigDecimal.ZERO;

    private BigDecimal valorVendas = BigDecimal.ZERO;
    private BigDecimal valorSangrias = BigDecimal.ZERO;
    private BigDecimal valorSuprimentos = BigDecimal.ZERO;

    /**
     * The lists start empty, not null.
     */
    private List<CaixaSangria> sangrias = new ArrayList<>();
    private List<CaixaSuprimento> suprimentos = new ArrayList<>();
    private List<CaixaContaReceber> recebimentos = new ArrayList<>();

    /**
     * The register is open while it has no closing date.
     */
    public boolean caixaAberto() {
        return dataFechamento == null;
    }

    public void calcularTempo() {
        // Both dates are read as local times in the configured zone, so the two instants are
        // measured on the same basis.
        Instant iInicial = DataUtil.asLocalDateTime(dataAbertura).atZone(ZoneId.of(FormPrincipal.CONFIGURACAO_NFE.getZoneIdData())).toInstant();
        // An open register, with no closing date, is measured up to the current time.
        Instant iFinal  = DataUtil.asLocalDateTime(dataFechamento != null ? dataFechamento : new Date()).atZone(ZoneId.of(FormPrincipal.CONFIGURACAO_NFE.getZoneIdData())).toInstant();

        Duration duracao = java.time.Duration.between(iInicial, iFinal);
        // toHours drops the partial hour, so 2 h 59 min gives 2.
        this.horasTrabalhada = duracao.toHours();
    }
}
