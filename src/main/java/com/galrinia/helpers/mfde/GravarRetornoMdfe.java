/*
 * Turns each kind of MDF-e authority response into a new MdfeRecibo, sets it on the MDF-e in place
 * of any earlier one, and saves through one shared repository. The overloads differ only in which
 * fields each response carries. A field the response lacks leaves numero or protocolo unset on the
 * new receipt.
 */
package com.galrinia.helpers.mfde;

import br.com.swconsultoria.mdfe.schema_300.consSitMDFe.TRetConsSitMDFe;
import br.com.swconsultoria.mdfe.schema_300.retConsReciMDFe.TProtMDFe;
import br.com.swconsultoria.mdfe.schema_300.retConsReciMDFe.TRetConsReciMDFe;
import br.com.swconsultoria.mdfe.schema_300.retEnviMDFe.TRetEnviMDFe;

import com.galrinia.modelo.MdfeObj;
import com.galrinia.modelo.MdfeRecibo;
import com.galrinia.repositorio.MdfeRepository;

import java.util.Optional;

public class GravarRetornoMdfe {
    private static MdfeRepository repository = new MdfeRepository();

    /**
     * Protocol response: nProt fills both numero and protocolo.
     */
    public static void gravar(MdfeObj mdfe, TProtMDFe retorno) {
        MdfeRecibo recibo = new MdfeRecibo();
        recibo.setStatus(retorno.getInfProt().getCStat());
        recibo.setMotivo(retorno.getInfProt().getXMotivo());
        recibo.setNumero(retorno.getInfProt().getNProt());
        recibo.setProtocolo(retorno.getInfProt().getNProt());

        mdfe.setRecibo(recibo);
        repository.salvar(mdfe);
    }

    /**
     * Submission response: the receipt number is copied only when infRec is present; otherwise
     * numero stays unset.
     */
    public static void gravar(MdfeObj mdfe, TRetEnviMDFe retorno) {
        MdfeRecibo recibo = new MdfeRecibo();
        recibo.setStatus(retorno.getCStat());
        recibo.setMotivo(retorno.getXMotivo());
        if (retorno.getInfRec() != null) {
            recibo.setNumero(retorno.getInfRec().getNRec());
        }

        mdfe.setRecibo(recibo);
        repository.salvar(mdfe);
    }

    /**
     * Receipt query: numero comes from nRec, and protocolo is set only when protMDFe is present.
     */
    public static void gravar(MdfeObj mdfe, TRetConsReciMDFe retornoMdfe) {
        MdfeRecibo recibo = new MdfeRecibo();
        recibo.setStatus(retornoMdfe.getCStat());
        recibo.setMotivo(retornoMdfe.getXMotivo());
        recibo.setNumero(retornoMdfe.getNRec());

        if (Optional.ofNullable(retornoMdfe.getProtMDFe()).isPresent()) {
            recibo.setProtocolo(retornoMdfe.getProtMDFe().getInfProt().getNProt());
        }

        mdfe.setRecibo(recibo);
        repository.salvar(mdfe);
    }

    /**
     * Status query carries only status and reason, so the saved receipt has no numero or
     * protocolo.
     */
    public static void gravar(MdfeObj mdfe, TRetConsSitMDFe retorno) {
        MdfeRecibo recibo = new MdfeRecibo();
        recibo.setStatus(retorno.getCStat());
        recibo.setMotivo(retorno.getXMotivo());
        mdfe.setRecibo(recibo);
        repository.salvar(mdfe);
    }
}
