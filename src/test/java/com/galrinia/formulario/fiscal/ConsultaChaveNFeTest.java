package com.galrinia.formulario.fiscal;

import static org.junit.Assert.assertEquals;

import com.galrinia.Piloto;
import com.galrinia.PostgresDeTeste;
import com.galrinia.Sessao;
import com.galrinia.formulario.FormPrincipal;

import java.awt.Window;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Job: the NF-e query by access key fetches the full note from the SEFAZ replacement and, as the
 * system parameter asks, registers its items as products.
 */
public class ConsultaChaveNFeTest {

    private static final String BANCO = "galt_nfe_chave";

    @BeforeClass
    public static void entrar() throws Exception {
        FiscalTest.preparar(BANCO);
    }

    /** An item whose EAN is a stored product's code is not registered again; a unit in lowercase keeps its unit. */
    @Test
    public void consultaPorChaveCadastraOsItensNovosDaNota() throws Exception {
        // the settings screens keep the markup, the automatic registration and the product copied for new ones
        PostgresDeTeste.executar(BANCO, "update nota_fiscal_configuracao_certificado set valor_porcentagem_preco_venda_produto = 1.5 where id = 1");
        FormPrincipal.PARAMETRO_SISTEMA.setNotaFiscalCadastrarItensAutomaticamente(true);
        FormPrincipal.PARAMETRO_SISTEMA.setCodigoProdutoVendaAvulsa("7891000100103");
        String chave = "51261299888777000166550010000007771000007770";
        FiscalTest.sefaz.distribuir("11222333000181", "<nfeProc versao=\"4.00\" xmlns=\"http://www.portalfiscal.inf.br/nfe\"><NFe><infNFe versao=\"4.00\" Id=\"NFe"
                + chave + "\"><emit><CNPJ>99888777000166</CNPJ><xNome>DISTRIBUIDORA TESTE</xNome></emit>"
                + "<det nItem=\"1\"><prod><cProd>F-77</cProd><cEAN>7891000100103</cEAN><xProd>CANETA AZUL 0.7MM</xProd><NCM>96081000</NCM><CFOP>5102</CFOP>"
                + "<uCom>UN</uCom><vUnCom>1.00</vUnCom></prod></det><det nItem=\"2\"><prod><cProd>F-78</cProd><cEAN>SEM GTIN</cEAN><xProd>TINTA AZUL</xProd>"
                + "<NCM>32151900</NCM><CFOP>5102</CFOP><uCom>kg</uCom><vUnCom>5.00</vUnCom></prod></det><total><ICMSTot><vNF>20.00</vNF></ICMSTot></total></infNFe></NFe>"
                + "<protNFe versao=\"4.00\"><infProt><chNFe>" + chave + "</chNFe><nProt>151260000000077</nProt><cStat>100</cStat></infProt></protNFe></nfeProc>",
                "procNFe_v4.00.xsd");
        Window tela = Sessao.abrirMenu("Fiscal", "FormConsultarChaveNFe");
        Sessao.naTela(() -> {
            try {
                Piloto.digitar(tela, "txtChave", chave);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        Sessao.clicar(tela, "btSalvar");
        // the progress window opens modal and the query runs once the user closes it
        Window progresso = Sessao.esperar(w -> w.getClass().getSimpleName().equals("FormProcesso"), 20);
        Sessao.naTela(() -> progresso.setVisible(false));
        assertEquals("F-78|KG", PostgresDeTeste.esperarValor(BANCO, "select codigo || '|' || unidade_compra from produto where descricao = 'TINTA AZUL'"));
        assertEquals("1", PostgresDeTeste.valor(BANCO, "select count(*) from produto where codigo = '7891000100103'"));
    }
}
