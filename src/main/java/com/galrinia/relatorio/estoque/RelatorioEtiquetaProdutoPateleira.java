package com.galrinia.relatorio.estoque;

import com.galrinia.formulario.relatorio.FormVisualizaRelatorio;
import com.galrinia.modelo.Produto;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.PathAplicacao;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.JDialog;

import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

/**
 * The single product is wrapped in a one-element list, so the report fills exactly one record.
 */
public class RelatorioEtiquetaProdutoPateleira {

    public static void visualizar(Produto produto, Boolean nomeGrande) {

        List<Produto> produtos = new ArrayList();
        produtos.add(produto);

        String caminhoRelatorio = PathAplicacao.path() + File.separator + "relatorios" + File.separator + "produto" + File.separator;

        try {
            JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(produtos);
            HashMap mapa = new HashMap();

            JasperPrint jp = null;

            // nomeGrande is a Boolean and is unboxed here. A null value throws inside the try and
            // ends in the catch, so the report dialog does not open.
            if (nomeGrande) {
                jp = JasperFillManager.fillReport(caminhoRelatorio + "etiqueta_produto_prateleira_nome_grande.jasper", mapa, jrds);
            } else {
                jp = JasperFillManager.fillReport(caminhoRelatorio + "etiqueta_produto_prateleira.jasper", mapa, jrds);
            }

            JDialog janela = FormVisualizaRelatorio.getInstancia();
            FormVisualizaRelatorio.frameInterno.setTitle("ETIQUETA PRODUTOS");
            FormVisualizaRelatorio.lbTituloRelatorio.setText("ETIQUETA PRODUTOS");
            FormVisualizaRelatorio.getInstancia().chamarRelatorio(jp);
            ChamarDialog.chamar(janela, true);
        } catch (Exception e) {
            // Errors are printed to the console and shown to the user in a message.
            System.out.println("ERRO ");
            e.printStackTrace();
            DialogExcecao.showErrorPequeno("Erro ao gerar a etiqueta: " + e.getMessage());
        }

    }
}
