/*
 * Builds the NFeCabecalho from the ide group, taking the key from the infNFe Id attribute, and
 * sets the header on the NFe. It also flags the NFe as an incoming note on nfe.getInfoInterna(),
 * which must already be non-null. Numeric codes are turned into integers by CampoUtil.converteInt,
 * and dates are converted by DataUtil helpers.
 */
package com.galrinia.modelo.nfe.v2.servico.conversor.xml;

import br.com.swconsultoria.nfe.schema_4.enviNFe.TNFe;

import com.galrinia.modelo.nfe.v2.NFe;
import com.galrinia.modelo.nfe.v2.NFeCabecalho;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.DataUtil;

public class NFeConverteIde {

    public static void converter(TNFe tNFe, NFe nfe) {

        TNFe.InfNFe.Ide ideXml = tNFe.getInfNFe().getIde();
        NFeCabecalho ide = new NFeCabecalho();

        //Chave
        ide.setChave(tNFe.getInfNFe().getId());

        //Define que é uma NFe de Entrada
        nfe.getInfoInterna().setNotaDeEntrada(true);

        ide.setCUF(CampoUtil.converteInt(ideXml.getCUF()));
        
        // cNF stays a string, while most of the other codes go through converteInt.
        ide.setCNF(ideXml.getCNF());
        ide.setCDV(CampoUtil.converteInt(ideXml.getCDV()));
        ide.setNatOpe(ideXml.getNatOp());
        ide.setMod(CampoUtil.converteInt(ideXml.getMod()));
        ide.setSerie(CampoUtil.converteInt(ideXml.getSerie()));
        ide.setNNF(CampoUtil.converteInt(ideXml.getNNF()));
        ide.setDhEmi(DataUtil.asLocalDateTimeNFe(ideXml.getDhEmi()));
        // dhSaiEnt is optional, so when it is missing null is stored instead of calling the date
        // helper.
        ide.setDhSaiEnt(ideXml.getDhSaiEnt() != null ? DataUtil.asLocalDateTimeNFe(ideXml.getDhSaiEnt()) : null);

        ide.setTpNF(CampoUtil.converteInt(ideXml.getTpNF()));
        ide.setIdDest(CampoUtil.converteInt(ideXml.getIdDest()));

        ide.setCMunFG(ideXml.getCMunFG());
        ide.setTpImp(CampoUtil.converteInt(ideXml.getTpImp()));
        ide.setTpEmis(CampoUtil.converteInt(ideXml.getTpEmis()));

        // The contingency time and its justification are copied together, and only when dhCont
        // exists. This date uses DataUtil.asLocalDateTime rather than the asLocalDateTimeNFe
        // variant used for dhEmi.
        if (ideXml.getDhCont() != null) {
            ide.setDhCont(DataUtil.asLocalDateTime(ideXml.getDhCont()));
            ide.setXJust(ideXml.getXJust());
        }

        ide.setTpAmb(CampoUtil.converteInt(ideXml.getTpAmb()));
        ide.setFinNFe(CampoUtil.converteInt(ideXml.getFinNFe()));
        ide.setIndFinal(CampoUtil.converteInt(ideXml.getIndFinal()));
        ide.setIndPres(CampoUtil.converteInt(ideXml.getIndPres()));
        // indIntermed is optional, so null is stored when it is absent instead of passing null to
        // converteInt.
        ide.setIndIntermed_Opc(ideXml.getIndIntermed() != null ? CampoUtil.converteInt(ideXml.getIndIntermed()) : null);

        ide.setProcEmi(CampoUtil.converteInt(ideXml.getProcEmi()));
        ide.setVerProc(ideXml.getVerProc());
        // The version is fixed at "4.00" to match the schema_4 classes this converter reads; it is
        // not taken from the XML.
        ide.setVersao("4.00");

        nfe.setCabecalho(ide);
    }
}
