/*
 * Builds the product and tax detail of an NF-e for each item of the NotaFiscal given to the
 * constructor, and appends the results to an InfNFe as a ConversorSefaz step. converter walks the
 * items in list order, and dadosDoProduto turns each one into a det with its prod data and its
 * ICMS, PIS and COFINS groups. calculaValorProduto fills vProd before the ICMS switch runs,
 * because most ICMS branches use that vProd string as their tax base. Unit prices come from the
 * product's precoFiscalCusto. Header data such as CFOP, document model, destinatário and emitente
 * are read from the shared NotaFiscal field.
 */
package com.galrinia.helpers.nfe;

import br.com.swconsultoria.nfe.schema_4.enviNFe.ObjectFactory;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TNFe.InfNFe;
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
 * Holds one NotaFiscal and writes its items into whatever InfNFe is passed to converter, so one
 * instance can fill more than one InfNFe.
 */
public class DetalhesPrecoFiscalSefazDevolucaoNFe implements ConversorSefaz {

    /**
     * Source of the items and of the header values each det needs: CFOP, document model,
     * destinatário and emitente state.
     */
    private final NotaFiscal notaFiscal;

    public DetalhesPrecoFiscalSefazDevolucaoNFe(final NotaFiscal notaFiscal) {
        this.notaFiscal = notaFiscal;
    }

    /**
     * Appends one det per item to the InfNFe's existing det list, in the order getItensNotaFiscal
     * returns them. An empty item list adds nothing, and dets already in the list stay in place.
     */
    @Override
    public void converter(final InfNFe nfe) {
        notaFiscal.getItensNotaFiscal().stream()
                .forEach(itemNFe -> nfe.getDet().add(dadosDoProduto(itemNFe)));
    }

