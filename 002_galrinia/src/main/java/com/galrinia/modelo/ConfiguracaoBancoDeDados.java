/*
 * Keeps the PostgreSQL connection settings, saves and loads them in a properties file under
 * PathAplicacao.path(), and turns them into JPA connection properties. The constructor creates the
 * file when it is missing and writes the field defaults into it through gravar. After that, ler
 * copies the file's keys into the fields and gravar writes the fields back. configuracao builds
 * the JDBC map and also puts the URL in FormPrincipal.BANCO_URL. conexao reads the file again and
 * applies the FormSplash overrides to build the main form's label.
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

import org.apache.commons.lang3.StringUtils;

/**
 * Configura o acesso a dados
 *
 */
public class ConfiguracaoBancoDeDados{
    /**
     * One Properties object is reused by every lerArquivo call; load adds or overwrites keys
     * without removing old ones, so gravar clears it before filling it.
     */
    private final Properties arquivo;
    private final File arquivoFile;
    /**
     * The initial values are the defaults that criarNovoArquivo writes when no file exists, and
     * they stay in force until ler is called.
     */
    private String urlServidor = "127.0.0.1";
    private String porta = "5432";

    private String usuario = "postgres";
    /**
     * Kept encrypted: configuracao decrypts it with Encrypter.CHAVE, while gravar stores it as it
     * is.
     */
    private String senha = "VYf+pOXC14e3GtLTxHy+eg==";
    private String banco = "galrinia";
    private String diretorioBackup = "C:\\opt\\SoftJava";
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
     * Field initializers have already run here, so a newly created galrinia.properties gets the
     * defaults; an existing file is not loaded until ler is called.
     */
    public ConfiguracaoBancoDeDados() {
        this.arquivo = new Properties();
        this.arquivoFile = new File(PathAplicacao.path() + File.separator +  "galrinia.properties");
        if (!arquivoFile.exists()) {
            criarNovoArquivo();
        }
    }

    /**
     * nomeArquivo is given without an extension, so "loja" maps to loja.properties in the
     * application path.
     */
    public ConfiguracaoBancoDeDados(String nomeArquivo) {
        this.arquivo = new Properties();
        this.arquivoFile = new File(PathAplicacao.path() + File.separator + nomeArquivo + ".properties");
        if (!arquivoFile.exists()) {
            criarNovoArquivo();
        }
    }

    /**
     * cria as configurações da conexão para JPA e devolve
     *
     * @return <Map> configuracoes;
     */
    public Map configuracao() {

        Map configuracoes = new HashMap();
        configuracoes.put("javax.persistence.jdbc.user", usuario);

        try {
            // If decryption throws, the password key is left out, the message is printed and the
            // configuration form opens; the rest of the map is still built and returned.
            configuracoes.put("javax.persistence.jdbc.password", Encrypter.decriptar(Encrypter.CHAVE, senha));
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
            JDialog formularioDB = FormConfiguraBancoDeDados.getInstancia();
            ChamarDialog.chamar(formularioDB, true);
        }

        String url = "jdbc:postgresql://" + this.urlServidor + ":" + this.porta +  "/" + this.banco.toLowerCase();
        // The URL is also stored in a static field of FormPrincipal, which the most recent call
        // overwrites.
        FormPrincipal.BANCO_URL = url;
        configuracoes.put("javax.persistence.jdbc.url", url);
        // "sim" in any case gives validate, any other non-blank value gives none, and null or
        // blank leaves hbm2ddl.auto out of the map.
        if (StringUtils.isNotBlank(this.validarBanco)) {

            if (this.validarBanco.toLowerCase().equals("sim")) {
                configuracoes.put("hibernate.hbm2ddl.auto", "validate");
            } else {
                configuracoes.put("hibernate.hbm2ddl.auto", "none");
            }
        }

        return configuracoes;
    }

    /**
     * verifica se o arquivo existe
     *
     * @return <boolean> existe : true ou false;
     */
    public boolean arquivoExiste() {

        // The file is checked on every call, so if it is deleted later, gravar does nothing and
        // ler uses retornaPadrao.
        if (arquivoFile.exists()) {
            return true;
        }
        return false;
    }

    /**
     * lê o arquivo retorna as propriedades
     *
     * @return <Properties> arquivo;
     */
    private Properties lerArquivo(String diretorio) {


        // If an IOException occurs, a dialog is shown and the shared object is still returned,
        // empty or holding earlier loads, so callers never get null.
        try (FileInputStream entrada = new FileInputStream(arquivoFile)) {
            arquivo.load(entrada);
            return arquivo;
        } catch (IOException ex) {

            MensagemUtil.mensagemGrande("O arquivo de parametrização do sistema não foi encontrado!", "GalriNia sistemas comerciais", 0);

        }
        return arquivo;
    }

