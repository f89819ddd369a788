/*
 * Stores one receipt and protocol entry for a NotaFiscalLote, as a JPA entity mapped to
 * nota_fiscal_lote_recibo. Fields ending in Recibo hold values from the response envelope, and
 * fields ending in ProtocoloNotaFiscal hold values from its infProt block. Four populate methods
 * fill both groups, one for each swconsultoria response type: send, two kinds of receipt query,
 * and status query. Unlike the batch class, none of them checks protNFe, so each one expects the
 * response to carry a protocol. Equality and hashing use only the generated id.
 */
package com.galrinia.modelo;

import br.com.swconsultoria.nfe.schema_4.consReciNFe.TRetConsReciNFe;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TRetEnviNFe;
import br.com.swconsultoria.nfe.schema_4.retConsSitNFe.TRetConsSitNFe;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

@Entity
@Table(name = "nota_fiscal_lote_recibo")
public class NotaFiscalLoteRecibo implements Serializable{
    /**
     * Database key from seq_hibernate; equals and hashCode compare only this field.
     */
    private Long id;
    
    private NotaFiscalLote notaFiscalLote;
    
    /**
     * Envelope-level fields follow, through motivoRecibo; the populate methods overwrite them on
     * every call.
     */
    private String tipoAmbienteRecibo;
    
    private String versaoAplicativoRecibo;
    
    /**
     * Depending on the populate method, this holds the response's nRec, the protocol's nProt, or
     * nothing new at all.
     */
    private String numeroRecibo;
    
    private String codigoStatusRecibo;
    
    private String motivoRecibo;
    
    /**
     * Protocol-level fields follow; each populate method overwrites all of them.
     */
    private String tipoAmbienteProtocoloNotaFiscal;
    
    private String versaoAplicativoProtocoloNotaFiscal;
    
    private String chaveProtocoloNotaFiscal;
    
    private String dataHoraRecebimentoProtocoloNotaFiscal;
    
    private String numeroProtocoloNotaFiscal;
    
    /**
     * Filled with Arrays.toString of the protocol's digVal bytes, so bytes {1, 2} are stored as
     * the text "[1, 2]".
     */
    private String digitoValidadorProtocoloNotaFiscal;
    
    private String codigoStatusProtocoloNotaFiscal;
    
    private String motivoProtocoloNotaFiscal;
    
    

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
     * This is the owning side of the batch relation: setting this reference is what writes
     * idnota_fiscal_lote, whatever the parent's recibos list contains.
     */
    @ManyToOne
    @JoinColumn(name = "idnota_fiscal_lote")
    public NotaFiscalLote getNotaFiscalLote() {
        return notaFiscalLote;
    }

    public void setNotaFiscalLote(NotaFiscalLote notaFiscalLote) {
        this.notaFiscalLote = notaFiscalLote;
    }

    @Column(name = "tipo_ambiente_recibo")
    public String getTipoAmbienteRecibo() {
        return tipoAmbienteRecibo;
    }

    public void setTipoAmbienteRecibo(String tipoAmbienteRecibo) {
        this.tipoAmbienteRecibo = tipoAmbienteRecibo;
    }

    @Column(name = "versao_aplicativo_recibo")
    public String getVersaoAplicativoRecibo() {
        return versaoAplicativoRecibo;
    }

    public void setVersaoAplicativoRecibo(String versaoAplicativoRecibo) {
        this.versaoAplicativoRecibo = versaoAplicativoRecibo;
    }

    @Column(name = "numero_recibo")
    public String getNumeroRecibo() {
        return numeroRecibo;
    }

    public void setNumeroRecibo(String numeroRecibo) {
        this.numeroRecibo = numeroRecibo;
    }

    @Column(name = "codigo_status_recibo")
    public String getCodigoStatusRecibo() {
        return codigoStatusRecibo;
    }

    public void setCodigoStatusRecibo(String codigoStatusRecibo) {
        this.codigoStatusRecibo = codigoStatusRecibo;
    }

    @Column(name = "motivo_recibo")
    public String getMotivoRecibo() {
        return motivoRecibo;
    }

    public void setMotivoRecibo(String motivoRecibo) {
        this.motivoRecibo = motivoRecibo;
    }

    @Column(name = "tipo_ambiente_protocolo_nota_fiscal")
    public String getTipoAmbienteProtocoloNotaFiscal() {
        return tipoAmbienteProtocoloNotaFiscal;
    }

    public void setTipoAmbienteProtocoloNotaFiscal(String tipoAmbienteProtocoloNotaFiscal) {
        this.tipoAmbienteProtocoloNotaFiscal = tipoAmbienteProtocoloNotaFiscal;
    }

    @Column(name = "versao_aplicativo_protocolo_nota_fiscal")
    public String getVersaoAplicativoProtocoloNotaFiscal() {
        return versaoAplicativoProtocoloNotaFiscal;
    }

    public void setVersaoAplicativoProtocoloNotaFiscal(String versaoAplicativoProtocoloNotaFiscal) {
        this.versaoAplicativoProtocoloNotaFiscal = versaoAplicativoProtocoloNotaFiscal;
    }

