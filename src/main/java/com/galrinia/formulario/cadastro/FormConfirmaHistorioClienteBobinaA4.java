/*
 * Shows a small borderless dialog with an initial and a final date chooser and two buttons that
 * open the client's company history either as a roll (Bobina) or as an A4 sheet. Clicking a
 * button, pressing Enter on a focused button, or pressing S or N hands cliente and the two chosen
 * dates to a new ClienteHistoricoEmpresa. The dialog stays open after a view is opened, so the
 * other layout can be picked next. Callers get the shared instance from getInstancia, set cliente,
 * then show it. Escape disposes the dialog and clears the static cache, so the next getInstancia
 * call builds a fresh dialog.
 */
package com.galrinia.formulario.cadastro;

import com.galrinia.helpers.cliente.ClienteHistoricoEmpresa;
import com.galrinia.modelo.Cliente;
import com.galrinia.util.IconeSistema;
import com.toedter.calendar.JDateChooser;

import java.awt.BorderLayout;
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
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

/**
 * Borderless dialog that asks whether the client history for the chosen date range is shown as a
 * roll (Bobina) or as an A4 sheet. One instance is cached in formConfirmaHistorioClienteBobinaA4 and reused until it is
 * closed.
 */
public class FormConfirmaHistorioClienteBobinaA4 extends JDialog {

    /**
     * Client whose history is shown. Callers assign it directly, and both view methods pass it on
     * as is, null included.
     */
    public Cliente cliente;
    private JDialog janela;
    /**
     * Cached instance handed out by getInstancia. Both the Escape action and fecharFormulario set
     * it to null, so a disposed dialog is not returned again.
     */
    private static FormConfirmaHistorioClienteBobinaA4 formConfirmaHistorioClienteBobinaA4;
    public static Boolean operacao = Boolean.FALSE;
    private JButton btNao;
    private JButton btSim;
    private JInternalFrame jInternalFrame1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JPanel jPanel1;
    private JDateChooser txtFinal;
    private JDateChooser txtInicial;

