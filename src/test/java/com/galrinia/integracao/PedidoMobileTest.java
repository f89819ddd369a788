/*
 * Runs the mobile-order job end to end against a local HTTP server. The test logs into its own
 * database, seeds two customers with one unsent CLIENTE_NOVO load row each, and points the
 * company's mobile-order settings at the server. It then starts the Quartz schedule and fires the
 * job at once. It polls the server's map of received customers until both arrive or 30 seconds
 * pass, then checks each payload and that both load rows were flagged sent. The session, the URL
 * property and the settings are all set before the job is started.
 */
package com.galrinia.integracao;

import static org.junit.Assert.assertEquals;

import com.galrinia.PostgresDeTeste;
import com.galrinia.Sessao;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.integracao.pedidomobile.service.job.AgendaPedidoMobile;
import com.galrinia.modelo.ConfiguracaoPedidoMobile;

import java.sql.Connection;
import java.sql.ResultSet;

import org.junit.Test;
import org.quartz.JobKey;
import org.quartz.impl.StdSchedulerFactory;

import pedidomobile.ServidorPedidoMobile;

/**
 * Job: the Pedido Mobile job that the login starts sends the customers waiting in the load table
 * to the sales app's replacement on loopback, and marks each load sent.
 */
public class PedidoMobileTest {

    /**
     * Each integration test class works on a database of its own name, so rows seeded here never
     * reach the other classes' tests.
     */
    private static final String BANCO = "galt_integracao_pedidomobile";

    @Test
    public void enviaOsClientesPendentesEMarcaACarga() throws Exception {
        Sessao.entrar(BANCO);
        ServidorPedidoMobile servidor = new ServidorPedidoMobile("vendedor", "senha-app");
        System.setProperty("conexao.internet.url", servidor.endereco().replace("/api/", "/"));
        PostgresDeTeste.executar(BANCO,
                "INSERT INTO cliente (id, tipo_pessoa, razao_social, nome_fantasia, cpf_cnpj, ativo) VALUES "
                        + "(41, 'FISICA', 'ANA LIMA', 'ANA', '123.456.789-09', true), (42, 'JURIDICA', 'MERCADO BOM LTDA', 'MERCADO BOM', '11.222.333/0001-81', true)",
                "INSERT INTO carga_pedido_mobile (id, tipo, idcliente, enviado, data_cadastro) VALUES "
                        + "(1, 'CLIENTE_NOVO', 41, false, now()), (2, 'CLIENTE_NOVO', 42, false, now())",
                // customers that the register saved have their values: zero or no where none was given
                "DO $$ DECLARE c record; BEGIN FOR c IN SELECT column_name, data_type FROM information_schema.columns WHERE table_name = 'cliente' AND data_type IN ('numeric', 'boolean') LOOP "
                        + "EXECUTE format('UPDATE cliente SET %I = %s WHERE %I IS NULL', c.column_name, CASE c.data_type WHEN 'numeric' THEN '0' ELSE 'false' END, c.column_name); END LOOP; END $$");
        ConfiguracaoPedidoMobile configuracao = new ConfiguracaoPedidoMobile();
        configuracao.setPedidoMobileUsuario("vendedor");
        configuracao.setPedidoMobileSenha("senha-app");
        configuracao.setPedidoMobileURL(servidor.endereco());
        FormPrincipal.EMPRESA.setConfiguracaoPedidoMobile(configuracao);

        // iniciar registers the schedule, and triggerJob fires the job now instead of waiting for
        // its trigger; the key must be the name and group that the schedule registers.
        new AgendaPedidoMobile().iniciar();
        StdSchedulerFactory.getDefaultScheduler().triggerJob(new JobKey("JOB_PEDIDO_MOBILE", "GRUPO_PEDIDO_MOBILE"));
        // Polls every 200 ms until both customers have been posted or 30 seconds pass, then waits
        // 2 more seconds so the load rows can be flagged after the last post.
        long fim = System.currentTimeMillis() + 30000;
        while (servidor.clientes.size() < 2 && System.currentTimeMillis() < fim) {
            Thread.sleep(200);
        }
        Thread.sleep(2000);

        // The server keys each customer by its document with the punctuation removed, so
        // '123.456.789-09' is found as "12345678909"; tipo_pessoa FISICA must come out as "CPF"
        // and JURIDICA as "CNPJ".
        assertEquals("CPF ANA LIMA", servidor.clientes.get("12345678909").get("tipoDocumento").getAsString() + " " + servidor.clientes.get("12345678909").get("razaoSocial").getAsString());
        assertEquals("CNPJ MERCADO BOM LTDA", servidor.clientes.get("11222333000181").get("tipoDocumento").getAsString() + " " + servidor.clientes.get("11222333000181").get("razaoSocial").getAsString());
        // string_agg ordered by id joins each row as id=flag, giving "1=true,2=true" only when
        // both rows were marked sent.
        try (Connection c = PostgresDeTeste.conectar(BANCO);
                ResultSet rs = c.createStatement().executeQuery("SELECT string_agg(id || '=' || enviado, ',' ORDER BY id) FROM carga_pedido_mobile")) {
            rs.next();
            assertEquals("1=true,2=true", rs.getString(1));
        }
        servidor.parar();
    }
}
