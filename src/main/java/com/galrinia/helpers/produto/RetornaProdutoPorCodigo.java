/*
 * Resolves a scanned code to a product. A 13-character code starting with "2" is treated as a
 * scale label when the company configuration enables scale codes. Scale labels go through
 * buscarProdutoBalanca, which picks a lookup by label format, works out the weighed quantity and
 * writes it into the gourmet form. Other codes, and scale labels that match no product, are looked
 * up as plain barcodes. Both methods store their result in the shared static field registro.
 */
package com.galrinia.helpers.produto;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.pontodevenda.gourmet.FormGourmet;
import com.galrinia.helpers.venda.VendaProdutoPesavelEtiquetaPreco;
import com.galrinia.helpers.venda.VendaQuantidadeItemPesavelFilizola;
import com.galrinia.helpers.venda.VendaQuebrarCodigoProdutoPesavel;
import com.galrinia.modelo.Produto;
import com.galrinia.repositorio.ProdutoRepository;
import com.galrinia.util.CampoUtil;

import java.math.BigDecimal;
import java.util.Optional;

public class RetornaProdutoPorCodigo {

    private static ProdutoRepository repository = new ProdutoRepository();
    private static Produto registro;

    public static Produto retorna(String codigo) {

        // A null code returns null without touching registro.
        if (codigo != null) {

            // For example, "2001234005000" is 13 characters and starts with "2", so with scale
            // codes enabled it is read as a scale label. "7891234567890" goes straight to the
            // barcode lookup.
            if (codigo.startsWith("2", 0) && codigo.length() == 13 && FormPrincipal.EMPRESA_CONFIGURACAO.getPdvAtivarCodigoBalanca()) {

                registro = buscarProdutoBalanca(codigo);

                // If the label's product code matches nothing, the whole 13-digit code is tried
                // again as an ordinary barcode.
                if (registro == null) {

                    registro = repository.filtradoPorCodigoBarraCadastroXML(codigo);
                }

                return registro;

            } else {

                registro = repository.filtradoPorCodigoBarraCadastroXML(codigo);

                return registro;
            }

        } else {

            return null;
        }
    }

    /**
     * Picks one of six lookups from three settings: whether the label carries a price, whether the
     * product code has six or four digits, and whether to search by barcode and id or by active
     * barcode only. The code fragment is cut out by VendaQuebrarCodigoProdutoPesavel. The quantity
     * stays zero unless it is derived below.
     */
    public static Produto buscarProdutoBalanca(String codigo) {
        BigDecimal quantidadePesavel = BigDecimal.ZERO;

        if (codigo.length() == 13) {

            if (FormPrincipal.PARAMETRO_SISTEMA.getEtiquetaComPreco()) {

                if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvEtiqueta6Digito()) {

                    if (FormPrincipal.PARAMETRO_SISTEMA.getBuscarProdutoPorCodigoEId()) {

                        registro = repository.buscarPorCodidoBarrasIdAtivo(VendaQuebrarCodigoProdutoPesavel.codigoSeisDigitos(codigo));

                    } else {

                        registro = repository.buscarPorCodidoBarrasAtivo(VendaQuebrarCodigoProdutoPesavel.codigoSeisDigitos(codigo));
                    }

                } else {

                    if (FormPrincipal.PARAMETRO_SISTEMA.getBuscarProdutoPorCodigoEId()) {

                        registro = repository.buscarPorCodidoBarrasIdAtivo(VendaQuebrarCodigoProdutoPesavel.codigoQuatroDigitos(codigo));

                    } else {

                        registro = repository.buscarPorCodidoBarrasAtivo(VendaQuebrarCodigoProdutoPesavel.codigoQuatroDigitos(codigo));
                    }

                }

            } else {

                if (FormPrincipal.PARAMETRO_SISTEMA.getBuscarProdutoPorCodigoEId()) {

                    registro = repository.buscarPorCodidoBarrasIdAtivo(VendaQuebrarCodigoProdutoPesavel.codigo(codigo));

                } else {

                    registro = repository.buscarPorCodidoBarrasAtivo(VendaQuebrarCodigoProdutoPesavel.codigo(codigo));
                }

            }

            Optional<Produto> produtoPesavelOpcional = Optional.ofNullable(registro);

            // On price labels the quantity is derived from the label and the product's sale price,
            // so it needs a found product. Otherwise VendaQuantidadeItemPesavelFilizola derives it
            // from the code alone.
            if (FormPrincipal.PARAMETRO_SISTEMA.getEtiquetaComPreco()) {

                // Sem produto encontrado não há preço para calcular a quantidade
                if (produtoPesavelOpcional.isPresent()) {

                    if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvEtiqueta6Digito()) {

                        quantidadePesavel = VendaProdutoPesavelEtiquetaPreco.quantidadeCodigo6Digito(codigo, produtoPesavelOpcional.get().getPrecoVenda());

                    } else {

                        quantidadePesavel = VendaProdutoPesavelEtiquetaPreco.quantidade(codigo, produtoPesavelOpcional.get().getPrecoVenda());
                    }
                }

            } else {

                quantidadePesavel = VendaQuantidadeItemPesavelFilizola.quantidade(codigo);
            }

        }

        // This runs only when a product was found, so a fallback lookup keeps the form quantity.
        if (registro != null) {
            // The weighed quantity reaches the caller only through this form field as text
            // formatted by CampoUtil.converteBigDecimal3String, never through the return value.
            FormGourmet.getInstancia().txtQuantidade.setText(CampoUtil.converteBigDecimal3String(quantidadePesavel));
        }

        return registro;
    }
}
