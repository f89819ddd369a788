/*
 * Holds the identification header of an MDFe as column-mapped values, all strings except the
 * Integer codigoUf and the LocalDateTime dataEmissao. There is no logic. Lombok supplies
 * accessors, plus equals and hashCode over every field, so two instances are equal only when all
 * eighteen values match.
 */
package com.galrinia.modelo;

import java.time.LocalDateTime;

import javax.persistence.Column;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@EqualsAndHashCode
public class MdfeIdentificacao {

    @Column(name = "ide_codigo_uf")
    private Integer codigoUf;

    @Column(name = "ide_tipo_ambiente")
    private String tipoAmbiente;

    @Column(name = "ide_tipo_transporta")
    private String tipoTransporta;

    @Column(name = "ide_tipo_emitente")
    private String tipoEmitente;

    @Column(name = "ide_modelo")
    private String modelo;

    @Column(name = "ide_serie")
    private String serie;

    @Column(name = "ide_numero")
    private String numero;

    /**
     * Column is ide_codigo_mdfe while the accessors are getCodigoCct and setCodigoCct.
     */
    @Column(name = "ide_codigo_mdfe")
    private String codigoCct;

    @Column(name = "ide_digito_verificador")
    private String digitoVerificador;

    @Column(name = "ide_modal")
    private String modal;

    /**
     * Stored with no zone or offset, unlike the string timestamps kept by the event classes.
     */
    @Column(name = "ide_data_hora_emissao")
    private LocalDateTime dataEmissao;

    @Column(name = "ide_tipo_emissao")
    private String tipoEmissao;

    @Column(name = "ide_processo_emissao")
    private String processoEmissao;

    @Column(name = "ide_versao_processo")
    private String versaoProcesso;

    @Column(name = "ide_uf_inicio")
    private String ufInicio;

    @Column(name = "ide_uf_fim")
    private String ufFim;

    @Column(name = "ide_mun_carrega_codigo_municipio_carrega")
    private String codigoMunicipioCarrega;

    @Column(name = "ide_mun_carrega_municipio_carrega")
    private String municipioCarrega;
}
