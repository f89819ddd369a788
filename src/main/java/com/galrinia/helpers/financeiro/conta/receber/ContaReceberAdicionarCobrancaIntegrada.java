/*
 * Creates an integrated billing record for each receivable account of a sale, attaches it to the
 * sale's billing list and saves it, with a processing indicator shown around the work.
 */
package com.galrinia.helpers.financeiro.conta.receber;

import com.galrinia.modelo.CobrancaIntegracao;
import com.galrinia.modelo.ContaReceber;
import com.galrinia.modelo.Venda;
import com.galrinia.repositorio.CobrancaIntegracaoRepository;
import com.galrinia.repositorio.ContaReceberRepository;
import com.galrinia.util.ProcessandoRotina;

import java.util.List;

public class ContaReceberAdicionarCobrancaIntegrada {
    
    public static void criar(Venda venda){
    
        
        ContaReceberRepository cRepository = new ContaReceberRepository();
        CobrancaIntegracaoRepository repository = new CobrancaIntegracaoRepository();
            
        ProcessandoRotina.exibir("Criando cobranças/boletos da venda.."); 
        List<ContaReceber> contas = cRepository.contasPorIdVenda(venda.getId());
        
        // Each billing is saved by its own repository call. The sale object gets the new billings
        // in memory but is not saved here.
        contas.forEach((conta) -> {
            CobrancaIntegracao cobranca = ContaReceberCriarCobrancaIntegracao.criar(conta);
            venda.getCobrancas().add(cobranca);
            repository.salvar(cobranca);
        });
        ProcessandoRotina.fechar();
    
    }
}
