/*
 * Holds settings for sending XML to a SmartXML service: an on/off flag, a scan interval in hours,
 * machine name, user, password, URL and a start date. Each getter names a column equal to its
 * field, and the snake_case accessors are written out so their names match the fields exactly;
 * Lombok skips generating those that already exist.
 */
package com.galrinia.modelo;

import java.time.LocalDate;

import javax.persistence.Column;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class EmpresaConfigSmartXML {
    private boolean ativar_envio_xml_smart_xml;
    /**
     * Being a primitive int, it is 0 hours until set and can never hold null.
     */
    private int smart_xml_horas_varredura;
    private String smart_xml_nome_da_maquina;
    private String smart_xml_usuario;
    private String smart_xml_senha;
    private String smart_xml_url;
    /**
     * Null until set; LocalDate carries a date with no time of day.
     */
    private LocalDate smart_xml_data_inicio;

    /**
     * Defaults to false until set, being a primitive boolean.
     */
    @Column(name = "ativar_envio_xml_smart_xml")
    public boolean isAtivar_envio_xml_smart_xml() {
        return ativar_envio_xml_smart_xml;
    }

    public void setAtivar_envio_xml_smart_xml(boolean ativar_envio_xml_smart_xml) {
        this.ativar_envio_xml_smart_xml = ativar_envio_xml_smart_xml;
    }

    @Column(name = "smart_xml_horas_varredura")
    public int getSmart_xml_horas_varredura() {
        return smart_xml_horas_varredura;
    }

    public void setSmart_xml_horas_varredura(int smart_xml_horas_varredura) {
        this.smart_xml_horas_varredura = smart_xml_horas_varredura;
    }

    @Column(name = "smart_xml_data_inicio")
    public LocalDate getSmart_xml_data_inicio() {
        return smart_xml_data_inicio;
    }

    public void setSmart_xml_data_inicio(LocalDate smart_xml_data_inicio) {
        this.smart_xml_data_inicio = smart_xml_data_inicio;
    }

    @Column(name = "smart_xml_nome_da_maquina")
    public String getSmart_xml_nome_da_maquina() {
        return smart_xml_nome_da_maquina;
    }

    public void setSmart_xml_nome_da_maquina(String smart_xml_nome_da_maquina) {
        this.smart_xml_nome_da_maquina = smart_xml_nome_da_maquina;
    }

    @Column(name = "smart_xml_usuario")
    public String getSmart_xml_usuario() {
        return smart_xml_usuario;
    }

    public void setSmart_xml_usuario(String smart_xml_usuario) {
        this.smart_xml_usuario = smart_xml_usuario;
    }

    @Column(name = "smart_xml_senha")
    public String getSmart_xml_senha() {
        return smart_xml_senha;
    }

    public void setSmart_xml_senha(String smart_xml_senha) {
        this.smart_xml_senha = smart_xml_senha;
    }

    @Column(name = "smart_xml_url")
    public String getSmart_xml_url() {
        return smart_xml_url;
    }

    public void setSmart_xml_url(String smart_xml_url) {
        this.smart_xml_url = smart_xml_url;
    }
}
