/*
 * Converts each item of an invoice into the item detail element of the electronic invoice schema:
 * first the product block, then the tax block, then optional extra product text. For every item,
 * dadosDoProduto first lets the item fill its fiscal fields according to recipient, state and
 * operation type, then fills product values, and only after the product totals are set does it
 * call the ICMS, IPI, PIS, COFINS and interstate builders, which read those totals back from the
 * product object. The builders share the invoice held by the instance and the static
 * configuration, company and environment objects on FormPrincipal. criaICMS and criaICMSUFDest
 * also write values back into the item or show a message on the wait form, so building an item has
 * side effects beyond the returned element.
 */
package com.galrinia.helpers.nfe;

import br.com.swconsultoria.nfe.dom.enuns.AmbienteEnum;
import br.com.swconsultoria.nfe.schema_4.enviNFe.ObjectFactory;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TIpi;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TNFe;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TNFe.InfNFe;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TNFe.InfNFe.Det;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TNFe.InfNFe.Det.Imposto.COFINS;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TNFe.InfNFe.Det.Imposto.COFINS.COFINSAliq;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TNFe.InfNFe.Det.Imposto.COFINS.COFINSNT;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TNFe.InfNFe.Det.Imposto.ICMS;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TNFe.InfNFe.Det.Imposto.ICMS.ICMS00;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TNFe.InfNFe.Det.Imposto.ICMS.ICMS10;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TNFe.InfNFe.Det.Imposto.ICMS.ICMS20;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TNFe.InfNFe.Det.Imposto.ICMS.ICMS30;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TNFe.InfNFe.Det.Imposto.ICMS.ICMS40;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TNFe.InfNFe.Det.Imposto.ICMS.ICMS51;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TNFe.InfNFe.Det.Imposto.ICMS.ICMS60;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TNFe.InfNFe.Det.Imposto.ICMS.ICMS70;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TNFe.InfNFe.Det.Imposto.ICMS.ICMS90;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TNFe.InfNFe.Det.Imposto.ICMS.ICMSPart;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TNFe.InfNFe.Det.Imposto.ICMS.ICMSSN102;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TNFe.InfNFe.Det.Imposto.ICMS.ICMSSN201;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TNFe.InfNFe.Det.Imposto.ICMS.ICMSSN202;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TNFe.InfNFe.Det.Imposto.ICMS.ICMSST;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TNFe.InfNFe.Det.Imposto.PIS.PISAliq;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TNFe.InfNFe.Det.Imposto.PIS.PISNT;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TNFe.InfNFe.Det.Imposto.PIS.PISOutr;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TNFe.InfNFe.Det.Prod;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TUf;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.util.FormAguarde;
import com.galrinia.helpers.nfe.gtin.GTINUtil;
import com.galrinia.interfaces.ConversorSefaz;
import com.galrinia.modelo.Estado;
import com.galrinia.modelo.NotaFiscal;
import com.galrinia.modelo.NotaFiscalItem;
import com.galrinia.util.CalculaICMSIPI;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.ConverteString2UTF8;
import com.galrinia.util.DataUtil;
import com.galrinia.util.Util;
import com.towel.time.DateUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.Date;
import java.util.Optional;

import org.apache.commons.lang3.StringUtils;

/**
 * Builds item detail elements for one invoice; stateless apart from the invoice it is created
 * with, so one instance can convert the same invoice more than once.
 */
public class DetalhesSefazNFe implements ConversorSefaz {

    /**
     * Invoice whose items are converted and whose recipient, model and operation flags drive the
     * branch choices for every item.
     */
    private final NotaFiscal notaFiscal;

    public DetalhesSefazNFe(NotaFiscal notaFiscal) {
        this.notaFiscal = notaFiscal;
    }

    /**
     * Adds one detail element per invoice item, in the order the item list returns them, to the
     * detail list already on the given info object; nothing in it is cleared first, so calling
     * this twice on the same object adds each item twice.
     */
    @Override
    public void converter(InfNFe nfe) {
        notaFiscal.getItensNotaFiscal().stream().forEach(itemNFe -> nfe.getDet().add(dadosDoProduto(itemNFe)));
    }

