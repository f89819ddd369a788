/*
 * Holds PostgreSQL connection settings, stores them in a .properties file under the application
 * path, and turns them into a map of JPA and Hibernate properties. validarArquivo builds the File
 * from PathAplicacao.path() and nomeArquivo and creates an empty file if none exists.
 * arquivoExiste and ler use that File, so validarArquivo has to run before them or arquivoFile is
 * still null; gravar calls it itself. ler copies the six servidor.* keys into the fields and
 * gravar writes them back. configuracao builds the connection map and decrypts the stored password
 * with Encrypter.CHAVE.
 */
package com.galrinia.modelo;

import com.galrinia.util.DialogExcecao;
import com.galrinia.util.Encrypter;
import com.galrinia.util.EncryptorException;
import com.galrinia.util.NegocioException;
import com.galrinia.util.PathAplicacao;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.swing.JOptionPane;

import org.apache.commons.lang3.StringUtils;

public class ConfiguracaoBancoDeDados {

//------------------------------------------------------------------------------
    private Properties arquivo;
    /**
     * Set by validarArquivo; arquivo next to it is the Properties buffer that lerArquivo loads
     * into and returns, so gravar and ler work on that same object.
     */
    private File arquivoFile;
//------------------------------------------------------------------------------
    private String urlServidor;
    private String porta;
    private String usuario;
    private String senha;
    private String banco;
    /**
     * Holds "sim" or "nao" as set by the form; configuracao lower-cases it and compares it with
     * "sim".
     */
    private String validarBanco;
    /**
     * Base file name without extension; validarArquivo appends .properties, so "exemplo" becomes
     * <app path>/exemplo.properties.
     */
    private String nomeArquivo;
//------------------------------------------------------------------------------

    public String getNomeArquivo() {
        return nomeArquivo;
    }

    public void setNomeArquivo(String nomeArquivo) {
        this.nomeArquivo = nomeArquivo;
    }

    public String getUrlServidor() {
        return urlServidor;
    }
//------------------------------------------------------------------------------

    public void setUrlServidor(String urlServidor) {
        this.urlServidor = urlServidor;
    }
//------------------------------------------------------------------------------

    public String getPorta() {
        return porta;
    }
//------------------------------------------------------------------------------

    public void setPorta(String porta) {
        this.porta = porta;
    }
//------------------------------------------------------------------------------

    public String getUsuario() {
        return usuario;
    }
//------------------------------------------------------------------------------

    public void setUsuario(String usuario) {
        this.usuario = usuario;
    }
//------------------------------------------------------------------------------

    public String getSenha() {
        return senha;
    }
//------------------------------------------------------------------------------

    public void setSenha(String senha) {
        this.senha = senha;
    }
//------------------------------------------------------------------------------

    public String getBanco() {
        return banco;
    }
//------------------------------------------------------------------------------

    public void setBanco(String banco) {
        this.banco = banco;
    }
//------------------------------------------------------------------------------

    public String getValidarBanco() {
        return validarBanco;
    }
//------------------------------------------------------------------------------

    public void setValidarBanco(String validarBanco) {
        this.validarBanco = validarBanco;
    }
//------------------------------------------------------------------------------

    public void validarArquivo() {
        // A new empty Properties is made on each call, so values loaded by an earlier read are
        // dropped.
        arquivo = new Properties();
        arquivoFile = new File(PathAplicacao.path() + File.separator + this.nomeArquivo + ".properties");

        // createNewFile makes an empty file, so a later ler finds no keys and leaves every field
        // null.
        if (!arquivoFile.exists()) {
            criarNovoArquivo();
        }
    }
//------------------------------------------------------------------------------

    public Map configuracao() {
        // The keys are the standard javax.persistence.jdbc.* names plus hibernate.hbm2ddl.auto;
        // the raw Map lets String and Boolean values sit side by side.
        Map configuracoes;
        configuracoes = new HashMap();

        configuracoes.put("javax.persistence.jdbc.user", this.usuario);

        try {
            // senha must hold the encrypted text written through the form; if decryption throws,
            // the error is shown, the map gets no password entry, and the rest is still built.
            configuracoes.put("javax.persistence.jdbc.password", Encrypter.decriptar(Encrypter.CHAVE, this.senha));

        } catch (EncryptorException e) {
            DialogExcecao.showError(e.getMessage());
        }

        configuracoes.put("javax.persistence.jdbc.url", "jdbc:postgresql://" + this.getUrlServidor() + ":" + this.porta + "/" + this.banco.toLowerCase());

        // A null or blank value adds no hbm2ddl entry; "sim" in any case gives validate, and any
        // other text gives Boolean false.
        if (StringUtils.isNotBlank(validarBanco)) {
            if (validarBanco.toLowerCase().equals("sim")) {
                configuracoes.put("hibernate.hbm2ddl.auto", "validate");
            } else {
                configuracoes.put("hibernate.hbm2ddl.auto", false);
            }
        }

        return configuracoes;

    }
//------------------------------------------------------------------------------

