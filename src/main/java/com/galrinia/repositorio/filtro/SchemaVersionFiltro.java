/*
 * Holds one description string, with a getter, setter and equality generated by @Data.
 */
package com.galrinia.repositorio.filtro;

import java.io.Serializable;

import lombok.Data;

@Data
public class SchemaVersionFiltro implements Serializable {

    private String description;

}
