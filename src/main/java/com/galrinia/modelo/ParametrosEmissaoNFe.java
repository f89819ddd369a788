/*
 * Holds the NF-e emission settings and moves them between a Java properties file and its own
 * fields. These settings are the certificate choice, the A3 certificate type, the environment, the
 * state, the schema folder, the token and CSC, and a download hour, minute and second. The String
 * constructor binds the instance to one file. lerParametros then loads the
 * nota_fiscal_configuracao.* keys into the fields, gravarParametros writes the fields back into
 * that same file, and converter copies them onto a NotaFiscalConfiguracaoCertificado. Reading and
 * writing share the arquivo Properties object and arquivoFile, so both need those two set before
 * use.
 */
package com.galrinia.modelo;

import br.com.swconsultoria.certificado.TipoCertificadoA3;
import br.com.swconsultoria.nfe.dom.enuns.AmbienteEnum;
import br.com.swconsultoria.nfe.dom.enuns.EstadosEnum;

import com.galrinia.exception.NegocioException;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.interfaces.ArquivoProperties;
import com.galrinia.util.ManipularFile;
import com.galrinia.util.MensagemUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.Properties;

public class ParametrosEmissaoNFe implements Serializable, ArquivoProperties {

    /**
     * Shared by lerArquivo, lerParametros and gravarParametros: each load adds to or overwrites
     * keys in this same instance, and gravarParametros edits and stores it, so keys this class
     * never touches survive a write.
     */
    private Properties arquivo;
    /**
     * The one file that every read, write and existence check works on; set only by the String
     * constructor or setArquivoFile.
     */
    private File arquivoFile;
    /**
     * Download time split into three parts; each is read with Integer.valueOf, so a missing or
     * non-numeric value in the file stops lerParametros at that key.
     */
    private Integer horaDownloadNFe;
    private Integer minutoDownloadNFe;
    private Integer segundoDownloadNFe;
    /**
     * These three flags start false rather than null, so gravarParametros writes "false" for them
     * even if lerParametros never ran or failed before reaching them.
     */
    private Boolean certificadoArquivo = Boolean.FALSE;
    private Boolean certificadoA3 = Boolean.FALSE;
    private TipoCertificadoA3 tipoCertificadoA3;
    private Boolean monitorarDownloadNFe = Boolean.FALSE;
    private String nomeCertificado;
    private String caminhoCertificado;
    private String senhaCertificado;
    private String pastaSchemas;
    private String versao;
    private String idToken;
    private String csc;
    private EstadosEnum estado;
    private AmbienteEnum ambiente;

    /**
     * Leaves arquivo and arquivoFile null, so lerParametros and gravarParametros can only work
     * after setArquivo and setArquivoFile have been called.
     */
    public ParametrosEmissaoNFe() {
    }

    /**
     * Binds the instance to the file at diretorio; a missing file only shows a warning, the object
     * is still built, and later calls simply find no file.
     */
    public ParametrosEmissaoNFe(String diretorio) {
        arquivo = new Properties();
        arquivoFile = new File(diretorio);
        if (!arquivoFile.exists()) {
            MensagemUtil.mensagemGrande("Arquivo de parametrizações não encontrado!",
                    "Arquivo de parametrização", 0);
        }

    }

    public Properties getArquivo() {
        return arquivo;
    }

    public void setArquivo(Properties arquivo) {
        this.arquivo = arquivo;
    }

    public File getArquivoFile() {
        return arquivoFile;
    }

    public void setArquivoFile(File arquivoFile) {
        this.arquivoFile = arquivoFile;
    }

    public Integer getHoraDownloadNFe() {
        return horaDownloadNFe;
    }

    public void setHoraDownloadNFe(Integer horaDownloadNFe) {
        this.horaDownloadNFe = horaDownloadNFe;
    }

    public Integer getMinutoDownloadNFe() {
        return minutoDownloadNFe;
    }

