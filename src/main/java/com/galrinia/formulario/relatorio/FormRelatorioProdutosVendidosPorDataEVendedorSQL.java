/*
 * Swing dialog that lets the user pick a seller, or the blank entry for all sellers, plus a start
 * and an end date, then builds a RelatorioProdutosVendidosPorDataVendedorSQL from them and hands
 * it to ExecutorRelatorio. The constructor builds the widgets, binds Escape to close, sets both
 * calendars to today, fills the seller combo from UsuarioRepository and may pre-tick the operator
 * checkbox from company configuration. One dialog is cached in a static field by getInstancia, and
 * the Escape action clears that field so the next call builds a fresh dialog. The button and Enter
 * in the seller combo both reach chamarRelatorio.
 */
package com.galrinia.formulario.relatorio;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.Usuario;
import com.galrinia.relatorio.ExecutorRelatorio;
import com.galrinia.relatorio.venda.RelatorioProdutosVendidosPorDataVendedorSQL;
import com.galrinia.repositorio.UsuarioRepository;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MudarVisualApp;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.Date;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

public class FormRelatorioProdutosVendidosPorDataEVendedorSQL extends javax.swing.JDialog {

    private JDialog janela;
    /**
     * Cached dialog returned by getInstancia; set to null by the Escape action so a later
     * getInstancia call rebuilds the form from scratch.
     */
    private static FormRelatorioProdutosVendidosPorDataEVendedorSQL formRelatorioProdutosVendidosPorDataEVendedorSQL;
    MudarVisualApp mudarVisualApp = new MudarVisualApp();

