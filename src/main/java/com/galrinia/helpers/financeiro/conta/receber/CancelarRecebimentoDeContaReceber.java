/*
 * Reverts the receipt of a receivable account. The account goes back to pending with no receipt
 * date and zero received value, and is saved. Then every link between the account and a cash
 * receipt record is removed, and that record's total is reduced by the account's value. The record
 * is deleted when no links remain and saved otherwise.
 */
package com.galrinia.helpers.financeiro.conta.receber;

import com.galrinia.controller.ContaReceberController;
import com.galrinia.enumerador.EEstadoConta;
import com.galrinia.modelo.CaixaContaReceber;
import com.galrinia.modelo.CaixaContaReceberContaReceber;
import com.galrinia.modelo.ContaReceber;
import com.galrinia.repositorio.CaixaContaReceberContaReceberRepository;
import com.galrinia.repositorio.CaixaContaReceberRepository;
import com.galrinia.util.ProcessandoRotina;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class CancelarRecebimentoDeContaReceber {
       
    private static ContaReceberController controller;
    private static CaixaContaReceberContaReceberRepository repository;
    private static CaixaContaReceberRepository caixaContaReceberRepository;
    
    /**
     * Kept as a static field because the forEach lambda below cannot assign a local variable; it
     * holds the running total of the cash record being adjusted.
     */
    private static BigDecimal valorCaixaConta;

    public static void cancelar(ContaReceber registro){
        
        ProcessandoRotina.exibir();
      
         
        controller = new ContaReceberController();
        repository = new CaixaContaReceberContaReceberRepository();
        caixaContaReceberRepository = new CaixaContaReceberRepository();
        
        valorCaixaConta = BigDecimal.ZERO;
        
        registro.setEstado(EEstadoConta.PENDENTE);
        registro.setDataRecebimento(null);
        registro.setValorRecebido(BigDecimal.ZERO);
        controller.alterar(registro);
          
        //obtem o caixa conta vinculado a conta a receber
        List<CaixaContaReceberContaReceber> caixaContasRecebidas = repository.findAllByContaReceber(registro);
        if(caixaContasRecebidas.isEmpty() == false){
            
            // Each link's own cash record is adjusted, and every link of this account is
            // deleted below.
            caixaContasRecebidas.forEach((ContaV) -> {
               
                CaixaContaReceber caixaContaRecebida = ContaV.getCaixaContaReceber();
            
                //remove o valor so da conta do valor total do caixa conta
                valorCaixaConta = caixaContaRecebida.getValor();
                
                // Subtracts the account's face value, not its received value: a record of 300
                // linking accounts of 100 and 200 drops to 200 when the first one is reverted.
                valorCaixaConta = valorCaixaConta.subtract(ContaV.getContaReceber().getValor());
                
                // The link is deleted before the remaining links are queried, so the query no
                // longer counts it and a record whose last account is reverted ends up deleted.
                repository.excluir(ContaV);
                caixaContaRecebida.setValor(valorCaixaConta);
                
                //obtem o restante do caixa conta
                List<CaixaContaReceberContaReceber> contasVinculadasAoCaixaRecebidas = repository.findAllByCaixaContaReceber(caixaContaRecebida);
                //caso nao exista contas restantes remove o caixa conta
                if(contasVinculadasAoCaixaRecebidas.isEmpty()){
                    caixaContaReceberRepository.excluir(caixaContaRecebida);
                }else{
                   caixaContaReceberRepository.salvar(caixaContaRecebida);
                }
                    
            });  
            caixaContasRecebidas = new ArrayList<>();
       
                 
        }
        

        ProcessandoRotina.fechar();

    }
    
}
