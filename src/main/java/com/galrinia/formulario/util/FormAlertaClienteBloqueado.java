/*
 * Displays the reason a client is blocked as large red centered text in a borderless, non-modal
 * dialog. A caller gets the shared dialog from getInstancia, sets the text with setarDadosCliente,
 * and then shows it. Escape, Enter and window closing all call fecharFormulario. That method
 * clears the shared reference, so the next getInstancia builds a new dialog.
 */
package com.galrinia.formulario.util;

import com.galrinia.util.IconeSistema;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

public class FormAlertaClienteBloqueado extends JDialog {

    private JDialog janela;

    private static FormAlertaClienteBloqueado formAlertaClienteBloqueado;

    private JPanel jPanel1;
    /**
     * Static, so each new dialog's initComponents replaces it, and setarDadosCliente always writes
     * to the label of the most recently built dialog.
     */
    private static JLabel txtAlerta;

    public FormAlertaClienteBloqueado() {

        initComponents();
        setIconImage(new IconeSistema().iconeDoSistema());
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fecharFormulario();
            }
        };

        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // Enter is bound like Escape, so either key dismisses the alert from any focused
        // component.
        KeyStroke enterKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, false);
        Action enterAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fecharFormulario();
            }
        };

        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(enterKeyStroke, "ENTER");
        getRootPane().getActionMap().put("ENTER", enterAction);

        this.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                fecharFormulario();
            }
        });
    }

    public static FormAlertaClienteBloqueado getInstancia() {
        if (formAlertaClienteBloqueado == null) {
            formAlertaClienteBloqueado = new FormAlertaClienteBloqueado();
        }
        return formAlertaClienteBloqueado;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")

    private void initComponents() {

        jPanel1 = new JPanel();
        txtAlerta = new JLabel();

        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setTitle("CADASTRO DE CATEGORIAS DE PRODUTOS");
        setUndecorated(true);
        getContentPane().setLayout(new AbsoluteLayout());

        jPanel1.setBackground(new Color(255, 255, 255));
        jPanel1.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        jPanel1.setLayout(new BorderLayout());

        txtAlerta.setFont(new Font("Tahoma Cn", 0, 24)); // NOI18N
        txtAlerta.setForeground(new Color(204, 51, 0));
        txtAlerta.setHorizontalAlignment(SwingConstants.CENTER);
        jPanel1.add(txtAlerta, BorderLayout.CENTER);

        // The panel is pinned at the origin with a fixed size of 679 by 240, and pack sizes the
        // dialog to fit it.
        getContentPane().add(jPanel1, new AbsoluteConstraints(0, 0, 679, 240));

        pack();
    }

    public void setarDadosCliente(String alerta) {

        // A null or empty reason shows the fallback text. Any non-empty string, even one of only
        // spaces like " ", is shown as given, because only its length is checked.
        txtAlerta.setText(alerta != null ? (alerta.length() > 0 ? alerta : "SEM MOTIVOS INFORMADO") : "SEM MOTIVOS INFORMADO");

    }

    public void fecharFormulario() {
        // Clearing the static reference before dispose means a later getInstancia builds a fresh
        // dialog instead of returning this disposed one.
        formAlertaClienteBloqueado = null;
        janela = null;
        dispose();
    }
}
