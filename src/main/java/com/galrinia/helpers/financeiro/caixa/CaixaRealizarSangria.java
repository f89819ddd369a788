/*
 * Records a cash withdrawal (sangria) against a cash register and stores it through
 * CaixaSangriaController. The first two overloads work on the shared static register CAIXA and
 * open one first if none is loaded; the last two work on a register the caller passes in. Every
 * overload builds a CaixaSangria, totals the register with CaixaTotalizarNativo.contabilizar and
 * saves only when that total covers the amount. After saving, it reloads the cash parameters, may
 * print a receipt and then sends a notification. The progress indicator from ProcessandoRotina is
 * shown at the start and closed in each finally block.
 */
package com.galrinia.helpers.financeiro.caixa;

import com.galrinia.controller.CaixaSangriaController;
import com.galrinia.enumerador.TipoMovimentoCaixa;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.integracao.zapi.notificacao.NotificarSangria;
import com.galrinia.modelo.Caixa;
import com.galrinia.modelo.CaixaSangria;
import com.galrinia.modelo.CaixaTotalizadoSQLNativo;
import com.galrinia.modelo.ObjetoCusto;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.ProcessandoRotina;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.Date;
import java.util.Optional;

import static com.galrinia.formulario.FormPrincipal.CAIXA;
import static com.galrinia.formulario.FormPrincipal.EMPRESA_CONFIGURACAO;
import static com.galrinia.formulario.FormPrincipal.PARAMETRO_SISTEMA;
import static com.galrinia.formulario.FormPrincipal.USUARIO_AUTENTICADO;

/**
 * Only static methods, so no state is kept between calls apart from the static fields read from
 * FormPrincipal.
 */
public class CaixaRealizarSangria {

    /**
     * Charges the cost object from the company configuration. Whether the central register or the
     * regular register is opened depends on the system parameter.
     */
    public static void sangria(BigDecimal valor, String descricaoSangria) {
        ProcessandoRotina.exibir();

        Caixa caixa;
        // CAIXA is read again after the opening call, so caixa is whatever the opening routine
        // left in that shared field.
        if (FormPrincipal.PARAMETRO_SISTEMA.getMovimentarParaCaixaCentral()) {
            if (!Optional.ofNullable(CAIXA).isPresent()) {
                CaixaAbrirCaixa caixaAbrirCaixa = new CaixaAbrirCaixa();
                caixaAbrirCaixa.abrirCaixaCentral();
            }
            caixa = CAIXA;
        } else {
            if (!Optional.ofNullable(CAIXA).isPresent()) {
                CaixaAbrirCaixa caixaAbrirCaixa = new CaixaAbrirCaixa();
                caixaAbrirCaixa.abrirCaixa();
            }
            caixa = CAIXA;
        }
        CaixaSangria caixaSangria = new CaixaSangria();

        // An empty description gets a generated one: the authenticated user's name plus the
        // current time from Date.toLocaleString, whose format follows the JVM default locale.
        if (descricaoSangria.length() < 1) {
            String descricao = "SANGRIA DO CAIXA- " + USUARIO_AUTENTICADO.getUsername() + "- DATA: " + new Date().toLocaleString();
            caixaSangria.setDescricao(descricao);
        } else {
            caixaSangria.setDescricao(descricaoSangria);
        }
        caixaSangria.setCaixa(caixa);
        caixaSangria.setValor(valor);
        caixaSangria.setObjetoCusto(EMPRESA_CONFIGURACAO.getObjetoCusto());
        caixaSangria.setTipo(TipoMovimentoCaixa.SANGRIA);
        caixaSangria.setDataCriacao(LocalDateTime.now());

        try {
            ProcessandoRotina.exibir();
            // The balance is computed in the database after the withdrawal is built but before it
            // is saved, so the new withdrawal is not yet part of the total.
            final CaixaTotalizadoSQLNativo caixaTotalizado = CaixaTotalizarNativo.contabilizar(caixa.getId());
            // The amount may equal the balance but not exceed it: with a total of 100, a
            // withdrawal of 100 gives compareTo 0 and is saved, while 100.01 gives -1 and is
            // rejected.
            if (caixaTotalizado.getTotal().compareTo(valor) >= 0) {
                ProcessandoRotina.exibir();
                CaixaSangriaController caixaSangriaController = new CaixaSangriaController();
                caixaSangriaController.salvar(caixaSangria);
                // This runs before the print flag is read, so the flag check uses whatever this
                // call loads.
                PARAMETRO_SISTEMA.lerParametrosCaixa();
                if (PARAMETRO_SISTEMA.getImprimirComprovanteSangriaCaixa()) {
                    caixaSangria.imprimeSangria();
                }
            } else {
                MensagemUtil.mensagemGrande("O valor do caixa é insuficiente");
                // Returning here still runs the finally block, so the indicator is closed even on
                // this rejection path.
                return;
            }
            ProcessandoRotina.fechar();
            // A notification is only sent after a successful save. An exception thrown by the
            // notification is handled by the generic catch below.
            NotificarSangria.notificar(caixaSangria);
        } catch (NumberFormatException number) {
            ProcessandoRotina.fechar();
            MensagemUtil.mensagemGrande("O valor informado é incorreto");
        } catch (Exception ex) {
            // Any other failure, from opening, totalling, saving, printing or notifying, is shown
            // in the exception dialog, and nothing is rolled back here.
            DialogExcecao.show(ex);
        } finally {
            ProcessandoRotina.fechar();
        }
    }

