/*
 * Closes cash registers (Caixa) and passes plain saves, updates and deletes to CaixaDAO. The three
 * close paths find the caixa by station name, by id with a bulk named-query update, or by id
 * through CaixaRepository. Each then optionally saves a MovimentoCarteira, clears
 * FormPrincipal.CAIXA, refreshes the company order counter, and either prints the closing report
 * or opens a confirmation dialog. Any exception comes back as a NegocioException carrying only the
 * message, and each finally hands the entityManager field to FecharConexaoBancoDeDados.fechar.
 */
package com.galrinia.controller;

import com.galrinia.dao.CaixaDAO;
import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.enumerador.ETipoCaixa;
import com.galrinia.exception.NegocioException;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.financeiro.FormConfirmaImpressaoFechamentoCaixa;
import com.galrinia.formulario.util.FormConfirmaTipoFechamentoCaixa;
import com.galrinia.helpers.empresa.AtualizarContadorPedidosEmpresa;
import com.galrinia.helpers.financeiro.caixa.CaixaFechamentoFormalBobina;
import com.galrinia.helpers.financeiro.caixa.CaixaImprimirRelatorioCupom;
import com.galrinia.helpers.financeiro.caixa.VerificaCaixaAberto;
import com.galrinia.helpers.venda.VendaImprimirCupomPDV;
import com.galrinia.integracao.zapi.notificacao.NotificarFechamentoDeCaixa;
import com.galrinia.modelo.Caixa;
import com.galrinia.modelo.MovimentoCarteira;
import com.galrinia.modelo.Venda;
import com.galrinia.repositorio.CaixaRepository;
import com.galrinia.repositorio.MovimentoCarteiraRepository;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.ProcessandoRotina;
import com.galrinia.util.bancodados.FecharConexaoBancoDeDados;

import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.EntityManager;
import javax.swing.JDialog;

public class CaixaController {
    
    /**
     * Shared across calls: only the two fecharCaixasAbertos methods assign it, while all three
     * close methods pass it to FecharConexaoBancoDeDados.fechar, so the native path hands over
     * whatever an earlier call left, or null.
     */
    private EntityManager entityManager;
    private CaixaDAO dao = null;
    
    public CaixaController() {
        dao = new CaixaDAO();
    }
    
    public void excluir(Long id){
        dao.excluir(id);
    }
    
    public void salvar(Caixa c){
        dao.salvar(c);
    }
    
