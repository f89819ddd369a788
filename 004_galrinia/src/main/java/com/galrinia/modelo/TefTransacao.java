package com.galrinia.modelo;

import com.galrinia.enumerador.SiTEFEnum;

import java.io.Serializable;
import java.math.BigDecimal;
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

    @Column(name = "venda")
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

    @Column(name = "estacao")
    private Long estacao;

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
