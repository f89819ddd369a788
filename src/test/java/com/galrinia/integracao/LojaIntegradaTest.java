/*
 * Runs the shop integration against a local fake shop server: the registered-products and
 * sold-products stock jobs, the conversion of a paid order into a PDV sale, the menu's category
 * sync with its rate-limit pause, and the order-query job. One login and one fake server serve the
 * whole class. Each test seeds its own rows under distinct ids and sets the shop and application
 * keys on FormPrincipal's static configuration. It then either triggers a Quartz job by its JobKey
 * or drives the Swing screens, and checks both the fake server's maps and the database. The two
 * static helpers at the end open the PDV and fire shortcut actions, and CheckAppTest uses them as
 * well.
 */
package com.galrinia.integracao;

import static com.galrinia.formulario.venda.VendaPdvTest.abrirCaixa;
import static com.galrinia.formulario.venda.VendaPdvTest.janela;
import static com.galrinia.formulario.venda.VendaPdvTest.tecla;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galrinia.PostgresDeTeste;
import com.galrinia.Sessao;
import com.galrinia.formulario.estoque.FormRecebimentoProdutoTest;
import com.galrinia.Piloto;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.venda.FormFormaPagamentoPDV;
import com.galrinia.formulario.venda.FormVendaTabela;
import com.galrinia.formulario.util.ExibeMensagem;
import com.galrinia.formulario.util.RetornaSimNao;
import com.galrinia.integracao.lojaintegrada.agenda.AgendaConsultaPedidos;
import com.galrinia.integracao.lojaintegrada.agenda.AgendaSincronizarEstoqueProdutosCadastrados;
import com.galrinia.integracao.lojaintegrada.agenda.AgendaSincronizarEstoqueProdutosVendidos;
import com.galrinia.lojaintegrada.util.LojaIntegradaUtils;
import com.galrinia.modelo.ProdutoCategoria;
import com.galrinia.repositorio.EmpresaConfiguracaoRepository;

import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.ResultSet;

import javax.swing.JComponent;
import javax.swing.JRootPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.RootPaneContainer;

import lojaintegrada.ServidorLojaIntegrada;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.quartz.JobKey;
import org.quartz.impl.StdSchedulerFactory;

