/*
 * Issues, queries and cancels a CT-e, and issues, closes and cancels MDF-e, from their issue
 * screens, with the web-service calls going to a ServidorSefaz that entrar starts and names in the
 * cte.webservices and mdfe.webservices properties. entrar builds the shared state: the company's
 * address, a client, a driver and a vehicle in the database, the in-memory company and XML
 * folders, the A1 certificate, and an mdfe_configuracao row that carries the same certificate
 * bytes as the CT-e settings. Screens are driven on the event thread through Sessao.naTela and
 * FiscalTest.botao, and each outcome is read with esperar, which retries a query until its first
 * column starts with an expected prefix. Actions work on the selected table row, so each one is
 * preceded by selecionar or selecionarMdfe.
 */
package com.galrinia.formulario.fiscal;

import static com.galrinia.formulario.fiscal.FiscalTest.botao;
import static com.galrinia.formulario.fiscal.FiscalTest.campo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galrinia.Piloto;
import com.galrinia.PostgresDeTeste;
import com.galrinia.Sessao;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.fiscal.cte.FormCteEmissao;
import com.galrinia.formulario.fiscal.mfde.FormMDFeEncerrante;
import com.galrinia.formulario.fiscal.mfde.FormMdfeEmissao;
import com.galrinia.formulario.util.RetornaSimNao;
import com.galrinia.formulario.util.RetornaTexto;
import com.galrinia.helpers.mfde.ConfiguracaoMdfeEmpresaUtil;
import com.galrinia.modelo.Cidade;
import com.galrinia.modelo.CteConfiguracao;
import com.galrinia.modelo.CteObj;
import com.galrinia.modelo.EstacaoDeTrabalhoConfiguracaoMdfe;
import com.galrinia.repositorio.CidadeRepository;
import com.galrinia.repositorio.EmpresaRepository;
import com.galrinia.repositorio.MotoristaRepository;
import com.galrinia.repositorio.VeiculoTransportadoraRepository;

import java.awt.Window;
import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.BeforeClass;
import org.junit.Test;

import sefaz.ServidorSefaz;

/**
 * The CT-e issued, queried and cancelled, and the MDF-e issued, closed and cancelled, from their
 * issue screens against the tax authority's replacement on loopback, with an A1 certificate that
 * the test makes.
 */
public class CteMdfeTest {

    /**
     * The login and every query of this class use this database name.
     */
    private static final String BANCO = "galt_cte_emissao";
    /**
     * The canonical working folder: the certificate and both XML folders live in it.
     */
    private static File app;
    /**
     * The local server that answers the CT-e and MDF-e calls; both tests share the one started in
     * entrar, and their assertions read the documents it keeps.
     */
    private static ServidorSefaz sefaz;

