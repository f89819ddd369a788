package com.galrinia.modelo;

import br.com.swconsultoria.nfe.schema_4.enviNFe.TNFe;
import br.com.swconsultoria.nfe.util.XmlNfeUtil;

import com.galrinia.enumerador.EClientePresente;
import com.galrinia.enumerador.EConsumidorFinalNF;
import com.galrinia.enumerador.EModeloNF;
import com.galrinia.enumerador.EPamentoNF;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.helpers.nfe.ConfiguracaoNFeEmpresaUtil;
import com.galrinia.interfaces.CabecalhoNFeSefaz;
import com.galrinia.util.Util;
import com.towel.time.DateUtils;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Date;
import java.util.Objects;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Header (ide group) of an NF-e or NFC-e. The mapping annotations sit on the getters, so the
 * provider reads and writes state through these accessors rather than through the fields.
 */
@Entity
@Table(name = "nota_fiscal_cabecalho")
public class NotaFiscalCabecalho implements Serializable, CabecalhoNFeSefaz{

    private Long id;
    private NotaFiscal notaFiscal;    
    private int cUF;
    private int cNF;
    private String natOp;
    private int indPag;//Pagamento
    private int mod;
    private int serie;
    private long nNF;
    private String cfop;
    private String dhEmi;
    private String fusoHorario;
    private int tpNf;
    private int idDest;
    private int indFinal;
    private int indPres;
    private Integer cMunFg;
    private int tpImp;
    private int tpEmis;
    private int tpAmb;
    private int finNFe;
    private Date dataCriacao;
    private String chaveNF;
    private String versaoNF;

    public NotaFiscalCabecalho(){
    }    
    
    /**
     * allocationSize 1 makes every insert take a fresh value from seq_hibernate. The configuration
     * entity draws from the same sequence, so ids do not repeat across the two tables.
     */
    @Id
    @SequenceGenerator(name = "seq_hibernate", sequenceName = "seq_hibernate", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq_hibernate")
    @Column(name = "id")
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * NotaFiscal holds the link through its cabecalho property and this side only mirrors it.
     * Cascade ALL makes persisting or removing a header do the same to its note, and clearing the
     * link deletes the orphaned note.
     */
    @OneToOne(mappedBy = "cabecalho", cascade = CascadeType.ALL, orphanRemoval = true)
    public NotaFiscal getNotaFiscal() {
        return notaFiscal;
    }

    public void setNotaFiscal(NotaFiscal notaFiscal) {
        this.notaFiscal = notaFiscal;
    }

    /**
     * Four characters, the size of a CFOP such as 5102.
     */
    @Column(name = "cfop", length = 4)
    public String getCfop() {
        return cfop;
    }

    public void setCfop(String cfop) {
        this.cfop = cfop;
    }
    @Column(name = "codigo_uf")
    public int getcUF() {
        return cUF;
    }

    public void setcUF(int cUF) {
        this.cUF = cUF;
    }
    /**
     * montarIdentificacaoSefaz never sets this. The cNF sent out is cut from the access key
     * instead.
     */
    @Column(name = "codigo_nf_chave")
    public int getcNF() {
        return cNF;
    }

    public void setcNF(int cNF) {
        this.cNF = cNF;
    }

    @Column(name = "natureza_operacao")
    public String getNatOp() {
        return natOp;
    }

    public void setNatOp(String natOp) {
        this.natOp = natOp;
    }

    @Column(name = "indicador_forma_pagamento")
    public int getIndPag() {
        return indPag;
    }

    public void setIndPag(int indPag) {
        this.indPag = indPag;
    }

    @Column(name = "modelo")
    public int getMod() {
        return mod;
    }

    public void setMod(int mod) {
        this.mod = mod;
    }

    @Column(name = "serie")
    public int getSerie() {
        return serie;
    }

    public void setSerie(int serie) {
        this.serie = serie;
    }

    @Column(name = "numero")
    public long getnNF() {
        return nNF;
    }

    public void setnNF(long nNF) {
        this.nNF = nNF;
    }

    /**
     * Local time with no offset, as formatted in popularCabecalho. The offset is kept apart in
     * fusoHorario.
     */
    @Column(name = "data_hora_emissao")
    public String getDhEmi() {
        return dhEmi;
    }

    public void setDhEmi(String dhEmi) {
        this.dhEmi = dhEmi;
    }

    @Column(name = "fuso_horario")
    public String getFusoHorario() {
        return fusoHorario;
    }

    public void setFusoHorario(String fusoHorario) {
        this.fusoHorario = fusoHorario;
    }   
    
    @Column(name = "tipo_nf")
    public int getTpNf() {
        return tpNf;
    }

    public void setTpNf(int tpNf) {
        this.tpNf = tpNf;
    }
    @Column(name = "ind_destinatario")
    public int getIdDest() {
        return idDest;
    }

    public void setIdDest(int idDest) {
        this.idDest = idDest;
    }
    @Column(name = "ind_oper_cliente_final")
    public int getIndFinal() {
        return indFinal;
    }

    public void setIndFinal(int indFinal) {
        this.indFinal = indFinal;
    }
    @Column(name = "ind_pres_comprador")
    public int getIndPres() {
        return indPres;
    }

    public void setIndPres(int indPres) {
        this.indPres = indPres;
    }
    
    @Column(name = "codigo_municipio_fato_gerador")
    public Integer getcMunFg() {
        return cMunFg;
    }

    public void setcMunFg(Integer cMunFg) {
        this.cMunFg = cMunFg;
    }

    @Column(name = "tipo_impressao")
    public int getTpImp() {
        return tpImp;
    }

    public void setTpImp(int tpImp) {
        this.tpImp = tpImp;
    }

    @Column(name = "tipo_emissao")
    public int getTpEmis() {
        return tpEmis;
    }

    public void setTpEmis(int tpEmis) {
        this.tpEmis = tpEmis;
    }

    @Column(name = "tipo_ambiente")
    public int getTpAmb() {
        return tpAmb;
    }

    public void setTpAmb(int tpAmb) {
        this.tpAmb = tpAmb;
    }

    @Column(name = "finalidade_nf")
    public int getFinNFe() {
        return finNFe;
    }

    public void setFinNFe(int finNFe) {
        this.finNFe = finNFe;
    }
    
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "data_criacao")
    public Date getDataCriacao() {
        return dataCriacao;
    }

