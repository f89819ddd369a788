/*
 * Logs in once and seeds two parallel sets of rows, ALFA (9001) and BETA (9002), each with a
 * supplier, an account to pay, a customer, an account to receive, a product and a closed sale.
 * Most tests go through escolhendo, which opens a report from the menu, picks ALFA in the report's
 * picker window, processes the report and returns its text. Each test then asserts that ALFA's
 * rows appear and BETA's do not. enter fires Enter by calling a field's key listeners directly.
 * The grade test also replaces the RepaintManager to record repaints requested off the event
 * thread.
 */
package com.galrinia.relatorio;

import static org.junit.Assert.assertTrue;

import com.galrinia.Piloto;
import com.galrinia.PostgresDeTeste;
import com.galrinia.Sessao;
import com.galrinia.formulario.relatorio.FormVisualizaRelatorio;
import com.galrinia.formulario.util.FormRotina;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.math.BigDecimal;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.RepaintManager;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The finance report screens that choose their supplier or customer in a picker of their own
 * (Relatórios > ...): the picker hands the choice back, and the report shows that one's accounts
 * and not another's.
 */
public class RelatoriosFinanceiroTest {

    static final String BANCO = "galt_rela_financeiro";

    @BeforeClass
    public static void entrar() throws Exception {
        Sessao.entrar(BANCO);
        java.sql.Date hoje = new java.sql.Date(System.currentTimeMillis());
        try (Connection c = PostgresDeTeste.conectar(BANCO)) {
            // Each id is reused across every table, so a sale, an account or a product links to
            // the supplier or customer with the same number.
            for (Object[] p : new Object[][]{{9001L, "ALFA"}, {9002L, "BETA"}}) {
                RelatoriosTest.inserir(c, "fornecedor", "id", p[0], "razao_social", "FORNECEDOR " + p[1] + " TESTE", "nome_fantasia", "FORNECEDOR " + p[1] + " TESTE");
                // Both suppliers' accounts have the same value and due date, so only the chosen
                // supplier tells them apart in the report.
                RelatoriosTest.inserir(c, "conta_pagar", "id", p[0], "idfornecedor", p[0], "descricao", "BOLETO " + p[1], "valor", new BigDecimal("321.00"),
                        "data_vencimento", hoje, "estado_conta", "PENDENTE");
                RelatoriosTest.inserir(c, "cliente", "id", p[0], "razao_social", "CLIENTE " + p[1] + " TESTE", "nome_fantasia", "CLIENTE " + p[1] + " TESTE", "ativo", true);
                // The received date is also today, so the report that filters on received date
                // finds the row as well.
                RelatoriosTest.inserir(c, "conta_receber", "id", p[0], "idcliente", p[0], "nome_cliente", "CLIENTE " + p[1] + " TESTE", "descricao", "PARCELA " + p[1],
                        "valor", new BigDecimal("210.00"), "data_vencimento", hoje, "data_recebimento", hoje, "estado", "PENDENTE", "parcela", 1);
                // The stock row goes in first because the product points to it through
                // idproduto_estoque.
                RelatoriosTest.inserir(c, "produto_estoque", "id", p[0], "estoque", BigDecimal.ZERO);
                RelatoriosTest.inserir(c, "produto", "id", p[0], "codigo", "P" + p[0], "descricao", "PRODUTO " + p[1], "ativo", true, "idproduto_estoque", p[0]);
                RelatoriosTest.inserir(c, "venda", "id", p[0], "estado_venda", "FECHADA", "local_venda", "PDV", "tipo_venda", "AVISTA", "mesa", "0", "idcliente", p[0],
                        "nome_cliente", "CLIENTE " + p[1] + " TESTE", "dt_venda", new java.sql.Timestamp(System.currentTimeMillis()), "valor_total", new BigDecimal("45.60"));
                RelatoriosTest.inserir(c, "venda_pagamento", "id", ((Long) p[0]).intValue(), "idvenda", p[0], "valor", new BigDecimal("45.60"));
                // 2 × 22.80 = 45.60, which matches the sale total and its payment.
                RelatoriosTest.inserir(c, "venda_produto", "id", p[0], "idvenda", p[0], "idproduto", p[0], "descricao", "PRODUTO " + p[1], "quantidade", new BigDecimal("2"),
                        "preco_unidade", new BigDecimal("22.80"), "valor_total", new BigDecimal("45.60"));
            }
        }
    }

    @Test
    public void contasAPagarPorFornecedor() throws Exception {
        String texto = escolhendo("jButton1", "FormRelatorioContasPagarPorFornecedor", "txtPesquisa", "FORNECEDOR ALFA", "tbFornecedor");
        assertTrue(texto, texto.contains("BOLETO ALFA") && !texto.contains("BOLETO BETA"));
    }

