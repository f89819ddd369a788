/*
 * Shows a product code in large yellow-on-black text inside an undecorated dialog that has a
 * single shared instance. Callers get the dialog through getInstancia, fill it with setarDados and
 * show it themselves. ESC and the window-closing event both go to fecharForm, which disposes the
 * dialog and clears the shared instance, so the next getInstancia builds a fresh one.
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
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

public class FormExibirCodigoProduto extends JDialog {

    private JDialog janela;
    /**
     * Shared instance handed out by getInstancia. It is null until the first request and is set
     * back to null by fecharForm.
     */
    private static FormExibirCodigoProduto formExibirCodigoProduto;
    private JInternalFrame jInternalFrame1;
    private JPanel jPanel1;
    public JTextField txtCodigo;

    public FormExibirCodigoProduto() {
        initComponents();
        this.setIconImage(new IconeSistema().iconeDoSistema());

        // Mapped with WHEN_IN_FOCUSED_WINDOW, so ESC closes the dialog whichever child has focus,
        // including the read-only code field.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);

        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fecharForm();
            }
        };

        // Mapeia a tecla ESCAPE com a ação
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // Listener para o botão "X" da janela
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                fecharForm();
            }
        });
    }

    /**
     * Creates the dialog on the first call and returns that same dialog until fecharForm clears
     * the reference.
     */
    public static FormExibirCodigoProduto getInstancia() {
        if (formExibirCodigoProduto == null) {
            formExibirCodigoProduto = new FormExibirCodigoProduto();
        }
        return formExibirCodigoProduto;
    }

    private void initComponents() {
        this.jInternalFrame1 = new JInternalFrame();
        this.jPanel1 = new JPanel();
        this.txtCodigo = new JTextField();

        // The windowClosing listener still runs, so the static reference is
        // reset.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        setTitle("OBSERVAÇÃO DA VENDA");
        // The window is undecorated, so it has no title bar and the dialog title set above is not
        // displayed; the internal frame's title is what the user sees.
        setUndecorated(true);

        
        this.jInternalFrame1.setTitle("Código do produto");
        this.jInternalFrame1.setVisible(true);
        this.jInternalFrame1.getContentPane().setLayout(new AbsoluteLayout());

        this.jPanel1.setBackground(new Color(255, 255, 255));
        this.jPanel1.setLayout(new BorderLayout());

        this.txtCodigo.setEditable(false);
        this.txtCodigo.setBackground(new Color(0, 0, 0));
        this.txtCodigo.setFont(new Font("Tahoma", 0, 36));
        this.txtCodigo.setForeground(new Color(255, 255, 51));
        this.txtCodigo.setHorizontalAlignment(SwingConstants.CENTER);
        this.jPanel1.add(this.txtCodigo, "Center");

        // Absolute bounds fix the code panel at 901 by 77 pixels, and pack then sizes the dialog
        // around it.
        this.jInternalFrame1.getContentPane().add(this.jPanel1, new AbsoluteConstraints(0, 0, 901, 77));

        getContentPane().add(this.jInternalFrame1, "Center");

        pack();
    }

  
    /**
     * Clears the shared reference before disposing, so getInstancia builds a new dialog next time.
     * The static field is reached through this, but it belongs to the class.
     */
    private void fecharForm() {
        this.janela = null;
        this.formExibirCodigoProduto = null;
        this.dispose(); // Fecha a janela
    }

    /**
     * Replaces the shown code, selects all of it and focuses the field, so the whole code can be
     * copied at once even though the field is not editable.
     */
    public void setarDados(String valor) {
       this.txtCodigo.setText(valor);
       this.txtCodigo.selectAll();
       this.txtCodigo.grabFocus();
    }
    
}
