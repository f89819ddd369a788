package com.galrinia.integracao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galrinia.PostgresDeTeste;
import com.galrinia.Sessao;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.estoque.FormRecebimentoProdutoTest;
import com.galrinia.integracao.dominio.helpers.AgendaVarreduraNFeEnviarAPI;

import dominio.ServidorDominio;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.ResultSet;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import org.junit.Test;
import org.quartz.JobKey;
import org.quartz.impl.StdSchedulerFactory;

/**
 * Job: the Domínio job that the login starts signs in, gets the integration key and uploads the
 * month's NF-e XML files to the accounting API's replacement on loopback; each file sent is kept
 * with its batch id and, once the API has processed it, marked as queried.
 */
public class DominioTest {

    private static final String BANCO = "galt_integracao_dominio";
    private static final String CHAVE = "53201211222333000181550010000001231000001230";

    @Test
    public void enviaOXmlDoMesEGuardaOLote() throws Exception {
        Sessao.entrar(BANCO);
        ServidorDominio servidor = new ServidorDominio("cliente-1", "segredo-1", "audiencia-1", "chave-cliente-1");
        System.setProperty("dominio.auth.url", servidor.endereco());
        System.setProperty("dominio.api.url", servidor.endereco());
        System.setProperty("conexao.internet.url", servidor.endereco() + "/");
        LocalDate hoje = LocalDate.now();
        File pasta = new File("xml-dominio").getAbsoluteFile();
        File mes = new File(pasta, "NFe/XML/" + (hoje.getDayOfMonth() < 6 ? hoje.minusMonths(1) : hoje).format(DateTimeFormatter.ofPattern("yyyyMM")));
        mes.mkdirs();
        Files.write(new File(mes, CHAVE + "-nfe.xml").toPath(), ("<nfeProc xmlns=\"http://www.portalfiscal.inf.br/nfe\"><NFe><infNFe Id=\"NFe" + CHAVE
                + "\" versao=\"4.00\"><emit><CNPJ>" + FormPrincipal.EMPRESA.getCnpj() + "</CNPJ></emit></infNFe></NFe></nfeProc>").getBytes(StandardCharsets.UTF_8));
        FormPrincipal.EMPRESA_CONFIGURACAO.setNfeNFcePastaArmazenarXML(pasta.getPath());
        // production, with the client id, secret, key, audience and the minutes between scans, from the company configuration
        FormRecebimentoProdutoTest.configurarEmpresa("txtDominioApiAtivarProducao", "txtDominioApiClientId=cliente-1",
                "txtDominioApiClientSecret=segredo-1", "txtDominioApiClientKey=chave-cliente-1", "txtDominioApiAudience=audiencia-1",
                "txtDominioApiMinutosVarredura=30");

        new AgendaVarreduraNFeEnviarAPI().iniciar();
        StdSchedulerFactory.getDefaultScheduler().triggerJob(new JobKey("jobDominioAPI", "groupApiDominio"));
        long fim = System.currentTimeMillis() + 30000;
        while (servidor.lotes.isEmpty() && System.currentTimeMillis() < fim) {
            Thread.sleep(200);
        }
        Thread.sleep(3000);

        assertEquals(1, servidor.lotes.size());
        String[] lote = servidor.lotes.values().iterator().next();
        assertEquals(CHAVE + ".xml", lote[0]);
        // production sends the file as it stands, with the company's CNPJ
        assertTrue(lote[1], lote[1].contains("<CNPJ>" + FormPrincipal.EMPRESA.getCnpj() + "</CNPJ>"));
        try (Connection c = PostgresDeTeste.conectar(BANCO);
                ResultSet rs = c.createStatement().executeQuery("SELECT chave || '|' || identificador || '|' || consultada FROM nota_fiscal_enviada_api_dominio")) {
            assertTrue(rs.next());
            assertEquals(CHAVE + "|" + servidor.lotes.keySet().iterator().next() + "|true", rs.getString(1));
        }
        servidor.parar();
    }
}
