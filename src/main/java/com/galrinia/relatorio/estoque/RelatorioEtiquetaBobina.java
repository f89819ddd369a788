/*
 * Builds product label reports from a product list and shows them in the shared report viewer.
 * Every product first gets its label code built. The template is picked from two flags, and the
 * gondola flag alone decides the data source: with gondola the whole list fills one report, and
 * otherwise each product is wrapped in its own RelatorioEtiqueta and filled on its own, with its
 * pages appended to the first print. The list needs at least one product, because the first
 * element is read unconditionally. The optional routine form is closed just before the viewer
 * opens.
 */
package com.galrinia.relatorio.estoque;

import com.galrinia.formulario.relatorio.FormExibeJasper;
import com.galrinia.formulario.util.FormRotina;
import com.galrinia.modelo.Produto;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.PathAplicacao;

import java.io.File;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JDialog;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RelatorioEtiquetaBobina {
    
    private static final Logger log = LoggerFactory.getLogger(RelatorioEtiquetaBobina.class);
    
    /**
     * Criar etiquetas de produtos.
     */
    public static void criar(List<Produto> registros, boolean gondola, boolean tresColunas, FormRotina rotina) throws JRException {
        // Runs on every product before any fill, in both modes.
        registros.forEach(Produto::montarCodigoEtiqueta);
        // Empty map reused for every fill below; no template parameters are passed.
        Map<String,Object> parametros = new HashMap<>();
        RelatorioEtiqueta objeto = new RelatorioEtiqueta();
        // Wraps only the first product, for the non-gondola path; an empty list throws
        // IndexOutOfBoundsException here.
        objeto.setProdutos(Collections.singletonList(registros.get(0)));
        log.info("Gerando etiquetas de impressao");
        String pathRelatorio = PathAplicacao.path() + File.separator + "relatorios" + File.separator + "Etiqueta" + File.separator;
        log.info("Caminho do relatorio: " + pathRelatorio);
        String etiquetaSelecionada = gondola ? "EtiquetaPrecoPrateleira.jasper" : "EtiquetaBobina80x25.jasper";
        // tresColunas overrides gondola. gondola=true with tresColunas=false gives
        // EtiquetaPrecoPrateleira.jasper, any tresColunas=true gives EtiquetaTresColunas.jasper,
        // and both false gives EtiquetaBobina80x25.jasper.
        etiquetaSelecionada = tresColunas ? "EtiquetaTresColunas.jasper" : etiquetaSelecionada;
        pathRelatorio = pathRelatorio + etiquetaSelecionada;
        log.info("Caminho do relatorio: " + pathRelatorio);
        // Depends only on gondola: with tresColunas=true and gondola=false, the three-column
        // template is filled one product at a time through the merge loop below.
        Collection colecao = gondola ? registros : Collections.singletonList(objeto);
        JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(colecao);
            log.info("Criado jrds com "+ jrds.getData().size()+" registros");
        JasperPrint jasper = JasperFillManager.fillReport(pathRelatorio, parametros, jrds);
            log.info("Jasper gerado com "+ jasper.getPages().size()+" paginas");
        if (!gondola) {
            log.info("Gerando etiquetas de impressao bobina");
            if (registros.size() > 1) {
                // Cada produto restante gera um relatório próprio cujas páginas são anexadas ao primeiro
                List<Produto> registrosParaUnir = registros.subList(1, registros.size());
                // For 3 products, the first print comes from objeto and this loop fills two more
                // reports, so the final print holds the pages of all three in list order.
                for (Produto registroUnir : registrosParaUnir) {
                    RelatorioEtiqueta objetoUnir = new RelatorioEtiqueta();
                    objetoUnir.setProdutos(Collections.singletonList(registroUnir));
                    JRBeanCollectionDataSource jrdsUnir = new JRBeanCollectionDataSource(Collections.singletonList(objetoUnir));
                    JasperPrint jasperUnir = JasperFillManager.fillReport(pathRelatorio, parametros, jrdsUnir);
                    // Appends to the first print's own page list, so the viewer shows one combined
                    // document.
                    jasper.getPages().addAll(jasperUnir.getPages());
                }   
            } else {
                log.info("Gerando etiquetas de impressao bobina");
            }
            JDialog janela = FormExibeJasper.getInstancia();
                FormExibeJasper.lbTituloRelatorio.setText("Etiqueta de impressão bobina térmica");
                FormExibeJasper.getInstancia().chamarRelatorio(jasper);
                // Runs only after every fill has worked; a JRException from any fill leaves the
                // method before this, and the routine form stays open for the caller.
                fecharRotina(rotina);
                ChamarDialog.chamar(janela);
        } else {
            log.info("Gerando etiquetas de impressao gondola/Tres colunas");
            JDialog janela = FormExibeJasper.getInstancia();
                FormExibeJasper.lbTituloRelatorio.setText("Etiqueta de impressão bobina térmica");
                FormExibeJasper.getInstancia().chamarRelatorio(jasper);
                fecharRotina(rotina);
                ChamarDialog.chamar(janela);
        }
    }
    /**
     * Null-safe close for the optional routine form.
     */
    private static void fecharRotina(FormRotina rotina) {
        if (rotina != null) {
            rotina.fechar();
        }
    }
}
