/*
 * Keeps the last folder used in diretorio.properties under the application path. The constructor
 * creates the file if absent; recuperarDiretorio reads the diretorio.acessado key into the field,
 * and gravar writes the field back. Both reuse one Properties object loaded through processar, and
 * both do nothing when the file does not exist.
 */
package com.galrinia.modelo;

import com.galrinia.exception.NegocioException;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.PathAplicacao;
import com.galrinia.util.erro.ErroERPUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

public class DiretorioAcessado {
    private Properties arquivo = new Properties();
    private File arquivoFile = new File(PathAplicacao.path() + File.separator + "diretorio.properties");
    private String diretorio;

    public DiretorioAcessado() {

        if (!arquivoFile.exists()) {
            try {
                if (arquivoFile.createNewFile() == Boolean.TRUE) {
                    System.out.println("Foi criado um novo arquivo de diretório para o sistema!");
                }
            } catch (IOException ex) {
                ErroERPUtil erroERPUtil = new ErroERPUtil();
                erroERPUtil.gravar(ex);
                DialogExcecao.show(ex);
            }
        }
    }

    private boolean arquivoExiste() {
        if (arquivoFile.exists()) {
            return Boolean.TRUE;
        } else {
            return Boolean.FALSE;
        }
    }

    /**
     * load adds into the same Properties on each call, so keys read earlier stay unless the file
     * overrides them; a read failure shows a message and returns what is already held.
     */
    public Properties processar() {

        try (FileInputStream entrada = new FileInputStream(arquivoFile)) {
            arquivo.load(entrada);
            return arquivo;
        } catch (IOException ex) {
            MensagemUtil.mensagemGrande("O arquivo de parametrização do sistema não foi encontrado!");
            return arquivo;
        }
    }

    public void recuperarDiretorio() {
        if (arquivoExiste() == Boolean.TRUE) {
            arquivo = processar();
            // A missing key gives an empty text: no folder chosen yet.
            diretorio = arquivo.getProperty("diretorio.acessado", "");
        }
    }


    public void gravar() {
        if (arquivoExiste() == Boolean.TRUE) {
            // Reloading before setProperty keeps the file's other keys, so store rewrites them
            // too. getDiretorio must be non-null, because Properties rejects null values.
            arquivo = processar();
            arquivo.setProperty("diretorio.acessado", getDiretorio());

            try (FileOutputStream file = new FileOutputStream(this.arquivoFile)) {
                arquivo.store(file, "DIRETORIO ACESSADO");
            } catch (IOException ex) {
                throw new NegocioException("O arquivo de diretório acessado não foi encontrado : " + arquivoFile.getPath() + "\n" + ex.getMessage());
            }
        }
    }

    public String getDiretorio() {
        return diretorio;
    }

    public void setDiretorio(String diretorio) {
        this.diretorio = diretorio;
    }
}
