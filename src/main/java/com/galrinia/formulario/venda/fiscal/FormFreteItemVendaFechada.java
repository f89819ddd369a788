/*
 * Lets the user change the freight value of one sold item in a modal, undecorated dialog and save
 * it. A caller gets the shared instance through getInstancia, loads the item with setarDados, and
 * the user confirms with Enter in the field or with the button. finalizarEdicao then copies the
 * field into the item, recomputes the sale's freight total, saves the item and closes the dialog.
 * Closing through fecharFormulario or Escape clears the static instance, so the next getInstancia
 * builds a fresh dialog.
 */
package com.galrinia.formulario.venda.fiscal;

import com.galrinia.modelo.VendaProduto;
import com.galrinia.repositorio.VendaProdutoRepository;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

public class FormFreteItemVendaFechada extends JDialog {

    /**
     * Item being edited; it stays null until setarDados runs, and getDados and finalizarEdicao
     * read it directly, so setarDados must come first.
     */
    public VendaProduto item;
    private JDialog janela;
    /**
     * Lazily created shared instance; it is reset to null whenever the dialog closes through
     * Escape or fecharFormulario.
     */
    private static FormFreteItemVendaFechada formFreteItemVendaFechada;
    private JButton btConfirmar;
    private JInternalFrame jInternalFrame1;
    private JLabel jLabel12;
    /**
     * Static field that each construction reassigns in initComponents, so it always refers to the
     * field of the most recently built dialog.
     */
    public static JTextField txtValorFrete;

    public FormFreteItemVendaFechada() {
        initComponents();
        setIconImage(new IconeSistema().iconeDoSistema());

        setIconImage(new IconeSistema().iconeDoSistema());

        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        // Escape closes without saving; clearing the static reference makes getInstancia create a
        // new dialog next time instead of returning a disposed one.
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                janela = null;
                formFreteItemVendaFechada = null;
                dispose();
            }
        };
        // Binding on the root pane with WHEN_IN_FOCUSED_WINDOW makes Escape work whichever
        // component has focus.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        txtValorFrete.grabFocus();
        txtValorFrete.selectAll();
    }

    //singleton
    public static FormFreteItemVendaFechada getInstancia() {
        // Not synchronized; creation relies on being called from one thread, normally the Swing
        // event thread.
        if (formFreteItemVendaFechada == null) {
            formFreteItemVendaFechada = new FormFreteItemVendaFechada();
        }
        return formFreteItemVendaFechada;
    }

    private void initComponents() {
        jInternalFrame1 = new JInternalFrame();
        btConfirmar = new JButton();
        jLabel12 = new JLabel();
        txtValorFrete = new JTextField();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // Modal, so setVisible on this dialog blocks the caller until it is closed.
        setModal(true);
        setUndecorated(true);

        jInternalFrame1.setTitle("Alterar dados do item");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        btConfirmar.setFont(new Font("Dialog", 2, 36)); // NOI18N
        btConfirmar.setText("Finalizar edição do produto");
        btConfirmar.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        btConfirmar.setHorizontalAlignment(SwingConstants.LEFT);
        btConfirmar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btConfirmarActionPerformed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(btConfirmar, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 120, 890, 50));

        jLabel12.setFont(new Font("Tahoma", 0, 18)); // NOI18N
        jLabel12.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel12.setText("Valor do Frete");
        jLabel12.setHorizontalTextPosition(SwingConstants.LEADING);
        jInternalFrame1.getContentPane().add(jLabel12, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 50, 150, 45));

        txtValorFrete.setBackground(new Color(255, 255, 204));
        txtValorFrete.setFont(new Font("Tahoma", 0, 20)); // NOI18N
        txtValorFrete.setForeground(new Color(0, 0, 0));
        txtValorFrete.setHorizontalAlignment(SwingConstants.LEFT);
        txtValorFrete.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        txtValorFrete.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtValorFreteKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtValorFrete, new org.netbeans.lib.awtextra.AbsoluteConstraints(170, 50, 400, 45));

        getContentPane().add(jInternalFrame1, BorderLayout.CENTER);

        pack();
    }

    private void btConfirmarActionPerformed(ActionEvent evt) {
        finalizarEdicao();
    }

    private void txtValorFreteKeyPressed(KeyEvent evt) {
        // Enter saves only when the field holds non-blank text; the button calls finalizarEdicao
        // with no such check.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER && txtValorFrete.getText().trim().length() > 0) {
            finalizarEdicao();
        }
    }

    public void fecharFormulario() {
        janela = null;
        formFreteItemVendaFechada = null;
        this.dispose();
    }

    public void setarDados(VendaProduto item) {
        limparCampos();
        this.item = item;
        // The stored BigDecimal is shown as text, and the whole text is selected so typing
        // replaces the old value.
        txtValorFrete.setText(CampoUtil.converteBigDecimal2String(item.getValorFrete()));
        txtValorFrete.grabFocus();
        txtValorFrete.selectAll();
    }

    public void getDados() {
        // The trimmed text is parsed back into a BigDecimal with two decimal places before it is
        // stored on the item.
        item.setValorFrete(CampoUtil.retornaBigDecimalFormatado2Casas(txtValorFrete.getText().trim()));
        // The owning sale's freight total is recomputed right after the item changes, so it
        // includes the new value before anything is saved.
        item.getVenda().totalizaValorFrete();
    }

    private void limparCampos() {
        txtValorFrete.setText(null);
    }

    /**
     * Order matters: the item is updated from the field, then saved, then the user is told, and
     * only then is the dialog closed and the singleton cleared.
     */
    private void finalizarEdicao() {
        getDados();
        VendaProdutoRepository repository = new VendaProdutoRepository();
        repository.salvar(item);
        MensagemUtil.mensagemGrande("Item alterado com sucesso.");
        fecharFormulario();
    }
}