/**
 * Job: the Loja Integrada job that the login starts sends the stock of the products sold in the
 * shop's replacement on loopback; a product that the shop no longer holds is unlinked from it. The
 * shop's orders are imported into PDV sales.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // the stock job runs while no sale is open in the PDV
public class LojaIntegradaTest {

    /**
     * One database for the whole class, so rows from one test remain for the next. That is why
     * each test seeds its own id range: 5601/5701, 51-52, 53 and 5801-5810.
     */
    private static final String BANCO = "galt_integracao_lojaintegrada";

    /**
     * Fake shop server shared by every test. Its produtos and pedidos maps, keyed by the shop's
     * ids, are what the assertions read, and only parar stops it.
     */
    private static ServidorLojaIntegrada servidor;

    @BeforeClass
    public static void entrar() throws Exception {
        // Logs in, then starts the fake server. Both properties point at its address, so the
        // integration calls and whatever reads conexao.internet.url reach it instead of the
        // internet.
        Sessao.entrar(BANCO);
        servidor = new ServidorLojaIntegrada("LOJA-1", "APP-1");
        System.setProperty(LojaIntegradaUtils.PROPRIEDADE_URL, servidor.endereco());
        System.setProperty("conexao.internet.url", servidor.endereco());
    }

    @AfterClass
    public static void parar() {
        // Stops the shared server once the last test has run.
        servidor.parar();
    }

    /**
     * The daily job of the registered products: one the shop already holds by sku is linked and
     * updated, a new one is registered in the shop, and each gets its stock.
     */
    @Test
    public void cadastraNaLojaOsProdutosNovosEVinculaOsQueElaJaTem() throws Exception {
        // Shop product 905 already holds the sku formed by the local code, a dash and the local id
        // 5601. The assertions expect the next product the fake server registers to get 906.
        servidor.cadastrar(905, "7891000500501-5601", "BISCOITO");
        // Category 5601 and both products are marked for online sale. The DO block fills nulls
        // only for ids 5601 and 5701, leaving other rows alone.
        PostgresDeTeste.executar(BANCO,
                "INSERT INTO produto_categoria (id, descricao, vender_online) VALUES (5601, 'MERCEARIA', true)",
                "INSERT INTO produto_estoque (id, estoque, estoque_fiscal, estoque_reservado, estoque_maximo, estoque_minimo) VALUES (5601, 12, 0, 0, 0, 0), (5701, 4, 0, 0, 0, 0)",
                "INSERT INTO produto (id, codigo, descricao, preco_venda, ativo, vender_online, idproduto_categoria, idproduto_estoque) VALUES "
                        + "(5601, '7891000500501', 'BISCOITO MAIZENA', 4, true, true, 5601, 5601), (5701, '7891000600602', 'MACARRAO', 6, true, true, 5601, 5701)",
                "DO $$ DECLARE c record; BEGIN FOR c IN SELECT column_name, data_type FROM information_schema.columns WHERE table_name = 'produto' AND data_type IN ('numeric', 'boolean', 'integer') LOOP "
                        + "EXECUTE format('UPDATE produto SET %I = %s WHERE %I IS NULL AND id IN (5601, 5701)', c.column_name, CASE c.data_type WHEN 'boolean' THEN 'false' ELSE '0' END, c.column_name); END LOOP; END $$");
        FormPrincipal.EMPRESA_CONFIGURACAO.setLojaIntegradaChaveLoja("LOJA-1");
        FormPrincipal.EMPRESA_CONFIGURACAO.setLojaIntegradaChaveAplicacao("APP-1");
        // Hour of the daily run. The test does not wait for it and triggers the job at once below.
        FormPrincipal.EMPRESA_CONFIGURACAO.setLojaIntegradaHoraSincronizarEstoque("3");

        // iniciar schedules the job, and triggerJob runs it now under the same JobKey. The loop
        // waits up to 30 s for product 906 to exist and carry stock.
        new AgendaSincronizarEstoqueProdutosCadastrados().iniciar();
        StdSchedulerFactory.getDefaultScheduler().triggerJob(new JobKey("jobLojaIntegradaAPIEstoque", "groupLojaIntegradaAPIEstoque"));
        long fim = System.currentTimeMillis() + 30000;
        while (!(servidor.produtos.containsKey(906) && servidor.produtos.get(906).has("estoque")) && System.currentTimeMillis() < fim) {
            Thread.sleep(200);
        }

        // 905 was matched by sku and updated: it now carries the local description and the stock
        // of 12.
        assertEquals("BISCOITO MAIZENA|12", servidor.produtos.get(905).get("nome").getAsString() + "|" + servidor.produtos.get(905).getAsJsonObject("estoque").get("quantidade"));
        // The new shop product's sku follows the same pattern: code 7891000600602, a dash and id
        // 5701, with its stock of 4.
        assertEquals("7891000600602-5701|MACARRAO|4", servidor.produtos.get(906).get("sku").getAsString() + "|" + servidor.produtos.get(906).get("nome").getAsString()
                + "|" + servidor.produtos.get(906).getAsJsonObject("estoque").get("quantidade"));
        // Only the product linked by sku stores the shop id locally, so 5601 holds 905. 5701 stays
        // null, which coalesce shows as 0.
        try (Connection c = PostgresDeTeste.conectar(BANCO);
                ResultSet rs = c.createStatement().executeQuery("SELECT string_agg(id || '=' || coalesce(id_venda_online, 0), ',' ORDER BY id) FROM produto WHERE id IN (5601, 5701)")) {
            rs.next();
            assertEquals("5601=905,5701=0", rs.getString(1));
        }
    }

    @Test
    public void enviaOEstoqueDosProdutosVendidosEDesligaOsQueALojaNaoTem() throws Exception {
        // The shop knows 901, which matches CAFE's code. It does not know 902, which product 52
        // still points at.
        servidor.cadastrar(901, "7891000100103", "CAFE TORRADO");
        // Stock 7.9 for product 51 and 3 for 52. Sale 61 is closed with both items not yet synced,
        // and the DO block fills nulls in produto and produto_estoque.
        PostgresDeTeste.executar(BANCO,
                "INSERT INTO produto_estoque (id, estoque, estoque_fiscal, estoque_reservado, estoque_maximo, estoque_minimo) VALUES (51, 7.9, 0, 0, 0, 0), (52, 3, 0, 0, 0, 0)",
                "INSERT INTO produto (id, codigo, descricao, preco_venda, vender_online, id_venda_online, idproduto_estoque) VALUES "
                        + "(51, '7891000100103', 'CAFE', 10, true, 901, 51), (52, '7891000200204', 'ACUCAR', 5, true, 902, 52)",
                "INSERT INTO venda (id, mesa, estado_venda, tipo_venda, dt_venda) VALUES (61, '0', 'FECHADA', 'VENDA', now())",
                "INSERT INTO venda_produto (id, idvenda, idproduto, sincronizado_estoque_loja_integrada) VALUES (61, 61, 51, false), (62, 61, 52, false)",
                "DO $$ DECLARE c record; BEGIN FOR c IN SELECT table_name, column_name, data_type FROM information_schema.columns WHERE table_name IN ('produto', 'produto_estoque') AND data_type IN ('numeric', 'boolean') LOOP "
                        + "EXECUTE format('UPDATE %I SET %I = %s WHERE %I IS NULL', c.table_name, c.column_name, CASE c.data_type WHEN 'numeric' THEN '0' ELSE 'false' END, c.column_name); END LOOP; END $$");
        FormPrincipal.EMPRESA_CONFIGURACAO.setLojaIntegradaChaveLoja("LOJA-1");
        FormPrincipal.EMPRESA_CONFIGURACAO.setLojaIntegradaChaveAplicacao("APP-1");
        // Minutes between runs of the sold-products job and the requests per minute allowed toward
        // the shop.
        FormPrincipal.EMPRESA_CONFIGURACAO.setLojaIntegradaMinutosAtualizarEstoqueProdutosVendidos("30");
        FormPrincipal.EMPRESA_CONFIGURACAO.setLojaIntegradaQuantidadeRequisicaoPorMinuto(50);

        new AgendaSincronizarEstoqueProdutosVendidos().iniciar();
        // Triggers the job now and waits up to 30 s for 901 to receive stock. Three more seconds
        // let it go on to 902 and the local flags.
        StdSchedulerFactory.getDefaultScheduler().triggerJob(new JobKey("jobLojaIntegradaAPIVendas", "grupoConsultaVendasRealizadasLojaIntegradaVendas"));
        long fim = System.currentTimeMillis() + 30000;
        while (!servidor.produtos.get(901).has("estoque") && System.currentTimeMillis() < fim) {
            Thread.sleep(200);
        }
        Thread.sleep(3000);

        // getAsInt reads only the integer part of what 901 received, so 7 is checked against the
        // 7.9 seeded for product 51.
        assertEquals(7, servidor.produtos.get(901).getAsJsonObject("estoque").get("quantidade").getAsInt());
        // Product 52 lost its shop link, 902 becoming 0, because the shop did not have it. Both
        // sale items are now flagged as synced.
        try (Connection c = PostgresDeTeste.conectar(BANCO);
                ResultSet rs = c.createStatement().executeQuery("SELECT string_agg(p.id || '=' || p.id_venda_online || '|' || vp.sincronizado_estoque_loja_integrada, ',' ORDER BY p.id) "
                        + "FROM produto p JOIN venda_produto vp ON vp.idproduto = p.id")) {
            rs.next();
            assertEquals("51=901|true,52=0|true", rs.getString(1));
        }
    }

    /**
     * The PDV's Ctrl+L lists the shop's paid orders; the chosen one becomes the sale, with its
     * customer and items, and once the sale closes the shop's order is put "em separação".
     */
    @Test
    public void pedidoPagoDaLojaViraVendaNoPdvEFicaEmSeparacao() throws Exception {
        // Shop order 7001 for this customer and CPF, with shop product 903 at quantity 2 and unit
        // price 4.50, so 9.00 in all.
        servidor.cadastrar(903, "7891000300305", "LEITE INTEGRAL");
        servidor.cadastrarPedido(7001, 4, "Pedido pago", "MARIA SOUZA", "52998224725");
        servidor.adicionarItem(7001, 903, "2.000", "4.50");
        // Local product 53 matches 903 by code and id_venda_online. The cash payment form and type
        // let the sale close, the DO block fills nulls in the three tables, and every product
        // becomes active.
        PostgresDeTeste.executar(BANCO,
                "INSERT INTO produto_estoque (id, estoque, estoque_fiscal, estoque_reservado, estoque_maximo, estoque_minimo) VALUES (53, 10, 10, 0, 0, 0)",
                "INSERT INTO produto (id, codigo, descricao, preco_venda, vender_online, id_venda_online, idproduto_estoque) VALUES (53, '7891000300305', 'LEITE', 5, true, 903, 53)",
                "INSERT INTO forma_pagamento (id, nome, forma_nfe, exibir_pdv, exibir_retaguarda) VALUES (1, 'DINHEIRO', 'DINHEIRO', true, true)",
                "INSERT INTO tipo_pagamento (id, nome, idforma_pagamento, gera_conta_receber, parcelas, intervalo_dias, crediario_dias_primeiro_vencimento, permitir_valor_maior_que_total_da_venda, receber_conta)"
                        + " VALUES (1, 'DINHEIRO', 1, false, 1, 0, 0, true, true)",
                "DO $$ DECLARE c record; BEGIN FOR c IN SELECT table_name, column_name, data_type FROM information_schema.columns WHERE table_name IN ('produto', 'forma_pagamento', 'tipo_pagamento') "
                        + "AND data_type IN ('numeric', 'boolean', 'integer') LOOP EXECUTE format('UPDATE %I SET %I = %s WHERE %I IS NULL', c.table_name, c.column_name, CASE c.data_type WHEN 'boolean' THEN 'false' ELSE '0' END, c.column_name); END LOOP; END $$",
                "UPDATE produto SET ativo = true", "UPDATE tipo_pagamento SET tipo_cobranca_integracao = 'OUTROS'");
        // Reloads the stored configuration on the event thread, then turns on the PDV till and the
        // shop integration through the configuration form, and finally sets the keys the fake
        // server accepts.
        Sessao.naTela(() -> FormPrincipal.EMPRESA_CONFIGURACAO = new EmpresaConfiguracaoRepository().configuracaoEmpresa());
        FormRecebimentoProdutoTest.configurarEmpresa("txtCaixaPdvAtivo", "txtLojaIntegradaAtivar");
        FormPrincipal.EMPRESA_CONFIGURACAO.setLojaIntegradaChaveLoja("LOJA-1");
        FormPrincipal.EMPRESA_CONFIGURACAO.setLojaIntegradaChaveAplicacao("APP-1");

        Window pdv = abrirPdv();
        // Ctrl+L through atalho, which queues the action and returns so this thread can look up
        // the order list window.
        atalho(pdv, KeyStroke.getKeyStroke(KeyEvent.VK_L, InputEvent.CTRL_MASK));
        Window pedidos = janela("FormConverterPedidoLojaIntegrada");
        JTable tabela = (JTable) Piloto.campo(pedidos, "tbPedidos");
        // Row 0 shows order id, customer, status text and the total 2 × 4.50 = 9.00.
        assertEquals("7001|MARIA SOUZA|Pedido pago|9.00", tabela.getValueAt(0, 0) + "|" + tabela.getValueAt(0, 1) + "|" + tabela.getValueAt(0, 2) + "|" + tabela.getValueAt(0, 3));
        Sessao.naTela(() -> tabela.setRowSelectionInterval(0, 0));
        Sessao.clicar(pedidos, "btConverter");
        // Converting fills the PDV, and the total label in Brazilian format, 9,00, shows that both
        // units arrived.
        Sessao.esperar(w -> w == pdv && FormVendaTabela.jlTotal.getText().equals("9,00"), 20);

        // F2 opens payment. The first type is chosen, Enter is pressed in the type and paid-value
        // fields, and after a one-second pause F5 closes the sale.
        atalho(pdv, KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0));
        Window pagamento = janela("FormFormaPagamentoPDV");
        Sessao.naTela(() -> FormFormaPagamentoPDV.txtTipoPagamento.setSelectedIndex(0));
        tecla(pagamento, "txtTipoPagamento", KeyEvent.VK_ENTER);
        tecla(pagamento, "txtValorPago", KeyEvent.VK_ENTER);
        Thread.sleep(1000);
        atalho(pagamento, KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0));
        Window aviso = janela("ExibeMensagem");
        // Closing the sale notifies the shop: the message says so, and the fake order 7001 is now
        // in the pedido_em_separacao situation.
        assertTrue(Sessao.textos(aviso).contains("Pedido notificado"));
        assertEquals("pedido_em_separacao", servidor.pedidos.get(7001).getAsJsonObject("situacao").get("codigo").getAsString());
        Sessao.clicar(aviso, "btSim1");
        // Once the message is closed, the PDV returns to an empty sale, total 0,00.
        Sessao.esperar(w -> w == pdv && FormVendaTabela.jlTotal.getText().equals("0,00"), 30);
        // The closed sale keeps shop order 7001, total 9, the imported customer and product 53
        // with quantity 2, all at the database's five decimals.
        try (Connection c = PostgresDeTeste.conectar(BANCO);
                ResultSet rs = c.createStatement().executeQuery("SELECT v.id_venda_online || '|' || v.valor_total || '|' || cl.nome_fantasia || '|' || vp.idproduto || '|' || vp.quantidade "
                        + "FROM venda v JOIN cliente cl ON cl.id = v.idcliente JOIN venda_produto vp ON vp.idvenda = v.id WHERE v.estado_venda = 'FECHADA' AND v.id_venda_online IS NOT NULL")) {
            assertTrue(rs.next());
            assertEquals("7001|9.00000|MARIA SOUZA|53|2.00000", rs.getString(1));
        }
        // Fires the PDV's Escape action so the screen is left before the next test.
        atalho(pdv, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0));
    }

    /**
     * The menu's product sync sends a category's ten products to the shop; the minute's pause
     * before the tenth, which the shop's request limit asks for, leaves the screens usable.
     */
    @Test
    public void sincronizaOsProdutosDaCategoriaSemPrenderAsTelas() throws Exception {
        // Ten products, 5801 to 5810, each with stock 5 in category BEBIDAS, each code being
        // 78920000 followed by its id. Nulls are filled only in that id range.
        PostgresDeTeste.executar(BANCO,
                "INSERT INTO produto_categoria (id, descricao, vender_online) VALUES (5801, 'BEBIDAS', true)",
                "INSERT INTO produto_estoque (id, estoque, estoque_fiscal, estoque_reservado, estoque_maximo, estoque_minimo) SELECT 5800 + n, 5, 0, 0, 0, 0 FROM generate_series(1, 10) n",
                "INSERT INTO produto (id, codigo, descricao, preco_venda, ativo, vender_online, idproduto_categoria, idproduto_estoque) "
                        + "SELECT 5800 + n, '78920000' || (5800 + n), 'SUCO ' || (5800 + n), 3, true, true, 5801, 5800 + n FROM generate_series(1, 10) n",
                "DO $$ DECLARE c record; BEGIN FOR c IN SELECT column_name, data_type FROM information_schema.columns WHERE table_name = 'produto' AND data_type IN ('numeric', 'boolean', 'integer') LOOP "
                        + "EXECUTE format('UPDATE produto SET %I = %s WHERE %I IS NULL AND id BETWEEN 5801 AND 5810', c.column_name, CASE c.data_type WHEN 'boolean' THEN 'false' ELSE '0' END, c.column_name); END LOOP; END $$");
        FormPrincipal.EMPRESA_CONFIGURACAO.setLojaIntegradaChaveLoja("LOJA-1");
        FormPrincipal.EMPRESA_CONFIGURACAO.setLojaIntegradaChaveAplicacao("APP-1");
        Window tela = Sessao.abrirMenu("Integrações", "FormLojaIntegradaSincronizarProdutos");
        javax.swing.JComboBox<?> categorias = (javax.swing.JComboBox<?>) Piloto.campo(tela, "txtCategoria");
        // Selects BEBIDAS by description on the event thread, because the combo's index depends on
        // which categories exist, MERCEARIA from the first test among them.
        Sessao.naTela(() -> {
            for (int i = 0; i < categorias.getItemCount(); i++) {
                if (((ProdutoCategoria) categorias.getItemAt(i)).getDescricao().equals("BEBIDAS")) {
                    categorias.setSelectedIndex(i);
                }
            }
        });
        // Processing asks for confirmation, then reports that 10 will be sent before the upload
        // begins.
        Sessao.clicar(tela, "btProcessar");
        Sessao.clicar(Sessao.esperar(w -> w instanceof RetornaSimNao, 20), "btSim");
        Window aviso = Sessao.esperar(w -> w instanceof ExibeMensagem, 20);
        assertTrue(Sessao.textos(aviso), Sessao.textos(aviso).contains("Serão enviado(s) 10"));
        Sessao.clicar(aviso, "btSim1");
        // Waits until nine SUCO products have reached the shop. By the method's comment, the pause
        // comes before the tenth, so at this point the sync should be waiting.
        long fim = System.currentTimeMillis() + 30000;
        while (servidor.produtos.values().stream().filter(p -> p.get("nome").getAsString().startsWith("SUCO")).count() < 9 && System.currentTimeMillis() < fim) {
            Thread.sleep(200);
        }
        // An empty task on the event thread must run within five seconds, which shows the pause
        // does not hold the Swing thread.
        long antes = System.currentTimeMillis();
        Sessao.naTela(() -> { });
        assertTrue(System.currentTimeMillis() - antes < 5000);
        // Waits up to 90 s for the end message, enough to outlast the minute's pause; by then all
        // ten must be in the shop.
        Window fimDoEnvio = Sessao.esperar(w -> w instanceof ExibeMensagem && Piloto.textos(w).contains("Registros sincronizados"), 90);
        assertEquals(10, servidor.produtos.values().stream().filter(p -> p.get("nome").getAsString().startsWith("SUCO")).count());
        Sessao.clicar(fimDoEnvio, "btSim1");
        Sessao.naTela(tela::dispose);
    }

    /**
     * The order job that the login schedules asks the shop for its paid orders and then holds the
     * order queries for the minutes set; keys that the shop refuses end it at once.
     */
    @Test
    public void verificaOsPedidosPagosESeguraAsConsultasPelosMinutosConfigurados() throws Exception {
        // Fifteen minutes between runs and one minute to hold queries after a request. The
        // application key is first set to one the fake server does not accept.
        FormPrincipal.EMPRESA_CONFIGURACAO.setLojaIntegradaMinutosConsultarPedidos("15");
        FormPrincipal.EMPRESA_CONFIGURACAO.setLojaIntegradaMinutosAguardarPosRequisicao(1L);
        FormPrincipal.EMPRESA_CONFIGURACAO.setLojaIntegradaChaveAplicacao("OUTRA");
        new AgendaConsultaPedidos().iniciar();
        JobKey job = new JobKey("jobLojaIntegradaAPI", "groupLojaIntegradaConsultaPedidos");
        // With the refused key the job ends at once, so CONSULTANDO_PEDIDO is still false after
        // three seconds.
        StdSchedulerFactory.getDefaultScheduler().triggerJob(job);
        Thread.sleep(3000);
        assertFalse(FormPrincipal.CONSULTANDO_PEDIDO);

        // With the accepted key, the job asks for paid orders and then holds. The flag is still
        // true at the three-second check, well inside the minute set.
        FormPrincipal.EMPRESA_CONFIGURACAO.setLojaIntegradaChaveAplicacao("APP-1");
        StdSchedulerFactory.getDefaultScheduler().triggerJob(job);
        Thread.sleep(3000);
        assertTrue(FormPrincipal.CONSULTANDO_PEDIDO);
    }

    /** The PDV from the menu, once the till is opened with 50,00. */
    static Window abrirPdv() throws Exception {
        // Opens the till with 50,00 through VendaPdvTest, then the PDV from the Vendas menu.
        // CheckAppTest calls this as well.
        abrirCaixa("50,00");
        return Sessao.abrirMenu("Vendas", "PDV - Ponto de Venda");
    }

    /** A window's shortcut key, without waiting for the dialogs it opens. */
    static void atalho(Window janela, KeyStroke tecla) throws Exception {
        // Looks up the action bound to the keystroke in the root pane's focused-window input map.
        // It runs that action on the event thread with invokeLater, so a modal dialog the action
        // opens does not block this thread. The 800 ms sleep gives that dialog time to appear
        // before callers look for it.
        JRootPane raiz = ((RootPaneContainer) janela).getRootPane();
        Object nome = raiz.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).get(tecla);
        EventQueue.invokeLater(() -> raiz.getActionMap().get(nome).actionPerformed(new ActionEvent(raiz, 0, "")));
        Thread.sleep(800);
    }
}
