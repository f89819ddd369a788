/*
 * Holds the transport group of a note (freight mode, carrier, vehicle, trailer, volumes) as
 * strings and decimals, with Lombok making accessors, equals, hashCode and toString. montaTransp
 * reads it to build the transp group.
 */
package com.galrinia.modelo.nfe.v2;

import java.math.BigDecimal;

import javax.persistence.Column;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * The transp group of the note: freight mode, carrier, vehicle, trailer and volume, kept as
 * transp_ columns of table nfe.
 */
@EqualsAndHashCode
@ToString
@Getter
@Setter
public class NFeTransporte {

    /**
     * Null or blank makes the builder send freight mode "9" and ignore every other field here.
     */
    @Column(name = "transp_modfrete")
    private String transp_modFrete;

    /**
     * Maps to column tranps_cnpj, not transp_cnpj. When filled it wins over the CPF in the carrier
     * group.
     */
    @Column(name = "tranps_cnpj")
    private String tranps_CNPJ;

    @Column(name = "transp_cpf")
    private String transp_CPF;

    @Column(name = "transp_xnome")
    private String transp_xNome;

    @Column(name = "transp_ie")
    private String transp_IE;

    @Column(name = "transp_xEnder")
    private String transp_xEnder;

    @Column(name = "transp_xmun")
    private String transp_xMun;

    /**
     * Goes through TUf.valueOf when a carrier is sent, so it must be an exact state constant name.
     */
    @Column(name = "transp_uf")
    private String transp_UF;

    @Column(name = "transp_veic_placa")
    private String transp_veic_placa;

    @Column(name = "transp_veic_uf")
    private String transp_veic_UF;

    @Column(name = "transp_veic_rntc")
    private String transp_veic_RNTC;

    @Column(name = "transp_reboc_placa")
    private String transp_reboc_placa;

    @Column(name = "transp_reboc_uf")
    private String transp_reboc_UF;

    @Column(name = "transp_reboc_rntc")
    private String transp_reboc_RNTC;

    /**
     * Sent with no decimals (D0NFe), and the weights with three (D3NFe), though the columns keep
     * ten.
     */
    @Column(name = "transp_vol_qvol", precision = 20, scale = 10)
    private BigDecimal transp_vol_qVol;

    @Column(name = "transp_vol_esp")
    private String transp_vol_esp;

    @Column(name = "transp_vol_marca")
    private String transp_vol_marca;

    @Column(name = "transp_vol_nvol")
    private String transp_vol_nVol;

    @Column(name = "transp_vol_pesol", precision = 20, scale = 10)
    private BigDecimal transp_vol_pesoL;

    @Column(name = "transp_vol_pesob", precision = 20, scale = 10)
    private BigDecimal transp_vol_pesoB;
}