    public FormRelatorioProdutosVendidosPorDataEVendedorSQL() {
        initComponents();
        this.setIconImage(new IconeSistema().iconeDoSistema());

        // The false argument makes the binding fire when Escape is pressed, not when it is
        // released.
        KeyStroke ks = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action finalizarHotKey = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent ae) {
                // The static cache is cleared before dispose, so the disposed dialog is never
                // handed out again by getInstancia.
                janela = null;
                formRelatorioProdutosVendidosPorDataEVendedorSQL = null;
                dispose();
            }
        };
        // WHEN_IN_FOCUSED_WINDOW lets Escape work whichever child has focus, such as a calendar or
        // the combo. The "ESCAPE" key ties the input map to the action map, so both strings must
        // stay equal.
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(ks, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", finalizarHotKey);
        // Both dates start at the moment of construction, so an untouched form sends today as both
        // ends of the range.
        dtInicio.setDate(new Date());
        dtFinal.setDate(new Date());
        
        // Must run after initComponents, which creates cbVendedores and fills it with placeholder
        // strings that this call removes.
        listarVendedores();
        
        // Reads a static configuration object on FormPrincipal, so that object must already be set
        // when the dialog is built. The box is only ever ticked here, never cleared, so it
        // otherwise starts unticked.
        if (FormPrincipal.EMPRESA_CONFIGURACAO.getInformarPorcentagemVendaProdutoPaga()) {
            txtTipoRelatorio.setSelected(true);
        }
    }

    /**
     * Builds the dialog on the first call or after Escape cleared the cache. Otherwise it returns
     * the same object, whose dates, seller and checkbox keep their earlier values because the
     * constructor does not run again.
     */
    public static FormRelatorioProdutosVendidosPorDataEVendedorSQL getInstancia() {
        if (formRelatorioProdutosVendidosPorDataEVendedorSQL == null) {
            formRelatorioProdutosVendidosPorDataEVendedorSQL = new FormRelatorioProdutosVendidosPorDataEVendedorSQL();
        }
        return formRelatorioProdutosVendidosPorDataEVendedorSQL;
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        grupoTxtModeloImpressao = new javax.swing.ButtonGroup();
        buttonGroup1 = new javax.swing.ButtonGroup();
        jInternalFrame1 = new javax.swing.JInternalFrame();
        jPanel4 = new javax.swing.JPanel();
        btProcessar = new javax.swing.JButton();
        jLabel5 = new javax.swing.JLabel();
        jLabel6 = new javax.swing.JLabel();
        dtInicio = new com.toedter.calendar.JCalendar();
        dtFinal = new com.toedter.calendar.JCalendar();
        jLabel7 = new javax.swing.JLabel();
        cbVendedores = new javax.swing.JComboBox<>();
        jLabel8 = new javax.swing.JLabel();
        txtTipoRelatorio = new javax.swing.JCheckBox();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("RELATÓRIO DE VENDAS POR DATA");
        setUndecorated(true);

        jInternalFrame1.setTitle("Relatório de Produtos Vendidos por Data - Comissão");
        jInternalFrame1.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanel4.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());
        jInternalFrame1.getContentPane().add(jPanel4, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, -1, -1));

        btProcessar.setFont(new java.awt.Font("Tahoma", 0, 24)); // NOI18N
        btProcessar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btZoom100.gif"))); // NOI18N
        btProcessar.setText("Gerar relatório");
        btProcessar.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btProcessar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btProcessarActionPerformed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(btProcessar, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 380, 670, 40));

        jLabel5.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jLabel5.setText("Data de final");
        jInternalFrame1.getContentPane().add(jLabel5, new org.netbeans.lib.awtextra.AbsoluteConstraints(350, 90, 210, -1));

        jLabel6.setFont(new java.awt.Font("Tahoma", 0, 24)); // NOI18N
        jLabel6.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel6.setText("Relatório de Produtos Vendidos por Data e Vendedor");
        jInternalFrame1.getContentPane().add(jLabel6, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 0, 650, 30));

        dtInicio.setFont(new java.awt.Font("Dialog", 0, 18)); // NOI18N
        jInternalFrame1.getContentPane().add(dtInicio, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 120, -1, 250));

        dtFinal.setFont(new java.awt.Font("Dialog", 0, 18)); // NOI18N
        jInternalFrame1.getContentPane().add(dtFinal, new org.netbeans.lib.awtextra.AbsoluteConstraints(350, 120, -1, 250));

        jLabel7.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jLabel7.setText("Data de início");
        jInternalFrame1.getContentPane().add(jLabel7, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 90, 210, -1));

        cbVendedores.setFont(new java.awt.Font("Tahoma Light", 0, 16)); // NOI18N
        // Placeholder model; listarVendedores replaces these strings with the null entry and the
        // Usuario objects.
        cbVendedores.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        cbVendedores.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        // Pressing Enter in the seller combo generates the report, the same as the button.
        cbVendedores.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                cbVendedoresKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(cbVendedores, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 50, 480, 30));

        jLabel8.setFont(new java.awt.Font("Dialog", 0, 18)); // NOI18N
        jLabel8.setText("Selecione um vendedor");
        jInternalFrame1.getContentPane().add(jLabel8, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 24, 210, 30));

        txtTipoRelatorio.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        txtTipoRelatorio.setText("Relatório operador");
        jInternalFrame1.getContentPane().add(txtTipoRelatorio, new org.netbeans.lib.awtextra.AbsoluteConstraints(490, 50, 170, -1));

        getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void btProcessarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btProcessarActionPerformed
        chamarRelatorio();
    }//GEN-LAST:event_btProcessarActionPerformed

    private void cbVendedoresKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_cbVendedoresKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            chamarRelatorio();
        }
    }//GEN-LAST:event_cbVendedoresKeyPressed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btProcessar;
    private javax.swing.ButtonGroup buttonGroup1;
    /**
     * Raw type holding a null first entry followed by Usuario objects; chamarRelatorio casts the
     * selection to Usuario.
     */
    private javax.swing.JComboBox cbVendedores;
    private com.toedter.calendar.JCalendar dtFinal;
    private com.toedter.calendar.JCalendar dtInicio;
    private javax.swing.ButtonGroup grupoTxtModeloImpressao;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JPanel jPanel4;
    /**
     * Its state is passed as the last, boolean argument of the report.
     */
    private javax.swing.JCheckBox txtTipoRelatorio;
    // End of variables declaration//GEN-END:variables

    public void chamarRelatorio() {
        // The cast is valid only because listarVendedores leaves just null and Usuario items in
        // the combo. The blank entry yields null here.
        Usuario usuario = (Usuario) cbVendedores.getSelectedItem();
        RelatorioProdutosVendidosPorDataVendedorSQL relatorio = new RelatorioProdutosVendidosPorDataVendedorSQL(dtInicio.getDate(), dtFinal.getDate(), usuario == null ? "Todos vendedores" : usuario.getFuncionario().getNomeFantasia(), usuario == null ? 0L : usuario.getId(), txtTipoRelatorio.isSelected());
        ExecutorRelatorio.executar(relatorio);
    }
    
    private void listarVendedores() {
        // Removes the placeholder items added by initComponents before the real list goes in.
        cbVendedores.removeAllItems();
        UsuarioRepository repository = new UsuarioRepository();
        List<Usuario> vendedores = repository.findAllVendedores();
        // Added first, null stays the selection, because DefaultComboBoxModel auto-selects only
        // when the first added element is non-null. The form therefore opens on "all sellers".
        cbVendedores.addItem(null);
        // Items are added in the order the repository returns them.
        vendedores.stream().forEach((vendedor) -> {
            cbVendedores.addItem(vendedor);
        });
    }

}
