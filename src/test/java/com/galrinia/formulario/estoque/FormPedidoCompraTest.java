/*
 * Walks a purchase order from creation to finish. A supplier and two products with stock rows are
 * saved through repositories, then the order manager opens a new order, which is created after a
 * yes answer. Finishing with no supplier must bring up the validator window. The supplier and two
 * item lines are then entered and saved. One joined query checks the description, total, supplier,
 * item count and quantity sum. Back in the manager, the pending order is exported to a temporary
 * folder and finished through a release window, after which the database must mark it finished.
 */
package com.galrinia.formulario.estoque;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galrinia.Piloto;
import com.galrinia.PostgresDeTeste;
import com.galrinia.Sessao;
import com.galrinia.formulario.cadastro.validador.FormValidador;
import com.galrinia.formulario.util.RetornaSimNao;
import com.galrinia.modelo.Fornecedor;
import com.galrinia.modelo.Produto;
import com.galrinia.modelo.ProdutoEstoque;
import com.galrinia.repositorio.FornecedorRepository;
import com.galrinia.repositorio.ProdutoRepository;

import java.awt.Window;
import java.io.File;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JFileChooser;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.Test;

/**
 * Job: a purchase order (Estoque > Pedidos de compra > Novo): new order, supplier by its code,
 * two products by their barcodes with quantity and price, saved with its items and total, then
 * finished in the order manager when the goods come.
 */
public class FormPedidoCompraTest {

    private static final String BANCO = "galt_estoque_pedido";

