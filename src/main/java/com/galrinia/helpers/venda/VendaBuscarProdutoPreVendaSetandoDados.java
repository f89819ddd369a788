/*
 * Looks up an active product by barcode for the pre-sale screen and, when it is found, passes it
 * with the sale to VendaSetarDadosItemPreVendaInformandoDados. When it is not found, it warns the
 * user and puts focus back on the code field of the FormPreVenda instance. Exceptions are logged
 * and give null.
 */
package com.galrinia.helpers.venda;

import com.galrinia.formulario.venda.FormPreVenda;
import com.galrinia.modelo.Produto;
import com.galrinia.modelo.Venda;
import com.galrinia.repositorio.ProdutoRepository;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.erro.ErroERPUtil;

import java.util.Optional;

import javax.swing.JOptionPane;

public class VendaBuscarProdutoPreVendaSetandoDados {

    public static Produto buscar(Venda venda, String codigo) {

        ProdutoRepository pRepository = new ProdutoRepository();

        try {

            Produto p = pRepository.buscarPorCodidoBarrasAtivo(codigo);
            Optional<Produto> produtoOpcional = Optional.ofNullable(p);

            if (produtoOpcional.isPresent()) {

                VendaSetarDadosItemPreVendaInformandoDados.setar(venda, p);

            } else {
                voltarParaCampoCodigoVenda(codigo, "Produto com o código " + codigo + " não foi encontrado :/ !");
            }

            return p;

        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }

        return null;

    }

    /**
     * grabFocus comes before selectAll so that the next scan or keystroke replaces the rejected
     * code instead of being appended to it.
     */
    private static void voltarParaCampoCodigoVenda(String codigo, String mensagem) {

        MensagemUtil.mensagemGrande(mensagem, "Advertência", JOptionPane.INFORMATION_MESSAGE);
        FormPreVenda.getInstancia().txtCodigo.grabFocus();
        FormPreVenda.getInstancia().txtCodigo.selectAll();

    }

}
