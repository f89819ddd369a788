/*
 * Shows five buttons, each opening one sales or catalog report by product family, group or
 * subgroup. Each button is built by botao with a supplier that fetches the report dialog only on
 * click, so opening this picker creates no report dialog. A click closes the picker first and then
 * hands the report to ChamarDialog. The picker itself is kept in a static field that fechar
 * clears, both on Escape and on a button click.
 */
package com.galrinia.formulario.estoque;

import com.galrinia.formulario.relatorio.FormRelatorioCatalogoProdutoPorGrupos;
import com.galrinia.formulario.relatorio.FormRelatorioProdutosVendidosPorDataFamilia;
import com.galrinia.formulario.relatorio.FormRelatorioProdutosVendidosPorDataFamiliaGrupoSubgrupo;
import com.galrinia.formulario.relatorio.FormRelatorioProdutosVendidosPorDataGrupo;
import com.galrinia.formulario.relatorio.FormRelatorioProdutosVendidosPorDataSubGrupo;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.IconeSistema;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

/**
 * Picks one of the reports by family, group and subgroup of products, opened from the screen that
 * changes a product's family, group and subgroup.
 */
public class FormFormAlterarDependentesSelecionarRelatorio extends JDialog {

    private static FormFormAlterarDependentesSelecionarRelatorio formSelecionarRelatorio;

    public FormFormAlterarDependentesSelecionarRelatorio() {
        initComponents();
        setIconImage(new IconeSistema().iconeDoSistema());
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false), "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                fechar();
            }
        });
    }

    public static FormFormAlterarDependentesSelecionarRelatorio getInstancia() {
        if (formSelecionarRelatorio == null) {
            formSelecionarRelatorio = new FormFormAlterarDependentesSelecionarRelatorio();
        }
        return formSelecionarRelatorio;
    }

    private void initComponents() {

        jInternalFrame1 = new javax.swing.JInternalFrame();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setUndecorated(true);

        jInternalFrame1.setTitle("Relatórios de família, grupo e subgrupo");
        jInternalFrame1.setVisible(true);
        // Five rows, because botao is called five times below; the order of those calls sets the
        // button order from top to bottom.
        jInternalFrame1.getContentPane().setLayout(new java.awt.GridLayout(5, 1, 4, 4));

        botao("Produtos vendidos por família", () -> FormRelatorioProdutosVendidosPorDataFamilia.getInstancia());
        botao("Produtos vendidos por grupo", () -> FormRelatorioProdutosVendidosPorDataGrupo.getInstancia());
        botao("Produtos vendidos por subgrupo", () -> FormRelatorioProdutosVendidosPorDataSubGrupo.getInstancia());
        botao("Produtos vendidos por família, grupo e subgrupo", () -> FormRelatorioProdutosVendidosPorDataFamiliaGrupoSubgrupo.getInstancia());
        botao("Catálogo de produtos por grupos", () -> FormRelatorioCatalogoProdutoPorGrupos.getInstancia());

        getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);

        setBounds(0, 0, 480, 300);
    }

    /**
     * Each button closes this picker and opens its report.
     */
    private void botao(String texto, java.util.function.Supplier<JDialog> relatorio) {
        JButton botao = new JButton(texto);
        botao.setFont(new java.awt.Font("Dialog", 0, 18));
        // fechar runs before the report is fetched, so the picker is disposed and its static
        // instance cleared before ChamarDialog receives the report.
        botao.addActionListener(evt -> {
            fechar();
            ChamarDialog.chamar(relatorio.get(), true);
        });
        jInternalFrame1.getContentPane().add(botao);
    }

    private void fechar() {
        formSelecionarRelatorio = null;
        dispose();
    }

    private javax.swing.JInternalFrame jInternalFrame1;
}
