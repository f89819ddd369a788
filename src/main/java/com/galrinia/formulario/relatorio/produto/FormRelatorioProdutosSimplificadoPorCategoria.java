/*
 * Shows one shared dialog for the simplified products-by-category report. It pairs a category
 * combo box filled from the category repository with a Sem filtro / Ativos / Inativos choice. The
 * constructor builds the widgets, binds Escape and then loads the categories. The button calls
 * chamarRelatorio, which needs a selected ProdutoCategoria and maps the filter index to a nullable
 * Boolean. It passes both to RelatorioProdutosSimplificadoPorCategoria, then hands that report to
 * ExecutorRelatorio.
 */
package com.galrinia.formulario.relatorio.produto;

import com.galrinia.modelo.ProdutoCategoria;
import com.galrinia.relatorio.ExecutorRelatorio;
import com.galrinia.relatorio.cadastro.RelatorioProdutosSimplificadoPorCategoria;
import com.galrinia.repositorio.ProdutoCategoriaRepository;
import com.galrinia.repositorio.filtro.ProdutoCategoriaFiltro;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.MudarVisualApp;
import com.galrinia.util.ProcessandoRotina;
import com.galrinia.util.erro.ErroERPUtil;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.LinkedList;
import java.util.List;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

public class FormRelatorioProdutosSimplificadoPorCategoria extends javax.swing.JDialog {

    private JDialog janela;
    /**
     * Shared instance behind getInstancia; it stays set until the Escape action clears it, so
     * reopening reuses the loaded category list.
     */
    private static FormRelatorioProdutosSimplificadoPorCategoria formRelatorioProdutosSimplificadoPorCategoria;
    MudarVisualApp mudarVisualApp = new MudarVisualApp();

