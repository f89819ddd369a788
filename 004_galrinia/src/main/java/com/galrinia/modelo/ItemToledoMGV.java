package com.galrinia.modelo;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ItemToledoMGV {

    private Produto produto;
}
