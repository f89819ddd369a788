/*
 * Shows a dialog where the user picks a product brand and a start and end date, then creates a
 * RelatorioProdutosVendidosPorMarca from them and passes it to ExecutorRelatorio.executar.
 * Construction lays out the widgets, binds the Escape key to closing, and loads the brand combo
 * box from ProdutoMarcaRepository. One instance is kept in a static field and returned by
 * getInstancia. Pressing Escape nulls that field and disposes the dialog, so a later getInstancia
 * call creates a new one with freshly queried brands.
 */
package com.galrinia.formulario.relatorio;

import com.galrinia.modelo.ProdutoMarca;
import com.galrinia.relatorio.ExecutorRelatorio;
import com.galrinia.relatorio.venda.RelatorioProdutosVendidosPorMarca;
import com.galrinia.repositorio.ProdutoMarcaRepository;
import com.galrinia.repositorio.filtro.ProdutoMarcaFiltro;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MudarVisualApp;
import com.galrinia.util.erro.ErroERPUtil;

import componentes.UJComboBox;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.LinkedList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

/**
 * Undecorated dialog that shows its title and border through the JInternalFrame added to its
 * content pane.
 */
public class FormRelatorioProdutosVendidosPorMarca extends javax.swing.JDialog {

    /**
     * Cleared together with the shared instance when Escape is pressed.
     */
    private javax.swing.JDialog janela;    
    /**
     * Single shared dialog, filled in on first getInstancia call and set back to null by the
     * Escape action.
     */
    private static FormRelatorioProdutosVendidosPorMarca formRelatorioProdutosVendidosPorMarca;
    MudarVisualApp mudarVisualApp = new MudarVisualApp();
    
