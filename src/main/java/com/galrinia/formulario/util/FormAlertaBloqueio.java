/*
 * Shows a modal lock screen with an image and a warning about late payments, and closes the whole
 * program when dismissed. Pressing Escape or closing the window runs the same three steps: remove
 * this machine's registration record if one exists, show a final message, then end the JVM.
 * getInstancia creates one shared dialog on first use, and nothing here clears it, so every later
 * call returns that same dialog.
 */
package com.galrinia.formulario.util;

import com.galrinia.modelo.Registro;
import com.galrinia.repositorio.RegistroRepository;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Optional;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

public class FormAlertaBloqueio extends JDialog {

    /**
     * Static, so every instance of this dialog shares one repository, created when the class
     * loads.
     */
    private static RegistroRepository repository = new RegistroRepository();

    public JDialog janela;
    /**
     * Set only by getInstancia, and never reset in this class.
     */
    public static FormAlertaBloqueio formAlertaBloqueio;

    private JLabel jLabel1;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JPanel jPanel1;

    public FormAlertaBloqueio() {
        initComponents();
        setIconImage(new IconeSistema().iconeDoSistema());
        // An alpha of 0 makes the window background transparent. Swing rejects a translucent
        // background on a decorated window, so this must run after initComponents has called
        // setUndecorated(true).
        this.setBackground(new Color(0, 0, 0, 0));
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The record is removed before the message and exit, because System.exit ends the
                // process and no code after it runs.
                inativarLicenca();
                MensagemUtil.mensagemGrande("Sistema será fechado por está bloqueado", "Finalizar", 0);
                System.exit(0);
            }
        };
        // WHEN_IN_FOCUSED_WINDOW makes Escape work whichever child component has focus.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        this.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                // The dialog's dispose-on-close setting never takes effect, because this handler
                // exits the JVM first.
                inativarLicenca();
                MensagemUtil.mensagemGrande("Sistema será fechado por está bloqueado", "Finalizar", 0);
                System.exit(0);
            }
        });
    }

    public static FormAlertaBloqueio getInstancia() {
        if (formAlertaBloqueio == null) {
            formAlertaBloqueio = new FormAlertaBloqueio();
        }
        return formAlertaBloqueio;
    }

    @SuppressWarnings("unchecked")

    private void initComponents() {

        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        jLabel4 = new JLabel();
        jLabel5 = new JLabel();

        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        // Modal, so setVisible blocks the caller until the dialog closes, which here only happens
        // by ending the process.
        setModal(true);
        setUndecorated(true);

        jPanel1.setBackground(new Color(255, 255, 255));
        jPanel1.setBorder(new LineBorder(new Color(255, 0, 51), 2, true));
        jPanel1.setLayout(new AbsoluteLayout());

        jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel1.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/util/bloqueado.png")));
        jPanel1.add(jLabel1, new AbsoluteConstraints(0, -4, 650, 520));

        jLabel4.setFont(new Font("Tahoma", 1, 20));
        jLabel4.setForeground(new Color(255, 51, 0));
        jLabel4.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel4.setText("____________________________________________________");
        jPanel1.add(jLabel4, new AbsoluteConstraints(10, 470, 680, 30));

        jLabel5.setFont(new Font("Tahoma", 1, 20));
        jLabel5.setForeground(new Color(255, 51, 0));
        jLabel5.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel5.setText("Confira seus pagamentos, atraso pode ter gerado esse incidente");
        jPanel1.add(jLabel5, new AbsoluteConstraints(10, 490, 690, 40));

        getContentPane().add(jPanel1, BorderLayout.CENTER);

        // pack sizes the dialog from the absolute bounds of the image and the two text labels.
        pack();
    }

    /**
     * pelaMaquina may return null, and Optional.ofNullable turns that into an empty value so
     * removerRegistro is skipped. removerRegistro takes no argument, so the repository decides
     * which record is deleted.
     */
    public void inativarLicenca() {
        Optional<Registro> registro = Optional.ofNullable(repository.pelaMaquina());
        if (registro.isPresent()) {
            repository.removerRegistro();
        }
    }
}
