/*
 * Builds product list reports and shows them modally in the shared report viewer. Two entry points
 * collect the rows selected in a Swing table through its ObjectTableModel and pass them to a
 * private fill method. A third takes a list of sale items directly and uses a separate template
 * under relatorios/venda. Each fill method reloads report parameters before reading the logo path.
 * Any exception during filling or display is printed and shown to the user instead of being
 * propagated.
 */
package com.galrinia.relatorio.cadastro;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.relatorio.FormVisualizaRelatorio;
import com.galrinia.modelo.VendaProduto;
import com.galrinia.modelo.ViewProdutoBuscarCadastro;
import com.galrinia.modelo.ViewProdutoBuscarVenda;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.PathAplicacao;
import com.towel.swing.table.ObjectTableModel;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JTable;

import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

public class RelatorioListaDeProdutos {

	/**
	 * Reached only through imprimirCadastro, which guarantees a non-empty list.
	 */
	private static void visualizar(List<ViewProdutoBuscarCadastro> registros) {
		String caminhoRelatorio = PathAplicacao.path() + File.separator	+ "relatorios" + File.separator + "produto" + File.separator;
		// Called before the try, so the logo path read below is current, but an exception from
		// this call is not caught by the handler below.
		FormPrincipal.PARAMETRO_SISTEMA.lerParametrosRelatorio();
		try {
			// ler relatório
			// inicia a captura de dados para preencher o relatório
			JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(registros);
			// The keys match the template's parameter names; RAZEMP receives the trade name, not a
			// separate legal name.
			HashMap mapa = new HashMap();
			mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
			mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
			mapa.put("RAZEMP", FormPrincipal.EMPRESA.getNomeFantasia());
			// Fim da captura de dados

			JasperPrint jp = JasperFillManager.fillReport(caminhoRelatorio + "ListaDeProdutos.jasper", mapa, jrds);
			// The dialog instance and its static title fields are shared with other reports, so
			// the titles are set on every call before the report is loaded.
			JDialog janela = FormVisualizaRelatorio.getInstancia();
			FormVisualizaRelatorio.frameInterno.setTitle("LISTA DE PRODUTOS");
			FormVisualizaRelatorio.lbTituloRelatorio.setText("LISTA DE PRODUTOS");
			FormVisualizaRelatorio.getInstancia().chamarRelatorio(jp);
			ChamarDialog.chamar(janela, true);
		} catch (Exception e) {
			// Any failure, including a missing template, is printed to the console and reported
			// to the user.
			System.out.println("ERRO ");
			e.printStackTrace();
			MensagemUtil.mensagemGrande("Erro ao gerar o relatório: " + e.getMessage());
		}

	}
	
	/**
	 * Uses the same ListaDeProdutos.jasper as visualizar, so every bean property the template
	 * reads must also exist on ViewProdutoBuscarVenda.
	 */
	private static void visualizarVenda(List<ViewProdutoBuscarVenda> registros) {
		String caminhoRelatorio = PathAplicacao.path() + File.separator	+ "relatorios" + File.separator + "produto" + File.separator;
		FormPrincipal.PARAMETRO_SISTEMA.lerParametrosRelatorio();
		try {
			// ler relatório
			// inicia a captura de dados para preencher o relatório
			JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(registros);
			HashMap mapa = new HashMap();
			mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
			mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
			mapa.put("RAZEMP", FormPrincipal.EMPRESA.getNomeFantasia());
			// Fim da captura de dados

			JasperPrint jp = JasperFillManager.fillReport(caminhoRelatorio + "ListaDeProdutos.jasper", mapa, jrds);
			JDialog janela = FormVisualizaRelatorio.getInstancia();
			FormVisualizaRelatorio.frameInterno.setTitle("LISTA DE PRODUTOS");
			FormVisualizaRelatorio.lbTituloRelatorio.setText("LISTA DE PRODUTOS");
			FormVisualizaRelatorio.getInstancia().chamarRelatorio(jp);
			ChamarDialog.chamar(janela, true);
		} catch (Exception e) {
			System.out.println("ERRO ");
			e.printStackTrace();
			MensagemUtil.mensagemGrande("Erro ao gerar o relatório: " + e.getMessage());
		}

	}
	
	/**
	 * Public and unguarded: unlike the selection-based entry points, it does not check for an
	 * empty list, so an empty one yields a report without rows.
	 */
	public static void visualizarVendaProduto(List<VendaProduto> registros) {
		String caminhoRelatorio = PathAplicacao.path() + File.separator	+ "relatorios" + File.separator + "venda" + File.separator;
		FormPrincipal.PARAMETRO_SISTEMA.lerParametrosRelatorio();
		try {
			// ler relatório
			// inicia a captura de dados para preencher o relatório
			JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(registros);
			HashMap mapa = new HashMap();
			mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
			mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
			mapa.put("RAZEMP", FormPrincipal.EMPRESA.getNomeFantasia());
			// Fim da captura de dados

			JasperPrint jp = JasperFillManager.fillReport(caminhoRelatorio + "VendaListaProdutos.jasper", mapa, jrds);
			JDialog janela = FormVisualizaRelatorio.getInstancia();
			FormVisualizaRelatorio.frameInterno.setTitle("LISTA DE PRODUTOS");
			FormVisualizaRelatorio.lbTituloRelatorio.setText("LISTA DE PRODUTOS");
			FormVisualizaRelatorio.getInstancia().chamarRelatorio(jp);
			ChamarDialog.chamar(janela, true);
		} catch (Exception e) {
			System.out.println("ERRO ");
			e.printStackTrace();
			MensagemUtil.mensagemGrande("Erro ao gerar o relatório: " + e.getMessage());
		}

	}
	
	/**
	 * The selected row indices are passed to the model as they are; for example, selecting rows 2
	 * and 5 gives a two-record list in that order.
	 */
	public static void imprimirCadastro(JTable tabela, ObjectTableModel<ViewProdutoBuscarCadastro> tableModel){
		List<ViewProdutoBuscarCadastro> registros = new ArrayList<ViewProdutoBuscarCadastro>();
		int[] colunas = tabela.getSelectedRows();
		for (int i = 0; i < colunas.length; i++) {
			int valor = colunas[i];
			ViewProdutoBuscarCadastro reg = 	tableModel.getValue(valor);
			registros.add(reg);
		}
		// With nothing selected, the user is asked to select records instead of getting an empty
		// report.
		if (!registros.isEmpty())
			visualizar(registros);
		else{
			MensagemUtil.mensagemGrande("Selecione os registros para impressão");
		}
	}
	
	/**
	 * Same selection-to-list flow as imprimirCadastro, but for the sale search view, ending in
	 * visualizarVenda.
	 */
	public static void imprimirPesquisaVenda(JTable tabela, ObjectTableModel<ViewProdutoBuscarVenda> tableModel){
		List<ViewProdutoBuscarVenda> registros = new ArrayList<ViewProdutoBuscarVenda>();
		int[] colunas = tabela.getSelectedRows();
		for (int i = 0; i < colunas.length; i++) {
			int valor = colunas[i];
			ViewProdutoBuscarVenda reg = 	tableModel.getValue(valor);
			registros.add(reg);
		}
		if (!registros.isEmpty())
			visualizarVenda(registros);
		else
			MensagemUtil.mensagemGrande("Selecione os registros para impressão");
	}

}