    @Test
    public void contasAPagarAgrupadasDoFornecedorPorEstado() throws Exception {
        String texto = escolhendo("jButton1", "FormRelatorioContaPagarAgrupadaPorFornecedorFiltradoFornecedorDataEstado", "txtPesquisa", "FORNECEDOR ALFA", "tbFornecedor");
        assertTrue(texto, texto.contains("BOLETO ALFA") && !texto.contains("BOLETO BETA"));
    }

    @Test
    public void contasAPagarDoFornecedorPorDataEstado() throws Exception {
        String texto = escolhendo("jButton1", "FormRelatorioContasPagarAgrupadaPorFornecedorDataEstado", "txtPesquisa", "FORNECEDOR ALFA", "tbFornecedor");
        assertTrue(texto, texto.contains("BOLETO ALFA") && !texto.contains("BOLETO BETA"));
    }

    @Test
    public void contasAReceberDoClientePorData() throws Exception {
        // The customer screens use jButton2 and txtPesquisaNome; the grouped and statement screens
        // use jButton1.
        String texto = escolhendo("jButton2", "FormRelatorioContasReceberClienteData", "txtPesquisaNome", "CLIENTE ALFA", "tbClientes");
        assertTrue(texto, texto.contains("PARCELA ALFA") && !texto.contains("PARCELA BETA"));
    }

    @Test
    public void contasAReceberDoClientePorDataEstado() throws Exception {
        String texto = escolhendo("jButton2", "FormRelatorioContasReceberClienteDataEstado", "txtPesquisaNome", "CLIENTE ALFA", "tbClientes");
        assertTrue(texto, texto.contains("PARCELA ALFA") && !texto.contains("PARCELA BETA"));
    }

    @Test
    public void contasRecebidasDoClientePorData() throws Exception {
        String texto = escolhendo("jButton2", "FormRelatorioContasReceberClienteDataRecebimento", "txtPesquisaNome", "CLIENTE ALFA", "tbClientes");
        assertTrue(texto, texto.contains("PARCELA ALFA") && !texto.contains("PARCELA BETA"));
    }

    @Test
    public void contasAReceberAgrupadasDoClientePorEstado() throws Exception {
        String texto = escolhendo("jButton1", "FormRelatorioContaReceberAgrupadaPorClienteFiltradoClienteDataEstado", "txtPesquisaNome", "CLIENTE ALFA", "tbClientes");
        assertTrue(texto, texto.contains("PARCELA ALFA") && !texto.contains("PARCELA BETA"));
    }

    /** Relatórios > contas a pagar, Pendentes ticked: the accounts still to pay, and not the cancelled ones. */
    @Test
    public void contasAPagarPendentes() throws Exception {
        try (Connection c = PostgresDeTeste.conectar(BANCO)) {
            // The cancelled account belongs to BETA and its description does not contain "BOLETO
            // BETA", so it does not trip the other tests' checks on BETA.
            RelatoriosTest.inserir(c, "conta_pagar", "id", 9003L, "idfornecedor", 9002L, "descricao", "BOLETO CANCELADO", "valor", new BigDecimal("99.00"),
                    "data_vencimento", new java.sql.Date(System.currentTimeMillis()), "estado_conta", "CANCELADA");
        }
        Window tela = Sessao.abrirMenu("Relatórios", "FormRelatorioContasPagar");
        javax.swing.JCheckBox pendentes = (javax.swing.JCheckBox) Piloto.campo(tela, "cbPendentes");
        // The checkbox is changed on the event thread, like any other Swing state.
        Sessao.naTela(() -> pendentes.setSelected(true));
        String texto = RelatoriosTest.relatorio(tela, "btProcessar", "FormVisualizaRelatorio");
        assertTrue(texto, texto.contains("BOLETO ALFA") && !texto.contains("BOLETO CANCELADO"));
    }

    /** The sales statement of the customer chosen: its closed sales with their items and the total. */
    @Test
    public void extratoFinanceiroDoCliente() throws Exception {
        String texto = escolhendo("jButton1", "FormRelatorioExtratoFinanceiro", "txtPesquisaNome", "CLIENTE ALFA", "tbClientes");
        // 45.60 is the total of ALFA's single closed sale.
        assertTrue(texto, texto.contains("Cliente: CLIENTE ALFA TESTE") && texto.contains("PRODUTO ALFA") && texto.contains("Total das vendas: 45.60")
                && !texto.contains("CLIENTE BETA"));
    }

