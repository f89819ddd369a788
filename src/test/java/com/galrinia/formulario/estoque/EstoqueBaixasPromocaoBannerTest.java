/*
 * Drives the stock menu screens of the running ERP through Sessao and Piloto, typing and clicking
 * as a user would, then checks the rows those screens wrote to the database. The class setup logs
 * into this class's own database and saves three products, which the requisition, banner, pricing
 * and promotion tests reach by barcode. Tests run in name order, t1 to t5, and every one but t5
 * disposes its windows at the end. Steps that may open a dialog are posted with
 * EventQueue.invokeLater and then awaited with Sessao.esperar, so the test thread is not held
 * inside the click's handler.
 */
package com.galrinia.formulario.estoque;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galrinia.Piloto;
import com.galrinia.PostgresDeTeste;
import com.galrinia.Sessao;
import com.galrinia.formulario.financeiro.FormBoletoGerenciadorTest;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.combustivel.FormRegistroDeBombas;
import com.galrinia.formulario.venda.FormVendaTabela;
import com.galrinia.formulario.venda.VendaPdvTest;
import com.galrinia.util.Encrypter;

import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Jobs of the stock menu behind the licence check: a pending requisition served (stock lowered,
 * ATENDIDA, its carteira debited), the fuel pump readings stored with F5, a product's banner sent
 * by e-mail to a customer, a finished NF-e receipt priced (the product's sale price changed, the
 * receipt priced), and a product linked to the weekly promotion of today that the PDV then sells
 * at the promotion's price.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // the last one leaves the PDV open
public class EstoqueBaixasPromocaoBannerTest {

    private static final String BANCO = "galt_estoque_baixas";

    @BeforeClass
    public static void entrar() throws Exception {
        Sessao.entrar(BANCO);
        // three products as the register saves them: a glove with 10 in stock, a pen, a soap with 5
        PostgresDeTeste.executar(BANCO,
                "insert into produto_estoque (id, estoque, estoque_fiscal, estoque_reservado, estoque_maximo, estoque_minimo) values (9101, 10, 10, 0, 0, 0), (9102, 0, 0, 0, 0, 0), (9103, 5, 5, 0, 0, 0)",
                "insert into produto (id, codigo, descricao, preco_venda, preco_custo, idproduto_estoque) values (9101, '7890000000318', 'LUVA NITRILICA', 8.90, 4, 9101),"
                + " (9102, '7890000000325', 'CANETA AZUL', 8.90, 1, 9102), (9103, '7890000000332', 'SABONETE LIQUIDO', 8.90, 3, 9103)");
        PostgresDeTeste.padroes(BANCO, "produto");
        // With no where clause this marks every row of produto active, not only the three inserted
        // above.
        PostgresDeTeste.executar(BANCO, "update produto set ativo = true");
    }

    /**
     * Callers parse this text into BigDecimal and compare with compareTo, so a stored 7.000 still
     * matches an expected 7.
     */
    private static String valor(String sql) throws Exception {
        return PostgresDeTeste.valor(BANCO, sql);
    }

