/*
 * Groups seven string fields, each mapped by @Column; Lombok @Data generates getters, setters,
 * equals, hashCode and toString.
 */
package com.galrinia.modelo.nfe.v2;

import javax.persistence.Column;

import lombok.Data;

@Data
public class NFeRespTec {
    @Column(name = "infresptec_cnpj")
    private String infRespTec_CNPJ;

    /**
     * Unlike the other column names here, this one keeps an uppercase letter.
     */
    @Column(name = "infresptec_xContato")
    private String infRespTec_xContato;

    @Column(name = "infresptec_email")
    private String infRespTec_email;

    @Column(name = "infresptec_fone")
    private String infRespTec_fone;

    @Column(name = "infresptec_idcsrt_opc")
    private String infRespTec_idCSRT_Opc;

    @Column(name = "infresptec_csrt_opc")
    private String infRespTec_CSRT_Opc;

    @Column(name = "infresptec_chavenfe_opc")
    private String infRespTec_chaveNFe_Opc;
}
