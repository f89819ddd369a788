/*
 * Drives the NFS-e issue screens against a ServidorNfse on loopback and checks each step in the
 * nota_fiscal_servico table. Class setup fills in the company and one client, then makes a
 * self-signed RSA certificate with openssl and packs it as a PKCS#12 file. It stores that file
 * with the NFS-e settings, starts the server and points the nfse.webservice and nfse.pdf
 * properties at it. The single test saves a note, queries it before sending, and transmits it. It
 * then compares the stored number data with what the server recorded. Polling goes through
 * CteMdfeTest.esperar and component lookups through FiscalTest.campo.
 */
package com.galrinia.formulario.fiscal;

import static com.galrinia.formulario.fiscal.CteMdfeTest.esperar;
import static com.galrinia.formulario.fiscal.FiscalTest.campo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galrinia.Piloto;
import com.galrinia.PostgresDeTeste;
import com.galrinia.Sessao;
import com.galrinia.enumerador.CidadesNfse;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.fiscal.nfse.FormEmissorDeNFSe;
import com.galrinia.formulario.fiscal.nfse.FormNovaNFSe;
import com.galrinia.formulario.util.RetornaSimNao;
import com.galrinia.helpers.nfse.ConfiguracaoNfseEmpresaUtil;
import com.galrinia.modelo.NfseConfiguracao;
import com.galrinia.repositorio.ClienteRepository;
import com.galrinia.repositorio.EmpresaRepository;
import com.galrinia.repositorio.NfseConfiguracaoRepository;

import java.awt.Window;
import java.io.File;
import java.math.BigDecimal;
import java.nio.file.Files;

import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import nfse.ServidorNfse;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The NFS-e issued from its issue screen against the city's replacement server on loopback,
 * signed with an A1 certificate that the test makes.
 */
public class NfseTest {

    private static final String BANCO = "galt_cte_nfse";
    /**
     * Kept so the test can read back the note the server recorded.
     */
    private static ServidorNfse servidor;

    @BeforeClass
    public static void entrar() throws Exception {
        Sessao.entrar(BANCO);
        File app = new File(".").getCanonicalFile();
        // The company's CNPJ matches the one in the certificate subject and the NFS-e settings
        // below. The DO block sets null boolean columns of cliente to false and null numeric,
        // integer and bigint columns to 0, skipping columns whose names start with id.
        PostgresDeTeste.executar(BANCO,
                "update empresa set cnpj = '11222333000181', ie = '131234567', logradouro = 'RUA A', numero = '100', bairro = 'CENTRO',"
                        + " cep = '78550000', telefone = '6635310000', idcidade = (select id from cidade where codigo = 5103403) where id = 1",
                "insert into cliente (id, nome_fantasia, razao_social, ativo, tipo_pessoa, cpf_cnpj, rg_ie, endereco_rua, endereco_numero,"
                        + " endereco_bairro, endereco_cep, endereco_uf, email, idcidade) values (9301, 'OFICINA CLIENTE', 'OFICINA CLIENTE LTDA', true,"
                        + " 'JURIDICA', '33000167000101', '131234568', 'RUA C', '5', 'CENTRO', '78000000', 'MT', 'oficina@teste.br',"
                        + " (select id from cidade where codigo = 5103403))",
                "do $$ declare c record; begin for c in select column_name, data_type from information_schema.columns where table_name = 'cliente'"
                        + " and data_type in ('boolean', 'numeric', 'integer', 'bigint') and column_name not like 'id%' loop execute format("
                        + "'update cliente set %I = %s where %I is null', c.column_name, case when c.data_type = 'boolean' then 'false' else '0' end,"
                        + " c.column_name); end loop; end $$");
        // Reloaded so the in-memory company carries the values just written.
        FormPrincipal.EMPRESA = new EmpresaRepository().peloId(1L);
        // waitFor makes each openssl run finish before the next step reads its output. The key and
        // PEM come first, then a1.pfx protected by 123456, the password stored in the settings.
        // All files are written to the working directory.
        new ProcessBuilder("openssl", "req", "-x509", "-newkey", "rsa:2048", "-nodes", "-keyout", "a1.key", "-out", "a1.pem", "-days", "30",
                "-subj", "/CN=EMPRESA:11222333000181").directory(app).inheritIO().start().waitFor();
        new ProcessBuilder("openssl", "pkcs12", "-export", "-in", "a1.pem", "-inkey", "a1.key", "-out", "a1.pfx", "-passout", "pass:123456")
                .directory(app).inheritIO().start().waitFor();
        // the NFS-e settings (record 1), as their configuration screen saves them
        NfseConfiguracao nfse = ConfiguracaoNfseEmpresaUtil.configuracaoNFSeEmpresa();
        nfse.setCidade(CidadesNfse.PEIXOTO_DE_AZEVEDO);
        nfse.setCpfCnpj("11222333000181");
        nfse.setInscricaoMunicipal("12345");
        nfse.setCertificadoByte(Files.readAllBytes(new File(app, "a1.pfx").toPath()));
        nfse.setSenhaCertificado("123456");
        nfse.setPathGravarXmlEnvio(app.getPath());
        nfse.setPathGravarXmlRetorno(app.getPath());
        nfse.setPathGravarXmlErro(app.getPath());
        nfse.setRegimeEspecialTributario("1");
        nfse.setOptanteSimplesNacional("2");
        nfse.setIncentivoFiscal("2");
        nfse.setSerie("1");
        nfse.setTipo("1");
        nfse.setCodigoCnae("4520001");
        nfse.setItemListaServico("14.01");
        nfse.setCodigoTributarioMunicipio("1401");
        nfse.setCodigoMunicipio("5106422");
        nfse.setExigibilidadeISS("1");
        nfse.setIssRetido("2");
        nfse.setAlicota(new BigDecimal("2.00"));
        // The settings are saved before the server starts and before the properties point the
        // program at it.
        new NfseConfiguracaoRepository().salvar(nfse);
        ConfiguracaoNfseEmpresaUtil.atualizaConfig();
        servidor = new ServidorNfse();
        System.setProperty("nfse.webservice", servidor.endereco());
        System.setProperty("nfse.pdf", servidor.endereco() + "/tnfse_validacao?_NFSE_,1");
    }

