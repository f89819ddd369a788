/*
 * Builds a one-product banner from the ProdutoBanner.jasper template. It fills the template from a
 * bean data source holding only the given product, plus parameters taken from the company and its
 * configuration in FormPrincipal. visualizar shows the filled report in the FormVisualizaBanner
 * singleton dialog. exportar instead renders it to a PNG under the application's Temp folder
 * through salvarPNG. Both methods build the same parameter map, so a template parameter added to
 * one must be added to the other.
 */
package com.galrinia.relatorio.cadastro;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.relatorio.FormVisualizaBanner;
import com.galrinia.modelo.Produto;
import com.galrinia.util.CalculaPorcentagem;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.PathAplicacao;
import com.galrinia.util.ProcessandoRotina;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.JDialog;

import net.sf.jasperreports.engine.DefaultJasperReportsContext;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperPrintManager;
import net.sf.jasperreports.engine.JasperReportsContext;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

public class RelatorioBannerProduto {

    /**
     * exibirPreco reaches the template as EXIBIR_PRECO. Any exception while filling or showing
     * ends in a console trace and a message dialog; the method itself never throws.
     */
    public static void visualizar(Produto objeto, Boolean exibirPreco) {
        ProcessandoRotina.exibir();
        CalculaPorcentagem calculaPorcentagem = new CalculaPorcentagem();
        List<Produto> produtos = new ArrayList<>();
        produtos.add(objeto);
        // Templates are read from relatorios/produto beneath the application path, so
        // ProdutoBanner.jasper must exist there at run time.
        String caminhoRelatorio = PathAplicacao.path() + File.separator + "relatorios" + File.separator + "produto" + File.separator;
        JasperPrint jp;
        try {

            // The bean data source holds just this product, so the template's fields are read from
            // its Produto properties.
            JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(produtos);
            HashMap mapa = new HashMap();

            mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
            // The banner-specific logo is used when the company has one; otherwise the general
            // logo is used.
            mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarcaBanner() != null ? FormPrincipal.EMPRESA.getLogoMarcaBanner() : FormPrincipal.EMPRESA.getLogoMarca());
            mapa.put("TITULO", FormPrincipal.EMPRESA_CONFIGURACAO.getCadastroProdutoTituloBanner());
            // PRECO_ANTERIOR is not read from the product. CalculaPorcentagem computes it from the
            // product's sale price and the banner percentage in the company configuration.
            mapa.put("PRECO_ANTERIOR", calculaPorcentagem.calculaPorcentagemSomando(objeto.getPrecoVenda(), FormPrincipal.EMPRESA_CONFIGURACAO.getCadastroProdutoPorcentagemPrecoAnteriorBanner()));
            mapa.put("MENSAGEM_BANNER", FormPrincipal.EMPRESA_CONFIGURACAO.getCadastroProdutoMensagemBanner());
            mapa.put("EXIBIR_PRECO", exibirPreco);

            jp = JasperFillManager.fillReport(caminhoRelatorio + "ProdutoBanner.jasper", mapa, jrds);

            JDialog janela = FormVisualizaBanner.getInstancia();
            // The viewer's static fields are set before chamarRelatorio, so each call overwrites
            // the PDF name, frame title and label left by the previous banner; the PDF name
            // carries the product code.
            FormVisualizaBanner.NOME_PDF = "PRECO PRODUTO " + objeto.getCodigo();
            FormVisualizaBanner.frameInterno.setTitle("BANNER DE PRODUTO");
            FormVisualizaBanner.lbTituloRelatorio.setText("BANNER DE PRODUTO");
            FormVisualizaBanner.getInstancia().chamarRelatorio(jp);

            // The dialog is shown only after the filled report has been loaded into it.
            ChamarDialog.chamar(janela, true);

        } catch (Exception e) {
            System.out.println("ERRO ");
            e.printStackTrace();
            MensagemUtil.mensagemGrande("Erro ao gerar o banner do produto: " + e.getMessage());
        }
    }

    /**
     * Does the same fill as visualizar but shows no progress indicator and no dialog. The result
     * is saved by salvarPNG under the given name, and failures are only printed to the console.
     */
    public static void exportar(Produto objeto, Boolean exibirPreco, String nome) {
        CalculaPorcentagem calculaPorcentagem = new CalculaPorcentagem();
        List<Produto> produtos = new ArrayList<>();
        produtos.add(objeto);
        String caminhoRelatorio = PathAplicacao.path() + File.separator + "relatorios" + File.separator + "produto" + File.separator;
        JasperPrint jp;
        try {

            JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(produtos);
            HashMap mapa = new HashMap();

            mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
            mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarcaBanner() != null ? FormPrincipal.EMPRESA.getLogoMarcaBanner() : FormPrincipal.EMPRESA.getLogoMarca());
            mapa.put("TITULO", FormPrincipal.EMPRESA_CONFIGURACAO.getCadastroProdutoTituloBanner());
            mapa.put("PRECO_ANTERIOR", calculaPorcentagem.calculaPorcentagemSomando(objeto.getPrecoVenda(), FormPrincipal.EMPRESA_CONFIGURACAO.getCadastroProdutoPorcentagemPrecoAnteriorBanner()));
            mapa.put("MENSAGEM_BANNER", FormPrincipal.EMPRESA_CONFIGURACAO.getCadastroProdutoMensagemBanner());
            mapa.put("EXIBIR_PRECO", exibirPreco);

            jp = JasperFillManager.fillReport(caminhoRelatorio + "ProdutoBanner.jasper", mapa, jrds);
            salvarPNG(jp, nome);

        } catch (Exception e) {
            System.out.println("ERRO ");
            e.printStackTrace();
        }
    }

    /**
     * Writes the print as a PNG to Temp/<nome>.png under the application path. An existing file of
     * that name is overwritten, and errors are printed rather than raised.
     */
    private static void salvarPNG(JasperPrint printer, String nome) {
        File file = new File(PathAplicacao.path() + File.separator + "Temp" + File.separator + nome + ".png");
        // the Temp folder of the application folder is created when missing, as ConsultaNFe does
        file.getParentFile().mkdirs();
        OutputStream ouputStream = null;
        try {
            ouputStream = new FileOutputStream(file);
            JasperReportsContext context = DefaultJasperReportsContext.getInstance();
            JasperPrintManager printManager = JasperPrintManager.getInstance(context);
            BufferedImage rendered_image = null;
            // Only page index 0 is rendered, scaled by the zoom factor configured for DANFe
            // reports.
            rendered_image = (BufferedImage) printManager.printToImage(printer, 0, FormPrincipal.EMPRESA_CONFIGURACAO.getRelatorioZoomDanfe());
            ImageIO.write(rendered_image, "PNG", ouputStream);
            ouputStream.close();
            ouputStream.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closes the stream on every path, which covers rendering or writing failures that
            // skip the close inside the try.
            if (ouputStream != null) {
                try {
                    ouputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

}
