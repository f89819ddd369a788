/*
 * Fills the NF-e TotalICMS block from the note's items. calculaTotalICMS walks the items once,
 * summing rates, ICMS, IPI, PIS, COFINS, calculation base, freight and the destination-state ICMS
 * difference. It then zeroes tax groups that do not apply and writes every total. calcular runs
 * calcularDescontoAcrescimosNFe afterwards, and that order matters: the second step replaces the
 * zero discount and zero other-charges values the first step writes.
 */
package com.galrinia.helpers.nfe;

import com.galrinia.enumerador.ERegimeTributario;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.interfaces.CalculoNF;
import com.galrinia.modelo.NotaFiscal;
import com.galrinia.util.CampoUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class CalculaICMSTotalNFe implements CalculoNF {

    @Override
    public void calcular(NotaFiscal notaFiscal) {
        calculaTotalICMS(notaFiscal);
        calcularDescontoAcrescimosNFe(notaFiscal);
    }

    /**
     * These running sums are fields because the forEach lambda reassigns them, and a Java lambda
     * cannot reassign local variables.
     */
    BigDecimal totalTributos = BigDecimal.ZERO;
    BigDecimal totalTributosICMS = BigDecimal.ZERO;
    BigDecimal totalTributosPIS = BigDecimal.ZERO;
    BigDecimal totalTributosCOFINS = BigDecimal.ZERO;
    BigDecimal totalTributosIPI = BigDecimal.ZERO;

    /**
     * Sums of the item rates. They serve only as "some item has a positive rate" tests for zeroing
     * tax totals and choosing the ICMS base.
     */
    private BigDecimal porgentagemICMS = BigDecimal.ZERO;
    private BigDecimal porgentagemIPI = BigDecimal.ZERO;
    private BigDecimal porgentagemPIS = BigDecimal.ZERO;
    private BigDecimal porgentagemCOFINS = BigDecimal.ZERO;
    private BigDecimal totalBCIcms = BigDecimal.ZERO;
    private BigDecimal totalFrete = BigDecimal.ZERO;
    private BigDecimal totalICMSUFDest = BigDecimal.ZERO;

    Boolean simples = Boolean.TRUE;
    private Boolean destarICMSUFDest = Boolean.FALSE;
    private BigDecimal alicota1 = BigDecimal.ZERO;
    private BigDecimal alicota2 = BigDecimal.ZERO;

    private void calculaTotalICMS(NotaFiscal notaFiscal) {

        destarICMSUFDest = Boolean.FALSE;
        Boolean NFCe = Boolean.FALSE;

        // For NFC-e the recipient's state is not consulted.
        if (notaFiscal.getModeloDocumento().equals("NFCe")) {
            NFCe = Boolean.TRUE;
        } else {
            // A client recipient takes precedence over a supplier. The rates are read only when
            // the state's getDestacarIcmsInter flag is set.
            if (notaFiscal.getDestinatario().getCliente() != null) {

                //Verifica se o estado do destinatário destaca o ICMS interestadual
                if (notaFiscal.getDestinatario().getCliente().getCidade().getEstado().getDestacarIcmsInter()) {
                    destarICMSUFDest = Boolean.TRUE;
                    alicota1 = notaFiscal.getDestinatario().getCliente().getCidade().getEstado().getIcmsUfDestAlicota();
                    alicota2 = notaFiscal.getDestinatario().getCliente().getCidade().getEstado().getIcmsUfDestAlicotaInter();
                }
            } else if (notaFiscal.getDestinatario().getFornecedor()!=null) {
                if (notaFiscal.getDestinatario().getFornecedor().getCidade().getEstado().getDestacarIcmsInter()) {
                    destarICMSUFDest = Boolean.TRUE;
                    alicota1 = notaFiscal.getDestinatario().getFornecedor().getCidade().getEstado().getIcmsUfDestAlicota();
                    alicota2 = notaFiscal.getDestinatario().getFornecedor().getCidade().getEstado().getIcmsUfDestAlicotaInter();
                }
            } else {
                // With neither a client nor a supplier, both rates are zero, so the destination
                // difference adds nothing.
                alicota1 = BigDecimal.ZERO;
                alicota2 = BigDecimal.ZERO;
            }
        }

        if (FormPrincipal.EMPRESA.getCRT().equals(ERegimeTributario.REGIME_NORMAL))
            simples = Boolean.FALSE;

        notaFiscal.getItensNotaFiscal().forEach(item -> {

            porgentagemICMS = porgentagemICMS.add(item.getAlicotaICMSSaida());
            porgentagemIPI = porgentagemIPI.add(item.getAlicotaIPISaida());
            porgentagemPIS = porgentagemPIS.add(item.getAlicotaPISSaida());
            porgentagemCOFINS = porgentagemCOFINS.add(item.getAlicotaCOFINSSaida());


            // Called on each item before that item's getValorTotalTributos is added in.
            item.calcularImposto();

            totalTributos = totalTributos.add(item.getValorTotalTributos());

            if (item.getItem().getItemComReducaoIcmsBaseDeCalculo()) {


                // The reduced base is truncated to cents at each step. For example, a total of
                // 200.00 with 60% gives a base of 120.00, and 18% of that gives ICMS of 21.60.
                BigDecimal totalItemBC = item.getValorTotal()
                        .multiply(CampoUtil.retornaBigDecimalNFe(item.getIcmsReducaobcPorcentagem()))
                        .divide(new BigDecimal("100"), 2, RoundingMode.DOWN);

                totalTributosICMS =
                        totalTributosICMS.add(totalItemBC.multiply(CampoUtil.retornaBigDecimalNFe(item.getIcmsReducaoBcPorcentagemImposto())).
                                divide(new BigDecimal("100"), 2, RoundingMode.DOWN));
                totalBCIcms = totalBCIcms.add(totalItemBC);
            } else if (item.getItem().getIcmsST()) {
                // ST items add nothing to the ICMS base or to ICMS. Their IPI, PIS and COFINS are
                // still summed below.
                totalBCIcms = totalBCIcms.add(BigDecimal.ZERO);

            } else { //NFE NORMAL

                // The rate times the total is truncated per item. For example, 17% of 99.99 =
                // 16.9983 becomes 16.99, so the sum can be slightly below truncating the note
                // total once.
                totalTributosICMS = totalTributosICMS.add(item.getAlicotaICMSSaida().multiply(item.getValorTotal()).divide(new BigDecimal("100"), 2, RoundingMode.DOWN));
                totalBCIcms = totalBCIcms.add(item.getValorTotal());
            }

            totalTributosIPI = totalTributosIPI.add(item.getAlicotaIPISaida().multiply(item.getValorTotal()).divide(new BigDecimal("100"), 2, RoundingMode.DOWN));
            // The PIS and COFINS bases include the item freight, while the ICMS and IPI bases
            // above use the item total alone.
            totalTributosCOFINS = totalTributosCOFINS.add(item.getAlicotaCOFINSSaida().multiply(item.getValorTotal().add(item.getValorFrete())).divide(new BigDecimal("100"), 2, RoundingMode.DOWN));
            totalTributosPIS = totalTributosPIS.add(item.getAlicotaPISSaida().multiply(item.getValorTotal().add(item.getValorFrete())).divide(new BigDecimal("100"), 2, RoundingMode.DOWN));
            totalFrete = totalFrete.add(item.getValorFrete());

            BigDecimal valor1 = alicota1.multiply(item.getValorTotal().add(item.getValorFrete())).
                    divide(new BigDecimal("100"), 2, RoundingMode.DOWN);
            BigDecimal valor2 = alicota2.multiply(item.getValorTotal().add(item.getValorFrete())).
                    divide(new BigDecimal("100"), 2, RoundingMode.DOWN);
            // Adds the destination rate minus the interstate rate, applied to total plus freight.
            // For example, 18% and 12% on 100.00 add 18.00 − 12.00 = 6.00.
            totalICMSUFDest = totalICMSUFDest.add(valor1.subtract(valor2));

        });

        // A simple-shipment note zeroes the four tax totals, but totalTributos and the ICMS base
        // are kept.
        if ((notaFiscal.getSimplesRemessa())) {
            totalTributosICMS = BigDecimal.ZERO;
            totalTributosPIS = BigDecimal.ZERO;
            totalTributosCOFINS = BigDecimal.ZERO;
            totalTributosIPI = BigDecimal.ZERO;
        }

        // When no item has a positive rate (sum ≤ 0), that tax total is forced to zero. IPI is
        // also zeroed for every NFC-e.
        if (porgentagemICMS.compareTo(BigDecimal.ZERO) <= 0) {
            totalTributosICMS = BigDecimal.ZERO;
        }

        if (porgentagemIPI.compareTo(BigDecimal.ZERO) <= 0
                || notaFiscal.getModeloDocumento().equals("NFCe")) {
            totalTributosIPI = BigDecimal.ZERO;
        }

        if (porgentagemPIS.compareTo(BigDecimal.ZERO) <= 0) {
            totalTributosPIS = BigDecimal.ZERO;
        }

        if (porgentagemCOFINS.compareTo(BigDecimal.ZERO) <= 0) {
            totalTributosCOFINS = BigDecimal.ZERO;
        }

        //Item do tipo deferido
        if (notaFiscal.getItensNotaFiscal().stream().filter(i -> i.getItem().getDeferido()).count() > 0L) {
            notaFiscal.getTotalNF().getTotalICMS().setvBC_ttlnfe(totalBCIcms.setScale(2, RoundingMode.DOWN));
        }

        //Item do tipo ICMS ST
        else if (notaFiscal.getItensNotaFiscal().stream().filter(i -> i.getItem().getIcmsST()).count() > 0L) {
            notaFiscal.getTotalNF().getTotalICMS().setvBC_ttlnfe(totalBCIcms.setScale(2, RoundingMode.DOWN));
        }

        //item normal
        else {
            notaFiscal.getTotalNF().getTotalICMS().setvBC_ttlnfe(
                    porgentagemICMS.compareTo(BigDecimal.ZERO) > 0 ?
                            totalBCIcms.setScale(2, RoundingMode.DOWN)
                            : BigDecimal.ZERO.setScale(2, RoundingMode.DOWN)
            );
        }

        // The discount and other charges are set to zero here and are then replaced by
        // calcularDescontoAcrescimosNFe, which calcular runs next.
        notaFiscal.getTotalNF().getTotalICMS().setvDesc_ttlnfe(BigDecimal.ZERO);
        notaFiscal.getTotalNF().getTotalICMS().setvICMS_ttlnfe(totalTributosICMS);
        notaFiscal.getTotalNF().getTotalICMS().setvIPI_ttlnfe(totalTributosIPI);
        notaFiscal.getTotalNF().getTotalICMS().setvCOFINS_ttlnfe(totalTributosCOFINS);
        notaFiscal.getTotalNF().getTotalICMS().setvPIS_ttlnfe(totalTributosPIS);
        notaFiscal.getTotalNF().getTotalICMS().setvFrete_ttlnfe(totalFrete.setScale(2, RoundingMode.DOWN));
        // The note value is the note total plus IPI. None of the other taxes is added.
        notaFiscal.getTotalNF().getTotalICMS().setvNF(notaFiscal.getTotal().add(totalTributosIPI).setScale(2, RoundingMode.DOWN));
        notaFiscal.getTotalNF().getTotalICMS().setvOutro(BigDecimal.ZERO);
        // Removes the surcharges and adds back the discount. For example, a total of 95.00 with a
        // 10.00 discount and 5.00 in surcharges gives 100.00 of goods.
        notaFiscal.getTotalNF().getTotalICMS().setvProd_ttlnfe(notaFiscal.getTotal().subtract(notaFiscal.getTotalAcrescimos()).add(notaFiscal.getTotalDesconto()).setScale(2, RoundingMode.DOWN));
        // the goods value that SPED's C100 reads (VL_MERC)
        notaFiscal.setValorTotalDosProdutos(notaFiscal.getTotalNF().getTotalICMS().getvProd_ttlnfe());
        notaFiscal.getTotalNF().getTotalICMS().setvTotTrib_ttlnfe(totalTributos.setScale(2, RoundingMode.DOWN));

        notaFiscal.getTotalNF().getTotalICMS().setvICMSDeson_ttlnfe(BigDecimal.ZERO.setScale(2, RoundingMode.DOWN));
        notaFiscal.getTotalNF().getTotalICMS().setvFCPUFDest_ttlnfe(BigDecimal.ZERO.setScale(2, RoundingMode.DOWN));

        //seta o valor do icms segundo a aliquota interna<>aliquotaUFDestino
        notaFiscal.getTotalNF().getTotalICMS().setvICMSUFDest_ttlnfe(totalICMSUFDest.setScale(2, RoundingMode.DOWN));

        //Seta o valor do icms segundo a aliquota interna para remetente
        notaFiscal.getTotalNF().getTotalICMS().setvICMSUFRemet_ttlnfe(BigDecimal.ZERO.setScale(2, RoundingMode.DOWN));

    }

    /**
     * Must run after calculaTotalICMS, because it overwrites the zero discount and zero
     * other-charges values written there.
     */
    private void calcularDescontoAcrescimosNFe(NotaFiscal notaFiscal) {
        notaFiscal.getTotalNF().getTotalICMS().setvDesc_ttlnfe(notaFiscal.getTotalDesconto().setScale(2, RoundingMode.DOWN));

        notaFiscal.getTotalNF().getTotalICMS().setvOutro(notaFiscal.getTotalAcrescimos().setScale(2, RoundingMode.DOWN));


    }
}
