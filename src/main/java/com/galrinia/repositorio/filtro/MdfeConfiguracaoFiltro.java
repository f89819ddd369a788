/*
 * Carries configuration values for one Empresa: a download time split into hour, minute and
 * second, a monitoring switch, certificate choice and location, a schemas folder and a version
 * string. All fields use wrapper or reference types and start null, and setters store whatever
 * they receive, with no range checks or cross-field rules. Because the class implements
 * Serializable and declares no transient field, default Java serialization writes every field,
 * senhaCertificado included.
 */
package com.galrinia.repositorio.filtro;

import br.com.swconsultoria.certificado.TipoCertificadoA3;

import com.galrinia.modelo.Empresa;

import java.io.Serializable;

public class MdfeConfiguracaoFiltro implements Serializable {

    private Long id;
    private Empresa empresa;
    /**
     * Hour, minute and second are three separate Integers stored as given; nothing here combines
     * them or keeps them within clock ranges, so 25, 61 or null are all accepted.
     */
    private Integer horaDownloadMdfe;
    private Integer minutoDownloadMdfe;
    private Integer segundoDownloadMdfe;
    /**
     * certificadoArquivo and certificadoA3 are independent Booleans, so both can be true, false or
     * null at the same time; neither setter clears the other.
     */
    private Boolean certificadoArquivo;
    private Boolean certificadoA3;
    private TipoCertificadoA3 tipoCertificadoA3;
    private Boolean monitorarDownloadMdfe;
    /**
     * Name, path and password of the certificate are plain Strings passed through untouched, so an
     * empty string and null remain different values.
     */
    private String nomeCertificado;
    private String caminhoCertificado;
    private String senhaCertificado;
    private String pastaSchemas;
    private String versao;

    public Long getId() {
        return id;
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public Integer getHoraDownloadMdfe() {
        return horaDownloadMdfe;
    }

    public Integer getMinutoDownloadMdfe() {
        return minutoDownloadMdfe;
    }

    public Integer getSegundoDownloadMdfe() {
        return segundoDownloadMdfe;
    }

    public Boolean getCertificadoArquivo() {
        return certificadoArquivo;
    }

    public Boolean getCertificadoA3() {
        return certificadoA3;
    }

    public TipoCertificadoA3 getTipoCertificadoA3() {
        return tipoCertificadoA3;
    }

    public Boolean getMonitorarDownloadMdfe() {
        return monitorarDownloadMdfe;
    }

    public String getNomeCertificado() {
        return nomeCertificado;
    }

    public String getCaminhoCertificado() {
        return caminhoCertificado;
    }

    public String getSenhaCertificado() {
        return senhaCertificado;
    }

    public String getPastaSchemas() {
        return pastaSchemas;
    }

    public String getVersao() {
        return versao;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setEmpresa(Empresa empresa) {
        this.empresa = empresa;
    }

    public void setHoraDownloadMdfe(Integer horaDownloadMdfe) {
        this.horaDownloadMdfe = horaDownloadMdfe;
    }

    public void setMinutoDownloadMdfe(Integer minutoDownloadMdfe) {
        this.minutoDownloadMdfe = minutoDownloadMdfe;
    }

    public void setSegundoDownloadMdfe(Integer segundoDownloadMdfe) {
        this.segundoDownloadMdfe = segundoDownloadMdfe;
    }

    public void setCertificadoArquivo(Boolean certificadoArquivo) {
        this.certificadoArquivo = certificadoArquivo;
    }

    public void setCertificadoA3(Boolean certificadoA3) {
        this.certificadoA3 = certificadoA3;
    }

    public void setTipoCertificadoA3(TipoCertificadoA3 tipoCertificadoA3) {
        this.tipoCertificadoA3 = tipoCertificadoA3;
    }

    public void setMonitorarDownloadMdfe(Boolean monitorarDownloadMdfe) {
        this.monitorarDownloadMdfe = monitorarDownloadMdfe;
    }

    public void setNomeCertificado(String nomeCertificado) {
        this.nomeCertificado = nomeCertificado;
    }

    public void setCaminhoCertificado(String caminhoCertificado) {
        this.caminhoCertificado = caminhoCertificado;
    }

    public void setSenhaCertificado(String senhaCertificado) {
        this.senhaCertificado = senhaCertificado;
    }

    public void setPastaSchemas(String pastaSchemas) {
        this.pastaSchemas = pastaSchemas;
    }

    public void setVersao(String versao) {
        this.versao = versao;
    }
}
