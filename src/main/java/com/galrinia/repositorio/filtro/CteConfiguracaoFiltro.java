/*
 * Stores the settings of a CT-e configuration: the owning company, the hour, minute and second for
 * a download, whether that download is monitored, and how the certificate is supplied (as a file
 * or as an A3 device of a given type) together with its name, path and password. It also holds a
 * schema folder and a version. Each field has a plain getter and setter with no checks or
 * conversion. The class implements Serializable, so an instance can be written out with all of its
 * fields.
 */
package com.galrinia.repositorio.filtro;

import br.com.swconsultoria.certificado.TipoCertificadoA3;

import com.galrinia.modelo.Empresa;

import java.io.Serializable;

public class CteConfiguracaoFiltro implements Serializable {

    private Long id;
    private Empresa empresa;
    /**
     * The hour, minute and second are three separate Integers, so any of them can be null on its
     * own.
     */
    private Integer horaDownloadCte;
    private Integer minutoDownloadCte;
    private Integer segundoDownloadCte;
    /**
     * The two certificate flags are separate Booleans, and nothing here stops both, or neither,
     * from being true.
     */
    private Boolean certificadoArquivo;
    private Boolean certificadoA3;
    /**
     * The enum comes from the swconsultoria certificate library, so the values it allows are set
     * by that library.
     */
    private TipoCertificadoA3 tipoCertificadoA3;
    private Boolean monitorarDownloadCte;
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
    public Integer getHoraDownloadCte() {
        return horaDownloadCte;
    }
    public Integer getMinutoDownloadCte() {
        return minutoDownloadCte;
    }
    public Integer getSegundoDownloadCte() {
        return segundoDownloadCte;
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
    public Boolean getMonitorarDownloadCte() {
        return monitorarDownloadCte;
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
    /**
     * Stores the value exactly as given, null included; no 0 to 23 range is enforced here, and the
     * same holds for the minute and second setters.
     */
    public void setHoraDownloadCte(Integer horaDownloadCte) {
        this.horaDownloadCte = horaDownloadCte;
    }
    public void setMinutoDownloadCte(Integer minutoDownloadCte) {
        this.minutoDownloadCte = minutoDownloadCte;
    }
    public void setSegundoDownloadCte(Integer segundoDownloadCte) {
        this.segundoDownloadCte = segundoDownloadCte;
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
    public void setMonitorarDownloadCte(Boolean monitorarDownloadCte) {
        this.monitorarDownloadCte = monitorarDownloadCte;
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
