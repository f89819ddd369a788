/*
 * Lists a directory's entries as ArquivoDiretorio or ImagemIcone objects, each filled by its own
 * montarApartirDeArquivo. semFiltro and icones return an empty list when the path cannot be listed
 * and sort results by the element type's natural order; comFiltro keeps only names ending with the
 * given suffix and leaves them in the order listFiles returns.
 */
package com.galrinia.helpers.parametro;

import com.galrinia.modelo.ArquivoDiretorio;
import com.galrinia.modelo.ImagemIcone;
import com.galrinia.util.erro.ErroERPUtil;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LerDiretorio {

    /**
     * Lê diretorio
     *
     * @param diretorio - String
     * @param filtro    - String
     *                  ex :.jpg
     * @return List arquivos do diretório
     */
    public static List<ArquivoDiretorio> comFiltro(String diretorio, String filtro) {
        List<ArquivoDiretorio> arquivosDiretorio = new ArrayList<>();
        File file = new File(diretorio);

        //Lista a pasta com os filtros
        File[] arquivos = file.listFiles(new FileFilter() {
            public boolean accept(File arquivo) {
                return arquivo.getName().endsWith(filtro);
            }
        });

        // listFiles returns null for a missing or non-directory path; iterating it then throws,
        // the catch logs the error and the empty list is returned. An error partway through
        // returns the entries built so far.
        try {
            for (File arquivo : arquivos) {
                ArquivoDiretorio arqFile = new ArquivoDiretorio();
                arqFile.montarApartirDeArquivo(arquivo);
                arquivosDiretorio.add(arqFile);
            }
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }

        return arquivosDiretorio;

    }


    /**
     * Lê diretorio
     *
     * @param diretorio - String
     * @return List arquivos do diretório
     */
    public static List<ArquivoDiretorio> semFiltro(String diretorio) {
        List<ArquivoDiretorio> arquivosDiretorio = new ArrayList<>();
        File file = new File(diretorio);

        //Lista a pasta
        File[] arquivos = file.listFiles();
        if (arquivos == null) {
            return arquivosDiretorio;
        }

        for (File arquivo : arquivos) {
            ArquivoDiretorio arquivoDiretorio = new ArquivoDiretorio();
            arquivoDiretorio.montarApartirDeArquivo(arquivo);
            arquivosDiretorio.add(arquivoDiretorio);
        }
        // Requires ArquivoDiretorio to be Comparable; the resulting order is whatever its
        // compareTo defines.
        Collections.sort(arquivosDiretorio);
        return arquivosDiretorio;
    }

    /**
     * Lê diretorio
     *
     * @param diretorio - String
     * @return List imagem icone
     */
    public static List<ImagemIcone> icones(String diretorio) {
        List<ImagemIcone> arquivosDiretorio = new ArrayList<>();
        File file = new File(diretorio);

        //Lista a pasta
        File[] arquivos = file.listFiles();
        if (arquivos == null) {
            return arquivosDiretorio;
        }

        for (File arquivo : arquivos) {
            ImagemIcone arquivoDiretorio = new ImagemIcone();
            arquivoDiretorio.montarApartirDeArquivo(arquivo);
            arquivosDiretorio.add(arquivoDiretorio);
        }

        Collections.sort(arquivosDiretorio);
        return arquivosDiretorio;
    }

}
