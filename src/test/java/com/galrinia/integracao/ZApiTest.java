/*
 * Runs the Z-API integration end to end against a local ServidorZApi. Class setup logs into the
 * test database and points the zapi.url and conexao.internet.url properties at that server, so
 * every message the application posts lands in servidor.mensagens. All tests share that server,
 * the contacts ANA and BETO and the static FormPrincipal configuration. Each test clears mensagens
 * before it triggers a send, so counts cover only its own messages. Jobs run on the default Quartz
 * scheduler and screens on their own threads, so the tests poll for the first message and then
 * sleep briefly to catch any later ones.
 */
package com.galrinia.integracao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galrinia.Piloto;
import com.galrinia.PostgresDeTeste;
import com.galrinia.Sessao;
import com.galrinia.enumerador.TipoPromocaoZapi;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.util.ExibeMensagem;
import com.galrinia.formulario.util.RetornaSimNao;
import com.galrinia.integracao.zapi.agenda.AgendadorFoguete01;
import com.galrinia.integracao.zapi.agenda.AgendadorFoguete02;
import com.galrinia.integracao.zapi.agenda.AgendadorFoguete03;
import com.galrinia.integracao.zapi.agenda.AgendadorFoguete04;
import com.galrinia.modelo.ConfiguracaoAniversarioNotificar;
import com.galrinia.modelo.EmpresaConfiguracao;
import com.google.gson.JsonObject;

import java.awt.Window;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.quartz.CronTrigger;
import org.quartz.JobKey;
import org.quartz.Scheduler;
import org.quartz.TriggerKey;
import org.quartz.impl.StdSchedulerFactory;

import zapi.ServidorZApi;

/**
 * Job: the Z-API birthday job that the login starts sends the birthday message by WhatsApp to the
 * customers whose birthday fell in the last days, through the service's replacement on loopback,
 * and marks them notified; the three daily promotion slots send the products marked for them.
 */
public class ZApiTest {

    /**
     * Database used both for the session login and for the direct SQL inserts and checks.
     */
    private static final String BANCO = "galt_integracao_zapi";

    /**
     * Shared by every test; its mensagens list holds each JSON body posted to it, in arrival
     * order.
     */
    private static ServidorZApi servidor;

    @BeforeClass
    public static void entrar() throws Exception {
        Sessao.entrar(BANCO);
        servidor = new ServidorZApi("INSTANCIA1", "TOKEN1");
        // Set only after the server starts, because its address is known only then.
        System.setProperty("zapi.url", servidor.endereco());
        System.setProperty("conexao.internet.url", servidor.endereco());
        // Contacts of two promotion types: ANA is OURO and BETO is PRATA. Inserted once and reused
        // by the promotion and screen tests.
        PostgresDeTeste.executar(BANCO, "INSERT INTO contato_zapi (id, tipo_zapi, telefone, nome) VALUES (31, 'OURO', '61911112222', 'ANA'), (32, 'PRATA', '61933334444', 'BETO')");
        FormPrincipal.EMPRESA_CONFIGURACAO.setZapiAtivar(true);
        // Instance and token match the pair the server was built with.
        FormPrincipal.EMPRESA_CONFIGURACAO.setZapiInstanceId("INSTANCIA1");
        FormPrincipal.EMPRESA_CONFIGURACAO.setZapiInstanceToken("TOKEN1");
    }

    @AfterClass
    public static void parar() {
        servidor.parar();
    }

