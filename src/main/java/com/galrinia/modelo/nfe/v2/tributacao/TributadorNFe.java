/*
 * Computes the taxes of one item of an NFe (model 55) or NFCe and writes them into the item. The
 * item's codes and rates are copied from its NFeDetImposto into a TributosProduto, the TributaNFe
 * calculator turns that input into an Imposto, and the results are copied back into the same
 * NFeDetImposto. ICMS, PIS/COFINS and IPI are each handled twice: once to choose which rates the
 * calculator receives, and once to choose which computed values the item keeps. A code added to
 * one switch therefore usually needs a matching case in the other. Company settings come from the
 * shared FormPrincipal.EMPRESA, which must be loaded before the call, and the note's totals are
 * recalculated at the end.
 */
package com.galrinia.modelo.nfe.v2.tributacao;

import com.galrinia.exception.NegocioException;
import com.galrinia.exception.TributaProdutoExcecao;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.helpers.cadastro.RetornaNcm;
import com.galrinia.helpers.util.CalculosUtils;
import com.galrinia.integracao.chronos.calc.TributaNFe;
import com.galrinia.integracao.chronos.calc.TributacaoException;
import com.galrinia.integracao.chronos.calc.dto.Imposto;
import com.galrinia.integracao.chronos.calc.dto.TributosProduto;
import com.galrinia.integracao.chronos.calc.enuns.Crt;
import com.galrinia.integracao.chronos.calc.enuns.Csosn;
import com.galrinia.integracao.chronos.calc.enuns.Cst;
import com.galrinia.integracao.chronos.calc.enuns.CstIpi;
import com.galrinia.integracao.chronos.calc.enuns.CstPisCofins;
import com.galrinia.integracao.chronos.calc.enuns.TipoOperacao;
import com.galrinia.integracao.chronos.calc.enuns.TipoPessoa;
import com.galrinia.modelo.NCM;
import com.galrinia.modelo.nfe.v2.NFe;
import com.galrinia.modelo.nfe.v2.NFeDet;
import com.galrinia.modelo.nfe.v2.NFeDetImposto;
import com.galrinia.modelo.nfe.v2.anp.CodigoAnpServico;
import com.galrinia.modelo.nfe.v2.enumeradores.CstIcmsEnum;
import com.galrinia.modelo.nfe.v2.enumeradores.CstIpiEnum;
import com.galrinia.modelo.nfe.v2.enumeradores.CstPisCofinsEnum;
import com.galrinia.modelo.nfe.v2.enumeradores.UnidadeFederativaEnum;
import com.galrinia.modelo.nfe.v2.servico.totais.NFeCalcularTotais;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Optional;

import org.apache.commons.lang3.StringUtils;

/**
 * Tributa os itens da NFe (modelo 55) e da NFCe com a mesma rotina.
 */
public class TributadorNFe {

