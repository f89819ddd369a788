/*
 * Holds three tests that share one database, logged into once in the @BeforeClass method, which
 * also opens a till for this machine. The first test fires the PosControle job against a local
 * HTTP server. It checks that both queued categories were posted, each stored with the id the
 * server gave it, and that both load rows were flagged sent. The other two tests drive the POS
 * sale import screen directly. They fill its table model with Sale objects built in code, press a
 * button, answer yes in the RetornaSimNao dialog, then check the screen's rows or the stored sale.
 * Because the database is shared, rows seeded in one test stay for the next, so every test seeds
 * its own distinct ids.
 */
package com.galrinia.integracao;

import static org.junit.Assert.assertEquals;

import com.galrinia.PostgresDeTeste;
import com.galrinia.Sessao;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.integracao.poscontrole.FormImportarVendasPosControle;
import com.galrinia.integracao.poscontrole.dto.Sale;
import com.galrinia.integracao.poscontrole.dto.SaleItem;
import com.galrinia.integracao.poscontrole.dto.SalePaymentType;
import com.galrinia.integracao.poscontrole.job.AgendaPosControle;
import com.galrinia.modelo.ConfiguracaoPosControle;
import com.galrinia.util.DadosEstacao;

import java.sql.Connection;
import java.sql.ResultSet;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.quartz.JobKey;
import org.quartz.impl.StdSchedulerFactory;

import poscontrole.ServidorPosControle;

/**
 * Job: the PosControle job that the login starts signs in with the company's account and sends
 * the product groups waiting in the load table to the POS API's replacement on loopback; each
 * category keeps the id that the API gave it.
 */
public class PosControleTest {

    /**
     * Each test class in this package works on a database of its own name.
     */
    private static final String BANCO = "galt_integracao_poscontrole";

    /**
     * Runs once before the tests. The till row has status true, type PDV and this machine's name,
     * so the sale registered in the last test has an open till at this station.
     */
    @BeforeClass
    public static void entrar() throws Exception {
        Sessao.entrar(BANCO);
        // this station's open till, where the imported sales go
        PostgresDeTeste.executar(BANCO, "INSERT INTO caixa (id, descricao, dt_abertura, estacao_trabalho, status, tipo_caixa, valor_abertura) "
                + "VALUES (9, 'CAIXA 9', now(), '" + DadosEstacao.NOME_MAQUINA + "', true, 'PDV', 0)");
    }

    @Test
    public void enviaOsGruposPendentesEGuardaOIdDaApi() throws Exception {
        // The server is built with the same key, user and password that the configuration below
        // carries.
        ServidorPosControle servidor = new ServidorPosControle("CHAVE-1", "loja", "segredo");
        // Both properties point at the one local server: the POS API base gets "/v2" appended, and
        // the connection URL gets a trailing slash.
        System.setProperty("poscontrole.url", servidor.endereco() + "/v2");
        System.setProperty("conexao.internet.url", servidor.endereco() + "/");
        // Two ATIVA categories, 31 and 32, each with one unsent GRUPO_NOVO load row that
        // references it through grupo_produto.
        PostgresDeTeste.executar(BANCO,
                "INSERT INTO produto_categoria (id, descricao, estado) VALUES (31, 'BEBIDAS GELADAS', 'ATIVA'), (32, 'PADARIA', 'ATIVA')",
                "INSERT INTO carga_poscontrole (id, tipo, grupo_produto, enviado, data_cadastro) VALUES "
                        + "(1, 'GRUPO_NOVO', 31, false, now()), (2, 'GRUPO_NOVO', 32, false, now())");
        ConfiguracaoPosControle configuracao = new ConfiguracaoPosControle();
        configuracao.setPosControleEmpresa1Chave("CHAVE-1");
        configuracao.setPosControleEmpresa1Usuario("loja");
        configuracao.setPosControleEmpresa1Senha("segredo");
        FormPrincipal.EMPRESA.setConfiguracaoPosControle(configuracao);

        // iniciar registers the schedule, and triggerJob fires it now by the name and group the
        // schedule uses.
        new AgendaPosControle().iniciar();
        StdSchedulerFactory.getDefaultScheduler().triggerJob(new JobKey("JOB_POS_CONTROLE", "GRUPO_POS_CONTROLE"));
        // Polls every 200 ms until two groups reach the server or 30 seconds pass, then waits 2
        // more seconds for the ids and sent flags to be written back.
        long fim = System.currentTimeMillis() + 30000;
        while (servidor.grupos.size() < 2 && System.currentTimeMillis() < fim) {
            Thread.sleep(200);
        }
        Thread.sleep(2000);

        assertEquals(2, servidor.grupos.size());
        // In PostgreSQL, text || NULL is NULL and string_agg skips NULLs, so a category whose
        // poscontrole_id was never stored drops out of the result and the comparison fails.
        try (Connection c = PostgresDeTeste.conectar(BANCO);
                ResultSet rs = c.createStatement().executeQuery("SELECT string_agg(c.descricao || '=' || c.poscontrole_id || '|' || g.enviado, ',' ORDER BY c.id) "
                        + "FROM produto_categoria c JOIN carga_poscontrole g ON g.grupo_produto = c.id")) {
            rs.next();
            // The expected ids come from what the server handed out, looked up by group name, e.g.
            // "BEBIDAS GELADAS=<id>|true,PADARIA=<id>|true".
            String esperado = "BEBIDAS GELADAS=" + idDe(servidor, "BEBIDAS GELADAS") + "|true,PADARIA=" + idDe(servidor, "PADARIA") + "|true";
            assertEquals(esperado, rs.getString(1));
        }
        servidor.parar();
    }

