package com.galrinia.relatorio;

import static org.junit.Assert.assertTrue;

import com.galrinia.PostgresDeTeste;
import com.galrinia.Piloto;
import com.galrinia.Sessao;
import com.galrinia.formulario.FormPrincipal;

import java.awt.Window;
import java.io.File;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.sf.jasperreports.engine.JRPrintElement;
import net.sf.jasperreports.engine.JRPrintFrame;
import net.sf.jasperreports.engine.JRPrintPage;
import net.sf.jasperreports.engine.JRPrintText;
import net.sf.jasperreports.engine.JREmptyDataSource;
import net.sf.jasperreports.engine.JRParameter;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.util.JRLoader;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The report jobs as a user runs them, behind the licence check: each fills its template from
 * <app>/Relatorios with rows this test wrote, and the report shown holds those rows.
 */
public class RelatoriosTest {

    /**
     * The same database name serves Sessao.entrar and every PostgresDeTeste.conectar call, so the
     * rows a test writes are the rows the running screens read.
     */
    static final String BANCO = "galt_relatorio_telas";
    /**
     * The main form from entrar, shared by every test; toolbar tests click its buttons, and the
     * Curva ABC test reads its RepaintManager.
     */
    static FormPrincipal principal;

    /**
     * Runs once before any test, so every test relies on one session opened here and never opens
     * its own.
     */
    @BeforeClass
    public static void entrar() throws Exception {
        principal = Sessao.entrar(BANCO);
    }

    /**
     * Toolbar "Lista de Estoque": the stock report lists the products with their stock, and its
     * "Imprimir Relatório" button sends it to the receipt printer of the settings (the default
     * print queue, which leaves a PDF).
     */
    @Test
    public void listaDeEstoqueMostraOsProdutos() throws Exception {
        // A JDBC connection starts in auto-commit mode, so each insert is committed when it
        // returns. Closing the connection before the click means the screen's own queries see the
        // rows.
        try (Connection c = PostgresDeTeste.conectar(BANCO)) {
            // The stock row goes in before the product, so the id that the product's
            // idproduto_estoque names already exists.
            inserir(c, "produto_estoque", "id", 9101L, "estoque", new BigDecimal("7"));
            inserir(c, "produto", "id", 9101L, "codigo", "P9101", "descricao", "PARAFUSO DE TESTE", "preco_venda", new BigDecimal("2.50"), "ativo", true, "idproduto_estoque", 9101L);
        }
        // The toolbar button is found by its component name, not its label.
        Sessao.clicar(principal, "btRelatorioListaEstoque");
        // Picks the viewer by the simple name of its class, so any window of that class that opens
        // in the meantime would also match.
        Window w = Sessao.esperar(j -> j.getClass().getSimpleName().equals("FormExibeJasper"), 60);
        // The viewer keeps the filled report in its "printer" field; textos turns every text
        // element on every page into one newline-separated string.
        String texto = textos((JasperPrint) Piloto.campo(w, "printer"));
        assertTrue(texto, texto.contains("PARAFUSO DE TESTE") && texto.contains("P9101"));
        // The default print queue is expected to leave its PDF in the PDF folder of the user's
        // home.
        File pasta = new File(System.getProperty("user.home"), "PDF");
        // Taken before printing, so the filter below ignores PDFs left by earlier runs; it lets a
        // file stamped up to 1000 ms before this moment still count.
        long antes = System.currentTimeMillis();
        // Points the receipt-printer setting at the system's default print service, so the print
        // below goes to the queue that writes the PDF. This changes the shared settings object for
        // later tests too.
        FormPrincipal.PARAMETRO_SISTEMA.setImpressoraCupons(javax.print.PrintServiceLookup.lookupDefaultPrintService().getName());
        // Clicking btFecharJanela1 starts the print whose output the loop waits for.
        Sessao.clicar(w, "btFecharJanela1");
        File pdf = null;
        // Polls up to 150 times at 200 ms, about 30 seconds, and stops at the first match.
        // listFiles gives null when the folder is missing, which counts as no file yet.
        for (int i = 0; i < 150 && pdf == null; i++) {
            Thread.sleep(200);
            File[] feitos = pasta.listFiles(f -> f.getName().endsWith(".pdf") && f.lastModified() >= antes - 1000);
            pdf = feitos == null || feitos.length == 0 ? null : feitos[0];
        }
        // The viewer is disposed before the assert, so a missing PDF still leaves no window open
        // for the next test.
        Sessao.naTela(w::dispose);
        assertTrue("nenhum PDF na fila de impressão", pdf != null);
        // Waits one more second, so a file seen while still being written has time to finish
        // before PdfReader opens it.
        Thread.sleep(1000);
        // Only page 1 is read, so the product is expected on the first printed page.
        String impresso = new PdfTextExtractor(new PdfReader(pdf.getPath())).getTextFromPage(1);
        assertTrue(impresso, impresso.contains("PARAFUSO DE TESTE"));
    }

    /**
     * The PDV receipt of a closed sale lists its items (the helper the sale screens call to print).
     * For a company registered with a CPF, the shared company keeps its 11 digits after the print.
     */
    @Test
    public void cupomDaVendaMostraOsItens() throws Exception {
        // One closed PDV sale with one item: 2 × 3.00 = 6.00, matching the sale's valor_total, and
        // the assertion looks for that 6.00.
        try (Connection c = PostgresDeTeste.conectar(BANCO)) {
            inserir(c, "produto_estoque", "id", 9201L, "estoque", BigDecimal.ONE);
            inserir(c, "produto", "id", 9201L, "codigo", "P9201", "descricao", "CANETA AZUL", "preco_venda", new BigDecimal("3.00"), "ativo", true, "idproduto_estoque", 9201L);
            inserir(c, "venda", "id", 9201L, "estado_venda", "FECHADA", "local_venda", "PDV", "tipo_venda", "AVISTA", "mesa", "0", "dt_venda", new java.sql.Timestamp(System.currentTimeMillis()),
                    "valor_total", new BigDecimal("6.00"));
            inserir(c, "venda_produto", "id", 9201L, "idvenda", 9201L, "idproduto", 9201L, "descricao", "CANETA AZUL", "quantidade", new BigDecimal("2"),
                    "preco_unidade", new BigDecimal("3.00"), "valor_total", new BigDecimal("6.00"));
        }
        // Keeps the shared company's current value so it can be put back after the print.
        String cnpj = FormPrincipal.EMPRESA.getCnpj();
        // Eleven digits is the length of a CPF, so the company now looks like one registered with
        // a CPF.
        trocarCnpj("12345678901");
        // Carries the filled report from the worker thread to the test thread; join makes the
        // worker's set visible here.
        java.util.concurrent.atomic.AtomicReference<JasperPrint> jp = new java.util.concurrent.atomic.AtomicReference<>();
        // peloIdLimpo loads sale 9201 and criar builds the receipt, all on a separate thread that
        // the test waits on.
        Thread t = new Thread(() -> jp.set(new com.galrinia.helpers.venda.VendaCriarArquivoImpressao().criar(new com.galrinia.repositorio.VendaRepository().peloIdLimpo(9201L))));
        t.start();
        // Waits at most 60000 ms (60 s). If the worker has not finished by then, jp.get() is still
        // null and textos fails with a NullPointerException.
        t.join(60000);
        // Read after the print and before restoring, so the check sees whatever the print left in
        // the shared company object.
        String cpf = FormPrincipal.EMPRESA.getCnpj();
        // Restored before any assert, so a failing check does not leave the CPF in the database or
        // in EMPRESA for later tests.
        trocarCnpj(cnpj);
        String texto = textos(jp.get());
        assertTrue(texto, texto.contains("CANETA AZUL") && texto.contains("6.00"));
        org.junit.Assert.assertEquals("12345678901", cpf);
    }

