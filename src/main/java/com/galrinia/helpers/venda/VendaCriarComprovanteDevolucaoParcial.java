/*
 * For a partially redeemed return, records the unredeemed rest as a new PENDENTE return for the
 * same sale and prints its exchange voucher; other states do nothing.
 */
package com.galrinia.helpers.venda;

import com.galrinia.enumerador.EstadoVendaDevolucao;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.VendaDevolucao;
import com.galrinia.repositorio.VendaDevolucaoRepository;

public class VendaCriarComprovanteDevolucaoParcial {
    
    public void criar(VendaDevolucao devolucao) {
        if (devolucao.getEstado().equals(EstadoVendaDevolucao.RESGATADO_PARCIAL)) {
            VendaDevolucao registro = new VendaDevolucao();
            registro.setVenda(devolucao.getVenda());
            registro.setUsuario(FormPrincipal.USUARIO_AUTENTICADO);
            // The remaining value is total minus redeemed; for example, 100.00 with 60.00 redeemed
            // gives a new record of 40.00.
            registro.setValor(devolucao.getValor().subtract(devolucao.getValorResgatado()));
            registro.setEstado(EstadoVendaDevolucao.PENDENTE);
            registro.setObservacao("Devolução parcial \n do cupom " + devolucao.getId());
            
            VendaDevolucaoRepository repository  = new VendaDevolucaoRepository();
            
            // Saved before printing, so the voucher refers to the stored record.
            repository.salvar(registro);
            
            VendaImprimirCupomTrocaDevolucao impressao = new VendaImprimirCupomTrocaDevolucao();
            impressao.imprimir(registro);
        }
    }
    
}
