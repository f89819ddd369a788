/*
 * Collects a start date, an end date and a supplier, then runs the purchases-by-supplier report
 * for that period. The dialog is reached through getInstancia, which keeps one shared instance
 * until Escape clears it. The supplier is never typed: the Buscar button opens a separate search
 * dialog, and setarDadosFornecedor stores the chosen supplier in fornecedorFiltro and shows its
 * name in the read-only field. Processing needs both calendar dates and a supplier. It then passes
 * the dates, the display name and the supplier id to ExecutorRelatorio.
 */
package com.galrinia.formulario.relatorio;

import com.galrinia.modelo.Fornecedor;
import com.galrinia.relatorio.ExecutorRelatorio;
import com.galrinia.relatorio.financeiro.RelatorioComprasPorFornecedorEData;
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
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

/**
 * Undecorated dialog whose visible frame and title come from the embedded JInternalFrame, so
 * Escape is its keyboard way to close.
 */
public class FormRelatorioComprasPorFornecedorData extends JDialog {

    /**
     * Holds the supplier search dialog opened by the Buscar button.
     */
    private JDialog janela;
    /**
     * Shared instance returned by getInstancia; it stays null until the first call and after
     * Escape.
     */
    private static FormRelatorioComprasPorFornecedorData formRelatorioComprasPorFornecedorData;
    private RecebimentoProdutoRepository repository;

    /**
     * Supplier chosen for the report; null until one is picked and again after the X button clears
     * it, and processing is refused while it is null.
     */
    private Fornecedor fornecedorFiltro;

    MudarVisualApp mudarVisualApp = new MudarVisualApp();

