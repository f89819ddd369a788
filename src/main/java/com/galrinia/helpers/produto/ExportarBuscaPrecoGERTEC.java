/*
 * Writes one montarItemBuscaPrecoGertec line per product from produtosExportarBuscaPreco into
 * PRICETAB.TXT under the given directory and reports the result in a dialog.
 */
package com.galrinia.helpers.produto;

import com.galrinia.modelo.Produto;
import com.galrinia.repositorio.ProdutoRepository;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.erro.ErroERPUtil;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;

import javax.swing.JOptionPane;

public class ExportarBuscaPrecoGERTEC {
	
	
	private static ProdutoRepository repository;
	
	public static void exportar(String diretorio) {
		StringBuilder conteudo = new StringBuilder();
		buscar().forEach(produto -> conteudo.append(produto.montarItemBuscaPrecoGertec()));
		try {
			// The directory is used as given and the file is overwritten; a missing directory
			// makes FileWriter throw IOException.
			try (FileWriter arquivo = new FileWriter(new File(diretorio+File.separator+"PRICETAB.TXT"))) {
				arquivo.write(conteudo.toString());
			}
			
			MensagemUtil.mensagemGrande("Arquivo exportado com sucesso para "+diretorio+File.separator+"PRICETAB.TXT");
			
		} catch (IOException e) {			
			MensagemUtil.mensagemGrande("Ocorreu um erro ao gravar o arquivo!\n"+e.getMessage(), "Erro", JOptionPane.ERROR_MESSAGE);
			ErroERPUtil erroERPUtil = new ErroERPUtil();
			erroERPUtil.gravar(e);
		} catch (Exception e) {			
			MensagemUtil.mensagemGrande("Ocorreu um erro ao gerar o arquivo!\n"+e.getMessage(), "Erro", JOptionPane.ERROR_MESSAGE);
			ErroERPUtil erroERPUtil = new ErroERPUtil();
			erroERPUtil.gravar(e);
		}		
	}
			
	private static List<Produto> buscar() {
		repository = new ProdutoRepository();
		final List<Produto> produtos = repository.produtosExportarBuscaPreco();
		return produtos;
	}

}
