/*
 * Holds one fiscal note as a JPA entity: header, emitter, recipient, totals, transport, payment
 * and event parts are embedded in the same row, and items and payments are child rows linked back
 * through their nfe field. The populate and create methods copy emitter, technical-contact and
 * download-authorization data from the static FormPrincipal.EMPRESA and
 * FormPrincipal.CONFIGURACAO_NFE, so those must be set before they run. Items and payments should
 * enter through adicionarDet and adicionarPagamentoNFe, which set that back-reference. verificaNFe
 * derives flags in infoInterna from the other parts, and the CCe methods use three XML slots in
 * NFeXML as a rotating store. Several read helpers fall back to zero, an empty string or the
 * current time when a part or value is null.
 */
package com.galrinia.modelo.nfe.v2;

import com.galrinia.enumerador.EstadoNFe;
import com.galrinia.exception.NegocioException;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.AutorizadoDownloadFiscal;
import com.galrinia.modelo.Empresa;
import com.galrinia.modelo.NotaFiscalConfiguracaoCertificado;
import com.galrinia.modelo.Usuario;
import com.galrinia.modelo.Venda;
import com.galrinia.modelo.nfe.v2.util.UUIDGenerator;
import com.galrinia.util.GeradorDeIdentificadorUnico;
import com.galrinia.util.cellrenderer.formatter.LocalDateTimeFormatter;
import com.galrinia.util.cellrenderer.formatter.LongFormatter;
import com.galrinia.util.cellrenderer.formatter.NFeDestFormatter;
import com.towel.el.annotation.Resolvable;

import java.io.Serializable;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.apache.commons.lang3.StringUtils;

@Entity
@Table(name = "nfe")
@EqualsAndHashCode
@ToString
public class NFe implements Serializable {

    /**
     * Assigned from the seq_nfe database sequence on persist; allocationSize 1 makes each insert
     * take the next sequence value rather than reserving a block of values.
     */
    @Id
    @SequenceGenerator(name = "seq_nfe", sequenceName = "seq_nfe", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq_nfe")
    @Column(name = "id")
    @Resolvable(formatter = LongFormatter.class)
    @Getter
    @Setter
    private Long id;
    
    @Column(name = "importado_xml")
    @Getter
    @Setter
    private boolean importadoXml = false;
    
    @OneToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "idusuario")
    @Getter
    @Setter
    private Usuario usuario;
    
    @Column(name = "cnpj")
    @Getter
    @Setter
    private String cnpj;
    
    //IDENTIFICADOR DA NOTA
    @Column(name = "identificador")
    @Getter
    @Setter
    private String identificador;
    
    //IDENTIFICADOR DA VENDA
    @Column(name = "identificador_venda")
    @Getter
    @Setter
    private String identificadorVenda;

    @Column(name = "nome_vendedor")
    @Getter
    @Setter
    private String nomeVendedor;
    
    /**
     * Read by mod, serie, numero, tpNF, numeroSerie, chaveDaNFe, verificaNFe and the date helpers;
     * the constructor creates it with version 4.00.
     */
    @Embedded
    @Getter
    @Setter
    private NFeCabecalho cabecalho;
    
    //EMITENTE
    @Embedded
    @Getter
    @Setter
    private NFeEmitente emit;
    
    //DESTINATARIO
    @Embedded
    @Resolvable(formatter = NFeDestFormatter.class)
    @Getter
    @Setter
    private NFeDestinatario dest;
    
    //RECURSO_NFE_DET
    @OneToMany(mappedBy = "nfe", cascade = {CascadeType.MERGE, CascadeType.PERSIST, CascadeType.REMOVE}, fetch = FetchType.LAZY, orphanRemoval = true)
    @Getter
    @Setter
    private List<NFeDet> det = new ArrayList<>();
    
    @Embedded
    @Getter
    @Setter
    private NFeFatura fat;
    
    //FORMA_PAGAMENTO_NFE
    @OneToMany(mappedBy = "nfe", cascade = {CascadeType.MERGE, CascadeType.PERSIST, CascadeType.REMOVE}, fetch = FetchType.LAZY, orphanRemoval = true)
    @Getter
    @Setter
    private List<NFePag> pag = new ArrayList<>();
    