    public void setDataCriacao(Date dataCriacao) {
        this.dataCriacao = dataCriacao;
    }
    @Column(name = "chave")
    public String getChaveNF() {
        return chaveNF;
    }

    public void setChaveNF(String chaveNF) {
        this.chaveNF = chaveNF;
    }

    @Column(name = "versao")
    public String getVersaoNF() {
        return versaoNF;
    }

    public void setVersaoNF(String versaoNF) {
        this.versaoNF = versaoNF;
    }
    
    /**
     * Yields 1 when there is no recipient or both parties share a UF, and 2 otherwise. It never
     * produces 3 (exterior).
     */
    private void verificaDestinoNF(){
         
        if(notaFiscal.comDestinatario()){
            if(notaFiscal.ufEmitenteIgualUfDestinatario()){
                setIdDest(1);
            } else {
                setIdDest(2);
            }
        }else{
            setIdDest(1);
        }
    }
    
    private void processaNumeroNF(){
        notaFiscal.getParametroNF().getPonteiro().proximo();
    }
    
    /**
     * Copies emission data from notaFiscal and its parameter chain into this header. notaFiscal,
     * its emitter and its parameters must be non-null. dataCriacao must be set first, because
     * dhEmi is formatted from it.
     */
    private void popularCabecalho(){
       
        verificaDestinoNF();
       
        setcUF(notaFiscal.getEmitente().retornaCodigoUF());        
        setnNF(getNotaFiscal().getnNF());
        setDhEmi(DateUtils.format(dataCriacao, "yyyy-MM-dd'T'HH:mm:ss"));
        setFusoHorario(notaFiscal.getParametroNF().getFusoHorarioNF());
        setcMunFg(notaFiscal.getParametroNF().getPonteiro().getEmpresa().getCidade().getCodigo());            
        // Both codes are parsed as integers. A non-numeric code throws NumberFormatException
        // before the remaining fields are filled.
        setTpAmb(Integer.parseInt(notaFiscal.getParametroNF().getAmbienteEmissao().getCodigo()));
        setTpEmis(Integer.parseInt(notaFiscal.getParametroNF().getFormaEmissaoNFe().getCodigo()));           
        setNotaFiscal(notaFiscal);            
        setIndPag(EPamentoNF.AVISTA.getPagamento());
        
        // NFC-e prints as 4 (DANFE NFC-e) and NF-e as 1 (normal DANFE, portrait). Both branches
        // mark final consumer and in-person operation.
        if(notaFiscal.eCupomFiscal()){
            setMod(EModeloNF.NFCe.getModelo());
            setTpImp(4);
            setIndFinal(EConsumidorFinalNF.SIM.getCodigo());
            setIndPres(EClientePresente.OPERACAO_PRESENCIAL.getCodigo());            
        }else{
            setMod(EModeloNF.NFE.getModelo());
            setTpImp(1);
            setIndFinal(EConsumidorFinalNF.SIM.getCodigo());
            setIndPres(EClientePresente.OPERACAO_PRESENCIAL.getCodigo());
        }                        
        setTpNf(tpNf);
        setFinNFe(1);
    }