    @Test
    public void enviaAMensagemDeAniversarioEMarcaOCliente() throws Exception {
        // Drops messages left by tests that ran earlier, so the size check counts only this test's
        // sends.
        servidor.mensagens.clear();
        // MARIA's birthday is today and JOSE's is ten days ahead, so only MARIA falls in the
        // recent window. Both were last notified 400 days ago, so neither counts as already
        // notified this year.
        PostgresDeTeste.executar(BANCO, "INSERT INTO cliente (id, tipo_pessoa, nome_fantasia, celular, data_nascimento, data_notificacao_aniversao) VALUES "
                + "(21, 'FISICA', 'MARIA', '61999998888', current_date - interval '30 years', current_date - 400), "
                + "(22, 'FISICA', 'JOSE', '61988887777', current_date - interval '30 years' + interval '10 days', current_date - 400)");
        FormPrincipal.EMPRESA_CONFIGURACAO.setZapiHorario1(9);
        ConfiguracaoAniversarioNotificar aniversario = new ConfiguracaoAniversarioNotificar();
        aniversario.setWhatsAtivarNotificacaoAniversario(true);
        aniversario.setWhatsMensagemNotificacaoAniversario("Parabéns, {NOME}! Um abraço da {EMPRESA}.");
        FormPrincipal.EMPRESA.setConfiguracaoAniversarianteWhats(aniversario);
        FormPrincipal.EMPRESA.setNomeFantasia("LOJA TESTE");

        // The job must be registered before triggerJob can fire it; triggerJob runs it at once
        // instead of at its cron hour.
        new AgendadorFoguete04().agendar();
        StdSchedulerFactory.getDefaultScheduler().triggerJob(new JobKey("jobZAPIHorario04", "groupZAPIHorario04"));
        // Waits up to 30 s for the first message, then 2 s more so that a second send, such as one
        // to JOSE, would still be caught by the size check.
        long fim = System.currentTimeMillis() + 30000;
        while (servidor.mensagens.isEmpty() && System.currentTimeMillis() < fim) {
            Thread.sleep(200);
        }
        Thread.sleep(2000);

        assertEquals(servidor.mensagens.toString(), 1, servidor.mensagens.size());
        // The stored number 61999998888 goes out as 5561999998888, prefixed with 55.
        assertEquals("5561999998888", servidor.mensagens.get(0).get("phone").getAsString());
        assertTrue(servidor.mensagens.toString(), servidor.mensagens.get(0).get("message").getAsString().contains("Parabéns, MARIA! Um abraço da LOJA TESTE."));
        // 21|true means MARIA's notification date was set to today. 22|false means JOSE's row was
        // left alone.
        try (Connection c = PostgresDeTeste.conectar(BANCO);
                ResultSet rs = c.createStatement().executeQuery("SELECT id || '|' || (data_notificacao_aniversao = current_date) FROM cliente WHERE id IN (21, 22) ORDER BY id")) {
            rs.next();
            assertEquals("21|true", rs.getString(1));
            rs.next();
            assertEquals("22|false", rs.getString(1));
        }
    }