    public FormRelatorioProdutosSimplificadoPorCategoria() {
        initComponents();
        setIconImage(new IconeSistema().iconeDoSistema());
        
        //FUNÇÃO DE ESCAPE 
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        // Escape disposes the dialog and clears the static instance, so the next getInstancia call
        // builds a fresh dialog, with categories reloaded, instead of returning the disposed one.
        Action escapeAction = new javax.swing.AbstractAction() {

            @Override
            public void actionPerformed(ActionEvent e) {
                janela = null;
                formRelatorioProdutosSimplificadoPorCategoria = null;
                // Fecha o formulário atual
                dispose();
            }
        };

        // ATIVAR ESCAPE 
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        // WHEN_IN_FOCUSED_WINDOW makes Escape fire whichever child holds focus; the ESCAPE key
        // string links the input map entry to this action.
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);
        // Runs after initComponents because it fills txtCategoria. A failed load is only logged,
        // so construction still completes with an empty category list.
        listarCategorias();
    }

    /**
     *
     * @return MANTE A INSTÂNCIA DA CLASSE PARA EVITAR QUE ELA SEJA ABERTA
     * VÁRIAS VEZES
     */
    public static FormRelatorioProdutosSimplificadoPorCategoria getInstancia() {
        // The first call, or the first call after Escape has cleared the field, constructs the
        // dialog; later calls return the same object.
        if (formRelatorioProdutosSimplificadoPorCategoria == null) {
            formRelatorioProdutosSimplificadoPorCategoria = new FormRelatorioProdutosSimplificadoPorCategoria();

        }
        return formRelatorioProdutosSimplificadoPorCategoria;
    }

    private void initComponents() {

        grupoTxtModeloImpressao = new javax.swing.ButtonGroup();
        buttonGroup1 = new javax.swing.ButtonGroup();
        jInternalFrame1 = new javax.swing.JInternalFrame();
        jPanel4 = new javax.swing.JPanel();
        btProcessar = new javax.swing.JButton();
        txtCategoria = new javax.swing.JComboBox();
        jLabel45 = new javax.swing.JLabel();
        txtFiltro = new javax.swing.JComboBox<>();
        jLabel6 = new javax.swing.JLabel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("RELATÓRIO DE VENDAS POR DATA");
        setUndecorated(true);

        jInternalFrame1.setTitle("Relatório");
        jInternalFrame1.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jInternalFrame1.setVisible(true);
        // AbsoluteLayout places each child by AbsoluteConstraints(x, y, width, height); a width or
        // height of -1 uses the component's preferred size.
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanel4.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());
        jInternalFrame1.getContentPane().add(jPanel4, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, -1, -1));

        btProcessar.setFont(new java.awt.Font("Tahoma", 0, 36)); // NOI18N
        btProcessar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btZoom100.gif"))); // NOI18N
        btProcessar.setText("Gerar relatório");
        btProcessar.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btProcessar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btProcessarActionPerformed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(btProcessar, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 200, 680, 60));

        txtCategoria.setBackground(new java.awt.Color(255, 255, 204));
        txtCategoria.setFont(new java.awt.Font("Tahoma", 0, 36)); // NOI18N
        // These String entries never stay as choices, because the constructor always calls
        // listarCategorias, which replaces them with ProdutoCategoria objects; chamarRelatorio's
        // cast depends on that.
        txtCategoria.setModel(new javax.swing.DefaultComboBoxModel(new String[]{"ITEM", "TESTE"}));
        txtCategoria.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        jInternalFrame1.getContentPane().add(txtCategoria, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 130, 660, 60));

        jLabel45.setFont(new java.awt.Font("Tahoma", 0, 36)); // NOI18N
        jLabel45.setText("Categoria do produto");
        jInternalFrame1.getContentPane().add(jLabel45, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 80, 460, 50));

        txtFiltro.setFont(new java.awt.Font("Tahoma", 0, 24)); // NOI18N
        // The order of these entries matters, because chamarRelatorio maps index 0, 1 and 2 to
        // null, true and false.
        txtFiltro.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"Sem filtro", "Ativos", "Inativos"}));
        txtFiltro.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        jInternalFrame1.getContentPane().add(txtFiltro, new org.netbeans.lib.awtextra.AbsoluteConstraints(430, 80, 240, -1));

        jLabel6.setFont(new java.awt.Font("Tahoma", 0, 24)); // NOI18N
        jLabel6.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel6.setText("Relatório de produtos Simplificado por categoria");
        jInternalFrame1.getContentPane().add(jLabel6, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 0, 650, 50));

        getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);

        pack();
    }

    private void btProcessarActionPerformed(ActionEvent evt) {
       chamarRelatorio();
    }

    // Variables declaration - do not modify
    private javax.swing.JButton btProcessar;
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.ButtonGroup grupoTxtModeloImpressao;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel45;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JComboBox txtCategoria;
    private javax.swing.JComboBox<String> txtFiltro;

    // End of variables declaration     
    
    private void listarCategorias() {
        // A newly built filter is passed unchanged, so the combo receives whatever filtrados
        // returns for default criteria.
        ProdutoCategoriaFiltro filtro = new ProdutoCategoriaFiltro();
        ProdutoCategoriaRepository repository = new ProdutoCategoriaRepository();
        // Starts as an empty list so that, if filtrados throws, the exception is logged and the
        // stream below adds nothing, leaving the combo box empty.
        List<ProdutoCategoria> list = new LinkedList<>();
        try {
            list = repository.filtrados(filtro);
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        
        // Clears the entries before adding. If no categories come back, the combo has no selection
        // and chamarRelatorio shows its message.
        txtCategoria.removeAllItems();
        list.stream().forEach(grupo -> {
            txtCategoria.addItem(grupo);
        });

    }
    
   public void chamarRelatorio() {
        // getSelectedItem is null when the category combo is empty, for example after a failed
        // load, so that case shows a message and no report is built.
        if ((ProdutoCategoria) txtCategoria.getSelectedItem() != null) {
            Boolean retorno;

            // Index 0, or -1 when nothing is selected, gives null; 1 gives true; 2 gives false.
            // For example, a category with Ativos selected passes that ProdutoCategoria and true.
            switch (txtFiltro.getSelectedIndex()) {
                case 0:
                    retorno = null;
                    break;
                case 1:
                    retorno = true;
                    break;
                case 2:
                    retorno = false;
                    break;
                default:
                    retorno = null;
                    break;
            }

            // ProcessandoRotina.exibir is called first; then the report is built from the category
            // and filter value and handed to ExecutorRelatorio.executar.
            ProcessandoRotina.exibir();
            RelatorioProdutosSimplificadoPorCategoria relatorio = new RelatorioProdutosSimplificadoPorCategoria((ProdutoCategoria) txtCategoria.getSelectedItem(), retorno);
            ExecutorRelatorio.executar(relatorio);

        } else {
            MensagemUtil.mensagemGrande("Selecione a categoria");
        }

    }
    
}
