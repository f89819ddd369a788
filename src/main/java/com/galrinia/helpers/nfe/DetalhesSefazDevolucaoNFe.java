/*
 * Turns each item of a NotaFiscal into one NF-e detail block (Det), using the swconsultoria schema
 * classes. converter walks the items and appends one Det per item to the given InfNFe.
 * dadosDoProduto fills the product data and sets vProd through calculaValorProduto. It then
 * chooses an ICMS group from the item's CST/CSOSN string and adds IPI, PIS and COFINS groups
 * according to the company regime in FormPrincipal.EMPRESA and the document model. The tax bases
 * are read back from prod's vProd string, so calculaValorProduto must run before the tax section.
 */
package com.galrinia.helpers.nfe;

import br.com.swconsultoria.nfe.schema_4.enviNFe.ObjectFactory;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TIpi;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TNFe.InfNFe;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TNFe.InfNFe.Det;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TNFe.InfNFe.Det.Imposto.ICMS;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TNFe.InfNFe.Det.Prod;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TNFe.InfNFe.Det.Prod.Comb;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TUf;

import com.galrinia.enumerador.ERegimeTributario;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.helpers.nfe.gtin.GTINUtil;
import com.galrinia.interfaces.ConversorSefaz;
import com.galrinia.modelo.NotaFiscal;
import com.galrinia.modelo.NotaFiscalItem;
import com.galrinia.util.CalculaICMSIPI;
import com.galrinia.util.CampoUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * The converter handed to the NF-e builder; its only public entry point is converter, and all
 * per-item work happens in the private helpers below.
 */
public class DetalhesSefazDevolucaoNFe implements ConversorSefaz {


    /**
     * Invoice shared by every item conversion: it supplies the CFOP, recipient, emitter, document
     * model and the simples remessa / devolução flags that steer each Det.
     */
    private final NotaFiscal notaFiscal;

    public DetalhesSefazDevolucaoNFe(NotaFiscal notaFiscal) {
        this.notaFiscal = notaFiscal;
    }



    @Override
    public void converter(InfNFe nfe) {

        // Items are appended in list order, but nItem comes from each item's own numeroItem rather
        // than its position, so reordering the list does not renumber the details; an empty item
        // list adds no Det at all.
        notaFiscal.getItensNotaFiscal().stream().forEach(itemNFe -> {
            nfe.getDet().add(dadosDoProduto(itemNFe));
        });
    }