    /**
     * Same flow as the first overload, except the cost object comes from the caller instead of the
     * company configuration.
     */
    public static void sangria(BigDecimal valor, String descricaoSangria, ObjetoCusto objetoCusto) {
        ProcessandoRotina.exibir();

        Caixa caixa;
        if (FormPrincipal.PARAMETRO_SISTEMA.getMovimentarParaCaixaCentral()) {
            if (!Optional.ofNullable(CAIXA).isPresent()) {
                CaixaAbrirCaixa caixaAbrirCaixa = new CaixaAbrirCaixa();
                caixaAbrirCaixa.abrirCaixaCentral();
            }
            caixa = CAIXA;
        } else {
            if (!Optional.ofNullable(CAIXA).isPresent()) {
                CaixaAbrirCaixa caixaAbrirCaixa = new CaixaAbrirCaixa();
                caixaAbrirCaixa.abrirCaixa();
            }
            caixa = CAIXA;
        }
        CaixaSangria caixaSangria = new CaixaSangria();

        if (descricaoSangria.length() < 1) {
            String descricao = "SANGRIA DO CAIXA- " + USUARIO_AUTENTICADO.getUsername() + "- DATA: " + new Date().toLocaleString();
            caixaSangria.setDescricao(descricao);
        } else {
            caixaSangria.setDescricao(descricaoSangria);
        }
        caixaSangria.setCaixa(caixa);
        // The caller's cost object is stored as given, with no fallback to the company default.
        caixaSangria.setObjetoCusto(objetoCusto);
        caixaSangria.setValor(valor);
        caixaSangria.setTipo(TipoMovimentoCaixa.SANGRIA);
        caixaSangria.setDataCriacao(LocalDateTime.now());

        try {
            ProcessandoRotina.exibir();
            final CaixaTotalizadoSQLNativo caixaTotalizado = CaixaTotalizarNativo.contabilizar(caixa.getId());
            if (caixaTotalizado.getTotal().compareTo(valor) >= 0) {
                ProcessandoRotina.exibir();
                CaixaSangriaController caixaSangriaController = new CaixaSangriaController();
                caixaSangriaController.salvar(caixaSangria);
                PARAMETRO_SISTEMA.lerParametrosCaixa();
                if (PARAMETRO_SISTEMA.getImprimirComprovanteSangriaCaixa()) {
                    caixaSangria.imprimeSangria();
                }
            } else {
                MensagemUtil.mensagemGrande("O valor do caixa é insuficiente");
                return;
            }
            ProcessandoRotina.fechar();
            NotificarSangria.notificar(caixaSangria);
        } catch (NumberFormatException number) {
            ProcessandoRotina.fechar();
            MensagemUtil.mensagemGrande("O valor informado é incorreto");
        } catch (Exception ex) {
            DialogExcecao.show(ex);
        } finally {
            ProcessandoRotina.fechar();
        }
    }