    /**
     * Integrações > importing the POS sales: "filtrar" keeps in the list only the sales that no
     * closed sale has imported yet, so they are not registered twice.
     */
    @Test
    public void filtroDeixaSoAsVendasAindaNaoImportadas() throws Exception {
        // S1 and S3 already belong to closed sales through poscontrole_numero_pedido, so after
        // filtering only S2 should remain.
        PostgresDeTeste.executar(BANCO, "INSERT INTO venda (id, mesa, estado_venda, tipo_venda, dt_venda, poscontrole_numero_pedido) VALUES "
                + "(71, '0', 'FECHADA', 'VENDA', now(), 'S1'), (73, '0', 'FECHADA', 'VENDA', now(), 'S3')");
        FormImportarVendasPosControle tela = (FormImportarVendasPosControle) Sessao.abrirMenu("Integrações", "FormImportarVendasPosControle");
        // the sales of the day as the search lists them (the API's replacement serves no sales)
        List<Sale> vendas = new ArrayList<>();
        // Only the sale id is set on each Sale, since the filter compares ids with the stored
        // poscontrole_numero_pedido values.
        for (String id : new String[]{"S1", "S2", "S3"}) {
            Sale venda = new Sale();
            venda.setSaleID(id);
            vendas.add(venda);
        }
        Sessao.naTela(() -> tela.tableModel.setData(vendas));
        // Filtering asks for confirmation first; the next line waits for a window whose class is
        // RetornaSimNao and presses its yes button.
        Sessao.clicar(tela, "btFiltrar");
        Sessao.clicar(Sessao.esperar(w -> w.getClass().getSimpleName().equals("RetornaSimNao"), 20), "btSim");
        // Waits until the screen's model is down to exactly one row before reading it.
        Sessao.esperar(w -> w == tela && tela.tableModel.getRowCount() == 1, 20);
        assertEquals("S2", tela.tableModel.getData().get(0).getSaleID());
    }

