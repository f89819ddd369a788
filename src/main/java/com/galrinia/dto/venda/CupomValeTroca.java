package com.galrinia.dto.venda;

import lombok.Data;

/**
 * Exchange voucher printed on the POS printer: title, text and the code printed as a barcode.
 */
@Data
public class CupomValeTroca {

    private String titulo;

    private String conteudo;

    private String codigo;
}
