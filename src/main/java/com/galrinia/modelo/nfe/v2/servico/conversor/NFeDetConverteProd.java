/*
 * Builds a product record from one NF-e detail. It starts from a cloned template product and
 * chooses the product code from the detail's GTIN. It copies the description, NCM and CEST, then
 * fills the tax fields from the detail's tax data. Blank values are replaced with fixed defaults,
 * and the CFOP is mapped into the series that starts with 5. If no template can be cloned, it
 * throws NegocioException.
 */
package com.galrinia.modelo.nfe.v2.servico.conversor;

import com.galrinia.enumerador.ERegimeTributario;
import com.galrinia.exception.NegocioException;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.helpers.empresa.PonteiroEmpresaUtil;
import com.galrinia.helpers.nfe.gtin.GTINUtil;
import com.galrinia.helpers.produto.ClonarProdutoCadastro;
import com.galrinia.modelo.Produto;
import com.galrinia.modelo.ProdutoEstoque;
import com.galrinia.modelo.nfe.v2.NFeDet;
import com.galrinia.util.CampoUtil;

import java.math.BigDecimal;
import java.util.Optional;
import java.util.function.Function;

import org.apache.commons.lang.StringUtils;

public class NFeDetConverteProd {

    public static Produto converter(final NFeDet det){

        Produto produto = ClonarProdutoCadastro.clonar();

        if (produto == null) {
            throw new NegocioException("Não foi encontrato o produto para clone!");
        } else {

            produto.setEmitirSaidaFiscal(true);

            // A valid GTIN becomes the code. A null value or "SEM GTIN" gets a code from
            // PonteiroEmpresaUtil instead. Any other value that is not a valid GTIN is still used
            // as the code.
            if (!GTINUtil.isGTIN(det.getCean())) {
                if (det.getCean() == null || "SEM GTIN".equals(det.getCean())) {
                    produto.setCodigo(PonteiroEmpresaUtil.codProdClon());
                } else {
                    produto.setCodigo(det.getCean());
                }
            }else{
                produto.setCodigo(det.getCean());
            }

            produto.setProdutoEstoque(new ProdutoEstoque());

            produto.setDescricao(det.getXprod());


            produto.setNcm(det.getNcm());

            produto.setCest(det.getCest_opc());

            // A leading 6 is replaced by 5; for example, 6102 becomes 5102, and other values pass
            // through unchanged.
            String cfop = processString(det.getCfop());

            String icmsCST = det.getImposto().getIcms_cst();
            String ipiCST = det.getImposto().getIpi_cst();
            String ipiCodEnq = det.getImposto().getIpi_cenq();
            String pisCofinsCST = det.getImposto().getPis_cst();
            // The COFINS CST is read but not kept; the PIS CST alone sets the shared PIS/COFINS
            // CST below.
            det.getImposto().getCofins_cst();

            // Each default below applies only when the value read from the detail is blank.
            if(StringUtils.isBlank(cfop)){
                cfop = "5102";
            }

            if(StringUtils.isBlank(icmsCST)){
                icmsCST = "102";
            }

            if(StringUtils.isBlank(ipiCST)){
                ipiCST = "99";
            }

            if(StringUtils.isBlank(ipiCodEnq)){
                ipiCodEnq = "999";
            }

            if(StringUtils.isBlank(pisCofinsCST)){
                pisCofinsCST = "49";
            }

            // Under Simples Nacional, a CFOP starting with 51 forces ICMS CST 102, and one
            // starting with 53 or 54 forces 500. For example, 6405 becomes 5405 and then gets 500;
            // any other CFOP keeps its CST.
            if(FormPrincipal.EMPRESA.getCRT().equals(ERegimeTributario.SIMPLES_NACIONAL)){

                if(cfop.startsWith("51")){
                    icmsCST = "102";
                }else if(cfop.startsWith("53") || cfop.startsWith("54")){
                    icmsCST = "500";
                }

            }

            // The NFC-e CFOP turns any 54xx into 5405, while the sale CFOP turns 5404 or 5405 into
            // 5403. For example, 5405 gives 5405 for NFC-e and 5403 for sale.
            produto.getImposto().setCfopNFCe(cfop.startsWith("54")?"5405":cfop);
            produto.getImposto().setCfopVenda( ("5404".equals(cfop) || "5405".equals(cfop))?"5403":cfop);

            // One ICMS CST is used for the normal, non-contributor and NFC-e cases.
            produto.getImposto().setIcmsCST(icmsCST);
            produto.getImposto().setIcmsCSTNaoContribuinte(icmsCST);
            produto.getImposto().setIcmsCSTNFCe(icmsCST);

            // A missing rate becomes zero, a missing base mode "3", and a missing ST base mode
            // "4".
            produto.getImposto().setpICMS(Optional.ofNullable(det.getImposto().getIcms_picms()).orElse(BigDecimal.ZERO));
            produto.getImposto().setModBC(Optional.ofNullable(det.getImposto().getIcms_modbc()).orElse("3"));
            produto.getImposto().setModBCST(Optional.ofNullable(det.getImposto().getIcms_modbcicmsst()).orElse("4"));
            produto.getImposto().setpICMSST(CampoUtil.D2(det.getImposto().getIcms_picmsst()));

            produto.getImposto().setPisCofinsCST(pisCofinsCST);

            produto.getImposto().setIpiCST(ipiCST);
            produto.getImposto().setIpicEnq(ipiCodEnq);

            produto.getImposto().setpPIS(Optional.ofNullable(det.getImposto().getPis_ppis()).orElse(BigDecimal.ZERO));
            produto.getImposto().setpCOFINS(Optional.ofNullable(det.getImposto().getCofins_pcofins()).orElse(BigDecimal.ZERO));

            return produto;

        }
    }

    private static String processString(String input) {

        Function<String, String> modifier = str -> {

            if (str.startsWith("6")) {
                return "5" + str.substring(1);
            } else {
                return str;
            }

        };

        return modifier.apply(input);

    }
}
