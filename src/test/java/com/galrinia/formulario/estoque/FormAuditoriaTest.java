/*
 * Walks a stock audit through its screens as a user would: a refused save without description, a
 * saved audit, counts typed for two products, then finalizing from the list's menu. Products are
 * saved through ProdutoRepository, the screens are driven through Sessao and Piloto, and the
 * resulting stock, audit state and movements are read back over a plain JDBC connection. A second
 * audit is finalized with no counts, and the movements screen then lists and prints the first
 * audit's movement. contar types one barcode and quantity and lets the screen take its Enter
 * before the next.
 */
package com.galrinia.formulario.estoque;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galrinia.Piloto;
import com.galrinia.PostgresDeTeste;
import com.galrinia.Sessao;
import com.galrinia.formulario.relatorio.FormVisualizaRelatorio;
import com.galrinia.modelo.Produto;
import com.galrinia.modelo.ProdutoEstoque;
import com.galrinia.repositorio.ProdutoRepository;

import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.ResultSet;

import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.Test;

/**
 * Job: a stock audit (inventory count), Estoque > Auditorias de estoque: created, its counts typed in the detail
 * screen, then finalized; each counted product's stock becomes the count and an AUDITORIA
 * movement is registered, which the stock movements list and print.
 */
public class FormAuditoriaTest {

    private static final String BANCO = "galt_est_auditoria";

