package com.galrinia.modelo;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class CancelamentoOperacao {

}