    /**
     * Builds the complete detail element for one item; the product block must be filled before the
     * tax builders run, because they read vProd, vOutro, vDesc and vFrete back from the product as
     * strings.
     */
    private Det dadosDoProduto(NotaFiscalItem item){
        Det det = new Det();
        // The item number is written as its decimal string, so the numbering comes straight from
        // the item, not from its position in the list.
        det.setNItem(String.valueOf(item.getNumeroItem()));

        Prod prod = new Prod();
        prod.setCProd(String.valueOf(item.getItem().getId()));
        prod.setCEAN(GTINUtil.validar(item.getItem().getCodigo()));
        // In the homologation environment every item gets the same fixed description instead of
        // its own; the text is normalized and trimmed before the UTF-8 conversion.
        prod.setXProd(ConverteString2UTF8.converter(Util.normaliza(FormPrincipal.CONFIGURACAO_NFE.getAmbiente().equals(AmbienteEnum.HOMOLOGACAO) ? "NOTA FISCAL EMITIDA EM AMBIENTE DE HOMOLOGACAO - SEM VALOR FISCAL" : item.getDescricao()).trim()));

        // The populate call chosen here runs before any of the item's fiscal fields are read
        // below, so what it fills in is what the XML receives. Without a recipient the same-state
        // sale rules apply. For a same-state recipient, simples remessa is handled like a return,
        // but for another state only a return takes the return path.
        if (notaFiscal.comDestinatario()) {
            if (notaFiscal.ufEmitenteIgualUfDestinatario()) {
                if (notaFiscal.getDevolucaoDeVenda() || notaFiscal.getSimplesRemessa()) {
                    item.popoularDevolucaoVendaProdutoVenda();
                } else {
                    item.popoularDeProdutoVendaMesmaUf();
                }
            } else {
                if (notaFiscal.getDevolucaoDeVenda()) {
                    item.popoularDevolucaoVendaProdutoVendaOutraUf();
                } else {
                    item.popoularDeProdutoVendaOutraUf();
                }
            }
        } else {
            item.popoularDeProdutoVendaMesmaUf();
        }
        prod.setCFOP(item.getCfop());
        // NCM dots are stripped and the result is left-padded to eight digits, e.g. " 2106.90 "
        // becomes "210690" and then "00210690".
        prod.setNCM(StringUtils.leftPad(item.getNcm().trim().replace(".", ""), 8, "0"));
        prod.setUCom(item.getItem().getUnidadeVenda().toString());
        // Quantity and unit price are truncated, not rounded, to four decimals, e.g. 1.23456
        // becomes "1.2345".
        prod.setQCom(item.getQuantidade().setScale(4, RoundingMode.DOWN).toString());
        prod.setVUnCom(item.getValorUnitario().setScale(4, RoundingMode.DOWN).toString());
        // compareTo returns 1 only when the value is greater, so freight is written only when
        // positive; zero or negative freight leaves vFrete unset, which the tax builders later
        // read as absent.
        if (item.getValorFrete().compareTo(BigDecimal.ZERO) == 1) {
            prod.setVFrete(item.getValorFrete().setScale(2, RoundingMode.DOWN).toString());
        }

        // These hold the discount and surcharge exactly as written to the XML, so valorItem below
        // matches the printed values and not the raw item amounts.
        BigDecimal descontoItem = BigDecimal.ZERO;
        BigDecimal acrescimoItem = BigDecimal.ZERO;
        BigDecimal valorItem = BigDecimal.ZERO;
        // The presence test always truncates to two decimals, while the written value may use
        // HALF_DOWN by configuration; a discount of 0.005 truncates to 0.00 and is skipped even
        // when rounding up is configured.
        if (item.getValorDesconto().setScale(2, RoundingMode.DOWN).compareTo(BigDecimal.ZERO) == 1) {
            prod.setVDesc(item.getValorDesconto().setScale(2,
                    (FormPrincipal.EMPRESA_CONFIGURACAO.getNfeDescontoArredondarParaMais() ? RoundingMode.HALF_DOWN : RoundingMode.DOWN)).toString());
            descontoItem = item.getValorDesconto().setScale(2,
                    (FormPrincipal.EMPRESA_CONFIGURACAO.getNfeDescontoArredondarParaMais() ? RoundingMode.HALF_DOWN : RoundingMode.DOWN));
        }

        // Surcharge is both tested and written truncated to two decimals, e.g. 3.459 becomes
        // vOutro "3.45".
        if (item.getValorAcrescimo().setScale(2, RoundingMode.DOWN).compareTo(BigDecimal.ZERO) == 1) {
            prod.setVOutro(item.getValorAcrescimo().setScale(2, RoundingMode.DOWN).toString());
            acrescimoItem = item.getValorAcrescimo().setScale(2, RoundingMode.DOWN);
        }

        // Must run before the next line, which parses vProd and would fail on a null string if the
        // product total were not set yet.
        calculaValorProduto(prod, item);

        // Net item value used as the tax base by most builders: vProd plus surcharge minus
        // discount, e.g. 100.00 + 5.00 - 10.00 = 95.00; freight is not included here and is added
        // separately where a builder needs it.
        valorItem = new BigDecimal(prod.getVProd()).add(acrescimoItem).subtract(descontoItem);

        // Taxable unit, quantity, GTIN and unit price repeat the commercial ones with the same
        // truncation, so both sets of values always agree.
        prod.setUTrib(item.getItem().getUnidadeVenda().toString());
        prod.setQTrib(item.getQuantidade().setScale(4, RoundingMode.DOWN).toString());
        prod.setCEANTrib(GTINUtil.validar(item.getItem().getCodigo()));
        prod.setVUnTrib(item.getValorUnitario().setScale(4, RoundingMode.DOWN).toString());

        // Marks the item as counted in the invoice total.
        prod.setIndTot("1");
        // A CEST with dots removed is padded to seven digits; a blank one is sent as seven zeros.
        // The scale indicator is set the same way in both branches.
        if (StringUtils.isNotBlank(item.getItem().getCest())) {
            prod.setCEST(StringUtils.leftPad(item.getItem().getCest().trim().replace(".", ""), 7, "0"));
            prod.setIndEscala(item.getItem().getIndEscala_Opc() ? "S" : "N");
        } else {
            prod.setCEST("0000000");
            prod.setIndEscala(item.getItem().getIndEscala_Opc() ? "S" : "N");
        }
        // When the item is not produced at scale a manufacturer CNPJ is always sent, falling back
        // to the fixed value if the product has none; at scale it is sent only when present.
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

        // The benefit code is optional and only written when the product has one.
        if (StringUtils.isNotBlank(item.getItem().getcBenef_Opc())) {
            prod.setCBenef(item.getItem().getcBenef_Opc());
        }

        // Fuel group is added only for products with a non-empty ANP code.
        if (item.getItem().getCodigoANP() != null && item.getItem().getCodigoANP().length() > 0) {
            Prod.Comb combustivel = new Prod.Comb();
            combustivel.setCProdANP(item.getItem().getCodigoANP());
            // The consumption state comes from the customer, then the supplier, and falls back to
            // the issuer company's state when neither exists or there is no recipient. TUf.valueOf
            // throws IllegalArgumentException if a state abbreviation is not one of the enum
            // names.
            String codigoUFDest = null;
            if (notaFiscal.comDestinatario()){
                if (notaFiscal.getDestinatario().getCliente() != null) {
                    codigoUFDest = notaFiscal.getDestinatario().getCliente().getCidade().getEstado().getSigla();
                    combustivel.setUFCons(TUf.valueOf(codigoUFDest));
                }else if (notaFiscal.getDestinatario().getFornecedor() != null) {
                    codigoUFDest = notaFiscal.getDestinatario().getFornecedor().getCidade().getEstado().getSigla();
                    combustivel.setUFCons(TUf.valueOf(codigoUFDest));
                } else {
                    combustivel.setUFCons(TUf.valueOf(notaFiscal.getEmitente().getEmpresa().getCidade().getEstado().getSigla()));
                }
            } else {
                combustivel.setUFCons(TUf.valueOf(notaFiscal.getEmitente().getEmpresa().getCidade().getEstado().getSigla()));
            }
            combustivel.setDescANP(item.getItem().getDescricaoANP());
            // The pump-reading data is filled by the item itself and only when the item asks for
            // the fuel group details to be shown.
            if (item.getExibirGrupoCombNfe()) {
                item.preencherEncerrante(combustivel);
            }
            prod.setComb(combustivel);
        }
        //---- Medicamento
        if (item.getItem().getMedicamento()) {
            // Medicine group: the exemption reason is optional, and the maximum consumer price is
            // truncated to two decimals.
            TNFe.InfNFe.Det.Prod.Med medicamento = new TNFe.InfNFe.Det.Prod.Med();
            medicamento.setCProdANVISA(item.getItem().getcProdANVISA());
            if (StringUtils.isNotBlank(item.getItem().getxMotivoIsencao_Opc())) {
                medicamento.setXMotivoIsencao(item.getItem().getxMotivoIsencao_Opc());
            }
            medicamento.setVPMC(item.getItem().getvPMC().setScale(2, RoundingMode.DOWN).toString());
            prod.setMed(medicamento);

            // Traceability data is generated rather than read from the product: the lot number is
            // the current time formatted as "mmss", the lot quantity is the item quantity at two
            // decimals, and the dates are fixed offsets from today.
            TNFe.InfNFe.Det.Prod.Rastro rastro = new TNFe.InfNFe.Det.Prod.Rastro();
            rastro.setNLote(DateUtils.format(new Date(), "mmss"));
            rastro.setQLote(item.getQuantidade().setScale(2, RoundingMode.DOWN).toString());
            // Fabrication date is 30 days before today and expiry 30 days after, both formatted by
            // DataUtil.asRastro.
            rastro.setDFab(DataUtil.asRastro(LocalDate.now().minusDays(30)));
            rastro.setDVal(DataUtil.asRastro(LocalDate.now().plusDays(30)));
            prod.getRastro().add(rastro);

        }
        // The product is attached before the tax block is built, but the tax builders receive prod
        // directly and do not depend on this call.
        det.setProd(prod);


        //------------------------------------- IMPOSTO
        TNFe.InfNFe.Det.Imposto imposto = new TNFe.InfNFe.Det.Imposto();
        //IBPT
        if ( !notaFiscal.getSimplesRemessa() && !notaFiscal.getDevolucaoDeVenda()) {
            // Approximate tax total is the state estimate plus the federal estimate, rounded
            // HALF_DOWN to two decimals, e.g. 1.234 + 2.111 = 3.345 gives "3.34"; it is omitted
            // for simples remessa and returns.
            imposto.getContent().add(new ObjectFactory().createTNFeInfNFeDetImpostoVTotTrib(item.calcularImpostoEstadual()
                    .add(item.calcularImpostoFederal()).setScale(2, RoundingMode.HALF_DOWN).toString()));
        }

        // ICMS is always added; criaICMS throws for an unknown code, which stops the whole
        // conversion.
        imposto.getContent().add(new ObjectFactory().createTNFeInfNFeDetImpostoICMS(criaICMS(item, valorItem, prod)));

        //IPI não necessário para NFC-e
        if (item.getNotaFiscal().getModeloDocumento().equals("NFe")) {
            // Outside returns the IPI group goes into the tax block only when criaIPI returns one,
            // that is, when the item has an IPI code.
            if (!notaFiscal.getDevolucaoDeVenda()) {
                TIpi ipi = criaIPI(item, prod, valorItem);
                if (Optional.ofNullable(ipi).isPresent()) {
                    imposto.getContent().add(new ObjectFactory().createTNFeInfNFeDetImpostoIPI(ipi));
                }
            } else {
                // For a return on model NFe the IPI is reported in the separate returned-tax group
                // instead of the tax block, with pDevol taken from the item's output IPI rate
                // rounded HALF_DOWN to two decimals.
                Det.ImpostoDevol impostoDevol = new Det.ImpostoDevol();
                TNFe.InfNFe.Det.ImpostoDevol.IPI ipi = criaIPIDevol(item, prod, valorItem);
                // If the item has no IPI code, criaIPIDevol returns null and the group carries no
                // IPI element, while pDevol is still set.
                impostoDevol.setPDevol((item.getAlicotaIPISaida().setScale(2, RoundingMode.HALF_DOWN)).toString());
                impostoDevol.setIPI(ipi);
                det.setImpostoDevol(impostoDevol);
            }
        }
        // PIS and COFINS are only added when the item has the matching code; a blank code makes
        // the builder return null and the group is left out.
        TNFe.InfNFe.Det.Imposto.PIS pis = criaPIS(item, prod, valorItem);
        if (Optional.ofNullable(pis).isPresent()) {
            imposto.getContent().add(new ObjectFactory().createTNFeInfNFeDetImpostoPIS(pis));
        }
        TNFe.InfNFe.Det.Imposto.COFINS cofins = criaCOFINS(item, prod, valorItem);
        if (Optional.ofNullable(cofins).isPresent()) {
            imposto.getContent().add(new ObjectFactory().createTNFeInfNFeDetImpostoCOFINS(cofins));
        }

        // ICMS Interestadual
        if (item.getNotaFiscal().getModeloDocumento().equals("NFe")) {
            // Interstate destination ICMS is chosen by recipient type: customer state, then
            // supplier state, each only when that state is flagged for it; with neither, the
            // company's own state is used unless the invoice CFOP matches the configured
            // internal-use CFOP.
            if (notaFiscal.getDestinatario().getCliente() != null) {
                if (notaFiscal.getDestinatario().getCliente().getCidade().getEstado().getDestacarIcmsInter()) {
                    imposto.getContent().add(new ObjectFactory().createTNFeInfNFeDetImpostoICMSUFDest(criaICMSUFDest(item, valorItem, prod, notaFiscal.getDestinatario().getCliente().getCidade().getEstado())));
                }
            } else if(notaFiscal.getDestinatario().getFornecedor() != null){
                // Same rule as for a customer, using the supplier's state flag and rates.
                if (notaFiscal.getDestinatario().getFornecedor().getCidade().getEstado().getDestacarIcmsInter()) {
                    imposto.getContent().add(new ObjectFactory().createTNFeInfNFeDetImpostoICMSUFDest(criaICMSUFDest(item, valorItem, prod, notaFiscal.getDestinatario().getFornecedor().getCidade().getEstado())));
                }
            } else {
                // The comparison ignores case, so any casing of the configured CFOP suppresses the
                // group.
                if (!notaFiscal.getCfopNF().equalsIgnoreCase(FormPrincipal.EMPRESA_CONFIGURACAO.getNotaFiscalBaixaUsoConsumoCfop())) {
                    imposto.getContent().add(new ObjectFactory().createTNFeInfNFeDetImpostoICMSUFDest(criaICMSUFDest(item, valorItem, prod, FormPrincipal.EMPRESA.getCidade().getEstado())));
                }
            }
        }

        // All tax groups are now collected; the optional extra product text that follows does not
        // touch the tax block.
        det.setImposto(imposto);

        // This block runs only when the note is neither simples remessa nor devolução.
        if ( !notaFiscal.getSimplesRemessa() && !notaFiscal.getDevolucaoDeVenda()) {
            // With tax info per item enabled, the text is the optional observation, then the
            // federal and state estimates, then the product's fiscal note prefixed with "
            // Observacao ".
            if (FormPrincipal.EMPRESA_CONFIGURACAO.getNotaFiscalInformacaoTributarioNoItem()) {
                // Starts empty so the text ends without a fiscal note when the product has none.
                String informacaoAdicional = "";
                // The leading space in the prefix separates the note from the preceding "Fonte
                // IBPT" text.
                if (StringUtils.isNotBlank(item.getItem().getInformcaoAdicionalFiscal())) {
                    informacaoAdicional = " Observacao " + item.getItem().getInformcaoAdicionalFiscal();
                }
                // With an observation the text is, for example, "OBS Trib aprox RS 1.20 Federal e
                // 2.30 Estadual Fonte IBPT"; without one it starts at "Trib aprox RS".
                if (StringUtils.isNotBlank(item.getObservacao())) {
                    det.setInfAdProd(item.getObservacao() + " Trib aprox RS " + item.calcularImpostoFederal()
                            + " Federal e "
                            + item.calcularImpostoEstadual() + " Estadual Fonte IBPT" + informacaoAdicional);
                } else {
                    det.setInfAdProd("Trib aprox RS " + item.calcularImpostoFederal()
                            + " Federal e "
                            + item.calcularImpostoEstadual() + " Estadual Fonte IBPT" + informacaoAdicional);
                }
            } else if ( FormPrincipal.EMPRESA_CONFIGURACAO.getNotaFiscalApiIbptAtiva() && StringUtils.isNotBlank(item.getObservacao())) {
               // When per-item tax text is off but the tax API option is on, only the observation
               // is sent, and nothing at all if it is blank.
               det.setInfAdProd(item.getObservacao());
            }
        }

        // The returned element has product, tax and, for returns on model NFe, the returned-tax
        // group filled.
        return det;
    }