    /**
     * Builds a complete det for one item: first the prod block, then vProd, then the ICMS group
     * picked by the item's code, then PIS and COFINS, and finally the infAdProd text.
     */
    private InfNFe.Det dadosDoProduto(final NotaFiscalItem item) {
        InfNFe.Det det = new InfNFe.Det();
        // The stored item number is shifted by one, so numeroItem 0 gives nItem "1" and numeroItem
        // 4 gives "5".
        det.setNItem(String.valueOf(item.getNumeroItem() + 1)); // Número sequencial, para cada item deve ser incrementado

        // [ SEÇÃO J ]
        InfNFe.Det.Prod prod = new InfNFe.Det.Prod();
        // The product's database id is written as the cProd code, not its codigo field, which goes
        // to GTINUtil instead.
        prod.setCProd(String.valueOf(item.getItem().getId()));
        prod.setCEAN(GTINUtil.validar(item.getItem().getCodigo()));
        prod.setXProd(item.getItem().getDescricao());
        // The NCM code is zero-padded on the left to 8 characters. For example, "1234567" becomes
        // "01234567"; a code already 8 long is unchanged.
        prod.setNCM(StringUtils.leftPad(item.getItem().getNcmProduto().getCodigo(), 8, "0"));
        prod.setCFOP(notaFiscal.getCfopNF());
        prod.setUCom(item.getItem().getUnidadeVenda().toString());
        // Quantity is written with four decimals using HALF_UP, so 2.5 becomes "2.5000" and
        // 1.23456 becomes "1.2346".
        prod.setQCom(item.getQuantidade().setScale(4, RoundingMode.HALF_UP).toString());
        prod.setVUnCom(item.getItem().getPrecoFiscalCusto().setScale(4, RoundingMode.HALF_UP).toString());
        // Discount and other-charges values are always zero, written as "0.00".
        prod.setVDesc(BigDecimal.ZERO.setScale(2, RoundingMode.HALF_DOWN).toString());
        prod.setVOutro(BigDecimal.ZERO.setScale(2, RoundingMode.HALF_DOWN).toString());

        // TAGS PARA VERSÃO 4.0
        prod.setIndEscala(item.getItem().getIndEscala_Opc() ? "S" : "N");

        // When indEscala is false, CNPJFab is always filled, using the product's CNPJ if present
        // and the fixed literal below if not. When it is true, CNPJFab is set only if the product
        // has one.
        if (!item.getItem().getIndEscala_Opc()) {
            if (StringUtils.isNotBlank(item.getItem().getCNPJFab_Opc())) {
                prod.setCNPJFab(item.getItem().getCNPJFab_Opc());
            } else {
                prod.setCNPJFab("11222333000181"); // CNPJ OBRIGATÓRIO
            }
        } else if (StringUtils.isNotBlank(item.getItem().getCNPJFab_Opc())) {
            prod.setCNPJFab(item.getItem().getCNPJFab_Opc());
        }

        // cBenef is left unset when the product's value is blank.
        if (StringUtils.isNotBlank(item.getItem().getcBenef_Opc())) {
            prod.setCBenef(item.getItem().getcBenef_Opc());
        }

        // Informações do combústivel.
        if (item.getItem().getCodigoANP() != null && item.getItem().getCodigoANP().length() > 0) {
            // The fuel group is built only when the product has a non-empty ANP code; products
            // without one get no comb element.
            InfNFe.Det.Prod.Comb combustivel = new InfNFe.Det.Prod.Comb();
            combustivel.setCProdANP(item.getItem().getCodigoANP());

            // UFCons is the destinatário's state when there is a destinatário: the cliente's state
            // if a cliente is set, otherwise the fornecedor's. With no destinatário, the emitente
            // company's state is used. The state sigla is turned into a TUf value with
            // TUf.valueOf.
            if (notaFiscal.comDestinatario()) {
                String codigoUFDest = null;
                if (notaFiscal.getDestinatario().getCliente() != null) {
                    codigoUFDest = notaFiscal.getDestinatario().getCliente().getCidade().getEstado().getSigla();
                } else if (notaFiscal.getDestinatario().getFornecedor() != null) {
                    codigoUFDest = notaFiscal.getDestinatario().getFornecedor().getCidade().getEstado().getSigla();
                }
                combustivel.setUFCons(TUf.valueOf(codigoUFDest));
            } else {
                combustivel.setUFCons(TUf.valueOf(notaFiscal.getEmitente().getEmpresa().getCidade().getEstado().getSigla()));
            }

            combustivel.setDescANP(item.getItem().getDescricaoANP());
            prod.setComb(combustivel);
        }

        // This call must stay before the ICMS switch, because the branches read prod.getVProd() as
        // their base and would get no value otherwise.
        calculaValorProduto(prod, item);

        // The taxable unit, quantity, EAN and unit price repeat the commercial ones, so qTrib ×
        // vUnTrib gives the same product value as qCom × vUnCom.
        prod.setUTrib(item.getItem().getUnidadeVenda().toString());
        prod.setQTrib(item.getQuantidade().setScale(4, RoundingMode.HALF_UP).toString());
        prod.setCEANTrib(GTINUtil.validar(item.getItem().getCodigo()));
        prod.setVUnTrib(item.getItem().getPrecoFiscalCusto().setScale(4, RoundingMode.HALF_UP).toString());

        // Fixo
        prod.setIndTot("1");

        // CEST is zero-padded to 7 characters, so "123456" becomes "0123456"; StringUtils.leftPad
        // returns null for a null input.
        prod.setCEST(StringUtils.leftPad(item.getItem().getCest(), 7, "0"));

        det.setProd(prod);

        // [ SEÇÃO M ]
        InfNFe.Det.Imposto imposto = new InfNFe.Det.Imposto();

        InfNFe.Det.Imposto.ICMS icms = new InfNFe.Det.Imposto.ICMS();

        // Picks exactly one ICMS group from the item's code string. Two-digit codes go to CST
        // groups and three-digit codes to CSOSN groups. There is no default branch, so an unlisted
        // code leaves the ICMS element with no group, and a null code throws NullPointerException
        // from the String switch.
        switch (item.getIcms()) {
            case "00":
                InfNFe.Det.Imposto.ICMS.ICMS00 icms00 = new InfNFe.Det.Imposto.ICMS.ICMS00();
                icms00.setOrig(item.getIcms_origem());
                icms00.setCST(item.getIcms());
                // The full product value is the ICMS base, with modBC "3" and no reduction.
                icms00.setVBC(prod.getVProd());
                // The rate is written with two decimals using HALF_DOWN: 18 becomes "18.00", and
                // 12.345 becomes "12.34", because an exact half rounds down.
                icms00.setPICMS(item.getAlicotaICMSSaida().setScale(2, RoundingMode.HALF_DOWN).toString());
                // The ICMS value comes from CalculaICMSIPI using the unrounded rate and the
                // two-decimal vProd parsed back into a BigDecimal.
                icms00.setVICMS(CalculaICMSIPI.calcularValor(item.getAlicotaICMSSaida(), new BigDecimal(prod.getVProd())).toString());
                icms00.setModBC("3");
                icms.setICMS00(icms00);
                break;
            case "10":
                InfNFe.Det.Imposto.ICMS.ICMS10 icms10 = new InfNFe.Det.Imposto.ICMS.ICMS10();
                icms10.setOrig(item.getIcms_origem());
                icms10.setCST(item.getIcms());
                icms10.setVBC(prod.getVProd());
                icms10.setPICMS(item.getAlicotaICMSSaida().setScale(2, RoundingMode.HALF_DOWN).toString());
                icms10.setVICMS(CalculaICMSIPI.calcularValor(item.getAlicotaICMSSaida(), new BigDecimal(prod.getVProd())).toString());
                icms10.setModBC("3");
                // CST 10 computes only the normal ICMS; every ST and FCP field is written as "0".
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
                InfNFe.Det.Imposto.ICMS.ICMS20 icms20 = new InfNFe.Det.Imposto.ICMS.ICMS20();
                icms20.setOrig(item.getIcms_origem());
                icms20.setCST(item.getIcms());
                icms20.setVBC(prod.getVProd());
                icms20.setPICMS(item.getAlicotaICMSSaida().setScale(2, RoundingMode.HALF_DOWN).toString());
                icms20.setVICMS(CalculaICMSIPI.calcularValor(item.getAlicotaICMSSaida(), new BigDecimal(prod.getVProd())).toString());
                icms20.setModBC("3");
                icms20.setPFCP("0");
                // pRedBC "0" means the CST 20 base is not reduced, and FCP fields are zero.
                icms20.setPRedBC("0");
                icms20.setVBCFCP("0");
                icms20.setVFCP("0");
                icms.setICMS20(icms20);
                break;
            case "30":
                // CST 30 uses only ST fields and has no normal ICMS base or value.
                InfNFe.Det.Imposto.ICMS.ICMS30 icms30 = new InfNFe.Det.Imposto.ICMS.ICMS30();
                icms30.setOrig(item.getIcms_origem());
                icms30.setCST(item.getIcms());
                icms30.setVBCST(prod.getVProd());
                icms30.setPICMSST(item.getAlicotaICMSSaida().setScale(2, RoundingMode.HALF_DOWN).toString());
                icms30.setVICMSST(CalculaICMSIPI.calcularValor(item.getAlicotaICMSSaida(), new BigDecimal(prod.getVProd())).toString());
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
            // CSTs 40, 41 and 50 share the ICMS40 group and carry only origin and CST.
            case "40":
            case "41":
            case "50":
                InfNFe.Det.Imposto.ICMS.ICMS40 icms40 = new InfNFe.Det.Imposto.ICMS.ICMS40();
                icms40.setOrig(item.getIcms_origem());
                icms40.setCST(item.getIcms());
                icms.setICMS40(icms40);
                break;
            case "51":
                InfNFe.Det.Imposto.ICMS.ICMS51 icms51 = new InfNFe.Det.Imposto.ICMS.ICMS51();
                icms51.setOrig(item.getIcms_origem());
                icms51.setCST(item.getIcms());
                icms51.setVBC(prod.getVProd());
                icms51.setPICMS(item.getAlicotaICMSSaida().setScale(2, RoundingMode.HALF_DOWN).toString());
                icms51.setVICMS(CalculaICMSIPI.calcularValor(item.getAlicotaICMSSaida(), new BigDecimal(prod.getVProd())).toString());
                icms51.setModBC("3");
                // CST 51 computes ICMS like CST 00, but all deferral, reduction and FCP fields are
                // zero.
                icms51.setPDif("0");
                icms51.setPFCP("0");
                icms51.setPRedBC("0");
                icms51.setVBCFCP("0");
                icms51.setVFCP("0");
                icms51.setVICMSDif("0");
                icms51.setVICMSOp("0");
                icms.setICMS51(icms51);
                break;
            case "60":
                // For CST 60 the group depends on the document model. For "NFCe" the item's icmsST
                // flag decides, and for any other model its icmsNFeST flag decides. True gives the
                // ICMSST group with zero retained and destination values, and false gives a plain
                // ICMS60 with origin and CST only.
                if (notaFiscal.getModeloDocumento().equals("NFCe")) {
                    if (item.getIcmsST()) {
                        InfNFe.Det.Imposto.ICMS.ICMSST icms60 = new InfNFe.Det.Imposto.ICMS.ICMSST();
                        icms60.setOrig(item.getIcms_origem());
                        icms60.setCST(item.getIcms());
                        icms60.setVBCSTDest("0");
                        icms60.setVBCSTRet("0");
                        icms60.setVICMSSTDest("0");
                        icms60.setVICMSSTRet("0");
                        icms.setICMSST(icms60);
                    } else {
                        InfNFe.Det.Imposto.ICMS.ICMS60 icms60 = new InfNFe.Det.Imposto.ICMS.ICMS60();
                        icms60.setOrig(item.getIcms_origem());
                        icms60.setCST(item.getIcms());
                        icms.setICMS60(icms60);
                    }
                } else {
                    if (item.getIcmsNFeST()) {
                        InfNFe.Det.Imposto.ICMS.ICMSST icms60 = new InfNFe.Det.Imposto.ICMS.ICMSST();
                        icms60.setOrig(item.getIcms_origem());
                        icms60.setCST(item.getIcms());
                        icms60.setVBCSTDest("0");
                        icms60.setVBCSTRet("0");
                        icms60.setVICMSSTDest("0");
                        icms60.setVICMSSTRet("0");
                        icms.setICMSST(icms60);
                    } else {
                        InfNFe.Det.Imposto.ICMS.ICMS60 icms60 = new InfNFe.Det.Imposto.ICMS.ICMS60();
                        icms60.setOrig(item.getIcms_origem());
                        icms60.setCST(item.getIcms());
                        icms.setICMS60(icms60);
                    }
                }
                break;
            case "70":
                // CST 70 and CST 90 fill the same normal ICMS fields as CST 00, with no ST or
                // reduction fields.
                InfNFe.Det.Imposto.ICMS.ICMS70 icms70 = new InfNFe.Det.Imposto.ICMS.ICMS70();
                icms70.setOrig(item.getIcms_origem());
                icms70.setCST(item.getIcms());
                icms70.setVBC(prod.getVProd());
                icms70.setPICMS(item.getAlicotaICMSSaida().setScale(2, RoundingMode.HALF_DOWN).toString());
                icms70.setVICMS(CalculaICMSIPI.calcularValor(item.getAlicotaICMSSaida(), new BigDecimal(prod.getVProd())).toString());
                icms70.setModBC("3");
                icms.setICMS70(icms70);
                break;
            case "90":
                InfNFe.Det.Imposto.ICMS.ICMS90 icms90 = new InfNFe.Det.Imposto.ICMS.ICMS90();
                icms90.setOrig(item.getIcms_origem());
                icms90.setCST(item.getIcms());
                icms90.setVBC(prod.getVProd());
                icms90.setPICMS(item.getAlicotaICMSSaida().setScale(2, RoundingMode.HALF_DOWN).toString());
                icms90.setVICMS(CalculaICMSIPI.calcularValor(item.getAlicotaICMSSaida(), new BigDecimal(prod.getVProd())).toString());
                icms90.setModBC("3");
                icms.setICMS90(icms90);
                break;
            case "101":
                InfNFe.Det.Imposto.ICMS.ICMSSN101 icmssn101 = new InfNFe.Det.Imposto.ICMS.ICMSSN101();
                icmssn101.setOrig(item.getIcms_origem());
                // Three-digit codes go into setCSOSN, not setCST, in this group and the later SN
                // groups.
                icmssn101.setCSOSN(item.getIcms());
                // Não informa valor
                icmssn101.setPCredSN("0.00");
                icmssn101.setVCredICMSSN("0.00");
                icms.setICMSSN101(icmssn101);
                break;
            case "102":
            case "103":
                InfNFe.Det.Imposto.ICMS.ICMSSN102 icmssn102 = new InfNFe.Det.Imposto.ICMS.ICMSSN102();
                icmssn102.setOrig(item.getIcms_origem());
                icmssn102.setCSOSN(item.getIcms());
                icms.setICMSSN102(icmssn102);
                break;
            case "201":
                InfNFe.Det.Imposto.ICMS.ICMSSN201 icmssn201 = new InfNFe.Det.Imposto.ICMS.ICMSSN201();
                icmssn201.setOrig(item.getIcms_origem());
                icmssn201.setCSOSN(item.getIcms());
                // The SN groups with ST write every ST field as the string "0.00", whereas the CST
                // groups above write "0".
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
                InfNFe.Det.Imposto.ICMS.ICMSSN202 icmssn202 = new InfNFe.Det.Imposto.ICMS.ICMSSN202();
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
            // CSOSNs 400 and 500 share the ICMSSN500 group, and 102 and 103 share ICMSSN102; each
            // carries only origin and code.
            case "400":
            case "500":
                InfNFe.Det.Imposto.ICMS.ICMSSN500 icmssn500 = new InfNFe.Det.Imposto.ICMS.ICMSSN500();
                icmssn500.setOrig(item.getIcms_origem());
                icmssn500.setCSOSN(item.getIcms());
                icms.setICMSSN500(icmssn500);
                break;
            case "900":
                // CSOSN 900 sets only origin and code, with no base or rate fields.
                InfNFe.Det.Imposto.ICMS.ICMSSN900 icmssn900 = new InfNFe.Det.Imposto.ICMS.ICMSSN900();
                icmssn900.setOrig(item.getIcms_origem());
                icmssn900.setCSOSN(item.getIcms());
                icms.setICMSSN900(icmssn900);
                break;
        }

        // PIS and COFINS always use their NT groups, with the CST taken from the product's output
        // codes and no values.
        InfNFe.Det.Imposto.PIS pis = new InfNFe.Det.Imposto.PIS();
        InfNFe.Det.Imposto.PIS.PISNT pisnt = new InfNFe.Det.Imposto.PIS.PISNT();
        pisnt.setCST(item.getItem().getPisSaida());
        pis.setPISNT(pisnt);

        InfNFe.Det.Imposto.COFINS cofins = new InfNFe.Det.Imposto.COFINS();
        InfNFe.Det.Imposto.COFINS.COFINSNT cofinsnt = new InfNFe.Det.Imposto.COFINS.COFINSNT();
        cofinsnt.setCST(item.getItem().getCofinsSaida());
        cofins.setCOFINSNT(cofinsnt);

        // The content list is written in list order, so ICMS comes first, then PIS, then COFINS;
        // each is wrapped in its JAXBElement through ObjectFactory.
        imposto.getContent().add(new ObjectFactory().createTNFeInfNFeDetImpostoICMS(icms));
        imposto.getContent().add(new ObjectFactory().createTNFeInfNFeDetImpostoPIS(pis));
        imposto.getContent().add(new ObjectFactory().createTNFeInfNFeDetImpostoCOFINS(cofins));

        det.setImposto(imposto);
        // The additional product text embeds the item's federal and state approximate tax figures,
        // from the item's own calculation methods.
        det.setInfAdProd("Trib aprox R$:   " + item.calcularImpostoFederal() + " Federal e " + item.calcularImpostoEstadual() + " Estadual Fonte: IBPT");
        return det;
    }

    /**
     * vProd is quantity × precoFiscalCusto rounded HALF_UP to two decimals. For example, 3 ×
     * 10.555 = 31.665 gives "31.67". The ICMS branches read this same string back.
     */
    private void calculaValorProduto(final  InfNFe.Det.Prod prod, final NotaFiscalItem item) {
        prod.setVProd(item.getQuantidade()
                .multiply(item.getItem().getPrecoFiscalCusto())
                .setScale(2, RoundingMode.HALF_UP).toString());
    }

}
