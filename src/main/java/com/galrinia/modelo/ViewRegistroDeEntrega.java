/*
 * Read-only JPA entity that maps each row of the VIEW_REGISTRO_DE_ENTREGA view to one delivery
 * record, with sale, customer, driver, value and date columns. Lombok generates the accessors, and
 * two extra getters expose the date-only columns as java.util.Date for reports.
 */
package com.galrinia.modelo;

import com.galrinia.util.DataUtil;

import java.io.Serializable;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

import lombok.Data;

import org.hibernate.annotations.Immutable;

import static java.lang.Boolean.FALSE;
import static java.lang.Boolean.TRUE;
import static java.time.LocalDateTime.now;

@Data
@Entity
@Immutable
@Table(name = "VIEW_REGISTRO_DE_ENTREGA")
public class ViewRegistroDeEntrega implements Serializable {
	@Id
	@Column(name = "id")
	private Long id;

	@Column(name = "venda")
	private String venda;

	@Column(name = "cliente")
	private String cliente;

	@Column(name = "motorista")
	private String motorista;

	@Column(name = "usuario")
	private String usuario;

	@Column(name = "descricao")
	private String descricao;

	@Column(name = "pedido")
	private String pedido;

	@Column(name = "numero_nota")
	private String numeroNota;

	@Column(name = "contato_entrega")
	private String contatoEntrega;

	@Column(name = "contato_entrega_telefone")
	private String contatoEntregaTelefone;

	/**
	 * Precision 20 with scale 10 leaves ten digits before the decimal point and ten after it.
	 */
	@Column(name = "valor", precision = 20, scale = 10)
	private BigDecimal valor = BigDecimal.ZERO;

	@Column(name = "observacao")
	private String observacao;

	@Column(name = "informativo")
	private String informativo;

	@Column(name = "receber_na_entrega")
	private Boolean receberNaEntrega = FALSE;

	@Column(name = "confirmado_recebimento")
	private Boolean confirmarRecebimento = FALSE;

	/**
	 * The now() defaults apply only to objects built with new; when a row is loaded, the column
	 * values, including nulls, replace them.
	 */
	@Column(name = "data_cadastro")
	private LocalDateTime dataCadastro = now();

	@Column(name = "data_alteracao")
	private LocalDateTime dataAlteracao = now();

	@Column(name = "data_entrega")
	private LocalDateTime dataEntrega = now();

	@Column(name = "data_entrega_resumida")
	private LocalDate dataEntregaResumida = LocalDate.now();

	@Column(name = "data_cadastro_resumida")
	private LocalDate dataCadastroResumida = LocalDate.now();

	@Column(name = "pendente")
	private Boolean pendente = TRUE;

	@Column(name = "situacao")
	private String situacao;

	/**
	 * Not mapped to a column; the value is recomputed on each call from the current date-only
	 * field.
	 */
	@Transient
	public Date getDataCadastroRelatorio() {
		return DataUtil.asDate(dataCadastroResumida);
	}

	@Transient
	public Date getDataEntregaRelatorio() {
		return DataUtil.asDate(dataEntregaResumida);
	}
}
