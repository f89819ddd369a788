/*
 * Builds an undecorated dialog that shows validation messages in a read-only, wrapping red text
 * area inside an internal frame titled "Validador". getInstancia hands out one shared dialog and
 * creates it on first use. adicionarErros replaces the text with a new list of messages. Pressing
 * Escape anywhere in the window clears the text, drops the shared reference and disposes the
 * dialog, so the next getInstancia call builds a fresh one.
 */
package com.galrinia.formulario.cadastro.validador;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;

public class FormValidador extends JDialog {

    private JDialog janela;
    /**
     * Shared instance returned by getInstancia; it is null until first use and set back to null by
     * the Escape action.
     */
    private static FormValidador formValidador;
    private JInternalFrame jInternalFrame1;
    private JPanel jPanel1;
    private JScrollPane jScrollPane1;
    /**
     * Static, and initComponents assigns it on each construction, so it always refers to the area
     * of the most recently built dialog.
     */
    private static JTextArea txtErros;

    public FormValidador() {
        initComponents();
        // Escape with no modifiers, fired on key press because the last argument is false.
        KeyStroke keyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action action = new AbstractAction() {

            @Override
            public void actionPerformed(ActionEvent e) {
                txtErros.setText("");
                janela = null;
                formValidador = null;
                dispose();
            }
        };
        // WHEN_IN_FOCUSED_WINDOW makes Escape work whichever child component has focus, not only
        // the root pane.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(keyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", action);
    }

    public static FormValidador getInstancia() {
        if (formValidador == null) {
            formValidador = new FormValidador();
        }
        return formValidador;
    }

    private void initComponents() {

        jInternalFrame1 = new JInternalFrame();
        jPanel1 = new JPanel();
        jScrollPane1 = new JScrollPane();
        txtErros = new JTextArea();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setUndecorated(true);
        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jInternalFrame1.setTitle("Validador");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanel1.setBackground(new java.awt.Color(255, 255, 255));
        jPanel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jPanel1.setLayout(new BorderLayout());

        txtErros.setEditable(false);
        txtErros.setColumns(20);
        txtErros.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        txtErros.setForeground(new java.awt.Color(255, 51, 51));
        txtErros.setLineWrap(true);
        txtErros.setTabSize(0);
        // Sample text that is shown until adicionarErros replaces it.
        txtErros.setText("Falta preencher o campo descrição da auditoria");
        txtErros.setWrapStyleWord(true);
        txtErros.setDragEnabled(true);
        jScrollPane1.setViewportView(txtErros);

        jPanel1.add(jScrollPane1, java.awt.BorderLayout.CENTER);

        jInternalFrame1.getContentPane().add(jPanel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 552, 231));

        // In AbsoluteConstraints a width and height of -1 mean the preferred size, so the frame
        // sizes itself around its 552 by 231 panel.
        getContentPane().add(jInternalFrame1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, -1, -1));

        // pack sizes the undecorated dialog to fit the internal frame.
        pack();
    }

    public void adicionarErros(List<String> erros) {
        // Setting null empties the area. Messages are then appended in list order with nothing
        // inserted between them, so any line breaks must already be inside the strings. An empty
        // list leaves the area blank.
        txtErros.setText(null);
        erros.stream().forEach((erro) -> {
            txtErros.append(erro);
        });

    }
}
