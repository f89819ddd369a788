/*
 * Holds the fixture that every fiscal test class shares, and the tests of the fiscal area.
 * preparar logs in, seeds the state, city, accountant, company and product rows, makes an A1
 * certificate with openssl, fills FormPrincipal.CONFIGURACAO_NFE, starts ServidorSefaz and a
 * loopback HTTP server for the connection check, and publishes their addresses as system
 * properties; app and sefaz stay static so that other classes of this package use them. The
 * helpers drive Swing from the test thread: campo and achar find components by field name or
 * button text, botao clicks through the event queue, and the polling loops esperarNFe,
 * esperarArquivo and impresso retry for about 30 seconds before failing. The tests rely on the
 * order of screen steps, each waiting for the window or row that the step before produced.
 */
package com.galrinia.formulario.fiscal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import br.com.swconsultoria.nfe.dom.enuns.AmbienteEnum;
import br.com.swconsultoria.nfe.dom.enuns.EstadosEnum;
import br.com.swconsultoria.nfe.util.ChaveUtil;

import com.galrinia.Piloto;
import com.galrinia.PostgresDeTeste;
import com.galrinia.Sessao;
import com.galrinia.enumerador.EstadoNFe;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.fiscal.efd.FormSpedFiscal;
import com.galrinia.formulario.fiscal.nfe.v2.FormDetalharNFe;
import com.galrinia.formulario.fiscal.nfe.v2.FormEmissorDeNFe;
import com.galrinia.formulario.util.RetornaConfirmacao;
import com.galrinia.formulario.util.RetornaSimNao;
import com.galrinia.formulario.venda.VendaPdvTest;
import com.galrinia.helpers.cte.CteInutilizador;
import com.galrinia.helpers.nfe.NotaFiscalDowloadPorNSU;
import com.galrinia.modelo.CteConfiguracao;
import com.galrinia.modelo.CteInutilizacao;
import com.galrinia.modelo.EstacaoDeTrabalhoConfiguracaoCte;
import com.galrinia.modelo.NotaFiscalConfiguracaoCertificado;
import com.galrinia.modelo.nfe.v2.NFe;
import com.galrinia.repositorio.EmpresaConfiguracaoRepository;
import com.galrinia.repositorio.EmpresaRepository;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;
import com.sun.net.httpserver.HttpServer;
import com.toedter.calendar.JDateChooser;
import com.towel.swing.table.ObjectTableModel;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Date;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.BeforeClass;
import org.junit.Test;

import sefaz.ServidorSefaz;

/**
 * Jobs of the fiscal area behind the licence check: the Sintegra and SPED EFD files (read back
 * record by record), and the NF-e services against the tax authority's replacement on loopback,
 * with an A1 certificate that the test makes.
 */
public class FiscalTest {

    /**
     * The login and every query of this class use this database name.
     */
    private static final String BANCO = "galt_fiscal";
    /**
     * The canonical working folder, set by preparar: it holds a1.pfx, the schemas, the generated
     * files and the printed copy; other fiscal test classes read it too.
     */
    static File app;
    /**
     * The local tax server started by preparar; tests hand it documents to distribute and read
     * back the documents, protocols, events and cancellations it keeps.
     */
    static ServidorSefaz sefaz;

    /**
     * Runs the shared setup once on this class's database.
     */
    @BeforeClass
    public static void entrar() throws Exception {
        preparar(BANCO);
    }

    /** Logs in to a new database with the company, the A1 certificate and the NF-e settings; starts the replacement server. */
    static void preparar(String banco) throws Exception {
        // Logs in on the given database, so every fiscal class gets its own data.
        Sessao.entrar(banco);
        app = new File(".").getCanonicalFile();
        // the company's address and tax regime, an accountant, and a product with its tax settings, as their screens save them
        PostgresDeTeste.executar(banco,
                "insert into estado (id, codigo, sigla, nome) values (9001, 51, 'MT', 'MATO GROSSO')",
                "insert into cidade (id, codigo, nome, idestado) values (9002, 5107909, 'SINOP', 9001)",
                "insert into contabilista (id, nome_fantasia, cpf, crc, email, rua, numero, bairro, cep, idcidade)"
                        + " values (9003, 'CONTADOR', '12345678909', 'MT1234', 'contador@teste.br', 'RUA B', '2', 'CENTRO', '78550000', 9002)",
                "update empresa set cnpj = '11222333000181', ie = '131234567', logradouro = 'RUA A', numero = '100', bairro = 'CENTRO',"
                        + " cep = '78550000', telefone = '6635310000', idcidade = 9002 where id = 1",
                "update empresa set regime_tributario = 'SIMPLES_NACIONAL' where id = 1",
                "insert into produto (id, codigo, descricao, ncm, preco_venda, ativo, cfop_venda, cfop_nfce, icms_saida, cst_nfce, icms_origem_saida,"
                        + " pis_cofins_cst, ipi_saida) values (9101, '7891000100103', 'CANETA AZUL', '96081000', 2.50, true, '5102', '5102', '102', '102', '0', '49', '99')",
                "do $$ declare c record; begin for c in select column_name, data_type from information_schema.columns where table_name = 'produto'"
                        + " and data_type in ('boolean', 'numeric', 'integer', 'bigint') and column_name not like 'id%' loop execute format("
                        + "'update produto set %I = %s where %I is null', c.column_name, case when c.data_type = 'boolean' then 'false' else '0' end,"
                        + " c.column_name); end loop; end $$");
        // Reloaded after the updates, so the in-memory company carries the CNPJ, address and tax
        // regime just written.
        FormPrincipal.EMPRESA = new EmpresaRepository().peloId(1L);

        // the A1 certificate and the NF-e settings, as the NF-e configuration screen keeps them
        // (the CNPJ goes where ICP-Brasil certificates carry it: the subject alternative name)
        File pfx = certificadoA1(app);
        // The password set below must be the one openssl used for the PKCS#12 export, 123456.
        NotaFiscalConfiguracaoCertificado nfe = new NotaFiscalConfiguracaoCertificado();
        nfe.setCertificadoArquivo(true);
        nfe.setCertifivadoA1(Files.readAllBytes(pfx.toPath()));
        nfe.setSenhaCertificado("123456");
        nfe.setEstado(EstadosEnum.MT);
        nfe.setAmbiente(AmbienteEnum.HOMOLOGACAO);
        nfe.setZoneIdData("America/Cuiaba");
        // Points to permissive schema files, so the XML java-nfe checks against them passes for
        // any content.
        nfe.setPastaSchemas(schemas().getPath());
        nfe.setSerieNFe(1);
        nfe.setEmissaoSincrona(true);
        // Replaces the in-memory NF-e settings that the screens and jobs read.
        FormPrincipal.CONFIGURACAO_NFE = nfe;
        // Started before the properties below, which take its address.
        sefaz = ServidorSefaz.iniciar();
        // The NF-e property gets a file that arquivoWebServices writes in the folder, while the
        // CT-e property gets the bare address.
        System.setProperty("nfe.webservices", sefaz.arquivoWebServices(app));
        System.setProperty("cte.webservices", sefaz.endereco());
        // the connection check the program makes before it issues reaches this loopback address
        HttpServer internet = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        internet.createContext("/", t -> {
            // Status 200 with length -1 sends no body; close ends the exchange.
            t.sendResponseHeaders(200, -1);
            t.close();
        });
        internet.start();
        System.setProperty("conexao.internet.url", "http://127.0.0.1:" + internet.getAddress().getPort() + "/");
    }

