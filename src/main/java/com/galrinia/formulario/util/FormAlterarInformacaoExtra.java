/*
 * Edits the value of one extra-information entry of a sold product in a borderless dialog. The
 * caller sets the public item, and setarDados then fills the field name and current value. Enter
 * in the field, or the "Gravar alterações" button, runs informarValor. That method upper-cases the
 * value, requires it to be non-blank only when the field is mandatory, saves it when the item
 * already has an id, and closes the dialog. Closing refreshes the table model of
 * FormVendaProdutosInformacaoExtra and clears both the shared dialog and item.
 */
package com.galrinia.formulario.util;

import com.galrinia.modelo.VendaProdutoInformacaoExtraVenda;
import com.galrinia.repositorio.VendaProdutoInformacaoExtraVendaRepository;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;

import java.awt.Color;
import java.awt.Dimension;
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
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

import org.apache.commons.lang3.StringUtils;
import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

public class FormAlterarInformacaoExtra extends JDialog {

    private boolean preenchido = Boolean.FALSE;
    @SuppressWarnings("FieldMayBeFinal")
    private JDialog janela;
    private static FormAlterarInformacaoExtra formAlterarInformacaoExtra;

    /**
     * Static, so every new dialog replaces it with a new repository.
     */
    private static VendaProdutoInformacaoExtraVendaRepository repository;

    public VendaProdutoInformacaoExtraVenda item;

    private JButton btCancelarItens;

    private JSeparator jSeparator1;

    private static JPanel painelMesas;
    public JLabel txtNomeValor;
    /**
     * Static and rebuilt in each initComponents, so it always refers to the field of the most
     * recently built dialog.
     */
    public static JTextField txtValorInformacaoExtra;

    public FormAlterarInformacaoExtra() {
        initComponents();
        repository = new VendaProdutoInformacaoExtraVendaRepository();
        setIconImage(new IconeSistema().iconeDoSistema());

        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Escape closes only when the item already has an id; for an item without one,
                // Escape does nothing.
                if (item.getId() != null) {
                    fecharFormulario();
                }
            }
        };

        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        txtValorInformacaoExtra.grabFocus();

    }

    public static FormAlterarInformacaoExtra getInstancia() {
        if (formAlterarInformacaoExtra == null) {
            formAlterarInformacaoExtra = new FormAlterarInformacaoExtra();
        }
        return formAlterarInformacaoExtra;
    }

    @SuppressWarnings("unchecked")

    private void initComponents() {

        painelMesas = new JPanel();
        txtValorInformacaoExtra = new JTextField();
        txtNomeValor = new JLabel();
        jSeparator1 = new JSeparator();
        btCancelarItens = new JButton();

        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setTitle("Mapas de mesas do sistema");
        setUndecorated(true);
        setSize(new Dimension(0, 0));
        getContentPane().setLayout(new AbsoluteLayout());

        painelMesas.setBackground(new Color(255, 255, 255));
        painelMesas.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        painelMesas.setLayout(new AbsoluteLayout());

        txtValorInformacaoExtra.setFont(new Font("Tahoma", 0, 36));
        txtValorInformacaoExtra.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        txtValorInformacaoExtra.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtValorInformacaoExtraKeyPressed(evt);
            }
        });
        painelMesas.add(txtValorInformacaoExtra, new AbsoluteConstraints(10, 30, 410, 40));

        txtNomeValor.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        txtNomeValor.setForeground(new Color(0, 0, 0));
        txtNomeValor.setText("txtNomeInformacaoExtra");

        painelMesas.add(txtNomeValor, new AbsoluteConstraints(10, 3, 260, 20));

        jSeparator1.setBackground(new Color(0, 0, 0));
        jSeparator1.setForeground(new Color(0, 0, 0));
        painelMesas.add(jSeparator1, new AbsoluteConstraints(0, 23, 430, 5));

        // A width of -1 tells AbsoluteLayout to use the panel's preferred width.
        getContentPane().add(painelMesas, new AbsoluteConstraints(0, 0, -1, 80));

        btCancelarItens.setFont(new Font("Tahoma", 0, 24));
        btCancelarItens.setForeground(new Color(255, 0, 0));
        btCancelarItens.setText("Gravar alterações");
        btCancelarItens.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        btCancelarItens.setContentAreaFilled(false);
        btCancelarItens.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btCancelarItensActionPerformed(evt);
            }
        });
        getContentPane().add(btCancelarItens, new AbsoluteConstraints(0, 79, 430, 45));

        pack();
    }

    private void txtValorInformacaoExtraKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            // An empty or all-space field on Enter only shows a message naming the field. Whether
            // the field is mandatory is checked later, inside informarValor.
            if (txtValorInformacaoExtra.getText().trim().length() > 0) {
                informarValor();
            } else {
                MensagemUtil.mensagemGrande("Informe o valor para o campo " + item.getProdutoInformacaoExtra().getNome() + " é obrigatório");
            }
        }
    }

    /**
     * This button applies the typed text the same way as Enter does.
     */
    private void btCancelarItensActionPerformed(ActionEvent evt) {
        informarValor();
    }

    /**
     * The value is upper-cased and trimmed, so " abc " becomes "ABC". For a non-mandatory field
     * the typed value is stored without the blank check, and the form closes.
     */
    private void informarValor() {
        String valor = txtValorInformacaoExtra.getText().toUpperCase().trim();
        // getObrigatorio is unboxed here, so it must not be null.
        if (item.getProdutoInformacaoExtra().getObrigatorio()) {
            if (StringUtils.isNotBlank(valor)) {

                item.setValor(valor);
                salvar();
                fecharFormulario();
            } else {
                MensagemUtil
                        .mensagemGrande("Valor do campo " + item.getProdutoInformacaoExtra().getNome() + " é obrigatório");
            }
        } else {
            item.setValor(valor);
            salvar();
            fecharFormulario();
        }

    }

    /**
     * Only an item that already has an id is written to the repository; one without an id is just
     * closed. Because informarValor also calls fecharFormulario after this method returns, closing
     * runs twice per confirm: the table refresh and dispose are repeated, and item is already null
     * the second time.
     */
    private void salvar() {
        if (item.getId() != null) {

            repository.salvar(item);

            MensagemUtil.mensagemGrande("Informações alteradas");

            // item is cleared here, so the second close step in informarValor receives a null
            // item.
            item = null;

        }

        fecharFormulario();

    }

    public void fecharFormulario() {
        // FormVendaProdutosInformacaoExtra.getInstancia is called before its static
        // tableModelVendaProduto is used. fireTableDataChanged makes every table on that model
        // redraw all its rows, so the edited value appears.
        FormVendaProdutosInformacaoExtra.getInstancia();
        FormVendaProdutosInformacaoExtra.tableModelVendaProduto.fireTableDataChanged();
        item = null;
        // Clearing the static reference makes the next getInstancia build a new dialog with fresh
        // components.
        formAlterarInformacaoExtra = null;
        janela = null;
        dispose();
    }

    /**
     * item must be set before this call. The current value is loaded, focused and fully selected,
     * so typing replaces it.
     */
    void setarDados() {
        txtNomeValor.setText(item.getProdutoInformacaoExtra().getNome());
        txtValorInformacaoExtra.setText(item.getValor());
        txtValorInformacaoExtra.requestFocus();
        txtValorInformacaoExtra.selectAll();
    }

}
