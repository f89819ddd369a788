/*
 * Drives the program's sales screens through Swing as a user would, against the PostgreSQL test
 * database named by BANCO, and checks both what the screens show and the rows the database keeps.
 * The tests run in name order and share that database and the windows left open, so each test
 * starts from the state the one before it left. The cash register opened in t1 is the one later
 * PDV sales close on, and each stock assertion is a running total carried across tests. Window
 * helpers find components by name, type into them and fire keys, and flow helpers chain these into
 * payments, launches and settings screens. Most waits are fixed sleeps or polls through
 * Sessao.esperar, because actions are queued on the event thread and return before the screen has
 * reacted.
 */
package com.galrinia.formulario.venda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galrinia.Piloto;
import com.galrinia.PostgresDeTeste;
import com.galrinia.Sessao;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.estoque.FormImpressaoEtiquetaTest;
import com.galrinia.formulario.estoque.FormRecebimentoProdutoTest;
import com.galrinia.modelo.VendaProduto;
import com.galrinia.repositorio.EmpresaConfiguracaoRepository;
import com.galrinia.relatorio.RelatoriosTest;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.List;
import java.util.stream.IntStream;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JRootPane;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.RootPaneContainer;
import javax.swing.text.JTextComponent;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import componentes.UJComboBox;

import net.sf.jasperreports.engine.JasperPrint;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The sales jobs from the main window's menu, behind the licence check: the PDV sale (open the
 * cash register, items by code and by search, surcharge and discount, the customer, payment in two
 * forms, close) with the stock and the receivable that follow; pre-sale and quote, the sales list,
 * the service order, tables (PDV, pre-sale F9, gourmet comanda) and the return.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // the first opens the cash register that the others sell on
public class VendaPdvTest {

    /**
     * Database name for Sessao and PostgresDeTeste; every query and insert in the class runs
     * against it, so rows written by one test are still there for the next.
     */
    private static final String BANCO = "galt_pdv_venda";

    /** The registers a shop sets up first: two products with stock, a customer, two payment types, a PDV company. */
    @BeforeClass
    public static void entrar() throws Exception {
        // Logs in on the test database before any setup rows are written, so the same session is
        // used by every test in the class.
        Sessao.entrar(BANCO);
        // Product 1 (25,50) starts with 10 in stock and product 2 (8,00) with 20; every later
        // stock assertion counts down from these. Payment type 2 creates a receivable due 30 days
        // after the sale, and type 1 accepts more than the total.
        PostgresDeTeste.executar(BANCO,
                "insert into produto_estoque (id, estoque, estoque_fiscal, estoque_reservado, estoque_maximo, estoque_minimo) values (1, 10, 10, 0, 0, 0), (2, 20, 20, 0, 0, 0)",
                "insert into produto (id, codigo, descricao, preco_venda, idproduto_estoque) values (1, '1001', 'ARROZ 5KG', 25.50, 1), (2, '1002', 'FEIJAO 1KG', 8.00, 2)",
                "insert into cliente (id, nome_fantasia, razao_social, idcidade) values (1, 'JOAO DA SILVA', 'JOAO DA SILVA', (select id from cidade where codigo = 3550308))",
                "insert into forma_pagamento (id, nome, forma_nfe, exibir_pdv, exibir_retaguarda) values (1, 'DINHEIRO', 'DINHEIRO', true, true), (2, 'CREDIARIO', 'CREDITO_LOJA', true, true)",
                "insert into tipo_pagamento (id, nome, idforma_pagamento, gera_conta_receber, parcelas, intervalo_dias, crediario_dias_primeiro_vencimento, permitir_valor_maior_que_total_da_venda, receber_conta)"
                        + " values (1, 'DINHEIRO', 1, false, 1, 0, 0, true, true), (2, 'CREDIARIO', 2, true, 1, 30, 30, false, false)");
        // PostgresDeTeste.padroes is run on each table that received raw inserts above, before the
        // screens read those rows.
        for (String tabela : new String[]{"produto", "cliente", "forma_pagamento", "tipo_pagamento"}) {
            PostgresDeTeste.padroes(BANCO, tabela);
        }
        // The rows are switched active and the payment types given a collection kind only after
        // padroes has run on their tables.
        PostgresDeTeste.executar(BANCO, "update produto set ativo = true", "update cliente set ativo = true", "update tipo_pagamento set tipo_cobranca_integracao = 'OUTROS'");
        // Loads the company configuration into FormPrincipal's static field on the event thread
        // before the settings screen is opened for the first time.
        Sessao.naTela(() -> FormPrincipal.EMPRESA_CONFIGURACAO = new EmpresaConfiguracaoRepository().configuracaoEmpresa());
        // Configurações > Configurações da empresa: the PDV's till
        configurar("txtCaixaPdvAtivo", true);
    }

    /**
     * Waits, through Sessao.esperar with a limit of 20, for a window whose simple class name
     * equals the text given; the name is matched exactly, without the package.
     */
    public static Window janela(String classe) throws Exception {
        return Sessao.esperar(w -> w.getClass().getSimpleName().equals(classe), 20);
    }

    /**
     * Finds the component by field name and replaces its whole text on the event thread; no key
     * events are sent, so listeners that react only to typing are not triggered.
     */
    public static void escrever(Object janela, String campo, String texto) throws Exception {
        JTextComponent c = (JTextComponent) Piloto.campo(janela, campo);
        Sessao.naTela(() -> c.setText(texto));
    }

