/*
 * Declares the callbacks a sales screen offers: most are void updates that push a Venda, a Produto
 * with a BigDecimal quantity, a Usuario or a String into it, while existeCliente and
 * retornaCliente let callers query its customer.
 */
package com.galrinia.interfaces;

import com.galrinia.modelo.Cliente;
import com.galrinia.modelo.Produto;
import com.galrinia.modelo.Usuario;
import com.galrinia.modelo.Venda;

import java.math.BigDecimal;

public interface TelaDeVendas {

    void atualizarDados(Venda venda);

    void informarTotalVenda();

    void limparVendaCaixaAndamento();

    void atualizarListaDeItens();

    void informarUltimoTroco(String valor);

    void devolverCondiciona(Produto produto, BigDecimal quantidade);

    void abreVenda();

    void fecharTelaPagamentos();

    boolean existeCliente();

    Cliente retornaCliente();

    void removeDescontos();

    void informarTecnicoItem(Usuario tecnico);

    void retornarTelaDeVendas();

    void notificarOk(String msg);

    void focoNoCampoCodigo();

}