    public void setMinutoDownloadNFe(Integer minutoDownloadNFe) {
        this.minutoDownloadNFe = minutoDownloadNFe;
    }

    public Integer getSegundoDownloadNFe() {
        return segundoDownloadNFe;
    }

    public void setSegundoDownloadNFe(Integer segundoDownloadNFe) {
        this.segundoDownloadNFe = segundoDownloadNFe;
    }

    public String getCaminhoCertificado() {
        return caminhoCertificado;
    }

    public void setCaminhoCertificado(String caminhoCertificado) {
        this.caminhoCertificado = caminhoCertificado;
    }

    public Boolean getCertificadoArquivo() {
        return certificadoArquivo;
    }

    public void setCertificadoArquivo(Boolean certificadoArquivo) {
        this.certificadoArquivo = certificadoArquivo;
    }

    public String getNomeCertificado() {
        return nomeCertificado;
    }

    public void setNomeCertificado(String nomeCertificado) {
        this.nomeCertificado = nomeCertificado;
    }

    public String getSenhaCertificado() {
        return senhaCertificado;
    }

    public void setSenhaCertificado(String senhaCertificado) {
        this.senhaCertificado = senhaCertificado;
    }

    public String getPastaSchemas() {
        return pastaSchemas;
    }

    public void setPastaSchemas(String pastaSchemas) {
        this.pastaSchemas = pastaSchemas;
    }

    public String getVersao() {
        return versao;
    }

    public void setVersao(String versao) {
        this.versao = versao;
    }

    public EstadosEnum getEstado() {
        return estado;
    }

    public void setEstado(EstadosEnum estado) {
        this.estado = estado;
    }

    public AmbienteEnum getAmbiente() {
        return ambiente;
    }

    public void setAmbiente(AmbienteEnum ambiente) {
        this.ambiente = ambiente;
    }

    public String getIdToken() {
        return idToken;
    }

    public void setIdToken(String idToken) {
        this.idToken = idToken;
    }

    public String getCsc() {
        return csc;
    }

    public void setCsc(String csc) {
        this.csc = csc;
    }

    public Boolean getMonitorarDownloadNFe() {
        return monitorarDownloadNFe;
    }

    public void setMonitorarDownloadNFe(Boolean monitorarDownloadNFe) {
        this.monitorarDownloadNFe = monitorarDownloadNFe;
    }

    public Boolean getCertificadoA3() {
        return certificadoA3;
    }

    public void setCertificadoA3(Boolean certificadoA3) {
        this.certificadoA3 = certificadoA3;
    }

    public TipoCertificadoA3 getTipoCertificadoA3() {
        return tipoCertificadoA3;
    }

    public void setTipoCertificadoA3(TipoCertificadoA3 tipoCertificadoA3) {
        this.tipoCertificadoA3 = tipoCertificadoA3;
    }

    /**
     * Loads arquivoFile into the shared arquivo and returns that same object, so changes made by
     * the caller land in the field too. On an IOException the error is logged and a dialog is
     * shown, and arquivo is returned with whatever it already held, which is empty on a first
     * call.
     */
    @Override
    public Properties lerArquivo(String diretorio) {
        try (FileInputStream entrada = new FileInputStream(arquivoFile)) {
            arquivo.load(entrada);
            return arquivo;

        } catch (IOException ex) {
            ManipularFile.gravaLogErroPdv(ex.getMessage(), Thread.currentThread().getStackTrace());
            MensagemUtil.mensagemGrande("O arquivo de parametrização do sistema não foi encontrado!",
                    "GalriNia sistemas comerciais", 0);
        }

        return arquivo;

    }

