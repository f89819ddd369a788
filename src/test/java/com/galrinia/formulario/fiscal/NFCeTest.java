/*
 * Drives the running program's Swing screens to issue, print, cancel, send and export NFC-e notes,
 * then checks the results in the test database, on the loopback tax-authority server held by
 * FiscalTest.sefaz, and in the printed text read through FiscalTest.impresso. Class setup prepares
 * the database once and starts a loopback HTTP server that answers every request with 200, then
 * points the conexao.internet.url property at it. All tests share the database BANCO, so each
 * query narrows rows by emission type, total, sale id or key. Issuing and transmitting finish in
 * the background, so the poller esperar rereads the nfe table until a column holds the expected
 * value.
 */
package com.galrinia.formulario.fiscal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galrinia.Piloto;
import com.galrinia.PostgresDeTeste;
import com.galrinia.Sessao;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.estoque.FormRecebimentoProdutoTest;
import com.galrinia.formulario.financeiro.FormBoletoGerenciadorTest;
import com.galrinia.formulario.financeiro.FormCaixaFormalTest;
import com.galrinia.formulario.fiscal.nfe.v2.FormDetalharNFCe;
import com.galrinia.formulario.fiscal.nfe.v2.FormEmissorDeNFe;
import com.galrinia.formulario.venda.FormVendaTabela;
import com.galrinia.formulario.venda.VendaPdvTest;
import com.galrinia.formulario.util.RetornaSimNao;
import com.galrinia.modelo.nfe.v2.NFe;
import com.galrinia.repositorio.EmpresaConfiguracaoRepository;
import com.galrinia.repositorio.EmpresaRepository;
import com.galrinia.util.PathAplicacao;

import com.sun.net.httpserver.HttpServer;
import com.towel.swing.table.ObjectTableModel;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JTable;
import javax.swing.text.JTextComponent;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * NFC-e jobs behind the licence check, against the tax authority's replacement on loopback: issued
 * from the issuer screen, typed in or from a closed sale, with the DANFCe printed; cancelled;
 * issued offline in contingency and sent later; the NFC-e of a PDV sale and those of the sales list.
 */
public class NFCeTest {

    /**
     * Database name passed to every setup call and query in this class.
     */
    private static final String BANCO = "galt_nfe_nfce";

    @BeforeClass
    public static void entrar() throws Exception {
        FiscalTest.preparar(BANCO);
        // this station's NFC-e series and last number, and the CSC, as their configuration screens keep them
        PostgresDeTeste.executar(BANCO, "update estacao_de_trabalho_configuracao_nfce set serie_nfce = '1', numero_ultima_nfce_homologacao = 0");
        // The in-memory station configuration is set to the same series and last number as the row
        // just updated, so the screens and the database agree.
        FormPrincipal.ESTACAO_DE_TRABALHO_CONFIGURACAO_NFCE.setSerieNFCe("1");
        FormPrincipal.ESTACAO_DE_TRABALHO_CONFIGURACAO_NFCE.setNumeroUltimaNFCeHomologacao(0L);
        FormPrincipal.CONFIGURACAO_NFE.setIdToken("000001");
        FormPrincipal.CONFIGURACAO_NFE.setCsc("CSCDETESTE0123456789");
        // the connection check the program makes before it issues reaches this loopback address
        HttpServer internet = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every path gets status 200 with no body (length -1), and the exchange is closed at once,
        // which is all the connection check needs.
        internet.createContext("/", t -> {
            t.sendResponseHeaders(200, -1);
            t.close();
        });
        internet.start();
        System.setProperty("conexao.internet.url", "http://127.0.0.1:" + internet.getAddress().getPort() + "/");
    }