    /**
     * Returns null for a blank COFINS code so the caller leaves the group out; otherwise exactly
     * one subgroup is filled according to the CST.
     */
    private COFINS criaCOFINS(NotaFiscalItem item, Prod prod, BigDecimal valorItem) {
        if (StringUtils.isNotBlank(item.getCofins())) {

            TNFe.InfNFe.Det.Imposto.COFINS cofins = new TNFe.InfNFe.Det.Imposto.COFINS();
            // Switching on the code is safe here because the blank check above has already
            // excluded null.
            switch (item.getCofins()) {
                case "01":
                case "02":
                    // CST 01 and 02 use the rate form: base and value both include freight.
                    COFINSAliq cofinsAliq = new COFINSAliq();
                    cofinsAliq.setCST(item.getCofins());
                    // The printed base is vProd plus freight without discount or surcharge, while
                    // the value on the next lines is computed from valorItem plus freight, so base
                    // and value can differ by the net discount.
                    cofinsAliq.setVBC(CampoUtil.retornaBigDecimalNFe(new BigDecimal(prod.getVProd()).add(item.getValorFrete())));
                    cofinsAliq.setPCOFINS(item.getAlicotaCOFINSSaida().setScale(2, RoundingMode.DOWN).toString());
                    // e.g. vProd 100.00, discount 10.00, freight 5.00 gives base 105.00 but the
                    // value is computed on 95.00 + 5.00 = 100.00.
                    cofinsAliq.setVCOFINS(CalculaICMSIPI.calcularValor(item.getAlicotaCOFINSSaida(), valorItem.add(item.getValorFrete())).toString());
                    cofins.setCOFINSAliq(cofinsAliq);
                    break;
                case "03":
                    // CST 03 is the quantity form: quantity truncated to two decimals and the rate
                    // rounded HALF_DOWN, with the value still computed on valorItem plus freight.
                    TNFe.InfNFe.Det.Imposto.COFINS.COFINSQtde cofinsQtde = new TNFe.InfNFe.Det.Imposto.COFINS.COFINSQtde();
                    cofinsQtde.setCST(item.getCofins());
                    cofinsQtde.setQBCProd(item.getQuantidade().setScale(2, RoundingMode.DOWN).toString());
                    cofinsQtde.setVAliqProd(item.getAlicotaCOFINSSaida().setScale(2, RoundingMode.HALF_DOWN).toString());
                    cofinsQtde.setVCOFINS(CalculaICMSIPI.calcularValor(item.getAlicotaCOFINSSaida(), valorItem.add(item.getValorFrete())).toString());
                    cofins.setCOFINSQtde(cofinsQtde);
                    break;
                case "04":
                case "05":
                case "06":
                case "07":
                case "08":
                case "09":
                    // CST 04 to 09 carry only the code, no base or value.
                    COFINSNT cofinsNT = new COFINSNT();
                    cofinsNT.setCST(item.getCofins());
                    cofins.setCOFINSNT(cofinsNT);
                    break;
                case "99":
                default:
                    // CST 99 and any code not listed above fall into the other-operations group,
                    // computed the same way as the rate form.
                    TNFe.InfNFe.Det.Imposto.COFINS.COFINSOutr cofinsOutr = new TNFe.InfNFe.Det.Imposto.COFINS.COFINSOutr();
                    cofinsOutr.setCST(item.getCofins());
                    cofinsOutr.setVBC(CampoUtil.retornaBigDecimalNFe(new BigDecimal(prod.getVProd()).add(item.getValorFrete())));
                    cofinsOutr.setPCOFINS(item.getAlicotaCOFINSSaida().setScale(2, RoundingMode.DOWN).toString());
                    cofinsOutr.setVCOFINS(CalculaICMSIPI.calcularValor(item.getAlicotaCOFINSSaida(), valorItem.add(item.getValorFrete())).toString());
                    cofins.setCOFINSOutr(cofinsOutr);
                    break;
            }
            // Exactly one subgroup has been set on the returned element.
            return cofins;
        }
        // A null return is handled by the caller's Optional check, so no empty COFINS element is
        // ever added.
        return null;
    }

