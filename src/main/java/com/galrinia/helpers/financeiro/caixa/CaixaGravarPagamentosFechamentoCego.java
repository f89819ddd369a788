/*
 * Stores the counted amounts of a blind closing for a caixa, one CaixaFechamentoCego row per
 * payment type. Existing entries for the caixa are removed first. Each CaixaPagamentoValor is then
 * either updated in place, when the repository still returns a row for that caixa and payment id,
 * or saved as a new row stamped with the authenticated user.
 */
package com.galrinia.helpers.financeiro.caixa;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.helpers.cadastro.RetornaTipoPagamento;
import com.galrinia.modelo.Caixa;
import com.galrinia.modelo.CaixaFechamentoCego;
import com.galrinia.modelo.CaixaPagamentoValor;
import com.galrinia.repositorio.CaixaFechamentoCegoRepository;

import java.time.LocalDateTime;
import java.util.List;
import java.util.Optional;

public class CaixaGravarPagamentosFechamentoCego {
    
    public static void gravar(Caixa caixa, List<CaixaPagamentoValor> pagamentos){
        CaixaRemoverLancamentosFechamentoCego.remover(caixa.getId());
        CaixaFechamentoCegoRepository repository= new CaixaFechamentoCegoRepository();
        
        // With an empty list only the removal takes effect.
        pagamentos.stream().forEach(pagamento -> {
            CaixaFechamentoCego fechamentoCego= new CaixaFechamentoCego();
            // The payment's id serves both as the lookup key and, below, to resolve the
            // TipoPagamento; a null id would fail at longValue.
            Optional<CaixaFechamentoCego> fechamentoDB= Optional.ofNullable(repository.buscarPorCaixaPagamento(caixa.getId(), pagamento.getId().longValue()));
            
            if(fechamentoDB.isPresent()){
              fechamentoCego= fechamentoDB.get();
                fechamentoCego.setDataHora(LocalDateTime.now());
                fechamentoCego.setValor(pagamento.getValorFechamentoCego());
              repository.salvar(fechamentoCego);
            }else{
                RetornaTipoPagamento buscadorTipoPagamento= new RetornaTipoPagamento();
                
                fechamentoCego.setCaixa(caixa);
                fechamentoCego.setUsuario(FormPrincipal.USUARIO_AUTENTICADO);
                fechamentoCego.setTipoPagamento(buscadorTipoPagamento.buscar(pagamento.getId()));
                fechamentoCego.setDataHora(LocalDateTime.now());
                fechamentoCego.setValor(pagamento.getValorFechamentoCego());
                repository.salvar(fechamentoCego);
            }
        });
            
        
    }
    
    
}
