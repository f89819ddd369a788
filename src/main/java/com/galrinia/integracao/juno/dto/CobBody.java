/*
 * Request body for JunoWS.pixApiCobPost describing a Pix charge: a calendar entry, the debtor, the
 * amount, the Pix key, a payer message and optional extra-info pairs. One constructor takes these
 * parts directly. Another derives them from a CobrancaIntegracao, using the sale's client as
 * debtor or, failing that, the company in FormPrincipal.EMPRESA. The fields are public and also
 * have getters and setters.
 */
package com.galrinia.integracao.juno.dto;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.Cliente;
import com.galrinia.modelo.CobrancaIntegracao;

import java.util.ArrayList;
import java.util.List;

public class CobBody {

    public CobBody() {
    }


    public CobBody(Devedor devedor, Valor valor, String chave, String solicitacaoPagador, String informacaoAdicional1, String informacaoAdicional2) {
        // Both argument constructors fix the Calendario argument at 3600; only the no-arg
        // constructor leaves calendario null.
        this.calendario = new Calendario(3600);
        this.devedor = devedor;
        this.valor = valor;
        this.chave = chave;
        this.solicitacaoPagador = solicitacaoPagador;

        // An extra-info pair is added only when both strings are non-null; if either is null the
        // list stays empty.
        if (informacaoAdicional1 != null && informacaoAdicional2 != null) {
            this.infoAdicionais.add(new InfoAdicionais(informacaoAdicional1, informacaoAdicional2));
        }
    }

    /**
     * This path never adds extra info, so infoAdicionais remains the empty list it was initialised
     * with.
     */
    public CobBody(CobrancaIntegracao cobranca) {
        this.calendario = new Calendario(3600);

        Cliente cliente = cobranca.getVenda().getCliente();
        if (cliente != null) {
            this.devedor = new Devedor(cliente.getCpfCnpj(), cliente.getRazaoSocial());
        } else {
            this.devedor = new Devedor(FormPrincipal.EMPRESA.getCnpj(), FormPrincipal.EMPRESA.getRazaoSocial());
        }
        // getValor() must be non-null; the amount travels as the text its toString produces, with
        // no formatting applied here.
        this.valor = new Valor(cobranca.getValor().toString());
        this.chave = cobranca.getChavePix();
        this.solicitacaoPagador = cobranca.getDescricao();
    }


    public Calendario getCalendario() {
        return calendario;
    }

    public void setCalendario(Calendario calendario) {
        this.calendario = calendario;
    }

    public Devedor getDevedor() {
        return devedor;
    }

    public void setDevedor(Devedor devedor) {
        this.devedor = devedor;
    }

    public Valor getValor() {
        return valor;
    }

    public void setValor(Valor valor) {
        this.valor = valor;
    }

    public String getChave() {
        return chave;
    }

    public void setChave(String chave) {
        this.chave = chave;
    }

    public String getSolicitacaoPagador() {
        return solicitacaoPagador;
    }

    public void setSolicitacaoPagador(String solicitacaoPagador) {
        this.solicitacaoPagador = solicitacaoPagador;
    }

    public List<InfoAdicionais> getInfoAdicionais() {
        return infoAdicionais;
    }

    public void setInfoAdicionais(List<InfoAdicionais> infoAdicionais) {
        this.infoAdicionais = infoAdicionais;
    }

    public Calendario calendario;
    public Devedor devedor;
    public Valor valor;
    public String chave;
    public String solicitacaoPagador;
    /**
     * Starts as an empty list so the constructors can add to it directly; setInfoAdicionais
     * replaces the list as given, including with null.
     */
    public List<InfoAdicionais> infoAdicionais = new ArrayList<>();


    @Override
    public String toString() {
        return "CobBody{" +
                "calendario=" + calendario +
                ", devedor=" + devedor +
                ", valor=" + valor +
                ", chave='" + chave + '\'' +
                ", solicitacaoPagador='" + solicitacaoPagador + '\'' +
                ", infoAdicionaisList=" + infoAdicionais +
                '}';
    }
}
