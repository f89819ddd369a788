/*
 * A JPA entity for a customer record, holding its registration data, credit settings and sale
 * permissions, and converting itself to and from the shapes other parts of the program use.
 * Outgoing, it builds the NF-e recipient block, the NFS-e service taker, a SPED 0150 participant,
 * a ClienteVenda and a Pedido Mobile DTO. Incoming, it fills itself from an online-shop customer,
 * a CheckApp order, a mobile order or a ClienteVenda, and most of these take the city of
 * FormPrincipal.EMPRESA. Identity rests on the database id alone, and two helpers read a list of
 * ContaReceber to total the pending debt or detect an overdue account.
 */
package com.galrinia.modelo;

import br.com.swconsultoria.efd.icms.registros.bloco0.Bloco0;
import br.com.swconsultoria.efd.icms.registros.bloco0.Registro0150;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TEndereco;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TNFe;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TUf;

import com.galrinia.enumerador.EEstadoConta;
import com.galrinia.enumerador.EIndicadorIE;
import com.galrinia.enumerador.EModeloDocInvoicy;
import com.galrinia.enumerador.ETipoPessoa;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.integracao.checkapp.dto.ClienteCheckAppDTO;
import com.galrinia.integracao.pedidomobile.dto.Pedido;
import com.galrinia.lojaintegrada.dto.ClienteDTO;
import com.galrinia.interfaces.DestinatarioNFeSefaz;
import com.galrinia.util.ConverteString2UTF8;
import com.galrinia.util.Util;
import com.galrinia.util.cellrenderer.formatter.LongFormatter;
import com.towel.el.annotation.Resolvable;

import java.io.Serializable;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import javax.persistence.Cacheable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

@Entity
@Table(name = "cliente")
@Cache(usage = CacheConcurrencyStrategy.NONE)
@Cacheable
public class Cliente implements Serializable, DestinatarioNFeSefaz {

    @Resolvable(formatter = LongFormatter.class)
    private Long id;
    private TipoPagamento tipoPagamentoPadrao;
    private Usuario vendedorPadrao;
    private ClienteGrupo grupo;
    private ETipoPessoa tipoPessoa;
    private String razaoSocial;
    private String nomeFantasia;
    private String placaVeiculo;
    private String cpfCnpj;
    private String rgIe;
    private String telefone;
    private String email;
    private String celular;
    private String enderecoRua;
    private String enderecoBairro;
    private String enderecoCidade;
    private String enderecoUf;
    private String enderecoCep;
    private String enderecoNumero;
    /**
     * The credit amounts and points start at zero, so a new client has no limit and no balance
     * until set.
     */
    private BigDecimal valorLimiteCredito = BigDecimal.ZERO;
    private BigDecimal valorCredito = BigDecimal.ZERO;
    private Integer pontos = 0;
    /**
     * These flags default to true and are public. isVenderAtrasado and isVenderAcimaLimite unbox
     * them, so a null here throws there.
     */
    public Boolean venderAtrasado = true;
    public Boolean imprimirNotaPromissoriaVendaCredito = true;
    public Boolean venderAcimaLimite = true;
    public Boolean consumidorFinal = true;
    private Cidade cidade;
    private LocalDate dataNascimento;
    private LocalDate dataNotificaoAniversario;
    /**
     * getIsento returns this Boolean as is, and montarDestSefaz unboxes it, so it must be non-null
     * before an invoice is built.
     */
    public Boolean isento = false;
    private Boolean ativo = true;
    private Boolean contribuinteIcms = false;
    private String naturalidade;
    private String profissao;
    private String localTrabalho;
    private String contato;
    /**
     * The registration date is the moment the object is created, and getDataCadastro keeps only
     * the date part in the column.
     */
    private Date dataCadastro = new Date();
    private Boolean usarTipoPagamentoPadrao = false;
    /**
     * A primitive, so it reads false when never set, and a null column cannot be loaded into it.
     */
    private boolean importadoXml;
    private LocalDate dataNotificacaoAniversarioWhatas;
    private String observacaoNotaFiscal;
    private Boolean bloqueadoOperacao = false;
    private String motivoBloqueioOperacao;
    private Boolean usarVendedorPadrao = false;
    private ProdutoTabelaDePreco tabelaDePreco;
    private String idAsaas;
    private Boolean porcentagemDescontoVenda = false;
    private BigDecimal valorPorcentagemDescontoVenda = BigDecimal.ZERO;

    /**
     * The persistence provider needs this no-argument constructor, and the field defaults above
     * apply to every instance.
     */
    public Cliente() {
    }

