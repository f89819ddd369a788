/*
 * Shows a dialog that collects a date range, an optional caixa code and an optional vendor, then
 * runs a sales-percentage-by-product report from one fixed .jasper template. The constructor
 * builds the widgets, binds Escape to close the dialog and forget the shared instance, fills the
 * vendor combo from UsuarioRepository and sets both calendars to today. getInstancia hands out
 * that shared instance. It builds a new one on first use or after Escape has cleared it, so the
 * vendor list is reloaded then. chamarRelatorio picks the per-caixa or per-vendor report class,
 * passing each the same dates and template path, and calls executar on it.
 */
package com.galrinia.formulario.relatorio;

import com.galrinia.modelo.Usuario;
import com.galrinia.relatorio.venda.RelatorioVendasPorCaixaResumido;
import com.galrinia.relatorio.venda.RelatorioVendasPorVendedorResumido;
import com.galrinia.repositorio.UsuarioRepository;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MudarVisualApp;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.Date;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

public class FormRelatorioVendasPorVendedoresResumidoPorcentagemProduto extends javax.swing.JDialog {

    private JDialog janela;
    /**
     * Shared instance returned by getInstancia. The Escape action sets it to null so that the next
     * getInstancia call constructs a fresh dialog.
     */
    private static FormRelatorioVendasPorVendedoresResumidoPorcentagemProduto formRelatorioVendasPorVendedoresResumidoPorcentagemProduto;
    MudarVisualApp mudarVisualApp = new MudarVisualApp();