    @Override
    public void gravarArquivo(String diretorio) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Checks arquivoFile as it is at the moment of the call; returning the Boolean.TRUE and
     * Boolean.FALSE constants is what lets callers compare with == Boolean.TRUE.
     */
    @Override
    public Boolean arquivoExiste(String diretorio) {
        if (arquivoFile.exists()) {
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    /**
     * Fills the fields key by key, in this order. Any exception is only logged: fields set before
     * the failing key keep their new values and the rest keep their old ones, so a bad value can
     * leave a half-updated object with no message to the user.
     */
    public void lerParametros() {
        if (arquivoExiste(arquivoFile.getAbsolutePath()) == Boolean.TRUE) {
            try {
                Properties relatorio = lerArquivo(arquivoFile.getAbsolutePath());
                // Boolean.parseBoolean gives false for a missing key or any text other than "true"
                // (ignoring case), so these flags never stop the load.
                setCertificadoA3(Boolean.parseBoolean(relatorio.getProperty("nota_fiscal_configuracao.certificado_a3")));
                // Enum valueOf needs the exact constant name; a missing key or an unknown name
                // throws and ends the load here, before the download time and the later keys are
                // read.
                setTipoCertificadoA3(TipoCertificadoA3.valueOf(relatorio.getProperty("nota_fiscal_configuracao.tipo_certificado_a3")));
                setHoraDownloadNFe(Integer.valueOf(relatorio.getProperty("nota_fiscal_configuracao.hora_download")));
                setMinutoDownloadNFe(Integer.valueOf(relatorio.getProperty("nota_fiscal_configuracao.minuto_download")));
                setSegundoDownloadNFe(Integer.valueOf(relatorio.getProperty("nota_fiscal_configuracao.segundo_download")));
                setAmbiente(AmbienteEnum.valueOf(relatorio.getProperty("nota_fiscal_configuracao.ambiente")));
                setCertificadoArquivo(Boolean.parseBoolean(relatorio.getProperty("nota_fiscal_configuracao.certificado_arquivo")));
                setMonitorarDownloadNFe(Boolean.parseBoolean(relatorio.getProperty("nota_fiscal_configuracao.monitorar_download_nfe")));

                setEstado(EstadosEnum.valueOf(relatorio.getProperty("nota_fiscal_configuracao.estado_nfe")));
                // Read without String.valueOf, so these two stay null when the key is absent,
                // unlike the next five, where a missing key becomes the text "null".
                setNomeCertificado(relatorio.getProperty("nota_fiscal_configuracao.nome_certificado"));
                setCaminhoCertificado(relatorio.getProperty("nota_fiscal_configuracao.caminho_certificado"));
                setPastaSchemas(String.valueOf(relatorio.getProperty("nota_fiscal_configuracao.pasta_schemas")));
                setSenhaCertificado(String.valueOf(relatorio.getProperty("nota_fiscal_configuracao.senha_certificado")));
                setVersao(String.valueOf(relatorio.getProperty("nota_fiscal_configuracao.versao")));
                setIdToken(String.valueOf(relatorio.getProperty("nota_fiscal_configuracao.idtoken")));
                setCsc(String.valueOf(relatorio.getProperty("nota_fiscal_configuracao.csc")));

            } catch (Exception e) {
                ManipularFile.gravaLogErroPdv(e.getMessage(), Thread.currentThread().getStackTrace());
            }
        } else {
            MensagemUtil.mensagemGrande("Arquivo " + arquivoFile.getAbsolutePath() + "\n não foi encontrado!");
        }
    }

    /**
     * Does nothing when the file is absent. It reloads the file first so that keys outside this
     * set are kept, then overwrites the 16 managed keys and stores everything back. Unlike
     * lerParametros, a write failure is logged and rethrown as NegocioException.
     */
    public void gravarParametros() {
        if (arquivoExiste(arquivoFile.getAbsolutePath()) == Boolean.TRUE) {
            Properties relatorio = lerArquivo(arquivoFile.getAbsolutePath());

            // String.valueOf writes a null field as the text "null"; for the numbers and enums,
            // lerParametros would then fail on that key when it reads the file back.
            relatorio.setProperty("nota_fiscal_configuracao.tipo_certificado_a3", String.valueOf(getTipoCertificadoA3()));
            relatorio.setProperty("nota_fiscal_configuracao.certificado_a3", String.valueOf(getCertificadoA3()));
            relatorio.setProperty("nota_fiscal_configuracao.hora_download", String.valueOf(getHoraDownloadNFe()));
            relatorio.setProperty("nota_fiscal_configuracao.minuto_download", String.valueOf(getMinutoDownloadNFe()));
            relatorio.setProperty("nota_fiscal_configuracao.segundo_download", String.valueOf(getSegundoDownloadNFe()));
            relatorio.setProperty("nota_fiscal_configuracao.ambiente", String.valueOf(getAmbiente()));
            relatorio.setProperty("nota_fiscal_configuracao.certificado_arquivo", String.valueOf(getCertificadoArquivo()));
            relatorio.setProperty("nota_fiscal_configuracao.monitorar_download_nfe", String.valueOf(getMonitorarDownloadNFe()));
            // estado must be set: toString on null throws NullPointerException here, before
            // anything is written.
            relatorio.setProperty("nota_fiscal_configuracao.estado_nfe", getEstado().toString());
            // Properties.setProperty rejects null values, so these seven fields must be non-null
            // or the method throws before the file is touched.
            relatorio.setProperty("nota_fiscal_configuracao.nome_certificado", getNomeCertificado());
            relatorio.setProperty("nota_fiscal_configuracao.caminho_certificado", getCaminhoCertificado());
            relatorio.setProperty("nota_fiscal_configuracao.pasta_schemas", getPastaSchemas());
            relatorio.setProperty("nota_fiscal_configuracao.senha_certificado", getSenhaCertificado());
            relatorio.setProperty("nota_fiscal_configuracao.versao", getVersao());
            relatorio.setProperty("nota_fiscal_configuracao.idtoken", getIdToken());
            relatorio.setProperty("nota_fiscal_configuracao.csc", getCsc());
            try {
                // Opening the stream truncates arquivoFile, so the file ends up holding only what
                // store writes, headed by the comment line and a timestamp line.
                FileOutputStream file = new FileOutputStream(arquivoFile);
                relatorio.store(file, "PARAMETRIZAÇÃO  DO SISTEMA");
                file.close();

            } catch (IOException ex) {
                ManipularFile.gravaLogErroPdv(ex.getMessage(), Thread.currentThread().getStackTrace());
                throw new NegocioException("O arquivo de parametrização não foi encontrado em : "
                        + arquivoFile.getPath() + "\n" + ex.getMessage());
            }

        }
    }

    /**
     * Copies each field as is onto config without checks and takes the company from the static
     * FormPrincipal.EMPRESA, so the result reflects whatever lerParametros or the setters left in
     * the fields at the time of the call.
     */
    public void converter(NotaFiscalConfiguracaoCertificado config) {
        config.setAmbiente(ambiente);
        config.setCaminhoCertificado(caminhoCertificado);
        config.setCertificadoA3(certificadoA3);
        config.setCertificadoArquivo(certificadoArquivo);
        config.setCsc(csc);
        config.setEmpresa(FormPrincipal.EMPRESA);
        config.setEstado(estado);
        config.setHoraDownloadNFe(horaDownloadNFe);
        config.setIdToken(idToken);
        config.setMinutoDownloadNFe(minutoDownloadNFe);
        config.setMonitorarDownloadNFe(monitorarDownloadNFe);
        config.setNomeCertificado(nomeCertificado);
        config.setPastaSchemas(pastaSchemas);
        config.setSegundoDownloadNFe(segundoDownloadNFe);
        config.setSenhaCertificado(senhaCertificado);
        config.setTipoCertificadoA3(tipoCertificadoA3);
        config.setVersao(versao);
    }

}