    /**
     * Works on a register the caller supplies instead of the shared CAIXA, so no register is
     * opened. The withdrawal is charged to the company's default cost object.
     */
    public static void sangria(BigDecimal valor, String descricaoSangria, Caixa caixaDetalhado) {
        ProcessandoRotina.exibir();
        // The total is computed before the try block, so a failure here is not handled by the
        // catch clauses below. It can leave the indicator open, because the finally block is not
        // reached.
        final CaixaTotalizadoSQLNativo caixaTotalizado = CaixaTotalizarNativo.contabilizar(caixaDetalhado.getId());

        CaixaSangria caixaSangria = new CaixaSangria();

        if (descricaoSangria.length() < 1) {
            String descricao = "SANGRIA DO CAIXA- " + USUARIO_AUTENTICADO.getUsername() + "- DATA: " + new Date().toLocaleString();
            caixaSangria.setDescricao(descricao);
        } else {
            caixaSangria.setDescricao(descricaoSangria);
        }
        caixaSangria.setCaixa(caixaDetalhado);
        caixaSangria.setValor(valor);
        caixaSangria.setObjetoCusto(EMPRESA_CONFIGURACAO.getObjetoCusto());
        caixaSangria.setTipo(TipoMovimentoCaixa.SANGRIA);
        caixaSangria.setDataCriacao(LocalDateTime.now());

        try {
            ProcessandoRotina.exibir();

            // Uses the same rule as the shared-register path: the balance must be greater than or
            // equal to the amount.
            if (caixaTotalizado.getTotal().compareTo(valor) >= 0) {
                CaixaSangriaController caixaSangriaController = new CaixaSangriaController();
                caixaSangriaController.salvar(caixaSangria);
                PARAMETRO_SISTEMA.lerParametrosCaixa();
                if (PARAMETRO_SISTEMA.getImprimirComprovanteSangriaCaixa()) {
                    caixaSangria.imprimeSangria();
                }
            } else {
                MensagemUtil.mensagemGrande("O valor do caixa é insuficiente");
                return;
            }
            ProcessandoRotina.fechar();
            NotificarSangria.notificar(caixaSangria);
        } catch (NumberFormatException number) {
            // Unlike the first two overloads, the indicator is not closed before the message; the
            // finally block closes it afterwards.
            MensagemUtil.mensagemGrande("O valor informado é incorreto");
        } catch (Exception ex) {
            DialogExcecao.show(ex);
        } finally {
            ProcessandoRotina.fechar();
        }
    }

    /**
     * Combines a caller-supplied register with a caller-supplied cost object. Otherwise it follows
     * the same steps as the overload above.
     */
    public static void sangria(BigDecimal valor, String descricaoSangria, Caixa caixaDetalhado, ObjetoCusto objetoCusto) {
        ProcessandoRotina.exibir();
        final CaixaTotalizadoSQLNativo caixaTotalizado = CaixaTotalizarNativo.contabilizar(caixaDetalhado.getId());

        CaixaSangria caixaSangria = new CaixaSangria();

        if (descricaoSangria.length() < 1) {
            String descricao = "SANGRIA DO CAIXA- " + USUARIO_AUTENTICADO.getUsername() + "- DATA: " + new Date().toLocaleString();
            caixaSangria.setDescricao(descricao);
        } else {
            caixaSangria.setDescricao(descricaoSangria);
        }
        caixaSangria.setCaixa(caixaDetalhado);
        caixaSangria.setValor(valor);
        // The cost object is taken from the argument, which is the only difference from the
        // overload above.
        caixaSangria.setObjetoCusto(objetoCusto);
        caixaSangria.setTipo(TipoMovimentoCaixa.SANGRIA);
        caixaSangria.setDataCriacao(LocalDateTime.now());

        try {
            ProcessandoRotina.exibir();
            // For example, a register totalling 50 and a request of 80 shows the
            // insufficient-balance message and nothing is saved.
            if (caixaTotalizado.getTotal().compareTo(valor) >= 0) {
                CaixaSangriaController caixaSangriaController = new CaixaSangriaController();
                caixaSangriaController.salvar(caixaSangria);
                PARAMETRO_SISTEMA.lerParametrosCaixa();
                if (PARAMETRO_SISTEMA.getImprimirComprovanteSangriaCaixa()) {
                    caixaSangria.imprimeSangria();
                }
            } else {
                MensagemUtil.mensagemGrande("O valor do caixa é insuficiente");
                return;
            }
            ProcessandoRotina.fechar();
            NotificarSangria.notificar(caixaSangria);
        } catch (NumberFormatException number) {
            MensagemUtil.mensagemGrande("O valor informado é incorreto");
        } catch (Exception ex) {
            DialogExcecao.show(ex);
        } finally {
            ProcessandoRotina.fechar();
        }
    }

}
