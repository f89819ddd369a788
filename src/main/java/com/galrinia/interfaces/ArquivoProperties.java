package com.galrinia.interfaces;

import java.util.Properties;

/**
 * All three operations identify the properties file by name. gravarArquivo writes back the values
 * previously read.
 */
public interface ArquivoProperties {

	/**
	 * Lê um arquivo properties
	 * @return retorna a propertie com arquivo properties
	 */
    Properties lerArquivo(String nomeArquivo);
    
	/**
	 * Grava o valor que foi retornado em arquivo
	 */
    void gravarArquivo(String nomeArquivo);
    
    /**
     * Verifica a existência do arquivo
     * @param nomeArquivo
     * @return se existir retorna TRUE e caso contrário FALSE
     */
    Boolean arquivoExiste(String nomeArquivo);
}
