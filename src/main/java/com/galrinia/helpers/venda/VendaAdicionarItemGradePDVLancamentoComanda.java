/*
 * Adds a product as a new line to a table or tab sale, but only while the PDV is open. It then
 * refreshes the screen's item grid, total, description, quantity field, price line and product
 * image. A line with no id is persisted at once: an unsaved sale is first marked as a mobile tab
 * and saved, and then the line itself is saved. An optional printed order slip and a success
 * notice follow.
 */
package com.galrinia.helpers.venda;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.venda.FormVendaTabela;
import com.galrinia.modelo.Produto;
import com.galrinia.modelo.Venda;
import com.galrinia.modelo.VendaProduto;
import com.galrinia.repositorio.VendaProdutoRepository;
import com.galrinia.repositorio.VendaRepository;
import com.galrinia.util.InserirImagemJLabel;
import com.galrinia.util.ProcessandoRotina;
import com.galrinia.util.notification.NotifyManager;

import java.math.BigDecimal;
import java.math.RoundingMode;

import javax.swing.JSpinner;

import org.apache.commons.lang3.StringUtils;

public class VendaAdicionarItemGradePDVLancamentoComanda {

    public static void adicionar(Venda venda, Produto produto, BigDecimal quantidade, BigDecimal acrescimos, BigDecimal descontos) {
        BigDecimal precoVenda = BigDecimal.ZERO;
        VendaProduto vendaProdutoGrade = new VendaProduto();
        vendaProdutoGrade.setOperador(FormPrincipal.USUARIO_AUTENTICADO);
        vendaProdutoGrade.setAlicotaICMSSaida(produto.getAlicotaICMSSaida());
        vendaProdutoGrade.setAlicotaIPISaida(produto.getAlicotaIPISaida());
        // Numbering follows the current item count, so the first line gets 1.
        int sequencia = venda.getVendaProdutoList().size() + 1;
        if (FormVendaTabela.getInstancia().estadoPDV) {
            StringBuilder valor = new StringBuilder();
            // A system parameter chooses whether the line's description includes the product id.
            valor.append(FormPrincipal.PARAMETRO_SISTEMA.getVendaPDVDescricaoComIdProduto() ? produto.getDescricaoId() : produto.getDescricao());
            // For the free-value product, quantidade carries the price: 12.50 becomes the unit
            // price, with quantity one.
            if (produto.getCodigo().equals(FormPrincipal.PARAMETRO_SISTEMA.getCodigoProdutoVendaAvulsa())) {
                precoVenda = quantidade;
                quantidade = BigDecimal.ONE;
                vendaProdutoGrade.setPrecoUnidade(precoVenda);
            } else {
                precoVenda = produto.getPrecoVenda();
                vendaProdutoGrade.setPrecoUnidade(precoVenda);
            }
            vendaProdutoGrade.adcionaItemVenda(sequencia, venda, produto, quantidade, acrescimos, descontos, valor.toString());
            venda.adicionarProduto(vendaProdutoGrade);
            FormVendaTabela.garcomPedido = null;
            FormVendaTabela.getInstancia().listarItensGrade();
            FormVendaTabela.getInstancia().informaTotal();
            FormVendaTabela.jlDescricao.setText(produto.getDescricao());
            ((JSpinner.DefaultEditor) (FormVendaTabela.txtQuantidade.getEditor())).getTextField().setText("1");
            // Example: quantity 2 and price 4.5 show as "2.00 <unit> * 4.500 = 9,00"; only the
            // total gets a decimal comma.
            FormVendaTabela.lbInformacaoProduto.setText(quantidade.setScale(2, RoundingMode.DOWN) + " " + produto.getUnidadeVenda().toString() + " * " + precoVenda.setScale(3, RoundingMode.HALF_EVEN) + " = " + quantidade.multiply(precoVenda).setScale(2, RoundingMode.HALF_DOWN).toString().replace(".", ","));
            // The company setting picks the image source, either a file path in the photo
            // directory or the photo stored with the product; without either, the label's icon is
            // cleared.
            if (FormPrincipal.EMPRESA_CONFIGURACAO.getProdutoAtivarDiretorioDeFotos()) {
                if (StringUtils.isNotBlank(produto.getEnderecoFotoDiretorio())) {
                    InserirImagemJLabel.setarImagem(produto.getEnderecoFotoDiretorio(), FormVendaTabela.lbImagemProduto);
                } else {
                    FormVendaTabela.lbImagemProduto.setIcon(null);
                }
            } else {
                if (produto.getFoto() != null) {
                    InserirImagemJLabel.setarImagem(produto.getFoto(), FormVendaTabela.lbImagemProduto);
                } else {
                    FormVendaTabela.lbImagemProduto.setIcon(null);
                }
            }
            if (vendaProdutoGrade.getId() == null) {
                VendaProdutoRepository repository = new VendaProdutoRepository();
                // The sale is saved first whenever it has no id, so the line is never saved ahead
                // of its sale.
                if (venda.getId() == null) {
                    ProcessandoRotina.exibir("Venda/Comanda pendente, gravando venda/comanda...");
                    venda.salvarComoComandaMobile();
                    VendaRepository vRepository = new VendaRepository();
                    vRepository.salvar(venda);
                }
                ProcessandoRotina.exibir("Registrando lançamento...");
                repository.salvar(vendaProdutoGrade);
                // Printing the order slip depends on a company setting and happens only after the
                // line is saved.
                if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvLancamentoVendaComandaImprimirPedido()) {
                    VendaImprimirFichaPedidoComandaPDV.imprimirFicha(vendaProdutoGrade);
                }
                NotifyManager.sucesso("Item adicionado a comanda/mesa " + venda.getMesa() + " com sucesso...");
            }
        }
    }
}
