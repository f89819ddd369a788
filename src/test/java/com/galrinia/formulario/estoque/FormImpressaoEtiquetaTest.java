package com.galrinia.formulario.estoque;

import static org.junit.Assert.assertTrue;

import com.galrinia.Piloto;
import com.galrinia.Sessao;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.estoque.etiqueta.FormEtiquetaDeEnvioDeMercadoria;
import com.galrinia.formulario.estoque.etiqueta.FormImpressaoEtiqueta;
import com.galrinia.formulario.estoque.etiqueta.FormImpressaoEtiquetaProduto_80_25;
import com.galrinia.formulario.relatorio.FormVisualizaBanner;
import com.galrinia.formulario.relatorio.FormVisualizaEtiqueta;
import com.galrinia.formulario.relatorio.FormVisualizaRelatorio;
import com.galrinia.modelo.Cidade;
import com.galrinia.modelo.Cliente;
import com.galrinia.modelo.Etiqueta;
import com.galrinia.modelo.Fornecedor;
import com.galrinia.modelo.Produto;
import com.galrinia.modelo.ProdutoEstoque;
import com.galrinia.repositorio.CidadeRepository;
import com.galrinia.repositorio.EtiquetaRepository;
import com.galrinia.repositorio.ProdutoRepository;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.math.BigDecimal;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.JTextField;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import net.sf.jasperreports.engine.JRPrintElement;
import net.sf.jasperreports.engine.JRPrintPage;
import net.sf.jasperreports.engine.JRPrintText;
import net.sf.jasperreports.engine.JasperPrint;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The product print-outs: labels to the print queue (which leaves a PDF in ~/PDF) and the price
 * list; the products are looked up by description and the chosen ones printed.
 */
public class FormImpressaoEtiquetaTest {

    @BeforeClass
    public static void entrar() throws Exception {
        Sessao.entrar("galt_est_etiqueta");
        for (String[] p : new String[][]{{"7890000000301", "CAFE TORRADO 500G", "18.90"}, {"7890000000318", "CAFE SOLUVEL 200G", "12.50"}}) {
            Produto produto = new Produto(p[1], new BigDecimal(p[2]));
            produto.setCodigo(p[0]);
            produto.setAtivo(true);
            produto.setProdutoEstoque(new ProdutoEstoque());
            new ProdutoRepository().salvar(produto);
        }
    }

    /**
     * Estoque > Impressão de etiqueta: the ticked products go on the thermal-roll labels, shown in
     * the report viewer, whose Imprimir sends them to the reports printer of the settings.
     */
    @Test
    public void etiquetasDosProdutosMarcadosVaoParaAFila() throws Exception {
        Window tela = Sessao.abrirMenu("Estoque", "Impressão de etiqueta");
        assertTrue(tela instanceof FormImpressaoEtiquetaProduto_80_25);

        // the mistake: printing with no product ticked
        Sessao.clicar(tela, "btImprimir");
        assertTrue(FormRecebimentoProdutoTest.mensagem().contains("Selecione os produtos"));

        marcarOsCafes(tela);
        Sessao.clicar(tela, "btImprimir");
        Window visualizador = Sessao.esperar(w -> w instanceof FormVisualizaRelatorio, 60);

        FormPrincipal.PARAMETRO_SISTEMA.setImpressoraRelatorios("PDF");
        String impresso = imprimirNaFila(tela, visualizador, "JasperReports_-_etiqueta_produto_bobina");
        assertTrue(impresso, impresso.contains("CAFE TORRADO 500G") && impresso.contains("7890000000318"));
    }

    /**
     * Estoque > 110 x 30 labels: the ticked products go to the print list, shown in the label
     * viewer, whose Imprimir sends them to the label printer of the settings.
     */
    @Test
    public void etiquetas110x30VaoParaAImpressoraDeEtiquetas() throws Exception {
        Window tela = Sessao.abrirMenu("Estoque", "FormImpressaoEtiquetaProduto110_X_30");

        // the mistake: adding with no product ticked
        Sessao.clicar(tela, "jButton1");
        assertTrue(FormRecebimentoProdutoTest.mensagem().contains("Sem produtos selecionados"));

        adicionarOsCafes(tela, "jButton1", "tbProdutosImpressao");
        Sessao.clicar(tela, "jButton2");
        Window visualizador = Sessao.esperar(w -> w instanceof FormVisualizaEtiqueta, 60);
        FormPrincipal.PARAMETRO_SISTEMA.setImpressoraEtiqueta("PDF");
        String impresso = imprimirNaFila(tela, visualizador, "JasperReports_-_etiqueta_argox");
        assertTrue(impresso, impresso.contains("CAFE SOLUVEL 200G") && impresso.contains("7890000000301"));
    }