    /**
     * Builds the ICMS group by the item's CST or CSOSN code; a null code throws
     * NullPointerException from the switch, and an unlisted one shows a message on the wait form
     * and throws RuntimeException.
     */
    private ICMS criaICMS(NotaFiscalItem item, BigDecimal valorItem, Prod prod) throws RuntimeException {
        // The code is read once for the switch, but each case reads item.getIcms() again when
        // writing CST or CSOSN.
        String icmsProduto = item.getIcms();
        TNFe.InfNFe.Det.Imposto.ICMS icms = new TNFe.InfNFe.Det.Imposto.ICMS();
        // Most cases use the base vProd + vOutro - vDesc read back from the product; CST 90 and
        // CSOSN 900 also add freight.
        switch (icmsProduto) {
            // Normal taxation: the base excludes freight but the ICMS value is computed on
            // valorItem plus freight, e.g. vProd 100.00 and freight 5.00 give base 100.00 with
            // value on 105.00.
            case "00": {
                ICMS00 icms00 = new ICMS00();
                icms00.setOrig(item.getIcms_origem());
                icms00.setCST(item.getIcms());
                icms00.setModBC(item.getIcmsModalidade());
                icms00.setVBC(CampoUtil.retornaBigDecimalNFe(CampoUtil.retornaBigDecimalNFe(prod.getVProd())
                        .add(CampoUtil.retornaBigDecimalNFe(prod.getVOutro()).subtract(CampoUtil.retornaBigDecimalNFe(prod.getVDesc())))));
                icms00.setPICMS(item.getAlicotaICMSSaida().setScale(2, RoundingMode.DOWN).toString());
                icms00.setVICMS(CalculaICMSIPI.calcularValor(item.getAlicotaICMSSaida(), valorItem.add(item.getValorFrete())).toString());

                icms.setICMS00(icms00);
                break;
            }
            // Taxation with substitution: own ICMS is computed as in CST 00, while every ST and
            // FCP field is sent as zero.
            case "10": {
                ICMS10 icms10 = new ICMS10();
                icms10.setOrig(item.getIcms_origem());
                icms10.setCST(item.getIcms());
                // Base mode is fixed to "3" here rather than taken from the item.
                icms10.setModBC("3");
                icms10.setVBC(CampoUtil.retornaBigDecimalNFe(CampoUtil.retornaBigDecimalNFe(prod.getVProd())
                        .add(CampoUtil.retornaBigDecimalNFe(prod.getVOutro()).subtract(CampoUtil.retornaBigDecimalNFe(prod.getVDesc())))));
                icms10.setPICMS(item.getAlicotaICMSSaida().setScale(2, RoundingMode.DOWN).toString());
                icms10.setVICMS(CalculaICMSIPI.calcularValor(item.getAlicotaICMSSaida(), valorItem.add(item.getValorFrete())).toString());
                // Dados da St
                icms10.setModBCST("3");
                // The ST reduction, base, margin, rate and value are all written as literal zeros.
                icms10.setPRedBCST("0.00");
                icms10.setVBCST("0.00");
                icms10.setPMVAST("0.00");
                icms10.setPICMSST("0.00");
                icms10.setVICMSST("0.00");
                icms10.setPFCP("0.00");
                icms10.setVFCP("0.00");
                icms10.setVBCFCP("0.00");
                icms10.setVBCFCPST("0.00");
                icms10.setPFCPST("0.00");
                icms10.setVFCPST("0.00");
                icms10.setPMVAST("0.00");
                icms.setICMS10(icms10);
                icms.setICMS10(icms10);

                // A partition group is filled with the same base and value, and fixed zero ST
                // fields.
                ICMSPart icmsPart = new ICMSPart();
                icmsPart.setOrig(item.getIcms_origem());
                icmsPart.setCST(item.getIcms());
                icmsPart.setModBC("3");
                icmsPart.setPRedBC("0.00");
                icmsPart.setVBC(CampoUtil.retornaBigDecimalNFe(CampoUtil.retornaBigDecimalNFe(prod.getVProd())
                        .add(CampoUtil.retornaBigDecimalNFe(prod.getVOutro()).subtract(CampoUtil.retornaBigDecimalNFe(prod.getVDesc())))));
                icmsPart.setPICMS(item.getAlicotaICMSSaida().setScale(2, RoundingMode.DOWN).toString());
                icmsPart.setVICMS(CalculaICMSIPI.calcularValor(item.getAlicotaICMSSaida(), valorItem.add(item.getValorFrete())).toString());
                icmsPart.setModBCST("3");
                icmsPart.setPMVAST("0.00");
                icmsPart.setPRedBCST("0.00");
                icmsPart.setVBCST("0.00");
                icmsPart.setPICMSST("0.00");
                icmsPart.setVICMSST("0.00");

                break;
            }
            // Reduced base: the reduction percentage is copied from the item with a comma turned
            // into a dot.
            case "20": {
                ICMS20 icms20 = new ICMS20();
                icms20.setOrig(item.getIcms_origem());
                icms20.setCST(item.getIcms());
                icms20.setModBC(item.getIcmsModalidade());
                // --- Porcentagem da Base Calculo
                icms20.setPRedBC(item.getIcmsReducaobcPorcentagem().replace(",", "."));
                // The base is the net value multiplied by the item's percentage and divided by
                // 100, rounded HALF_UP to two decimals, e.g. 100.00 with "60" gives "60.00".
                icms20.setVBC(String.valueOf(CampoUtil.retornaBigDecimalNFe(prod.getVProd())
                        .add(CampoUtil.retornaBigDecimalNFe(prod.getVOutro()).subtract(CampoUtil.retornaBigDecimalNFe(prod.getVDesc())))
                        .multiply(CampoUtil.retornaBigDecimalNFe(item.getIcmsReducaobcPorcentagem()))
                        .divide(new BigDecimal("100.0"), 2, BigDecimal.ROUND_HALF_UP)));
                // -- Aliquota do Imposto
                icms20.setPICMS(item.getIcmsReducaoBcPorcentagemImposto().replace(",", "."));
                // Rate and ICMS value come from the item's stored strings and total, not from a
                // calculation here.
                icms20.setVICMS(CampoUtil.converteBigDecimal2String(item.getValorTotalICMS()).replace(",", "."));
                icms.setICMS20(icms20);
                break;
            }
            // ST-only: the ST base is vProd as written, and the ST value is computed on valorItem
            // without freight.
            case "30": {
                ICMS30 icms30 = new ICMS30();
                icms30.setOrig(item.getIcms_origem());
                icms30.setCST(item.getIcms());
                // Using vProd means discount and surcharge change the ST value but not the printed
                // ST base.
                icms30.setVBCST(prod.getVProd());
                icms30.setPICMSST(item.getAlicotaICMSSaida().setScale(2, RoundingMode.DOWN).toString());
                // Every other ST field is sent as a fixed zero, with base mode "3".
                icms30.setVICMSST(CalculaICMSIPI.calcularValor(item.getAlicotaICMSSaida(), valorItem).toString());
                icms30.setModBCST("3");
                icms30.setPFCPST("0.00");
                icms30.setPMVAST("0.00");
                icms30.setPRedBCST("0.00");
                icms30.setVBCFCPST("0.00");
                icms30.setVFCPST("0.00");
                icms.setICMS30(icms30);
                break;
            }
            // CST 40 and 50 share the ICMS40 group, holding only origin and code.
            case "40":
            case "50": {
                ICMS40 icms40 = new ICMS40();
                icms40.setOrig(item.getIcms_origem());
                icms40.setCST(item.getIcms());
                icms.setICMS40(icms40);
                icms.setICMS40(icms40);
                break;
            }
            // Same group as 40 and 50; listed on its own without the repeated setter.
            case "41": {
                ICMS40 icms40 = new ICMS40();
                icms40.setOrig(item.getIcms_origem());
                icms40.setCST(item.getIcms());
                icms.setICMS40(icms40);
                break;
            }
            // Deferral: when the product is marked deferred, base mode is "1" and only the base is
            // filled; otherwise mode "0" and every value is zero.
            case "51": {
                ICMS51 icms51 = new ICMS51();
                icms51.setOrig(item.getIcms_origem());
                icms51.setCST(item.getIcms());
                // In the deferred branch the rate, operation and deferred amounts are left unset.
                if (item.getItem().getDeferido()) {
                    icms51.setModBC("1");
                    icms51.setVBC(CampoUtil.retornaBigDecimalNFe(CampoUtil.retornaBigDecimalNFe(prod.getVProd())
                            .add(CampoUtil.retornaBigDecimalNFe(prod.getVOutro()).subtract(CampoUtil.retornaBigDecimalNFe(prod.getVDesc())))));
                } else {
                    // Every value in this branch is the literal zero string.
                    icms51.setModBC("0");
                    icms51.setVBC("0.00");
                    icms51.setPICMS("0.00");
                    icms51.setVICMSOp("0.00");
                    icms51.setPDif("0.00");
                    icms51.setVICMSDif("0.00");
                    icms51.setVICMS("0.00");
                    // Zero FCP fields are added only when the product is flagged to show FCP on
                    // output.
                    if (item.getItem().getExbirFCBSaida()) {
                        icms51.setPFCP("0.00");
                        icms51.setVBCFCP("0.00");
                        icms51.setVFCP("0.00");
                    }
                }

                icms.setICMS51(icms51);
                break;
            }
            // CST 60 branches on invoice model and the item's ST flag: NFC-e always uses ICMS60,
            // while NFe with ST uses the ICMSST group instead.
            case "60": {
                // For NFC-e, items with ST send only origin and code; items without it also send
                // zero retained base, rate and value.
                if (notaFiscal.getModeloDocumento().equals("NFCe")) {
                    // The flag is read from the item, so items on the same invoice can take
                    // different branches.
                    if (item.getIcmsST()) {
                        ICMS60 icms60 = new ICMS60();
                        icms60.setOrig(item.getIcms_origem());
                        icms60.setCST(item.getIcms());
                        icms.setICMS60(icms60);
                    }else{
                        ICMS60 icms60 = new ICMS60();
                        icms60.setOrig(item.getIcms_origem());
                        icms60.setCST(item.getIcms());
                        icms60.setVBCSTRet("0.00");
                        icms60.setPST("0.00");
                        icms60.setVICMSSTRet("0.00");
                        icms.setICMS60(icms60);
                    }
                } else {
                    // On NFe with ST, the ICMSST group is filled with zero destination and
                    // retained values; without ST, a bare ICMS60 is sent.
                    if (item.getIcmsST()) {
                        ICMSST icms60 = new ICMSST();
                        icms60.setOrig(item.getIcms_origem());
                        icms60.setCST(item.getIcms());
                        icms60.setVBCSTDest("0.00");
                        icms60.setVBCSTRet("0.00");
                        icms60.setVICMSSTDest("0.00");
                        icms60.setVICMSSTRet("0.00");
                        icms.setICMSST(icms60);
                    }else{
                        ICMS60 icms60 = new ICMS60();
                        icms60.setOrig(item.getIcms_origem());
                        icms60.setCST(item.getIcms());
                        icms.setICMS60(icms60);
                    }
                }
                break;
            }
            // ICMS70 uses the CST 00 base and value rules plus fixed ST fields.
            case "70": {
                ICMS70 icms70 = new ICMS70();
                icms70.setOrig(item.getIcms_origem());
                icms70.setCST(item.getIcms());
                icms70.setVBC(CampoUtil.retornaBigDecimalNFe(CampoUtil.retornaBigDecimalNFe(prod.getVProd())
                        .add(CampoUtil.retornaBigDecimalNFe(prod.getVOutro()).subtract(CampoUtil.retornaBigDecimalNFe(prod.getVDesc())))));
                icms70.setPICMS(item.getAlicotaICMSSaida().setScale(2, RoundingMode.DOWN).toString());
                icms70.setVICMS(CalculaICMSIPI.calcularValor(item.getAlicotaICMSSaida(), valorItem.add(item.getValorFrete())).toString());
                // Base mode is fixed to "3" and the ST base is vProd, with zero ST rate and value.
                icms70.setModBC("3");
                icms.setICMS70(icms70);

                // These fields are set after the group is attached; it is attached again after the
                // last ST field.
                icms70.setPRedBC("0.00");
                icms70.setModBCST("3");
                icms70.setPMVAST("0.00");
                icms70.setPRedBCST("0.00");
                icms70.setVBCST(prod.getVProd());
                icms70.setPICMSST("0.00");
                icms70.setVICMSST("0.00");
                icms.setICMS70(icms70);
                break;
            }
            // CST 90: unlike CST 00 and 70, the base here includes the item's freight as well.
            case "90": {
                ICMS90 icms90 = new ICMS90();
                icms90.setOrig(item.getIcms_origem());
                icms90.setCST(item.getIcms());
                // e.g. vProd 100.00 + freight 5.00 + vOutro 2.00 - vDesc 10.00 = 97.00, while the
                // value is computed on valorItem + freight = 92.00 + 5.00.
                icms90.setVBC(CampoUtil.retornaBigDecimalNFe(CampoUtil.retornaBigDecimalNFe(prod.getVProd())
                        .add(item.getValorFrete())
                        .add(CampoUtil.retornaBigDecimalNFe(prod.getVOutro()).subtract(CampoUtil.retornaBigDecimalNFe(prod.getVDesc())))));
                icms90.setPICMS(item.getAlicotaICMSSaida().setScale(2, RoundingMode.DOWN).toString());
                icms90.setVICMS(CalculaICMSIPI.calcularValor(item.getAlicotaICMSSaida(), valorItem.add(item.getValorFrete())).toString());
                icms90.setModBC("3");
                icms.setICMS90(icms90);
                icms90.setPRedBC("0.00");
                icms90.setModBCST("3");
                icms90.setPMVAST("0.00");
                icms90.setPRedBCST("0.00");
                icms90.setVBCST(prod.getVProd());
                icms90.setPICMSST("0.00");
                icms90.setVICMSST("0.00");
                icms.setICMS90(icms90);

                // A partition group is filled with the same base, zero own ICMS, and vProd as both
                // ST base and ST value.
                ICMSPart icmsPart = new ICMSPart();
                icmsPart.setOrig(item.getIcms_origem());
                icmsPart.setCST(item.getIcms());
                icmsPart.setModBC("3");
                icmsPart.setPRedBC("0.00");
                icmsPart.setVBC(CampoUtil.retornaBigDecimalNFe(CampoUtil.retornaBigDecimalNFe(prod.getVProd())
                        .add(item.getValorFrete())
                        .add(CampoUtil.retornaBigDecimalNFe(prod.getVOutro()).subtract(CampoUtil.retornaBigDecimalNFe(prod.getVDesc())))));
                icmsPart.setPICMS("0.00");
                icmsPart.setPICMS("0.00");
                icmsPart.setVICMS("0.00");
                icmsPart.setModBCST("3");
                icmsPart.setPMVAST("0.00");
                icmsPart.setPRedBCST("0.00");
                icmsPart.setVBCST(prod.getVProd());
                icmsPart.setPICMSST("0.00");
                icmsPart.setVICMSST(prod.getVProd());
                break;
            }
            // CSOSN 101 reports the Simples Nacional credit, and also stores it on the item.
            case "101": {
                TNFe.InfNFe.Det.Imposto.ICMS.ICMSSN101 icmssn101 = new TNFe.InfNFe.Det.Imposto.ICMS.ICMSSN101();
                icmssn101.setOrig(item.getIcms_origem());
                icmssn101.setCSOSN(item.getIcms());

                //Valor do credito calculado apenas se a empresa gera credito de ICMS
                if (FormPrincipal.EMPRESA.getCreditoIcms() != null && FormPrincipal.EMPRESA.getCreditoIcms().isGeraCreditoIcms()) {
                    // Credit is computed only when the company has a credit setup that generates
                    // credit, using its percentage on valorItem without freight.
                    BigDecimal pCredSN = FormPrincipal.EMPRESA.getCreditoIcms().getPorcentagemCreditoIcms();
                    // The same value goes into the XML and both credit fields of the item, so they
                    // cannot differ.
                    BigDecimal valorCredICMS = CalculaICMSIPI.calcularValor(pCredSN, valorItem);

                    icmssn101.setPCredSN(CampoUtil.DF2NFe(pCredSN));
                    icmssn101.setVCredICMSSN(valorCredICMS.toString());

                    // These item writes are a side effect of building the XML, so the item's
                    // credit values are only current after criaICMS has run for it.
                    item.setValorCreditoIcms(valorCredICMS);
                    item.setValorCreditoICMSSN(valorCredICMS);
                } else {
                    // Without a credit setup both XML fields are zero strings and the item credits
                    // are reset to zero.
                    icmssn101.setPCredSN("0.00");
                    icmssn101.setVCredICMSSN("0.00");

                    item.setValorCreditoIcms(BigDecimal.ZERO);
                    item.setValorCreditoICMSSN(BigDecimal.ZERO);
                }

                icms.setICMSSN101(icmssn101);
                break;
            }
            // CSOSN 102, 103, 300 and 400 share the SN102 group with origin and code only.
            case "102":
            case "103":
            case "300":
            case "400": {
                ICMSSN102 icmsSN102 = new ICMSSN102();
                icmsSN102.setOrig(item.getIcms_origem());
                icmsSN102.setCSOSN(item.getIcms());
                icms.setICMSSN102(icmsSN102);
                break;
            }
            // CSOSN 201 sends zero ST fields with base mode "0", plus the same credit rule as 101.
            case "201": {
                ICMSSN201 icmsSN201 = new ICMSSN201();
                icmsSN201.setOrig(item.getIcms_origem());
                icmsSN201.setCSOSN(item.getIcms());
                // ST base mode "0" and every ST amount are written as literal zeros.
                icmsSN201.setModBCST("0");
                icmsSN201.setPICMSST("0.00");
                icmsSN201.setPMVAST("0.00");
                icmsSN201.setPRedBCST("0.00");
                icmsSN201.setVBCST("0.00");

                // Same credit rule and item side effect as CSOSN 101.
                if (FormPrincipal.EMPRESA.getCreditoIcms() != null && FormPrincipal.EMPRESA.getCreditoIcms().isGeraCreditoIcms()) {
                    BigDecimal pCredSN = FormPrincipal.EMPRESA.getCreditoIcms().getPorcentagemCreditoIcms();
                    icmsSN201.setPCredSN(CampoUtil.DF2NFe(pCredSN));
                    BigDecimal valorCredICMS = CalculaICMSIPI.calcularValor(pCredSN, valorItem);
                    icmsSN201.setVCredICMSSN(valorCredICMS.toString());
                    item.setValorCreditoIcms(valorCredICMS);
                    item.setValorCreditoICMSSN(valorCredICMS);
                } else {
                    icmsSN201.setPCredSN("0.00");
                    icmsSN201.setVCredICMSSN("0.00");

                    item.setValorCreditoIcms(BigDecimal.ZERO);
                    item.setValorCreditoICMSSN(BigDecimal.ZERO);
                }

                // The ST value is always zero regardless of the credit branch.
                icmsSN201.setVICMSST("0.00");
                icms.setICMSSN201(icmsSN201);
                icms.setICMSSN201(icmsSN201);
                break;
            }
            // CSOSN 202 and 203 take ST values from the item when set, otherwise from the product,
            // replacing commas with dots.
            case "202":
            case "203": {
                ICMSSN202 icmssn202 = new ICMSSN202();
                icmssn202.setOrig(item.getIcms_origem());
                icmssn202.setCSOSN(item.getIcms());

                // Mode, rate, margin and reduction fall back to the product, whose value is then
                // required to be non-null; base and ST value fall back to "0.00" instead.
                icmssn202.setModBCST(item.getModBCST() != null ? item.getModBCST().replace(",", ".") : item.getItem().getModBCST().replace(",", "."));
                icmssn202.setPICMSST(item.getpICMSST() != null ? item.getpICMSST().replace(",", ".") : item.getItem().getpICMSST().replace(",", "."));
                icmssn202.setPMVAST(item.getpMVAST() != null ? item.getpMVAST().replace(",", ".") : item.getItem().getpMVAST().replace(",", "."));
                icmssn202.setPRedBCST(item.getpRedBCST() != null ? item.getpRedBCST().replace(",", ".") : item.getItem().getpRedBCST().replace(",", "."));
                // vBCST and vICMSST have no product fallback, only zero.
                icmssn202.setVBCST(item.getvBCST() != null ? item.getvBCST().replace(",", ".") : "0.00");
                icmssn202.setVICMSST(item.getvICMSST() != null ? item.getvICMSST().replace(",", ".") : ("0.00"));
                icms.setICMSSN202(icmssn202);
                break;
            }
            // CSOSN 500 fills origin and code, plus zero retained ST fields except for NFC-e items
            // that have an ANP code.
            case "500": {
                TNFe.InfNFe.Det.Imposto.ICMS.ICMSSN500 icmsSN500 = new TNFe.InfNFe.Det.Imposto.ICMS.ICMSSN500();
                // Only NFC-e looks at the ANP code; NFe always sends the zero retained fields.
                if (notaFiscal.getModeloDocumento().equals("NFCe")) {
                    // A null ANP code selects the zero retained fields; an empty but non-null code
                    // takes the origin-and-code-only branch.
                    if (item.getItem().getCodigoANP() != null) {
                        icmsSN500.setOrig(item.getIcms_origem());
                        icmsSN500.setCSOSN(item.getIcms());
                    } else {
                        icmsSN500.setOrig(item.getIcms_origem());
                        icmsSN500.setCSOSN(item.getIcms());
                        icmsSN500.setVBCSTRet("0.00");
                        icmsSN500.setVICMSSubstituto("0.00");
                        icmsSN500.setVICMSSTRet("0.00");
                        icmsSN500.setPST("0.00");
                    }
                } else {//NFe
                    // Same fields as the NFC-e branch without an ANP code.
                    icmsSN500.setOrig(item.getIcms_origem());
                    icmsSN500.setCSOSN(item.getIcms());
                    icmsSN500.setVBCSTRet("0.00");
                    icmsSN500.setVICMSSubstituto("0.00");
                    icmsSN500.setVICMSSTRet("0.00");
                    icmsSN500.setPST("0.00");
                }
                icms.setICMSSN500(icmsSN500);
                break;
            }
            // CSOSN 900 computes its own base with optional reduction, and fills ST fields only
            // when the item asks for them.
            case "900": {
                TNFe.InfNFe.Det.Imposto.ICMS.ICMSSN900 icmsSN900 = new TNFe.InfNFe.Det.Imposto.ICMS.ICMSSN900();
                icmsSN900.setOrig(item.getIcms_origem());
                icmsSN900.setCSOSN(item.getIcms());
                // Base mode is fixed to "0".
                icmsSN900.setModBC("0");
                // Tratativa Reducao Base de Calculo Vbc
                BigDecimal prBCICMS = CampoUtil.DF2Extado(item.getItem().getIcmsReducaoBcPorcentagem());
                // The reduction percentage is written only when the product is flagged for it, but
                // it is applied below whenever it is positive, whatever that flag says.
                if (item.getItem().getItemComReducaoIcmsBaseDeCalculo()) {
                    icmsSN900.setPRedBC(prBCICMS != null ? CampoUtil.D2NFe(prBCICMS) : "0.00");
                }
                // Rate truncated to two decimals; with a zero rate the base is zero and no ICMS
                // value is set.
                icmsSN900.setPICMS(item.getAlicotaICMSSaida().setScale(2, RoundingMode.DOWN).toString());
                // Full base is vProd + vFrete + vOutro - vDesc, each read from the product, where
                // a missing field goes through retornaBigDecimalNFe.
                if (item.getAlicotaICMSSaida().setScale(2, RoundingMode.DOWN).compareTo(BigDecimal.ZERO) == 1) {
                    // vBC = vProd + vFrete + vOutro - vDesc
                    BigDecimal bCIntegral = CampoUtil.retornaBigDecimalNFe(prod.getVProd())
                            .add(CampoUtil.retornaBigDecimalNFe(prod.getVFrete()))
                            .add(CampoUtil.retornaBigDecimalNFe(prod.getVOutro()).subtract(CampoUtil.retornaBigDecimalNFe(prod.getVDesc())));

                    // With a positive reduction the base is reduced by that share, e.g. full base
                    // 200.00 with 10 gives 20.00 off and a base of 180.00, on which the ICMS value
                    // is computed.
                    if (prBCICMS != null && prBCICMS.compareTo(BigDecimal.ZERO) == 1) {
                        // Calcular Porcentagem do Icms com Base na Porcentagem de Base Calculo
                        BigDecimal icmsComBC = bCIntegral.multiply(prBCICMS).divide(new BigDecimal("100.00"));
                        // Calcular Icms integral - Quantidade Base Calculo
                        BigDecimal vICMS = bCIntegral.subtract(icmsComBC);
                        // The value written as vBC is the reduced base.
                        icmsSN900.setVBC(CampoUtil.retornaBigDecimalNFe(vICMS));
                        icmsSN900.setVICMS(CalculaICMSIPI.calcularValor(item.getAlicotaICMSSaida(), vICMS).toString());
                    } else {
                        // Without reduction the printed base is the full base, but the value is
                        // computed on valorItem plus item freight.
                        icmsSN900.setVBC(CampoUtil.retornaBigDecimalNFe(bCIntegral));
                        icmsSN900.setVICMS(CalculaICMSIPI.calcularValor(item.getAlicotaICMSSaida(), valorItem.add(item.getValorFrete())).toString());
                    }

                } else {
                    // Zero rate leaves vICMS unset and only the zero base is sent.
                    icmsSN900.setVBC("0.00");
                }

                // ST fields use the same item-then-product fallback as CSOSN 202, and the credit
                // fields are sent as zero.
                if (item.getDestacarIcmsSt()) {
                    icmsSN900.setModBCST(item.getModBCST() != null ? item.getModBCST().replace(",", ".") : item.getItem().getModBCST().replace(",", "."));
                    icmsSN900.setPMVAST(item.getpMVAST() != null ? item.getpMVAST().replace(",", ".") : item.getItem().getpMVAST().replace(",", "."));
                    icmsSN900.setPRedBCST(item.getpRedBCST() != null ? item.getpRedBCST().replace(",", ".") : item.getItem().getpRedBCST().replace(",", "."));
                    icmsSN900.setVBCST(item.getvBCST() != null ? item.getvBCST().replace(",", ".") : "0.00");
                    icmsSN900.setPICMSST(item.getpICMSST() != null ? item.getpICMSST().replace(",", ".") : item.getItem().getpICMSST().replace(",", "."));
                    icmsSN900.setVICMSST(item.getvICMSST() != null ? item.getvICMSST().replace(",", ".") : "0.00");
                    icmsSN900.setPCredSN("0.00");
                    icmsSN900.setVCredICMSSN("0.00");
                }
                icms.setICMSSN900(icmsSN900);
                break;
            }
            // The message is shown on the wait form before throwing, so the user sees which
            // product code failed.
            default:
                FormAguarde.getInstancia().lbMensagem.setText("CST ICMS não encontrado (IdDigNFeItem: " + item.getItem().getCodigo() + ").\n");
                throw new RuntimeException("CST ICMS não encontrado (IdDigNFeItem: " + item.getItem().getCodigo() + ").");
        }
        // Exactly one group has been set on the returned object for every code that does not
        // throw.
        return icms;
    }

