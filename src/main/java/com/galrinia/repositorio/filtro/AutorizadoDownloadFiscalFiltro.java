/*
 * A single nome string wrapped with Lombok getter, setter, equals and toString.
 */
package com.galrinia.repositorio.filtro;

import java.io.Serializable;

import lombok.Data;

@Data
public class AutorizadoDownloadFiscalFiltro implements Serializable {

    private String nome;

}
