/*
 * Turns a label template string into printer text for each product label and sends it straight to
 * the label's printer. For every entry, each placeholder whose print flag is on is replaced with
 * product, company or label data, cut to the configured character limit. A placeholder whose flag
 * is off stays in the text exactly as written. One print call is made per list entry, in list
 * order.
 */
package com.galrinia.helpers.estoque.etiqueta;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.Etiqueta;
import com.galrinia.modelo.EtiquetaProduto;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.ImprimirEtiquetaImpressaoDireta;

import java.math.BigDecimal;
import java.util.List;

public class ImpressaoEtiquetaDireta {

    public static void imprimir(Etiqueta etiqueta, List<EtiquetaProduto> etiquetas) {
        // Each entry starts again from the unmodified template, so replacements never carry over
        // from one product to the next.
        etiquetas.forEach(etq -> {
            String etiquetaImpressao = "";

            etiquetaImpressao = etiqueta.getCodigoEtiqueta();

            if(etiqueta.getImprimirCodigo()) {
                // Every occurrence of the placeholder is replaced, because String.replace
                // substitutes all matches.
                etiquetaImpressao = etiquetaImpressao.replace("{codigo}", textoLimitado(etiqueta.getQuantidadeCaracteresCodigo().intValue(), etq.getProduto().getCodigo()));
            }

            if(etiqueta.getImprimirCodigoNumerico()) {
                etiquetaImpressao = etiquetaImpressao.replace("{codigoNumerico}", textoLimitado(etiqueta.getQuantidadeCaracterCodigoNumerico().intValue(), etq.getProduto().getCodigo()));
            }

            if(etiqueta.getImprimirDescricao()) {
                // With a limit of 20 and a 30-character description, {descricao} gets characters 0
                // to 19.
                etiquetaImpressao = etiquetaImpressao.replace("{descricao}", textoLimitado(etiqueta.getQuantidadeCaracteresDescricao().intValue(), etq.getProduto().getDescricao()));

                // Descricao longa continua na segunda linha
                if(etq.getProduto().getDescricao().length() > etiqueta.getQuantidadeCaracteresDescricao().intValue()) {
                    // The rest of the description, starting at the limit, is cut to the same
                    // limit. In the example, characters 20 to 29 go to {descricao2}; with a
                    // 45-character description only characters 20 to 39 appear and the remainder
                    // is dropped.
                    etiquetaImpressao = etiquetaImpressao.replace("{descricao2}", textoLimitado(etiqueta.getQuantidadeCaracteresDescricao().intValue(), etq.getProduto().getDescricao().substring(etiqueta.getQuantidadeCaracteresDescricao().intValue(), etq.getProduto().getDescricao().length())));
                } else {
                    // Short descriptions clear the second line; {descricao2} is only handled when
                    // description printing is on.
                    etiquetaImpressao = etiquetaImpressao.replace("{descricao2}", "");
                }

            }

            if(etiqueta.getImprimirEmpresa()) {
                etiquetaImpressao = etiquetaImpressao.replace("{empresa}", textoLimitado(etiqueta.getQuantidadeCaracteresEmpresa().intValue(), FormPrincipal.EMPRESA.getNomeFantasia()));
            }

            if(etiqueta.getImprimirGrade()) {
                etiquetaImpressao = etiquetaImpressao.replace("{grade}", textoLimitado(etiqueta.getQuantidadeCaracterGrade().intValue(), etq.getGrade()));
            }

            if(etiqueta.getImprimirLote()) {
                // The lot is not length-limited; a null lot prints as empty.
                etiquetaImpressao = etiquetaImpressao.replace("{lote}", etq.getLote() == null ? "" : etq.getLote());
            }

            if(etiqueta.getImprimirMarca()) {
                etiquetaImpressao = etiquetaImpressao.replace("{marca}", textoLimitado(etiqueta.getQuantidadeCaracterMarca().intValue(), etq.getProduto().getMarca()));
            }

            if(etiqueta.getImprimirPreco()) {
                // The price is formatted by CampoUtil without any length limit.
                etiquetaImpressao = etiquetaImpressao.replace("{preco}", CampoUtil.converteBigDecimal2String(etq.getProduto().getPrecoVenda()));
            }

            if(etiqueta.getImprimirSimboloMoeda()) {
                // The currency symbol is fixed text, not taken from configuration.
                etiquetaImpressao = etiquetaImpressao.replace("{simboloMoeda}", "R$");
            }

            if(etiqueta.getImprimirSubdescricao()) {
                etiquetaImpressao = etiquetaImpressao.replace("{subdescricao}", textoLimitado(etiqueta.getQuantidadeCaracteresSubdescricao().intValue(), etq.getProduto().getNomeReferencia()));
            }

            // The wholesale price is filled only when its flag is on and the product's wholesale
            // label quantity is greater than zero; otherwise {precoAtacado} is left as is.
            if(etiqueta.getImprimirPrecoAtacado() && etq.getProduto().getEtiquetaQuantidadeAtacado().compareTo(BigDecimal.ZERO) == 1) {
                etiquetaImpressao = etiquetaImpressao.replace("{precoAtacado}", textoLimitado(etiqueta.getQuantidadeCaracteresPrecoAtacado().intValue(), etq.getProduto().impressaoPrecoAtacado()));
            }

            // The final text is also written to standard output before being sent to the printer.
            System.out.println("####### Impressao de etiqueta ###########");
            System.out.println(etiquetaImpressao);
            ImprimirEtiquetaImpressaoDireta.imprimirDireto(etiquetaImpressao, etiqueta.getImpressoraImpressaoDireta());
        });
    }

    /**
     * Returns an empty string for null and otherwise at most tamanho leading characters: tamanho 5
     * turns "ABCDEFG" into "ABCDE" and leaves "ABC" unchanged. A negative tamanho with non-empty
     * text makes substring throw.
     */
    private static String textoLimitado(int tamanho, String texto) {
        if(texto != null) {
            return texto.length() > tamanho ? texto.substring(0, tamanho) : texto;
        }
        return "";
    }
}
