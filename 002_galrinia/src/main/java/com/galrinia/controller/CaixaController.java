/*
 * Closes cash boxes (Caixa) and passes plain save, change and delete calls straight to a CaixaDAO
 * made in the constructor. Each closing path does the same steps in order. It finds the box and
 * marks it closed in the database. It then clears the static FormPrincipal.CAIXA and refreshes the
 * company order counter. Last, it prints or shows the closing report, as the setting in
 * FormPrincipal.EMPRESA_CONFIGURACAO chooses. Any exception on these paths is rethrown as
 * NegocioException carrying only its message, and every finally block passes the shared
 * entityManager field to FecharConexaoBancoDeDados.
 */
package com.galrinia.controller;

import com.galrinia.dao.CaixaDAO;
import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.enumerador.ETipoCaixa;
import com.galrinia.exception.NegocioException;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.helpers.empresa.AtualizarContadorPedidosEmpresa;
import com.galrinia.helpers.financeiro.caixa.CaixaFechamentoFormalBobina;
import com.galrinia.helpers.financeiro.caixa.VerificaCaixaAberto;
import com.galrinia.helpers.venda.VendaImprimirCupomPDV;
import com.galrinia.modelo.Caixa;
import com.galrinia.repositorio.CaixaRepository;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.bancodados.FecharConexaoBancoDeDados;

import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.EntityManager;

public class CaixaController {
    
    /**
     * Instance state shared by the closing methods. Only the first two assign it, just before
     * their update, yet all three hand it to FecharConexaoBancoDeDados in finally, so it can still
     * be null there.
     */
    private EntityManager entityManager;
    
    private CaixaDAO dao = null;
    
    public CaixaController() {
        dao = new CaixaDAO();
    }
    
    public void excluir(Long id) {
        dao.excluir(id);
    }

    public void salvar(Caixa c) {
        dao.salvar(c);
    }

    public void alterar(Caixa c) {
        dao.alterar(c);
    }
    
    /**
     * Closes the box open on this station. It looks the box up by station name first and, if none
     * is found, falls back to the parameterless lookup. When neither finds a box, it only shows a
     * message and writes nothing to the database.
     */
    public void fecharCaixasAbertos(BigDecimal valorFechamento, ETipoCaixa tipo, String nomeMaquina){
        try {
            Caixa caixaAtivo = null;
            caixaAtivo = VerificaCaixaAberto.getCaixaAberto(nomeMaquina);

            if (caixaAtivo == null) {
                caixaAtivo = VerificaCaixaAberto.getCaixaAberto();
            }

            if (caixaAtivo != null) {

                // A null closing value becomes zero on the entity used for the report; the update
                // query below receives the argument as given.
                caixaAtivo.setValorFechamento(valorFechamento != null ? valorFechamento : BigDecimal.ZERO);

                // The update is committed in its own transaction before any screen or printer
                // step. A later failure while printing therefore leaves the box already closed in
                // the database.
                entityManager = EntityManagerUtil.getEntityManager();
                entityManager.getTransaction().begin();
                entityManager.createNamedQuery("Caixa.fecharCaixaAberto")
                        .setParameter("valorFechamento", valorFechamento)
                        .setParameter("status", Boolean.TRUE)
                        .setParameter("estacaoTrabalho", nomeMaquina)
                        .setParameter("tipoCaixaFechamento", tipo)
                        .executeUpdate();
                entityManager.getTransaction().commit();

                FormPrincipal.CAIXA = null;

                AtualizarContadorPedidosEmpresa atualizador = new AtualizarContadorPedidosEmpresa();
                atualizador.atualizar();

                // Status and closing date are set only on this in-memory object after the commit,
                // so the report built from it shows the box as closed.
                caixaAtivo.setStatus(false);
                caixaAtivo.setDtFechamento(new Date());

                // Of the three closing paths, only this one opens the cash drawer, through the
                // confirming call, before the report.
                VendaImprimirCupomPDV impressora = new VendaImprimirCupomPDV();
                impressora.abrirGavetaConfirmando();

                // The company setting decides whether the closing report is printed directly or
                // only shown.
                if (FormPrincipal.EMPRESA_CONFIGURACAO.getCaixaPdvImprimirFechamentoDeCaixaAutomatico()) {
                    CaixaFechamentoFormalBobina.imprimir(caixaAtivo);
                } else {
                    CaixaFechamentoFormalBobina.exibir(caixaAtivo);
                }

            } else {
                MensagemUtil.mensagemGrande("Não foi possível localizar um caixa aberto com o nome " + nomeMaquina);
            }
        } catch (Exception e) {
            // The original exception is reduced to its message, so callers see NegocioException
            // whatever step failed, including the update or the printer.
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(entityManager, null);
        }
    }
    
