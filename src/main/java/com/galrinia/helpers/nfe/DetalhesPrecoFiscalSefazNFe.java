/*
 * Turns every item of a NotaFiscal into an NF-e det element, with its product data, optional fuel
 * data, prices and ICMS/PIS/COFINS tax groups. converter walks the items and hands each one to
 * dadosDoProduto, which builds one Det. Before the CFOP is read, dadosDoProduto calls one of the
 * item's popoular methods, which changes the item. calculaValorProduto must fill vProd before the
 * ICMS switch, because most ICMS groups copy that string as their base and use it to compute the
 * tax.
 */
package com.galrinia.helpers.nfe;

import br.com.swconsultoria.nfe.schema_4.enviNFe.ObjectFactory;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TNFe;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TUf;

import com.galrinia.helpers.nfe.gtin.GTINUtil;
import com.galrinia.interfaces.ConversorSefaz;
import com.galrinia.modelo.NotaFiscal;
import com.galrinia.modelo.NotaFiscalItem;
import com.galrinia.util.CalculaICMSIPI;

import java.math.BigDecimal;
import java.math.RoundingMode;

import org.apache.commons.lang3.StringUtils;

/**
 * Holds one NotaFiscal and adds its items to the InfNFe that converter receives.
 */
public class DetalhesPrecoFiscalSefazNFe implements ConversorSefaz {

    /**
     * Gives the items, the recipient and emitter data, and the document model that the branches
     * below test.
     */
    private final NotaFiscal notaFiscal;

    public DetalhesPrecoFiscalSefazNFe(NotaFiscal notaFiscal) {
        this.notaFiscal = notaFiscal;
    }

    @Override
    public void converter(TNFe.InfNFe infNFe) {
        // Appends one Det per item, in the order the item list returns them, to the existing det
        // list, so calling this twice on the same InfNFe adds every item again.
        notaFiscal.getItensNotaFiscal().stream()
                .forEach(itemNFe -> infNFe.getDet().add(dadosDoProduto(itemNFe)));
    }