    @Column(name = "pag_vtroco_opc", precision = 20, scale = 10)
    @Getter
    @Setter
    private BigDecimal pagVTrocoOpc = BigDecimal.ZERO;
    
    //LOCAL DE ENTREGA  
    @Embedded
    @Getter
    @Setter
    private NFeLocalEntrega localEntrega;
    
    //LOCAL DE RETIRADA 
    @Embedded
    @Getter
    @Setter
    private NFeLocalRetirada localRetirada;
    
    @Embedded
    @Getter
    @Setter
    private NFeICMSTotal icmsTotal;
    
    //RECURSO_NFE_TRANSP
    @Embedded
    @Getter
    @Setter
    private NFeTransporte transp;
    
    //INTERMEDIADOR 
    @Embedded
    @Getter
    @Setter
    private NFeIntermediador intermediador;
    
    //RECURSO_NFE_INFO_ADIC / INFORMAÇÃO ADICIONA 
    @Embedded
    @Getter
    @Setter
    private NFeInfo info;
    
    @Embedded
    @Getter
    @Setter
    private NFeCompra compra;
    
    @Embedded
    @Getter
    @Setter
    private NFeAutXML autXml;
    
    @Embedded
    @Getter
    @Setter
    private NFeRespTec respTec;
    
    @Embedded
    @Getter
    @Setter
    private NFeRef nfeRef;
    
    @Embedded
    @Getter
    @Setter
    private NFeRetorno retorno;
    
    @Embedded
    @Getter
    @Setter
    private NFeCancelamento cancelamento;

    @Embedded
    @Getter
    @Setter
    private NFeCartaDeCorrecao cartaDeCorrecao;

    /**
     * Holds the flags that verificaNFe derives; contingenciaPendente reads the contingency flag
     * from here.
     */
    @Embedded
    @Getter
    @Setter
    private NFeInfoInterna infoInterna;
    
    /**
     * Starts as PENDENTE; verificaNFe, contingenciaPendente and recriarDataEmissao branch on this
     * value.
     */
    @Enumerated(value = EnumType.STRING)
    @Column(name = "estado")
    @Getter
    @Setter
    private EstadoNFe estado = EstadoNFe.PENDENTE;
    
    /**
     * Set to the moment the object is built; for an instance loaded by JPA the stored column value
     * replaces it after construction.
     */
    @Column(name = "data_cadastro")
    @Resolvable(formatter = LocalDateTimeFormatter.class)
    @Getter
    @Setter
    private LocalDateTime data_cadastro = LocalDateTime.now();
    
    /**
     * Holds the three correction-letter XML slots that numeroEventoCCe, informarXMLCCe,
     * ultimoXMLCCe and geradoTodasCCe read and fill in order.
     */
    @Embedded
    @Getter
    @Setter
    private NFeXML xml;

    @Column(name = "imendes_regra_codigo")
    @Getter
    @Setter
    private String imendesRegraCodigo;
    
    @Column(name = "imendes_regra_finalidade")
    @Getter
    @Setter
    private String imendesRegraFinalidade;

    @Column(name = "imendes_regra_populado")
    @Getter
    @Setter
    private Boolean imendesRegraPopulado = Boolean.FALSE;

    @Column(name = "nfe_com_duplicidade")
    @Getter
    @Setter
    private Boolean nfeComDuplicidade = Boolean.FALSE;

    @Column(name = "faturada")
    @Getter
    @Setter
    private Boolean faturado = Boolean.FALSE;

    @Column(name = "data_faturamento")
    @Getter
    @Setter
    private LocalDate dataFaturamento;
    
    @Column(name = "confirmado_pagamento")
    @Getter
    @Setter
    private Boolean confirmadoPagamento = Boolean.FALSE;
    
    @Column(name = "data_pagamento")
    @Getter
    @Setter
    private LocalDate dataPagamento;

    @Column(name = "numero_venda")
    @Resolvable(formatter = LongFormatter.class)
    @Getter
    @Setter
    private Long numeroVenda;
    

