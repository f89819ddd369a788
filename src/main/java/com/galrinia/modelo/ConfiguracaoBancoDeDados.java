/*
 * Keeps the PostgreSQL connection settings in a properties file under the application path and
 * turns them into the JPA and Hibernate property map used to open connections. A constructor picks
 * the file and, when it is missing, creates it and fills it from the field defaults. ler() loads
 * the fields from the file, or from built-in defaults if there is no file, and gravar() writes the
 * fields back. configuracao() decrypts the password, builds the JDBC URL and publishes it to
 * FormPrincipal.BANCO_URL. conexao() reloads the settings and lets the FormSplash values override
 * them for the label on the main window.
 */
package com.galrinia.modelo;

import com.galrinia.exception.NegocioException;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.FormSplash;
import com.galrinia.formulario.configuracao.FormConfiguraBancoDeDados;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.Encrypter;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.PathAplicacao;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import org.apache.commons.lang3.StringUtils;

public class ConfiguracaoBancoDeDados {

    private String urlServidor = "127.0.0.1";
    private String porta = "5432";
    private String usuario = "postgres";
    /**
     * Kept in encrypted form: configuracao() decrypts it with Encrypter.CHAVE, while gravar() and
     * ler() copy the encrypted text to and from the file unchanged.
     */
    private String senha = "VYf+pOXC14e3GtLTxHy+eg==";
    private String banco = "galrinia";
    /**
     * gravar() and retornaPadrao() fall back to C:/opt/GalriNia/Backup instead when no directory
     * is set.
     */
    private String diretorioBackup = "C:\\opt\\SoftJava";
    /**
     * configuracao() compares this with "sim" ignoring case; any other non-blank value turns
     * schema validation off.
     */
    private String validarBanco = "nao";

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
        return diretorioBackup;
    }

    public void setDiretorioBackup(String diretorioBackup) {
        this.diretorioBackup = diretorioBackup;
    }

    /**
     * Base name of the connection file that the connection window (001) writes: once set,
     * gravar() writes <nomeArquivo>.properties in the application path, creating it when missing.
     */
    private String nomeArquivo;

    public String getNomeArquivo() {
        return nomeArquivo;
    }

    public void setNomeArquivo(String nomeArquivo) {
        this.nomeArquivo = nomeArquivo;
    }
    /**
     * A single Properties object is reused by every load. Properties.load adds to the keys already
     * present, so keys from an earlier load remain unless the file overwrites them.
     */
    private final Properties arquivo;
    /**
     * gravar() replaces this when nomeArquivo is set, so later reads and writes go to the named
     * file.
     */
    private File arquivoFile;

    /**
     * Field initializers run before this body, so if galrinia.properties is missing, the file
     * criarNovoArquivo() creates is filled with the default values declared above.
     */
    public ConfiguracaoBancoDeDados() {
        this.arquivo = new Properties();
        arquivoFile = new File(PathAplicacao.path() + File.separator + "galrinia.properties");
        if (!arquivoFile.exists()) {
            criarNovoArquivo();
        }
    }
    /**
     * Leaves nomeArquivo null, so gravar() keeps writing to this file unless setNomeArquivo is
     * called later.
     */
    public ConfiguracaoBancoDeDados(String nomeArquivo) {
        this.arquivo = new Properties();
        arquivoFile = new File(PathAplicacao.path() + File.separator + nomeArquivo+".properties");
        if (!arquivoFile.exists()) {
            criarNovoArquivo();
        }
    }
    
    public Map configuracao() {

        Map hibernateProperties = new HashMap();

        hibernateProperties.put("javax.persistence.jdbc.user", usuario);

        try {
            // If decryption throws, the error text is printed and the database configuration
            // dialog is opened. The map is then returned without a password key.
            hibernateProperties.put("javax.persistence.jdbc.password", Encrypter.decriptar(Encrypter.CHAVE, senha));
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
            JDialog formularioDB = FormConfiguraBancoDeDados.getInstancia();
            ChamarDialog.chamar(formularioDB, true);
        }

        // The database name is lower-cased, so banco must be non-null at this point.
        String url = "jdbc:postgresql://" + urlServidor + ":" + porta + "/" + banco.toLowerCase();
        FormPrincipal.BANCO_URL = url;
        hibernateProperties.put("javax.persistence.jdbc.url",
                url);
        // A null or blank value adds no hbm2ddl key, which leaves the provider's own default in
        // effect. "sim" adds validate, and anything else adds Boolean.FALSE.
        if (StringUtils.isNotBlank(validarBanco)) {
            if (validarBanco.toLowerCase().equals("sim")) {
                hibernateProperties.put("hibernate.hbm2ddl.auto", "validate");
            } else {
                hibernateProperties.put("hibernate.hbm2ddl.auto", Boolean.FALSE);
            }
        }
        return hibernateProperties;

    }
    
    
    public boolean arquivoExiste(){
        if(arquivoFile.exists()){
            return true;
        }else{
            return false;
        }
    }
    
    /**
     * Loads arquivoFile into the shared arquivo and returns it. On an IOException it shows an
     * error and returns arquivo as it stood, so the result is never null.
     */
    private Properties lerArquivo(String diretorio) {
        try (FileInputStream entrada = new FileInputStream(arquivoFile)) {
            arquivo.load(entrada);
            return arquivo;
        } catch (IOException ex) {
            MensagemUtil.mensagemGrande("O arquivo de parametrização do sistema não foi encontrado!", "GalriNia sistemas comerciais", JOptionPane.ERROR_MESSAGE);
        }
        return arquivo;
    }

    
    
    public void gravar() {
        // When a name is set, the target switches to that file. createNewFile only creates it if
        // it is absent and leaves an existing file untouched.
        if (nomeArquivo != null) {
            arquivoFile = new File(PathAplicacao.path() + File.separator + nomeArquivo + ".properties");
            try {
                arquivoFile.createNewFile();
            } catch (IOException ex) {
                throw new NegocioException("Ocorreu um erro ao criar o novo arquivo de configurações!\n" + ex.getMessage());
            }
        }

        // If the file does not exist, nothing is written and no message is shown.
        if (arquivoExiste() == true) {

            Properties geral = lerArquivo(arquivoFile.getAbsolutePath());
            if (geral == null) {
                geral = new Properties();
            }
            // Clearing drops every key that was read, so the file ends up holding exactly the
            // seven keys set below.
            geral.clear();
            geral.setProperty("servidor.url", urlServidor);
            geral.setProperty("servidor.banco", banco);
            geral.setProperty("servidor.porta", porta);
            geral.setProperty("servidor.usuario", usuario);
            geral.setProperty("servidor.senha", senha);
            geral.setProperty("servidor.validar", validarBanco);
            geral.setProperty("diretorio.backup", diretorioBackup != null ? diretorioBackup : "C:/opt/GalriNia/Backup");
            try (FileOutputStream file = new FileOutputStream(arquivoFile)) {
                geral.store(file, "Parametros de acesso a dados");
            } catch (IOException ex) {
                throw new NegocioException("O arquivo de parametrização de dados não foi encontrado em : " + arquivoFile.getPath() + "\n" + ex.getMessage());
            }
            // Shown after every successful write, including the one criarNovoArquivo() makes.
            MensagemUtil.mensagemGrande("Configuração gravada com sucesso!");

        }

    }

    /**
     * Every field is overwritten from the source, so a key missing from an existing file sets its
     * field to null. retornaPadrao() is used only when the file is absent.
     */
    public void ler() {
        Properties geral = null;
            if (arquivoExiste() ) {
                geral = lerArquivo(arquivoFile.getAbsolutePath());
            } else {
                geral = retornaPadrao();
            }

            usuario = geral.getProperty("servidor.usuario");
            senha = geral.getProperty("servidor.senha");
            banco = geral.getProperty("servidor.banco");
            porta = geral.getProperty("servidor.porta");
            urlServidor = geral.getProperty("servidor.url");
            validarBanco = geral.getProperty("servidor.validar");
            diretorioBackup = geral.getProperty("diretorio.backup");
       

    }

    /**
     * The user first sees "not found", then the success message from gravar(), then "created".
     * gravar() runs only if createNewFile reports that it actually created the file.
     */
    private void criarNovoArquivo() {

        MensagemUtil.mensagemGrande("Arquivo de parametrizações não encontrado!", "Arquivo de parametrização", JOptionPane.ERROR_MESSAGE);
        try {
            if (arquivoFile.createNewFile() == true) {
                gravar();
                MensagemUtil.mensagemGrande("Foi criado um novo arquivo de parametrização para o sistema!", "Arquivo de parametrização", JOptionPane.INFORMATION_MESSAGE);
            }

        } catch (IOException ex) {
            throw new NegocioException("Ocorreu um erro ao criar o novo arquivo de configurações!\n" + ex.getMessage());
        }

    }

    public void setarUrlServidorNoSistema() {
        if (arquivoExiste()) {

            // conexao() leaves a font tag open, and the closing tag is added here.
            FormPrincipal.lbBancoDeDados.setText("<html>"+conexao()+"</font></html>");
        }
    }
    public String conexao(){
        ler();
        if (FormSplash.BANCO_DE_DADOS != null && FormSplash.BANCO_DE_DADOS.length() > 0) {
            banco = FormSplash.BANCO_DE_DADOS;
        }
        if (FormSplash.BANCO_DE_DADOS_SERVIDOR != null) {
            urlServidor = FormSplash.BANCO_DE_DADOS_SERVIDOR;
        }
        
       return urlServidor + ":" + porta + "/<font color=\"red\"><b>" + banco.toUpperCase() + "</b>";
    }
    /**
     * Builds the defaults in memory only; nothing is written to disk.
     */
    private Properties retornaPadrao() {
        try {
            Properties geral = new Properties();
            geral.setProperty("servidor.url", "127.0.0.1");
            geral.setProperty("servidor.banco", "galrinia");
            geral.setProperty("servidor.porta", "5432");
            geral.setProperty("servidor.usuario", "postgres");
            geral.setProperty("servidor.senha", "VYf+pOXC14e3GtLTxHy+eg==");
            geral.setProperty("servidor.validar", "nao");
            geral.setProperty("diretorio.backup", "C:/opt/GalriNia/Backup");

            return geral;
        } catch (Exception ex) {
            throw new NegocioException("Erro ao montar arquivo padrao do sistema");

        }
    }
}