    /** The CT-e settings with the folder's A1 certificate, and this station's CT-e series, as their configuration screens keep them. */
    static CteConfiguracao configurarCte(File app) throws Exception {
        // Replaces the in-memory CT-e settings, including the station's configuration, on every
        // call; the returned object gives callers the certificate bytes.
        CteConfiguracao cte = new CteConfiguracao();
        cte.setCertificadoArquivo(true);
        // Reads a1.pfx from the given folder, so certificadoA1 must have run on that folder first.
        cte.setCertifivadoA1(Files.readAllBytes(new File(app, "a1.pfx").toPath()));
        cte.setSenhaCertificado("123456");
        // Fully qualified because the imported EstadosEnum is the NF-e one.
        cte.setEstado(br.com.swconsultoria.cte.dom.enuns.EstadosEnum.MT);
        cte.setAmbiente("HOMOLOGACAO");
        FormPrincipal.CONFIGURACAO_CTE = cte;
        FormPrincipal.ESTACAO_DE_TRABALHO_CONFIGURACAO_CTE = new EstacaoDeTrabalhoConfiguracaoCte();
        FormPrincipal.ESTACAO_DE_TRABALHO_CONFIGURACAO_CTE.setSerieCte("1");
        return cte;
    }

    /** Makes the A1 certificate a1.pfx (password 123456) of the company's CNPJ in the folder. */
    static File certificadoA1(File app) throws Exception {
        File pfx = new File(app, "a1.pfx");
        // Makes a self-signed certificate with a new unencrypted 2048-bit RSA key, valid 30 days,
        // whose subject holds the CNPJ; waitFor makes the export below start only after a1.key and
        // a1.pem exist.
        new ProcessBuilder("openssl", "req", "-x509", "-newkey", "rsa:2048", "-nodes", "-keyout", "a1.key", "-out", "a1.pem", "-days", "30",
                "-subj", "/CN=EMPRESA:11222333000181", "-addext", "subjectAltName=otherName:2.16.76.1.3.3;UTF8:11222333000181")
                .directory(app).inheritIO().start().waitFor();
        // Packs the key and certificate into a1.pfx with password 123456, the password the NF-e
        // and CT-e settings carry.
        new ProcessBuilder("openssl", "pkcs12", "-export", "-in", "a1.pem", "-inkey", "a1.key", "-out", pfx.getName(), "-passout", "pass:123456")
                .directory(app).inheritIO().start().waitFor();
        return pfx;
    }

    /**
     * The schema folder: the official NF-e schemas can't be had here, so each file java-nfe looks
     * for accepts its root element with any content.
     */
    private static File schemas() throws Exception {
        // mkdirs does nothing when the folder already exists; files already there are overwritten.
        File pasta = new File(app, "schemas");
        pasta.mkdirs();
        // Pairs each schema file name with its root element; the three event schemas share the
        // root envEvento.
        String[][] arquivos = {{"inutNFe_v4.00.xsd", "inutNFe"}, {"envEventoCancNFe_v1.00.xsd", "envEvento"}, {"envCCe_v1.00.xsd", "envEvento"},
                {"envConfRecebto_v1.00.xsd", "envEvento"}};
        for (String[] a : arquivos) {
            // Each schema declares its single root in the NF-e namespace with xs:any and
            // xs:anyAttribute set to skip, so any children and attributes validate.
            Files.write(new File(pasta, a[0]).toPath(), ("<xs:schema xmlns:xs='http://www.w3.org/2001/XMLSchema' targetNamespace='http://www.portalfiscal.inf.br/nfe'"
                    + " elementFormDefault='qualified'><xs:element name='" + a[1] + "'><xs:complexType><xs:sequence><xs:any processContents='skip'"
                    + " minOccurs='0' maxOccurs='unbounded'/></xs:sequence><xs:anyAttribute processContents='skip'/></xs:complexType></xs:element>"
                    + "</xs:schema>").getBytes(StandardCharsets.UTF_8));
        }
        return pasta;
    }

