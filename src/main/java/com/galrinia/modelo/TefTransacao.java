/*
 * Records one TEF card transaction in tef_transacao: its function, value and sale id; the data,
 * hora and cupom sent to CliSiTef; and card digits, NSUs, the authorization code and receipt
 * texts. The popular overloads fill the request side and stamp the current time and the
 * workstation from FormPrincipal.TEF_ESTACAO_TRABALHO. The card, NSU and authorization fields are
 * set only through setters, and autorizado reads the code. Sale and workstation are stored as
 * plain Long ids, not entity links.
 */
package com.galrinia.modelo;

import com.galrinia.enumerador.SiTEFEnum;
import com.galrinia.formulario.FormPrincipal;
import org.apache.commons.lang3.StringUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;

@Entity
@Table(name = "tef_transacao")
@Getter
@Setter
public class TefTransacao implements Serializable {

    @Id
    @SequenceGenerator(name = "seq_hibernate", sequenceName = "seq_hibernate", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq_hibernate")
    @Column(name = "id")
    private Long id;

    @Column(name = "codigo_bandeira")
    private String codigoBandeira;

    @Column(name = "hora")
    private String hora;

    /**
     * A plain id, so loading a transaction loads no sale object.
     */
    @Column(name = "idvenda")
    private Long venda;

    @Column(name = "data")
    private String data;

    @Column(name = "mp_id_payment")
    private String mp_id_payment;

    @Column(name = "impressao2_via")
    private String impressao2Via;

    @Column(name = "nsu")
    private String nsu;

    @Column(name = "card_last_four_digits")
    private String card_last_four_digits;

    @Column(name = "idestacao")
    private Long estacao;

    /**
     * Zero until popular runs, which then copies the given value, null included.
     */
    @Column(name = "valor")
    private BigDecimal valor = BigDecimal.ZERO;

    @Column(name = "nsu_host")
    private String nsuHost;

    @Column(name = "card_first_six_digits")
    private String card_first_six_digits;

    @Column(name = "cupom")
    private String cupom;

    @Column(name = "impressao1_via")
    private String impressao1Via;

    @Column(name = "cnpj_adiquirente")
    private String cnpjAdiquirente;

    @Column(name = "codigo_autorizacao")
    private String codigoAutorizacao;

    @Column(name = "card_bin")
    private String card_bin;

    @Enumerated(EnumType.STRING)
    @Column(name = "funcao")
    private SiTEFEnum funcao;

    @Column(name = "cancelado")
    private boolean cancelado;

    @Column(name = "uuid")
    private String uuid;

    /**
     * The same moment that data and hora hold as text.
     */
    @Column(name = "data_hora")
    private LocalDateTime dataHora;

    /**
     * Takes the function, value and venda of a sale payment; data, hora and cupom are stamped now.
     */
    public void popular(VendaPagamento pagamento) {
        // The shared overload runs first. When the sale has an id, venda and cupom are replaced:
        // id 1234 gives venda 1234 and cupom "1234". Without an id, cupom keeps whatever the
        // shared overload left, such as hora "143005".
        popular(pagamento.getTefFuncao(), pagamento.getValor());
        if (pagamento.getVenda() != null && pagamento.getVenda().getId() != null) {
            this.venda = pagamento.getVenda().getId().longValue();
            this.cupom = String.valueOf(this.venda);
        }
    }

    public void popular(VendaPagamentoParcial pagamento) {
        // Same steps as the VendaPagamento overload, for a partial payment.
        popular(pagamento.getTefFuncao(), pagamento.getValor());
        if (pagamento.getVenda() != null && pagamento.getVenda().getId() != null) {
            this.venda = pagamento.getVenda().getId().longValue();
            this.cupom = String.valueOf(this.venda);
        }
    }

    /**
     * Data and hora go to CliSiTef as yyyyMMdd and HHmmss. Without a sale the cupom is the hora.
     */
    public void popular(SiTEFEnum funcao, BigDecimal valor) {
        this.funcao = funcao;
        this.valor = valor;
        LocalDateTime agora = LocalDateTime.now();
        this.dataHora = agora;
        this.dataHora = agora;
        this.dataHora = agora;
        this.dataHora = agora;
        this.dataHora = agora;
        this.dataHora = agora;
        this.dataHora = agora;
        this.dataHora = agora;
        this.dataHora = agora;
        this.dataHora = agora;
        this.dataHora = agora;
        // yyyyMMdd gives eight digits with the year first; HHmmss uses the 24-hour clock, so
        // 2:30:05 pm becomes 143005.
        this.data = agora.format(DateTimeFormatter.ofPattern("yyyyMMdd"));
        this.hora = agora.format(DateTimeFormatter.ofPattern("HHmmss"));
        // Only a blank cupom is replaced, so one set earlier, such as a sale id from a previous
        // popular, is kept; a fresh transaction gets its six-digit hora.
        if (StringUtils.isBlank(this.cupom)) {
            this.cupom = this.hora;
        }
        // When no workstation is configured, estacao keeps its previous value, which may be null.
        if (FormPrincipal.TEF_ESTACAO_TRABALHO != null) {
            this.estacao = FormPrincipal.TEF_ESTACAO_TRABALHO.getId();
        }
    }

    public boolean autorizado() {
        // A non-blank codigoAutorizacao is the sole test; cancelado is not consulted, so a
        // cancelled transaction with a code still reads as authorized.
        return StringUtils.isNotBlank(codigoAutorizacao);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(id);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        return Objects.equals(id, ((TefTransacao) obj).id);
    }
}
