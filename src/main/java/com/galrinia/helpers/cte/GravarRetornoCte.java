/*
 * Records a response on a CteObj and hands the CT-e to CteRepository. Each overload builds a fresh
 * CteRecibo from one response type and sets it on the CT-e. Any field that overload does not fill
 * stays empty on the new recibo. The overloads differ only in which fields they copy.
 */
package com.galrinia.helpers.cte;

import br.com.swconsultoria.cte.schema_300.retConsReciCTe.TProtCTe;
import br.com.swconsultoria.cte.schema_300.retConsReciCTe.TRetConsReciCTe;
import br.com.swconsultoria.cte.schema_300.retConsSitCTe.TRetConsSitCTe;
import br.com.swconsultoria.cte.schema_300.retEnviCTe.TRetEnviCTe;

import com.galrinia.modelo.CteObj;
import com.galrinia.modelo.CteRecibo;
import com.galrinia.repositorio.CteRepository;

public class GravarRetornoCte {
   
    public void gravar(CteObj cte, TProtCTe retorno) {
        var repository = new CteRepository();
        CteRecibo recibo = new CteRecibo();
        recibo.setStatus(retorno.getInfProt().getCStat());
        recibo.setMotivo(retorno.getInfProt().getXMotivo());
        // The protocol number fills both numero and protocolo here.
        recibo.setNumero(retorno.getInfProt().getNProt());
        recibo.setProtocolo(retorno.getInfProt().getNProt());
        cte.setRecibo(recibo);
        repository.salvar(cte);
    }
    
    public void gravar(CteObj cte, TRetEnviCTe retorno) {
        var repository = new CteRepository();
        CteRecibo recibo = new CteRecibo();
        // This return only yields status and reason, so numero and protocolo stay unset.
        recibo.setStatus(retorno.getCStat());
        recibo.setMotivo(retorno.getXMotivo());
        cte.setRecibo(recibo);
        repository.salvar(cte);
    }
    
    public void gravar(CteObj cte, TRetConsReciCTe retornoCte) {
        var repository = new CteRepository();
        CteRecibo recibo = new CteRecibo();
        recibo.setStatus(retornoCte.getCStat());
        recibo.setMotivo(retornoCte.getXMotivo());
        // Here numero holds the receipt number (nRec) and protocolo stays unset, unlike the
        // protocol overloads, where numero holds nProt.
        recibo.setNumero(retornoCte.getNRec());
        cte.setRecibo(recibo);
        repository.salvar(cte);
    }
    
    /**
     * Same as the first overload but for the procCTe protocol type, and it also records the
     * reception date-time.
     */
    public void gravar(CteObj cte, br.com.swconsultoria.cte.schema_300.procCTe.TProtCTe retorno) {
        var repository = new CteRepository();
        CteRecibo recibo = new CteRecibo();
        recibo.setStatus(retorno.getInfProt().getCStat());
        recibo.setMotivo(retorno.getInfProt().getXMotivo());
        recibo.setNumero(retorno.getInfProt().getNProt());
        recibo.setProtocolo(retorno.getInfProt().getNProt());
        recibo.setDataHoraRecebimento(retorno.getInfProt().getDhRecbto());
        cte.setRecibo(recibo);
        repository.salvar(cte);
    }
    
    public void gravar(CteObj cte, TRetConsSitCTe retorno) {
        var repository = new CteRepository();
        CteRecibo recibo = new CteRecibo();
        // Only status and reason are kept from this consultation return.
        recibo.setStatus(retorno.getCStat());
        recibo.setMotivo(retorno.getXMotivo());
        cte.setRecibo(recibo);
        repository.salvar(cte);
    }
}