    /** The text of the PDF that the print queue "PDF" writes after the given time. */
    static String impresso(long antes) throws Exception {
        File pasta = new File(System.getProperty("user.home"), "PDF");
        for (int i = 0; i < 150; i++) {
            Thread.sleep(200);
            // A file counts if it was modified no more than a second before antes, which allows
            // for timestamps coarser than the clock.
            File[] feitos = pasta.listFiles(f -> f.getName().endsWith(".pdf") && f.lastModified() >= antes - 1000);
            if (feitos != null && feitos.length > 0) {
                // Waits a further second before copying and reading, giving the print queue time
                // to finish the file.
                Thread.sleep(1000);
                // A copy is kept in the working folder as impresso.pdf, replacing any earlier one.
                Files.copy(feitos[0].toPath(), new File(app, "impresso.pdf").toPath(), StandardCopyOption.REPLACE_EXISTING);
                return new PdfTextExtractor(new PdfReader(feitos[0].getPath())).getTextFromPage(1);
            }
        }
        throw new AssertionError("nenhum PDF na fila de impressão");
    }

    /**
     * Shows the dialog non-modal: setVisible(true) on a modal dialog would not return, and naTela
     * would block.
     */
    private static <T extends JDialog> T abrir(T tela) throws Exception {
        Sessao.naTela(() -> {
            tela.setModal(false);
            tela.setLocationRelativeTo(null);
            tela.setVisible(true);
        });
        return tela;
    }