    /**
     * Registering a POS sale keeps the price the POS charged: an item sold at 8,55 whose list
     * price is 10,00 is stored at 8,55, and the sale's total matches what the customer paid.
     */
    @Test
    public void registraAVendaDoPosPeloPrecoCobrado() throws Exception {
        // Seeds product 81 with code '81', list price 10 and stock 10, plus a cash payment type
        // named 'Dinheiro'. The DO block then turns NULL numeric, integer and boolean columns of
        // the three tables into 0 or false. The last two statements activate the product and set
        // the payment type's integration charge type.
        PostgresDeTeste.executar(BANCO,
                "INSERT INTO produto_estoque (id, estoque, estoque_fiscal, estoque_reservado, estoque_maximo, estoque_minimo) VALUES (81, 10, 10, 0, 0, 0)",
                "INSERT INTO produto (id, codigo, descricao, preco_venda, idproduto_estoque) VALUES (81, '81', 'CAFE 500G', 10, 81)",
                "INSERT INTO forma_pagamento (id, nome, forma_nfe, exibir_pdv, exibir_retaguarda) VALUES (1, 'DINHEIRO', 'DINHEIRO', true, true)",
                "INSERT INTO tipo_pagamento (id, nome, idforma_pagamento, gera_conta_receber, parcelas, intervalo_dias, crediario_dias_primeiro_vencimento, permitir_valor_maior_que_total_da_venda, receber_conta)"
                        + " VALUES (1, 'Dinheiro', 1, false, 1, 0, 0, true, true)",
                "DO $$ DECLARE c record; BEGIN FOR c IN SELECT table_name, column_name, data_type FROM information_schema.columns WHERE table_name IN ('produto', 'forma_pagamento', 'tipo_pagamento') "
                        + "AND data_type IN ('numeric', 'boolean', 'integer') LOOP EXECUTE format('UPDATE %I SET %I = %s WHERE %I IS NULL', c.table_name, c.column_name, CASE c.data_type WHEN 'boolean' THEN 'false' ELSE '0' END, c.column_name); END LOOP; END $$",
                "UPDATE produto SET ativo = true", "UPDATE tipo_pagamento SET tipo_cobranca_integracao = 'OUTROS'");
        FormImportarVendasPosControle tela = (FormImportarVendasPosControle) Sessao.abrirMenu("Integrações", "FormImportarVendasPosControle");
        // the day's sale as the search lists it
        Sale venda = new Sale();
        // The item's internal code "81" matches produto.codigo, and its unit price of 8.55 is
        // below the list price of 10. The payment name "Dinheiro" matches the payment type's nome,
        // and its paid amount equals 1 × 8.55.
        venda.setSaleID("S9");
        venda.setDatetimeSale(LocalDateTime.now());
        SaleItem item = new SaleItem();
        item.setInternalCode("81");
        item.setQuantity("1");
        item.setUnitPrice("8.55");
        venda.getSaleItems().add(item);
        SalePaymentType pagamento = new SalePaymentType();
        pagamento.setName("Dinheiro");
        pagamento.setPaidAmount("8.55");
        venda.getSalePaymentType().add(pagamento);
        // The model gets a mutable ArrayList copy, because Collections.singletonList returns a
        // list that cannot be changed.
        Sessao.naTela(() -> tela.tableModel.setData(new ArrayList<>(Collections.singletonList(venda))));
        Sessao.clicar(tela, "btRegistrar");
        Sessao.clicar(Sessao.esperar(w -> w.getClass().getSimpleName().equals("RetornaSimNao"), 20), "btSim");
        // Polls every 500 ms, on a fresh connection each time, for up to 30 seconds. registrada
        // stays null until sale S9 and its item row both exist, and then holds "unit price|total".
        String registrada = null;
        long fim = System.currentTimeMillis() + 30000;
        while (registrada == null && System.currentTimeMillis() < fim) {
            Thread.sleep(500);
            try (Connection c = PostgresDeTeste.conectar(BANCO);
                    ResultSet rs = c.createStatement().executeQuery("SELECT vp.preco_unidade || '|' || v.valor_total FROM venda v JOIN venda_produto vp ON vp.idvenda = v.id WHERE v.poscontrole_numero_pedido = 'S9'")) {
                registrada = rs.next() ? rs.getString(1) : null;
            }
        }
        // The screen is closed before the assertion, so it is closed whether or not the check
        // passes.
        Sessao.naTela(tela::fechar);
        // The numeric columns come back with five decimals. Both the item price and the sale total
        // must be 8.55 rather than the list price of 10.
        assertEquals("8.55000|8.55000", registrada);
    }

    /**
     * Returns the ProductGroupID of the first received group whose Name equals nome; get() throws
     * NoSuchElementException when no group has that name.
     */
    private static String idDe(ServidorPosControle servidor, String nome) {
        return servidor.grupos.values().stream().filter(g -> nome.equals(g.get("Name").getAsString())).findFirst().get().get("ProductGroupID").getAsString();
    }
}
