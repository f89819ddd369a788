/*
 * JPA entity for checkapp_venda_importada, recording an imported file by name with client, plate,
 * number and whether it was imported. popularNome fills plate and number by slicing the given path
 * at fixed positions. id and dataCadastro carry Resolvable formatter classes used when these
 * fields are resolved for display.
 */
package com.galrinia.modelo;

import com.galrinia.util.cellrenderer.formatter.LocalDateTimeFormatter;
import com.galrinia.util.cellrenderer.formatter.LongFormatter;
import com.towel.el.annotation.Resolvable;

import java.io.Serializable;
import java.time.LocalDateTime;

import javax.persistence.Cacheable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

import lombok.Data;

@Entity
@Table(name = "checkapp_venda_importada")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
@Cacheable
@Data
public class CheckAppVendaImportada implements Serializable {
    @Resolvable(formatter = LongFormatter.class)
    @Id
    @SequenceGenerator(name = "seq_checkapp_venda_importada", sequenceName = "seq_checkapp_venda_importada", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq_checkapp_venda_importada")
    @Column(name = "id")
    private Long id;

    @Column(name = "nome_arquivo")
    private String nomeArquivo;

    @Column(name = "cliente")
    private String cliente;

    @Column(name = "placa")
    private String placa;

    @Column(name = "numero")
    private String numero;

    @Column(name = "importado")
    private Boolean importado = Boolean.FALSE;

    @Resolvable(formatter = LocalDateTimeFormatter.class)
    @Column(name = "data_cadastro")
    private LocalDateTime dataCadastro = LocalDateTime.now();

    // Extracts plate and number from the file path; falls back to "0" when it is too short or invalid
    public void popularNome(String diretorio) {
        try {
            // The test is strictly greater than, so a path of exactly 22 characters takes the else
            // branch. Above 22 neither substring can go out of range, so the catch only fires on a
            // null argument. Example: a 27-character path whose characters 14 to 20 are ABC1234
            // and which ends in 12.txt gives placa ABC1234 and numero 12.
            if (diretorio.length() > 22) {
                placa = diretorio.substring(14, 21);
                // Uppercasing before the replace lets it strip the extension in any letter case,
                // and leaves numero in upper case.
                numero = diretorio.substring(21, diretorio.length()).toUpperCase().replace(".TXT", "");
            } else {
                numero = "0";
                placa="0";
            }
        } catch (Exception e) {
            numero = "0";
            placa="0";
        }
    }
}
