package com.galrinia.integracao.chronos.calc;

import com.galrinia.integracao.chronos.calc.dto.Imposto;
import com.galrinia.integracao.chronos.calc.dto.TributosProduto;
import com.galrinia.integracao.chronos.calc.enuns.Crt;
import com.galrinia.integracao.chronos.calc.enuns.Csosn;
import com.galrinia.integracao.chronos.calc.enuns.Cst;
import com.galrinia.integracao.chronos.calc.enuns.CstIpi;
import com.galrinia.integracao.chronos.calc.enuns.CstPisCofins;
import com.galrinia.integracao.chronos.calc.enuns.TipoOperacao;
import com.galrinia.integracao.chronos.calc.enuns.TipoPessoa;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.EnumSet;
import java.util.Set;

/**
 * Works out the taxes of one NF-e/NFC-e item from its TributosProduto:
 * <ul>
 * <li>IPI on the item value less discount plus freight and other expenses;</li>
 * <li>ICMS on the item value less discount, plus freight, other expenses and IPI where the company
 * includes them (or on the profit alone for used equipment), reduced by percentualReducao; FCP on
 * the same base;</li>
 * <li>ICMS ST on that operation value plus IPI, raised by the MVA and reduced by
 * percentualReducaoSt, less the item's own ICMS (and FCP ST less its own FCP);</li>
 * <li>the Simples Nacional credit, the deferral of CST 51, the single-phase fuel ICMS (ad rem rate
 * times quantity) and the DIFAL share of the destination state;</li>
 * <li>PIS and COFINS on the item value less discount plus freight and other expenses, less the
 * ICMS where the company removes it;</li>
 * <li>the approximate taxes (IBPT) on the item value.</li>
 * </ul>
 * Which of them apply follows the CST or CSOSN. Amounts have two decimal places, rounded with the
 * modes of TributosProduto.
 */
public class TributaNFe {

    private static final BigDecimal CEM = BigDecimal.valueOf(100);

    private static final Set<Cst> CST_ICMS_PROPRIO = EnumSet.of(Cst.Cst00, Cst.Cst10, Cst.Cst20, Cst.Cst51, Cst.Cst70, Cst.Cst90);
    private static final Set<Cst> CST_ST = EnumSet.of(Cst.Cst10, Cst.Cst30, Cst.Cst70, Cst.Cst90);
    private static final Set<Cst> CST_MONOFASICO = EnumSet.of(Cst.Cst02, Cst.Cst15, Cst.Cst53, Cst.Cst61);
    private static final Set<Csosn> CSOSN_ST = EnumSet.of(Csosn.Csosn201, Csosn.Csosn202, Csosn.Csosn203, Csosn.Csosn900);
    private static final Set<Csosn> CSOSN_CREDITO = EnumSet.of(Csosn.Csosn101, Csosn.Csosn201, Csosn.Csosn900);
    private static final Set<Csosn> CSOSN_MONOFASICO = EnumSet.of(Csosn.Csosn02, Csosn.Csosn15, Csosn.Csosn53, Csosn.Csosn61);
    private static final Set<CstIpi> CST_IPI_TRIBUTADO = EnumSet.of(CstIpi.Cst00, CstIpi.Cst49, CstIpi.Cst50, CstIpi.Cst90);
    private static final Set<CstPisCofins> CST_PIS_COFINS_ALIQUOTA = EnumSet.of(CstPisCofins.Cst01, CstPisCofins.Cst02);

    private final TributosProduto produto;

    public TributaNFe(TributosProduto produto) {
        this.produto = produto;
    }

