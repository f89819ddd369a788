/*
 * Shows a borderless yes/no dialog that asks whether to print the DANF-e. On yes, it asks the
 * shared FormFormaPagamentoPDV instance to emit the note through emitirNFCe. The dialog is one
 * shared instance kept in a static field and handed out by getInstancia; closing clears that
 * field, so the next call builds a new dialog. Each construction reads the invoice parameters and
 * uses them to pick which button starts with focus. Every yes path goes through gerarNFCeNFe,
 * which emits at most once per instance and then closes. No paths go through fecharFormulario, or
 * through the same steps written inline for Escape.
 */
package com.galrinia.formulario.venda;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.util.IconeSistema;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

public class FormConfirmaImpressaoNFeNFCe extends javax.swing.JDialog {

    /**
     * Counts calls to gerarNFCeNFe on this instance, and only the first call emits. A closed
     * dialog is replaced by a new instance, so each new dialog starts again at 0.
     */
    int quantidade = 0;
    private JDialog janela;
    /**
     * Shared instance handed out by getInstancia. When it is null, the next call constructs a new
     * dialog; each close path sets it back to null.
     */
    private static FormConfirmaImpressaoNFeNFCe formConfirmaImpressaoNFeNFCe;
    public static Boolean operacao = false;
    private JButton btNao;
    private JButton btSim;
    private JPanel centro;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JPanel principal;
    private JPanel rodape;
    private JPanel titulo;