    /**
     * initComponents has to come before listarMarca, since that method uses txtMarcas, which only
     * exists after initComponents creates it.
     */
    public FormRelatorioProdutosVendidosPorMarca() {
        initComponents();
        this.setIconImage(new IconeSistema().iconeDoSistema());
        
        // Registered under WHEN_IN_FOCUSED_WINDOW so Escape is handled even while focus sits
        // inside a calendar or the brand combo box.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                janela = null;
                // Without resetting the static field, getInstancia would keep returning this
                // dialog after it has been disposed.
                formRelatorioProdutosVendidosPorMarca = null;
                dispose();
            }
        };
        // Two maps are involved: the keystroke maps to the key "ESCAPE", and that key maps to
        // escapeAction; removing either breaks the shortcut.
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);
        
        listarMarca();
    }

    /**
     * Builds the dialog on first use, which triggers the brand query, and returns the same object
     * on later calls until Escape resets it.
     */
    public static FormRelatorioProdutosVendidosPorMarca getInstancia() {
        if (formRelatorioProdutosVendidosPorMarca == null) {
            formRelatorioProdutosVendidosPorMarca = new FormRelatorioProdutosVendidosPorMarca();
        }
        return formRelatorioProdutosVendidosPorMarca;
    }
    /**
     * Places each widget with AbsoluteLayout; the four AbsoluteConstraints numbers are x, y, width
     * and height, with -1 meaning preferred size.
     */
    private void initComponents() {

        grupoTxtModeloImpressao = new javax.swing.ButtonGroup();
        buttonGroup1 = new javax.swing.ButtonGroup();
        jInternalFrame1 = new javax.swing.JInternalFrame();
        jPanel4 = new javax.swing.JPanel();
        btProcessar = new javax.swing.JButton();
        jLabel6 = new javax.swing.JLabel();
        txtMarcas = new componentes.UJComboBox();
        jLabel16 = new javax.swing.JLabel();
        txtDtInicio = new com.toedter.calendar.JCalendar();
        jLabel7 = new javax.swing.JLabel();
        jLabel5 = new javax.swing.JLabel();
        txtDtFinal = new com.toedter.calendar.JCalendar();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("RELATÓRIO DE VENDAS POR DATA");
        // The dialog has no system title bar or close button of its own, leaving the Escape
        // binding as the keyboard route to close it.
        setUndecorated(true);

        jInternalFrame1.setTitle("Relatório de produtos");
        jInternalFrame1.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanel4.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());
        jInternalFrame1.getContentPane().add(jPanel4, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, -1, -1));

        btProcessar.setFont(new java.awt.Font("Tahoma", 0, 36)); // NOI18N
        btProcessar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btZoom100.gif"))); // NOI18N
        btProcessar.setText("Gerar relatório");
        btProcessar.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btProcessar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btProcessarActionPerformed(evt);
            }
        });
        // Full-width button at y 470; the calendars begin at y 130 and are 320 and 330 tall, so
        // they end at 450 and 460, just above it.
        jInternalFrame1.getContentPane().add(btProcessar, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 470, 860, 60));

        jLabel6.setFont(new java.awt.Font("Tahoma", 0, 36)); // NOI18N
        jLabel6.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel6.setText("Relatório de Produtos Vendidos");
        jInternalFrame1.getContentPane().add(jLabel6, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 860, 40));

        txtMarcas.setBackground(new java.awt.Color(255, 255, 204));
        txtMarcas.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtMarcas.setFont(new java.awt.Font("SansSerif", 0, 24)); // NOI18N
        txtMarcas.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtMarcasKeyPressed(evt);
            }
        });
        // Runs from x 180 to 850 (180 + 670), the same right edge as the end-date calendar (420 +
        // 430).
        jInternalFrame1.getContentPane().add(txtMarcas, new org.netbeans.lib.awtextra.AbsoluteConstraints(180, 50, 670, 45));

        jLabel16.setFont(new java.awt.Font("Tahoma", 0, 24)); // NOI18N
        jLabel16.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel16.setText("Marca");
        jLabel16.setHorizontalTextPosition(SwingConstants.LEFT);
        jInternalFrame1.getContentPane().add(jLabel16, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 60, 160, 20));

        txtDtInicio.setFont(new Font("Dialog", Font.PLAIN, 18));
        jInternalFrame1.getContentPane().add(txtDtInicio, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 130, 400, 320));

        jLabel7.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jLabel7.setText("Data de início");
        jInternalFrame1.getContentPane().add(jLabel7, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 100, 210, -1));

        jLabel5.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jLabel5.setText("Data de final");
        jInternalFrame1.getContentPane().add(jLabel5, new org.netbeans.lib.awtextra.AbsoluteConstraints(420, 100, 210, -1));

        txtDtFinal.setFont(new Font("Dialog", Font.PLAIN, 18));
        jInternalFrame1.getContentPane().add(txtDtFinal, new org.netbeans.lib.awtextra.AbsoluteConstraints(420, 130, 430, 330));

        getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);

        // Fits the dialog to the internal frame's preferred size as derived from the absolute
        // constraints.
        pack();
    }                        

    private void btProcessarActionPerformed(java.awt.event.ActionEvent evt) {                                            
        chamarRelatorio();
    }                                           

    private void txtMarcasKeyPressed(java.awt.event.KeyEvent evt) {                                    
        
    }
    
    /**
     * Takes the dates selected in the two calendars and the chosen brand when the button is
     * pressed; an empty combo box makes getSelectedItem return null, which goes into the report as
     * the brand.
     */
    public void chamarRelatorio() {
        // Only ProdutoMarca objects are ever added to txtMarcas by listarMarca, which is what
        // makes this cast hold.
        RelatorioProdutosVendidosPorMarca relatorio = new RelatorioProdutosVendidosPorMarca(txtDtInicio.getDate(), txtDtFinal.getDate(), (ProdutoMarca) txtMarcas.getSelectedItem());
            ExecutorRelatorio.executar(relatorio);
    }

    private javax.swing.JButton btProcessar;
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.ButtonGroup grupoTxtModeloImpressao;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel16;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JPanel jPanel4;
    private com.toedter.calendar.JCalendar txtDtFinal;
    private com.toedter.calendar.JCalendar txtDtInicio;
    private UJComboBox txtMarcas;

    /**
     * Fetches brands with a default ProdutoMarcaFiltro and reloads the combo box with them in
     * repository order.
     */
    private void listarMarca(){
        ProdutoMarcaFiltro produtoMarcaFiltro = new ProdutoMarcaFiltro();
        ProdutoMarcaRepository produtoMarcaRepository = new ProdutoMarcaRepository();
        
        // Initialised to an empty list so a failed query leaves a list to loop over, resulting in
        // an empty combo box.
        List<ProdutoMarca> produtoMarcas = new LinkedList<>();
        try {
            produtoMarcas = produtoMarcaRepository.filtrados(produtoMarcaFiltro);
        } catch (Exception e) {
             // Logs the exception via ErroERPUtil and continues, so construction finishes even
             // when brands cannot be loaded.
             ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        // Removing existing items first stops a repeated call from listing each brand twice.
        txtMarcas.removeAllItems();
        produtoMarcas.stream().forEach(grupo -> {
            txtMarcas.addItem(grupo);
        });
    }
    

}
