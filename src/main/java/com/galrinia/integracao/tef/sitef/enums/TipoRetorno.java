package com.galrinia.integracao.tef.sitef.enums;

/**
 * What one step of CliSiTef's interactive loop asks of the automation.
 */
public enum TipoRetorno {
    SALVAR_INFORMACAO, MSG, MSG_DUPLA, MSG_RODAPE, EXIBIR_QRCODE, REMOVER_QRCODE, MSG_OK, TITULO_MENU, MENU_OPCOES,
    MENU_SIM_NAO, PEGAR_INFORMACAO, PEGAR_INFORMACAO_MONETARIA, APAGAR_TEXTO, APAGAR_TITULO, AGUARDAR
}
