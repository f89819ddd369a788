package com.galrinia.modelo;

import br.com.swconsultoria.cte.schema_300.cte.TRetEnviCTe;

import javax.persistence.Column;

import lombok.Getter;
import lombok.Setter;

/**
 * Keeps the receipt fields from a CT-e submission reply, filled in by popular.
 */
public class CteRecibo {
    @Column(name = "cte_recibo_numero")
    @Getter
    @Setter
    private String numero;

    @Column(name = "cte_recibo_protocolo")
    @Getter
    @Setter
    private String protocolo;

    @Column(name = "cte_recibo_status")
    @Getter
    @Setter
    private String status;

    @Column(name = "cte_recibo_motivo")
    @Getter
    @Setter
    private String motivo;

    @Column(name = "cte_recibo_data_hora_recebimento")
    @Getter
    @Setter
    private String dataHoraRecebimento;

    /**
     * Status and motivo are always overwritten. Numero and dataHoraRecebimento change only when
     * the reply carries infRec, so they keep their earlier values otherwise. Protocolo is never
     * touched here.
     */
    public void popular(TRetEnviCTe retorno) {
        status = retorno.getCStat();
        motivo = retorno.getXMotivo();
        if (retorno.getInfRec() != null) {
            numero = retorno.getInfRec().getNRec();
            dataHoraRecebimento = retorno.getInfRec().getDhRecbto();
        }
    }

}
