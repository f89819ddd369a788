/*
 * Looks up an active product by the code typed in the Prisma search form and hands it on to be
 * added to the order. It first treats the code as a barcode. If a product matches, it reads the
 * typed quantity and passes both to OrdemServicoPrismaSetarDadosItem. If no product matches, it
 * shows a message and sends focus back to the code field.
 */
package com.galrinia.helpers.ordemservico;

import com.galrinia.formulario.ordemservico.FormPesquisaProdutosPrisma;
import com.galrinia.modelo.Produto;
import com.galrinia.repositorio.ProdutoRepository;
import com.galrinia.util.MensagemUtil;

import java.awt.HeadlessException;
import java.math.BigDecimal;
import java.util.Optional;

public class OrdemServicoPrismaBuscarProduto {

    /**
     * Returns the product found even when its quantity was rejected and nothing was added; it
     * returns null when no product matched or a HeadlessException was raised.
     */
    public static Produto buscar(String codigo, BigDecimal valorUnidade, String descricaoProduto){
        ProdutoRepository pRepository = new ProdutoRepository();
        Produto p = null;

        try {
            // Pela lógica o código digitado deve e será um código de barras
            p = pRepository.buscarPorCodidoBarrasAtivo( codigo );

            Optional<Produto> produtoOpcional = Optional.ofNullable(p);
            if ( produtoOpcional.isPresent() ){

                 BigDecimal quantidade = OrdemServicoPrismaQuantidade.quantidade();

                // Accepts quantities up to and including 1000: 1000 compares as 0, which is below
                // 1, while 1000.01 compares as 1 and is refused.
                if (  quantidade.compareTo( new BigDecimal("1000") ) < 1  ){
                    OrdemServicoPrismaSetarDadosItem.setar(p, quantidade, valorUnidade, descricaoProduto);
                }else{
                    FormPesquisaProdutosPrisma.getInstancia().txtQuantidade.grabFocus();
                    MensagemUtil.mensagemGrande("Quantidade inválida!");
                }

            }else{
                voltarParaCampoCodigo("Produto com o código " + codigo + " não foi encontrado :/ !");
            }

        }catch (HeadlessException headlessException){
          return null;
        }

        return p;
    }

    /**
     * Selects the whole code field after focusing it, so the next code typed replaces the rejected
     * one.
     */
    private static void voltarParaCampoCodigo(String mensagem){
        MensagemUtil.mensagemGrande( mensagem );
        FormPesquisaProdutosPrisma.getInstancia().txtCodigo.grabFocus();
        FormPesquisaProdutosPrisma.getInstancia().txtCodigo.selectAll();
    }

}
