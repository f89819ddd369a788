/*
 * Read-only Hibernate/JPA entity for the rows of the database view view_vendas_pendentes, one
 * instance per row keyed by id. Hibernate fills the fields from the view's columns, and the
 * getters expose them, for example to table models, which read the Resolvable formatter classes to
 * render the id, the sale date and the money values. tempo() turns the stored sale timestamp into
 * an elapsed-time label, using the time zone held in FormPrincipal.CONFIGURACAO_NFE. equals,
 * hashCode and toString all read every one of the 26 mapped fields, so two instances are equal
 * only when every column value matches, not just when their ids match.
 */
package com.galrinia.modelo;

import com.galrinia.enumerador.EEstadoVendaEnun;
import com.galrinia.enumerador.ELocalVenda;
import com.galrinia.enumerador.ETipoVenda;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.util.cellrenderer.formatter.LocalDateTimeFormatter;
import com.galrinia.util.cellrenderer.formatter.LongFormatter;
import com.galrinia.util.cellrenderer.formatter.MoedaFormatter;
import com.towel.el.annotation.Resolvable;

import java.io.Serializable;
import java.math.BigDecimal;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Enumerated;
import javax.persistence.Id;
import javax.persistence.Table;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.annotations.Immutable;

/**
 * Immutable tells Hibernate the entity is read-only: calling a setter on a loaded instance changes
 * only the Java object, and nothing is flushed back to the view. Serializable lets instances be
 * copied out of the session, but equality still depends on every field value.
 */
@Entity
@Immutable
@Table(name = "view_vendas_pendentes")
public class ViewVendaPendente implements Serializable {

    /**
     * The view has no real primary key, so id must be unique across its rows. Within one session,
     * Hibernate returns the same cached instance for every row that shares an id.
     */
    @Id
    @Column(name = "id")
    @Resolvable(formatter = LongFormatter.class)
    private Long id;
    /**
     * Plain numeric reference to a user; no relation is mapped, so nothing is loaded through it.
     */
    @Column(name = "idusuario")
    private Long idusuario;
    @Column(name = "nome_cliente")
    private String nomeCliente;
    @Column(name = "observacao")
    private String observacao;
    @Column(name = "descricao")
    private String descricao;

    /**
     * LocalDateTime carries no zone or offset. tempo() reads this wall-clock value as if it were
     * in the configured zone, and a null value makes tempo() throw a NullPointerException.
     */
    @Column(name = "dt_venda")
    @Resolvable(formatter = LocalDateTimeFormatter.class)
    private LocalDateTime dataVenda;

    /**
     * Stored as the constant's name, not its ordinal. Any text in the column that does not match
     * an ETipoVenda constant name exactly fails the mapping when the row is loaded.
     */
    @Enumerated(javax.persistence.EnumType.STRING)
    @Column(name = "tipo_venda")
    private ETipoVenda tipoVenda;

    /**
     * Same name-based mapping as tipoVenda: renaming a constant of EEstadoVendaEnun breaks the
     * loading of rows that hold the old name.
     */
    @Enumerated(javax.persistence.EnumType.STRING)
    @Column(name = "estado_venda")
    private EEstadoVendaEnun estadoVenda;

    /**
     * Name-based as well, so the column text must match an ELocalVenda constant exactly.
     */
    @Enumerated(javax.persistence.EnumType.STRING)
    @Column(name = "local_venda")
    private ELocalVenda localVenda;

    /**
     * The ZERO default only holds for instances built with new. When Hibernate loads a row with a
     * null in this column, it overwrites the field with null, so callers must still handle null.
     */
    @Column(name = "valor_total", scale = 20, precision = 10)
    @Resolvable(formatter = MoedaFormatter.class)
    private BigDecimal valorTotal = BigDecimal.ZERO;

    /**
     * Same default rule as valorTotal: a null column value replaces the ZERO default on load.
     */
    @Column(name = "valor_total_processado", scale = 20, precision = 10)
    @Resolvable(formatter = MoedaFormatter.class)
    private BigDecimal valorTotalProcessado = BigDecimal.ZERO;

    /**
     * The three external-sale flags are Boolean wrappers and may hold null. equals treats null as
     * different from both TRUE and FALSE.
     */
    @Column(name = "venda_externa")
    private Boolean vendaExterna;