    /**
     * Runs once before both tests; the order inside matters, since each step reads what the one
     * before wrote.
     */
    @BeforeClass
    public static void entrar() throws Exception {
        Sessao.entrar(BANCO);
        app = new File(".").getCanonicalFile();
        // the company's address, and a client, as their screens save them
        PostgresDeTeste.executar(BANCO,
                "update empresa set cnpj = '11222333000181', ie = '131234567', logradouro = 'RUA A', numero = '100', bairro = 'CENTRO',"
                        + " cep = '78550000', telefone = '6635310000', idcidade = (select id from cidade where codigo = 5103403) where id = 1",
                "insert into cliente (id, nome_fantasia, razao_social, ativo, tipo_pessoa, cpf_cnpj, rg_ie, endereco_rua, endereco_numero,"
                        + " endereco_bairro, endereco_cep, endereco_uf, idcidade) values (9201, 'TRANSPORTADORA CLIENTE', 'TRANSPORTADORA CLIENTE LTDA', true,"
                        + " 'JURIDICA', '33000167000101', '131234568', 'RUA C', '5', 'CENTRO', '78000000', 'MT', (select id from cidade where codigo = 5103403))",
                "insert into motorista (id, nome, cpf) values (9202, 'JOSE MOTORISTA', '12345678909')",
                "insert into veiculo_transportadora (id, placa, uf, rntc, renavan, tara, cap_kg, cap_m3, tipo_rodo, tipo_car)"
                        + " values (9203, 'ABC1D23', 'MT', '12345678', '12345678901', '8000', '20000', '60', '03', '02')",
                "do $$ declare c record; begin for c in select column_name, data_type from information_schema.columns where table_name = 'cliente'"
                        + " and data_type in ('boolean', 'numeric', 'integer', 'bigint') and column_name not like 'id%' loop execute format("
                        + "'update cliente set %I = %s where %I is null', c.column_name, case when c.data_type = 'boolean' then 'false' else '0' end,"
                        + " c.column_name); end loop; end $$");
        // The statements above also set every null boolean column of cliente to false, and every
        // null numeric, integer or bigint one not starting with "id" to 0; the company is then
        // reloaded so the in-memory copy carries the address just written.
        FormPrincipal.EMPRESA = new EmpresaRepository().peloId(1L);
        FormPrincipal.EMPRESA_CONFIGURACAO.setCtePastaArmazenarXML(app.getPath());
        FormPrincipal.EMPRESA_CONFIGURACAO.setMdfePastaArmazenarXML(app.getPath());
        // Must come before configurarCte, which reads a1.pfx from the same folder.
        FiscalTest.certificadoA1(app);
        CteConfiguracao cte = FiscalTest.configurarCte(app);
        // the MDF-e settings as their screen saves them (the issue reads them back from the database)
        try (Connection c = PostgresDeTeste.conectar(BANCO); PreparedStatement mdfe = c.prepareStatement("insert into mdfe_configuracao (id, zone_id_data,"
                + " ambiente, certificado_arquivo, certificado_a3, certificado_a1, senha_certificado, estado_uf, versao, idempresa, usar_dados_padrao,"
                + " monitorar_download_mdfe, seguro_por_conta_contratante_padrao) values (1, 'America/Cuiaba', 'HOMOLOGACAO', true, false, ?, '123456',"
                + " 'MT', '3.00', 1, false, false, false)")) {
            // The MDF-e settings get the same PKCS#12 bytes that configurarCte read, with the same
            // password, 123456, written in the insert.
            mdfe.setBytes(1, cte.getCertifivadoA1());
            mdfe.executeUpdate();
        }
        // Runs after the insert, so whatever it reads from mdfe_configuracao already includes row
        // 1.
        ConfiguracaoMdfeEmpresaUtil.atualizarConfig();
        FormPrincipal.ESTACAO_DE_TRABALHO_CONFIGURACAO_MDFE = new EstacaoDeTrabalhoConfiguracaoMdfe();
        // The server starts before the properties are set, since they take its address.
        sefaz = ServidorSefaz.iniciar();
        System.setProperty("cte.webservices", sefaz.endereco());
        System.setProperty("mdfe.webservices", sefaz.endereco());
    }

