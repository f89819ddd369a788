package com.galrinia.integracao.pedidomobile.exception;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ErrorResponse {

}
