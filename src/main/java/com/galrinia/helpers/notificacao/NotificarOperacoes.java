/*
 * Checks a series of business conditions for the authenticated user's group and calls
 * NotifyManager.avisoCentro on the main form for each condition that holds. Most checks are gated
 * by a flag on the user's group, and only then query NotifyRepository for a count or a number of
 * days. The last check, for sales pending an invoice, has no group flag and runs on every call.
 * Checks run in a fixed order and several notices can come from one call.
 * FormPrincipal.USUARIO_AUTENTICADO must be set and must have a group.
 */
package com.galrinia.helpers.notificacao;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.repositorio.NotifyRepository;
import com.galrinia.repositorio.VendaRepository;
import com.galrinia.util.notification.NotifyManager;

import java.math.BigInteger;
import java.time.LocalDate;

public class NotificarOperacoes {

    public static void verificarNotificacoes(){
        NotifyRepository repository = new NotifyRepository();
        // The group flag is tested first, so the repository is queried only when the user's group
        // wants this notice.
        if(FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getNotificarContaPagarVencida() &&  repository.quantidadeContasPagarVencidas() > 0){
            NotifyManager.avisoCentro(FormPrincipal.getInstancia(),"Existe contas a pagar vencidas!");
        }
        if(FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getNotigicarContaReceberVencida() && repository.quantidadeContasReceberVencidas() > 0){
            NotifyManager.avisoCentro(FormPrincipal.getInstancia(),"Existe contas a receber vencidas!");
        }
        if(FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getNotificarDiasSemVenda()){
            long diasSemVenda = repository.quantidadeDeDiasSemVenda();
            // Two days without sales stays silent; the notice starts at three days.
            if( diasSemVenda> 2){
                NotifyManager.avisoCentro(FormPrincipal.getInstancia(),"Você está "+diasSemVenda+" dias sem fazer vendas!");
            }
        }
        if(FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getNotificarEstoqueNegativo() &&  repository.quantidadeProdutosComEstoqueNegativo() > 0){
            NotifyManager.avisoCentro(FormPrincipal.getInstancia(),"Existe produtos com estoque negativo!");
        }
        if(FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getNotificarEstoqueZerado() &&  repository.quantidadeProdutosComEstoqueZerado() > 0){
            NotifyManager.avisoCentro(FormPrincipal.getInstancia(),"Existe produtos com estoque zerado!");
        }
        if(FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getNotificarDiasSemNFe()) {
            long diasSemNFe = repository.quantidadeDeDiasSemNFe();
            // This threshold is stricter than the sales one: only four or more days without an
            // invoice raise the notice.
            if (diasSemNFe > 3) {
                NotifyManager.avisoCentro(FormPrincipal.getInstancia(), "Você está " + diasSemNFe + " dias sem sem gerar nota fiscal!");
            }
        }
        VendaRepository vendaRepository = new VendaRepository();
        int mes = LocalDate.now().getMonth().getValue();
        int ano = LocalDate.now().getYear();
        // Only in January does the window reach back to December 1 of the previous year; in any
        // other month it starts on the 1st of the current month. For example, on the tenth of
        // March it covers March 1 to today.
        if (mes == 1 ) {
            mes = 12;
            ano -=1;
        }
        LocalDate inicio = LocalDate.of(ano,mes,1);
        LocalDate fim = LocalDate.now();
        BigInteger notasPendentes = vendaRepository.existeVendasPendentesDeNFe(inicio,fim);
        // BigInteger.compareTo returns -1, 0 or 1, so this is true only for a positive count.
        if(notasPendentes.compareTo(BigInteger.ZERO) == 1){
            NotifyManager.avisoCentro(FormPrincipal.getInstancia(),
                    "Existem vendas feitas com pagamentos que exigem nota fiscal, mas não foi gerado nota ainda!");
        }

    }
}