    @Test
    public void emiteConsultaECancelaOCTe() throws Exception {
        // The menu item opens the CT-e issue screen, cast so its type is checked at once.
        FormCteEmissao tela = (FormCteEmissao) Sessao.abrirMenu("Fiscal", "Emissão de CT-e");
        // the recipient is missing: the screen says so and saves nothing
        botao(tela, "Gravar CT-e");
        // Saving without a recipient only shows this message; the later esperarCte then proves the
        // first row written is the complete CT-e.
        Sessao.esperar(w -> Piloto.textos(w).contains("Informe o destinatário"), 20);
        botao(tela, "Cliente");
        // The search window is matched by class simple name.
        Window busca = Sessao.esperar(w -> w.getClass().getSimpleName().equals("FormPesquisaClienteCte"), 20);
        Sessao.naTela(() -> {
            JTextField nome = (JTextField) campo(busca, "txtPesquisaNome");
            nome.setText("TRANSPORTADORA");
            // Enter is dispatched straight to the name field to run the search, as the keyboard
            // would.
            nome.dispatchEvent(new java.awt.event.KeyEvent(nome, java.awt.event.KeyEvent.KEY_PRESSED, 0, 0, java.awt.event.KeyEvent.VK_ENTER, '\n'));
        });
        // Gives the search time to fill the table: selecting row 0 of an empty table would throw
        // IllegalArgumentException.
        Thread.sleep(1500);
        Sessao.naTela(() -> {
            JTable tabela = (JTable) campo(busca, "tbClientes");
            tabela.setRowSelectionInterval(0, 0);
            // Enter on the selected row hands that client to the issue screen.
            tabela.dispatchEvent(new java.awt.event.KeyEvent(tabela, java.awt.event.KeyEvent.KEY_PRESSED, 0, 0, java.awt.event.KeyEvent.VK_ENTER, '\n'));
        });
        Sessao.naTela(() -> {
            // Amounts are typed in the Brazilian format, with a comma as decimal separator.
            String[][] campos = {{"txtRntrc", "12345678"}, {"txtDescricao", "GRAOS DE SOJA"}, {"txtQuantidade", "1000,00"},
                    {"txtValorCarga", "5000,00"}, {"txtValorFrete", "800,00"}, {"txtPercentual", "12,00"}};
            for (String[] c : campos) {
                ((JTextField) campo(tela, c[0])).setText(c[1]);
            }
        });
        botao(tela, "Gravar CT-e");
        // A null prefix returns as soon as the cte table has a row; the assertion then checks it
        // was saved as EDICAO.
        assertEquals("EDICAO", esperarCte("estado", null));

        // Transmit, query and cancel work on the selected row, and the test's single CT-e is row
        // 0.
        selecionar(tela);
        botao(tela, "Transmitir");
        // Transmission asks for confirmation first.
        Sessao.clicar(Sessao.esperar(w -> w instanceof RetornaSimNao, 20), "btSim");
        assertEquals("AUTORIZADO", esperarCte("estado", "AUTORIZADO"));
        // chave_cte is stored with the "CTe" prefix, while the server keeps its documents under
        // the bare key.
        String chave = esperarCte("chave_cte", null).replace("CTe", "");
        // The authorization notice is disposed, or later waits for a message text could match it.
        fechar(Sessao.esperar(w -> Piloto.textos(w).contains("Autorizado o uso do CTe"), 30));

        // the query brings the protocol, which the cancellation needs
        selecionar(tela);
        botao(tela, "Consultar");
        // The query's result window shows the status 100 line; it is disposed once it appears.
        fechar(Sessao.esperar(w -> Piloto.textos(w).contains("Status...: 100"), 30));
        // The stored protocol must equal the one the server issued for this key.
        assertEquals(sefaz.documento(chave).protocolo, esperarCte("cte_recibo_protocolo", "2"));

        selecionar(tela);
        botao(tela, "Cancelar CT-e");
        Sessao.clicar(Sessao.esperar(w -> w instanceof RetornaSimNao, 20), "btSim");
        // After the confirmation, a RetornaTexto dialog asks for the justification text.
        Window justificativa = Sessao.esperar(w -> w instanceof RetornaTexto, 20);
        Sessao.naTela(() -> ((JTextField) campo(justificativa, "txtInformacao")).setText("frete contratado em duplicidade"));
        Sessao.clicar(justificativa, "btConfirmar");
        assertEquals("CANCELADO", esperarCte("estado", "CANCELADO"));
        // The server must have the document marked cancelled too.
        assertTrue(sefaz.documento(chave).cancelado);
    }

