/*
 * Shows a modal, undecorated message box with HTML-wrapped text and a single confirm button;
 * Enter, Escape or the button closes it. getMensagem is the entry point. It lazily builds one
 * shared dialog owned by a new, never-shown JFrame, writes the message into the static label and
 * passes the dialog to ChamarDialog.chamar. Closing only disposes the window, so the cached
 * instance and its label are reused by the next getMensagem call.
 */
package com.galrinia.formulario.util;

import com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow;
import com.galrinia.util.ChamarDialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

public class ExibeMensagem extends javax.swing.JDialog {

    /**
     * Shared dialog created on the first getMensagem call; nothing shown here resets it.
     */
    private static ExibeMensagem retornaTxt;
    private SJButtonFlat btSim1;
    private JPanel centro;
    private JPanel principal;
    private EPanelShadow principal1;
    private JPanel rodape;
    /**
     * Static, yet assigned by initComponents of each constructed instance, so it points at the
     * label of the most recently built dialog. getMensagem writes to it only after the constructor
     * has run.
     */
    private static JLabel txtInformacao;

    public static void getMensagem(String mensagem) {
        if (retornaTxt == null) {
            retornaTxt = new ExibeMensagem(new JFrame(), true);
        }
        // Wrapping the text in html tags makes JLabel render it as HTML. Long text then wraps
        // within the label, and tags inside mensagem are interpreted, so "a<br>b" shows as two
        // lines.
        txtInformacao.setText("<html>" + mensagem + "</html>");
        ChamarDialog.chamar(retornaTxt, true);
    }

    public ExibeMensagem(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        // Alpha 0 makes the window background fully transparent. Swing allows this only on an
        // undecorated window, which initComponents has already set; on a decorated window this
        // call throws.
        this.setBackground(new Color(0, 0, 0, 0));

        // WHEN_IN_FOCUSED_WINDOW lets Escape close the dialog even while the button holds focus.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        };

        this.getRootPane().getInputMap(
                JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // Enter also just disposes, matching the button text that tells the user to press Enter or
        // Esc.
        KeyStroke enterKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, false);
        Action enterAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        };

        this.getRootPane().getInputMap(
                JComponent.WHEN_IN_FOCUSED_WINDOW).put(enterKeyStroke, "VK_ENTER");
        this.getRootPane().getActionMap().put("VK_ENTER", enterAction);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        principal1 = new EPanelShadow();
        principal = new JPanel();
        centro = new JPanel();
        txtInformacao = new JLabel();
        rodape = new JPanel();
        btSim1 = new SJButtonFlat();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // Minimum, preferred and actual size are all 807x250, so the pack call below keeps that
        // size.
        setMinimumSize(new Dimension(807, 250));
        setUndecorated(true);
        setPreferredSize(new Dimension(807, 250));
        setSize(new Dimension(807, 250));

        principal1.setBackground(new Color(240, 240, 240));
        principal1.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        principal1.setForeground(new Color(255, 255, 255));
        principal1.setLayout(new BorderLayout());

        principal.setBackground(new Color(240, 240, 240));
        principal.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        principal.setOpaque(false);
        principal.setLayout(new BorderLayout());

        centro.setBackground(new Color(255, 255, 255));
        centro.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        centro.setOpaque(false);
        // A 15-pixel horizontal and vertical gap separates the centered label from anything else
        // placed in this panel.
        centro.setLayout(new BorderLayout(15, 15));

        txtInformacao.setFont(new Font("Segoe UI Semibold", 0, 24)); // NOI18N
        txtInformacao.setHorizontalAlignment(SwingConstants.CENTER);
        txtInformacao.setText("Mensagem:"); // NOI18N
        centro.add(txtInformacao, BorderLayout.CENTER);

        principal.add(centro, BorderLayout.CENTER);

        rodape.setBackground(new Color(255, 255, 255));
        rodape.setOpaque(false);
        rodape.setLayout(new FlowLayout(FlowLayout.CENTER, 15, 5));

        btSim1.setBackground(new Color(43, 131, 201));
        btSim1.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btSim1.setForeground(new Color(255, 255, 255));
        btSim1.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_tick_box_36px.png"))); 
        btSim1.setText("Tudo bem     (APERTE ENTER OU ESC PARA SAIR)"); // NOI18N
        btSim1.setFont(new Font("Segoe UI Semibold", 1, 24));
        btSim1.setPreferredSize(new Dimension(700, 54));
        btSim1.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btSim1ActionPerformed(evt);
            }
        });
        rodape.add(btSim1);

        principal.add(rodape, BorderLayout.SOUTH);

        principal1.add(principal, BorderLayout.CENTER);

        getContentPane().add(principal1, BorderLayout.CENTER);

        pack();
        // Centering runs after pack so it uses the final 807x250 size.
        setLocationRelativeTo(null);
    }// </editor-fold>                        

    private void btSim1ActionPerformed(ActionEvent evt) {
        dispose();
    }
}
