/*
 * Builds and prints a cash withdrawal slip with a shared header, title, description, amount in
 * expanded type, creation date, operator, signature block and footer. criarCupom appends each part
 * to one StringBuilder in that order and passes the result to ACBrLibPosPrint.imprimir. The
 * operator name comes from the static FormPrincipal.USUARIO_AUTENTICADO, not from the sangria, so
 * that field must be set before printing or getUsername() throws NullPointerException. The layout
 * matches ACBrPosPrinterSuprimento except for the title and the signature wording.
 */
package com.galrinia.integracao.acbr.acbrlibpos.service.caixa;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.integracao.acbr.acbrlibpos.service.posprint.ACBrLibPosComando;
import com.galrinia.integracao.acbr.acbrlibpos.service.posprint.ACBrLibPosPrint;
import com.galrinia.integracao.acbr.acbrlibpos.service.utils.ACBrPostPrinterCriarCab;
import com.galrinia.modelo.CaixaSangria;
import com.galrinia.modelo.Empresa;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.DataUtil;

public class ACBrPosPrinterSangria {

    private boolean log;

    public void imprimirSangria( CaixaSangria sangria, boolean log) throws Exception {
        ACBrLibPosPrint.imprimir(criarCupom(sangria, log));
    }

    /**
     * Same as the two-argument version with logging off.
     */
    public void imprimirSangria(CaixaSangria sangria) throws Exception {
        ACBrLibPosPrint.imprimir(criarCupom(sangria,false));
    }

    /**
     * @param sangria .
     * @param log       Para testes em desenvolvimento activar os logs  (System.out.println(conteudo))
     */
    private String criarCupom(CaixaSangria sangria, boolean log) {

        this.log = log;
        StringBuilder builder = new StringBuilder();

        // The shared header goes first, ahead of the ZERAR command that starts the title.
        ACBrPostPrinterCriarCab.criar(builder);
        montarCabecalho(builder, FormPrincipal.EMPRESA);
        criarSangria(builder, sangria);
        montarAssinatura(builder);
        montarRodape(builder);

        var conteudo = builder.toString();

        if (log)
            System.out.println(conteudo);

        return conteudo;
    }

    private void montarCabecalho(StringBuilder builder, Empresa obj) {
        builder.append(ACBrLibPosComando.ZERAR)                 // reseta as configurações da impressora
               .append(ACBrLibPosComando.PROXIMA_LINHA)         // Pula Linha
               .append(ACBrLibPosComando.LIGA_EXPANDIDO)        // Ativa modo expandido da impressora
               .append("SANGRIA DE CAIXA")
               .append(ACBrLibPosComando.DESLIGA_EXPANDIDO)     // desativa modo expandido da impressora
               .append(ACBrLibPosComando.PROXIMA_LINHA);        // Pula Linha
    }

    /**
     * The amount is wrapped in expanded on/off commands, so the date and user lines that follow
     * return to normal size. The date is formatted by DataUtil.asString from the sangria's
     * creation date.
     */
    private void criarSangria(StringBuilder builder, CaixaSangria sangria) {
        builder.append(ACBrLibPosComando.LINHA_SIMPLES)
               .append(ACBrLibPosComando.PROXIMA_LINHA)
               .append(ACBrLibPosComando.FONTE_NORMAL)
               .append(sangria.getDescricao())
               .append(ACBrLibPosComando.PROXIMA_LINHA)
               .append(ACBrLibPosComando.PROXIMA_LINHA)
               .append(ACBrLibPosComando.LIGA_EXPANDIDO)        // Ativa modo expandido da impressora
               .append(CampoUtil.converteBigDecimal2StringMoedaReal(sangria.getValor()))
               .append(ACBrLibPosComando.DESLIGA_EXPANDIDO)     // desativa modo expandido da impressora
               .append(ACBrLibPosComando.PROXIMA_LINHA)
               .append(ACBrLibPosComando.PROXIMA_LINHA)
               .append(ACBrLibPosComando.FONTE_NORMAL)
               .append("DATA ")
               .append(DataUtil.asString(sangria.getDataCriacao()))
               .append(ACBrLibPosComando.PROXIMA_LINHA)
               .append("USUARIO : ")
               .append(FormPrincipal.USUARIO_AUTENTICADO.getUsername())
               .append(ACBrLibPosComando.PROXIMA_LINHA);               
    }

    /**
     * Three line feeds come before the rule, leaving blank space above the centred caption for the
     * recipient to sign.
     */
    private void montarAssinatura(StringBuilder builder) {

        builder.append(ACBrLibPosComando.PROXIMA_LINHA)
               .append(ACBrLibPosComando.PROXIMA_LINHA)
               .append(ACBrLibPosComando.PROXIMA_LINHA)
               .append(ACBrLibPosComando.FONTE_NORMAL)
               .append(ACBrLibPosComando.LINHA_SIMPLES)
               .append(ACBrLibPosComando.LIGA_ALINHAMENTO_CENTRO)
               .append("ASSINATURA DO RECEBEDOR")
               .append(ACBrLibPosComando.PROXIMA_LINHA)
               .append(ACBrLibPosComando.LIGA_ALINHAMENTO_CENTRO)
               .append("RETIREI ESTE VALOR ACIMA")
               .append(ACBrLibPosComando.PROXIMA_LINHA);
    }

    /**
     * The drawer-open command goes out before the footer text and the partial cut.
     */
    private void montarRodape(StringBuilder builder) {
        builder.append(ACBrLibPosComando.ABRE_GAVETA); 
        builder.append(ACBrLibPosComando.LIGA_ALINHAMENTO_CENTRO);
        builder.append(ACBrLibPosComando.PROXIMA_LINHA);
        builder.append("Empresa Exemplo");
        builder.append(ACBrLibPosComando.PROXIMA_LINHA);
        builder.append(ACBrLibPosComando.CORTE_PARCIAL);
    }

    /**
     * Pads with trailing spaces or cuts input to exactly tamanho characters; for example,
     * "SANGRIA" with tamanho 10 becomes "SANGRIA" plus 3 spaces. A null input throws
     * NullPointerException.
     */
    public String manipula(String input, int tamanho) {
        if (input.length() > tamanho) {
            return input.substring(0, tamanho);
        }
        return String.format("%-" + tamanho + "s", input);
    }
}