    /**
     * Builds the ide group for the given access key. It also mutates this entity: it repopulates
     * the header fields, may set finNFe to 4 and overwrites cfop, so a later save stores those
     * values.
     */
    @Override
    public TNFe.InfNFe.Ide montarIdentificacaoSefaz(String chave, Boolean complementar) {
        // Must be assigned before popularCabecalho, which formats dhEmi from it. The second
        // assignment changes only the stored creation time, not dhEmi.
        dataCriacao = new Date();        
        popularCabecalho();        
        dataCriacao = new Date();
       
        TNFe.InfNFe.Ide ide = new TNFe.InfNFe.Ide();

        /* Informar Código da cUF */
        ide.setCUF(String.valueOf(cUF));

        /* 4.B25 cNF - Código Numérico da Chave de acesso
         * Extraído da própria chave de acesso
         */
       
        ide.setCNF(chave.substring(38, 46));
       
        
        /* 4.B26 natOp - Descrição da Natureza da Operação
         * BP04 Conter a natureza da operação conforme constou no XML
         */  

        ide.setNatOp(Util.normaliza(natOp));

        /* mod - Modelo da Nota Fiscal
         * 55 – Nota Fiscal Eletrônica; 65 – Nota Fiscal Eletrônica ao Consumidor Final
         */
        
        ide.setMod(String.valueOf(mod));
        ide.setSerie(String.valueOf(serie));
        // Reads the note directly; popularCabecalho has just copied the same value into nNF.
        ide.setNNF(String.valueOf(notaFiscal.getnNF()));
        
        /* 4.B09 dtEmi - Data e hora de Emissão do Documento Fiscal
         * BP08 - Data/hora emissão >= Data/hora da autorização
         * Acompanha o fuso configurado da empresa
         */
        
        ide.setDhEmi(XmlNfeUtil.dataNfe(LocalDateTime.now(),ZoneId.of(FormPrincipal.CONFIGURACAO_NFE.getZoneIdData())));

        /* 4.B10 dtSaiEnt - Data e hora de Saída ou da Entrada da Mercadoria
         * BP08 Data/hora saída/entrada >= Data/Hora Emissão
         * Acompanha o fuso configurado da empresa
         */
        if (mod == 55) {

            // dhSaiEnt is sent only for model 55, and only when a sale exists and asks for it. A
            // null sale skips it.
            if (notaFiscal.getVenda() != null && notaFiscal.getVenda().getInformarDataHoraEntradaSaida()) {
                ide.setDhSaiEnt(XmlNfeUtil.dataNfe(LocalDateTime.now(), ZoneId.of(ConfiguracaoNFeEmpresaUtil.configuracaoNFeEmpresa().getZoneIdData())));
            }
            
            // Stored for every model 55 note, even when dhSaiEnt is not sent, as the offset-less
            // dhEmi followed by the configured offset text.
            notaFiscal.setDataHoraEntradaSaida(dhEmi+notaFiscal.getParametroNF().getFusoHorarioNF());
        }

        /* 4.B11 idDest - Identificador de local de destino da operação
         * 1=Operação interna; 2=Operação interestadual; 3=Operação com exterior.
         * B12 e BP09
         */
         
        if(notaFiscal.getCfopNF().startsWith("6")){
            // An interstate CFOP (first digit 6, e.g. 6102) forces 2, whatever idDest holds.
            ide.setIdDest(String.valueOf(2));
        }else{
            ide.setIdDest(String.valueOf(idDest));
        }

        ide.setTpNF(String.valueOf(tpNf));
        /* 4.B12a Codigo IBGE do Municipio
         * Identificação do município de ocorrência do fato gerador
         * Regra - Tabela do IBGE
         */
        ide.setCMunFG(String.valueOf(cMunFg));

        /**
         * 4.B21 tpImp - Formato de impressão do DANFE
         * Deve ser um dos códigos abaixo:
         * 0=Sem geração de DANFE; 1=DANFE normal, Retrato; 2=DANFE normal,
         * Paisagem; 3=DANFE Simplificado; 4=DANFE NFC-e;
         * 5=DANFE NFC-e em mensagem eletrônica (o envio de mensagem eletrônica pode ser feita de forma simultânea com a impressão do DANFE; usar
         * o tpImp=5 quando esta for a única forma de disponibilização do DANFE). Se ausente, assume valor 0.
         * Regra N10b
         */
        ide.setTpImp(String.valueOf(tpImp));

        /**
         * 4.B22 tpEmis - Tipo de Emissão da NF-e
         * Deve ser um dos códigos abaixo:
         * 1 – Emissão normal (não em contingência);
         * 2 – Contingência FS-IA, com impressão do DANFE em formulário de segurança;
         * 3 – Contingência SCAN (Sistema de Contingência do Ambiente Nacional);
         * 4 – Contingência DPEC (Declaração Prévia da Emissão em Contingência);
         * 5 – Contingência FS-DA, com impressão do DANFE em formulário de segurança;
         * 6 - Contingência SVC-AN;
         * 7 - Contingência SVC-RS;
         * 9 – Contingência off-line da NFC-e
         */
        ide.setTpEmis(String.valueOf(tpEmis));

        /**
         * Dígito verificador: último caractere da chave de acesso
         */
        ide.setCDV(String.valueOf(chave.charAt(chave.length() - 1)));
      
        ide.setTpAmb(String.valueOf(tpAmb));
       
        /* B25 - Finalidade da emissão do NF-e
         * 1=NF-e normal;
         * 2=NF-e complementar;
         * 3=NF-e de ajuste;
         * 4=Devolução de mercadoria.
         * Regras de validação BR16
         */
        if(notaFiscal.getDevolucaoDeVenda()){
            //é uma devolução de venda e portanto a nota e de devolução
            finNFe = 4;
        } 
            // complementar is unboxed, so a null value throws NullPointerException. When it is
            // true, 2 is sent even for a return, whose finNFe field still becomes 4.
            ide.setFinNFe(complementar ? "2" : String.valueOf(finNFe));
            
        /* B28 - Processo de emissão da NF-e
         * 0=Emissão de NF-e com aplicativo do contribuinte;
         * 1=Emissão de NF-e avulsa pelo Fisco;
         * 2=Emissão de NF-e avulsa, pelo contribuinte com seu certificado digital, através do site do Fisco;
         * 3=Emissão NF-e pelo contribuinte com aplicativo fornecido pelo Fisco. Regra N11
         */
        ide.setProcEmi("0");
        ide.setIndFinal(String.valueOf(indFinal));
        ide.setIndPres(String.valueOf(indPres));
        ide.setVerProc(versaoNF);
        // Not part of ide. It is copied here so the persisted header carries the note's CFOP.
        cfop = notaFiscal.getCfopNF();
        
        /* 4.B31+ indIntermed - Indicador de Intermediador */
        if(FormPrincipal.EMPRESA_CONFIGURACAO.getNotaFiscalAtivarIntermediarioOperacao()) {
            // indIntermed is set only for these presence codes. Any other code, such as 0 or 5,
            // leaves the element out.
            if (indPres == 1 || indPres == 2 || indPres == 3 || indPres == 4 || indPres == 9) {
                ide.setIndIntermed("0");
            }
        }

        return ide;
    }

    @Override
    public int hashCode() {
        int hash = 7;
        // The hash depends on id alone, so it changes when the sequence assigns one. An instance
        // added to a hash-based collection before saving is then not found there.
        hash = 89 * hash + Objects.hashCode(this.id);
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final NotaFiscalCabecalho other = (NotaFiscalCabecalho) obj;
        // Two unsaved headers, both with a null id, compare equal.
        if (!Objects.equals(this.id, other.id)) {
            return false;
        }
        return true;
    }  
    
}