    /**
     * The dashboard's "Etiquetas" button: the label screen prints through the default label
     * model, here one in its own code mode, filled for each product and sent to its printer.
     */
    @Test
    public void etiquetasDoModeloPadraoVaoParaAImpressoraDoModelo() throws Exception {
        Etiqueta modelo = new Etiqueta();
        modelo.setNome("GONDOLA");
        modelo.setEtiquetaPadrao(true);
        modelo.setImprimirModoCodigoEtiqueta(true);
        modelo.setCodigoEtiqueta("ETIQUETA {descricao} R$ {preco}\n");
        modelo.setImprimirDescricao(true);
        modelo.setQuantidadeCaracteresDescricao(30);
        modelo.setImprimirPreco(true);
        modelo.setImpressoraImpressaoDireta("PDF");
        new EtiquetaRepository().salvar(modelo);
        // the company setting that shows the quick-access buttons
        FormPrincipal.EMPRESA_CONFIGURACAO.setExibirMenuAcessoRapido(true);
        Sessao.naTela(FormPrincipal.getInstancia()::preencherDashboard);
        AtomicReference<JButton> botao = new AtomicReference<>();
        Sessao.naTela(() -> botao.set((JButton) achar(FormPrincipal.panelDashboard, "<html>Etiquetas</html>")));
        assertTrue(Sessao.abertas(), botao.get() != null);
        java.awt.EventQueue.invokeLater(botao.get()::doClick);
        Window tela = Sessao.esperar(w -> w instanceof FormImpressaoEtiqueta, 60);

        // the mistake: printing an empty list
        Sessao.clicar(tela, "btImprimirLoja");
        assertTrue(FormRecebimentoProdutoTest.mensagem().contains("Selecione os produtos"));

        adicionarOsCafes(tela, "btImprimir2", "tbProdutosImprimir");
        long antes = System.currentTimeMillis();
        Sessao.clicar(tela, "btImprimirLoja");
        assertTrue(FormRecebimentoProdutoTest.mensagem().contains("Impressão de etiquetas realizada"));
        // the queue turns the filled text ("ETIQUETA CAFE TORRADO 500G R$ 18,90") into drawn glyphs
        assertTrue(impresso(antes, "Java_Printing").length() > 0);
    }

    /**
     * Estoque > A4 sheet labels: the ticked products go to the print list, and the sheet of the
     * chosen label stock shows one label for each.
     */
    @Test
    public void etiquetasEmFolhaA4DosProdutosAdicionados() throws Exception {
        Window tela = Sessao.abrirMenu("Estoque", "FormImpressaoEtiquetaProdutoFolhaA4");

        // the mistake: adding with no product ticked
        Sessao.clicar(tela, "btImprimir2");
        assertTrue(FormRecebimentoProdutoTest.mensagem().contains("Selecione os produtos"));

        adicionarOsCafes(tela, "btImprimir2", "tbProdutosImprimir");
        Sessao.clicar(tela, "btImprimir1");
        String texto = textosDoVisualizador(tela, FormVisualizaRelatorio.class);
        assertTrue(texto, texto.contains("CAFE TORRADO 500G") && texto.contains("CAFE SOLUVEL 200G"));
    }