    /**
     * Grava os parametros de acesso a dados no arquivo de parametrização
     */
    public void gravar() {

        if (arquivoExiste() == true) {

            Properties geral = lerArquivo(arquivoFile.getAbsolutePath());
            if (geral == null) {
                geral = new Properties();
            }
            // Clearing removes every key loaded from the file, so after saving, the file holds
            // exactly the seven keys below.
            geral.clear();
            geral.setProperty("servidor.url", this.urlServidor);
            geral.setProperty("servidor.banco", this.banco);
            geral.setProperty("servidor.porta", this.porta);
            geral.setProperty("servidor.usuario", this.usuario);
            // Properties.setProperty rejects null values, so every field except diretorioBackup
            // must be non-null at this point.
            geral.setProperty("servidor.senha", this.senha);
            geral.setProperty("servidor.validar", this.validarBanco);
            geral.setProperty("diretorio.backup", this.diretorioBackup != null ? this.diretorioBackup : "C:/opt/Pratico/Backup");
            try (FileOutputStream file = new FileOutputStream(this.arquivoFile);) {
                geral.store(file, "Parametros de acesso a dados");
            } catch (IOException ex) {
                // A failed write becomes a NegocioException that includes the file path, and the
                // success message is skipped.
                throw new NegocioException("O arquivo de parametrização de dados não foi encontrado em : " + arquivoFile.getPath() + "\n" + ex.getMessage());
            }
            MensagemUtil.mensagemGrande("Configuração gravada com sucesso!");
        }
    }

    /**
     * Lê o arquivo de parametrização e atualiza os parametros de
     * acesso a dados
     */
    public void ler() {

        Properties geral = null;
        if (arquivoExiste()) {
            geral = lerArquivo(arquivoFile.getAbsolutePath());
        } else {
            // With no file, the defaults from retornaPadrao are used; they match the field
            // initializers except for the backup directory.
            geral = retornaPadrao();
        }

        // A missing key yields null, so a file without servidor.banco leaves banco null; values
        // set through setters are overwritten here.
        this.usuario = geral.getProperty("servidor.usuario");
        this.senha = geral.getProperty("servidor.senha");
        this.banco = geral.getProperty("servidor.banco");
        this.porta = geral.getProperty("servidor.porta");
        this.urlServidor = geral.getProperty("servidor.url");
        this.validarBanco = geral.getProperty("servidor.validar");
        this.diretorioBackup = geral.getProperty("diretorio.backup");
    }

    /**
     * Cria um novo arquivo de parametrização e grava nele os valores
     * atuais, que são os padrões.
     */
    private void criarNovoArquivo() {

        MensagemUtil.mensagemGrande("Arquivo de parametrizações não encontrado!", "Arquivo de parametrização", 0);
        try {
            // createNewFile returns false if the file already exists, and then nothing is written;
            // gravar runs only after creation, so its existence check passes.
            if (arquivoFile.createNewFile() == true) {
                gravar();
            MensagemUtil.mensagemGrande("Foi criado um novo arquivo de parametrização para o sistema!","Arquivo de parametrização",1);
            }
        } catch (IOException ex) {
            throw new NegocioException("Ocorreu um erro ao criar o novo arquivo de configurações!\n" + ex.getMessage());
        }

    }

    /**
     * Exibe a conexão no form principal
     */
    public void setarUrlServidorNoSistema() {

        if (arquivoExiste()) {
            // conexao leaves a font tag open, and the closing tags added here complete the HTML
            // label.
            FormPrincipal.lbBancoDeDados.setText("<html>" + this.conexao() + "</font></html>");
        }

    }

    /**
     * Metódo que enfim monta a String da conexao
     *
     * @return String
     */
    public String conexao() {

        // The file is read again first, so setter values not yet saved with gravar are replaced.
        this.ler();

        // A non-empty database name from FormSplash wins, and a non-null server name wins even
        // when it is empty.
        if (FormSplash.BANCO_DE_DADOS != null && FormSplash.BANCO_DE_DADOS.length() > 0) {
            this.banco = FormSplash.BANCO_DE_DADOS;
        }

        if (FormSplash.BANCO_DE_DADOS_SERVIDOR != null) {
            this.urlServidor = FormSplash.BANCO_DE_DADOS_SERVIDOR;
        }

        return this.urlServidor + ":" + this.porta + "/<font color=\"red\"><b>" + this.banco.toUpperCase() + "</b>";


    }

    /**
     * retorna um propierty com as configurações padrões
     *
     * @return <Properties> Padrao;
     */
    private Properties retornaPadrao() {

        try {
            // These are the same keys gravar writes, so ler treats this object and a saved file
            // the same way.
            Properties geral = new Properties();

            geral.setProperty("servidor.url", "127.0.0.1");
            geral.setProperty("servidor.banco", "galrinia");
            geral.setProperty("servidor.porta", "5432");
            geral.setProperty("servidor.usuario", "postgres");
            geral.setProperty("servidor.senha", "VYf+pOXC14e3GtLTxHy+eg==");
            geral.setProperty("servidor.validar", "nao");
            geral.setProperty("diretorio.backup", "C:/opt/Pratico/Backup");
            return geral;

        } catch (Exception ex) {
            throw new NegocioException("Erro ao montar arquivo padrao do sistema");
        }

    }
}
