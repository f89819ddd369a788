/*
 * Shows a borderless dialog that asks the operator how a sale should be previewed: on an A4 sheet
 * or as a receipt roll ("bobina"). Every choice path first calls fecharFormulario, which disposes
 * the dialog and clears the shared static instance, and then passes the public venda field to
 * VendaImprimirCupomPDV's visualizarA4 or visualizarBobina. The choice paths are a button click,
 * Enter on a focused button, the top-row keys 1 and 2, and numpad 1 and 2. Callers get the dialog
 * from getInstancia and must assign venda before a choice is made, because every option passes it
 * on unchanged. Escape closes the dialog without previewing, and the left and right arrows move
 * focus between the two buttons.
 */
package com.galrinia.formulario.util;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.helpers.venda.VendaImprimirCupomPDV;
import com.galrinia.modelo.Venda;
import com.galrinia.util.IconeSistema;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

public class FormConfirmaTipoImpressaoVenda extends javax.swing.JDialog {

    /**
     * The preview helper is created once per dialog instance, and every option calls it.
     */
    private VendaImprimirCupomPDV vendaImprimirCupomPDV;
    /**
     * This class never assigns the sale; it is passed as-is to the preview helper, so the caller
     * must set it after obtaining the instance.
     */
    public Venda venda;
    private JDialog janela;
    /**
     * The cached dialog returned by getInstancia. fecharFormulario resets it to null, so the next
     * request after a close builds a fresh dialog.
     */
    private static FormConfirmaTipoImpressaoVenda formConfirmaTipoImpressaoVenda;
    public static Boolean operacao = false;

    /**
     * Creates new form FormConfirmaTipoImpressaoVenda
     *
     */
    public FormConfirmaTipoImpressaoVenda() {
        super();
        // initComponents must run before the bindings below, because it creates btSim and btNao;
        // adding key listeners before that would throw a NullPointerException.
        initComponents();
        vendaImprimirCupomPDV = new VendaImprimirCupomPDV();

        this.setIconImage(new IconeSistema().iconeDoSistema());

        //quando pressionar a tecla ESCAPE
        final KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);