    /**
     * Hands a key press straight to the component's own key listeners on the event thread instead
     * of posting it to the event queue. Only listeners added to that component see it, and no
     * KEY_TYPED or KEY_RELEASED follows. It returns before the listeners have run, so callers wait
     * for the effect with Sessao.esperar.
     */
    private static void tecla(Component c, int codigo) throws Exception {
        KeyEvent e = new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, codigo, KeyEvent.CHAR_UNDEFINED);
        EventQueue.invokeLater(() -> {
            for (KeyListener l : c.getKeyListeners()) {
                l.keyPressed(e);
            }
        });
    }

    /**
     * Looks a component up by field name through Piloto.campo and wraps the checked exception in
     * IllegalStateException, so lookups can sit inside the lambdas given to Sessao.naTela and
     * Sessao.esperar.
     */
    private static Component campo(Window w, String nome) {
        try {
            return (Component) Piloto.campo(w, nome);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Makes an NFC-e from the issuer's "Nova NFC-e", paid in cash, and saves it: with the items of
     * the closed sale of that description ("Importar Venda"), or else with one item typed in.
     */
    private static void lancarNFCe(String venda, String total) throws Exception {
        Window emissor = Sessao.abrirMenu("Fiscal", "Emissor de NFe/NFCe");
        Sessao.clicar(emissor, "btNovaNFCe");
        // Nova NFC-e first raises a yes/no window; answering yes is what brings up the
        // FormDetalharNFCe awaited next.
        Sessao.clicar(Sessao.esperar(w -> w instanceof RetornaSimNao, 20), "btSim");
        Window nota = Sessao.esperar(w -> w instanceof FormDetalharNFCe, 30);
        if (venda != null) {
            Sessao.clicar(nota, "btImportarVenda");
            // The sale search window is matched by simple class name, and Enter in its name field
            // runs the search.
            Window vendas = Sessao.esperar(w -> w.getClass().getSimpleName().equals("FormFiscalPesquisarVenda"), 20);
            Sessao.naTela(() -> ((JTextComponent) campo(vendas, "txtPesquisaNome")).setText(venda));
            tecla(campo(vendas, "txtPesquisaNome"), KeyEvent.VK_ENTER);
            // Import waits until exactly one sale is listed, so btImportar takes that sale and no
            // other.
            Sessao.esperar(w -> w == vendas && ((JTable) campo(vendas, "tbRegistros")).getRowCount() == 1, 20);
            Sessao.clicar(vendas, "btImportar");
        } else {
            // One item typed in: CANETA is searched with Enter, the single result is
            // double-clicked, Enter in the value field moves on, and the FormConfirmaItem window
            // is confirmed.
            Sessao.naTela(() -> ((JTextComponent) campo(nota, "txtDetDescricao")).setText("CANETA"));
            tecla(campo(nota, "txtDetDescricao"), KeyEvent.VK_ENTER);
            JTable produtos = (JTable) campo(nota, "tbRegistrosProdutos");
            Sessao.esperar(w -> w == nota && produtos.getRowCount() == 1, 20);
            // Click count 2 at (5,5) is a double click on row 0. After the wait above, row 0 is
            // the only row. The click is dispatched on the event thread so the table's mouse
            // listeners see it.
            Sessao.naTela(() -> produtos.dispatchEvent(new MouseEvent(produtos, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 5, 5, 2, false, MouseEvent.BUTTON1)));
            tecla(campo(nota, "txtDetValor"), KeyEvent.VK_ENTER);
            Sessao.clicar(Sessao.esperar(w -> w.getClass().getSimpleName().equals("FormConfirmaItem"), 20), "btConfirmar");
        }
        // The total label is checked before paying. One pen typed in, for example, shows "Total R$
        // 2,50". Payment is added only once the items are in.
        Sessao.esperar(w -> w == nota && Piloto.textos(w).contains("Total R$ " + total), 20);
        // A single payment of the whole total, written in the same comma-decimal form as the
        // label.
        Sessao.naTela(() -> ((JTextComponent) campo(nota, "txtPagNFCeValor")).setText(total));
        Sessao.clicar(nota, "btPagNFCeAdicionar");
        Thread.sleep(500);
        Sessao.clicar(nota, "btSalvarNF");
        // Saving closes the note screen; the test waits for that before closing the issuer through
        // its own fechar on the event thread.
        Sessao.esperar(w -> w == emissor && !nota.isShowing(), 20);
        Sessao.naTela(() -> ((FormEmissorDeNFe) emissor).fechar());
    }

    /** The issuer opened from the menu, with the row of that key selected (none when null). */
    private static Window lista(String chave) throws Exception {
        // Waits for at least one row, so it only returns after a note exists; the row is then
        // chosen by key suffix through selecionar.
        Window lista = Sessao.abrirMenu("Fiscal", "Emissor de NFe/NFCe");
        Sessao.esperar(w -> w == lista && ((JTable) campo(lista, "tbRegistros")).getRowCount() > 0, 20);
        selecionar(lista, chave);
        return lista;
    }

    /**
     * Clears the selection, then selects each row whose key ends with the given text. Since
     * setRowSelectionInterval replaces the selection, the last match wins if several rows match. A
     * null key leaves nothing selected. Rows are read as NFe objects from the ObjectTableModel.
     */
    private static void selecionar(Window lista, String chave) throws Exception {
        JTable tabela = (JTable) campo(lista, "tbRegistros");
        Sessao.naTela(() -> {
            tabela.clearSelection();
            for (int i = 0; i < tabela.getRowCount(); i++) {
                if (chave != null && ((NFe) ((ObjectTableModel<?>) tabela.getModel()).getValue(i)).getCabecalho().getChave().endsWith(chave)) {
                    tabela.setRowSelectionInterval(i, i);
                }
            }
        });
    }

    @Test
    public void emiteNFCePelaTelaImprimeECancela() throws Exception {
        // One pen typed in, R$ 2,50, issued online, so its tpemis is 1.
        lancarNFCe(null, "2,50");
        // The chave column starts with the letters NFe, which esperar waits for. substring(3)
        // drops them, so "NFe" followed by the 44-character key leaves just the key. The key is
        // then used for the list and for the sefaz lookups.
        String chave = esperar("tpemis = 1 and icms_total_vnf = 2.5", "chave", "NFe").substring(3);
        Window lista = lista(chave);
        Sessao.clicar(lista, "btTransmitirNFe");
        assertEquals("AUTORIZADA", esperar("tpemis = 1 and icms_total_vnf = 2.5", "estado", "AUTORIZADA"));
        // Transmission runs in the background; the test waits for the transmit button to be
        // enabled again before moving on.
        Sessao.esperar(w -> w == lista && ((AbstractButton) campo(lista, "btTransmitirNFe")).isEnabled(), 20);
        // The stored protocol must equal the one the loopback authority recorded for this key.
        assertEquals(FiscalTest.sefaz.documento(chave).protocolo, esperar("tpemis = 1 and icms_total_vnf = 2.5", "nprot", null));

        // the DANFCe: shown from the list, then printed on the receipt printer of the settings (the print queue "PDF")
        selecionar(lista, chave);
        Sessao.clicar(lista, "btImprimirNFe");
        Window danfce = Sessao.esperar(j -> j.getClass().getSimpleName().equals("FormExibeJasper"), 60);
        // The receipt printer is set while the viewer is open, before the close button whose click
        // leads to the print.
        FormPrincipal.PARAMETRO_SISTEMA.setImpressoraCupons("PDF");
        // Time taken just before the print is triggered and handed to FiscalTest.impresso.
        long antes = System.currentTimeMillis();
        Sessao.clicar(danfce, "btFecharJanela1");
        String impresso = FiscalTest.impresso(antes);
        Sessao.naTela(danfce::dispose);
        // The printed text is the failure message; it must carry the authority's protocol and the
        // text 96081000.
        assertTrue(impresso, impresso.contains(FiscalTest.sefaz.documento(chave).protocolo) && impresso.contains("96081000"));

        selecionar(lista, chave);
        // Cancelling asks for confirmation. Both the database state and the authority's record
        // must then show the cancellation.
        Sessao.clicar(lista, "btCancelarNFe");
        Sessao.clicar(Sessao.esperar(w -> w instanceof RetornaSimNao, 20), "btSim");
        assertEquals("CANCELADA", esperar("tpemis = 1 and icms_total_vnf = 2.5", "estado", "CANCELADA"));
        assertTrue(FiscalTest.sefaz.documento(chave).cancelado);
        Sessao.naTela(() -> ((FormEmissorDeNFe) lista).fechar());
    }

    /** A filter that finds no note leaves no row selected, so "Editar" asks for one. */
    @Test
    public void filtroSemNotasNaoDeixaLinhaSelecionada() throws Exception {
        Window lista = Sessao.abrirMenu("Fiscal", "Emissor de NFe/NFCe");
        Sessao.naTela(() -> ((JTextComponent) campo(lista, "txtFiltroNFeNomeDest")).setText("NINGUEM"));
        Sessao.clicar(lista, "btFiltrarPorNomeDest");
        Sessao.esperar(w -> w == lista && ((JTable) campo(lista, "tbRegistros")).getRowCount() == 0, 20);
        // With no rows listed, Editar still raises a yes/no window first. Answering yes leads to
        // the Selecione um registro message the test waits for.
        Sessao.clicar(lista, "btEditar");
        Sessao.clicar(Sessao.esperar(w -> w instanceof RetornaSimNao, 20), "btSim");
        Sessao.esperar(w -> Piloto.textos(w).contains("Selecione um registro"), 20);
        Sessao.naTela(() -> ((FormEmissorDeNFe) lista).fechar());
    }

    @Test
    public void emiteNFCeEmContingenciaETransmiteDepois() throws Exception {
        // without a connection the note is issued offline (tpEmis 9), with its contingency XML
        String online = System.getProperty("conexao.internet.url");
        // Port 1 on loopback serves as an address that does not answer, so the program's
        // connection check fails and the note is issued in contingency.
        System.setProperty("conexao.internet.url", "http://127.0.0.1:1/");
        try {
            lancarNFCe(null, "2,50");
        } finally {
            // Restored in finally, so the transmission below and later tests reach the loopback
            // server again even if issuing throws.
            System.setProperty("conexao.internet.url", online);
        }
        // tpemis 9 picks out the contingency note among the notes other tests left in the shared
        // database.
        String chave = esperar("tpemis = 9", "chave", "NFe").substring(3);
        assertTrue(esperar("tpemis = 9", "xml_contingencia", "<").contains("<tpEmis>9</tpEmis>"));
        // A null expected value accepts any non-null state; the assertion then requires exactly
        // PENDENTE.
        assertEquals("PENDENTE", esperar("tpemis = 9", "estado", null));
        // Nothing has reached the authority's server yet, so it holds no document for this key.
        assertTrue(FiscalTest.sefaz.documento(chave) == null);

        // its DANFCe, from the contingency XML, printed on the receipt printer (the print queue "PDF")
        Window lista = lista(chave);
        Sessao.clicar(lista, "btImprimirNFe");
        Window danfce = Sessao.esperar(j -> j.getClass().getSimpleName().equals("FormExibeJasper"), 60);
        FormPrincipal.PARAMETRO_SISTEMA.setImpressoraCupons("PDF");
        long antes = System.currentTimeMillis();
        Sessao.clicar(danfce, "btFecharJanela1");
        String impresso = FiscalTest.impresso(antes);
        Sessao.naTela(danfce::dispose);
        // The first 20 characters of the key must appear in the DANFCe printed from the
        // contingency XML.
        assertTrue(impresso, impresso.contains(chave.substring(0, 20)) && impresso.contains("96081000"));

        // back online, "Transmitir" with no row selected sends the notes pending in contingency
        selecionar(lista, null);
        Sessao.clicar(lista, "btTransmitirNFe");
        Sessao.clicar(Sessao.esperar(w -> w instanceof RetornaSimNao, 20), "btSim");
        assertEquals("AUTORIZADA", esperar("tpemis = 9", "estado", "AUTORIZADA"));
        assertEquals(FiscalTest.sefaz.documento(chave).protocolo, esperar("tpemis = 9", "nprot", null));
        Sessao.esperar(w -> w == lista && ((AbstractButton) campo(lista, "btTransmitirNFe")).isEnabled(), 20);
        Sessao.naTela(() -> ((FormEmissorDeNFe) lista).fechar());
    }

    @Test
    public void emiteNFCeDeUmaVendaFechada() throws Exception {
        // a closed sale of two pens, as the PDV keeps it
        PostgresDeTeste.executar(BANCO, "insert into venda (id, descricao, dt_venda, estado_venda, tipo_venda, valor_total, total_produtos)"
                        + " values (9201, 'VENDA BALCAO 9201', now(), 'FECHADA', 'AVISTA', 5.00, 5.00)",
                "insert into venda_produto (id, idvenda, idproduto, descricao, quantidade, valor_unidade_processado, valor_total, valor_total_processado)"
                        + " values (9201, 9201, 9101, 'CANETA AZUL', 2, 2.50, 5.00, 5.00)",
                "do $$ declare c record; begin for c in select table_name, column_name, data_type from information_schema.columns where table_name in ('venda', 'venda_produto')"
                        + " and data_type in ('boolean', 'numeric', 'integer', 'bigint') and column_name not like 'id%' loop execute format("
                        + "'update %I set %I = %s where %I is null', c.table_name, c.column_name, case when c.data_type = 'boolean' then 'false' else '0' end,"
                        + " c.column_name); end loop; end $$");
        // The DO block above sets every null boolean column of venda and venda_produto to false,
        // and every null numeric, integer or bigint column to 0. It skips columns whose names
        // start with id and covers all rows of both tables. The search text must then list only
        // sale 9201.
        lancarNFCe("BALCAO 9201", "5,00");
        // Filtered by the total of 5, two pens at 2.50 each.
        String chave = esperar("icms_total_vnf = 5", "chave", "NFe").substring(3);
        Window lista = lista(chave);
        Sessao.clicar(lista, "btTransmitirNFe");
        assertEquals("AUTORIZADA", esperar("icms_total_vnf = 5", "estado", "AUTORIZADA"));
        // The sale's quantity of 2 must reach the transmitted XML as qCom 2.0000.
        assertTrue(FiscalTest.sefaz.documento(chave).xml.contains("<qCom>2.0000</qCom>"));
        Sessao.esperar(w -> w == lista && ((AbstractButton) campo(lista, "btTransmitirNFe")).isEnabled(), 20);
        Sessao.naTela(() -> ((FormEmissorDeNFe) lista).fechar());
    }

    /**
     * The company issues NFC-e and sells in cash from the PDV's register, with the stock of the pen and
     * its CSOSN for consumers (its state in its country, as the shipped states are) and the CSC in the NF-e settings;
     * the DANFCe printed at once on the receipt printer (the print queue "PDF"), as the company and
     * system parameters screens keep them.
     */
    private static void venderComNFCe() throws Exception {
        // Inserts use on conflict do nothing and the updates set fixed values, so the three tests
        // that call this helper can each run it against the same database.
        PostgresDeTeste.executar(BANCO, "update empresa set emite_ncfe = true",
                "update estado set idpais = (select max(idpais) from estado where sigla = 'MT') where id = 9001",
                "update nota_fiscal_configuracao_certificado set id_token = '000001', csc = 'CSCDETESTE0123456789' where id = 1",
                "insert into produto_estoque (id, estoque, estoque_fiscal, estoque_reservado, estoque_maximo, estoque_minimo) values (9102, 10, 10, 0, 0, 0) on conflict do nothing",
                "update produto set idproduto_estoque = 9102, cst_nao_contribuinte = '102' where id = 9101",
                "insert into forma_pagamento (id, nome, forma_nfe, exibir_pdv, exibir_retaguarda) values (9103, 'DINHEIRO', 'DINHEIRO', true, true) on conflict do nothing",
                "insert into tipo_pagamento (id, nome, idforma_pagamento, gera_conta_receber, parcelas, intervalo_dias, crediario_dias_primeiro_vencimento,"
                        + " permitir_valor_maior_que_total_da_venda, receber_conta, tipo_cobranca_integracao) values (9104, 'DINHEIRO', 9103, false, 1, 0, 0, true, true, 'OUTROS') on conflict do nothing");
        PostgresDeTeste.padroes(BANCO, "forma_pagamento");
        PostgresDeTeste.padroes(BANCO, "tipo_pagamento");
        // The in-memory company and its configuration are reloaded on the event thread, so the
        // screens see the rows updated above.
        Sessao.naTela(() -> {
            FormPrincipal.EMPRESA = new EmpresaRepository().peloId(1L);
            FormPrincipal.EMPRESA_CONFIGURACAO = new EmpresaConfiguracaoRepository().configuracaoEmpresa();
        });
        FormRecebimentoProdutoTest.configurarEmpresa("txtCaixaPdvAtivo");
        // The two NF-e printing parameters are saved by gravarParametrosNFe. The NFC-e printer is
        // set afterwards and saved by gravarGerais.
        FormPrincipal.PARAMETRO_SISTEMA.setnFeImprimirAutomatico(true);
        FormPrincipal.PARAMETRO_SISTEMA.setNotaFiscalConfirmarImpressaoDANFe(false);
        FormPrincipal.PARAMETRO_SISTEMA.gravarParametrosNFe();
        FormPrincipal.PARAMETRO_SISTEMA.setImpressoraNFCe("PDF");
        FormPrincipal.PARAMETRO_SISTEMA.gravarGerais();
    }

    /** The note of the sale once it is authorized: its status, goods value and whether its stored XML holds the protocol. */
    private static String notaDaVenda(String venda) throws Exception {
        // Joins the note to its stored XML and filters by the sale id, which is concatenated as
        // text, so venda must be a plain number. The three values are joined with a bar. An
        // authorized 2.50 note whose XML holds nProt reads AUTORIZADA|2.5000000000|true.
        return PostgresDeTeste.esperarValor(BANCO, "select n.status_nota_fiscal || '|' || n.valor_total_produtos || '|' || (a.xml like '%<nProt>%')"
                + " from nota_fiscal n join armazem_nota_fiscal_eletronica a on a.idnota_fiscal = n.id where n.idvenda = " + venda);
    }

    @Test
    public void vendaNoPdvFechaEmNFCeAutorizadaGuardadaEImpressa() throws Exception {
        venderComNFCe();
        VendaPdvTest.abrirCaixa("50,00");
        Window pdv = Sessao.abrirMenu("Vendas", "PDV - Ponto de Venda");
        // Scanning the barcode and pressing Enter adds one pen. F2 opens the payment window, cash
        // is chosen there, and F5 on that window leads to the question about the note.
        VendaPdvTest.escrever(pdv, "txtCodigo", "7891000100103");
        VendaPdvTest.tecla(pdv, "txtCodigo", KeyEvent.VK_ENTER);
        VendaPdvTest.atalho(pdv, KeyEvent.VK_F2);
        Window pagamento = VendaPdvTest.janela("FormFormaPagamentoPDV");
        VendaPdvTest.pagar(pagamento, "DINHEIRO", null);
        VendaPdvTest.atalho(pagamento, KeyEvent.VK_F5);
        // "IMPRIMIR NFC-e / NF-e DA OPERAÇÃO ?" answered 1-IMPRIMIR
        long antes = System.currentTimeMillis();
        // Key 1 on the confirm window answers the print question. The printed text is then read
        // from the time just before.
        VendaPdvTest.atalho(VendaPdvTest.janela("FormConfirmaGeracaoNFeNFCe"), KeyEvent.VK_1);
        String impresso = FiscalTest.impresso(antes);
        // max(id) picks the newest closed sale totalling 2.5, so an older sale of the same total
        // does not get in the way.
        String venda = PostgresDeTeste.valor(BANCO, "select max(id) from venda where estado_venda = 'FECHADA' and valor_total = 2.5");
        assertEquals("AUTORIZADA|2.5000000000|true", notaDaVenda(venda));
        assertTrue(impresso, impresso.contains("96081000") && impresso.contains("vNF: 2.50"));

        // the PDV takes the next product
        Sessao.esperar(w -> w == pdv && FormVendaTabela.getInstancia().txtCodigo.isShowing(), 30);
        VendaPdvTest.escrever(pdv, "txtCodigo", "7891000100103");
        VendaPdvTest.tecla(pdv, "txtCodigo", KeyEvent.VK_ENTER);
        // A total of 2,50 after one more scan shows the new sale holds only this pen, not the one
        // already invoiced.
        assertEquals("2,50", FormVendaTabela.jlTotal.getText());
        Sessao.naTela(pdv::dispose);
    }

    @Test
    public void vendaFechadaDaListaGeraNFCeENFe() throws Exception {
        venderComNFCe();
        // a closed sale of two pens in cash to a customer, as the PDV keeps it
        PostgresDeTeste.executar(BANCO, "insert into cliente (id, nome_fantasia, razao_social, tipo_pessoa, cpf_cnpj, endereco_rua, endereco_numero, endereco_bairro, endereco_cep, endereco_cidade, idcidade, ativo)"
                        + " values (9301, 'ANA LIMA', 'ANA LIMA', 'FISICA', '28491736573', 'RUA C', '3', 'CENTRO', '78550000', 'SINOP', 9002, true)",
                "insert into venda (id, descricao, dt_venda, estado_venda, tipo_venda, local_venda, valor_total, total_produtos, idcliente)"
                        + " values (9302, 'VENDA ANA 9302', now(), 'FECHADA', 'AVISTA', 'PDV', 5.00, 5.00, 9301)",
                "insert into venda_produto (id, idvenda, idproduto, descricao, quantidade, preco_unidade, valor_unidade_processado, valor_total, valor_total_processado, cfop)"
                        + " values (9303, 9302, 9101, 'CANETA AZUL', 2, 2.50, 2.50, 5.00, 5.00, '5102')",
                "insert into venda_pagamento (id, idvenda, idtipo_pagamento, valor) values (9304, 9302, 9104, 5.00)");
        for (String tabela : new String[]{"cliente", "venda", "venda_produto", "venda_pagamento"}) {
            PostgresDeTeste.padroes(BANCO, tabela);
        }
        Sessao.abrirMenu("Vendas", "Vendas Registradas");
        Window lista = Sessao.esperar(w -> w.getClass().getSimpleName().equals("FormVendasRealizadas"), 20);
        JTable vendas = (JTable) Piloto.campo(lista, "tbRegistros");
        // The screen's SwingWorker is read through Piloto.campo. The wait below requires both that
        // the load is done and that rows are present before anything is selected.
        javax.swing.SwingWorker<?, ?> carga = (javax.swing.SwingWorker<?, ?>) Piloto.campo(lista, "worker");
        Sessao.esperar(w -> carga.isDone() && vendas.getRowCount() > 0, 20);
        Thread.sleep(300);
        // The same sale gets an NFC-e and then an NF-e. Each pass finds the row again by scanning
        // every cell for exactly 9302, so the selection follows the sale to whatever row it is in.
        for (String botao : new String[]{"btEmitirNFCe", "btEmitirNFe"}) {
            Sessao.naTela(() -> {
                for (int i = 0; i < vendas.getRowCount(); i++) {
                    for (int j = 0; j < vendas.getColumnCount(); j++) {
                        if (String.valueOf(vendas.getValueAt(i, j)).equals("9302")) {
                            vendas.setRowSelectionInterval(i, i);
                        }
                    }
                }
            });
            long antes = System.currentTimeMillis();
            Sessao.clicar(lista, botao);
            Sessao.clicar(Sessao.esperar(w -> w instanceof RetornaSimNao, 20), "btSim");
            // Only the NFC-e pass checks the printout and the note; the NF-e is checked after the
            // loop, in the nfe table, by model 55 and the customer's CPF.
            if (botao.equals("btEmitirNFCe")) {
                // the DANFCe shows the customer's CPF
                String impresso = FiscalTest.impresso(antes);
                assertEquals("AUTORIZADA|5.0000000000|true", notaDaVenda("9302"));
                assertTrue(impresso, impresso.contains("28491736573"));
            }
        }
        assertEquals("AUTORIZADA", esperar("mod = 55 and dest_cpf = '28491736573'", "estado", "AUTORIZADA"));
        Sessao.naTela(lista::dispose);
    }

    /** The column of the NFC-e row once it starts with the value (any value when null). */
    private static String esperar(String onde, String coluna, String valor) throws Exception {
        String lido = null;
        for (int i = 0; i < 150; i++) {
            try (Connection c = PostgresDeTeste.conectar(BANCO);
                 ResultSet rs = c.createStatement().executeQuery("select " + coluna + " from nfe where " + onde)) {
                lido = rs.next() ? rs.getString(1) : null;
            }
            if (lido != null && (valor == null || lido.startsWith(valor))) {
                return lido;
            }
            Thread.sleep(200);
        }
        throw new AssertionError(coluna + " = " + lido + Sessao.abertas());
    }

    /**
     * With the NFC-e's XML e-mail turned on from Configurações > Configurações da empresa, the
     * NFC-e of a customer's closed sale goes with its XML to the customer's address, through the
     * mailbox registered in Cadastros > Caixas de e-mails (a mail server on loopback).
     */
    @Test
    public void nfceDaVendaEnviadaPorEmailAoCliente() throws Exception {
        venderComNFCe();
        // Port 0 with a backlog of 1 on loopback. receber runs on the common pool, so the test can
        // go on clicking while the mail server waits for the program.
        ServerSocket smtp = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        CompletableFuture<String> recebido = CompletableFuture.supplyAsync(() -> FormBoletoGerenciadorTest.receber(smtp));
        // The mailbox is registered with this socket's port, so the program's mail reaches the
        // server above.
        FormCaixaFormalTest.cadastrarCaixaDeEmail(smtp.getLocalPort());
        FormRecebimentoProdutoTest.configurarEmpresa("txtNotaFiscalEnviarEmailXmlNfce");
        PostgresDeTeste.executar(BANCO, "insert into cliente (id, nome_fantasia, razao_social, tipo_pessoa, cpf_cnpj, email, endereco_rua, endereco_numero, endereco_bairro, endereco_cep, endereco_cidade, idcidade, ativo)"
                        + " values (9311, 'BRUNO REIS', 'BRUNO REIS', 'FISICA', '52998224725', 'bruno@cliente.com.br', 'RUA D', '4', 'CENTRO', '78550000', 'SINOP', 9002, true)",
                "insert into venda (id, descricao, dt_venda, estado_venda, tipo_venda, local_venda, valor_total, total_produtos, idcliente)"
                        + " values (9312, 'VENDA BRUNO 9312', now(), 'FECHADA', 'AVISTA', 'PDV', 2.50, 2.50, 9311)",
                "insert into venda_produto (id, idvenda, idproduto, descricao, quantidade, preco_unidade, valor_unidade_processado, valor_total, valor_total_processado, cfop)"
                        + " values (9313, 9312, 9101, 'CANETA AZUL', 1, 2.50, 2.50, 2.50, 2.50, '5102')",
                "insert into venda_pagamento (id, idvenda, idtipo_pagamento, valor) values (9314, 9312, 9104, 2.50)");
        for (String tabela : new String[]{"cliente", "venda", "venda_produto", "venda_pagamento"}) {
            PostgresDeTeste.padroes(BANCO, tabela);
        }
        Sessao.abrirMenu("Vendas", "Vendas Registradas");
        Window lista = Sessao.esperar(w -> w.getClass().getSimpleName().equals("FormVendasRealizadas"), 20);
        JTable vendas = (JTable) Piloto.campo(lista, "tbRegistros");
        javax.swing.SwingWorker<?, ?> carga = (javax.swing.SwingWorker<?, ?>) Piloto.campo(lista, "worker");
        Sessao.esperar(w -> carga.isDone() && vendas.getRowCount() > 0, 20);
        Thread.sleep(300);
        Sessao.naTela(() -> {
            for (int i = 0; i < vendas.getRowCount(); i++) {
                for (int j = 0; j < vendas.getColumnCount(); j++) {
                    if (String.valueOf(vendas.getValueAt(i, j)).equals("9312")) {
                        vendas.setRowSelectionInterval(i, i);
                    }
                }
            }
        });
        Sessao.clicar(lista, "btEmitirNFCe");
        Sessao.clicar(Sessao.esperar(w -> w instanceof RetornaSimNao, 20), "btSim");
        // Waits up to 120 seconds for the message; a timeout throws and fails the test.
        String mensagem = recebido.get(120, TimeUnit.SECONDS);
        assertEquals("AUTORIZADA|2.5000000000|true", notaDaVenda("9312"));
        // The SMTP transcript must name the customer as recipient, carry the NOTA FISCAL subject
        // and mention an .xml file.
        assertTrue(mensagem, mensagem.contains("RCPT TO:<bruno@cliente.com.br>") && mensagem.contains("Subject: NOTA FISCAL") && mensagem.contains(".xml"));
        smtp.close();
        Sessao.naTela(lista::dispose);
    }

    /**
     * Fiscal > FormExportarXMLNFCeNFe, send to the accountant: when the mail can't go out (no
     * mailbox answers), the month's export is not recorded, so the station sends it again later.
     */
    @Test
    public void xmlsDoMesNaoEnviadosAoContadorNaoGravamExportacao() throws Exception {
        // Links the company to accountant record 9003 and reloads it in memory, since the export
        // sends to the company's accountant.
        PostgresDeTeste.executar(BANCO, "update empresa set idcontabilista = 9003 where id = 1");
        FormPrincipal.EMPRESA = new EmpresaRepository().peloId(1L);
        // an XML of this month in the folder that Configurações da empresa names for them
        File mes = new File(FormPrincipal.EMPRESA_CONFIGURACAO.getNfeNFcePastaArmazenarXML(), "NFe/XML/" + new SimpleDateFormat("yyyyMM").format(new Date()));
        // The folder is the configured XML folder plus NFe/XML and the current year and month as
        // six digits, so the export finds this month's file.
        mes.mkdirs();
        Files.write(new File(mes, "nota.xml").toPath(), "<nfeProc/>".getBytes());
        File zip = new File(PathAplicacao.path(), "Temp/XML-NFCe-NFe-11222333000181.zip");
        // Deleted first, so the wait below only succeeds on a zip made by this run.
        zip.delete();
        Sessao.clicar(Sessao.abrirMenu("Fiscal", "FormExportarXMLNFCeNFe"), "btProcessarEnviarPorEmail1");
        // Done once the zip exists and no thread has a ZiparXMLNFeEnviaPorEmail frame on its
        // stack, that is, once the zip-and-mail work has ended.
        Sessao.esperar(w -> zip.exists() && Thread.getAllStackTraces().values().stream().noneMatch(pilha -> Arrays.stream(pilha)
                .anyMatch(f -> f.getClassName().equals("com.galrinia.util.ZiparXMLNFeEnviaPorEmail"))), 60);
        // No row in contabilidade_exportar_xml_notas means the month was not recorded as exported.
        assertEquals("0", PostgresDeTeste.valor(BANCO, "select count(*) from contabilidade_exportar_xml_notas"));
    }
}
