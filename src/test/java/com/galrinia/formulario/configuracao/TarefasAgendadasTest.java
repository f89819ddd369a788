package com.galrinia.formulario.configuracao;

import static org.junit.Assert.assertEquals;

import com.galrinia.PostgresDeTeste;
import com.galrinia.Sessao;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.helpers.venda.AgendaFinalizaOrcamento;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.quartz.JobKey;
import org.quartz.impl.StdSchedulerFactory;

/**
 * Jobs: the Quartz jobs that the login starts after the licence check. The test starts each one
 * as the login does and fires it once.
 */
public class TarefasAgendadasTest {

    private static final String BANCO = "galt_configuracao_tarefas";

    @BeforeClass
    public static void entrar() throws Exception {
        Sessao.entrar(BANCO);
    }

    static List<String> linhas(String sql) throws Exception {
        List<String> lista = new ArrayList<>();
        try (Connection c = PostgresDeTeste.conectar(BANCO); ResultSet rs = c.createStatement().executeQuery(sql)) {
            while (rs.next()) {
                lista.add(rs.getString(1));
            }
        }
        return lista;
    }

    /** Fires a scheduled job now and waits until Quartz has run it. */
    static void disparar(String job, String grupo) throws Exception {
        StdSchedulerFactory.getDefaultScheduler().triggerJob(new JobKey(job, grupo));
        Thread.sleep(1000);
        while (!StdSchedulerFactory.getDefaultScheduler().getCurrentlyExecutingJobs().isEmpty()) {
            Thread.sleep(200);
        }
    }

    @Test
    public void finalizadorCancelaOsOrcamentosMaisAntigosQueOPrazo() throws Exception {
        PostgresDeTeste.executar(BANCO,
                "INSERT INTO venda (id, mesa, descricao, estado_venda, tipo_venda, dt_venda) VALUES (801, '0', 'ANTIGO', 'ANDAMENTO', 'ORCAMENTO', now() - interval '30 days')",
                "INSERT INTO venda (id, mesa, descricao, estado_venda, tipo_venda, dt_venda) VALUES (802, '0', 'RECENTE', 'ANDAMENTO', 'ORCAMENTO', now() - interval '2 days')",
                "INSERT INTO venda_pagamento (id, idvenda) VALUES (801, 801), (802, 802)",
                "INSERT INTO venda_produto (id, idvenda) VALUES (801, 801), (802, 802)",
                // a quote that the pre-sale saved has its values: zero where nothing was charged
                "DO $$ DECLARE c record; BEGIN FOR c IN SELECT table_name, column_name FROM information_schema.columns WHERE table_name IN ('venda', 'venda_pagamento', 'venda_produto') AND data_type = 'numeric' LOOP "
                        + "EXECUTE format('UPDATE %I SET %I = 0', c.table_name, c.column_name); END LOOP; END $$");
        FormPrincipal.EMPRESA_CONFIGURACAO.setVendaOrcamentoDiasAguardo(10);

        new AgendaFinalizaOrcamento().iniciar();
        disparar("jobFinalizarOrcamento", "groupFinalizarOrcamento");

        assertEquals("[801|CANCELADA|ORCAMENTO FINALIZADO [ANTIGO], 802|ANDAMENTO|RECENTE]",
                linhas("SELECT id || '|' || estado_venda || '|' || descricao FROM venda WHERE id IN (801, 802) ORDER BY id").toString());
    }
}