    public FormConfirmaImpressaoNFeNFCe() {
        initComponents();
        // Parameters are read on every construction, before the focus choice that depends on them.
        FormPrincipal.PARAMETRO_SISTEMA.lerParametrosInvoicy();
        // When getBotaoGerarNFeEmFoco is true the print button gets initial focus, so Enter emits;
        // otherwise the cancel button does, so Enter only closes.
        if (FormPrincipal.PARAMETRO_SISTEMA.getBotaoGerarNFeEmFoco()) {
            btSim.grabFocus();
        } else {
            btNao.grabFocus();
        }
        setIconImage(new IconeSistema().iconeDoSistema());
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        // Escape repeats the steps of fecharFormulario inline instead of calling it, so a change
        // to the close steps has to be made in both places.
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                janela = null;
                formConfirmaImpressaoNFeNFCe = null;
                dispose();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
        KeyStroke sKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_S, 0, false);
        // S, 1, numpad 1, Enter on btSim and a click on btSim all call gerarNFCeNFe, which closes
        // the dialog itself, so these actions make no separate close call.
        Action sAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                gerarNFCeNFe();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(sKeyStroke, "S");
        getRootPane().getActionMap().put("S", sAction);
        KeyStroke nKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_N, 0, false);
        Action nAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fecharFormulario();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(nKeyStroke, "N");
        getRootPane().getActionMap().put("N", nAction);
        // Right arrow moves focus to the print button and the left arrow binding below moves it to
        // the cancel button, which decides what Enter does.
        KeyStroke setaProximoKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 0, false);
        Action setaProximoAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                btSim.requestFocus();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(setaProximoKeyStroke, "RIGHT");
        getRootPane().getActionMap().put("RIGHT", setaProximoAction);

        KeyStroke setaAnteriorKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, 0, false);
        Action setaAnteriorAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                btNao.requestFocus();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(setaAnteriorKeyStroke, "LEFT");
        getRootPane().getActionMap().put("LEFT", setaAnteriorAction);
        // Enter is handled by a key listener on each button, so it acts only on the button that
        // has focus; on btNao it closes without emitting.
        btNao.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    fecharFormulario();
                }
            }
        });
        btSim.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    gerarNFCeNFe();
                }
            }
        });
        // Digit bindings follow the 1- and 2- prefixes on the button labels. Top-row and numpad
        // keys send different key codes, so each is bound.
        KeyStroke VK_1_KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_1, 0, false);
        Action VK_1_Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                gerarNFCeNFe();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(VK_1_KeyStroke, "VK_1");
        getRootPane().getActionMap().put("VK_1", VK_1_Action);
        KeyStroke VK_2_KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_2, 0, false);
        Action VK_2_Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fecharFormulario();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(VK_2_KeyStroke, "VK_2");
        getRootPane().getActionMap().put("VK_2", VK_2_Action);
        KeyStroke VK_NUMPAD1_KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_NUMPAD1, 0, false);
        Action VK_NUMPAD1_Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                gerarNFCeNFe();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(VK_NUMPAD1_KeyStroke, "VK_NUMPAD1");
        getRootPane().getActionMap().put("VK_NUMPAD1", VK_NUMPAD1_Action);
        KeyStroke VK_NUMPAD2_KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_NUMPAD2, 0, false);
        Action VK_NUMPAD2_Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fecharFormulario();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(VK_NUMPAD2_KeyStroke, "VK_NUMPAD2");
        getRootPane().getActionMap().put("VK_NUMPAD2", VK_NUMPAD2_Action);

    }

    /**
     * Builds the shared dialog lazily and returns the same object until a close clears the field.
     * No parameters are read here because the constructor reads them itself.
     */
    public static FormConfirmaImpressaoNFeNFCe getInstancia() {
        if (formConfirmaImpressaoNFeNFCe == null) {
            formConfirmaImpressaoNFeNFCe = new FormConfirmaImpressaoNFeNFCe();
        }

        return formConfirmaImpressaoNFeNFCe;
    }

    private void initComponents() {

        principal = new JPanel();
        titulo = new JPanel();
        jLabel2 = new JLabel();
        centro = new JPanel();
        jLabel3 = new JLabel();
        rodape = new JPanel();
        btSim = new JButton();
        btNao = new JButton();

        // DISPOSE_ON_CLOSE only disposes the window; clearing the static instance happens in
        // fecharFormulario and the Escape action.
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setTitle("Liberação");
        // An undecorated dialog has no native title bar or close button, so the two buttons and
        // the key bindings are the means to answer and close it.
        setUndecorated(true);
        // pack at the end sizes the window from this preferred size, 730 by 263 pixels.
        setPreferredSize(new Dimension(730, 263));
        setSize(new Dimension(730, 263));

        principal.setBackground(new Color(255, 255, 255));
        principal.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)), BorderFactory.createLineBorder(new Color(51, 153, 255))));
        principal.setFont(new Font("Tahoma", 0, 14));
        principal.setLayout(new BorderLayout());

        titulo.setBackground(new Color(51, 153, 255));
        titulo.setPreferredSize(new Dimension(50, 50));
        titulo.setLayout(new BorderLayout());

        jLabel2.setFont(new Font("Segoe UI Semibold", 0, 36));
        jLabel2.setForeground(new Color(255, 255, 255));
        jLabel2.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel2.setText("CONFIRMAÇÃO");
        titulo.add(jLabel2, BorderLayout.CENTER);

        principal.add(titulo, BorderLayout.NORTH);

        centro.setBackground(new Color(255, 255, 255));
        centro.setLayout(new BorderLayout());

        jLabel3.setFont(new Font("Segoe UI Semibold", 0, 36));
        jLabel3.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel3.setText("IMPRIMIR DANF-e");
        centro.add(jLabel3, BorderLayout.CENTER);

        principal.add(centro, BorderLayout.CENTER);

        rodape.setBackground(new Color(255, 255, 255));
        rodape.setPreferredSize(new Dimension(515, 75));

        // Print button: a plain JButton with a 36-point label and a tick icon loaded from the
        // classpath.
        btSim.setBackground(new Color(51, 153, 255));
        btSim.setFont(new Font("Segoe UI Semibold", 0, 36));
        btSim.setForeground(new Color(255, 255, 255));
        btSim.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_tick_box_36px.png"))); // NOI18N
        btSim.setText("1-IMPRIMIR");
        // With border painting off, no border is drawn around the button's coloured background.
        btSim.setBorderPainted(false);
        btSim.setPreferredSize(new Dimension(350, 60));
        btSim.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btSimActionPerformed(evt);
            }
        });
        rodape.add(btSim);

        // The cancel button is built like the print button but in red, and its action only closes.
        btNao.setBackground(new Color(255, 102, 102));
        btNao.setFont(new Font("Segoe UI Semibold", 0, 36));
        btNao.setForeground(new Color(255, 255, 255));
        btNao.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_emergency_exit_36px.png"))); // NOI18N
        btNao.setText("2-CANCELAR");
        btNao.setBorderPainted(false);
        btNao.setPreferredSize(new Dimension(350, 60));
        btNao.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btNaoActionPerformed(evt);
            }
        });
        rodape.add(btNao);

        principal.add(rodape, BorderLayout.SOUTH);

        getContentPane().add(principal, BorderLayout.CENTER);

        pack();
    }

    private void btNaoActionPerformed(ActionEvent evt) {
        fecharFormulario();
    }

    /**
     * A click on yes goes straight to gerarNFCeNFe, which closes the dialog itself.
     */
    private void btSimActionPerformed(ActionEvent evt) {
        gerarNFCeNFe();
    }

    /**
     * Shared close path. Clearing the static field makes the next getInstancia build a fresh
     * dialog with quantidade back at 0.
     */
    private void fecharFormulario() {
        janela = null;
        formConfirmaImpressaoNFeNFCe = null;
        this.dispose();
    }

    /**
     * Guards emission with the counter. If it runs twice on one instance, the first call raises
     * quantidade to 1 and emits, and the second raises it to 2 and only closes. Closing happens in
     * both cases.
     */
    private void gerarNFCeNFe() {
        quantidade++;
        if (quantidade == 1) {
            // Emission is delegated to the payment form's shared instance, and this call passes no
            // arguments.
            FormFormaPagamentoPDV.getInstancia().emitirNFCe();
        }
        fecharFormulario();
    }

    /**
     * Key listener that maps 1 to gerarNFCeNFe and 2 to fecharFormulario and reports any other key
     * on the console. The constructor's root-pane bindings handle the same digits.
     */
    class Eventos extends KeyAdapter {

        @Override
        public void keyPressed(KeyEvent e) {

            switch (e.getKeyCode()) {
                // Número 1        
                case KeyEvent.VK_1:
                    gerarNFCeNFe();
                    break;
                // Número 2        
                case KeyEvent.VK_2:
                    fecharFormulario();
                    break;
                // Padrão para teclas não mapeadas    
                default:
                    // Any key other than 1 or 2 only writes this message to standard output.
                    System.out.println("Tecla não mapeada");
            }

        }//-- fim do pressionado ------
    }
}
