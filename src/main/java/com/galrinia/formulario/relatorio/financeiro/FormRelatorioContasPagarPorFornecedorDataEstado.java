/*
 * Collects a supplier, a date range from two calendars and a status from a combo box, then builds
 * a payables report filtered by them and hands it to ExecutorRelatorio. getInstancia hands out one
 * shared, lazily built form. The Escape action clears that shared reference and disposes the
 * window, so the next getInstancia builds a fresh form. A supplier reaches the form only through
 * the public setarDadosFornecedor. The Buscar button opens a supplier search dialog that is given
 * this form. Processing needs both dates, checked by the button handler, and a supplier, checked
 * in chamarRelatorio; each missing input gets its own message.
 */
package com.galrinia.formulario.relatorio.financeiro;

import com.galrinia.formulario.relatorio.FormBuscaFornecedorRelatorioContasPagarEstado;
import com.galrinia.modelo.Fornecedor;
import com.galrinia.relatorio.ExecutorRelatorio;
import com.galrinia.relatorio.financeiro.pagar.RelatorioContasPagarPorFornecedorEstado;
import com.galrinia.repositorio.RecebimentoProdutoRepository;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.ManipularFile;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.MudarVisualApp;
import com.toedter.calendar.JCalendar;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

public class FormRelatorioContasPagarPorFornecedorDataEstado extends JDialog {

    /**
     * Holds the supplier search dialog opened by jButton1; the Escape action drops this reference
     * along with the form.
     */
    private JDialog janela;
    /**
     * Shared instance behind getInstancia; the Escape action is the only code here that sets it
     * back to null.
     */
    private static FormRelatorioContasPagarPorFornecedorDataEstado formRelatorioContasPagarPorFornecedorDataEstado;
    private RecebimentoProdutoRepository repository;
    /**
     * Supplier used as the report filter: set by setarDadosFornecedor, cleared by jButton2, and
     * required to be non-null before chamarRelatorio builds a report.
     */
    private Fornecedor fornecedorFiltro;
    MudarVisualApp mudarVisualApp = new MudarVisualApp();
    private JButton btProcessar;
    private ButtonGroup grupoSelecaoStatus;
    private JButton jButton1;
    private JButton jButton2;
    private JInternalFrame jInternalFrame1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel6;
    private JLabel jLabel7;
    /**
     * Status choice; its selected string is passed unchanged to the report constructor.
     */
    private JComboBox txtEstado;
    private JCalendar txtFinal;
    /**
     * Static, so every construction reassigns it and it refers to the text field of the most
     * recently built form.
     */
    public static JTextField txtFornecedor;
    private JCalendar txtInicio;