    @Test
    public void t1RequisicaoPendenteBaixadaLevaOEstoque() throws Exception {
        // The balance is read before the requisition is served, because serving it debits the
        // lowest-id carteira and the test checks the difference.
        String saldo = valor("select saldo from carteira where id = (select min(id) from carteira)");
        Window lista = Sessao.abrirMenu("Estoque", "Requisições de produtos");
        Sessao.clicar(lista, "btNova");
        Window requisicao = Sessao.esperar(w -> w instanceof FormRequisicaoProduto, 60);
        Piloto.digitar(requisicao, "txtDescricao", "limpeza");
        JTextField campoCodigo = (JTextField) Piloto.campo(requisicao, "txtCodigo");
        JTextField campoQuantidade = (JTextField) Piloto.campo(requisicao, "txtQuantidade");
        // The code's Enter runs on the event thread first so the product is loaded before the
        // quantity is set.
        Sessao.naTela(() -> {
            campoCodigo.setText("7890000000318");
            FormRecebimentoProdutoTest.enter(campoCodigo);
            campoQuantidade.setText("3");
        });
        // The quantity's Enter is queued on its own, and the next wait watches for the item row it
        // adds.
        EventQueue.invokeLater(() -> FormRecebimentoProdutoTest.enter(campoQuantidade));
        JTable itens = (JTable) Piloto.campo(requisicao, "tbProdutos");
        Sessao.esperar(w -> w == requisicao && itens.getRowCount() == 1, 30);
        Sessao.clicar(requisicao, "btGravarRequisicao");
        // Saving closes the requisition form, so the wait is for the list to be showing again.
        Sessao.esperar(w -> w == lista && !requisicao.isShowing(), 30);

        // the pending requisition selected in the list, opened and served
        JTable requisicoes = (JTable) Piloto.campo(lista, "tbRequisicoes");
        // Detalhar opens the selected requisition, so row 0 must be selected before the click.
        Sessao.naTela(() -> requisicoes.setRowSelectionInterval(0, 0));
        Sessao.clicar(lista, "btDetalhar");
        Window pendente = Sessao.esperar(w -> w instanceof FormRequisicaoProduto, 60);
        Sessao.clicar(pendente, "btBaixarRequisicao");
        assertTrue(FormRecebimentoProdutoTest.mensagem().contains("Requisição  baixada"));
        Sessao.esperar(w -> w == lista && !pendente.isShowing(), 30);
        // The state is stored as the enum's ordinal, and the description typed as "limpeza" is
        // stored in upper case.
        assertEquals(String.valueOf(com.galrinia.enumerador.EEstadoRequisicao.ATENDIDA.ordinal()),
                valor("select estado from requisicao where descricao = 'LIMPEZA'"));
        // The glove had 10 in stock and 3 were requested: 10 − 3 = 7.
        assertEquals(0, new BigDecimal("7").compareTo(new BigDecimal(valor(
                "select e.estoque from produto p join produto_estoque e on e.id = p.idproduto_estoque where p.codigo = '7890000000318'"))));
        // The carteira drops by 12, which is the 3 gloves at their cost price of 4, not at their
        // 8.90 sale price.
        assertEquals(0, new BigDecimal(saldo).subtract(new BigDecimal("12")).compareTo(new BigDecimal(
                valor("select saldo from carteira where id = (select min(id) from carteira)"))));
        Sessao.naTela(lista::dispose);
    }

    @Test
    public void t2LeiturasDasBombasGravadasComF5() throws Exception {
        // The form's text fields are static, so they are filled directly on the event thread.
        JDialog bombas = (JDialog) Sessao.abrirMenu("Estoque", "FormRegistroDeBombas");
        Sessao.naTela(() -> {
            FormRegistroDeBombas.txtNome.setText("TURNO MANHA");
            FormRegistroDeBombas.txtPonteiroAnteriorGasolina.setText("1.000,000");
            FormRegistroDeBombas.txtPonteiroAtualGasolina.setText("1.050,500");
            FormRegistroDeBombas.txtValorGasolina.setText("6,000");
            FormRegistroDeBombas.txtPonteiroAnteriorEtanol.setText("200");
            FormRegistroDeBombas.txtPonteiroAtualEtanol.setText("210");
            FormRegistroDeBombas.txtValorEtanol.setText("4,500");
        });
        // F5 is the key that saves the readings.
        FormRecebimentoProdutoTest.tecla(bombas, "VK_F5");
        assertTrue(FormRecebimentoProdutoTest.mensagem().contains("salvo com sucesso"));
        // Gasoline: 1050.500 − 1000.000 = 50.500 on the totalizer, times 6.000 = 303.000; ethanol:
        // 210 − 200 = 10.000, times 4.500 = 45.000. The Brazilian "1.000,000" typed in comes back
        // as 1000.000.
        assertEquals("[TURNO MANHA|1000.000|1050.500|50.500|303.000|10.000|45.000]", PostgresDeTeste.linhas(BANCO,
                "select nome, ponteiro_anterior_gasolina, ponteiro_atual_gasolina, totalizador_gasolina, valor_movimento_gasolina,"
                + " totalizador_etanol, valor_movimento_etanol from registro_de_contador_de_bombas").toString());
        Sessao.naTela(bombas::dispose);
    }