    @Column(name = "problemas_inutilizar_no_servico")
    @Getter
    @Setter
    private boolean problemas_inutilizar_no_servico;

    @Column(name = "problemas_inutilizar_no_servico_erro")
    @Getter
    @Setter
    private String problemas_inutilizar_no_servico_erro;

    @Column(name = "problemas_enviar_nfe_contingencia_no_servico")
    @Getter
    @Setter
    private boolean problemas_enviar_nfe_contingencia_no_servico;

    @Column(name = "problemas_enviar_nfe_contingencia_no_servico_erro")
    @Getter
    @Setter
    private String problemas_enviar_nfe_contingencia_no_servico_erro;


        
        @Column(name = "emissao_online")
        @Getter
        @Setter
        private boolean emissao_online;


        @Column(name = "convertida_contingencia_dinamica")
        @Getter
        @Setter
        private boolean convertida_contingencia_dinamica;




        @Column(name = "erro_emissao_online")
        @Getter
        @Setter
        private boolean erro_emissao_online;


        @Column(name = "erro_emissao_online_erro")
        @Getter
        @Setter
        private String erro_emissao_online_erro;

        /**
         * sincronizadoSmartXml reports true when this flag or any of the next three
         * synchronization flags is set.
         */
        @Column(name = "smart_xml_sincronizado_xml_pendente")
        @Getter
        @Setter
        private boolean smart_xml_sincronizado_xml_pendente;

        @Column(name = "smart_xml_sincronizado_xml_autorizacao")
        @Getter
        @Setter
        private boolean smart_xml_sincronizado_xml_autorizacao;

        @Column(name = "smart_xml_sincronizado_xml_cancelamento")
        @Getter
        @Setter
        private boolean smart_xml_sincronizado_xml_cancelamento;

        @Column(name = "smart_xml_sincronizado_xml_inutilizacao")
        @Getter
        @Setter
        private boolean smart_xml_sincronizado_xml_inutilizacao;
        
        
        @Column(name = "nfe_nao_listar_para_smart_xml")
        @Getter
        @Setter
        private boolean nfe_nao_listar_para_smart_xml;
        
        @Column(name = "smart_xml_retorno")
        @Getter
        @Setter
        private String smart_xml_retorno;

    @Column(name = "movimentar_estoque")
    @Getter
    @Setter
    private Boolean movimentarEstoque = Boolean.FALSE;

    @Column(name = "movimentar_estoque_devolvido")
    @Getter
    @Setter
    private Boolean movimentarEstoqueDevolvido = Boolean.FALSE;

    @Column(name = "contingencia_apos_erro_emissao_online")
    @Getter
    @Setter
    private boolean contingenciaAposErroEmissaoOnline = false;
    
    @Column(name = "delivery")
    @Getter
    @Setter
    private boolean delivery = false;
    
    @Column(name = "nfe_reclassificacao")
    @Getter
    @Setter
    private boolean reclassificacao = false;
    
    @Column(name = "nfe_perca")
    @Getter
    @Setter
    private boolean perca = false;

     
    
    /**
     * Each call replaces the previous identifier with a newly generated one.
     */
    public void criarIdentificador () {
        identificador = GeradorDeIdentificadorUnico.gerar();
    }
    
    /**
     * Creates every embedded part up front so a new note can be filled through getters without
     * null checks; item and payment lists are already initialized at their declarations.
     */
    public NFe() {
        this.dest = new NFeDestinatario();
        this.emit = new NFeEmitente();
        this.cabecalho = new NFeCabecalho();
        this.cabecalho.setVersao("4.00");
        this.icmsTotal = new NFeICMSTotal();
        this.transp = new NFeTransporte();
        this.localEntrega = new NFeLocalEntrega();
        this.localRetirada = new NFeLocalRetirada();
        this.intermediador = new NFeIntermediador();
        this.info = new NFeInfo();
        this.infoInterna = new NFeInfoInterna();
        this.autXml = new NFeAutXML();
        this.respTec = new NFeRespTec();
        this.cartaDeCorrecao = new NFeCartaDeCorrecao();
        this.cancelamento = new NFeCancelamento();
        this.retorno = new NFeRetorno();
        this.nfeRef = new NFeRef();
        this.fat = new NFeFatura();
        this.nfeRef = new NFeRef();
        this.compra = new NFeCompra();
        this.xml = new NFeXML();
    }