    /**
     * Builds the interstate destination ICMS group using the given state's rates; the state is
     * chosen by the caller.
     */
    private TNFe.InfNFe.Det.Imposto.ICMSUFDest criaICMSUFDest(NotaFiscalItem item, BigDecimal valorItem, Prod prod, Estado estado) throws RuntimeException {
        TNFe.InfNFe.Det.Imposto.ICMSUFDest icms = new TNFe.InfNFe.Det.Imposto.ICMSUFDest();
        // Base is vProd + vFrete + vOutro - vDesc read back from the product, the same base as the
        // full CSOSN 900 base.
        BigDecimal valorBC = CampoUtil.retornaBigDecimalNFe(prod.getVProd())
                .add(CampoUtil.retornaBigDecimalNFe(prod.getVFrete()))
                .add(CampoUtil.retornaBigDecimalNFe(prod.getVOutro()).subtract(CampoUtil.retornaBigDecimalNFe(prod.getVDesc())));
        icms.setVBCUFDest(CampoUtil.retornaBigDecimalNFe(valorBC));
        // The destination rate, interstate rate and partition percentage are copied from the state
        // as written.
        icms.setPICMSUFDest(CampoUtil.retornaBigDecimalNFe(estado.getIcmsUfDestAlicota()));
        icms.setPICMSInter(CampoUtil.retornaBigDecimalNFe(estado.getIcmsUfDestAlicotaInter()));
        icms.setPICMSInterPart(CampoUtil.retornaBigDecimalNFe(estado.getIcmsUfDestAlicotaInterPart()));

        // The destination share is the value at the destination rate minus the value at the
        // interstate rate, both computed on the same base.
        BigDecimal valor1 = CalculaICMSIPI.calcularValor(estado.getIcmsUfDestAlicota(), valorBC);
        BigDecimal valor2 = CalculaICMSIPI.calcularValor(estado.getIcmsUfDestAlicotaInter(), valorBC);

        // A state whose interstate rate is above its destination rate yields a negative value
        // here.
        icms.setVICMSUFDest(CampoUtil.retornaBigDecimalNFe(valor1.subtract(valor2)));
        // The sender's share is always sent as zero.
        icms.setVICMSUFRemet("0.00");
        return icms;
    }