    @Test
    public void t3BannerDoProdutoEnviadoPorEmailAoCliente() throws Exception {
        // Port 0 takes a free port on the loopback address with a backlog of 1; the future below
        // collects on another thread what that socket receives.
        ServerSocket smtp = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        CompletableFuture<String> recebido = CompletableFuture.supplyAsync(() -> FormBoletoGerenciadorTest.receber(smtp));
        PostgresDeTeste.executar(BANCO,
                "insert into caixa_email (id, nome, padrao, porta, senha, servidor, ssl, tipo, usuario, idempresa) values (1, 'OFERTAS', true, '"
                + smtp.getLocalPort() + "', '" + Encrypter.encriptar(Encrypter.CHAVE, "segredo") + "', '127.0.0.1', false, 'INFORMATIVO', 'ofertas@loja.com.br', 1)",
                "insert into cliente (id, nome_fantasia, razao_social, email, ativo, idcidade) values (1, 'MARIA SOUZA', 'MARIA SOUZA', 'maria@cliente.com.br', true,"
                + " (select id from cidade where codigo = 3550308))");
        PostgresDeTeste.padroes(BANCO, "cliente");
        Window banner = Sessao.abrirMenu("Estoque", "FormProdutoGerarBannerEnviarPorEmail");
        // Enter in the empty description opens the product search, which hands the product back
        EventQueue.invokeLater(() -> FormRecebimentoProdutoTest.enter(FormProdutoGerarBannerEnviarPorEmail.txtDescricao));
        Window busca = Sessao.esperar(w -> w instanceof FormPesquisaProdutoGerarBannerEnviarPorEmail, 30);
        // The search is filtered by "CAFE"-style text, here "CANETA", and choosing the row closes
        // it and fills the banner screen.
        FormRecebimentoProdutoTest.escolher(busca, "CANETA", "tbProdutos");
        Sessao.esperar(w -> w == banner && !busca.isShowing(), 30);
        // The pen's barcode in the code field shows the search handed the product back.
        assertEquals("7890000000325", FormProdutoGerarBannerEnviarPorEmail.txtCodigo.getText());
        JComboBox<?> clientes = (JComboBox<?>) Piloto.campo(banner, "cbCliente");
        // The first customer in the combo receives the banner.
        Sessao.naTela(() -> clientes.setSelectedIndex(0));

        Sessao.clicar(banner, "btConfirmar");
        assertTrue(FormRecebimentoProdutoTest.mensagem().contains("enviado com sucesso"));
        // The captured SMTP exchange is awaited for up to 60 s; the checks below read its
        // recipient, subject and PNG attachment.
        String mensagem = recebido.get(60, TimeUnit.SECONDS);
        assertTrue(mensagem, mensagem.contains("RCPT TO:<maria@cliente.com.br>"));
        assertTrue(mensagem, mensagem.contains("Subject: SHOW DE OFERTA"));
        assertTrue(mensagem, mensagem.contains("image/png") && mensagem.contains("PROMOCAO_PRODUTO.png"));
        smtp.close();
        Sessao.naTela(banner::dispose);
    }