    public FormRelatorioVendasPorVendedoresResumidoPorcentagemProduto() {
        initComponents();
        setIconImage(new IconeSistema().iconeDoSistema());

        // Escape on key press (the final false means press, not release) is mapped through the
        // root pane's input and action maps below.
        final KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        final Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                // Both references are cleared before dispose, so a later getInstancia does not
                // return this disposed dialog.
                janela = null;
                formRelatorioVendasPorVendedoresResumidoPorcentagemProduto = null;
                dispose();
            }
        };
        // WHEN_IN_FOCUSED_WINDOW makes Escape work whichever child component holds the focus,
        // including the calendars and the combo.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
        // Must run after initComponents, which creates cbVendedores. It replaces the placeholder
        // "Item 1".."Item 4" entries with the vendor list.
        listarVendedores();
        // Both calendars start on today's date, so an untouched form asks for a single-day report.
        dtInicio.setDate(new Date());
        dtFinal.setDate(new Date());
    }

    /**
     * Lazily creates the shared dialog. After Escape has nulled the static field, the next call
     * builds a new dialog with freshly loaded vendors.
     */
    public static FormRelatorioVendasPorVendedoresResumidoPorcentagemProduto getInstancia() {
        if (formRelatorioVendasPorVendedoresResumidoPorcentagemProduto == null) {
            formRelatorioVendasPorVendedoresResumidoPorcentagemProduto = new FormRelatorioVendasPorVendedoresResumidoPorcentagemProduto();
        }
        return formRelatorioVendasPorVendedoresResumidoPorcentagemProduto;
    }

    /**
     * Lays out the widgets by pixel position with AbsoluteLayout. AbsoluteConstraints(x, y, width,
     * height) uses -1 for preferred size, so the calendars keep their natural size.
     */
    private void initComponents() {

        grupoTxtModeloImpressao = new javax.swing.ButtonGroup();
        jInternalFrame1 = new javax.swing.JInternalFrame();
        jPanel4 = new javax.swing.JPanel();
        btProcessar = new javax.swing.JButton();
        jLabel5 = new javax.swing.JLabel();
        jLabel6 = new javax.swing.JLabel();
        jPanel1 = new javax.swing.JPanel();
        jLabel2 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        jLabel1 = new javax.swing.JLabel();
        jLabel7 = new javax.swing.JLabel();
        cbVendedores = new javax.swing.JComboBox<>();
        dtInicio = new com.toedter.calendar.JCalendar();
        dtFinal = new com.toedter.calendar.JCalendar();
        jLabel4 = new javax.swing.JLabel();
        txtCodigoCaixa = new javax.swing.JTextField();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("RELATÓRIO DE VENDAS POR DATA");
        // The dialog has no window decorations. The title bar the user sees belongs to the
        // internal frame, and Escape is the bound way to close.
        setUndecorated(true);
        jInternalFrame1.setTitle("Vendas por vendedores");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanel4.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jInternalFrame1.getContentPane().add(jPanel4, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, -1, -1));

        btProcessar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btZoom100.gif"))); // NOI18N
        btProcessar.setText("Processar relatório");
        btProcessar.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btProcessar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btProcessarActionPerformed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(btProcessar, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 350, 440, 24));

        jLabel5.setText("DATA DE FINAL");
        jInternalFrame1.getContentPane().add(jLabel5, new org.netbeans.lib.awtextra.AbsoluteConstraints(230, 60, 210, -1));

        jLabel6.setText("DATA DE INICIO");
        jInternalFrame1.getContentPane().add(jLabel6, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 60, 210, -1));

        jPanel1.setLayout(new java.awt.GridLayout(3, 1));

        jLabel2.setForeground(new java.awt.Color(0, 0, 255));
        jLabel2.setText("Selecione a data de inicio e fim para realizar o processamento do relatório");
        jPanel1.add(jLabel2);

        jLabel3.setForeground(new java.awt.Color(0, 0, 255));
        jLabel3.setText("Caso queira mudar o mês selecione o mês desejado no combo abaixo da data");
        jPanel1.add(jLabel3);

        jLabel1.setForeground(new java.awt.Color(0, 0, 255));
        jLabel1.setText("Clique no botão processar relatório e aguarde o processamento...");
        jPanel1.add(jLabel1);

        jInternalFrame1.getContentPane().add(jPanel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, 430, 40));

        jLabel7.setText("Selecione um vendedor");
        jInternalFrame1.getContentPane().add(jLabel7, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 290, 210, -1));

        cbVendedores.setFont(new java.awt.Font("Tahoma Light", 0, 16)); // NOI18N
        // Placeholder model only, replaced by listarVendedores during construction.
        cbVendedores.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        // Pressing Enter while the combo has focus runs the report, just as the button does.
        cbVendedores.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                cbVendedoresKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(cbVendedores, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 310, 440, 30));
        jInternalFrame1.getContentPane().add(dtInicio, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 80, -1, -1));
        jInternalFrame1.getContentPane().add(dtFinal, new org.netbeans.lib.awtextra.AbsoluteConstraints(230, 80, -1, -1));

        jLabel4.setText("Informe o código do caixa para filtrar por caixa");
        jInternalFrame1.getContentPane().add(jLabel4, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 250, -1, -1));

        txtCodigoCaixa.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jInternalFrame1.getContentPane().add(txtCodigoCaixa, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 270, 260, -1));

        getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);

        pack();
    }

    private void btProcessarActionPerformed(java.awt.event.ActionEvent evt) {
        chamarRelatorio();
    }

    private void cbVendedoresKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            chamarRelatorio();
        }
    }

    /**
     * The dates go through exactly as the calendars hold them, including the time of day that new
     * Date() set in the constructor.
     */
    public void chamarRelatorio() {
        String caminhoRelatorio = "vendas_por_porcentagem_por_vendedor_produto.jasper";
        // A non-blank caixa code takes precedence, and the vendor selection is then ignored. Text
        // that is not a plain integer, such as "12a", is reported to the user and no report runs.
        if (txtCodigoCaixa.getText().trim().length() > 0) {
            long codigoCaixa;
            try {
                // Surrounding spaces are trimmed first, so " 12 " parses to 12. Long.parseLong
                // also accepts a sign, so "-3" parses to -3 and passes on to the report.
                codigoCaixa = Long.parseLong(txtCodigoCaixa.getText().trim());
            } catch (NumberFormatException e) {
                JOptionPane.showMessageDialog(this, "Informe um código de caixa numérico.");
                return;
            }
            RelatorioVendasPorCaixaResumido relatorio = new RelatorioVendasPorCaixaResumido(dtInicio.getDate(), dtFinal.getDate(),
                    codigoCaixa, caminhoRelatorio);
            relatorio.executar();
        } else {
            // When the blank first entry is selected, getSelectedItem returns null, the cast keeps
            // it null and the report receives no vendor.
            RelatorioVendasPorVendedorResumido relatorio = new RelatorioVendasPorVendedorResumido(dtInicio.getDate(), dtFinal.getDate(),
                    (Usuario) cbVendedores.getSelectedItem(), caminhoRelatorio);
            relatorio.executar();
        }
    }

    /**
     * Centres the given dialog on screen (a null reference component) and shows it modally.
     * Modality is set before setVisible because it only takes effect when the dialog is shown, and
     * setVisible then blocks until that dialog closes.
     */
    public void chamarFormDialog(JDialog formulario) {
        formulario.setLocationRelativeTo(null);
        formulario.setModal(true);
        formulario.toFront();
        formulario.setVisible(true);
    }

    /**
     * Refills the combo: it clears the old entries, adds null as the first item so "no vendor" is
     * the default selection, then adds each vendor in the order findAllVendedores returns them.
     * The default renderer shows each Usuario through toString and shows the null entry as blank.
     */
    private void listarVendedores() {
        cbVendedores.removeAllItems();
        UsuarioRepository repository = new UsuarioRepository();
        List<Usuario> vendedores = repository.findAllVendedores();
        cbVendedores.addItem(null);
        vendedores.stream().forEach(vendedor -> {
            cbVendedores.addItem(vendedor);
        });
    }
    // Variables declaration - do not modify                     
    private javax.swing.JButton btProcessar;
    /**
     * Declared raw, so the one combo can hold the placeholder Strings from initComponents, the
     * null entry and the Usuario objects.
     */
    private javax.swing.JComboBox cbVendedores;
    private com.toedter.calendar.JCalendar dtFinal;
    private com.toedter.calendar.JCalendar dtInicio;
    private javax.swing.ButtonGroup grupoTxtModeloImpressao;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JTextField txtCodigoCaixa;
    // End of variables declaration                   
}
