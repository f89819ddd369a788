/*
 * Builds a new note entity from a schema TNFe, or from a processed TNfeProc, by running one
 * converter class per section and then marking the result as an authorized, received note. The
 * TNfeProc overload converts the inner NFe first and applies the protocol afterwards, so the
 * protocol converter works on an already filled entity.
 */
package com.galrinia.modelo.nfe.v2.servico.conversor;

import br.com.swconsultoria.nfe.schema_4.enviNFe.TNFe;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TNfeProc;

import com.galrinia.enumerador.EstadoNFe;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.nfe.v2.NFe;
import com.galrinia.modelo.nfe.v2.servico.conversor.xml.NFeConverteAutXML;
import com.galrinia.modelo.nfe.v2.servico.conversor.xml.NFeConverteCob;
import com.galrinia.modelo.nfe.v2.servico.conversor.xml.NFeConverteDest;
import com.galrinia.modelo.nfe.v2.servico.conversor.xml.NFeConverteEmit;
import com.galrinia.modelo.nfe.v2.servico.conversor.xml.NFeConverteICMSTot;
import com.galrinia.modelo.nfe.v2.servico.conversor.xml.NFeConverteIde;
import com.galrinia.modelo.nfe.v2.servico.conversor.xml.NFeConverteInfoAdc;
import com.galrinia.modelo.nfe.v2.servico.conversor.xml.NFeConverteNFeRef;
import com.galrinia.modelo.nfe.v2.servico.conversor.xml.NFeConvertePag;
import com.galrinia.modelo.nfe.v2.servico.conversor.xml.NFeConverteProtNFe;
import com.galrinia.modelo.nfe.v2.servico.conversor.xml.NFeConverteTransp;
import com.galrinia.modelo.nfe.v2.servico.conversor.xml.NFeConverterDet;

import org.apache.commons.lang3.StringUtils;

public class NFeConversorNFeProcEntrada {

    public static NFe converter(TNfeProc proc) {

        NFe nfe = converter(proc.getNFe());

        
        NFeConverteProtNFe.converter(proc, nfe);
        
        return nfe;
    }

    /**
     * Order matters where a step reads another's result: the issuer converter must run before cnpj
     * is chosen from it. Destination, transport and billing are converted only when present, while
     * identification, items, payments and totals always run.
     */
    public static NFe converter(TNFe tNFe) {

        NFe nfe = new NFe();
        nfe.setUsuario(FormPrincipal.USUARIO_AUTENTICADO);

        nfe.criarIdentificador();

        NFeConverteIde.converter(tNFe, nfe); // Identificação

        NFeConverteEmit.converter(tNFe, nfe); // Id do emitente

        // cnpj takes the issuer CNPJ when it is not blank, otherwise the CPF. For example, a blank
        // CNPJ with CPF "123" gives "123".
        nfe.setCnpj(StringUtils.isNotBlank(nfe.getEmit().getEmit_CNPJ()) ? nfe.getEmit().getEmit_CNPJ() : nfe.getEmit().getEmit_CPF());

        if (tNFe.getInfNFe().getDest() != null) {
            NFeConverteDest.converter(tNFe, nfe); // Id do destinatário
        }

        NFeConverterDet.converter(nfe, tNFe); // Produtos

        if (tNFe.getInfNFe().getTransp() != null) {
            NFeConverteTransp.converter(tNFe, nfe); // Transportadora
        }

        NFeConvertePag.converter(tNFe, nfe); // Pagamentos

        if (tNFe.getInfNFe().getCobr() != null) { // Contas a receber
            NFeConverteCob.converter(tNFe, nfe);
        }

        if (tNFe.getInfNFe() != null) {
            NFeConverteNFeRef.converter(nfe, tNFe);
        }

        NFeConverteICMSTot.converter(tNFe, nfe); // Totalizadores

        NFeConverteInfoAdc.converter(tNFe, nfe); // Manter as informações adicionais

        NFeConverteAutXML.converter(tNFe, nfe); // Autorizações do XML

        // Every note built here ends with state AUTORIZADA and its origin flagged as received.
        nfe.setEstado(EstadoNFe.AUTORIZADA);
        
        nfe.getInfoInterna().setOrigemRecebimento(true);

        return nfe;
    }

}