    public void alterar(Caixa c){
        dao.alterar(c);
    }
    
    
    /**
     * Lookup order: the open caixa of nomeMaquina first; if there is none, the central open caixa
     * when the name is CENTRAL, otherwise the result of the no-argument getCaixaAberto. A null
     * nomeMaquina reaches equals only when the first lookup finds nothing, and it then fails as a
     * NegocioException.
     */
    public void fecharCaixasAbertos(BigDecimal valorFechamento, ETipoCaixa tipo, String nomeMaquina){
       try {
           MovimentoCarteiraRepository repository = new MovimentoCarteiraRepository();
           Caixa caixaAtivo = null;
           caixaAtivo = VerificaCaixaAberto.getCaixaAberto(nomeMaquina);
           if (caixaAtivo == null) {
               if (nomeMaquina.equals("CENTRAL")){
                   caixaAtivo = VerificaCaixaAberto.getCaixaCentralAberto();
               }else{
                    caixaAtivo = VerificaCaixaAberto.getCaixaAberto();
               }
           }
            if (caixaAtivo !=  null){
                
                // A null closing value is stored as zero on the entity only; the update below
                // receives valorFechamento exactly as passed.
                caixaAtivo.setValorFechamento(valorFechamento != null ? valorFechamento : BigDecimal.ZERO);

                entityManager = EntityManagerUtil.getEntityManager();
                // The transaction covers only the bulk update; the movement save, counter refresh
                // and printing run after the commit, so a later failure leaves the rows already
                // closed.
                entityManager.getTransaction().begin();
                // The update selects rows by caixaAtivo's station name and open status, not by its id.
                entityManager
                .createNamedQuery("Caixa.fecharCaixaAberto")
                .setParameter("valorFechamento", valorFechamento)
                .setParameter("status", Boolean.TRUE)
                .setParameter("estacaoTrabalho", caixaAtivo.getEstacaoTrabalho())
                .setParameter("tipoCaixaFechamento", tipo )
                .executeUpdate();
                entityManager.getTransaction().commit();
                
                // The flag is negated: a movement is created and saved unless the parameter asks
                // not to create one on closing.
                if (!FormPrincipal.PARAMETRO_SISTEMA.getCaixaNaoCriarMovimentoAoFechar()){ 
                    MovimentoCarteira movimentoCarteira = caixaAtivo.criarMovimentoCarteira();
                    repository.salvar(movimentoCarteira);
                }
                
                
                
                // Every branch here, including each switch case, sets FormPrincipal.CAIXA to null,
                // so the global current caixa is cleared whatever the configuration or caixa type.
                if (FormPrincipal.EMPRESA_CONFIGURACAO.getPermitirSomenteCaixaUnicoPorEstacao() ){
                    FormPrincipal.CAIXA = null;
                    FormPrincipal.CAIXA = null;
                } else {
                    switch (caixaAtivo.getTipoCaixa()){
                        case CENTRAL:
                             FormPrincipal.CAIXA = null;
                            break;
                        case PDV:
                             FormPrincipal.CAIXA = null;
                            break;
                        default:
                             FormPrincipal.CAIXA = null;
                             FormPrincipal.CAIXA = null;
                    }
                }
                
                AtualizarContadorPedidosEmpresa atualizador = new AtualizarContadorPedidosEmpresa();
                atualizador.atualizar();
                
                
                // Status and close date change only on the loaded object, after the commit; the
                // printing, dialog and notification below receive it in that state.
                caixaAtivo.setStatus(false); 
                caixaAtivo.setDtFechamento(new Date());
                
                 // With automatic printing on, the formal setting picks either the bobina report,
                 // which gets the whole object, or the cupom report, which gets only the id;
                 // otherwise the same setting picks which confirmation dialog to show.
                 if (FormPrincipal.EMPRESA_CONFIGURACAO.getCaixaPdvImprimirFechamentoDeCaixaAutomatico() ){
                    if (FormPrincipal.EMPRESA_CONFIGURACAO.getFinanceiroCaixaDetalhesFormal()){
                        CaixaFechamentoFormalBobina.imprimir(caixaAtivo);
                    } else {
                        CaixaImprimirRelatorioCupom.imprimir(caixaAtivo.getId());
                    }
                } else {
                    if (FormPrincipal.EMPRESA_CONFIGURACAO.getFinanceiroCaixaDetalhesFormal()){
                        JDialog janela = FormConfirmaTipoFechamentoCaixa.getInstancia();
                        // The dialog is a shared instance, so its caixa field is set before it is
                        // shown.
                        FormConfirmaTipoFechamentoCaixa.getInstancia().caixa = caixaAtivo;
                        ChamarDialog.chamar(janela, true);
                    } else {
                        JDialog janela = FormConfirmaImpressaoFechamentoCaixa.getInstancia();
                        FormConfirmaImpressaoFechamentoCaixa.getInstancia().caixa = caixaAtivo;
                        ChamarDialog.chamar(janela, true);
                    }
                }
                VendaImprimirCupomPDV impressora = new VendaImprimirCupomPDV();
                
                // The drawer call receives a new, empty Venda rather than any sale.
                impressora.abrirGavetaConfirmando(new Venda());
                NotificarFechamentoDeCaixa.notificar(caixaAtivo);
            } else {
               MensagemUtil.mensagemGrande("Não foi possível localizar um caixa aberto com o nome "+  nomeMaquina );
           }
           
       } catch (Exception ex){
           
           // Only the message survives; the original exception is not attached as the cause.
           throw new NegocioException(ex.getMessage());
       } finally {
           FecharConexaoBancoDeDados.fechar(entityManager, null);
           // Only this close path also closes the ProcessandoRotina indicator.
           ProcessandoRotina.fechar();
       }
    }
    