    /**
     * Relatórios > grades de produtos: the ticked grade with its products, once on each run, and the
     * waiting banner and the viewer are drawn on the event thread only (no repaint asked from the
     * worker).
     */
    @Test
    public void gradesDeProdutosNaTela() throws Exception {
        try (Connection c = PostgresDeTeste.conectar(BANCO)) {
            // Each row depends on the one before it: attribute, grade, stock, the product flagged
            // estoque_com_grade, and finally the row linking the product to the grade.
            RelatoriosTest.inserir(c, "atributo_grade_estoque", "id", 9011L, "nome", "TAMANHO");
            RelatoriosTest.inserir(c, "grade_estoque", "id", 9011L, "nome", "GRADE DE CAMISETAS", "idatributo_grade_estoque", 9011L);
            RelatoriosTest.inserir(c, "produto_estoque", "id", 9011L, "estoque", BigDecimal.ONE);
            RelatoriosTest.inserir(c, "produto", "id", 9011L, "codigo", "P9011", "descricao", "CAMISETA DA GRADE", "ativo", true, "estoque_com_grade", true,
                    "idproduto_estoque", 9011L);
            RelatoriosTest.inserir(c, "produto_estoque_grade", "id", 9011L, "idproduto", 9011L, "idgrade_estoque", 9011L);
        }
        // Synchronized because addDirtyRegion may be called from any thread.
        List<String> foraDaTela = Collections.synchronizedList(new ArrayList<>());
        // The current manager is kept so that finally restores it and later tests repaint
        // normally.
        RepaintManager antes = RepaintManager.currentManager((JComponent) null);
        RepaintManager.setCurrentManager(new RepaintManager() {
            @Override
            public void addDirtyRegion(JComponent c, int x, int y, int w, int h) {
                Window j = SwingUtilities.getWindowAncestor(c);
                // Only repaints asked from a thread other than the event thread, inside the viewer
                // or a FormRotina window, are recorded.
                if (!SwingUtilities.isEventDispatchThread() && (j instanceof FormVisualizaRelatorio || j instanceof FormRotina)) {
                    foraDaTela.add(c.getClass().getSimpleName() + " em " + Thread.currentThread().getName());
                }
                // Still forwarded, so the screen keeps painting.
                super.addDirtyRegion(c, x, y, w, h);
            }
        });
        try {
            Window tela = Sessao.abrirMenu("Relatórios", "FormRelatorioGradeProdutos");
            // Filtering by CAMISETAS with Enter leaves the seeded grade at row 0, whose first
            // column is then ticked.
            Piloto.digitar(tela, "txtFiltroDescricao", "CAMISETAS");
            enter(tela, "txtFiltroDescricao");
            JTable grades = (JTable) Piloto.campo(tela, "tbGradeEstoque");
            Sessao.naTela(() -> grades.setValueAt(true, 0, 0));
            String texto = RelatoriosTest.relatorio(tela, "btSalvar", "FormVisualizaRelatorio");
            assertTrue(texto, texto.contains("GRADE DE CAMISETAS") && texto.contains("CAMISETA DA GRADE"));
            // Any recorded repaint fails the test and lists its component and thread.
            assertTrue(foraDaTela.toString(), foraDaTela.isEmpty());
            // processed again on the same ticked grade: its product is listed once, not once a run
            texto = RelatoriosTest.relatorio(Sessao.abrirMenu("Relatórios", "FormRelatorioGradeProdutos"), "btSalvar", "FormVisualizaRelatorio");
            // Splitting with limit −1 gives two pieces when the line appears exactly once and
            // three when it appears twice.
            assertTrue(texto, texto.split("\ndescricao: CAMISETA DA GRADE\n", -1).length == 2);
        } finally {
            RepaintManager.setCurrentManager(antes);
        }
    }

    /**
     * Opens the report screen from the menu, presses its search button, searches the name in the
     * picker and takes the row found with Enter, then processes the report over today and returns
     * the texts it shows.
     */
    static String escolhendo(String buscar, String tela, String pesquisa, String nome, String tabela) throws Exception {
        Window janela = Sessao.abrirMenu("Relatórios", tela);
        // Windows open before the click, so the picker is the first window not in this set.
        Set<Window> antes = RelatoriosTest.abertas();
        Sessao.clicar(janela, buscar);
        Window busca = Sessao.esperar(j -> !antes.contains(j), 30);
        Piloto.digitar(busca, pesquisa, nome);
        enter(busca, pesquisa);
        JTable linhas = (JTable) Piloto.campo(busca, tabela);
        // Waits up to 50 × 100 ms for the search to fill the table.
        for (int i = 0; i < 50 && linhas.getRowCount() == 0; i++) {
            Thread.sleep(100);
        }
        Sessao.naTela(() -> linhas.setRowSelectionInterval(0, 0));
        // Enter on the selected row hands the choice back to the report screen.
        enter(busca, tabela);
        // Waits up to 5 s for the picker to close, so the choice is in place before processing.
        for (int i = 0; i < 50 && busca.isShowing(); i++) {
            Thread.sleep(100);
        }
        return RelatoriosTest.relatorio(janela, "btProcessar", "FormVisualizaRelatorio");
    }

    /** Presses Enter in a field of the window, as the user does. */
    static void enter(Window w, String campo) throws Exception {
        Component c = (Component) Piloto.campo(w, campo);
        Sessao.naTela(() -> {
            // Calling keyPressed directly runs the handlers at once, without focus. Only
            // KeyListener handlers respond this way; key bindings do not.
            KeyEvent e = new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_ENTER, '\n');
            for (KeyListener k : c.getKeyListeners()) {
                k.keyPressed(e);
            }
        });
    }
}