    /**
     * Closes a box chosen by id. The update is keyed on that box's own station instead of
     * nomeMaquina, and valorFechamento is set exactly as passed, null included. Unlike the
     * station-based overload, it neither opens the drawer nor changes the status or date on the
     * object before the report.
     */
    public void fecharCaixasAbertos(Long idCaixa, BigDecimal valorFechamento, ETipoCaixa tipo, String nomeMaquina){
        try {
            Caixa caixaAtivo = null;
            caixaAtivo = dao.getCaixa(idCaixa);
            caixaAtivo.setValorFechamento(valorFechamento);
            
            entityManager = EntityManagerUtil.getEntityManager();
            entityManager.getTransaction().begin();
            entityManager.createNamedQuery("Caixa.fecharCaixaAberto")
                    .setParameter("valorFechamento", valorFechamento)
                    .setParameter("status", Boolean.TRUE)
                    .setParameter("estacaoTrabalho", caixaAtivo.getEstacaoTrabalho())
                    .setParameter("tipoCaixaFechamento", tipo)
                    .executeUpdate();
            entityManager.getTransaction().commit();

            // Every branch clears FormPrincipal.CAIXA, so the outcome is the same for CENTRAL, PDV
            // and any other type. A null getTipoCaixa makes the switch throw, which ends up as a
            // NegocioException.
            switch (caixaAtivo.getTipoCaixa()) {
                case CENTRAL:
                    FormPrincipal.CAIXA = null;
                    break;
                case PDV:
                    FormPrincipal.CAIXA = null;
                    break;
                default:
                    FormPrincipal.CAIXA = null;
                    FormPrincipal.CAIXA = null;
                    break;
            }
            AtualizarContadorPedidosEmpresa atualizador = new AtualizarContadorPedidosEmpresa();
            atualizador.atualizar();
            
            if (FormPrincipal.EMPRESA_CONFIGURACAO.getCaixaPdvImprimirFechamentoDeCaixaAutomatico()) {
                CaixaFechamentoFormalBobina.imprimir(caixaAtivo);
            } else {
                CaixaFechamentoFormalBobina.exibir(caixaAtivo);
            }
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(entityManager, null);
        }
    }
    
    /**
     * Closes through CaixaRepository instead of the named query. It loads the box by id, calls
     * fechaTodosCaixasByNome with that box's station, and then follows the same clear, counter and
     * report steps as the id-based overload.
     */
    public void fecharCaixasAbertosNativamente(Long idCaixa, BigDecimal valorFechamento, ETipoCaixa tipo, String nomeMaquina){
        try {            
            CaixaRepository caixaRepository = new CaixaRepository();
            
            Caixa caixaAtivo = caixaRepository.peloId(idCaixa);
            caixaRepository.fechaTodosCaixasByNome(caixaAtivo.getEstacaoTrabalho());

            switch (caixaAtivo.getTipoCaixa()) {
                case CENTRAL:
                    FormPrincipal.CAIXA = null;
                    break;
                case PDV:
                    FormPrincipal.CAIXA = null;
                    break;
                default:
                    FormPrincipal.CAIXA = null;
                    FormPrincipal.CAIXA = null;
                    break;
            }
            AtualizarContadorPedidosEmpresa atualizador = new AtualizarContadorPedidosEmpresa();
            atualizador.atualizar();
            
            if (FormPrincipal.EMPRESA_CONFIGURACAO.getCaixaPdvImprimirFechamentoDeCaixaAutomatico()) {
                CaixaFechamentoFormalBobina.imprimir(caixaAtivo);
            } else {
                CaixaFechamentoFormalBobina.exibir(caixaAtivo);
            }
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(entityManager, null);
        }
    }

}
