/*
 * Reopens a closed cash register after two checks. The register must be closed according to its
 * stored copy, and no other register may be open on the same workstation. When both pass, the
 * register is marked open and persisted, the manager table is refreshed, and earlier blind-closing
 * entries are removed. Any failure is rethrown as NegocioException.
 */
package com.galrinia.helpers.financeiro.caixa;

import com.galrinia.controller.CaixaController;
import com.galrinia.exception.NegocioException;
import com.galrinia.formulario.financeiro.FormGerenciadorCaixa;
import com.galrinia.modelo.Caixa;
import com.galrinia.repositorio.CaixaRepository;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.ProcessandoRotina;

public class CaixaReabrirCaixaFechado {
    /**
     * This static field is replaced with a new controller on every call.
     */
    private static CaixaController controller;


    public static void reabrir(Caixa caixa){
        controller = new CaixaController();

        try{

            CaixaRepository repository = new CaixaRepository();

            // The status check uses the copy loaded by id from the repository, not the status on
            // the passed object.
            if(repository.peloId(caixa.getId()).getStatus()){
                MensagemUtil.mensagemGrande("Caixa informado já está aberto, informe um caixa fechado para o processo!");
                return;
            }

            // A non-null result means another register is open on this register's workstation, and
            // reopening would leave two open registers there.
            Caixa caixaVerificar = repository.verificaCaixaAbertoPorEstacao(caixa.getEstacaoTrabalho());
            if(caixaVerificar != null){
                MensagemUtil.mensagemGrande("Existe caixa aberto para essa estação de trabalho\nNão é possível reabrir um caixa enquanto estiver caixa aberto\ncom a mesma estação de trabalho!");
                return;
            }

            ProcessandoRotina.exibir("Reabrindo caixa....");
            // The status is set on the caller's object and then persisted, so the caller sees the
            // register as open from here on.
            caixa.setStatus(true);
            controller.alterar(caixa);

            FormGerenciadorCaixa.getInstancia().tableModel.fireTableDataChanged();

            // LIMPANDO FECHAMENTO CEGO ANTERIORMENTE REALIZADO
            CaixaRemoverLancamentosFechamentoCego.remover(caixa.getId());


            MensagemUtil.mensagemGrande("Caixa reaberto..");

        }catch (Exception e){
            // Every failure, including failures from the checks and the blind-closing cleanup, is
            // wrapped with its message in a NegocioException.
            throw new NegocioException("Ocorreu um problema ao reabir um caixa\n"+e.getMessage());
        }finally {
            // The finally block also runs on both early returns, so fechar is called there as
            // well, even though exibir was never reached.
            ProcessandoRotina.fechar();
        }
    }
}
