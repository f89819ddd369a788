/*
 * Records the response to an MDFe cancellation event by copying sequence number, status code,
 * reason, protocol and registration time into column-mapped strings. The two popular overloads
 * read the same infEvento fields. One reads them from a bare TRetEvento, the other from the
 * TRetEvento wrapped in a TProcEvento, so either path leaves the object in the same state.
 */
package com.galrinia.modelo;

import br.com.swconsultoria.mdfe.schema_300.evCancMDFe.TProcEvento;
import br.com.swconsultoria.mdfe.schema_300.evCancMDFe.TRetEvento;

import java.util.Optional;

import javax.persistence.Column;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class MdfeEventoCancelamento {

    @Column(name = "mdfe_evento_cancelamento_numero")
    private String numero;

    @Column(name = "mdfe_evento_cancelamento_protocolo")
    private String protocolo;

    @Column(name = "mdfe_evento_cancelamento_status")
    private String status;

    @Column(name = "mdfe_evento_cancelamento_motivo")
    private String motivo;

    @Column(name = "mdfe_evento_cancelamento_data_hora_recebimento")
    private String dataHoraRecebimento;

    /**
     * Each call overwrites numero, status, motivo and dataHoraRecebimento outright; a null
     * infEvento makes every getter chain throw NullPointerException.
     */
    public void popular(TRetEvento retorno) {

        this.numero = retorno.getInfEvento().getNSeqEvento();

        this.status = retorno.getInfEvento().getCStat();

        this.motivo = retorno.getInfEvento().getXMotivo();

        // protocolo changes only when the response carries nProt, so a response without one keeps
        // any value set earlier, or null on a fresh object.
        if (Optional.ofNullable(retorno.getInfEvento().getNProt()).isPresent()) {
            this.protocolo = retorno.getInfEvento().getNProt();
        }

        this.dataHoraRecebimento = retorno.getInfEvento().getDhRegEvento();
    }

    /**
     * Same mapping as the TRetEvento overload, reached through getRetEventoMDFe of the processed
     * event.
     */
    public void popular(TProcEvento retorno) {

        this.numero = retorno.getRetEventoMDFe().getInfEvento().getNSeqEvento();

        this.status = retorno.getRetEventoMDFe().getInfEvento().getCStat();

        this.motivo = retorno.getRetEventoMDFe().getInfEvento().getXMotivo();

        if (Optional.ofNullable(retorno.getRetEventoMDFe().getInfEvento().getNProt()).isPresent()) {
            this.protocolo = retorno.getRetEventoMDFe().getInfEvento().getNProt();
        }

        this.dataHoraRecebimento = retorno.getRetEventoMDFe().getInfEvento().getDhRegEvento();
    }
}
