/*
 * Exports weighable products to scale-loading formats. Each public method gets its list through
 * buscar, which drops items coded "000000". The two Toledo methods in this class concatenate each
 * product's montarItemBalancaToledo line into ITENSMGV.TXT in the configured MGV directory, while
 * the composed Toledo and Filizola methods hand the list to CargaBalancaUtils. The static
 * repository field is replaced on every buscar call.
 */
package com.galrinia.helpers.produto;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.Produto;
import com.galrinia.repositorio.ProdutoRepository;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.balanca.CargaBalancaUtils;
import com.galrinia.util.erro.ErroERPUtil;
import com.galrinia.util.notification.NotifyManager;

import java.awt.HeadlessException;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;
import java.util.stream.Collectors;

public class ExportarBalancaToledo {
	
	
	/**
	 * Holds the last repository created by buscar; nothing reads it before buscar assigns it.
	 */
	private static ProdutoRepository repository;
	
	public static void exportar() {
		StringBuilder conteudo = new StringBuilder();
		buscar().forEach(produto -> conteudo.append(produto.montarItemBalancaToledo()));
		try {
			String arquivoPath = FormPrincipal.EMPRESA_CONFIGURACAO.getBalancaDiretorioTxtMgv() + File.separator + "ITENSMGV.TXT";
			// FileWriter without the append flag truncates, so each export replaces the whole
			// file.
			try (FileWriter arquivo = new FileWriter(new File(arquivoPath))) {
				arquivo.write(conteudo.toString());
			}
			// Backslashes become forward slashes only in the notification text; the file path
			// itself is unchanged.
			NotifyManager.sucesso(FormPrincipal.getInstancia(), "Arquivo exportado com sucesso para " + arquivoPath.replace("\\", "/"));
			
		} catch (IOException e) {
			MensagemUtil.mensagemGrande("Ocorreu um erro ao gravar o arquivo!"+e.getMessage());
			ErroERPUtil erroERPUtil = new ErroERPUtil();
			erroERPUtil.gravar(e);
		} catch (HeadlessException e) {
			MensagemUtil.mensagemGrande("Ocorreu um erro ao gerar o arquivo!<br/>"+e.getMessage());
			ErroERPUtil erroERPUtil = new ErroERPUtil();
			erroERPUtil.gravar(e);
		}		
	}
	
	/**
	 * Same file and content as exportar, but failures are only logged through ErroERPUtil with no
	 * dialog; success still raises a notification.
	 */
	public static void exportarSilencioso() {
		StringBuilder conteudo = new StringBuilder();
		buscar().forEach(produto -> conteudo.append(produto.montarItemBalancaToledo()));
		try {
			String arquivoPath = FormPrincipal.EMPRESA_CONFIGURACAO.getBalancaDiretorioTxtMgv() + File.separator + "ITENSMGV.TXT";
			try (FileWriter arquivo = new FileWriter(new File(arquivoPath))) {
				arquivo.write(conteudo.toString());
			}
			NotifyManager.sucesso(FormPrincipal.getInstancia(), "Exportação para balança realizada com sucesso..");
			
		} catch (IOException e) {
			ErroERPUtil erroERPUtil = new ErroERPUtil();
			erroERPUtil.gravar(e);
		} catch (HeadlessException e) {
			ErroERPUtil erroERPUtil = new ErroERPUtil();
			erroERPUtil.gravar(e);
		}		
	}
	
	public static void exportarToledoComposto() {
	    CargaBalancaUtils.exportarToledoComposto(buscar());
	}
	
	public static void exportarFilizola() {
	    CargaBalancaUtils.exportarFilizola(buscar());
	}
	
	public static void exportarToledoCompostoSilencioso() {
	    CargaBalancaUtils.exportarToledoCompostoSilencioso(buscar());
	}
	
	public static void exportarFilizolaSilencioso() {
	    CargaBalancaUtils.exportarFilizolaSilencioso(buscar());
	}
	
	private static List<Produto> buscar() {
		repository = new ProdutoRepository();
		final List<Produto> produtos = repository.produtosPesaveis();
		// Items whose code equals "000000" are left out of every export.
		return produtos.stream().filter(r -> !"000000".equals(r.getCodigo())).collect(Collectors.toList());
	}

}