    /**
     * Creates the list when it is null, then links the payment back to this note, since pag is
     * mapped by the payment's nfe field and the child row takes its key from that link.
     */
    public void adicionarPagamentoNFe(NFePag nPag) {
        if (pag == null) {
            pag = new ArrayList<>();
        } 
        nPag.setNfe(this);
        pag.add(nPag);
    }
     
    /**
     * Replaces the whole billing part, including any installments the previous one held.
     */
    public void adicionarFatura(NFeFatura fat) {
        this.fat = fat;
    }
    
    public void popularRespTecnico () {
         // Reads shared static configuration; it must be loaded before this call, and the previous
         // respTec is discarded, not merged.
         NotaFiscalConfiguracaoCertificado config = FormPrincipal.CONFIGURACAO_NFE;
         this.respTec = new NFeRespTec();
         this.respTec.setInfRespTec_CNPJ(config.getCnpjResponsavelTecnico());
         this.respTec.setInfRespTec_xContato(config.getContatoResponsavelTecnico());
         this.respTec.setInfRespTec_fone(config.getTelefoneResponsavelTecnico());
         this.respTec.setInfRespTec_email(config.getEmailResponsavelTecnico());
     }

     /*POPULAR_EMITENTE*/
     public void popularEmit () {
         Empresa emp = FormPrincipal.EMPRESA;
         this.emit = new NFeEmitente();
         this.emit.setEmit_CEP(emp.getCep());
         this.emit.setEmit_CNAE(null);
         // A document longer than 11 characters goes to CNPJ and leaves CPF null, otherwise the
         // reverse; for example an 11-character document fills only CPF, a 14-character one only
         // CNPJ.
         this.emit.setEmit_CNPJ(emp.getCnpj().length() > 11 ? emp.getCnpj() : null);
         this.emit.setEmit_CPF(emp.getCnpj().length() > 11 ? null : emp.getCnpj());
         this.emit.setEmit_CRT(String.valueOf(emp.getCRT().getCodigo()));
         this.emit.setEmit_IE(emp.getIe());
         this.emit.setEmit_IEST(null);
         this.emit.setEmit_IM(null);
         this.emit.setEmit_UF(emp.getCidade().siglaUF());
         this.emit.setEmit_cMun(emp.getCidade().codigoNFe());
     }
     
     /*AUTORIZA_DOWNLOAD_A_NOTA*/
     public void popularAutoXML () {
         // With no authorized entry the existing autXml is left untouched rather than cleared.
         if (FormPrincipal.EMPRESA.getAutorizaDownloadFiscais() == null || FormPrincipal.EMPRESA.getAutorizaDownloadFiscais().isEmpty()){
             return;
         }
         // Only the first authorized entry is copied; any further entries are ignored.
         AutorizadoDownloadFiscal autorizado = FormPrincipal.EMPRESA.getAutorizaDownloadFiscais().get(0);
         this.autXml = new NFeAutXML();
         this.autXml.setAutXML_CPF(autorizado.getCpf());
         this.autXml.setAutXML_CNPJ(autorizado.getCnpj());
     }
         
    /**
     * Adds an item or replaces one with the same item number, and always links it to this note.
     */
    public void adicionarDet(NFeDet nfeDet) {
        nfeDet.setNfe(this);
        // A fresh UUID is set on every call, so re-adding an existing item also changes its UUID.
        nfeDet.setUuid(UUIDGenerator.get());
        
        // A missing item number is taken as the next position; with two items in the list the new
        // one becomes number 3.
        if(nfeDet.getNitem()==null) {
            nfeDet.setNitem(det.size() + 1);
        }
        
        // Swaps in the new item wherever an existing entry has the same number, so re-adding
        // number 2 replaces the old item 2 in place and keeps list order.
        det.replaceAll(item -> Objects.equals(item.getNitem(), nfeDet.getNitem()) ? nfeDet : item);
        
        // Appends only when no entry carries this number; after a replacement the new item is
        // already found, so it is not added a second time.
        det.stream()
        .filter(item -> Objects.equals(item.getNitem(), nfeDet.getNitem()))
        .findAny()
        .orElseGet( () -> {
            det.add(nfeDet);
            return null;
        });

    }

