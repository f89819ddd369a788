package com.galrinia.dto.tef;

import lombok.Data;

/**
 * One TEF receipt copy to print: its title and the text the acquirer returned.
 */
@Data
public class TefComprovante {

    private String titulo;

    private String conteudo;
}