    private Det dadosDoProduto(NotaFiscalItem item) {

        Det det = new Det();
        // numeroItem is treated as zero-based, so item 0 becomes nItem "1".
        det.setNItem(String.valueOf(item.getNumeroItem() + 1));

        Prod prod = new Prod();
        prod.setCProd(String.valueOf(item.getItem().getId()));
        prod.setCEAN(GTINUtil.validar(item.getItem().getCodigo()));
        prod.setXProd(item.getDescricao());
        // The NCM has its dots removed and is left-padded with zeros to 8 digits, e.g.
        // "2203.00.00" gives "22030000" and "1234" gives "00001234"; a null NCM fails at trim.
        prod.setNCM(org.apache.commons.lang3.StringUtils.leftPad(item.getItem().getNcm().trim().replace(".", ""), 8, "0"));
        prod.setCFOP(notaFiscal.getCfopNF());
        prod.setUCom(item.getItem().getUnidadeVenda().toString());
        // Quantity is sent with four decimals, HALF_UP, so 2.5 becomes "2.5000"; qTrib below
        // repeats the same value.
        prod.setQCom(item.getQuantidade().setScale(4, RoundingMode.HALF_UP).toString());
        // The unit value is the item's cost price, not a sale price; vUnTrib and vProd use the
        // same cost, so the commercial and tax unit values match.
        prod.setVUnCom(item.getItem().getPrecoCusto().setScale(4, RoundingMode.HALF_UP).toString());

        // compareTo(...) == 1 selects strictly positive amounts only; a zero or negative freight
        // leaves vFrete unset, and so does the same test for discount.
        if (item.getValorFrete().compareTo(BigDecimal.ZERO) == 1) {
            prod.setVFrete(item.getValorFrete().setScale(2, RoundingMode.HALF_UP).toString());
        }
        if (item.getValorDesconto().compareTo(BigDecimal.ZERO) == 1) {
            // The discount uses HALF_DOWN rather than the HALF_UP used for freight, so 1.005
            // becomes "1.00" here but would be "1.01" as freight.
            prod.setVDesc(item.getValorDesconto().setScale(2, RoundingMode.HALF_DOWN).toString());
        }
        if (item.getValorAcrescimo().compareTo(BigDecimal.ZERO) == 1) {
        }

        // The fuel group is built only when the item has a non-empty ANP code.
        if (item.getItem().getCodigoANP() != null && item.getItem().getCodigoANP().length() > 0) {
            Comb combustivel = new Comb();
            combustivel.setCProdANP(item.getItem().getCodigoANP());
            // The consumer state comes from the recipient's client, else from its supplier; when
            // neither is set, codigoUFDest stays null and TUf.valueOf throws. Any sigla that is
            // not a TUf constant name throws IllegalArgumentException.
            if (notaFiscal.comDestinatario()) {
                String codigoUFDest = null;
                if (notaFiscal.getDestinatario().getCliente() != null) {
                    codigoUFDest = notaFiscal.getDestinatario().getCliente().getCidade().getEstado().getSigla();
                } else if (notaFiscal.getDestinatario().getFornecedor() != null) {
                    codigoUFDest = notaFiscal.getDestinatario().getFornecedor().getCidade().getEstado().getSigla();
                }
                combustivel.setUFCons(TUf.valueOf(codigoUFDest));
            } else {
                // Without a recipient, the consumption state falls back to the emitter company's
                // state.
                combustivel.setUFCons(TUf.valueOf(notaFiscal.getEmitente().getEmpresa().getCidade().getEstado().getSigla()));
            }
            combustivel.setDescANP(item.getItem().getDescricaoANP());
            prod.setComb(combustivel);
        }


        // Must precede the tax section, which reads prod.getVProd() as the base for ICMS, IPI, PIS
        // and COFINS.
        calculaValorProduto(prod, item);

        prod.setUTrib(item.getItem().getUnidadeVenda().toString());
        prod.setQTrib(item.getQuantidade().setScale(4, RoundingMode.HALF_UP).toString());
        prod.setCEANTrib(GTINUtil.validar(item.getItem().getCodigo()));
        prod.setVUnTrib(item.getItem().getPrecoCusto().setScale(4, RoundingMode.HALF_UP).toString());
        // indTot "1" makes the item's value count toward the invoice total.
        prod.setIndTot("1");

        // CEST gets the same dot-stripping and zero-padding as the NCM, but to 7 digits; a null
        // CEST fails at trim.
        prod.setCEST(org.apache.commons.lang3.StringUtils.leftPad(item.getItem().getCest().trim().replace(".", ""), 7, "0"));

        // When indEscala is "N", a manufacturer CNPJ is always set: the item's own when not blank,
        // otherwise a fixed CNPJ. When it is "S", CNPJFab is set only if the item has one.
        prod.setIndEscala(item.getItem().getIndEscala_Opc() ? "S" : "N");
        if (!item.getItem().getIndEscala_Opc()) { // False
            if (org.apache.commons.lang3.StringUtils.isNotBlank(item.getItem().getCNPJFab_Opc()))
                prod.setCNPJFab(item.getItem().getCNPJFab_Opc());
            else
                prod.setCNPJFab("75554110000102");
        } else { // True
            if (org.apache.commons.lang3.StringUtils.isNotBlank(item.getItem().getCNPJFab_Opc()))
                prod.setCNPJFab(item.getItem().getCNPJFab_Opc());
        }

        // cBenef is optional and written only when the item has a non-blank value.
        if (org.apache.commons.lang3.StringUtils.isNotBlank(item.getItem().getcBenef_Opc()))
            prod.setCBenef(item.getItem().getcBenef_Opc());

        det.setProd(prod);

        Det.Imposto imposto = new Det.Imposto ();

        // Content entries are added in the order vTotTrib, ICMS, IPI, PIS, COFINS, and the list
        // order is the order they are marshalled. vTotTrib is the state plus federal
        // approximation, rounded to two places HALF_DOWN.
        imposto.getContent().add(new ObjectFactory().createTNFeInfNFeDetImpostoVTotTrib(item.calcularImpostoEstadual().add(item.calcularImpostoFederal()).setScale(2,RoundingMode.HALF_DOWN).toString()));

        Det.Imposto.ICMS icms = new Det.Imposto.ICMS();

        // Holds a two-digit CST or a three-digit CSOSN. A code that matches no case leaves the
        // ICMS group empty, but it is still added; a null code makes the switch throw.
        String icmsProduto = item.getIcms();

        switch (icmsProduto) {
            case "00":
                Det.Imposto.ICMS.ICMS00 icms00 = new ICMS.ICMS00();
                icms00.setOrig(item.getIcms_origem());
                icms00.setCST(item.getIcms());

                // The base is vProd alone, so freight and discount are not included; the rate
                // comes from the item's output ICMS rate and the value from
                // CalculaICMSIPI.calcularValor over the same base.
                icms00.setVBC(prod.getVProd());
                icms00.setPICMS(item.getAlicotaICMSSaida().setScale(2,RoundingMode.HALF_DOWN).toString());
                icms00.setVICMS(CalculaICMSIPI.calcularValor(item.getAlicotaICMSSaida(),new BigDecimal(prod.getVProd())).toString());
                // Base modality "3" is the operation-value modality in the NF-e layout; cases 10,
                // 20, 70 and 90 use the same value.
                icms00.setModBC("3");

                icms.setICMS00(icms00);

                break;
            case "10":
                Det.Imposto.ICMS.ICMS10 icms10 = new ICMS.ICMS10();
                icms10.setOrig(item.getIcms_origem());
                icms10.setCST(item.getIcms());

                icms10.setVBC(prod.getVProd());
                icms10.setPICMS(item.getAlicotaICMSSaida().setScale(2,RoundingMode.HALF_DOWN).toString());
                icms10.setVICMS(CalculaICMSIPI.calcularValor(item.getAlicotaICMSSaida(),new BigDecimal(prod.getVProd())).toString());
                icms10.setModBC("3");
                // Only the own-ICMS part is computed for CST 10; every ST and FCP field is sent as
                // zero.
                icms10.setModBCST("0");
                icms10.setPFCP("0");
                icms10.setPFCPST("0");
                icms10.setPICMSST("0");
                icms10.setPMVAST("0");
                icms10.setPRedBCST("0");
                icms10.setVBCFCP("0");
                icms10.setVBCFCPST("0");
                icms10.setVFCP("0");
                icms10.setVFCPST("0");

                icms.setICMS10(icms10);

                break;
            case "20":
                Det.Imposto.ICMS.ICMS20 icms20 = new ICMS.ICMS20();
                icms20.setOrig(item.getIcms_origem());
                icms20.setCST(item.getIcms());

                icms20.setVBC(prod.getVProd());
                icms20.setPICMS(item.getAlicotaICMSSaida().setScale(2,RoundingMode.HALF_DOWN).toString());
                icms20.setVICMS(CalculaICMSIPI.calcularValor(item.getAlicotaICMSSaida(),new BigDecimal(prod.getVProd())).toString());
                icms20.setModBC("3");
                // For CST 20 the reduction percentage and FCP fields are zeroed, so the base is
                // not reduced.
                icms20.setPFCP("0");
                icms20.setPRedBC("0");
                icms20.setVBCFCP("0");
                icms20.setVFCP("0");

                icms.setICMS20(icms20);

                break;
            case "30":
                Det.Imposto.ICMS.ICMS30 icms30 = new ICMS.ICMS30();
                icms30.setOrig(item.getIcms_origem());
                icms30.setCST(item.getIcms());

                icms30.setVBCST(prod.getVProd());
                icms30.setPICMSST(item.getAlicotaICMSSaida().setScale(2,RoundingMode.HALF_DOWN).toString());
                icms30.setVICMSST(CalculaICMSIPI.calcularValor(item.getAlicotaICMSSaida(),new BigDecimal(prod.getVProd())).toString());
                icms30.setModBCST("3");
                icms30.setPFCPST("0");
                icms30.setPMVAST("0");
                icms30.setPRedBCST("0");
                icms30.setVBCFCPST("0");
                icms30.setVBCST("0");
                icms30.setVFCPST("0");
                icms30.setVICMSST("0");

                icms.setICMS30(icms30);
                break;
            // CSTs 40, 41 and 50 share the ICMS40 group, carrying only origin and CST.
            case "40":
            case "41":
            case "50":
                Det.Imposto.ICMS.ICMS40 icms40 = new ICMS.ICMS40();
                icms40.setOrig(item.getIcms_origem());
                icms40.setCST(item.getIcms());

                icms.setICMS40(icms40);
                break;
            case "51":
                ICMS.ICMS51 icms51 = new ICMS.ICMS51();
                icms51.setOrig(item.getIcms_origem());
                icms51.setCST(item.getIcms());

                // For deferred items the base is vProd plus vOutro minus vDesc, each read back
                // through CampoUtil. vOutro is never set in this class, and vDesc only for
                // positive discounts.
                if (item.getItem().getDeferido()) {
                    icms51.setModBC("1");
                    icms51.setVBC(CampoUtil.retornaBigDecimalNFe(CampoUtil.retornaBigDecimalNFe(prod.getVProd()).add(CampoUtil.retornaBigDecimalNFe(prod.getVOutro()).subtract(CampoUtil.retornaBigDecimalNFe(prod.getVDesc())))));
                }
                else {
                    // Non-deferred items send every value as zero; the FCP fields are added only
                    // when the item's getExbirFCBSaida flag is set.
                    icms51.setModBC("0");
                    icms51.setVBC("0.00");
                    icms51.setPICMS("0.00");
                    icms51.setVICMSOp("0.00");
                    icms51.setPDif("0.00");
                    icms51.setVICMSDif("0.00");
                    icms51.setVICMS("0.00");

                    if (item.getItem().getExbirFCBSaida()) {
                        icms51.setPFCP("0.00");
                        icms51.setVBCFCP("0.00");
                        icms51.setVFCP("0.00");
                    }

                }

                icms.setICMS51(icms51);
                break;
            case "60":
                // CST 60 picks between the ICMSST and ICMS60 groups. For the "NFCe" model the
                // item's getIcmsST flag decides, for any other model getIcmsNFeST decides, and the
                // model string must match exactly.
                if (notaFiscal.getModeloDocumento().equals("NFCe")) {

                    if (item.getIcmsST()) {
                        ICMS.ICMSST icms60 = new ICMS.ICMSST();
                        icms60.setOrig(item.getIcms_origem());
                        icms60.setCST(item.getIcms());

                        // The retained and destination ST values are sent as zero, not calculated.
                        icms60.setVBCSTDest("0");
                        icms60.setVBCSTRet("0");
                        icms60.setVICMSSTDest("0");
                        icms60.setVICMSSTRet("0");

                        icms.setICMSST(icms60);
                    }
                    else {
                        // Without the ST flag, only origin and CST are sent.
                        ICMS.ICMS60 icms60 = new ICMS.ICMS60();
                        icms60.setOrig(item.getIcms_origem());
                        icms60.setCST(item.getIcms());

                        icms.setICMS60(icms60);
                    }
                }
                else {

                    if (item.getIcmsNFeST()) {

                        ICMS.ICMSST icms60 = new ICMS.ICMSST();
                        icms60.setOrig(item.getIcms_origem());
                        icms60.setCST(item.getIcms());

                        icms60.setVBCSTDest("0");
                        icms60.setVBCSTRet("0");
                        icms60.setVICMSSTDest("0");
                        icms60.setVICMSSTRet("0");

                        icms.setICMSST(icms60);
                    }
                    else {

                        ICMS.ICMS60 icms60 = new ICMS.ICMS60();
                        icms60.setOrig(item.getIcms_origem());
                        icms60.setCST(item.getIcms());

                        icms.setICMS60(icms60);
                    }

                }

                break;
            case "70":
                Det.Imposto.ICMS.ICMS70 icms70 = new ICMS.ICMS70();
                icms70.setOrig(item.getIcms_origem());
                icms70.setCST(item.getIcms());

                // CST 70 is filled like CST 00, with base, rate and value over vProd.
                icms70.setVBC(prod.getVProd());
                icms70.setPICMS(item.getAlicotaICMSSaida().setScale(2,RoundingMode.HALF_DOWN).toString());
                icms70.setVICMS(CalculaICMSIPI.calcularValor(item.getAlicotaICMSSaida(),new BigDecimal(prod.getVProd())).toString());
                icms70.setModBC("3");

                icms.setICMS70(icms70);

                break;
            case "90":
                Det.Imposto.ICMS.ICMS90 icms90 = new ICMS.ICMS90();
                icms90.setOrig(item.getIcms_origem());
                icms90.setCST(item.getIcms());

                // CST 90 also uses vProd as base and the output ICMS rate.
                icms90.setVBC(prod.getVProd());
                icms90.setPICMS(item.getAlicotaICMSSaida().setScale(2,RoundingMode.HALF_DOWN).toString());
                icms90.setVICMS(CalculaICMSIPI.calcularValor(item.getAlicotaICMSSaida(),new BigDecimal(prod.getVProd())).toString());
                icms90.setModBC("3");

                icms.setICMS90(icms90);
                break;
            case "101":
                ICMS.ICMSSN101 icmssn101 = new ICMS.ICMSSN101();
                icmssn101.setOrig(item.getIcms_origem());
                icmssn101.setCSOSN(item.getIcms());
                // For CSOSN 101 the Simples credit rate is the output ICMS rate, and the credit
                // value is that rate applied to vProd.
                icmssn101.setPCredSN(item.getAlicotaICMSSaida().setScale(2,RoundingMode.HALF_DOWN).toString());
                icmssn101.setVCredICMSSN(CalculaICMSIPI.calcularValor(item.getAlicotaICMSSaida(),new BigDecimal(prod.getVProd())).toString());

                icms.setICMSSN101(icmssn101);
                break;
            // CSOSNs 102 and 103 share ICMSSN102 with origin and CSOSN only.
            case "102":
            case "103":
                ICMS.ICMSSN102 icmssn102 = new ICMS.ICMSSN102();
                icmssn102.setOrig(item.getIcms_origem());
                icmssn102.setCSOSN(item.getIcms());

                icms.setICMSSN102(icmssn102);

                break;
            case "201":
                ICMS.ICMSSN201 icmssn201 = new ICMS.ICMSSN201();
                icmssn201.setOrig(item.getIcms_origem());
                icmssn201.setCSOSN(item.getIcms());

                // CSOSN 201 sends every ST and credit field as "0.00".
                icmssn201.setModBCST("0.00");
                icmssn201.setPICMSST("0.00");
                icmssn201.setPMVAST("0.00");
                icmssn201.setPRedBCST("0.00");
                icmssn201.setVBCST("0.00");
                icmssn201.setVCredICMSSN("0.00");
                icmssn201.setVICMSST("0.00");

                icms.setICMSSN201(icmssn201);
                break;
            case "202":
            case "203":
                ICMS.ICMSSN202 icmssn202 = new ICMS.ICMSSN202();
                icmssn202.setOrig(item.getIcms_origem());
                icmssn202.setCSOSN(item.getIcms());

                // CSOSNs 202 and 203 share ICMSSN202, again with every ST field zeroed.
                icmssn202.setModBCST("0.00");
                icmssn202.setPICMSST("0.00");
                icmssn202.setPMVAST("0.00");
                icmssn202.setPRedBCST("0.00");
                icmssn202.setVBCST("0.00");
                icmssn202.setVICMSST("0.00");

                icms.setICMSSN202(icmssn202);
                break;
            // CSOSNs 400 and 500 both map to the ICMSSN500 group.
            case "400":
            case "500":
                ICMS.ICMSSN500 icmssn500 = new ICMS.ICMSSN500();
                icmssn500.setOrig(item.getIcms_origem());
                icmssn500.setCSOSN(item.getIcms());

                icms.setICMSSN500(icmssn500);
                break;
            case "900":
                ICMS.ICMSSN900 icmsSN900 = new ICMS.ICMSSN900();
                icmsSN900.setOrig(item.getIcms_origem());
                icmsSN900.setCSOSN(item.getIcms());
                icmsSN900.setModBC("0");

                // The base is vProd only when the rate, rounded to two places, is positive; a rate
                // of 0.004 rounds to 0.00 and gives base "0.00".
                if (item.getAlicotaICMSSaida().setScale(2,RoundingMode.HALF_DOWN).compareTo(BigDecimal.ZERO) == 1)
                    icmsSN900.setVBC(prod.getVProd());
                else
                    icmsSN900.setVBC("0.00");

                icmsSN900.setPICMS(item.getAlicotaICMSSaida().setScale(2,RoundingMode.HALF_DOWN).toString());
                // Unlike the other cases, vICMS here is computed over the item's total value
                // rather than vProd, so it can differ from the base shown in vBC.
                icmsSN900.setVICMS(CalculaICMSIPI.calcularValor(item.getAlicotaICMSSaida(),item.getValorTotal()).toString());

                // With destacarIcmsSt, the ST fields are copied as already computed on the item;
                // without it they are zeroed, and the Simples credit is zero in both branches.
                if (item.getDestacarIcmsSt()) {

                    icmsSN900.setModBCST(item.getModBCST());
                    icmsSN900.setPMVAST(item.getpMVAST());
                    icmsSN900.setPRedBCST(item.getpRedBCST());
                    icmsSN900.setVBCST(item.getvBCST());
                    icmsSN900.setPICMSST(item.getpICMSST());
                    icmsSN900.setVICMSST(item.getvICMSST());
                    icmsSN900.setPCredSN("0.00");
                    icmsSN900.setVCredICMSSN("0.00");
                }
                else {

                    icmsSN900.setModBCST("0");
                    icmsSN900.setVBCST("0.00");
                    icmsSN900.setPICMSST("0.00");
                    icmsSN900.setVICMSST("0.00");
                    icmsSN900.setPCredSN("0.00");
                    icmsSN900.setVCredICMSSN("0.00");
                }

                icms.setICMSSN900(icmsSN900);
                break;
        }

        // The ICMS group is added right after vTotTrib, whichever case filled it.
        imposto.getContent().add(new ObjectFactory().createTNFeInfNFeDetImpostoICMS(icms));

        //REGIME NORMAL
        if (FormPrincipal.EMPRESA.getCRT().equals(ERegimeTributario.REGIME_NORMAL)) {

            // Under the normal regime, only the "NFe" model gets IPI, PIS and COFINS groups; any
            // other model leaves the detail with vTotTrib and ICMS only.
            if (notaFiscal.getModeloDocumento().equals("NFe")) {

                TIpi ipi = new br.com.swconsultoria.nfe.schema_4.enviNFe.TIpi();
                // IPI is always sent as non-taxed (IPINT) here, with the fixed framework code 999.
                ipi.setCEnq("999");

                TIpi.IPINT ipint = new TIpi.IPINT();
                ipint.setCST(item.getIpi());

                ipi.setIPINT(ipint);

                imposto.getContent().add(new ObjectFactory().createTNFeInfNFeDetImpostoIPI(ipi));

                Det.Imposto.PIS pis = new Det.Imposto.PIS();
                Det.Imposto.PIS.PISAliq pisAlicota = new Det.Imposto.PIS.PISAliq();
                pisAlicota.setCST(item.getPis());

                // The PIS base is vProd without freight.
                pisAlicota.setVBC(prod.getVProd());
                pisAlicota.setPPIS(item.getAlicotaPISSaida().setScale(2,RoundingMode.HALF_DOWN).toString());
                pisAlicota.setVPIS(CalculaICMSIPI.calcularValor(item.getAlicotaPISSaida(), new BigDecimal (prod.getVProd())).toString());

                pis.setPISAliq(pisAlicota);
                imposto.getContent().add(new ObjectFactory().createTNFeInfNFeDetImpostoPIS(pis));

                Det.Imposto.COFINS cofins = new Det.Imposto.COFINS();
                Det.Imposto.COFINS.COFINSAliq cofinsAlicota = new Det.Imposto.COFINS.COFINSAliq();
                cofinsAlicota.setCST(item.getCofins());

                // The COFINS base adds freight to vProd. With vProd 100.00 and freight 10.00, PIS
                // is calculated on 100.00 and COFINS on 110.00.
                cofinsAlicota.setVBC(CampoUtil.retornaBigDecimalNFe(new BigDecimal(prod.getVProd()).add(item.getValorFrete())));
                cofinsAlicota.setPCOFINS(item.getAlicotaCOFINSSaida().setScale(2,RoundingMode.HALF_DOWN).toString());
                cofinsAlicota.setVCOFINS(CalculaICMSIPI.calcularValor(item.getAlicotaCOFINSSaida(), new BigDecimal(prod.getVProd()).add(item.getValorFrete())).toString());

                cofins.setCOFINSAliq(cofinsAlicota);
                imposto.getContent().add(new ObjectFactory().createTNFeInfNFeDetImpostoCOFINS(cofins));

            }

        }
        else {

            // Outside the normal regime, IPI is added only for "NFe". PIS and COFINS are added for
            // every model, always as non-taxed groups.
            if (notaFiscal.getModeloDocumento().equals("NFe")) {

                TIpi ipi = new TIpi();

                // Any non-zero rate, negative included, takes the taxed IPITrib path over vProd;
                // exactly zero falls to IPINT.
                if (item.getAlicotaIPISaida().compareTo(BigDecimal.ZERO) != 0) {
                    ipi.setCEnq("999");

                    TIpi.IPITrib ipitrib = new TIpi.IPITrib();
                    ipitrib.setCST(item.getIpi());

                    ipitrib.setVBC(prod.getVProd());
                    ipitrib.setPIPI(item.getAlicotaIPISaida().setScale(2,RoundingMode.HALF_DOWN).toString());
                    ipitrib.setVIPI(CalculaICMSIPI.calcularValor(item.getAlicotaIPISaida(), new BigDecimal (prod.getVProd())).toString());

                    ipi.setIPITrib(ipitrib);

                }
                else {
                    ipi.setCEnq("999");
                    TIpi.IPINT ipint = new TIpi.IPINT();
                    ipint.setCST(item.getIpi());

                    ipi.setIPINT(ipint);

                }

                imposto.getContent().add(new ObjectFactory().createTNFeInfNFeDetImpostoIPI(ipi));
            }

            // The PIS and COFINS NT groups carry only the item's CST, with no base or value.
            Det.Imposto.PIS pis = new Det.Imposto.PIS();
            Det.Imposto.PIS.PISNT pisnt = new Det.Imposto.PIS.PISNT();
            pisnt.setCST(item.getPis());

            pis.setPISNT(pisnt);
            imposto.getContent().add(new ObjectFactory().createTNFeInfNFeDetImpostoPIS(pis));

            Det.Imposto.COFINS cofins = new Det.Imposto.COFINS();
            Det.Imposto.COFINS.COFINSNT cofinsnt = new Det.Imposto.COFINS.COFINSNT();
            cofinsnt.setCST(item.getCofins());

            cofins.setCOFINSNT(cofinsnt);
            imposto.getContent().add(new ObjectFactory().createTNFeInfNFeDetImpostoCOFINS(cofins));
        }

        det.setImposto(imposto);

        // The tax approximation note is written only when the invoice is neither simples remessa
        // nor a sales return; the item's observation, when not blank, is placed before it with a
        // space.
        if (!notaFiscal.getSimplesRemessa() && !notaFiscal.getDevolucaoDeVenda()) {


            if (org.apache.commons.lang3.StringUtils.isNotBlank(item.getObservacao()))
                det.setInfAdProd(item.getObservacao() + " Trib aprox RS   " + item.calcularImpostoFederal() + " Federal e " + item.calcularImpostoEstadual() + " Estadual Fonte IBPT");
            else
                det.setInfAdProd("Trib aprox RS   " + item.calcularImpostoFederal() + " Federal e " + item.calcularImpostoEstadual() + " Estadual Fonte IBPT");

        }

        return det;
    }

    /**
     * vProd is quantity times the unrounded cost, rounded to two places HALF_UP. Cost 1.23456 and
     * quantity 2 give 2.46912, so "2.47", while vUnCom shows "1.2346"; quantity 3 at 1.335 gives
     * 4.005, so "4.01".
     */
    private void calculaValorProduto(Prod prod, NotaFiscalItem item) {

        prod.setVProd(item.getQuantidade().multiply(item.getItem().getPrecoCusto()).setScale(2, RoundingMode.HALF_UP).toString());
    }

}