    /**
     * Estoque > Etiqueta de envio de mercadoria: the recipient and contents typed in are shown on
     * the A4 shipping label.
     */
    @Test
    public void etiquetaDeEnvioComODestinatarioDigitado() throws Exception {
        Window tela = Sessao.abrirMenu("Estoque", "Etiqueta de envio de mercadoria");

        // the mistake: a label with no recipient
        Sessao.clicar(tela, "btConfirmar");
        Window validador = Sessao.esperar(w -> w.getClass().getSimpleName().equals("FormValidador"), 30);
        assertTrue(Sessao.textos(validador), Sessao.textos(validador).contains("destinatário"));
        Sessao.naTela(validador::dispose);

        String[][] campos = {{"txtDestinatario", "Mercearia do Bairro"}, {"txtCpf", "12345678000199"}, {"txtRg", "ISENTO"},
            {"txtEndereco", "Rua das Flores, 12"}, {"txtMunicipio", "Campinas"}, {"txtEstado", "SP"}, {"txtTelefone", "1932320000"},
            {"txtDescricao", "2 caixas de cafe"}, {"txtObservacao", "fragil"}};
        Sessao.naTela(() -> {
            try {
                for (String[] c : campos) {
                    Piloto.digitar(tela, c[0], c[1]);
                }
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        Sessao.clicar(tela, "btConfirmar");
        String texto = textosDoVisualizador(tela, FormVisualizaRelatorio.class);
        assertTrue(texto, texto.contains("MERCEARIA DO BAIRRO") && texto.contains("2 CAIXAS DE CAFE") && texto.contains("SP"));

        // a supplier chosen and then a customer, as their searches hand them in: the label goes
        // to the customer
        Window outra = Sessao.abrirMenu("Estoque", "Etiqueta de envio de mercadoria");
        Cidade cidade = new CidadeRepository().porCodigoIBGE(5103403).get();
        Fornecedor fornecedor = new Fornecedor();
        fornecedor.setNomeFantasia("DISTRIBUIDORA NORTE");
        fornecedor.setCnpj("11222333000181");
        fornecedor.setFone("6530300000");
        fornecedor.setCidade(cidade);
        Cliente cliente = new Cliente();
        cliente.setNomeFantasia("PADARIA DO CENTRO");
        cliente.setCpfCnpj("12345678909");
        cliente.setTelefone("6532320000");
        cliente.setCidade(cidade);
        Sessao.naTela(() -> {
            try {
                ((FormEtiquetaDeEnvioDeMercadoria) outra).setarFornecedor(fornecedor);
                ((FormEtiquetaDeEnvioDeMercadoria) outra).setarCliente(cliente);
                Piloto.digitar(outra, "txtDescricao", "1 caixa de pao");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        Sessao.clicar(outra, "btConfirmar");
        String enviada = textosDoVisualizador(outra, FormVisualizaRelatorio.class);
        assertTrue(enviada, enviada.contains("PADARIA DO CENTRO") && !enviada.contains("DISTRIBUIDORA NORTE"));
    }

    /**
     * Estoque > price list: the ticked products are added to the list, and the list report shows
     * each with its sale price.
     */
    @Test
    public void listaDePrecosDosProdutosAdicionados() throws Exception {
        Window tela = Sessao.abrirMenu("Estoque", "FormGerarListaDePrecos");

        // the mistake: a list with no product added
        Sessao.clicar(tela, "btImprimirLoja");
        assertTrue(FormRecebimentoProdutoTest.mensagem().contains("Selecione os produtos"));

        adicionarOsCafes(tela, "btImprimir2", "tbProdutosImprimir");
        Sessao.clicar(tela, "btImprimirLoja");
        String texto = textosDoVisualizador(tela, FormVisualizaBanner.class);
        assertTrue(texto, texto.contains("CAFE TORRADO 500G") && texto.contains("CAFE SOLUVEL 200G") && texto.contains("18.9"));
    }

    /** Estoque > Gerar banner de produto: each product called by its code gets its price banner. */
    @Test
    public void bannerDoProdutoChamadoPeloCodigo() throws Exception {
        Window tela = Sessao.abrirMenu("Estoque", "Gerar banner de produto");
        JTextField codigo = (JTextField) Piloto.campo(tela, "txtCodigo");
        for (String[] p : new String[][]{{"999", null}, {"7890000000301", "CAFE TORRADO 500G"}, {"7890000000318", "CAFE SOLUVEL 200G"}}) {
            Sessao.naTela(() -> codigo.setText(p[0]));
            java.awt.EventQueue.invokeLater(() -> FormRecebimentoProdutoTest.enter(codigo));
            if (p[1] == null) {
                // the mistake: a code that no product has
                assertTrue(FormRecebimentoProdutoTest.mensagem().contains("999 não encontrado"));
                continue;
            }
            Sessao.esperar(w -> w == tela && Piloto.textos(w).contains(p[1]), 30);
            Sessao.clicar(tela, "btConfirmar");
            Window visualizador = Sessao.esperar(w -> w instanceof FormVisualizaBanner, 60);
            String texto = textos(visualizador);
            Sessao.naTela(visualizador::dispose);
            assertTrue(texto, texto.contains(p[1]));
        }
        Sessao.naTela(tela::dispose);
    }

    /** Types the description, Enter, and ticks the two products found, as the user does. */
    static void marcarOsCafes(Window tela) throws Exception {
        JTable produtos = (JTable) Piloto.campo(tela, "tbProdutos");
        Sessao.naTela(() -> {
            try {
                Piloto.digitar(tela, "txtPesquisar", "CAFE");
                FormRecebimentoProdutoTest.enter((Component) Piloto.campo(tela, "txtPesquisar"));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        Sessao.esperar(w -> w == tela && produtos.getRowCount() == 2, 30);
        Sessao.naTela(() -> {
            produtos.setValueAt(Boolean.TRUE, 0, 0);
            produtos.setValueAt(Boolean.TRUE, 1, 0);
        });
    }

    /** Ticks the two products and adds them with the button given to the print list, the table given. */
    private static void adicionarOsCafes(Window tela, String botao, String tabela) throws Exception {
        marcarOsCafes(tela);
        Sessao.clicar(tela, botao);
        JTable lista = (JTable) Piloto.campo(tela, tabela);
        Sessao.esperar(w -> w == tela && lista.getRowCount() == 2, 30);
    }

    /** Waits for the viewer of that class, closes it and the screen, and gives back the report's texts. */
    private static String textosDoVisualizador(Window tela, Class<? extends Window> tipo) throws Exception {
        Window visualizador = Sessao.esperar(tipo::isInstance, 60);
        String texto = textos(visualizador);
        Sessao.naTela(visualizador::dispose);
        Sessao.naTela(tela::dispose);
        return texto;
    }

    /** The viewer's Imprimir, to the print queue; closes the viewer and the screen and gives back the text of the job's PDF. */
    private static String imprimirNaFila(Window tela, Window visualizador, String trabalho) throws Exception {
        long antes = System.currentTimeMillis();
        Sessao.clicar(visualizador, "btImprimir");
        String impresso = new PdfTextExtractor(new PdfReader(impresso(antes, trabalho).getPath())).getTextFromPage(1);
        Sessao.naTela(visualizador::dispose);
        Sessao.naTela(tela::dispose);
        return impresso;
    }

    /** The texts of the report shown in a report viewer. */
    static String textos(Window visualizador) throws Exception {
        StringBuilder texto = new StringBuilder();
        for (JRPrintPage pagina : ((JasperPrint) Piloto.campo(visualizador, "printer")).getPages()) {
            for (JRPrintElement e : pagina.getElements()) {
                texto.append(e instanceof JRPrintText ? ((JRPrintText) e).getFullText() + "\n" : "");
            }
        }
        return texto.toString();
    }

    /** Waits for the PDF, named after the print job, that the print queue writes after the moment given. */
    public static File impresso(long antes, String trabalho) throws Exception {
        File pasta = new File(System.getProperty("user.home"), "PDF");
        File pdf = null;
        for (int i = 0; i < 150 && pdf == null; i++) {
            Thread.sleep(200);
            File[] feitos = pasta.listFiles(f -> f.getName().startsWith(trabalho) && f.lastModified() >= antes - 1000);
            pdf = feitos == null || feitos.length == 0 ? null : feitos[0];
        }
        assertTrue("nenhum PDF na fila de impressão", pdf != null);
        Thread.sleep(1000);
        return pdf;
    }

    private static Component achar(Container c, String texto) {
        for (Component filho : c.getComponents()) {
            Component achado = filho instanceof JButton && texto.equals(((JButton) filho).getText()) ? filho
                    : filho instanceof Container ? achar((Container) filho, texto) : null;
            if (achado != null) {
                return achado;
            }
        }
        return null;
    }
}
