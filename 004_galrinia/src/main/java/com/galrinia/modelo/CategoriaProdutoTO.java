package com.galrinia.modelo;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class CategoriaProdutoTO {

    private Long id;

    private List<ItemCategoriaProdutoTO> registros = new ArrayList<>();
}