    /**
     * Changes the company row in the database and the in-memory EMPRESA together, so the screens
     * and the queries agree on the value.
     */
    private static void trocarCnpj(String cnpj) throws Exception {
        try (Connection c = PostgresDeTeste.conectar(BANCO); PreparedStatement ps = c.prepareStatement("update empresa set cnpj = ? where id = ?")) {
            ps.setString(1, cnpj);
            ps.setLong(2, FormPrincipal.EMPRESA.getId());
            ps.executeUpdate();
        }
        FormPrincipal.EMPRESA.setCnpj(cnpj);
    }

    /** Relatórios > contas a receber por data: the receivables due in the period, with their total. */
    @Test
    public void contasAReceberPorData() throws Exception {
        // The first receivable is due today, inside the one-day window set below.
        try (Connection c = PostgresDeTeste.conectar(BANCO)) {
            inserir(c, "conta_receber", "id", 9301L, "nome_cliente", "CLIENTE DEVEDOR TESTE", "descricao", "PARCELA 1", "valor", new BigDecimal("123.45"),
                    "data_vencimento", new java.sql.Date(System.currentTimeMillis()), "estado", "ABERTA", "parcela", 1);
            // Due in 2001, far outside the window, so the report must leave it out.
            inserir(c, "conta_receber", "id", 9302L, "nome_cliente", "CLIENTE FORA DO PERIODO", "valor", new BigDecimal("9.00"),
                    "data_vencimento", java.sql.Date.valueOf("2001-01-01"), "estado", "ABERTA", "parcela", 1);
        }
        // Opens the report screen through the Relatórios menu by the form's name and returns its
        // window.
        Window tela = Sessao.abrirMenu("Relatórios", "FormRelatorioContasReceberData");
        // Sets the calendars on the event thread, from yesterday to tomorrow (now ± 86400000 ms);
        // checked exceptions from Piloto.campo are rethrown unchecked because the lambda cannot
        // throw them.
        Sessao.naTela(() -> {
            try {
                ((com.toedter.calendar.JCalendar) Piloto.campo(tela, "txtDtInicio")).setDate(new java.util.Date(System.currentTimeMillis() - 86400000L));
                ((com.toedter.calendar.JCalendar) Piloto.campo(tela, "txtDtFinal")).setDate(new java.util.Date(System.currentTimeMillis() + 86400000L));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        // The process button builds the report and opens a FormVisualizaRelatorio, which the next
        // step waits for.
        Sessao.clicar(tela, "btProcessar");
        Window w = Sessao.esperar(j -> j.getClass().getSimpleName().equals("FormVisualizaRelatorio"), 60);
        String texto = textos((JasperPrint) Piloto.campo(w, "printer"));
        // Both the viewer and the filter screen are closed before the assert, so a failure leaves
        // no windows behind.
        Sessao.naTela(() -> {
            w.dispose();
            tela.dispose();
        });
        assertTrue(texto, texto.contains("CLIENTE DEVEDOR TESTE") && texto.contains("123.45") && !texto.contains("CLIENTE FORA DO PERIODO"));
    }

    /** The cash closing receipt (the caixa manager's print): its withdrawals and their total. */
    @Test
    public void fechamentoDeCaixaMostraAsSangrias() throws Exception {
        try (Connection c = PostgresDeTeste.conectar(BANCO)) {
            // An open register (status true) that was opened an hour earlier (3600000 ms), with
            // one withdrawal of 10.00 added below.
            inserir(c, "caixa", "id", 9401L, "descricao", "CAIXA DE TESTE", "dt_abertura", new java.sql.Timestamp(System.currentTimeMillis() - 3600000L),
                    "valor_abertura", new BigDecimal("50.00"), "status", true, "tipo_caixa", "PDV", "idusuario", 1L);
            inserir(c, "caixa_sangria", "id", 9401L, "idcaixa", 9401L, "descricao", "SANGRIA DE TESTE", "valor", new BigDecimal("10.00"),
                    "data_criacao", new java.sql.Timestamp(System.currentTimeMillis()));
        }
        // The print helper runs on its own thread and is not joined; the test knows it has
        // finished when its viewer window appears.
        new Thread(() -> com.galrinia.helpers.financeiro.caixa.CaixaImprimirRelatorioCupom.chamar(9401L)).start();
        Window w = Sessao.esperar(j -> j.getClass().getSimpleName().equals("FormVisualizaRelatorio"), 60);
        String texto = textos((JasperPrint) Piloto.campo(w, "printer"));
        Sessao.naTela(w::dispose);
        assertTrue(texto, texto.contains("SANGRIA DE TESTE") && texto.contains("10.00"));
    }

    /** The DANFe of an authorized NF-e XML, as the fiscal screens show it: its items and its key. */
    @Test
    public void danfeMostraOsItensDaNota() throws Exception {
        // A minimal authorised NF-e: one item of 4 × 1.50 = 6.00. The access key appears in the
        // infNFe Id after the NFe prefix and again in chNFe; the assertion looks for the bare key.
        String xml = "<nfeProc xmlns=\"http://www.portalfiscal.inf.br/nfe\" versao=\"4.00\"><NFe><infNFe Id=\"NFe35261299999999999999550010000001231000001234\" versao=\"4.00\">"
                + "<ide><nNF>123</nNF><serie>1</serie><dhEmi>2026-12-15T10:00:00-03:00</dhEmi></ide><emit><CNPJ>99999999999999</CNPJ><xNome>EMITENTE DE TESTE</xNome></emit>"
                + "<dest><CNPJ>11111111111111</CNPJ><xNome>DESTINATARIO DE TESTE</xNome></dest><det nItem=\"1\"><prod><cProd>P1</cProd><xProd>ARRUELA DE TESTE</xProd>"
                + "<NCM>73181500</NCM><CFOP>5102</CFOP><uCom>UN</uCom><qCom>4.0000</qCom><vUnCom>1.50</vUnCom><vProd>6.00</vProd></prod></det>"
                + "<total><ICMSTot><vNF>6.00</vNF></ICMSTot></total></infNFe></NFe><protNFe versao=\"4.00\"><infProt><chNFe>35261299999999999999550010000001231000001234</chNFe><nProt>135260000000001</nProt></infProt></protNFe></nfeProc>";
        // The generator gets the XML and a name and shows its result in a FormExibeJasper, so the
        // test waits for that class rather than a FormVisualizaRelatorio.
        new Thread(() -> new com.galrinia.helpers.nfe.GeradorDANFe(xml, "nota-123").gerarDANFe(false)).start();
        Window w = Sessao.esperar(j -> j.getClass().getSimpleName().equals("FormExibeJasper"), 60);
        String texto = textos((JasperPrint) Piloto.campo(w, "printer"));
        Sessao.naTela(w::dispose);
        assertTrue(texto, texto.contains("ARRUELA DE TESTE") && texto.contains("35261299999999999999550010000001231000001234") && texto.contains("DESTINATARIO DE TESTE"));
    }

    /** The A4 service order (the O.S. maintenance screen's print): its items and the customer. */
    @Test
    public void ordemDeServicoMostraOsItens() throws Exception {
        // A pending service order with one item, 1 × 150.00, linked to its order by
        // idordem_servico and to the product by idproduto.
        try (Connection c = PostgresDeTeste.conectar(BANCO)) {
            inserir(c, "produto_estoque", "id", 9501L, "estoque", BigDecimal.ONE);
            inserir(c, "produto", "id", 9501L, "codigo", "P9501", "descricao", "TELA DE REPOSICAO", "preco_venda", new BigDecimal("150.00"), "ativo", true, "idproduto_estoque", 9501L);
            inserir(c, "ordem_servico", "id", 9501L, "numero_os", 77L, "nome_cliente", "CLIENTE DA OS", "estado", "PENDENTE", "data_entrada", new java.sql.Timestamp(System.currentTimeMillis()),
                    "data_cadastro", new java.sql.Timestamp(System.currentTimeMillis()), "idusuario", 1L);
            inserir(c, "ordem_servico_item", "id", 9501L, "idordem_servico", 9501L, "idproduto", 9501L, "codigo", "P9501", "descricao", "TELA DE REPOSICAO",
                    "quantidade", BigDecimal.ONE, "valor_unidade", new BigDecimal("150.00"), "subtotal", new BigDecimal("150.00"), "total", new BigDecimal("150.00"));
        }
        // The order is loaded through the repository, as the maintenance screen would have it, and
        // printed on a separate thread.
        new Thread(() -> com.galrinia.helpers.ordemservico.OrdemServicoImprimir.visualizarA4(new com.galrinia.repositorio.OrdemServicoRepository().peloId(9501L), false)).start();
        Window w = Sessao.esperar(j -> j.getClass().getSimpleName().equals("FormVisualizaRelatorio"), 60);
        String texto = textos((JasperPrint) Piloto.campo(w, "printer"));
        Sessao.naTela(w::dispose);
        assertTrue(texto, texto.contains("TELA DE REPOSICAO") && texto.contains("CLIENTE DA OS"));
    }

    /** Toolbar "Gráfico de Pagamentos": the month's sales, for the month and year chosen. */
    @Test
    public void graficoDePagamentosDoMes() throws Exception {
        try (Connection c = PostgresDeTeste.conectar(BANCO)) {
            // A closed sale dated now, in the current month and year.
            inserir(c, "venda", "id", 9601L, "estado_venda", "FECHADA", "local_venda", "PDV", "tipo_venda", "AVISTA", "mesa", "0", "nome_cliente", "CLIENTE DO MES",
                    "dt_venda", new java.sql.Timestamp(System.currentTimeMillis()), "valor_total", new BigDecimal("77.70"));
            // A sale from 2001, which the month and year filter must leave out.
            inserir(c, "venda", "id", 9602L, "estado_venda", "FECHADA", "local_venda", "PDV", "tipo_venda", "AVISTA", "mesa", "0", "nome_cliente", "CLIENTE DE OUTRO ANO",
                    "dt_venda", java.sql.Timestamp.valueOf("2001-01-01 10:00:00"), "valor_total", new BigDecimal("5.00"));
        }
        // A snapshot of the windows showing before the click; the new screen is found as the first
        // window not in it, without naming its class.
        Set<Window> antes = abertas();
        Sessao.clicar(principal, "btGraficoVendasPorPagamento");
        Window tela = Sessao.esperar(j -> !antes.contains(j), 60);
        // botaoLink3 on the chart screen opens the FormVisualizaGrafico awaited next.
        Sessao.clicar(tela, "botaoLink3");
        Window w = Sessao.esperar(j -> j.getClass().getSimpleName().equals("FormVisualizaGrafico"), 60);
        String texto = textos((JasperPrint) Piloto.campo(w, "printer"));
        Sessao.naTela(() -> {
            w.dispose();
            tela.dispose();
        });
        assertTrue(texto, texto.contains("CLIENTE DO MES") && texto.contains("77.70") && !texto.contains("CLIENTE DE OUTRO ANO"));
    }

    /** Labels on an A4 sheet (Estoque > etiquetas, model A4351): one label per product queued. */
    @Test
    public void etiquetasDeProdutosEmFolhaA4() throws Exception {
        // The label data is built in memory with no database row; the report gets exactly the one
        // DTO in a singleton list.
        com.galrinia.dto.etiqueta.ProdutoImpressaoEtiquetaDTO etiqueta = new com.galrinia.dto.etiqueta.ProdutoImpressaoEtiquetaDTO();
        etiqueta.setCodigo("P9701");
        etiqueta.setDescricao("SABONETE DE TESTE");
        etiqueta.setValor(new BigDecimal("4.25"));
        new Thread(() -> com.galrinia.relatorio.estoque.RelatorioEtiquetaProdutoPateleiraModeloA4.A4351(java.util.Collections.singletonList(etiqueta))).start();
        Window w = Sessao.esperar(j -> j.getClass().getSimpleName().equals("FormVisualizaRelatorio"), 60);
        String texto = textos((JasperPrint) Piloto.campo(w, "printer"));
        Sessao.naTela(w::dispose);
        assertTrue(texto, texto.contains("SABONETE DE TESTE") && texto.contains("4.25") && texto.contains("P9701"));
    }

    /** Relatórios > clientes por grupo: only the customers of the group chosen in the screen. */
    @Test
    public void clientesDoGrupoEscolhido() throws Exception {
        try (Connection c = PostgresDeTeste.conectar(BANCO)) {
            // A group, one client in it and one client with no group (idcliente_grupo left out, so
            // inserir leaves it null).
            inserir(c, "cliente_grupo", "id", 9801L, "nome", "GRUPO ATACADO TESTE");
            inserir(c, "cliente", "id", 9801L, "razao_social", "CLIENTE DO GRUPO", "nome_fantasia", "CLIENTE DO GRUPO", "ativo", true, "idcliente_grupo", 9801L);
            inserir(c, "cliente", "id", 9802L, "razao_social", "CLIENTE SEM GRUPO", "nome_fantasia", "CLIENTE SEM GRUPO", "ativo", true);
        }
        Window tela = Sessao.abrirMenu("Relatórios", "FormRelatorioClientesPorGrupo");
        Sessao.naTela(() -> {
            try {
                // Picks the group by item text containing the name. If several items match, the
                // last one wins; if none matches, the selection stays as it was.
                javax.swing.JComboBox<?> grupos = (javax.swing.JComboBox<?>) Piloto.campo(tela, "txtGrupo");
                for (int i = 0; i < grupos.getItemCount(); i++) {
                    if (String.valueOf(grupos.getItemAt(i)).contains("GRUPO ATACADO TESTE")) {
                        grupos.setSelectedIndex(i);
                    }
                }
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        Sessao.clicar(tela, "btProcessar");
        Window w = Sessao.esperar(j -> j.getClass().getSimpleName().equals("FormVisualizaRelatorio"), 60);
        String texto = textos((JasperPrint) Piloto.campo(w, "printer"));
        Sessao.naTela(() -> {
            w.dispose();
            tela.dispose();
        });
        assertTrue(texto, texto.contains("CLIENTE DO GRUPO") && !texto.contains("CLIENTE SEM GRUPO"));
    }

    /** Relatórios > clientes por vendedor: the chosen seller's clients, under that report's title. */
    @Test
    public void clientesDoVendedorEscolhido() throws Exception {
        try (Connection c = PostgresDeTeste.conectar(BANCO)) {
            // The combo shows the user's username, CARLOS, while the report title is expected to
            // use the employee's nome_fantasia, VENDEDOR CARLOS; the client points at the user
            // through idvendedor.
            inserir(c, "funcionario", "id", 9803L, "nome_fantasia", "VENDEDOR CARLOS");
            inserir(c, "usuario", "id", 9803L, "username", "CARLOS", "ativo", true, "vendedor", true, "idfuncionario", 9803L);
            inserir(c, "cliente", "id", 9803L, "razao_social", "CLIENTE DO CARLOS", "nome_fantasia", "CLIENTE DO CARLOS", "ativo", true, "idvendedor", 9803L);
        }
        Window tela = Sessao.abrirMenu("Relatórios", "FormRelatorioClientePorVendedor");
        Sessao.naTela(() -> {
            try {
                javax.swing.JComboBox<?> vendedores = (javax.swing.JComboBox<?>) Piloto.campo(tela, "cbVendedores");
                for (int i = 0; i < vendedores.getItemCount(); i++) {
                    // Here the item text must equal CARLOS exactly, unlike the group test's
                    // contains.
                    if ("CARLOS".equals(String.valueOf(vendedores.getItemAt(i)))) {
                        vendedores.setSelectedIndex(i);
                    }
                }
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        // relatorio presses the button, reads the viewer and closes both windows.
        String texto = relatorio(tela, "btProcessar", "FormVisualizaRelatorio");
        assertTrue(texto, texto.contains("Clientes por Vendedor [ VENDEDOR CARLOS ]") && texto.contains("CLIENTE DO CARLOS"));
    }

    /**
     * Relatórios > the three summaries by seller (by seller, by payment percentage, by product
     * percentage): each seller once, with the number of sales, the total and the commission.
     */
    @Test
    public void vendasResumidasPorVendedor() throws Exception {
        try (Connection c = PostgresDeTeste.conectar(BANCO)) {
            inserir(c, "produto_estoque", "id", 9900L, "estoque", BigDecimal.ZERO);
            inserir(c, "produto", "id", 9900L, "codigo", "P9900", "descricao", "ITEM VENDIDO", "ativo", true, "idproduto_estoque", 9900L);
            // Ana has two sales (100.00 + 50.00 = 150.00) and Bruno one of 30.00, all dated inside
            // March 2010.
            Object[][] vendas = {{9901L, "VENDEDORA ANA", "100.00"}, {9902L, "VENDEDORA ANA", "50.00"}, {9903L, "VENDEDOR BRUNO", "30.00"}};
            for (Object[] v : vendas) {
                BigDecimal valor = new BigDecimal((String) v[2]);
                inserir(c, "venda", "id", v[0], "estado_venda", "FECHADA", "local_venda", "PDV", "tipo_venda", "AVISTA", "mesa", "0", "nome_vendedor", v[1],
                        "dt_venda", java.sql.Timestamp.valueOf("2010-03-10 10:00:00"), "valor_total", valor);
                // The payment id is passed as Integer rather than Long. The rate of 2 on the
                // payment gives Ana 150.00 × 2% = 3.00, the value the payment-percentage screen is
                // checked for.
                inserir(c, "venda_pagamento", "id", ((Long) v[0]).intValue(), "idvenda", v[0], "valor", valor, "valor_porcentagem_venda", new BigDecimal("2"));
                // The rate of 5 on the item gives Ana 150.00 × 5% = 7.50, the product-percentage
                // screen's expected commission.
                inserir(c, "venda_produto", "id", v[0], "idvenda", v[0], "idproduto", 9900L, "descricao", "ITEM VENDIDO", "quantidade", BigDecimal.ONE,
                        "preco_unidade", valor, "valor_total", valor, "valor_porcentagem_venda", new BigDecimal("5"));
            }
        }
        // Each pair is a screen name and one text its report must hold on top of the shared
        // checks: the plain summary shows Ana's 150.00 total.
        String[][] telas = {{"FormRelatorioVendasPorVendedoresResumido", "150.00"}, {"FormRelatorioVendasPorVendedoresResumidoPorcentagemPagamento", "Comissão por pagamento: 3.00"},
            {"FormRelatorioVendasPorVendedoresResumidoPorcentagemProduto", "Comissão por produto: 7.50"}};
        // Each pass opens a fresh screen, because relatorio disposes the screen and the viewer.
        for (String[] t : telas) {
            Window tela = Sessao.abrirMenu("Relatórios", t[0]);
            datas(tela, java.sql.Date.valueOf("2010-03-01"), java.sql.Date.valueOf("2010-03-31"));
            String texto = relatorio(tela, "btProcessar", "FormVisualizaRelatorio");
            assertTrue(t[0] + ": " + texto, texto.contains("Vendedor: VENDEDORA ANA") && texto.contains("Vendas: 2") && texto.contains(t[1]) && texto.contains("Vendedor: VENDEDOR BRUNO"));
        }
    }

    /** Relatórios > vendas resumidas por vendedor with a cash-register code that is not a number: the user is told so. */
    @Test
    public void codigoDeCaixaNaoNumericoAvisa() throws Exception {
        Window tela = Sessao.abrirMenu("Relatórios", "FormRelatorioVendasPorVendedoresResumido");
        // "12a" is not a whole number, so processing must stop with a warning instead of a report.
        Piloto.digitar(tela, "txtCodigoCaixa", "12a");
        Sessao.clicar(tela, "btProcessar");
        // Waits up to 20 for any window whose texts contain the warning, and closes it with the
        // screen.
        Window aviso = Sessao.esperar(j -> Piloto.textos(j).contains("código de caixa numérico"), 20);
        Sessao.naTela(() -> {
            aviso.dispose();
            tela.dispose();
        });
    }

    /** Relatórios > produtos simplificado, "Inativos": the inactive products and not the active ones. */
    @Test
    public void produtosInativos() throws Exception {
        try (Connection c = PostgresDeTeste.conectar(BANCO)) {
            inserir(c, "produto_estoque", "id", 9911L, "estoque", BigDecimal.ONE);
            // One inactive and one active product, each with its own stock row.
            inserir(c, "produto", "id", 9911L, "codigo", "P9911", "descricao", "PRODUTO DESATIVADO", "ativo", false, "idproduto_estoque", 9911L);
            inserir(c, "produto_estoque", "id", 9912L, "estoque", BigDecimal.ONE);
            inserir(c, "produto", "id", 9912L, "codigo", "P9912", "descricao", "PRODUTO EM LINHA", "ativo", true, "idproduto_estoque", 9912L);
        }
        Window tela = Sessao.abrirMenu("Relatórios", "FormRelatorioProdutosSimplificado");
        Sessao.naTela(() -> {
            try {
                ((javax.swing.JComboBox<?>) Piloto.campo(tela, "txtFiltro")).setSelectedIndex(2);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        String texto = relatorio(tela, "btProcessar", "FormVisualizaRelatorio");
        assertTrue(texto, texto.contains("PRODUTO DESATIVADO") && !texto.contains("PRODUTO EM LINHA"));
    }

    /** Relatórios > livro caixa of one register: that register's cash and not another's. */
    @Test
    public void livroCaixaDeUmCaixa() throws Exception {
        try (Connection c = PostgresDeTeste.conectar(BANCO)) {
            // Two registers that differ by workstation; the combo is later set to ESTACAO-A, so
            // only the first may appear.
            inserir(c, "caixa", "id", 9921L, "descricao", "CAIXA DA ESTACAO A", "estacao_trabalho", "ESTACAO-A", "dt_abertura", new java.sql.Timestamp(System.currentTimeMillis()),
                    "valor_abertura", new BigDecimal("11.00"), "tipo_caixa", "PDV", "idusuario", 1L);
            inserir(c, "caixa", "id", 9922L, "descricao", "CAIXA DA ESTACAO B", "estacao_trabalho", "ESTACAO-B", "dt_abertura", new java.sql.Timestamp(System.currentTimeMillis()),
                    "valor_abertura", new BigDecimal("22.00"), "tipo_caixa", "PDV", "idusuario", 1L);
        }
        Window tela = Sessao.abrirMenu("Relatórios", "FormRelatorioLivroCaixa");
        Sessao.naTela(() -> {
            try {
                ((javax.swing.JComboBox<?>) Piloto.campo(tela, "txtNomeCaixa")).setSelectedItem("ESTACAO-A");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        String texto = relatorio(tela, "btProcessar", "FormVisualizaRelatorio");
        assertTrue(texto, texto.contains("CAIXA DA ESTACAO A") && !texto.contains("CAIXA DA ESTACAO B"));
    }

    /** Relatórios > inventário: each product with its stock and the stock's value at cost and sale price. */
    @Test
    public void inventarioMostraEstoqueEValor() throws Exception {
        try (Connection c = PostgresDeTeste.conectar(BANCO)) {
            // Stock 7 at cost 2.00 and price 3.50, so the expected values are 7 × 2.00 = 14.00 and
            // 7 × 3.50 = 24.50.
            inserir(c, "produto_estoque", "id", 9931L, "estoque", new BigDecimal("7"));
            inserir(c, "produto", "id", 9931L, "codigo", "P9931", "descricao", "BROCA DE INVENTARIO", "preco_custo", new BigDecimal("2.00"), "preco_venda", new BigDecimal("3.50"),
                    "ativo", true, "idproduto_estoque", 9931L);
        }
        Window tela = Sessao.abrirMenu("Relatórios", "FormRelatorioInventario");
        String texto = relatorio(tela, "btProcessar", "FormVisualizaRelatorio");
        // Slices the text from the product's name to the next "Registros:" or to the end, so the
        // checks apply only to this product's block.
        int i = texto.indexOf("BROCA DE INVENTARIO");
        String produto = texto.substring(i, texto.indexOf("Registros:", i) < 0 ? texto.length() : texto.indexOf("Registros:", i));
        // The trailing newline that textos adds after each text element makes "estoque: 7\n" match
        // a stock of 7 and not, for example, 70.
        assertTrue(texto, i >= 0 && produto.contains("estoque: 7\n") && produto.contains("valor do estoque (custo): 14.00") && produto.contains("valor do estoque (venda): 24.50"));
    }

    /** Relatórios > vendas mensal por data: the total leaves the cancelled sale out, as the sales list does. */
    @Test
    public void vendasMensalSemAsCanceladas() throws Exception {
        try (Connection c = PostgresDeTeste.conectar(BANCO)) {
            // Two closed sales total 100.00 + 27.35 = 127.35; the cancelled 99.99 is still listed
            // but must stay out of that total.
            Object[][] vendas = {{9941L, "FECHADA", "100.00"}, {9942L, "FECHADA", "27.35"}, {9943L, "CANCELADA", "99.99"}};
            for (Object[] v : vendas) {
                inserir(c, "venda", "id", v[0], "estado_venda", v[1], "local_venda", "PDV", "tipo_venda", "AVISTA", "mesa", "0",
                        "dt_venda", java.sql.Timestamp.valueOf("2010-04-10 10:00:00"), "valor_total", new BigDecimal((String) v[2]));
            }
        }
        Window tela = Sessao.abrirMenu("Relatórios", "FormRelatorioVendasMensalPorData");
        datas(tela, java.sql.Date.valueOf("2010-04-01"), java.sql.Date.valueOf("2010-04-30"));
        String texto = relatorio(tela, "btProcessar", "FormVisualizaRelatorio");
        assertTrue(texto, texto.contains("99.99") && texto.contains("Total valor_total: 127.35"));
    }

    /** Relatórios > produtos com emissão de NFe: the status the user picks (here cancelled) lists the items of its notes. */
    @Test
    public void produtosDasNotasDoEstadoEscolhido() throws Exception {
        try (Connection c = PostgresDeTeste.conectar(BANCO)) {
            inserir(c, "produto_estoque", "id", 9961L, "estoque", BigDecimal.ZERO);
            inserir(c, "produto", "id", 9961L, "codigo", "P9961", "descricao", "ITEM DA NOTA CANCELADA", "ativo", true, "idproduto_estoque", 9961L);
            // A cancelled outgoing note under its header, with one item of 41.30, chained header →
            // note → item by id.
            inserir(c, "nota_fiscal_cabecalho", "id", 9961L, "data_criacao", new java.sql.Timestamp(System.currentTimeMillis()));
            inserir(c, "nota_fiscal", "id", 9961L, "idcabecalho", 9961L, "status_nota_fiscal", "CANCELADA", "tipo_nota_fiscal", "SAIDA");
            inserir(c, "nota_fiscal_item", "id", 9961L, "idnota_fiscal", 9961L, "idproduto", 9961L, "descricao", "ITEM DA NOTA CANCELADA",
                    "quantidade", BigDecimal.ONE, "valor_total", new BigDecimal("41.30"));
        }
        Window tela = Sessao.abrirMenu("Relatórios", "FormRelatorioProdutosNFePorData");
        Sessao.naTela(() -> {
            try {
                ((javax.swing.JComboBox) Piloto.campo(tela, "txtEstadoNFE")).setSelectedItem(com.galrinia.enumerador.EStatusNotaFiscal.CANCELADA);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        String texto = relatorio(tela, "btProcessar", "FormVisualizaRelatorio");
        assertTrue(texto, texto.contains("ITEM DA NOTA CANCELADA") && texto.contains("41.30"));
    }

    /** Toolbar "Comissão de vendas": each seller with sales, rate and commission, and the sales under them; by item, the products. */
    @Test
    public void comissaoDeVendedores() throws Exception {
        try (Connection c = PostgresDeTeste.conectar(BANCO)) {
            inserir(c, "produto_estoque", "id", 9951L, "estoque", BigDecimal.ZERO);
            inserir(c, "produto", "id", 9951L, "codigo", "P9951", "descricao", "PRODUTO COMISSIONADO", "ativo", true, "idproduto_estoque", 9951L);
            // A sale by seller id 1 with a 5% rate: 80.00 × 5% = 4.00, stored as valor_comissao;
            // the item row below repeats the same figures per product.
            inserir(c, "venda", "id", 9951L, "estado_venda", "FECHADA", "local_venda", "PDV", "tipo_venda", "AVISTA", "mesa", "0", "idvendedor", 1L, "nome_vendedor", "VENDEDORA CLARA",
                    "nome_cliente", "CLIENTE DA COMISSAO", "comissao", new BigDecimal("5"), "dt_venda", java.sql.Timestamp.valueOf("2010-05-10 10:00:00"),
                    "valor_total", new BigDecimal("80.00"), "valor_liquido", new BigDecimal("80.00"), "valor_comissao", new BigDecimal("4.00"));
            inserir(c, "venda_produto", "id", 9951L, "idvenda", 9951L, "idproduto", 9951L, "descricao", "PRODUTO COMISSIONADO", "quantidade", BigDecimal.ONE, "preco_unidade", new BigDecimal("80.00"),
                    "valor_total", new BigDecimal("80.00"), "valor_total_processado", new BigDecimal("80.00"), "idvendedor", 1L, "nome_vendedor", "VENDEDORA CLARA",
                    "comissao_porcentagem", new BigDecimal("5"), "comissao_valor", new BigDecimal("4.00"), "data_venda", java.sql.Timestamp.valueOf("2010-05-10 10:00:00"));
        }
        // Two passes: false for the report by sale, which shows the client, and true for the
        // report by product or service, which shows the product; both must avoid any text
        // containing _THIS.
        for (boolean itens : new boolean[]{false, true}) {
            // A new snapshot on each pass, because the previous pass disposed its screen.
            Set<Window> antes = abertas();
            Sessao.clicar(principal, "btRelatorioVendasComissao");
            Window tela = Sessao.esperar(j -> !antes.contains(j), 60);
            Sessao.naTela(() -> {
                try {
                    ((com.github.lgooddatepicker.components.DatePicker) Piloto.campo(tela, "txtInicio")).setDate(java.time.LocalDate.of(2010, 5, 1));
                    ((com.github.lgooddatepicker.components.DatePicker) Piloto.campo(tela, "txtFim")).setDate(java.time.LocalDate.of(2010, 5, 31));
                    ((javax.swing.JRadioButton) Piloto.campo(tela, "txtPorProdutoServico")).setSelected(itens);
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            });
            // This screen's button and viewer have other names than those of the Relatórios
            // screens, so they are passed in.
            String texto = relatorio(tela, "btGerarRelatorio", "FormExibeJasper");
            assertTrue(texto, texto.contains("Vendedor: VENDEDORA CLARA") && texto.contains("Total de vendas: 80.00") && texto.contains("Total da comissão: 4.00")
                    && texto.contains(itens ? "PRODUTO COMISSIONADO" : "CLIENTE DA COMISSAO") && !texto.contains("_THIS"));
        }
    }

    /**
     * Relatórios > Curva ABC de produtos, Pesquisar: the curve's tabs list the products sold, and
     * their tables and labels change on the event thread, not on the worker that builds the curve.
     */
    @Test
    public void curvaABCPreencheAsAbasNaThreadDeEventos() throws Exception {
        try (Connection c = PostgresDeTeste.conectar(BANCO)) {
            // One sale of 100 × 9.00 = 900.00 of a single product, enough for the curve to place
            // it in one of its three classes.
            inserir(c, "produto_estoque", "id", 9701L, "estoque", BigDecimal.ONE);
            inserir(c, "produto", "id", 9701L, "codigo", "P9701", "descricao", "GRAMPO CURVA", "preco_venda", new BigDecimal("9.00"), "ativo", true, "idproduto_estoque", 9701L);
            inserir(c, "venda", "id", 9701L, "estado_venda", "FECHADA", "local_venda", "PDV", "tipo_venda", "AVISTA", "mesa", "0", "dt_venda", new java.sql.Timestamp(System.currentTimeMillis()),
                    "valor_total", new BigDecimal("900.00"));
            inserir(c, "venda_produto", "id", 9701L, "idvenda", 9701L, "idproduto", 9701L, "descricao", "GRAMPO CURVA", "quantidade", new BigDecimal("100"),
                    "preco_unidade", new BigDecimal("9.00"), "valor_total", new BigDecimal("900.00"), "data_venda", new java.sql.Timestamp(System.currentTimeMillis()));
        }
        // A thread-safe list, because addDirtyRegion can run on the worker thread while the test
        // thread reads the list at the end.
        List<String> foraDaThread = new java.util.concurrent.CopyOnWriteArrayList<>();
        // The current manager is kept so the finally block can restore it; the replacement affects
        // repaints in the whole UI, not just this test.
        javax.swing.RepaintManager original = javax.swing.RepaintManager.currentManager(principal);
        javax.swing.RepaintManager.setCurrentManager(new javax.swing.RepaintManager() {
            @Override
            public void addDirtyRegion(javax.swing.JComponent c, int x, int y, int w, int h) {
                // Records only components inside a FormCurvaABC that are marked dirty off the
                // event thread; super still runs, so painting itself is unchanged.
                if (!javax.swing.SwingUtilities.isEventDispatchThread() && javax.swing.SwingUtilities.getWindowAncestor(c) instanceof com.galrinia.formulario.relatorio.produto.FormCurvaABC) {
                    foraDaThread.add(c.getClass().getSimpleName());
                }
                super.addDirtyRegion(c, x, y, w, h);
            }
        });
        try {
            // The menu is opened by the item's label, not a form name, and the window is cast so
            // its table models can be read.
            com.galrinia.formulario.relatorio.produto.FormCurvaABC tela = (com.galrinia.formulario.relatorio.produto.FormCurvaABC) Sessao.abrirMenu("Relatórios", "Curva ABC de produtos");
            Sessao.clicar(tela, "btPesquisar");
            // Waits until any of the three tabs' models holds GRAMPO CURVA, reading the models
            // directly from the test thread.
            Sessao.esperar(w -> java.util.stream.Stream.of(tela.tableModelA, tela.tableModelB, tela.tableModelC)
                    .anyMatch(m -> m.getData().stream().anyMatch(i -> "GRAMPO CURVA".equals(i.getNome()))), 60);
            // Also waits for FormPrincipal.menuItemCurvaABC to be enabled, so the check below runs
            // only once that state is reached.
            Sessao.esperar(w -> FormPrincipal.menuItemCurvaABC.isEnabled(), 30);
            Sessao.naTela(tela::dispose);
        } finally {
            // Restored even when a wait fails, so later tests paint through the normal manager.
            javax.swing.RepaintManager.setCurrentManager(original);
        }
        // The message lists the simple class names of the components changed off the event thread.
        assertTrue(foraDaThread.toString(), foraDaThread.isEmpty());
    }

    /** Sets the screen's two calendars (dtInicio, dtFinal) as the user picks them. */
    static void datas(Window tela, java.util.Date inicio, java.util.Date fim) throws Exception {
        // These screens name their calendars dtInicio and dtFinal, unlike the receivables screen
        // with its txtDtInicio and txtDtFinal.
        Sessao.naTela(() -> {
            try {
                ((com.toedter.calendar.JCalendar) Piloto.campo(tela, "dtInicio")).setDate(inicio);
                ((com.toedter.calendar.JCalendar) Piloto.campo(tela, "dtFinal")).setDate(fim);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }

    /** Presses the screen's button and returns the texts of the report that its viewer shows, closing both. */
    static String relatorio(Window tela, String botao, String visor) throws Exception {
        // Shared by the screen tests: click, wait up to 60 for the named viewer class, read its
        // "printer" field, then dispose the viewer and the screen.
        Sessao.clicar(tela, botao);
        Window w = Sessao.esperar(j -> j.getClass().getSimpleName().equals(visor), 60);
        String texto = textos((JasperPrint) Piloto.campo(w, "printer"));
        Sessao.naTela(() -> {
            w.dispose();
            tela.dispose();
        });
        return texto;
    }

    /**
     * Collects the showing windows on the event thread; Window keeps Object's equals, so the set
     * compares by identity.
     */
    static Set<Window> abertas() throws Exception {
        Set<Window> janelas = new HashSet<>();
        Sessao.naTela(() -> {
            for (Window j : Window.getWindows()) {
                if (j.isShowing()) {
                    janelas.add(j);
                }
            }
        });
        return janelas;
    }

    /**
     * Every template the build compiled into the application folder's Relatorios tree fills with
     * values of its parameters' types: those with a query run it on the program's schema, the
     * others take an empty record.
     */
    @Test
    public void todosOsModelosEnchem() throws Exception {
        List<String> falhas = new ArrayList<>();
        int total = 0;
        // Walks the Relatorios folder relative to the working directory; the stream is closed with
        // the connection by try-with-resources.
        try (Connection c = PostgresDeTeste.conectar(BANCO); java.util.stream.Stream<java.nio.file.Path> arquivos = java.nio.file.Files.walk(new File("Relatorios").toPath())) {
            // Adapts the stream to an Iterable so a checked exception from one template can be
            // caught inside the loop.
            for (java.nio.file.Path p : (Iterable<java.nio.file.Path>) arquivos.filter(a -> a.toString().endsWith(".jasper"))::iterator) {
                total++;
                try {
                    JasperReport r = (JasperReport) JRLoader.loadObject(p.toFile());
                    Map<String, Object> parametros = new java.util.HashMap<>();
                    for (JRParameter par : r.getParameters()) {
                        // System parameters are skipped; dates get now; Long and Integer get 1;
                        // any other type is left out, so the template's own default applies. The
                        // (Object) casts stop the conditional from promoting 1 to long and from
                        // unboxing the final null.
                        Object v = par.isSystemDefined() ? null : par.getValueClass() == java.util.Date.class ? new java.util.Date()
                                : par.getValueClass() == java.time.LocalDate.class ? java.time.LocalDate.now() : par.getValueClass() == java.time.LocalDateTime.class ? java.time.LocalDateTime.now()
                                : par.getValueClass() == Long.class ? (Object) 1L : par.getValueClass() == Integer.class ? (Object) 1 : null;
                        if (v != null) {
                            parametros.put(par.getName(), v);
                        }
                    }
                    // Templates with a query run it on the test database; the others get
                    // JREmptyDataSource, whose default constructor yields one record.
                    if (r.getQuery() != null) {
                        JasperFillManager.fillReport(r, parametros, c);
                    } else {
                        JasperFillManager.fillReport(r, parametros, new JREmptyDataSource());
                    }
                } catch (Exception e) {
                    // Failures are collected instead of stopping the loop, so one run lists every
                    // template that cannot fill.
                    falhas.add(p + ": " + e);
                }
            }
        }
        // Needs more than 380 templates, so a wrong working directory that finds none fails here
        // instead of passing with an empty failure list.
        assertTrue("modelos: " + total, total > 380);
        assertTrue(String.join("\n", falhas), falhas.isEmpty());
    }

    /** The texts on every page of a filled report, frames included. */
    public static String textos(JasperPrint jp) {
        // Pages are read in order, each text element ending with a newline, so tests can match
        // whole lines.
        StringBuilder sb = new StringBuilder();
        for (JRPrintPage p : jp.getPages()) {
            textos(p.getElements(), sb);
        }
        return sb.toString();
    }

    /**
     * Recurses into frames; elements that are neither text nor frame, such as images or lines, add
     * nothing.
     */
    static void textos(List<JRPrintElement> elementos, StringBuilder sb) {
        for (JRPrintElement e : elementos) {
            if (e instanceof JRPrintText) {
                sb.append(((JRPrintText) e).getFullText()).append('\n');
            } else if (e instanceof JRPrintFrame) {
                textos(((JRPrintFrame) e).getElements(), sb);
            }
        }
    }

    /**
     * Inserts a row with the given columns, as the program's entities start them: the other number
     * and boolean columns get zero and false, the other NOT NULL ones an empty or current value.
     */
    static void inserir(Connection c, String tabela, Object... colunasValores) throws Exception {
        // Reads the arguments as column/value pairs kept in the given order; an odd count throws
        // on the missing value, and a repeated column keeps its last value.
        Map<String, Object> valores = new LinkedHashMap<>();
        for (int i = 0; i < colunasValores.length; i += 2) {
            valores.put((String) colunasValores[i], colunasValores[i + 1]);
        }
        // Only columns of the public schema with no database default are read; columns with a
        // default are left for the database to fill.
        try (PreparedStatement ps = c.prepareStatement("select column_name, data_type, is_nullable from information_schema.columns where table_schema = 'public' and table_name = ? and column_default is null")) {
            ps.setString(1, tabela);
            try (ResultSet rs = ps.executeQuery()) {
                while (rs.next()) {
                    String tipo = rs.getString(2);
                    boolean obrigatoria = rs.getString(3).equals("NO");
                    // Columns the caller gave are never overwritten.
                    if (valores.containsKey(rs.getString(1))) {
                        continue;
                    }
                    // Booleans get false whether or not they are nullable.
                    if (tipo.equals("boolean")) {
                        valores.put(rs.getString(1), Boolean.FALSE);
                    } else if (tipo.equals("numeric") || tipo.equals("integer") || tipo.equals("double precision") || tipo.equals("smallint") || (obrigatoria && tipo.equals("bigint"))) {
                        // numeric gets BigDecimal.ZERO; integer, double precision and smallint get
                        // 0. bigint gets 0 only when NOT NULL, so a nullable bigint such as
                        // idcliente_grupo stays NULL.
                        valores.put(rs.getString(1), tipo.equals("numeric") ? (Object) BigDecimal.ZERO : (Object) 0);
                    } else if (obrigatoria) {
                        valores.put(rs.getString(1), tipo.startsWith("timestamp") ? new java.sql.Timestamp(System.currentTimeMillis())
                                : tipo.equals("date") ? new java.sql.Date(System.currentTimeMillis()) : (Object) "");
                    }
                }
            }
        }
        // One placeholder per column.
        List<String> marcas = new ArrayList<>();
        for (int i = 0; i < valores.size(); i++) {
            marcas.add("?");
        }
        // The map's keys and values iterate in the same insertion order, so each value binds to
        // its own column. For example, cliente_grupo with id and nome becomes "insert into
        // cliente_grupo (id, nome, ...) values (?, ?, ...)".
        try (PreparedStatement ps = c.prepareStatement("insert into " + tabela + " (" + String.join(", ", valores.keySet()) + ") values (" + String.join(", ", marcas) + ")")) {
            int i = 1;
            for (Object v : valores.values()) {
                ps.setObject(i++, v);
            }
            ps.executeUpdate();
        }
    }
}
