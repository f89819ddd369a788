/*
 * Lombok @Data bean for one charge returned by a query. It holds payment codes, identifiers,
 * pagador and beneficiarioFinal, dates kept as plain strings, amounts and fee settings, the
 * dadosLiquidacao object and the descontos list.
 */
package com.galrinia.integracao.sicredicobranca.dto.consulta;

import com.galrinia.integracao.sicredicobranca.dto.registrar.BeneficiarioFinal;
import com.galrinia.integracao.sicredicobranca.dto.registrar.Pagador;

import java.util.List;

import lombok.Data;

@Data
public class CobrancaResponse {

    private String linhaDigitavel;
    private String codigoBarras;
    private String carteira;
    private String seuNumero;
    private String nossoNumero;
    private Pagador pagador;
    private BeneficiarioFinal beneficiarioFinal;
    private String dataEmissao;
    private String dataVencimento;
    /**
     * Boxed Double and Integer fields stay null when a value is absent, unlike primitives, which
     * would default to zero.
     */
    private Double valorNominal;
    private String situacao;
    private String txId;
    private String codigoQrCode;
    private Double multa;
    private Double abatimento;
    private String tipoJuros;
    private Double juros;
    private Integer diasProtesto;
    private Double validadeAposVencimento;
    private Integer diasNegativacao;
    private String tipoDesconto;
    private Double descontoAntecipacao;
    private DadosLiquidacao dadosLiquidacao;
    private List<Desconto> descontos;

}
