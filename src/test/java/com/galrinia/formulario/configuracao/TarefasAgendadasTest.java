package com.galrinia.formulario.configuracao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galrinia.Piloto;
import com.galrinia.PostgresDeTeste;
import com.galrinia.Sessao;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.util.ExibeMensagem;
import com.galrinia.helpers.sistema.AgendaVerificaRegistroServidor;
import com.galrinia.helpers.venda.AgendaFinalizaOrcamento;

import java.awt.Window;
import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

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
        return PostgresDeTeste.linhas(BANCO, sql);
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
    /** The child's program: the ERP's start behind the licence check, then the licence job fired once. */
    public static class LicencaNoServidor {
        public static void main(String[] args) throws Exception {
            System.setProperty("raiz", System.getenv("RAIZ_PROJETO"));
            Sessao.entrar(BANCO + "_licenca");
            new AgendaVerificaRegistroServidor().iniciar();
            StdSchedulerFactory.getDefaultScheduler().triggerJob(new JobKey("jobLicencaSistema", "licencaSistema"));
            Thread.sleep(20000);
            System.exit(0); // where the job could not end the program itself (no system tray here)
        }
    }

    /** The child's user: closes the message boxes, leaves the other windows alone. */
    public static class Usuario implements Predicate<Window> {
        @Override
        public boolean test(Window w) {
            return !(w instanceof ExibeMensagem);
        }
    }

    /** The licence job checks the station again and, with no licence, tells the user before it ends the program. */
    @Test
    public void verificacaoDaLicencaRecusaAEstacaoSemLicenca() throws Exception {
        File app = new File("licenca-agendada").getAbsoluteFile();
        app.mkdirs();
        Map<String, String> ambiente = new HashMap<>();
        ambiente.put("RAIZ_PROJETO", Sessao.raiz().getAbsolutePath());
        String saida = Piloto.rodar(app, ambiente, 90, Usuario.class, LicencaNoServidor.class);
        assertTrue(saida, saida.contains("ExibeMensagem | <html>Estação de trabalho sem licença de uso"));
    }
}