    /**
     * The CSOSN is followed under the Simples Nacional (CRT 1 and 2), the CST otherwise. The
     * receiver's kind does not change the amounts: the caller hands in the DIFAL rates only for a
     * final consumer who is not an ICMS contributor.
     */
    public Imposto tributarNfe(Crt crt, TipoOperacao tipoOperacao, TipoPessoa tipoPessoa) throws TributacaoException {
        if (produto.getValorProduto() == null || produto.getQuantidadeProduto() == null) {
            throw new TributacaoException("Produto sem valor ou quantidade para tributar.");
        }
        boolean simples = crt != Crt.RegimeNormal && produto.getCsosn() != null;
        Csosn csosn = simples ? produto.getCsosn() : null;
        Cst cst = simples ? null : produto.getCst();
        if (csosn == null && cst == null) {
            throw new TributacaoException("Produto sem CST/CSOSN de ICMS para tributar.");
        }

        Imposto imposto = new Imposto();
        RoundingMode arredondaBase = produto.getRoundingModeBaseCalculo();
        RoundingMode arredondaIcms = produto.getRoundingModeValorIcms();
        RoundingMode arredondaSt = produto.getRoundingModeValorIcmsSt();

        BigDecimal valorBruto = escala(produto.getValorProduto().multiply(produto.getQuantidadeProduto()), arredondaBase);
        BigDecimal desconto = zero(produto.getDesconto());
        BigDecimal frete = zero(produto.getFrete());
        BigDecimal outrasDespesas = zero(produto.getOutrasDespesas());
        BigDecimal valorOperacao = valorBruto.subtract(desconto).add(frete).add(outrasDespesas);

        /* IPI */
        Imposto.Ipi ipi = imposto.getIpi();
        if (produto.getCstIpi() != null && CST_IPI_TRIBUTADO.contains(produto.getCstIpi())) {
            BigDecimal percentualIpi = zero(produto.getPercentualIpi());
            BigDecimal baseIpi = produto.isZeraBaseIpiPorcentagemZero() && percentualIpi.signum() == 0
                    ? escala(BigDecimal.ZERO, arredondaBase) : escala(valorOperacao, arredondaBase);
            ipi.setValorBcIpi(baseIpi);
            ipi.setValorIpi(percentual(baseIpi, percentualIpi, produto.getRoundingModeValorIpi()));
        }

        /* ICMS of the operation */
        BigDecimal baseIcms = valorBruto.subtract(desconto);
        if (produto.isIncluirFreteBaseIcms()) {
            baseIcms = baseIcms.add(frete);
        }
        if (produto.isIncluirAcrescimoOutrasDespesasBaseIcms()) {
            baseIcms = baseIcms.add(outrasDespesas);
        }
        if (produto.isIncluirIpiBaseIcms()) {
            baseIcms = baseIcms.add(ipi.getValorIpi());
        }
        if (produto.getValorLucroEquipamentoUsado() != null && produto.getValorLucroEquipamentoUsado().signum() > 0) {
            baseIcms = produto.getValorLucroEquipamentoUsado();
        }
        baseIcms = escala(baseIcms, arredondaBase);
        BigDecimal percentualReducao = zero(produto.getPercentualReducao());
        BigDecimal baseReduzida = escala(baseIcms.subtract(percentual(baseIcms, percentualReducao, arredondaBase)), arredondaBase);
        BigDecimal percentualIcms = zero(produto.getPercentualIcms());
        BigDecimal icmsProprio = percentual(baseReduzida, percentualIcms, arredondaIcms);
        BigDecimal fcpProprio = percentual(baseReduzida, zero(produto.getPercentualFcp()), arredondaIcms);

        Imposto.Icms icms = imposto.getIcms();
        if ((cst != null && CST_ICMS_PROPRIO.contains(cst)) || csosn == Csosn.Csosn900) {
            icms.setValorBcIcms(baseReduzida);
            icms.setPercentualIcms(percentualIcms);
            icms.setPercentualReducao(percentualReducao);
            icms.setValorIcms(icmsProprio);
            icms.setFcp(fcpProprio);
        }
        if (cst == Cst.Cst51) {
            BigDecimal percentualDiferimento = zero(produto.getPercentualDiferimento());
            BigDecimal diferido = percentual(icmsProprio, percentualDiferimento, arredondaIcms);
            icms.setValorIcmsOperacao(icmsProprio);
            icms.setPercentualDiferimento(percentualDiferimento);
            icms.setValorIcmsDeferido(diferido);
            icms.setValorIcms(icmsProprio.subtract(diferido));
        }
        if (csosn != null && CSOSN_CREDITO.contains(csosn)) {
            BigDecimal percentualCredito = zero(produto.getPercentualCredito());
            icms.setPercentualCredito(percentualCredito);
            icms.setValorCredito(percentual(baseIcms, percentualCredito, arredondaIcms));
        }

        /* ICMS ST */
        if ((cst != null && CST_ST.contains(cst)) || (csosn != null && CSOSN_ST.contains(csosn))) {
            BigDecimal percentualMva = zero(produto.getPercentualMva());
            BigDecimal percentualIcmsSt = zero(produto.getPercentualIcmsSt());
            BigDecimal percentualFcpSt = zero(produto.getPercentualFcpSt());
            BigDecimal baseSt = valorOperacao.add(ipi.getValorIpi());
            baseSt = baseSt.add(percentual(baseSt, percentualMva, arredondaBase));
            baseSt = escala(baseSt.subtract(percentual(baseSt, zero(produto.getPercentualReducaoSt()), arredondaBase)), arredondaBase);
            BigDecimal icmsSt = percentual(baseSt, percentualIcmsSt, arredondaSt).subtract(icmsProprio);
            BigDecimal fcpProprioDeduzido = produto.isReduzirFcpStIcms202e900() && (csosn == Csosn.Csosn202 || csosn == Csosn.Csosn900)
                    ? percentual(baseReduzida, percentualFcpSt, arredondaSt) : fcpProprio;
            BigDecimal fcpSt = percentual(baseSt, percentualFcpSt, arredondaSt).subtract(fcpProprioDeduzido);
            icms.setValorBaseCalcST(baseSt);
            icms.setPercentualIcmsST(percentualIcmsSt);
            icms.setPercentualMva(percentualMva);
            icms.setValorIcmsST(icmsSt.max(BigDecimal.ZERO));
            icms.setFcpSt(fcpSt.max(BigDecimal.ZERO));
        }

        /* Single-phase fuel ICMS */
        if ((cst != null && CST_MONOFASICO.contains(cst)) || (csosn != null && CSOSN_MONOFASICO.contains(csosn))) {
            icms.setValorIcmsMonofsico(escala(zero(produto.getValorAdRemICMS()).multiply(zero(produto.getQuantidadeTributavelMonofasico())), arredondaIcms));
        }

        /* DIFAL: the difference between the destination's internal rate and the interstate rate */
        if (tipoOperacao == TipoOperacao.OperacaoInterestadual && produto.getPercentualDifalInterna() != null
                && produto.getPercentualDifalInterestadual() != null) {
            BigDecimal diferenca = produto.getPercentualDifalInterna().subtract(produto.getPercentualDifalInterestadual()).max(BigDecimal.ZERO);
            icms.setValorBcDifal(baseIcms);
            icms.setValorIcmsDestino(percentual(baseIcms, diferenca, arredondaIcms));
            icms.setValorIcmsOrigem(escala(BigDecimal.ZERO, arredondaIcms));
        }

        /* PIS and COFINS */
        if (produto.getCstPisCofins() != null && CST_PIS_COFINS_ALIQUOTA.contains(produto.getCstPisCofins())) {
            BigDecimal basePisCofins = valorOperacao;
            if (produto.isRemoverIcmsBasePisCofins()) {
                basePisCofins = basePisCofins.subtract(icms.getValorIcms());
            }
            basePisCofins = escala(basePisCofins.max(BigDecimal.ZERO), arredondaBase);
            RoundingMode arredondaPisCofins = produto.getRoundingModeValorPisCofins();
            imposto.getPis().setBaseCalculo(basePisCofins);
            imposto.getPis().setValor(percentual(basePisCofins, zero(produto.getPercentualPis()), arredondaPisCofins));
            imposto.getCofins().setBaseCalculo(basePisCofins);
            imposto.getCofins().setValor(percentual(basePisCofins, zero(produto.getPercentualCofins()), arredondaPisCofins));
        }

        /* Approximate taxes (IBPT) */
        imposto.setTributacaoFederal(percentual(valorBruto, zero(produto.getPercentualFederal()), RoundingMode.DOWN));
        imposto.setTributacaoFederalImp(percentual(valorBruto, zero(produto.getPercentualFederalImportados()), RoundingMode.DOWN));
        imposto.setTributacaoEstadual(percentual(valorBruto, zero(produto.getPercentualEstadual()), RoundingMode.DOWN));
        imposto.setTributacaoMunicipal(percentual(valorBruto, zero(produto.getPercentualMunicipal()), RoundingMode.DOWN));
        imposto.setValorTotalTributos(imposto.getTributacaoFederal().add(imposto.getTributacaoEstadual()).add(imposto.getTributacaoMunicipal()));
        return imposto;
    }

    private static BigDecimal zero(BigDecimal valor) {
        return valor == null ? BigDecimal.ZERO : valor;
    }

    private static BigDecimal escala(BigDecimal valor, RoundingMode arredondamento) {
        return valor.setScale(2, arredondamento == null ? RoundingMode.HALF_UP : arredondamento);
    }

    /** percentual of base, e.g. 18 of 100.00 is 18.00. */
    private static BigDecimal percentual(BigDecimal base, BigDecimal percentual, RoundingMode arredondamento) {
        return base.multiply(percentual).divide(CEM, 2, arredondamento == null ? RoundingMode.HALF_UP : arredondamento);
    }
}
