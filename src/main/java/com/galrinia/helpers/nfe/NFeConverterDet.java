/*
 * Builds a new Produto from an NFe item. It starts from a clone of the default product
 * registration, so fields not set here keep the clone's values, and it attaches a fresh stock
 * record that points back to the product.
 */
package com.galrinia.helpers.nfe;

import com.galrinia.enumerador.EUnidadeMedida;
import com.galrinia.helpers.produto.ClonarProdutoCadastro;
import com.galrinia.modelo.Produto;
import com.galrinia.modelo.ProdutoEstoque;
import com.galrinia.modelo.nfe.v2.NFeDet;

import java.math.BigDecimal;
import java.util.Optional;
import java.util.function.Predicate;

import org.apache.commons.lang3.StringUtils;

public class NFeConverterDet {

    public static Produto converter(NFeDet det, BigDecimal margem) {
        Produto reg = new Produto();
        Produto regDefault = ClonarProdutoCadastro.clonar();
        // The empty Produto created above is discarded in favour of the clone, whose copied id is
        // then cleared.
        reg = regDefault;
        reg.setId(null);
        ProdutoEstoque estoque = new ProdutoEstoque();
        estoque.setProduto(reg);
        reg.setProdutoEstoque(estoque);

        // A blank cEAN or the literal "SEM GTIN" falls back to cProd as the product code.
        reg.setCodigo(StringUtils.isBlank(det.getCean()) || "SEM GTIN".equals(det.getCean()) ? det.getCprod() : det.getCean());
        reg.setNcm(det.getNcm());
        reg.setDescricao(det.getXprod());
        reg.setNomeReferencia(reg.getCodigo());
        // Every sale price starts at the unit commercial value.
        reg.setPrecoVenda(det.getVuncom());
        reg.setPrecoAnterior(det.getVuncom());
        reg.setPrecoAtacado(det.getVuncom());
        reg.setPrecoFiscal(det.getVuncom());
        reg.setPrecoVendaCredito(det.getVuncom());
        reg.setPrecoVendaDesconto(det.getVuncom());
        reg.setPrecoLancamentoVenda(det.getVuncom());
        reg.setPrecoOnline(det.getVuncom());
        reg.setPrecoOnlinePromocao(det.getVuncom());
        reg.setPrecoPos(det.getVuncom());
        reg.setPrecoUnidadeQuantidadeDesconto(det.getVuncom());
        // Cost is vUnCom times margem/100 when margem lies in (0, 100]; for example, 20.00 with 25
        // gives 20.00 × 0.25 = 5.0000. Any other margin leaves both cost fields null. Dividing by
        // 100 always terminates, so divide without a MathContext does not throw.
        BigDecimal custo = calcularPercentual(det.getVuncom(), margem, p -> p.compareTo(BigDecimal.ZERO) > 0 && p.compareTo(BigDecimal.valueOf(100L)) <= 0);
        reg.setPrecoCusto(custo);
        reg.setPrecoFiscalCusto(custo);
        // valueOf needs the unit text to match a constant name exactly; otherwise it throws
        // IllegalArgumentException.
        reg.setUnidade(EUnidadeMedida.valueOf(det.getUncom()));
        reg.setUnidadeTributaria(EUnidadeMedida.valueOf(det.getUtrib()));
        reg.setUnidadeVenda(EUnidadeMedida.valueOf(det.getUncom()));
        String cfop = Optional.ofNullable(det.getCfop()).orElse("5102");
        reg.getImposto().setCfopVenda(cfop);
        // The NFC-e CFOP keeps all but the last two digits and appends "05", so "5102" becomes
        // "5105". A CFOP shorter than two characters makes substring throw.
        reg.getImposto().setCfopNFCe(cfop.substring(0, cfop.length() - 2) + "05");

        reg.getImposto().setIcmsCST(det.getImposto().getIcms_cst());
        reg.getImposto().setIcmsCSTNFCe(det.getImposto().getIcms_cst());
        reg.getImposto().setIcmsCSTNaoContribuinte(det.getImposto().getIcms_cst());
        reg.getImposto().setPisCofinsCST(det.getImposto().getPis_cofins_cst());
        reg.getImposto().setIpiCST(det.getImposto().getIpi_cst());
        reg.setImportadoXml(true);
        return reg;
    }

    private static BigDecimal calcularPercentual(BigDecimal valor, BigDecimal percentual, Predicate<BigDecimal> validaPercentual) {
        if (validaPercentual.test(percentual)) {
            return valor.multiply(percentual.divide(BigDecimal.valueOf(100L)));
        }
        return null;
    }

}