    public FormRelatorioComprasPorFornecedorData() {

        initComponents();
        repository = new RecebimentoProdutoRepository();

        this.setIconImage(new IconeSistema().iconeDoSistema());

        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Clearing the static reference makes the next getInstancia build a fresh dialog
                // with empty fields instead of returning this disposed one.
                janela = null;
                formRelatorioComprasPorFornecedorData = null;
                dispose();
            }
        };
        // WHEN_IN_FOCUSED_WINDOW lets Escape fire whichever child component has focus, including
        // the calendars.
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);
    }

    /**
     * Lazily creates the single instance on first use; later calls return the same dialog and its
     * selections until Escape resets it.
     */
    public static FormRelatorioComprasPorFornecedorData getInstancia() {
        if (formRelatorioComprasPorFornecedorData == null) {
            formRelatorioComprasPorFornecedorData = new FormRelatorioComprasPorFornecedorData();
        }
        return formRelatorioComprasPorFornecedorData;
    }

    @SuppressWarnings("unchecked")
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

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("RELATÓRIO DE ITENS VENDIDOS POR DATA");
        // With no native title bar, the title set above does not appear; the internal frame's own
        // title is what the user sees.
        setUndecorated(true);

        jInternalFrame1.setTitle("Compras de produtos");
        jInternalFrame1.setToolTipText("");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new AbsoluteLayout());

        jLabel2.setFont(new Font("Tahoma", 1, 18)); // NOI18N
        jLabel2.setText("Data de inicio");
        // AbsoluteConstraints take x, y, width and height in pixels inside the internal frame.
        jInternalFrame1.getContentPane().add(jLabel2, new AbsoluteConstraints(10, 120, 230, 20));

        jLabel3.setFont(new Font("Tahoma", 1, 18)); // NOI18N
        jLabel3.setText("Data final");
        jInternalFrame1.getContentPane().add(jLabel3, new AbsoluteConstraints(410, 120, 230, 20));

        btProcessar.setFont(new Font("Tahoma", 0, 18)); // NOI18N
        btProcessar.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btZoom100.gif"))); // NOI18N
        btProcessar.setText("Processar relatório");
        btProcessar.setHorizontalAlignment(SwingConstants.LEFT);
        btProcessar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btProcessarActionPerformed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(btProcessar, new AbsoluteConstraints(0, 380, 810, 60));

        txtInicio.setFont(new Font("Tahoma", 0, 18));
        jInternalFrame1.getContentPane().add(txtInicio, new AbsoluteConstraints(10, 140, 390, 240));

        txtFinal.setFont(new Font("Tahoma", 0, 18));
        jInternalFrame1.getContentPane().add(txtFinal, new AbsoluteConstraints(410, 140, 390, 240));

        jButton2.setFont(new Font("Dialog", 1, 36));
        jButton2.setText("X");
        jButton2.setToolTipText("Limpar cliente selecionado");
        jButton2.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        jButton2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(jButton2, new AbsoluteConstraints(10, 80, 37, 40));

        // Read-only so the shown name always comes from a supplier picked in the search dialog and
        // matches fornecedorFiltro.
        txtFornecedor.setEditable(false);
        txtFornecedor.setBackground(new Color(255, 255, 255));
        txtFornecedor.setFont(new Font("Tahoma", 1, 24)); // NOI18N
        txtFornecedor.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        jInternalFrame1.getContentPane().add(txtFornecedor, new AbsoluteConstraints(46, 80, 670, 40));

        jButton1.setFont(new Font("Dialog", 1, 18));
        jButton1.setText("Buscar");
        jButton1.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(jButton1, new AbsoluteConstraints(710, 80, 90, 40));

        jLabel6.setFont(new Font("Dialog", 1, 18));
        jLabel6.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel6.setText("Relatório de Contas a Pagar");
        jInternalFrame1.getContentPane().add(jLabel6, new AbsoluteConstraints(20, 10, 760, 30));

        jLabel7.setFont(new Font("Dialog", 1, 18)); // NOI18N
        jLabel7.setText("Fornecedor selecionado");
        jInternalFrame1.getContentPane().add(jLabel7, new AbsoluteConstraints(10, 50, 600, 30));

        getContentPane().add(jInternalFrame1, BorderLayout.CENTER);

        pack();
    }

    private void btProcessarActionPerformed(ActionEvent evt) {

        // All three inputs are required; for example, with both dates set but no supplier chosen,
        // only the message is shown and no report runs.
        if (txtInicio.getDate() != null && txtFinal.getDate() != null && fornecedorFiltro != null) {
            chamarRelatorio();
        } else {
            MensagemUtil.mensagemGrande("Informe a data de início e fim / fornecedor");
        }

    }

    private void jButton2ActionPerformed(ActionEvent evt) {

        // Clears the supplier and its displayed name together, so the field and the filter cannot
        // disagree.
        fornecedorFiltro = null;
        txtFornecedor.setText(null);

    }

    private void jButton1ActionPerformed(ActionEvent evt) {
        janela = FormBuscaFornecedorRelatorioCompraPorFornecedor.getInstancia();
        // The dialog is fetched through its own getInstancia, so repeated clicks reuse one search
        // window.
        ChamarDialog.chamar(janela, false);
    }

    /**
     * Public, so it can run without the checks in btProcessarActionPerformed; a null supplier then
     * fails here and reaches the catch block.
     */
    public void chamarRelatorio() {
        try {

            // The nome fantasia is passed, falling back to the razão social when it is null,
            // matching the name shown in the field.
            RelatorioComprasPorFornecedorEData relatorio = new RelatorioComprasPorFornecedorEData(txtInicio.getDate(), txtFinal.getDate(), fornecedorFiltro.getNomeFantasia() != null ? fornecedorFiltro.getNomeFantasia() : fornecedorFiltro.getRazaoSocial(), fornecedorFiltro.getId());
            ExecutorRelatorio.executar(relatorio);

        } catch (NullPointerException e) {
            DialogExcecao.show(e);
            // Logs the exception message with the current thread's stack taken at this catch
            // point.
            ManipularFile.gravaLogErroPdv(e.getMessage(), Thread.currentThread().getStackTrace());
        }
    }

    private ButtonGroup grupoSelecaoStatus;
    private JButton btProcessar;
    private JButton jButton1;
    private JButton jButton2;
    private JInternalFrame jInternalFrame1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel6;
    private JLabel jLabel7;

    /**
     * Public and static, so each new dialog replaces the shared reference with its own text field.
     */
    public static JTextField txtFornecedor;
    private JCalendar txtFinal;
    private JCalendar txtInicio;

    /**
     * Package-private entry point for the chosen supplier; it sets the filter and the shown name
     * in one step.
     */
    void setarDadosFornecedor(Fornecedor fornecedor) {
        fornecedorFiltro = fornecedor;
        // The name is upper-cased for display; a supplier with nome fantasia null and razão social
        // "Alfa Ltda" shows "ALFA LTDA".
        txtFornecedor.setText(fornecedor.getNomeFantasia() != null ? fornecedor.getNomeFantasia().toUpperCase() : fornecedor.getRazaoSocial().toUpperCase());
    }

}
