/*
 * Records the outcome of submitting a NotaFiscal in a batch, as a JPA entity mapped to
 * nota_fiscal_lote. Each populaComRetornoSefaz overload copies status fields from one
 * swconsultoria response type into this object. The batch-level status code and UF are always
 * taken from the response envelope. The reason, reception time, environment and application
 * version come from the first protocol when the response carries one. The recibos list holds the
 * child NotaFiscalLoteRecibo rows, and equality between instances depends only on the database id.
 */
package com.galrinia.modelo;

import br.com.swconsultoria.nfe.schema_4.enviNFe.TRetEnviNFe;
import br.com.swconsultoria.nfe.schema_4.retConsReciNFe.TRetConsReciNFe;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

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
@Table(name = "nota_fiscal_lote")
public class NotaFiscalLote implements Serializable{
    
    /**
     * Database key, assigned from the sequence on insert; equals and hashCode compare only this
     * field.
     */
    private Long id;
    
    private NotaFiscal notaFiscal;
    
    private String tipoAmbiente;
    
    private String versaoAplicativo;
    
    private String codigoStatus;
    
    private String motivo;
    
    private String codigoUf;
    
    private String dataHoraRecebimento;
    
    private String numeroRecibo;
    
    private String numeroLote;
    
    /**
     * A new instance starts with an empty list, so callers can add receipts before the entity is
     * first saved.
     */
    private List<NotaFiscalLoteRecibo> recibos = new ArrayList<>();

    /**
     * Mapping annotations sit on the getters, so JPA uses property access and reads and writes
     * every column through these accessors. An allocationSize of 1 makes each insert take its next
     * value from seq_hibernate.
     */
    @Id
    @SequenceGenerator(name = "seq_hibernate", sequenceName = "seq_hibernate", allocationSize=1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator="seq_hibernate")
    @Column(name = "id")
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
    
    /**
     * Stores the parent note's key in idnota_fiscal; several batch rows can point at the same
     * note.
     */
    @ManyToOne
    @JoinColumn(name = "idnota_fiscal")
    public NotaFiscal getNotaFiscal() {
        return notaFiscal;
    }

    public void setNotaFiscal(NotaFiscal notaFiscal) {
        this.notaFiscal = notaFiscal;
    }

    @Column(name = "tipo_ambiente")
    public String getTipoAmbiente() {
        return tipoAmbiente;
    }

    public void setTipoAmbiente(String tipoAmbiente) {
        this.tipoAmbiente = tipoAmbiente;
    }

    @Column(name = "versao_aplicativo")
    public String getVersaoAplicativo() {
        return versaoAplicativo;
    }

    public void setVersaoAplicativo(String versaoAplicativo) {
        this.versaoAplicativo = versaoAplicativo;
    }

    @Column(name = "codigo_status")
    public String getCodigoStatus() {
        return codigoStatus;
    }

    public void setCodigoStatus(String codigoStatus) {
        this.codigoStatus = codigoStatus;
    }

    @Column(name = "motivo")
    public String getMotivo() {
        return motivo;
    }

    public void setMotivo(String motivo) {
        this.motivo = motivo;
    }

    @Column(name = "codigo_uf")
    public String getCodigoUf() {
        return codigoUf;
    }

    public void setCodigoUf(String codigoUf) {
        this.codigoUf = codigoUf;
    }

    @Column(name = "data_hora_recebimento")
    public String getDataHoraRecebimento() {
        return dataHoraRecebimento;
    }

    public void setDataHoraRecebimento(String dataHoraRecebimento) {
        this.dataHoraRecebimento = dataHoraRecebimento;
    }

    @Column(name = "numero_recibo")
    public String getNumeroRecibo() {
        return numeroRecibo;
    }

    public void setNumeroRecibo(String numeroRecibo) {
        this.numeroRecibo = numeroRecibo;
    }

    @Column(name = "numero_lote")
    public String getNumeroLote() {
        return numeroLote;
    }

    public void setNumeroLote(String numeroLote) {
        this.numeroLote = numeroLote;
    }