    @Column(name = "venda_externa_confirmada")
    private Boolean vendaExternaConfirmada;

    @Column(name = "venda_externa_finalizada")
    private Boolean vendaExternaFinalizada;

    @Column(name = "usuario")
    private String usuario;

    @Column(name = "mesa")
    private String mesa;

    /**
     * The field name differs from the column name. JPQL queries must use delivery, while native
     * SQL against the view uses modo_deliver.
     */
    @Column(name = "modo_deliver")
    private Boolean delivery = Boolean.FALSE;
    @Column(name = "delivery_impresso")
    private Boolean deliveryImpresso = Boolean.FALSE;

    @Column(name = "liberar_adicionar_item")
    private Boolean liberarAdicionarItem = Boolean.FALSE;

    /**
     * Another field whose name differs from its column: JPQL uses liberarRemoverItem, while SQL
     * uses liberar_remover_item_item.
     */
    @Column(name = "liberar_remover_item_item")
    private Boolean liberarRemoverItem = Boolean.FALSE;

    @Column(name = "imprimir_no_delivery_na_cozinha")
    private Boolean imprimirNoDeliveryNaCozinha = Boolean.FALSE;

    @Column(name = "venda_agendada")
    private Boolean vendaAgendada = Boolean.FALSE;

    /**
     * The scheduled date and time are kept as two separate columns, and nothing in this class
     * combines them into one instant.
     */
    @Column(name = "data_agendamento")
    private LocalDate dataAgendamento;

    @Column(name = "hora_agendamento")
    private LocalTime horaAgendamento;

    @Column(name = "enviado_para_fechamento")
    private Boolean enviadoParaFechamento = Boolean.FALSE;

    /**
     * This field is a primitive, so the view must never return null for this column, since
     * Hibernate cannot assign null to a primitive boolean. The snake_case name also appears in the
     * accessor names and in the JPQL property name.
     */
    @Column(name = "pendente_de_aprovacao")
    private boolean pendente_de_aprovacao;

    /**
     * Returns how long ago the sale happened, as "H:MM" once at least one full hour has passed,
     * and as "MM Min." before that. It reads the current clock on every call, so the value changes
     * between renders, and it throws if dataVenda is null or the configured zone id is not a valid
     * ZoneId.
     */
    public String tempo() {
        // Both timestamps are converted with the same configured zone, so across a daylight-saving
        // change the offset shift is counted in the elapsed time instead of the raw wall-clock
        // difference.
        Instant iInicial = dataVenda.atZone(ZoneId.of(FormPrincipal.CONFIGURACAO_NFE.getZoneIdData())).toInstant();
        Instant iFinal = LocalDateTime.now().atZone(ZoneId.of(FormPrincipal.CONFIGURACAO_NFE.getZoneIdData())).toInstant();
        // getSeconds drops the sub-second part, and later steps truncate the result to whole
        // minutes. For example, 59 seconds gives "00 Min.".
        long segundos = Duration.between(iInicial, iFinal).getSeconds();
        Duration duracao = Duration.ofSeconds(segundos);
        // Hours are not wrapped at 24. A sale 26 hours and 5 minutes old yields "26:05".
        long horas = duracao.toHours();
        // The full hours are removed first, so minutes stays between 0 and 59 for a past sale. For
        // example, a sale at 10:15 checked at 12:07 gives 6720 seconds, so horas is 1 and minutos
        // is 52.
        long minutos = duracao.minusHours(horas).toMinutes();

        // Continuing the example, horas 1 is greater than zero, so the result is "1:52". A sale 7
        // minutes old has horas 0 and falls to the else branch, giving "07 Min.".
        if (horas > 0l) {
            // leftPad brings single-digit minutes to two characters, so 1 hour and 5 minutes shows
            // as "1:05", not "1:5".
            return String.valueOf(horas + ":" + StringUtils.leftPad(String.valueOf(minutos), 2, "0"));
        } else {
            // Minutes are padded here as well, so a sale under an hour old always shows at least
            // two digits before the " Min." suffix.
            return String.valueOf(StringUtils.leftPad(String.valueOf(minutos), 2, "0") + " Min.");
        }
    }

    public Long getId() {
        return this.id;
    }

    public Long getIdusuario() {
        return this.idusuario;
    }

    public String getNomeCliente() {
        return this.nomeCliente;
    }

