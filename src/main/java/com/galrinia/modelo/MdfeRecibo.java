/*
 * Holds the receipt fields of a receipt-query response as strings, with column annotations naming
 * where each is stored; popular copies them from a TRetConsReciMDFe.
 */
package com.galrinia.modelo;

import br.com.swconsultoria.mdfe.schema_300.retConsReciMDFe.TRetConsReciMDFe;

import java.util.Optional;

import javax.persistence.Column;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class MdfeRecibo {

    @Column(name = "mdfe_recibo_numero")
    private String numero;

    @Column(name = "mdfe_recibo_protocolo")
    private String protocolo;

    @Column(name = "mdfe_recibo_status")
    private String status;

    @Column(name = "mdfe_recibo_motivo")
    private String motivo;

    @Column(name = "mdfe_recibo_data_hora_recebimento")
    private String dataHoraRecebimento;

    public void popular(TRetConsReciMDFe retorno) {
        this.numero = retorno.getNRec();
        this.status = retorno.getCStat();
        this.motivo = retorno.getXMotivo();
        // Without a protMDFe only numero, status and motivo change; protocolo and
        // dataHoraRecebimento keep their earlier values.
        if(Optional.ofNullable(retorno.getProtMDFe()).isPresent()) {
            this.protocolo = retorno.getProtMDFe().getInfProt().getNProt();
            this.dataHoraRecebimento = retorno.getProtMDFe().getInfProt().getDhRecbto();
        }
    }
}