    @Test
    public void emiteEncerraECancelaOMDFe() throws Exception {
        // The menu item opens the MDF-e issue screen.
        FormMdfeEmissao tela = (FormMdfeEmissao) Sessao.abrirMenu("Fiscal", "Emissão de MDF-e");
        // no cities yet: the screen says so and saves nothing
        botao(tela, "Gravar MDF-e");
        // Saving with no cities only shows this message; the numbered manifests below are then the
        // first rows.
        Sessao.esperar(w -> Piloto.textos(w).contains("Informe os municípios"), 20);
        // Numbers 1 and 2 give two authorized manifests: the first is closed and the second
        // cancelled.
        String encerrado = emitirMdfe(tela, "1");
        String cancelado = emitirMdfe(tela, "2");

        // closed in the company's city, which the closing screen proposes
        selecionarMdfe(tela, encerrado);
        botao(tela, "Encerrar MDF-e");
        // The closing window proposes the company's city, and "btSalvar" accepts it as proposed.
        Sessao.clicar(Sessao.esperar(w -> w instanceof FormMDFeEncerrante, 20), "btSalvar");
        assertEquals("ENCERRADO", esperar(BANCO, "select estado from mdfe where chave_mdfe = '" + encerrado + "'", "ENCERRADO"));

        selecionarMdfe(tela, cancelado);
        botao(tela, "Cancelar MDF-e");
        Sessao.clicar(Sessao.esperar(w -> w instanceof RetornaSimNao, 20), "btSim");
        Window justificativa = Sessao.esperar(w -> w instanceof RetornaTexto, 20);
        Sessao.naTela(() -> ((JTextField) campo(justificativa, "txtInformacao")).setText("viagem desfeita pelo contratante"));
        Sessao.clicar(justificativa, "btConfirmar");
        assertEquals("CANCELADO", esperar(BANCO, "select estado from mdfe where chave_mdfe = '" + cancelado + "'", "CANCELADO"));
        // The server keeps MDF-e documents under the key without the "MDFe" prefix.
        assertTrue(sefaz.documento(cancelado.replace("MDFe", "")).cancelado);

        // one never transmitted has no protocol: the cancellation says why it failed
        String pendente = gravarMdfe(tela, "3");
        // Number 3 is saved but never transmitted, so it has no authorization protocol.
        selecionarMdfe(tela, pendente);
        botao(tela, "Cancelar MDF-e");
        Sessao.clicar(Sessao.esperar(w -> w instanceof RetornaSimNao, 20), "btSim");
        Window semProtocolo = Sessao.esperar(w -> w instanceof RetornaTexto, 20);
        Sessao.naTela(() -> ((JTextField) campo(semProtocolo, "txtInformacao")).setText("viagem desfeita pelo contratante"));
        Sessao.clicar(semProtocolo, "btConfirmar");
        // The cancellation ends in a message containing "Erro:", which is disposed.
        fechar(Sessao.esperar(w -> Piloto.textos(w).contains("Erro:"), 30));
        // A null prefix reads the current state, which must still be EDICAO after the failed
        // cancellation.
        assertEquals("EDICAO", esperar(BANCO, "select estado from mdfe where chave_mdfe = '" + pendente + "'", null));
    }

    /** Enters, saves and transmits a manifest of one CT-e; returns its key once authorized. */
    private static String emitirMdfe(FormMdfeEmissao tela, String numero) throws Exception {
        // Saves first, so the new row exists in the table before it is selected and transmitted.
        String chave = gravarMdfe(tela, numero);
        selecionarMdfe(tela, chave);
        botao(tela, "Transmitir");
        Sessao.clicar(Sessao.esperar(w -> w instanceof RetornaSimNao, 20), "btSim");
        // Transmission is confirmed once the row turns AUTORIZADO; the key is returned with its
        // "MDFe" prefix.
        assertEquals("AUTORIZADO", esperar(BANCO, "select estado from mdfe where chave_mdfe = '" + chave + "'", "AUTORIZADO"));
        // The notice is disposed, so it can't answer later waits for message text.
        fechar(Sessao.esperar(w -> Piloto.textos(w).contains("Autorizado o uso do MDFe"), 30));
        return chave;
    }