    private TNFe.InfNFe.Det dadosDoProduto(NotaFiscalItem item) {

        //<det nItem="1">
        TNFe.InfNFe.Det det = new TNFe.InfNFe.Det();
        // nItem comes from the item's own number, not from its position in the list.
        det.setNItem(String.valueOf(item.getNumeroItem()));

        //<prod>
        TNFe.InfNFe.Det.Prod prod = new TNFe.InfNFe.Det.Prod();
        prod.setCProd(String.valueOf(item.getItem().getId()));

        // The same GTINUtil.validar result is used again for cEANTrib further down.
        prod.setCEAN(GTINUtil.validar(item.getItem().getCodigo()));

        prod.setXProd(item.getItem().getDescricao());
        // Pads the NCM with zeros on the left to eight characters, for example "1234567" becomes
        // "01234567"; longer codes are left as they are.
        prod.setNCM(StringUtils.leftPad(item.getItem().getNcmProduto().getCodigo(), 8, "0"));

        // Fills the item for a same-UF or other-UF sale before getCfop is read below; a note
        // without a recipient is treated as a same-UF sale.
        if (notaFiscal.comDestinatario()) {
            if (notaFiscal.ufEmitenteIgualUfDestinatario()) {
                item.popoularDeProdutoVendaMesmaUf();
            } else {
                item.popoularDeProdutoVendaOutraUf();
            }
        } else {
            item.popoularDeProdutoVendaMesmaUf();
        }

        prod.setCFOP(item.getCfop());
        prod.setUCom(item.getItem().getUnidadeVenda().toString());
        // Quantity is written with four decimals, HALF_UP, so 2.5 becomes "2.5000" and 1.23456
        // becomes "1.2346"; the unit price follows the same rule.
        prod.setQCom(item.getQuantidade().setScale(4, RoundingMode.HALF_UP).toString());
        prod.setVUnCom(item.getItem().getPrecoFiscal().setScale(4, RoundingMode.HALF_UP).toString());

        //Usado apenas para combutiveis
        if (item.getItem().getCodigoANP() != null && item.getItem().getCodigoANP().length() > 0) {

            TNFe.InfNFe.Det.Prod.Comb combustivel = new TNFe.InfNFe.Det.Prod.Comb();
            combustivel.setCProdANP(item.getItem().getCodigoANP());

            if (notaFiscal.comDestinatario()) {
                // UFCons uses the client's state, or else the supplier's; if neither is present,
                // TUf.valueOf(null) throws NullPointerException, and a code that is not a TUf
                // constant throws IllegalArgumentException.
                String codigoUFDest = null;
                if (notaFiscal.getDestinatario().getCliente() != null) {
                    codigoUFDest = notaFiscal.getDestinatario().getCliente().getCidade().getEstado().getSigla();
                } else if (notaFiscal.getDestinatario().getFornecedor() != null) {
                    codigoUFDest = notaFiscal.getDestinatario().getFornecedor().getCidade().getEstado().getSigla();
                }
                combustivel.setUFCons(TUf.valueOf(codigoUFDest));
            } else {
                // Without a recipient, the consumption UF is the emitter company's state.
                combustivel.setUFCons(TUf.valueOf(notaFiscal.getEmitente().getEmpresa().getCidade().getEstado().getSigla()));
            }

            combustivel.setDescANP(item.getItem().getDescricaoANP());
            prod.setComb(combustivel);
        }

        // vProd must be set here, before the ICMS switch reads prod.getVProd() as its base.
        calculaValorProduto(prod, item);

        // The taxable unit, quantity, GTIN and unit price repeat the commercial values above.
        prod.setUTrib(item.getItem().getUnidadeVenda().toString());
        prod.setQTrib(item.getQuantidade().setScale(4, RoundingMode.HALF_UP).toString());
        prod.setCEANTrib(GTINUtil.validar(item.getItem().getCodigo()));
        prod.setVUnTrib(item.getItem().getPrecoFiscal().setScale(4, RoundingMode.HALF_UP).toString());
        // "1" marks the item value as part of the note total, following the NF-e layout.
        prod.setIndTot("1");

        // Pads CEST with zeros on the left to seven characters, for example "100100" becomes
        // "0100100".
        prod.setCEST(StringUtils.leftPad(item.getItem().getCest(), 7, "0"));

        prod.setIndEscala(item.getItem().getIndEscala_Opc() ? "S" : "N");

        // When indEscala is "N", CNPJFab is always set, to the item's value if it is not blank or
        // else to the fixed value; when it is "S", CNPJFab is set only if the item has one.
        if (!item.getItem().getIndEscala_Opc()) {
            if (StringUtils.isNotBlank(item.getItem().getCNPJFab_Opc())) {
                prod.setCNPJFab(item.getItem().getCNPJFab_Opc());
            } else {
                prod.setCNPJFab("75554110000102");
            }
        } else {
            if (StringUtils.isNotBlank(item.getItem().getCNPJFab_Opc())) {
                prod.setCNPJFab(item.getItem().getCNPJFab_Opc());
            }
        }

        // cBenef is written only when it is not blank.
        if (StringUtils.isNotBlank(item.getItem().getcBenef_Opc())) {
            prod.setCBenef(item.getItem().getcBenef_Opc());
        }

        det.setProd(prod);

        //<imposto>
        TNFe.InfNFe.Det.Imposto imposto = new TNFe.InfNFe.Det.Imposto();
        TNFe.InfNFe.Det.Imposto.ICMS icms = new TNFe.InfNFe.Det.Imposto.ICMS();

        //Percorremos aqui todos os tipos de impostos
        String icmsProduto = item.getIcms();

        // Picks the ICMS group by the item's code, two digits for CST and three for CSOSN. A null
        // code throws NullPointerException. An unmatched code leaves icms with no group, and icms
        // is still added to imposto below.
        switch (icmsProduto) {

            case "00":

                TNFe.InfNFe.Det.Imposto.ICMS.ICMS00 icms00 = new TNFe.InfNFe.Det.Imposto.ICMS.ICMS00();

                icms00.setOrig(item.getIcms_origem());
                icms00.setCST(item.getIcms());
                // vBC is the vProd string, so the tax base is quantity times fiscal price rounded
                // to cents.
                icms00.setVBC(prod.getVProd());
                // The rate is written with two decimals, HALF_DOWN: 18.005 becomes "18.00", but
                // 18.0051 becomes "18.01".
                icms00.setPICMS(item.getAlicotaICMSSaida().setScale(2, RoundingMode.HALF_DOWN).toString());
                // vICMS comes from CalculaICMSIPI.calcularValor with the unrounded rate and vProd
                // turned back into a BigDecimal.
                icms00.setVICMS(CalculaICMSIPI.calcularValor(item.getAlicotaICMSSaida(), new BigDecimal(prod.getVProd())).toString());

                //FIXO e OBRIGATORIO
                icms00.setModBC("3"); //Valor operação

                icms.setICMS00(icms00);
                break;

            case "10":
                TNFe.InfNFe.Det.Imposto.ICMS.ICMS10 icms10 = new TNFe.InfNFe.Det.Imposto.ICMS.ICMS10();

                icms10.setOrig(item.getIcms_origem());
                icms10.setCST(item.getIcms());
                icms10.setVBC(prod.getVProd());
                icms10.setPICMS(item.getAlicotaICMSSaida().setScale(2, RoundingMode.HALF_DOWN).toString());
                icms10.setVICMS(CalculaICMSIPI.calcularValor(item.getAlicotaICMSSaida(), new BigDecimal(prod.getVProd())).toString());

                icms10.setModBC("3"); //Obrigatorio Valor operação
                // The ST and FCP fields below are sent as fixed "0" values instead of being
                // computed.
                icms10.setModBCST("0"); //Obrigatorio 0 – Preço tabelado ou máximo sugerido;

                //FIXOS IVA e OBRIGATORIO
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
                TNFe.InfNFe.Det.Imposto.ICMS.ICMS20 icms20 = new TNFe.InfNFe.Det.Imposto.ICMS.ICMS20();

                icms20.setOrig(item.getIcms_origem());
                icms20.setCST(item.getIcms());
                icms20.setVBC(prod.getVProd());
                icms20.setPICMS(item.getAlicotaICMSSaida().setScale(2, RoundingMode.HALF_DOWN).toString());
                icms20.setVICMS(CalculaICMSIPI.calcularValor(item.getAlicotaICMSSaida(), new BigDecimal(prod.getVProd())).toString());

                icms20.setModBC("3"); //Obrigatorio Valor operação

                //FIXOS
                icms20.setPFCP("0");
                // Reduction and FCP fields are fixed at "0", so no base reduction is applied.
                icms20.setPRedBC("0");
                icms20.setVBCFCP("0");
                icms20.setVFCP("0");

                icms.setICMS20(icms20);
                break;

            case "30":
                TNFe.InfNFe.Det.Imposto.ICMS.ICMS30 icms30 = new TNFe.InfNFe.Det.Imposto.ICMS.ICMS30();

                icms30.setOrig(item.getIcms_origem());
                icms30.setCST(item.getIcms());
                icms30.setVBCST(prod.getVProd());
                icms30.setPICMSST(item.getAlicotaICMSSaida().setScale(2, RoundingMode.HALF_DOWN).toString());
                icms30.setVICMSST(CalculaICMSIPI.calcularValor(item.getAlicotaICMSSaida(), new BigDecimal(prod.getVProd())).toString());

                icms30.setModBCST("3"); //Obrigatorio Valor operação

                //FIXOS
                icms30.setPFCPST("0");
                icms30.setPMVAST("0");
                icms30.setPRedBCST("0");
                icms30.setVBCFCPST("0");
                icms30.setVBCST("0");
                icms30.setVFCPST("0");
                icms30.setVICMSST("0");

                icms.setICMS30(icms30);
                break;

            // CST 40, 41 and 50 share the ICMS40 group and send only origin and CST.
            case "40":
            case "41":
            case "50":
                TNFe.InfNFe.Det.Imposto.ICMS.ICMS40 icms40 = new TNFe.InfNFe.Det.Imposto.ICMS.ICMS40();

                icms40.setOrig(item.getIcms_origem());
                icms40.setCST(item.getIcms());

                icms.setICMS40(icms40);
                break;

            case "51":

                // For ICMS51, pICMS keeps the output rate, and the deferral fields are all
                // zero.
                TNFe.InfNFe.Det.Imposto.ICMS.ICMS51 icms51 = new TNFe.InfNFe.Det.Imposto.ICMS.ICMS51();

                icms51.setOrig(item.getIcms_origem());
                icms51.setCST(item.getIcms());
                icms51.setVBC(prod.getVProd());
                icms51.setPICMS(item.getAlicotaICMSSaida().setScale(2, RoundingMode.HALF_DOWN).toString());
                icms51.setVICMS(CalculaICMSIPI.calcularValor(item.getAlicotaICMSSaida(), new BigDecimal(prod.getVProd())).toString());

                icms51.setModBC("3"); //Obrigatorio Valor operação

                //FIXOS
                icms51.setPDif("0"); //% diferimento.
                icms51.setPFCP("0");
                icms51.setPRedBC("0");
                icms51.setVBCFCP("0");
                icms51.setVFCP("0");
                icms51.setVICMSDif("0");
                icms51.setVICMSOp("0");

                icms.setICMS51(icms51);
                break;

            case "60":

                // For the "NFCe" model, the getIcmsST flag decides between ICMSST and ICMS60; for
                // any other model, getIcmsNFeST decides. A null model throws NullPointerException.
                if (notaFiscal.getModeloDocumento().equals("NFCe")) {
                    if (item.getIcmsST()) {
                        TNFe.InfNFe.Det.Imposto.ICMS.ICMSST icms60 = new TNFe.InfNFe.Det.Imposto.ICMS.ICMSST();
                        icms60.setOrig(item.getIcms_origem());
                        icms60.setCST(item.getIcms());

                        // Retained and destination ST bases and amounts are sent as "0".
                        icms60.setVBCSTDest("0");
                        icms60.setVBCSTRet("0");

                        icms60.setVICMSSTDest("0");
                        icms60.setVICMSSTRet("0");
                        icms.setICMSST(icms60);
                    } else {

                        TNFe.InfNFe.Det.Imposto.ICMS.ICMS60 icms60 = new TNFe.InfNFe.Det.Imposto.ICMS.ICMS60();
                        icms60.setOrig(item.getIcms_origem());
                        icms60.setCST(item.getIcms());

                        icms.setICMS60(icms60);
                    }
                } else {

                    if (item.getIcmsNFeST()) {
                        TNFe.InfNFe.Det.Imposto.ICMS.ICMSST icms60 = new TNFe.InfNFe.Det.Imposto.ICMS.ICMSST();
                        icms60.setOrig(item.getIcms_origem());
                        icms60.setCST(item.getIcms());
                        // Same zeroed ST fields as in the NFCe branch.
                        icms60.setVBCSTDest("0");
                        icms60.setVBCSTRet("0");
                        icms60.setVICMSSTDest("0");
                        icms60.setVICMSSTRet("0");
                        icms.setICMSST(icms60);
                    } else {
                        TNFe.InfNFe.Det.Imposto.ICMS.ICMS60 icms60 = new TNFe.InfNFe.Det.Imposto.ICMS.ICMS60();
                        icms60.setOrig(item.getIcms_origem());
                        icms60.setCST(item.getIcms());

                        icms.setICMS60(icms60);
                    }
                }

                break;

            case "70":

                TNFe.InfNFe.Det.Imposto.ICMS.ICMS70 icms70 = new TNFe.InfNFe.Det.Imposto.ICMS.ICMS70();

                icms70.setOrig(item.getIcms_origem());
                icms70.setCST(item.getIcms());
                icms70.setVBC(prod.getVProd());
                icms70.setPICMS(item.getAlicotaICMSSaida().setScale(2, RoundingMode.HALF_DOWN).toString());
                icms70.setVICMS(CalculaICMSIPI.calcularValor(item.getAlicotaICMSSaida(), new BigDecimal(prod.getVProd())).toString());

                icms70.setModBC("3"); //Obrigatorio Valor operação

                icms.setICMS70(icms70);
                break;

            case "90":
                TNFe.InfNFe.Det.Imposto.ICMS.ICMS90 icms90 = new TNFe.InfNFe.Det.Imposto.ICMS.ICMS90();

                icms90.setOrig(item.getIcms_origem());
                icms90.setCST(item.getIcms());
                icms90.setVBC(prod.getVProd());
                icms90.setPICMS(item.getAlicotaICMSSaida().setScale(2, RoundingMode.HALF_DOWN).toString());
                icms90.setVICMS(CalculaICMSIPI.calcularValor(item.getAlicotaICMSSaida(), new BigDecimal(prod.getVProd())).toString());

                icms90.setModBC("3"); //Obrigatorio Valor operação

                icms.setICMS90(icms90);
                break;

            case "101":
                TNFe.InfNFe.Det.Imposto.ICMS.ICMSSN101 icmssn101 = new TNFe.InfNFe.Det.Imposto.ICMS.ICMSSN101();
                icmssn101.setOrig(item.getIcms_origem());

                icmssn101.setCSOSN(item.getIcms());
                // The Simples Nacional credit rate and value are both fixed at "0.00".
                icmssn101.setPCredSN("0.00");
                icmssn101.setVCredICMSSN("0.00");

                icms.setICMSSN101(icmssn101);
                break;

            case "102":
            // CSOSN 102 and 103 share the ICMSSN102 group, with origin and CSOSN only.
            case "103":
                TNFe.InfNFe.Det.Imposto.ICMS.ICMSSN102 icmssn102 = new TNFe.InfNFe.Det.Imposto.ICMS.ICMSSN102();
                icmssn102.setOrig(item.getIcms_origem());
                icmssn102.setCSOSN(item.getIcms());
                icms.setICMSSN102(icmssn102);
                break;

            case "201":
                TNFe.InfNFe.Det.Imposto.ICMS.ICMSSN201 icmssn201 = new TNFe.InfNFe.Det.Imposto.ICMS.ICMSSN201();
                icmssn201.setOrig(item.getIcms_origem());
                icmssn201.setCSOSN(item.getIcms());
                // Every ST field of this group is sent as "0.00", including the credit value.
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
            // CSOSN 202 and 203 share ICMSSN202, with the same zeroed ST fields as 201 except the
            // credit.
            case "203":
                TNFe.InfNFe.Det.Imposto.ICMS.ICMSSN202 icmssn202 = new TNFe.InfNFe.Det.Imposto.ICMS.ICMSSN202();
                icmssn202.setOrig(item.getIcms_origem());
                icmssn202.setCSOSN(item.getIcms());
                icmssn202.setModBCST("0.00");
                icmssn202.setPICMSST("0.00");
                icmssn202.setPMVAST("0.00");
                icmssn202.setPRedBCST("0.00");
                icmssn202.setVBCST("0.00");
                icmssn202.setVICMSST("0.00");
                icms.setICMSSN202(icmssn202);
                break;

            case "400":
            // CSOSN 400 goes into the ICMSSN500 group together with 500.
            case "500":
                TNFe.InfNFe.Det.Imposto.ICMS.ICMSSN500 icmssn500 = new TNFe.InfNFe.Det.Imposto.ICMS.ICMSSN500();
                icmssn500.setOrig(item.getIcms_origem());
                icmssn500.setCSOSN(item.getIcms());
                icms.setICMSSN500(icmssn500);
                break;

            case "900":

                TNFe.InfNFe.Det.Imposto.ICMS.ICMSSN900 icmssn900 = new TNFe.InfNFe.Det.Imposto.ICMS.ICMSSN900();
                icmssn900.setOrig(item.getIcms_origem());
                // Only origin and CSOSN are set for 900; no base or amounts are sent.
                icmssn900.setCSOSN(item.getIcms());

                icms.setICMSSN900(icmssn900);

                break;

        }

        TNFe.InfNFe.Det.Imposto.PIS pis = new TNFe.InfNFe.Det.Imposto.PIS();

        // PIS is always sent as the PISNT group, with the item's output CST and no values.
        TNFe.InfNFe.Det.Imposto.PIS.PISNT pisnt = new TNFe.InfNFe.Det.Imposto.PIS.PISNT();

        pisnt.setCST(item.getItem().getPisSaida());
        pis.setPISNT(pisnt);

        TNFe.InfNFe.Det.Imposto.COFINS cofins = new TNFe.InfNFe.Det.Imposto.COFINS();

        // COFINS is likewise always the non-taxed group, with the item's output CST.
        TNFe.InfNFe.Det.Imposto.COFINS.COFINSNT cofinsnt = new TNFe.InfNFe.Det.Imposto.COFINS.COFINSNT();

        cofinsnt.setCST(item.getItem().getCofinsSaida());
        cofins.setCOFINSNT(cofinsnt);

        // Content is a generic list, so each group is wrapped as a JAXB element by ObjectFactory;
        // it is marshalled in list order: ICMS, PIS, COFINS.
        imposto.getContent().add(new ObjectFactory().createTNFeInfNFeDetImpostoICMS(icms));
        imposto.getContent().add(new ObjectFactory().createTNFeInfNFeDetImpostoPIS(pis));
        imposto.getContent().add(new ObjectFactory().createTNFeInfNFeDetImpostoCOFINS(cofins));

        det.setImposto(imposto);
        // The additional item text carries the approximate federal and state taxes that the item
        // itself calculates.
        det.setInfAdProd("Trib aprox R$:   "+item.calcularImpostoFederal()+" Federal e "+item.calcularImpostoEstadual()+" Estadual Fonte: IBPT");

        return det;
    }

    private void calculaValorProduto(TNFe.InfNFe.Det.Prod prod, NotaFiscalItem item) {
        // vProd is quantity times the unrounded fiscal price, rounded HALF_UP to cents; for
        // example 3 × 1.255 = 3.765 becomes "3.77".
        prod.setVProd(item.getQuantidade()
                .multiply(item.getItem().getPrecoFiscal())
                .setScale(2, RoundingMode.HALF_UP)
                .toString());
    }
}