        final Action escapeAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                fecharFormulario();
            }
        };

        // WHEN_IN_FOCUSED_WINDOW fires the binding whichever component inside the dialog has
        // focus, so Escape works while either button is focused.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // seta para próximo
        final KeyStroke setaProximoKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 0, false);

        final Action setaProximoAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                // The right arrow moves focus to btNao, the roll option on the right side of the
                // footer.
                btNao.requestFocus();
            }
        };

        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(setaProximoKeyStroke, "RIGHT");
        getRootPane().getActionMap().put("RIGHT", setaProximoAction);

        // seta para anterior
        final KeyStroke setaAnteriorKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, 0, false);

        final Action setaAnteriorAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                // The left arrow moves focus back to btSim, the A4 option on the left.
                btSim.requestFocus();
            }
        };

        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(setaAnteriorKeyStroke, "LEFT");
        getRootPane().getActionMap().put("LEFT", setaAnteriorAction);

         // Without this listener, Enter on a focused button would not trigger it under the default
         // Swing look and feel, which maps button activation to Space.
         btSim.addKeyListener(new java.awt.event.KeyAdapter() {

             public void keyPressed(java.awt.event.KeyEvent evt) {

                if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
                    // The dialog is disposed before the preview is requested, so the choice dialog
                    // is already gone when the preview opens.
                    fecharFormulario();
                    vendaImprimirCupomPDV.visualizarA4(venda);
                }

            }

        });

         btNao.addKeyListener(new java.awt.event.KeyAdapter() {

             public void keyPressed(java.awt.event.KeyEvent evt) {

                if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
                    fecharFormulario();
                    vendaImprimirCupomPDV.visualizarBobina(venda);
                }

            }

        });

        //quando pressionar a tecla 1
        final KeyStroke VK_1_KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_1, 0, false);

        // The digit keys match the button captions "1- FOLHA A4" and "2- CUPOM", so 1 selects A4
        // and 2 selects the roll.
        final Action VK_1_Action = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                fecharFormulario();
                vendaImprimirCupomPDV.visualizarA4(venda);
            }
        };

        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(VK_1_KeyStroke, "VK_1");
        getRootPane().getActionMap().put("VK_1", VK_1_Action);

        // VK_2
        final KeyStroke VK_2_KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_2, 0, false);

        final Action VK_2_Action = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                fecharFormulario();
                vendaImprimirCupomPDV.visualizarBobina(venda);
                
            }
        };

        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(VK_2_KeyStroke, "VK_2");
        getRootPane().getActionMap().put("VK_2", VK_2_Action);

        // VK_NUMPAD1
        final KeyStroke VK_NUMPAD1_KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_NUMPAD1, 0, false);

        // Numpad keys send key codes that differ from the top-row digits, so they need their own
        // bindings to pick the same two options.
        final Action VK_NUMPAD1_Action = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                fecharFormulario();
                vendaImprimirCupomPDV.visualizarA4(venda);
                
            }
        };

        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(VK_NUMPAD1_KeyStroke, "VK_NUMPAD1");
        getRootPane().getActionMap().put("VK_NUMPAD1", VK_NUMPAD1_Action);

        // VK_NUMPAD2
        final KeyStroke VK_NUMPAD2_KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_NUMPAD2, 0, false);

        final Action VK_NUMPAD2_Action = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                fecharFormulario();
                vendaImprimirCupomPDV.visualizarBobina(venda);
                
            }
        };

        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(VK_NUMPAD2_KeyStroke, "VK_NUMPAD2");
        getRootPane().getActionMap().put("VK_NUMPAD2", VK_NUMPAD2_Action);

    }

    /**
     * Método verifica se já existe uma instância da classe
     *
     * @return a instância do formulário
     */
    public static FormConfirmaTipoImpressaoVenda getInstancia() {
        // The dialog is created lazily. Because fecharFormulario clears the cached instance, each
        // call after a close builds a new dialog.
        if (formConfirmaTipoImpressaoVenda == null) {
            formConfirmaTipoImpressaoVenda = new FormConfirmaTipoImpressaoVenda();
            // Sale parameters are read only when a new dialog is built. A call that reuses an open
            // instance does not read them again.
            FormPrincipal.PARAMETRO_SISTEMA.lerParametrosVenda();
        }
        return formConfirmaTipoImpressaoVenda;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        principal = new javax.swing.JPanel();
        titulo = new javax.swing.JPanel();
        jLabel2 = new javax.swing.JLabel();
        centro = new javax.swing.JPanel();
        jLabel3 = new javax.swing.JLabel();
        rodape = new javax.swing.JPanel();
        btSim = new javax.swing.JButton();
        btNao = new javax.swing.JButton();

        // Generated layout: a blue title bar, a centred caption, and a footer holding the two
        // option buttons.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Liberação");
        setMinimumSize(new java.awt.Dimension(760, 257));
        // With no decoration, there is no title-bar close button, so the Escape binding and the
        // two options are the ways out of the dialog.
        setUndecorated(true);
        // Minimum, preferred and set size are all 760x257, so pack at the end keeps the dialog at
        // that size.
        setPreferredSize(new java.awt.Dimension(760, 257));
        setSize(new java.awt.Dimension(760, 257));

        principal.setBackground(new java.awt.Color(255, 255, 255));
        principal.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(255, 255, 255)), javax.swing.BorderFactory.createLineBorder(new java.awt.Color(51, 153, 255))));
        principal.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        principal.setLayout(new java.awt.BorderLayout());

        titulo.setBackground(new java.awt.Color(51, 153, 255));
        titulo.setPreferredSize(new java.awt.Dimension(50, 50));
        titulo.setLayout(new java.awt.BorderLayout());

        jLabel2.setFont(new java.awt.Font("Segoe UI Semibold", 0, 36)); // NOI18N
        jLabel2.setForeground(new java.awt.Color(255, 255, 255));
        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel2.setText("CONFIRMAÇÃO");
        titulo.add(jLabel2, java.awt.BorderLayout.CENTER);

        principal.add(titulo, java.awt.BorderLayout.NORTH);

        centro.setBackground(new java.awt.Color(255, 255, 255));
        centro.setLayout(new java.awt.BorderLayout());

        jLabel3.setFont(new java.awt.Font("Segoe UI Semibold", 0, 36)); // NOI18N
        jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel3.setText("MODELO DE IMPRESSÃO");
        centro.add(jLabel3, java.awt.BorderLayout.CENTER);

        principal.add(centro, java.awt.BorderLayout.CENTER);

        rodape.setBackground(new java.awt.Color(255, 255, 255));
        rodape.setPreferredSize(new java.awt.Dimension(515, 75));

        btSim.setBackground(new java.awt.Color(51, 153, 255));
        btSim.setFont(new java.awt.Font("Segoe UI Semibold", 0, 36)); // NOI18N
        btSim.setForeground(new java.awt.Color(255, 255, 255));
        // The icon is loaded from the classpath. If the resource were absent, getResource would
        // return null and the ImageIcon constructor would fail, aborting dialog construction.
        btSim.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_tick_box_36px.png"))); // NOI18N
        btSim.setText("1- FOLHA A4");
        btSim.setBorderPainted(false);
        // Each button is 350x60, so both fit side by side in the footer's default FlowLayout.
        btSim.setPreferredSize(new java.awt.Dimension(350, 60));
        btSim.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // A mouse click or Space on btSim follows the same path as Enter, key 1 and numpad
                // 1.
                btSimActionPerformed(evt);
            }
        });
        rodape.add(btSim);

        btNao.setBackground(new java.awt.Color(255, 102, 102));
        btNao.setFont(new java.awt.Font("Segoe UI Semibold", 0, 36)); // NOI18N
        btNao.setForeground(new java.awt.Color(255, 255, 255));
        btNao.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_emergency_exit_36px.png"))); // NOI18N
        btNao.setText("2- CUPOM");
        btNao.setBorderPainted(false);
        btNao.setPreferredSize(new java.awt.Dimension(350, 60));
        btNao.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // A mouse click on btNao follows the same path as Enter, key 2 and numpad 2.
                btNaoActionPerformed(evt);
            }
        });
        rodape.add(btNao);

        principal.add(rodape, java.awt.BorderLayout.SOUTH);

        getContentPane().add(principal, java.awt.BorderLayout.CENTER);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void btSimActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btSimActionPerformed
        // Closing comes first, matching the keyboard paths, so the dialog is disposed before the
        // A4 preview starts.
        fecharFormulario();
        vendaImprimirCupomPDV.visualizarA4(venda);

    }//GEN-LAST:event_btSimActionPerformed

    private void btNaoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btNaoActionPerformed
        // Closing comes first, so the dialog is disposed before the roll preview starts.
        fecharFormulario();
        vendaImprimirCupomPDV.visualizarBobina(venda);

    }//GEN-LAST:event_btNaoActionPerformed

    /**
     * Método que fecha o formulario
     */
    private void fecharFormulario() {
        janela = null;
        // Clearing the static reference before dispose means getInstancia cannot hand out this
        // disposed dialog again.
        formConfirmaTipoImpressaoVenda = null;
        // dispose releases the window's native resources. The Java object stays usable only
        // through references the caller may still hold.
        this.dispose();
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btNao;
    /**
     * btSim carries the A4 option and btNao the roll option, despite their names.
     */
    private javax.swing.JButton btSim;
    private javax.swing.JPanel centro;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JPanel principal;
    private javax.swing.JPanel rodape;
    private javax.swing.JPanel titulo;
    // End of variables declaration//GEN-END:variables
}