    /** Enters and saves a manifest of one CT-e; returns its key. */
    private static String gravarMdfe(FormMdfeEmissao tela, String numero) throws Exception {
        // what the searches of cities, driver, vehicle and CT-e hand to the screen
        Cidade cuiaba = new CidadeRepository().porCodigoIBGE(5103403).get();
        // Fills the screen on the event thread through its own setter methods, with what its
        // searches would hand over.
        Sessao.naTela(() -> {
            tela.setarDadosDoCidadeCarregamento(cuiaba);
            tela.setarDadosDoCidadeDescarga(cuiaba);
            tela.setarDadosDoCidadeEncerramento(cuiaba);
            tela.setarDadosDoMotorista(new MotoristaRepository().peloId(9202L));
            tela.setarDadosDoVeiculoTransportadora(new VeiculoTransportadoraRepository().peloId(9203L));
            tela.setarDadosDoCidadeDescargaCte(cuiaba);
            CteObj cte = new CteObj();
            // The CT-e key gets numero twice, so each manifest references its own key: for "1" it
            // is the fixed prefix, then "1", then "121234567", then "1".
            cte.setChaveCte("CTe5126121122233300018157001000000" + numero + "121234567" + numero);
            tela.setarDadosDoCteLista(cte);
            for (String[] c : new String[][]{{"txtDescricao", "GRAOS DE SOJA"}, {"txtQuantidade", "1000,00"}, {"txtValorCarga", "5000,00"}}) {
                ((JTextField) campo(tela, c[0])).setText(c[1]);
            }
        });
        // Saving reads the cities, driver, vehicle, CT-e and cargo fields set above.
        botao(tela, "Gravar MDF-e");
        // Waits for the row with this ide_numero, whose key starts with "MDFe", and returns it.
        return esperar(BANCO, "select chave_mdfe from mdfe where ide_numero = '" + numero + "'", "MDFe");
    }

    /**
     * Selects the row whose column 1 equals the key; with no match the selection is left as it
     * was, and with several the last match stays selected.
     */
    private static void selecionarMdfe(FormMdfeEmissao tela, String chave) throws Exception {
        Sessao.naTela(() -> {
            JTable tabela = (JTable) campo(tela, "tbRegistros");
            for (int i = 0; i < tabela.getRowCount(); i++) {
                if (chave.equals(tabela.getValueAt(i, 1))) {
                    tabela.setRowSelectionInterval(i, i);
                }
            }
        });
    }

    /**
     * Disposes the message window on the event thread.
     */
    private static void fechar(Window mensagem) throws Exception {
        Sessao.naTela(mensagem::dispose);
    }

    private static void selecionar(Window tela) throws Exception {
        // Row 0 is taken because the CT-e test has only one CT-e in the list.
        Sessao.naTela(() -> ((JTable) campo(tela, "tbRegistros")).setRowSelectionInterval(0, 0));
    }

    /** The column of the CT-e row once it starts with the value (any value when null). */
    private static String esperarCte(String coluna, String valor) throws Exception {
        // Reads the cte table without a filter, so it relies on the CT-e test writing a single
        // row.
        return esperar(BANCO, "select " + coluna + " from cte", valor);
    }

    /** The first column of the query's first row once it starts with the value (any when null). */
    static String esperar(String banco, String sql, String valor) throws Exception {
        String lido = null;
        for (int i = 0; i < 150; i++) {
            try (Connection c = PostgresDeTeste.conectar(banco);
                 ResultSet rs = c.createStatement().executeQuery(sql)) {
                // No row counts as null and the query is tried again.
                lido = rs.next() ? rs.getString(1) : null;
            }
            if (lido != null && (valor == null || lido.startsWith(valor))) {
                return lido;
            }
            Thread.sleep(200);
        }
        // The failure message holds the query, the last value read and the windows still open.
        throw new AssertionError(sql + " = " + lido + Sessao.abertas());
    }
}