    @Column(name = "chave_protocolo_nota_fiscal")
    public String getChaveProtocoloNotaFiscal() {
        return chaveProtocoloNotaFiscal;
    }

    public void setChaveProtocoloNotaFiscal(String chaveProtocoloNotaFiscal) {
        this.chaveProtocoloNotaFiscal = chaveProtocoloNotaFiscal;
    }

    @Column(name = "data_hora_recebimento_protocolo_nota_fiscal")
    public String getDataHoraRecebimentoProtocoloNotaFiscal() {
        return dataHoraRecebimentoProtocoloNotaFiscal;
    }

    public void setDataHoraRecebimentoProtocoloNotaFiscal(String dataHoraRecebimentoProtocoloNotaFiscal) {
        this.dataHoraRecebimentoProtocoloNotaFiscal = dataHoraRecebimentoProtocoloNotaFiscal;
    }

    @Column(name = "numero_protocolo_nota_fiscal")
    public String getNumeroProtocoloNotaFiscal() {
        return numeroProtocoloNotaFiscal;
    }

    public void setNumeroProtocoloNotaFiscal(String numeroProtocoloNotaFiscal) {
        this.numeroProtocoloNotaFiscal = numeroProtocoloNotaFiscal;
    }

    @Column(name = "digito_validador_protocolo_nota_fiscal")
    public String getDigitoValidadorProtocoloNotaFiscal() {
        return digitoValidadorProtocoloNotaFiscal;
    }

    public void setDigitoValidadorProtocoloNotaFiscal(String digitoValidadorProtocoloNotaFiscal) {
        this.digitoValidadorProtocoloNotaFiscal = digitoValidadorProtocoloNotaFiscal;
    }

    @Column(name = "codigo_status_protocolo_nota_fiscal")
    public String getCodigoStatusProtocoloNotaFiscal() {
        return codigoStatusProtocoloNotaFiscal;
    }

    public void setCodigoStatusProtocoloNotaFiscal(String codigoStatusProtocoloNotaFiscal) {
        this.codigoStatusProtocoloNotaFiscal = codigoStatusProtocoloNotaFiscal;
    }

    @Column(name = "motivo_protocolo_nota_fiscal")
    public String getMotivoProtocoloNotaFiscal() {
        return motivoProtocoloNotaFiscal;
    }

    public void setMotivoProtocoloNotaFiscal(String motivoProtocoloNotaFiscal) {
        this.motivoProtocoloNotaFiscal = motivoProtocoloNotaFiscal;
    }

    /**
     * With id 7 this gives 41 * 5 + 7 = 212. Every unsaved instance hashes to 205, and the value
     * changes once the id is assigned.
     */
    @Override
    public int hashCode() {
        int hash = 5;
        hash = 41 * hash + Objects.hashCode(this.id);
        return hash;
    }

    /**
     * Two distinct instances that both have a null id compare equal.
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
        final NotaFiscalLoteRecibo other = (NotaFiscalLoteRecibo) obj;
        if (!Objects.equals(this.id, other.id)) {
            return false;
        }
        return true;
    }  
    
    /**
     * Takes its argument from the consReciNFe package, unlike the last overload. numeroRecibo
     * comes from the envelope's nRec. The protocol fields come from element 0 of protNFe, and an
     * empty list makes get(0) throw.
     */
    public void populaComRetornoSefaz(TRetConsReciNFe retornoNFe) {
        this.setCodigoStatusRecibo(retornoNFe.getCStat());
        this.setMotivoRecibo(retornoNFe.getXMotivo());
        this.setNumeroRecibo(retornoNFe.getNRec());
        this.setTipoAmbienteRecibo(retornoNFe.getTpAmb());
        this.setVersaoAplicativoRecibo(retornoNFe.getVerAplic());
        
        this.setChaveProtocoloNotaFiscal(retornoNFe.getProtNFe().get(0).getInfProt().getChNFe());
        this.setTipoAmbienteProtocoloNotaFiscal(retornoNFe.getProtNFe().get(0).getInfProt().getTpAmb());
        this.setCodigoStatusProtocoloNotaFiscal(retornoNFe.getProtNFe().get(0).getInfProt().getCStat());
        this.setDataHoraRecebimentoProtocoloNotaFiscal(retornoNFe.getProtNFe().get(0).getInfProt().getDhRecbto());
        // Arrays.toString writes the decimal values in brackets, and a null array becomes the text
        // "null".
        this.setDigitoValidadorProtocoloNotaFiscal(Arrays.toString(retornoNFe.getProtNFe().get(0).getInfProt().getDigVal()));
        this.setNumeroProtocoloNotaFiscal(retornoNFe.getProtNFe().get(0).getInfProt().getNProt());
        this.setVersaoAplicativoProtocoloNotaFiscal(retornoNFe.getProtNFe().get(0).getInfProt().getVerAplic());
    }

