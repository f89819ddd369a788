/*
 * Comparator with the same case-sensitive name order as ArquivoDiretorio.compareTo; a null name on
 * either side throws NullPointerException.
 */
package com.galrinia.modelo;

import java.util.Comparator;

public class ArquivoDiretorioComparator implements Comparator<ArquivoDiretorio> {

	@Override
	public int compare(ArquivoDiretorio arquivo, ArquivoDiretorio outroArquivo) {
		return arquivo.getNome().compareTo(outroArquivo.getNome());
	}
}