    /**
     * Returns null for a blank PIS code so the caller leaves the group out; otherwise fills
     * exactly one subgroup by CST.
     */
    private TNFe.InfNFe.Det.Imposto.PIS criaPIS(NotaFiscalItem item, Prod prod, BigDecimal valorItem) {
        // The code is checked before the switch, so a null code never reaches it.
        if (StringUtils.isNotBlank(item.getPis())) {
            TNFe.InfNFe.Det.Imposto.PIS pis = new TNFe.InfNFe.Det.Imposto.PIS();
            // Unlike COFINS, every PIS rate is rounded HALF_DOWN, so the same raw rate can print
            // differently in the two groups.
            switch (item.getPis()) {
                case "01":
                case "02":
                    // CST 01 and 02: base is vProd plus freight, value computed on valorItem plus
                    // freight.
                    PISAliq pisAliq = new PISAliq();
                    pisAliq.setCST(item.getPis());
                    // Base ignores discount and surcharge while the value uses them, e.g. vProd
                    // 100.00, discount 10.00, freight 5.00 gives base 105.00 and value on 100.00.
                    pisAliq.setVBC(CampoUtil.retornaBigDecimalNFe(new BigDecimal(prod.getVProd()).add(item.getValorFrete())));
                    pisAliq.setPPIS(item.getAlicotaPISSaida().setScale(2, RoundingMode.HALF_DOWN).toString());
                    // The value is whatever CalculaICMSIPI.calcularValor returns for the rate and
                    // net amount, written as its string form.
                    pisAliq.setVPIS(CalculaICMSIPI.calcularValor(item.getAlicotaPISSaida(), valorItem.add(item.getValorFrete())).toString());
                    pis.setPISAliq(pisAliq);
                    break;
                case "03":
                    // CST 03: quantity is rounded HALF_DOWN to two decimals here, whereas COFINS
                    // truncates it.
                    TNFe.InfNFe.Det.Imposto.PIS.PISQtde pisQtde = new TNFe.InfNFe.Det.Imposto.PIS.PISQtde();
                    pisQtde.setCST(item.getPis());
                    pisQtde.setQBCProd(item.getQuantidade().setScale(2, RoundingMode.HALF_DOWN).toString());
                    pisQtde.setVAliqProd(item.getAlicotaPISSaida().setScale(2, RoundingMode.HALF_DOWN).toString());
                    pisQtde.setVPIS(CalculaICMSIPI.calcularValor(item.getAlicotaPISSaida(), valorItem.add(item.getValorFrete())).toString());
                    pis.setPISQtde(pisQtde);
                    break;
                case "04":
                case "05":
                case "06":
                case "07":
                case "08":
                case "09":
                    // CST 04 to 09 carry only the code.
                    PISNT pisNT = new PISNT();
                    pisNT.setCST(item.getPis());
                    pis.setPISNT(pisNT);
                    break;
                case "99":
                default:
                    // CST 99 and any unlisted code use the other-operations group with the same
                    // base and value rules as CST 01.
                    PISOutr pisOutr = new PISOutr();
                    pisOutr.setCST(item.getPis());
                    pisOutr.setVBC(CampoUtil.retornaBigDecimalNFe(new BigDecimal(prod.getVProd()).add(item.getValorFrete())));
                    pisOutr.setPPIS(item.getAlicotaPISSaida().setScale(2, RoundingMode.HALF_DOWN).toString());
                    pisOutr.setVPIS(CalculaICMSIPI.calcularValor(item.getAlicotaPISSaida(), valorItem.add(item.getValorFrete())).toString());
                    pis.setPISOutr(pisOutr);
                    break;
            }
            // Exactly one subgroup has been set on the returned element.
            return pis;
        }
        return null;
    }