    public FormRelatorioContasPagarPorFornecedorDataEstado() {
        initComponents();
        repository = new RecebimentoProdutoRepository();
        setIconImage(new IconeSistema().iconeDoSistema());
        // Bound with WHEN_IN_FOCUSED_WINDOW so Escape fires no matter which child component has
        // focus.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                janela = null;
                // Clearing the static reference before dispose makes getInstancia build a new form
                // next time instead of returning the disposed one.
                formRelatorioContasPagarPorFornecedorDataEstado = null;
                dispose();
            }
        };
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);
    }

    /**
     * Returns the same form on every call until the Escape action resets the static field.
     */
    public static FormRelatorioContasPagarPorFornecedorDataEstado getInstancia() {
        if (formRelatorioContasPagarPorFornecedorDataEstado == null) {
            formRelatorioContasPagarPorFornecedorDataEstado = new FormRelatorioContasPagarPorFornecedorDataEstado();
        }
        return formRelatorioContasPagarPorFornecedorDataEstado;

    }

    private void initComponents() {
        grupoSelecaoStatus = new ButtonGroup();
        jInternalFrame1 = new JInternalFrame();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        btProcessar = new JButton();
        txtInicio = new JCalendar();
        txtFinal = new JCalendar();
        jButton2 = new JButton();
        txtFornecedor = new JTextField();
        jButton1 = new JButton();
        jLabel6 = new JLabel();
        jLabel7 = new JLabel();
        jLabel1 = new JLabel();
        txtEstado = new JComboBox<>();

        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setTitle("RELATÓRIO DE ITENS VENDIDOS POR DATA");
        // Without decorations there is no title bar, so Escape is the keyboard route to close the
        // dialog.
        setUndecorated(true);

        jInternalFrame1.setTitle("Contas a pagar");
        jInternalFrame1.setVisible(true);
        // AbsoluteLayout places each child at the fixed x, y, width and height given in its
        // AbsoluteConstraints.
        jInternalFrame1.getContentPane().setLayout(new AbsoluteLayout());

        jLabel2.setFont(new Font("Tahoma", Font.BOLD, 18)); // NOI18N
        jLabel2.setText("Data de inicio");
        jInternalFrame1.getContentPane().add(jLabel2, new AbsoluteConstraints(10, 120, 230, 20));

        jLabel3.setFont(new Font("Tahoma", Font.BOLD, 18)); // NOI18N
        jLabel3.setText("Data final");
        jInternalFrame1.getContentPane().add(jLabel3, new AbsoluteConstraints(410, 120, 230, 20));

        btProcessar.setFont(new Font("Tahoma", Font.PLAIN, 18)); // NOI18N
        btProcessar.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btZoom100.gif"))); // NOI18N
        btProcessar.setText("Processar relatório");
        btProcessar.setHorizontalAlignment(SwingConstants.LEFT);
        btProcessar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btProcessarActionPerformed(evt);
            }

        });
        jInternalFrame1.getContentPane().add(btProcessar, new AbsoluteConstraints(0, 430, 810, 50));

        txtInicio.setFont(new Font("Tahoma", Font.PLAIN, 18)); // NOI18N
        jInternalFrame1.getContentPane().add(txtInicio, new AbsoluteConstraints(10, 140, 390, 240));

        txtFinal.setFont(new Font("Tahoma", Font.PLAIN, 18)); // NOI18N
        jInternalFrame1.getContentPane().add(txtFinal, new AbsoluteConstraints(410, 140, 390, 240));

        jButton2.setFont(new Font("Dialog", Font.BOLD, 36));
        jButton2.setText("X");
        jButton2.setToolTipText("Limpar cliente selecionado");
        jButton2.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        jButton2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }

        });
        jInternalFrame1.getContentPane().add(jButton2, new AbsoluteConstraints(10, 80, 37, 40));

        // Not editable, so its text changes only through setarDadosFornecedor or the clear button.
        txtFornecedor.setEditable(false);
        txtFornecedor.setBackground(new Color(255, 255, 255));
        txtFornecedor.setFont(new Font("Tahoma", Font.BOLD, 24)); // NOI18N
        txtFornecedor.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        jInternalFrame1.getContentPane().add(txtFornecedor, new AbsoluteConstraints(46, 80, 670, 40));

        jButton1.setFont(new Font("Dialog", Font.BOLD, 18));
        jButton1.setText("Buscar");
        jButton1.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }

        });
        jInternalFrame1.getContentPane().add(jButton1, new AbsoluteConstraints(710, 80, 90, 40));

        jLabel6.setFont(new Font("Dialog", Font.BOLD, 18)); // NOI18N
        jLabel6.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel6.setText("Relatório de Contas a Pagar");
        jInternalFrame1.getContentPane().add(jLabel6, new AbsoluteConstraints(20, 10, 760, 30));

        jLabel7.setFont(new Font("Dialog", Font.BOLD, 18)); // NOI18N
        jLabel7.setText("Fornecedor selecionado");
        jInternalFrame1.getContentPane().add(jLabel7, new AbsoluteConstraints(10, 50, 600, 30));

        jLabel1.setFont(new Font("Dialog", Font.BOLD, 18)); // NOI18N
        jLabel1.setText("Estado");
        jInternalFrame1.getContentPane().add(jLabel1, new AbsoluteConstraints(20, 380, 80, 30));

        txtEstado.setFont(new Font("Dialog", Font.BOLD, 18));
        // DefaultComboBoxModel built from an array selects its first item, so PENDENTE is chosen
        // until the user changes it.
        txtEstado.setModel(new DefaultComboBoxModel<>(new String[] { "PENDENTE", "QUITADA", "VENCIDA" }));
        // A height of -1 lets AbsoluteLayout use the combo box's preferred height.
        jInternalFrame1.getContentPane().add(txtEstado, new AbsoluteConstraints(100, 380, 300, -1));

        getContentPane().add(jInternalFrame1, BorderLayout.CENTER);

        // Sizes the dialog from the internal frame's preferred size, which AbsoluteLayout derives
        // from the bounds of its children.
        pack();
    }

    /**
     * Only the dates are checked here; the supplier check happens inside chamarRelatorio, so a
     * missing supplier gets its own message.
     */
    private void btProcessarActionPerformed(ActionEvent evt) {
        if (txtInicio.getDate() != null && txtFinal.getDate() != null) {
            chamarRelatorio();
        } else {
            MensagemUtil.mensagemGrande("Informe a data de início e fim");
        }
    }

    /**
     * Resets both the filter and the displayed name, so the next processing attempt asks for a
     * supplier again.
     */
    private void jButton2ActionPerformed(ActionEvent evt) {
        fornecedorFiltro = null;
        txtFornecedor.setText(null);
    }

    private void jButton1ActionPerformed(ActionEvent evt) {
        // The search dialog receives this form and is kept in janela so Escape can drop the
        // reference.
        janela = FormBuscaFornecedorRelatorioContasPagarEstado.getInstancia(this);
        ChamarDialog.chamar(janela, false);
    }

    /**
     * Public and without its own date check, so a caller that skips btProcessarActionPerformed
     * must make sure both calendars hold dates.
     */
    public void chamarRelatorio() {

        // fornecedorFiltro is null until setarDadosFornecedor runs, and again after jButton2
        // clears it. In that case the user is asked to choose a supplier instead of a report.
        if (fornecedorFiltro == null) {
            MensagemUtil.mensagemGrande("Informe o fornecedor");
            return;
        }

        try {

            // Passes nomeFantasia even when the text field shows razaoSocial because nomeFantasia
            // was null.
            RelatorioContasPagarPorFornecedorEstado relatorio = new RelatorioContasPagarPorFornecedorEstado(txtInicio.getDate(), txtFinal.getDate(), fornecedorFiltro.getNomeFantasia(),
                    fornecedorFiltro.getId(), txtEstado.getSelectedItem().toString());

            ExecutorRelatorio.executar(relatorio);

        } catch (NullPointerException e) {

            // Only NullPointerException is caught; it is shown to the user and then logged with
            // its message and its own stack trace.
            DialogExcecao.show(e);
            ManipularFile.gravaLogErroPdv(e.getMessage(), e.getStackTrace());
        }

    }

    /**
     * fornecedor must be non-null, since its getters are called directly. The name shown is
     * nomeFantasia in upper case, falling back to razaoSocial when nomeFantasia is null; for
     * example, a null nomeFantasia with razaoSocial "Alfa Ltda" shows "ALFA LTDA".
     */
    public void setarDadosFornecedor(Fornecedor fornecedor) {
        this.fornecedorFiltro = fornecedor;
        txtFornecedor.setText(fornecedor.getNomeFantasia() != null ? fornecedor.getNomeFantasia().toUpperCase() : fornecedor.getRazaoSocial().toUpperCase());
    }

}
