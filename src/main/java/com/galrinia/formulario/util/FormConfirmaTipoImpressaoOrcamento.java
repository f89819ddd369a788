/*
 * Offers a two-choice dialog that sends the Venda held in its public field to
 * VendaImprimirOrcamento, either as an A4 print or through the bobina methods. Callers get the
 * dialog from getInstancia. That method keeps one shared instance and reloads the sale parameters
 * only when it has to build a new one. The Venda must be assigned before the user picks. Mouse
 * clicks, Enter on a focused button and the keys 1, 2, numpad 1 and numpad 2 lead to modeloA4 or
 * bobina, while Escape leads to fecharFormulario. Each choice closes the dialog first and clears
 * the shared reference, so the next getInstancia call builds a fresh dialog.
 */
package com.galrinia.formulario.util;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.helpers.venda.VendaImprimirOrcamento;
import com.galrinia.modelo.Venda;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

public class FormConfirmaTipoImpressaoOrcamento extends javax.swing.JDialog {

    /**
     * The caller sets this before a choice is made. modeloA4 passes it straight to the print
     * helper, and bobina also calls selecionarLocalImpressao on it when the company flag is on.
     */
    public Venda venda;

    private JDialog janela;
    /**
     * This is the shared instance handed out by getInstancia. fecharFormulario sets it back to
     * null, so a dialog that has been closed is not returned by the next call.
     */
    private static FormConfirmaTipoImpressaoOrcamento formConfirmaTipoImpressaoOrcamento;

    public static Boolean operacao = false;