    /** The key pressed in a field, as the user types it there. */
    public static void tecla(Object janela, String campo, int tecla) throws Exception {
        // The field is looked up by name with Piloto.campo, so the name must match the form's
        // field exactly.
        Component c = (Component) Piloto.campo(janela, campo);
        // Focus is requested first and the key queued after it, so the event thread handles them
        // in that order and the key reaches a focused field.
        EventQueue.invokeLater(() -> c.requestFocus());
        // Only KEY_PRESSED is sent, with no modifiers and an undefined character, so only
        // key-pressed listeners react, not KEY_TYPED ones.
        EventQueue.invokeLater(() -> c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, tecla, KeyEvent.CHAR_UNDEFINED)));
        // The key is queued and not awaited; the fixed 800 ms pause is the only thing that lets
        // its handlers finish before the next step.
        Thread.sleep(800);
    }

    /** A window's shortcut key (F2, F5...), without waiting for the dialogs it opens. */
    public static void atalho(Window janela, int tecla) throws Exception {
        // The window must be a RootPaneContainer (a JFrame, JDialog or similar), because the
        // bindings are read from its root pane.
        JRootPane raiz = ((RootPaneContainer) janela).getRootPane();
        // Only the plain key is looked up, with no modifier and on press; Ctrl shortcuts are
        // looked up directly in the tests. The key must be bound in this window's
        // WHEN_IN_FOCUSED_WINDOW map.
        Object nome = raiz.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).get(KeyStroke.getKeyStroke(tecla, 0, false));
        // invokeLater returns at once, so an action that opens a modal dialog does not block the
        // test thread, which can then go on to click in that dialog.
        EventQueue.invokeLater(() -> raiz.getActionMap().get(nome).actionPerformed(new ActionEvent(raiz, 0, "")));
        Thread.sleep(800);
    }

    /**
     * Runs a query on the test database and returns one string per row; the assertions compare its
     * toString, so each row appears as its columns joined by "|" inside brackets.
     */
    static List<String> linhas(String sql) throws Exception {
        return PostgresDeTeste.linhas(BANCO, sql);
    }

    /** Vendas > PDV with no register open: the register opened with the amount given. */
    public static void abrirCaixa(String valor) throws Exception {
        // With no register open, this menu item opens the opening form and not the PDV; once a
        // register exists, the same item opens the PDV itself (as in t1).
        Sessao.abrirMenu("Vendas", "PDV - Ponto de Venda");
        Window abertura = janela("FormAbrirCaixaFormal");
        escrever(abertura, "txtValor", valor);
        Sessao.clicar(abertura, "btConfirma");
        // The yes/no confirmation that follows the amount must be accepted, or no register is
        // opened.
        Sessao.clicar(janela("RetornaSimNao"), "btSim");
        // Gives the opening time to be saved before the caller opens the menu again.
        Thread.sleep(2000);
    }

    /** The payment type chosen in the PDV's payment screen, and the amount (the rest when null) confirmed. */
    public static void pagar(Window pagamento, String tipo, String valor) throws Exception {
        // The payment type list is read from a static field of FormFormaPagamentoPDV, not from the
        // window passed in; the window is only used to send keys to its fields.
        JComboBox<?> tipos = FormFormaPagamentoPDV.txtTipoPagamento;
        // Every entry whose text contains the type is selected in turn, so when several match, the
        // last one in the list is the one left selected.
        Sessao.naTela(() -> {
            for (int i = 0; i < tipos.getItemCount(); i++) {
                if (tipos.getItemAt(i).toString().contains(tipo)) {
                    tipos.setSelectedIndex(i);
                }
            }
        });
        // Enter on the type field confirms the type before the amount is touched.
        tecla(pagamento, "txtTipoPagamento", KeyEvent.VK_ENTER);
        // With null the amount field is left as the screen filled it, which the javadoc describes
        // as the rest still due.
        if (valor != null) {
            escrever(pagamento, "txtValorPago", valor);
        }
        // Enter on the amount adds the payment to the table; the pause after it lets the table
        // update before another payment or F5.
        tecla(pagamento, "txtValorPago", KeyEvent.VK_ENTER);
        Thread.sleep(1000);
    }

    /**
     * Traces 1001 at quantity 1 (25,50) plus 1002 at quantity 2 (16,00) to 41,50, paid as 20,00
     * cash and 21,50 crediário, which becomes a receivable due in 30 days. Stock goes from 10 and
     * 20 to 9 and 18.
     */
    @Test
    public void t1VendaNoPdvComDuasFormasDePagamentoBaixaEstoqueEGeraContaAReceber() throws Exception {
        // The order in the class makes this the first test, and the register opened here stays
        // open for the later sales.
        abrirCaixa("100,00");
        // The opening amount typed as "100,00" is stored as a supply of 100.00 on a register of
        // type PDV.
        assertEquals("[PDV|100.00]", linhas("select c.tipo_caixa, s.valor from caixa c join caixa_suprimento s on s.idcaixa = c.id").toString());

        Window pdv = Sessao.abrirMenu("Vendas", "PDV - Ponto de Venda");
        escrever(pdv, "txtCodigo", "1001");
        tecla(pdv, "txtCodigo", KeyEvent.VK_ENTER);
        JSpinner quantidade = (JSpinner) Piloto.campo(pdv, "txtQuantidade");
        // The spinner is set after 1001 was launched, so 1001 went in at quantity 1 and only 1002
        // takes 2: 25,50 + 2 × 8,00 = 41,50.
        Sessao.naTela(() -> quantidade.setValue(2));
        escrever(pdv, "txtCodigo", "1002");
        tecla(pdv, "txtCodigo", KeyEvent.VK_ENTER);
        assertEquals("41,50", FormVendaTabela.jlTotal.getText());

        // F2 in the PDV opens the payment screen.
        atalho(pdv, KeyEvent.VK_F2);
        Window pagamento = janela("FormFormaPagamentoPDV");
        // 20,00 of the 41,50 is paid in cash, leaving 21,50 for the crediário.
        pagar(pagamento, "DINHEIRO", "20,00");
        // "Registrar cheque" with no payment chosen in the table does nothing
        JTable pagamentos = (JTable) Piloto.campo(pagamento, "tbPagamentos");
        // jButton4 is the "Registrar cheque" button of the comment above; the click is made on the
        // event thread with the table selection cleared just before it.
        JButton cheque = (JButton) Piloto.campo(pagamento, "jButton4");
        Sessao.naTela(() -> {
            pagamentos.clearSelection();
            cheque.doClick();
        });
        // null leaves the 21,50 still due as the crediário amount.
        pagar(pagamento, "CREDIARIO", null);
        // closing a crediário with no customer is refused, and the customer search opens
        atalho(pagamento, KeyEvent.VK_F5);
        Window aviso = janela("ExibeMensagem");
        assertTrue(Sessao.textos(aviso).contains("nenhum cliente anexado"));
        // Dismissing the notice opens the customer search, where the customer is picked without
        // leaving the payment.
        Sessao.clicar(aviso, "btSim1");
        Window clientes = janela("FormPesquisaCliente");
        escrever(clientes, "txtPesquisa", "JOAO");
        tecla(clientes, "txtPesquisa", KeyEvent.VK_ENTER);
        JTable tabela = (JTable) Piloto.campo(clientes, "tbClientes");
        Sessao.naTela(() -> tabela.setRowSelectionInterval(0, 0));
        // jButton2 confirms the selected customer row.
        Sessao.clicar(clientes, "jButton2");
        Thread.sleep(1000);
        // The refused close and the customer pick save no sale yet.
        assertEquals("[]", linhas("select id from venda").toString());
        atalho(pagamento, KeyEvent.VK_F5);
        // The PDV is back to an empty sale once its total shows 0,00, which is how the close is
        // detected.
        Sessao.esperar(w -> w.getClass().getSimpleName().equals("FormVendaTabela") && FormVendaTabela.jlTotal.getText().equals("0,00"), 30);

        // The sale is saved as closed, for 41,50, with customer 1 from the search.
        assertEquals("[41.50000|FECHADA|1]", linhas("select valor_total, estado_venda, idcliente from venda").toString());
        assertEquals("[1|1.00000, 2|2.00000]", linhas("select idproduto, quantidade from venda_produto order by idproduto").toString());
        // The two payments are kept with their types: 20,00 in cash and 21,50 in crediário.
        assertEquals("[1|20.00000, 2|21.50000]", linhas("select idtipo_pagamento, valor from venda_pagamento order by idtipo_pagamento").toString());
        // The last column checks that the due date is 30 days from today, from the type's days to
        // the first due date.
        assertEquals("[21.50|PENDENTE|1|t]", linhas("select valor, estado, idcliente, data_vencimento = current_date + 30 from conta_receber").toString());
        assertEquals("[9.00, 18.00]", linhas("select estoque from produto_estoque order by id").toString());
        // ESC closes the PDV; the wait makes sure it is gone before the next test opens the menu
        // again.
        atalho(pdv, KeyEvent.VK_ESCAPE);
        Sessao.esperar(w -> !pdv.isShowing(), 10);
    }

    /**
     * Pays the whole pre-sale in cash and closes it with F5; used for closed pre-sales and for
     * quotes saved with F10.
     */
    static void pagarPreVenda() throws Exception {
        Window pagamento = janela("FormPagamentoPreVenda");
        // Gives the payment screen time to load its types before the list is read.
        Thread.sleep(1500);
        // The list comes from a static field of FormPagamentoPreVenda; the last entry containing
        // "DINHEIRO" is the one left selected.
        JComboBox<?> tipos = FormPagamentoPreVenda.txtTipoPagamento;
        Sessao.naTela(() -> {
            for (int i = 0; i < tipos.getItemCount(); i++) {
                if (tipos.getItemAt(i).toString().contains("DINHEIRO")) {
                    tipos.setSelectedIndex(i);
                }
            }
        });
        tecla(pagamento, "txtTipoPagamento", KeyEvent.VK_ENTER);
        // Enter on the amount takes the value the screen filled in, with no amount typed.
        tecla(pagamento, "txtValorPago", KeyEvent.VK_ENTER);
        Thread.sleep(1000);
        atalho(pagamento, KeyEvent.VK_F5);
        // After F5 the pause lets the sale be saved before the caller queries it.
        Thread.sleep(3000);
    }

    /**
     * Launches an item in the pre-sale: the quantity field first, then the code typed with a
     * leading dot and confirmed with Enter.
     */
    static void lancar(Window preVenda, String quantidade, String codigo) throws Exception {
        escrever(preVenda, "txtQuantidade", quantidade);
        escrever(preVenda, "txtCodigo", "." + codigo);
        tecla(preVenda, "txtCodigo", KeyEvent.VK_ENTER);
    }

    /**
     * A closed pre-sale of 1 × 25,50 + 3 × 8,00 = 49,50, then a quote of 8,00 + 2 × 25,50 = 59,00
     * that leaves stock alone until the PDV loads and sells it.
     */
    @Test
    public void t2PreVendaFechadaEOrcamentoQueOPdvTransformaEmVenda() throws Exception {
        Window preVenda = Sessao.abrirMenu("Vendas", "Pedidos / Pré-Venda ");
        lancar(preVenda, "1", "1001");
        lancar(preVenda, "3", "1002");
        atalho(preVenda, KeyEvent.VK_F2);
        pagarPreVenda();
        // Sessao.abertas() is the failure message, shown only when the assertion fails.
        assertEquals(Sessao.abertas(), "[49.50000|FECHADA|AVISTA|RETAGUARDA]", linhas("select valor_total, estado_venda, tipo_venda, local_venda from venda where local_venda = 'RETAGUARDA'").toString());

        // F10 saves the quote: nothing leaves the stock until the PDV sells it
        lancar(preVenda, "1", "1002");
        lancar(preVenda, "2", "1001");
        atalho(preVenda, KeyEvent.VK_F10);
        pagarPreVenda();
        // The quote is kept in progress as an ORCAMENTO; no stock moved for it.
        assertEquals("[59.00000|ANDAMENTO|ORCAMENTO]", linhas("select valor_total, estado_venda, tipo_venda from venda where tipo_venda = 'ORCAMENTO'").toString());
        // The pre-sale is disposed so that the PDV's window is the one receiving the following
        // shortcuts.
        Sessao.naTela(preVenda::dispose);

        Window pdv = Sessao.abrirMenu("Vendas", "PDV - Ponto de Venda");
        JRootPane raiz = ((RootPaneContainer) pdv).getRootPane();
        // Ctrl+Q is looked up directly because atalho only finds plain keys; it opens the PDV's
        // quote search.
        Object buscar = raiz.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).get(KeyStroke.getKeyStroke(KeyEvent.VK_Q, InputEvent.CTRL_MASK));
        EventQueue.invokeLater(() -> raiz.getActionMap().get(buscar).actionPerformed(new ActionEvent(raiz, 0, "")));
        Window orcamentos = janela("FormPesquisaOrcamentoPDV");
        // Enter on the empty name field lists the quotes; exactly one, saved above, is expected.
        tecla(orcamentos, "txtPesquisaNome", KeyEvent.VK_ENTER);
        JTable tabela = (JTable) Piloto.campo(orcamentos, "tbOrcamentos");
        assertEquals(1, tabela.getRowCount());
        Sessao.naTela(() -> tabela.setRowSelectionInterval(0, 0));
        // Enter on the selected row loads the quote into the PDV, so its 59,00 becomes the PDV's
        // total.
        tecla(orcamentos, "tbOrcamentos", KeyEvent.VK_ENTER);
        assertEquals("59,00", FormVendaTabela.jlTotal.getText());
        atalho(pdv, KeyEvent.VK_F2);
        Window pagamento = janela("FormFormaPagamentoPDV");
        pagar(pagamento, "DINHEIRO", null);
        atalho(pagamento, KeyEvent.VK_F5);
        Sessao.esperar(w -> w == pdv && FormVendaTabela.jlTotal.getText().equals("0,00"), 30);
        // The quote's sale is the row closed here, now at the PDV, as a cash sale.
        assertEquals("[59.00000|FECHADA|AVISTA|PDV]", linhas("select valor_total, estado_venda, tipo_venda, local_venda from venda where valor_total = 59").toString());
        // 9 - 1 - 2 and 18 - 3 - 1
        assertEquals("[6.00, 14.00]", linhas("select estoque from produto_estoque order by id").toString());
        atalho(pdv, KeyEvent.VK_ESCAPE);
        Sessao.esperar(w -> !pdv.isShowing(), 10);
    }

    /**
     * Lists the day's sales and checks their sum in the footer: 41,50 + 49,50 + 59,00 = 150,00.
     */
    @Test
    public void t3ListaDeVendasRegistradasSomaAsVendasDoDia() throws Exception {
        Window lista = Sessao.abrirMenu("Vendas", "Vendas Registradas");
        // The list loads its rows after opening, so this pause comes before they are counted.
        Thread.sleep(2000);
        JTable tabela = (JTable) Piloto.campo(lista, "tbRegistros");
        // Three rows: t1's PDV sale, t2's pre-sale and the quote sold at the PDV; the quote is
        // counted once, as its closed sale.
        assertEquals(3, tabela.getRowCount());
        // 41,50 at the PDV, 49,50 at the pre-sale, 59,00 from the quote
        assertTrue(Sessao.textos(lista), Sessao.textos(lista).contains("Total das vendas | R$ 150,00"));
    }

    /** A register picked in its search dialog, as the service order's search buttons open them. */
    static void escolher(Window os, String botao, String dialogo, String tabela, String texto) throws Exception {
        // Each search dialog is opened by its own button on the service order, then searched by
        // name and closed with Enter on the first row.
        Sessao.clicar(os, botao);
        Window d = janela(dialogo);
        escrever(d, "txtPesquisaNome", texto);
        tecla(d, "txtPesquisaNome", KeyEvent.VK_ENTER);
        JTable t = (JTable) Piloto.campo(d, tabela);
        // The first row is taken, so the search text must be precise enough to put the wanted
        // register first.
        Sessao.naTela(() -> t.setRowSelectionInterval(0, 0));
        tecla(d, tabela, KeyEvent.VK_ENTER);
    }

    /**
     * A service order with customer, equipment, brand, model and technician chosen through their
     * searches, two items at 25,50 + 8,00 = 33,50, saved as a sale with the equipment fields
     * filled.
     */
    @Test
    public void t4OrdemDeServicoComClienteEquipamentoTecnicoEPecas() throws Exception {
        // The equipment, brand, model and technician rows that the searches below look up by the
        // start of their names.
        PostgresDeTeste.executar(BANCO, "insert into os_equipamento (id, nome) values (1, 'NOTEBOOK')", "insert into os_marca (id, nome) values (1, 'DELL')",
                "insert into os_modelo (id, nome) values (1, 'INSPIRON')", "insert into vendedor (id, nome, comissao) values (1, 'CARLOS TECNICO', 0)");
        PostgresDeTeste.padroes(BANCO, "vendedor");
        // The service order screen is opened from a button on the main window, not from the menu.
        Sessao.clicar(FormPrincipal.getInstancia(), "btOrdemServico");
        Window os = janela("FormOrdemServico");
        Sessao.clicar(os, "btNovaOrdemServicoLancamento");
        // A new order is started only after the yes/no confirmation.
        Sessao.clicar(janela("RetornaSimNao"), "btSim");
        Thread.sleep(1000);
        // saving without the required fields is refused
        Sessao.clicar(os, "btSalvar");
        // The refusal is seen as a window containing the warning text.
        Sessao.esperar(w -> Piloto.textos(w).contains("Preencha os campos obrigatórios"), 10);
        escolher(os, "btBuscarCliente", "FormPesquisaCliente", "tbClientes", "JOAO");
        escolher(os, "btBuscarEquipamentoVeiculo", "FormPesquisaOsEquipamento", "tbRegistros", "NOTE");
        escolher(os, "btBuscarMarca", "FormPesquisaOsMarca", "tbRegistros", "DELL");
        escolher(os, "btBuscarModelo", "FormPesquisaOsModelo", "tbRegistros", "INSP");
        escolher(os, "btBuscarTecnico", "FormPesquisaVendedor", "tbRegistros", "CARLOS");
        escrever(os, "txtDefeito", "NAO LIGA");
        escrever(os, "txtPlacaNumeroSerie", "SN123");
        Sessao.clicar(os, "btItensLancados");
        Thread.sleep(800);
        // Item codes take the same leading dot as in the pre-sale.
        for (String codigo : new String[]{".1001", ".1002"}) {
            escrever(os, "txtCodigo", codigo);
            tecla(os, "txtCodigo", KeyEvent.VK_ENTER);
        }
        assertTrue(Sessao.textos(os), Sessao.textos(os).contains("Total da O.S | R$ 33,50"));
        Sessao.clicar(os, "btSalvar");
        Sessao.clicar(janela("RetornaSimNao"), "btSim");
        Sessao.esperar(w -> Piloto.textos(w).contains("Ordem de Serviço Registrada com sucesso"), 20);
        // The order is kept in the venda table, its equipment data in os_ columns; filtering on a
        // non-empty defect finds this row among the other sales.
        assertEquals("[33.50000|1|NOTEBOOK|DELL|INSPIRON|CARLOS TECNICO|NAO LIGA|2]", linhas("select v.valor_total, v.idcliente, v.os_equipamento, v.os_marca, v.os_modelo,"
                + " v.os_nome_tecnico, v.os_defeito, (select count(*) from venda_produto p where p.idvenda = v.id) from venda v where v.os_defeito <> ''").toString());
    }

    /**
     * A table sale (5) at the PDV with items saved as they go in, closed in cash at 33,50, then a
     * return of its 1002: stock 6 and 14 become 5 and 13 at the sale and 14 again at the return.
     */
    @Test
    public void t5MesaLancadaNoPdvFechadaNaContaEDevolucaoDeUmItem() throws Exception {
        // With this switch on, every launched item is written to the table's sale at once, as the
        // count below shows.
        configurar("txtCaixaPdvLancarProdutosComanda", true);
        Window pdv = Sessao.abrirMenu("Vendas", "PDV - Ponto de Venda");
        // btMensa asks the table number before any item is launched.
        Sessao.clicar(pdv, "btMensa");
        Window mesa = janela("FormInformarNumeroMesaPDV");
        escrever(mesa, "txtNumeroVenda", "5");
        tecla(mesa, "txtNumeroVenda", KeyEvent.VK_ENTER);
        for (String codigo : new String[]{"1001", "1002"}) {
            escrever(pdv, "txtCodigo", codigo);
            tecla(pdv, "txtCodigo", KeyEvent.VK_ENTER);
        }
        Thread.sleep(1000);
        // each item is kept on the table's open sale as it is launched
        assertEquals("[5|COMANDA|ANDAMENTO|2]", linhas("select v.mesa, v.tipo_venda, v.estado_venda, (select count(*) from venda_produto p where p.idvenda = v.id) from venda v where v.mesa = '5'").toString());
        atalho(pdv, KeyEvent.VK_F2);
        Window pagamento = janela("FormFormaPagamentoPDV");
        pagar(pagamento, "DINHEIRO", null);
        atalho(pagamento, KeyEvent.VK_F5);
        Sessao.esperar(w -> w == pdv && FormVendaTabela.jlTotal.getText().equals("0,00"), 30);
        assertEquals("[33.50000|FECHADA]", linhas("select valor_total, estado_venda from venda where mesa = '5'").toString());

        // the return of one item of that sale, from the PDV (Ctrl+D): a pending voucher and the stock back
        String venda = linhas("select id from venda where mesa = '5'").get(0);
        JRootPane raiz = ((RootPaneContainer) pdv).getRootPane();
        // Ctrl+D is looked up directly, as atalho only handles plain keys.
        Object devolver = raiz.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).get(KeyStroke.getKeyStroke(KeyEvent.VK_D, InputEvent.CTRL_MASK));
        EventQueue.invokeLater(() -> raiz.getActionMap().get(devolver).actionPerformed(new ActionEvent(raiz, 0, "")));
        Window pesquisa = janela("FormVendaDevolucaoPesquisarVenda");
        escrever(pesquisa, "txtFiltro", venda);
        tecla(pesquisa, "txtFiltro", KeyEvent.VK_ENTER);
        JTable vendas = (JTable) Piloto.campo(pesquisa, "tbOrcamentos");
        Sessao.naTela(() -> vendas.setRowSelectionInterval(0, 0));
        tecla(pesquisa, "tbOrcamentos", KeyEvent.VK_ENTER);
        Window devolucao = janela("FormVendaDevolucaoProdutos");
        JTable itens = (JTable) Piloto.campo(devolucao, "tbRegistros");
        // The row of 1002 is found by its code in column 1, so the test does not depend on the
        // order the items are listed in.
        int linha = "1002".equals(itens.getValueAt(0, 1)) ? 0 : 1;
        // a zero in the return column goes back to 0,00: nothing is marked and nothing is saved
        EventQueue.invokeLater(() -> {
            // Column 7 is the return quantity edited here; the cell must be selected and the
            // editor started before its text can be set.
            itens.changeSelection(linha, 7, false, false);
            itens.editCellAt(linha, 7);
            ((JTextComponent) itens.getEditorComponent()).setText("0");
            itens.getCellEditor().stopCellEditing();
        });
        Sessao.clicar(Sessao.esperar(w -> Piloto.textos(w).contains("Item não permite devolução"), 20), "btSim1");
        Sessao.clicar(devolucao, "btDevolver");
        Sessao.clicar(Sessao.esperar(w -> Piloto.textos(w).contains("Nenhum item marcado para devolução"), 20), "btSim1");
        // No return row was written by the refused attempt.
        assertEquals("[]", linhas("select id from venda_devolucao").toString());
        // This edit runs through Sessao.naTela since a quantity of 1 raises no dialog here.
        Sessao.naTela(() -> {
            itens.changeSelection(linha, 7, false, false);
            itens.editCellAt(linha, 7);
            ((JTextComponent) itens.getEditorComponent()).setText("1");
            itens.getCellEditor().stopCellEditing();
        });
        escrever(devolucao, "txtObservacaoDevolver", "produto com defeito");
        Sessao.clicar(devolucao, "btDevolver");
        // Polls for up to 40 × 500 ms = 20 s until the return row appears.
        for (int i = 0; i < 40 && linhas("select id from venda_devolucao").isEmpty(); i++) {
            Thread.sleep(500);
        }
        Thread.sleep(1000);
        // the voucher's receipt is printed from Relatorios/venda/cupom/CupomDevolucaoTroca.jasper
        assertEquals("[8.0000000000|PENDENTE|PRODUTO COM DEFEITO|" + venda + "]", linhas("select valor, estado, observacao, idvenda from venda_devolucao").toString());
        // Only the returned 1002 goes back to stock: 13 + 1 = 14, while 1001 stays at 5.
        assertEquals("[5.00, 14.00]", linhas("select estoque from produto_estoque order by id").toString());
        // the receipt's viewer closed, the return is confirmed
        Window cupom = janela("FormVisualizaRelatorio");
        Sessao.naTela(cupom::dispose);
        // The success message comes after the receipt's viewer is closed.
        Sessao.clicar(Sessao.esperar(w -> Piloto.textos(w).contains("Venda devolvida com sucesso"), 20), "btSim1");
        Sessao.naTela(() -> {
            for (Window w : Window.getWindows()) {
                // Closes every window whose fully qualified class name contains the lowercase text
                // "devolucao".
                if (w.getClass().getName().contains("devolucao")) {
                    w.dispose();
                }
            }
        });
        atalho(pdv, KeyEvent.VK_ESCAPE);
        Sessao.esperar(w -> !pdv.isShowing(), 10);
    }

    /**
     * The item searched by F5 and confirmed with quantity 1: 25,50 + 8,00 = 33,50. A 6,70
     * surcharge brings it to 40,20, and a 3,50 discount replaces the surcharge, so the sale closes
     * at 30,00.
     */
    @Test
    public void t6ItemPelaPesquisaComAcrescimoEDescontoNoTotal() throws Exception {
        Window pdv = Sessao.abrirMenu("Vendas", "PDV - Ponto de Venda");
        // 1001 goes in by code, then F5 opens the product search, and the only row found for
        // "FEIJ" is selected.
        Window pesquisa = pesquisarNoPdv(pdv, "1001", KeyEvent.VK_F5, "FormPesquisaProduto", "txtPesquisa", "FEIJ", "tbProdutos");
        // a quantity that is no number is refused, not sold as one
        JSpinner quantidade = (JSpinner) Piloto.campo(pesquisa, "txtQuantidade");
        // The text is set on the spinner's editor field, as a user would type it, rather than
        // through setValue.
        Sessao.naTela(() -> ((JSpinner.DefaultEditor) quantidade.getEditor()).getTextField().setText("1.000,5"));
        Sessao.clicar(pesquisa, "btConfirmar");
        Sessao.clicar(Sessao.esperar(w -> Piloto.textos(w).contains("Quantidade informada inválida"), 10), "btSim1");
        // The refused quantity added nothing: the total is still 1001's 25,50.
        assertEquals("25,50", FormVendaTabela.jlTotal.getText());
        Sessao.naTela(() -> ((JSpinner.DefaultEditor) quantidade.getEditor()).getTextField().setText("1"));
        Sessao.clicar(pesquisa, "btConfirmar");
        Sessao.esperar(w -> w == pdv && FormVendaTabela.jlTotal.getText().equals("33,50"), 10);
        // ESC is sent to the search window before the PDV's shortcuts are used.
        atalho(pesquisa, KeyEvent.VK_ESCAPE);
        // F9 spreads a surcharge over the items; F6 a discount, which takes the surcharge's place
        atalho(pdv, KeyEvent.VK_F9);
        assertTrue(((JTextComponent) Piloto.campo(pdv, "txtAcrescimo")).isEditable());
        escrever(pdv, "txtAcrescimo", "6,70");
        tecla(pdv, "txtAcrescimo", KeyEvent.VK_ENTER);
        // 33,50 + 6,70 = 40,20.
        assertEquals("40,20", FormVendaTabela.jlTotal.getText());
        // a discount that is no number is refused
        atalho(pdv, KeyEvent.VK_F6);
        escrever(pdv, "txtDescontoDinheiro", "abc");
        tecla(pdv, "txtDescontoDinheiro", KeyEvent.VK_ENTER);
        Sessao.clicar(Sessao.esperar(w -> Piloto.textos(w).contains("verifica os digitos informados"), 10), "btSim1");
        escrever(pdv, "txtDescontoDinheiro", "3,50");
        tecla(pdv, "txtDescontoDinheiro", KeyEvent.VK_ENTER);
        // 33,50 − 3,50 = 30,00: the discount counts from the items' total, with the surcharge
        // gone, as the saved zero surcharge confirms.
        assertEquals("30,00", FormVendaTabela.jlTotal.getText());
        atalho(pdv, KeyEvent.VK_F2);
        Window pagamento = janela("FormFormaPagamentoPDV");
        pagar(pagamento, "DINHEIRO", null);
        atalho(pagamento, KeyEvent.VK_F5);
        Sessao.esperar(w -> w == pdv && FormVendaTabela.jlTotal.getText().equals("0,00"), 30);
        // The sale keeps the item total of 33,50 and the discount apart; payments add up to 30,00.
        assertEquals("[33.50000|3.50000|0.00000|FECHADA|30.00000]", linhas("select valor_total, valor_desconto, valor_acrescimento, estado_venda, (select sum(valor) from venda_pagamento p where p.idvenda = v.id) from venda v order by id desc limit 1").toString());
        // One of each product sold: 5 − 1 = 4 and 14 − 1 = 13.
        assertEquals("[4.00, 13.00]", linhas("select estoque from produto_estoque order by id").toString());
        atalho(pdv, KeyEvent.VK_ESCAPE);
        Sessao.esperar(w -> !pdv.isShowing(), 10);
    }

    /**
     * A table's sale saved at the PDV with Ctrl+S while item-by-item saving is off, then paid from
     * the pre-sale through its F9 table screen.
     */
    @Test
    public void t7MesaSalvaNoPdvFechadaPelaPreVendaComF9() throws Exception {
        // With the switch off, nothing is written until Ctrl+S, which saves one cash sale in
        // progress for table 9.
        configurar("txtCaixaPdvLancarProdutosComanda", false);
        Window pdv = Sessao.abrirMenu("Vendas", "PDV - Ponto de Venda");
        escrever(pdv, "txtCodigo", "1002");
        tecla(pdv, "txtCodigo", KeyEvent.VK_ENTER);
        Sessao.clicar(pdv, "btMensa");
        Window mesa = janela("FormInformarNumeroMesaPDV");
        escrever(mesa, "txtNumeroVenda", "9");
        tecla(mesa, "txtNumeroVenda", KeyEvent.VK_ENTER);
        JRootPane raiz = ((RootPaneContainer) pdv).getRootPane();
        Object salvar = raiz.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).get(KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.CTRL_MASK));
        EventQueue.invokeLater(() -> raiz.getActionMap().get(salvar).actionPerformed(new ActionEvent(raiz, 0, "")));
        // The pause lets the save finish before the query.
        Thread.sleep(2000);
        List<String> aberta = linhas("select id from venda where mesa = '9' and estado_venda = 'ANDAMENTO' and tipo_venda = 'AVISTA'");
        assertEquals(1, aberta.size());
        atalho(pdv, KeyEvent.VK_ESCAPE);
        Sessao.esperar(w -> !pdv.isShowing(), 10);

        // the pre-sale's F9 shows the tables, and the occupied one brings its sale to be paid
        Window preVenda = Sessao.abrirMenu("Vendas", "Pedidos / Pré-Venda ");
        atalho(preVenda, KeyEvent.VK_F9);
        Window mesas = janela("FormMesa");
        // The table button is found by its text, "9", among all the components of the tables
        // window.
        JButton nove = (JButton) achar(mesas, "9");
        // Clicking the occupied table loads its saved sale into the pre-sale.
        Sessao.naTela(nove::doClick);
        atalho(preVenda, KeyEvent.VK_F2);
        pagarPreVenda();
        // 8,00 is the one FEIJAO 1KG launched at the PDV; the same row is now closed.
        assertEquals("[8.00000|FECHADA]", linhas("select valor_total, estado_venda from venda where id = " + aberta.get(0)).toString());
        Sessao.naTela(preVenda::dispose);
    }

    /** The component of that class, or the button with that text, inside the container. */
    static Component achar(Container c, String classe) {
        // Depth-first: each child is checked, and if it is no match but a container, its children
        // are searched before its next sibling.
        for (Component k : c.getComponents()) {
            // && binds tighter than ||, so a JButton matches by its text and any component matches
            // by its simple class name.
            boolean este = k.getClass().getSimpleName().equals(classe) || k instanceof JButton && classe.equals(((JButton) k).getText());
            // The first match found is returned; null means no component in the tree matches.
            Component r = este ? k : k instanceof Container ? achar((Container) k, classe) : null;
            if (r != null) {
                return r;
            }
        }
        return null;
    }

    /** An item launched by its code at the PDV, then the search that the shortcut opens: the text looked for, and the one row found chosen. */
    static Window pesquisarNoPdv(Window pdv, String codigo, int atalhoDaPesquisa, String dialogo, String campo, String texto, String tabela) throws Exception {
        // The code is launched first, so the sale already holds one item when the search opens.
        escrever(pdv, "txtCodigo", codigo);
        tecla(pdv, "txtCodigo", KeyEvent.VK_ENTER);
        atalho(pdv, atalhoDaPesquisa);
        Window pesquisa = janela(dialogo);
        escrever(pesquisa, campo, texto);
        tecla(pesquisa, campo, KeyEvent.VK_ENTER);
        JTable encontrados = (JTable) Piloto.campo(pesquisa, tabela);
        // Waits until exactly one row is shown, so the row picked is the one the text finds.
        Sessao.esperar(w -> encontrados.getRowCount() == 1, 10);
        Sessao.naTela(() -> encontrados.setRowSelectionInterval(0, 0));
        return pesquisa;
    }

    /**
     * With gourmet mode on, the PDV menu opens the restaurant screen; both products are saved on
     * comanda 7, reopened through its card and paid in cash with the key letter D. Stock goes from
     * 4 and 12 (t7 sold one FEIJAO) to 3 and 11.
     */
    @Test
    public void t8ComandaDoPdvGourmetAbertaGravadaReabertaEFechadaNaConta() throws Exception {
        // Gives payment type 1 (cash) the key letter D and every other type C; the payment screen
        // below picks cash by typing D.
        PostgresDeTeste.executar(BANCO, "update empresa_configuracao set venda_pdv_gourmet = true, venda_pdv_gourmet_habilitar_comanda = true",
                "insert into mesa (id, numero, ativa, descricao) values (1, 7, true, 'MESA 7')", "update tipo_pagamento set atalho_tecla = case id when 1 then 'D' else 'C' end");
        // The configuration changed straight in the database, so the cached copy is reloaded for
        // the screens to see gourmet mode.
        Sessao.naTela(() -> FormPrincipal.EMPRESA_CONFIGURACAO = new EmpresaConfiguracaoRepository().configuracaoEmpresa());
        Window gourmet = Sessao.abrirMenu("Vendas", "PDV - Ponto de Venda");
        assertEquals("FormGourmet", gourmet.getClass().getSimpleName());
        Thread.sleep(2000); // the screen loads its categories and products first
        for (String codigo : new String[]{"1001", "1002"}) {
            escrever(gourmet, "txtPesquisa", codigo);
            tecla(gourmet, "txtPesquisa", KeyEvent.VK_ENTER);
        }
        // F10 asks the comanda's number first, then saves the items on it
        atalho(gourmet, KeyEvent.VK_F10);
        Sessao.clicar(janela("RetornaSimNao"), "btSim");
        Window numero = janela("RetornaTexto");
        escrever(numero, "txtInformacao", "7");
        tecla(numero, "txtInformacao", KeyEvent.VK_ENTER);
        atalho(gourmet, KeyEvent.VK_F10);
        Sessao.clicar(janela("RetornaSimNao"), "btSim");
        Thread.sleep(2000);
        // 25,50 + 8,00 = 33,50 on comanda 7, kept open as a COMANDA.
        assertEquals("[7|COMANDA|ANDAMENTO|33.50000|2]", linhas("select mesa, tipo_venda, estado_venda, valor_total, (select count(*) from venda_produto p where p.idvenda = v.id) from venda v where mesa = '7'").toString());

        // the comanda's card reopens it, and the bill closes it in cash
        Sessao.clicar(gourmet, "jbComandas");
        // The comandas view shows a card of class SJPanelCardComanda once the saved comanda is
        // loaded.
        Sessao.esperar(w -> w == gourmet && achar(w, "SJPanelCardComanda") != null, 10);
        Component cartao = achar(gourmet, "SJPanelCardComanda");
        // A single mouse click is sent at the card's point (5, 5), with no modifiers.
        Sessao.naTela(() -> cartao.dispatchEvent(new MouseEvent(cartao, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 5, 5, 1, false)));
        // The comanda is back on the screen once its item text appears.
        Sessao.esperar(w -> w == gourmet && Piloto.textos(w).contains("ARROZ 5KG"), 10);
        atalho(gourmet, KeyEvent.VK_F2);
        Window pagamento = janela("FormPagamentoGourmet");
        Thread.sleep(1000);
        escrever(pagamento, "txtTipoPagamento", "D");
        tecla(pagamento, "txtTipoPagamento", KeyEvent.VK_ENTER);
        tecla(pagamento, "txtValorPago", KeyEvent.VK_ENTER);
        atalho(pagamento, KeyEvent.VK_F5);
        // Polls up to 20 s for the comanda's sale to be closed.
        for (int i = 0; i < 40 && linhas("select id from venda where mesa = '7' and estado_venda = 'FECHADA'").isEmpty(); i++) {
            Thread.sleep(500);
        }
        // One cash payment of the whole 33,50 on comanda 7.
        assertEquals("[33.50000|FECHADA|1|33.50000]", linhas("select v.valor_total, v.estado_venda, p.idtipo_pagamento, p.valor from venda v join venda_pagamento p on p.idvenda = v.id where v.mesa = '7'").toString());
        assertEquals("[3.00, 11.00]", linhas("select estoque from produto_estoque order by id").toString());
    }

    /**
     * Product 1003 at 25,00 gets an entry in each price table: REVENDA, a 10 % increase, and
     * ATACADO at a fixed 22,00. The PDV then charges REVENDA when chosen by Ctrl+T and ATACADO
     * when the customer carrying it is attached.
     */
    @Test
    public void t9TabelaDePrecoDoProdutoPelaManutencaoCobradaNoPdvComCtrlTEPeloCliente() throws Exception {
        PostgresDeTeste.executar(BANCO, "insert into produto_tabela_de_preco (id, nome, ativo, modo_porcentagem, valor_porcentagem) values (1, 'REVENDA', true, true, 10), (2, 'ATACADO', true, false, 0)",
                "insert into produto_estoque (id, estoque, estoque_fiscal, estoque_reservado, estoque_maximo, estoque_minimo) values (3, 10, 10, 0, 0, 0)",
                "insert into produto (id, codigo, descricao, preco_venda, idproduto_estoque) values (3, '1003', 'CARVAO 5KG', 25.00, 3)");
        // The new product is given the same defaults treatment and activation as the products of
        // the setup.
        PostgresDeTeste.padroes(BANCO, "produto");
        PostgresDeTeste.executar(BANCO, "update produto set ativo = true");
        // the price tables turned on, the counter PDV back
        configurar("txtVendaPdvGourmet", false, "txtVendaAtivarTabelaDePrecoProduto", true);
        // the product register's Manutenção gives the product its entry in each table chosen; the
        // fixed one asks the price
        Window produtos = produtoEscolhido("CARVAO");
        // Enter on the selected row opens the product for the menu below.
        tecla(produtos, "tbRegistros", KeyEvent.VK_ENTER);
        JMenuItem item = null;
        JMenuBar barra = (JMenuBar) Piloto.campo(produtos, "barraMenu");
        for (int i = 0; i < barra.getMenuCount(); i++) {
            for (Component m : barra.getMenu(i).getMenuComponents()) {
                // Scans every menu of the register's menu bar for the item labelled "Tabela de
                // preço", keeping the last one found.
                item = m instanceof JMenuItem && "Tabela de preço".equals(((JMenuItem) m).getText()) ? (JMenuItem) m : item;
            }
        }
        // Two passes: with a price, list index 1 is chosen and its price asked; with null, index 2
        // is chosen and no price is asked.
        for (String preco : new String[]{"22,00", null}) {
            EventQueue.invokeLater(item::doClick);
            // The table choice is any showing window with a UJComboBox; the OK below is set on its
            // JOptionPane.
            Window escolha = Sessao.esperar(w -> w.isShowing() && achar(w, "UJComboBox") != null, 20);
            UJComboBox tabelas = (UJComboBox) achar(escolha, "UJComboBox");
            Sessao.naTela(() -> {
                tabelas.setSelectedIndex(preco != null ? 1 : 2);
                ((JOptionPane) achar(escolha, "JOptionPane")).setValue(JOptionPane.OK_OPTION);
            });
            if (preco != null) {
                Window valor = janela("RetornaTexto");
                escrever(valor, "txtInformacao", preco);
                Sessao.clicar(valor, "btConfirmar");
            }
            // The pause lets each entry be saved before the next pass or the query.
            Thread.sleep(2000);
        }
        // The fixed table stores the price typed; the percentage one stores 0,00, its price being
        // worked out from the percentage.
        assertEquals("[ATACADO|22.00, REVENDA|0.00]", linhas("select t.nome, e.preco from produto_produto_tabela_de_preco e join produto_tabela_de_preco t on t.id = e.idtabela where e.idproduto = 3 order by t.nome").toString());
        Sessao.naTela(produtos::dispose);

        // Ctrl+T at the PDV chooses the table, and 2 × 25,00 are charged 10 % more
        Window pdv = Sessao.abrirMenu("Vendas", "PDV - Ponto de Venda");
        JRootPane raiz = ((RootPaneContainer) pdv).getRootPane();
        // Ctrl+T is looked up directly; CTRL_DOWN_MASK is used here where the other Ctrl shortcuts
        // use CTRL_MASK.
        Object nome = raiz.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).get(KeyStroke.getKeyStroke(KeyEvent.VK_T, InputEvent.CTRL_DOWN_MASK));
        EventQueue.invokeLater(() -> raiz.getActionMap().get(nome).actionPerformed(new ActionEvent(raiz, 0, "")));
        Window tabela = janela("FormVendaPDVTabelaDePreco");
        UJComboBox escolhida = (UJComboBox) Piloto.campo(tabela, "txtTabelaDePreco");
        // Index 2 of this list is the table shown next as REVENDA.
        Sessao.naTela(() -> escolhida.setSelectedIndex(2));
        Sessao.clicar(tabela, "btGravarVolumes");
        Sessao.esperar(w -> w == pdv && FormVendaTabela.txtTabelaDeVenda.getText().equals("TABELA DE PREÇO [ * REVENDA * ]"), 10);
        JSpinner quantidade = (JSpinner) Piloto.campo(pdv, "txtQuantidade");
        Sessao.naTela(() -> quantidade.setValue(2));
        escrever(pdv, "txtCodigo", "1003");
        tecla(pdv, "txtCodigo", KeyEvent.VK_ENTER);
        // 2 × 25,00 × 1,10 = 2 × 27,50 = 55,00.
        assertEquals("55,00", FormVendaTabela.jlTotal.getText());
        atalho(pdv, KeyEvent.VK_F2);
        Window pagamento = janela("FormFormaPagamentoPDV");
        pagar(pagamento, "DINHEIRO", null);
        atalho(pagamento, KeyEvent.VK_F5);
        Sessao.esperar(w -> w == pdv && FormVendaTabela.jlTotal.getText().equals("0,00"), 30);

        // the customer's own table, given in the register, takes over when the customer is attached (F4)
        PostgresDeTeste.executar(BANCO, "update cliente set idtabela_de_preco = 2 where id = 1");
        escrever(pdv, "txtCodigo", "1002");
        tecla(pdv, "txtCodigo", KeyEvent.VK_ENTER);
        atalho(pdv, KeyEvent.VK_F4);
        Window clientes = janela("FormPesquisaCliente");
        escrever(clientes, "txtPesquisa", "JOAO");
        tecla(clientes, "txtPesquisa", KeyEvent.VK_ENTER);
        JTable encontrados = (JTable) Piloto.campo(clientes, "tbClientes");
        Sessao.naTela(() -> encontrados.setRowSelectionInterval(0, 0));
        Sessao.clicar(clientes, "jButton2");
        // Attaching the customer (F4, then the search) switches the PDV to the customer's ATACADO
        // table.
        Sessao.esperar(w -> w == pdv && FormVendaTabela.txtTabelaDeVenda.getText().equals("TABELA DE PREÇO [ * ATACADO * ]"), 10);
        escrever(pdv, "txtCodigo", "1003");
        tecla(pdv, "txtCodigo", KeyEvent.VK_ENTER);
        // 1002 has no ATACADO entry and stays 8,00; 1003 at its fixed 22,00: 8,00 + 22,00 = 30,00.
        assertEquals("30,00", FormVendaTabela.jlTotal.getText());
        atalho(pdv, KeyEvent.VK_F2);
        pagar(janela("FormFormaPagamentoPDV"), "DINHEIRO", null);
        atalho(janela("FormFormaPagamentoPDV"), KeyEvent.VK_F5);
        Sessao.esperar(w -> w == pdv && FormVendaTabela.jlTotal.getText().equals("0,00"), 30);
        // The unit price kept on each sale line: 27,50 from REVENDA and 22,00 from ATACADO.
        assertEquals("[27.50000, 22.00000]", linhas("select preco_unidade from venda_produto where idproduto = 3 order by id").toString());
    }

    /** Cadastros > Produtos: the one product found by its description chosen in the list. */
    static Window produtoEscolhido(String descricao) throws Exception {
        // The products register is reopened from the menu each time; helpers that use it dispose
        // it at the end.
        Window produtos = Sessao.abrirMenu("Cadastros", "Produtos");
        // the register comes back as it was left (t9 leaves a product open): back to its list first
        AbstractButton lista = (AbstractButton) Piloto.campo(produtos, "btVoltarPesquisa");
        // Clicked on the event thread so the search list is shown before the text is typed.
        Sessao.naTela(lista::doClick);
        escrever(produtos, "txtPesquisar", descricao);
        tecla(produtos, "txtPesquisar", KeyEvent.VK_ENTER);
        JTable registros = (JTable) Piloto.campo(produtos, "tbRegistros");
        // the list still holds the last search's rows until this one's come
        Sessao.esperar(w -> registros.getRowCount() == 1 && IntStream.range(0, registros.getColumnCount()).anyMatch(c -> String.valueOf(registros.getValueAt(0, c)).startsWith(descricao)), 10);
        // The single row found is selected, so the caller's menu items act on that product.
        Sessao.naTela(() -> registros.setRowSelectionInterval(0, 0));
        return produtos;
    }

    /** The product's Manutenção dialog that the register's menu item opens, filled as configurar fills its fields, saved and confirmed; the register closed. */
    static void manutencaoDoProduto(String descricao, String item, Object... campos) throws Exception {
        // The product is found and selected in its register before the menu item is clicked.
        Window produtos = produtoEscolhido(descricao);
        Sessao.clicar(produtos, item);
        // The dialog is any window whose simple class name starts with FormProduto, since each
        // menu item opens its own form.
        Window dialogo = Sessao.esperar(w -> w.getClass().getSimpleName().startsWith("FormProduto"), 20);
        preencher(dialogo, campos);
        // botaoLink3 saves, and the yes/no question that follows confirms it.
        Sessao.clicar(dialogo, "botaoLink3");
        Sessao.clicar(janela("RetornaSimNao"), "btSim");
        Sessao.esperar(w -> !dialogo.isShowing(), 10);
        Sessao.naTela(produtos::dispose);
    }

    /** t9's CARVAO 5KG and its REVENDA entry, sold in the pre-sale at the table chosen from the menu while it is open. */
    @Test
    public void t9bPreVendaNaTabelaEscolhidaPeloMenuCobraOPrecoDaTabela() throws Exception {
        Window preVenda = Sessao.abrirMenu("Vendas", "Pedidos / Pré-Venda ");
        Window tabela = Sessao.abrirMenu("Vendas", "Tabela de Preço Pré-Venda");
        UJComboBox escolhida = (UJComboBox) Piloto.campo(tabela, "txtTabelaDePreco");
        // Index 2 is the same REVENDA entry chosen at the PDV in t9.
        Sessao.naTela(() -> escolhida.setSelectedIndex(2));
        Sessao.clicar(tabela, "btGravarVolumes");
        // The choice is taken once its window has closed.
        Sessao.esperar(w -> !tabela.isShowing(), 10);
        lancar(preVenda, "1", "1003");
        atalho(preVenda, KeyEvent.VK_F2);
        pagarPreVenda();
        // The new line comes last by id, after t9's two lines.
        assertEquals("[27.50000, 22.00000, 27.50000]", linhas("select preco_unidade from venda_produto where idproduto = 3 order by id").toString());
        Sessao.naTela(preVenda::dispose);
    }

    // The sales and restaurant switches of Configurações > Configurações da empresa, each turned on
    // there and its job run to its result.

    /** Configurações > Configurações da empresa as the user sets it: each field named, its box ticked (true/false), its text typed or its list's entry chosen by index; saved and closed. */
    public static void configurar(Object... campos) throws Exception {
        // Opens the company configuration from the menu; fields are found by name on that window.
        Window tela = Sessao.abrirMenu("Configurações", "Configurações da empresa");
        preencher(tela, campos);
        AbstractButton salvar = (AbstractButton) Piloto.campo(tela, "btSalvar");
        // Save is clicked on the event thread, and ESC then closes the window; the wait makes sure
        // it is gone before the next step.
        Sessao.naTela(salvar::doClick);
        atalho(tela, KeyEvent.VK_ESCAPE);
        Sessao.esperar(w -> !tela.isShowing(), 10);
    }

    /** Each field named: its box ticked (true/false), its text typed or its list's entry chosen by index. */
    static void preencher(Window tela, Object... campos) throws Exception {
        // The arguments come in pairs, name then value, so an odd count fails when the missing
        // value is read.
        for (int i = 0; i < campos.length; i += 2) {
            // The component and value are taken per pair before the lambda, so each runs with its
            // own pair on the event thread.
            Object campo = Piloto.campo(tela, (String) campos[i]);
            Object valor = campos[i + 1];
            Sessao.naTela(() -> {
                // The value's type must match the component: Boolean for a check box, Integer
                // index for a combo box, String for any other field, which must be a
                // JTextComponent.
                if (campo instanceof JCheckBox) {
                    ((JCheckBox) campo).setSelected((Boolean) valor);
                } else if (campo instanceof JComboBox) {
                    ((JComboBox<?>) campo).setSelectedIndex((Integer) valor);
                } else {
                    ((JTextComponent) campo).setText((String) valor);
                }
            });
        }
    }

    /** The counter PDV opened from the menu, once the one an earlier test left open is closed. */
    static Window abrirPdv() throws Exception {
        // Any counter PDV still showing is closed with ESC first, so the menu opens a fresh one
        // with an empty sale.
        for (Window w : Window.getWindows()) {
            if (w instanceof FormVendaTabela && w.isShowing()) {
                atalho(w, KeyEvent.VK_ESCAPE);
                Sessao.esperar(x -> !w.isShowing(), 10);
            }
        }
        return Sessao.abrirMenu("Vendas", "PDV - Ponto de Venda");
    }

    /** F2, the payment in cash, F5: the PDV back to an empty sale. */
    static void pagarEmDinheiro(Window pdv) throws Exception {
        // Used after the items are launched; its wait for 0,00 is how the close is detected.
        atalho(pdv, KeyEvent.VK_F2);
        Window pagamento = janela("FormFormaPagamentoPDV");
        pagar(pagamento, "DINHEIRO", null);
        atalho(pagamento, KeyEvent.VK_F5);
        Sessao.esperar(w -> w == pdv && FormVendaTabela.jlTotal.getText().equals("0,00"), 30);
    }

    /**
     * The couvert (5,00) and delivery (7,00) fees turned on in the configuration are asked at F2
     * and added to the sale: 8,00 + 5,00 + 7,00 = 20,00.
     */
    @Test
    public void tv1TaxasDeCouvertEDeEntregaLigadasNaConfiguracaoEntramNoTotalDaVenda() throws Exception {
        configurar("txtVendaTaxaCouvertAtiva", true, "txtVendaTaxaCouvertValor", "5,00", "txtVendaTaxaCouvertDescricao", "COUVERT ARTISTICO",
                "txtVendaTaxaEntregaAtiva", true, "txtVendaTaxaEntregaValor", "7,00", "txtVendaTaxaEntregaDescricao", "ENTREGA NO BAIRRO");
        Window pdv = abrirPdv();
        escrever(pdv, "txtCodigo", "1002");
        tecla(pdv, "txtCodigo", KeyEvent.VK_ENTER);
        // F2 asks each fee before the payment
        atalho(pdv, KeyEvent.VK_F2);
        // The two fee confirmations come in this order, each followed by its "Taxa adicionada"
        // notice.
        for (String taxa : new String[]{"FormVendaConfirmaTaxaDeCouvertArtistico", "FormVendaConfirmaTaxaDeEntrega"}) {
            Sessao.clicar(janela(taxa), "btSim");
            Sessao.clicar(Sessao.esperar(w -> Piloto.textos(w).contains("Taxa adicionada"), 10), "btSim1");
        }
        Window pagamento = janela("FormFormaPagamentoPDV");
        pagar(pagamento, "DINHEIRO", null);
        atalho(pagamento, KeyEvent.VK_F5);
        Sessao.esperar(w -> w == pdv && FormVendaTabela.jlTotal.getText().equals("0,00"), 30);
        // The sale's total includes both fees, and each fee's value and description are kept on
        // the sale.
        assertEquals("[20.00000|5.00000|COUVERT ARTISTICO|7.00000|ENTREGA NO BAIRRO|20.00000]", linhas("select valor_total, venda_taxa_couvert_valor, venda_taxa_couvert_descricao,"
                + " venda_taxa_entrega_valor, venda_taxa_entrega_descricao, (select sum(valor) from venda_pagamento p where p.idvenda = v.id) from venda v order by id desc limit 1").toString());
        // The fees are switched off again, so later sales are not charged them.
        configurar("txtVendaTaxaCouvertAtiva", false, "txtVendaTaxaEntregaAtiva", false);
    }

    /**
     * A waiter's fee of 10,20 % asked when table 7's saved sale is reopened from the PDV's tables
     * screen.
     */
    @Test
    public void tv2TaxaDoGarcomLigadaNaConfiguracaoCobradaNaMesaReabertaNoPdv() throws Exception {
        configurar("txtVendaComandaCobrarTaxaGarcom", true, "txtVendaComandaTaxaGarcom", "10,20");
        // t8's table 7, saved at the PDV with one item
        Window pdv = abrirPdv();
        escrever(pdv, "txtCodigo", "1001");
        tecla(pdv, "txtCodigo", KeyEvent.VK_ENTER);
        Sessao.clicar(pdv, "btMensa");
        Window mesa = janela("FormInformarNumeroMesaPDV");
        escrever(mesa, "txtNumeroVenda", "7");
        tecla(mesa, "txtNumeroVenda", KeyEvent.VK_ENTER);
        JRootPane raiz = ((RootPaneContainer) pdv).getRootPane();
        Object salvar = raiz.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).get(KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.CTRL_MASK));
        // Ctrl+S saves the sale on table 7 while the switch of t5 is off.
        EventQueue.invokeLater(() -> raiz.getActionMap().get(salvar).actionPerformed(new ActionEvent(raiz, 0, "")));
        Thread.sleep(2000);
        // the PDV's tables screen brings the table's sale back, and the switch asks the fee
        Sessao.clicar(pdv, "menuItemVendaMesas");
        JButton sete = (JButton) achar(janela("FormMesaPDV"), "7");
        // The click is queued again from the event thread, so naTela returns before the fee
        // question appears.
        Sessao.naTela(() -> EventQueue.invokeLater(sete::doClick));
        Sessao.clicar(Sessao.esperar(w -> w.getClass().getSimpleName().equals("RetornaSimNao") && Piloto.textos(w).contains("Cobrar taxa de garçom"), 20), "btSim");
        // 10,20 % of 25,50 is 2,601: charged in cents, so the 28,10 shown is what closes the sale
        Sessao.esperar(w -> w == pdv && FormVendaTabela.jlTotal.getText().equals("28,10"), 20);
        pagarEmDinheiro(pdv);
        // The fee is kept as the sale's surcharge, 2,60, with the total left at 25,50 and the
        // payments at 28,10.
        assertEquals("[25.50000|2.60000|t|FECHADA|28.10000]", linhas("select valor_total, valor_acrescimento, pago_taxa_garcom, estado_venda,"
                + " (select sum(valor) from venda_pagamento p where p.idvenda = v.id) from venda v where mesa = '7' order by id desc limit 1").toString());
        // The fee is switched off for the later tests.
        configurar("txtVendaComandaCobrarTaxaGarcom", false);
    }

    /**
     * With item-by-item saving on, launching an item on a table prints the kitchen ticket as a PDF
     * on the receipts queue.
     */
    @Test
    public void tv3PedidoDaCozinhaImpressoAoLancarNaComandaPeloPdv() throws Exception {
        configurar("txtCaixaPdvLancarProdutosComanda", true, "txtVendaPdvLancamentoVendaComandaImprimirPedido", true);
        // the receipts printer, where the kitchen tickets go; the receipt at the close stays off
        imprimirCupom(false, "PDF");
        try {
            Window pdv = abrirPdv();
            Sessao.clicar(pdv, "btMensa");
            Window mesa = janela("FormInformarNumeroMesaPDV");
            escrever(mesa, "txtNumeroVenda", "8");
            tecla(mesa, "txtNumeroVenda", KeyEvent.VK_ENTER);
            // The time is taken before the item is launched, so only files written after it are
            // examined.
            long antes = System.currentTimeMillis();
            escrever(pdv, "txtCodigo", "1002");
            tecla(pdv, "txtCodigo", KeyEvent.VK_ENTER);
            // the item kept on the table's sale, and its ticket at the receipts printer
            assertEquals(Sessao.abertas(), "[8|COMANDA|1]", linhas("select v.mesa, v.tipo_venda, (select count(*) from venda_produto p where p.idvenda = v.id) from venda v where v.mesa = '8'").toString());
            // The PDF is looked up through FormImpressaoEtiquetaTest's helper by this text, from
            // files written since the time taken above.
            File pdf = FormImpressaoEtiquetaTest.impresso(antes, "JasperReports_-_PedidoMesaSeparado");
            String impresso = new PdfTextExtractor(new PdfReader(pdf.getPath())).getTextFromPage(1);
            assertTrue(impresso, impresso.contains("FEIJAO 1KG"));
            pagarEmDinheiro(pdv);
        } finally {
            // Both the printer and the switches are reset in finally, even if an assertion fails.
            imprimirCupom(false, "");
            configurar("txtCaixaPdvLancarProdutosComanda", false, "txtVendaPdvLancamentoVendaComandaImprimirPedido", false);
        }
    }

    /** Products for the switches below: one for a quantity discount, one with a seller's share in percent, one for a price by total. */
    static void produtosDasConfiguracoes() throws Exception {
        // Product 4 marks the three as already inserted, so each of the tests that calls this can
        // do so and only the first inserts them.
        if (!linhas("select id from produto where id = 4").isEmpty()) {
            return;
        }
        // 1004 at 2,00, 1005 at 100,00 paid by percentage, and 1006 at 5,00.
        PostgresDeTeste.executar(BANCO, "insert into produto_estoque (id, estoque, estoque_fiscal, estoque_reservado, estoque_maximo, estoque_minimo) values (4, 50, 50, 0, 0, 0), (5, 50, 50, 0, 0, 0), (6, 500, 500, 0, 0, 0)",
                "insert into produto (id, codigo, descricao, preco_venda, idproduto_estoque, pagar_porcentagem)"
                        + " values (4, '1004', 'AGUA 500ML', 2.00, 4, false), (5, '1005', 'INSTALACAO DE SOM', 100.00, 5, true), (6, '1006', 'GASOLINA COMUM', 5.00, 6, false)");
        PostgresDeTeste.padroes(BANCO, "produto");
        PostgresDeTeste.executar(BANCO, "update produto set ativo = true");
    }

    /**
     * A quantity discount of 1,50 each from the third unit, given in the product's Manutenção: 3 ×
     * 2,00 = 6,00 becomes 3 × 1,50 = 4,50.
     */
    @Test
    public void tv4DescontoPorQuantidadeLigadoNaConfiguracaoNoFechamento() throws Exception {
        produtosDasConfiguracoes();
        configurar("txtAtivarQuantidadeDescontoVenda", true);
        // the product's Manutenção > Preços: 1,50 each from the third unit
        manutencaoDoProduto("AGUA", "jMenuItem46", "txtQuantidadeDesconto", "3", "txtPrecoUnidadeQuantidadeDesconto", "1,50");
        Window pdv = abrirPdv();
        JSpinner quantidade = (JSpinner) Piloto.campo(pdv, "txtQuantidade");
        // The quantity is set before the code is launched.
        Sessao.naTela(() -> quantidade.setValue(3));
        escrever(pdv, "txtCodigo", "1004");
        tecla(pdv, "txtCodigo", KeyEvent.VK_ENTER);
        // 3 × 2,00 at 1,50 each from the third unit: 1,50 off at the close
        pagarEmDinheiro(pdv);
        // The line keeps its full 6,00 with the 1,50 off as its discount; the payment is 6,00 −
        // 1,50 = 4,50.
        assertEquals("[6.00000|1.50000|4.50000]", linhas("select sum(p.valor_total), sum(p.valor_desconto), (select sum(valor) from venda_pagamento g where g.idvenda = v.id)"
                + " from venda v join venda_produto p on p.idvenda = v.id where p.idproduto = 4 group by v.id").toString());
        // The switch is turned off for the later tests.
        configurar("txtAtivarQuantidadeDescontoVenda", false);
    }

    /**
     * 1002 at 8,00 and 1004 at 2,00 make 10,00; a discount of 0,75 leaves 9,25.
     */
    @Test
    public void tv4bDescontoNoTotalRepartidoPeloValorDeCadaItem() throws Exception {
        produtosDasConfiguracoes();
        Window pdv = abrirPdv();
        escrever(pdv, "txtCodigo", "1002");
        tecla(pdv, "txtCodigo", KeyEvent.VK_ENTER);
        escrever(pdv, "txtCodigo", "1004");
        tecla(pdv, "txtCodigo", KeyEvent.VK_ENTER);
        Sessao.esperar(w -> w == pdv && FormVendaTabela.jlTotal.getText().equals("10,00"), 10);
        // 0,75 off 10,00 is 7,5 %: each item takes 7,5 % of its value, not 7 % with the rest on one item
        atalho(pdv, KeyEvent.VK_F6);
        escrever(pdv, "txtDescontoDinheiro", "0,75");
        tecla(pdv, "txtDescontoDinheiro", KeyEvent.VK_ENTER);
        assertEquals("9,25", FormVendaTabela.jlTotal.getText());
        pagarEmDinheiro(pdv);
        // 8,00 × 7,5 % = 0,60 and 2,00 × 7,5 % = 0,15, which add up to the 0,75 given.
        assertEquals("[2|0.60000, 4|0.15000]", linhas("select idproduto, valor_desconto from venda_produto where idvenda = (select max(id) from venda) order by idproduto").toString());
    }

    /**
     * A product paid by percentage asks the seller's share as it goes in, with the switch on.
     */
    @Test
    public void tv5PorcentagemDoVendedorLigadaNaConfiguracaoPedidaNoItem() throws Exception {
        produtosDasConfiguracoes();
        configurar("txtInformarPorcentagemVendaProdutoPaga", true);
        Window pdv = abrirPdv();
        escrever(pdv, "txtCodigo", "1005");
        tecla(pdv, "txtCodigo", KeyEvent.VK_ENTER);
        // the product paid by percentage asks the seller's share as it goes in
        Window porcentagem = janela("FormVendaProdutoInformarValorPorcentagemPaga");
        escrever(porcentagem, "txtPorcentagem", "15,00");
        tecla(porcentagem, "txtPorcentagem", KeyEvent.VK_ENTER);
        // The 15 % leaves the price at 100,00; it is only kept on the line, as the query below
        // checks.
        Sessao.esperar(w -> !porcentagem.isShowing() && w == pdv && FormVendaTabela.jlTotal.getText().equals("100,00"), 10);
        pagarEmDinheiro(pdv);
        // The share is kept on the sale line in valor_porcentagem_paga_operador.
        assertEquals("[100.00000|15.00000]", linhas("select valor_total, valor_porcentagem_paga_operador from venda_produto where idproduto = 5").toString());
        configurar("txtInformarPorcentagemVendaProdutoPaga", false);
    }

    /**
     * A product sold by its total: the titles given in the configuration appear on the dialog, and
     * 20,00 of gasoline at 5,00 the litre makes 4 litres.
     */
    @Test
    public void tv6VendaPeloTotalLigadaNaConfiguracaoComOsTitulosDados() throws Exception {
        produtosDasConfiguracoes();
        configurar("txtVendaSolicitarTotalNoLancamento", true, "txtVendaTotalCampoQuantidade", "LITROS", "txtVendaTotalCampoUnidade", "PRECO DO LITRO",
                "txtVendatotalCampoTotal", "VALOR ABASTECIDO");
        // the product's Manutenção > Total na venda
        manutencaoDoProduto("GASOLINA", "jMenuItem47", "txtInformarTotalNoLancamento", true);
        Window pdv = abrirPdv();
        escrever(pdv, "txtCodigo", "1006");
        tecla(pdv, "txtCodigo", KeyEvent.VK_ENTER);
        // the product sold by its total asks it, under the titles given
        Window total = janela("FormVendaPorTotalProduto");
        assertTrue(Sessao.textos(total), Sessao.textos(total).contains("LITROS") && Sessao.textos(total).contains("PRECO DO LITRO") && Sessao.textos(total).contains("VALOR ABASTECIDO"));
        escrever(total, "txtValor", "20,00");
        // F5 confirms the total, followed by its yes/no question.
        atalho(total, KeyEvent.VK_F5);
        Sessao.clicar(janela("RetornaSimNao"), "btSim");
        Sessao.esperar(w -> !total.isShowing() && w == pdv && FormVendaTabela.jlTotal.getText().equals("20,00"), 10);
        pagarEmDinheiro(pdv);
        // 20,00 / 5,00 = 4 litres at 5,00 each.
        assertEquals("[4.00000|5.00000|20.00000]", linhas("select quantidade, preco_unidade, valor_total from venda_produto where idproduto = 6").toString());
        configurar("txtVendaSolicitarTotalNoLancamento", false);
    }

    /**
     * The same product with the unit price lowered to 4,00 before the total: 20,00 / 4,00 = 5
     * litres, kept at 4,00 each.
     */
    @Test
    public void tv6bVendaPeloTotalComOPrecoBaixadoSemLimiteDeDescontoGuardaOPrecoDado() throws Exception {
        // the percentage limit of the discount is off, so the lower price is the price sold
        configurar("txtVendaSolicitarTotalNoLancamento", true);
        Window pdv = abrirPdv();
        escrever(pdv, "txtCodigo", "1006");
        tecla(pdv, "txtCodigo", KeyEvent.VK_ENTER);
        Window total = janela("FormVendaPorTotalProduto");
        Component unidade = (Component) Piloto.campo(total, "txtUnidade");
        // Focus is put on the price field first, and given time to take it, before the price is
        // typed there.
        Sessao.naTela(unidade::requestFocus);
        Thread.sleep(500);
        escrever(total, "txtUnidade", "4,00");
        tecla(total, "txtUnidade", KeyEvent.VK_ENTER);
        escrever(total, "txtValor", "20,00");
        atalho(total, KeyEvent.VK_F5);
        Sessao.clicar(janela("RetornaSimNao"), "btSim");
        Sessao.esperar(w -> !total.isShowing() && w == pdv && FormVendaTabela.jlTotal.getText().equals("20,00"), 10);
        pagarEmDinheiro(pdv);
        // The newest line of product 6 is this one; tv6's line is older.
        assertEquals("[5.00000|4.00000|20.00000]", linhas("select quantidade, preco_unidade, valor_total from venda_produto where idproduto = 6 order by id desc limit 1").toString());
        configurar("txtVendaSolicitarTotalNoLancamento", false);
    }

    /**
     * A user marked as seller (9701, linked to the employee of the same id) is chosen as the sale
     * closes, with the switch on.
     */
    @Test
    public void tv7VendedorLigadoNaConfiguracaoEscolhidoNoFechamento() throws Exception {
        // User and employee share the id 9701, so the query can check both the sale's user and the
        // line's operator against it.
        PostgresDeTeste.executar(BANCO, "insert into funcionario (id, nome_fantasia) values (9701, 'MARIA VENDEDORA')",
                "insert into usuario (id, username, ativo, vendedor, idfuncionario) values (9701, 'MARIA', true, true, 9701)");
        configurar("txtVendaInformarVendedorFechamento", true);
        Window pdv = abrirPdv();
        // the payment screen asks the seller first
        Window vendedores = pesquisarNoPdv(pdv, "1002", KeyEvent.VK_F2, "FormPesquisaVendedor", "txtPesquisaNome", "MARIA", "tbFuncioario");
        // Enter on the chosen row confirms the seller and opens the payment screen.
        tecla(vendedores, "tbFuncioario", KeyEvent.VK_ENTER);
        Window pagamento = janela("FormFormaPagamentoPDV");
        pagar(pagamento, "DINHEIRO", null);
        atalho(pagamento, KeyEvent.VK_F5);
        Sessao.esperar(w -> w == pdv && FormVendaTabela.jlTotal.getText().equals("0,00"), 30);
        // The seller becomes the sale's user and the operator of its line.
        assertEquals("[9701|9701]", linhas("select v.idusuario, p.idoperador from venda v join venda_produto p on p.idvenda = v.id order by v.id desc limit 1").toString());
        configurar("txtVendaInformarVendedorFechamento", false);
    }

    /**
     * A product priced through a currency: the quantity in chips times the factor gives the
     * currency amount, which is sold at the currency's quote.
     */
    @Test
    public void tv8VendaPorMoedaLigadaNaConfiguracaoNaMoedaEscolhidaLa() throws Exception {
        // Two currencies with their quotes: 5,00 and 6,00.
        PostgresDeTeste.executar(BANCO, "insert into moeda (id, nome, valor_real) values (9801, 'DOLAR', 5.00), (9802, 'EURO', 6.00)",
                "insert into produto_estoque (id, estoque, estoque_fiscal, estoque_reservado, estoque_maximo, estoque_minimo) values (7, 100, 100, 0, 0, 0)",
                "insert into produto (id, codigo, descricao, preco_venda, idproduto_estoque) values (7, '1007', 'FICHA DE JOGO', 5.00, 7)");
        PostgresDeTeste.padroes(BANCO, "produto");
        PostgresDeTeste.executar(BANCO, "update produto set ativo = true");
        // the currency registered in Cadastros > Moeda, chosen on the configuration with the factor and the titles
        configurar("txtVendaSolicitarTotalNoLancamento", true, "txtMoeda", 1, "txtVendaMoedaFator", "1,50", "txtVendaMoedaTituloQuantidade", "FICHAS",
                "txtVendaMoedaTituloValorMoeda", "COTACAO", "txtVendaMoedaTituloTotalMoeda", "TOTAL EM DOLAR", "txtVendaMoedaTituloFator", "DOLAR POR FICHA");
        // the product's Manutenção > Total na venda
        manutencaoDoProduto("FICHA", "jMenuItem47", "txtCalcularTotalPorMoeda", true);
        Window pdv = abrirPdv();
        escrever(pdv, "txtCodigo", "1007");
        tecla(pdv, "txtCodigo", KeyEvent.VK_ENTER);
        Window moeda = janela("FormVendaPorMoeda");
        // The dialog shows the titles and the quote 5,00 of the currency chosen.
        assertTrue(Sessao.textos(moeda), Sessao.textos(moeda).contains("FICHAS") && Sessao.textos(moeda).contains("DOLAR POR FICHA") && Sessao.textos(moeda).contains("5,00"));
        // the currency list shows each currency by its name
        @SuppressWarnings("unchecked")
        JComboBox<Object> moedas = (JComboBox<Object>) Piloto.campo(moeda, "txtMoeda");
        StringBuilder nomes = new StringBuilder();
        Sessao.naTela(() -> {
            for (int i = 0; i < moedas.getItemCount(); i++) {
                // The renderer is asked for each entry's component, so the check reads the text a
                // user sees in the list.
                nomes.append(((JLabel) moedas.getRenderer().getListCellRendererComponent(new JList<>(), moedas.getItemAt(i), i, false, false)).getText()).append('|');
            }
        });
        assertEquals("DOLAR|EURO|", nomes.toString());
        // 4 chips × 1,50 = 6 dollars at 5,00
        escrever(moeda, "txtQuantidade", "4");
        tecla(moeda, "txtQuantidade", KeyEvent.VK_ENTER);
        // jButton1 confirms the dialog, followed by the yes/no question.
        Sessao.clicar(moeda, "jButton1");
        Sessao.clicar(janela("RetornaSimNao"), "btSim");
        Sessao.esperar(w -> !moeda.isShowing() && w == pdv && FormVendaTabela.jlTotal.getText().equals("30,00"), 10);
        pagarEmDinheiro(pdv);
        // The line keeps 6 (dollars) at the quote of 5,00: 4 × 1,50 = 6 and 6 × 5,00 = 30,00.
        assertEquals("[6.00000|5.00000|30.00000]", linhas("select quantidade, preco_unidade, valor_total from venda_produto where idproduto = 7").toString());
        // a quantity typed and confirmed without Enter: 2 chips × 1,50 = 3 dollars at 5,00
        escrever(pdv, "txtCodigo", "1007");
        tecla(pdv, "txtCodigo", KeyEvent.VK_ENTER);
        Window outra = janela("FormVendaPorMoeda");
        escrever(outra, "txtQuantidade", "2");
        Sessao.clicar(outra, "jButton1");
        Sessao.clicar(janela("RetornaSimNao"), "btSim");
        // 2 × 1,50 = 3 and 3 × 5,00 = 15,00, so the typed quantity is used without Enter.
        Sessao.esperar(w -> !outra.isShowing() && w == pdv && FormVendaTabela.jlTotal.getText().equals("15,00"), 10);
        pagarEmDinheiro(pdv);
        // The currency selling is turned off for the later tests.
        configurar("txtVendaSolicitarTotalNoLancamento", false);
    }

    /** A scale label ("2", the product's six-digit code, the weight in grams) with selling at zero stock allowed in Parâmetros do sistema: the packaging's tare comes off the weight. */
    @Test
    public void tv9EtiquetaDaBalancaComEstoqueZeradoPermitidoDescontaATara() throws Exception {
        // The product starts with no stock and a tare of 0,050; the parameter below lets it be
        // sold anyway.
        PostgresDeTeste.executar(BANCO,
                "insert into produto_estoque (id, estoque, estoque_fiscal, estoque_reservado, estoque_maximo, estoque_minimo) values (9906, 0, 0, 0, 0, 0)",
                "insert into produto (id, codigo, descricao, preco_venda, idproduto_estoque) values (9906, '1906', 'QUEIJO MUSSARELA KG', 40.00, 9906)");
        PostgresDeTeste.padroes(BANCO, "produto");
        PostgresDeTeste.executar(BANCO, "update produto set ativo = true", "update produto set tara_embalagem = 0.050 where id = 9906");
        // Selling at zero stock is allowed in the system parameters only for this sale and turned
        // off again after it.
        parametros("txtVenderProdutoComEstoqueZerado", true);
        Window pdv = abrirPdv();
        escrever(pdv, "txtCodigo", "2001906012500");
        tecla(pdv, "txtCodigo", KeyEvent.VK_ENTER);
        pagarEmDinheiro(pdv);
        parametros("txtVenderProdutoComEstoqueZerado", false);
        // 1,250 kg on the label less 0,050 kg of tare
        assertEquals("[1.20000]", linhas("select quantidade from venda_produto where idproduto = 9906").toString());
    }

    /** Parâmetros do sistema > Etiqueta com peso: the scale's label carries the price, R$ 1020,00 of a product at 102,00 the kilo, and the PDV takes 10 kg. */
    @Test
    public void tv9EtiquetaDeBalancaComPrecoAcimaDeMilReaisLancaOPesoCerto() throws Exception {
        // PICANHA KG at 102,00 the kilo, with stock for the sale.
        PostgresDeTeste.executar(BANCO, "insert into produto_estoque (id, estoque, estoque_fiscal, estoque_reservado, estoque_maximo, estoque_minimo) values (9909, 50, 50, 0, 0, 0)",
                "insert into produto (id, codigo, descricao, preco_venda, idproduto_estoque) values (9909, '301', 'PICANHA KG', 102.00, 9909)");
        PostgresDeTeste.padroes(BANCO, "produto");
        PostgresDeTeste.executar(BANCO, "update produto set ativo = true");
        // The parameter is reset in finally even if the sale fails.
        parametros("txtEtiquetaComPreco", true);
        try {
            Window pdv = abrirPdv();
            // product 0301, price 1020,00
            escrever(pdv, "txtCodigo", "2030101020005");
            tecla(pdv, "txtCodigo", KeyEvent.VK_ENTER);
            Sessao.esperar(w -> w == pdv && !FormVendaTabela.jlTotal.getText().equals("0,00"), 10);
            pagarEmDinheiro(pdv);
            // 1020,00 / 102,00 = 10 kg.
            assertEquals("[10.00000]", linhas("select quantidade from venda_produto where idproduto = 9909").toString());
        } finally {
            parametros("txtEtiquetaComPreco", false);
        }
    }

    // The receipt at a sale's close, and a quote's printout, as the station's print settings say.

    /** Configurações > Parâmetros do sistema: the receipts printer (the kitchen tickets' too) given, and the receipt at a sale's close (venda.habilitar_impressao_cupom) printed or not. */
    static void imprimirCupom(boolean ligado, String fila) throws Exception {
        // An empty queue clears the receipts printer, as the tests do when they finish.
        parametros("txtHabilitarImpressaoCupom", ligado, "txtImpressoraCupons", fila);
    }

    /** Configurações > Parâmetros do sistema: each field named filled as preencher fills it, saved and closed. */
    static void parametros(Object... campos) throws Exception {
        // The menu opens FormConfiguraPDV, which is then found by its class name.
        Sessao.abrirMenu("Configurações", "Parâmetros do sistema");
        Window parametros = janela("FormConfiguraPDV");
        preencher(parametros, campos);
        Sessao.clicar(parametros, "btSalvar");
        // The save is confirmed by a notice containing "gravados com sucesso"; both the notice and
        // the parameters window are disposed directly.
        Window aviso = Sessao.esperar(w -> Piloto.textos(w).contains("gravados com sucesso"), 20);
        Sessao.naTela(() -> {
            aviso.dispose();
            parametros.dispose();
        });
    }

    /** The text of the PDF that the print queue "PDF" (shared by all) writes after the given time with the text looked for. */
    static String impresso(long antes, String procurado) throws Exception {
        // The folder is PDF under the user's home, where the files looked for here are written.
        File pasta = new File(System.getProperty("user.home"), "PDF");
        // Up to 150 checks, 200 ms apart, about 30 s in all.
        for (int i = 0; i < 150; i++) {
            Thread.sleep(200);
            // A second of slack before the time taken keeps files with a modification time just
            // before it.
            File[] feitos = pasta.listFiles(f -> f.getName().endsWith(".pdf") && f.lastModified() >= antes - 1000);
            // listFiles returns null when the folder does not exist, which is read as no files
            // yet.
            for (File f : feitos == null ? new File[0] : feitos) {
                try {
                    String texto = new PdfTextExtractor(new PdfReader(f.getPath())).getTextFromPage(1);
                    if (texto.contains(procurado)) {
                        return texto;
                    }
                } catch (Exception ainda) {
                    // still being written
                }
            }
        }
        // No PDF with the text within the time fails the test as an assertion, naming the text
        // sought.
        throw new AssertionError("nenhum PDF com " + procurado + " na fila de impressão");
    }

    /**
     * A PDV sale of 2 × 14,90 + 3 × 4,50 = 43,30 printed as a receipt on the station's queue, then
     * a quote of 25,50 + 4,50 = 30,00 closed in the pre-sale and shown in the report viewer.
     */
    @Test
    public void u1CupomDaVendaNaFilaDaEstacaoEOrcamentoDaPreVendaVisualizado() throws Exception {
        PostgresDeTeste.executar(BANCO,
                "insert into produto_estoque (id, estoque, estoque_fiscal, estoque_reservado, estoque_maximo, estoque_minimo) values (9904, 10, 10, 0, 0, 0), (9905, 10, 10, 0, 0, 0)",
                "insert into produto (id, codigo, descricao, preco_venda, idproduto_estoque) values (9904, '1904', 'SUCO DE UVA 1L', 14.90, 9904), (9905, '1905', 'PAO DE QUEIJO', 4.50, 9905)");
        PostgresDeTeste.padroes(BANCO, "produto");
        PostgresDeTeste.executar(BANCO, "update produto set ativo = true");
        // The receipt at close is turned on with the "PDF" queue, and turned off in finally.
        imprimirCupom(true, "PDF");
        try {
            // t9 leaves the PDV open: closed first, and opened from the menu
            for (Window w : Window.getWindows()) {
                if (w.isShowing() && w instanceof FormVendaTabela) {
                    atalho(w, KeyEvent.VK_ESCAPE);
                    Sessao.esperar(j -> !w.isShowing(), 10);
                }
            }
            Window pdv = Sessao.abrirMenu("Vendas", "PDV - Ponto de Venda");
            JSpinner quantidade = (JSpinner) Piloto.campo(pdv, "txtQuantidade");
            // Each quantity is set before its item is launched: 2 of SUCO DE UVA, then 3 of PAO DE
            // QUEIJO.
            Sessao.naTela(() -> quantidade.setValue(2));
            escrever(pdv, "txtCodigo", "1904");
            tecla(pdv, "txtCodigo", KeyEvent.VK_ENTER);
            Sessao.naTela(() -> quantidade.setValue(3));
            escrever(pdv, "txtCodigo", "1905");
            tecla(pdv, "txtCodigo", KeyEvent.VK_ENTER);
            assertEquals("43,30", FormVendaTabela.jlTotal.getText());
            atalho(pdv, KeyEvent.VK_F2);
            Window pagamento = janela("FormFormaPagamentoPDV");
            pagar(pagamento, "DINHEIRO", null);
            // The time is taken before F5, so the receipt written by the close is newer than it.
            long antes = System.currentTimeMillis();
            atalho(pagamento, KeyEvent.VK_F5);
            // the receipt is offered at the close, and printed on the station's queue
            Sessao.clicar(janela("FormConfirmaImpressaoDaVenda"), "btSim");
            String cupom = impresso(antes, "SUCO DE UVA");
            // The extracted text holds the report's field name with the value as the report has
            // it.
            assertTrue(cupom, cupom.contains("venda_valorTotal: 43.30000"));
            Sessao.esperar(w -> w == pdv && FormVendaTabela.jlTotal.getText().equals("0,00"), 30);
            atalho(pdv, KeyEvent.VK_ESCAPE);
            Sessao.esperar(w -> !pdv.isShowing(), 10);

            // a quote closed in the pre-sale (F10) opens its printout
            Window preVenda = Sessao.abrirMenu("Vendas", "Pedidos / Pré-Venda ");
            lancar(preVenda, "1", "1001");
            lancar(preVenda, "1", "1905");
            atalho(preVenda, KeyEvent.VK_F10);
            pagarPreVenda();
            // Answering yes to showing the prices is what opens the viewer.
            Sessao.clicar(Sessao.esperar(w -> Piloto.textos(w).contains("Exibir preço no orçamento"), 20), "btSim");
            Window previa = janela("FormVisualizaRelatorio");
            // The viewer's JasperPrint is read from its field "printer" and turned into text by
            // RelatoriosTest.
            String orcamento = RelatoriosTest.textos((JasperPrint) Piloto.campo(previa, "printer"));
            assertTrue(orcamento, orcamento.contains("PAO DE QUEIJO") && orcamento.contains("venda_valorTotal: 30.00000"));
            Sessao.naTela(() -> {
                previa.dispose();
                preVenda.dispose();
            });
        } finally {
            imprimirCupom(false, "");
        }
    }

    // Vendas: impressões, conferências e campos da venda

    /** Configurações > Configurações da empresa: the check boxes named ticked and the fields given as "campo=texto" typed, saved until the column is true, closed. */
    public static void configurar(String banco, String coluna, String... campos) throws Exception {
        // The fields are filled and saved through FormRecebimentoProdutoTest's helper.
        FormRecebimentoProdutoTest.configurarEmpresa(campos);
        // Waits until the column reads "t", so the setting is saved before the test goes on; the
        // column name goes straight into the query.
        assertEquals("t", PostgresDeTeste.esperarValor(banco, "select " + coluna + " from empresa_configuracao", "t"));
    }

    /** The window of that class that an earlier test left showing, or the one the menu opens. */
    static Window aberta(Class<?> classe, String... menu) throws Exception {
        // A showing window of the class is reused as it is, which can leave it in the state an
        // earlier test left.
        for (Window w : Window.getWindows()) {
            if (classe.isInstance(w) && w.isShowing()) {
                return w;
            }
        }
        return Sessao.abrirMenu(menu);
    }

    /**
     * With the switch on, the PDV keeps an open sale item by item; after the PDV goes away without
     * asking, reopening it offers the sale back.
     */
    @Test
    public void v1VendaInterrompidaNoPdvOferecidaDeVoltaAoReabrir() throws Exception {
        // Four String arguments select the overload that waits for the column to be true.
        configurar(BANCO, "venda_gravar_venda_caixa_andamento", "txtVendaGravarVendaCaixaAndamento");
        Window pdv = aberta(FormVendaTabela.class, "Vendas", "PDV - Ponto de Venda");
        Thread.sleep(2000); // the PDV first looks for a lost sale of this till, with the code field off
        escrever(pdv, "txtCodigo", "1002");
        tecla(pdv, "txtCodigo", KeyEvent.VK_ENTER);
        String total = FormVendaTabela.jlTotal.getText();
        assertTrue(total, !total.equals("0,00"));
        // The item is kept by code with quantity 1.
        assertEquals("[1002|1.00]", linhas("select codigo, quantidade from venda_caixa_andamento").toString());
        // the PDV goes away with the sale open, as when the program stops
        Sessao.naTela(((FormVendaTabela) pdv)::fecharSemPerguntar);
        Window reaberto = Sessao.abrirMenu("Vendas", "PDV - Ponto de Venda");
        Window pergunta = Sessao.esperar(w -> Piloto.textos(w).contains("Existe venda perdida nesse caixa"), 20);
        Sessao.clicar(pergunta, "btSim");
        Sessao.esperar(w -> w == reaberto && Piloto.textos(w).contains("FEIJAO 1KG"), 20);
        // The recovered sale comes back with the same total.
        assertEquals(total, FormVendaTabela.jlTotal.getText());
        // cancelling the sale forgets it
        atalho(reaberto, KeyEvent.VK_ESCAPE);
        // The yes/no question confirms the cancel, and the kept rows are deleted.
        Sessao.clicar(janela("RetornaSimNao"), "btSim");
        Sessao.esperar(w -> !reaberto.isShowing(), 10);
        assertEquals("[]", linhas("select id from venda_caixa_andamento").toString());
    }

    /**
     * With the switch on, cancelling a sale from the sales list shows its cancellation receipt in
     * the report viewer.
     */
    @Test
    public void v2VendaCanceladaNaListaDeVendasMostraOComprovanteDeCancelamento() throws Exception {
        configurar(BANCO, "imprimir_comprovante_de_cancelamento_venda", "txtImprimirComprovanteDeCancelamentoVenda");
        Window pdv = aberta(FormVendaTabela.class, "Vendas", "PDV - Ponto de Venda");
        Thread.sleep(2000); // the lost sale's check, as in v1
        escrever(pdv, "txtCodigo", "1002");
        tecla(pdv, "txtCodigo", KeyEvent.VK_ENTER);
        atalho(pdv, KeyEvent.VK_F2);
        Window pagamento = janela("FormFormaPagamentoPDV");
        pagar(pagamento, "DINHEIRO", null);
        atalho(pagamento, KeyEvent.VK_F5);
        Sessao.esperar(w -> w == pdv && FormVendaTabela.jlTotal.getText().equals("0,00"), 30);
        atalho(pdv, KeyEvent.VK_ESCAPE);
        Sessao.esperar(w -> !pdv.isShowing(), 10);
        // The newest sale id is the one just closed.
        String venda = linhas("select max(id) from venda").get(0);

        // the day's sales, loaded again, and the one just sold chosen
        Window lista = aberta(FormVendasRealizadas.class, "Vendas", "Vendas Registradas");
        // Reloads the day's sales, so the new sale is in the list.
        Sessao.clicar(lista, "btVendasdoDia");
        Thread.sleep(500);
        JTable tabela = (JTable) Piloto.campo(lista, "tbRegistros");
        // The list loads in a SwingWorker kept in its field "worker"; waiting for it to be done
        // and for the row to be found avoids selecting rows still being replaced.
        javax.swing.SwingWorker<?, ?> carga = (javax.swing.SwingWorker<?, ?>) Piloto.campo(lista, "worker");
        Sessao.esperar(w -> carga.isDone() && linha(tabela, venda) >= 0, 20);
        // The short pause lets the table settle before the row is selected.
        Thread.sleep(300);
        Sessao.naTela(() -> tabela.setRowSelectionInterval(linha(tabela, venda), linha(tabela, venda)));
        Sessao.clicar(lista, "btCancelar");
        Sessao.clicar(janela("RetornaSimNao"), "btSim");
        Sessao.clicar(Sessao.esperar(w -> Piloto.textos(w).contains("Venda cancelada com sucesso"), 20), "btSim1");
        Window comprovante = janela("FormVisualizaRelatorio");
        String impresso = RelatoriosTest.textos((JasperPrint) Piloto.campo(comprovante, "printer"));
        // The receipt names the sale, its id and the logged user ADMIN.
        assertTrue(impresso, impresso.contains("VENDA") && impresso.contains(venda) && impresso.contains("ADMIN"));
        Sessao.naTela(() -> {
            comprovante.dispose();
            lista.dispose();
        });
        // The sale is kept as CANCELADA.
        assertEquals("CANCELADA", PostgresDeTeste.valor(BANCO, "select estado_venda from venda where id = " + venda));
    }

    /** A fuel sold from a pump, its stock kept by grade: cancelling the sale takes its litres back off the pump's meter. */
    @Test
    public void v3VendaDeCombustivelComGradeCanceladaDevolveOEncerrante() throws Exception {
        // The fuel row starts with a meter reading of 1000.
        PostgresDeTeste.executar(BANCO, "insert into produto_estoque (id, estoque, estoque_fiscal, estoque_reservado, estoque_maximo, estoque_minimo) values (9, 100, 100, 0, 0, 0)",
                "insert into produto (id, codigo, descricao, preco_venda, idproduto_estoque, estoque_com_grade, exibir_grupo_comb_nfe, comb_encerrante_valor_encerrante_atual)"
                        + " values (9, '1009', 'GASOLINA COMUM', 5.00, 9, true, true, 1000)",
                "insert into venda (id, descricao, dt_venda, estado_venda, tipo_venda, local_venda, valor_total, mesa, idusuario, idcliente) values (nextval('seq_venda'), 'VENDA', now(), 'FECHADA', 'AVISTA', 'PDV', 100, '0', 1, 1)",
                "insert into venda_produto (id, idvenda, idproduto, descricao, quantidade, preco_unidade, valor_total) values (nextval('seq_venda_produto'), currval('seq_venda'), 9, 'GASOLINA COMUM', 20, 5, 100)");
        for (String tabela : new String[]{"produto", "venda", "venda_produto"}) {
            PostgresDeTeste.padroes(BANCO, tabela);
        }
        PostgresDeTeste.executar(BANCO, "update produto set ativo = true");
        String venda = linhas("select idvenda from venda_produto where idproduto = 9").get(0);
        // The returned window is not used; the list is found again below by its class.
        aberta(FormVendasRealizadas.class, "Vendas", "Vendas Registradas");
        Window lista = Sessao.esperar(w -> w instanceof FormVendasRealizadas, 30);
        Sessao.clicar(lista, "btVendasdoDia");
        Thread.sleep(500);
        JTable tabela = (JTable) Piloto.campo(lista, "tbRegistros");
        javax.swing.SwingWorker<?, ?> carga = (javax.swing.SwingWorker<?, ?>) Piloto.campo(lista, "worker");
        Sessao.esperar(w -> carga.isDone() && linha(tabela, venda) >= 0, 20);
        Thread.sleep(300);
        Sessao.naTela(() -> tabela.setRowSelectionInterval(linha(tabela, venda), linha(tabela, venda)));
        Sessao.clicar(lista, "btCancelar");
        Sessao.clicar(janela("RetornaSimNao"), "btSim");
        Sessao.clicar(Sessao.esperar(w -> Piloto.textos(w).contains("Venda cancelada com sucesso"), 20), "btSim1");
        Thread.sleep(1000);
        // The cancellation receipt is left on from v2, so any report viewer still showing is
        // closed.
        for (Window w : Window.getWindows()) {
            if (w.getClass().getSimpleName().equals("FormVisualizaRelatorio") && w.isShowing()) {
                Sessao.naTela(w::dispose);
            }
        }
        Sessao.naTela(lista::dispose);
        // 1000 − 20 litres = 980 on the meter, with the sale cancelled.
        assertEquals("[CANCELADA|980.0000000000]", linhas("select v.estado_venda, p.comb_encerrante_valor_encerrante_atual from venda v, produto p where v.id = " + venda + " and p.id = 9").toString());
    }

    /**
     * A product sold by area: 2 × 3 = 6 square metres when launched, and 4 × 5 = 20 when its
     * quantity is changed.
     */
    @Test
    public void z1QuantidadePelaAreaNaPreVendaTomaOsLadosDadosAoConfirmar() throws Exception {
        PostgresDeTeste.executar(BANCO, "insert into produto_estoque (id, estoque, estoque_fiscal, estoque_reservado, estoque_maximo, estoque_minimo) values (8, 100, 100, 0, 0, 0)",
                "insert into produto (id, codigo, descricao, preco_venda, idproduto_estoque, calcular_area) values (8, '1008', 'VIDRO M2', 10.00, 8, true)");
        PostgresDeTeste.padroes(BANCO, "produto");
        PostgresDeTeste.executar(BANCO, "update produto set ativo = true");
        Window preVenda = Sessao.abrirMenu("Vendas", "Pedidos / Pré-Venda ");
        // The area dialog opens as the item is launched.
        lancar(preVenda, "1", "1008");
        // the sides given as the item goes in, and again when its quantity is changed: each time
        // the width is changed after the last Enter, then confirmed
        ladosDaArea("FormVendaProdutoInformarArea", "2,00", "3,00");
        JTable itens = (JTable) Piloto.campo(preVenda, "tbRegistros");
        Sessao.esperar(w -> w == preVenda && itens.getRowCount() == 1, 10);
        // The line is read from the pre-sale's table model; the same object is checked again after
        // the change, so the change is made on it in place.
        VendaProduto item = ((FormPreVenda) preVenda).tableModel.getValue(0);
        assertEquals("6.00|2.00|3.00", item.getQuantidade().setScale(2) + "|" + item.getAltura().setScale(2) + "|" + item.getLargura().setScale(2));
        Sessao.naTela(() -> itens.setRowSelectionInterval(0, 0));
        Sessao.clicar(preVenda, "btAlterarQuantidade");
        // The quantity is changed through its own area dialog.
        ladosDaArea("FormVendaProdutoAlterarQuantidadeArea", "4,00", "5,00");
        assertEquals("20.00|4.00|5.00", item.getQuantidade().setScale(2) + "|" + item.getAltura().setScale(2) + "|" + item.getLargura().setScale(2));
        Sessao.naTela(preVenda::dispose);
    }

    /** A type that takes a smaller amount as a discount, paid after another: only what is still due is discounted. */
    @Test
    public void z2PagamentoMenorComDescontoNaPreVendaDescontaSoOQueFalta() throws Exception {
        // Type 3 turns an amount below the total into a discount.
        PostgresDeTeste.executar(BANCO, "insert into tipo_pagamento (id, nome, idforma_pagamento, gera_conta_receber, parcelas, intervalo_dias, crediario_dias_primeiro_vencimento,"
                + " permitir_valor_maior_que_total_da_venda, receber_conta, aplicar_desconto_valor_inferior_total, tipo_cobranca_integracao)"
                + " values (3, 'VALE COM DESCONTO', 1, false, 1, 0, 0, false, false, true, 'OUTROS')");
        PostgresDeTeste.padroes(BANCO, "tipo_pagamento");
        Window preVenda = Sessao.abrirMenu("Vendas", "Pedidos / Pré-Venda ");
        lancar(preVenda, "1", "1002");
        atalho(preVenda, KeyEvent.VK_F2);
        Window pagamento = janela("FormPagamentoPreVenda");
        Thread.sleep(1500);
        JComboBox<?> tipos = FormPagamentoPreVenda.txtTipoPagamento;
        // Each payment picks its type by text, then its amount is typed and confirmed.
        for (String[] pago : new String[][]{{"DINHEIRO", "3,00"}, {"VALE COM DESCONTO", "4,00"}}) {
            Sessao.naTela(() -> {
                for (int i = 0; i < tipos.getItemCount(); i++) {
                    if (tipos.getItemAt(i).toString().contains(pago[0])) {
                        tipos.setSelectedIndex(i);
                    }
                }
            });
            tecla(pagamento, "txtTipoPagamento", KeyEvent.VK_ENTER);
            escrever(pagamento, "txtValorPago", pago[1]);
            tecla(pagamento, "txtValorPago", KeyEvent.VK_ENTER);
            Thread.sleep(1000);
        }
        atalho(pagamento, KeyEvent.VK_F5);
        // 8,00 with 3,00 already paid: 4,00 leaves 1,00 of discount, not 4,00
        assertEquals(Sessao.abertas(), "8.00000|1.00000|7.00000", PostgresDeTeste.esperarValor(BANCO, "select valor_total || '|' || valor_desconto || '|' || (select sum(valor) from venda_pagamento p"
                + " where p.idvenda = v.id) from venda v where estado_venda = 'FECHADA' and id = (select max(id) from venda)", "8.00000|1.00000|7.00000"));
        Sessao.naTela(preVenda::dispose);
    }

    /** Footer discounts blocked when an item carries one: a bonus item first does not hide the discount of the item after it. */
    @Test
    public void z3ItemComDescontoDepoisDeUmaBonificacaoBloqueiaODescontoNoPagamentoDaPreVenda() throws Exception {
        // Both switches are written straight to the database and the configuration is reloaded
        // below.
        PostgresDeTeste.executar(BANCO, "update empresa_configuracao set bloquear_desconto_pagamento_venda_item_lancado_desconto = true,"
                + " validar_desconto_para_bloquear_desconto_acrescimos_pe_de_nota = true");
        Sessao.naTela(() -> FormPrincipal.EMPRESA_CONFIGURACAO = new EmpresaConfiguracaoRepository().configuracaoEmpresa());
        Window preVenda = Sessao.abrirMenu("Vendas", "Pedidos / Pré-Venda ");
        // the rice launched below its price, then given as a bonus
        escrever(preVenda, "txtPreco", "20,00");
        lancar(preVenda, "1", "1001");
        JTable itens = (JTable) Piloto.campo(preVenda, "tbRegistros");
        Sessao.esperar(w -> w == preVenda && itens.getRowCount() == 1, 10);
        Sessao.naTela(() -> itens.setRowSelectionInterval(0, 0));
        JMenuItem bonificar = (JMenuItem) Piloto.campo(preVenda, "menuItemBonificacao");
        // The bonus menu item is clicked from the event thread queue, so the test can answer the
        // dialogs that follow.
        EventQueue.invokeLater(bonificar::doClick);
        Sessao.clicar(janela("RetornaSimNao"), "btSim");
        Sessao.clicar(Sessao.esperar(w -> Piloto.textos(w).contains("Item bonificado com sucesso"), 10), "btSim1");
        // the beans launched below their price
        escrever(preVenda, "txtPreco", "6,00");
        lancar(preVenda, "1", "1002");
        Sessao.esperar(w -> w == preVenda && itens.getRowCount() == 2, 10);
        atalho(preVenda, KeyEvent.VK_F2);
        janela("FormPagamentoPreVenda");
        Thread.sleep(1500);
        // The discount field of the pre-sale payment is not editable with the second item carrying
        // a discount.
        assertEquals(false, FormPagamentoPreVenda.txtVlrDesc.isEditable());
        pagarPreVenda();
        Sessao.naTela(preVenda::dispose);
        // Only the first switch is turned off, and the configuration reloaded.
        PostgresDeTeste.executar(BANCO, "update empresa_configuracao set bloquear_desconto_pagamento_venda_item_lancado_desconto = false");
        Sessao.naTela(() -> FormPrincipal.EMPRESA_CONFIGURACAO = new EmpresaConfiguracaoRepository().configuracaoEmpresa());
    }

    /**
     * Height is confirmed with Enter, width typed without it, then the dialog confirmed and the
     * yes/no accepted.
     */
    static void ladosDaArea(String dialogo, String altura, String largura) throws Exception {
        Window area = janela(dialogo);
        escrever(area, "txtAltura", altura);
        tecla(area, "txtAltura", KeyEvent.VK_ENTER);
        escrever(area, "txtLargura", largura);
        Sessao.clicar(area, "jButton1");
        Sessao.clicar(janela("RetornaSimNao"), "btSim");
        // The dialog is gone once the item has its sides.
        Sessao.esperar(w -> !area.isShowing(), 10);
    }

    /** The row of the sales list that shows that sale's code, or -1. */
    static int linha(JTable vendas, String codigo) {
        // Column 2 holds the sale's code, compared as text; the first row that matches is
        // returned.
        for (int i = 0; i < vendas.getRowCount(); i++) {
            if (codigo.equals(String.valueOf(vendas.getValueAt(i, 2)))) {
                return i;
            }
        }
        return -1;
    }
}