    @Test
    public void auditoriaFinalizadaAcertaOEstoque() throws Exception {
        Sessao.entrar(BANCO);
        // Two products priced at 20 with stock 10 and 4, which the counts below change to 7 and 6.
        for (String[] p : new String[][]{{"7890000000400", "ARROZ 5KG", "10"}, {"7890000000417", "FEIJAO 1KG", "4"}}) {
            Produto produto = new Produto(p[1], new BigDecimal("20"));
            produto.setCodigo(p[0]);
            produto.setProdutoEstoque(new ProdutoEstoque());
            produto.getProdutoEstoque().setEstoque(new BigDecimal(p[2]));
            new ProdutoRepository().salvar(produto);
        }
        Window lista = Sessao.abrirMenu("Estoque", "Auditorias de estoque");

        // the mistake: an audit with no description is refused
        Sessao.clicar(lista, "btNovo");
        Sessao.clicar(lista, "btSalvar");
        // The validation window is matched by class name and must name the missing description.
        Window validador = Sessao.esperar(w -> w.getClass().getSimpleName().equals("FormValidador"), 30);
        assertTrue(Sessao.textos(validador), Sessao.textos(validador).contains("descrição da auditoria"));
        Sessao.naTela(validador::dispose);

        Sessao.clicar(lista, "btNovo");
        // The empty task runs nothing itself; it lets the events the Novo click queued go through
        // before the description is typed.
        Sessao.naTela(() -> { });
        Piloto.digitar(lista, "txtDescricao", "contagem de dezembro");
        Sessao.clicar(lista, "btSalvar");
        assertTrue(FormRecebimentoProdutoTest.mensagem().contains("salva com sucesso"));
        JTable auditorias = (JTable) Piloto.campo(lista, "tbAuditorias");
        // The wait is for the saved audit to appear as the list's only row.
        Sessao.esperar(w -> w == lista && auditorias.getRowCount() == 1, 30);
        Sessao.naTela(() -> auditorias.setRowSelectionInterval(0, 0));
        // The menu item is clicked from the event queue so that the test thread can go on to wait
        // for the count screen it opens.
        EventQueue.invokeLater(((JMenuItem) Piloto.campo(lista, "menuItemDetalhar"))::doClick);
        Window contagem = Sessao.esperar(w -> w instanceof FormProdutoAuditoria, 30);
        // Each call sets one counted quantity: 10 becomes 7 for the rice and 4 becomes 6 for the
        // beans.
        contar(contagem, "7890000000400", "7");
        contar(contagem, "7890000000417", "6");
        JTable itens = (JTable) Piloto.campo(contagem, "tbItens");
        Sessao.esperar(w -> w == contagem && itens.getRowCount() == 2, 30);
        // Finalizar here closes the count screen; the audit itself is finalized below from the
        // list's menu, after a Sim confirmation.
        Sessao.clicar(contagem, "btFinalizar");
        Sessao.esperar(w -> w == lista && !contagem.isShowing(), 30);

        Sessao.naTela(() -> auditorias.setRowSelectionInterval(0, 0));
        EventQueue.invokeLater(((JMenuItem) Piloto.campo(lista, "menuItemFinalizar"))::doClick);
        Sessao.clicar(Sessao.esperar(w -> w.getClass().getSimpleName().equals("RetornaSimNao"), 30), "btSim");
        assertTrue(FormRecebimentoProdutoTest.mensagem().contains("finalizada com sucesso"));

        try (Connection c = PostgresDeTeste.conectar(BANCO)) {
            // Ordered by code, so the rice (…400) comes before the beans (…417).
            ResultSet rs = c.createStatement().executeQuery("select p.codigo, e.estoque from produto p join produto_estoque e on e.id = p.idproduto_estoque order by p.codigo");
            for (String[] esperado : new String[][]{{"7890000000400", "7"}, {"7890000000417", "6"}}) {
                assertTrue(rs.next());
                assertEquals(esperado[0], rs.getString(1));
                assertEquals(0, new BigDecimal(esperado[1]).compareTo(rs.getBigDecimal(2)));
            }
            rs = c.createStatement().executeQuery("select estado_auditoria from produto_auditoria");
            assertTrue(rs.next());
            assertEquals("FINALIZADA", rs.getString(1));
            // Two movements, one for each counted product of the first audit.
            rs = c.createStatement().executeQuery("select count(*) from produto_movimentacao");
            assertTrue(rs.next());
            assertEquals(2, rs.getInt(1));
        }

        // a second audit, finalized from its row without opening it first
        Sessao.clicar(lista, "btNovo");
        Sessao.naTela(() -> { });
        Piloto.digitar(lista, "txtDescricao", "contagem de janeiro");
        Sessao.clicar(lista, "btSalvar");
        assertTrue(FormRecebimentoProdutoTest.mensagem().contains("salva com sucesso"));
        // The new audit is found as the last row with its description in upper case, and it is
        // finalized without any count.
        Sessao.esperar(w -> w == lista && auditorias.getRowCount() > 0 && "CONTAGEM DE JANEIRO".equals(auditorias.getValueAt(auditorias.getRowCount() - 1, 2)), 30);
        Sessao.naTela(() -> auditorias.setRowSelectionInterval(auditorias.getRowCount() - 1, auditorias.getRowCount() - 1));
        EventQueue.invokeLater(((JMenuItem) Piloto.campo(lista, "menuItemFinalizar"))::doClick);
        Sessao.clicar(Sessao.esperar(w -> w.getClass().getSimpleName().equals("RetornaSimNao"), 30), "btSim");
        assertTrue(FormRecebimentoProdutoTest.mensagem().contains("finalizada com sucesso"));

        // the counts stand in the stock movements, listed by description and printed
        Window movimentos = Sessao.abrirMenu("Estoque", "Movimentação de estoque");
        // Printing before any filter gives the message for an empty list.
        Sessao.clicar(movimentos, "btSim");
        assertTrue(FormRecebimentoProdutoTest.mensagem().contains("Sem dados para impressão"));
        JTextField descricao = (JTextField) Piloto.campo(movimentos, "txtFiltroDescricao");
        Sessao.naTela(() -> descricao.setText("FEIJAO"));
        EventQueue.invokeLater(() -> FormRecebimentoProdutoTest.enter(descricao));
        JTable registros = (JTable) Piloto.campo(movimentos, "tbRegistros");
        Sessao.esperar(w -> w == movimentos && registros.getRowCount() == 1, 30);
        Sessao.naTela(() -> {
            registros.setRowSelectionInterval(0, 0);
            // A single MOUSE_CLICKED at (5, 5) on the selected row loads its detail fields.
            registros.dispatchEvent(new MouseEvent(registros, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 5, 5, 1, false));
        });
        // The beans' movement shows the stock before the count, 4.00, and after it, 6.00.
        assertEquals("4.00", ((JTextField) Piloto.campo(movimentos, "txtQuantidadeAnterior")).getText());
        assertEquals("6.00", ((JTextField) Piloto.campo(movimentos, "txtQuantidadeAtual")).getText());
        Sessao.clicar(movimentos, "btSim");
        String relatorio = FormImpressaoEtiquetaTest.textos(Sessao.esperar(w -> w instanceof FormVisualizaRelatorio, 60));
        // The printed movements carry the first audit's description in upper case.
        assertTrue(relatorio, relatorio.contains("CONTAGEM DE DEZEMBRO"));
    }

    /** Types the barcode and the counted quantity, Enter, as the user does. */
    private static void contar(Window janela, String codigo, String quantidade) throws Exception {
        // txtCodigo is static on the audit screen, so only the quantity field is looked up in the
        // window.
        JTextField campoQuantidade = (JTextField) Piloto.campo(janela, "txtQuantidade");
        Sessao.naTela(() -> {
            FormProdutoAuditoria.txtCodigo.setText(codigo);
            campoQuantidade.setText(quantidade);
        });
        // Enter on the quantity is queued, and the empty task after it lets that Enter be handled
        // before the next product is counted.
        EventQueue.invokeLater(() -> FormRecebimentoProdutoTest.enter(campoQuantidade));
        Sessao.naTela(() -> { });
    }
}
