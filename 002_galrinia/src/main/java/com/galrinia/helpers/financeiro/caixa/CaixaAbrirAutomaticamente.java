/*
 * Opens and closes the point-of-sale caixa automatically when the system parameter for automatic
 * opening and closing is on. Closing first totals the closed-sale payments of FormPrincipal.CAIXA
 * by cash, card and cheque into instance fields, then passes the sum to CaixaController. Opening
 * saves a new PDV caixa stamped with the logged-in user and this machine's name.
 * FormPrincipal.CAIXA is the shared state: the close clears it and the open points it at the newly
 * saved caixa.
 */
package com.galrinia.helpers.financeiro.caixa;

import com.galrinia.controller.CaixaController;
import com.galrinia.enumerador.EEstadoVendaEnun;
import com.galrinia.enumerador.EFormaPagamento;
import com.galrinia.enumerador.ETipoCaixa;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.Caixa;
import com.galrinia.modelo.Usuario;
import com.galrinia.modelo.VendaPagamento;
import com.galrinia.repositorio.UsuarioRepository;
import com.galrinia.repositorio.VendaPagamentoRepository;
import com.galrinia.util.DadosEstacao;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.MensagemUtil;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Calendar;
import java.util.List;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CaixaAbrirAutomaticamente {

    private final Logger log = Logger.getLogger(this.getClass().getName());

    /**
     * Per-form totals for FormPrincipal.CAIXA; somarValoresDoCaixa overwrites all four on every
     * call, and the close methods pass valorFechamento on straight after.
     */
    private BigDecimal valorVendasDinheiro = BigDecimal.ZERO;

    private BigDecimal valorVendasCartao = BigDecimal.ZERO;

    private BigDecimal valorVendasCheque = BigDecimal.ZERO;

    private BigDecimal valorFechamento = BigDecimal.ZERO;

    public CaixaAbrirAutomaticamente() {
        log.setLevel(Level.INFO);
    }

    public void processar() {
        // Parameters are loaded before the flag is read; with the flag off nothing is opened or
        // closed.
        FormPrincipal.PARAMETRO_SISTEMA.lerParametrosCaixa();

        if (FormPrincipal.PARAMETRO_SISTEMA.getAbrirFecharCaixaAutomatico()) {
            // A new caixa is opened unless closing the earlier one failed; the check only decides
            // whether an earlier one is closed first. Closing must come first because fecharCaixa
            // sets FormPrincipal.CAIXA to null and abrirCaixa then points it at the new caixa.
            if (verificaCaixas()) {
                if (fecharCaixa()) {
                    abrirCaixa();
                }
            } else {
                abrirCaixa();
            }
        }
    }

    private void abrirCaixa() {
        CaixaController controller = new CaixaController();
        Caixa caixa = new Caixa();
        // The user is fetched again by the authenticated user's id instead of attaching
        // FormPrincipal.USUARIO_AUTENTICADO itself.
        Usuario usuarioLogado = new UsuarioRepository().peloId(FormPrincipal.USUARIO_AUTENTICADO.getId());
        caixa.setUsuario(usuarioLogado);
        // Date.toLocaleString is deprecated and formats with the JVM default locale, so the
        // description text depends on machine settings.
        caixa.setDescricao("CAIXA CRIADO EM " + Calendar.getInstance().getTime().toLocaleString());
        caixa.setDtAbertura(Calendar.getInstance().getTime());
        caixa.setEstacaoTrabalho(DadosEstacao.NOME_MAQUINA);
        caixa.setValorAbertura(new BigDecimal(BigInteger.ZERO));
        caixa.setTipoCaixa(ETipoCaixa.PDV);
        caixa.setStatus(true);
        try {
            controller.salvar(caixa);
            // CAIXA changes only after salvar returns; on an exception the dialog is shown and
            // CAIXA keeps its prior value, which fecharCaixa sets to null when it closes.
            FormPrincipal.CAIXA = caixa;
        } catch (Exception ex) {
            DialogExcecao.show(ex);
        }
    }

    /**
     * Same as abrirCaixa, but typed CENTRAL and with the CENTRAL constant's text as workstation,
     * so the caixa is not tied to this machine's name.
     */
    private void abrirCaixaCentral() {
        CaixaController controller = new CaixaController();
        Caixa caixa = new Caixa();

        Usuario usuarioLogado = new UsuarioRepository().peloId(FormPrincipal.USUARIO_AUTENTICADO.getId());

        caixa.setUsuario(usuarioLogado);
        caixa.setDescricao("CENTRAL " + Calendar.getInstance().getTime().toLocaleString());
        caixa.setDtAbertura(Calendar.getInstance().getTime());
        caixa.setEstacaoTrabalho(ETipoCaixa.CENTRAL.toString());
        caixa.setValorAbertura(new BigDecimal(BigInteger.ZERO));
        caixa.setTipoCaixa(ETipoCaixa.CENTRAL);
        caixa.setStatus(true);

        try {

            controller.salvar(caixa);
            FormPrincipal.CAIXA = caixa;
        } catch (Exception ex) {
            DialogExcecao.show(ex);

        }
    }

    private boolean verificaCaixas() {
        return VerificaCaixaAberto.caixaAbertoAnterior();
    }

    /**
     * Totals are taken from FormPrincipal.CAIXA before it is cleared. It is set to null only after
     * the closing call succeeds. False only when the closing call fails.
     */
    private boolean fecharCaixa() {
        // Totals must be taken first, while FormPrincipal.CAIXA still points at the caixa being
        // closed.
        somarValoresDoCaixa();
        new DadosEstacao();
        CaixaController controller = new CaixaController();

        // Checked again here; when no earlier caixa is open nothing is closed and true is still
        // returned.
        if (verificaCaixas()) {
            try {
                // Asks the controller to close open PDV caixas for this machine's name, passing
                // the summed total as the closing value.
                controller.fecharCaixasAbertos(valorFechamento, ETipoCaixa.PDV, DadosEstacao.NOME_MAQUINA);
                FormPrincipal.CAIXA = null;
            } catch (Exception ex) {
                DialogExcecao.show(ex);
                return false;
            }
        }
        return true;
    }

    /**
     * Unlike fecharCaixa, failures are only shown and logged, and nothing is returned, so callers
     * cannot tell whether the close happened.
     */
    private void fecharCaixaCentral() {
        somarValoresDoCaixa();
        new DadosEstacao();
        CaixaController controller = new CaixaController();

        if (verificaCaixas()) {

            try {
                controller.fecharCaixasAbertos(valorFechamento, ETipoCaixa.CENTRAL, ETipoCaixa.CENTRAL.toString());
                FormPrincipal.CAIXA = null;
            } catch (Exception ex) {
                MensagemUtil.mensagemGrande(ex.getMessage());
                log.error("Erro ao fechar caixa", ex);
            }
        }
    }

    private void somarValoresDoCaixa() {
        VendaPagamentoRepository vpRepository = new VendaPagamentoRepository();
        // Loads the payments linked to the current caixa; each non-null element must have a
        // payment type with a forma, and a venda, as these are read without checks.
        List<VendaPagamento> vendasPagamentoPorCaixa = vpRepository.vendasPagamentosPorCaixa(FormPrincipal.CAIXA);

        // Each total keeps only payments whose sale is FECHADA; reduce starts at ZERO, so an empty
        // list gives zero.
        this.valorVendasDinheiro = vendasPagamentoPorCaixa.stream()
                .filter(vp -> (vp != null)
                && (vp.getTipoPagamento().getFormaPagamento().getFormaNFe().equals(EFormaPagamento.DINHEIRO))
                && (vp.getVenda().getEstadoVenda().equals(EEstadoVendaEnun.FECHADA)))
                .map(VendaPagamento::getValor)
                .reduce(BigDecimal.ZERO, BigDecimal::add);

        this.valorVendasCartao = vendasPagamentoPorCaixa.stream()
                .filter(vp -> (vp != null)
                && ((vp.getTipoPagamento().getFormaPagamento().getFormaNFe().equals(EFormaPagamento.CARTAO_DE_DEBITO))
                || (vp.getTipoPagamento().getFormaPagamento().getFormaNFe().equals(EFormaPagamento.CARTAO_DE_CREDITO)))
                && (vp.getVenda().getEstadoVenda().equals(EEstadoVendaEnun.FECHADA)))
                .map(VendaPagamento::getValor)
                .reduce(BigDecimal.ZERO, BigDecimal::add);

        this.valorVendasCheque = vendasPagamentoPorCaixa.stream()
                .filter(vp -> (vp != null)
                && (vp.getTipoPagamento().getFormaPagamento().getFormaNFe().equals(EFormaPagamento.CHEQUE))
                && (vp.getVenda().getEstadoVenda().equals(EEstadoVendaEnun.FECHADA)))
                .map(VendaPagamento::getValor)
                .reduce(BigDecimal.ZERO, BigDecimal::add);

        // Example: cash 50.00, debit 20.00, credit 30.00 and no cheque give card 50.00 and
        // valorFechamento 100.00; payments of any other forma are left out.
        this.valorFechamento = valorVendasDinheiro.add(valorVendasCartao).add(valorVendasCheque);

    }
}