    /**
     * Closes by id. Unlike the name-based method, a null valorFechamento is not replaced by zero,
     * and a missing caixa fails at setValorFechamento and surfaces as a NegocioException. Neither
     * the drawer nor the notification runs here.
     */
    public void fecharCaixasAbertos(Long idCaixa, BigDecimal valorFechamento, ETipoCaixa tipo, String nomeMaquina){
       try {
           MovimentoCarteiraRepository repository = new MovimentoCarteiraRepository();
           Caixa caixaAtivo = null;
           caixaAtivo = dao.getCaixa(idCaixa);
           caixaAtivo.setValorFechamento(valorFechamento);
           
           entityManager = EntityManagerUtil.getEntityManager();
           entityManager.getTransaction().begin();
           // The update matches rows by the nomeMaquina argument, not by the loaded caixa's own
           // station, so both must refer to the same station for the loaded caixa to be the one
           // closed.
           entityManager
           .createNamedQuery("Caixa.fecharCaixaAberto")
           .setParameter("valorFechamento", valorFechamento)
           .setParameter("status", Boolean.TRUE)
           .setParameter("estacaoTrabalho", nomeMaquina)
           .setParameter("tipoCaixaFechamento", tipo )
           .executeUpdate();
           entityManager.getTransaction().commit();
           
           if (!FormPrincipal.PARAMETRO_SISTEMA.getCaixaNaoCriarMovimentoAoFechar()){ 
               MovimentoCarteira movimentoCarteira = caixaAtivo.criarMovimentoCarteira();
               repository.salvar(movimentoCarteira);
           }
          
           
           // Every case clears FormPrincipal.CAIXA; no configuration check applies here.
           switch (caixaAtivo.getTipoCaixa()){
               case CENTRAL:
                    FormPrincipal.CAIXA = null;
                   break;
               case PDV:
                    FormPrincipal.CAIXA = null;
                   break;
               default:
                    FormPrincipal.CAIXA = null;
                    FormPrincipal.CAIXA = null;
           }

           AtualizarContadorPedidosEmpresa atualizador = new AtualizarContadorPedidosEmpresa();
           atualizador.atualizar();
           
           caixaAtivo.setStatus(false);
           caixaAtivo.setDtFechamento(new Date());
           if (FormPrincipal.EMPRESA_CONFIGURACAO.getCaixaPdvImprimirFechamentoDeCaixaAutomatico() ){
                if (FormPrincipal.EMPRESA_CONFIGURACAO.getFinanceiroCaixaDetalhesFormal()){
                    CaixaFechamentoFormalBobina.imprimir(caixaAtivo);
                } else {
                    CaixaImprimirRelatorioCupom.imprimir(caixaAtivo.getId());
                }
            } else {
                // Without automatic printing, this path always uses
                // FormConfirmaImpressaoFechamentoCaixa, whatever the formal setting.
                JDialog janela = FormConfirmaImpressaoFechamentoCaixa.getInstancia();
                FormConfirmaImpressaoFechamentoCaixa.getInstancia().caixa = caixaAtivo;
                ChamarDialog.chamar(janela, true);
            }
       } catch (Exception ex){
           throw new NegocioException(ex.getMessage());
       } finally {
           FecharConexaoBancoDeDados.fechar(entityManager, null);
       }
    }
    
    
    /**
     * Closes through CaixaRepository. No transaction is handled here. The loaded caixa is then
     * stored closed with the closing value passed in, which the wallet movement also takes.
     */
    public void fecharCaixasAbertosNativamente(Long idCaixa, BigDecimal valorFechamento, ETipoCaixa tipo, String nomeMaquina){
       try {
           MovimentoCarteiraRepository repository = new MovimentoCarteiraRepository();
           CaixaRepository caixaRepository = new CaixaRepository();
           Caixa caixaAtivo = null;
           caixaAtivo = caixaRepository.peloId(idCaixa);
           caixaAtivo.setValorFechamento(valorFechamento);
           
           // Closes by the loaded caixa's station name, then alterar saves this caixa with status
           // false, so this row ends with the values held on caixaAtivo.
           caixaRepository.fechaTodosCaixasByNome(caixaAtivo.getEstacaoTrabalho());
           caixaAtivo.setStatus(Boolean.FALSE);
           alterar(caixaAtivo);
           
           if (!FormPrincipal.PARAMETRO_SISTEMA.getCaixaNaoCriarMovimentoAoFechar()){ 
               MovimentoCarteira movimentoCarteira = caixaAtivo.criarMovimentoCarteira();
               repository.salvar(movimentoCarteira);
           }
          
           
           switch (caixaAtivo.getTipoCaixa()){
               case CENTRAL:
                    FormPrincipal.CAIXA = null;
                   break;
               case PDV:
                    FormPrincipal.CAIXA = null;
                   break;
               default:
                    FormPrincipal.CAIXA = null;
                    FormPrincipal.CAIXA = null;
           }

           AtualizarContadorPedidosEmpresa atualizador = new AtualizarContadorPedidosEmpresa();
           atualizador.atualizar();
           
           // No close date is set in this path, so the report and dialog receive the caixa with
           // only its status and closing value changed.
           if (FormPrincipal.EMPRESA_CONFIGURACAO.getCaixaPdvImprimirFechamentoDeCaixaAutomatico() ){
                if (FormPrincipal.EMPRESA_CONFIGURACAO.getFinanceiroCaixaDetalhesFormal()){
                    CaixaFechamentoFormalBobina.imprimir(caixaAtivo);
                } else {
                    CaixaImprimirRelatorioCupom.imprimir(caixaAtivo.getId());
                }
            } else {
                JDialog janela = FormConfirmaImpressaoFechamentoCaixa.getInstancia();
                FormConfirmaImpressaoFechamentoCaixa.getInstancia().caixa = caixaAtivo;
                ChamarDialog.chamar(janela, true);
            }
       } catch (Exception ex){
           throw new NegocioException(ex.getMessage());
       } finally {
           // This method never assigns entityManager, so the field passed here comes from an
           // earlier call, if any.
           FecharConexaoBancoDeDados.fechar(entityManager, null);
       }
    }

}