    /**
     * Creates new form FormConfirmaTipoImpressaoOrcamento
     */
    public FormConfirmaTipoImpressaoOrcamento() {
        initComponents();
        setIconImage(new IconeSistema().iconeDoSistema());

        // Adicionar ação para a tecla ESCAPE
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fecharFormulario(); // Lógica para fechar o formulário
            }
        };
        // WHEN_IN_FOCUSED_WINDOW makes Escape work whichever component inside the dialog has
        // focus. The input map only maps the key to a name; the action map entry on the next line
        // supplies the behaviour under that same name.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // These key listeners fire only while the button itself has focus, so Enter triggers
        // whichever of the two choices is focused. The digit bindings further down work from
        // anywhere in the dialog.
        btSim.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    modeloA4();
                }
            }
        });

        btNao.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    bobina();
                }
            }
        });

        // Keys 1 and 2 match the numbers shown on the button labels. The numeric keypad sends
        // different key codes, which is why VK_NUMPAD1 and VK_NUMPAD2 get their own bindings
        // below.
        KeyStroke VK_1_KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_1, 0, false);
        Action VK_1_Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                modeloA4();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(VK_1_KeyStroke, "VK_1");
        getRootPane().getActionMap().put("VK_1", VK_1_Action);

        KeyStroke VK_2_KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_2, 0, false);
        Action VK_2_Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                bobina();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(VK_2_KeyStroke, "VK_2");
        getRootPane().getActionMap().put("VK_2", VK_2_Action);

        KeyStroke VK_NUMPAD1_KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_NUMPAD1, 0, false);
        Action VK_NUMPAD1_Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                modeloA4();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(VK_NUMPAD1_KeyStroke, "VK_NUMPAD1");
        getRootPane().getActionMap().put("VK_NUMPAD1", VK_NUMPAD1_Action);

        KeyStroke VK_NUMPAD2_KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_NUMPAD2, 0, false);
        Action VK_NUMPAD2_Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                bobina();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(VK_NUMPAD2_KeyStroke, "VK_NUMPAD2");
        getRootPane().getActionMap().put("VK_NUMPAD2", VK_NUMPAD2_Action);

    }

    /**
     * Builds the dialog only when no instance is held, and only then rereads the sale parameters
     * through FormPrincipal.PARAMETRO_SISTEMA. A repeat call before the dialog is closed returns
     * the same object without rereading them.
     */
    public static FormConfirmaTipoImpressaoOrcamento getInstancia() {
        if (formConfirmaTipoImpressaoOrcamento == null) {
            formConfirmaTipoImpressaoOrcamento = new FormConfirmaTipoImpressaoOrcamento();
            FormPrincipal.PARAMETRO_SISTEMA.lerParametrosVenda();
        }

        return formConfirmaTipoImpressaoOrcamento;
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

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Liberação");
        setMinimumSize(new java.awt.Dimension(745, 220));
        // Without a title bar there is no window close button, so Escape and the two choices are
        // what close the dialog.
        setUndecorated(true);
        setPreferredSize(new java.awt.Dimension(745, 220));
        setSize(new java.awt.Dimension(745, 220));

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
        btSim.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_tick_box_36px.png"))); // NOI18N
        // The leading digit in each label is the shortcut key bound in the constructor: 1 for this
        // button, 2 for btNao.
        btSim.setText("1- FOLHA A4");
        btSim.setBorderPainted(false);
        btSim.setPreferredSize(new java.awt.Dimension(350, 60));
        btSim.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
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
                btNaoActionPerformed(evt);
            }
        });
        rodape.add(btNao);

        principal.add(rodape, java.awt.BorderLayout.SOUTH);

        getContentPane().add(principal, java.awt.BorderLayout.CENTER);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Prints the Venda through chamarA4, deciding whether unit prices appear from the company
     * setting or, when that setting is off, from the user's answer.
     */
    private void modeloA4() {
        // Closing first takes the dialog off the screen and clears the shared instance before the
        // confirmation prompt and the print run.
        fecharFormulario();

        // When the company setting already says to show unit prices, the one-argument chamarA4 is
        // used and no question is asked. Otherwise the user decides: answering Yes gives
        // chamarA4(venda, true), and any result other than YES_OPTION gives chamarA4(venda,
        // false).
        if (!FormPrincipal.EMPRESA_CONFIGURACAO.getVendaOrcamentoExibirPrecoUnidade()) {
            boolean exibirPreco = MensagemUtil.mensagemConfirmacao("Exibir preço unitário no orçamento ?") == JOptionPane.YES_OPTION;
            VendaImprimirOrcamento impressora = new VendaImprimirOrcamento();
            impressora.chamarA4(venda, exibirPreco);
        } else {
            VendaImprimirOrcamento impressora = new VendaImprimirOrcamento();
            impressora.chamarA4(venda);
        }
    }

    private void btSimActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btSimActionPerformed
        modeloA4();
    }//GEN-LAST:event_btSimActionPerformed

    private void btNaoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btNaoActionPerformed
        bobina();
    }//GEN-LAST:event_btNaoActionPerformed

    /**
     * Three of the four possible paths end in chamarBobina. The kitchen print runs only when the
     * company flag is on, venda.selecionarLocalImpressao() returns true and the user answers Yes.
     */
    private void bobina() {
        fecharFormulario();
        if (FormPrincipal.EMPRESA_CONFIGURACAO.getVerificarItensPdvPerguntarOndeImprimir()) {
            // For example, with the flag on and selecionarLocalImpressao returning false, no
            // question is asked and the plain bobina print runs. With both true, the kitchen
            // prompt decides between chamarBobinaImprimirCozinha and chamarBobina.
            if (venda.selecionarLocalImpressao()) {
                if (MensagemUtil.mensagemConfirmacao("Imprimir na cozinha ?") == JOptionPane.YES_OPTION) {
                    VendaImprimirOrcamento impressora = new VendaImprimirOrcamento();
                    impressora.chamarBobinaImprimirCozinha(venda);
                } else {
                    VendaImprimirOrcamento impressora = new VendaImprimirOrcamento();
                    impressora.chamarBobina(venda);
                }
            } else {
                VendaImprimirOrcamento impressora = new VendaImprimirOrcamento();
                impressora.chamarBobina(venda);
            }
        } else {
            VendaImprimirOrcamento impressora = new VendaImprimirOrcamento();
            impressora.chamarBobina(venda);
        }
    }

    /**
     * Escape, both buttons and every shortcut key come through here. The static reference is
     * cleared before dispose, so the next getInstancia call creates a new dialog and rereads the
     * sale parameters.
     */
    private void fecharFormulario() {
        janela = null;
        formConfirmaTipoImpressaoOrcamento = null;
        dispose();
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btNao;
    /**
     * btSim is wired to modeloA4 by click, Enter and keys 1 or numpad 1, and btNao to bobina by
     * click, Enter and keys 2 or numpad 2.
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
