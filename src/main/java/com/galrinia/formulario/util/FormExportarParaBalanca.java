/*
 * Lets the user pick one of three scale export file formats in an undecorated dialog that has a
 * single shared instance, and runs the matching ExportarBalancaToledo routine for the button
 * pressed. getInstancia builds the dialog on first use, and only then has the system parameters
 * reload their sale settings. Pressing an export button leaves the dialog open, so several formats
 * can be exported in a row. ESC calls fecharFormulario, which disposes the dialog and clears the
 * shared instance.
 */
package com.galrinia.formulario.util;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.helpers.produto.ExportarBalancaToledo;
import com.galrinia.util.IconeSistema;

import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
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

public class FormExportarParaBalanca extends JDialog {

    private JDialog janela;
    /**
     * Shared instance from getInstancia. fecharFormulario sets it to null, so a later request
     * rebuilds the dialog and rereads the sale parameters.
     */
    private static FormExportarParaBalanca formExportarParaBalanca;

    public static Boolean operacao = Boolean.FALSE;
    private JButton btNao;
    private JButton btNao1;
    private JButton btSim;
    private JInternalFrame jInternalFrame1;
    private JLabel jLabel1;
    private JPanel jPanel1;
    private JPanel jPanel2;

    public FormExportarParaBalanca() {
        initComponents();
        this.setIconImage(new IconeSistema().iconeDoSistema());
        this.btSim.grabFocus();

        // Mapped with WHEN_IN_FOCUSED_WINDOW, so ESC reaches fecharFormulario whichever of the
        // three buttons has focus.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fecharFormulario();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
    }

    public static FormExportarParaBalanca getInstancia() {
        if (formExportarParaBalanca == null) {
            formExportarParaBalanca = new FormExportarParaBalanca();
            // Runs only when a new dialog is created, so sale parameters are reread once per
            // dialog lifetime, not on every getInstancia call.
            FormPrincipal.PARAMETRO_SISTEMA.lerParametrosVenda();
        }
        return formExportarParaBalanca;
    }

    private void initComponents() {

        this.jInternalFrame1 = new JInternalFrame();
        this.jPanel1 = new JPanel();
        this.jLabel1 = new JLabel();
        this.jPanel2 = new JPanel();
        this.btSim = new JButton();
        this.btNao = new JButton();
        this.btNao1 = new JButton();

        // The dialog is undecorated and has no window listener, so ESC is
        // the only path that also clears the shared instance.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Liberação");
        setUndecorated(true);

        this.jInternalFrame1.setTitle("Exportar pra balança");
        this.jInternalFrame1.setVisible(true);

        // One-pixel empty border keeps the label and button row just off the internal frame's
        // edge.
        this.jPanel1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        this.jPanel1.setLayout(new AbsoluteLayout());

        this.jLabel1.setFont(new Font("Tahoma", 0, 24));
        this.jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
        this.jLabel1.setText("Selecione o modelo do Arquivo para exportar para balança");
        // The label sits at y = -2 and is 50 pixels tall. The button row starts at y = 50 below
        // it, and both stay inside the 830-pixel-wide panel.
        this.jPanel1.add(this.jLabel1, new AbsoluteConstraints(5, -2, 820, 50));

        // One row of three equal cells, one per export format, in the order the buttons are added
        // below.
        this.jPanel2.setLayout(new GridLayout(1, 3));

        this.btSim.setFont(new Font("Tahoma", 0, 24));
        // Each of the three buttons loads the same icon from the classpath. ImageIcon throws when
        // getResource finds nothing, so the dialog cannot be built if the image is absent.
        this.btSim.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/acbr/TACBrCargaBal.png")));
        this.btSim.setText("MGV Padrão");
        this.btSim.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btSimActionPerformed(evt);
            }
        });
        this.jPanel2.add(this.btSim);

        this.btNao.setFont(new Font("Tahoma", 0, 24));
        this.btNao.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/acbr/TACBrCargaBal.png")));
        this.btNao.setText("MGV Composto");
        this.btNao.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btNaoActionPerformed(evt);
            }
        });
        this.jPanel2.add(this.btNao);

        this.btNao1.setFont(new Font("Tahoma", 0, 24));
        this.btNao1.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/acbr/TACBrCargaBal.png")));
        this.btNao1.setText("Filizola");
        this.btNao1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btNao1ActionPerformed(evt);
            }
        });
        this.jPanel2.add(this.btNao1);

        this.jPanel1.add(this.jPanel2, new AbsoluteConstraints(0, 50, 830, 50));

        this.jInternalFrame1.getContentPane().add(this.jPanel1, "Center");

        getContentPane().add(this.jInternalFrame1, "Center");

        pack();
    }

    /**
     * MGV Padrão button runs the standard export. The dialog stays open afterward.
     */
    private void btSimActionPerformed(ActionEvent evt) {
        ExportarBalancaToledo.exportar();
    }

    /**
     * MGV Composto button runs the composite variant of the same export.
     */
    private void btNaoActionPerformed(ActionEvent evt) {
        ExportarBalancaToledo.exportarToledoComposto();
    }

    /**
     * Filizola button runs the Filizola-format export.
     */
    private void btNao1ActionPerformed(ActionEvent evt) {
        ExportarBalancaToledo.exportarFilizola();
    }
    
    /**
     * Clears the shared reference before disposing, so the next getInstancia creates a fresh
     * dialog and reloads the sale parameters.
     */
    private void fecharFormulario() {
        this.janela = null;
        this.formExportarParaBalanca = null;
        this.dispose(); // Fecha a janela
    }
}
