/*
 * Checks the scheduled download of incoming NF-e: AgendaDownloadNFeEntrada registers the job
 * "jobNFeEntrada" in the Quartz default scheduler only when the station name in the NF-e settings
 * is this machine's, with its trigger about two hours ahead for the setting used. The test then
 * fires the job at once and polls the database until the summary distributed by the shared local
 * tax server is stored with the NSU the company reached. It shares FormPrincipal.CONFIGURACAO_NFE
 * and FiscalTest.sefaz, both set up by FiscalTest.preparar, and sets the conexao.internet.url
 * property to a loopback server that answers every request.
 */
package com.galrinia.formulario.fiscal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galrinia.PostgresDeTeste;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.helpers.nfe.AgendaDownloadNFeEntrada;
import com.galrinia.util.DadosEstacao;
import com.sun.net.httpserver.HttpExchange;

import br.com.swconsultoria.nfe.dom.enuns.EstadosEnum;
import br.com.swconsultoria.nfe.util.ChaveUtil;

import java.io.IOException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.time.LocalDateTime;

import org.junit.BeforeClass;
import org.junit.Test;
import org.quartz.JobKey;
import org.quartz.Scheduler;
import org.quartz.TriggerKey;
import org.quartz.impl.StdSchedulerFactory;

import servidor.ServidorHttpLocal;

/**
 * Job: the incoming NF-e download that the login schedules when the NF-e settings ask to monitor
 * it fetches, by NSU from the SEFAZ replacement, the documents addressed to the company.
 */
public class DownloadNFeAgendadoTest {

    /**
     * The login and every query of this class use this database name.
     */
    private static final String BANCO = "galt_int2_nfe_download";

    /**
     * Runs FiscalTest's full setup (company, certificate, NF-e settings, local server) on this
     * database.
     */
    @BeforeClass
    public static void entrar() throws Exception {
        FiscalTest.preparar(BANCO);
    }

    /** Only this station's download is scheduled, hours ahead as set; when it runs it stores the summary and the NSU. */
    @Test
    public void agendaDaEstacaoBaixaPorNSUAsNotasDestinadasAEmpresa() throws Exception {
        // Answers every request with status 200 and the body "{}", for the connection check the
        // job makes.
        ServidorHttpLocal internet = new ServidorHttpLocal() {
            @Override
            protected void atender(HttpExchange troca) throws IOException {
                responder(troca, 200, "{}");
            }
        };
        System.setProperty("conexao.internet.url", internet.endereco());
        // The process-wide default scheduler, in which the checks below look for the job and its
        // trigger.
        Scheduler agenda = StdSchedulerFactory.getDefaultScheduler();
        // The job's name and group as the agenda registers them; checkExists and triggerJob both
        // need exactly this key.
        JobKey job = new JobKey("jobNFeEntrada", "groupNFeEntrada");
        FormPrincipal.CONFIGURACAO_NFE.setMonitorarDownloadNFe(true);
        // With the value 2 the assertion below expects the first run just under 120 minutes ahead.
        FormPrincipal.CONFIGURACAO_NFE.setMinutoDownloadNFe(2);
        FormPrincipal.CONFIGURACAO_NFE.setNomeEstacaoDownload("OUTRA ESTACAO");
        new AgendaDownloadNFeEntrada().iniciar();
        // The configured station is another machine, so no job may be registered.
        assertFalse(agenda.checkExists(job));

        // The machine's own name makes this station the one that downloads.
        FormPrincipal.CONFIGURACAO_NFE.setNomeEstacaoDownload(DadosEstacao.NOME_MAQUINA);
        new AgendaDownloadNFeEntrada().iniciar();
        // Integer division by 60000 floors the milliseconds to whole minutes, so a fire 119.9
        // minutes ahead reads 119, which still lies inside the 115 to 120 window.
        long minutos = (agenda.getTrigger(TriggerKey.triggerKey("triggerNFeEntrada", "groupNFeEntrada")).getNextFireTime().getTime() - System.currentTimeMillis()) / 60000;
        assertTrue(String.valueOf(minutos), minutos > 115 && minutos <= 120);

        // ChaveUtil builds a key from state, CNPJ, model, series, number and code; the "NFe"
        // prefix is removed so it matches the bare key stored in the summary.
        String chave = new ChaveUtil(EstadosEnum.MT, "99888777000166", "55", 1, 456, "1", "00000456", LocalDateTime.now()).getChaveNF().replace("NFe", "");
        // The summary is handed out to the company's CNPJ, so it is what the job's NSU query
        // receives.
        FiscalTest.sefaz.distribuir("11222333000181", "<resNFe versao=\"1.01\" xmlns=\"http://www.portalfiscal.inf.br/nfe\"><chNFe>" + chave
                + "</chNFe><CNPJ>99888777000166</CNPJ><xNome>DISTRIBUIDORA TESTE</xNome><IE>132000000</IE><dhEmi>2026-12-02T10:00:00-04:00</dhEmi>"
                + "<tpNF>1</tpNF><vNF>80.40</vNF><digVal>BBBB</digVal><dhRecbto>2026-12-02T10:00:05-04:00</dhRecbto><nProt>151260000000010</nProt>"
                + "<cSitNFe>1</cSitNFe></resNFe>", "resNFe_v1.01.xsd");
        // Runs the job now instead of waiting for its trigger.
        agenda.triggerJob(job);
        String lido = null;
        // Up to 100 reads 300 ms apart; a row ending in "|0" still has NSU 0 and is read again.
        for (int i = 0; i < 100 && (lido == null || lido.endsWith("|0")); i++) { // the NSU is stored once the lot is analysed
            Thread.sleep(300);
            try (Connection c = PostgresDeTeste.conectar(BANCO);
                    ResultSet rs = c.createStatement().executeQuery("select chave || '|' || tipo || '|' || valor_total || '|' || (select numero_nsu_nota_fiscal from empresa where id = 1)"
                            + " from nota_fiscal_download")) {
                lido = rs.next() ? rs.getString(1) : null;
            }
        }
        // The connection-check server is stopped before the assertion.
        internet.parar();
        // Expected: the key, the type RESUMO, the total 80.40 and the company's NSU raised to 1.
        assertEquals(chave + "|RESUMO|80.40|1", lido);
    }
}
