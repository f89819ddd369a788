package com.galrinia.integracao;

import static org.junit.Assert.assertEquals;

import com.galrinia.PostgresDeTeste;
import com.galrinia.Sessao;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.integracao.lojaintegrada.agenda.AgendaSincronizarEstoqueProdutosVendidos;
import com.galrinia.lojaintegrada.util.LojaIntegradaUtils;

import java.sql.Connection;
import java.sql.ResultSet;

import lojaintegrada.ServidorLojaIntegrada;

import org.junit.Test;
import org.quartz.JobKey;
import org.quartz.impl.StdSchedulerFactory;

/**
 * Job: the Loja Integrada job that the login starts sends the stock of the products sold in the
 * shop's replacement on loopback; a product that the shop no longer holds is unlinked from it.
 */
public class LojaIntegradaTest {

    private static final String BANCO = "galt_integracao_lojaintegrada";

    @Test
    public void enviaOEstoqueDosProdutosVendidosEDesligaOsQueALojaNaoTem() throws Exception {
        Sessao.entrar(BANCO);
        ServidorLojaIntegrada servidor = new ServidorLojaIntegrada("LOJA-1", "APP-1");
        servidor.cadastrar(901, "7891000100103", "CAFE TORRADO");
        System.setProperty(LojaIntegradaUtils.PROPRIEDADE_URL, servidor.endereco());
        System.setProperty("conexao.internet.url", servidor.endereco());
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
        FormPrincipal.EMPRESA_CONFIGURACAO.setLojaIntegradaMinutosAtualizarEstoqueProdutosVendidos("30");
        FormPrincipal.EMPRESA_CONFIGURACAO.setLojaIntegradaQuantidadeRequisicaoPorMinuto(50);

        new AgendaSincronizarEstoqueProdutosVendidos().iniciar();
        StdSchedulerFactory.getDefaultScheduler().triggerJob(new JobKey("jobLojaIntegradaAPIVendas", "grupoConsultaVendasRealizadasLojaIntegradaVendas"));
        long fim = System.currentTimeMillis() + 30000;
        while (!servidor.produtos.get(901).has("estoque") && System.currentTimeMillis() < fim) {
            Thread.sleep(200);
        }
        Thread.sleep(3000);

        assertEquals(7, servidor.produtos.get(901).getAsJsonObject("estoque").get("quantidade").getAsInt());
        try (Connection c = PostgresDeTeste.conectar(BANCO);
                ResultSet rs = c.createStatement().executeQuery("SELECT string_agg(p.id || '=' || p.id_venda_online || '|' || vp.sincronizado_estoque_loja_integrada, ',' ORDER BY p.id) "
                        + "FROM produto p JOIN venda_produto vp ON vp.idproduto = p.id")) {
            rs.next();
            assertEquals("51=901|true,52=0|true", rs.getString(1));
        }
        servidor.parar();
    }
}