    private static void periodo(Window tela, String arquivo) throws Exception {
        Sessao.naTela(() -> {
            try {
                ((JDateChooser) Piloto.campo(tela, "txtDataInicio")).setDate(new Date(System.currentTimeMillis() - 30L * 86400000));
                ((JDateChooser) Piloto.campo(tela, "txtDataFinal")).setDate(new Date());
                Piloto.digitar(tela, "txtNomeArquivo", arquivo);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }

    /**
     * Returns the first non-empty file whose name starts with the prefix, after 500 ms more for
     * the writer to finish; with several matches, listFiles' order decides.
     */
    private static File esperarArquivo(File pasta, String prefixo) throws Exception {
        for (int i = 0; i < 150; i++) {
            File[] achados = pasta.listFiles((d, n) -> n.startsWith(prefixo));
            if (achados != null && achados.length > 0 && achados[0].length() > 0) {
                Thread.sleep(500);
                return achados[0];
            }
            Thread.sleep(200);
        }
        // The failure message lists the windows still open.
        throw new AssertionError("arquivo não gravado: " + prefixo + Sessao.abertas());
    }

    /**
     * Disposes every showing window except the main window and the NF-e issuer, so a test can
     * reuse the issuer list while closing its notices.
     */
    static void fecharMensagens() throws Exception {
        Sessao.naTela(() -> {
            for (Window w : Window.getWindows()) {
                if (w.isShowing() && !(w instanceof FormPrincipal || w instanceof FormEmissorDeNFe)) {
                    w.dispose();
                }
            }
        });
    }

    @Test
    @SuppressWarnings("unchecked")
    public void emiteNFePelaTelaCorrigeECancela() throws Exception {
        Window emissor = Sessao.abrirMenu("Fiscal", "Emissor de NFe/NFCe");
        Sessao.clicar(emissor, "btNovaNFe");
        // Starting a new NF-e asks for confirmation first.
        Sessao.clicar(Sessao.esperar(w -> w instanceof RetornaSimNao, 20), "btSim");
        Window nota = Sessao.esperar(w -> w instanceof FormDetalharNFe, 30);
        botao(nota, "Gravar NF-e");
        // Saving with no items only shows this message, so nothing is stored yet.
        Sessao.esperar(w -> Piloto.textos(w).contains("Informe os itens"), 20);
        Sessao.naTela(() -> {
            try {
                String[][] campos = {{"txtDestCNPJ", "33000167000101"}, {"txtDestRazaoSocial", "CLIENTE TESTE LTDA"}, {"txtDestLogradouro", "RUA C"},
                        {"txtDestNumero", "5"}, {"txtDestBairro", "CENTRO"}, {"txtDestCep", "78550000"}, {"txtDestMunicipio", "SINOP"},
                        {"txtDestCodIbge", "5107909"}, {"txtDestCodUf", "MT"}, {"txtDetDescricao", "CANETA"}};
                for (String[] c : campos) {
                    Piloto.digitar(nota, c[0], c[1]);
                }
                ((JTextField) Piloto.campo(nota, "txtDetDescricao")).postActionEvent();
                Piloto.digitar(nota, "txtDetQuantidade", "2,00");
                Piloto.digitar(nota, "txtDetValor", "2,50");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        botao(nota, "Lançar item");
        // Launching an item opens FormConfirmaItem, matched by class simple name, whose
        // confirmation adds the item.
        Sessao.clicar(Sessao.esperar(w -> w.getClass().getSimpleName().equals("FormConfirmaItem"), 20), "btConfirmar");
        // A fixed pause before saving, so the saved note includes the confirmed item.
        Thread.sleep(1000);
        botao(nota, "Gravar NF-e");
        // The newest nfe row must be PENDENTE.
        assertEquals("PENDENTE", esperarNFe("estado", "PENDENTE"));
        // an exit note (tpNF 1) is not kept as an entry note, which the sales reports leave out
        assertEquals("f", esperarNFe("nota_de_entrada", null));

        // reopened from the menu, the list shows the note: transmit it
        Sessao.naTela(() -> ((FormEmissorDeNFe) emissor).fechar());
        Window lista = Sessao.abrirMenu("Fiscal", "Emissor de NFe/NFCe");
        // Waits until the reopened list shows one filtered record, the saved note.
        Sessao.esperar(w -> w == lista && Piloto.textos(w).contains("Registros filtrados 1"), 20);
        Sessao.clicar(lista, "btTransmitirNFe");
        assertEquals("AUTORIZADA", esperarNFe("estado", "AUTORIZADA"));
        String chave = esperarNFe("chave", null).replace("NFe", "");
        // The stored protocol must equal the one the server issued for the key.
        assertEquals(sefaz.documento(chave).protocolo, esperarNFe("nprot", null));
        // then the DANFe is shown, and printed on the receipt printer of the settings (the print queue "PDF")
        Window danfe = Sessao.esperar(w -> w.getClass().getSimpleName().equals("FormExibeJasper"), 30);
        // Set only after the DANFe window shows, since the close prints to the receipt printer in
        // the settings.
        FormPrincipal.PARAMETRO_SISTEMA.setImpressoraCupons("PDF");
        // Taken before the click, so impresso accepts only PDFs written from then on.
        long antes = System.currentTimeMillis();
        Sessao.clicar(danfe, "btFecharJanela1");
        String impresso = impresso(antes);
        // The printed DANFe must carry the protocol, the product's NCM and the recipient's CNPJ.
        assertTrue(impresso, impresso.contains(sefaz.documento(chave).protocolo) && impresso.contains("96081000") && impresso.contains("33000167000101"));
        fecharMensagens();
        // The transmit button enables again only when the transmission has finished on the list.
        Sessao.esperar(w -> w == lista && ((AbstractButton) campo(lista, "btTransmitirNFe")).isEnabled(), 20);

        // The correction works on the selected row.
        Sessao.naTela(() -> ((JTable) campo(lista, "tbRegistros")).setRowSelectionInterval(0, 0));
        Sessao.clicar(lista, "btCorrigirNFe");
        Sessao.clicar(Sessao.esperar(w -> w instanceof RetornaSimNao, 20), "btSim");
        Window cce = Sessao.esperar(w -> w.getClass().getSimpleName().equals("FormNFeCCe"), 20);
        Sessao.naTela(() -> ((JTextArea) campo(cce, "txtCorrecaoCCe")).setText("ONDE SE LE CANETA AZUL LEIA-SE CANETA PRETA"));
        Sessao.clicar(cce, "btSalvar");
        // Waits until the column holds XML, starting with "<", and checks it carries the corrected
        // text.
        assertTrue(esperarNFe("xml_carta_correcao_1", "<").contains("CANETA PRETA"));
        // The server must hold exactly one event for the key.
        assertEquals(1, sefaz.documento(chave).eventos.size());
        // the event's XML is kept in the base configuration's XML folder, a folder of the application folder
        File[] eventos = new File(app, "XML/NFe/XML/" + java.time.LocalDate.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyyMM")) + "/Evento").listFiles();
        assertTrue(Sessao.abertas(), eventos != null && eventos.length > 0);
        // then the correction letter is shown
        Sessao.esperar(w -> Piloto.textos(w).contains("CARTA DE CORREÇÃO"), 30);
        fecharMensagens();
        // the letter is shown from the correction's worker, whose done() then refreshes the list and clears its selection
        Sessao.esperar(w -> w == lista && ((JTable) campo(lista, "tbRegistros")).getSelectedRow() < 0, 20);
        Sessao.naTela(() -> ((JTable) campo(lista, "tbRegistros")).setRowSelectionInterval(0, 0));
        // Cancelling also asks for confirmation before the call.
        Sessao.clicar(lista, "btCancelarNFe");
        Sessao.clicar(Sessao.esperar(w -> w instanceof RetornaSimNao, 20), "btSim");
        assertEquals("CANCELADA", esperarNFe("estado", "CANCELADA"));
        // The server must have the note marked cancelled.
        assertTrue(sefaz.documento(chave).cancelado);
        fecharMensagens();

        // cloning the cancelled note from the reopened list leaves that note cancelled
        Sessao.naTela(() -> ((FormEmissorDeNFe) lista).fechar());
        Window reaberta = Sessao.abrirMenu("Fiscal", "Emissor de NFe/NFCe");
        // The list's table model is read through its field name, to get the NFe objects behind the
        // rows.
        ObjectTableModel<NFe> notas = (ObjectTableModel<NFe>) campo(reaberta, "tableModel");
        // Waits until the first row is loaded and its state is CANCELADA.
        Sessao.esperar(w -> w == reaberta && notas.getRowCount() > 0 && EstadoNFe.CANCELADA.equals(notas.getValue(0).getEstado()), 20);
        Sessao.naTela(() -> ((JTable) campo(reaberta, "tbRegistros")).setRowSelectionInterval(0, 0));
        // The object is kept before cloning, to check afterwards that the clone left it cancelled.
        NFe cancelada = notas.getValue(0);
        Sessao.clicar(reaberta, "btClonar");
        Sessao.clicar(Sessao.esperar(w -> w instanceof RetornaSimNao, 20), "btSim");
        // the clone opens as a new pending note with its own key
        Window clone = Sessao.esperar(w -> w instanceof FormDetalharNFe && !((JTextField) campo(w, "txtChaveNFe")).getText().isEmpty()
                && !((JTextField) campo(w, "txtChaveNFe")).getText().equals(chave), 20);
        assertEquals("PENDENTE", ((JTextField) campo(clone, "txtEstado")).getText());
        assertTrue(cancelada.getInfoInterna().getCancelada());
        fecharMensagens();
    }

    /**
     * Wraps Piloto.campo's checked exception, so lookups can run inside naTela lambdas and wait
     * predicates.
     */
    static Object campo(Window w, String nome) {
        try {
            return Piloto.campo(w, nome);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Presses the button with that text, as the user does. */
    static void botao(Window tela, String texto) throws Exception {
        // Finds the button on the event thread, then queues the click with invokeLater: doClick
        // runs listeners at once, and a modal dialog opened there would block naTela; with no such
        // button b is null and the method reference throws NullPointerException.
        Sessao.naTela(() -> {
            AbstractButton b = achar(tela, texto);
            EventQueue.invokeLater(b::doClick);
        });
    }

    /**
     * Searches the component tree depth first and returns the first button whose text equals texto
     * exactly, or null if none.
     */
    static AbstractButton achar(Container c, String texto) {
        for (Component k : c.getComponents()) {
            AbstractButton b = k instanceof AbstractButton && texto.equals(((AbstractButton) k).getText()) ? (AbstractButton) k
                    : k instanceof Container ? achar((Container) k, texto) : null;
            if (b != null) {
                return b;
            }
        }
        return null;
    }

    @Test
    public void fechamentoDoPdvEscolheNFeParaOClienteBuscado() throws Exception {
        // the company issues NFC-e and NF-e; a customer with its address, the pen's stock, cash; the register open
        PostgresDeTeste.executar(BANCO, "update empresa set emite_ncfe = true, emite_nfe = true where id = 1",
                "insert into cliente (id, nome_fantasia, razao_social, tipo_pessoa, cpf_cnpj, rg_ie, endereco_rua, endereco_numero, endereco_bairro, endereco_cep, idcidade)"
                        + " values (9301, 'COLEGIO HORIZONTE', 'COLEGIO HORIZONTE LTDA', 'JURIDICA', '33000167000101', '132000000', 'RUA D', '7', 'CENTRO', '78550000', 9002)",
                "insert into produto_estoque (id, estoque, estoque_fiscal, estoque_reservado, estoque_maximo, estoque_minimo) values (9102, 10, 10, 0, 0, 0)",
                "update produto set idproduto_estoque = 9102 where id = 9101",
                "insert into forma_pagamento (id, nome, forma_nfe, exibir_pdv, exibir_retaguarda) values (9303, 'DINHEIRO', 'DINHEIRO', true, true)",
                "insert into tipo_pagamento (id, nome, idforma_pagamento, gera_conta_receber, parcelas, intervalo_dias, crediario_dias_primeiro_vencimento,"
                        + " permitir_valor_maior_que_total_da_venda, receber_conta) values (9304, 'DINHEIRO', 9303, false, 1, 0, 0, true, true)");
        // PostgresDeTeste.padroes runs on each table after its rows are inserted.
        for (String tabela : new String[]{"cliente", "forma_pagamento", "tipo_pagamento"}) {
            PostgresDeTeste.padroes(BANCO, tabela);
        }
        // Every customer is made active, and every payment type gets the collection type OUTROS.
        PostgresDeTeste.executar(BANCO, "update cliente set ativo = true", "update tipo_pagamento set tipo_cobranca_integracao = 'OUTROS'");
        // Company and configuration are reloaded on the event thread, so they carry the flags and
        // rows just written.
        Sessao.naTela(() -> {
            FormPrincipal.EMPRESA = new EmpresaRepository().peloId(1L);
            FormPrincipal.EMPRESA_CONFIGURACAO = new EmpresaConfiguracaoRepository().configuracaoEmpresa();
        });
        // the company configuration: the PDV's cash desk, and the note asked at its close
        Window configuracao = Sessao.abrirMenu("Configurações", "Configurações da empresa");
        // The PDV cash desk and the note-type question at closing are switched on, then saved
        // through the screen.
        Sessao.naTela(() -> ((JCheckBox) campo(configuracao, "txtCaixaPdvAtivo")).setSelected(true));
        Sessao.naTela(() -> ((JCheckBox) campo(configuracao, "txtVendaPdvFechamentoSolicitarTipoNota")).setSelected(true));
        Sessao.clicar(configuracao, "btSalvar");
        // Waits until the question flag is stored as true ("t").
        assertEquals("t", PostgresDeTeste.esperarValor(BANCO, "select venda_pdv_fechamento_solicitar_tipo_nota from empresa_configuracao", "t"));
        Sessao.naTela(configuracao::dispose);
        // The register is opened with 50,00 before the PDV sale.
        VendaPdvTest.abrirCaixa("50,00");

        Window pdv = Sessao.abrirMenu("Vendas", "PDV - Ponto de Venda");
        // Types the pen's code and presses Enter to add one unit; F2 then closes the sale.
        VendaPdvTest.escrever(pdv, "txtCodigo", "7891000100103");
        VendaPdvTest.tecla(pdv, "txtCodigo", KeyEvent.VK_ENTER);
        VendaPdvTest.atalho(pdv, KeyEvent.VK_F2);
        // "btNao" declines the first choice offered by the note-type window, leading to the NF-e
        // path.
        Sessao.clicar(VendaPdvTest.janela("FormConfirmaTipoNotaPDV"), "btNao");
        // no customer yet: "2 - NOTA FISCAL" offers the customer search
        Sessao.clicar(Sessao.esperar(w -> w instanceof RetornaSimNao, 20), "btSim");
        // The customer search opens after the confirmation; searching "COLEGIO" and pressing Enter
        // on the table picks its first row.
        Window clientes = VendaPdvTest.janela("FormPesquisaCliente");
        VendaPdvTest.escrever(clientes, "txtPesquisaNome", "COLEGIO");
        VendaPdvTest.tecla(clientes, "txtPesquisaNome", KeyEvent.VK_ENTER);
        VendaPdvTest.tecla(clientes, "tbClientes", KeyEvent.VK_ENTER);
        Window pagamento = VendaPdvTest.janela("FormFormaPagamentoPDV");
        // Pays in DINHEIRO, with null as pagar's last argument; F5 finishes the sale.
        VendaPdvTest.pagar(pagamento, "DINHEIRO", null);
        VendaPdvTest.atalho(pagamento, KeyEvent.VK_F5);
        assertEquals("AUTORIZADA", esperarNFe("estado", "AUTORIZADA"));
        String chave = esperarNFe("chave", null).replace("NFe", "");
        // The note sent to the server must carry the customer's CNPJ and a total of 2.50, one pen
        // at its sale price.
        assertTrue(sefaz.documento(chave).xml, sefaz.documento(chave).xml.contains("<CNPJ>33000167000101</CNPJ>")
                && sefaz.documento(chave).xml.contains("<vNF>2.50</vNF>"));
        fecharMensagens();
    }

    /** The column of the NF-e row once it starts with the value (any value when null). */
    private static String esperarNFe(String coluna, String valor) throws Exception {
        // Reads the newest nfe row (highest id) on a new connection each try, for up to 150 tries
        // 200 ms apart, and returns the value once it starts with the prefix.
        String lido = null;
        for (int i = 0; i < 150; i++) {
            try (Connection c = PostgresDeTeste.conectar(BANCO);
                 ResultSet rs = c.createStatement().executeQuery("select " + coluna + " from nfe order by id desc limit 1")) {
                lido = rs.next() ? rs.getString(1) : null;
            }
            if (lido != null && (valor == null || lido.startsWith(valor))) {
                return lido;
            }
            Thread.sleep(200);
        }
        throw new AssertionError(coluna + " = " + lido + Sessao.abertas());
    }

    @Test
    public void baixaPorNSUOsDocumentosDestinadosAEmpresa() throws Exception {
        // A key of number 123 for the supplier's CNPJ, without its "NFe" prefix.
        String chave = new ChaveUtil(EstadosEnum.MT, "99888777000166", "55", 1, 123, "1", "00000123", java.time.LocalDateTime.now()).getChaveNF().replace("NFe", "");
        sefaz.distribuir("11222333000181", "<resNFe versao=\"1.01\" xmlns=\"http://www.portalfiscal.inf.br/nfe\"><chNFe>" + chave
                + "</chNFe><CNPJ>99888777000166</CNPJ><xNome>FORNECEDOR TESTE</xNome><IE>132000000</IE><dhEmi>2026-12-01T10:00:00-04:00</dhEmi>"
                + "<tpNF>1</tpNF><vNF>150.00</vNF><digVal>AAAA</digVal><dhRecbto>2026-12-01T10:00:05-04:00</dhRecbto><nProt>151260000000009</nProt>"
                + "<cSitNFe>1</cSitNFe></resNFe>", "resNFe_v1.01.xsd");
        // A document for another CNPJ, which the company's query must not bring: exactly one row
        // is expected below.
        sefaz.distribuir("99999999000191", "<resNFe versao=\"1.01\" xmlns=\"http://www.portalfiscal.inf.br/nfe\"/>", "resNFe_v1.01.xsd");
        // Runs one download by NSU at once.
        new NotaFiscalDowloadPorNSU().testar();
        try (Connection c = PostgresDeTeste.conectar(BANCO);
             ResultSet rs = c.createStatement().executeQuery("select chave, tipo, valor_total, (select numero_nsu_nota_fiscal from empresa where id = 1), manifestada from nota_fiscal_download")) {
            assertTrue(rs.next());
            assertEquals(chave, rs.getString(1));
            assertEquals("RESUMO", rs.getString(2));
            // compareTo ignores scale, so 150.00 and 150 compare equal.
            assertEquals(0, new java.math.BigDecimal("150.00").compareTo(rs.getBigDecimal(3)));
            // After the one document addressed to the company, its stored NSU must be 1.
            assertEquals(1, rs.getInt(4));
            assertTrue(rs.getBoolean(5));
            // No second row: the other CNPJ's document was not stored.
            assertTrue(!rs.next());
        }
        // a full document of a new key is kept with its XML file, and a later summary of that key leaves it complete
        String completa = new ChaveUtil(EstadosEnum.MT, "99888777000166", "55", 1, 124, "1", "00000124", java.time.LocalDateTime.now()).getChaveNF().replace("NFe", "");
        // The old XML file is removed, so the exists check proves this run wrote it.
        new File(app, "NotaDeEntrada/" + completa + ".xml").delete();
        sefaz.distribuir("11222333000181", "<nfeProc versao=\"4.00\" xmlns=\"http://www.portalfiscal.inf.br/nfe\"><NFe><infNFe Id=\"NFe" + completa
                + "\" versao=\"4.00\"><emit><CNPJ>99888777000166</CNPJ><xNome>FORNECEDOR TESTE</xNome></emit><total><ICMSTot><vNF>80.00</vNF></ICMSTot></total>"
                + "</infNFe></NFe></nfeProc>", "procNFe_v4.00.xsd");
        // The full document is downloaded first; the summary of the same key follows in a later
        // run.
        new NotaFiscalDowloadPorNSU().testar();
        sefaz.distribuir("11222333000181", "<resNFe versao=\"1.01\" xmlns=\"http://www.portalfiscal.inf.br/nfe\"><chNFe>" + completa
                + "</chNFe><CNPJ>99888777000166</CNPJ><xNome>FORNECEDOR TESTE</xNome><vNF>80.00</vNF></resNFe>", "resNFe_v1.01.xsd");
        new NotaFiscalDowloadPorNSU().testar();
        assertTrue(new File(app, "NotaDeEntrada/" + completa + ".xml").exists());
        try (Connection c = PostgresDeTeste.conectar(BANCO);
             java.sql.PreparedStatement ps = c.prepareStatement("select tipo, baixada from nota_fiscal_download where chave = ?")) {
            ps.setString(1, completa);
            ResultSet rs = ps.executeQuery();
            assertTrue(rs.next());
            // The later summary must leave the row as COMPLETA and marked downloaded.
            assertEquals("COMPLETA", rs.getString(1));
            assertTrue(rs.getBoolean(2));
        }
        // a summary that the supplier cancelled is removed from the entry notes through the table's menu
        PostgresDeTeste.executar(BANCO, "update nota_fiscal_download set cancelada = true where chave = '" + chave + "'");
        Window entrada = Sessao.abrirMenu("Fiscal", "FormNotaFiscalEntrada");
        JTable notas = (JTable) campo(entrada, "tbNotaFiscal");
        JTextField filtro = (JTextField) campo(entrada, "txtFiltroNomeFantasia");
        Sessao.naTela(() -> {
            filtro.setText(chave);
            // Enter in the filter field runs the filter; row 0 is then selected in the same
            // event-thread task.
            filtro.dispatchEvent(new KeyEvent(filtro, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_ENTER, '\n'));
            notas.setRowSelectionInterval(0, 0);
        });
        // Clicks the first item of the table's popup menu through the event queue, as the user
        // would.
        EventQueue.invokeLater(((AbstractButton) notas.getComponentPopupMenu().getComponent(0))::doClick);
        // Yields the two counts joined by a space, first for the cancelled summary and then for
        // the complete note.
        String restantes = "select count(*) filter (where chave = '" + chave + "') || ' ' || count(*) filter (where chave = '" + completa + "') from nota_fiscal_download";
        // Up to 50 reads 200 ms apart, until the cancelled summary's count reaches 0.
        for (int i = 0; i < 50 && !PostgresDeTeste.valor(BANCO, restantes).startsWith("0"); i++) {
            Thread.sleep(200);
        }
        // "0 1": the cancelled summary is gone and the complete note stays.
        assertEquals("0 1", PostgresDeTeste.valor(BANCO, restantes));
        fecharMensagens();
    }

    @Test
    public void inutilizaUmaFaixaDeNumerosDeCTe() throws Exception {
        // The CT-e settings that the number range's call needs.
        configurarCte(app);
        CteInutilizacao faixa = new CteInutilizacao();
        faixa.setNctInicial("5");
        faixa.setNctFinal("7");
        faixa.setJustificativa("NUMERACAO PULADA POR FALHA DO SISTEMA");
        // Runs off the test thread, so the test can wait for and read the RetornaConfirmacao
        // dialog it shows.
        new Thread(() -> new CteInutilizador().inutilizar(faixa)).start();
        Window retorno = Sessao.esperar(w -> w instanceof RetornaConfirmacao, 60);
        // The dialog must show the status 102 of the answer.
        assertTrue(Piloto.textos(retorno), Piloto.textos(retorno).contains("Status:102"));
        // The protocol is stored on the range object itself.
        assertTrue(faixa.getProtocolo(), faixa.getProtocolo().matches("25126\\d{10}"));
        fecharMensagens();
    }

    @Test
    public void sintegraGravaOsRegistrosDaEmpresaEDoPeriodo() throws Exception {
        Window tela = Sessao.abrirMenu("Fiscal", "FormGerarSintegra");
        Piloto.digitar(tela, "txtNomeArquivo", "");
        Sessao.clicar(tela, "btGerarSintegra");
        assertTrue(Sessao.esperar(w -> Piloto.textos(w).contains("Preencha todos os campos"), 20) != null);
        fecharMensagens();
        // A fresh screen is opened after the messages are closed.
        tela = Sessao.abrirMenu("Fiscal", "FormGerarSintegra");
        // Fills a period ending today and starting 30 days earlier, with the file name "sintegra".
        periodo(tela, "sintegra");
        Sessao.clicar(tela, "btGerarSintegra");
        // The file is read as ISO-8859-1, the charset the check assumes.
        List<String> linhas = Files.readAllLines(esperarArquivo(new File(app, "Sintegra"), "SINTEGRA-11222333000181").toPath(), StandardCharsets.ISO_8859_1);
        fecharMensagens();
        // The first record must start with type 10, the company's CNPJ and IE, name the city and
        // be 126 characters long.
        assertTrue(linhas.get(0), linhas.get(0).startsWith("1011222333000181131234567") && linhas.get(0).contains("SINOP") && linhas.get(0).length() == 126);
        // Record 11 carries the street and the CEP.
        assertTrue(linhas.get(1), linhas.get(1).startsWith("11RUA A") && linhas.get(1).contains("78550000"));
        String fim = linhas.get(linhas.size() - 1);
        // The last record starts with type 90 and the CNPJ and carries "99" then the file's line
        // count in 8 digits: for 40 lines, "9900000040".
        assertTrue(fim, fim.startsWith("9011222333000181") && fim.contains("99" + String.format("%08d", linhas.size())));
        // Enter in the end date starts it too, as the keyboard-driven form intends
        for (File f : new File(app, "Sintegra").listFiles()) {
            Files.delete(f.toPath());
        }
        Window porTeclado = Sessao.abrirMenu("Fiscal", "FormGerarSintegra");
        periodo(porTeclado, "sintegra");
        // The date chooser's text component, which holds the key listeners.
        Component editor = ((JDateChooser) campo(porTeclado, "txtDataFinal")).getDateEditor().getUiComponent();
        Sessao.naTela(() -> {
            KeyEvent e = new KeyEvent(editor, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_ENTER, '\n');
            // The listeners are called directly with an Enter press instead of going through the
            // event queue.
            for (java.awt.event.KeyListener k : editor.getKeyListeners()) {
                k.keyPressed(e);
            }
        });
        assertTrue(esperarArquivo(new File(app, "Sintegra"), "SINTEGRA-11222333000181").length() > 0);
        fecharMensagens();
    }

    @Test
    public void spedFiscalGravaOArquivoEOGuardaNoBanco() throws Exception {
        // the company register lists the wallets and the accountants, keeps the chosen ones and shows them again
        Window empresa = Sessao.abrirMenu("Cadastros", "Empresa");
        JComboBox<?> contabilista = (JComboBox<?>) campo(empresa, "cbContabilista");
        // Picks the first accountant in the list, the only one preparar inserted.
        Sessao.naTela(() -> contabilista.setSelectedIndex(0));
        Sessao.clicar(empresa, "btSalvar");
        Sessao.esperar(w -> Piloto.textos(w).contains("Empresa atualizada com sucesso"), 20);
        // The company must keep the main wallet's id and accountant 9003.
        assertEquals(PostgresDeTeste.valor(BANCO, "select id from carteira where nome = 'CARTEIRA PRINCIPAL'") + "|9003",
                PostgresDeTeste.valor(BANCO, "select idcarteira || '|' || idcontabilista from empresa where id = 1"));
        Window fechada = empresa;
        // A WINDOW_CLOSING event closes the screen as its close button does.
        Sessao.naTela(() -> fechada.dispatchEvent(new WindowEvent(fechada, WindowEvent.WINDOW_CLOSING)));
        fecharMensagens();
        empresa = Sessao.abrirMenu("Cadastros", "Empresa");
        // The reopened register must show both saved choices by name.
        assertEquals("CARTEIRA PRINCIPAL|CONTADOR", ((JComboBox<?>) campo(empresa, "cbCarteira")).getSelectedItem() + "|"
                + ((JComboBox<?>) campo(empresa, "cbContabilista")).getSelectedItem());
        Window reaberta = empresa;
        Sessao.naTela(() -> reaberta.dispatchEvent(new WindowEvent(reaberta, WindowEvent.WINDOW_CLOSING)));
        // Opened non-modal with abrir, since FormSpedFiscal is a dialog reached through
        // getInstancia.
        FormSpedFiscal tela = abrir(FormSpedFiscal.getInstancia());
        periodo(tela, "efd_teste");
        Sessao.clicar(tela, "btGerarSped");
        File arquivo = esperarArquivo(new File(app, "SpedFiscal"), "efd_teste");
        List<String> linhas = Files.readAllLines(arquivo.toPath(), StandardCharsets.ISO_8859_1);
        // Record 0000 carries the CNPJ, state, IE and city code.
        assertTrue(linhas.get(0), linhas.get(0).startsWith("|0000|") && linhas.get(0).contains("|11222333000181||MT|131234567|5107909|"));
        // Record 0100 carries the accountant's name, CPF and CRC.
        assertTrue(linhas.stream().anyMatch(l -> l.startsWith("|0100|CONTADOR|12345678909|MT1234|")));
        // the 1010 card indicator says whether the period has 1601 card records
        String registro1010 = linhas.stream().filter(l -> l.startsWith("|1010|")).findFirst().orElse("");
        // split on '|' puts an empty string at index 0, so index 8 is the seventh field after
        // "1010", which must read S when any 1601 record exists and N otherwise.
        assertEquals(registro1010, linhas.stream().anyMatch(l -> l.startsWith("|1601|")) ? "S" : "N", registro1010.split("\\|")[8]);
        // The closing record 9999 holds the file's total line count.
        assertEquals("|9999|" + linhas.size() + "|", linhas.get(linhas.size() - 1));
        String guardado = null;
        // Polls up to 50 times, 200 ms apart, for the file's content saved in sped_fiscal.
        for (int i = 0; i < 50 && guardado == null; i++) {
            Thread.sleep(200);
            try (Connection c = PostgresDeTeste.conectar(BANCO);
                 ResultSet rs = c.createStatement().executeQuery("select estrutura_arquivo from sped_fiscal where nome_arquivo = 'efd_teste'")) {
                guardado = rs.next() ? rs.getString(1) : null;
            }
        }
        fecharMensagens();
        // The stored structure must match the file's text, both trimmed.
        assertEquals(new String(Files.readAllBytes(arquivo.toPath()), StandardCharsets.ISO_8859_1).trim(), String.valueOf(guardado).trim());
        // the manager's search by name fills its table on the event thread, not on its worker
        Window gerenciador = Sessao.abrirMenu("Fiscal", "FormSpedFiscalGerenciador");
        JTable speds = (JTable) campo(gerenciador, "tbSpedFiscal");
        JTextField nome = (JTextField) campo(gerenciador, "txtFiltroNome");
        // A thread-safe list, since the listener appends on the event thread while the test thread
        // reads.
        List<Boolean> naTela = new java.util.concurrent.CopyOnWriteArrayList<>();
        Sessao.naTela(() -> {
            // Records, for each table-model event, whether it ran on the event thread.
            speds.getModel().addTableModelListener(e -> naTela.add(EventQueue.isDispatchThread()));
            nome.setText("sped fiscal");
            nome.dispatchEvent(new KeyEvent(nome, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_ENTER, '\n'));
        });
        for (int i = 0; i < 50 && naTela.isEmpty(); i++) {
            Thread.sleep(200);
        }
        // At least one event came and none ran off the event thread.
        assertTrue(naTela.toString(), !naTela.isEmpty() && !naTela.contains(false));
        // The name filter must leave one SPED row.
        assertEquals(1, speds.getRowCount());
        fecharMensagens();
    }

    @Test
    public void statusDoServicoDaNFePeloMenu() throws Exception {
        Window mensagem = Sessao.abrirMenu("Fiscal", "Status NFe");
        // The status query must report the service in operation.
        assertTrue(Piloto.textos(mensagem), Piloto.textos(mensagem).contains("Servico em Operacao"));
        fecharMensagens();
    }

    @Test
    public void inutilizaUmaFaixaDeNumerosPeloMenu() throws Exception {
        Window lista = Sessao.abrirMenu("Configurações", "Númeração de DF-e inutilizados");
        // The list's button opens FormNFCeInutilizar, matched by class simple name.
        Sessao.clicar(lista, "btInutilizar");
        Window tela = Sessao.esperar(w -> w.getClass().getSimpleName().equals("FormNFCeInutilizar"), 30);
        Sessao.naTela(() -> {
            try {
                // The range 10 to 12 of series 1, confirmed after the button.
                Piloto.digitar(tela, "txtNumInicial", "10");
                Piloto.digitar(tela, "txtNumFinal", "12");
                Piloto.digitar(tela, "txtSerie", "1");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        Sessao.clicar(tela, "btInutilizar");
        Sessao.clicar(Sessao.esperar(w -> w instanceof RetornaSimNao, 30), "btSim");
        String protocolo = null;
        // Polls up to 100 times, 200 ms apart, for the stored protocol of that range once it is
        // marked inutilizado.
        for (int i = 0; i < 100 && protocolo == null; i++) {
            Thread.sleep(200);
            try (Connection c = PostgresDeTeste.conectar(BANCO);
                 ResultSet rs = c.createStatement().executeQuery("select protocolo from nfe_inutilizada_avulsa where inutilizado and numero_inicial = 10 and numero_final = 12")) {
                protocolo = rs.next() ? rs.getString(1) : null;
            }
        }
        fecharMensagens();
        // The failure message lists the open windows; the protocol must match the expected
        // pattern.
        assertTrue(Sessao.abertas(), protocolo != null && protocolo.matches("25126\\d{10}"));
    }
}
