/*
 * Holds carrier data and an optional embedded vehicle in transportador_-prefixed columns, and
 * montar copies them into a TNFe transport group. montar is called once the fields are set: it
 * fills Transporta, then adds the vehicle only when a placa is present, and adds one trailer only
 * inside that vehicle branch.
 */
package com.galrinia.modelo;

import br.com.swconsultoria.nfe.schema_4.enviNFe.TNFe;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TUf;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TVeiculo;
import org.apache.commons.lang3.StringUtils;

import java.io.Serializable;

import javax.persistence.Access;
import javax.persistence.AccessType;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.Embedded;

import lombok.Getter;
import lombok.Setter;

@Embeddable
@Access(AccessType.FIELD)
@Getter
@Setter
public class NotaFiscalTransportador implements Serializable {

    @Embedded
    private VeiculoTransporteNotaFiscal veiculo;

    @Column(name = "transportador_cnpj")
    private String cnpj;

    @Column(name = "transportador_municipio")
    private String municipio;

    @Column(name = "transportador_uf")
    private String uf;

    @Column(name = "transportador_endereco")
    private String endereco;

    @Column(name = "transportador_nome")
    private String nome;

    @Column(name = "transportador_ie")
    private String ie;

    @Column(name = "transportador_cpf")
    private String cpf;

    /**
     * Fills the NF-e transport group: freight paid by the sender, the carrier and its vehicle.
     */
    public void montar(TNFe.InfNFe.Transp transp) {
        // Always "0", whatever the fields hold, replacing any earlier value on transp.
        transp.setModFrete("0");
        TNFe.InfNFe.Transp.Transporta transporta = new TNFe.InfNFe.Transp.Transporta();
        // A non-blank cpf wins, and CNPJ and IE are then left unset; a cpf of "  " counts as
        // blank, so cnpj and ie are copied even if null.
        if (StringUtils.isNotBlank(cpf)) {
            transporta.setCPF(cpf);
        } else {
            transporta.setCNPJ(cnpj);
            transporta.setIE(ie);
        }
        transporta.setXNome(nome);
        transporta.setXEnder(endereco);
        transporta.setXMun(municipio);
        // uf must equal a TUf constant name exactly; null gives NullPointerException and unknown
        // text gives IllegalArgumentException.
        transporta.setUF(TUf.valueOf(uf));
        // A new Transporta replaces any set before, so a second call does not merge with the
        // first.
        transp.setTransporta(transporta);
        // Without a non-blank placa no vehicle or trailer is written, even if the reboque has its
        // own placa.
        if (veiculo != null && StringUtils.isNotBlank(veiculo.getPlaca())) {
            TVeiculo veicTransp = new TVeiculo();
            veicTransp.setPlaca(veiculo.getPlaca());
            veicTransp.setUF(TUf.valueOf(veiculo.getUf()));
            // Blank or whitespace RNTC becomes null rather than an empty string.
            veicTransp.setRNTC(StringUtils.trimToNull(veiculo.getRntc()));
            transp.setVeicTransp(veicTransp);
            ReboqueVeiculoTransporteNotaFiscal reboque = veiculo.getReboque();
            if (reboque != null && StringUtils.isNotBlank(reboque.getPlaca())) {
                TVeiculo reboqueNFe = new TVeiculo();
                reboqueNFe.setPlaca(reboque.getPlaca());
                reboqueNFe.setUF(TUf.valueOf(reboque.getUf()));
                reboqueNFe.setRNTC(StringUtils.trimToNull(reboque.getRntc()));
                // getReboque() returns the live JAXB list, so each call appends one more trailer
                // instead of replacing it.
                transp.getReboque().add(reboqueNFe);
            }
        }
    }
}
