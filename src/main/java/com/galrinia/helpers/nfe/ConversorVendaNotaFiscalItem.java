/*
 * Copies one sold product, with its product record and the target nota, into a new nota fiscal
 * item, computes its totals and taxes, and returns it without adding it to the nota. Both methods
 * work in the same order: plain values and rates first, then calcularTotal and calcularImposto,
 * then the ST fields, and last a preencherEncerrante call on the sale product.
 */
package com.galrinia.helpers.nfe;

import com.galrinia.modelo.NotaFiscal;
import com.galrinia.modelo.NotaFiscalItem;
import com.galrinia.modelo.VendaProduto;

public class ConversorVendaNotaFiscalItem {
    
    /**
     * Requires a non-null vendaProduto, a non-null produto and a non-null ICMS ST MVA text on that
     * produto; nf's item list must be non-null when the sale has no coupon sequence.
     */
    public NotaFiscalItem converter(VendaProduto vendaProduto, NotaFiscal nf) {
        NotaFiscalItem nfItem =  new NotaFiscalItem();
        nfItem.setIcmsNFeST(vendaProduto.getProduto().getIcmsNFeST());
        nfItem.setIcmsST(vendaProduto.getProduto().getIcmsST());
        // Without a coupon sequence the item is numbered after the nota's current items, so 3
        // items gives 4. This method does not add the item to that list, so the caller must add
        // each item before converting the next one or the numbers repeat.
        nfItem.setNumeroItem(vendaProduto.getSequenciaCupom() == null ? nf.getItensNotaFiscal().size() +1  : vendaProduto.getSequenciaCupom());
        nfItem.setItem(vendaProduto.getProduto());
        nfItem.setDescricao(vendaProduto.getDescricao());
        nfItem.setQuantidade(vendaProduto.getQuantidade());
        nfItem.setNotaFiscal(nf);
        nfItem.setValorUnitario(vendaProduto.getPrecoUnidade());
        nfItem.setValorAcrescimo(vendaProduto.getValorAcrescimos());
        nfItem.setValorDesconto(vendaProduto.getValorDesconto());
        nfItem.setAlicotaICMSSaida( vendaProduto.getAlicotaICMSSaida());
        nfItem.setAlicotaDifSaida(vendaProduto.getAlicotaDifSaida());
        nfItem.setAlicotaFCBSaida(vendaProduto.getAlicotaFcbSaida());
        nfItem.setAlicotaIPISaida( vendaProduto.getAlicotaIPISaida());
        nfItem.setAlicotaPISSaida(vendaProduto.getAlicotaPISSaida());
        nfItem.setAlicotaCOFINSSaida( vendaProduto.getAlicotaCOFINSSaida());
        nfItem.setValorICMSSaida(vendaProduto.getValorICMSSaida());
        nfItem.setValorIPISaida(vendaProduto.getValorIPISaida());
        nfItem.setValorPISSaida(vendaProduto.getValorPISSaida());
        nfItem.setValorCOFINSSaida(vendaProduto.getValorCOFINSSaida());
        // The CFOP comes from the nota here, so every item converted this way shares it.
        nfItem.setCfop(nf.getCfopNF());
        nfItem.setValorFrete(vendaProduto.getValorFrete());
        nfItem.setIcmsNFeST(vendaProduto.getProduto().getIcmsNFeST());
        nfItem.setIcmsST(vendaProduto.getProduto().getIcmsST());
        // The product's MVA text changes from decimal comma to dot, so "40,5" becomes "40.5". This
        // is the value present while totals and taxes are computed. The sale's own pMVAST, set
        // afterwards, replaces it on the returned item.
        nfItem.setpMVAST(vendaProduto.getProduto().getIcmsPmvaSt().replace(",","."));
        nfItem.setItemComReducaoIcmsBaseCalculo(vendaProduto.getProduto().getItemComReducaoIcmsBaseDeCalculo());
        nfItem.setIcmsModalidade(vendaProduto.getProduto().getIcmsModalidade());
        nfItem.setIcmsReducaobcPorcentagem(vendaProduto.getProduto().getIcmsReducaoBcPorcentagem());
        nfItem.setIcmsReducaoBcPorcentagemImposto(vendaProduto.getProduto().getIcmsReducaoBcPorcentagemImposto());
        // Totals and taxes run only after quantity, prices, discounts and rates are assigned. The
        // observation and ST fields below are set after both calculations.
        nfItem.calcularTotal();
        nfItem.calcularImposto();
        nfItem.setObservacao(vendaProduto.getProduto().getObservacao());
        nfItem.setDestacarIcmsSt(vendaProduto.getDestacarIcmsSt());
        nfItem.setModBCST(vendaProduto.getModBCST());
        nfItem.setpMVAST(vendaProduto.getpMVAST());
        nfItem.setpRedBCST(vendaProduto.getpRedBCST());
        nfItem.setvBCST(vendaProduto.getvBCST());
        nfItem.setpICMSST(vendaProduto.getpICMSST());
        nfItem.setvICMSST(vendaProduto.getvICMSST());
        // The sale product receives the finished item last, so no later step here overwrites what
        // it fills in.
        vendaProduto.preencherEncerrante(nfItem);
        return nfItem;
    }

