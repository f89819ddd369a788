/*
 * Records the response to an MDFe closing event: sequence number, status code, reason, protocol
 * and registration time, all as column-mapped strings. The two popular overloads fill these from a
 * bare TRetEvento or from the one wrapped in a TProcEvento. Neither overload touches the city code
 * and city name of the closing, so those must be set through their setters, before or after
 * popular.
 */
package com.galrinia.modelo;

import br.com.swconsultoria.mdfe.schema_300.evEncMDFe.TProcEvento;
import br.com.swconsultoria.mdfe.schema_300.evEncMDFe.TRetEvento;

import java.util.Optional;

import javax.persistence.Column;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class MdfeEventoEncerramento {

    /**
     * Not filled by either popular overload; only the Lombok setter assigns it.
     */
    @Column(name = "mdfe_evento_encerramento_codigo_municipio")
    private String codigoCidadeEncerramento;

    @Column(name = "mdfe_evento_encerramento_municipio")
    private String municipioEncerramento;

    @Column(name = "mdfe_evento_encerramento_numero")
    private String numero;

    @Column(name = "mdfe_evento_encerramento_protocolo")
    private String protocolo;

    @Column(name = "mdfe_evento_encerramento_status")
    private String status;

    @Column(name = "mdfe_evento_encerramento_motivo")
    private String motivo;

    @Column(name = "mdfe_evento_encerramento_data_hora_recebimento")
    private String dataHoraRecebimento;

    /**
     * Overwrites numero, status, motivo and dataHoraRecebimento on every call; a null infEvento
     * throws NullPointerException.
     */
    public void popular(TRetEvento retorno) {

        this.numero = retorno.getInfEvento().getNSeqEvento();

        this.status = retorno.getInfEvento().getCStat();

        this.motivo = retorno.getInfEvento().getXMotivo();

        // A missing nProt leaves protocolo as it was, so an earlier protocol survives a later
        // response that has none.
        if (Optional.ofNullable(retorno.getInfEvento().getNProt()).isPresent()) {
            this.protocolo = retorno.getInfEvento().getNProt();
        }

        this.dataHoraRecebimento = retorno.getInfEvento().getDhRegEvento();
    }

    /**
     * Mirrors the TRetEvento overload through getRetEventoMDFe of the processed event.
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
