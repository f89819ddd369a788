/*
 * Adds a product as a new line item to an open comanda or table sale, but only while the PDV sales
 * form is in its active state. The item is priced and described, and snack-bar extras are added
 * when they apply. The in-memory sale and the sales screen are updated before anything is
 * persisted. Shared static state comes from FormPrincipal (logged-in user, system parameters,
 * company configuration) and from the FormVendaTabela and FormVendaTabelaLanchonete singletons.
 * For a new item, the sale is saved first if it has no id, then the item itself, and then a ticket
 * may be printed.
 */
package com.galrinia.helpers.venda;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.venda.FormVendaTabela;
import com.galrinia.formulario.venda.FormVendaTabelaLanchonete;
import com.galrinia.modelo.Produto;
import com.galrinia.modelo.Venda;
import com.galrinia.modelo.VendaProduto;
import com.galrinia.repositorio.VendaProdutoRepository;
import com.galrinia.repositorio.VendaRepository;
import com.galrinia.util.InserirImagemJLabel;
import com.galrinia.util.notification.NotifyManager;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Optional;

import javax.swing.JSpinner;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VendaAdicionarItemGradePDVLancamentoComanda {

    private static final Logger log = LoggerFactory.getLogger(VendaAdicionarItemGradePDVLancamentoComanda.class);


    /**
     * One static repository instance shared by every call, used only to insert the new item.
     */
    private static VendaProdutoRepository repositoryVP = new VendaProdutoRepository();

    public static void adicionar(VendaRepository repository, Venda venda, Produto p, BigDecimal quantidade, BigDecimal acrescimos, BigDecimal descontos) {
        BigDecimal precoAdicionais = BigDecimal.ZERO;
        BigDecimal precoVenda = BigDecimal.ZERO;
        VendaProduto vendaProdutoGrade = new VendaProduto();
        vendaProdutoGrade.setOperador(FormPrincipal.USUARIO_AUTENTICADO);

        // The new item takes the next position, so a sale that already holds 3 items gives it
        // sequence 4.
        int sequencia = venda.getVendaProdutoList().size() + 1;
        // When the PDV flag is false the method does nothing at all.
        if (FormVendaTabela.getInstancia().estadoPDV) {
            StringBuilder valor = new StringBuilder();
            valor.append(FormPrincipal.PARAMETRO_SISTEMA.getVendaPDVDescricaoComIdProduto() ? p.getDescricaoId() : p.getDescricao());

            // For the loose-sale product code, the quantity argument carries the typed amount as
            // the price: an input of 12.50 becomes a unit price of 12.50 with quantity 1.
            if (p.getCodigo().equals(FormPrincipal.PARAMETRO_SISTEMA.getCodigoProdutoVendaAvulsa())) {
                precoVenda = quantidade;
                quantidade = BigDecimal.ONE;
                vendaProdutoGrade.setPrecoUnidade(precoVenda);
            } else {
                if (p.getPermitirAdicionais()) {
                    // Products that allow extras take the higher of sale price and launch price,
                    // so 10 against 12 gives 12. A tie also yields the launch price because
                    // compareTo < 1 includes equality.
                    precoVenda = p.getPrecoVenda().compareTo(p.getPrecoLancamentoVenda()) < 1 ? p.getPrecoLancamentoVenda() : (p.getPrecoVenda());
                } else {
                    precoVenda = p.getPrecoVenda();
                }
                vendaProdutoGrade.setPrecoUnidade(precoVenda);
            }

            // Extras apply only when the product allows them and the snack-bar form is visible. In
            // that case the description becomes the plain description plus " || " and the extras'
            // names, dropping the id-prefixed variant.
            if (p.getPermitirAdicionais() && FormVendaTabelaLanchonete.getInstancia().isVisible()) {
                precoAdicionais = Optional.ofNullable(FormVendaTabelaLanchonete.getInstancia().getAdicionaisTotal()).orElse(BigDecimal.ZERO);
                StringBuilder valorComDescricao = new StringBuilder();
                valorComDescricao.append(p.getDescricao());
                BigDecimal totalAdicional = Optional.ofNullable(FormVendaTabelaLanchonete.getInstancia().getAdicionaisTotal()).orElse(BigDecimal.ZERO);
                String descricaoAdicionais = FormVendaTabelaLanchonete.getInstancia().formalizarNomeAdicionais();
                if (StringUtils.isNotBlank(descricaoAdicionais)) {
                    valorComDescricao.append(" || ").append(descricaoAdicionais);
                }
                valor = valorComDescricao;
            }

            vendaProdutoGrade.adcionaItemVenda(sequencia, venda, p, quantidade, acrescimos, descontos, valor.toString());
            // These setters run after adcionaItemVenda, so their values prevail. With a price of
            // 12, extras of 3 and quantity 2, the unit value is 15 and the total is 30.
            vendaProdutoGrade.setPrecoUnidade(precoVenda.add(precoAdicionais));
            vendaProdutoGrade.setValorComDescontoAcrescimosItem(precoVenda.add(precoAdicionais));
            vendaProdutoGrade.setValorComDescontoAcrescimos(quantidade.multiply(precoVenda.add(precoAdicionais)));
            venda.adicionarProduto(repository, vendaProdutoGrade);
            FormVendaTabela.garcomPedido = null;
            FormVendaTabela.getInstancia().listarItensGrade();
            FormVendaTabela.getInstancia().informaTotal();
            FormVendaTabela.jlDescricao.setText(p.getDescricao());
            ((JSpinner.DefaultEditor) FormVendaTabela.txtQuantidade.getEditor()).getTextField().setText("1");
            // The label shows quantity truncated to 2 decimals, price at 3 decimals, and quantity
            // times price without extras, using a comma separator only in that product. For
            // example, 2 × 12 shows "2.00 … * 12.000 = 24,00".
            FormVendaTabela.lbInformacaoProduto.setText(quantidade.setScale(2, RoundingMode.DOWN) + " " + p.getUnidadeVenda().toString() + " * " +
                    precoVenda.setScale(3, RoundingMode.HALF_EVEN) + " = " +
                    quantidade.multiply(precoVenda).setScale(2, RoundingMode.HALF_DOWN).toString().replace(".", ","));

            // Exibe a foto do produto
            if (FormPrincipal.EMPRESA_CONFIGURACAO.getProdutoAtivarDiretorioDeFotos()) {
                // A blank path or a missing photo clears the icon, so the previous product's
                // picture is not left on screen.
                if (org.apache.commons.lang3.StringUtils.isNotBlank(p.getEnderecoFotoDiretorio())) {
                    InserirImagemJLabel.setarImagem(p.getEnderecoFotoDiretorio(), FormVendaTabela.lbImagemProduto);
                } else {
                    FormVendaTabela.lbImagemProduto.setIcon(null);
                }
            } else {
                if (p.getFoto() != null) {
                    InserirImagemJLabel.setarImagem(p.getFoto(), FormVendaTabela.lbImagemProduto);
                } else {
                    FormVendaTabela.lbImagemProduto.setIcon(null);
                }
            }

            if (vendaProdutoGrade.getId() == null) { //se id for nulo vai ser feito insert
                // The sale is stored first, as a mobile comanda, so it exists before its item is
                // saved.
                if (venda.getId() == null) {
                    log.info("Venda/Comanda pendente, gravando venda/comanda...");
                    venda.salvarComoComandaMobile();
                    VendaRepository vRepository = new VendaRepository();
                    vRepository.salvar(venda);
                }
                log.info("Registrando lançamento...");
                repositoryVP.salvar(vendaProdutoGrade);

                // Se a configuração estiver ativa, imprime a ficha do pedido
                if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvLancamentoVendaComandaImprimirPedido()) {
                    VendaImprimirFichaPedidoComandaPDV.imprimirFicha(vendaProdutoGrade);
                }
                NotifyManager.sucesso("Item adicionado a comanda/mesa " + venda.getMesa() + " com sucesso...");

            }
        }
    }

}