    @Test
    public void t4NotaRecebidaPrecificadaAlteraOPrecoDeVenda() throws Exception {
        // a finished NF-e receipt of 6 pens at 2.00, not yet priced
        PostgresDeTeste.executar(BANCO,
                "insert into fornecedor (id, razao_social, nome_fantasia) values (9001, 'PAPELARIA CENTRAL LTDA', 'PAPELARIA CENTRAL')",
                "insert into recebimento_produto (id, descricao, chave_nota_fiscal, numero_nota_fiscal, data_recebimento, estado_recebimento, recebimento_fiscal, precificado, idfornecedor, idusuario)"
                + " values (9001, 'NF-E 555', '35261200000000000000550010000005551000005551', '555', now(), 'FINALIZADO', true, false, 9001, 1)",
                "insert into recebimento_produto_item (id, idrecebimento_produto, idproduto, descricao, quantidade, valor_unidade_entrada, valor_total, fator_conversao)"
                + " values (9002, 9001, (select id from produto where codigo = '7890000000325'), 'CANETA AZUL', 6, 2, 12, 1)");
        for (String tabela : new String[]{"fornecedor", "recebimento_produto", "recebimento_produto_item"}) {
            PostgresDeTeste.padroes(BANCO, tabela);
        }
        // the receipt's prices update the product's cost and sale price: ticked on the company configuration
        FormRecebimentoProdutoTest.configurarEmpresa("txtRecebimentoProdutoAtualizarPrecoVenda", "txtRecebimentoProdutoAtualizarPrecoDeCusto");
        // The receipt inserted above is finished and not yet priced, and the wait is for it to
        // show as the only row.
        Window lista = Sessao.abrirMenu("Estoque", "FormRecebimentoProdutoPrecificacao");
        JTable notas = (JTable) Piloto.campo(lista, "tbRegistros");
        Sessao.esperar(w -> w == lista && notas.getRowCount() == 1, 30);
        // Column 0 of the receipt row holds the button that opens its pricing.
        apertarBotaoDaLinha(notas, 0);
        Window precificar = Sessao.esperar(w -> w instanceof FormPrecificarProdutoEntradaDeNota, 30);
        assertTrue(Sessao.textos(precificar), Sessao.textos(precificar).contains("NF-e : 555 | PAPELARIA CENTRAL"));

        // the item's taxes detailed with its button: 10 % of ICMS
        JTable itens = (JTable) Piloto.campo(precificar, "tbRegistros");
        // Column 11 of the item row holds the button that opens the item's tax detail.
        apertarBotaoDaLinha(itens, 11);
        Window impostos = Sessao.esperar(w -> w instanceof FormPrecificacaoDetalharImposto, 30);
        JTextField icms = (JTextField) Piloto.campo(impostos, "txtICMS");
        Sessao.naTela(() -> icms.setText("10"));
        Sessao.clicar(impostos, "jButton1");
        // The confirmation dialog is matched by its class name and answered with Sim.
        Sessao.clicar(Sessao.esperar(w -> w.getClass().getSimpleName().equals("RetornaSimNao"), 30), "btSim");
        Sessao.esperar(w -> w == precificar && !impostos.isShowing(), 30);
        // Column 10 now shows the 10 % of ICMS typed in the detail.
        assertEquals("10,00", String.valueOf(itens.getValueAt(0, 10)));
        // the sale price follows the cost taxed once: 2.00 + 10 % = 2.20, and its 345 % margin gives 9.79
        assertEquals("9,79", String.valueOf(itens.getValueAt(0, 14)));

        // the sale price typed in "Ven. Alt." and the row saved with its button
        Sessao.naTela(() -> {
            // The cell is selected and edited before its editor is reached, and stopCellEditing
            // commits the typed 3,50 to the table.
            itens.changeSelection(0, 14, false, false);
            itens.editCellAt(0, 14);
            ((JTextField) itens.getEditorComponent()).setText("3,50");
            itens.getCellEditor().stopCellEditing();
        });
        // Column 16 holds the button that saves this row.
        apertarBotaoDaLinha(itens, 16);
        assertTrue(FormRecebimentoProdutoTest.mensagem().contains("Item precificado com sucesso"));
        // esperarValor polls until the row reads as expected; the cost stays at the item's 2.00
        // unit value, not the taxed 2.20.
        assertEquals("3.50000|2.00000", PostgresDeTeste.esperarValor(BANCO, "select preco_venda || '|' || preco_custo from produto where codigo = '7890000000325'", "3.50000|2.00000"));
        assertEquals("10.00000", valor("select porcentagem_icms from recebimento_produto_item where id = 9002"));

        // Precificar geral, confirmed, prices the whole receipt and closes the pricing screen.
        Sessao.clicar(precificar, "btPrecificarGeral");
        Sessao.clicar(Sessao.esperar(w -> w.getClass().getSimpleName().equals("RetornaSimNao"), 30), "btSim");
        Sessao.esperar(w -> w == lista && !precificar.isShowing(), 30);
        // Postgres writes true as "t", so this shows both the receipt and its item marked priced.
        assertEquals("[t|t]", PostgresDeTeste.linhas(BANCO,
                "select r.precificado, i.precificado from recebimento_produto r join recebimento_produto_item i on i.idrecebimento_produto = r.id where r.id = 9001").toString());
        Sessao.naTela(lista::dispose);
    }