    @Test
    public void pedidoDeCompraGravadoComItensETotal() throws Exception {
        Sessao.entrar(BANCO);
        Fornecedor fornecedor = new Fornecedor();
        fornecedor.setRazaoSocial("DISTRIBUIDORA PEDIDO LTDA");
        fornecedor.setNomeFantasia("DISTRIBUIDORA PEDIDO");
        new FornecedorRepository().salvar(fornecedor);
        // Each pair is barcode then description. The registered price of 10 is not used in the
        // order, because lancar types its own prices.
        for (String[] p : new String[][]{{"7890000000110", "ARROZ 5KG"}, {"7890000000127", "FEIJAO 1KG"}}) {
            Produto produto = new Produto(p[1], new BigDecimal("10"));
            produto.setCodigo(p[0]);
            produto.setProdutoEstoque(new ProdutoEstoque());
            new ProdutoRepository().salvar(produto);
        }

        Window gerenciador = Sessao.abrirMenu("Estoque", "Pedidos de compra");
        Sessao.clicar(gerenciador, "btRegistrar");
        Window pedido = Sessao.esperar(w -> w instanceof FormPedidoCompra, 60);
        // This button leads to a yes/no question. Answering yes creates the order, as the message
        // check below shows.
        Sessao.clicar(pedido, "btOrcarmento");
        responderSim();
        assertTrue(FormRecebimentoProdutoTest.mensagem().contains("criado com sucesso"));

        Sessao.naTela(() -> {
            try {
                Piloto.digitar(pedido, "txtDescricaoPedido", "reposicao mensal");
                Piloto.digitar(pedido, "txtDiasEntrega", "7");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        // the mistake: saving with no supplier is refused by the order's validator
        Sessao.clicar(pedido, "btFinalizar");
        Window erros = Sessao.esperar(w -> w instanceof FormValidador, 30);
        assertTrue(Sessao.textos(erros).contains("fornecedor"));
        Sessao.naTela(erros::dispose);

        // The supplier is called by the id it got when saved above, and Enter on the field makes
        // the screen look it up.
        JTextField codigoFornecedor = (JTextField) Piloto.campo(pedido, "txtCodigoFornecedor");
        Sessao.naTela(() -> {
            codigoFornecedor.setText(fornecedor.getId().toString());
            FormRecebimentoProdutoTest.enter(codigoFornecedor);
        });
        // Prices use a comma for decimals. The total is 3 × 12,50 = 37,50 plus 4 × 7,00 = 28,00,
        // giving 65,50, and the quantities sum to 7. Both figures are checked against the database
        // below.
        lancar("7890000000110", "3", "12,50");
        lancar("7890000000127", "4", "7,00");
        Sessao.clicar(pedido, "btFinalizar");
        assertTrue(FormRecebimentoProdutoTest.mensagem().contains("gravado com sucesso"));

        // Grouping by order and supplier gives one row per order, with its item count and quantity
        // sum. Only the first row is read.
        try (Connection c = PostgresDeTeste.conectar(BANCO); ResultSet rs = c.createStatement().executeQuery(
                "select p.descricao, p.valor_total, f.nome_fantasia, count(i.id), sum(i.quantidade) from pedido_de_compra p join fornecedor f on f.id = p.idfornecedor "
                + "join pedido_de_compra_item i on i.idpedido_de_compra = p.id group by p.id, f.id")) {
            assertTrue(rs.next());
            assertEquals("REPOSICAO MENSAL", rs.getString(1));
            assertEquals(0, new BigDecimal("65.50").compareTo(rs.getBigDecimal(2)));
            assertEquals("DISTRIBUIDORA PEDIDO", rs.getString(3));
            assertEquals(2, rs.getInt(4));
            assertEquals(0, new BigDecimal("7").compareTo(rs.getBigDecimal(5)));
        }

        // the goods came: the manager lists the pending order and finishes it, with an authorised user
        Sessao.naTela(pedido::dispose);
        Sessao.clicar(gerenciador, "btEditar");
        JTable pedidos = (JTable) Piloto.campo(gerenciador, "tbRegistros");
        // The table must list exactly one pending order before row 0 can be selected.
        Sessao.esperar(w -> w == gerenciador && pedidos.getRowCount() == 1, 30);
        Sessao.naTela(() -> pedidos.setRowSelectionInterval(0, 0));
        // the order goes to a spreadsheet for the supplier, one title over its two items
        File pasta = Files.createTempDirectory("pedido").toFile();
        Sessao.clicar(gerenciador, "txtExportarExcel");
        Window seletor = Sessao.esperar(w -> FormRecebimentoProdutoTest.seletor(w) != null, 60);
        Sessao.naTela(() -> {
            JFileChooser fc = FormRecebimentoProdutoTest.seletor(seletor);
            fc.setSelectedFile(pasta);
            fc.approveSelection();
        });
        assertTrue(FormRecebimentoProdutoTest.mensagem().contains("criado com sucesso"));
        // A yes/no question follows the export, and it is answered no.
        Sessao.clicar(Sessao.esperar(w -> w instanceof RetornaSimNao, 30), "btNao");
        assertEquals(1, pasta.list().length);
        Sessao.clicar(gerenciador, "btConfirmar");
        Window liberacao = Sessao.esperar(w -> w.getClass().getSimpleName().equals("FormLiberacaoProcesso"), 30);
        // The release password is ten digits built from the current date and time: day, month,
        // four-digit year and hour on the 24-hour clock.
        Piloto.digitar(liberacao, "txtSenha", new SimpleDateFormat("ddMMyyyyHH").format(new Date()));
        Sessao.clicar(liberacao, "btLiberar");
        assertTrue(FormRecebimentoProdutoTest.mensagem().contains("Pedido finalizado"));
        // A finished order no longer counts as pending, so the manager's table empties.
        assertEquals(0, pedidos.getRowCount());
        try (Connection c = PostgresDeTeste.conectar(BANCO); ResultSet rs = c.createStatement().executeQuery("select finalizada from pedido_de_compra")) {
            assertTrue(rs.next());
            assertTrue(rs.getBoolean(1));
        }
    }

    /** Types the barcode, quantity and price and presses Enter on the price, as the user does. */
    private static void lancar(String codigo, String quantidade, String preco) throws Exception {
        // The item fields are static on FormPedidoCompra, so the open order window's fields are
        // reached without a reference to it. Enter on the price is the step the later totals
        // depend on.
        Sessao.naTela(() -> {
            FormPedidoCompra.txtCodigo.setText(codigo);
            FormPedidoCompra.txtQuantidade.setText(quantidade);
            FormPedidoCompra.txtPrecoUnidade.setText(preco);
            FormRecebimentoProdutoTest.enter(FormPedidoCompra.txtPrecoUnidade);
        });
    }

    /**
     * Waits for the yes/no window and presses its yes button.
     */
    private static void responderSim() throws Exception {
        Window pergunta = Sessao.esperar(w -> w instanceof RetornaSimNao, 30);
        Sessao.clicar(pergunta, "btSim");
    }
}
