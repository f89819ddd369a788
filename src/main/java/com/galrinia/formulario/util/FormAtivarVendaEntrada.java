/*
 * A modal, borderless dialog that switches the shared flag FormPrincipal.VENDA_MODO_ENTRADA on or
 * off. Its two side-by-side buttons each set the flag and show a large confirmation message, and
 * the dialog stays open afterwards. Escape and Enter both close it through fechar. fechar clears
 * the shared instance, so the next getInstancia call builds a new dialog.
 */
package com.galrinia.formulario.util;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.KeyStroke;

public class FormAtivarVendaEntrada extends JDialog {

    public JDialog janela;
    /**
     * Holds the single instance handed out by getInstancia; fechar sets it back to null so a
     * disposed dialog is never returned again.
     */
    public static FormAtivarVendaEntrada formAguarde;
    public static boolean fecharComEsc = Boolean.TRUE;

    private JButton jButton1;
    private JButton jButton2;
    private JInternalFrame jInternalFrame1;
    private JLabel jLabel1;
    private JSplitPane jSplitPane1;
    private JPanel painelImagem;

    public FormAtivarVendaEntrada() {
        this.setIconImage(new IconeSistema().iconeDoSistema());
        initComponents();
        // Being modal, showing this dialog with setVisible(true) blocks the calling code until
        // fechar disposes it.
        this.setModal(true);
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fechar();
            }
        };

        // WHEN_IN_FOCUSED_WINDOW makes the binding fire whichever component inside the dialog has
        // focus, so Escape closes it even while a button is focused.
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // Enter is bound to the same fechar call as Escape, so pressing Enter closes the dialog
        // without changing the mode.
        KeyStroke enterKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, false);
        Action enterAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fechar();
            }
        };

        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(enterKeyStroke, "ENTER");
        this.getRootPane().getActionMap().put("ENTER", enterAction);

    }

    /**
     * Builds the dialog on the first call and returns that same object until fechar clears
     * formAguarde.
     */
    public static FormAtivarVendaEntrada getInstancia() {
        if (formAguarde == null) {
            formAguarde = new FormAtivarVendaEntrada();
        }
        return formAguarde;
    }

    private void initComponents() {

        jLabel1 = new JLabel();
        jInternalFrame1 = new JInternalFrame();
        painelImagem = new JPanel();
        jSplitPane1 = new JSplitPane();
        jButton1 = new JButton();
        jButton2 = new JButton();

        jLabel1.setText("jLabel1");

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Processando...");
        // Undecorated means there is no title-bar close button, so the Escape and Enter bindings
        // are what close this dialog.
        setUndecorated(true);

        jInternalFrame1.setTitle("Ativação de modo venda entrada");
        jInternalFrame1.setFont(new Font("SansSerif", 0, 12));
        jInternalFrame1.setVisible(true);

        painelImagem.setBackground(new Color(255, 255, 255));
        painelImagem.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        painelImagem.setLayout(new BoxLayout(painelImagem, BoxLayout.LINE_AXIS));

        jButton1.setFont(new Font("Tahoma", 0, 30));

        jButton1.setText("Ativação modo venda entrada");
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        // The split pane puts the activate button on the left and the deactivate button on the
        // right.
        jSplitPane1.setLeftComponent(jButton1);

        jButton2.setFont(new Font("Tahoma", 0, 30));

        jButton2.setText("Desativar modo venda entrada");
        jButton2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });

        jSplitPane1.setRightComponent(jButton2);

        painelImagem.add(jSplitPane1);

        jInternalFrame1.getContentPane().add(painelImagem, BorderLayout.CENTER);

        getContentPane().add(jInternalFrame1, BorderLayout.CENTER);

        pack();
    }

    /**
     * Only sets the static flag and reports it; clicking it again simply sets true again and
     * repeats the message.
     */
    private void jButton1ActionPerformed(ActionEvent evt) {
        FormPrincipal.VENDA_MODO_ENTRADA = true;
        MensagemUtil.mensagemGrande("<html><h1>Modo venda entrada ativado</h1></html>");
    }

    private void jButton2ActionPerformed(ActionEvent evt) {
        FormPrincipal.VENDA_MODO_ENTRADA = false;
        MensagemUtil.mensagemGrande("<html><h1>Modo venda entrada desativado</h1></html>");
    }

    /**
     * The static reference is cleared before dispose so a later getInstancia constructs a fresh
     * dialog instead of reusing this one.
     */
    public void fechar() {
        this.janela = null;
        formAguarde = null;
        this.dispose();
    }

}
