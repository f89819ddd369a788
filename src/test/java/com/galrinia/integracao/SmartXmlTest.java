/*
 * Checks that the Smart XML job sends only authorized NF-e XMLs. It logs into its own database and
 * starts a local server built with the company CNPJ. It seeds two nfe rows: 71 is AUTORIZADA with
 * an authorized XML, and 72 is PENDENTE with only a pending XML fragment. Sending is then enabled
 * for this machine from yesterday on, and the service's schedule is started and fired. The test
 * expects exactly one document at the server, for row 71, and row 71's authorization flag set
 * while row 72 stays unflagged.
 */
package com.galrinia.integracao;

import static org.junit.Assert.assertEquals;

import com.galrinia.PostgresDeTeste;
import com.galrinia.Sessao;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.EmpresaConfigSmartXML;
import com.galrinia.servicos.nfe.ServicoNFeSmartXML;
import com.galrinia.util.DadosEstacao;

import java.sql.Connection;
import java.sql.ResultSet;
import java.time.LocalDate;

import org.junit.Test;
import org.quartz.JobKey;
import org.quartz.impl.StdSchedulerFactory;

import smartxml.ServidorSmartXml;

/**
 * Job: the Smart XML service posts the company's authorized NF-e XMLs to the storage service's
 * replacement on loopback and marks each one kept; one that the service refuses stays pending.
 */
public class SmartXmlTest {

    private static final String BANCO = "galt_integracao_smartxml";
    /**
     * The same key fills row 71's chave, the infNFe Id after "NFe", and the expected document
     * path.
     */
    private static final String CHAVE = "53201211222333000181550010000001231000001230";

    @Test
    public void enviaOsXmlsAutorizadosEMarcaOsAceitos() throws Exception {
        Sessao.entrar(BANCO);
        // Reads the CNPJ from the company loaded at login, so it must come after Sessao.entrar.
        ServidorSmartXml servidor = new ServidorSmartXml(FormPrincipal.EMPRESA.getCnpj());
        System.setProperty("conexao.internet.url", servidor.endereco());
        PostgresDeTeste.executar(BANCO,
                "INSERT INTO nfe (id, chave, estado, data_cadastro, xml_autorizado, xml_pendente) VALUES "
                        + "(71, '" + CHAVE + "', 'AUTORIZADA', now(), '<nfeProc><NFe><infNFe Id=\"NFe" + CHAVE + "\"/></NFe></nfeProc>', null), "
                        + "(72, '53201211222333000181550010000001241000001241', 'PENDENTE', now(), null, '<NFe><infNFe')",
                "DO $$ DECLARE c record; BEGIN FOR c IN SELECT column_name, data_type FROM information_schema.columns WHERE table_name = 'nfe' AND data_type IN ('numeric', 'boolean') LOOP "
                        + "EXECUTE format('UPDATE nfe SET %I = %s WHERE %I IS NULL', c.column_name, CASE c.data_type WHEN 'numeric' THEN '0' ELSE 'false' END, c.column_name); END LOOP; END $$");
        EmpresaConfigSmartXML configuracao = new EmpresaConfigSmartXML();
        configuracao.setAtivar_envio_xml_smart_xml(true);
        configuracao.setSmart_xml_nome_da_maquina(DadosEstacao.NOME_MAQUINA);
        configuracao.setSmart_xml_url(servidor.endereco());
        // Sets the start date to yesterday, so rows created with now() fall after it.
        configuracao.setSmart_xml_data_inicio(LocalDate.now().minusDays(1));
        FormPrincipal.EMPRESA.setConfigSmartXML(configuracao);

        new ServicoNFeSmartXML().iniciar();
        StdSchedulerFactory.getDefaultScheduler().triggerJob(new JobKey("jobSmartXML", "groupSmartXML"));
        // Waits only for the first document, up to 30 seconds, then 3 more seconds so the flags
        // can be written and any other post can arrive.
        long fim = System.currentTimeMillis() + 30000;
        while (servidor.documentos.isEmpty() && System.currentTimeMillis() < fim) {
            Thread.sleep(200);
        }
        Thread.sleep(3000);

        // The key set must hold exactly the one authorized document; a post for row 72 would add a
        // second key.
        assertEquals("[nfeNFCeEnviada/" + CHAVE + "]", servidor.documentos.keySet().toString());
        try (Connection c = PostgresDeTeste.conectar(BANCO);
                ResultSet rs = c.createStatement().executeQuery("SELECT string_agg(id || '=' || smart_xml_sincronizado_xml_autorizacao || smart_xml_sincronizado_xml_pendente, ',' ORDER BY id) FROM nfe")) {
            rs.next();
            assertEquals("71=truefalse,72=falsefalse", rs.getString(1));
        }
        servidor.parar();
    }
}
