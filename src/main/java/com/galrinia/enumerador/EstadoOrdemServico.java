/*
 * Six plain order states with no codes; only names and declaration order set them apart.
 */
package com.galrinia.enumerador;

public enum EstadoOrdemServico {

    CADASTRO, PENDENTE, ATENDIMENTO, FINALIZADA, VENCIDA, CANCELADA
}