    public FormConfirmaHistorioClienteBobinaA4() {

        // The components must exist before the bindings below, since the arrow and Enter handlers
        // refer to btSim and btNao.
        initComponents();

        setIconImage(new IconeSistema().iconeDoSistema());

        {
            // Because these bindings use WHEN_IN_FOCUSED_WINDOW, they fire whichever child has
            // focus, including the date choosers. Escape drops the cached instance before
            // disposing, so getInstancia will not return this closed dialog.
            KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);

            Action escapeAction = new AbstractAction() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    janela = null;
                    formConfirmaHistorioClienteBobinaA4 = null;
                    dispose();
                }
            };

            getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
                    .put(escapeKeyStroke, "ESCAPE");
            getRootPane().getActionMap().put("ESCAPE", escapeAction);
        }

        {
            // The unmodified S key opens the A4 sheet view, the same as the Folha A4 button.
            KeyStroke sKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_S, 0, false);

            Action sAction = new AbstractAction() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    modoFolhaA4();
                }
            };

            getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
                    .put(sKeyStroke, "S");
            getRootPane().getActionMap().put("S", sAction);
        }

        {
            // The unmodified N key opens the roll view, the same as the Bobina button.
            KeyStroke nKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_N, 0, false);

            Action nAction = new AbstractAction() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    modoBobina();
                }
            };

            getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
                    .put(nKeyStroke, "N");
            getRootPane().getActionMap().put("N", nAction);
        }

        {
            // Right arrow moves focus to btSim, which sits on the right half of the panel at x
            // 180.
            KeyStroke setaProximoKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 0, false);

            Action setaProximoAction = new AbstractAction() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    btSim.requestFocus();
                }
            };

            getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
                    .put(setaProximoKeyStroke, "RIGHT");
            getRootPane().getActionMap().put("RIGHT", setaProximoAction);
        }

        {
            // Left arrow moves focus to btNao, which sits on the left half at x 2.
            KeyStroke setaAnteriorKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, 0, false);

            Action setaAnteriorAction = new AbstractAction() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    btNao.requestFocus();
                }
            };

            getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
                    .put(setaAnteriorKeyStroke, "LEFT");
            getRootPane().getActionMap().put("LEFT", setaAnteriorAction);
        }

        {
            // Enter on the focused Folha A4 button runs the A4 view, the same as a click. This
            // listener only sees Enter while the button itself has focus.
            btNao.addKeyListener(new KeyAdapter() {
                @Override
                public void keyPressed(KeyEvent e) {
                    if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                        modoFolhaA4();
                    }
                }
            });
        }

        {
            // Enter on the focused Bobina button runs the roll view, the same as a click.
            btSim.addKeyListener(new KeyAdapter() {
                @Override
                public void keyPressed(KeyEvent e) {
                    if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                        modoBobina();
                    }
                }
            });
        }

    }

    /**
     * Returns the cached dialog or builds one. After Escape clears formConfirmaHistorioClienteBobinaA4, the next call
     * builds a new instance with cliente unset.
     */
    public static FormConfirmaHistorioClienteBobinaA4 getInstancia() {
        if (formConfirmaHistorioClienteBobinaA4 == null) {
            formConfirmaHistorioClienteBobinaA4 = new FormConfirmaHistorioClienteBobinaA4();
        }

        return formConfirmaHistorioClienteBobinaA4;
    }

    private void initComponents() {

        jInternalFrame1 = new JInternalFrame();
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        btSim = new JButton();
        btNao = new JButton();
        txtInicial = new JDateChooser();
        txtFinal = new JDateChooser();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();

        // The dialog is undecorated, so the window title set here is not drawn. The internal
        // frame's title bar is what the user sees.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Liberação");
        setUndecorated(true);
        getContentPane().setLayout(new AbsoluteLayout());

        jInternalFrame1.setTitle("Tipo de impressão");
        jInternalFrame1.setToolTipText("");
        jInternalFrame1.setVisible(true);

        jPanel1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jPanel1.setFont(new Font("Tahoma", Font.PLAIN, 14)); // NOI18N
        jPanel1.setLayout(new AbsoluteLayout());

        jLabel1.setFont(new Font("Tahoma", Font.PLAIN, 14)); // NOI18N
        jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel1.setText("Selecione o modelo da impressão/visualização");
        // AbsoluteLayout constraints are x, y, width and height in pixels. A width or height of -1
        // uses the component's preferred size.
        jPanel1.add(jLabel1, new AbsoluteConstraints(5, -2, 360, 30));

        btSim.setFont(new Font("Tahoma", Font.PLAIN, 18));
        // Icons load from the classpath. If the resource is missing, getResource returns null and
        // ImageIcon fails while the dialog is being built.
        btSim.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/bobina.png"))); // NOI18N
        btSim.setText("Bobina");
        btSim.setBorderPainted(false);
        btSim.setOpaque(false);
        btSim.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btSimActionPerformed(evt);
            }
        });
        jPanel1.add(btSim, new AbsoluteConstraints(180, 62, 180, 35));

        btNao.setFont(new Font("Tahoma", Font.PLAIN, 18)); // NOI18N
        btNao.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/folha-a4.png"))); // NOI18N
        btNao.setText("Folha A4");
        btNao.setBorderPainted(false);
        btNao.setOpaque(false);
        btNao.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btNaoActionPerformed(evt);
            }
        });
        jPanel1.add(btNao, new AbsoluteConstraints(2, 62, 178, 35));
        jPanel1.add(txtInicial, new AbsoluteConstraints(0, 34, 180, 25));
        jPanel1.add(txtFinal, new AbsoluteConstraints(180, 34, 180, 25));

        jLabel2.setText("  Inicial");
        jPanel1.add(jLabel2, new AbsoluteConstraints(0, 20, 160, -1));

        jLabel3.setText("  Final");
        jPanel1.add(jLabel3, new AbsoluteConstraints(160, 20, 200, -1));

        jInternalFrame1.getContentPane().add(jPanel1, BorderLayout.CENTER);

        // The internal frame occupies a 372 by 130 area, and pack sizes the dialog from that.
        getContentPane().add(jInternalFrame1, new AbsoluteConstraints(0, 0, 372, 130));

        pack();
    }

    private void btNaoActionPerformed(ActionEvent evt) {
        modoFolhaA4();
    }

    private void btSimActionPerformed(ActionEvent evt) {
        modoBobina();
    }

    /**
     * This is a full close: it also clears cliente, then the cache, so a later getInstancia starts
     * with no client set.
     */
    private void fecharFormulario() {
        cliente = null;
        janela = null;
        formConfirmaHistorioClienteBobinaA4 = null;
        dispose();
    }

    /**
     * A new helper is created for each request. JDateChooser.getDate returns null for an empty
     * chooser, and that null is passed through unchecked.
     */
    private void modoFolhaA4() {
        ClienteHistoricoEmpresa clienteHistoricoEmpresa = new ClienteHistoricoEmpresa();
        clienteHistoricoEmpresa.visualizarA4(cliente, txtInicial.getDate(), txtFinal.getDate());
    }

    private void modoBobina() {
        ClienteHistoricoEmpresa clienteHistoricoEmpresa = new ClienteHistoricoEmpresa();
        clienteHistoricoEmpresa.visualizarBobina(cliente, txtInicial.getDate(), txtFinal.getDate());
    }

}