    public boolean arquivoExiste() {

        // Relies on arquivoFile having been set by validarArquivo.
        if (this.arquivoFile.exists()) {
            return true;
        }
        return false;
    }
//------------------------------------------------------------------------------

    private Properties lerArquivo(String diretorio) {

        // try-with-resources closes the stream, and load adds keys on top of whatever arquivo
        // already holds.
        try (FileInputStream entrada = new FileInputStream(arquivoFile)) {
            arquivo.load(entrada);
            return arquivo;
        } catch (IOException e) {
            // After a read failure the user sees a dialog and the caller still gets arquivo, empty
            // or partly loaded.
            JOptionPane.showMessageDialog(null,
                    "O arquivo de parametrização do sistema não foi encontrado!",
                    "Sistemas Exemplo",
                    JOptionPane.ERROR_MESSAGE);
        }
        return arquivo;
    }
//------------------------------------------------------------------------------

    public void gravar() {
        // Re-resolves the file from the current nomeArquivo and creates it if absent, so the check
        // below fails only if creation failed.
        this.validarArquivo();

        if (this.arquivoExiste() == true) {
            Properties geral = this.lerArquivo(arquivoFile.getAbsolutePath());

            // Drops the loaded keys so that only the six keys below are written.
            geral.clear();

            // setProperty passes through to Hashtable.put, which throws NullPointerException on a
            // null value, so all six fields must be set before gravar.
            geral.setProperty("servidor.url", this.urlServidor);
            geral.setProperty("servidor.banco", this.banco);
            geral.setProperty("servidor.porta", this.porta);
            geral.setProperty("servidor.usuario", this.usuario);
            // Written exactly as held; the form puts the encrypted text here before calling
            // gravar.
            geral.setProperty("servidor.senha", this.senha);
            geral.setProperty("servidor.validar", this.validarBanco);

            FileOutputStream file;

            try {
                file = new FileOutputStream(this.arquivoFile);
                // store rewrites the whole file, with this comment and a timestamp line at the
                // top.
                geral.store(file, "Parametros de acesso a dados");
                file.close();

                JOptionPane.showMessageDialog(null, "Configuração gravada com sucesso!");
            } catch (IOException e) {
                // An IOException while opening, storing or closing ends here, and no success
                // message is shown.
                e.printStackTrace();
                DialogExcecao.showError("O arquivo de parametrização de dados não"
                        + " foi encontrado em : " + arquivoFile.getPath()
                        + "\n" + e.getMessage());
            }
        }
    }
//------------------------------------------------------------------------------

    public void ler() {
        // Does nothing when the file is absent; any key not in the file leaves its field null.
        if (this.arquivoExiste()) {
            Properties geral = this.lerArquivo(arquivoFile.getAbsolutePath());
            this.usuario = geral.getProperty("servidor.usuario");
            this.senha = geral.getProperty("servidor.senha");
            this.banco = geral.getProperty("servidor.banco");
            this.porta = geral.getProperty("servidor.porta");
            this.urlServidor = geral.getProperty("servidor.url");
            this.validarBanco = geral.getProperty("servidor.validar");
            
        }
    }
//------------------------------------------------------------------------------

    private void criarNovoArquivo() {
        System.out.println("Arquivo de parametrizações não encontrado!");

        try {
            // createNewFile returns false if the file already exists, and then nothing is printed.
            if (arquivoFile.createNewFile() == true) {
                System.out.println("Foi criado um novo arquivo de parametrização para o sistema!");
            }
        } catch (IOException e) {
            DialogExcecao.showError("Ocorreu um erro ao criar o novo arquivo de configurações!\n" + e.getMessage());
        }
    }
}
