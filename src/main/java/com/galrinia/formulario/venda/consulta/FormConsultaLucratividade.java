/*
 * Shows an undecorated dialog with a sale total, a cost total and their difference, each made into
 * text by CampoUtil.converteBigDecimal2StringMoedaReal. The constructor computes the difference,
 * fills the three read-only fields, binds Escape to fechar and queues focus on the sale field.
 * getInstancia keeps one dialog in a static field and returns it while it exists. fechar clears
 * that field and disposes the window, so the next getInstancia call builds a new dialog with new
 * totals. chamarFormDialog centers any dialog it is given, makes it modal and shows it.
 */
package com.galrinia.formulario.venda.consulta;

import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound;
import com.galrinia.util.CampoUtil;

import java.awt.Color;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

/**
 * The window has no title bar, so the user closes it through the Escape binding or one of the two
 * buttons, and each of these calls fechar.
 */
public class FormConsultaLucratividade extends javax.swing.JDialog {

    private JDialog janela;
    /**
     * Holds the one instance handed out by getInstancia, and fechar sets it back to null. While it
     * is non-null, the venda and custo passed to later getInstancia calls are not used, and the
     * dialog keeps the values it was built with.
     */
    private static FormConsultaLucratividade formConsultaLucratividade;

    /**
     * Creates new form FormConsultaLucratividade
     *
     * @param parent
     * @param modal
     * @param venda
     * @param custo
     */
    public FormConsultaLucratividade(java.awt.Window parent, boolean modal, BigDecimal venda, BigDecimal custo) {
        // The parent only owns the dialog. The modal flag maps true to APPLICATION_MODAL, which
        // blocks every other window of the application while this one is visible, and maps false
        // to MODELESS.
        super(parent);
        super.setModalityType(modal
                ? ModalityType.APPLICATION_MODAL
                : ModalityType.MODELESS);
        initComponents();
        // A fully transparent background makes the window translucent per pixel, so only the
        // rounded, shadowed panels are painted. This call must come after initComponents has
        // called setUndecorated(true), because AWT throws IllegalComponentStateException for a
        // non-opaque background on a decorated dialog.
        this.setBackground(new Color(0, 0, 0, 0));
        // Both arguments must be non-null. For example, venda 150.00 and custo 95.50 give lucro
        // 54.50. When custo is larger the result is negative: 80.00 minus 100.00 gives -20.00,
        // which goes to the formatter unchanged.
        BigDecimal lucro = venda.subtract(custo);

        txtTotalVenda.setText(CampoUtil.converteBigDecimal2StringMoedaReal(venda));
        txtTotalCusto.setText(CampoUtil.converteBigDecimal2StringMoedaReal(custo));
        txtTotalLucro.setText(CampoUtil.converteBigDecimal2StringMoedaReal(lucro));

        // The keystroke is bound on the root pane with WHEN_IN_FOCUSED_WINDOW, so Escape closes
        // the dialog whichever child has focus. The input map links the keystroke to the key
        // ESCAPE, and the action map links that key to the action.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fechar();
            }
        };

        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // This is queued because the dialog is not yet showing while the constructor runs. The
        // focus request runs only after the current event finishes, and selectAll then highlights
        // the whole sale value.
        SwingUtilities.invokeLater(() -> {
            txtTotalVenda.grabFocus();
            txtTotalVenda.selectAll();
        });

    }

    /**
     * If a dialog already exists it is returned and all four arguments are ignored; otherwise a
     * new one is built with them. This method does not show the dialog, so callers make it visible
     * themselves, for example through chamarFormDialog.
     */
    public static FormConsultaLucratividade getInstancia(Window parent, boolean modal, BigDecimal venda, BigDecimal custo) {
        if (formConsultaLucratividade == null) {
            formConsultaLucratividade = new FormConsultaLucratividade(parent, modal, venda, custo);
        }
        return formConsultaLucratividade;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {

        principal = new EPanelShadow();
        titulo = new PanelRound();
        lbMensagem5 = new javax.swing.JLabel();
        btFechar2 = new javax.swing.JButton();
        centro = new javax.swing.JPanel();
        panelLancamento = new javax.swing.JPanel();
        lbMensagem1 = new javax.swing.JLabel();
        panelCodigo = new EPanelShadow();
        txtTotalVenda = new javax.swing.JFormattedTextField();
        panelCodigo1 = new EPanelShadow();
        txtTotalCusto = new javax.swing.JFormattedTextField();
        lbMensagem2 = new javax.swing.JLabel();
        panelCodigo2 = new EPanelShadow();
        txtTotalLucro = new javax.swing.JFormattedTextField();
        lbMensagem3 = new javax.swing.JLabel();
        rodape = new PanelRound();
        btAbandonar = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("FECHAMENTO DE VENDAS");
        // Both the minimum size and the size are 351 by 416 pixels. This fits the fixed layout
        // below: three value panels 70 pixels high at y 40, 140 and 240, plus the title and footer
        // bands.
        setMinimumSize(new java.awt.Dimension(351, 416));
        setUndecorated(true);
        setSize(new java.awt.Dimension(351, 416));

        principal.setBackground(new java.awt.Color(204, 204, 204));
        principal.setBorder(javax.swing.BorderFactory.createEmptyBorder(6, 6, 6, 6));
        principal.setForeground(new java.awt.Color(204, 204, 204));
        principal.setLayout(new java.awt.BorderLayout());

        titulo.setBackground(new java.awt.Color(255, 204, 0));
        titulo.setRoundTopLeft(20);
        titulo.setRoundTopRight(20);
        titulo.setLayout(new java.awt.BorderLayout());

        lbMensagem5.setBackground(new java.awt.Color(255, 255, 255));
        lbMensagem5.setFont(new java.awt.Font("Segoe UI Semibold", 0, 24)); // NOI18N
        lbMensagem5.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbMensagem5.setText("LUCRATIVIDADE");
        lbMensagem5.setPreferredSize(new java.awt.Dimension(400, 50));
        titulo.add(lbMensagem5, java.awt.BorderLayout.CENTER);

        // getResource returns null when this image is not on the classpath, and the ImageIcon
        // constructor then throws a NullPointerException, so the dialog cannot be built without
        // the file.
        btFechar2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/closable.png"))); // NOI18N
        btFechar2.setBorder(null);
        btFechar2.setBorderPainted(false);
        btFechar2.setContentAreaFilled(false);
        // The button is not focusable, so clicking it never takes focus away from the value
        // fields.
        btFechar2.setFocusable(false);
        btFechar2.setPreferredSize(new java.awt.Dimension(50, 50));
        btFechar2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btFechar2ActionPerformed(evt);
            }
        });
        titulo.add(btFechar2, java.awt.BorderLayout.EAST);

        principal.add(titulo, java.awt.BorderLayout.NORTH);

        centro.setBackground(new java.awt.Color(255, 255, 255));
        centro.setLayout(new java.awt.BorderLayout());

        panelLancamento.setBackground(new java.awt.Color(255, 255, 255));
        // AbsoluteLayout places each child at a fixed x, y, width and height. A height of -1 in
        // the label constraints keeps the label's preferred height.
        panelLancamento.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        lbMensagem1.setBackground(new java.awt.Color(255, 255, 255));
        lbMensagem1.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        lbMensagem1.setForeground(new java.awt.Color(0, 0, 0));
        lbMensagem1.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        lbMensagem1.setText("Venda");
        panelLancamento.add(lbMensagem1, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 10, 245, -1));

        panelCodigo.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo.setLayout(new java.awt.BorderLayout());

        // All three value fields are read-only, and their text is set only by the constructor.
        txtTotalVenda.setEditable(false);
        txtTotalVenda.setBackground(new java.awt.Color(255, 255, 204));
        txtTotalVenda.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        txtTotalVenda.setForeground(new java.awt.Color(0, 0, 0));
        txtTotalVenda.setHorizontalAlignment(javax.swing.JTextField.LEFT);
        txtTotalVenda.setText("0,00");
        txtTotalVenda.setFont(new java.awt.Font("Segoe UI Semibold", 0, 36)); // NOI18N
        panelCodigo.add(txtTotalVenda, java.awt.BorderLayout.CENTER);

        panelLancamento.add(panelCodigo, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 40, 320, 70));

        panelCodigo1.setBackground(new java.awt.Color(204, 51, 0));
        panelCodigo1.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo1.setForeground(new java.awt.Color(204, 51, 0));
        panelCodigo1.setLayout(new java.awt.BorderLayout());

        txtTotalCusto.setEditable(false);
        txtTotalCusto.setBackground(new java.awt.Color(204, 51, 0));
        txtTotalCusto.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        txtTotalCusto.setForeground(new java.awt.Color(255, 255, 255));
        txtTotalCusto.setHorizontalAlignment(javax.swing.JTextField.LEFT);
        txtTotalCusto.setText("0,00");
        txtTotalCusto.setFont(new java.awt.Font("Segoe UI Semibold", 0, 36)); // NOI18N
        panelCodigo1.add(txtTotalCusto, java.awt.BorderLayout.CENTER);

        panelLancamento.add(panelCodigo1, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 140, 320, 70));

        lbMensagem2.setBackground(new java.awt.Color(255, 255, 255));
        lbMensagem2.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        lbMensagem2.setForeground(new java.awt.Color(0, 0, 0));
        lbMensagem2.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        lbMensagem2.setText("Custo");
        panelLancamento.add(lbMensagem2, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 110, 245, -1));

        panelCodigo2.setBackground(new java.awt.Color(0, 102, 51));
        panelCodigo2.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo2.setForeground(new java.awt.Color(0, 102, 51));
        panelCodigo2.setLayout(new java.awt.BorderLayout());

        txtTotalLucro.setEditable(false);
        txtTotalLucro.setBackground(new java.awt.Color(0, 102, 51));
        txtTotalLucro.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        txtTotalLucro.setForeground(new java.awt.Color(255, 255, 0));
        txtTotalLucro.setHorizontalAlignment(javax.swing.JTextField.LEFT);
        txtTotalLucro.setText("0,00");
        txtTotalLucro.setFont(new java.awt.Font("Segoe UI Semibold", 0, 36)); // NOI18N
        panelCodigo2.add(txtTotalLucro, java.awt.BorderLayout.CENTER);

        panelLancamento.add(panelCodigo2, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 240, 320, 70));

        lbMensagem3.setBackground(new java.awt.Color(255, 255, 255));
        lbMensagem3.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        lbMensagem3.setForeground(new java.awt.Color(0, 0, 0));
        lbMensagem3.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        lbMensagem3.setText("Lucratividade");
        panelLancamento.add(lbMensagem3, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 210, 245, -1));

        centro.add(panelLancamento, java.awt.BorderLayout.CENTER);

        principal.add(centro, java.awt.BorderLayout.CENTER);

        rodape.setBackground(new java.awt.Color(255, 102, 102));
        rodape.setRoundBottomLeft(20);
        rodape.setRoundBottomRight(20);
        rodape.setLayout(new java.awt.BorderLayout());

        btAbandonar.setBackground(new java.awt.Color(255, 102, 102));
        btAbandonar.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        btAbandonar.setForeground(new java.awt.Color(255, 255, 255));
        btAbandonar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x24/icons8_return_24px.png"))); // NOI18N
        btAbandonar.setText("FECHAR JANELA");
        btAbandonar.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        btAbandonar.setOpaque(false);
        btAbandonar.setPreferredSize(new java.awt.Dimension(200, 40));
        btAbandonar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btAbandonarActionPerformed(evt);
            }
        });
        rodape.add(btAbandonar, java.awt.BorderLayout.CENTER);

        principal.add(rodape, java.awt.BorderLayout.SOUTH);

        getContentPane().add(principal, java.awt.BorderLayout.CENTER);

        setSize(new java.awt.Dimension(351, 416));
        setLocationRelativeTo(null);
    }// </editor-fold>                        

    /**
     * The footer button and the close icon in the title bar both call fechar, the same path that
     * Escape takes.
     */
    private void btAbandonarActionPerformed(java.awt.event.ActionEvent evt) {
        fechar();
    }

    private void btFechar2ActionPerformed(java.awt.event.ActionEvent evt) {
        fechar();
    }

    // Variables declaration - do not modify                     
    private javax.swing.JButton btAbandonar;
    private javax.swing.JButton btFechar2;
    private javax.swing.JPanel centro;
    /**
     * The labels and value fields are public static, and each new instance reassigns them in
     * initComponents. Code that reaches them through the class therefore gets the components of
     * the most recently built dialog.
     */
    public static javax.swing.JLabel lbMensagem1;
    public static javax.swing.JLabel lbMensagem2;
    public static javax.swing.JLabel lbMensagem3;
    public static javax.swing.JLabel lbMensagem5;
    private EPanelShadow panelCodigo;
    private EPanelShadow panelCodigo1;
    private EPanelShadow panelCodigo2;
    private javax.swing.JPanel panelLancamento;
    private EPanelShadow principal;
    private PanelRound rodape;
    private PanelRound titulo;
    public static javax.swing.JFormattedTextField txtTotalCusto;
    public static javax.swing.JFormattedTextField txtTotalLucro;
    public static javax.swing.JFormattedTextField txtTotalVenda;
    // End of variables declaration                   

    /**
     * Chamar a janela.
     *
     * @param formulario
     */
    public void chamarFormDialog(JDialog formulario) {
        // This works on whichever dialog is passed in, not only on this one. Because the dialog is
        // made modal first, setVisible(true) blocks the calling code until that dialog is hidden
        // or disposed.
        formulario.setLocationRelativeTo(null);
        formulario.setModal(true);
        formulario.toFront();
        formulario.setVisible(true);
    }

    public void fechar() {
        // Clearing the static reference before dispose lets getInstancia build a new dialog with
        // fresh totals on its next call. dispose releases the window's native resources.
        janela = null;
        formConsultaLucratividade = null;
        this.dispose();
    }

}