    /**
     * The three daily promotion slots that the login schedules, each at its own hour: each sends the
     * photo of the products marked for it to the contacts of the product's promotion type.
     */
    @Test
    public void promocoesDosTresHorariosEnviamOsProdutosAosContatosDoTipo() throws Exception {
        // Each product is marked for one slot only: CAFE for slot 1 (OURO), BOLO for slot 2 (OURO)
        // and PAO for slot 3 (PRATA). The DO block then sets every still-null numeric, integer or
        // boolean column of produto to 0 or false, so no column the insert skipped stays null.
        PostgresDeTeste.executar(BANCO,
                "INSERT INTO produto (id, codigo, descricao, preco_venda, foto, tipo_promocao_zapi, descricao_zapi, enviar_zapi_automatico, enviar_zapi_horario_1, enviar_zapi_horario_2, enviar_zapi_horario_3) VALUES "
                        + "(71, '71', 'CAFE', 12.90, decode('ffd8ffe0', 'hex'), 'OURO', 'Olá <b>{CLIENTE}<b><br/>Café em oferta', true, true, false, false), "
                        + "(72, '72', 'BOLO', 0, decode('ffd8ffe1', 'hex'), 'OURO', null, true, false, true, false), "
                        + "(73, '73', 'PAO', 5, decode('ffd8ffe2', 'hex'), 'PRATA', null, true, false, false, true)",
                "DO $$ DECLARE c record; BEGIN FOR c IN SELECT column_name, data_type FROM information_schema.columns WHERE table_name = 'produto' AND data_type IN ('numeric', 'boolean', 'integer') LOOP "
                        + "EXECUTE format('UPDATE produto SET %I = %s WHERE %I IS NULL', c.column_name, CASE c.data_type WHEN 'boolean' THEN 'false' ELSE '0' END, c.column_name); END LOOP; END $$");
        EmpresaConfiguracao configuracao = FormPrincipal.EMPRESA_CONFIGURACAO;
        configuracao.setZapiHorario1Ativar(true);
        configuracao.setZapiHorario2Ativar(true);
        configuracao.setZapiHorario3Ativar(true);
        configuracao.setZapiHorario1(8);
        configuracao.setZapiHorario2(12);
        configuracao.setZapiHorario3(18);
        // The weekly switch and each weekday setter are turned on, the latter through reflection,
        // so the jobs send whatever day the test runs on.
        configuracao.setZapiEnviarMsgSemana(true);
        for (String dia : new String[]{"Seg", "Ter", "Qua", "Qui", "Sex", "Sab", "Dom"}) {
            EmpresaConfiguracao.class.getMethod("setZapiEnviarMsg" + dia, Boolean.class).invoke(configuracao, true);
        }
        new AgendadorFoguete01().agendar();
        new AgendadorFoguete02().agendar();
        new AgendadorFoguete03().agendar();
        Scheduler agenda = StdSchedulerFactory.getDefaultScheduler();
        // The hour configured for slot 3, 18, becomes the hour field of its cron expression.
        assertEquals("0 0 18 * * ? *", ((CronTrigger) agenda.getTrigger(new TriggerKey("triggerZAPIHorario03", "groupZAPIHorario03"))).getCronExpression());

        List<String> enviadas = new ArrayList<>();
        // Slots fire one at a time, with mensagens cleared before each, so every message is tagged
        // with the slot that sent it.
        for (int horario = 1; horario <= 3; horario++) {
            servidor.mensagens.clear();
            agenda.triggerJob(new JobKey("jobZAPIHorario0" + horario, "groupZAPIHorario0" + horario));
            long fim = System.currentTimeMillis() + 20000;
            while (servidor.mensagens.isEmpty() && System.currentTimeMillis() < fim) {
                Thread.sleep(200);
            }
            Thread.sleep(1000);
            for (JsonObject m : servidor.mensagens) {
                // Each row holds the slot, message type, phone, image with its data-URL prefix
                // removed, first caption line, and whether the caption contains 12,90.
                enviadas.add(horario + "|" + m.get("tipo").getAsString() + "|" + m.get("phone").getAsString() + "|" + m.get("image").getAsString().replaceFirst(".*base64,", "")
                        + "|" + m.get("caption").getAsString().split("\n")[0] + "|" + m.get("caption").getAsString().contains("12,90"));
            }
        }
        // Slots 1 and 2 send to ANA only, the sole OURO contact, and slot 3 sends to BETO only.
        // CAFE's {CLIENTE} and <b> pair become *ANA*. BOLO, whose descricao_zapi is null, still
        // opens its caption with the same greeting. Only CAFE, priced 12.90, has 12,90 in its
        // caption.
        assertEquals("[1|image|5561911112222|/9j/4A==|Olá *ANA*|true, 2|image|5561911112222|/9j/4Q==|Olá *ANA*|false, 3|image|5561933334444|/9j/4g==|Olá *BETO*|false]", enviadas.toString());
    }
    /** Integrações > the WhatsApp message screen sends the typed promotion to the contacts of the chosen type. */
    @Test
    public void mensagemDaTelaVaiAosContatosDoTipoEscolhido() throws Exception {
        Window tela = Sessao.abrirMenu("Integrações", "FormEnviarMensagemZapi");
        // Fields are set on the event thread; the checked exceptions from Piloto are wrapped
        // because the lambda cannot throw them.
        Sessao.naTela(() -> {
            try {
                ((JComboBox<?>) Piloto.campo(tela, "txtTipo")).setSelectedItem(TipoPromocaoZapi.PRATA);
                // {CLIENTE} and the <b> pair are expected to arrive as BETO and asterisks.
                Piloto.digitar(tela, "txtMensagem", "Olá {CLIENTE}, <b>leve 3 pague 2<b> ");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        servidor.mensagens.clear();
        // The first click starts the send and the second answers the RetornaSimNao confirmation;
        // the ExibeMensagem window with "Envio finalizado" marks the end.
        Sessao.clicar(tela, "btSim");
        Sessao.clicar(Sessao.esperar(w -> w instanceof RetornaSimNao, 20), "btSim");
        Window fim = Sessao.esperar(w -> w instanceof ExibeMensagem && Piloto.textos(w).contains("Envio finalizado"), 30);
        // Both windows are disposed on the event thread so later tests do not find them still
        // open.
        Sessao.naTela(() -> {
            fim.dispose();
            tela.dispose();
        });
        // One text message, to BETO only, because he is the only PRATA contact.
        assertEquals(servidor.mensagens.toString(), 1, servidor.mensagens.size());
        assertEquals("text|5561933334444", servidor.mensagens.get(0).get("tipo").getAsString() + "|" + servidor.mensagens.get(0).get("phone").getAsString());
        assertTrue(servidor.mensagens.toString(), servidor.mensagens.get(0).get("message").getAsString().contains("Olá BETO, *leve 3 pague 2*"));
    }
}
