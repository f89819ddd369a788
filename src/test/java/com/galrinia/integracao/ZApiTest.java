package com.galrinia.integracao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galrinia.PostgresDeTeste;
import com.galrinia.Sessao;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.integracao.zapi.agenda.AgendadorFoguete04;
import com.galrinia.modelo.ConfiguracaoAniversarioNotificar;

import java.sql.Connection;
import java.sql.ResultSet;

import org.junit.Test;
import org.quartz.JobKey;
import org.quartz.impl.StdSchedulerFactory;

import zapi.ServidorZApi;

/**
 * Job: the Z-API birthday job that the login starts sends the birthday message by WhatsApp to the
 * customers whose birthday fell in the last days, through the service's replacement on loopback,
 * and marks them notified.
 */
public class ZApiTest {

    private static final String BANCO = "galt_integracao_zapi";

    @Test
    public void enviaAMensagemDeAniversarioEMarcaOCliente() throws Exception {
        Sessao.entrar(BANCO);
        ServidorZApi servidor = new ServidorZApi("INSTANCIA1", "TOKEN1");
        System.setProperty("zapi.url", servidor.endereco());
        System.setProperty("conexao.internet.url", servidor.endereco());
        PostgresDeTeste.executar(BANCO, "INSERT INTO cliente (id, tipo_pessoa, nome_fantasia, celular, data_nascimento, data_notificacao_aniversao) VALUES "
                + "(21, 'FISICA', 'MARIA', '61999998888', current_date - interval '30 years', current_date - 400), "
                + "(22, 'FISICA', 'JOSE', '61988887777', current_date - interval '30 years' + interval '10 days', current_date - 400)");
        FormPrincipal.EMPRESA_CONFIGURACAO.setZapiAtivar(true);
        FormPrincipal.EMPRESA_CONFIGURACAO.setZapiInstanceId("INSTANCIA1");
        FormPrincipal.EMPRESA_CONFIGURACAO.setZapiInstanceToken("TOKEN1");
        FormPrincipal.EMPRESA_CONFIGURACAO.setZapiHorario1(9);
        ConfiguracaoAniversarioNotificar aniversario = new ConfiguracaoAniversarioNotificar();
        aniversario.setWhatsAtivarNotificacaoAniversario(true);
        aniversario.setWhatsMensagemNotificacaoAniversario("Parabéns, {NOME}! Um abraço da {EMPRESA}.");
        FormPrincipal.EMPRESA.setConfiguracaoAniversarianteWhats(aniversario);
        FormPrincipal.EMPRESA.setNomeFantasia("LOJA TESTE");

        new AgendadorFoguete04().agendar();
        StdSchedulerFactory.getDefaultScheduler().triggerJob(new JobKey("jobZAPIHorario04", "groupZAPIHorario04"));
        long fim = System.currentTimeMillis() + 30000;
        while (servidor.mensagens.isEmpty() && System.currentTimeMillis() < fim) {
            Thread.sleep(200);
        }
        Thread.sleep(2000);

        assertEquals(servidor.mensagens.toString(), 1, servidor.mensagens.size());
        assertEquals("5561999998888", servidor.mensagens.get(0).get("phone").getAsString());
        assertTrue(servidor.mensagens.toString(), servidor.mensagens.get(0).get("message").getAsString().contains("Parabéns, MARIA! Um abraço da LOJA TESTE."));
        try (Connection c = PostgresDeTeste.conectar(BANCO);
                ResultSet rs = c.createStatement().executeQuery("SELECT id || '|' || (data_notificacao_aniversao = current_date) FROM cliente WHERE id IN (21, 22) ORDER BY id")) {
            rs.next();
            assertEquals("21|true", rs.getString(1));
            rs.next();
            assertEquals("22|false", rs.getString(1));
        }
        servidor.parar();
    }
}