    /** Clicks the button that a table's column shows in the row, as the user does. */
    private static void apertarBotaoDaLinha(JTable tabela, int coluna) throws Exception {
        // Selecting and editing the cell places the column's editor, a button, in the table, where
        // getEditorComponent can reach it.
        Sessao.naTela(() -> {
            tabela.changeSelection(0, coluna, false, false);
            tabela.editCellAt(0, coluna);
        });
        // The click is queued rather than run here, so this returns at once; each caller then
        // waits for the window or message the click brings up.
        EventQueue.invokeLater(() -> ((javax.swing.AbstractButton) tabela.getEditorComponent()).doClick());
    }

    @Test
    public void t5ProdutoNaPromocaoSemanalVendidoPeloPrecoDaPromocao() throws Exception {
        // For example, on a Wednesday the name is WEDNESDAY, whose ordinal 2 picks "quarta", so
        // the insert below sets that day's column to true.
        String hoje = java.time.LocalDate.now().getDayOfWeek().name();
        String dia = new String[]{"segunda", "terca", "quarta", "quinta", "sexta", "sabado", "domingo"}[java.time.DayOfWeek.valueOf(hoje).ordinal()];
        // Hours 0 to 24 with activation by day and not by date keep the promotion in force at any
        // time of the test's day.
        PostgresDeTeste.executar(BANCO, "insert into promocao_semana (id, nome, ativo, ativar_por_dia, ativar_por_data, hora_inicial, hora_final, " + dia + ")"
                + " values (1, 'OFERTA DO DIA', true, true, false, 0, 24, true)");
        PostgresDeTeste.padroes(BANCO, "promocao_semana");
        JDialog vincula = (JDialog) Sessao.abrirMenu("Cadastros", "FormCadastroVinculaProdutoEmPromocaoSemanal");
        JTextField filtro = (JTextField) Piloto.campo(vincula, "txtFiltroDescricao");
        JTable tabela = (JTable) Piloto.campo(vincula, "tbRegistros");
        // The description filter is applied with Enter, and the wait is for the single SABONETE
        // row.
        Sessao.naTela(() -> {
            filtro.setText("SABONETE");
            FormRecebimentoProdutoTest.enter(filtro);
        });
        Sessao.esperar(w -> w == vincula && tabela.getRowCount() == 1, 30);
        // the promotion chosen in its combo and the value typed in its cell
        Sessao.naTela(() -> {
            tabela.editCellAt(0, 3);
            ((JComboBox<?>) tabela.getEditorComponent()).setSelectedIndex(0); // choosing ends the edit
            // Column 4 takes the promotion's price, committed by stopCellEditing before F5 saves
            // the links.
            tabela.changeSelection(0, 4, false, false);
            tabela.editCellAt(0, 4);
            ((JTextField) tabela.getEditorComponent()).setText("5,49");
            tabela.getCellEditor().stopCellEditing();
        });
        FormRecebimentoProdutoTest.tecla(vincula, "VK_F5");
        // The product is flagged as in the weekly promotion and its link holds the typed 5.49.
        assertEquals("true|5.49|true", PostgresDeTeste.esperarValor(BANCO, "select p.promocao_semana || '|' || s.valor || '|' || s.ativo from produto p join promocao_semana_produto s on s.idproduto = p.id where p.codigo = '7890000000332'", "true|5.49|true"));
        Sessao.naTela(vincula::dispose);

        // The company setting that turns on the PDV cash register is ticked before the register is
        // opened with 50,00.
        FormRecebimentoProdutoTest.configurarEmpresa("txtCaixaPdvAtivo");
        VendaPdvTest.abrirCaixa("50,00");
        Window pdv = Sessao.abrirMenu("Vendas", "PDV - Ponto de Venda");
        VendaPdvTest.escrever(pdv, "txtCodigo", "7890000000332");
        VendaPdvTest.tecla(pdv, "txtCodigo", KeyEvent.VK_ENTER);
        // The wait is for the total to leave 0,00, which shows the scanned item was added.
        Sessao.esperar(w -> w == pdv && !FormVendaTabela.jlTotal.getText().equals("0,00"), 20);
        // The soap sells at the promotion's 5,49 instead of its 8.90 sale price.
        assertEquals("5,49", FormVendaTabela.jlTotal.getText());
    }
}
