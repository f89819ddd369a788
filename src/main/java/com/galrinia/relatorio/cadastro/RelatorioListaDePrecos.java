/*
 * Fills the compiled price-list Jasper template with one row per product and does one of two
 * things with the result. It can show the report in the shared banner viewer dialog, or render its
 * first page to a PNG in the Temp folder. Both public methods build the same parameter map from
 * the global company and configuration objects on FormPrincipal, so those must already be loaded.
 * Fill errors surface as NegocioException, while PNG writing errors are only printed.
 */
package com.galrinia.relatorio.cadastro;

import com.galrinia.exception.NegocioException;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.relatorio.FormVisualizaBanner;
import com.galrinia.modelo.Produto;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.PathAplicacao;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.JDialog;

import net.sf.jasperreports.engine.DefaultJasperReportsContext;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperPrintManager;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

public class RelatorioListaDePrecos {
	
	/**
	 * Reads ProductListaDePreco.jasper from relatorios/produto under the application path and
	 * opens the filled report modally; an empty list still produces a report with no product rows.
	 */
	public static void visualizar(List<Produto> produtos){
		String caminhoRelatorio = PathAplicacao.path() + File.separator	+ "relatorios" + File.separator + "produto" + File.separator;
		try{
			//Ler relatório
			JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(produtos);
			// The raw map's keys must match the parameter names declared in the template, or the
			// template sees nulls for them.
			HashMap mapa = new HashMap();
			mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
			// Prefers the banner-specific logo and falls back to the ordinary company logo only
			// when the banner one is null.
			mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarcaBanner() != null ? FormPrincipal.EMPRESA.getLogoMarcaBanner() : FormPrincipal.EMPRESA.getLogoMarca());
			mapa.put("TITULO", FormPrincipal.EMPRESA_CONFIGURACAO.getListaPrecoTitulo());
			mapa.put("MENSAGEM", FormPrincipal.EMPRESA_CONFIGURACAO.getListaPrecoMensagem());
			// The configured rate is passed to the template as it stands, with no conversion here.
			mapa.put("PORCENTAGEM", FormPrincipal.EMPRESA_CONFIGURACAO.getListaPrecoTaxaPrecoAnterior());
			JasperPrint jp = JasperFillManager.fillReport(caminhoRelatorio + "ProdutoListaDePreco.jasper", mapa, jrds);
			JDialog janela = FormVisualizaBanner.getInstancia();
			// These viewer fields are static, so they are set before chamarRelatorio and keep
			// these titles until another report overwrites them.
			FormVisualizaBanner.NOME_PDF = "LISTA DE PRECOS DE PRODUTOS";
			FormVisualizaBanner.frameInterno.setTitle("LISTA DE PRECOS");
			FormVisualizaBanner.lbTituloRelatorio.setText("LISTA DE PRECOS");
			FormVisualizaBanner.getInstancia().chamarRelatorio(jp);
			ChamarDialog.chamar(janela, true);
			
		}catch(JRException e){
			// The message is printed and then rethrown; since visualizar declares no checked
			// exception, NegocioException reaches callers unchecked with the Jasper message
			// appended after a line break.
			System.out.println(e.getMessage());
			throw new NegocioException("Houve um problema ao executar o relatório\n" + e.getMessage());
		}
	}
	
	/**
	 * Builds the same report as visualizar but writes it to an image named by nome, which must be
	 * given without extension.
	 */
	public static void exportar(List<Produto> produtos, String nome){
		String caminhoRelatorio = PathAplicacao.path() + File.separator	+ "relatorios" + File.separator + "produto" + File.separator;
		try{
			//Ler relatório
			JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(produtos);
			HashMap mapa = new HashMap();
			mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
			mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarcaBanner() != null ? FormPrincipal.EMPRESA.getLogoMarcaBanner() : FormPrincipal.EMPRESA.getLogoMarca());
			mapa.put("TITULO", FormPrincipal.EMPRESA_CONFIGURACAO.getListaPrecoTitulo());
			mapa.put("MENSAGEM", FormPrincipal.EMPRESA_CONFIGURACAO.getListaPrecoMensagem());
			mapa.put("PORCENTAGEM", FormPrincipal.EMPRESA_CONFIGURACAO.getListaPrecoTaxaPrecoAnterior());
			JasperPrint jp = JasperFillManager.fillReport(caminhoRelatorio + "ProdutoListaDePreco.jasper", mapa, jrds);
			salvarPNG(jp, nome);
			
		}catch(JRException e){
			System.out.println(e.getMessage());
			throw new NegocioException("Houve um problema ao executar o relatório\n" + e.getMessage());
		}
	}
	
	/**
	 * Writes only page index 0 to Temp/<nome>.png under the application path; for example nome
	 * "precos" gives .../Temp/precos.png.
	 */
	private static void salvarPNG(JasperPrint printer, String nome) {
		File file = new File(PathAplicacao.path() + File.separator	+ "Temp" + File.separator + nome + ".png");
		OutputStream ouputStream = null;
		try {
			ouputStream =  new FileOutputStream(file);
			DefaultJasperReportsContext.getInstance();
			JasperPrintManager printManager = JasperPrintManager.getInstance(DefaultJasperReportsContext.getInstance());		
			// The zoom comes from the configuration's getRelatorioZoomDanfe value, and the cast
			// relies on printToImage returning a BufferedImage.
			BufferedImage  rendered_image = (BufferedImage) printManager.printToImage(printer, 0, FormPrincipal.EMPRESA_CONFIGURACAO.getRelatorioZoomDanfe());
			ImageIO.write(rendered_image, "PNG", ouputStream);
			ouputStream.close();
			ouputStream.flush();
		} catch (Exception e) {
			// Any failure here is printed and swallowed, so exportar returns normally and its
			// caller gets no signal that the PNG is missing.
			e.printStackTrace();
		} finally {
			// Runs whenever the stream was opened, so the file handle is released even when
			// rendering or writing fails part way.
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
