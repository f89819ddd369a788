/*
 * Maps each row of the view_vendas_pendentes database view to a read-only JPA entity describing a
 * pending sale, with Lombok generating accessors, equality, hashing and toString over its fields.
 * Its one method, tempo, formats how long ago the sale was made, using the time zone held in the
 * shared configuration on FormPrincipal.
 */
package com.galrinia.modelo;

import com.galrinia.enumerador.EEstadoVendaEnun;
import com.galrinia.enumerador.ELocalVenda;
import com.galrinia.enumerador.ETipoVenda;
import com.galrinia.formulario.FormPrincipal;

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
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.annotations.Immutable;

@Data
@Entity
@Immutable
@Table(name = "view_vendas_pendentes")
@ToString
@EqualsAndHashCode
public class ViewVendaPendente implements Serializable {

    @Id
    @Column(name = "id") private Long id;
    @Column(name = "idusuario") private Long idusuario;
    @Column(name = "nome_cliente") private String nomeCliente;
    @Column(name = "observacao") private String observacao;
    @Column(name = "descricao") private String descricao;
    @Column(name = "dt_venda") private LocalDateTime dataVenda;
    @Enumerated(EnumType.STRING) @Column(name = "tipo_venda") private ETipoVenda tipoVenda;
    @Enumerated(EnumType.STRING) @Column(name = "estado_venda") private EEstadoVendaEnun estadoVenda;
    @Enumerated(EnumType.STRING) @Column(name = "local_venda") private ELocalVenda localVenda;
    /**
     * Field defaults only apply to instances built in code; a loaded row sets each field from its
     * column, so a null column still yields null.
     */
    @Column(name = "valor_total", scale = 20, precision = 10) private BigDecimal valorTotal = BigDecimal.ZERO;
    @Column(name = "valor_total_processado", scale = 20, precision = 10) private BigDecimal valorTotalProcessado = BigDecimal.ZERO;
    @Column(name = "venda_externa")private Boolean vendaExterna;
    @Column(name = "venda_externa_confirmada") private Boolean vendaExternaConfirmada;
    @Column(name = "venda_externa_finalizada") private Boolean vendaExternaFinalizada;
    @Column(name = "usuario") private String usuario;
    @Column(name = "mesa") private String mesa;
    /**
     * Maps the column modo_deliver.
     */
    @Column(name = "modo_deliver") private Boolean delivery = Boolean.FALSE;
    @Column(name = "delivery_impresso") private Boolean deliveryImpresso = Boolean.FALSE;
    @Column(name = "liberar_adicionar_item") private Boolean liberarAdicionarItem = Boolean.FALSE;
    @Column(name = "liberar_remover_item_item") private Boolean liberarRemoverItem = Boolean.FALSE;
    @Column(name = "imprimir_no_delivery_na_cozinha") private Boolean imprimirNoDeliveryNaCozinha = Boolean.FALSE;
    @Column(name = "venda_agendada") private Boolean vendaAgendada = Boolean.FALSE;
    @Column(name = "data_agendamento") private LocalDate dataAgendamento;
    @Column(name = "hora_agendamento") private LocalTime horaAgendamento;
    @Column(name = "enviado_para_fechamento") private Boolean enviadoParaFechamento = Boolean.FALSE;


    /**
     * Needs dataVenda non-null and CONFIGURACAO_NFE set. Example: a sale at 10:05 checked at 11:32
     * gives 5220 seconds, so 1 hour and 27 minutes, returning "1:27"; 7 minutes returns "07 Min.".
     */
    public String tempo(){
        // Both instants use the same zone, so their difference equals the local clock difference.
        Instant iInicial = dataVenda.atZone(ZoneId.of(FormPrincipal.CONFIGURACAO_NFE.getZoneIdData())).toInstant();
        Instant iFinal = LocalDateTime.now().atZone(ZoneId.of(FormPrincipal.CONFIGURACAO_NFE.getZoneIdData())).toInstant();
        long segundos = Duration.between(iInicial, iFinal).getSeconds();
        // Rebuilding from whole seconds drops any fraction of a second.
        Duration duracao = Duration.ofSeconds(segundos);
        long horas = duracao.toHours();
        // Subtracting the whole hours leaves 0 to 59 minutes.
        long minutos = duracao.minusHours(horas).toMinutes();
        // Hours are not padded, while minutes are always two digits.
        if(horas > 0){
            return String.valueOf(horas +":"+ StringUtils.leftPad(String.valueOf(minutos), 2, "0"));
        }else{ return String.valueOf(StringUtils.leftPad(String.valueOf(minutos), 2, "0")+ " Min."); }
    }
}
