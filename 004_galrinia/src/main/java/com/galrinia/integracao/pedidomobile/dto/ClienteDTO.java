package com.galrinia.integracao.pedidomobile.dto;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ClienteDTO {

}
