/*
 * Works out the price adjustment for a product line and picks its attendant before the line is
 * added to the Prisma service order. On the first item of an empty order it marks the order
 * PENDENTE. It compares the typed unit value with the product's sale price to get a discount or
 * markup. Depending on system parameters it opens the attendant search dialog. It then calls
 * OrdemServicoPrismaAdicionarItemGrade with the chosen attendant.
 */
package com.galrinia.helpers.ordemservico;

import com.galrinia.enumerador.ETipoItem;
import com.galrinia.enumerador.EstadoOrdemServico;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.ordemservico.FormPesquisaAtendentePrismaServicoItem;
import com.galrinia.formulario.ordemservico.FormPrismaOrdemServico;
import com.galrinia.modelo.Produto;
import com.galrinia.modelo.Usuario;
import com.galrinia.util.ChamarDialog;

import java.math.BigDecimal;
import java.util.Optional;

import javax.swing.JDialog;

public class OrdemServicoPrismaSetarDadosItem {

    /**
     * Attendant for the next item; when still null at add time the authenticated user is used. It
     * is cleared after each item.
     */
    public static Usuario atendente = null;

    public static void setar(Produto produto, BigDecimal quantidade, BigDecimal valorUnidade, String descricaoProduto){

        // The state change runs before the product null check, so it applies even when produto is
        // null.
        if (  FormPrismaOrdemServico.getInstancia().ordemServicoOperacao.getServicos().size() < 1  ) {
            // Toda lista de ítens estava vazia e adiciona-se um ítem.
            // Este evento indica o início da utilização da OS.
            FormPrismaOrdemServico.getInstancia().ordemServicoOperacao.setEstado(EstadoOrdemServico.PENDENTE);
        }

        Optional<Produto> produtoValidado = Optional.ofNullable(produto);
        if (produtoValidado.isPresent()){

            BigDecimal desconto = BigDecimal.ZERO;
            BigDecimal acrescimo = BigDecimal.ZERO;

            // Validar valor da unidade.
            if (   valorUnidade.compareTo( BigDecimal.ZERO ) == 1  ){

                if (  valorUnidade.compareTo( produto.getPrecoVenda() ) < 0  ){
                    // Desconto
                    desconto = produto.getPrecoVenda().subtract(valorUnidade);
                }else if (  valorUnidade.compareTo( produto.getPrecoVenda() ) > 0  ){
                    // Acréscimo
                    acrescimo = valorUnidade.subtract(produto.getPrecoVenda());
                }

            }

            // Neste bloco que o operador vendedor pode ser informado
            if ( FormPrincipal.PARAMETRO_SISTEMA.getOrdemServicoBuscarOperador() ){

                // Pode ser que o gestor queira que seja solicitado operador de maneira geral
                if (  FormPrincipal.PARAMETRO_SISTEMA.getOrdemServicoBuscarOperadorSomenteServico() ){

                    // Agora é confirmado se deve ser um serviço
                    if (   produto.getTipoItem().equals(ETipoItem.SERVICO)  ) {
                        JDialog janela = FormPesquisaAtendentePrismaServicoItem.getInstancia();
                        ChamarDialog.chamar(janela, true);
                    }

                }else{

                    // With operator search on but not limited to services, the dialog opens for
                    // every item, products included.
                    JDialog janela = FormPesquisaAtendentePrismaServicoItem.getInstancia();
                    ChamarDialog.chamar(janela, true);

                }

            }

            if ( atendente != null ){
                OrdemServicoPrismaAdicionarItemGrade.adicionar
                        (produtoValidado.get(), quantidade, acrescimo, desconto, descricaoProduto, atendente);
            }else{
                OrdemServicoPrismaAdicionarItemGrade.adicionar
                        (produtoValidado.get(), quantidade, acrescimo, desconto, descricaoProduto, FormPrincipal.USUARIO_AUTENTICADO);
            }

            // The field is static and outlives the call, so clearing it keeps the next item from
            // inheriting this attendant.
            atendente = null;
        }
    }

}
