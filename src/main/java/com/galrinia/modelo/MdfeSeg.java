/*
 * Holds insurance data mapped to seg_* columns, filled in one step by criar from a MdfeModeloDto;
 * Lombok supplies the accessors and field-by-field equality.
 */
package com.galrinia.modelo;

import com.galrinia.dto.mdfe.MdfeModeloDto;

import javax.persistence.Column;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@EqualsAndHashCode
public class MdfeSeg {
    @Column(name = "seg_resp_seg")
    private String respSeg;
    @Column(name = "seg_cnpj")
    private String cnpj;
    @Column(name = "seg_info_xseg")
    private String infxSeg;
    @Column(name = "seg_info_cnpj")
    private String infCnpj;

    @Column(name = "seg_numero_apolice")
    private String apolice;

    @Column(name = "seg_numero_aver")
    private String aver;

    /**
     * Overwrites every field from the DTO, so earlier values are lost; cnpj and infCnpj both take
     * getSegCnpj, while infxSeg, apolice and aver come from their own getters.
     */
    public void criar(MdfeModeloDto m) {
        // "2" when the contracting party is responsible for the insurance, otherwise "1"
        if (m.getSeguroContaContratante()) {
            this.respSeg = "2";
        } else {
            this.respSeg = "1";
        }
        this.cnpj = m.getSegCnpj();
        this.infxSeg = m.getSegInfXSeg();
        this.infCnpj = m.getSegCnpj();
        this.apolice = m.getSegInfApolice();
        this.aver = m.getSegInfAver();
    }

}