    public String getObservacao() {
        return this.observacao;
    }

    public String getDescricao() {
        return this.descricao;
    }

    public LocalDateTime getDataVenda() {
        return this.dataVenda;
    }

    public ETipoVenda getTipoVenda() {
        return this.tipoVenda;
    }

    public EEstadoVendaEnun getEstadoVenda() {
        return this.estadoVenda;
    }

    public ELocalVenda getLocalVenda() {
        return this.localVenda;
    }

    /**
     * May return null for a loaded row even though the field starts at ZERO, as explained at the
     * field.
     */
    public BigDecimal getValorTotal() {
        return this.valorTotal;
    }

    public BigDecimal getValorTotalProcessado() {
        return this.valorTotalProcessado;
    }

    public Boolean getVendaExterna() {
        return this.vendaExterna;
    }

    public Boolean getVendaExternaConfirmada() {
        return this.vendaExternaConfirmada;
    }

    public Boolean getVendaExternaFinalizada() {
        return this.vendaExternaFinalizada;
    }

    public String getUsuario() {
        return this.usuario;
    }

    public String getMesa() {
        return this.mesa;
    }

    public Boolean getDelivery() {
        return this.delivery;
    }

    public Boolean getDeliveryImpresso() {
        return this.deliveryImpresso;
    }

    public Boolean getLiberarAdicionarItem() {
        return this.liberarAdicionarItem;
    }

    public Boolean getLiberarRemoverItem() {
        return this.liberarRemoverItem;
    }

    public Boolean getImprimirNoDeliveryNaCozinha() {
        return this.imprimirNoDeliveryNaCozinha;
    }

    public Boolean getVendaAgendada() {
        return this.vendaAgendada;
    }

    public LocalDate getDataAgendamento() {
        return this.dataAgendamento;
    }

    public LocalTime getHoraAgendamento() {
        return this.horaAgendamento;
    }

    public Boolean getEnviadoParaFechamento() {
        return this.enviadoParaFechamento;
    }

    /**
     * The accessor name keeps the field's snake_case spelling, and equals, hashCode and toString
     * call it.
     */
    public boolean isPendente_de_aprovacao() {
        return this.pendente_de_aprovacao;
    }