    /**
     * Returns null for a blank IPI code; otherwise the group uses enquadramento "999" and CST 00,
     * 49, 50 or 99 as taxed and any other code as not taxed.
     */
    private TIpi criaIPI(NotaFiscalItem item, Prod prod, BigDecimal valorItem) {
        if (StringUtils.isNotBlank(item.getIpi())) {
            TIpi ipi = new TIpi();
            // The enquadramento code is the same fixed value for every item.
            ipi.setCEnq("999");
            // Any CST not in this list of four, including unknown ones, becomes the not-taxed
            // group with only the code.
            if (!item.getIpi().equals("00") && !item.getIpi().equals("49") && !item.getIpi().equals("50") && !item.getIpi().equals("99")) {
                TIpi.IPINT ipiNT = new TIpi.IPINT();
                ipiNT.setCST(item.getIpi());
                ipi.setIPINT(ipiNT);
            } else {
                // Taxed IPI uses vProd as base but computes the value on valorItem without
                // freight, so discount and surcharge affect the value only.
                TIpi.IPITrib ipiTrib = new TIpi.IPITrib();
                ipiTrib.setCST(item.getIpi());
                // The base string is copied straight from the product, so it has the two-decimal
                // form set by calculaValorProduto.
                ipiTrib.setVBC(prod.getVProd());
                ipiTrib.setPIPI(item.getAlicotaIPISaida().setScale(2, RoundingMode.HALF_DOWN).toString());
                // Freight is not added here, unlike ICMS 00 and PIS.
                ipiTrib.setVIPI(CalculaICMSIPI.calcularValor(item.getAlicotaIPISaida(), valorItem).toString());
                // Per-unit fields are cleared explicitly so only the rate form is sent.
                ipiTrib.setQUnid(null);
                ipiTrib.setVUnid(null);
                ipi.setIPITrib(ipiTrib);
            }
            return ipi;
        }
        return null;
    }