    /**
     * Send response, whose protNFe is a single element. numeroRecibo takes the protocol's nProt,
     * so numeroRecibo and numeroProtocoloNotaFiscal end up holding the same value. A response
     * without protNFe fails on the first dereference, after the status and reason fields have
     * already been set.
     */
    public void populaComRetornoNFeSefaz(TRetEnviNFe retornoNFe) {
        this.setCodigoStatusRecibo(retornoNFe.getCStat());
        this.setMotivoRecibo(retornoNFe.getXMotivo());
        this.setNumeroRecibo(retornoNFe.getProtNFe().getInfProt().getNProt());
        this.setTipoAmbienteRecibo(retornoNFe.getTpAmb());
        this.setVersaoAplicativoRecibo(retornoNFe.getVerAplic());
        
        this.setChaveProtocoloNotaFiscal(retornoNFe.getProtNFe().getInfProt().getChNFe());
        this.setTipoAmbienteProtocoloNotaFiscal(retornoNFe.getProtNFe().getInfProt().getTpAmb());
        this.setCodigoStatusProtocoloNotaFiscal(retornoNFe.getProtNFe().getInfProt().getCStat());
        this.setDataHoraRecebimentoProtocoloNotaFiscal(retornoNFe.getProtNFe().getInfProt().getDhRecbto());
        this.setDigitoValidadorProtocoloNotaFiscal(Arrays.toString(retornoNFe.getProtNFe().getInfProt().getDigVal()));
        this.setNumeroProtocoloNotaFiscal(retornoNFe.getProtNFe().getInfProt().getNProt());
        this.setVersaoAplicativoProtocoloNotaFiscal(retornoNFe.getProtNFe().getInfProt().getVerAplic());
    }

    /**
     * Status-query response. numeroRecibo is not touched and keeps any earlier value. The
     * reception time is taken from the envelope's dhRecbto rather than from infProt, unlike the
     * other three methods.
     */
    public void populaComRetornoSefaz(TRetConsSitNFe retornoNFe) {
        this.setCodigoStatusRecibo(retornoNFe.getCStat());
        this.setMotivoRecibo(retornoNFe.getXMotivo());
        this.setTipoAmbienteRecibo(retornoNFe.getTpAmb());
        this.setVersaoAplicativoRecibo(retornoNFe.getVerAplic());
        
        this.setChaveProtocoloNotaFiscal(retornoNFe.getProtNFe().getInfProt().getChNFe());
        this.setTipoAmbienteProtocoloNotaFiscal(retornoNFe.getProtNFe().getInfProt().getTpAmb());
        this.setCodigoStatusProtocoloNotaFiscal(retornoNFe.getProtNFe().getInfProt().getCStat());
        this.setDataHoraRecebimentoProtocoloNotaFiscal(retornoNFe.getDhRecbto());
        this.setDigitoValidadorProtocoloNotaFiscal(Arrays.toString(retornoNFe.getProtNFe().getInfProt().getDigVal()));
        this.setNumeroProtocoloNotaFiscal(retornoNFe.getProtNFe().getInfProt().getNProt());
        this.setVersaoAplicativoProtocoloNotaFiscal(retornoNFe.getProtNFe().getInfProt().getVerAplic());
    }

    /**
     * Receipt-query response from the retConsReciNFe package, needing the qualified name because
     * TRetConsReciNFe from consReciNFe is imported. Only the first protocol is read. numeroRecibo
     * takes that protocol's nProt, not the envelope's receipt number.
     */
    public void populaComRetornoNFeSefaz(br.com.swconsultoria.nfe.schema_4.retConsReciNFe.TRetConsReciNFe retornoNFe) {
        this.setCodigoStatusRecibo(retornoNFe.getCStat());
        this.setMotivoRecibo(retornoNFe.getXMotivo());
        this.setNumeroRecibo(retornoNFe.getProtNFe().get(0).getInfProt().getNProt());
        this.setTipoAmbienteRecibo(retornoNFe.getTpAmb());
        this.setVersaoAplicativoRecibo(retornoNFe.getVerAplic());
        
        this.setChaveProtocoloNotaFiscal(retornoNFe.getProtNFe().get(0).getInfProt().getChNFe());
        this.setTipoAmbienteProtocoloNotaFiscal(retornoNFe.getProtNFe().get(0).getInfProt().getTpAmb());
        this.setCodigoStatusProtocoloNotaFiscal(retornoNFe.getProtNFe().get(0).getInfProt().getCStat());
        this.setDataHoraRecebimentoProtocoloNotaFiscal(retornoNFe.getProtNFe().get(0).getInfProt().getDhRecbto());
        this.setDigitoValidadorProtocoloNotaFiscal(Arrays.toString(retornoNFe.getProtNFe().get(0).getInfProt().getDigVal()));
        this.setNumeroProtocoloNotaFiscal(retornoNFe.getProtNFe().get(0).getInfProt().getNProt());
        this.setVersaoAplicativoProtocoloNotaFiscal(retornoNFe.getProtNFe().get(0).getInfProt().getVerAplic());
    }
}
