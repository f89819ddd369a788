/*
 * Builds an NFeEmitente from the emit group and its enderEmit address and sets it on the NFe,
 * following the same pattern as the recipient mapping. Neither emit nor enderEmit is null-checked,
 * so both must exist in the parsed XML.
 */
package com.galrinia.modelo.nfe.v2.servico.conversor.xml;

import br.com.swconsultoria.nfe.schema_4.enviNFe.TNFe;

import com.galrinia.modelo.nfe.v2.NFe;
import com.galrinia.modelo.nfe.v2.NFeEmitente;

public class NFeConverteEmit {

    public static void converter(TNFe tNFe, NFe nfe) {

        NFeEmitente emit = new NFeEmitente();

        TNFe.InfNFe.Emit emitXml = tNFe.getInfNFe().getEmit();

        emit.setEmit_CPF(emitXml.getCPF());
        emit.setEmit_CNPJ(emitXml.getCNPJ());
        emit.setEmit_xNome(emitXml.getXNome());
        emit.setEmit_xFant(emitXml.getXFant());
        emit.setEmit_CNAE(emitXml.getCNAE());

        emit.setEmit_IE(emitXml.getIE());
        emit.setEmit_IM(emitXml.getIM());

        //Endereco do Emitente
        emit.setEmit_xLgr(emitXml.getEnderEmit().getXLgr());
        emit.setEmit_nro(emitXml.getEnderEmit().getNro());
        emit.setEmit_xCpl(emitXml.getEnderEmit().getXCpl());
        emit.setEmit_xBairro(emitXml.getEnderEmit().getXBairro());
        emit.setEmit_cMun(emitXml.getEnderEmit().getCMun());
        emit.setEmit_xMun(emitXml.getEnderEmit().getXMun());
        // getUF() must be non-null here, since value() is called on it to get the stored string.
        emit.setEmit_UF(emitXml.getEnderEmit().getUF().value());
        emit.setEmit_CEP(emitXml.getEnderEmit().getCEP());
        // A missing country code or country name defaults to "1058" or "Brasil" independently, and
        // values present in the XML are kept as they are.
        emit.setEmit_cPais(emitXml.getEnderEmit().getCPais() != null ? emitXml.getEnderEmit().getCPais() : "1058");
        emit.setEmit_xPais(emitXml.getEnderEmit().getXPais() != null ? emitXml.getEnderEmit().getXPais() : "Brasil");
        emit.setEmit_fone(emitXml.getEnderEmit().getFone());

        nfe.setEmit(emit);
    }
}