    public void removerNFePag(NFePag nfePagToRemove) {
        Iterator<NFePag> iterator = this.pag.iterator();
        while (iterator.hasNext()) {
            NFePag nfePag = iterator.next();
            // Matches by payment type, not by object, so every payment of that type is removed;
            // removing a type-99 payment also drops one created by criarPagamentoOutros.
            if (nfePag.getTpag().equals(nfePagToRemove.getTpag())) {
                iterator.remove();
            }
        }
    }

    public void removerDup(NFeDup nfeDupRemove) {
        // A null installment list is swapped for an empty one, so nothing is removed; matching
        // uses NFeDup.equals, not identity.
        Optional.ofNullable(this.fat.getDups()).orElse(Collections.emptyList()).removeIf(nFedup -> nFedup.equals(nfeDupRemove));
    }

    public void removerDet(NFeDet nfeDetRemover){
        // Matches items by identificador(); a null item list leaves nothing to remove.
        Optional.ofNullable(this.det)
            .orElse(Collections.emptyList()).removeIf(nfeDet -> nfeDet.identificador().equals(nfeDetRemover.identificador()));
    }
    
    /*CRIA_EMITENTE*/
    public void criarEmitente() {
        Empresa emp = FormPrincipal.EMPRESA;
        this.emit = new NFeEmitente();
        this.emit.setEmit_CEP(emp.getCep());
        this.emit.setEmit_CNAE(null);
        // Same length rule as popularEmit, but only the matching field is set on the fresh
        // emitter; the other keeps whatever NFeEmitente starts with.
        if(emp.getCnpj().length() > 11) {
            this.emit.setEmit_CNPJ(emp.getCnpj());
        } else {
            this.emit.setEmit_CPF(emp.getCnpj());
        }
        this.emit.setEmit_CRT(String.valueOf(emp.getCRT().getCodigo()));
        this.emit.setEmit_IE(emp.getIe());
        this.emit.setEmit_IEST(null);
        this.emit.setEmit_IM(null);
        this.emit.setEmit_UF(emp.getCidade().siglaUF());
        this.emit.setEmit_cMun(emp.getCidade().codigoNFe());
        // Country code and name are fixed; unlike popularEmit, this also fills address, phone and
        // name fields.
        this.emit.setEmit_cPais("1058");
        this.emit.setEmit_fone(emp.getTelefone());
        this.emit.setEmit_nro(emp.getNumero());
        this.emit.setEmit_xBairro(emp.getBairro());
        this.emit.setEmit_xCpl(null);
        this.emit.setEmit_xLgr(emp.getLogradouro());
        this.emit.setEmit_xMun(emp.getCidade().getNome());
        this.emit.setEmit_xFant(emp.getNomeFantasia());
        this.emit.setEmit_xNome(emp.getRazaoSocial());
        this.emit.setEmit_xPais("Brasil");
    }
    
    
    /*VERIFICAÇÕES_DE_ESTADO_EM_QUE_PRECISA_DE_UMA_INFORMAÇÃO_INTERNA*/
    public void verificaNFe () {
        
        // Flags below are only ever set to true here, never reset, so a flag set by an earlier
        // call stays set.
        if(this.infoInterna == null) {
            this.infoInterna = new NFeInfoInterna();
        }
        
        if(this.fat != null && this.fat.getDups() != null && !this.fat.getDups().isEmpty()) {
            this.infoInterna.setExisteDup(true);
        }
        
        // Any emission type other than 1 marks the note as issued in contingency.
        if(this.cabecalho != null && this.cabecalho.getTpEmis().intValue() != 1) {
            this.infoInterna.setEmitidaEmContingencia(true);
        }
        
        if(this.cabecalho != null && this.cabecalho.getTpNF().intValue() == 0) {
            this.infoInterna.setNotaDeEntrada(true);
        }

        if(this.cabecalho != null && this.cabecalho.getFinNFe().intValue() == 4) {
            this.infoInterna.setNotaDeDevolucao(true);
        }

        if(this.cartaDeCorrecao != null && StringUtils.isNotBlank(cartaDeCorrecao.getTexto_carta_de_correcao())) {
            this.infoInterna.setGeradaCartaCorrecao(true);
        }
        
        // Only for a pending note issued in contingency: the exit or entry time must not precede
        // the emission time.
        if(EstadoNFe.PENDENTE.equals(this.estado) && this.infoInterna.getEmitidaEmContingencia()) {
            assert this.cabecalho != null;
            
            // With no emission time, now is the bound; for example an exit time of 10:00 against
            // an emission time of 10:05 is moved to the current time.
            if(this.cabecalho.getDhSaiEnt().isBefore( Optional.ofNullable(this.cabecalho.getDhEmi()).orElse(LocalDateTime.now()) )) {                
                this.cabecalho.setDhSaiEnt(LocalDateTime.now());
            }
        }
    }
    