    /**
     * Because of mappedBy, the foreign key is written from each child's notaFiscalLote, not from
     * this list. A receipt added here without setNotaFiscalLote(this) is persisted by the cascade
     * with no link back. Saving or merging the batch also saves or merges its receipts, but
     * deletion is not cascaded.
     */
    @OneToMany(mappedBy = "notaFiscalLote", 
            fetch = FetchType.LAZY, 
            cascade = {CascadeType.MERGE, CascadeType.PERSIST})
    public List<NotaFiscalLoteRecibo> getRecibos() {
        return recibos;
    }

    public void setRecibos(List<NotaFiscalLoteRecibo> recibos) {
        this.recibos = recibos;
    }

    /**
     * With id 10 this gives 17 * 5 + 10 = 95. Every unsaved instance (id null, hashed as 0) gets
     * 85, and the value changes once the id is assigned.
     */
    @Override
    public int hashCode() {
        int hash = 5;
        hash = 17 * hash + Objects.hashCode(this.id);
        return hash;
    }

    /**
     * Two distinct instances that both have a null id compare equal, because Objects.equals(null,
     * null) is true.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final NotaFiscalLote other = (NotaFiscalLote) obj;
        if (!Objects.equals(this.id, other.id)) {
            return false;
        }
        return true;
    }

    /**
     * Maps the response of the enviNFe schema, whose protNFe is a single element rather than a
     * list. When protNFe is absent, only codigoStatus, codigoUf and motivo change, and the other
     * fields keep their previous values. When it is present, codigoStatus is still the envelope's
     * cStat while motivo is the protocol's xMotivo, so the two can describe different levels.
     */
    public void populaComRetornoSefaz(TRetEnviNFe retorno) {
        this.setCodigoStatus(retorno.getCStat());
        this.setCodigoUf(retorno.getCUF());
        
        if(retorno.getProtNFe() != null){
            this.setDataHoraRecebimento(retorno.getProtNFe().getInfProt().getDhRecbto());
        
            this.setMotivo(retorno.getProtNFe().getInfProt().getXMotivo());
            this.setNumeroRecibo("");
            this.setTipoAmbiente(retorno.getProtNFe().getInfProt().getTpAmb());
            this.setVersaoAplicativo(retorno.getProtNFe().getInfProt().getVerAplic());
        }else{
            this.setMotivo(retorno.getXMotivo());
        }
    }
    
    /**
     * Same mapping as the overload above, for the TRetEnviNFe class generated in the
     * retConsReciNFe package. The fully qualified name is needed because the simple name is
     * already imported from enviNFe.
     */
    public void populaComRetornoSefaz(br.com.swconsultoria.nfe.schema_4.retConsReciNFe.TRetEnviNFe retorno) {
        this.setCodigoStatus(retorno.getCStat());
        this.setCodigoUf(retorno.getCUF());
        
        if(retorno.getProtNFe() != null){
            this.setDataHoraRecebimento(retorno.getProtNFe().getInfProt().getDhRecbto());
        
            this.setMotivo(retorno.getProtNFe().getInfProt().getXMotivo());
            this.setNumeroRecibo("");
            this.setTipoAmbiente(retorno.getProtNFe().getInfProt().getTpAmb());
            this.setVersaoAplicativo(retorno.getProtNFe().getInfProt().getVerAplic());
        }else{
            this.setMotivo(retorno.getXMotivo());
        }
    }

    /**
     * Receipt-query response, whose protNFe is a list. Only the first protocol is read and any
     * later entries are ignored. A null list and an empty list both take the else branch.
     */
    public void populaComRetornoSefaz(TRetConsReciNFe retorno) {
        this.setCodigoStatus(retorno.getCStat());
        this.setCodigoUf(retorno.getCUF());
        
        if(retorno.getProtNFe() != null && !retorno.getProtNFe().isEmpty()){
            this.setDataHoraRecebimento(retorno.getProtNFe().get(0).getInfProt().getDhRecbto());
        
            this.setMotivo(retorno.getProtNFe().get(0).getInfProt().getXMotivo());
            this.setNumeroRecibo("");
            this.setTipoAmbiente(retorno.getProtNFe().get(0).getInfProt().getTpAmb());
            this.setVersaoAplicativo(retorno.getProtNFe().get(0).getInfProt().getVerAplic());
        }else{
            this.setMotivo(retorno.getXMotivo());
        }
    }
}
