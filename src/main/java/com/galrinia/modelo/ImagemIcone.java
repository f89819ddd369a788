/*
 * Holds an icon image's absolute path and file name, filled from a File and sorted by name without
 * regard to case.
 */
package com.galrinia.modelo;

import java.io.File;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ImagemIcone implements Comparable<ImagemIcone> {

    private String path;

    private String nome;

    public void montarApartirDeArquivo(File arquivo) {
        this.path = arquivo.getAbsolutePath();
        this.nome = arquivo.getName();
    }

    @Override
    public int compareTo(ImagemIcone outro) {
        // A null name on either side throws NullPointerException, and names that differ only in
        // case compare as 0.
        return nome.compareToIgnoreCase(outro.getNome());
    }
}