    /**
     * Collects the filled reference keys in slot order x1 to x4, skipping blank slots; a null
     * reference part gives an empty list.
     */
    public List<String> listaDeNFRef () {
        if (this.nfeRef == null) {
            return new ArrayList<>();
        }
        List<String> chaves = new ArrayList<>();
        
        if(StringUtils.isNotBlank(this.nfeRef.getNFRef_x1())) {
            chaves.add(this.nfeRef.getNFRef_x1());
        }
        if(StringUtils.isNotBlank(this.nfeRef.getNFRef_x2())) {
            chaves.add(this.nfeRef.getNFRef_x2());
        }
        if(StringUtils.isNotBlank(this.nfeRef.getNFRef_x3())) {
            chaves.add(this.nfeRef.getNFRef_x3());
        }
        if(StringUtils.isNotBlank(this.nfeRef.getNFRef_x4())) {
            chaves.add(this.nfeRef.getNFRef_x4());
        }
        
        return chaves;
    } 
    
    public void criarOBJXML() {
        this.xml = new NFeXML();
    }

    public void criarOBJCANCELAMENTO() {
        this.cancelamento = new NFeCancelamento();
    }
    
    public void recontarDet() {
        // Renumbers items 1 to n by their current list position; numbers 1, 3 and 7 become 1, 2
        // and 3, and the sort then keeps that same order.
        IntStream.range(0, this.det.size()).forEach(i -> {
            this.det.get(i).setNitem(i+1);
        });
        this.det.sort(Comparator.comparingInt(NFeDet::getNitem));
    }
    
    /**
     * Mirrors the slot choice of informarXMLCCe: the first blank slot decides the event number,
     * and when all three are filled it goes back to 1.
     */
    public int numeroEventoCCe() {
        if (this.xml != null) {
            if (StringUtils.isBlank(this.xml.getXmlCartaCorrecao1())) {
                return 1;
            } else if (StringUtils.isBlank(this.xml.getXmlCartaCorrecao2())) {
                return 2;
            } else if (StringUtils.isBlank(this.xml.getXmlCartaCorrecao3())) {
                return 3;
            } else {
                return 1;
            }
        } else {
            return 1;
        }
    }
    
    public void criarOBJCCe () {
        this.cartaDeCorrecao = new NFeCartaDeCorrecao();
    }
    
    /**
     * Stores the returned XML in the first blank slot; when xml is null a new holder is created
     * and slot 1 is used.
     */
    public void informarXMLCCe(String proc) {
        if(this.xml != null) {
            if(StringUtils.isBlank(this.xml.getXmlCartaCorrecao1())) {
                this.xml.setXmlCartaCorrecao1(proc);
            } else if(StringUtils.isBlank(this.xml.getXmlCartaCorrecao2())) {
                this.xml.setXmlCartaCorrecao2(proc);
            } else if(StringUtils.isBlank(this.xml.getXmlCartaCorrecao3())) {
                this.xml.setXmlCartaCorrecao3(proc);
            } else {
                // With all three slots filled, slot 1 is overwritten, matching the number 1 that
                // numeroEventoCCe returns in that case.
                this.xml.setXmlCartaCorrecao1(proc);
            }                
        } else {
            this.criarOBJXML();
            this.xml.setXmlCartaCorrecao1(proc);
        }
    }

