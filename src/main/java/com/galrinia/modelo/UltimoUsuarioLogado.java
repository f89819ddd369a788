/*
 * Remembers the last logged-in user name in logon.properties under the application path, using the
 * key usuario.nome. The constructor creates an empty file if it is missing and shows a message
 * about it. It raises NegocioException if creation fails. recuperarUltimoLogon loads the file into
 * nomeUsuario. gravarUltimoLogon reloads the file, sets the key and rewrites the whole file.
 */
package com.galrinia.modelo;

import com.galrinia.exception.NegocioException;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.PathAplicacao;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

import lombok.Getter;
import lombok.Setter;

public class UltimoUsuarioLogado {
    
    /**
     * Shared by every lerArquivo call; load adds keys to this same object, so entries from earlier
     * reads remain.
     */
    private Properties arquivo = new Properties();
    private File arquivoFile = new File(PathAplicacao.path() + java.io.File.separator + "logon.properties");

    @Getter
    @Setter
    private String nomeUsuario;

    public UltimoUsuarioLogado() {
        if(arquivoFile.exists() == Boolean.FALSE) {
            MensagemUtil.mensagemGrande("Arquivo de parametrizações não encontrado!");
            try {
                if(arquivoFile.createNewFile() == Boolean.TRUE) {
                    MensagemUtil.mensagemGrande("Foi criado um novo arquivo de parametrização para o sistema!");
                }
            } catch (IOException ex) {
                throw new NegocioException("Ocorreu um erro ao criar o novo arquivo de configurações!\n" + ex.getMessage());
            }
        }
    }
    
    public boolean arquivoExiste() {
        if(arquivoFile.exists()) {
            return Boolean.TRUE;
        } else {
            return Boolean.FALSE;
        }
    }
    
    public Properties lerArquivo() {
        try (FileInputStream entrada = new FileInputStream(arquivoFile)) {
            arquivo.load(entrada);
        return arquivo;
            
        } catch (IOException ex) {
            // A read failure only shows a message; the method still returns the properties loaded
            // so far, possibly empty.
            MensagemUtil.mensagemGrande("O arquivo de parametrização do sistema não foi encontrado!");
        }
        
        return arquivo;
    }
    
    public void recuperarUltimoLogon() {
        if(arquivoExiste() == Boolean.TRUE) {
            Properties relatorio = lerArquivo();
            // String.valueOf on a missing key gives the four-letter text "null" rather than a null
            // reference.
            this.nomeUsuario = String.valueOf(relatorio.getProperty("usuario.nome"));
        }        
    }
    
    public void gravarUltimoLogon(String nome) {
        // Does nothing when the file is absent, so the name is not saved in that case.
        if(arquivoExiste() == Boolean.TRUE) {
            Properties arquivoLogon = lerArquivo();
                        
            arquivoLogon.setProperty("usuario.nome", nome);
            
            try {
                FileOutputStream file = new FileOutputStream(arquivoFile);
                // store replaces the file's contents with every current property plus the comment
                // header.
                arquivoLogon.store(file, "USUARIO LOGADO");
                file.close();
                
            } catch (IOException ex) {
                throw new NegocioException("O arquivo de usuário logado não foi encontrado : " + arquivoFile.getPath() + "\n" + ex.getMessage());
            }
        }
    }



}