    /**
     * For returns, only the returned IPI value is filled, computed on valorItem with the item's
     * output IPI rate; a blank code returns null.
     */
    private TNFe.InfNFe.Det.ImpostoDevol.IPI criaIPIDevol(NotaFiscalItem item, Prod prod, BigDecimal valorItem) {
        if (StringUtils.isNotBlank(item.getIpi())) {
            TNFe.InfNFe.Det.ImpostoDevol.IPI ipi = new TNFe.InfNFe.Det.ImpostoDevol.IPI();
            // Freight is not added, matching criaIPI.
            ipi.setVIPIDevol((CalculaICMSIPI.calcularValor(item.getAlicotaIPISaida(), valorItem)).toString());
            return ipi;
        }
        // The caller sets this null value on the returned-tax group as it is.
        return null;
    }

    /**
     * Sets the product total string that every tax builder later reads back.
     */
    private void calculaValorProduto(Prod prod, NotaFiscalItem item) {
        // Quantity times unit price, rounded HALF_DOWN to two decimals from the untruncated
        // values, e.g. 2.5 x 3.333 = 8.3325 gives "8.33" and 0.5 x 0.01 = 0.005 gives "0.00".
        prod.setVProd(item.getQuantidade().multiply(item.getValorUnitario()).setScale(2, RoundingMode.HALF_DOWN).toString());
    }
}
