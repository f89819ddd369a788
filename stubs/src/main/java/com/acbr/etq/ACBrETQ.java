// Plain stand-in for ACBrLib's label printer driver com.acbr.etq.ACBrETQ (a native device library
// that no registry serves). It keeps its settings in ACBrLib.ini and accepts the label commands the
// callers send, but prints nothing.
package com.acbr.etq;

import com.acbr.ACBrLibIni;

/**
 * Every method here has an empty body, so activating, building and printing labels send nothing to
 * any printer and raise no error, whereas ACBrLib drives a real label printer.
 */
public class ACBrETQ extends ACBrLibIni {

    public void ativar() {
    }

    public void desativar() {
    }

    public void iniciarEtiqueta() {
    }

    public void finalizarEtiqueta() {
    }

    public void finalizarEtiqueta(int copias, int avancoEtiqueta) {
    }

    public void imprimir() {
    }

    public void imprimir(int copias, int avancoEtiqueta) {
    }

    public void imprimirTexto(ETQOrientacao orientacao, int fonte, int multiplicadorH, int multiplicadorV,
                              int vertical, int horizontal, String texto) {
    }

    public void imprimirTexto(ETQOrientacao orientacao, int fonte, int multiplicadorH, int multiplicadorV,
                              int vertical, int horizontal, String texto, int subFonte, boolean reverso) {
    }

    public void imprimirTexto(ETQOrientacao orientacao, String fonte, int multiplicadorH, int multiplicadorV,
                              int vertical, int horizontal, String texto) {
    }

    public void imprimirTexto(ETQOrientacao orientacao, String fonte, int multiplicadorH, int multiplicadorV,
                              int vertical, int horizontal, String texto, int subFonte, boolean reverso) {
    }

    public void imprimirBarras(ETQOrientacao orientacao, TipoCodBarra tipo, int larguraBarraLarga, int larguraBarraFina,
                               int vertical, int horizontal, String texto, int alturaCodBarras, ETQBarraExibeCodigo exibeCodigo) {
    }

    public void imprimirCaixa(int vertical, int horizontal, int largura, int altura, int espessuraVertical, int espessuraHorizontal) {
    }
}
