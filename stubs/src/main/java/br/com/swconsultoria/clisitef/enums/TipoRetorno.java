// Stand-in for jclisitef's br.com.swconsultoria.clisitef.enums.TipoRetorno (no registry serves
// jclisitef): what one step of CliSiTef's interactive loop asks of the application.
package br.com.swconsultoria.clisitef.enums;

public enum TipoRetorno {
    SALVAR_INFORMACAO, MSG, MSG_RODAPE, EXIBIR_QRCODE, REMOVER_QRCODE, MSG_OK, TITULO_MENU, MENU_OPCOES,
    MENU_SIM_NAO, PEGAR_INFORMACAO, PEGAR_INFORMACAO_MONETARIA, APAGAR_TEXTO, APAGAR_TITULO, AGUARDAR
}