    /**
     * Takes the note, for its header, emitter and recipient data, and the item to tax. Returns
     * that same item after its imposto block has been rewritten. An unrecognised ICMS code is
     * rejected with NegocioException, which needs no throws clause and so is unchecked.
     * TributaProdutoExcecao is thrown for missing fuel fields, for an NFCe code outside its
     * allowed list, or for an unknown PIS/COFINS code. Calculator errors can surface as
     * TributacaoException. The item may already be partly changed when an exception leaves the
     * method.
     */
    public static NFeDet tributar(NFe nfe, NFeDet det) throws TributaProdutoExcecao, TributacaoException {

        // Only model 55 counts as an NFe. Any other model takes the NFCe path, which accepts fewer
        // codes and writes no substitution (ST) fields back.
        boolean isNFe = nfe.getCabecalho().getMod().intValue() == 55;

        det.getCprod();
        // Item name, used only to identify the item in the NFCe rejection messages.
        String desc = det.getXprod();
        NFeDetImposto nFeDetImposto = det.getImposto();

        // The company's tax regime, converted by its code into the calculator's enum. It picks
        // between the CSOSN and CST branches, decides whether the calculator runs at all, and
        // gates the DIFAL handling for interstate sales.
        Crt crt = Crt.valueOfCodigo(FormPrincipal.EMPRESA.getCRT().getCodigo());

        // The header's destination indicator becomes the operation type given to the calculator
        // and tested again for interstate DIFAL.
        TipoOperacao tipoOperacao = TipoOperacao.valueOfCodigo(nfe.getCabecalho().getIdDest());

        // A person recipient is assumed only when a recipient exists with a CPF and no CNPJ. A
        // note without a recipient, or with a CNPJ, is treated as a company. Example: CNPJ null
        // and CPF filled gives Fisica; both filled gives Juridica.
        TipoPessoa tipoPessoa = TipoPessoa.Juridica;
        if (nfe.getDest() != null && nfe.getDest().getDest_CNPJ() == null && nfe.getDest().getDest_CPF() != null) {
            tipoPessoa = TipoPessoa.Fisica;
        }

        //****************************insere valores**********************************************
        TributosProduto tributosProduto = new TributosProduto();
        // Quantity and unit price go in separately rather than as a line total. The same item
        // quantity also scales the monophasic taxable quantity in the fuel block.
        tributosProduto.setQuantidadeProduto(det.getQcom());
        tributosProduto.setValorProduto(det.getVuncom());

        // Discount, other expenses and freight are passed as the item's values. Whether expenses
        // and freight enter the ICMS base depends on the company flags copied in further down.
        tributosProduto.setDesconto(det.getVdesc());
        tributosProduto.setOutrasDespesas(det.getVoutro());
        tributosProduto.setFrete(det.getVfrete());

        // Looks up the item's NCM to get approximate tax burden percentages. Each of the four
        // percentages is written to the item, where it is shown, and to the calculator input,
        // which derives from it the estimated tax values stored on the item after the calculation.
        NCM ncm = RetornaNcm.getNCM(det.getNcm());

        if (ncm != null) {
            nFeDetImposto.setP_federal(ncm.getNacionalFederal());
            tributosProduto.setPercentualFederal(ncm.getNacionalFederal());
            nFeDetImposto.setP_federal_importado(ncm.getImportadosFederal());
            tributosProduto.setPercentualFederalImportados(ncm.getImportadosFederal());
            nFeDetImposto.setP_estadual(ncm.getEstadual());
            tributosProduto.setPercentualEstadual(ncm.getEstadual());
            nFeDetImposto.setP_municipal(ncm.getMunicipal());
            tributosProduto.setPercentualMunicipal(ncm.getMunicipal());
        } else {
            // With no NCM found, every percentage is set to zero on both sides. Values left from
            // an earlier run of the same item are therefore not reused, and the estimated values
            // come from zero rates.
            nFeDetImposto.setP_federal(BigDecimal.ZERO);
            tributosProduto.setPercentualFederal(BigDecimal.ZERO);
            nFeDetImposto.setP_federal_importado(BigDecimal.ZERO);
            tributosProduto.setPercentualFederalImportados(BigDecimal.ZERO);
            nFeDetImposto.setP_estadual(BigDecimal.ZERO);
            tributosProduto.setPercentualEstadual(BigDecimal.ZERO);
            nFeDetImposto.setP_municipal(BigDecimal.ZERO);
            tributosProduto.setPercentualMunicipal(BigDecimal.ZERO);
        }

        UnidadeFederativaEnum ufDestino = null;
        if (nfe.getDest() != null) {
            // The recipient's state is looked up by its abbreviation, and only when the note has a
            // recipient.
            ufDestino = UnidadeFederativaEnum.fromName(nfe.getDest().getDest_UF());
        }
        UnidadeFederativaEnum ufOrigem = UnidadeFederativaEnum.fromCodigoIbge(FormPrincipal.EMPRESA.getCidade().getEstado().getCodigo());
        // With no recipient, or when the lookup yields null, the destination falls back to the
        // emitter's own state, taken by IBGE code from the company's city.
        if (ufDestino == null) {
            ufDestino = ufOrigem;
        }

        // A null result stops the method here with NegocioException. By then the NCM percentages
        // above have already been written to the item.
        CstIcmsEnum cstIcms = CstIcmsEnum.porCodigoCst(nFeDetImposto.getIcms_cst()); // cst ou csosn

        if (cstIcms == null) {
            throw new NegocioException("Produto sem CST/CSOSN!");
        }

        // The raw code text is kept because both the Csosn and Cst enums are resolved from it
        // below, and the second pass tests it again to pick its CSOSN branch.
        String cstIcmsString = nFeDetImposto.getIcms_cst();

        /**
         * ********** TRATAMENTO PARA COMBUSTIVEIS *******************
         */
        if (StringUtils.isNotBlank(det.getComb_cprod_anp()) && StringUtils.isNotBlank(det.getComb_desc_anp())) {

            // Fuel rules run only when the item has both an ANP product code and an ANP
            // description. For the GLP code, the four blend fields are checked in order and the
            // first empty one aborts the item, so the message names only that field.
            if (det.getComb_cprod_anp().equals(CodigoAnpServico.GLP.getCodigo())) {

                BigDecimal percentualGlp = det.getComb_pglp_opc();
                BigDecimal percentualGNn = det.getComb_pgnn_opc();
                BigDecimal percentualGNi = det.getComb_pgni_opc();
                BigDecimal valorPartida = det.getComb_vpart_opc();

                if (CalculosUtils.isVazio(percentualGlp)) {
                    throw new TributaProdutoExcecao("Para o código ANP 210203001 o campo percentual GLP é obrigatório!");
                }
                if (CalculosUtils.isVazio(percentualGNn)) {
                    throw new TributaProdutoExcecao("Para o código ANP 210203001 o campo percentual GNn é obrigatório!");
                }
                if (CalculosUtils.isVazio(percentualGNi)) {
                    throw new TributaProdutoExcecao("Para o código ANP 210203001 o campo percentual GNi é obrigatório!");
                }
                if (CalculosUtils.isVazio(valorPartida)) {
                    throw new TributaProdutoExcecao("Para o código ANP 210203001 o campo valor partida é obrigatório!");
                }
            }

            // se cst for monofasico
            if (CstIcmsEnum.isMonofasico(cstIcmsString)) {
                // Monophasic ICMS needs an ad rem value and a per-unit taxable quantity. The ad
                // rem value is read from the item, while the quantity comes from the product's own
                // monophasic data rather than from the item. Either one empty aborts the item.
                BigDecimal valorAdRemMonofasico = det.getImposto().getIcms_mono_adRemICMS();
                if (CalculosUtils.isVazio(valorAdRemMonofasico)) {
                    throw new TributaProdutoExcecao("Combustível Monofásico o campo Valor Ad Rem Monofásico é obrigatório!");
                }

                BigDecimal quantidadeTributavelMonofasico = det.getProduto().getImposto().getIcmsMonofasico().getQtdeTribMono();
                if (CalculosUtils.isVazio(quantidadeTributavelMonofasico)) {
                    throw new TributaProdutoExcecao("Combustível Monofásico o campo Quantidade Tributável Monofásico é obrigatório!");
                }

                tributosProduto.setValorAdRemICMS(valorAdRemMonofasico);

                // The product's quantity is per unit, so it is multiplied by the item quantity.
                // Example: 0.5 per unit and 40 units give 20 as the taxable quantity. Both inputs
                // are later copied back unchanged to the item's monophasic fields, next to the
                // ICMS amount the calculator derives from them.
                tributosProduto.setQuantidadeTributavelMonofasico(quantidadeTributavelMonofasico.multiply(det.getQcom()));
            }

        }

        // csosn and cst stay null unless the ICMS switches below resolve them. Whether each is
        // null decides if the calculator runs and which branch of the second pass copies values
        // back.
        String erroImposto = null;
        Csosn csosn = null;
        Cst cst = null;

        // --------------------------------------------------------------  ICMS --------------------------------------------------------------------------------------------------
        if (isNFe) {
            // The CSOSN branch needs both a code recognised as a CSOSN and a Simples Nacional
            // regime, plain or over the limit. A CSOSN-style code under the normal regime falls to
            // the CST branch and is resolved there as a CST.
            if (CstIcmsEnum.isCsosn(nFeDetImposto.getIcms_cst())
                    && (crt.equals(Crt.SimplesNacional) || crt.equals(Crt.SimplesNacionalExcesso))) {

                // A null code would resolve as "00" on this NFe path; the NFCe path below uses
                // "500" instead.
                csosn = Csosn.valueOfCodigo(Optional.ofNullable(cstIcmsString).orElse("00"));
                tributosProduto.setCsosn(csosn);

                switch (csosn) {
                    // CSOSN 101 needs a credit percentage. The item's own value wins when it is
                    // above zero; compareTo returns 1 only for a greater value. Otherwise the
                    // company's ICMS credit percentage is used, and a zero there becomes 0.01.
                    // Example: item 0 and company 1.25 gives 1.25; item null and company 0 gives
                    // 0.01.
                    case Csosn101:
                        if (nFeDetImposto.getIcms_pcredsn() != null
                                && nFeDetImposto.getIcms_pcredsn().compareTo(BigDecimal.ZERO) == 1) {
                            tributosProduto.setPercentualCredito(nFeDetImposto.getIcms_pcredsn());
                        } else {

                            BigDecimal percentual = FormPrincipal.EMPRESA.getCreditoIcms().getPorcentagemCreditoIcms();
                            if (CalculosUtils.isZero(percentual)) {
                                percentual = new BigDecimal("0.01");
                            }

                            tributosProduto.setPercentualCredito(percentual);
                        }
                        break;

                    // CSOSN 201 picks the credit the same way as 101 but falls back to the
                    // company's Simples Nacional credit percentage, with no zero substitute. Its
                    // ST rate is read from the item's pst field, whereas 202, 203 and 900 read
                    // picmsst.
                    case Csosn201:
                        if (nFeDetImposto.getIcms_pcredsn() != null
                                && nFeDetImposto.getIcms_pcredsn().compareTo(BigDecimal.ZERO) == 1) {
                            tributosProduto.setPercentualCredito(nFeDetImposto.getIcms_pcredsn());
                        } else {
                            tributosProduto.setPercentualCredito(FormPrincipal.EMPRESA.getPorcentagemCreditoSimplesNacional());
                        }
                        tributosProduto.setPercentualIcmsSt(nFeDetImposto.getIcms_pst());
                        tributosProduto.setPercentualMva(nFeDetImposto.getIcms_pmvaicmsst());
                        break;

                    // CSOSN 202 passes the ST rate, MVA and FCP-ST rate. When the company chooses
                    // to reduce its own ICMS, the same ST and FCP-ST percentages are also passed
                    // as the own ICMS and FCP rates. An ST rate of 18, for example, then reaches
                    // the calculator as both.
                    case Csosn202:
                        tributosProduto.setPercentualIcmsSt(nFeDetImposto.getIcms_picmsst());
                        tributosProduto.setPercentualMva(nFeDetImposto.getIcms_pmvaicmsst());
                        tributosProduto.setPercentualFcpSt(nFeDetImposto.getIcms_pfcpst());

                        boolean reduzirIcmsProprioIcms202 = FormPrincipal.EMPRESA.isReduzirIcmsProprioIcms202();
                        if (reduzirIcmsProprioIcms202) {
                            tributosProduto.setPercentualIcms(nFeDetImposto.getIcms_picmsst());
                            tributosProduto.setPercentualFcp(nFeDetImposto.getIcms_pfcpst());
                        }

                        break;
                    // CSOSN 203 passes only the ST rate and MVA, so no FCP-ST rate reaches the
                    // calculator for it.
                    case Csosn203:
                        tributosProduto.setPercentualIcmsSt(nFeDetImposto.getIcms_picmsst());
                        tributosProduto.setPercentualMva(nFeDetImposto.getIcms_pmvaicmsst());
                        break;

                    // CSOSN 900 passes every ICMS input. The credit uses the same fallback as 201,
                    // followed by the own rate, FCP and base reduction, then the ST rate, MVA,
                    // FCP-ST and ST base reduction.
                    case Csosn900:

                        if (nFeDetImposto.getIcms_pcredsn() != null
                                && nFeDetImposto.getIcms_pcredsn().compareTo(BigDecimal.ZERO) == 1) {
                            tributosProduto.setPercentualCredito(nFeDetImposto.getIcms_pcredsn());
                        } else {
                            tributosProduto.setPercentualCredito(FormPrincipal.EMPRESA.getPorcentagemCreditoSimplesNacional());
                        }
                        tributosProduto.setPercentualIcms(nFeDetImposto.getIcms_picms());
                        tributosProduto.setPercentualFcp(nFeDetImposto.getIcms_pfcp());
                        tributosProduto.setPercentualReducao(nFeDetImposto.getIcms_predbc());
                        tributosProduto.setPercentualIcmsSt(nFeDetImposto.getIcms_picmsst());
                        tributosProduto.setPercentualMva(nFeDetImposto.getIcms_pmvaicmsst());
                        tributosProduto.setPercentualFcpSt(nFeDetImposto.getIcms_pfcpst());
                        tributosProduto.setPercentualReducaoSt(nFeDetImposto.getIcms_predbcicmsst());

                        break;

                    // The monophasic codes pass no rates here. Their ad rem value and quantity
                    // were already set by the fuel block, the only place those inputs are filled.
                    case Csosn02:

                        System.out.println("");
                        break;

                    case Csosn15:

                        System.out.println("");
                        break;

                    case Csosn53:

                        System.out.println("");
                        break;

                    case Csosn61:

                        System.out.println("");
                        break;

                    // Any other CSOSN, such as 102 or 500, sends only the code and no rates.
                    default:
                        break;
                }

            } else {

                // Reached for every code under the normal regime and for CST codes under Simples
                // Nacional. The resolved CST is both passed to the calculator and kept for the
                // second pass.
                cst = Cst.valueOfCodigo(cstIcmsString);
                tributosProduto.setCst(cst);

                switch (cst) {
                    // CST 00 passes only the own ICMS and FCP rates. CST 10 adds the ST rate,
                    // FCP-ST and MVA, CST 20 adds the base reduction to the own rates, and CST 30
                    // passes only the ST rates and MVA.
                    case Cst00:
                        tributosProduto.setPercentualIcms(nFeDetImposto.getIcms_picms());
                        tributosProduto.setPercentualFcp(nFeDetImposto.getIcms_pfcp());
                        break;

                    case Cst10:
                        tributosProduto.setPercentualIcms(nFeDetImposto.getIcms_picms());
                        tributosProduto.setPercentualFcp(nFeDetImposto.getIcms_pfcp());
                        tributosProduto.setPercentualIcmsSt(nFeDetImposto.getIcms_picmsst());
                        tributosProduto.setPercentualFcpSt(nFeDetImposto.getIcms_pfcpst());
                        tributosProduto.setPercentualMva(nFeDetImposto.getIcms_pmvaicmsst());
                        break;

                    case Cst20:
                        tributosProduto.setPercentualIcms(nFeDetImposto.getIcms_picms());
                        tributosProduto.setPercentualFcp(nFeDetImposto.getIcms_pfcp());
                        tributosProduto.setPercentualReducao(nFeDetImposto.getIcms_predbc());
                        break;

                    case Cst30:
                        tributosProduto.setPercentualIcmsSt(nFeDetImposto.getIcms_picmsst());
                        tributosProduto.setPercentualFcpSt(nFeDetImposto.getIcms_pfcpst());
                        tributosProduto.setPercentualMva(nFeDetImposto.getIcms_pmvaicmsst());
                        break;

                    // CST 51 passes the own rates and reduction plus the deferral percentage. The
                    // deferred amount the calculator derives from it is copied back in the second
                    // pass.
                    case Cst51:
                        tributosProduto.setPercentualIcms(nFeDetImposto.getIcms_picms());
                        tributosProduto.setPercentualFcp(nFeDetImposto.getIcms_pfcp());
                        tributosProduto.setPercentualReducao(nFeDetImposto.getIcms_predbc());
                        tributosProduto.setPercentualDiferimento(nFeDetImposto.getIcms_pdif());
                        break;

                    // CST 70 combines the reduced own ICMS with ST. CST 90 below passes every
                    // rate, including the ST base reduction.
                    case Cst70:
                        tributosProduto.setPercentualIcms(nFeDetImposto.getIcms_picms());
                        tributosProduto.setPercentualFcp(nFeDetImposto.getIcms_pfcp());
                        tributosProduto.setPercentualReducao(nFeDetImposto.getIcms_predbc());
                        tributosProduto.setPercentualIcmsSt(nFeDetImposto.getIcms_picmsst());
                        tributosProduto.setPercentualFcpSt(nFeDetImposto.getIcms_pfcpst());
                        tributosProduto.setPercentualMva(nFeDetImposto.getIcms_pmvaicmsst());
                        break;

                    case Cst90:
                        tributosProduto.setPercentualIcms(nFeDetImposto.getIcms_picms());
                        tributosProduto.setPercentualFcp(nFeDetImposto.getIcms_pfcp());
                        tributosProduto.setPercentualReducao(nFeDetImposto.getIcms_predbc());
                        tributosProduto.setPercentualIcmsSt(nFeDetImposto.getIcms_picmsst());
                        tributosProduto.setPercentualFcpSt(nFeDetImposto.getIcms_pfcpst());
                        tributosProduto.setPercentualReducaoSt(nFeDetImposto.getIcms_predbcicmsst());
                        tributosProduto.setPercentualMva(nFeDetImposto.getIcms_pmvaicmsst());
                        break;

                    // Monophasic CSTs, like the matching CSOSN cases, rely on the fuel block
                    // inputs alone.
                    case Cst02:
                        System.out.println("");
                        break;

                    case Cst15:
                        System.out.println("");
                        break;

                    case Cst53:
                        System.out.println("");
                        break;

                    case Cst61:
                        System.out.println("");
                        break;

                    // Other CSTs, such as 40, 41, 50 and 60, send only the code.
                    default:
                        break;
                }
            }
        } else {
            if (CstIcmsEnum.isCsosn(nFeDetImposto.getIcms_cst())
                    && (crt.equals(Crt.SimplesNacional) || crt.equals(Crt.SimplesNacionalExcesso))) {

                // NFCe path for Simples Nacional; here a null code would resolve as "500".
                csosn = Csosn.valueOfCodigo(Optional.ofNullable(cstIcmsString).orElse("500"));
                tributosProduto.setCsosn(csosn);

                // CSOSN 102, 103, 300, 400 and 500 are accepted with no rates. Any other CSOSN is
                // resolved again as a CST, and only the monophasic codes 02, 15, 53 and 61 get
                // through; anything else aborts the item with its name and code. On this path the
                // calculator input gets the CSOSN but not the CST found here, although cst itself
                // is no longer null.
                switch (csosn) {
                    case Csosn102:
                    case Csosn103:
                    case Csosn300:
                    case Csosn400:
                    case Csosn500:
                        break;
                    default:
                        cst = Cst.valueOfCodigo(cstIcmsString);
                        switch (cst) {
                            case Cst02:
                            case Cst15:
                            case Cst53:
                            case Cst61:
                                break;
                            default: {
                                throw new TributaProdutoExcecao("Item da NFCe com CST não permitida\nNome : " + desc + " CST : " + cstIcmsString);
                            }

                        }
                        break;
                }

            } else {

                // NFCe under the normal regime. CST 00 and 20 pass their own rates, while 40, 41,
                // 60 and the monophasic codes are accepted with none. Every other CST, including
                // 10, 30, 51, 70 and 90, aborts the item, so ST codes cannot reach an NFCe.
                cst = Cst.valueOfCodigo(cstIcmsString);
                tributosProduto.setCst(cst);

                switch (cst) {
                    case Cst00:
                        tributosProduto.setPercentualIcms(nFeDetImposto.getIcms_picms());
                        tributosProduto.setPercentualFcp(nFeDetImposto.getIcms_pfcp());
                        break;
                    case Cst20:
                        tributosProduto.setPercentualIcms(nFeDetImposto.getIcms_picms());
                        tributosProduto.setPercentualFcp(nFeDetImposto.getIcms_pfcp());
                        tributosProduto.setPercentualReducao(nFeDetImposto.getIcms_predbc());
                        break;
                    case Cst40:
                    case Cst41:
                    case Cst60:
                    case Cst02:
                    case Cst15:
                    case Cst53:
                    case Cst61:
                        break;
                    default: {
                        throw new TributaProdutoExcecao("Item da NFCe com CST não permitida\nNome : " + desc + " CST : " + cstIcmsString);
                    }
                }
            }
        }

        // --------------------------------------------------------------PIS COFINS --------------------------------------------------------------------------------------------------
        CstPisCofinsEnum.porCodigoCst(nFeDetImposto.getPis_cofins_cst());
        // Both rates are read once and used twice: as calculator input, and unchanged as the rates
        // written back to the item for the codes that take one.
        BigDecimal aliquotaPis = nFeDetImposto.getPis_ppis();
        BigDecimal aliquotaCofins = nFeDetImposto.getCofins_pcofins();

        // A blank PIS/COFINS code is treated as "49". The resolved code is set on the input before
        // the null test, and a code the enum does not know aborts the item.
        CstPisCofins cstPisCofins = CstPisCofins.valueOfCodigo(StringUtils.isBlank(nFeDetImposto.getPis_cofins_cst()) ? "49" : nFeDetImposto.getPis_cofins_cst());
        tributosProduto.setCstPisCofins(cstPisCofins);

        if (cstPisCofins == null) {
            throw new TributaProdutoExcecao("Item não tem informação de CST de Pis/Cofins");
        } else {
            // Codes 01, 02 and 03 pass both rates as they are. Codes 49 and 99 are sent to the
            // calculator as 01, so they are computed like a taxed item. The item still keeps 49 or
            // 99, because the second pass writes back cstPisCofins, not the input's code. Codes 04
            // to 09 match no case and pass no rates.
            switch (cstPisCofins) {
                case Cst01:
                    nFeDetImposto.setPis_ppis(aliquotaPis);
                    tributosProduto.setPercentualPis(aliquotaPis);
                    tributosProduto.setPercentualCofins(aliquotaCofins);
                    break;

                case Cst02:
                    tributosProduto.setPercentualPis(aliquotaPis);
                    tributosProduto.setPercentualCofins(aliquotaCofins);
                    break;

                case Cst03:
                    tributosProduto.setPercentualPis(aliquotaPis);
                    tributosProduto.setPercentualCofins(aliquotaCofins);
                    break;

                case Cst49:
                    tributosProduto.setCstPisCofins(CstPisCofins.Cst01);
                    tributosProduto.setPercentualPis(aliquotaPis);
                    tributosProduto.setPercentualCofins(aliquotaCofins);
                    break;

                case Cst99:
                    tributosProduto.setCstPisCofins(CstPisCofins.Cst01);
                    tributosProduto.setPercentualPis(aliquotaPis);
                    tributosProduto.setPercentualCofins(aliquotaCofins);
                    break;
            }
        }

        // --------------------------------------------------------------IPI --------------------------------------------------------------------------------------------------
        CstIpiEnum cstIpiEnum = CstIpiEnum.porCodigoCst(nFeDetImposto.getIpi_cst());
        CstIpi cstIpi = null;

        if (cstIpiEnum != null) {
            cstIpi = CstIpi.valueOfCodigo(cstIpiEnum.getCodigo());
            tributosProduto.setCstIpi(cstIpi);

            // Only CST 00, 49, 50 and 90 pass the item's IPI rate; the others send just the code.
            switch (cstIpi) {
                case Cst00:
                    tributosProduto.setPercentualIpi(nFeDetImposto.getIpi_pipi());
                    break;

                case Cst49:
                    tributosProduto.setPercentualIpi(nFeDetImposto.getIpi_pipi());
                    break;

                case Cst50:
                    tributosProduto.setPercentualIpi(nFeDetImposto.getIpi_pipi());
                    break;

                case Cst90:
                    tributosProduto.setPercentualIpi(nFeDetImposto.getIpi_pipi());
                    break;

                default:
                    break;
            }
        }

        if (erroImposto != null) {
            throw new TributaProdutoExcecao(erroImposto);
        }

        /*CALCULO DA ALIQUITA DA DIFERENCA DO ICMS REGIME NORMAL ==================================================================*/
        if (tipoOperacao.equals(TipoOperacao.OperacaoInterestadual) && crt.equals(Crt.RegimeNormal)) {
            // pegando o percenutal de cada UF, da difinicao e alquota aplicada
            BigDecimal difalInternaNaUfDestino = nfe.getDest().getDest_Difal_Interna();
            // Applies to an interstate sale by a normal-regime emitter, and this block needs a
            // recipient on the note. The recipient's internal and interstate DIFAL rates are read.
            // The own ICMS rate is then set from the item whatever the CST, so a code such as 30,
            // which passed none above, now passes one.
            BigDecimal difalInterestadualEntreOrigemDestino = nfe.getDest().getDest_Difal_Interestadual();

            tributosProduto.setPercentualIcms(nFeDetImposto.getIcms_picms());
            // These four values are compared as literal strings; the header numbers go through
            // String.valueOf, so 2 becomes "2". The emitter CRT and the recipient's IE indicator
            // must be non-null for the equals calls.
            String emit_crt = nfe.getEmit().getEmit_CRT();
            String ide_idDest = String.valueOf(nfe.getCabecalho().getIdDest());
            String ide_indFinal = String.valueOf(nfe.getCabecalho().getIndFinal());
            String dest_indIEDest = nfe.getDest().getDest_indIEDest();

            //DADOS DO EMITENTE
            if ((emit_crt.equals("3")) //regime normral
                    && (ide_idDest.equals("2")) //operação interestadual
                    && (ide_indFinal.equals("1")) //é consumidor final
                    && (dest_indIEDest.equals("9")) // é contribuinte ISENTO CONSUMIDOR FINAL
                    ) {
                //insere somente a porcentagem do interno e do interestadual
                tributosProduto.setPercentualDifalInterna(difalInternaNaUfDestino);
                // When any of the four tests fails, the calculator gets no DIFAL rates. The
                // matching output fields written near the end then stay at zero.
                tributosProduto.setPercentualDifalInterestadual(difalInterestadualEntreOrigemDestino);
            }
        }

        // Both models get HALF_DOWN for all five roundings. HALF_DOWN rounds a tie toward zero: at
        // two decimals 12.345 becomes 12.34, while 12.346 becomes 12.35.
        if (nfe.getCabecalho().getMod().intValue() == 55) {
            tributosProduto.setRoundingModeBaseCalculo(RoundingMode.HALF_DOWN);
            tributosProduto.setRoundingModeValorIcms(RoundingMode.HALF_DOWN);
            tributosProduto.setRoundingModeValorIcmsSt(RoundingMode.HALF_DOWN);
            tributosProduto.setRoundingModeValorPisCofins(RoundingMode.HALF_DOWN);
            tributosProduto.setRoundingModeValorIpi(RoundingMode.HALF_DOWN);

        } else {
            tributosProduto.setRoundingModeBaseCalculo(RoundingMode.HALF_DOWN);
            tributosProduto.setRoundingModeValorIcms(RoundingMode.HALF_DOWN);
            tributosProduto.setRoundingModeValorIcmsSt(RoundingMode.HALF_DOWN);
            tributosProduto.setRoundingModeValorPisCofins(RoundingMode.HALF_DOWN);
            tributosProduto.setRoundingModeValorIpi(RoundingMode.HALF_DOWN);
        }

        // The remaining calculator options come straight from company flags: FCP-ST reduction,
        // used-equipment profit, and how the IPI, expenses, freight and PIS/COFINS bases are
        // built.
        tributosProduto.setReduzirFcpStIcms202e900(FormPrincipal.EMPRESA.isReduzirFCPSTCSOSN900());

        // The item's profit is passed as the used-equipment value only when the company enables
        // that treatment; otherwise the input gets no such value.
        if (FormPrincipal.EMPRESA.isTratarEquipamentoUsado()) {
            tributosProduto.setValorLucroEquipamentoUsado(nFeDetImposto.getLucro());
        }

        tributosProduto.setIncluirIpiBaseIcms(FormPrincipal.EMPRESA.isIncluirIpiBaseIcms());

        tributosProduto.setZeraBaseIpiPorcentagemZero(FormPrincipal.EMPRESA.isZerarBaseIpiPorcentagemZero());

        tributosProduto.setIncluirAcrescimoOutrasDespesasBaseIcms(FormPrincipal.EMPRESA.isIncluirAcrescimosOutrasDespesasBaseIcms());

        tributosProduto.setIncluirFreteBaseIcms(FormPrincipal.EMPRESA.isIncluirFreteBaseIcms());

        // The PIS/COFINS base option is read from the company's isReduzirIcmsBasePisCofins flag.
        tributosProduto.setRemoverIcmsBasePisCofins(FormPrincipal.EMPRESA.isReduzirIcmsBasePisCofins());

        /**
         * 1 - NF-e normal 2 - NF-e complementar 3 - NF-e de ajuste 4 – Devolução
         */
        tributosProduto.setFinalidadeEmissao(nfe.getCabecalho().getFinNFe() != null ? String.valueOf(nfe.getCabecalho().getFinNFe()) : "1");

        // The calculator is built only after every input above is set, including the finality,
        // which defaults to "1" when the header has none.
        TributaNFe tributaNFe = new TributaNFe(tributosProduto);

        Imposto imposto = null;
        // For every CRT other than SimplesNacional the calculator runs for a resolved CSOSN or for
        // a resolved CST other than 40, 41 and 50. Under plain SimplesNacional it runs whenever a CSOSN or a CST
        // was resolved. When it does not run, imposto stays null.
        if (!crt.equals(Crt.SimplesNacional)) {
            if (csosn != null || (cst != null && !cst.equals(Cst.Cst40) && !cst.equals(Cst.Cst41) && !cst.equals(Cst.Cst50))) {
                imposto = tributaNFe.tributarNfe(crt, tipoOperacao, tipoPessoa);
            }
        } else if (!(csosn == null && cst == null)) {
            imposto = tributaNFe.tributarNfe(crt, tipoOperacao, tipoPessoa);
        }

        // The estimated tax values derived from the NCM percentages are written only when the
        // calculator ran. When it did not, the item keeps whatever values it already had.
        if (imposto != null) {
            BigDecimal tributacaoEstadual = imposto.getTributacaoEstadual();
            nFeDetImposto.setV_estadual(tributacaoEstadual);

            BigDecimal tributacaoFederal = imposto.getTributacaoFederal();
            nFeDetImposto.setV_federal(tributacaoFederal);

            BigDecimal tributacaoFederalImp = imposto.getTributacaoFederalImp();
            nFeDetImposto.setV_federal_importado(tributacaoFederalImp);

            BigDecimal tributacaoMunicipal = imposto.getTributacaoMunicipal();
            nFeDetImposto.setV_municipal(tributacaoMunicipal);

            BigDecimal valorTotalTributos = imposto.getValorTotalTributos();
            nFeDetImposto.setVtottrib(valorTotalTributos);
        }

        // --------------------------------------------------------------  ICMS --------------------------------------------------------------------------------------------------
        /**
         * ********************* ICMS *********************
         */
        if (CstIcmsEnum.isCsosn(cstIcmsString)
                && (crt.equals(Crt.SimplesNacional) || crt.equals(Crt.SimplesNacionalExcesso))) {
            // Second ICMS pass. Its test matches the one in the first pass, so csosn here is the
            // value resolved there. Cases that read imposto rely on the calculator having run for
            // that code. CSOSN 101 writes only the credit percentage and value and leaves the
            // item's code untouched.
            switch (csosn) {
                case Csosn101:
                    // Código de Situação da Operação – Simples Nacional CSOSN 101
                    nFeDetImposto.setIcms_pcredsn(imposto.getIcms().getPercentualCredito());
                    nFeDetImposto.setIcms_vcredicmssn(imposto.getIcms().getValorCredito());
                    break;

                // CSOSN 102, 103, 300 and 400 only write the code back. None of the calculator's
                // ICMS values are kept for them.
                case Csosn102:
                    // Código de Situação da Operação – Simples Nacional CSOSN 102
                    nFeDetImposto.setIcms_cst(csosn.getCodigo());
                    break;

                case Csosn103:
                    // Código de Situação da Operação – Simples Nacional CSOSN 103
                    nFeDetImposto.setIcms_cst(csosn.getCodigo());
                    break;

                case Csosn201:
                    //  Código de Situação da Operação – Simples Nacional CSOSN 201
                    nFeDetImposto.setIcms_origem(nFeDetImposto.getIcms_origem());
                    nFeDetImposto.setIcms_cst(csosn.getCodigo());

                    // ST values, credit and MVA are written for an NFe only.
                    if (isNFe) {
                        nFeDetImposto.setIcms_vbcicmsst(imposto.getIcms().getValorBaseCalcST());
                        nFeDetImposto.setIcms_picmsst(imposto.getIcms().getPercentualIcmsST());
                        nFeDetImposto.setIcms_vicmsst(imposto.getIcms().getValorIcmsST());
                        nFeDetImposto.setIcms_pcredsn(imposto.getIcms().getPercentualCredito());
                        nFeDetImposto.setIcms_vcredicmssn(imposto.getIcms().getValorCredito());
                        nFeDetImposto.setIcms_pmvaicmsst(imposto.getIcms().getPercentualMva());
                    }
                    break;

                case Csosn202:
                    // Código de Situação da Operação – Simples Nacional CSOSN 202
                    nFeDetImposto.setIcms_cst(csosn.getCodigo());

                    if (isNFe) {
                        nFeDetImposto.setIcms_vbcicmsst(imposto.getIcms().getValorBaseCalcST());
                        nFeDetImposto.setIcms_picmsst(imposto.getIcms().getPercentualIcmsST());
                        nFeDetImposto.setIcms_vicmsst(imposto.getIcms().getValorIcmsST());
                        nFeDetImposto.setIcms_pmvaicmsst(imposto.getIcms().getPercentualMva());

                        // The FCP-ST base is set equal to the ST base. When the calculator returns
                        // an empty FCP-ST value, the item's FCP-ST rate is zeroed so that no rate
                        // is left beside a missing value.
                        nFeDetImposto.setIcms_vbcfcpst(imposto.getIcms().getValorBaseCalcST());
                        nFeDetImposto.setIcms_vfcpst(imposto.getIcms().getFcpSt());
                        if (CalculosUtils.isVazio(imposto.getIcms().getFcpSt())) {
                            nFeDetImposto.setIcms_pfcpst(BigDecimal.ZERO);
                        }
                    }
                    break;
                case Csosn203:
                    // Código de Situação da Operação – Simples Nacional CSOSN 203
                    nFeDetImposto.setIcms_cst(csosn.getCodigo());

                    if (isNFe) {
                        nFeDetImposto.setIcms_modbcicmsst(nFeDetImposto.getIcms_modbcicmsst());
                        nFeDetImposto.setIcms_vbcicmsst(imposto.getIcms().getValorBaseCalcST());
                        nFeDetImposto.setIcms_picmsst(imposto.getIcms().getPercentualIcmsST());
                        nFeDetImposto.setIcms_vicmsst(imposto.getIcms().getValorIcmsST());
                        nFeDetImposto.setIcms_pmvaicmsst(imposto.getIcms().getPercentualMva());
                    }
                    break;
                case Csosn300:
                    // Código de Situação da Operação – Simples Nacional CSOSN 300
                    nFeDetImposto.setIcms_cst(csosn.getCodigo());
                    break;
                case Csosn400:
                    // Código de Situação da Operação – Simples Nacional CSOSN 400
                    nFeDetImposto.setIcms_cst(csosn.getCodigo());
                    break;

                case Csosn500:
                    //Código de Situação da Operação – Simples Nacional CSOSN 500
                    nFeDetImposto.setIcms_cst(csosn.getCodigo());

                    if (isNFe) {
                        // CSOSN 500 on an NFe sets the four retained-ST fields to 0.00. setScale
                        // on zero with DOWN only fixes two decimals and drops nothing.
                        nFeDetImposto.setIcms_vBCSTRet_Opc(BigDecimal.ZERO.setScale(2, RoundingMode.DOWN));
                        nFeDetImposto.setIcms_vICMSSTRet_Opc(BigDecimal.ZERO.setScale(2, RoundingMode.DOWN));
                        nFeDetImposto.setIcms_pST_Opc(BigDecimal.ZERO.setScale(2, RoundingMode.DOWN));
                        nFeDetImposto.setIcms_vICMSSbustituto_Opc(BigDecimal.ZERO.setScale(2, RoundingMode.DOWN));
                    }
                    break;

                case Csosn900:
                    //Código de Situação da Operação – Simples Nacional CSOSN 900

                    nFeDetImposto.setIcms_cst(csosn.getCodigo());
                    // CSOSN 900 writes its own ICMS base, rate and value for both models. On an
                    // NFe the ST and FCP-ST values are written unless the ST base mode is exactly
                    // "5", in which case the item's ST values stay as they were. The credit is
                    // written either way.
                    nFeDetImposto.setIcms_vbc(imposto.getIcms().getValorBcIcms());
                    nFeDetImposto.setIcms_picms(imposto.getIcms().getPercentualIcms());
                    nFeDetImposto.setIcms_vicms(imposto.getIcms().getValorIcms());

                    if (isNFe) {

                        if (!nFeDetImposto.getIcms_modbcicmsst().equals("5")) {
                            nFeDetImposto.setIcms_vbcicmsst(imposto.getIcms().getValorBaseCalcST());
                            nFeDetImposto.setIcms_vicmsst(imposto.getIcms().getValorIcmsST());

                            nFeDetImposto.setIcms_vbcfcpst(imposto.getIcms().getValorBaseCalcST());
                            nFeDetImposto.setIcms_vfcpst(imposto.getIcms().getFcpSt());
                            if (CalculosUtils.isVazio(imposto.getIcms().getFcpSt())) {
                                nFeDetImposto.setIcms_pfcpst(BigDecimal.ZERO);
                            }
                        }

                        nFeDetImposto.setIcms_pcredsn(imposto.getIcms().getPercentualCredito());
                        nFeDetImposto.setIcms_vcredicmssn(imposto.getIcms().getValorCredito());
                    }
                    break;

                // Monophasic CSOSN 02 copies back the quantity and ad rem value exactly as the
                // fuel block set them. Only the monophasic ICMS amount comes from the calculator.
                case Csosn02:
                    //Código de Situação da Operação – Simples Nacional CSOSN 02
                    nFeDetImposto.setIcms_cst(csosn.getCodigo());
                    nFeDetImposto.setIcms_mono_qBCMono_Opc(tributosProduto.getQuantidadeTributavelMonofasico());
                    nFeDetImposto.setIcms_mono_adRemICMS(tributosProduto.getValorAdRemICMS());
                    nFeDetImposto.setIcms_mono_vICMSMono(imposto.getIcms().getValorIcmsMonofsico());
                    break;

                // CSOSN 15 writes the same quantity, ad rem value and amount into both the normal
                // and the retention fields. CSOSN 53 does the same with the deferral fields, and
                // CSOSN 61 fills only the previously retained fields.
                case Csosn15:
                    nFeDetImposto.setIcms_cst(csosn.getCodigo());
                    nFeDetImposto.setIcms_mono_qBCMono_Opc(tributosProduto.getQuantidadeTributavelMonofasico());
                    nFeDetImposto.setIcms_mono_qBCMonoReten_Opc(tributosProduto.getQuantidadeTributavelMonofasico());
                    nFeDetImposto.setIcms_mono_adRemICMS(tributosProduto.getValorAdRemICMS());
                    nFeDetImposto.setIcms_mono_adRemICMSReten(tributosProduto.getValorAdRemICMS());
                    nFeDetImposto.setIcms_mono_vICMSMono(imposto.getIcms().getValorIcmsMonofsico());
                    nFeDetImposto.setIcms_mono_vICMSMonoReten(imposto.getIcms().getValorIcmsMonofsico());
                    break;

                case Csosn53:
                    nFeDetImposto.setIcms_cst(csosn.getCodigo());
                    nFeDetImposto.setIcms_mono_qBCMono_Opc(tributosProduto.getQuantidadeTributavelMonofasico());
                    nFeDetImposto.setIcms_mono_qBCMonoDif_Opc(tributosProduto.getQuantidadeTributavelMonofasico());
                    nFeDetImposto.setIcms_mono_adRemICMS(tributosProduto.getValorAdRemICMS());
                    nFeDetImposto.setIcms_mono_adRemICMSDif(tributosProduto.getValorAdRemICMS());
                    nFeDetImposto.setIcms_mono_vICMSMono(imposto.getIcms().getValorIcmsMonofsico());
                    nFeDetImposto.setIcms_mono_vICMSMonoDif(imposto.getIcms().getValorIcmsMonofsico());
                    break;

                case Csosn61:
                    nFeDetImposto.setIcms_cst(csosn.getCodigo());
                    nFeDetImposto.setIcms_mono_qBCMonoRet_Opc(tributosProduto.getQuantidadeTributavelMonofasico());
                    nFeDetImposto.setIcms_mono_adRemICMSRet(tributosProduto.getValorAdRemICMS());
                    nFeDetImposto.setIcms_mono_vICMSMonoRet(imposto.getIcms().getValorIcmsMonofsico());
                    break;

                default:
                    break;
            }
        } else {
            switch (cst) {
                // CST 00 keeps the computed base, rate, value and FCP value. An empty FCP value
                // zeroes the FCP rate, so an item that sent a 2 percent FCP but got no FCP value
                // back shows rate 0.
                case Cst00:
                    nFeDetImposto.setIcms_cst(cst.getCodigo());
                    nFeDetImposto.setIcms_vbc(imposto.getIcms().getValorBcIcms());
                    nFeDetImposto.setIcms_picms(imposto.getIcms().getPercentualIcms());
                    nFeDetImposto.setIcms_vicms(imposto.getIcms().getValorIcms());
                    nFeDetImposto.setIcms_vfcp(imposto.getIcms().getFcp());
                    if (CalculosUtils.isVazio(imposto.getIcms().getFcp())) {
                        nFeDetImposto.setIcms_pfcp(BigDecimal.ZERO);
                    }
                    break;

                case Cst10:
                    nFeDetImposto.setIcms_cst(cst.getCodigo());
                    nFeDetImposto.setIcms_vbc(imposto.getIcms().getValorBcIcms());
                    nFeDetImposto.setIcms_picms(imposto.getIcms().getPercentualIcms());
                    nFeDetImposto.setIcms_vicms(imposto.getIcms().getValorIcms());
                    nFeDetImposto.setIcms_vfcp(imposto.getIcms().getFcp());
                    if (CalculosUtils.isVazio(imposto.getIcms().getFcp())) {
                        nFeDetImposto.setIcms_pfcp(BigDecimal.ZERO);
                    }

                    // The substitution values of CST 10 are kept only on an NFe, matching the
                    // first pass, which rejects CST 10 on an NFCe.
                    if (isNFe) {
                        nFeDetImposto.setIcms_vbcicmsst(imposto.getIcms().getValorBaseCalcST());
                        nFeDetImposto.setIcms_picmsst(imposto.getIcms().getPercentualIcmsST());
                        nFeDetImposto.setIcms_vicmsst(imposto.getIcms().getValorIcmsST());
                        nFeDetImposto.setIcms_vfcpst(imposto.getIcms().getFcpSt());
                        if (CalculosUtils.isVazio(imposto.getIcms().getFcpSt())) {
                            nFeDetImposto.setIcms_pfcpst(BigDecimal.ZERO);
                        }
                        nFeDetImposto.setIcms_pmvaicmsst(imposto.getIcms().getPercentualMva());
                    }
                    break;

                case Cst20:
                    nFeDetImposto.setIcms_cst(cst.getCodigo());
                    // CST 20 also takes the reduction percentage back from the calculator's
                    // result, not from what the item sent.
                    nFeDetImposto.setIcms_predbc(imposto.getIcms().getPercentualReducao());
                    nFeDetImposto.setIcms_vbc(imposto.getIcms().getValorBcIcms());
                    nFeDetImposto.setIcms_picms(imposto.getIcms().getPercentualIcms());
                    nFeDetImposto.setIcms_vicms(imposto.getIcms().getValorIcms());
                    nFeDetImposto.setIcms_vfcp(imposto.getIcms().getFcp());
                    if (CalculosUtils.isVazio(imposto.getIcms().getFcp())) {
                        nFeDetImposto.setIcms_pfcp(BigDecimal.ZERO);
                    }

                    break;

                case Cst30:
                    nFeDetImposto.setIcms_cst(cst.getCodigo());

                    if (isNFe) {
                        nFeDetImposto.setIcms_vbcicmsst(imposto.getIcms().getValorBaseCalcST());
                        nFeDetImposto.setIcms_picmsst(imposto.getIcms().getPercentualIcmsST());
                        nFeDetImposto.setIcms_vicmsst(imposto.getIcms().getValorIcmsST());
                        nFeDetImposto.setIcms_vfcpst(imposto.getIcms().getFcpSt());
                        if (CalculosUtils.isVazio(imposto.getIcms().getFcpSt())) {
                            nFeDetImposto.setIcms_pfcpst(BigDecimal.ZERO);
                        }
                        nFeDetImposto.setIcms_pmvaicmsst(imposto.getIcms().getPercentualMva());
                    }
                    break;

                // CST 40 uses no calculator value. Outside plain Simples Nacional the calculator
                // does not run for 40, 41 or 50, so imposto is null for them. It writes the fixed
                // reason "9" and a fixed exempted ICMS value of 0.01 at two decimals.
                case Cst40:
                    nFeDetImposto.setIcms_cst(cst.getCodigo());
                    nFeDetImposto.setIcms_motdesicms("9");
                    nFeDetImposto.setIcms_vicmsdeson((new BigDecimal("0.01")).setScale(2, RoundingMode.DOWN));
                    break;

                // CST 41 here, and CST 50 below, write only the code.
                case Cst41:
                    nFeDetImposto.setIcms_cst(cst.getCodigo());
                    break;

                case Cst50:
                    nFeDetImposto.setIcms_cst(cst.getCodigo());
                    break;

                // CST 51 keeps the operation ICMS, the deferral percentage, the deferred amount
                // and the final ICMS value, all taken from the same calculator result.
                case Cst51:
                    nFeDetImposto.setIcms_cst(cst.getCodigo());
                    nFeDetImposto.setIcms_predbc(imposto.getIcms().getPercentualReducao());
                    nFeDetImposto.setIcms_vbc(imposto.getIcms().getValorBcIcms());
                    nFeDetImposto.setIcms_picms(imposto.getIcms().getPercentualIcms());
                    nFeDetImposto.setIcms_vfcp(imposto.getIcms().getFcp());
                    if (CalculosUtils.isVazio(imposto.getIcms().getFcp())) {
                        nFeDetImposto.setIcms_pfcp(BigDecimal.ZERO);
                    }
                    nFeDetImposto.setIcms_vicmsop(imposto.getIcms().getValorIcmsOperacao());
                    nFeDetImposto.setIcms_pdif(imposto.getIcms().getPercentualDiferimento());
                    nFeDetImposto.setIcms_vicmsdif(imposto.getIcms().getValorIcmsDeferido());
                    nFeDetImposto.setIcms_vicms(imposto.getIcms().getValorIcms());
                    break;

                // CST 60 on an NFe zeroes the retained ST base and value and the destination ST
                // base and value, all at two decimals, without reading the calculator.
                case Cst60:
                    nFeDetImposto.setIcms_cst(cst.getCodigo());

                    if (isNFe) {
                        nFeDetImposto.setIcms_vBCSTRet_Opc(BigDecimal.ZERO.setScale(2, RoundingMode.DOWN));
                        nFeDetImposto.setIcms_vICMSSTRet_Opc(BigDecimal.ZERO.setScale(2, RoundingMode.DOWN));
                        nFeDetImposto.setIcms_vbcstdest(BigDecimal.ZERO.setScale(2, RoundingMode.DOWN));
                        nFeDetImposto.setIcms_vicmsstdest(BigDecimal.ZERO.setScale(2, RoundingMode.DOWN));
                    }
                    break;

                // CST 70 keeps the reduced own ICMS and, on an NFe only, the ST results. CST 90
                // below writes the same set of fields.
                case Cst70:
                    nFeDetImposto.setIcms_cst(cst.getCodigo());
                    nFeDetImposto.setIcms_predbc(imposto.getIcms().getPercentualReducao());
                    nFeDetImposto.setIcms_vbc(imposto.getIcms().getValorBcIcms());
                    nFeDetImposto.setIcms_picms(imposto.getIcms().getPercentualIcms());
                    nFeDetImposto.setIcms_vicms(imposto.getIcms().getValorIcms());
                    nFeDetImposto.setIcms_vfcp(imposto.getIcms().getFcp());
                    if (CalculosUtils.isVazio(imposto.getIcms().getFcp())) {
                        nFeDetImposto.setIcms_pfcp(BigDecimal.ZERO);
                    }

                    if (isNFe) {
                        nFeDetImposto.setIcms_vbcicmsst(imposto.getIcms().getValorBaseCalcST());
                        nFeDetImposto.setIcms_picmsst(imposto.getIcms().getPercentualIcmsST());
                        nFeDetImposto.setIcms_vicmsst(imposto.getIcms().getValorIcmsST());
                        nFeDetImposto.setIcms_vfcpst(imposto.getIcms().getFcpSt());
                        if (CalculosUtils.isVazio(imposto.getIcms().getFcpSt())) {
                            nFeDetImposto.setIcms_pfcpst(BigDecimal.ZERO);
                        }
                        nFeDetImposto.setIcms_pmvaicmsst(imposto.getIcms().getPercentualMva());
                    }
                    break;

                case Cst90:
                    nFeDetImposto.setIcms_cst(cst.getCodigo());
                    nFeDetImposto.setIcms_vbc(imposto.getIcms().getValorBcIcms());
                    nFeDetImposto.setIcms_predbc(imposto.getIcms().getPercentualReducao());
                    nFeDetImposto.setIcms_picms(imposto.getIcms().getPercentualIcms());
                    nFeDetImposto.setIcms_vicms(imposto.getIcms().getValorIcms());
                    nFeDetImposto.setIcms_vfcp(imposto.getIcms().getFcp());
                    if (CalculosUtils.isVazio(imposto.getIcms().getFcp())) {
                        nFeDetImposto.setIcms_pfcp(BigDecimal.ZERO);
                    }

                    if (isNFe) {
                        nFeDetImposto.setIcms_vbcicmsst(imposto.getIcms().getValorBaseCalcST());
                        nFeDetImposto.setIcms_picmsst(imposto.getIcms().getPercentualIcmsST());
                        nFeDetImposto.setIcms_vicmsst(imposto.getIcms().getValorIcmsST());
                        nFeDetImposto.setIcms_vfcpst(imposto.getIcms().getFcpSt());
                        if (CalculosUtils.isVazio(imposto.getIcms().getFcpSt())) {
                            nFeDetImposto.setIcms_pfcpst(BigDecimal.ZERO);
                        }
                        nFeDetImposto.setIcms_pmvaicmsst(imposto.getIcms().getPercentualMva());
                    }
                    break;

                // Monophasic CSTs copy back the fuel block's quantity and ad rem value exactly as
                // the matching CSOSN cases do; only the ICMS amount is computed.
                case Cst02:
                    nFeDetImposto.setIcms_cst(cst.getCodigo());
                    nFeDetImposto.setIcms_mono_qBCMono_Opc(tributosProduto.getQuantidadeTributavelMonofasico());
                    nFeDetImposto.setIcms_mono_adRemICMS(tributosProduto.getValorAdRemICMS());
                    nFeDetImposto.setIcms_mono_vICMSMono(imposto.getIcms().getValorIcmsMonofsico());
                    break;

                case Cst15:
                    nFeDetImposto.setIcms_cst(cst.getCodigo());
                    nFeDetImposto.setIcms_mono_qBCMono_Opc(tributosProduto.getQuantidadeTributavelMonofasico());
                    nFeDetImposto.setIcms_mono_qBCMonoReten_Opc(tributosProduto.getQuantidadeTributavelMonofasico());
                    nFeDetImposto.setIcms_mono_adRemICMS(tributosProduto.getValorAdRemICMS());
                    nFeDetImposto.setIcms_mono_adRemICMSReten(tributosProduto.getValorAdRemICMS());
                    nFeDetImposto.setIcms_mono_vICMSMono(imposto.getIcms().getValorIcmsMonofsico());
                    nFeDetImposto.setIcms_mono_vICMSMonoReten(imposto.getIcms().getValorIcmsMonofsico());
                    break;

                case Cst53:
                    nFeDetImposto.setIcms_cst(cst.getCodigo());
                    nFeDetImposto.setIcms_mono_qBCMono_Opc(tributosProduto.getQuantidadeTributavelMonofasico());
                    nFeDetImposto.setIcms_mono_qBCMonoDif_Opc(tributosProduto.getQuantidadeTributavelMonofasico());
                    nFeDetImposto.setIcms_mono_adRemICMS(tributosProduto.getValorAdRemICMS());
                    nFeDetImposto.setIcms_mono_adRemICMSDif(tributosProduto.getValorAdRemICMS());
                    nFeDetImposto.setIcms_mono_vICMSMono(imposto.getIcms().getValorIcmsMonofsico());
                    nFeDetImposto.setIcms_mono_vICMSMonoDif(imposto.getIcms().getValorIcmsMonofsico());
                    break;

                case Cst61:
                    nFeDetImposto.setIcms_cst(cst.getCodigo());
                    nFeDetImposto.setIcms_mono_qBCMonoRet_Opc(tributosProduto.getQuantidadeTributavelMonofasico());
                    nFeDetImposto.setIcms_mono_adRemICMSRet(tributosProduto.getValorAdRemICMS());
                    nFeDetImposto.setIcms_mono_vICMSMonoRet(imposto.getIcms().getValorIcmsMonofsico());
                    break;

                // A code with no case here leaves the item's ICMS fields as they were.
                default:
                    break;
            }
        }

        // --------------------------------------------------------------PIS COFINS --------------------------------------------------------------------------------------------------
        switch (cstPisCofins) {
            // PIS and COFINS share one code. For 01, 02, 49 and 99, base and value come from the
            // calculator, or are zero when it did not run or returned no PIS or COFINS part; the
            // rates are the item's own. Example: a normal-regime item with ICMS CST 41 skips the
            // calculator, so PIS base and value become 0 while the PIS rate stays as entered.
            case Cst01:
                nFeDetImposto.setPis_cst(cstPisCofins.getCodigo());
                nFeDetImposto.setPis_vbc(imposto != null && imposto.getPis() != null ? imposto.getPis().getBaseCalculo() : BigDecimal.ZERO);
                nFeDetImposto.setPis_ppis(aliquotaPis);
                nFeDetImposto.setPis_vpis(imposto != null && imposto.getPis() != null ? imposto.getPis().getValor() : BigDecimal.ZERO);

                nFeDetImposto.setCofins_cst(cstPisCofins.getCodigo());
                nFeDetImposto.setCofins_vbc(imposto != null && imposto.getCofins() != null ? imposto.getCofins().getBaseCalculo() : BigDecimal.ZERO);
                nFeDetImposto.setCofins_pcofins(aliquotaCofins);
                nFeDetImposto.setCofins_vcofins(imposto != null && imposto.getCofins() != null ? imposto.getCofins().getValor() : BigDecimal.ZERO);

                break;

            case Cst02:
                nFeDetImposto.setPis_cst(cstPisCofins.getCodigo());
                nFeDetImposto.setPis_vbc(imposto != null && imposto.getPis() != null ? imposto.getPis().getBaseCalculo() : BigDecimal.ZERO);
                nFeDetImposto.setPis_ppis(aliquotaPis);
                nFeDetImposto.setPis_vpis(imposto != null && imposto.getPis() != null ? imposto.getPis().getValor() : BigDecimal.ZERO);

                nFeDetImposto.setCofins_cst(cstPisCofins.getCodigo());
                nFeDetImposto.setCofins_vbc(imposto != null && imposto.getCofins() != null ? imposto.getCofins().getBaseCalculo() : BigDecimal.ZERO);
                nFeDetImposto.setCofins_pcofins(aliquotaCofins);
                nFeDetImposto.setCofins_vcofins(imposto != null && imposto.getCofins() != null ? imposto.getCofins().getValor() : BigDecimal.ZERO);

                break;

            // Code 03 ignores the calculator. The quantity base, per-unit rate and value of both
            // taxes are set to 0.00, and the percentage-based fields are not touched.
            case Cst03:
                nFeDetImposto.setPis_cst(cstPisCofins.getCodigo());
                nFeDetImposto.setPis_qbcprod(BigDecimal.ZERO.setScale(2, RoundingMode.DOWN));
                nFeDetImposto.setPis_vliqprod(BigDecimal.ZERO.setScale(2, RoundingMode.DOWN));
                nFeDetImposto.setPis_vpis(BigDecimal.ZERO.setScale(2, RoundingMode.DOWN));

                nFeDetImposto.setCofins_cst(cstPisCofins.getCodigo());
                nFeDetImposto.setCofins_qbcprod(BigDecimal.ZERO.setScale(2, RoundingMode.DOWN));
                nFeDetImposto.setCofins_valiqprod(BigDecimal.ZERO.setScale(2, RoundingMode.DOWN));
                nFeDetImposto.setCofins_vcofins(BigDecimal.ZERO.setScale(2, RoundingMode.DOWN));
                break;

            // Codes 04 to 09 write only the code to both taxes, leaving any base, rate or value
            // already on the item.
            case Cst04:
                nFeDetImposto.setPis_cst(cstPisCofins.getCodigo());
                nFeDetImposto.setCofins_cst(cstPisCofins.getCodigo());
                break;

            case Cst05:
                nFeDetImposto.setPis_cst(cstPisCofins.getCodigo());
                nFeDetImposto.setCofins_cst(cstPisCofins.getCodigo());
                break;

            case Cst06:
                nFeDetImposto.setPis_cst(cstPisCofins.getCodigo());
                nFeDetImposto.setCofins_cst(cstPisCofins.getCodigo());
                break;

            case Cst07:
                nFeDetImposto.setPis_cst(cstPisCofins.getCodigo());
                nFeDetImposto.setCofins_cst(cstPisCofins.getCodigo());
                break;

            case Cst08:
                nFeDetImposto.setPis_cst(cstPisCofins.getCodigo());
                nFeDetImposto.setCofins_cst(cstPisCofins.getCodigo());
                break;

            case Cst09:
                nFeDetImposto.setPis_cst(cstPisCofins.getCodigo());
                nFeDetImposto.setCofins_cst(cstPisCofins.getCodigo());
                break;

            // Code 49 was calculated as 01 but is written back as 49; 99 below works the same way.
            case Cst49:
                nFeDetImposto.setPis_cst(cstPisCofins.getCodigo());
                nFeDetImposto.setPis_vbc(imposto != null && imposto.getPis() != null ? imposto.getPis().getBaseCalculo() : BigDecimal.ZERO);
                nFeDetImposto.setPis_ppis(aliquotaPis);
                nFeDetImposto.setPis_vpis(imposto != null && imposto.getPis() != null ? imposto.getPis().getValor() : BigDecimal.ZERO);

                nFeDetImposto.setCofins_cst(cstPisCofins.getCodigo());
                nFeDetImposto.setCofins_vbc(imposto != null && imposto.getCofins() != null ? imposto.getCofins().getBaseCalculo() : BigDecimal.ZERO);
                nFeDetImposto.setCofins_pcofins(aliquotaCofins);
                nFeDetImposto.setCofins_vcofins(imposto != null && imposto.getCofins() != null ? imposto.getCofins().getValor() : BigDecimal.ZERO);
                break;

            case Cst99:
                nFeDetImposto.setPis_cst(cstPisCofins.getCodigo());
                nFeDetImposto.setPis_vbc(imposto != null && imposto.getPis() != null ? imposto.getPis().getBaseCalculo() : BigDecimal.ZERO);
                nFeDetImposto.setPis_ppis(aliquotaPis);
                nFeDetImposto.setPis_vpis(imposto != null && imposto.getPis() != null ? imposto.getPis().getValor() : BigDecimal.ZERO);

                nFeDetImposto.setCofins_cst(cstPisCofins.getCodigo());
                nFeDetImposto.setCofins_vbc(imposto != null && imposto.getCofins() != null ? imposto.getCofins().getBaseCalculo() : BigDecimal.ZERO);
                nFeDetImposto.setCofins_pcofins(aliquotaCofins);
                nFeDetImposto.setCofins_vcofins(imposto != null && imposto.getCofins() != null ? imposto.getCofins().getValor() : BigDecimal.ZERO);
                break;
        }

        if (cstIpi != null) {
            // padao da TAG IPI inforada "999" para Tributado normalmente
            nFeDetImposto.setIpi_cenq("999");
            // Every resolved IPI code also gets the fixed code set just above. Codes 00, 49, 50
            // and 90 keep the calculator's base and value, or zero without a result; the other
            // codes write only the code.
            switch (cstIpi) {
                case Cst00:
                    nFeDetImposto.setIpi_cst(cstIpi.getCodigo());
                    nFeDetImposto.setIpi_vbc(imposto != null && imposto.getIpi() != null ? imposto.getIpi().getValorBcIpi() : BigDecimal.ZERO);
                    nFeDetImposto.setIpi_vipi(imposto != null && imposto.getIpi() != null ? imposto.getIpi().getValorIpi() : BigDecimal.ZERO);
                    break;

                case Cst01:
                    nFeDetImposto.setIpi_cst(cstIpi.getCodigo());
                    break;

                case Cst02:
                    nFeDetImposto.setIpi_cst(cstIpi.getCodigo());
                    break;

                case Cst03:
                    nFeDetImposto.setIpi_cst(cstIpi.getCodigo());
                    break;

                case Cst04:
                    nFeDetImposto.setIpi_cst(cstIpi.getCodigo());
                    break;

                case Cst05:
                    nFeDetImposto.setIpi_cst(cstIpi.getCodigo());
                    break;

                case Cst49:
                    nFeDetImposto.setIpi_cst(cstIpi.getCodigo());
                    nFeDetImposto.setIpi_vbc(imposto != null && imposto.getIpi() != null ? imposto.getIpi().getValorBcIpi() : BigDecimal.ZERO);
                    nFeDetImposto.setIpi_vipi(imposto != null && imposto.getIpi() != null ? imposto.getIpi().getValorIpi() : BigDecimal.ZERO);
                    break;

                case Cst50:
                    nFeDetImposto.setIpi_cst(cstIpi.getCodigo());
                    nFeDetImposto.setIpi_vbc(imposto != null && imposto.getIpi() != null ? imposto.getIpi().getValorBcIpi() : BigDecimal.ZERO);
                    nFeDetImposto.setIpi_vipi(imposto != null && imposto.getIpi() != null ? imposto.getIpi().getValorIpi() : BigDecimal.ZERO);
                    break;

                case Cst51:
                    nFeDetImposto.setIpi_cst(cstIpi.getCodigo());
                    break;

                case Cst52:
                    nFeDetImposto.setIpi_cst(cstIpi.getCodigo());
                    break;

                case Cst53:
                    nFeDetImposto.setIpi_cst(cstIpi.getCodigo());
                    break;

                case Cst54:
                    nFeDetImposto.setIpi_cst(cstIpi.getCodigo());
                    break;

                case Cst55:
                    nFeDetImposto.setIpi_cst(cstIpi.getCodigo());
                    break;

                case Cst90:
                    nFeDetImposto.setIpi_cst(cstIpi.getCodigo());
                    nFeDetImposto.setIpi_vbc(imposto != null && imposto.getIpi() != null ? imposto.getIpi().getValorBcIpi() : BigDecimal.ZERO);
                    nFeDetImposto.setIpi_vipi(imposto != null && imposto.getIpi() != null ? imposto.getIpi().getValorIpi() : BigDecimal.ZERO);
                    break;
            }
        }

        // All interstate-sharing ICMS fields are reset to zero on every call. An item that no
        // longer meets the DIFAL conditions therefore does not keep values from an earlier run.
        nFeDetImposto.setIcms_vBCUFDest(BigDecimal.ZERO);
        nFeDetImposto.setIcms_vBCFCPUFDest_Opc(BigDecimal.ZERO);
        nFeDetImposto.setIcms_pFCPUFDest_Opc(BigDecimal.ZERO);
        nFeDetImposto.setIcms_pICMSUFDest(BigDecimal.ZERO);
        nFeDetImposto.setIcms_pICMSInter(BigDecimal.ZERO);
        nFeDetImposto.setIcms_pICMSInterPart(BigDecimal.ZERO);
        nFeDetImposto.setIcms_vFCPUFDest_Opc(BigDecimal.ZERO);
        nFeDetImposto.setIcms_vICMSUFDest(BigDecimal.ZERO);
        nFeDetImposto.setIcms_vICMSUFRemet(BigDecimal.ZERO);

        //ALIQUOTA DIFAL
        if (tipoOperacao.equals(TipoOperacao.OperacaoInterestadual) && crt.equals(Crt.RegimeNormal)) {
            // Filled only when the calculator produced ICMS data and the same four header tests as
            // in the input block hold. Values are thus written only for items that received DIFAL
            // rates.
            if (imposto != null && imposto.getIcms() != null) {

                String emit_crt = nfe.getEmit().getEmit_CRT();
                String ide_idDest = String.valueOf(nfe.getCabecalho().getIdDest());
                String ide_indFinal = String.valueOf(nfe.getCabecalho().getIndFinal());
                String dest_indIEDest = nfe.getDest().getDest_indIEDest();

                //DADOS DO EMITENTE
                if ((emit_crt.equals("3")) //regime normral
                        && (ide_idDest.equals("2")) //operação interestadual
                        && (ide_indFinal.equals("1")) //é consumidor final
                        && (dest_indIEDest.equals("9")) // é contribuinte ISENTO CONSUMIDOR FINAL
                        ) {

                    BigDecimal valorBcDifal = imposto.getIcms().getValorBcDifal(); // Valor da base de calculo do difal
                    BigDecimal percentualDifalInterna = tributosProduto.getPercentualDifalInterna(); //Percentual do difal interna
                    BigDecimal percentualDifalInterestadual = tributosProduto.getPercentualDifalInterestadual(); //Percentual do difal Interestadual
                    // BigDecimal.valueOf(100.00) yields 100.0 with scale 1, since it goes through
                    // the double's text form.
                    BigDecimal pIcmsInterPart = BigDecimal.valueOf(100.00); // sempre 100

                    BigDecimal valorIcmsDestino = imposto.getIcms().getValorIcmsDestino(); // Valor do ICMS de destino
                    BigDecimal valorIcmsOrigem = imposto.getIcms().getValorIcmsOrigem(); // Valor do ICMS de origem

                    BigDecimal vfcp = imposto.getIcms().getFcp(); // valor FCP
                    // The FCP rate comes from the calculator input, so it is whatever rate the CST
                    // switch passed, while the FCP amount comes from the calculator.
                    BigDecimal percentualFcp = tributosProduto.getPercentualFcp(); //Percentual do FCP

                    nFeDetImposto.setIcms_vBCUFDest(valorBcDifal);
                    nFeDetImposto.setIcms_pICMSUFDest(percentualDifalInterna);
                    nFeDetImposto.setIcms_pICMSInter(percentualDifalInterestadual);
                    nFeDetImposto.setIcms_pICMSInterPart(pIcmsInterPart);

                    nFeDetImposto.setIcms_vICMSUFDest(valorIcmsDestino);
                    nFeDetImposto.setIcms_vICMSUFRemet(valorIcmsOrigem);

                    // The destination FCP base reuses the DIFAL base.
                    nFeDetImposto.setIcms_vBCFCPUFDest_Opc(valorBcDifal);
                    nFeDetImposto.setIcms_pFCPUFDest_Opc(percentualFcp);
                    nFeDetImposto.setIcms_vFCPUFDest_Opc(vfcp);
                }
            }
        }

        // Stores the updated tax block on the item before the totals run, so the recalculated
        // totals include this item's new values.
        det.setImposto(nFeDetImposto);

        // The totals of the whole note are recomputed on every call, so taxing ten items
        // recomputes them ten times; the note passed in is changed as well.
        NFeCalcularTotais.calcular(nfe);

        // The returned item is the same object that was passed in.
        return det;
    }

}
