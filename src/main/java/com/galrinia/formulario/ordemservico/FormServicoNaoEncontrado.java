/*
 * Shows a borderless modal alert saying a service was not found, with a warning image and two
 * lines of advice. Construction builds the fixed-position layout, sets the window icon and a fully
 * transparent window background, binds Escape and Enter to close it, and then calls
 * tocaAudio.error(). Because the dialog is modal, a caller's setVisible(true) blocks until a
 * dispose closes it.
 */
package com.galrinia.formulario.ordemservico;

import com.galrinia.util.IconeSistema;
import com.galrinia.util.TocaAudio;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.border.LineBorder;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

public class FormServicoNaoEncontrado extends JDialog {

    /**
     * Created with each dialog instance, so its error() call runs once per construction, not once
     * per display.
     */
    TocaAudio tocaAudio = new TocaAudio();

    /**
     * Cria instancia.
     */
    public FormServicoNaoEncontrado() {
        initComponents();
        setIconImage(new IconeSistema().iconeDoSistema());
        // Window.setBackground rejects a translucent colour on a decorated window, so this call
        // has to follow initComponents, which calls setUndecorated(true).
        setBackground(new java.awt.Color(0, 0, 0, 0));
        // configura tecla ESC para fechar o formulário
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        };
        // WHEN_IN_FOCUSED_WINDOW fires the binding whichever component inside the dialog holds
        // focus, so a dialog made only of labels still reacts to the key.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
                .put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
        // configura tecla ENTER para fechar o formulário
        KeyStroke enterKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, false);
        Action enterAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        };
        // Enter behaves like Escape, so either key dismisses the alert; both call dispose directly
        // instead of raising a window-closing event.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
                .put(enterKeyStroke, "ENTER");
        getRootPane().getActionMap().put("ENTER", enterAction);

        // Runs at the end of construction, before any setVisible call, so it happens when the
        // dialog is created even if it is shown later.
        tocaAudio.error();
    }

    //= Variables declaration - do not modify ==
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel5;
    private JPanel jPanel1;

    /**
     * Inicia componentes.
     */
    private void initComponents() {

        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        jLabel5 = new JLabel();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        // Modality and the missing title bar are set before pack() makes the window displayable,
        // which setUndecorated requires.
        setModal(true);
        setUndecorated(true);

        jPanel1.setBackground(new java.awt.Color(255, 255, 255));
        jPanel1.setBorder(new LineBorder(new java.awt.Color(51, 153, 255), 2, true));
        jPanel1.setForeground(new java.awt.Color(51, 153, 255));
        jPanel1.setLayout(new AbsoluteLayout());

        jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel1.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/background/atencao.gif")));
        // The fixed positions overlap: this image spans y -4 to 166 and the title label spans 130
        // to 190; the two hint labels at 220–260 and 250–290 overlap too.
        jPanel1.add(jLabel1, new AbsoluteConstraints(0, -4, 650, 170));

        jLabel2.setFont(new Font("Tahoma", Font.PLAIN, 14));
        jLabel2.setForeground(new java.awt.Color(51, 153, 255));
        jLabel2.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel2.setText("Verifique a lista de serviços para garantir que todos os itens foram lançados corretamente");
        jPanel1.add(jLabel2, new AbsoluteConstraints(1, 250, 650, 40));

        jLabel3.setFont(new Font("Tahoma", Font.BOLD, 40));
        jLabel3.setForeground(new java.awt.Color(51, 153, 255));
        jLabel3.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel3.setText("Serviço não foi encontrado :(");
        jPanel1.add(jLabel3, new AbsoluteConstraints(10, 130, 640, 60));

        jLabel5.setFont(new Font("Tahoma", Font.BOLD, 20));
        jLabel5.setForeground(new java.awt.Color(51, 153, 255));
        jLabel5.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel5.setText("Caso seja um processo de O.S, verifique o código do serviço");
        jPanel1.add(jLabel5, new AbsoluteConstraints(5, 220, 640, 40));

        getContentPane().add(jPanel1, BorderLayout.CENTER);

        // pack sizes the dialog from the panel's preferred size, which comes from the absolute
        // constraints above.
        pack();
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        // Standalone launcher; the dialog is built and shown on the event-dispatch thread.
        java.awt.EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                FormServicoNaoEncontrado dialog = new FormServicoNaoEncontrado();
                // System.exit runs only on a window-closing request; the Escape and Enter bindings
                // call dispose, which does not raise windowClosing.
                dialog.addWindowListener(new WindowAdapter() {
                    @Override
                    public void windowClosing(WindowEvent e) {
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }
}
