/*
 * Holds a file's name, extension, absolute path and modification date, filled either by the
 * setters or in one step from a java.io.File, and sorted by name only.
 */
package com.galrinia.modelo;

import java.io.File;
import java.util.Date;

public class ArquivoDiretorio implements Comparable<ArquivoDiretorio> {
	private String nome;
	private String extensao;
	private String path;
	private Date dataModificacao;
	
	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public String getExtensao() {
		return extensao;
	}

	public void setExtensao(String extensao) {
		this.extensao = extensao;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public Date getDataModificacao() {
		return dataModificacao;
	}

	public void setDataModificacao(Date dataModificacao) {
		this.dataModificacao = dataModificacao;
	}

	public void montarApartirDeArquivo(File arquivo){
		this.nome = arquivo.getName();
		// The extension is the text after the last dot: 'nota.xml' gives 'xml', 'a.tar.gz' gives
		// 'gz', and a name with no dot gives an empty string.
		this.extensao = this.nome.lastIndexOf('.') >= 0 ? this.nome.substring(this.nome.lastIndexOf('.') + 1) : "";
		this.path = arquivo.getAbsolutePath();
		this.dataModificacao = new Date(arquivo.lastModified());
	}

	@Override
	public String toString() {
		return "ArquivoDiretorio{" +
				"nome=" + nome +
				", extensao=" + extensao +
				", path=" + path +
				", dataModificacao=" + dataModificacao +
				'}';
	}

	@Override
	public int compareTo(ArquivoDiretorio o) {
		return getNome().compareTo(o.getNome());
	}
}