    /**
     * Returns the highest filled slot, checking 3, then 2, then 1.
     */
    public String ultimoXMLCCe () {
        if(StringUtils.isNotBlank(this.xml.getXmlCartaCorrecao3())) {
            return this.xml.getXmlCartaCorrecao3();
        } else if(StringUtils.isNotBlank(this.xml.getXmlCartaCorrecao2())) {
            return this.xml.getXmlCartaCorrecao2();
        } else if(StringUtils.isNotBlank(this.xml.getXmlCartaCorrecao1())) {
            return this.xml.getXmlCartaCorrecao1();
        }
        // Reached only when all three slots are blank.
        throw new NegocioException("Não foi localizado XML de CCe da nota fiscal.");
    }
    
    /**
     * True only when all three slots are filled, the point at which numeroEventoCCe starts again
     * at 1.
     */
    public boolean geradoTodasCCe () {
        return StringUtils.isNotBlank(this.xml.getXmlCartaCorrecao1())
            && StringUtils.isNotBlank(this.xml.getXmlCartaCorrecao2())
            && StringUtils.isNotBlank(this.xml.getXmlCartaCorrecao3());
    }

    public void criarOBJNFeRef () {
        this.nfeRef = new NFeRef();
    }

    /**
     * Returns false when either part is missing; otherwise true when the emitter's state code
     * differs from the recipient's.
     */
    public boolean interestadual() {
        
        if(this.dest ==null){
            return false;
        }
        
        if(this.emit ==null){
            return  false;
        }
        
        if(!this.emit.getEmit_UF().equals(this.dest.getDest_UF())){
            return true;
        }        
        
        return false;
    }
    
    public boolean destNaoContribuinte() {
        if( this.dest ==null){
            return false;
        }
        // Any indicator other than "1", including null, makes this return true.
        if(!"1".equals(this.dest.getDest_indIEDest())){
            return true;
        }
        return false;
    }

    public void criarOBJINFO() {
        NFeInfo nfeInfo = new NFeInfo();
        info = nfeInfo;
    }

    /**
     * Adds a single type-99 payment for the full invoice total from icmsTotal, so totals should be
     * computed before this call.
     */
    public void criarPagamentoOutros() {
        String tpPag = "99";
        String xPag = "PAGAMENTO DE NOTA FISCAL";
        BigDecimal vPag = icmsTotal.getICMS_Total_vNF();
        NFePag nPag = new NFePag(tpPag, xPag, vPag);
        nPag.setNfe(this);
        adicionarPagamentoNFe(nPag);
    }

    public void informarObs(String observacao) {
        info = Optional.ofNullable(info).orElseGet(NFeInfo::new);
        String infoCpl = Optional.ofNullable(info.getInfAdic_infCpl()).orElse("");
        // Appends with a separator; existing text "A" and observation "B" give "A || B", and with
        // no prior text the result starts with " || ".
        info.setInfAdic_infCpl(infoCpl + " || "+observacao);
    }

    public BigDecimal getVicmsNFe() {
            if(icmsTotal == null) return BigDecimal.ZERO;
            return icmsTotal.getICMS_Total_vICMS();
        }

    /**
     * In both branches the result depends only on whether estado is PENDENTE.
     */
    public boolean contingenciaPendente() {
        if (infoInterna.getEmitidaEmContingencia()) {
            return infoInterna.getEmitidaEmContingencia() && estado.equals(EstadoNFe.PENDENTE);
        } else {
            return estado.equals(EstadoNFe.PENDENTE);
        }
    }

    public String chaveDaNFe () {
        // Removes every occurrence of "NFe" from the stored key; "NFe123" gives "123".
        return getCabecalho().getChave().replace("NFe", "");
    }

    public void criarObservacao(Venda venda) {
        if(this.info == null) {
            info = new NFeInfo();            
        }
        this.info.criarObservacao(venda);
    }

