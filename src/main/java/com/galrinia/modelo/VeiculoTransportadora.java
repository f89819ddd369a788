/*
 * Maps one row of veiculo_transportadora through JPA: the vehicle's plate, state, registration
 * codes and capacity values, all as text, plus a link to its Transportadora and the list of
 * trailers that point back to it. The @Id sits on getId, so JPA uses property access here. Every
 * mapping annotation must therefore stay on a getter, and the provider reads and writes state
 * through the getters and setters. The trailer helpers change only this in-memory side of the
 * link.
 */
package com.galrinia.modelo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

@Entity
@Table(name="veiculo_transportadora")
public class VeiculoTransportadora implements Serializable {
    
    private Long id;
    private Transportadora transportadora;
    private String placa;
    private String uf;
    private String rntc;
    private String renavan;
    private String tara;
    private String capKG;
    private String capM3;
    private String tipoRodo;
    private String tipoCar;
    /**
     * Starts as an empty list so adicionarReboque and removerReboque work on a new vehicle, but
     * setReboques can replace it with any list, including null.
     */
    private List<ReboqueVeiculoTransportadora> reboques = new ArrayList<>();
    
    /**
     * With allocationSize 1, Hibernate takes one value from seq_hibernate for each new vehicle
     * instead of reserving a block.
     */
    @Id
    @SequenceGenerator(name="seq_hibernate", sequenceName="seq_hibernate", allocationSize=1)
    @GeneratedValue(strategy=GenerationType.SEQUENCE, generator="seq_hibernate")
    @Column(name="id")
    public Long getId() {
        return id;
    }
    
    public void setId(Long id) {
        this.id = id;
    }
    
    @ManyToOne
    @JoinColumn(name="idtransportadora")
    public Transportadora getTransportadora() {
        return transportadora;
    }
    
    public void setTransportadora(Transportadora transportadora) {
        this.transportadora = transportadora;
    }
    
    @Column(name="placa")
    public String getPlaca() {
        return placa;
    }
    
    public void setPlaca(String placa) {
        this.placa = placa;
    }
    
    @Column(name="uf")
    public String getUf() {
        return uf;
    }
    
    public void setUf(String uf) {
        this.uf = uf;
    }
    
    @Column(name="rntc")
    public String getRntc() {
        return rntc;
    }
    
    public void setRntc(String rntc) {
        this.rntc = rntc;
    }
    
    @Column(name="renavan")
    public String getRenavan() {
        return renavan;
    }
    
    public void setRenavan(String renavan) {
        this.renavan = renavan;
    }
    
    @Column(name="tara")
    public String getTara() {
        return tara;
    }
    
    public void setTara(String tara) {
        this.tara = tara;
    }
    
    @Column(name="cap_kg")
    public String getCapKG() {
        return capKG;
    }
    
    public void setCapKG(String capKG) {
        this.capKG = capKG;
    }
    
    @Column(name="cap_m3")
    public String getCapM3() {
        return capM3;
    }
    
    public void setCapM3(String capM3) {
        this.capM3 = capM3;
    }
    
    @Column(name="tipo_rodo")
    public String getTipoRodo() {
        return tipoRodo;
    }
    
    public void setTipoRodo(String tipoRodo) {
        this.tipoRodo = tipoRodo;
    }
    
    @Column(name="tipo_car")
    public String getTipoCar() {
        return tipoCar;
    }
    
    public void setTipoCar(String tipoCar) {
        this.tipoCar = tipoCar;
    }
    
    /**
     * The trailer's veiculo field owns the foreign key, so only that side is written. Cascade
     * covers detach, merge and remove but not persist: deleting a vehicle deletes its trailers,
     * while new trailers need their own persist. The list loads on first access.
     */
    @OneToMany(mappedBy="veiculo", fetch= FetchType.LAZY, cascade= {CascadeType.DETACH, CascadeType.MERGE, CascadeType.REMOVE})
    public List<ReboqueVeiculoTransportadora> getReboques() {
        return reboques;
    }

    public void setReboques(List<ReboqueVeiculoTransportadora> reboques) {
        this.reboques = reboques;
    }
    /**
     * Recreates the list if setReboques left it null, then appends without checking for
     * duplicates. The trailer's own veiculo must still be set for the link to be stored.
     */
    public void adicionarReboque(ReboqueVeiculoTransportadora reboque) {
        if (reboques == null) {
            reboques = new ArrayList<>();
        }

        reboques.add(reboque);
    }

    /**
     * Remove o primeiro reboque da lista que seja igual ao informado
     *
     * @param reboque
     */
    public void removerReboque(ReboqueVeiculoTransportadora reboque) {
        // Matching uses the trailer's equals, so without an override only the same instance
        // matches. The loop stops after the first hit, and a trailer that is not found leaves the
        // list unchanged.
        Iterator<ReboqueVeiculoTransportadora> iReboqueVeiculoTransportadora = reboques.iterator();

        while (iReboqueVeiculoTransportadora.hasNext()) {
            ReboqueVeiculoTransportadora reboqueSelecionado = iReboqueVeiculoTransportadora.next();

            if (reboqueSelecionado.equals(reboque)) {
                iReboqueVeiculoTransportadora.remove();
                break;
            }

        }
    }
    
    /**
     * Same effect as setTransportadora and, like it, sets only this side of the many-to-one.
     */
    public void adcionaTransportadora(Transportadora transportadora){
        this.transportadora = transportadora;
    }
    
}
