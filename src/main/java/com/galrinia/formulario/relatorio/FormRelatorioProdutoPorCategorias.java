/*
 * Shows a dialog that lists product categories in a combo box and runs the products-by-category
 * report for the chosen one. The constructor builds the fixed layout, binds Escape to close the
 * dialog, and fills the combo from ProdutoCategoriaRepository. The button then wraps the selected
 * ProdutoCategoria in a RelatorioProdutosPorCategoriaSQL and passes it to ExecutorRelatorio.
 * getInstancia keeps one form at a time, and the Escape action clears it so that the next call
 * creates a new one.
 */
package com.galrinia.formulario.relatorio;

import com.galrinia.modelo.ProdutoCategoria;
import com.galrinia.relatorio.ExecutorRelatorio;
import com.galrinia.relatorio.cadastro.RelatorioProdutosPorCategoriaSQL;
import com.galrinia.repositorio.ProdutoCategoriaRepository;
import com.galrinia.repositorio.filtro.ProdutoCategoriaFiltro;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MudarVisualApp;
import com.galrinia.util.erro.ErroERPUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.LinkedList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

/**
 * Relatório de produtos filtrados por categoria
 *
 */
public class FormRelatorioProdutoPorCategorias extends javax.swing.JDialog {

    private JDialog janela;
    private static FormRelatorioProdutoPorCategorias formRelatorioProdutoPorCategorias; // essas variaveis são estaticas , para manter um controle de acesso dentro desta instancia do sistema
    MudarVisualApp mudarVisualApp = new MudarVisualApp();

    /**
     * Construtor da classe
     */
    public FormRelatorioProdutoPorCategorias() {
        initComponents();

        setIconImage(new IconeSistema().iconeDoSistema());

        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        // Escape clears the static reference before dispose, so getInstancia will not return the
        // disposed dialog.
        Action escapeAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                janela = null;
                formRelatorioProdutoPorCategorias = null;
                dispose();
            }
        };

        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
        // Categories are loaded after initComponents because listarCategorias needs txtCategoria
        // to exist; the load replaces the placeholder items set there.
        listarCategorias();
    }

    /**
     * Retorna a instancia única da classe dentro do projeto single Thread
     *
     * @return FormRelatorioProdutoPorCategorias
     */
    public static FormRelatorioProdutoPorCategorias getInstancia() {
        // Created lazily on the first call or after Escape has cleared the reference; otherwise
        // the same dialog is returned with its current selection.
        if (formRelatorioProdutoPorCategorias == null) {
            formRelatorioProdutoPorCategorias = new FormRelatorioProdutoPorCategorias();
        }
        return formRelatorioProdutoPorCategorias;
    }

    private void initComponents() {

        grupoTxtModeloImpressao = new javax.swing.ButtonGroup();
        buttonGroup1 = new javax.swing.ButtonGroup();
        jInternalFrame1 = new javax.swing.JInternalFrame();
        jPanel4 = new javax.swing.JPanel();
        btProcessar = new javax.swing.JButton();
        jLabel6 = new javax.swing.JLabel();
        txtCategoria = new javax.swing.JComboBox<>();
        jLabel45 = new javax.swing.JLabel();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("RELATÓRIO DE VENDAS POR DATA");
        setUndecorated(true);

        jInternalFrame1.setTitle("Relatório");
        jInternalFrame1.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jInternalFrame1.setVisible(true);
        Container jInternalFrame1ContentPane = jInternalFrame1.getContentPane();
        jInternalFrame1ContentPane.setLayout(new AbsoluteLayout());

        jPanel4.setLayout(new AbsoluteLayout());
        jInternalFrame1ContentPane.add(jPanel4, new AbsoluteConstraints(0, 0, -1, -1));

        btProcessar.setFont(new java.awt.Font("Tahoma", 0, 36)); // NOI18N
        btProcessar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btZoom100.gif"))); // NOI18N
        btProcessar.setText("Gerar relatório");
        btProcessar.setHorizontalAlignment(SwingConstants.LEFT);
        btProcessar.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btProcessarActionPerformed(evt);
            }
        });
        jInternalFrame1ContentPane.add(btProcessar, new AbsoluteConstraints(0, 200, 680, 60));

        jLabel6.setFont(new java.awt.Font("Tahoma", 0, 36)); // NOI18N
        jLabel6.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel6.setText("Relatório de Produtos Por Categorias");
        jInternalFrame1ContentPane.add(jLabel6, new AbsoluteConstraints(10, 0, 650, 50));

        txtCategoria.setBackground(new java.awt.Color(255, 255, 204));
        txtCategoria.setFont(new java.awt.Font("Tahoma", 0, 36)); // NOI18N
        // Placeholder strings only; the constructor removes them through listarCategorias.
        txtCategoria.setModel(new DefaultComboBoxModel<String>(new String[] { "ITEM", "TESTE" }));
        txtCategoria.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        jInternalFrame1ContentPane.add(txtCategoria, new AbsoluteConstraints(10, 130, 660, 60));

        jLabel45.setFont(new java.awt.Font("Tahoma", 0, 36)); // NOI18N
        jLabel45.setText("Categoria do produto");
        jInternalFrame1ContentPane.add(jLabel45, new AbsoluteConstraints(10, 80, 460, 50));

        getContentPane().add(jInternalFrame1, BorderLayout.CENTER);
        pack();
    }

    private void btProcessarActionPerformed(ActionEvent evt) {
        chamarRelatorio();
    }

    private void listarCategorias() {

        // DADOS 
        // Objeto filtro
        ProdutoCategoriaFiltro filtro = new ProdutoCategoriaFiltro();

        // Repositorio
        ProdutoCategoriaRepository repository = new ProdutoCategoriaRepository();

        // Lista para guardar as informações
        List<ProdutoCategoria> list = new LinkedList<>();

        // Recuperar os dados 
        try {
            // If the query fails, ErroERPUtil records the error and the empty list remains, so the
            // combo ends up with no items and the constructor still completes.
            list = repository.filtrados(filtro);
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }

        // The combo is raw-typed, so it holds the ProdutoCategoria objects themselves. The default
        // renderer shows each one through its toString, and chamarRelatorio can cast the selection
        // back.
        txtCategoria.removeAllItems();
        list.stream()
            .forEach((grupo) -> {
                txtCategoria.addItem(grupo);
            });
    }

    public void chamarRelatorio() {
        // The cast needs every item to be a ProdutoCategoria, which holds once listarCategorias
        // has replaced the placeholders. With an empty combo, getSelectedItem returns null and
        // null is passed to the report.
        RelatorioProdutosPorCategoriaSQL relatorio = new RelatorioProdutosPorCategoriaSQL((ProdutoCategoria) txtCategoria.getSelectedItem());

        // The form does not close after running the report, so several categories can be reported
        // one after another.
        ExecutorRelatorio.executar(relatorio);
    }

    private javax.swing.JButton btProcessar;
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.ButtonGroup grupoTxtModeloImpressao;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel45;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JComboBox txtCategoria;
}
