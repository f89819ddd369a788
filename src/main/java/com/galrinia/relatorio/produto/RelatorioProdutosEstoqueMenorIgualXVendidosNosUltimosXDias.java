/*
 * Opens a Jasper report of products whose stock is at or below a given level and that appeared in
 * closed sales during the last given number of days. exibir fills a parameter map with company,
 * logo and user data plus the two filters. It then builds the SQL text with both filter values
 * concatenated into it. The SQL, report file name, report path and map go to
 * RelatorioPersonalizadoExecutor, which ExecutorRelatorio.executar runs. No state is kept between
 * calls.
 */
package com.galrinia.relatorio.produto;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.RelatorioPersonalizado;
import com.galrinia.relatorio.ExecutorRelatorio;
import com.galrinia.relatorio.estoque.RelatorioPersonalizadoExecutor;
import com.galrinia.util.PathAplicacao;
import com.galrinia.util.ProcessandoRotina;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;

public class RelatorioProdutosEstoqueMenorIgualXVendidosNosUltimosXDias {

    /**
     * estoqueMinimo must be non-null because setScale is called on it for the title; dias is only
     * concatenated, so a null dias appears as the text null.
     */
    public static void exibir(BigDecimal estoqueMinimo, Long dias) {
        ProcessandoRotina.exibir();
        HashMap mapa = new HashMap();
        mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
        mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
        // The title shows the threshold at two decimals with HALF_DOWN, so 1.235 appears as 1.23
        // and 5 as 5.00, while the SQL below uses the value's full text.
        mapa.put("TITULO", "Relatório de Produtos com estoque menor ou igua [" + estoqueMinimo.setScale(2, RoundingMode.HALF_DOWN) + "] vendidos nos últimos " + dias + " dias");
        mapa.put("DIAS_VENDA", dias);
        mapa.put("ESTOQUE_MENOR_IGUAL", estoqueMinimo);
        mapa.put("NOME_EMPRESA", FormPrincipal.EMPRESA.getNomeFantasia());
        mapa.put("RAZEMP", FormPrincipal.EMPRESA.getNomeFantasia());
        mapa.put("CNPJ_EMP", FormPrincipal.EMPRESA.getCnpj());
        mapa.put("TELEFONE_EMP", FormPrincipal.EMPRESA.getTelefone());
        mapa.put("EMAIL_EMP", FormPrincipal.EMPRESA.getEmail());
        mapa.put("USUARIO", FormPrincipal.USUARIO_AUTENTICADO.getFuncionario().getNomeFantasia());
        
        
        ProcessandoRotina.exibir();
        
        // Rows are grouped per product and stock, so dias_ultima_venda is the age of the latest
        // qualifying sale, formatted as years, months and days. The window runs from current_date
        // minus dias through today: dias 30 keeps sales dated from 30 days ago up to today
        // inclusive. Only products with tipo_item 0 are listed.
        String SQL = "select p.id,p.codigo,p.descricao,round(p.preco_custo,2) as preco_compra,pe.estoque,"        + 
        "TO_CHAR ( age(current_timestamp,max(vp.data_venda)) , 'YY \"ano(s)\" MM \"mes(es)\" DD \"dia(s)\" ' )" + 
        " as dias_ultima_venda,cast(max(vp.data_venda) as date) as data_ultima_venda"  + 
        " from produto p inner join produto_estoque pe on pe.id=p.idproduto_estoque" + 
        " inner join venda_produto vp on vp.idproduto=p.id "                               +
        "  inner join venda v on v.id=vp.idvenda"  +
        " where v.estado_venda='FECHADA' AND "     +
        " pe.estoque<=" + estoqueMinimo + "  and"                  + 
        "(cast(vp.data_venda as date) >=(select cast((current_date + interval '-" + dias +" days') as date)) "+
        "and "                                       +                                             
        " cast(vp.data_venda as date) <=(cast(current_date as date)) ) and p.tipo_item=0"                                                  + 
        " group by p.id,pe.estoque order by p.descricao,data_ultima_venda desc";
        
        String NOME = "RelatorioDeProdutosComEstoqueXVendidosNosUltimosDias.jasper";
        // The .jasper file is resolved under the application folder, in Relatorios/Produto.
        String LOCAL_RELATORIO = PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "Produto" + File.separator + NOME;

        RelatorioPersonalizado relatorio = new RelatorioPersonalizado();
        relatorio.setSqlRelatorio(SQL);
        relatorio.setNome(NOME);
        relatorio.setLocalArquivo(LOCAL_RELATORIO); 

        RelatorioPersonalizadoExecutor relatorioExecutor = new RelatorioPersonalizadoExecutor(SQL, NOME, LOCAL_RELATORIO, mapa);
        ExecutorRelatorio.executar(relatorioExecutor);
    }   
}