    /**
     * Because equals and hashCode read every field, calling any setter on an instance already held
     * in a HashSet, or used as a HashMap key, leaves it filed under its old hash, so it can no
     * longer be found there.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public void setIdusuario(Long idusuario) {
        this.idusuario = idusuario;
    }

    public void setNomeCliente(String nomeCliente) {
        this.nomeCliente = nomeCliente;
    }

    public void setObservacao(String observacao) {
        this.observacao = observacao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public void setDataVenda(LocalDateTime dataVenda) {
        this.dataVenda = dataVenda;
    }

    public void setTipoVenda(ETipoVenda tipoVenda) {
        this.tipoVenda = tipoVenda;
    }

    public void setEstadoVenda(EEstadoVendaEnun estadoVenda) {
        this.estadoVenda = estadoVenda;
    }

    public void setLocalVenda(ELocalVenda localVenda) {
        this.localVenda = localVenda;
    }

    public void setValorTotal(BigDecimal valorTotal) {
        this.valorTotal = valorTotal;
    }

    public void setValorTotalProcessado(BigDecimal valorTotalProcessado) {
        this.valorTotalProcessado = valorTotalProcessado;
    }

    public void setVendaExterna(Boolean vendaExterna) {
        this.vendaExterna = vendaExterna;
    }

    public void setVendaExternaConfirmada(Boolean vendaExternaConfirmada) {
        this.vendaExternaConfirmada = vendaExternaConfirmada;
    }

    public void setVendaExternaFinalizada(Boolean vendaExternaFinalizada) {
        this.vendaExternaFinalizada = vendaExternaFinalizada;
    }

    public void setUsuario(String usuario) {
        this.usuario = usuario;
    }

    public void setMesa(String mesa) {
        this.mesa = mesa;
    }

    public void setDelivery(Boolean delivery) {
        this.delivery = delivery;
    }

    public void setDeliveryImpresso(Boolean deliveryImpresso) {
        this.deliveryImpresso = deliveryImpresso;
    }

    public void setLiberarAdicionarItem(Boolean liberarAdicionarItem) {
        this.liberarAdicionarItem = liberarAdicionarItem;
    }

    public void setLiberarRemoverItem(Boolean liberarRemoverItem) {
        this.liberarRemoverItem = liberarRemoverItem;
    }

    public void setImprimirNoDeliveryNaCozinha(Boolean imprimirNoDeliveryNaCozinha) {
        this.imprimirNoDeliveryNaCozinha = imprimirNoDeliveryNaCozinha;
    }

    public void setVendaAgendada(Boolean vendaAgendada) {
        this.vendaAgendada = vendaAgendada;
    }

    public void setDataAgendamento(LocalDate dataAgendamento) {
        this.dataAgendamento = dataAgendamento;
    }

    public void setHoraAgendamento(LocalTime horaAgendamento) {
        this.horaAgendamento = horaAgendamento;
    }

    public void setEnviadoParaFechamento(Boolean enviadoParaFechamento) {
        this.enviadoParaFechamento = enviadoParaFechamento;
    }

    public void setPendente_de_aprovacao(boolean pendente_de_aprovacao) {
        this.pendente_de_aprovacao = pendente_de_aprovacao;
    }

    
    /**
     * Compares all 26 mapped fields, and the first mismatch returns false. A row read twice whose
     * state changed between reads, such as estadoVenda or valorTotal, is therefore unequal to its
     * earlier copy even though the id is the same.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ViewVendaPendente)) {
            return false;
        }
        final ViewVendaPendente other = (ViewVendaPendente) o;
        // Asking the other object's canEqual keeps equals symmetric when a subclass overrides
        // canEqual to reject plain ViewVendaPendente instances.
        if (!other.canEqual(this)) {
            return false;
        }
        // The primitive flag is compared with != first, since it cannot be null and needs no null
        // handling.
        if (this.isPendente_de_aprovacao() != other.isPendente_de_aprovacao()) {
            return false;
        }
        // Each labeled block treats a pair as matching when both values are null or when equals
        // holds. A match breaks out to the next block, and a mismatch falls through to return
        // false. The order of the blocks only decides which difference ends the comparison first.
        checkId:
        {
            if (this.getId() == null) {
                if (other.getId() == null) {
                    break checkId;
                }
            } else if (this.getId().equals(other.getId())) {
                break checkId;
            }
            return false;
        }
        checkIdusuario:
        {
            if (this.getIdusuario() == null) {
                if (other.getIdusuario() == null) {
                    break checkIdusuario;
                }
            } else if (this.getIdusuario().equals(other.getIdusuario())) {
                break checkIdusuario;
            }
            return false;
        }
        checkVendaExterna:
        {
            // For the Boolean flags, null matches only null. A row with null here is unequal to
            // one holding FALSE.
            if (this.getVendaExterna() == null) {
                if (other.getVendaExterna() == null) {
                    break checkVendaExterna;
                }
            } else if (this.getVendaExterna().equals(other.getVendaExterna())) {
                break checkVendaExterna;
            }
            return false;
        }
        checkVendaExternaConfirmada:
        {
            if (this.getVendaExternaConfirmada() == null) {
                if (other.getVendaExternaConfirmada() == null) {
                    break checkVendaExternaConfirmada;
                }
            } else if (this.getVendaExternaConfirmada().equals(other.getVendaExternaConfirmada())) {
                break checkVendaExternaConfirmada;
            }
            return false;
        }
        checkVendaExternaFinalizada:
        {
            if (this.getVendaExternaFinalizada() == null) {
                if (other.getVendaExternaFinalizada() == null) {
                    break checkVendaExternaFinalizada;
                }
            } else if (this.getVendaExternaFinalizada().equals(other.getVendaExternaFinalizada())) {
                break checkVendaExternaFinalizada;
            }
            return false;
        }
        checkDelivery:
        {
            if (this.getDelivery() == null) {
                if (other.getDelivery() == null) {
                    break checkDelivery;
                }
            } else if (this.getDelivery().equals(other.getDelivery())) {
                break checkDelivery;
            }
            return false;
        }
        checkDeliveryImpresso:
        {
            if (this.getDeliveryImpresso() == null) {
                if (other.getDeliveryImpresso() == null) {
                    break checkDeliveryImpresso;
                }
            } else if (this.getDeliveryImpresso().equals(other.getDeliveryImpresso())) {
                break checkDeliveryImpresso;
            }
            return false;
        }
        checkLiberarAdicionarItem:
        {
            if (this.getLiberarAdicionarItem() == null) {
                if (other.getLiberarAdicionarItem() == null) {
                    break checkLiberarAdicionarItem;
                }
            } else if (this.getLiberarAdicionarItem().equals(other.getLiberarAdicionarItem())) {
                break checkLiberarAdicionarItem;
            }
            return false;
        }
        checkLiberarRemoverItem:
        {
            if (this.getLiberarRemoverItem() == null) {
                if (other.getLiberarRemoverItem() == null) {
                    break checkLiberarRemoverItem;
                }
            } else if (this.getLiberarRemoverItem().equals(other.getLiberarRemoverItem())) {
                break checkLiberarRemoverItem;
            }
            return false;
        }
        checkImprimirNoDeliveryNaCozinha:
        {
            if (this.getImprimirNoDeliveryNaCozinha() == null) {
                if (other.getImprimirNoDeliveryNaCozinha() == null) {
                    break checkImprimirNoDeliveryNaCozinha;
                }
            } else if (this.getImprimirNoDeliveryNaCozinha().equals(other.getImprimirNoDeliveryNaCozinha())) {
                break checkImprimirNoDeliveryNaCozinha;
            }
            return false;
        }
        checkVendaAgendada:
        {
            if (this.getVendaAgendada() == null) {
                if (other.getVendaAgendada() == null) {
                    break checkVendaAgendada;
                }
            } else if (this.getVendaAgendada().equals(other.getVendaAgendada())) {
                break checkVendaAgendada;
            }
            return false;
        }
        checkEnviadoParaFechamento:
        {
            if (this.getEnviadoParaFechamento() == null) {
                if (other.getEnviadoParaFechamento() == null) {
                    break checkEnviadoParaFechamento;
                }
            } else if (this.getEnviadoParaFechamento().equals(other.getEnviadoParaFechamento())) {
                break checkEnviadoParaFechamento;
            }
            return false;
        }
        checkNomeCliente:
        {
            if (this.getNomeCliente() == null) {
                if (other.getNomeCliente() == null) {
                    break checkNomeCliente;
                }
            } else if (this.getNomeCliente().equals(other.getNomeCliente())) {
                break checkNomeCliente;
            }
            return false;
        }
        checkObservacao:
        {
            if (this.getObservacao() == null) {
                if (other.getObservacao() == null) {
                    break checkObservacao;
                }
            } else if (this.getObservacao().equals(other.getObservacao())) {
                break checkObservacao;
            }
            return false;
        }
        checkDescricao:
        {
            if (this.getDescricao() == null) {
                if (other.getDescricao() == null) {
                    break checkDescricao;
                }
            } else if (this.getDescricao().equals(other.getDescricao())) {
                break checkDescricao;
            }
            return false;
        }
        checkDataVenda:
        {
            if (this.getDataVenda() == null) {
                if (other.getDataVenda() == null) {
                    break checkDataVenda;
                }
            } else if (this.getDataVenda().equals(other.getDataVenda())) {
                break checkDataVenda;
            }
            return false;
        }
        checkTipoVenda:
        {
            if (this.getTipoVenda() == null) {
                if (other.getTipoVenda() == null) {
                    break checkTipoVenda;
                }
            } else if (this.getTipoVenda().equals(other.getTipoVenda())) {
                break checkTipoVenda;
            }
            return false;
        }
        checkEstadoVenda:
        {
            if (this.getEstadoVenda() == null) {
                if (other.getEstadoVenda() == null) {
                    break checkEstadoVenda;
                }
            } else if (this.getEstadoVenda().equals(other.getEstadoVenda())) {
                break checkEstadoVenda;
            }
            return false;
        }
        checkLocalVenda:
        {
            if (this.getLocalVenda() == null) {
                if (other.getLocalVenda() == null) {
                    break checkLocalVenda;
                }
            } else if (this.getLocalVenda().equals(other.getLocalVenda())) {
                break checkLocalVenda;
            }
            return false;
        }
        // BigDecimal.equals is sensitive to scale, so 10.0 and 10.00 count as different values
        // here, and BigDecimal.hashCode differs for them in the same way, which keeps hashCode
        // consistent with this check.
        checkValorTotal:
        {
            if (this.getValorTotal() == null) {
                if (other.getValorTotal() == null) {
                    break checkValorTotal;
                }
            } else if (this.getValorTotal().equals(other.getValorTotal())) {
                break checkValorTotal;
            }
            return false;
        }
        checkValorTotalProcessado:
        {
            if (this.getValorTotalProcessado() == null) {
                if (other.getValorTotalProcessado() == null) {
                    break checkValorTotalProcessado;
                }
            } else if (this.getValorTotalProcessado().equals(other.getValorTotalProcessado())) {
                break checkValorTotalProcessado;
            }
            return false;
        }
        checkUsuario:
        {
            if (this.getUsuario() == null) {
                if (other.getUsuario() == null) {
                    break checkUsuario;
                }
            } else if (this.getUsuario().equals(other.getUsuario())) {
                break checkUsuario;
            }
            return false;
        }
        checkMesa:
        {
            if (this.getMesa() == null) {
                if (other.getMesa() == null) {
                    break checkMesa;
                }
            } else if (this.getMesa().equals(other.getMesa())) {
                break checkMesa;
            }
            return false;
        }
        checkDataAgendamento:
        {
            if (this.getDataAgendamento() == null) {
                if (other.getDataAgendamento() == null) {
                    break checkDataAgendamento;
                }
            } else if (this.getDataAgendamento().equals(other.getDataAgendamento())) {
                break checkDataAgendamento;
            }
            return false;
        }
        checkHoraAgendamento:
        {
            if (this.getHoraAgendamento() == null) {
                if (other.getHoraAgendamento() == null) {
                    break checkHoraAgendamento;
                }
            } else if (this.getHoraAgendamento().equals(other.getHoraAgendamento())) {
                break checkHoraAgendamento;
            }
            return false;
        }
        // Reached only after every one of the 26 fields has matched.
        return true;
    }

    /**
     * Subclasses can override this to refuse equality with instances of this class. equals calls
     * it on the other object.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof ViewVendaPendente;
    }

    /**
     * Combines the same 26 fields that equals compares, so equal instances always produce equal
     * hashes. It uses 59 as the multiplier, 43 for a null field, and 79 or 97 for the primitive
     * flag being true or false.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        // Example: with the flag true, the result becomes 1 * 59 + 79 = 138. A null id then gives
        // 138 * 59 + 43 = 8185.
        result = result * 59 + (this.isPendente_de_aprovacao() ? 79 : 97);
        final Object $id = this.getId();
        // Each step multiplies the running result by 59 and adds the field's hash or 43. The int
        // arithmetic wraps on overflow without error, and the result stays deterministic.
        result = result * 59 + (($id == null) ? 43 : $id.hashCode());
        final Object $idusuario = this.getIdusuario();
        result = result * 59 + (($idusuario == null) ? 43 : $idusuario.hashCode());
        final Object $vendaExterna = this.getVendaExterna();
        result = result * 59 + (($vendaExterna == null) ? 43 : $vendaExterna.hashCode());
        final Object $vendaExternaConfirmada = this.getVendaExternaConfirmada();
        result = result * 59 + (($vendaExternaConfirmada == null) ? 43 : $vendaExternaConfirmada.hashCode());
        final Object $vendaExternaFinalizada = this.getVendaExternaFinalizada();
        result = result * 59 + (($vendaExternaFinalizada == null) ? 43 : $vendaExternaFinalizada.hashCode());
        final Object $delivery = this.getDelivery();
        result = result * 59 + (($delivery == null) ? 43 : $delivery.hashCode());
        final Object $deliveryImpresso = this.getDeliveryImpresso();
        result = result * 59 + (($deliveryImpresso == null) ? 43 : $deliveryImpresso.hashCode());
        final Object $liberarAdicionarItem = this.getLiberarAdicionarItem();
        result = result * 59 + (($liberarAdicionarItem == null) ? 43 : $liberarAdicionarItem.hashCode());
        final Object $liberarRemoverItem = this.getLiberarRemoverItem();
        result = result * 59 + (($liberarRemoverItem == null) ? 43 : $liberarRemoverItem.hashCode());
        final Object $imprimirNoDeliveryNaCozinha = this.getImprimirNoDeliveryNaCozinha();
        result = result * 59 + (($imprimirNoDeliveryNaCozinha == null) ? 43 : $imprimirNoDeliveryNaCozinha.hashCode());
        final Object $vendaAgendada = this.getVendaAgendada();
        result = result * 59 + (($vendaAgendada == null) ? 43 : $vendaAgendada.hashCode());
        final Object $enviadoParaFechamento = this.getEnviadoParaFechamento();
        result = result * 59 + (($enviadoParaFechamento == null) ? 43 : $enviadoParaFechamento.hashCode());
        final Object $nomeCliente = this.getNomeCliente();
        result = result * 59 + (($nomeCliente == null) ? 43 : $nomeCliente.hashCode());
        final Object $observacao = this.getObservacao();
        result = result * 59 + (($observacao == null) ? 43 : $observacao.hashCode());
        final Object $descricao = this.getDescricao();
        result = result * 59 + (($descricao == null) ? 43 : $descricao.hashCode());
        final Object $dataVenda = this.getDataVenda();
        result = result * 59 + (($dataVenda == null) ? 43 : $dataVenda.hashCode());
        final Object $tipoVenda = this.getTipoVenda();
        result = result * 59 + (($tipoVenda == null) ? 43 : $tipoVenda.hashCode());
        final Object $estadoVenda = this.getEstadoVenda();
        result = result * 59 + (($estadoVenda == null) ? 43 : $estadoVenda.hashCode());
        final Object $localVenda = this.getLocalVenda();
        result = result * 59 + (($localVenda == null) ? 43 : $localVenda.hashCode());
        final Object $valorTotal = this.getValorTotal();
        result = result * 59 + (($valorTotal == null) ? 43 : $valorTotal.hashCode());
        final Object $valorTotalProcessado = this.getValorTotalProcessado();
        result = result * 59 + (($valorTotalProcessado == null) ? 43 : $valorTotalProcessado.hashCode());
        final Object $usuario = this.getUsuario();
        result = result * 59 + (($usuario == null) ? 43 : $usuario.hashCode());
        final Object $mesa = this.getMesa();
        result = result * 59 + (($mesa == null) ? 43 : $mesa.hashCode());
        final Object $dataAgendamento = this.getDataAgendamento();
        result = result * 59 + (($dataAgendamento == null) ? 43 : $dataAgendamento.hashCode());
        final Object $horaAgendamento = this.getHoraAgendamento();
        result = result * 59 + (($horaAgendamento == null) ? 43 : $horaAgendamento.hashCode());
        // The value depends on every field, so it changes whenever any setter changes a value, as
        // described at setId.
        return result;
    }

    /**
     * Lists all 26 fields through their getters, so null fields print as "null". No field refers
     * to another entity, so building the string never triggers further loading.
     */
    @Override
    public String toString() {
        return "ViewVendaPendente(id=" + this.getId() + ", idusuario=" + this.getIdusuario() + ", nomeCliente=" + this.getNomeCliente() + ", observacao=" + this.getObservacao() + ", descricao=" + this.getDescricao() + ", dataVenda=" + this.getDataVenda() + ", tipoVenda=" + this.getTipoVenda() + ", estadoVenda=" + this.getEstadoVenda() + ", localVenda=" + this.getLocalVenda() + ", valorTotal=" + this.getValorTotal() + ", valorTotalProcessado=" + this.getValorTotalProcessado() + ", vendaExterna=" + this.getVendaExterna() + ", vendaExternaConfirmada=" + this.getVendaExternaConfirmada() + ", vendaExternaFinalizada=" + this.getVendaExternaFinalizada() + ", usuario=" + this.getUsuario() + ", mesa=" + this.getMesa() + ", delivery=" + this.getDelivery() + ", deliveryImpresso=" + this.getDeliveryImpresso() + ", liberarAdicionarItem=" + this.getLiberarAdicionarItem() + ", liberarRemoverItem=" + this.getLiberarRemoverItem() + ", imprimirNoDeliveryNaCozinha=" + this.getImprimirNoDeliveryNaCozinha() + ", vendaAgendada=" + this.getVendaAgendada() + ", dataAgendamento=" + this.getDataAgendamento() + ", horaAgendamento=" + this.getHoraAgendamento() + ", enviadoParaFechamento=" + this.getEnviadoParaFechamento() + ", pendente_de_aprovacao=" + this.isPendente_de_aprovacao() + ")";
    }

   
}
