package com.galrinia.helpers.nfe.imposto.icms.teste;

import com.galrinia.helpers.nfe.imposto.icms.estrura.CriarICMS900;
import com.galrinia.modelo.Produto;

import java.math.BigDecimal;

public class TestaCriarICMS900 {
	
	
    /**
     * Manual check of ICMS 900 with own ICMS plus ST. The percentage strings use a comma decimal
     * separator, while the rate is a BigDecimal with a dot.
     */
    public static void main(String[] args) {
    	// Criar o produto com valores na classe
    	Produto p = new Produto();
    	p.setOrigemProdutoSaida("0");//origem
    	p.setIcmsSaida("900");//cst cson
    	p.setIcmsModalidade("3");//modalidade			
    	p.setIcmsReducaoBcPorcentagem("83,333");//perc Reducao			
    	p.setAlicotaICMSSaida(new BigDecimal("12.00"));			
    	p.setIcmsPmvaSt("45,52");//mvastst
    	// usar ou nao o MVA
    	p.setIcmsST(true);
    	BigDecimal valorTotal = new BigDecimal("1448.59");
    	BigDecimal valor_frete = new BigDecimal("0");
    	
		CriarICMS900.comICMSProprioComICMSST(p, valorTotal, valor_frete);
      
    }
}