    /**
     * Reduced form. It numbers the item by the coupon sequence with no fallback, so a null
     * sequence passes through. It sets the value from the product's fiscal price, takes the CFOP
     * from the sale, and copies only the ICMS and IPI rates and values.
     */
    public NotaFiscalItem converterMeiaNota(VendaProduto vendaProduto, NotaFiscal nf) {
        NotaFiscalItem nfItem =  new NotaFiscalItem();
        nfItem.setIcmsST(vendaProduto.getProduto().getIcmsST());
        nfItem.setIcmsNFeST(vendaProduto.getProduto().getIcmsNFeST());
        nfItem.setNumeroItem(vendaProduto.getSequenciaCupom() );
        nfItem.setItem(vendaProduto.getProduto());
        nfItem.setQuantidade(vendaProduto.getQuantidade());
        nfItem.setNotaFiscal(nf);
        nfItem.setDescricao(vendaProduto.getDescricao());
        nfItem.setValorUnitario(vendaProduto.getPrecoUnidade());
        nfItem.setValor(vendaProduto.getProduto().getPrecoFiscal());
        nfItem.setValorAcrescimo(vendaProduto.getValorAcrescimos());
        nfItem.setValorDesconto(vendaProduto.getValorDesconto());
        nfItem.setAlicotaICMSSaida( vendaProduto.getAlicotaICMSSaida());
        nfItem.setAlicotaIPISaida( vendaProduto.getAlicotaIPISaida());
        nfItem.setValorICMSSaida(vendaProduto.getValorICMSSaida());
        nfItem.setValorIPISaida(vendaProduto.getValorIPISaida());
        nfItem.setCfop(vendaProduto.getCfop());
        nfItem.setValorFrete(vendaProduto.getValorFrete());
        nfItem.setItemComReducaoIcmsBaseCalculo(vendaProduto.getProduto().getItemComReducaoIcmsBaseDeCalculo());
        nfItem.setIcmsModalidade(vendaProduto.getProduto().getIcmsModalidade());
        nfItem.setIcmsReducaobcPorcentagem(vendaProduto.getProduto().getIcmsReducaoBcPorcentagem());
        nfItem.setIcmsReducaoBcPorcentagemImposto(vendaProduto.getProduto().getIcmsReducaoBcPorcentagemImposto());
        nfItem.calcularTotal();
        nfItem.calcularImposto();
        nfItem.setObservacao(vendaProduto.getProduto().getObservacao());
        nfItem.setDestacarIcmsSt(vendaProduto.getDestacarIcmsSt());
        nfItem.setModBCST(vendaProduto.getModBCST());
        nfItem.setpMVAST(vendaProduto.getpMVAST());
        nfItem.setpRedBCST(vendaProduto.getpRedBCST());
        nfItem.setvBCST(vendaProduto.getvBCST());
        nfItem.setpICMSST(vendaProduto.getpICMSST());
        nfItem.setvICMSST(vendaProduto.getvICMSST());
        vendaProduto.preencherEncerrante(nfItem);
        return nfItem;
    }
    
    
}