    @Test
    public void emiteANFSeDeUmServico() throws Exception {
        FormEmissorDeNFSe emissor = (FormEmissorDeNFSe) Sessao.abrirMenu("Fiscal", "Emissor de NFS-e");
        Sessao.clicar(emissor, "btNovo");
        Window nova = Sessao.esperar(w -> w instanceof FormNovaNFSe, 20);
        // without the client, value and service the screen lists what is missing
        Sessao.clicar(nova, "btSalvar");
        // The list of missing data is recognized by the text Tomador do serviço and dismissed with
        // btSim1.
        Sessao.clicar(Sessao.esperar(w -> Piloto.textos(w).contains("Tomador do serviço"), 20), "btSim1");
        Sessao.naTela(() -> {
            // what the client search hands to the screen
            ((FormNovaNFSe) nova).setarCliente(new ClienteRepository().peloId(9301L));
            ((JTextField) campo(nova, "txtValor")).setText("150,00");
            ((JTextArea) campo(nova, "txtServico")).setText("troca de oleo e filtro");
        });
        Sessao.clicar(nova, "btSalvar");
        assertEquals("PENDENTE", esperar(BANCO, "select estado from nota_fiscal_servico", "PENDENTE"));

        // the city's server holds no NFS-e of this RPS before it is sent
        Sessao.naTela(() -> ((JTable) campo(emissor, "tbRegistros")).setRowSelectionInterval(0, 0));
        Sessao.clicar(emissor, "btConsultar");
        Sessao.clicar(Sessao.esperar(w -> Piloto.textos(w).contains("RPS nao encontrado"), 30), "btSim1");

        Sessao.naTela(() -> ((JTable) campo(emissor, "tbRegistros")).setRowSelectionInterval(0, 0));
        Sessao.clicar(emissor, "btTransmitir");
        // The question raised after transmitting is answered no.
        Sessao.clicar(Sessao.esperar(w -> w instanceof RetornaSimNao, 30), "btNao");
        assertEquals("PROCESSADA", esperar(BANCO, "select estado from nota_fiscal_servico", "PROCESSADA"));
        // the city's reply carries no further information, so the note keeps no observation
        assertEquals(null, PostgresDeTeste.valor(BANCO, "select observacao from nota_fiscal_servico"));
        // Long.parseLong drops leading zeros, so a stored 0001, for example, becomes 1 before it
        // is passed to servidor.nota with the CNPJ and 1.
        String rps = esperar(BANCO, "select identificacao_numero from nota_fiscal_servico", null);
        ServidorNfse.Nota nota = servidor.nota("11222333000181", String.valueOf(Long.parseLong(rps)), "1");
        // The note the server recorded must be number 1, and its verification code must equal the
        // one stored with the note.
        assertEquals(1, nota.numero);
        assertEquals(nota.codigoVerificacao, esperar(BANCO, "select codigo_verificacao from nota_fiscal_servico", null));
        // the PDF the city's page serves is kept with the note
        assertEquals("%PDF", esperar(BANCO, "select convert_from(substring(pdf_nfse from 1 for 4), 'UTF8') from nota_fiscal_servico", "%PDF"));
    }
}