    public List<NFeDet> detOrdenado() {
        // Returns a new list sorted by item number; det itself keeps its order.
        return det.stream().sorted(Comparator.comparingInt(NFeDet::getNitem)).collect(Collectors.toList());
    }


    public void removerTodosItens() {
        // Replaces the list with a new empty one instead of clearing the existing list in place.
        this.det = new ArrayList<>();
    }

    public boolean existeItens() {
        return (det != null) ? (!det.isEmpty()) : false;
    }

    /**
     * Returns 0 when the header or its model value is null; serie, numero and tpNF use the same
     * fallback.
     */
    public int mod () {
        if(cabecalho != null)
            return Optional.ofNullable(cabecalho.getMod()).orElse(0);
        return 0;
    }

    public String docEmit () {
        if(emit != null) {
            // Prefers CNPJ and falls back to CPF when CNPJ is blank, then to an empty string when
            // CPF is null.
            return Optional.ofNullable(StringUtils.isBlank(emit.getEmit_CNPJ()) ? emit.getEmit_CPF() : emit.getEmit_CNPJ()).orElse("");
        }
        return "";
    }

    public int serie () {
        if(cabecalho != null)
            return Optional.ofNullable(cabecalho.getSerie()).orElse(0);
        return 0;
    }

    public int numero() {
        if(cabecalho != null)
            return Optional.ofNullable(cabecalho.getNNF()).orElse(0);
        return 0;
    }

    public int tpNF () {
        if(cabecalho != null)
            return Optional.ofNullable(cabecalho.getTpNF()).orElse(0);
        return 0;
    }

    public boolean sincronizadoSmartXml () {
        return smart_xml_sincronizado_xml_inutilizacao
            || smart_xml_sincronizado_xml_autorizacao
            || smart_xml_sincronizado_xml_cancelamento
            || smart_xml_sincronizado_xml_pendente;
    }

    /**
     * True only for AUTORIZADA or CANCELADA; every other state, including null, gives false.
     */
    public boolean recriarDataEmissao () {
        if(EstadoNFe.AUTORIZADA.equals(this.estado)) {
            return true;
        }

        if(EstadoNFe.CANCELADA.equals(this.estado)) {
            return true;
        }
        return false;
    }

    public String numeroSerie() {
        // Model 55 gives the "NFe_" prefix and any other model "NFCe_"; model 55, number 10 and
        // series 1 give "NFe_10_Serie_1".
        return ((cabecalho.getMod() == 55)? "NFe_": "NFCe_")  + cabecalho.getNNF()+"_Serie_"+cabecalho.getSerie();
    }

    public boolean destinatarioValidado() {
        // True when the recipient exists and has a non-blank CNPJ or CPF.
        return (dest != null) && ((StringUtils.isNotBlank(dest.getDest_CNPJ())) || (StringUtils.isNotBlank(dest.getDest_CPF())));
        
    }


    public BigDecimal valorNFe () {
        // The assertion runs only when assertions are enabled in the JVM.
        assert icmsTotal != null;
        return icmsTotal.getICMS_Total_vNF();
    }
    
    public BigDecimal valorST () {
        assert icmsTotal != null;
        return icmsTotal.getICMS_Total_vST();
    }
    
    public BigDecimal valorDesc () {
        assert icmsTotal != null;
        return icmsTotal.getICMS_Total_vDesc();
    }
    
    public BigDecimal valorOutros  () {
        assert icmsTotal != null;
        return icmsTotal.getICMS_Total_vOutro();
    }

    public LocalDateTime dataEntSaida () {
        // Falls back to the current time when the header or the stored value is missing;
        // dataEmissao applies the same fallback to the emission time.
        if (this.cabecalho == null) return LocalDateTime.now();
        return Optional.ofNullable(this.cabecalho.getDhSaiEnt()).orElse(LocalDateTime.now());
    }

    public LocalDateTime dataEmissao() {
        if (this.cabecalho == null) return LocalDateTime.now();
        return Optional.ofNullable(this.cabecalho.getDhEmi()).orElse(LocalDateTime.now());
    }

    
}
