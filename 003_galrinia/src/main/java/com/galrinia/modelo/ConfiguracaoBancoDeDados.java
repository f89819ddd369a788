/*
 * Loads and saves PostgreSQL connection settings in a properties file under the application path,
 * and turns them into a JPA property map. The constructor fixes the file and creates it empty if
 * it is missing. ler() must then run to fill the fields before the getters or configuracao()
 * return anything useful, and gravar() writes the fields back, replacing every key in the file.
 * Reads and writes share one Properties object, so what it holds carries over between calls. The
 * password field holds the stored, encrypted text and is decrypted only inside configuracao().
 */
package com.galrinia.modelo;

import com.galrinia.exception.NegocioException;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.Encrypter;
import com.galrinia.util.EncryptorException;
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

    /**
     * Shared by every load and save. Properties.load adds to what is already here without clearing
     * it, so keys from an earlier load stay until gravar() clears them.
     */
    private Properties arquivo = new Properties();
    /**
     * Set once by the constructor to <application path>/<name>.properties and never changed
     * afterwards.
     */
    private File arquivoFile;

    private String urlServidor;
    private String porta;
    private String usuario;
    private String senha;
    private String banco;
    private String validarBanco;
    private String diretorioBackup;

    public String getUrlServidor() {
        return urlServidor;
    }

    public void setUrlServidor(String urlServidor) {
        this.urlServidor = urlServidor;
    }

    public String getPorta() {
        return porta;
    }

    public void setPorta(String porta) {
        this.porta = porta;
    }

    public String getUsuario() {
        return usuario;
    }

    public void setUsuario(String usuario) {
        this.usuario = usuario;
    }

    public String getSenha() {
        return senha;
    }

    public void setSenha(String senha) {
        this.senha = senha;
    }

    public String getBanco() {
        return banco;
    }

    public void setBanco(String banco) {
        this.banco = banco;
    }

    public String getValidarBanco() {
        return validarBanco;
    }

    public void setValidarBanco(String validarBanco) {
        this.validarBanco = validarBanco;
    }

    public String getDiretorioBackup() {
        // A null or empty value falls back to the application path. For example, "" returns
        // PathAplicacao.path(), while a blank "  " is returned as it is.
        if (diretorioBackup != null) {
            if (diretorioBackup.length() > 0) {
                return diretorioBackup;
            } else {
                return PathAplicacao.path();
            }
        } else {
            return PathAplicacao.path();
        }
    }

    public void setDiretorioBackup(String diretorioBackup) {
        this.diretorioBackup = diretorioBackup;
    }

    /**
     * If galrinia.properties is missing, it is created empty after a dialog, and ler() then leaves
     * every field null.
     */
    public ConfiguracaoBancoDeDados() {
        arquivoFile = new File(PathAplicacao.path() + File.separator + "galrinia.properties");
        if (!arquivoFile.exists()) {
            criarNovoArquivo();
        }
    }

    /**
     * Works like the default constructor but takes the base name. For example, "loja" resolves to
     * loja.properties in the application path.
     */
    public ConfiguracaoBancoDeDados(String nomeArquivo) {
        arquivoFile = new File(PathAplicacao.path() + File.separator + nomeArquivo + ".properties");
        if (!arquivoFile.exists()) {
            criarNovoArquivo();
        }
    }

    private void lerArquivo() {
        if (!arquivoFile.exists()) {
            JOptionPane.showMessageDialog(null, "Arquivo de parametrizações do banco de dados não encontrado!", "Arquivo de parametrização de base de dados!", JOptionPane.ERROR_MESSAGE);
            try {
                if (arquivoFile.createNewFile() == Boolean.TRUE) {
                    JOptionPane.showMessageDialog(null, "Foi criado um novo arquivo de parametrização para o sistema!", "Arquivo de parametrização", JOptionPane.INFORMATION_MESSAGE);
                }
            } catch (IOException ex) {
                throw new NegocioException("Ocorreu um erro ao criar o novo arquivo de configurações!\n" + ex.getMessage());
            }
        }
    }

    /**
     * Needs ler() to have run first. With banco still null, toLowerCase throws a
     * NullPointerException.
     */
    public Map configuracao() {
        Map configuracoes = new HashMap<String, Object>();
        configuracoes.put("javax.persistence.jdbc.user", usuario);
        try {
            // If decryption fails, an error dialog is shown and the map simply has no password
            // entry.
            configuracoes.put("javax.persistence.jdbc.password", Encrypter.decriptar(Encrypter.CHAVE, senha));
        } catch (EncryptorException ex) {
            DialogExcecao.showError(ex.getMessage());
        }
        configuracoes.put("javax.persistence.jdbc.url", "jdbc:postgresql://" + urlServidor + ":" + porta + "/" + banco.toLowerCase());
        // "sim" in any case maps to validate, and any other non-blank value maps to Boolean.FALSE.
        // A null or blank value leaves the key out of the map entirely.
        if (StringUtils.isNotBlank(validarBanco)) {
            if (validarBanco.toLowerCase().equals("sim")) {
                configuracoes.put("hibernate.hbm2ddl.auto", "validate");
            } else {
                configuracoes.put("hibernate.hbm2ddl.auto", Boolean.FALSE);
            }
        }
        return configuracoes;
    }

    public boolean arquivoExiste() {
        // Checks the disk on each call, so it reflects files created or deleted after
        // construction.
        if (arquivoFile.exists()) {
            return Boolean.TRUE;
        } else {
            return Boolean.FALSE;
        }
    }

    private Properties lerArquivo(String diretorio) {
        // Returns the same shared object. On an IOException it shows an error dialog and returns
        // whatever the object already held.
        try (FileInputStream entrada = new FileInputStream(arquivoFile)) {
            arquivo.load(entrada);
        } catch (IOException ex) {
            JOptionPane.showMessageDialog(null, "O arquivo de parametrização do sistema não foi encontrado!", "GalriNia sistemas comerciais", JOptionPane.ERROR_MESSAGE);
        }
        return arquivo;
    }

    public void gravar() {
        // When the file does not exist, nothing is written and no message is shown.
        if (arquivoExiste() == Boolean.TRUE) {
            // Carregando o arquivo
            Properties geral = lerArquivo(arquivoFile.getAbsolutePath());
            // Clearing first makes the file hold exactly the seven keys below, dropping any stale
            // ones.
            geral.clear();

            // Properties rejects null values with a NullPointerException, so every field must be
            // set before saving. After ler() on an empty file, all of them are null.
            geral.setProperty("servidor.url", urlServidor);
            geral.setProperty("servidor.banco", banco);
            geral.setProperty("servidor.porta", porta);
            geral.setProperty("servidor.usuario", usuario);
            geral.setProperty("servidor.senha", senha);
            geral.setProperty("servidor.validar", validarBanco);
            // Stores the raw field, not the application-path fallback that the getter returns.
            geral.setProperty("diretorio.backup", diretorioBackup);

            try (FileOutputStream file = new FileOutputStream(arquivoFile)) {
                // Rewrites the whole file with this comment header and then confirms with a
                // dialog.
                geral.store(file, "Parametros de acesso a dados");
                JOptionPane.showMessageDialog(null, "Configuração gravada com sucesso!");
            } catch (IOException ex) {
                ex.printStackTrace();
                throw new NegocioException("O arquivo de parametrização de dados não foi encontrado em : " + arquivoFile.getPath() + "\n" + ex.getMessage());
            }
        }
    }

    public void ler() {
        if (arquivoExiste()) {
            // Carregando o arquivo
            Properties geral = lerArquivo(arquivoFile.getAbsolutePath());
            // Each field is overwritten on every call, and a key missing from the file sets its
            // field to null.
            usuario = geral.getProperty("servidor.usuario");
            senha = geral.getProperty("servidor.senha");
            banco = geral.getProperty("servidor.banco");
            porta = geral.getProperty("servidor.porta");
            urlServidor = geral.getProperty("servidor.url");
            validarBanco = geral.getProperty("servidor.validar");
            diretorioBackup = geral.getProperty("diretorio.backup");
        }
    }

    /**
     * Cria um novo arquivo de propriedades de acesso a dados. Este método é
     * invocado quando o arquivo ainda não existe.
     */
    private void criarNovoArquivo() {
        JOptionPane.showMessageDialog(null, "Arquivo de parametrizações não encontrado!", "Arquivo de parametrização", JOptionPane.ERROR_MESSAGE);
        try {
            // createNewFile returns false if the file already exists by then. In that case the
            // information dialog is skipped.
            if (arquivoFile.createNewFile() == Boolean.TRUE) {
                JOptionPane.showMessageDialog(null, "Foi criado um novo arquivo de parametrização para o sistema!", "Arquivo de parametrização", JOptionPane.INFORMATION_MESSAGE);
            }
        } catch (IOException ex) {
            throw new NegocioException("Ocorreu um erro ao criar o novo arquivo de configurações!\n" + ex.getMessage());
        }

    }
}
