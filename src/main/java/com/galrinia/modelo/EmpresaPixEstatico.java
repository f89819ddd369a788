/*
 * Holds static Pix settings: an activation flag plus city, receiver and key texts, each getter
 * naming its column.
 */
package com.galrinia.modelo;

import javax.persistence.Column;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class EmpresaPixEstatico {
    /**
     * The flag is false and the three texts are null until set.
     */
    private boolean pixEstaticoAtivar;
    private String pixCidade;
    private String pixRecebedor;
    private String pixChave;

    @Column(name = "ativar_pix_estatico")
    public boolean isPixEstaticoAtivar() {
        return pixEstaticoAtivar;
    }

    public void setPixEstaticoAtivar(boolean pixEstaticoAtivar) {
        this.pixEstaticoAtivar = pixEstaticoAtivar;
    }

    @Column(name = "cidade_pix_estatico")
    public String getPixCidade() {
        return pixCidade;
    }

    /**
     * The parameter is named pixCidades but fills pixCidade; Lombok still sees setPixCidade as
     * written and adds no second setter.
     */
    public void setPixCidade(String pixCidades) {
        this.pixCidade = pixCidades;
    }

    @Column(name = "recebedor_pix_estatico")
    public String getPixRecebedor() {
        return pixRecebedor;
    }

    public void setPixRecebedor(String pixRecebedor) {
        this.pixRecebedor = pixRecebedor;
    }

    @Column(name = "chave_pix_estatico")
    public String getPixChave() {

        return pixChave;
    }

    public void setPixChave(String pixChave) {
        this.pixChave = pixChave;
    }
}