    /**
     * Only the three given values are set, and every other field keeps its default.
     */
    public Cliente(String nomeFantasia, String cpfCnpj, String email) {
        this.nomeFantasia = nomeFantasia;
        this.cpfCnpj = cpfCnpj;
        this.email = email;
    }
    
    @Id
    @SequenceGenerator(name = "seq_cliente", sequenceName = "seq_cliente", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq_cliente")
    @Column(name = "id")
    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Column(name = "importado_xml")
    public boolean isImportadoXml() {
        return importadoXml;
    }

    public void setImportadoXml(boolean importadoXml) {
        this.importadoXml = importadoXml;
    }

    /**
     * This is a separate column from data_notificado_aniversario, so the two notification dates
     * are tracked on their own.
     */
    @Column(name = "data_notificacao_aniversao")
    public LocalDate getDataNotificacaoAniversarioWhatas() {
        return dataNotificacaoAniversarioWhatas;
    }

    public void setDataNotificacaoAniversarioWhatas(LocalDate dataNotificacaoAniversarioWhatas) {
        this.dataNotificacaoAniversarioWhatas = dataNotificacaoAniversarioWhatas;
    }

    /**
     * The property name differs from its column, gerar_nota_promissoria_venda_credito, and queries
     * written in JPQL must use the property name.
     */
    @Column(name = "gerar_nota_promissoria_venda_credito")
    public Boolean getImprimirNotaPromissoriaVendaCredito() {
        return imprimirNotaPromissoriaVendaCredito;
    }

    public void setImprimirNotaPromissoriaVendaCredito(Boolean imprimirNotaPromissoriaVendaCredito) {
        this.imprimirNotaPromissoriaVendaCredito = imprimirNotaPromissoriaVendaCredito;
    }

    @Column(name = "contribuinte_icms")
    public Boolean getContribuinteIcms() {
        return contribuinteIcms;
    }

    public void setContribuinteIcms(Boolean contribuinteIcms) {
        this.contribuinteIcms = contribuinteIcms;
    }

    @Column(name = "isento")
    public Boolean getIsento() {
        return isento;
    }

    public void setIsento(Boolean isento) {
        this.isento = isento;
    }

    @Column(name = "pontos")
    public Integer getPontos() {
        return pontos;
    }

    public void setPontos(Integer pontos) {
        this.pontos = pontos;
    }

    /**
     * The enum is stored by constant name, so renaming an ETipoPessoa constant leaves existing
     * rows unreadable.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "tipo_pessoa")
    public ETipoPessoa getTipoPessoa() {
        return this.tipoPessoa;
    }

    public void setTipoPessoa(ETipoPessoa tipoPessoa) {
        this.tipoPessoa = tipoPessoa;
    }

    /**
     * Up to 150 characters are stored, but montarDestSefaz sends only the first 60 to the invoice.
     */
    @Column(name = "razao_social", length = 150)
    public String getRazaoSocial() {
        return this.razaoSocial;
    }

    public void setRazaoSocial(String razaoSocial) {
        this.razaoSocial = razaoSocial;
    }

    @Column(name = "nome_fantasia", length = 150)
    public String getNomeFantasia() {
        return this.nomeFantasia;
    }

    public void setNomeFantasia(String nomeFantasia) {
        this.nomeFantasia = nomeFantasia;
    }

    /** The vehicle plate that the customer searches match (ClienteRepository). */
    @Column(name = "placa_veiculo")
    public String getPlacaVeiculo() {
        return this.placaVeiculo;
    }

    public void setPlacaVeiculo(String placaVeiculo) {
        this.placaVeiculo = placaVeiculo;
    }

    /**
     * The value is stored as given. The CheckApp and mobile-order imports strip it to digits,
     * while criar(ClienteDTO) and converterClienteVenda keep any mask.
     */
    @Column(name = "cpf_cnpj", length = 25)
    public String getCpfCnpj() {
        return this.cpfCnpj;
    }

    public void setCpfCnpj(String cpfCnpj) {
        this.cpfCnpj = cpfCnpj;
    }

    @Column(name = "rg_ie", length = 25)
    public String getRgIe() {
        return this.rgIe;
    }

    public void setRgIe(String rgIe) {
        this.rgIe = rgIe;
    }

    @Column(name = "telefone", length = 20)
    public String getTelefone() {
        return this.telefone;
    }

    public void setTelefone(String telefone) {
        this.telefone = telefone;
    }

    @Column(name = "email", length = 150)
    public String getEmail() {
        return this.email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    @Column(name = "data_nascimento")
    public LocalDate getDataNascimento() {
        return this.dataNascimento;
    }

    public void setDataNascimento(LocalDate dataNascimento) {
        this.dataNascimento = dataNascimento;
    }

    @Column(name = "data_notificado_aniversario")
    public LocalDate getDataNotificaoAniversario() {
        return dataNotificaoAniversario;
    }

    public void setDataNotificaoAniversario(LocalDate dataNotificaoAniversario) {
        this.dataNotificaoAniversario = dataNotificaoAniversario;
    }

    @Temporal(TemporalType.DATE)
    @Column(name = "data_cadastro")
    public Date getDataCadastro() {
        return this.dataCadastro;
    }

    public void setDataCadastro(Date dataCadastro) {
        this.dataCadastro = dataCadastro;
    }

    @Column(name = "celular", length = 20)
    public String getCelular() {
        return this.celular;
    }

    public void setCelular(String celular) {
        this.celular = celular;
    }

    @Column(name = "endereco_rua", length = 150)
    public String getEnderecoRua() {
        return this.enderecoRua;
    }

    public void setEnderecoRua(String enderecoRua) {
        this.enderecoRua = enderecoRua;
    }

    @Column(name = "endereco_bairro", length = 150)
    public String getEnderecoBairro() {
        return this.enderecoBairro;
    }

    public void setEnderecoBairro(String enderecoBairro) {
        this.enderecoBairro = enderecoBairro;
    }

    @Column(name = "endereco_cidade", length = 150)
    public String getEnderecoCidade() {
        return this.enderecoCidade;
    }

    public void setEnderecoCidade(String enderecoCidade) {
        this.enderecoCidade = enderecoCidade;
    }

    @Column(name = "endereco_uf", length = 2)
    public String getEnderecoUf() {
        return this.enderecoUf;
    }

    public void setEnderecoUf(String enderecoUf) {
        this.enderecoUf = enderecoUf;
    }

    /**
     * Eight characters hold an unmasked CEP, such as 12345678. The masked form 12345-678 has nine.
     */
    @Column(name = "endereco_cep", length = 8)
    public String getEnderecoCep() {
        return this.enderecoCep;
    }

    public void setEnderecoCep(String enderecoCep) {
        this.enderecoCep = enderecoCep;
    }

    @Column(name = "endereco_numero", length = 8)
    public String getEnderecoNumero() {
        return this.enderecoNumero;
    }

    public void setEnderecoNumero(String enderecoNumero) {
        this.enderecoNumero = enderecoNumero;
    }

    /**
     * precision 10 and scale 2 allow values up to 99,999,999.99.
     */
    @Column(name = "valor_limite_credito", precision = 10, scale = 2)
    public BigDecimal getValorLimiteCredito() {
        return this.valorLimiteCredito;
    }

    public void setValorLimiteCredito(BigDecimal valorLimiteCredito) {
        this.valorLimiteCredito = valorLimiteCredito;
    }

    /**
     * A null balance is replaced by zero and kept in the field, so callers can add to the result
     * without a null check.
     */
    @Column(name = "valor_credito", precision = 10, scale = 2)
    public BigDecimal getValorCredito() {
        if(valorCredito == null) {
            valorCredito = BigDecimal.ZERO;
        }
        return this.valorCredito;
    }

    public void setValorCredito(BigDecimal valorCredito) {
        this.valorCredito = valorCredito;
    }

    @Column(name = "vender_atrasado")
    public boolean isVenderAtrasado() {
        return this.venderAtrasado;
    }

    public void setVenderAtrasado(boolean venderAtrasado) {
        this.venderAtrasado = venderAtrasado;
    }

    @Column(name = "vender_acima_limite")
    public boolean isVenderAcimaLimite() {
        return this.venderAcimaLimite;
    }

    public void setVenderAcimaLimite(boolean venderAcimaLimite) {
        this.venderAcimaLimite = venderAcimaLimite;
    }

    @Column(name = "consumidor_final")
    public Boolean getConsumidorFinal() {
        return this.consumidorFinal;
    }

    public void setConsumidorFinal(Boolean consumidorFinal) {
        this.consumidorFinal = consumidorFinal;
    }

    /**
     * When no city is set, the company city from FormPrincipal.EMPRESA is returned, and through
     * property access that city is also what gets persisted. Several methods below read the field
     * directly, so they get no fallback and need a real city.
     */
    @ManyToOne
    @JoinColumn(name = "idcidade")
    public Cidade getCidade() {
        return this.cidade != null ? cidade : FormPrincipal.EMPRESA.getCidade();
    }

    public void setCidade(Cidade cidade) {
        this.cidade = cidade;
    }

    @Column(name = "ativo")
    public Boolean getAtivo() {
        return this.ativo;
    }

    public void setAtivo(Boolean ativo) {
        this.ativo = ativo;
    }

    @Column(name = "naturalidade")
    public String getNaturalidade() {
        return this.naturalidade;
    }

    public void setNaturalidade(String naturalidade) {
        this.naturalidade = naturalidade;
    }

    @Column(name = "profissao")
    public String getProfissao() {
        return this.profissao;
    }

    public void setProfissao(String profissao) {
        this.profissao = profissao;
    }

    @Column(name = "local_trabalho")
    public String getLocalTrabalho() {
        return this.localTrabalho;
    }

    public void setLocalTrabalho(String localTrabalho) {
        this.localTrabalho = localTrabalho;
    }

    @Column(name = "contato")
    public String getContato() {
        return this.contato;
    }

    public void setContato(String contato) {
        this.contato = contato;
    }

    @ManyToOne
    @JoinColumn(name = "idtipo_pagamento")
    public TipoPagamento getTipoPagamentoPadrao() {
        return this.tipoPagamentoPadrao;
    }

    public void setTipoPagamentoPadrao(TipoPagamento tipoPagamentoPadrao) {
        this.tipoPagamentoPadrao = tipoPagamentoPadrao;
    }

    @ManyToOne
    @JoinColumn(name = "idvendedor")
    public Usuario getVendedorPadrao() {
        return this.vendedorPadrao;
    }

    public void setVendedorPadrao(Usuario vendedorPadrao) {
        this.vendedorPadrao = vendedorPadrao;
    }

    @ManyToOne
    @JoinColumn(name = "idcliente_grupo")
    public ClienteGrupo getGrupo() {
        return grupo;
    }

    public void setGrupo(ClienteGrupo grupo) {
        this.grupo = grupo;
    }

    @Column(name = "usar_tipo_pagamento_padrao")
    public Boolean getUsarTipoPagamentoPadrao() {
        return this.usarTipoPagamentoPadrao;
    }

    public void setUsarTipoPagamentoPadrao(Boolean usarTipoPagamentoPadrao) {
        this.usarTipoPagamentoPadrao = usarTipoPagamentoPadrao;
    }

    /**
     * Only the id feeds the hash, so every unsaved client with a null id hashes to 97 * 3 + 0 =
     * 291.
     */
    @Override
    public int hashCode() {
        int hash = 3;
        hash = 97 * hash + Objects.hashCode(this.id);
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
        final Cliente other = (Cliente) obj;
        if (!Objects.equals(this.id, other.id)) {
            return false;
        }
        return true;
    }

    /**
     * Sums getValorAtualizado of the accounts whose estado is PENDENTE, using that value without
     * recalculating it. For PENDENTE 100.00, PENDENTE 50.25 and VENCIDA 30.00, the total is
     * 150.25. An empty list gives zero, and each estado must be non-null.
     */
    public BigDecimal valorDebito(List<ContaReceber> contas) {
        BigDecimal totalDebito = BigDecimal.ZERO;
        for (ContaReceber conta : contas) {
            if (conta.getEstado().equals(EEstadoConta.PENDENTE)) {
                totalDebito = totalDebito.add(conta.getValorAtualizado());
            }
        }
        return totalDebito;
    }

    /**
     * Calls calcularValorAtualizado on every account and reads estado only after that call. It
     * does not stop at the first VENCIDA, so the whole list is always processed. An empty list
     * gives false.
     */
    public boolean verificaContaVencida(List<ContaReceber> contas) {
        boolean retorno = Boolean.FALSE;
        for (ContaReceber conta : contas) {
            conta.calcularValorAtualizado();
            if (conta.getEstado().equals(EEstadoConta.VENCIDA)) {
                retorno = Boolean.TRUE;
            }
        }
        return retorno;
    }

    /**
     * Reads the cidade field directly, without the company fallback of getCidade, so a client
     * without a city throws here.
     */
    public int retornaCodigoUF() {
        return cidade.getEstado().getCodigo();
    }

    /**
     * Builds the NF-e recipient from this client. razaoSocial, tipoPessoa, isento,
     * contribuinteIcms and the cidade field must all be non-null, or the call throws.
     */
    @Override
    public TNFe.InfNFe.Dest montarDestSefaz(EModeloDocInvoicy modelo) {
        TNFe.InfNFe.Dest dest = new TNFe.InfNFe.Dest();
        // The name is cut to 60 characters before normalizing and trimming, so a 70-character name
        // keeps characters 0 to 59.
        dest.setXNome(Util.normaliza(razaoSocial.length() > 60 ? razaoSocial.substring(0, 60) : razaoSocial).trim());

        // For a person, the IE is sent only when contribuinteIcms is set. The IE indicator depends
        // on the model: on NFe, isento wins and gives CONTRIBUINTE_ISENTO, then contribuinteIcms
        // decides. Any other model is always NAO_CONTRIBUINTE.
        if (tipoPessoa.equals(ETipoPessoa.FISICA)) {
            dest.setCPF(this.cpfCnpj);
            if (contribuinteIcms) {
                dest.setIE(rgIe);
            }

            if (modelo.equals(EModeloDocInvoicy.NFe)) {
                if (isento) {
                    dest.setIndIEDest(String.valueOf(EIndicadorIE.CONTRIBUINTE_ISENTO.getCodigo()));
                } else {
                    if (contribuinteIcms) {
                        dest.setIndIEDest(String.valueOf(EIndicadorIE.CONTRIBUINTE.getCodigo()));
                    } else {
                        dest.setIndIEDest(String.valueOf(EIndicadorIE.NAO_CONTRIBUINTE.getCodigo()));
                    }
                }
            } else {
                dest.setIndIEDest(String.valueOf(EIndicadorIE.NAO_CONTRIBUINTE.getCodigo()));
            }

        } else {
            // For a company, the indicator depends on isento alone. Isento gives NAO_CONTRIBUINTE
            // with no IE, and otherwise the IE is sent with CONTRIBUINTE.
            dest.setCNPJ(this.cpfCnpj);
            if(getIsento()) {
                dest.setIndIEDest(String.valueOf(EIndicadorIE.NAO_CONTRIBUINTE.getCodigo()));
            } else {
                dest.setIE(rgIe);    
                dest.setIndIEDest(String.valueOf(EIndicadorIE.CONTRIBUINTE.getCodigo()));
            }
            
        }

        TEndereco enderDest = new TEndereco();
        enderDest.setXLgr(ConverteString2UTF8.converter(Util.normaliza(enderecoRua).trim()));

        // A blank street number is sent as "0".
        if (StringUtils.isNotBlank(this.enderecoNumero)) {
            enderDest.setNro(String.valueOf(this.enderecoNumero));
        } else {
            enderDest.setNro("0");
        }

        enderDest.setXBairro(ConverteString2UTF8.converter(Util.normaliza(enderecoBairro).trim()));
        // The municipality code comes from the Cidade entity, but the municipality name comes from
        // the free-text enderecoCidade, so the two can disagree.
        enderDest.setCMun(String.valueOf(cidade.getCodigo()));
        enderDest.setXMun(Util.normaliza(this.enderecoCidade).trim());
        // TUf.valueOf needs the state abbreviation to match a constant name exactly, or it throws
        // IllegalArgumentException.
        enderDest.setUF(TUf.valueOf(cidade.getEstado().getSigla()));
        enderDest.setCEP(this.enderecoCep);
        // 1058 is paired with Brasil as the fixed country of every recipient.
        enderDest.setCPais("1058");
        enderDest.setXPais("Brasil");

        if (StringUtils.isNotBlank(telefone)) {
            // A short phone is padded with leading zeros to 10 characters, so 33334444 becomes
            // 0033334444. A longer one is sent unchanged, since leftPad never truncates.
            enderDest.setFone(StringUtils.leftPad(this.telefone, 10, "0"));
        }

        dest.setEnderDest(enderDest);

        // Email is sent only when non-blank.
        if (StringUtils.isNotBlank(email)) {
            dest.setEmail(email);
        }
        
        return dest;
    }

    @Override
    public String toString() {
        // When both names are filled and match ignoring case, such as ACME and acme, it shows the
        // fantasy name and the document. When they differ, it shows both names. If either is
        // blank, it shows the fixed final-consumer label, whatever consumidorFinal holds.
        if (StringUtils.isNotBlank(this.nomeFantasia) && StringUtils.isNotBlank(razaoSocial)) {
            if (this.nomeFantasia.equalsIgnoreCase(razaoSocial)) {
                return this.nomeFantasia + " - " + this.cpfCnpj;
            } else {
                return this.nomeFantasia + " - " + this.razaoSocial;
            }
        } else {
            return "CONSUMIDOR FINAL - CPF 999.999.999-99";
        }

    }

    /**
     * Copies this client into a ClienteVenda. id and the cidade field must be non-null, since
     * there is no fallback here.
     */
    public ClienteVenda criarClienteVenda() {
        ClienteVenda cliente = new ClienteVenda();
        // Prefers nomeFantasia whenever it is non-null, even if it is blank.
        cliente.setNome(nomeFantasia != null ? nomeFantasia : razaoSocial);
        cliente.setCelular(celular);
        cliente.setCidade(cidade.getNome());
        cliente.setCodigo(id.toString());
        // The city code here is the Cidade database id, while montarDestSefaz and criarTomador
        // send getCodigo.
        cliente.setCodigoCidade(cidade.getId().toString());
        cliente.setEmail(email);
        cliente.setCpfCnpj(cpfCnpj);
        cliente.setEnderecoBairro(enderecoBairro);
        cliente.setEnderecoCep(enderecoCep);
        // A null street number becomes "0", as in montarDestSefaz.
        cliente.setEnderecoNumero(enderecoNumero != null ? enderecoNumero.toString() : "0");
        cliente.setEnderecoRua(enderecoRua);
        cliente.setEstadoUf(cidade.getEstado().getSigla());
        cliente.setRgIe(rgIe);
        cliente.setTelefone(telefone);
        return cliente;
    }

    @Column(name = "observacao_nota_fiscal")
    public String getObservacaoNotaFiscal() {
        return observacaoNotaFiscal;
    }

    public void setObservacaoNotaFiscal(String observacaoNotaFiscal) {
        this.observacaoNotaFiscal = observacaoNotaFiscal;
    }

    @Column(name = "bloqueado_operacao")
    public Boolean getBloqueadoOperacao() {
        return bloqueadoOperacao;
    }

    public void setBloqueadoOperacao(Boolean bloqueadoOperacao) {
        this.bloqueadoOperacao = bloqueadoOperacao;
    }

    @Column(name = "motivo_bloqueio_operacao")
    public String getMotivoBloqueioOperacao() {
        return motivoBloqueioOperacao;
    }

    public void setMotivoBloqueioOperacao(String motivoBloqueioOperacao) {
        this.motivoBloqueioOperacao = motivoBloqueioOperacao;
    }

    @Column(name = "usar_vendedor_padrao")
    public Boolean getUsarVendedorPadrao() {
        return usarVendedorPadrao;
    }

    public void setUsarVendedorPadrao(Boolean usarVendedorPadrao) {
        this.usarVendedorPadrao = usarVendedorPadrao;
    }

    @ManyToOne
    @JoinColumn(name = "idtabela_de_preco")
    public ProdutoTabelaDePreco getTabelaDePreco() {
        return tabelaDePreco;
    }

    public void setTabelaDePreco(ProdutoTabelaDePreco tabelaDePreco) {
        this.tabelaDePreco = tabelaDePreco;
    }

    @Column(name = "id_asaas")
    public String getIdAsaas() {
        return idAsaas;
    }

    public void setIdAsaas(String idAsaas) {
        this.idAsaas = idAsaas;
    }

    @Column(name = "porcentagem_desconto_venda")
    public Boolean getPorcentagemDescontoVenda() {
        return porcentagemDescontoVenda;
    }

    public void setPorcentagemDescontoVenda(Boolean porcentagemDescontoVenda) {
        this.porcentagemDescontoVenda = porcentagemDescontoVenda;
    }

    @Column(name = "valor_porcentagem_desconto_venda")
    public BigDecimal getValorPorcentagemDescontoVenda() {
        return valorPorcentagemDescontoVenda;
    }

    public void setValorPorcentagemDescontoVenda(BigDecimal valorPorcentagemDescontoVenda) {
        this.valorPorcentagemDescontoVenda = valorPorcentagemDescontoVenda;
    }

    /**
     * Fills the NFS-e service taker with this client.
     */
    public void criarTomador(NfseTomador tomador) {
        // A null tipoPessoa fails the FISICA test, so the document goes out as a CNPJ. The IE is
        // copied for both kinds.
        if (ETipoPessoa.FISICA.equals(tipoPessoa)) {
            tomador.setCpf(cpfCnpj);
        } else {
            tomador.setCnpj(cpfCnpj);
        }
        tomador.setIe(rgIe);
        tomador.setNome(razaoSocial);
        tomador.setRua(enderecoRua);
        tomador.setNumero(enderecoNumero);
        tomador.setBairro(enderecoBairro);
        tomador.setCep(enderecoCep);
        tomador.setTelefone(telefone);
        // Municipality and state are filled only when the cidade field is set. The company city is
        // not used here, so both stay empty on the taker.
        if (cidade != null) {
            tomador.setCodigoMunicipio(String.valueOf(cidade.getCodigo()));
            tomador.setUf(cidade.getEstado().getSigla());
        }
    }

    /**
     * A new client from a customer of the online shop.
     */
    public void criar(ClienteDTO dto) {
        // A non-blank CNPJ makes the client a company, and its name falls back to nome when
        // razao_social is blank. Otherwise the client is a person with the CPF as given, which may
        // be null. The address stays unset and the city is always the company's.
        if (StringUtils.isNotBlank(dto.getCnpj())) {
            this.tipoPessoa = ETipoPessoa.JURIDICA;
            this.cpfCnpj = dto.getCnpj();
            this.razaoSocial = StringUtils.isNotBlank(dto.getRazao_social()) ? dto.getRazao_social() : dto.getNome();
        } else {
            this.tipoPessoa = ETipoPessoa.FISICA;
            this.cpfCnpj = dto.getCpf();
            this.razaoSocial = dto.getNome();
        }
        this.nomeFantasia = dto.getNome();
        this.email = dto.getEmail();
        this.telefone = dto.getTelefone_principal();
        this.celular = dto.getTelefone_celular();
        this.cidade = FormPrincipal.EMPRESA.getCidade();
    }

    /**
     * A new client from the customer of a CheckApp service order.
     */
    public void popularCheckApp(ClienteCheckAppDTO dto) {
        this.razaoSocial = dto.getNomeCliente();
        this.nomeFantasia = dto.getNomeCliente();
        // A null document becomes an empty string before non-digits are dropped, so it yields 0
        // digits and FISICA. The value 12.345.678/0001-90 becomes 14 digits and JURIDICA.
        this.cpfCnpj = StringUtils.defaultString(dto.getDocumentoCliente()).replaceAll("\\D", "");
        this.tipoPessoa = cpfCnpj.length() > 11 ? ETipoPessoa.JURIDICA : ETipoPessoa.FISICA;
        this.telefone = dto.getTelefoneFixoCliente();
        this.celular = dto.getTelefoneCelularCliente();
        this.email = dto.getEmailCliente();
        this.enderecoRua = dto.getEnderecoCliente();
        this.enderecoNumero = dto.getNumeroEnderecoCliente();
        this.enderecoBairro = dto.getBairroEnderecoCliente();
        this.enderecoCep = dto.getCepEnderecoCliente();
        this.cidade = FormPrincipal.EMPRESA.getCidade();
    }

    /**
     * A new client from the customer of a mobile order.
     */
    public void popularPedidoMobile(Pedido pedido) {
        this.razaoSocial = pedido.getClienteRazaoSocial();
        // The fantasy name falls back to the company name when blank. The document is classified
        // the same way as in popularCheckApp.
        this.nomeFantasia = StringUtils.isNotBlank(pedido.getClienteFantasia()) ? pedido.getClienteFantasia() : pedido.getClienteRazaoSocial();
        this.cpfCnpj = StringUtils.defaultString(pedido.getClienteDocumento()).replaceAll("\\D", "");
        this.tipoPessoa = cpfCnpj.length() > 11 ? ETipoPessoa.JURIDICA : ETipoPessoa.FISICA;
        this.rgIe = pedido.getClienteInscricaoEstadual();
        this.email = pedido.getClienteEmail();
        this.telefone = pedido.getClienteContatoTelefone1();
        this.enderecoRua = pedido.getClienteEndereco();
        this.enderecoNumero = pedido.getClienteNumero();
        this.enderecoBairro = pedido.getClienteBairro();
        this.enderecoCep = pedido.getClienteCep();
        this.enderecoCidade = pedido.getClienteMunicipio();
        this.enderecoUf = pedido.getClienteEstado();
        // The free-text city and state come from the order, but the Cidade entity is still the
        // company's, so invoice municipality codes follow the company.
        this.cidade = FormPrincipal.EMPRESA.getCidade();
    }

    /**
     * This client as the Pedido Mobile API keeps it, the reverse of popularPedidoMobile.
     */
    public com.galrinia.integracao.pedidomobile.dto.ClienteDTO criarDTOPedidoMobile() {
        com.galrinia.integracao.pedidomobile.dto.ClienteDTO dto = new com.galrinia.integracao.pedidomobile.dto.ClienteDTO();
        // tipoDocumento stays null when tipoPessoa is null. Any non-JURIDICA type is sent as CPF.
        dto.setTipoDocumento(tipoPessoa == null ? null : ETipoPessoa.JURIDICA.equals(tipoPessoa) ? "CNPJ" : "CPF");
        dto.setDocumento(StringUtils.defaultString(cpfCnpj).replaceAll("\\D", ""));
        dto.setRazaoSocial(razaoSocial);
        dto.setFantasia(nomeFantasia);
        dto.setInscricaoEstadual(rgIe);
        dto.setEmail(email);
        dto.setContatoNome1(contato);
        dto.setContatoTelefone1(telefone);
        dto.setEndereco(enderecoRua);
        dto.setNumero(enderecoNumero);
        dto.setBairro(enderecoBairro);
        dto.setCep(enderecoCep);
        dto.setMunicipio(enderecoCidade);
        dto.setEstado(enderecoUf);
        // A client counts as active only when ativo is exactly TRUE, so a null ativo is sent as
        // inactive.
        dto.setInativo(!Boolean.TRUE.equals(ativo));
        return dto;
    }

    /**
     * The address as a plus-separated Google Maps query, like Empresa.enderecoGoogleMaps.
     */
    public String enderecoGoogleMaps() {
        // Null parts appear as the text "null", and the cidade field must be set. For Rua A, 10,
        // Centro, Sao Paulo and SP, the result is Rua+A,+10+-+Centro,Sao+Paulo+-+SP.
        String enderecoGoogle = enderecoRua + ",+" + enderecoNumero + "+-+" + enderecoBairro
                + "," + cidade.getNome() + "+-+" + cidade.getEstado().getSigla();
        return enderecoGoogle.replaceAll(" ", "+");
    }

    /**
     * Adds this client to the SPED participants, with the code "Cliente" and the id that the C100
     * records name.
     */
    public void montarRegistro0150(Bloco0 bloco0) {
        Registro0150 registro0150 = new Registro0150();
        // The participant code for id 42 is Cliente42, and a null id gives Clientenull.
        registro0150.setCod_part("Cliente" + String.valueOf(id));
        registro0150.setNome(razaoSocial);
        registro0150.setCod_pais("1058");
        // A person gets only a CPF. Any other type gets a CNPJ and the IE.
        if (ETipoPessoa.FISICA.equals(tipoPessoa)) {
            registro0150.setCpf(cpfCnpj);
        } else {
            registro0150.setCnpj(cpfCnpj);
            registro0150.setIe(rgIe);
        }
        // Reads the cidade field directly, so a client without a city throws here.
        registro0150.setCod_mun(String.valueOf(cidade.getCodigo()));
        registro0150.setEnd(enderecoRua);
        registro0150.setNum(enderecoNumero);
        registro0150.setBairro(enderecoBairro);
        // Appends without checking, so calling this twice for one client adds two 0150 records.
        bloco0.getRegistro0150().add(registro0150);
    }

    public void converterClienteVenda(ClienteVenda clienteVenda) {
        // ClienteVenda has one name, so both the company and fantasy names take it.
        this.razaoSocial = clienteVenda.getNome();
        this.nomeFantasia = clienteVenda.getNome();
        this.cpfCnpj = clienteVenda.getCpfCnpj();
        this.rgIe = clienteVenda.getRgIe();
        // The type is decided by the number of digits, punctuation ignored. "12345678901" and the
        // masked "123.456.789-01" (11 digits) are both FISICA. cpfCnpj must not be null.
        if (cpfCnpj.replaceAll("\\D", "").length() > 11) {
            tipoPessoa = ETipoPessoa.JURIDICA;
        } else {
            tipoPessoa = ETipoPessoa.FISICA;
        }
        this.email = clienteVenda.getEmail();
        this.celular = clienteVenda.getCelular();
        this.telefone = clienteVenda.getTelefone();
        this.enderecoBairro = clienteVenda.getEnderecoBairro();
        this.enderecoCep = clienteVenda.getEnderecoCep();
        this.enderecoCidade = clienteVenda.getCidade();
        this.enderecoUf = clienteVenda.getEstadoUf();
        this.enderecoRua = clienteVenda.getEnderecoRua();
        // These values overwrite whatever the instance held. Converting onto a loaded client
        // resets its limit to zero, reactivates it and allows selling above the limit and with
        // overdue accounts.
        this.valorLimiteCredito = BigDecimal.ZERO;
        this.ativo = true;
        this.venderAcimaLimite = true;
        this.venderAtrasado = true;
        // The Cidade entity comes from getCidadeBanco, while enderecoCidade and enderecoUf keep
        // the sale's free-text values.
        this.cidade = clienteVenda.getCidadeBanco();
    }
}
